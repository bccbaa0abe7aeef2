/*
 * Immutable value implementation of InAppStoreOptions, plus the nested builder that creates it.
 * Callers get a Builder, usually through InAppStoreOptions.builder(), which presets the page type
 * to DEFAULT. They set fields on it and call build(), which checks that pageType is present and
 * passes all six values to the private constructor. equals and hashCode both cover all six
 * properties and treat two null optional values as equal, so instances with the same settings
 * compare equal and hash alike.
 */
package com.valsaren.android.base.inappstore.controllers;

final class AutoValue_InAppStoreOptions extends InAppStoreOptions {

  private final InAppStorePageType pageType;
  private final String itemId;
  private final String countryIso3Code;
  /**
   * The flags are boxed Booleans so that null can mean "not set", which is different from false;
   * InAppStoreOptions.toIntent leaves out any extra whose value is null.
   */
  private final Boolean showWelcomePage;
  private final Boolean showInterruptedInstallationDialog;
  private final Boolean startRestore;

  /**
   * Only Builder.build() calls this constructor, and build() rejects a null pageType, so pageType
   * is never null here; the other five values may be null.
   */
  private AutoValue_InAppStoreOptions(
      InAppStorePageType pageType,
      String itemId,
      String countryIso3Code,
      Boolean showWelcomePage,
      Boolean showInterruptedInstallationDialog,
      Boolean startRestore) {
    this.pageType = pageType;
    this.itemId = itemId;
    this.countryIso3Code = countryIso3Code;
    this.showWelcomePage = showWelcomePage;
    this.showInterruptedInstallationDialog = showInterruptedInstallationDialog;
    this.startRestore = startRestore;
  }

  @Override
  public InAppStorePageType getPageType() {
    return pageType;
  }

  @Override
  public String getItemId() {
    return itemId;
  }

  @Override
  public String getCountryIso3Code() {
    return countryIso3Code;
  }

  @Override
  public Boolean getShowWelcomePage() {
    return showWelcomePage;
  }

  @Override
  public Boolean getShowInterruptedInstallationDialog() {
    return showInterruptedInstallationDialog;
  }

  @Override
  public Boolean getStartRestore() {
    return startRestore;
  }

  @Override
  public String toString() {
    return "InAppStoreOptions{"
        + "pageType=" + pageType + ", "
        + "itemId=" + itemId + ", "
        + "countryIso3Code=" + countryIso3Code + ", "
        + "showWelcomePage=" + showWelcomePage + ", "
        + "showInterruptedInstallationDialog=" + showInterruptedInstallationDialog + ", "
        + "startRestore=" + startRestore
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any InAppStoreOptions through its getters, not just this class, so equality depends
    // only on the six property values.
    if (o instanceof InAppStoreOptions) {
      InAppStoreOptions that = (InAppStoreOptions) o;
      // pageType is dereferenced without a null check, which relies on the build() guarantee that
      // it is non-null; every other field goes through a null-safe comparison.
      return this.pageType.equals(that.getPageType())
          && (this.itemId == null ? that.getItemId() == null : this.itemId.equals(that.getItemId()))
          && (this.countryIso3Code == null ? that.getCountryIso3Code() == null : this.countryIso3Code.equals(that.getCountryIso3Code()))
          && (this.showWelcomePage == null ? that.getShowWelcomePage() == null : this.showWelcomePage.equals(that.getShowWelcomePage()))
          && (this.showInterruptedInstallationDialog == null ? that.getShowInterruptedInstallationDialog() == null : this.showInterruptedInstallationDialog.equals(that.getShowInterruptedInstallationDialog()))
          && (this.startRestore == null ? that.getStartRestore() == null : this.startRestore.equals(that.getStartRestore()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field in turn multiplies by 1000003 and XORs in the field's hash,
    // with null counting as 0. Overflow simply wraps in int arithmetic. The fields are the same
    // six that equals compares, so equal objects get equal hashes.
    int h = 1;
    h *= 1000003;
    h ^= pageType.hashCode();
    h *= 1000003;
    h ^= (itemId == null) ? 0 : itemId.hashCode();
    h *= 1000003;
    h ^= (countryIso3Code == null) ? 0 : countryIso3Code.hashCode();
    h *= 1000003;
    h ^= (showWelcomePage == null) ? 0 : showWelcomePage.hashCode();
    h *= 1000003;
    h ^= (showInterruptedInstallationDialog == null) ? 0 : showInterruptedInstallationDialog.hashCode();
    h *= 1000003;
    h ^= (startRestore == null) ? 0 : startRestore.hashCode();
    return h;
  }

  /**
   * All fields start null, and each setter returns this same builder so calls can be chained
   * before build().
   */
  static final class Builder extends InAppStoreOptions.Builder {
    private InAppStorePageType pageType;
    private String itemId;
    private String countryIso3Code;
    private Boolean showWelcomePage;
    private Boolean showInterruptedInstallationDialog;
    private Boolean startRestore;
    Builder() {
    }
    @Override
    public InAppStoreOptions.Builder setPageType(InAppStorePageType pageType) {
      // Because null is rejected here, pageType can only be missing at build() if setPageType was
      // never called; builder() always calls it with DEFAULT.
      if (pageType == null) {
        throw new NullPointerException("Null pageType");
      }
      this.pageType = pageType;
      return this;
    }
    @Override
    public InAppStoreOptions.Builder setItemId(String itemId) {
      this.itemId = itemId;
      return this;
    }
    @Override
    public InAppStoreOptions.Builder setCountryIso3Code(String countryIso3Code) {
      this.countryIso3Code = countryIso3Code;
      return this;
    }
    @Override
    public InAppStoreOptions.Builder setShowWelcomePage(Boolean showWelcomePage) {
      this.showWelcomePage = showWelcomePage;
      return this;
    }
    @Override
    public InAppStoreOptions.Builder setShowInterruptedInstallationDialog(Boolean showInterruptedInstallationDialog) {
      this.showInterruptedInstallationDialog = showInterruptedInstallationDialog;
      return this;
    }
    @Override
    public InAppStoreOptions.Builder setStartRestore(Boolean startRestore) {
      this.startRestore = startRestore;
      return this;
    }
    @Override
    public InAppStoreOptions build() {
      // missing collects the names of unset required properties, each with a leading space;
      // pageType is the only one checked, so a failure reads "Missing required properties:
      // pageType".
      String missing = "";
      if (this.pageType == null) {
        missing += " pageType";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_InAppStoreOptions(
          this.pageType,
          this.itemId,
          this.countryIso3Code,
          this.showWelcomePage,
          this.showInterruptedInstallationDialog,
          this.startRestore);
    }
  }

}
