/*
 * Holds a set of optional SDK settings as an Apache Thrift struct and converts it to and from
 * Thrift protocols. Its seven public fields are five booleans, one ZDRClientLogLevel enum and one
 * list of AdditionalDataType structs, and they take default values from the no-arg constructor and
 * from clear(). Presence is tracked in two ways: each boolean has a bit in __isset_bitfield, while
 * the enum and the list count as present when they are non-null. equals, hashCode, compareTo,
 * toString and both wire schemes check presence before they look at values. read and write pick a
 * scheme factory by the protocol's scheme class, which gives either a field-tagged standard
 * encoding or a compact tuple encoding that starts with a seven-bit presence mask.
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
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.EnumMetaData;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

/**
 * This struct controls misc configs/tweaks for the SDK.
 */
@SuppressWarnings("all") public class MiscSdkConfig implements Serializable, Cloneable, Comparable<MiscSdkConfig>, TBase<MiscSdkConfig, MiscSdkConfig._Fields> {
  /**
   * The struct name passed to writeStructBegin in the standard scheme.
   */
  private static final TStruct STRUCT_DESC = new TStruct("MiscSdkConfig");

  /**
   * Each descriptor pairs a wire name, a wire type and a field id. The ids must match the _Fields
   * constants and the case labels in both read switches, or fields will be skipped or read into
   * the wrong slot.
   */
  private static final TField STOP_SIGNIFICANT_LOCATION_UPDATES_ON_TEARDOWN_FIELD_DESC = new TField("stop_significant_location_updates_on_teardown", TType.BOOL, (short)1);
  private static final TField CLIENT_LOG_LEVEL_FIELD_DESC = new TField("client_log_level", TType.I32, (short)2);
  /**
   * Declared with type LIST; the element type STRUCT is written separately in the list header.
   */
  private static final TField ADDITIONAL_DATA_TYPES_TO_GENERATE_FIELD_DESC = new TField("additional_data_types_to_generate", TType.LIST, (short)3);
  private static final TField COLLECT_MOTION_DATA_ON_IPAD_FIELD_DESC = new TField("collect_motion_data_on_ipad", TType.BOOL, (short)4);
  private static final TField ENABLE_WAKE_LOCK_ON_ANDROID_FIELD_DESC = new TField("enable_wake_lock_on_android", TType.BOOL, (short)5);
  private static final TField COMPUTE_PGR_DISTANCE_FIELD_DESC = new TField("compute_pgr_distance", TType.BOOL, (short)6);
  private static final TField ENABLE_HIGH_FREQ_GPS_ANDROID_FIELD_DESC = new TField("enable_high_freq_gps_android", TType.BOOL, (short)7);

  /**
   * Maps each scheme class to its factory. read and write look up iprot.getScheme() or
   * oprot.getScheme() here, so a protocol whose scheme is not one of the two registered classes
   * gets null from the map and fails with a NullPointerException.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new MiscSdkConfigStandardSchemeFactory());
    schemes.put(TupleScheme.class, new MiscSdkConfigTupleSchemeFactory());
  }

  /**
   * Presence of this field and of the other three boolean fields below it lives in
   * __isset_bitfield. Assigning the public field directly does not set the bit, so the write
   * paths, equals and hashCode would still treat the field as absent.
   */
  public boolean stop_significant_location_updates_on_teardown;
  /**
   * Counts as present whenever it is non-null, and there is no separate bit for it.
   */
  public ZDRClientLogLevel client_log_level;
  /**
   * Counts as present whenever it is non-null. An empty list therefore counts as set and is
   * written with a size of 0.
   */
  public List<AdditionalDataType> additional_data_types_to_generate;
  public boolean collect_motion_data_on_ipad;
  public boolean enable_wake_lock_on_android;
  public boolean compute_pgr_distance;
  public boolean enable_high_freq_gps_android;

  /** The set of fields this struct contains, along with a lookup by thrift id. */
  public enum _Fields implements TFieldIdEnum {
    /**
     * Each constant carries the wire id and name that the matching TField descriptor and
     * metaDataMap entry also use.
     */
    STOP_SIGNIFICANT_LOCATION_UPDATES_ON_TEARDOWN((short)1, "stop_significant_location_updates_on_teardown"),
    CLIENT_LOG_LEVEL((short)2, "client_log_level"),
    ADDITIONAL_DATA_TYPES_TO_GENERATE((short)3, "additional_data_types_to_generate"),
    COLLECT_MOTION_DATA_ON_IPAD((short)4, "collect_motion_data_on_ipad"),
    ENABLE_WAKE_LOCK_ON_ANDROID((short)5, "enable_wake_lock_on_android"),
    COMPUTE_PGR_DISTANCE((short)6, "compute_pgr_distance"),
    ENABLE_HIGH_FREQ_GPS_ANDROID((short)7, "enable_high_freq_gps_android");

    /**
     * Lookup from wire field name to constant. It is filled once, when the enum class loads.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      // Registers every constant by its wire name, so a duplicate name would let the later
      // constant replace the earlier one.
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Maps a wire id to its constant. Any id outside 1 to 7 returns null, and fieldForId passes
      // that null on to its callers.
      switch(fieldId) {
        case 1: // STOP_SIGNIFICANT_LOCATION_UPDATES_ON_TEARDOWN
          return STOP_SIGNIFICANT_LOCATION_UPDATES_ON_TEARDOWN;
        case 2: // CLIENT_LOG_LEVEL
          return CLIENT_LOG_LEVEL;
        case 3: // ADDITIONAL_DATA_TYPES_TO_GENERATE
          return ADDITIONAL_DATA_TYPES_TO_GENERATE;
        case 4: // COLLECT_MOTION_DATA_ON_IPAD
          return COLLECT_MOTION_DATA_ON_IPAD;
        case 5: // ENABLE_WAKE_LOCK_ON_ANDROID
          return ENABLE_WAKE_LOCK_ON_ANDROID;
        case 6: // COMPUTE_PGR_DISTANCE
          return COMPUTE_PGR_DISTANCE;
        case 7: // ENABLE_HIGH_FREQ_GPS_ANDROID
          return ENABLE_HIGH_FREQ_GPS_ANDROID;
        default:
          return null;
      }
    }

    /**
     * The wire id returned by getThriftFieldId, fixed for each constant.
     */
    private final short _thriftId;
    private final String _fieldName;

    _Fields(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    public final short getThriftFieldId() {
      return _thriftId;
    }

    public final String getFieldName() {
      return _fieldName;
    }
  }

  // isset id assignments
  private static final int __STOP_SIGNIFICANT_LOCATION_UPDATES_ON_TEARDOWN_ISSET_ID = 0;
  /**
   * Bit positions inside __isset_bitfield for the boolean fields. Positions 0 to 4 are used, and a
   * byte has room for positions up to 7.
   */
  private static final int __COLLECT_MOTION_DATA_ON_IPAD_ISSET_ID = 1;
  private static final int __ENABLE_WAKE_LOCK_ON_ANDROID_ISSET_ID = 2;
  private static final int __COMPUTE_PGR_DISTANCE_ISSET_ID = 3;
  private static final int __ENABLE_HIGH_FREQ_GPS_ANDROID_ISSET_ID = 4;
  /**
   * A value of 0 means no boolean field is marked present. Neither the constructor nor clear()
   * sets any bit, even though both assign boolean defaults.
   */
  private byte __isset_bitfield = 0;
  /**
   * Per-field metadata marking all seven fields as OPTIONAL. It is also registered globally for
   * reflective use by Thrift helpers.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // EnumMap keeps the entries in _Fields declaration order, which is id order 1 to 7.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.STOP_SIGNIFICANT_LOCATION_UPDATES_ON_TEARDOWN, new FieldMetaData("stop_significant_location_updates_on_teardown", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.BOOL)));
    tmpMap.put(_Fields.CLIENT_LOG_LEVEL, new FieldMetaData("client_log_level", TFieldRequirementType.OPTIONAL, 
        new EnumMetaData(TType.ENUM, ZDRClientLogLevel.class)));
    // Describes a list whose elements are AdditionalDataType structs.
    tmpMap.put(_Fields.ADDITIONAL_DATA_TYPES_TO_GENERATE, new FieldMetaData("additional_data_types_to_generate", TFieldRequirementType.OPTIONAL, 
        new ListMetaData(TType.LIST, 
            new StructMetaData(TType.STRUCT, AdditionalDataType.class))));
    tmpMap.put(_Fields.COLLECT_MOTION_DATA_ON_IPAD, new FieldMetaData("collect_motion_data_on_ipad", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.BOOL)));
    tmpMap.put(_Fields.ENABLE_WAKE_LOCK_ON_ANDROID, new FieldMetaData("enable_wake_lock_on_android", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.BOOL)));
    tmpMap.put(_Fields.COMPUTE_PGR_DISTANCE, new FieldMetaData("compute_pgr_distance", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.BOOL)));
    tmpMap.put(_Fields.ENABLE_HIGH_FREQ_GPS_ANDROID, new FieldMetaData("enable_high_freq_gps_android", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.BOOL)));
    // Wrapped as unmodifiable before it is published, so callers cannot change the shared
    // metadata.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers this map under MiscSdkConfig.class so that FieldMetaData can look it up later by
    // class.
    FieldMetaData.addStructMetaDataMap(MiscSdkConfig.class, metaDataMap);
  }

  /**
   * Assigns defaults but leaves __isset_bitfield at 0. The five booleans therefore report unset
   * and are skipped on write, while client_log_level is non-null, counts as set and is written.
   * For example, toString on a new instance lists only client_log_level.
   */
  public MiscSdkConfig() {
    this.stop_significant_location_updates_on_teardown = true;

    this.client_log_level = ZDRClientLogLevel.Info;

    this.collect_motion_data_on_ipad = true;

    this.enable_wake_lock_on_android = false;

    this.compute_pgr_distance = false;

    this.enable_high_freq_gps_android = false;

  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public MiscSdkConfig(MiscSdkConfig other) {
    // Copies the presence bits first, so each boolean in the copy reports the same isSet state as
    // in other.
    __isset_bitfield = other.__isset_bitfield;
    this.stop_significant_location_updates_on_teardown = other.stop_significant_location_updates_on_teardown;
    if (other.isSetClient_log_level()) {
      // The enum reference is shared, and a null value stays null because the branch is skipped.
      this.client_log_level = other.client_log_level;
    }
    if (other.isSetAdditional_data_types_to_generate()) {
      // Builds a new list sized to other's list and passes each element through
      // AdditionalDataType's copy constructor, so the copy does not share the list with other.
      List<AdditionalDataType> __this__additional_data_types_to_generate = new ArrayList<AdditionalDataType>(other.additional_data_types_to_generate.size());
      for (AdditionalDataType other_element : other.additional_data_types_to_generate) {
        __this__additional_data_types_to_generate.add(new AdditionalDataType(other_element));
      }
      this.additional_data_types_to_generate = __this__additional_data_types_to_generate;
    }
    this.collect_motion_data_on_ipad = other.collect_motion_data_on_ipad;
    this.enable_wake_lock_on_android = other.enable_wake_lock_on_android;
    this.compute_pgr_distance = other.compute_pgr_distance;
    this.enable_high_freq_gps_android = other.enable_high_freq_gps_android;
  }

  /**
   * Delegates to the copy constructor.
   */
  public MiscSdkConfig deepCopy() {
    return new MiscSdkConfig(this);
  }

  @Override
  public void clear() {
    // Clears every presence bit, then restores the same values the constructor assigns. The list
    // is set to null, which makes it absent again.
    __isset_bitfield = 0;
    this.stop_significant_location_updates_on_teardown = true;

    this.client_log_level = ZDRClientLogLevel.Info;

    this.additional_data_types_to_generate = null;
    this.collect_motion_data_on_ipad = true;

    this.enable_wake_lock_on_android = false;

    this.compute_pgr_distance = false;

    this.enable_high_freq_gps_android = false;

  }

  /** Returns true if field stop_significant_location_updates_on_teardown is set (has been assigned a value) and false otherwise */
  public final boolean isSetStop_significant_location_updates_on_teardown() {
    // Reads bit 0 of the bitfield; the other boolean testers below work the same way with their
    // own bit ids.
    return EncodingUtils.testBit(__isset_bitfield, __STOP_SIGNIFICANT_LOCATION_UPDATES_ON_TEARDOWN_ISSET_ID);
  }

  /**
   * Only ever sets the bit. Clearing it goes through setFieldValue with a null value.
   */
  public final void setStop_significant_location_updates_on_teardownIsSet() {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __STOP_SIGNIFICANT_LOCATION_UPDATES_ON_TEARDOWN_ISSET_ID, true);
  }

  /** Returns true if field client_log_level is set (has been assigned a value) and false otherwise */
  public final boolean isSetClient_log_level() {
    // Presence is simply non-null, so setting the field to null through setFieldValue makes it
    // absent.
    return this.client_log_level != null;
  }

  /** Returns true if field additional_data_types_to_generate is set (has been assigned a value) and false otherwise */
  public final boolean isSetAdditional_data_types_to_generate() {
    // Presence is non-null, not non-empty.
    return this.additional_data_types_to_generate != null;
  }

  /** Returns true if field collect_motion_data_on_ipad is set (has been assigned a value) and false otherwise */
  public final boolean isSetCollect_motion_data_on_ipad() {
    return EncodingUtils.testBit(__isset_bitfield, __COLLECT_MOTION_DATA_ON_IPAD_ISSET_ID);
  }

  public final void setCollect_motion_data_on_ipadIsSet() {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __COLLECT_MOTION_DATA_ON_IPAD_ISSET_ID, true);
  }

  /** Returns true if field enable_wake_lock_on_android is set (has been assigned a value) and false otherwise */
  public final boolean isSetEnable_wake_lock_on_android() {
    return EncodingUtils.testBit(__isset_bitfield, __ENABLE_WAKE_LOCK_ON_ANDROID_ISSET_ID);
  }

  public final void setEnable_wake_lock_on_androidIsSet() {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __ENABLE_WAKE_LOCK_ON_ANDROID_ISSET_ID, true);
  }

  /** Returns true if field compute_pgr_distance is set (has been assigned a value) and false otherwise */
  public final boolean isSetCompute_pgr_distance() {
    return EncodingUtils.testBit(__isset_bitfield, __COMPUTE_PGR_DISTANCE_ISSET_ID);
  }

  public final void setCompute_pgr_distanceIsSet() {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __COMPUTE_PGR_DISTANCE_ISSET_ID, true);
  }

  /** Returns true if field enable_high_freq_gps_android is set (has been assigned a value) and false otherwise */
  public final boolean isSetEnable_high_freq_gps_android() {
    return EncodingUtils.testBit(__isset_bitfield, __ENABLE_HIGH_FREQ_GPS_ANDROID_ISSET_ID);
  }

  public final void setEnable_high_freq_gps_androidIsSet() {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __ENABLE_HIGH_FREQ_GPS_ANDROID_ISSET_ID, true);
  }

  /**
   * Generic setter keyed by _Fields. For a boolean field, a null value clears the presence bit but
   * leaves the stored value as it was. A non-null value is cast to the field's type, so a value of
   * the wrong type throws ClassCastException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case STOP_SIGNIFICANT_LOCATION_UPDATES_ON_TEARDOWN:
      if (value == null) {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __STOP_SIGNIFICANT_LOCATION_UPDATES_ON_TEARDOWN_ISSET_ID);
      } else {
        // Unboxes the value and then marks the field present, so later writes include it.
        this.stop_significant_location_updates_on_teardown = (Boolean)value;
        setStop_significant_location_updates_on_teardownIsSet();
      }
      break;

    case CLIENT_LOG_LEVEL:
      if (value == null) {
        this.client_log_level = null;
      } else {
        this.client_log_level = (ZDRClientLogLevel)value;
      }
      break;

    case ADDITIONAL_DATA_TYPES_TO_GENERATE:
      if (value == null) {
        this.additional_data_types_to_generate = null;
      } else {
        // The caller's list is stored by reference without copying, and the cast does not check
        // the element types.
        this.additional_data_types_to_generate = (List<AdditionalDataType>)value;
      }
      break;

    case COLLECT_MOTION_DATA_ON_IPAD:
      if (value == null) {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __COLLECT_MOTION_DATA_ON_IPAD_ISSET_ID);
      } else {
        this.collect_motion_data_on_ipad = (Boolean)value;
        setCollect_motion_data_on_ipadIsSet();
      }
      break;

    case ENABLE_WAKE_LOCK_ON_ANDROID:
      if (value == null) {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __ENABLE_WAKE_LOCK_ON_ANDROID_ISSET_ID);
      } else {
        this.enable_wake_lock_on_android = (Boolean)value;
        setEnable_wake_lock_on_androidIsSet();
      }
      break;

    case COMPUTE_PGR_DISTANCE:
      if (value == null) {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __COMPUTE_PGR_DISTANCE_ISSET_ID);
      } else {
        this.compute_pgr_distance = (Boolean)value;
        setCompute_pgr_distanceIsSet();
      }
      break;

    case ENABLE_HIGH_FREQ_GPS_ANDROID:
      if (value == null) {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __ENABLE_HIGH_FREQ_GPS_ANDROID_ISSET_ID);
      } else {
        this.enable_high_freq_gps_android = (Boolean)value;
        setEnable_high_freq_gps_androidIsSet();
      }
      break;

    }
  }

  /**
   * Returns the stored value whether or not the field is marked present. Booleans come back boxed,
   * so an unset boolean still returns its default, such as true for field 1 after construction.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case STOP_SIGNIFICANT_LOCATION_UPDATES_ON_TEARDOWN:
      return this.stop_significant_location_updates_on_teardown;

    case CLIENT_LOG_LEVEL:
      return this.client_log_level;

    case ADDITIONAL_DATA_TYPES_TO_GENERATE:
      return this.additional_data_types_to_generate;

    case COLLECT_MOTION_DATA_ON_IPAD:
      return this.collect_motion_data_on_ipad;

    case ENABLE_WAKE_LOCK_ON_ANDROID:
      return this.enable_wake_lock_on_android;

    case COMPUTE_PGR_DISTANCE:
      return this.compute_pgr_distance;

    case ENABLE_HIGH_FREQ_GPS_ANDROID:
      return this.enable_high_freq_gps_android;

    }
    // Only reached if the switch matches no case.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Rejects null explicitly before the switch.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case STOP_SIGNIFICANT_LOCATION_UPDATES_ON_TEARDOWN:
      return isSetStop_significant_location_updates_on_teardown();
    case CLIENT_LOG_LEVEL:
      return isSetClient_log_level();
    case ADDITIONAL_DATA_TYPES_TO_GENERATE:
      return isSetAdditional_data_types_to_generate();
    case COLLECT_MOTION_DATA_ON_IPAD:
      return isSetCollect_motion_data_on_ipad();
    case ENABLE_WAKE_LOCK_ON_ANDROID:
      return isSetEnable_wake_lock_on_android();
    case COMPUTE_PGR_DISTANCE:
      return isSetCompute_pgr_distance();
    case ENABLE_HIGH_FREQ_GPS_ANDROID:
      return isSetEnable_high_freq_gps_android();
    }
    throw new IllegalStateException();
  }

  /**
   * Accepts any object and forwards to the typed overload only for MiscSdkConfig instances.
   */
  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof MiscSdkConfig)
      return this.equals((MiscSdkConfig)that);
    return false;
  }

  /**
   * Compares field by field in id order. If neither side has a field present, that field is
   * ignored; if only one side has it, the result is false; if both have it, the values must match.
   * For example, two fresh instances are equal even if one had a boolean field assigned directly
   * without its IsSet setter.
   */
  public final boolean equals(MiscSdkConfig that) {
    if (that == null)
      return false;

    boolean this_present_stop_significant_location_updates_on_teardown = this.isSetStop_significant_location_updates_on_teardown();
    boolean that_present_stop_significant_location_updates_on_teardown = that.isSetStop_significant_location_updates_on_teardown();
    if (this_present_stop_significant_location_updates_on_teardown || that_present_stop_significant_location_updates_on_teardown) {
      if (!(this_present_stop_significant_location_updates_on_teardown && that_present_stop_significant_location_updates_on_teardown))
        return false;
      if (this.stop_significant_location_updates_on_teardown != that.stop_significant_location_updates_on_teardown)
        return false;
    }

    boolean this_present_client_log_level = true && this.isSetClient_log_level();
    boolean that_present_client_log_level = true && that.isSetClient_log_level();
    if (this_present_client_log_level || that_present_client_log_level) {
      if (!(this_present_client_log_level && that_present_client_log_level))
        return false;
      // Both sides are non-null here, because presence for this field means non-null.
      if (!this.client_log_level.equals(that.client_log_level))
        return false;
    }

    boolean this_present_additional_data_types_to_generate = true && this.isSetAdditional_data_types_to_generate();
    boolean that_present_additional_data_types_to_generate = true && that.isSetAdditional_data_types_to_generate();
    if (this_present_additional_data_types_to_generate || that_present_additional_data_types_to_generate) {
      if (!(this_present_additional_data_types_to_generate && that_present_additional_data_types_to_generate))
        return false;
      // Uses List.equals, which compares elements in order through AdditionalDataType.equals.
      if (!this.additional_data_types_to_generate.equals(that.additional_data_types_to_generate))
        return false;
    }

    boolean this_present_collect_motion_data_on_ipad = this.isSetCollect_motion_data_on_ipad();
    boolean that_present_collect_motion_data_on_ipad = that.isSetCollect_motion_data_on_ipad();
    if (this_present_collect_motion_data_on_ipad || that_present_collect_motion_data_on_ipad) {
      if (!(this_present_collect_motion_data_on_ipad && that_present_collect_motion_data_on_ipad))
        return false;
      if (this.collect_motion_data_on_ipad != that.collect_motion_data_on_ipad)
        return false;
    }

    boolean this_present_enable_wake_lock_on_android = this.isSetEnable_wake_lock_on_android();
    boolean that_present_enable_wake_lock_on_android = that.isSetEnable_wake_lock_on_android();
    if (this_present_enable_wake_lock_on_android || that_present_enable_wake_lock_on_android) {
      if (!(this_present_enable_wake_lock_on_android && that_present_enable_wake_lock_on_android))
        return false;
      if (this.enable_wake_lock_on_android != that.enable_wake_lock_on_android)
        return false;
    }

    boolean this_present_compute_pgr_distance = this.isSetCompute_pgr_distance();
    boolean that_present_compute_pgr_distance = that.isSetCompute_pgr_distance();
    if (this_present_compute_pgr_distance || that_present_compute_pgr_distance) {
      if (!(this_present_compute_pgr_distance && that_present_compute_pgr_distance))
        return false;
      if (this.compute_pgr_distance != that.compute_pgr_distance)
        return false;
    }

    boolean this_present_enable_high_freq_gps_android = this.isSetEnable_high_freq_gps_android();
    boolean that_present_enable_high_freq_gps_android = that.isSetEnable_high_freq_gps_android();
    if (this_present_enable_high_freq_gps_android || that_present_enable_high_freq_gps_android) {
      if (!(this_present_enable_high_freq_gps_android && that_present_enable_high_freq_gps_android))
        return false;
      if (this.enable_high_freq_gps_android != that.enable_high_freq_gps_android)
        return false;
    }

    return true;
  }

  /**
   * Mirrors equals by adding each field's presence flag and, only when present, its value. Objects
   * that equals treats as the same therefore produce the same hash.
   */
  @Override
  public int hashCode() {
    List<Object> list = new ArrayList<Object>();

    boolean present_stop_significant_location_updates_on_teardown = isSetStop_significant_location_updates_on_teardown();
    list.add(present_stop_significant_location_updates_on_teardown);
    if (present_stop_significant_location_updates_on_teardown)
      list.add(stop_significant_location_updates_on_teardown);

    boolean present_client_log_level = true && (isSetClient_log_level());
    list.add(present_client_log_level);
    if (present_client_log_level)
      list.add(client_log_level.getValue());

    boolean present_additional_data_types_to_generate = true && (isSetAdditional_data_types_to_generate());
    list.add(present_additional_data_types_to_generate);
    if (present_additional_data_types_to_generate)
      list.add(additional_data_types_to_generate);

    boolean present_collect_motion_data_on_ipad = isSetCollect_motion_data_on_ipad();
    list.add(present_collect_motion_data_on_ipad);
    if (present_collect_motion_data_on_ipad)
      list.add(collect_motion_data_on_ipad);

    boolean present_enable_wake_lock_on_android = isSetEnable_wake_lock_on_android();
    list.add(present_enable_wake_lock_on_android);
    if (present_enable_wake_lock_on_android)
      list.add(enable_wake_lock_on_android);

    boolean present_compute_pgr_distance = isSetCompute_pgr_distance();
    list.add(present_compute_pgr_distance);
    if (present_compute_pgr_distance)
      list.add(compute_pgr_distance);

    boolean present_enable_high_freq_gps_android = isSetEnable_high_freq_gps_android();
    list.add(present_enable_high_freq_gps_android);
    if (present_enable_high_freq_gps_android)
      list.add(enable_high_freq_gps_android);

    // List.hashCode folds the flags and values together in the order they were added.
    return list.hashCode();
  }

  /**
   * Orders first by class name when the classes differ, then field by field in id order. For each
   * field, presence is compared first: an unset field sorts before a set one, because Boolean
   * false sorts before true. Values are compared only when both sides have the field present. A
   * null argument throws at other.getClass().
   */
  @Override
  public int compareTo(MiscSdkConfig other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    lastComparison = Boolean.valueOf(isSetStop_significant_location_updates_on_teardown()).compareTo(other.isSetStop_significant_location_updates_on_teardown());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetStop_significant_location_updates_on_teardown()) {
      // Compares the two boolean values, and any non-zero result decides the order.
      lastComparison = TBaseHelper.compareTo(this.stop_significant_location_updates_on_teardown, other.stop_significant_location_updates_on_teardown);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetClient_log_level()).compareTo(other.isSetClient_log_level());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetClient_log_level()) {
      lastComparison = TBaseHelper.compareTo(this.client_log_level, other.client_log_level);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAdditional_data_types_to_generate()).compareTo(other.isSetAdditional_data_types_to_generate());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAdditional_data_types_to_generate()) {
      // Reached only when both lists are non-null, because the presence comparison above already
      // returned if they differed.
      lastComparison = TBaseHelper.compareTo(this.additional_data_types_to_generate, other.additional_data_types_to_generate);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCollect_motion_data_on_ipad()).compareTo(other.isSetCollect_motion_data_on_ipad());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCollect_motion_data_on_ipad()) {
      lastComparison = TBaseHelper.compareTo(this.collect_motion_data_on_ipad, other.collect_motion_data_on_ipad);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEnable_wake_lock_on_android()).compareTo(other.isSetEnable_wake_lock_on_android());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEnable_wake_lock_on_android()) {
      lastComparison = TBaseHelper.compareTo(this.enable_wake_lock_on_android, other.enable_wake_lock_on_android);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCompute_pgr_distance()).compareTo(other.isSetCompute_pgr_distance());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCompute_pgr_distance()) {
      lastComparison = TBaseHelper.compareTo(this.compute_pgr_distance, other.compute_pgr_distance);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEnable_high_freq_gps_android()).compareTo(other.isSetEnable_high_freq_gps_android());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEnable_high_freq_gps_android()) {
      lastComparison = TBaseHelper.compareTo(this.enable_high_freq_gps_android, other.enable_high_freq_gps_android);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Returns null for ids outside 1 to 7, as findByThriftId does.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  /**
   * Dispatches to the standard or tuple scheme for this protocol. Fields missing from the input
   * keep their current values, so reading into a new instance leaves the constructor defaults in
   * place for absent fields.
   */
  public void read(TProtocol iprot) throws TException {
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  /**
   * Dispatches to the scheme that matches the output protocol.
   */
  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  /**
   * Lists only the fields that are present, separated by ", ". The first flag keeps a separator
   * from appearing before the first listed field; for example, with only fields 1 and 4 set, the
   * output is "MiscSdkConfig(stop_significant_location_updates_on_teardown:true,
   * collect_motion_data_on_ipad:true)".
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("MiscSdkConfig(");
    boolean first = true;

    if (isSetStop_significant_location_updates_on_teardown()) {
      sb.append("stop_significant_location_updates_on_teardown:");
      sb.append(this.stop_significant_location_updates_on_teardown);
      first = false;
    }
    if (isSetClient_log_level()) {
      if (!first) sb.append(", ");
      sb.append("client_log_level:");
      if (this.client_log_level == null) {
        sb.append("null");
      } else {
        sb.append(this.client_log_level);
      }
      first = false;
    }
    if (isSetAdditional_data_types_to_generate()) {
      if (!first) sb.append(", ");
      sb.append("additional_data_types_to_generate:");
      if (this.additional_data_types_to_generate == null) {
        sb.append("null");
      } else {
        sb.append(this.additional_data_types_to_generate);
      }
      first = false;
    }
    if (isSetCollect_motion_data_on_ipad()) {
      if (!first) sb.append(", ");
      sb.append("collect_motion_data_on_ipad:");
      sb.append(this.collect_motion_data_on_ipad);
      first = false;
    }
    if (isSetEnable_wake_lock_on_android()) {
      if (!first) sb.append(", ");
      sb.append("enable_wake_lock_on_android:");
      sb.append(this.enable_wake_lock_on_android);
      first = false;
    }
    if (isSetCompute_pgr_distance()) {
      if (!first) sb.append(", ");
      sb.append("compute_pgr_distance:");
      sb.append(this.compute_pgr_distance);
      first = false;
    }
    if (isSetEnable_high_freq_gps_android()) {
      if (!first) sb.append(", ");
      sb.append("enable_high_freq_gps_android:");
      sb.append(this.enable_high_freq_gps_android);
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Every field is marked OPTIONAL in metaDataMap, and the body performs no checks, so every
   * instance passes.
   */
  public static void validate() {
  }

  /**
   * Returns a new standard scheme instance on every call.
   */
  private static final class MiscSdkConfigStandardSchemeFactory implements SchemeFactory {
    public MiscSdkConfigStandardScheme getScheme() {
      return new MiscSdkConfigStandardScheme();
    }
  }

  /**
   * Field-tagged encoding, in which each field carries its own id and type and the struct ends
   * with a STOP marker.
   */
  private static final class MiscSdkConfigStandardScheme extends StandardScheme<MiscSdkConfig> {

    /**
     * Reads field headers until STOP and dispatches on the field id. A field whose id is known but
     * whose wire type does not match is skipped, as is any unknown id, so input containing extra
     * or changed fields can still be read.
     */
    public void read(TProtocol iprot, MiscSdkConfig struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // STOP_SIGNIFICANT_LOCATION_UPDATES_ON_TEARDOWN
            if (schemeField.type == TType.BOOL) {
              // Stores the value and sets its presence bit; without the setter call, write would
              // drop the field.
              struct.stop_significant_location_updates_on_teardown = iprot.readBool();
              struct.setStop_significant_location_updates_on_teardownIsSet();
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // CLIENT_LOG_LEVEL
            if (schemeField.type == TType.I32) {
              // Stores whatever findByValue returns for the integer. If that result is null, the
              // field then reads as unset.
              struct.client_log_level = ZDRClientLogLevel.findByValue(iprot.readI32());
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // ADDITIONAL_DATA_TYPES_TO_GENERATE
            if (schemeField.type == TType.LIST) {
              {
                // The list header supplies the element count. A new list replaces any existing
                // one, and each element is filled by its own read call.
                TList _list224 = iprot.readListBegin();
                struct.additional_data_types_to_generate = new ArrayList<AdditionalDataType>(_list224.size);
                for (int _i225 = 0; _i225 < _list224.size; ++_i225)
                {
                  AdditionalDataType _elem226;
                  _elem226 = new AdditionalDataType();
                  _elem226.read(iprot);
                  struct.additional_data_types_to_generate.add(_elem226);
                }
                // Closes the list so that the next readFieldBegin starts at the correct position.
                iprot.readListEnd();
              }
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // COLLECT_MOTION_DATA_ON_IPAD
            if (schemeField.type == TType.BOOL) {
              struct.collect_motion_data_on_ipad = iprot.readBool();
              struct.setCollect_motion_data_on_ipadIsSet();
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // ENABLE_WAKE_LOCK_ON_ANDROID
            if (schemeField.type == TType.BOOL) {
              struct.enable_wake_lock_on_android = iprot.readBool();
              struct.setEnable_wake_lock_on_androidIsSet();
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // COMPUTE_PGR_DISTANCE
            if (schemeField.type == TType.BOOL) {
              struct.compute_pgr_distance = iprot.readBool();
              struct.setCompute_pgr_distanceIsSet();
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // ENABLE_HIGH_FREQ_GPS_ANDROID
            if (schemeField.type == TType.BOOL) {
              struct.enable_high_freq_gps_android = iprot.readBool();
              struct.setEnable_high_freq_gps_androidIsSet();
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Unknown ids are consumed by skipping their value according to the wire type.
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        // Called after every field, including skipped ones, to keep the protocol's framing
        // aligned.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // Runs after the whole struct has been consumed.
      MiscSdkConfig.validate();
    }

    /**
     * Writes only the fields that are present, in id order, then the STOP marker. Booleans whose
     * bits are clear are left out even if their values differ from the defaults.
     */
    public void write(TProtocol oprot, MiscSdkConfig struct) throws TException {
      MiscSdkConfig.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.isSetStop_significant_location_updates_on_teardown()) {
        oprot.writeFieldBegin(STOP_SIGNIFICANT_LOCATION_UPDATES_ON_TEARDOWN_FIELD_DESC);
        oprot.writeBool(struct.stop_significant_location_updates_on_teardown);
        oprot.writeFieldEnd();
      }
      if (struct.client_log_level != null) {
        if (struct.isSetClient_log_level()) {
          oprot.writeFieldBegin(CLIENT_LOG_LEVEL_FIELD_DESC);
          oprot.writeI32(struct.client_log_level.getValue());
          oprot.writeFieldEnd();
        }
      }
      if (struct.additional_data_types_to_generate != null) {
        if (struct.isSetAdditional_data_types_to_generate()) {
          oprot.writeFieldBegin(ADDITIONAL_DATA_TYPES_TO_GENERATE_FIELD_DESC);
          {
            // The header declares the element type STRUCT and the count, and the loop must write
            // exactly that many elements.
            oprot.writeListBegin(new TList(TType.STRUCT, struct.additional_data_types_to_generate.size()));
            for (AdditionalDataType _iter227 : struct.additional_data_types_to_generate)
            {
              _iter227.write(oprot);
            }
            oprot.writeListEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      if (struct.isSetCollect_motion_data_on_ipad()) {
        oprot.writeFieldBegin(COLLECT_MOTION_DATA_ON_IPAD_FIELD_DESC);
        oprot.writeBool(struct.collect_motion_data_on_ipad);
        oprot.writeFieldEnd();
      }
      if (struct.isSetEnable_wake_lock_on_android()) {
        oprot.writeFieldBegin(ENABLE_WAKE_LOCK_ON_ANDROID_FIELD_DESC);
        oprot.writeBool(struct.enable_wake_lock_on_android);
        oprot.writeFieldEnd();
      }
      if (struct.isSetCompute_pgr_distance()) {
        oprot.writeFieldBegin(COMPUTE_PGR_DISTANCE_FIELD_DESC);
        oprot.writeBool(struct.compute_pgr_distance);
        oprot.writeFieldEnd();
      }
      if (struct.isSetEnable_high_freq_gps_android()) {
        oprot.writeFieldBegin(ENABLE_HIGH_FREQ_GPS_ANDROID_FIELD_DESC);
        oprot.writeBool(struct.enable_high_freq_gps_android);
        oprot.writeFieldEnd();
      }
      // The STOP marker is what ends the field loop in the standard read.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Returns a new tuple scheme instance on every call.
   */
  private static final class MiscSdkConfigTupleSchemeFactory implements SchemeFactory {
    public MiscSdkConfigTupleScheme getScheme() {
      return new MiscSdkConfigTupleScheme();
    }
  }

  /**
   * Compact encoding without field ids or types. It writes a presence mask and then the present
   * values in fixed id order, so the reader and writer must agree on the field list and its order.
   */
  private static final class MiscSdkConfigTupleScheme extends TupleScheme<MiscSdkConfig> {

    @Override
    public void write(TProtocol prot, MiscSdkConfig struct) throws TException {
      // The cast fails with ClassCastException for any protocol that is not a TTupleProtocol.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit i corresponds to field id i + 1, and bits 0 to 6 cover the seven fields.
      BitSet optionals = new BitSet();
      if (struct.isSetStop_significant_location_updates_on_teardown()) {
        optionals.set(0);
      }
      if (struct.isSetClient_log_level()) {
        optionals.set(1);
      }
      if (struct.isSetAdditional_data_types_to_generate()) {
        optionals.set(2);
      }
      if (struct.isSetCollect_motion_data_on_ipad()) {
        optionals.set(3);
      }
      if (struct.isSetEnable_wake_lock_on_android()) {
        optionals.set(4);
      }
      if (struct.isSetCompute_pgr_distance()) {
        optionals.set(5);
      }
      if (struct.isSetEnable_high_freq_gps_android()) {
        optionals.set(6);
      }
      // Writes the mask over a width of 7. For example, a new instance sets only bit 1
      // (client_log_level), so the mask is followed by a single i32.
      oprot.writeBitSet(optionals, 7);
      if (struct.isSetStop_significant_location_updates_on_teardown()) {
        oprot.writeBool(struct.stop_significant_location_updates_on_teardown);
      }
      if (struct.isSetClient_log_level()) {
        oprot.writeI32(struct.client_log_level.getValue());
      }
      if (struct.isSetAdditional_data_types_to_generate()) {
        {
          // Writes only the count, without the element type, followed by each element's own
          // encoding.
          oprot.writeI32(struct.additional_data_types_to_generate.size());
          for (AdditionalDataType _iter228 : struct.additional_data_types_to_generate)
          {
            _iter228.write(oprot);
          }
        }
      }
      if (struct.isSetCollect_motion_data_on_ipad()) {
        oprot.writeBool(struct.collect_motion_data_on_ipad);
      }
      if (struct.isSetEnable_wake_lock_on_android()) {
        oprot.writeBool(struct.enable_wake_lock_on_android);
      }
      if (struct.isSetCompute_pgr_distance()) {
        oprot.writeBool(struct.compute_pgr_distance);
      }
      if (struct.isSetEnable_high_freq_gps_android()) {
        oprot.writeBool(struct.enable_high_freq_gps_android);
      }
    }

    @Override
    public void read(TProtocol prot, MiscSdkConfig struct) throws TException {
      // The reader must be a TTupleProtocol for the mask and compact layout to work.
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads the same 7-bit width that write uses. Each set bit means a value follows, in id
      // order.
      BitSet incoming = iprot.readBitSet(7);
      if (incoming.get(0)) {
        // Each present value also sets its presence bit, so a struct read this way writes back the
        // same fields.
        struct.stop_significant_location_updates_on_teardown = iprot.readBool();
        struct.setStop_significant_location_updates_on_teardownIsSet();
      }
      if (incoming.get(1)) {
        struct.client_log_level = ZDRClientLogLevel.findByValue(iprot.readI32());
      }
      if (incoming.get(2)) {
        {
          // The tuple form carries only the size, so the list header is built locally with the
          // element type STRUCT.
          TList _list229 = new TList(TType.STRUCT, iprot.readI32());
          // Replaces any existing list with a new one sized to the count that was read.
          struct.additional_data_types_to_generate = new ArrayList<AdditionalDataType>(_list229.size);
          for (int _i230 = 0; _i230 < _list229.size; ++_i230)
          {
            AdditionalDataType _elem231;
            _elem231 = new AdditionalDataType();
            _elem231.read(iprot);
            struct.additional_data_types_to_generate.add(_elem231);
          }
        }
      }
      // Bits 3 to 6 restore the remaining booleans together with their presence bits.
      if (incoming.get(3)) {
        struct.collect_motion_data_on_ipad = iprot.readBool();
        struct.setCollect_motion_data_on_ipadIsSet();
      }
      if (incoming.get(4)) {
        struct.enable_wake_lock_on_android = iprot.readBool();
        struct.setEnable_wake_lock_on_androidIsSet();
      }
      if (incoming.get(5)) {
        struct.compute_pgr_distance = iprot.readBool();
        struct.setCompute_pgr_distanceIsSet();
      }
      if (incoming.get(6)) {
        struct.enable_high_freq_gps_android = iprot.readBool();
        struct.setEnable_high_freq_gps_androidIsSet();
      }
    }
  }

}
