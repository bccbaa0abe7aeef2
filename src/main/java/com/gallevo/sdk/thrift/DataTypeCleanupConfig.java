/*
 * Holds a record that pairs a ZDRDataType with two optional short retention limits, and reads and
 * writes it over Thrift protocols. dataType counts as present when it is non-null. The two shorts
 * record presence in bits 0 and 1 of setFieldsBitmask. equals, hashCode, compareTo, toString and
 * both serializers check those presence tests rather than the raw values. read and write pick a
 * scheme from SCHEME_FACTORIES by the protocol's scheme class: the standard scheme writes tagged
 * fields and skips unknown ones, while the tuple scheme writes a three-bit presence set followed
 * by the present values in field order.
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

@SuppressWarnings({"all", "unchecked", "serial"})
public class DataTypeCleanupConfig
  implements Serializable, Cloneable, Comparable, TBase
{
  private static final TStruct STRUCT_DESC = new TStruct("DataTypeCleanupConfig");
  // Field ids 1, 2 and 3 must match Field2 and the case labels in the standard reader, and each
  // type code here matches the type checked by the reader for that field and the writeI32 or
  // writeI16 call used to write it.
  private static final TField DATA_TYPE_FIELD_DESC = new TField("data_type", (byte)8, (short)1);
  private static final TField MAX_NON_TRIP_RETENTION_DAYS_FIELD_DESC = new TField("max_non_trip_retention_days", (byte)6, (short)2);
  private static final TField MAX_TRIP_DATA_RETENTION_HOURS_FIELD_DESC = new TField("max_trip_data_retention_hours", (byte)6, (short)3);
  // Keyed by the scheme class a protocol reports. Only StandardScheme and TupleScheme are
  // registered, so for any other scheme class get returns null and read or write throws a
  // NullPointerException.
  private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEME_FACTORIES = new HashMap();
  private static final Field2[] FIELDS;
  public static final Map<Field2, FieldMetaData> metaDataMap;
  // Presence flags for the two primitive fields: bit 0 for maxNonTripRetentionDays, bit 1 for
  // maxTripDataRetentionHours. dataType needs no bit because null already means unset.
  private byte setFieldsBitmask = 0;
  public ZDRDataType dataType;
  // Assigning these public shorts directly does not set their presence bits. Until
  // setXxxIsSet(true) is called, equals, hashCode, toString and both serializers ignore the value.
  public short maxNonTripRetentionDays;
  public short maxTripDataRetentionHours;

  // Orders by class name first, then by each field in id order. For each field, presence is
  // compared before value, and unset sorts before set because Boolean false compares below true.
  // For example, a config with only maxNonTripRetentionDays=5 sorts after an empty one and before
  // one with only days=7.
  public int compareTo(Object other)
  {
    DataTypeCleanupConfig typedOther = (DataTypeCleanupConfig)other;
    if (!getClass().equals(typedOther.getClass())) {
      return getClass().getName().compareTo(typedOther.getClass().getName());
    }

    int lastComparison;
    lastComparison = Boolean.valueOf(isSetDataType()).compareTo(Boolean.valueOf(typedOther.isSetDataType()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    // Values are compared only when this side is set; the presence comparison above has already
    // returned if the other side differs.
    if (isSetDataType()) {
      lastComparison = TBaseHelper.compareTo(this.dataType, typedOther.dataType);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMaxNonTripRetentionDays()).compareTo(Boolean.valueOf(typedOther.isSetMaxNonTripRetentionDays()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMaxNonTripRetentionDays()) {
      lastComparison = TBaseHelper.compareTo(this.maxNonTripRetentionDays, typedOther.maxNonTripRetentionDays);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMaxTripDataRetentionHours()).compareTo(Boolean.valueOf(typedOther.isSetMaxTripDataRetentionHours()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMaxTripDataRetentionHours()) {
      lastComparison = TBaseHelper.compareTo(this.maxTripDataRetentionHours, typedOther.maxTripDataRetentionHours);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  // Returns null for any id other than 1, 2 or 3.
  public TFieldIdEnum fieldForId(int fieldId)
  {
    return Field2.findByThriftId(fieldId);
  }

  // Looks up the factory for the protocol's scheme class; the factory builds a new scheme object
  // on every call.
  public void read(TProtocol iprot)
    throws TException
  {
    ((SchemeFactory)SCHEME_FACTORIES.get(iprot.getScheme())).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot)
    throws TException
  {
    ((SchemeFactory)SCHEME_FACTORIES.get(oprot.getScheme())).getScheme().write(oprot, this);
  }

  // Returns the stored value without checking presence. An unset short comes back as its current
  // number (0 after construction or clear) boxed as a Short, and an unset dataType comes back as
  // null.
  public Object getFieldValue(TFieldIdEnum field)
  {
    switch ((Field2)field) {
    case DATA_TYPE:
      return this.dataType;
    case MAX_NON_TRIP_RETENTION_DAYS:
      return Short.valueOf(this.maxNonTripRetentionDays);
    case MAX_TRIP_DATA_RETENTION_HOURS:
      return Short.valueOf(this.maxTripDataRetentionHours);
    }
    throw new IllegalStateException();
  }

  public boolean isSet(TFieldIdEnum field)
  {
    // Rejects null explicitly; otherwise the switch on a null enum would throw a
    // NullPointerException.
    if (field == null) {
      throw new IllegalArgumentException();
    }
    switch ((Field2)field) {
    case DATA_TYPE:
      return isSetDataType();
    case MAX_NON_TRIP_RETENTION_DAYS:
      return isSetMaxNonTripRetentionDays();
    case MAX_TRIP_DATA_RETENTION_HOURS:
      return isSetMaxTripDataRetentionHours();
    }
    throw new IllegalStateException();
  }

  // A field is compared only when at least one side has it set; both sides must then be set and
  // hold equal values. Fields unset on both sides are skipped, so two configs whose days fields
  // are unset are equal even if their stored shorts differ. Any object of another type gives
  // false.
  public boolean equals(Object other)
  {
    if (other == null) {
      return false;
    }
    if ((other instanceof DataTypeCleanupConfig)) {
      DataTypeCleanupConfig that = (DataTypeCleanupConfig)other;

      boolean this_present_dataType = isSetDataType();
      boolean that_present_dataType = that.isSetDataType();
      if ((this_present_dataType) || (that_present_dataType)) {
        if ((!this_present_dataType) || (!that_present_dataType)) {
          return false;
        }
        if (!this.dataType.equals(that.dataType)) {
          return false;
        }
      }

      boolean this_present_maxNonTripRetentionDays = isSetMaxNonTripRetentionDays();
      boolean that_present_maxNonTripRetentionDays = that.isSetMaxNonTripRetentionDays();
      if ((this_present_maxNonTripRetentionDays) || (that_present_maxNonTripRetentionDays)) {
        if ((!this_present_maxNonTripRetentionDays) || (!that_present_maxNonTripRetentionDays)) {
          return false;
        }
        if (this.maxNonTripRetentionDays != that.maxNonTripRetentionDays) {
          return false;
        }
      }
      boolean this_present_maxTripDataRetentionHours = isSetMaxTripDataRetentionHours();
      boolean that_present_maxTripDataRetentionHours = that.isSetMaxTripDataRetentionHours();
      if ((this_present_maxTripDataRetentionHours) || (that_present_maxTripDataRetentionHours)) {
        if ((!this_present_maxTripDataRetentionHours) || (!that_present_maxTripDataRetentionHours)) {
          return false;
        }
        if (this.maxTripDataRetentionHours != that.maxTripDataRetentionHours) {
          return false;
        }
      }
      return true;
    }
    return false;
  }

  // Hashes a list holding each field's presence flag, followed by its value when the field is set,
  // so configs that equals treats as equal hash alike. For example, with only days=7 set the list
  // is [false, true, 7, false]. dataType contributes its getValue() integer.
  public int hashCode()
  {
    List list = new ArrayList();

    boolean present_dataType = isSetDataType();
    list.add(Boolean.valueOf(present_dataType));
    if (present_dataType) {
      list.add(Integer.valueOf(this.dataType.getValue()));
    }
    boolean present_maxNonTripRetentionDays = isSetMaxNonTripRetentionDays();
    list.add(Boolean.valueOf(present_maxNonTripRetentionDays));
    if (present_maxNonTripRetentionDays) {
      list.add(Short.valueOf(this.maxNonTripRetentionDays));
    }
    boolean present_maxTripDataRetentionHours = isSetMaxTripDataRetentionHours();
    list.add(Boolean.valueOf(present_maxTripDataRetentionHours));
    if (present_maxTripDataRetentionHours) {
      list.add(Short.valueOf(this.maxTripDataRetentionHours));
    }
    return list.hashCode();
  }

  public DataTypeCleanupConfig()
  {
  }

  // Copies the presence bitmask and both shorts even when they are unset; that is harmless because
  // presence comes from the copied bitmask. The dataType reference is shared with the source.
  public DataTypeCleanupConfig(DataTypeCleanupConfig other)
  {
    this.setFieldsBitmask = other.setFieldsBitmask;
    if (other.isSetDataType()) {
      this.dataType = other.dataType;
    }
    this.maxNonTripRetentionDays = other.maxNonTripRetentionDays;
    this.maxTripDataRetentionHours = other.maxTripDataRetentionHours;
  }

  // Built on the copy constructor, so the copy's dataType is the same object as the original's.
  public TBase deepCopy()
  {
    return new DataTypeCleanupConfig(this);
  }

  // Makes every field unset: dataType becomes null, and for each short both the presence bit and
  // the stored value return to 0.
  public void clear() {
    this.dataType = null;
    setMaxNonTripRetentionDaysIsSet(false);
    this.maxNonTripRetentionDays = 0;
    setMaxTripDataRetentionHoursIsSet(false);
    this.maxTripDataRetentionHours = 0;
  }

  // Setting the public dataType field to null is enough to mark it unset.
  public final boolean isSetDataType()
  {
    return this.dataType != null;
  }

  public final boolean isSetMaxNonTripRetentionDays()
  {
    return EncodingUtils.testBit(this.setFieldsBitmask, 0);
  }

  // Changes only bit 0, leaving the bit for maxTripDataRetentionHours as it was.
  public final void setMaxNonTripRetentionDaysIsSet(boolean value)
  {
    this.setFieldsBitmask = EncodingUtils.setBit(this.setFieldsBitmask, 0, value);
  }

  public final boolean isSetMaxTripDataRetentionHours()
  {
    return EncodingUtils.testBit(this.setFieldsBitmask, 1);
  }

  // Changes only bit 1, leaving the bit for maxNonTripRetentionDays as it was.
  public final void setMaxTripDataRetentionHoursIsSet(boolean value)
  {
    this.setFieldsBitmask = EncodingUtils.setBit(this.setFieldsBitmask, 1, value);
  }

  // A null value unsets the field. For dataType that means null; for the shorts only the presence
  // bit is cleared, and the old number stays stored but ignored. A non-null value must be a
  // ZDRDataType or a Short respectively, otherwise the cast throws ClassCastException.
  public void setFieldValue(TFieldIdEnum field, Object value)
  {
    switch ((Field2)field) {
    case DATA_TYPE:
      if (value == null)
        this.dataType = null;
      else {
        this.dataType = (ZDRDataType)value;
      }
      break;
    case MAX_NON_TRIP_RETENTION_DAYS:
      if (value == null)
        this.setFieldsBitmask = EncodingUtils.clearBit(this.setFieldsBitmask, 0);
      else {
        this.maxNonTripRetentionDays = ((Short)value).shortValue();
        setMaxNonTripRetentionDaysIsSet(true);
      }
      break;
    case MAX_TRIP_DATA_RETENTION_HOURS:
      if (value == null)
        this.setFieldsBitmask = EncodingUtils.clearBit(this.setFieldsBitmask, 1);
      else {
        this.maxTripDataRetentionHours = ((Short)value).shortValue();
        setMaxTripDataRetentionHoursIsSet(true);
      }
      break;
    default:
      break;
    }
  }

  // Lists only set fields, in id order, and uses first to place ", " between them. For example,
  // with days=7 and hours=12 set the result is
  // DataTypeCleanupConfig(max_non_trip_retention_days:7, max_trip_data_retention_hours:12).
  public String toString()
  {
    StringBuilder sb = new StringBuilder("DataTypeCleanupConfig(");
    boolean first = true;

    if (isSetDataType()) {
      sb.append("data_type:");
      if (this.dataType == null)
        sb.append("null");
      else {
        sb.append(this.dataType);
      }
      first = false;
    }
    if (isSetMaxNonTripRetentionDays()) {
      if (!first) sb.append(", ");
      sb.append("max_non_trip_retention_days:");
      sb.append(this.maxNonTripRetentionDays);
      first = false;
    }
    if (isSetMaxTripDataRetentionHours()) {
      if (!first) sb.append(", ");
      sb.append("max_trip_data_retention_hours:");
      sb.append(this.maxTripDataRetentionHours);
    }
    sb.append(")");
    return sb.toString();
  }

  // Checks nothing. The standard read and write both call it, so any check added here would apply
  // on both paths.
  public static void validate()
  {
  }

  // Runs once at class initialization. It registers both scheme factories and fills FIELDS in id
  // order. It then publishes an unmodifiable metadata map and registers that map with
  // FieldMetaData under this class, so Thrift's metadata lookup can find it by struct class.
  static
  {
    SCHEME_FACTORIES.put(StandardScheme.class, new DataTypeCleanupConfigStandardSchemeFactory());
    SCHEME_FACTORIES.put(TupleScheme.class, new DataTypeCleanupConfigTupleSchemeFactory());

    FIELDS = new Field2[] { Field2.DATA_TYPE, Field2.MAX_NON_TRIP_RETENTION_DAYS, Field2.MAX_TRIP_DATA_RETENTION_HOURS };

    Map tmpMap = new EnumMap(Field2.class);
    tmpMap.put(Field2.DATA_TYPE, new FieldMetaData("data_type", (byte)2, new EnumMetaData((byte)16, ZDRDataType.class)));

    tmpMap.put(Field2.MAX_NON_TRIP_RETENTION_DAYS, new FieldMetaData("max_non_trip_retention_days", (byte)2, new FieldValueMetaData((byte)6)));

    tmpMap.put(Field2.MAX_TRIP_DATA_RETENTION_HOURS, new FieldMetaData("max_trip_data_retention_hours", (byte)2, new FieldValueMetaData((byte)6)));

    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(DataTypeCleanupConfig.class, metaDataMap);
  }

  // Maps each field to its Thrift id and wire name. The ids here must match the TField descriptors
  // and the switch in findByThriftId.
  public static enum Field2
    implements TFieldIdEnum
  {
    DATA_TYPE((short)1, "data_type"), 

    MAX_NON_TRIP_RETENTION_DAYS((short)2, "max_non_trip_retention_days"), 

    MAX_TRIP_DATA_RETENTION_HOURS((short)3, "max_trip_data_retention_hours");

    private static final Map<String, Field2> byName = new HashMap();
    private final short thriftFieldId;
    private final String fieldName;

    /**
     * Resolves the id through a switch; any id outside 1 to 3 yields null.
     */
    public static Field2 findByThriftId(int fieldId)
    {
      switch (fieldId) {
      case 1:
        return DATA_TYPE;
      case 2:
        return MAX_NON_TRIP_RETENTION_DAYS;
      case 3:
        return MAX_TRIP_DATA_RETENTION_HOURS;
      }
      return null;
    }

    public final short getThriftFieldId()
    {
      return this.thriftFieldId;
    }

    public final String getFieldName()
    {
      return this.fieldName;
    }

    static
    {
      // Indexes every constant by its wire name; the three names are distinct, so no entry
      // overwrites another.
      for (Field2 field : EnumSet.allOf(Field2.class))
        byName.put(field.getFieldName(), field);
    }

    private Field2(short thriftFieldId, String fieldName)
    {
      this.thriftFieldId = thriftFieldId;
      this.fieldName = fieldName;
    }
  }

  private static final class DataTypeCleanupConfigTupleSchemeFactory
    implements SchemeFactory
  {
    public final IScheme getScheme()
    {
      return new DataTypeCleanupConfig.DataTypeCleanupConfigTupleScheme();
    }
  }

  // Compact encoding with no field headers. Writer and reader must agree on the three-bit layout
  // and the field order, so adding or reordering fields changes the format on both sides.
  private static final class DataTypeCleanupConfigTupleScheme extends TupleScheme<DataTypeCleanupConfig>
  {
    public final void write(TProtocol prot, DataTypeCleanupConfig struct)
      throws TException
    {
      TTupleProtocol oprot = (TTupleProtocol)prot;
      // Bit i marks field i+1 as present. For example, with only the two shorts set, bits 1 and 2
      // are set and two i16 values follow with no i32.
      BitSet optionals = new BitSet();
      if (struct.isSetDataType()) {
        optionals.set(0);
      }
      if (struct.isSetMaxNonTripRetentionDays()) {
        optionals.set(1);
      }
      if (struct.isSetMaxTripDataRetentionHours()) {
        optionals.set(2);
      }
      oprot.writeBitSet(optionals, 3);
      if (struct.isSetDataType()) {
        oprot.writeI32(struct.dataType.getValue());
      }
      if (struct.isSetMaxNonTripRetentionDays()) {
        oprot.writeI16(struct.maxNonTripRetentionDays);
      }
      if (struct.isSetMaxTripDataRetentionHours()) {
        oprot.writeI16(struct.maxTripDataRetentionHours);
      }
    }

    public final void read(TProtocol prot, DataTypeCleanupConfig struct) throws TException
    {
      TTupleProtocol iprot = (TTupleProtocol)prot;
      // Reads the same three-bit presence set the writer wrote, then only the values whose bits
      // are set, in the same order.
      BitSet incoming = iprot.readBitSet(3);
      if (incoming.get(0)) {
        // Whatever findByValue returns is stored; if it returns null, dataType counts as unset
        // because its presence is its non-null state.
        struct.dataType = ZDRDataType.findByValue(iprot.readI32());
      }
      if (incoming.get(1)) {
        struct.maxNonTripRetentionDays = iprot.readI16();
        struct.setMaxNonTripRetentionDaysIsSet(true);
      }
      if (incoming.get(2)) {
        struct.maxTripDataRetentionHours = iprot.readI16();
        struct.setMaxTripDataRetentionHoursIsSet(true);
      }
    }
  }

  private static final class DataTypeCleanupConfigStandardSchemeFactory
    implements SchemeFactory
  {
    public final IScheme getScheme()
    {
      return new DataTypeCleanupConfig.DataTypeCleanupConfigStandardScheme();
    }
  }

  private static final class DataTypeCleanupConfigStandardScheme extends StandardScheme<DataTypeCleanupConfig>
  {
    /**
     * Reads tagged fields until the stop marker (type 0) that writeFieldStop emits, dispatching on
     * field id. A field with an unknown id or an unexpected type is passed over with
     * TProtocolUtil.skip, so input written with other field definitions can still be read. struct
     * is not cleared first, so fields absent from the input keep their earlier values.
     */
    public final void read(TProtocol iprot, DataTypeCleanupConfig struct)
      throws TException
    {
      iprot.readStructBegin();
      while (true) {
        TField schemeField = iprot.readFieldBegin();
        if (schemeField.type == 0) {
          break;
        }
        switch (schemeField.id) {
        case 1:
          if (schemeField.type == 8) {
            struct.dataType = ZDRDataType.findByValue(iprot.readI32());
          }
          else
          {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 2:
          if (schemeField.type == 6) {
            struct.maxNonTripRetentionDays = iprot.readI16();
            struct.setMaxNonTripRetentionDaysIsSet(true);
          }
          else
          {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 3:
          if (schemeField.type == 6) {
            struct.maxTripDataRetentionHours = iprot.readI16();
            struct.setMaxTripDataRetentionHoursIsSet(true);
          }
          else
          {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        default:
          TProtocolUtil.skip(iprot, schemeField.type);
        }

        // Called after every field, skipped ones included, so the protocol's per-field begin and
        // end calls stay paired.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      // Runs after the whole struct has been consumed, so the protocol is positioned past it.
      DataTypeCleanupConfig.validate();
    }

    /**
     * Writes only the set fields, each between writeFieldBegin and writeFieldEnd with its
     * descriptor, then the stop marker that the reader's loop waits for.
     */
    public final void write(TProtocol oprot, DataTypeCleanupConfig struct)
      throws TException
    {
      DataTypeCleanupConfig.validate();

      oprot.writeStructBegin(DataTypeCleanupConfig.STRUCT_DESC);
      if ((struct.dataType != null) && (struct.isSetDataType())) {
        oprot.writeFieldBegin(DataTypeCleanupConfig.DATA_TYPE_FIELD_DESC);
        oprot.writeI32(struct.dataType.getValue());
        oprot.writeFieldEnd();
      }
      if (struct.isSetMaxNonTripRetentionDays()) {
        oprot.writeFieldBegin(DataTypeCleanupConfig.MAX_NON_TRIP_RETENTION_DAYS_FIELD_DESC);
        oprot.writeI16(struct.maxNonTripRetentionDays);
        oprot.writeFieldEnd();
      }
      if (struct.isSetMaxTripDataRetentionHours()) {
        oprot.writeFieldBegin(DataTypeCleanupConfig.MAX_TRIP_DATA_RETENTION_HOURS_FIELD_DESC);
        oprot.writeI16(struct.maxTripDataRetentionHours);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }
}
