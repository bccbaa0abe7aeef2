/*
 * Holds an SDK logging configuration as an Apache Thrift struct of six optional fields (two
 * ZDRClientLogLevel values, a WifiStateCheck, a ChargingStateCheck and two short counts) and
 * converts it to and from a Thrift protocol. Presence is tracked two ways. The four enum fields
 * count as set when non-null, while the two shorts each keep a bit in a private byte, so a short
 * can hold a value yet read as unset. read and write pick a serializer by the scheme class the
 * protocol reports: the standard scheme tags each value with its field id, and the tuple scheme
 * writes a presence bitmap followed by bare values. equals, hashCode, compareTo, toString and both
 * writers look only at set fields, so unset values never affect them.
 */
package com.gallevo.sdk.thrift;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

/**
 * Every field is public and may be assigned directly; assigning a short field that way leaves its
 * presence bit unchanged, so the new value is not written or compared until
 * setMaxRetentionDaysIsSet or setMaxRetentionFilesIsSet is called.
 */
public class SdkLogConfig implements org.apache.thrift.TBase<SdkLogConfig, SdkLogConfig._Fields>, java.io.Serializable, Cloneable, Comparable<SdkLogConfig> {
  @SuppressWarnings("unused")
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("SdkLogConfig");

  /**
   * Wire descriptors used by the standard writer; ids run 1, 2, 4, 5, 6, 7 with no field 3, and
   * the enum fields travel as I32 while the counts travel as I16.
   */
  private static final org.apache.thrift.protocol.TField SAVE_LEVEL_FIELD_DESC = new org.apache.thrift.protocol.TField("save_level", org.apache.thrift.protocol.TType.I32, (short)1);
  private static final org.apache.thrift.protocol.TField UPLOAD_LEVEL_FIELD_DESC = new org.apache.thrift.protocol.TField("upload_level", org.apache.thrift.protocol.TType.I32, (short)2);
  private static final org.apache.thrift.protocol.TField WIFI_STATE_CHECK_FIELD_DESC = new org.apache.thrift.protocol.TField("wifi_state_check", org.apache.thrift.protocol.TType.I32, (short)4);
  private static final org.apache.thrift.protocol.TField CHARGING_STATE_CHECK_FIELD_DESC = new org.apache.thrift.protocol.TField("charging_state_check", org.apache.thrift.protocol.TType.I32, (short)5);
  private static final org.apache.thrift.protocol.TField MAX_RETENTION_DAYS_FIELD_DESC = new org.apache.thrift.protocol.TField("max_retention_days", org.apache.thrift.protocol.TType.I16, (short)6);
  private static final org.apache.thrift.protocol.TField MAX_RETENTION_FILES_FIELD_DESC = new org.apache.thrift.protocol.TField("max_retention_files", org.apache.thrift.protocol.TType.I16, (short)7);

  /**
   * Maps the scheme class a protocol reports to a factory for this struct's serializer; only
   * StandardScheme and TupleScheme are registered, so read and write work only with protocols
   * reporting one of these two.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEME_FACTORIES = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    SCHEME_FACTORIES.put(StandardScheme.class, new SdkLogConfigStandardSchemeFactory());
    SCHEME_FACTORIES.put(TupleScheme.class, new SdkLogConfigTupleSchemeFactory());
  }

  /**
   * 
   * @see ZDRClientLogLevel
   */
  public ZDRClientLogLevel saveLevel; // optional
  /**
   * 
   * @see ZDRClientLogLevel
   */
  public ZDRClientLogLevel uploadLevel; // optional
  /**
   * 
   * @see WifiStateCheck
   */
  public WifiStateCheck wifiStateCheck; // optional
  /**
   * 
   * @see ChargingStateCheck
   */
  public ChargingStateCheck chargingStateCheck; // optional
  /**
   * Primitive shorts cannot be null, so whether maxRetentionDays and maxRetentionFiles are set is
   * read from __isset_bitfield rather than from their values.
   */
  public short maxRetentionDays; // optional
  public short maxRetentionFiles; // optional

  /** The set of fields this struct contains. */
  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
    /**
     * 
     * @see ZDRClientLogLevel
     */
    SAVE_LEVEL((short)1, "save_level"),
    /**
     * 
     * @see ZDRClientLogLevel
     */
    UPLOAD_LEVEL((short)2, "upload_level"),
    /**
     * 
     * @see WifiStateCheck
     */
    WIFI_STATE_CHECK((short)4, "wifi_state_check"),
    /**
     * 
     * @see ChargingStateCheck
     */
    CHARGING_STATE_CHECK((short)5, "charging_state_check"),
    MAX_RETENTION_DAYS((short)6, "max_retention_days"),
    MAX_RETENTION_FILES((short)7, "max_retention_files");

    /**
     * Maps each wire field name, such as max_retention_days, to its constant; filled once from
     * every constant when the enum loads.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Matches on the numeric Thrift id, not on ordinal, so 3 and any id outside 1 to 7 yield
      // null; fieldForId forwards here unchanged.
      switch(fieldId) {
        case 1: // SAVE_LEVEL
          return SAVE_LEVEL;
        case 2: // UPLOAD_LEVEL
          return UPLOAD_LEVEL;
        case 4: // WIFI_STATE_CHECK
          return WIFI_STATE_CHECK;
        case 5: // CHARGING_STATE_CHECK
          return CHARGING_STATE_CHECK;
        case 6: // MAX_RETENTION_DAYS
          return MAX_RETENTION_DAYS;
        case 7: // MAX_RETENTION_FILES
          return MAX_RETENTION_FILES;
        default:
          return null;
      }
    }

    private final short _thriftId;
    private final String _fieldName;

    _Fields(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    @Override
    public final short getThriftFieldId() {
      return _thriftId;
    }

    @Override
    public final String getFieldName() {
      return _fieldName;
    }
  }

  // isset id assignments
  private static final int __MAXRETENTIONDAYS_ISSET_ID = 0;
  /**
   * Bit positions in __isset_bitfield: bit 0 marks maxRetentionDays as set, bit 1 marks
   * maxRetentionFiles.
   */
  private static final int __MAXRETENTIONFILES_ISSET_ID = 1;
  /**
   * Starts at 0, so both shorts begin unset.
   */
  private byte __isset_bitfield = 0;
  // all optional fields of this struct
  private static final _Fields[] OPTIONALS = {_Fields.SAVE_LEVEL, _Fields.UPLOAD_LEVEL, _Fields.WIFI_STATE_CHECK, _Fields.CHARGING_STATE_CHECK, _Fields.MAX_RETENTION_DAYS, _Fields.MAX_RETENTION_FILES};
  /**
   * Read-only per-field metadata keyed by _Fields, marking all six fields OPTIONAL and recording
   * the enum class or I16 type of each.
   */
  public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
  static {
    Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.SAVE_LEVEL, new org.apache.thrift.meta_data.FieldMetaData("save_level", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.EnumMetaData(org.apache.thrift.protocol.TType.ENUM, ZDRClientLogLevel.class)));
    tmpMap.put(_Fields.UPLOAD_LEVEL, new org.apache.thrift.meta_data.FieldMetaData("upload_level", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.EnumMetaData(org.apache.thrift.protocol.TType.ENUM, ZDRClientLogLevel.class)));
    tmpMap.put(_Fields.WIFI_STATE_CHECK, new org.apache.thrift.meta_data.FieldMetaData("wifi_state_check", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.EnumMetaData(org.apache.thrift.protocol.TType.ENUM, WifiStateCheck.class)));
    tmpMap.put(_Fields.CHARGING_STATE_CHECK, new org.apache.thrift.meta_data.FieldMetaData("charging_state_check", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.EnumMetaData(org.apache.thrift.protocol.TType.ENUM, ChargingStateCheck.class)));
    tmpMap.put(_Fields.MAX_RETENTION_DAYS, new org.apache.thrift.meta_data.FieldMetaData("max_retention_days", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I16)));
    tmpMap.put(_Fields.MAX_RETENTION_FILES, new org.apache.thrift.meta_data.FieldMetaData("max_retention_files", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I16)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the map with Thrift's global metadata registry under this class, where library
    // code can look up the field layout.
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(SdkLogConfig.class, metaDataMap);
  }

  /**
   * Produces the schema defaults: both level fields null and unset, both check fields Never and
   * therefore already set, and the counts 30 and 1000 with their presence bits clear, so a fresh
   * object writes no max_retention_days or max_retention_files field.
   */
  public SdkLogConfig() {
    this.wifiStateCheck = WifiStateCheck.Never;

    this.chargingStateCheck = ChargingStateCheck.Never;

    this.maxRetentionDays = (short)30;

    this.maxRetentionFiles = (short)1000;

  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public SdkLogConfig(SdkLogConfig other) {
    // Copying the whole byte first carries over both short presence bits together with the shorts
    // copied below.
    __isset_bitfield = other.__isset_bitfield;
    // Enum constants are shared rather than cloned; an unset field in other stays null here
    // because this constructor does not run the no-argument one, so the Never defaults are not
    // applied.
    if (other.isSetSaveLevel()) {
      this.saveLevel = other.saveLevel;
    }
    if (other.isSetUploadLevel()) {
      this.uploadLevel = other.uploadLevel;
    }
    if (other.isSetWifiStateCheck()) {
      this.wifiStateCheck = other.wifiStateCheck;
    }
    if (other.isSetChargingStateCheck()) {
      this.chargingStateCheck = other.chargingStateCheck;
    }
    // The shorts are copied whatever their bits say, so an unset count keeps its stored value,
    // e.g. 30, in the copy as well.
    this.maxRetentionDays = other.maxRetentionDays;
    this.maxRetentionFiles = other.maxRetentionFiles;
  }

  @Override
  public SdkLogConfig deepCopy() {
    return new SdkLogConfig(this);
  }

  @Override
  public void clear() {
    // Returns the object to the same state the no-argument constructor gives, including the Never
    // defaults that leave both check fields set.
    this.saveLevel = null;
    this.uploadLevel = null;
    this.wifiStateCheck = WifiStateCheck.Never;

    this.chargingStateCheck = ChargingStateCheck.Never;

    // Clearing the byte marks both counts unset before their default values are restored.
    __isset_bitfield = 0;
    this.maxRetentionDays = (short)30;

    this.maxRetentionFiles = (short)1000;

  }

  /** Returns true if field saveLevel is set (has been assigned a value) and false otherwise */
  public final boolean isSetSaveLevel() {
    // Enum fields have no presence bit; null alone means unset, whether assigned directly or
    // through setFieldValue.
    return this.saveLevel != null;
  }

  /** Returns true if field uploadLevel is set (has been assigned a value) and false otherwise */
  public final boolean isSetUploadLevel() {
    return this.uploadLevel != null;
  }

  /** Returns true if field wifiStateCheck is set (has been assigned a value) and false otherwise */
  public final boolean isSetWifiStateCheck() {
    return this.wifiStateCheck != null;
  }

  /** Returns true if field chargingStateCheck is set (has been assigned a value) and false otherwise */
  public final boolean isSetChargingStateCheck() {
    return this.chargingStateCheck != null;
  }

  /** Returns true if field maxRetentionDays is set (has been assigned a value) and false otherwise */
  public final boolean isSetMaxRetentionDays() {
    // Tests bit 0 of __isset_bitfield; the stored value plays no part.
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __MAXRETENTIONDAYS_ISSET_ID);
  }

  public final void setMaxRetentionDaysIsSet() {
    // Only sets the flag; the readers and setFieldValue assign maxRetentionDays first and then
    // call this.
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __MAXRETENTIONDAYS_ISSET_ID, true);
  }

  /** Returns true if field maxRetentionFiles is set (has been assigned a value) and false otherwise */
  public final boolean isSetMaxRetentionFiles() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __MAXRETENTIONFILES_ISSET_ID);
  }

  public final void setMaxRetentionFilesIsSet() {
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __MAXRETENTIONFILES_ISSET_ID, true);
  }

  @Override
  public void setFieldValue(_Fields field, Object value) {
    // Generic setter keyed by _Fields: for enum fields null unsets the field, for the counts null
    // clears only the presence bit, and any other value is cast to the field's type, so a value of
    // the wrong type throws ClassCastException.
    switch (field) {
    case SAVE_LEVEL:
      if (value == null) {
        this.saveLevel = null;
      } else {
        this.saveLevel = (ZDRClientLogLevel)value;
      }
      break;

    case UPLOAD_LEVEL:
      if (value == null) {
        this.uploadLevel = null;
      } else {
        this.uploadLevel = (ZDRClientLogLevel)value;
      }
      break;

    case WIFI_STATE_CHECK:
      if (value == null) {
        this.wifiStateCheck = null;
      } else {
        this.wifiStateCheck = (WifiStateCheck)value;
      }
      break;

    case CHARGING_STATE_CHECK:
      if (value == null) {
        this.chargingStateCheck = null;
      } else {
        this.chargingStateCheck = (ChargingStateCheck)value;
      }
      break;

    case MAX_RETENTION_DAYS:
      if (value == null) {
        // The old value stays in maxRetentionDays; only the bit is cleared, so getFieldValue still
        // returns it.
        __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __MAXRETENTIONDAYS_ISSET_ID);
      } else {
        // Unboxes a Short and then flags the field as set; passing an Integer such as 30 instead
        // of (short)30 fails the cast.
        this.maxRetentionDays = (Short)value;
        setMaxRetentionDaysIsSet();
      }
      break;

    case MAX_RETENTION_FILES:
      if (value == null) {
        __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __MAXRETENTIONFILES_ISSET_ID);
      } else {
        this.maxRetentionFiles = (Short)value;
        setMaxRetentionFilesIsSet();
      }
      break;

    }
  }

  @Override
  public Object getFieldValue(_Fields field) {
    // Returns the raw field value without checking presence, so an unset count comes back boxed as
    // its stored value, for example 1000, and an unset enum as null.
    switch (field) {
    case SAVE_LEVEL:
      return this.saveLevel;

    case UPLOAD_LEVEL:
      return this.uploadLevel;

    case WIFI_STATE_CHECK:
      return this.wifiStateCheck;

    case CHARGING_STATE_CHECK:
      return this.chargingStateCheck;

    case MAX_RETENTION_DAYS:
      return this.maxRetentionDays;

    case MAX_RETENTION_FILES:
      return this.maxRetentionFiles;

    }
    // Every current constant returns above; a null field throws NullPointerException at the switch
    // instead of reaching this line.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  @Override
  public boolean isSet(_Fields field) {
    // Unlike getFieldValue and setFieldValue, a null field is rejected explicitly with
    // IllegalArgumentException.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case SAVE_LEVEL:
      return isSetSaveLevel();
    case UPLOAD_LEVEL:
      return isSetUploadLevel();
    case WIFI_STATE_CHECK:
      return isSetWifiStateCheck();
    case CHARGING_STATE_CHECK:
      return isSetChargingStateCheck();
    case MAX_RETENTION_DAYS:
      return isSetMaxRetentionDays();
    case MAX_RETENTION_FILES:
      return isSetMaxRetentionFiles();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof SdkLogConfig)
      return this.equals((SdkLogConfig)that);
    return false;
  }

  /**
   * Compares field by field: a field set on one side only makes the objects unequal, a field unset
   * on both sides is skipped, and only fields set on both sides compare their values.
   */
  public final boolean equals(SdkLogConfig that) {
    if (that == null)
      return false;

    boolean this_present_saveLevel = true && this.isSetSaveLevel();
    boolean that_present_saveLevel = true && that.isSetSaveLevel();
    if (this_present_saveLevel || that_present_saveLevel) {
      if (!(this_present_saveLevel && that_present_saveLevel))
        return false;
      if (!this.saveLevel.equals(that.saveLevel))
        return false;
    }

    boolean this_present_uploadLevel = true && this.isSetUploadLevel();
    boolean that_present_uploadLevel = true && that.isSetUploadLevel();
    if (this_present_uploadLevel || that_present_uploadLevel) {
      if (!(this_present_uploadLevel && that_present_uploadLevel))
        return false;
      if (!this.uploadLevel.equals(that.uploadLevel))
        return false;
    }

    boolean this_present_wifiStateCheck = true && this.isSetWifiStateCheck();
    boolean that_present_wifiStateCheck = true && that.isSetWifiStateCheck();
    if (this_present_wifiStateCheck || that_present_wifiStateCheck) {
      if (!(this_present_wifiStateCheck && that_present_wifiStateCheck))
        return false;
      if (!this.wifiStateCheck.equals(that.wifiStateCheck))
        return false;
    }

    boolean this_present_chargingStateCheck = true && this.isSetChargingStateCheck();
    boolean that_present_chargingStateCheck = true && that.isSetChargingStateCheck();
    if (this_present_chargingStateCheck || that_present_chargingStateCheck) {
      if (!(this_present_chargingStateCheck && that_present_chargingStateCheck))
        return false;
      if (!this.chargingStateCheck.equals(that.chargingStateCheck))
        return false;
    }

    // For the counts presence comes from the bitfield, so two objects both holding 30 with bits
    // clear are equal, while one with its bit set and one without are not, even if both hold 30.
    boolean this_present_maxRetentionDays = true && this.isSetMaxRetentionDays();
    boolean that_present_maxRetentionDays = true && that.isSetMaxRetentionDays();
    if (this_present_maxRetentionDays || that_present_maxRetentionDays) {
      if (!(this_present_maxRetentionDays && that_present_maxRetentionDays))
        return false;
      if (this.maxRetentionDays != that.maxRetentionDays)
        return false;
    }

    boolean this_present_maxRetentionFiles = true && this.isSetMaxRetentionFiles();
    boolean that_present_maxRetentionFiles = true && that.isSetMaxRetentionFiles();
    if (this_present_maxRetentionFiles || that_present_maxRetentionFiles) {
      if (!(this_present_maxRetentionFiles && that_present_maxRetentionFiles))
        return false;
      if (this.maxRetentionFiles != that.maxRetentionFiles)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Builds a list of each field's presence flag, followed by its value only when set, and hashes
    // the list, which keeps the result consistent with equals because unset values never enter it.
    List<Object> list = new ArrayList<Object>();

    boolean present_saveLevel = true && (isSetSaveLevel());
    list.add(present_saveLevel);
    // Enum fields contribute their integer wire value from getValue rather than the constant
    // itself.
    if (present_saveLevel)
      list.add(saveLevel.getValue());

    boolean present_uploadLevel = true && (isSetUploadLevel());
    list.add(present_uploadLevel);
    if (present_uploadLevel)
      list.add(uploadLevel.getValue());

    boolean present_wifiStateCheck = true && (isSetWifiStateCheck());
    list.add(present_wifiStateCheck);
    if (present_wifiStateCheck)
      list.add(wifiStateCheck.getValue());

    boolean present_chargingStateCheck = true && (isSetChargingStateCheck());
    list.add(present_chargingStateCheck);
    if (present_chargingStateCheck)
      list.add(chargingStateCheck.getValue());

    boolean present_maxRetentionDays = true && (isSetMaxRetentionDays());
    list.add(present_maxRetentionDays);
    if (present_maxRetentionDays)
      list.add(maxRetentionDays);

    boolean present_maxRetentionFiles = true && (isSetMaxRetentionFiles());
    list.add(present_maxRetentionFiles);
    if (present_maxRetentionFiles)
      list.add(maxRetentionFiles);

    return list.hashCode();
  }

  @Override
  public int compareTo(SdkLogConfig other) {
    // Objects of different runtime classes are ordered by class name; other must not be null,
    // since getClass is called on it first.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Presence is compared first with Boolean ordering, false before true, so an object lacking
    // saveLevel sorts before one that has it; values are compared only when both are set.
    lastComparison = Boolean.valueOf(isSetSaveLevel()).compareTo(other.isSetSaveLevel());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSaveLevel()) {
      // The first field that differs decides the result, checked in field-id order from saveLevel
      // to maxRetentionFiles; 0 means every field matched in presence and value.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.saveLevel, other.saveLevel);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetUploadLevel()).compareTo(other.isSetUploadLevel());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUploadLevel()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.uploadLevel, other.uploadLevel);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetWifiStateCheck()).compareTo(other.isSetWifiStateCheck());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetWifiStateCheck()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.wifiStateCheck, other.wifiStateCheck);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetChargingStateCheck()).compareTo(other.isSetChargingStateCheck());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetChargingStateCheck()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.chargingStateCheck, other.chargingStateCheck);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMaxRetentionDays()).compareTo(other.isSetMaxRetentionDays());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMaxRetentionDays()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.maxRetentionDays, other.maxRetentionDays);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMaxRetentionFiles()).compareTo(other.isSetMaxRetentionFiles());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMaxRetentionFiles()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.maxRetentionFiles, other.maxRetentionFiles);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  @Override
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  @Override
  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    // Dispatches on the scheme class the protocol reports and creates a new scheme object per
    // call; a protocol reporting neither registered scheme makes the map lookup return null and
    // the call fail with NullPointerException.
    SCHEME_FACTORIES.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  @Override
  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    SCHEME_FACTORIES.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Lists only set fields as name:value pairs in field-id order, with a comma before every pair
    // after the first; a fresh object prints only the two check fields, the only ones set by
    // default.
    StringBuilder sb = new StringBuilder("SdkLogConfig(");
    boolean first = true;

    if (isSetSaveLevel()) {
      sb.append("save_level:");
      if (this.saveLevel == null) {
        sb.append("null");
      } else {
        sb.append(this.saveLevel);
      }
      first = false;
    }
    if (isSetUploadLevel()) {
      if (!first) sb.append(", ");
      sb.append("upload_level:");
      if (this.uploadLevel == null) {
        sb.append("null");
      } else {
        sb.append(this.uploadLevel);
      }
      first = false;
    }
    if (isSetWifiStateCheck()) {
      if (!first) sb.append(", ");
      sb.append("wifi_state_check:");
      if (this.wifiStateCheck == null) {
        sb.append("null");
      } else {
        sb.append(this.wifiStateCheck);
      }
      first = false;
    }
    if (isSetChargingStateCheck()) {
      if (!first) sb.append(", ");
      sb.append("charging_state_check:");
      if (this.chargingStateCheck == null) {
        sb.append("null");
      } else {
        sb.append(this.chargingStateCheck);
      }
      first = false;
    }
    if (isSetMaxRetentionDays()) {
      if (!first) sb.append(", ");
      sb.append("max_retention_days:");
      sb.append(this.maxRetentionDays);
      first = false;
    }
    if (isSetMaxRetentionFiles()) {
      if (!first) sb.append(", ");
      sb.append("max_retention_files:");
      sb.append(this.maxRetentionFiles);
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Body is empty: with every field optional there is nothing required to check, so the calls from
   * read and write never throw here.
   */
  public static void validate() {
  }

  /**
   * Returns a new serializer on every call; the scheme class has no fields, so instances are
   * interchangeable.
   */
  private static final class SdkLogConfigStandardSchemeFactory implements SchemeFactory {
    @Override
    public IScheme getScheme() {
      return new SdkLogConfigStandardScheme();
    }
  }

  private static final class SdkLogConfigStandardScheme extends StandardScheme<SdkLogConfig> {

    /**
     * Reads fields in whatever order the stream sends them until the STOP marker; fields absent
     * from the stream are not touched, so reading into a reused object keeps its earlier values
     * and a fresh object keeps the constructor defaults.
     */
    @Override
    public void read(org.apache.thrift.protocol.TProtocol iprot, SdkLogConfig struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
          break;
        }
        // Each case accepts its field only if the wire type matches the schema; a mismatch, such
        // as an I16 sent for id 1, is skipped instead of failing, leaving the field as it was.
        switch (schemeField.id) {
          case 1: // SAVE_LEVEL
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              // The I32 is mapped to a constant with findByValue and stored as returned; saveLevel
              // counts as set whenever the result is non-null.
              struct.saveLevel = com.gallevo.sdk.thrift.ZDRClientLogLevel.findByValue(iprot.readI32());
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // UPLOAD_LEVEL
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.uploadLevel = com.gallevo.sdk.thrift.ZDRClientLogLevel.findByValue(iprot.readI32());
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // WIFI_STATE_CHECK
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.wifiStateCheck = com.gallevo.sdk.thrift.WifiStateCheck.findByValue(iprot.readI32());
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // CHARGING_STATE_CHECK
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.chargingStateCheck = com.gallevo.sdk.thrift.ChargingStateCheck.findByValue(iprot.readI32());
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // MAX_RETENTION_DAYS
            if (schemeField.type == org.apache.thrift.protocol.TType.I16) {
              struct.maxRetentionDays = iprot.readI16();
              // Reading a count sets its presence bit, so a decoded 30 counts as set even though
              // it equals the default.
              struct.setMaxRetentionDaysIsSet();
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // MAX_RETENTION_FILES
            if (schemeField.type == org.apache.thrift.protocol.TType.I16) {
              struct.maxRetentionFiles = iprot.readI16();
              struct.setMaxRetentionFilesIsSet();
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          // Unknown ids, including 3, are skipped by their wire type, which consumes the whole
          // value and keeps the stream aligned on the next field header.
          default:
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      SdkLogConfig.validate();
    }

    /**
     * Writes set fields in ascending id order, each with its header from the descriptors above,
     * then a STOP marker; for the enum fields the null check and the isSet test are the same
     * condition.
     */
    @Override
    public void write(org.apache.thrift.protocol.TProtocol oprot, SdkLogConfig struct) throws org.apache.thrift.TException {
      SdkLogConfig.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.saveLevel != null) {
        if (struct.isSetSaveLevel()) {
          oprot.writeFieldBegin(SAVE_LEVEL_FIELD_DESC);
          oprot.writeI32(struct.saveLevel.getValue());
          oprot.writeFieldEnd();
        }
      }
      if (struct.uploadLevel != null) {
        if (struct.isSetUploadLevel()) {
          oprot.writeFieldBegin(UPLOAD_LEVEL_FIELD_DESC);
          oprot.writeI32(struct.uploadLevel.getValue());
          oprot.writeFieldEnd();
        }
      }
      if (struct.wifiStateCheck != null) {
        if (struct.isSetWifiStateCheck()) {
          oprot.writeFieldBegin(WIFI_STATE_CHECK_FIELD_DESC);
          oprot.writeI32(struct.wifiStateCheck.getValue());
          oprot.writeFieldEnd();
        }
      }
      if (struct.chargingStateCheck != null) {
        if (struct.isSetChargingStateCheck()) {
          oprot.writeFieldBegin(CHARGING_STATE_CHECK_FIELD_DESC);
          oprot.writeI32(struct.chargingStateCheck.getValue());
          oprot.writeFieldEnd();
        }
      }
      // A count is written only when its bit is set, so the defaults 30 and 1000 of a fresh object
      // never reach the stream.
      if (struct.isSetMaxRetentionDays()) {
        oprot.writeFieldBegin(MAX_RETENTION_DAYS_FIELD_DESC);
        oprot.writeI16(struct.maxRetentionDays);
        oprot.writeFieldEnd();
      }
      if (struct.isSetMaxRetentionFiles()) {
        oprot.writeFieldBegin(MAX_RETENTION_FILES_FIELD_DESC);
        oprot.writeI16(struct.maxRetentionFiles);
        oprot.writeFieldEnd();
      }
      // The STOP marker is what ends the reader's field loop.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static final class SdkLogConfigTupleSchemeFactory implements SchemeFactory {
    @Override
    public IScheme getScheme() {
      return new SdkLogConfigTupleScheme();
    }
  }

  /**
   * Compact encoding: a fixed six-bit presence map followed by bare values with no ids or types,
   * so writer and reader must agree on both the bit order and the value order, which here follow
   * OPTIONALS.
   */
  private static final class SdkLogConfigTupleScheme extends TupleScheme<SdkLogConfig> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, SdkLogConfig struct) throws org.apache.thrift.TException {
      // The cast throws ClassCastException for any protocol that is not a TTupleProtocol.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit i marks the i-th entry of OPTIONALS: 0 saveLevel, 1 uploadLevel, 2 wifiStateCheck, 3
      // chargingStateCheck, 4 maxRetentionDays, 5 maxRetentionFiles.
      BitSet optionals = new BitSet();
      if (struct.isSetSaveLevel()) {
        optionals.set(0);
      }
      if (struct.isSetUploadLevel()) {
        optionals.set(1);
      }
      if (struct.isSetWifiStateCheck()) {
        optionals.set(2);
      }
      if (struct.isSetChargingStateCheck()) {
        optionals.set(3);
      }
      if (struct.isSetMaxRetentionDays()) {
        optionals.set(4);
      }
      if (struct.isSetMaxRetentionFiles()) {
        optionals.set(5);
      }
      // Example: with only saveLevel and maxRetentionFiles set, bits 0 and 5 are written, followed
      // by one I32 and one I16; a fresh object instead sets bits 2 and 3 because both check fields
      // default to Never.
      oprot.writeBitSet(optionals, 6);
      // Values must follow in exactly the bit order above; reordering these blocks without
      // matching changes in read breaks decoding.
      if (struct.isSetSaveLevel()) {
        oprot.writeI32(struct.saveLevel.getValue());
      }
      if (struct.isSetUploadLevel()) {
        oprot.writeI32(struct.uploadLevel.getValue());
      }
      if (struct.isSetWifiStateCheck()) {
        oprot.writeI32(struct.wifiStateCheck.getValue());
      }
      if (struct.isSetChargingStateCheck()) {
        oprot.writeI32(struct.chargingStateCheck.getValue());
      }
      if (struct.isSetMaxRetentionDays()) {
        oprot.writeI16(struct.maxRetentionDays);
      }
      if (struct.isSetMaxRetentionFiles()) {
        oprot.writeI16(struct.maxRetentionFiles);
      }
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, SdkLogConfig struct) throws org.apache.thrift.TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads the six presence bits written by write; each set bit then consumes one value in the
      // same order.
      BitSet incoming = iprot.readBitSet(6);
      // As in the standard reader, fields whose bit is clear keep whatever the object already
      // held.
      if (incoming.get(0)) {
        struct.saveLevel = com.gallevo.sdk.thrift.ZDRClientLogLevel.findByValue(iprot.readI32());
      }
      if (incoming.get(1)) {
        struct.uploadLevel = com.gallevo.sdk.thrift.ZDRClientLogLevel.findByValue(iprot.readI32());
      }
      if (incoming.get(2)) {
        struct.wifiStateCheck = com.gallevo.sdk.thrift.WifiStateCheck.findByValue(iprot.readI32());
      }
      if (incoming.get(3)) {
        struct.chargingStateCheck = com.gallevo.sdk.thrift.ChargingStateCheck.findByValue(iprot.readI32());
      }
      if (incoming.get(4)) {
        // Sets the count's bit after storing it, as the standard reader does, so equals and write
        // treat the value as present.
        struct.maxRetentionDays = iprot.readI16();
        struct.setMaxRetentionDaysIsSet();
      }
      if (incoming.get(5)) {
        struct.maxRetentionFiles = iprot.readI16();
        struct.setMaxRetentionFilesIsSet();
      }
    }
  }

}
