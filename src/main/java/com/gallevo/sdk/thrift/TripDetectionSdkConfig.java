/*
 * Holds six optional trip-detection settings as a Thrift struct and moves them to and from a
 * Thrift protocol. Presence is tracked in two ways: the four primitive fields through bits in
 * setFieldsBitfield, and the two enum fields by being non-null. The isSet checks, equals,
 * hashCode, compareTo, toString and both serializers all go by that presence rather than by the
 * raw values. read and write look up the protocol's scheme class in schemeFactories and hand off
 * to either the field-tagged standard scheme or the compact tuple scheme. A new instance starts
 * with both mode fields at Default and the four primitive fields unset.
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
import org.apache.thrift.meta_data.EnumMetaData;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

/**
 * Implements TBase so generic Thrift code can reach fields through ConfigField, and Comparable
 * with an ordering that puts unset fields before set ones.
 */
@SuppressWarnings({"unused", "serial"})
public class TripDetectionSdkConfig
    implements Serializable, Cloneable, Comparable<TripDetectionSdkConfig>, TBase<TripDetectionSdkConfig, TripDetectionSdkConfig.ConfigField> {
  // Struct header passed to writeStructBegin by the standard scheme's write.
  private static final TStruct STRUCT_DESC = new TStruct("TripDetectionSdkConfig");
  // Each descriptor pairs a wire name with a Thrift type code (2 is BOOL, 8 is I32) and a field
  // id. The standard reader matches on id and type, so an id changed here but not in its case
  // labels breaks round trips. The enum fields are declared I32 because their getValue() number is
  // what goes on the wire.
  private static final TField TRANSIT_CLASSIFIER_ENABLED_FIELD_DESC = new TField("transit_classifier_enabled", (byte)2, (short)1);
  private static final TField CYCLING_CLASSIFIER_ENABLED_FIELD_DESC = new TField("cycling_classifier_enabled", (byte)2, (short)2);
  private static final TField DRIVER_PASSENGER_DETECTION_ENABLED_FIELD_DESC = new TField("driver_passenger_detection_enabled", (byte)2, (short)5);
  private static final TField IN_DETECTION_TIMEOUT_SECS_IOS_FIELD_DESC = new TField("in_detection_timeout_secs_ios", (byte)8, (short)3);
  private static final TField TRIP_START_DETECTION_MODE_ANDROID_FIELD_DESC = new TField("trip_start_detection_mode_android", (byte)8, (short)4);
  private static final TField TRIP_START_DETECTION_MODE_IOS_FIELD_DESC = new TField("trip_start_detection_mode_ios", (byte)8, (short)6);
  // Maps a protocol's scheme class to the factory that read and write use; filled once in the
  // static block below with the standard and tuple factories.
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemeFactories;
  private static final ConfigField[] OPTIONALS;
  // Bits 0-3 mark which primitive fields have been set
  private byte setFieldsBitfield;
  // Assigning a primitive field directly does not set its presence bit, so write, equals and
  // toString go on treating it as unset until the matching ...IsSet method is called.
  public boolean transitClassifierEnabled;
  public boolean cyclingClassifierEnabled;
  public boolean driverPassengerDetectionEnabled;
  public int inDetectionTimeoutSecsIos;
  // The two enum fields count as set whenever they are non-null; assigning null unsets them.
  public TripStartDetectionModeAndroid tripStartDetectionModeAndroid;
  public TripStartDetectionModeIOS tripStartDetectionModeIos;
  // Field identifiers for TBase access. They are declared in the order of ids 1, 2, 5, 3, 4, 6, so
  // ordinal() is not the id; use getThriftFieldId or findByThriftId. The EnumMap behind
  // metaDataMap iterates in this declaration order.
  public enum ConfigField
    implements TFieldIdEnum {
    TRANSIT_CLASSIFIER_ENABLED((short)1, "transit_classifier_enabled"),
    CYCLING_CLASSIFIER_ENABLED((short)2, "cycling_classifier_enabled"),
    DRIVER_PASSENGER_DETECTION_ENABLED((short)5, "driver_passenger_detection_enabled"),
    IN_DETECTION_TIMEOUT_SECS_IOS((short)3, "in_detection_timeout_secs_ios"),
    TRIP_START_DETECTION_MODE_ANDROID((short)4, "trip_start_detection_mode_android"),
    TRIP_START_DETECTION_MODE_IOS((short)6, "trip_start_detection_mode_ios");

    private static final Map<String, ConfigField> byName;
    private final short thriftFieldId;
    private final String fieldName;
    /**
     * Maps a wire field id to its constant by number, not by declaration order. It returns null
     * for any id outside 1 to 6, such as 7, and fieldForId passes that null through.
     */
    public static ConfigField findByThriftId(int paramInt)
    {
      switch (paramInt)
      {
        case 1:
          return TRANSIT_CLASSIFIER_ENABLED;
        case 2:
          return CYCLING_CLASSIFIER_ENABLED;
        case 3:
          return IN_DETECTION_TIMEOUT_SECS_IOS;
        case 4:
          return TRIP_START_DETECTION_MODE_ANDROID;
        case 5:
          return DRIVER_PASSENGER_DETECTION_ENABLED;
        case 6:
          return TRIP_START_DETECTION_MODE_IOS;
        default:
          return null;
      }
    }
    public final short getThriftFieldId()
    {
      return thriftFieldId;
    }
    public final String getFieldName()
    {
      return fieldName;
    }
    /**
     * Indexes each constant under its wire name in byName once, when the enum class loads.
     */
    static
    {
      byName = new HashMap<>();
      for (ConfigField field : EnumSet.allOf(ConfigField.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    ConfigField(short thriftFieldId, String fieldName)
    {
      this.thriftFieldId = thriftFieldId;
      this.fieldName = fieldName;
    }
  }

  // Per-field metadata keyed by ConfigField, made read-only and registered in the static block
  // below.
  public static final Map<ConfigField, FieldMetaData> metaDataMap;

  // Compares field by field in the order transit, cycling, driver/passenger, timeout, Android
  // mode, iOS mode. For each field, presence is compared first with false before true, and values
  // are compared only when both sides have the field. Example: this has transit unset and other
  // has it set to false; Boolean false compareTo true gives -1, so this sorts first whatever the
  // later fields hold. Objects of different runtime classes are ordered by class name.
  @Override
  public int compareTo(TripDetectionSdkConfig other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;
    lastComparison = Boolean.valueOf(isSetTransitClassifierEnabled()).compareTo(other.isSetTransitClassifierEnabled());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTransitClassifierEnabled()) {
      lastComparison = TBaseHelper.compareTo(transitClassifierEnabled,
          other.transitClassifierEnabled);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCyclingClassifierEnabled()).compareTo(other.isSetCyclingClassifierEnabled());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCyclingClassifierEnabled()) {
      lastComparison = TBaseHelper.compareTo(cyclingClassifierEnabled, other.cyclingClassifierEnabled);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDriverPassengerDetectionEnabled()).compareTo(other.isSetDriverPassengerDetectionEnabled());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDriverPassengerDetectionEnabled()) {
      lastComparison = TBaseHelper.compareTo(driverPassengerDetectionEnabled, other.driverPassengerDetectionEnabled);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetInDetectionTimeoutSecsIos()).compareTo(other.isSetInDetectionTimeoutSecsIos());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetInDetectionTimeoutSecsIos()) {
      lastComparison = TBaseHelper.compareTo(inDetectionTimeoutSecsIos, other.inDetectionTimeoutSecsIos);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTripStartDetectionModeAndroid()).compareTo(other.isSetTripStartDetectionModeAndroid());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTripStartDetectionModeAndroid()) {
      lastComparison = TBaseHelper.compareTo(tripStartDetectionModeAndroid, other.tripStartDetectionModeAndroid);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTripStartDetectionModeIos()).compareTo(other.isSetTripStartDetectionModeIos());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTripStartDetectionModeIos()) {
      lastComparison = TBaseHelper.compareTo(tripStartDetectionModeIos, other.tripStartDetectionModeIos);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  // Returns the raw field value whatever its presence, so an unset primitive comes back as its
  // current Java value, such as false or 0; only isSet reveals presence. A null field fails at the
  // switch with a NullPointerException.
  @Override
  public Object getFieldValue(ConfigField field)
  {
    switch (field)
    {
      case TRANSIT_CLASSIFIER_ENABLED:
        return Boolean.valueOf(transitClassifierEnabled);
      case CYCLING_CLASSIFIER_ENABLED:
        return Boolean.valueOf(cyclingClassifierEnabled);
      case IN_DETECTION_TIMEOUT_SECS_IOS:
        return Integer.valueOf(inDetectionTimeoutSecsIos);
      case TRIP_START_DETECTION_MODE_ANDROID:
        return tripStartDetectionModeAndroid;
      case TRIP_START_DETECTION_MODE_IOS:
        return tripStartDetectionModeIos;
      case DRIVER_PASSENGER_DETECTION_ENABLED:
        return Boolean.valueOf(driverPassengerDetectionEnabled);
      default:
        throw new IllegalStateException();
    }
  }

  // Dispatches to the per-field presence check; a null field is rejected with
  // IllegalArgumentException before the switch.
  @Override
  public boolean isSet(ConfigField field)
  {
    if (field == null) {
      throw new IllegalArgumentException();
    }
    switch (field)
    {
      case TRANSIT_CLASSIFIER_ENABLED:
        return isSetTransitClassifierEnabled();
      case CYCLING_CLASSIFIER_ENABLED:
        return isSetCyclingClassifierEnabled();
      case IN_DETECTION_TIMEOUT_SECS_IOS:
        return isSetInDetectionTimeoutSecsIos();
      case TRIP_START_DETECTION_MODE_ANDROID:
        return isSetTripStartDetectionModeAndroid();
      case TRIP_START_DETECTION_MODE_IOS:
        return isSetTripStartDetectionModeIos();
      case DRIVER_PASSENGER_DETECTION_ENABLED:
        return isSetDriverPassengerDetectionEnabled();
    }
    throw new IllegalStateException();
  }

  // Generic setter used through TBase. A non-null value is cast to the field's boxed type and
  // stored, marking the field present. For a primitive, null only clears the presence bit and
  // leaves the old value in place; for an enum field, null stores null. A value of the wrong type
  // fails with ClassCastException.
  @Override
  public void setFieldValue(ConfigField field, Object value) {
    switch (field) {
      case TRANSIT_CLASSIFIER_ENABLED:
        if (value == null) {
          // Bit 0 is the transit flag; the bit numbers used here must match the isSet and
          // set...IsSet helpers below.
          setFieldsBitfield = EncodingUtils.clearBit(setFieldsBitfield, 0);
        } else {
          transitClassifierEnabled = ((Boolean)value).booleanValue();
          setTransitClassifierEnabledIsSet();
        }
        break;
      case CYCLING_CLASSIFIER_ENABLED:
        if (value == null) {
          setFieldsBitfield = EncodingUtils.clearBit(setFieldsBitfield, 1);
        } else {
          cyclingClassifierEnabled = ((Boolean)value).booleanValue();
          setCyclingClassifierEnabledIsSet();
        }
        break;
      case IN_DETECTION_TIMEOUT_SECS_IOS:
        if (value == null) {
          // The timeout uses bit 3 while driver/passenger uses bit 2, so bit order follows the
          // tuple scheme's optionals order rather than the field ids.
          setFieldsBitfield = EncodingUtils.clearBit(setFieldsBitfield, 3);
        } else {
          inDetectionTimeoutSecsIos = ((Integer)value).intValue();
          setInDetectionTimeoutSecsIosIsSet(true);
        }
        break;
      case TRIP_START_DETECTION_MODE_ANDROID:
        if (value == null) {
          tripStartDetectionModeAndroid = null;
        } else {
          tripStartDetectionModeAndroid = ((TripStartDetectionModeAndroid)value);
        }
        break;
      case TRIP_START_DETECTION_MODE_IOS:
        if (value == null) {
          tripStartDetectionModeIos = null;
        } else {
          tripStartDetectionModeIos = ((TripStartDetectionModeIOS)value);
        }
        break;
      case DRIVER_PASSENGER_DETECTION_ENABLED:
        if (value == null) {
          setFieldsBitfield = EncodingUtils.clearBit(setFieldsBitfield, 2);
        } else {
          driverPassengerDetectionEnabled = ((Boolean)value).booleanValue();
          setDriverPassengerDetectionEnabledIsSet();
        }
        break;
    }
  }

  // Both mode fields start at Default, which makes them present. The boolean assignments restate
  // Java defaults and set no bits, so all four primitives start unset, with
  // inDetectionTimeoutSecsIos at 0.
  public TripDetectionSdkConfig()
  {
    this.transitClassifierEnabled = false;
    this.cyclingClassifierEnabled = false;
    this.driverPassengerDetectionEnabled = false;
    this.tripStartDetectionModeAndroid = TripStartDetectionModeAndroid.Default;
    this.tripStartDetectionModeIos = TripStartDetectionModeIOS.Default;
  }

  // Copies the presence bits and all primitive values, then copies each enum reference only when
  // it is present. This constructor does not run the no-argument one, so an enum left unset in
  // other stays null here instead of becoming Default.
  public TripDetectionSdkConfig(TripDetectionSdkConfig other) {
    setFieldsBitfield = other.setFieldsBitfield;
    this.transitClassifierEnabled = other.transitClassifierEnabled;
    this.cyclingClassifierEnabled = other.cyclingClassifierEnabled;
    this.driverPassengerDetectionEnabled = other.driverPassengerDetectionEnabled;
    this.inDetectionTimeoutSecsIos = other.inDetectionTimeoutSecsIos;
    if (other.isSetTripStartDetectionModeAndroid()) {
      this.tripStartDetectionModeAndroid = other.tripStartDetectionModeAndroid;
    }
    if (other.isSetTripStartDetectionModeIos()) {
      this.tripStartDetectionModeIos = other.tripStartDetectionModeIos;
    }
  }

  // Delegates to the copy constructor, so the copy keeps the same presence state as this instance.
  @Override
  public TripDetectionSdkConfig deepCopy() {
    return new TripDetectionSdkConfig(this);
  }

  @Override
  public ConfigField fieldForId(int fieldId) {
    return ConfigField.findByThriftId(fieldId);
  }

  // Returns the instance to its freshly constructed state: all presence bits are cleared in one
  // step, the timeout is zeroed, and both mode fields go back to Default, so they still count as
  // set after clear.
  @Override
  public void clear() {
    this.transitClassifierEnabled = false;
    this.cyclingClassifierEnabled = false;
    this.driverPassengerDetectionEnabled = false;
    setFieldsBitfield = 0;
    this.inDetectionTimeoutSecsIos = 0;
    this.tripStartDetectionModeAndroid = TripStartDetectionModeAndroid.Default;
    this.tripStartDetectionModeIos = TripStartDetectionModeIOS.Default;
  }

  // Each primitive's presence is one bit in setFieldsBitfield: 0 transit, 1 cycling, 2
  // driver/passenger, 3 timeout. Example: with transit and timeout set the bitfield is binary
  // 1001, which is 9.
  public final boolean isSetTransitClassifierEnabled() {
    return EncodingUtils.testBit(setFieldsBitfield, 0);
  }

  // Only sets the bit; the value must be stored separately, as the readers do just before calling
  // this.
  public final void setTransitClassifierEnabledIsSet() {
    setFieldsBitfield = EncodingUtils.setBit(setFieldsBitfield, 0, true);
  }

  public final boolean isSetCyclingClassifierEnabled() {
    return EncodingUtils.testBit(setFieldsBitfield, 1);
  }

  public final void setCyclingClassifierEnabledIsSet() {
    setFieldsBitfield = EncodingUtils.setBit(setFieldsBitfield, 1, true);
  }

  public final boolean isSetDriverPassengerDetectionEnabled() {
    return EncodingUtils.testBit(setFieldsBitfield, 2);
  }

  public final void setDriverPassengerDetectionEnabledIsSet() {
    setFieldsBitfield = EncodingUtils.setBit(setFieldsBitfield, 2, true);
  }

  public final boolean isSetInDetectionTimeoutSecsIos() {
    return EncodingUtils.testBit(setFieldsBitfield, 3);
  }

  // Unlike the other three setters, this one takes the desired state, so false unsets the timeout
  // without touching its value.
  public final void setInDetectionTimeoutSecsIosIsSet(boolean value) {
    setFieldsBitfield = EncodingUtils.setBit(setFieldsBitfield, 3, value);
  }

  // Enum presence is simply a non-null value; there is no bit for it.
  public final boolean isSetTripStartDetectionModeAndroid() {
    return this.tripStartDetectionModeAndroid != null;
  }

  public final boolean isSetTripStartDetectionModeIos() {
    return this.tripStartDetectionModeIos != null;
  }

  // Any non-null TripDetectionSdkConfig, subclasses included, is compared field by field through
  // equalsConfig.
  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof TripDetectionSdkConfig)
      return equalsConfig((TripDetectionSdkConfig)that);
    return false;
  }

  // Two instances are equal when, for each of the six fields, both lack it or both have it with
  // equal values. A field set on one side only makes them unequal even if the stored values match,
  // for example timeout 0 unset against timeout 0 set. Values of unset fields are never compared.
  public final boolean equalsConfig(TripDetectionSdkConfig other) {
    if (other == null) {
      return false;
    }
    boolean thisPresentTransit = isSetTransitClassifierEnabled();
    boolean thatPresentTransit = other.isSetTransitClassifierEnabled();
    if ((thisPresentTransit || thatPresentTransit) &&
        (!thisPresentTransit || !thatPresentTransit ||
         transitClassifierEnabled != other.transitClassifierEnabled)) {
      return false;
    }
    boolean thisPresentCycling = isSetCyclingClassifierEnabled();
    boolean thatPresentCycling = other.isSetCyclingClassifierEnabled();
    if ((thisPresentCycling || thatPresentCycling) &&
        (!thisPresentCycling || !thatPresentCycling ||
         cyclingClassifierEnabled != other.cyclingClassifierEnabled)) {
      return false;
    }
    boolean thisPresentDriverPassenger = isSetDriverPassengerDetectionEnabled();
    boolean thatPresentDriverPassenger = other.isSetDriverPassengerDetectionEnabled();
    if ((thisPresentDriverPassenger || thatPresentDriverPassenger) &&
        (!thisPresentDriverPassenger || !thatPresentDriverPassenger ||
         driverPassengerDetectionEnabled != other.driverPassengerDetectionEnabled)) {
      return false;
    }
    boolean thisPresentTimeout = isSetInDetectionTimeoutSecsIos();
    boolean thatPresentTimeout = other.isSetInDetectionTimeoutSecsIos();
    if ((thisPresentTimeout || thatPresentTimeout) &&
        (!thisPresentTimeout || !thatPresentTimeout ||
         inDetectionTimeoutSecsIos != other.inDetectionTimeoutSecsIos)) {
      return false;
    }
    boolean thisPresentModeAndroid = isSetTripStartDetectionModeAndroid();
    boolean thatPresentModeAndroid = other.isSetTripStartDetectionModeAndroid();
    if ((thisPresentModeAndroid || thatPresentModeAndroid) &&
        (!thisPresentModeAndroid || !thatPresentModeAndroid ||
         !tripStartDetectionModeAndroid.equals(other.tripStartDetectionModeAndroid))) {
      return false;
    }
    boolean thisPresentModeIos = isSetTripStartDetectionModeIos();
    boolean thatPresentModeIos = other.isSetTripStartDetectionModeIos();
    if ((thisPresentModeIos || thatPresentModeIos) &&
        (!thisPresentModeIos || !thatPresentModeIos ||
         !tripStartDetectionModeIos.equals(other.tripStartDetectionModeIos))) {
      return false;
    }

    return true;
  }

  // Hashes a list that holds, for each field in the same order as equals, its presence flag
  // followed by its value only when present. Instances that equalsConfig accepts therefore build
  // the same list and get the same hash. Enum fields contribute their getValue() number.
  @Override
  public int hashCode() {
    List<Object> list = new ArrayList<Object>();
    boolean present_transit_classifier_enabled = isSetTransitClassifierEnabled();
    list.add(present_transit_classifier_enabled);
    if (present_transit_classifier_enabled) {
      list.add(transitClassifierEnabled);
    }
    boolean present_cycling_classifier_enabled = isSetCyclingClassifierEnabled();
    list.add(present_cycling_classifier_enabled);
    if (present_cycling_classifier_enabled) {
      list.add(cyclingClassifierEnabled);
    }
    boolean present_driver_passenger_detection_enabled = isSetDriverPassengerDetectionEnabled();
    list.add(present_driver_passenger_detection_enabled);
    if (present_driver_passenger_detection_enabled) {
      list.add(driverPassengerDetectionEnabled);
    }
    boolean present_in_detection_timeout_secs_ios = isSetInDetectionTimeoutSecsIos();
    list.add(present_in_detection_timeout_secs_ios);
    if (present_in_detection_timeout_secs_ios) {
      list.add(inDetectionTimeoutSecsIos);
    }
    boolean present_trip_start_detection_mode_android = isSetTripStartDetectionModeAndroid();
    list.add(present_trip_start_detection_mode_android);
    if (present_trip_start_detection_mode_android) {
      list.add(tripStartDetectionModeAndroid.getValue());
    }
    boolean present_trip_start_detection_mode_ios = isSetTripStartDetectionModeIos();
    list.add(present_trip_start_detection_mode_ios);
    if (present_trip_start_detection_mode_ios) {
      list.add(tripStartDetectionModeIos.getValue());
    }
    return list.hashCode();
  }

  // Picks the scheme by the protocol's getScheme() class and lets a fresh scheme instance fill
  // this object. Fields missing from the input keep their current values, so reading into a new
  // instance leaves absent mode fields at Default.
  @Override
  public void read(TProtocol iprot) throws TException {
    schemeFactories.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  // Same dispatch as read, used for output.
  @Override
  public void write(TProtocol oprot) throws TException {
    schemeFactories.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  // Lists only the fields that are present, separated by commas; first records whether a separator
  // is still needed. A default-constructed instance therefore shows just the two mode fields.
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("TripDetectionSdkConfig(");
    boolean first = true;
    if (isSetTransitClassifierEnabled()) {
      sb.append("transit_classifier_enabled:");
      sb.append(this.transitClassifierEnabled);
      first = false;
    }
    if (isSetCyclingClassifierEnabled()) {
      if (!first)
        sb.append(", ");
      sb.append("cycling_classifier_enabled:");
      sb.append(this.cyclingClassifierEnabled);
      first = false;
    }
    if (isSetDriverPassengerDetectionEnabled()) {
      if (!first)
        sb.append(", ");
      sb.append("driver_passenger_detection_enabled:");
      sb.append(this.driverPassengerDetectionEnabled);
      first = false;
    }
    if (isSetInDetectionTimeoutSecsIos()) {
      if (!first)
        sb.append(", ");
      sb.append("in_detection_timeout_secs_ios:");
      sb.append(this.inDetectionTimeoutSecsIos);
      first = false;
    }
    if (isSetTripStartDetectionModeAndroid()) {
      if (!first)
        sb.append(", ");
      sb.append("trip_start_detection_mode_android:");
      if (this.tripStartDetectionModeAndroid == null) {
        sb.append("null");
      } else {
        sb.append(this.tripStartDetectionModeAndroid);
      }
      first = false;
    }
    if (isSetTripStartDetectionModeIos()) {
      if (!first)
        sb.append(", ");
      sb.append("trip_start_detection_mode_ios:");
      if (this.tripStartDetectionModeIos == null) {
        sb.append("null");
      } else {
        sb.append(this.tripStartDetectionModeIos);
      }
    }
    sb.append(")");
    return sb.toString();
  }

  public static void validate() {
  }

  static {
    // Registers both scheme factories keyed by scheme class, which read and write look up through
    // the protocol's getScheme().
    schemeFactories = new HashMap<Class<? extends IScheme>, SchemeFactory>();
    schemeFactories.put(StandardScheme.class, new StandardSchemeFactory());
    schemeFactories.put(TupleScheme.class, new TupleSchemeFactory());

    OPTIONALS = new ConfigField[]{ConfigField.TRANSIT_CLASSIFIER_ENABLED, ConfigField.CYCLING_CLASSIFIER_ENABLED,
        ConfigField.DRIVER_PASSENGER_DETECTION_ENABLED, ConfigField.IN_DETECTION_TIMEOUT_SECS_IOS,
        ConfigField.TRIP_START_DETECTION_MODE_ANDROID, ConfigField.TRIP_START_DETECTION_MODE_IOS};

    // Each FieldMetaData records the wire name, requirement type 2 (OPTIONAL in Thrift's
    // TFieldRequirementType) and the value type: BOOL (2), I32 (8), or ENUM (16) together with the
    // enum class.
    Map<ConfigField, FieldMetaData> tmpMap = new EnumMap<ConfigField, FieldMetaData>(ConfigField.class);

    tmpMap.put(ConfigField.TRANSIT_CLASSIFIER_ENABLED, new FieldMetaData("transit_classifier_enabled", (byte)2,
        new FieldValueMetaData((byte)2)));
    tmpMap.put(ConfigField.CYCLING_CLASSIFIER_ENABLED, new FieldMetaData("cycling_classifier_enabled", (byte)2,
        new FieldValueMetaData((byte)2)));
    tmpMap.put(ConfigField.DRIVER_PASSENGER_DETECTION_ENABLED, new FieldMetaData("driver_passenger_detection_enabled", (byte)2,
        new FieldValueMetaData((byte)2)));
    tmpMap.put(ConfigField.IN_DETECTION_TIMEOUT_SECS_IOS, new FieldMetaData("in_detection_timeout_secs_ios", (byte)2,
        new FieldValueMetaData((byte)8)));
    tmpMap.put(ConfigField.TRIP_START_DETECTION_MODE_ANDROID, new FieldMetaData("trip_start_detection_mode_android", (byte)2,
        new EnumMetaData((byte)16, TripStartDetectionModeAndroid.class)));
    tmpMap.put(ConfigField.TRIP_START_DETECTION_MODE_IOS, new FieldMetaData("trip_start_detection_mode_ios", (byte)2,
        new EnumMetaData((byte)16, TripStartDetectionModeIOS.class)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Makes the metadata reachable by class from Thrift's global FieldMetaData registry.
    FieldMetaData.addStructMetaDataMap(TripDetectionSdkConfig.class, metaDataMap);
  }

  // Field-tagged encoding: each present field is written with its id and type, so a reader can
  // skip fields it does not know or whose type does not match.
  private static final class StandardConfigScheme
    extends StandardScheme<TripDetectionSdkConfig>
  {
    public void read(TProtocol iprot, TripDetectionSdkConfig struct)
      throws TException
    {
      // Reads field headers until the STOP marker (type 0) and dispatches on id. A known id with
      // an unexpected type, or an unknown id, is skipped with TProtocolUtil.skip so the stream
      // stays aligned. Example: field 1 arriving as an I32 is discarded, and transit stays as it
      // was.
      iprot.readStructBegin();
      while (true) {
        TField schemeField = iprot.readFieldBegin();
        if (schemeField.type == 0) {
          break;
        }
        switch (schemeField.id)
        {
          case 1:
            if (schemeField.type == 2)
            {
              // Stores the value, then marks it present; without the second call write and equals
              // would ignore the value.
              struct.transitClassifierEnabled = iprot.readBool();
              struct.setTransitClassifierEnabledIsSet();
            }
            else
            {
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2:
            if (schemeField.type == 2)
            {
              struct.cyclingClassifierEnabled = iprot.readBool();
              struct.setCyclingClassifierEnabledIsSet();
            }
            else
            {
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5:
            if (schemeField.type == 2)
            {
              struct.driverPassengerDetectionEnabled = iprot.readBool();
              struct.setDriverPassengerDetectionEnabledIsSet();
            }
            else
            {
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3:
            if (schemeField.type == 8)
            {
              struct.inDetectionTimeoutSecsIos = iprot.readI32();
              struct.setInDetectionTimeoutSecsIosIsSet(true);
            }
            else
            {
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4:
            if (schemeField.type == 8)
            {
              // findByValue maps the i32 back to a constant; afterwards the field's presence
              // depends only on whether that result is null.
              struct.tripStartDetectionModeAndroid = TripStartDetectionModeAndroid.findByValue(iprot.readI32());
            }
            else
            {
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6:
            if (schemeField.type == 8)
            {
              struct.tripStartDetectionModeIos = TripStartDetectionModeIOS.findByValue(iprot.readI32());
            }
            else
            {
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      TripDetectionSdkConfig.validate();
    }

    /**
     * Writes only the present fields, in ascending id order 1 to 6, followed by the STOP marker
     * that ends the reader's loop.
     */
    public void write(TProtocol oprot, TripDetectionSdkConfig struct)
      throws TException
    {
      TripDetectionSdkConfig.validate();

      oprot.writeStructBegin(TripDetectionSdkConfig.STRUCT_DESC);
      if (struct.isSetTransitClassifierEnabled()) {
        oprot.writeFieldBegin(TripDetectionSdkConfig.TRANSIT_CLASSIFIER_ENABLED_FIELD_DESC);
        oprot.writeBool(struct.transitClassifierEnabled);
        oprot.writeFieldEnd();
      }
      if (struct.isSetCyclingClassifierEnabled()) {
        oprot.writeFieldBegin(TripDetectionSdkConfig.CYCLING_CLASSIFIER_ENABLED_FIELD_DESC);
        oprot.writeBool(struct.cyclingClassifierEnabled);
        oprot.writeFieldEnd();
      }
      if (struct.isSetInDetectionTimeoutSecsIos()) {
        oprot.writeFieldBegin(TripDetectionSdkConfig.IN_DETECTION_TIMEOUT_SECS_IOS_FIELD_DESC);
        oprot.writeI32(struct.inDetectionTimeoutSecsIos);
        oprot.writeFieldEnd();
      }
      if ((struct.tripStartDetectionModeAndroid != null) && (struct.isSetTripStartDetectionModeAndroid())) {
        oprot.writeFieldBegin(TripDetectionSdkConfig.TRIP_START_DETECTION_MODE_ANDROID_FIELD_DESC);
        oprot.writeI32(struct.tripStartDetectionModeAndroid.getValue());
        oprot.writeFieldEnd();
      }
      if (struct.isSetDriverPassengerDetectionEnabled()) {
        oprot.writeFieldBegin(TripDetectionSdkConfig.DRIVER_PASSENGER_DETECTION_ENABLED_FIELD_DESC);
        oprot.writeBool(struct.driverPassengerDetectionEnabled);
        oprot.writeFieldEnd();
      }
      if ((struct.tripStartDetectionModeIos != null) && (struct.isSetTripStartDetectionModeIos())) {
        oprot.writeFieldBegin(TripDetectionSdkConfig.TRIP_START_DETECTION_MODE_IOS_FIELD_DESC);
        oprot.writeI32(struct.tripStartDetectionModeIos.getValue());
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  // Hands out a new standard scheme on each getScheme call.
  private static final class StandardSchemeFactory
    implements SchemeFactory
  {
    public TripDetectionSdkConfig.StandardConfigScheme getScheme()
    {
      return new TripDetectionSdkConfig.StandardConfigScheme();
    }
  }

  // Compact encoding for TTupleProtocol: a 6-bit presence set, then the present values with no ids
  // or types, so both ends must agree on field order and count.
  private static final class TupleConfigScheme extends TupleScheme<TripDetectionSdkConfig> {
    public void write(TProtocol prot, TripDetectionSdkConfig struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol)prot;
      // Bit order here is transit, cycling, driver/passenger, timeout, Android mode, iOS mode, not
      // id order, and read must use the same order. Example: with only cycling and timeout set,
      // bits 1 and 3 are written, followed by one bool and one i32.
      BitSet optionals = new BitSet();
      if (struct.isSetTransitClassifierEnabled()) {
        optionals.set(0);
      }
      if (struct.isSetCyclingClassifierEnabled()) {
        optionals.set(1);
      }
      if (struct.isSetDriverPassengerDetectionEnabled()) {
        optionals.set(2);
      }
      if (struct.isSetInDetectionTimeoutSecsIos()) {
        optionals.set(3);
      }
      if (struct.isSetTripStartDetectionModeAndroid()) {
        optionals.set(4);
      }
      if (struct.isSetTripStartDetectionModeIos()) {
        optionals.set(5);
      }
      // Writes exactly six bits, matching readBitSet(6) in read.
      oprot.writeBitSet(optionals, 6);
      if (struct.isSetTransitClassifierEnabled()) {
        oprot.writeBool(struct.transitClassifierEnabled);
      }
      if (struct.isSetCyclingClassifierEnabled()) {
        oprot.writeBool(struct.cyclingClassifierEnabled);
      }
      if (struct.isSetDriverPassengerDetectionEnabled()) {
        oprot.writeBool(struct.driverPassengerDetectionEnabled);
      }
      if (struct.isSetInDetectionTimeoutSecsIos()) {
        oprot.writeI32(struct.inDetectionTimeoutSecsIos);
      }
      if (struct.isSetTripStartDetectionModeAndroid()) {
        oprot.writeI32(struct.tripStartDetectionModeAndroid.getValue());
      }
      if (struct.isSetTripStartDetectionModeIos())
        oprot.writeI32(struct.tripStartDetectionModeIos.getValue());
    }

    /**
     * Mirrors write: reads the 6-bit presence set, then each flagged value in the same order,
     * marking primitives present. Fields whose bit is clear keep their current values.
     */
    public void read(TProtocol prot, TripDetectionSdkConfig struct)
      throws TException
    {
      TTupleProtocol iprot = (TTupleProtocol)prot;
      BitSet incoming = iprot.readBitSet(6);
      if (incoming.get(0)) {
        struct.transitClassifierEnabled = iprot.readBool();
        struct.setTransitClassifierEnabledIsSet();
      }
      if (incoming.get(1)) {
        struct.cyclingClassifierEnabled = iprot.readBool();
        struct.setCyclingClassifierEnabledIsSet();
      }
      if (incoming.get(2)) {
        struct.driverPassengerDetectionEnabled = iprot.readBool();
        struct.setDriverPassengerDetectionEnabledIsSet();
      }
      if (incoming.get(3)) {
        struct.inDetectionTimeoutSecsIos = iprot.readI32();
        struct.setInDetectionTimeoutSecsIosIsSet(true);
      }
      if (incoming.get(4)) {
        struct.tripStartDetectionModeAndroid = TripStartDetectionModeAndroid.findByValue(iprot.readI32());
      }
      if (incoming.get(5)) {
        struct.tripStartDetectionModeIos = TripStartDetectionModeIOS.findByValue(iprot.readI32());
      }
    }
  }

  // Hands out a new tuple scheme on each getScheme call.
  private static final class TupleSchemeFactory
    implements SchemeFactory
  {
    public TripDetectionSdkConfig.TupleConfigScheme getScheme()
    {
      return new TripDetectionSdkConfig.TupleConfigScheme();
    }
  }
}
