/*
 * Holds an SDK configuration record and converts it to and from Apache Thrift wire form. It has
 * nine optional fields: two strings, one int and six nested configuration structs. For the object
 * fields, null means absent. The int uses a bit in __isset_bitfield instead. read and write pick a
 * scheme object by the protocol's scheme class. The standard scheme reads tagged fields in any
 * order, while the tuple scheme writes a presence bitset and then only the present values in a
 * fixed order. equals, hashCode, compareTo and toString all treat a field as present exactly when
 * its isSet method says so.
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
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

public class SdkConfig
  implements Serializable, Cloneable, Comparable<SdkConfig>, TBase<SdkConfig, SdkConfig._Fields>
{
  /**
   * Struct name that the standard scheme passes to writeStructBegin when it opens this record on
   * the wire.
   */
  private static final TStruct STRUCT_DESC = new TStruct("SdkConfig");

  /**
   * Each descriptor pairs the wire name, a Thrift type code and a field id. The id must match the
   * _Fields constant and the case label in the standard reader. Type 11 is the code the reader
   * checks before readString, 12 before a nested struct read, and 8 before readI32.
   */
  private static final TField SDK_KEY_FIELD_DESC = new TField("sdk_key", (byte)11, (short)1);
  private static final TField TRIP_DETECTION_FIELD_DESC = new TField("trip_detection", (byte)12, (short)2);
  private static final TField EVENT_DETECTION_FIELD_DESC = new TField("event_detection", (byte)12, (short)3);
  private static final TField UPLOAD_FIELD_DESC = new TField("upload", (byte)12, (short)4);
  private static final TField MISC_FIELD_DESC = new TField("misc", (byte)12, (short)5);
  private static final TField EXPERIMENT_ID_FIELD_DESC = new TField("experiment_id", (byte)11, (short)6);
  private static final TField SCHEMA_VERSION_FIELD_DESC = new TField("schema_version", (byte)8, (short)7);
  private static final TField SDK_LOG_CONFIG_FIELD_DESC = new TField("sdk_log_config", (byte)12, (short)8);
  private static final TField DATASTORE_CONFIG_FIELD_DESC = new TField("datastore_config", (byte)12, (short)9);
  /**
   * Maps a protocol's scheme class to the factory that builds the matching reader/writer. The
   * static block fills it, and read and write look it up on each call.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEME_FACTORIES = new HashMap();
  /**
   * Set in the static block to all nine fields, because every field of this record is optional.
   */
  private static final _Fields[] OPTIONALS;
  /**
   * Per-field name, requirement and type information, registered globally for SdkConfig in the
   * static block.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  // bit 0 records whether schemaVersion has been set
  private byte __isset_bitfield = 0;

  public String sdkKey;
  public TripDetectionSdkConfig tripDetection;
  public EventDetectionSdkConfig eventDetection;
  public UploadSdkConfig upload;
  public MiscSdkConfig misc;
  public String experimentId;
  /**
   * A primitive cannot be null, so whether it counts as present is tracked by bit 0 of
   * __isset_bitfield, not by its value.
   */
  public int schemaVersion;
  public SdkLogConfig sdkLogConfig;
  public DatastoreConfig datastoreConfig;

  public SdkConfig()
  {
  }

  /**
   * Copies the presence bit first so that isSetSchemaVersion on the copy matches the source. Each
   * present nested struct is passed to its own class's one-argument constructor instead of sharing
   * the reference. Strings are shared, which is harmless because String is immutable.
   */
  private SdkConfig(SdkConfig other)
  {
    __isset_bitfield = other.__isset_bitfield;
    if (other.isSetSdkKey()) {
      this.sdkKey = other.sdkKey;
    }
    if (other.isSetTripDetection()) {
      this.tripDetection = new TripDetectionSdkConfig(other.tripDetection);
    }
    if (other.isSetEventDetection()) {
      this.eventDetection = new EventDetectionSdkConfig(other.eventDetection);
    }
    if (other.isSetUpload()) {
      this.upload = new UploadSdkConfig(other.upload);
    }
    if (other.isSetMisc()) {
      this.misc = new MiscSdkConfig(other.misc);
    }
    if (other.isSetExperimentId()) {
      this.experimentId = other.experimentId;
    }
    // Copied without a check because the int has no null state. Whether the value counts as
    // present is already carried over by the bitfield copy above.
    this.schemaVersion = other.schemaVersion;
    if (other.isSetSdkLogConfig()) {
      this.sdkLogConfig = new SdkLogConfig(other.sdkLogConfig);
    }
    if (other.isSetDatastoreConfig())
      this.datastoreConfig = new DatastoreConfig(other.datastoreConfig);
  }

  /**
   * Returns a new record built by the private copy constructor, so nested structs are not shared
   * with the original object.
   */
  public SdkConfig deepCopy()
  {
    return new SdkConfig(this);
  }

  /**
   * Returns the record to its just-constructed state: every object field is null, the
   * schemaVersion bit is clear and its int is 0.
   */
  public void clear()
  {
    this.sdkKey = null;
    this.tripDetection = null;
    this.eventDetection = null;
    this.upload = null;
    this.misc = null;
    this.experimentId = null;
    // Clearing the bit is what makes schemaVersion absent. Resetting the int to 0 then matches a
    // freshly constructed record.
    setSchemaVersionIsSet(false);
    this.schemaVersion = 0;
    this.sdkLogConfig = null;
    this.datastoreConfig = null;
  }

  public boolean isSetSdkKey()
  {
    return this.sdkKey != null;
  }

  public boolean isSetTripDetection()
  {
    return this.tripDetection != null;
  }

  public boolean isSetEventDetection()
  {
    return this.eventDetection != null;
  }

  public boolean isSetUpload()
  {
    return this.upload != null;
  }

  public boolean isSetMisc()
  {
    return this.misc != null;
  }

  public boolean isSetExperimentId()
  {
    return this.experimentId != null;
  }

  /**
   * Reads bit 0 of __isset_bitfield. It is set only by setSchemaVersionIsSet(true), setFieldValue
   * with a non-null value, or a scheme read of field 7.
   */
  public boolean isSetSchemaVersion()
  {
    return EncodingUtils.testBit(this.__isset_bitfield, 0);
  }

  public void setSchemaVersionIsSet(boolean value)
  {
    this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
  }

  public boolean isSetSdkLogConfig()
  {
    return this.sdkLogConfig != null;
  }

  public boolean isSetDatastoreConfig()
  {
    return this.datastoreConfig != null;
  }

  /**
   * Generic setter keyed by field enum. A null value makes the field absent; any other value is
   * cast to the field's declared type.
   */
  public void setFieldValue(_Fields field, Object value)
  {
    switch (field)
    {
    case SDK_KEY:
      if (value == null)
        this.sdkKey = null;
      else
        this.sdkKey = (String)value;
      break;
    case TRIP_DETECTION:
      if (value == null)
        this.tripDetection = null;
      else
        this.tripDetection = (TripDetectionSdkConfig)value;
      break;
    case EVENT_DETECTION:
      if (value == null)
        this.eventDetection = null;
      else
        this.eventDetection = (EventDetectionSdkConfig)value;
      break;
    case UPLOAD:
      if (value == null)
        this.upload = null;
      else
        this.upload = (UploadSdkConfig)value;
      break;
    case MISC:
      if (value == null)
        this.misc = null;
      else
        this.misc = (MiscSdkConfig)value;
      break;
    case EXPERIMENT_ID:
      if (value == null)
        this.experimentId = null;
      else
        this.experimentId = (String)value;
      break;
    case SCHEMA_VERSION:
      // For schemaVersion, null clears only the presence bit and leaves the stored int untouched.
      // Everything that checks isSetSchemaVersion then ignores that int.
      if (value == null) {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
      } else {
        // The value must be an Integer. Java throws ClassCastException for any other type, and the
        // presence bit is then left as it was.
        this.schemaVersion = ((Integer)value).intValue();
        setSchemaVersionIsSet(true);
      }
      break;
    case SDK_LOG_CONFIG:
      if (value == null)
        this.sdkLogConfig = null;
      else
        this.sdkLogConfig = (SdkLogConfig)value;
      break;
    case DATASTORE_CONFIG:
      if (value == null)
        this.datastoreConfig = null;
      else
        this.datastoreConfig = (DatastoreConfig)value;
      break;
    }
  }

  /**
   * Generic getter. For schemaVersion it returns the boxed int even when the field is absent,
   * which is 0 on a new or cleared record.
   */
  public Object getFieldValue(_Fields field)
  {
    switch (field) {
    case SDK_KEY:
      return this.sdkKey;
    case TRIP_DETECTION:
      return this.tripDetection;
    case EVENT_DETECTION:
      return this.eventDetection;
    case UPLOAD:
      return this.upload;
    case MISC:
      return this.misc;
    case EXPERIMENT_ID:
      return this.experimentId;
    case SCHEMA_VERSION:
      return Integer.valueOf(this.schemaVersion);
    case SDK_LOG_CONFIG:
      return this.sdkLogConfig;
    case DATASTORE_CONFIG:
      return this.datastoreConfig;
    default:
      throw new IllegalStateException();
    }
  }

  /**
   * Null is rejected with IllegalArgumentException before the switch. Each enum constant maps to
   * its own isSet check.
   */
  public boolean isSet(_Fields field)
  {
    if (field == null) {
      throw new IllegalArgumentException();
    }
    switch (field) {
    case SDK_KEY:
      return isSetSdkKey();
    case TRIP_DETECTION:
      return isSetTripDetection();
    case EVENT_DETECTION:
      return isSetEventDetection();
    case UPLOAD:
      return isSetUpload();
    case MISC:
      return isSetMisc();
    case EXPERIMENT_ID:
      return isSetExperimentId();
    case SCHEMA_VERSION:
      return isSetSchemaVersion();
    case SDK_LOG_CONFIG:
      return isSetSdkLogConfig();
    case DATASTORE_CONFIG:
      return isSetDatastoreConfig();
    default:
      throw new IllegalStateException();
    }
  }

  /**
   * Only another SdkConfig can be equal. Anything else, including null, returns false before any
   * field is compared.
   */
  public boolean equals(Object that)
  {
    if (that == null) {
      return false;
    }
    if ((that instanceof SdkConfig)) {
      return equals((SdkConfig)that);
    }
    return false;
  }

  /**
   * Compares field by field. Absent on both sides counts as equal, and absent on one side only
   * returns false. When both are present, the values are compared with each nested type's own
   * method: equalsConfig, fieldsEqual, equals or deepEquals, as written on each line.
   */
  public boolean equals(SdkConfig that) {
    if (that == null) {
      return false;
    }
    boolean this_present_sdkKey = isSetSdkKey();
    boolean that_present_sdkKey = that.isSetSdkKey();
    if ((this_present_sdkKey) || (that_present_sdkKey)) {
      if ((!this_present_sdkKey) || (!that_present_sdkKey))
        return false;
      if (!this.sdkKey.equals(that.sdkKey)) {
        return false;
      }
    }

    boolean this_present_tripDetection = isSetTripDetection();
    boolean that_present_tripDetection = that.isSetTripDetection();
    if ((this_present_tripDetection) || (that_present_tripDetection)) {
      if ((!this_present_tripDetection) || (!that_present_tripDetection))
        return false;
      if (!this.tripDetection.equalsConfig(that.tripDetection)) {
        return false;
      }
    }

    boolean this_present_eventDetection = isSetEventDetection();
    boolean that_present_eventDetection = that.isSetEventDetection();
    if ((this_present_eventDetection) || (that_present_eventDetection)) {
      if ((!this_present_eventDetection) || (!that_present_eventDetection))
        return false;
      if (!this.eventDetection.equalsConfig(that.eventDetection)) {
        return false;
      }
    }

    boolean this_present_upload = isSetUpload();
    boolean that_present_upload = that.isSetUpload();
    if ((this_present_upload) || (that_present_upload)) {
      if ((!this_present_upload) || (!that_present_upload))
        return false;
      if (!this.upload.fieldsEqual(that.upload)) {
        return false;
      }
    }

    boolean this_present_misc = isSetMisc();
    boolean that_present_misc = that.isSetMisc();
    if ((this_present_misc) || (that_present_misc)) {
      if ((!this_present_misc) || (!that_present_misc))
        return false;
      if (!this.misc.equals(that.misc)) {
        return false;
      }
    }

    boolean this_present_experimentId = isSetExperimentId();
    boolean that_present_experimentId = that.isSetExperimentId();
    if ((this_present_experimentId) || (that_present_experimentId)) {
      if ((!this_present_experimentId) || (!that_present_experimentId))
        return false;
      if (!this.experimentId.equals(that.experimentId)) {
        return false;
      }
    }

    boolean this_present_schemaVersion = isSetSchemaVersion();
    boolean that_present_schemaVersion = that.isSetSchemaVersion();
    // schemaVersion ints are compared only when both presence bits are set. Two records that both
    // have the bit clear are equal here even if their stored ints differ.
    if ((this_present_schemaVersion) || (that_present_schemaVersion)) {
      if ((!this_present_schemaVersion) || (!that_present_schemaVersion))
        return false;
      if (this.schemaVersion != that.schemaVersion) {
        return false;
      }
    }

    boolean this_present_sdkLogConfig = isSetSdkLogConfig();
    boolean that_present_sdkLogConfig = that.isSetSdkLogConfig();
    if ((this_present_sdkLogConfig) || (that_present_sdkLogConfig)) {
      if ((!this_present_sdkLogConfig) || (!that_present_sdkLogConfig))
        return false;
      if (!this.sdkLogConfig.equals(that.sdkLogConfig)) {
        return false;
      }
    }

    boolean this_present_datastoreConfig = isSetDatastoreConfig();
    boolean that_present_datastoreConfig = that.isSetDatastoreConfig();
    if ((this_present_datastoreConfig) || (that_present_datastoreConfig)) {
      if ((!this_present_datastoreConfig) || (!that_present_datastoreConfig))
        return false;
      if (!this.datastoreConfig.deepEquals(that.datastoreConfig)) {
        return false;
      }
    }

    return true;
  }

  /**
   * Builds a list with a presence flag for each field, followed by the value when present, and
   * hashes that list. For example, if only schemaVersion=3 is set, the list is six false entries,
   * then true, 3, false. Equal records by the presence rules above therefore produce the same list
   * shape.
   */
  public int hashCode()
  {
    List list = new ArrayList();

    boolean present_sdkKey = isSetSdkKey();
    list.add(Boolean.valueOf(present_sdkKey));
    if (present_sdkKey) {
      list.add(this.sdkKey);
    }

    boolean present_tripDetection = isSetTripDetection();
    list.add(Boolean.valueOf(present_tripDetection));
    if (present_tripDetection) {
      list.add(this.tripDetection);
    }

    boolean present_eventDetection = isSetEventDetection();
    list.add(Boolean.valueOf(present_eventDetection));
    if (present_eventDetection) {
      list.add(this.eventDetection);
    }

    boolean present_upload = isSetUpload();
    list.add(Boolean.valueOf(present_upload));
    if (present_upload) {
      list.add(this.upload);
    }

    boolean present_misc = isSetMisc();
    list.add(Boolean.valueOf(present_misc));
    if (present_misc) {
      list.add(this.misc);
    }

    boolean present_experimentId = isSetExperimentId();
    list.add(Boolean.valueOf(present_experimentId));
    if (present_experimentId) {
      list.add(this.experimentId);
    }

    boolean present_schemaVersion = isSetSchemaVersion();
    list.add(Boolean.valueOf(present_schemaVersion));
    if (present_schemaVersion) {
      list.add(Integer.valueOf(this.schemaVersion));
    }

    boolean present_sdkLogConfig = isSetSdkLogConfig();
    list.add(Boolean.valueOf(present_sdkLogConfig));
    if (present_sdkLogConfig) {
      list.add(this.sdkLogConfig);
    }

    boolean present_datastoreConfig = isSetDatastoreConfig();
    list.add(Boolean.valueOf(present_datastoreConfig));
    if (present_datastoreConfig) {
      list.add(this.datastoreConfig);
    }

    return list.hashCode();
  }

  /**
   * Orders records field by field in id order, stopping at the first difference. For each field,
   * presence is compared before values, so a record missing a field sorts before one that has it.
   */
  public int compareTo(SdkConfig other)
  {
    // The class check orders different runtime classes by class name, so fields are compared only
    // between objects of the same class.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // For example, if this record has sdkKey and the other does not,
    // Boolean.valueOf(true).compareTo(false) gives 1. This record then sorts after the other, and
    // later fields are not examined.
    lastComparison = Boolean.valueOf(isSetSdkKey()).compareTo(other.isSetSdkKey());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSdkKey()) {
      lastComparison = TBaseHelper.compareTo(this.sdkKey, other.sdkKey);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTripDetection()).compareTo(other.isSetTripDetection());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTripDetection()) {
      lastComparison = TBaseHelper.compareTo(this.tripDetection, other.tripDetection);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEventDetection()).compareTo(other.isSetEventDetection());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEventDetection()) {
      lastComparison = TBaseHelper.compareTo(this.eventDetection, other.eventDetection);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetUpload()).compareTo(other.isSetUpload());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUpload()) {
      lastComparison = TBaseHelper.compareTo(this.upload, other.upload);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMisc()).compareTo(other.isSetMisc());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMisc()) {
      lastComparison = TBaseHelper.compareTo(this.misc, other.misc);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetExperimentId()).compareTo(other.isSetExperimentId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetExperimentId()) {
      lastComparison = TBaseHelper.compareTo(this.experimentId, other.experimentId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSchemaVersion()).compareTo(other.isSetSchemaVersion());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSchemaVersion()) {
      lastComparison = TBaseHelper.compareTo(this.schemaVersion, other.schemaVersion);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSdkLogConfig()).compareTo(other.isSetSdkLogConfig());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSdkLogConfig()) {
      lastComparison = TBaseHelper.compareTo(this.sdkLogConfig, other.sdkLogConfig);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDatastoreConfig()).compareTo(other.isSetDatastoreConfig());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDatastoreConfig()) {
      lastComparison = TBaseHelper.compareTo(this.datastoreConfig, other.datastoreConfig);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Maps a numeric wire id to its enum constant. Any id outside 1..9 gives null.
   */
  public _Fields fieldForId(int fieldId)
  {
    return _Fields.findByThriftId(fieldId);
  }

  /**
   * Dispatches on the protocol's scheme class. Only the two classes registered in the static block
   * have factories, and a new scheme object is created for each call.
   */
  public void read(TProtocol iprot) throws TException
  {
    SCHEME_FACTORIES.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  /**
   * Uses the same lookup as read. The standard scheme validates before writing, while the tuple
   * scheme writes without validating.
   */
  public void write(TProtocol oprot) throws TException
  {
    SCHEME_FACTORIES.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  /**
   * Lists only present fields, in id order. The first flag keeps a comma from appearing before the
   * first field printed.
   */
  public String toString()
  {
    StringBuilder sb = new StringBuilder("SdkConfig(");
    boolean first = true;

    if (isSetSdkKey()) {
      sb.append("sdk_key:");
      if (this.sdkKey == null)
        sb.append("null");
      else {
        sb.append(this.sdkKey);
      }
      first = false;
    }
    if (isSetTripDetection()) {
      if (!first) sb.append(", ");
      sb.append("trip_detection:");
      if (this.tripDetection == null)
        sb.append("null");
      else {
        sb.append(this.tripDetection);
      }
      first = false;
    }
    if (isSetEventDetection()) {
      if (!first) sb.append(", ");
      sb.append("event_detection:");
      if (this.eventDetection == null)
        sb.append("null");
      else {
        sb.append(this.eventDetection);
      }
      first = false;
    }
    if (isSetUpload()) {
      if (!first) sb.append(", ");
      sb.append("upload:");
      if (this.upload == null)
        sb.append("null");
      else {
        sb.append(this.upload);
      }
      first = false;
    }
    if (isSetMisc()) {
      if (!first) sb.append(", ");
      sb.append("misc:");
      if (this.misc == null)
        sb.append("null");
      else {
        sb.append(this.misc);
      }
      first = false;
    }
    if (isSetExperimentId()) {
      if (!first) sb.append(", ");
      sb.append("experiment_id:");
      if (this.experimentId == null)
        sb.append("null");
      else {
        sb.append(this.experimentId);
      }
      first = false;
    }
    // The int has no null form, so it is printed directly when its presence bit is set.
    if (isSetSchemaVersion()) {
      if (!first) sb.append(", ");
      sb.append("schema_version:");
      sb.append(this.schemaVersion);
      first = false;
    }
    if (isSetSdkLogConfig()) {
      if (!first) sb.append(", ");
      sb.append("sdk_log_config:");
      if (this.sdkLogConfig == null)
        sb.append("null");
      else {
        sb.append(this.sdkLogConfig);
      }
      first = false;
    }
    if (isSetDatastoreConfig()) {
      if (!first) sb.append(", ");
      sb.append("datastore_config:");
      if (this.datastoreConfig == null)
        sb.append("null");
      else {
        sb.append(this.datastoreConfig);
      }
    }

    sb.append(")");
    return sb.toString();
  }

  /**
   * Validates each nested struct that is non-null. The two string fields and the int have no
   * checks, since all fields here are optional.
   */
  public void validate() {
    if (this.tripDetection != null) {
      this.tripDetection.validate();
    }
    if (this.eventDetection != null) {
      this.eventDetection.validate();
    }
    if (this.upload != null) {
      this.upload.validate();
    }
    if (this.misc != null) {
      this.misc.validate();
    }
    if (this.sdkLogConfig != null) {
      this.sdkLogConfig.validate();
    }
    if (this.datastoreConfig != null)
      this.datastoreConfig.validate();
  }

  /**
   * Fills SCHEME_FACTORIES before any instance can call read or write. It then builds and
   * registers the field metadata.
   */
  static
  {
    SCHEME_FACTORIES.put(StandardScheme.class, new SdkConfigStandardSchemeFactory());
    SCHEME_FACTORIES.put(TupleScheme.class, new SdkConfigTupleSchemeFactory());
    OPTIONALS = new _Fields[] { _Fields.SDK_KEY, _Fields.TRIP_DETECTION, _Fields.EVENT_DETECTION, _Fields.UPLOAD,
      _Fields.MISC, _Fields.EXPERIMENT_ID, _Fields.SCHEMA_VERSION, _Fields.SDK_LOG_CONFIG, _Fields.DATASTORE_CONFIG };
    Map<_Fields, FieldMetaData> map = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    // In Thrift's FieldMetaData, requirement code 2 marks a field as optional, which matches all
    // nine entries of OPTIONALS.
    map.put(_Fields.SDK_KEY, new FieldMetaData("sdk_key", (byte)2, new FieldValueMetaData((byte)11)));
    map.put(_Fields.TRIP_DETECTION,
      new FieldMetaData("trip_detection", (byte)2, new StructMetaData((byte)12, TripDetectionSdkConfig.class)));
    map.put(_Fields.EVENT_DETECTION,
      new FieldMetaData("event_detection", (byte)2, new StructMetaData((byte)12, EventDetectionSdkConfig.class)));
    map.put(_Fields.UPLOAD, new FieldMetaData("upload", (byte)2, new StructMetaData((byte)12, UploadSdkConfig.class)));
    map.put(_Fields.MISC, new FieldMetaData("misc", (byte)2, new StructMetaData((byte)12, MiscSdkConfig.class)));
    map.put(_Fields.EXPERIMENT_ID, new FieldMetaData("experiment_id", (byte)2, new FieldValueMetaData((byte)11)));
    map.put(_Fields.SCHEMA_VERSION, new FieldMetaData("schema_version", (byte)2, new FieldValueMetaData((byte)8)));
    map.put(_Fields.SDK_LOG_CONFIG,
      new FieldMetaData("sdk_log_config", (byte)2, new StructMetaData((byte)12, SdkLogConfig.class)));
    map.put(_Fields.DATASTORE_CONFIG,
      new FieldMetaData("datastore_config", (byte)2, new StructMetaData((byte)12, DatastoreConfig.class)));
    // Wrapped as unmodifiable, so callers can read the public map but cannot change it.
    metaDataMap = Collections.unmodifiableMap(map);
    // Registers this map with Thrift's global metadata registry under SdkConfig.class. Library
    // code can then look up the fields by class.
    FieldMetaData.addStructMetaDataMap(SdkConfig.class, metaDataMap);
  }

  /**
   * Enumerates the record's fields with their wire ids and names. The constants are in id order,
   * which the tuple scheme's bit positions follow, bit index equal to id minus one.
   */
  public static enum _Fields
    implements TFieldIdEnum
  {
    SDK_KEY((short)1, "sdk_key"), 
    TRIP_DETECTION((short)2, "trip_detection"), 
    EVENT_DETECTION((short)3, "event_detection"), 
    UPLOAD((short)4, "upload"), 
    MISC((short)5, "misc"), 
    EXPERIMENT_ID((short)6, "experiment_id"), 
    SCHEMA_VERSION((short)7, "schema_version"), 
    SDK_LOG_CONFIG((short)8, "sdk_log_config"), 
    DATASTORE_CONFIG((short)9, "datastore_config");

    /**
     * Maps each wire name to its constant, filled once in the enum's static block.
     */
    private static final Map<String, _Fields> byName = new HashMap();
    private final short _thriftId;
    private final String _fieldName;

    /**
     * Returns null instead of throwing for an unknown id, so callers must handle a missing field.
     */
    public static _Fields findByThriftId(int fieldId)
    {
      switch (fieldId) {
      case 1:
        return SDK_KEY;
      case 2:
        return TRIP_DETECTION;
      case 3:
        return EVENT_DETECTION;
      case 4:
        return UPLOAD;
      case 5:
        return MISC;
      case 6:
        return EXPERIMENT_ID;
      case 7:
        return SCHEMA_VERSION;
      case 8:
        return SDK_LOG_CONFIG;
      case 9:
        return DATASTORE_CONFIG;
      }
      return null;
    }

    private _Fields(short thriftId, String fieldName) {
      this._thriftId = thriftId;
      this._fieldName = fieldName;
    }

    public short getThriftFieldId() {
      return this._thriftId;
    }

    public String getFieldName() {
      return this._fieldName;
    }

    static {
      // Runs after all constants exist, so every one of the nine names is indexed.
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }
  }

  /**
   * Compact encoding with no per-field tags. The reader relies on the writer's exact bit order and
   * value order, so both sides must use the same field set.
   */
  private static class SdkConfigTupleScheme extends TupleScheme<SdkConfig>
  {
    public void write(TProtocol prot, SdkConfig struct)
      throws TException
    {
      TTupleProtocol oprot = (TTupleProtocol)prot;
      // One bit per field, at index equal to the field id minus one. For example, a record with
      // only sdkKey and schemaVersion sets bits 0 and 6.
      BitSet optionals = new BitSet();
      if (struct.isSetSdkKey()) {
        optionals.set(0);
      }
      if (struct.isSetTripDetection()) {
        optionals.set(1);
      }
      if (struct.isSetEventDetection()) {
        optionals.set(2);
      }
      if (struct.isSetUpload()) {
        optionals.set(3);
      }
      if (struct.isSetMisc()) {
        optionals.set(4);
      }
      if (struct.isSetExperimentId()) {
        optionals.set(5);
      }
      if (struct.isSetSchemaVersion()) {
        optionals.set(6);
      }
      if (struct.isSetSdkLogConfig()) {
        optionals.set(7);
      }
      if (struct.isSetDatastoreConfig()) {
        optionals.set(8);
      }
      // Writes exactly 9 bits. readBitSet(9) in read must use the same width, or the values after
      // it are misaligned.
      oprot.writeBitSet(optionals, 9);
      // Values follow in the same order as the bits. Only present fields are written, so the
      // bitset is the only thing telling the reader which values follow.
      if (struct.isSetSdkKey()) {
        oprot.writeString(struct.sdkKey);
      }
      if (struct.isSetTripDetection()) {
        struct.tripDetection.write(oprot);
      }
      if (struct.isSetEventDetection()) {
        struct.eventDetection.write(oprot);
      }
      if (struct.isSetUpload()) {
        struct.upload.write(oprot);
      }
      if (struct.isSetMisc()) {
        struct.misc.write(oprot);
      }
      if (struct.isSetExperimentId()) {
        oprot.writeString(struct.experimentId);
      }
      if (struct.isSetSchemaVersion()) {
        oprot.writeI32(struct.schemaVersion);
      }
      if (struct.isSetSdkLogConfig()) {
        struct.sdkLogConfig.write(oprot);
      }
      if (struct.isSetDatastoreConfig())
        struct.datastoreConfig.write(oprot);
    }

    /**
     * Reads the presence bitset, then each flagged value in id order. Fields whose bit is clear
     * keep whatever the target record held before, and no validate call is made.
     */
    public void read(TProtocol prot, SdkConfig struct) throws TException
    {
      TTupleProtocol iprot = (TTupleProtocol)prot;
      // The width 9 must equal the width used in write.
      BitSet incoming = iprot.readBitSet(9);
      if (incoming.get(0)) {
        struct.sdkKey = iprot.readString();
      }
      if (incoming.get(1)) {
        struct.tripDetection = new TripDetectionSdkConfig();
        struct.tripDetection.read(iprot);
      }
      if (incoming.get(2)) {
        struct.eventDetection = new EventDetectionSdkConfig();
        struct.eventDetection.read(iprot);
      }
      if (incoming.get(3)) {
        struct.upload = new UploadSdkConfig();
        struct.upload.read(iprot);
      }
      if (incoming.get(4)) {
        struct.misc = new MiscSdkConfig();
        struct.misc.read(iprot);
      }
      if (incoming.get(5)) {
        struct.experimentId = iprot.readString();
      }
      if (incoming.get(6)) {
        // The presence bit is set together with the value, because a primitive int cannot show
        // absence by itself.
        struct.schemaVersion = iprot.readI32();
        struct.setSchemaVersionIsSet(true);
      }
      if (incoming.get(7)) {
        struct.sdkLogConfig = new SdkLogConfig();
        struct.sdkLogConfig.read(iprot);
      }
      if (incoming.get(8)) {
        struct.datastoreConfig = new DatastoreConfig();
        struct.datastoreConfig.read(iprot);
      }
    }
  }

  /**
   * Returns a new tuple scheme object on each call. The schemes hold no state of their own.
   */
  private static class SdkConfigTupleSchemeFactory
    implements SchemeFactory
  {
    public SdkConfig.SdkConfigTupleScheme getScheme()
    {
      return new SdkConfig.SdkConfigTupleScheme();
    }
  }

  /**
   * Tag-based encoding: each field is written with its id and type, so the reader can accept
   * fields in any order and skip ones it does not know.
   */
  private static class SdkConfigStandardScheme extends StandardScheme<SdkConfig>
  {
    public void read(TProtocol iprot, SdkConfig struct)
      throws TException
    {
      // Loops over tagged fields until a field header with type 0, Thrift's stop marker, ends the
      // struct.
      iprot.readStructBegin();
      while (true) {
        TField schemeField = iprot.readFieldBegin();
        if (schemeField.type == 0) {
          break;
        }
        // Dispatches on the wire id. A field that is absent from the input leaves the target's
        // existing value unchanged, because the record is not cleared first.
        switch (schemeField.id) {
        case 1:
          if (schemeField.type == 11) {
            struct.sdkKey = iprot.readString();
          } else {
            // A known id with an unexpected type code is skipped instead of being read, so the
            // rest of the stream stays aligned.
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 2:
          if (schemeField.type == 12) {
            struct.tripDetection = new TripDetectionSdkConfig();
            struct.tripDetection.read(iprot);
          } else {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 3:
          if (schemeField.type == 12) {
            struct.eventDetection = new EventDetectionSdkConfig();
            struct.eventDetection.read(iprot);
          } else {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 4:
          if (schemeField.type == 12) {
            struct.upload = new UploadSdkConfig();
            struct.upload.read(iprot);
          } else {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 5:
          if (schemeField.type == 12) {
            struct.misc = new MiscSdkConfig();
            struct.misc.read(iprot);
          } else {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 6:
          if (schemeField.type == 11) {
            struct.experimentId = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 7:
          if (schemeField.type == 8) {
            struct.schemaVersion = iprot.readI32();
            struct.setSchemaVersionIsSet(true);
          } else {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 8:
          if (schemeField.type == 12) {
            struct.sdkLogConfig = new SdkLogConfig();
            struct.sdkLogConfig.read(iprot);
          } else {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 9:
          if (schemeField.type == 12) {
            struct.datastoreConfig = new DatastoreConfig();
            struct.datastoreConfig.read(iprot);
          } else {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        // Unknown ids are skipped by type, so input from a schema with extra fields still decodes.
        default:
          TProtocolUtil.skip(iprot, schemeField.type);
        }

        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      // Validation runs only after the whole struct has been consumed, so nested validate calls
      // see the fully read values.
      struct.validate();
    }

    /**
     * Validates first, so a failing nested check throws before any bytes are written.
     */
    public void write(TProtocol oprot, SdkConfig struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(SdkConfig.STRUCT_DESC);
      // Object fields are written only when non-null. Absent fields produce no tag at all, so a
      // reader leaves them untouched.
      if ((struct.sdkKey != null) && 
        (struct.isSetSdkKey())) {
        oprot.writeFieldBegin(SdkConfig.SDK_KEY_FIELD_DESC);
        oprot.writeString(struct.sdkKey);
        oprot.writeFieldEnd();
      }
      if ((struct.tripDetection != null) && 
        (struct.isSetTripDetection())) {
        oprot.writeFieldBegin(SdkConfig.TRIP_DETECTION_FIELD_DESC);
        struct.tripDetection.write(oprot);
        oprot.writeFieldEnd();
      }
      if ((struct.eventDetection != null) && 
        (struct.isSetEventDetection())) {
        oprot.writeFieldBegin(SdkConfig.EVENT_DETECTION_FIELD_DESC);
        struct.eventDetection.write(oprot);
        oprot.writeFieldEnd();
      }
      if ((struct.upload != null) && 
        (struct.isSetUpload())) {
        oprot.writeFieldBegin(SdkConfig.UPLOAD_FIELD_DESC);
        struct.upload.write(oprot);
        oprot.writeFieldEnd();
      }
      if ((struct.misc != null) && 
        (struct.isSetMisc())) {
        oprot.writeFieldBegin(SdkConfig.MISC_FIELD_DESC);
        struct.misc.write(oprot);
        oprot.writeFieldEnd();
      }
      if ((struct.experimentId != null) && 
        (struct.isSetExperimentId())) {
        oprot.writeFieldBegin(SdkConfig.EXPERIMENT_ID_FIELD_DESC);
        oprot.writeString(struct.experimentId);
        oprot.writeFieldEnd();
      }
      // schemaVersion goes out only when its presence bit is set. An int left over after the bit
      // was cleared is never written.
      if (struct.isSetSchemaVersion()) {
        oprot.writeFieldBegin(SdkConfig.SCHEMA_VERSION_FIELD_DESC);
        oprot.writeI32(struct.schemaVersion);
        oprot.writeFieldEnd();
      }
      if ((struct.sdkLogConfig != null) && 
        (struct.isSetSdkLogConfig())) {
        oprot.writeFieldBegin(SdkConfig.SDK_LOG_CONFIG_FIELD_DESC);
        struct.sdkLogConfig.write(oprot);
        oprot.writeFieldEnd();
      }
      if ((struct.datastoreConfig != null) && 
        (struct.isSetDatastoreConfig())) {
        oprot.writeFieldBegin(SdkConfig.DATASTORE_CONFIG_FIELD_DESC);
        struct.datastoreConfig.write(oprot);
        oprot.writeFieldEnd();
      }
      // The stop marker ends the field list. It is what the reader's type-0 check waits for.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * Builds a new standard scheme object on each lookup in SCHEME_FACTORIES.
   */
  private static class SdkConfigStandardSchemeFactory
    implements SchemeFactory
  {
    public SdkConfig.SdkConfigStandardScheme getScheme()
    {
      return new SdkConfig.SdkConfigStandardScheme();
    }
  }
}
