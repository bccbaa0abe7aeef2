/*
 * Holds datastore cleanup settings and converts them to and from Apache Thrift protocols. There
 * are two optional lists of DataTypeCleanupConfig entries, one for Android and one for iOS, and
 * two optional short retention limits. Presence of a list means it is non-null, and presence of a
 * short is one of two bits in a private byte. Equality, hashing, ordering, printing and both
 * serialization paths all check presence rather than raw values. read and write pick a scheme from
 * the protocol's scheme class: either a standard scheme that tags each field, or a compact tuple
 * scheme led by a bit set marking which fields follow. The shorts start at 3 and 30 but count as
 * unset until assigned, so those defaults alone are never written.
 */
package com.gallevo.sdk.thrift;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

/**
 * Implementing TBase lets generic Thrift code read, write, copy and inspect instances through the
 * Fields enum. Comparable orders instances field by field, with an unset field sorting before a
 * set one.
 */
public class DatastoreConfig implements Serializable, Cloneable, Comparable<DatastoreConfig>, TBase<DatastoreConfig, DatastoreConfig.Fields> {
  /**
   * Struct name handed to writeStructBegin by the standard scheme; protocols that carry names can
   * emit it.
   */
  private static final TStruct STRUCT_DESC = new TStruct("DatastoreConfig");

  /**
   * Each descriptor carries the wire name, the type code and the numeric id written before the
   * value in the standard scheme. Ids 1 to 4 must match the cases in findByThriftId and in the
   * standard reader's switch.
   */
  private static final TField CUSTOM_DATA_TYPES_CLEANUP_CONFIG_ANDROID_FIELD_DESC = new TField("custom_data_types_cleanup_config_android", TType.LIST, (short) 1);
  private static final TField CUSTOM_DATA_TYPES_CLEANUP_CONFIG_IOS_FIELD_DESC = new TField("custom_data_types_cleanup_config_ios", TType.LIST, (short) 2);
  /**
   * Both retention limits travel as 16-bit integers, so only values from -32768 to 32767 can be
   * carried.
   */
  private static final TField MAX_DEFAULT_NON_TRIP_RETENTION_DAYS_FIELD_DESC = new TField("max_default_non_trip_retention_days", TType.I16, (short) 3);
  private static final TField MAX_DEFAULT_TRIP_DATA_RETENTION_HOURS_FIELD_DESC = new TField("max_default_trip_data_retention_hours", TType.I16, (short) 4);

  /**
   * Maps the scheme class returned by TProtocol.getScheme() to the factory for the matching reader
   * and writer. If a protocol reports a class missing from this map, read and write get null back
   * and throw NullPointerException.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new DatastoreConfigStandardSchemeFactory());
    schemes.put(TupleScheme.class, new DatastoreConfigTupleSchemeFactory());
  }

  /**
   * Null means the field is absent; an empty list counts as present and is written with a count of
   * zero.
   */
  public List<DataTypeCleanupConfig> customDataTypesCleanupConfigAndroid;
  public List<DataTypeCleanupConfig> customDataTypesCleanupConfigIos;
  /**
   * Presence of this short is a bit in __isset_bitfield, not its value, so holding the default 3
   * still reads as unset until a setter or reader marks it.
   */
  public short maxDefaultNonTripRetentionDays;
  public short maxDefaultTripDataRetentionHours;

  /** The set of fields this struct contains, along with a method for finding them by id. */
  public enum Fields implements TFieldIdEnum {
    /**
     * Each constant pairs the numeric wire id with the field's wire name, matching the field
     * descriptors above.
     */
    CUSTOM_DATA_TYPES_CLEANUP_CONFIG_ANDROID((short)1, "custom_data_types_cleanup_config_android"),
    CUSTOM_DATA_TYPES_CLEANUP_CONFIG_IOS((short)2, "custom_data_types_cleanup_config_ios"),
    MAX_DEFAULT_NON_TRIP_RETENTION_DAYS((short)3, "max_default_non_trip_retention_days"),
    MAX_DEFAULT_TRIP_DATA_RETENTION_HOURS((short)4, "max_default_trip_data_retention_hours");

    /**
     * Filled once at class load, with each constant keyed by its wire name.
     */
    private static final Map<String, Fields> byName = new HashMap<String, Fields>();

    static {
      for (Fields field : EnumSet.allOf(Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the Fields constant that matches fieldId, or null if its not found.
     */
    public static Fields findByThriftId(int fieldId) {
      // Ids other than 1 to 4 fall to default, and fieldForId passes that null on unchanged.
      switch(fieldId) {
        case 1: // CUSTOM_DATA_TYPES_CLEANUP_CONFIG_ANDROID
          return CUSTOM_DATA_TYPES_CLEANUP_CONFIG_ANDROID;
        case 2: // CUSTOM_DATA_TYPES_CLEANUP_CONFIG_IOS
          return CUSTOM_DATA_TYPES_CLEANUP_CONFIG_IOS;
        case 3: // MAX_DEFAULT_NON_TRIP_RETENTION_DAYS
          return MAX_DEFAULT_NON_TRIP_RETENTION_DAYS;
        case 4: // MAX_DEFAULT_TRIP_DATA_RETENTION_HOURS
          return MAX_DEFAULT_TRIP_DATA_RETENTION_HOURS;
        default:
          return null;
      }
    }

    private final short thriftId;
    private final String fieldName;

    Fields(short thriftId, String fieldName) {
      this.thriftId = thriftId;
      this.fieldName = fieldName;
    }

    public short getThriftFieldId() {
      return thriftId;
    }

    public String getFieldName() {
      return fieldName;
    }
  }

  // isset id assignments
  private static final int __MAXDEFAULTNONTRIPRETENTIONDAYS_ISSET_ID = 0;
  /**
   * Bit positions inside __isset_bitfield: bit 0 is the days limit and bit 1 is the hours limit. A
   * byte has room for eight such flags.
   */
  private static final int __MAXDEFAULTTRIPDATARETENTIONHOURS_ISSET_ID = 1;
  /**
   * Example: with only the hours limit set the byte is 2 (binary 10), and with both set it is 3.
   */
  private byte __isset_bitfield = 0;
  // optional fields of this struct
  private static final Fields[] optionals = {Fields.CUSTOM_DATA_TYPES_CLEANUP_CONFIG_ANDROID, Fields.CUSTOM_DATA_TYPES_CLEANUP_CONFIG_IOS,
      Fields.MAX_DEFAULT_NON_TRIP_RETENTION_DAYS, Fields.MAX_DEFAULT_TRIP_DATA_RETENTION_HOURS};
  /**
   * Read-only field metadata that marks all four fields OPTIONAL and describes each list as
   * holding DataTypeCleanupConfig structs.
   */
  public static final Map<Fields, FieldMetaData> metaDataMap;
  static {
    Map<Fields, FieldMetaData> tmpMap = new EnumMap<Fields, FieldMetaData>(Fields.class);
    tmpMap.put(Fields.CUSTOM_DATA_TYPES_CLEANUP_CONFIG_ANDROID, new FieldMetaData("custom_data_types_cleanup_config_android", TFieldRequirementType.OPTIONAL,
        new ListMetaData(TType.LIST,
            new StructMetaData(TType.STRUCT, DataTypeCleanupConfig.class))));
    tmpMap.put(Fields.CUSTOM_DATA_TYPES_CLEANUP_CONFIG_IOS, new FieldMetaData("custom_data_types_cleanup_config_ios", TFieldRequirementType.OPTIONAL,
        new ListMetaData(TType.LIST,
            new StructMetaData(TType.STRUCT, DataTypeCleanupConfig.class))));
    tmpMap.put(Fields.MAX_DEFAULT_NON_TRIP_RETENTION_DAYS, new FieldMetaData("max_default_non_trip_retention_days", TFieldRequirementType.OPTIONAL,
        new FieldValueMetaData(TType.I16)));
    tmpMap.put(Fields.MAX_DEFAULT_TRIP_DATA_RETENTION_HOURS, new FieldMetaData("max_default_trip_data_retention_hours", TFieldRequirementType.OPTIONAL,
        new FieldValueMetaData(TType.I16)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the map under this class in FieldMetaData's static registry, so generic Thrift
    // tooling can look it up by class.
    FieldMetaData.addStructMetaDataMap(DatastoreConfig.class, metaDataMap);
  }

  /**
   * Seeds the limits with 3 days and 30 hours but leaves both isset bits clear and both lists
   * null. A fresh instance therefore reports every field unset and writes an empty struct.
   */
  public DatastoreConfig() {
    this.maxDefaultNonTripRetentionDays = (short)3;

    this.maxDefaultTripDataRetentionHours = (short)30;

  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public DatastoreConfig(DatastoreConfig other) {
    // Copying the bitfield first carries over which shorts are set. The list branches below run
    // only for non-null lists, so absent lists stay null.
    __isset_bitfield = other.__isset_bitfield;
    if (other.isSetCustomDataTypesCleanupConfigAndroid()) {
      // Each element goes through the DataTypeCleanupConfig copy constructor, so the new list
      // holds new element objects rather than the ones in other.
      List<DataTypeCleanupConfig> __this__customDataTypesCleanupConfigAndroid = new ArrayList<DataTypeCleanupConfig>(other.customDataTypesCleanupConfigAndroid.size());
      for (DataTypeCleanupConfig other_element : other.customDataTypesCleanupConfigAndroid) {
        __this__customDataTypesCleanupConfigAndroid.add(new DataTypeCleanupConfig(other_element));
      }
      this.customDataTypesCleanupConfigAndroid = __this__customDataTypesCleanupConfigAndroid;
    }
    if (other.isSetCustomDataTypesCleanupConfigIos()) {
      List<DataTypeCleanupConfig> __this__customDataTypesCleanupConfigIos = new ArrayList<DataTypeCleanupConfig>(other.customDataTypesCleanupConfigIos.size());
      for (DataTypeCleanupConfig other_element : other.customDataTypesCleanupConfigIos) {
        __this__customDataTypesCleanupConfigIos.add(new DataTypeCleanupConfig(other_element));
      }
      this.customDataTypesCleanupConfigIos = __this__customDataTypesCleanupConfigIos;
    }
    // The shorts are copied even when unset, so the copy keeps the same hidden values as other.
    this.maxDefaultNonTripRetentionDays = other.maxDefaultNonTripRetentionDays;
    this.maxDefaultTripDataRetentionHours = other.maxDefaultTripDataRetentionHours;
  }

  public DatastoreConfig deepCopy() {
    return new DatastoreConfig(this);
  }

  @Override
  public void clear() {
    this.customDataTypesCleanupConfigAndroid = null;
    this.customDataTypesCleanupConfigIos = null;
    __isset_bitfield = 0;
    this.maxDefaultNonTripRetentionDays = (short)3;

    this.maxDefaultTripDataRetentionHours = (short)30;

  }

  /** Returns true if field customDataTypesCleanupConfigAndroid is set (has been assigned a value) and false otherwise */
  public final boolean isSetCustomDataTypesCleanupConfigAndroid() {
    // List presence depends only on nullness, so assigning the public field directly also marks it
    // set.
    return this.customDataTypesCleanupConfigAndroid != null;
  }

  /** Returns true if field customDataTypesCleanupConfigIos is set (has been assigned a value) and false otherwise */
  public final boolean isSetCustomDataTypesCleanupConfigIos() {
    return this.customDataTypesCleanupConfigIos != null;
  }

  /** Returns true if field maxDefaultNonTripRetentionDays is set (has been assigned a value) and false otherwise */
  public final boolean isSetMaxDefaultNonTripRetentionDays() {
    return EncodingUtils.testBit(__isset_bitfield, __MAXDEFAULTNONTRIPRETENTIONDAYS_ISSET_ID);
  }

  /**
   * Call this after writing the public field directly. Without it, equals, hashCode and both write
   * paths ignore the new value.
   */
  public final void setMaxDefaultNonTripRetentionDaysIsSet() {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __MAXDEFAULTNONTRIPRETENTIONDAYS_ISSET_ID, true);
  }

  /** Returns true if field maxDefaultTripDataRetentionHours is set (has been assigned a value) and false otherwise */
  public final boolean isSetMaxDefaultTripDataRetentionHours() {
    return EncodingUtils.testBit(__isset_bitfield, __MAXDEFAULTTRIPDATARETENTIONHOURS_ISSET_ID);
  }

  public final void setMaxDefaultTripDataRetentionHoursIsSet() {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __MAXDEFAULTTRIPDATARETENTIONHOURS_ISSET_ID, true);
  }

  /**
   * Generic setter reached through the Fields enum. The value must already have the field's Java
   * type, such as a Short for the limits, or the cast throws ClassCastException. A null value
   * unsets the field.
   */
  public void setFieldValue(Fields field, Object value) {
    switch (field) {
    case CUSTOM_DATA_TYPES_CLEANUP_CONFIG_ANDROID:
      if (value == null) {
        this.customDataTypesCleanupConfigAndroid = null;
      } else {
        // The given list is stored as is, not copied, so later changes the caller makes to it show
        // through here.
        this.customDataTypesCleanupConfigAndroid = (List<DataTypeCleanupConfig>)value;
      }
      break;

    case CUSTOM_DATA_TYPES_CLEANUP_CONFIG_IOS:
      if (value == null) {
        this.customDataTypesCleanupConfigIos = null;
      } else {
        this.customDataTypesCleanupConfigIos = (List<DataTypeCleanupConfig>)value;
      }
      break;

    case MAX_DEFAULT_NON_TRIP_RETENTION_DAYS:
      if (value == null) {
        // Only the bit is cleared. The old short stays in the field but is treated as absent
        // everywhere.
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __MAXDEFAULTNONTRIPRETENTIONDAYS_ISSET_ID);
      } else {
        this.maxDefaultNonTripRetentionDays = (Short)value;
        setMaxDefaultNonTripRetentionDaysIsSet();
      }
      break;

    case MAX_DEFAULT_TRIP_DATA_RETENTION_HOURS:
      if (value == null) {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __MAXDEFAULTTRIPDATARETENTIONHOURS_ISSET_ID);
      } else {
        this.maxDefaultTripDataRetentionHours = (Short)value;
        setMaxDefaultTripDataRetentionHoursIsSet();
      }
      break;

    }
  }

  /**
   * The shorts come back boxed as Short even when unset, so callers must check isSet to tell a
   * default from an assigned value.
   */
  public Object getFieldValue(Fields field) {
    switch (field) {
    case CUSTOM_DATA_TYPES_CLEANUP_CONFIG_ANDROID:
      return this.customDataTypesCleanupConfigAndroid;

    case CUSTOM_DATA_TYPES_CLEANUP_CONFIG_IOS:
      return this.customDataTypesCleanupConfigIos;

    case MAX_DEFAULT_NON_TRIP_RETENTION_DAYS:
      return this.maxDefaultNonTripRetentionDays;

    case MAX_DEFAULT_TRIP_DATA_RETENTION_HOURS:
      return this.maxDefaultTripDataRetentionHours;

    }
    // Reached only for a Fields constant with no case above; every current constant is handled.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(Fields field) {
    // Null is rejected explicitly here. getFieldValue and setFieldValue have no such check, and a
    // null field makes their switch throw NullPointerException.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case CUSTOM_DATA_TYPES_CLEANUP_CONFIG_ANDROID:
      return isSetCustomDataTypesCleanupConfigAndroid();
    case CUSTOM_DATA_TYPES_CLEANUP_CONFIG_IOS:
      return isSetCustomDataTypesCleanupConfigIos();
    case MAX_DEFAULT_NON_TRIP_RETENTION_DAYS:
      return isSetMaxDefaultNonTripRetentionDays();
    case MAX_DEFAULT_TRIP_DATA_RETENTION_HOURS:
      return isSetMaxDefaultTripDataRetentionHours();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null) {
      return false;
    }
    // Any object that is not a DatastoreConfig, including null, is unequal.
    if (that instanceof DatastoreConfig) {
      return this.deepEquals((DatastoreConfig)that);
    }
    return false;
  }

  /**
   * Compares presence first, then values. Fields unset on both sides are ignored, and a field set
   * on only one side makes the instances unequal. Example: of two fresh instances, give one a days
   * limit of 3 through setFieldValue; they are now unequal even though both fields hold 3.
   */
  public final boolean deepEquals(DatastoreConfig that) {
    if (that == null) {
      return false;
    }

    // The true && prefix does not change the result.
    boolean this_present_customDataTypesCleanupConfigAndroid = true && this.isSetCustomDataTypesCleanupConfigAndroid();
    boolean that_present_customDataTypesCleanupConfigAndroid = true && that.isSetCustomDataTypesCleanupConfigAndroid();
    if (this_present_customDataTypesCleanupConfigAndroid || that_present_customDataTypesCleanupConfigAndroid) {
      if (!(this_present_customDataTypesCleanupConfigAndroid && that_present_customDataTypesCleanupConfigAndroid))
        return false;
      // List equality compares elements in order using DataTypeCleanupConfig.equals.
      if (!this.customDataTypesCleanupConfigAndroid.equals(that.customDataTypesCleanupConfigAndroid))
        return false;
    }

    boolean this_present_customDataTypesCleanupConfigIos = true && this.isSetCustomDataTypesCleanupConfigIos();
    boolean that_present_customDataTypesCleanupConfigIos = true && that.isSetCustomDataTypesCleanupConfigIos();
    if (this_present_customDataTypesCleanupConfigIos || that_present_customDataTypesCleanupConfigIos) {
      if (!(this_present_customDataTypesCleanupConfigIos && that_present_customDataTypesCleanupConfigIos))
        return false;
      if (!this.customDataTypesCleanupConfigIos.equals(that.customDataTypesCleanupConfigIos))
        return false;
    }

    boolean this_present_maxDefaultNonTripRetentionDays = true && this.isSetMaxDefaultNonTripRetentionDays();
    boolean that_present_maxDefaultNonTripRetentionDays = true && that.isSetMaxDefaultNonTripRetentionDays();
    if (this_present_maxDefaultNonTripRetentionDays || that_present_maxDefaultNonTripRetentionDays) {
      if (!(this_present_maxDefaultNonTripRetentionDays && that_present_maxDefaultNonTripRetentionDays))
        return false;
      // Unset shorts never reach this comparison, so differing hidden values do not matter.
      if (this.maxDefaultNonTripRetentionDays != that.maxDefaultNonTripRetentionDays)
        return false;
    }

    boolean this_present_maxDefaultTripDataRetentionHours = true && this.isSetMaxDefaultTripDataRetentionHours();
    boolean that_present_maxDefaultTripDataRetentionHours = true && that.isSetMaxDefaultTripDataRetentionHours();
    if (this_present_maxDefaultTripDataRetentionHours || that_present_maxDefaultTripDataRetentionHours) {
      if (!(this_present_maxDefaultTripDataRetentionHours && that_present_maxDefaultTripDataRetentionHours))
        return false;
      if (this.maxDefaultTripDataRetentionHours != that.maxDefaultTripDataRetentionHours)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Builds a list of presence flags, each followed by its value when present, then hashes that
    // list. This mirrors deepEquals, so equal instances hash equally. Example: a fresh instance
    // hashes the list [false, false, false, false].
    List<Object> list = new ArrayList<Object>();

    boolean present_customDataTypesCleanupConfigAndroid = true && (isSetCustomDataTypesCleanupConfigAndroid());
    list.add(present_customDataTypesCleanupConfigAndroid);
    if (present_customDataTypesCleanupConfigAndroid)
      list.add(customDataTypesCleanupConfigAndroid);

    boolean present_customDataTypesCleanupConfigIos = true && (isSetCustomDataTypesCleanupConfigIos());
    list.add(present_customDataTypesCleanupConfigIos);
    if (present_customDataTypesCleanupConfigIos)
      list.add(customDataTypesCleanupConfigIos);

    boolean present_maxDefaultNonTripRetentionDays = true && (isSetMaxDefaultNonTripRetentionDays());
    list.add(present_maxDefaultNonTripRetentionDays);
    if (present_maxDefaultNonTripRetentionDays)
      list.add(maxDefaultNonTripRetentionDays);

    boolean present_maxDefaultTripDataRetentionHours = true && (isSetMaxDefaultTripDataRetentionHours());
    list.add(present_maxDefaultTripDataRetentionHours);
    if (present_maxDefaultTripDataRetentionHours)
      list.add(maxDefaultTripDataRetentionHours);

    return list.hashCode();
  }

  @Override
  public int compareTo(DatastoreConfig other) {
    // Instances of different runtime classes are ordered by class name.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Fields are taken in id order. An unset field sorts before a set one, values are compared
    // only when both are set, and the first nonzero result decides.
    lastComparison = Boolean.valueOf(isSetCustomDataTypesCleanupConfigAndroid()).compareTo(other.isSetCustomDataTypesCleanupConfigAndroid());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCustomDataTypesCleanupConfigAndroid()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.customDataTypesCleanupConfigAndroid, other.customDataTypesCleanupConfigAndroid);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCustomDataTypesCleanupConfigIos()).compareTo(other.isSetCustomDataTypesCleanupConfigIos());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCustomDataTypesCleanupConfigIos()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.customDataTypesCleanupConfigIos, other.customDataTypesCleanupConfigIos);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMaxDefaultNonTripRetentionDays()).compareTo(other.isSetMaxDefaultNonTripRetentionDays());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMaxDefaultNonTripRetentionDays()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.maxDefaultNonTripRetentionDays, other.maxDefaultNonTripRetentionDays);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMaxDefaultTripDataRetentionHours()).compareTo(other.isSetMaxDefaultTripDataRetentionHours());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMaxDefaultTripDataRetentionHours()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.maxDefaultTripDataRetentionHours, other.maxDefaultTripDataRetentionHours);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Same lookup as Fields.findByThriftId, exposed on the instance for TBase callers.
   */
  public Fields fieldForId(int fieldId) {
    return Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // The protocol decides the scheme: a TTupleProtocol reports TupleScheme and other protocols
    // report StandardScheme. A new scheme object is built on each call.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Lists only the set fields, separated by ", ". Example: a fresh instance with only the hours
    // limit set to 30 prints DatastoreConfig(max_default_trip_data_retention_hours:30).
    StringBuilder sb = new StringBuilder("DatastoreConfig(");
    boolean first = true;

    if (isSetCustomDataTypesCleanupConfigAndroid()) {
      sb.append("custom_data_types_cleanup_config_android:");
      if (this.customDataTypesCleanupConfigAndroid == null) {
        sb.append("null");
      } else {
        sb.append(this.customDataTypesCleanupConfigAndroid);
      }
      // first records whether a separator is needed before the next entry.
      first = false;
    }
    if (isSetCustomDataTypesCleanupConfigIos()) {
      if (!first) sb.append(", ");
      sb.append("custom_data_types_cleanup_config_ios:");
      if (this.customDataTypesCleanupConfigIos == null) {
        sb.append("null");
      } else {
        sb.append(this.customDataTypesCleanupConfigIos);
      }
      first = false;
    }
    if (isSetMaxDefaultNonTripRetentionDays()) {
      if (!first) sb.append(", ");
      sb.append("max_default_non_trip_retention_days:");
      sb.append(this.maxDefaultNonTripRetentionDays);
      first = false;
    }
    if (isSetMaxDefaultTripDataRetentionHours()) {
      if (!first) sb.append(", ");
      sb.append("max_default_trip_data_retention_hours:");
      // This is the last possible entry, so first is not updated.
      sb.append(this.maxDefaultTripDataRetentionHours);
    }
    sb.append(")");
    return sb.toString();
  }

  public static void validate() {
  }

  /**
   * Each call returns a new scheme object; the schemes keep no state between calls.
   */
  private static class DatastoreConfigStandardSchemeFactory implements SchemeFactory {
    public DatastoreConfigStandardScheme getScheme() {
      return new DatastoreConfigStandardScheme();
    }
  }

  private static class DatastoreConfigStandardScheme extends StandardScheme<DatastoreConfig> {

    /**
     * Reads field headers until STOP. A known id whose wire type matches is stored and marked set;
     * a known id with a different type, and any unknown id, is skipped. Input with extra or
     * retyped fields therefore still parses.
     */
    public void read(org.apache.thrift.protocol.TProtocol iprot, DatastoreConfig struct) throws TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // STOP marks the end of the struct; fields before it may arrive in any order.
        if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // CUSTOM_DATA_TYPES_CLEANUP_CONFIG_ANDROID
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList list = iprot.readListBegin();
                // Sizes the list from the announced element count, then reads that many structs.
                // The new list replaces any list already in the field.
                struct.customDataTypesCleanupConfigAndroid = new ArrayList<DataTypeCleanupConfig>(list.size);
                DataTypeCleanupConfig element;
                for (int i = 0; i < list.size; ++i)
                {
                  element = new DataTypeCleanupConfig();
                  element.read(iprot);
                  struct.customDataTypesCleanupConfigAndroid.add(element);
                }
                iprot.readListEnd();
              }
            } else { 
              // On a type mismatch the value is skipped and the field keeps its earlier state.
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // CUSTOM_DATA_TYPES_CLEANUP_CONFIG_IOS
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList list = iprot.readListBegin();
                struct.customDataTypesCleanupConfigIos = new ArrayList<DataTypeCleanupConfig>(list.size);
                DataTypeCleanupConfig element;
                for (int i = 0; i < list.size; ++i)
                {
                  element = new DataTypeCleanupConfig();
                  element.read(iprot);
                  struct.customDataTypesCleanupConfigIos.add(element);
                }
                iprot.readListEnd();
              }
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // MAX_DEFAULT_NON_TRIP_RETENTION_DAYS
            if (schemeField.type == org.apache.thrift.protocol.TType.I16) {
              struct.maxDefaultNonTripRetentionDays = iprot.readI16();
              // Marking the field present makes it count in equals and get written back out.
              struct.setMaxDefaultNonTripRetentionDaysIsSet();
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // MAX_DEFAULT_TRIP_DATA_RETENTION_HOURS
            if (schemeField.type == org.apache.thrift.protocol.TType.I16) {
              struct.maxDefaultTripDataRetentionHours = iprot.readI16();
              struct.setMaxDefaultTripDataRetentionHoursIsSet();
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Unknown ids are skipped whole, including any nested structs or lists.
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      DatastoreConfig.validate();
    }

    /**
     * Writes only set fields, in id order 1 to 4, then a STOP marker; defaults that were never
     * assigned are left out.
     */
    public void write(org.apache.thrift.protocol.TProtocol oprot, DatastoreConfig struct) throws TException {
      DatastoreConfig.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.customDataTypesCleanupConfigAndroid != null) {
        if (struct.isSetCustomDataTypesCleanupConfigAndroid()) {
          oprot.writeFieldBegin(CUSTOM_DATA_TYPES_CLEANUP_CONFIG_ANDROID_FIELD_DESC);
          {
            // The list header carries element type STRUCT and the count, which the reader uses to
            // know how many elements follow.
            oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.customDataTypesCleanupConfigAndroid.size()));
            for (DataTypeCleanupConfig element : struct.customDataTypesCleanupConfigAndroid)
            {
              element.write(oprot);
            }
            oprot.writeListEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      if (struct.customDataTypesCleanupConfigIos != null) {
        if (struct.isSetCustomDataTypesCleanupConfigIos()) {
          oprot.writeFieldBegin(CUSTOM_DATA_TYPES_CLEANUP_CONFIG_IOS_FIELD_DESC);
          {
            oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.customDataTypesCleanupConfigIos.size()));
            for (DataTypeCleanupConfig element : struct.customDataTypesCleanupConfigIos)
            {
              element.write(oprot);
            }
            oprot.writeListEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      if (struct.isSetMaxDefaultNonTripRetentionDays()) {
        oprot.writeFieldBegin(MAX_DEFAULT_NON_TRIP_RETENTION_DAYS_FIELD_DESC);
        oprot.writeI16(struct.maxDefaultNonTripRetentionDays);
        oprot.writeFieldEnd();
      }
      if (struct.isSetMaxDefaultTripDataRetentionHours()) {
        oprot.writeFieldBegin(MAX_DEFAULT_TRIP_DATA_RETENTION_HOURS_FIELD_DESC);
        oprot.writeI16(struct.maxDefaultTripDataRetentionHours);
        oprot.writeFieldEnd();
      }
      // Ends the field sequence so the reader's loop stops.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class DatastoreConfigTupleSchemeFactory implements SchemeFactory {
    public DatastoreConfigTupleScheme getScheme() {
      return new DatastoreConfigTupleScheme();
    }
  }

  /**
   * The tuple encoding puts no field ids or types on the wire. Writer and reader must agree on the
   * order of the bits and the values, so both sides need the same field list.
   */
  private static class DatastoreConfigTupleScheme extends TupleScheme<DatastoreConfig> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, DatastoreConfig struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit i flags field i in id order: 0 is the Android list, 1 the iOS list, 2 the days limit
      // and 3 the hours limit. Example: with only the hours limit set, only bit 3 is on.
      BitSet optionals = new BitSet();
      if (struct.isSetCustomDataTypesCleanupConfigAndroid()) {
        optionals.set(0);
      }
      if (struct.isSetCustomDataTypesCleanupConfigIos()) {
        optionals.set(1);
      }
      if (struct.isSetMaxDefaultNonTripRetentionDays()) {
        optionals.set(2);
      }
      if (struct.isSetMaxDefaultTripDataRetentionHours()) {
        optionals.set(3);
      }
      // Writes the four presence bits ahead of the values; the reader reads back exactly four bits
      // to learn which values follow.
      oprot.writeBitSet(optionals, 4);
      if (struct.isSetCustomDataTypesCleanupConfigAndroid()) {
        {
          // Only a 32-bit count precedes the elements; no element type is written.
          oprot.writeI32(struct.customDataTypesCleanupConfigAndroid.size());
          for (DataTypeCleanupConfig element : struct.customDataTypesCleanupConfigAndroid)
          {
            element.write(oprot);
          }
        }
      }
      if (struct.isSetCustomDataTypesCleanupConfigIos()) {
        {
          oprot.writeI32(struct.customDataTypesCleanupConfigIos.size());
          for (DataTypeCleanupConfig element : struct.customDataTypesCleanupConfigIos)
          {
            element.write(oprot);
          }
        }
      }
      // Values follow in the same order as the bits, each written only when its bit is on.
      if (struct.isSetMaxDefaultNonTripRetentionDays()) {
        oprot.writeI16(struct.maxDefaultNonTripRetentionDays);
      }
      if (struct.isSetMaxDefaultTripDataRetentionHours()) {
        oprot.writeI16(struct.maxDefaultTripDataRetentionHours);
      }
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, DatastoreConfig struct) throws TException {
      // The cast throws ClassCastException unless the protocol is a TTupleProtocol.
      TTupleProtocol iprot = (TTupleProtocol) prot;
      BitSet incoming = iprot.readBitSet(4);
      if (incoming.get(0)) {
        {
          // The element type is fixed to STRUCT here because the tuple stream carries only the
          // count.
          org.apache.thrift.protocol.TList list = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
          struct.customDataTypesCleanupConfigAndroid = new ArrayList<DataTypeCleanupConfig>(list.size);
          DataTypeCleanupConfig element;
          for (int i = 0; i < list.size; ++i)
          {
            element = new DataTypeCleanupConfig();
            element.read(iprot);
            struct.customDataTypesCleanupConfigAndroid.add(element);
          }
        }
      }
      if (incoming.get(1)) {
        {
          org.apache.thrift.protocol.TList list = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
          struct.customDataTypesCleanupConfigIos = new ArrayList<DataTypeCleanupConfig>(list.size);
          DataTypeCleanupConfig element;
          for (int i = 0; i < list.size; ++i)
          {
            element = new DataTypeCleanupConfig();
            element.read(iprot);
            struct.customDataTypesCleanupConfigIos.add(element);
          }
        }
      }
      // Fields whose bit is off are left untouched, so reading into a reused instance keeps their
      // earlier values.
      if (incoming.get(2)) {
        struct.maxDefaultNonTripRetentionDays = iprot.readI16();
        struct.setMaxDefaultNonTripRetentionDaysIsSet();
      }
      if (incoming.get(3)) {
        struct.maxDefaultTripDataRetentionHours = iprot.readI16();
        struct.setMaxDefaultTripDataRetentionHoursIsSet();
      }
    }
  }

}
