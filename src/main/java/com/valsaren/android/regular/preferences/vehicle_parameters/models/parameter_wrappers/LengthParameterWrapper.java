/*
 * Edits a length stored in meters: the value is shown in the unit picked in the spinner, and typed
 * text is converted back to meters, both rounded to two decimal places. Under unit code 4,
 * feet-and-inches text is also accepted and reduced to decimal feet before parsing. Empty or
 * unparsable text yields null, which the base class reports as a format error.
 */
package com.valsaren.android.regular.preferences.vehicle_parameters.models.parameter_wrappers;

import android.content.Context;
import android.text.TextUtils;

import com.valsaren.android.regular.preferences.vehicle_parameters.converter.Distance;
import com.valsaren.android.regular.preferences.vehicle_parameters.converter.UnitsConverter;
import com.valsaren.android.regular.preferences.vehicle_parameters.converter.UnitsNotFoundException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LengthParameterWrapper extends EditWithSpinnerWrapper<Float> {

  private static final int DECIMAL_PLACE = 2;

  @Override
  protected String convertToPreference(Float sourceValue, int units) {
    return UnitsConverter.from(sourceValue.floatValue(), Distance.METER)
        .to(Distance.getInstance(units))
        .round(DECIMAL_PLACE)
        .asString()
        .withoutUnits();
  }

  @Override
  protected Float convertFromPreference(String preferenceText, int unitsSpinnerRowId) {
    if (TextUtils.isEmpty(preferenceText)) {
      return null;
    }

    int units = toUnits(unitsSpinnerRowId);

    String fixedPreferenceText = fixPreferenceText(preferenceText, units);

    // Checked here because the converter is handed the raw string.
    if (!isFloat(fixedPreferenceText)) {
      return null;
    }

    return UnitsConverter.from(fixedPreferenceText, Distance.getInstance(units))
        .to(Distance.METER)
        .round(DECIMAL_PLACE)
        .asFloat();
  }

  private String fixPreferenceText(String preferenceText, int units) {
    // 4 is feet
    if (units == 4) {
      return fixFeetValue(preferenceText);
    }

    return preferenceText;
  }

  private String fixFeetValue(String preferenceText) {
    // Both groups are optional, so 6' 6" becomes 6 + 6 / 12 = 6.5 and 5" alone becomes about
    // 0.4167; text that does not match, such as 6.5, is returned unchanged.
    Pattern pattern = Pattern.compile("\\s*(\\d+')?\\s*(\\d+\")?\\s*");
    Matcher matcher = pattern.matcher(preferenceText);

    if (matcher.matches()) {
      String[] groups = new String[2];
      if (matcher.find(0)) {
        groups[0] = matcher.group(1);
        groups[1] = matcher.group(2);
      }

      float foot = groups[0] == null ? 0 : Float.parseFloat(groups[0].replace("'", ""));
      float inch = groups[1] == null ? 0 : Float.parseFloat(groups[1].replace("\"", ""));

      return String.valueOf(foot + inch / 12);
    }

    return preferenceText;
  }

  private boolean isFloat(String value) {
    try {
      Float.parseFloat(value);
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  @Override
  protected String generateSummary(Context context, String preferenceText, int unitsSpinnerRowId) {
    int units = toUnits(unitsSpinnerRowId);
    return Distance.FORMATTER.formatWithUnits(context, preferenceText, units);
  }

  @Override
  protected int toSpinnerIndex(int units) {
    // Only unit codes 0 and 4 have spinner rows, 0 and 1 respectively; any other code throws.
    switch (units) {
      case 0:
        return 0;

      case 4:
        return 1;
    }

    throw new UnitsNotFoundException(units);
  }

  @Override
  protected int toUnits(int spinnerRowId) {
    switch (spinnerRowId) {
      case 0:
        return 0;

      case 1:
        return 4;
    }

    throw new UnitsNotFoundException(spinnerRowId);
  }
}
