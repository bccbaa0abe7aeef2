/*
 * Carries three optional values: a string id, a ZDREventType, and a boolean. Presence of the
 * string and the enum means non-null, but the primitive boolean cannot be null, so its presence is
 * kept in bit 0 of __isset_bitfield. Every setter and reader path that assigns isProd must also
 * set that bit. Serialization goes through a scheme factory looked up by protocol scheme class.
 * The standard scheme writes tagged fields, and the tuple scheme writes a three-bit presence set
 * followed by the present values in id order. On the wire the enum travels as an i32 from getValue
 * and is turned back into a constant with ZDREventType.findByValue. equals, hashCode and compareTo
 * walk the fields in id order, testing presence before value.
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
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

public class EnabledEventDetector implements Serializable, Cloneable, Comparable<EnabledEventDetector>, TBase<EnabledEventDetector, EnabledEventDetector.EnabledEventDetectorField> {
  private static final TStruct STRUCT_DESC = new TStruct("EnabledEventDetector");

  /**
   * Ids 1, 2 and 3 must match findByThriftId, the case labels in the standard read switch, and
   * tuple bits 0, 1 and 2.
   */
  private static final TField EVENT_DETECTOR_ID_FIELD_DESC = new TField("event_detector_id", TType.STRING, (short)1);
  private static final TField EVENT_TYPE_FIELD_DESC = new TField("event_type", TType.I32, (short)2);
  private static final TField IS_PROD_FIELD_DESC = new TField("is_prod", TType.BOOL, (short)3);

  /**
   * read and write look up this map by the protocol's getScheme(); a scheme class that is not a
   * key yields null and the call throws NullPointerException.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new EnabledEventDetectorStandardSchemeFactory());
    schemes.put(TupleScheme.class, new EnabledEventDetectorTupleSchemeFactory());
  }

  // Fields that may be left unset
  private static final EnabledEventDetectorField[] optionalFields = {
      EnabledEventDetectorField.EVENT_DETECTOR_ID, EnabledEventDetectorField.EVENT_TYPE, EnabledEventDetectorField.IS_PROD};

  public String eventDetectorId; // optional
  /**
   * Held as an enum constant in memory, but written to the wire as its i32 value.
   */
  public ZDREventType eventType; // optional
  /**
   * The default false looks the same as an explicit false, so isSetIsProd, not this value, tells
   * whether it was assigned.
   */
  public boolean isProd; // optional

  /** The set of fields this struct contains. */
  public enum EnabledEventDetectorField implements TFieldIdEnum {
    /**
     * Declaration order follows the ids, and the tuple bit for each field is its id minus one.
     */
    EVENT_DETECTOR_ID((short)1, "event_detector_id"),
    EVENT_TYPE((short)2, "event_type"),
    IS_PROD((short)3, "is_prod");

    private static final Map<String, EnabledEventDetectorField> byName = new HashMap<String, EnabledEventDetectorField>();

    static {
      for (EnabledEventDetectorField field : EnumSet.allOf(EnabledEventDetectorField.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the field constant that matches fieldId, or null if it's not found.
     */
    @SuppressWarnings("unused")
    public static EnabledEventDetectorField findByThriftId(int fieldId) {
      // Ids outside 1 to 3 return null.
      switch(fieldId) {
        case 1: // EVENT_DETECTOR_ID
          return EVENT_DETECTOR_ID;
        case 2: // EVENT_TYPE
          return EVENT_TYPE;
        case 3: // IS_PROD
          return IS_PROD;
        default:
          return null;
      }
    }

    private final short thriftId;
    private final String fieldName;

    EnabledEventDetectorField(short thriftId, String fieldName) {
      this.thriftId = thriftId;
      this.fieldName = fieldName;
    }

    @Override
    public short getThriftFieldId() {
      return thriftId;
    }

    @Override
    public String getFieldName() {
      return fieldName;
    }
  }

  // isset id assignments
  private static final int __ISPROD_ISSET_ID = 0;
  /**
   * Only bit 0 is used, to track whether isProd is set; for example, after setIsProd(false) the
   * bitfield is 1 while isProd is false.
   */
  private byte __isset_bitfield = 0;
  public static final Map<EnabledEventDetectorField, FieldMetaData> metaDataMap;
  static {
    // event_type is declared as ENUM with its enum class, so metadata consumers can tell it from a
    // plain I32.
    Map<EnabledEventDetectorField, FieldMetaData> tmpMap = new EnumMap<EnabledEventDetectorField, FieldMetaData>(EnabledEventDetectorField.class);
    tmpMap.put(EnabledEventDetectorField.EVENT_DETECTOR_ID, new FieldMetaData("event_detector_id", TFieldRequirementType.OPTIONAL,
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(EnabledEventDetectorField.EVENT_TYPE, new FieldMetaData("event_type", TFieldRequirementType.OPTIONAL,
        new EnumMetaData(TType.ENUM, ZDREventType.class)));
    tmpMap.put(EnabledEventDetectorField.IS_PROD, new FieldMetaData("is_prod", TFieldRequirementType.OPTIONAL,
        new FieldValueMetaData(TType.BOOL)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(EnabledEventDetector.class, metaDataMap);
  }

  public EnabledEventDetector() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public EnabledEventDetector(EnabledEventDetector other) {
    // Copying the bitfield carries over isProd's presence; isProd itself is copied
    // unconditionally, since its value only counts when that bit is set.
    __isset_bitfield = other.__isset_bitfield;
    if (other.isSetEventDetectorId()) {
      this.eventDetectorId = other.eventDetectorId;
    }
    if (other.isSetEventType()) {
      // Sharing the reference is enough because enum constants are single instances.
      this.eventType = other.eventType;
    }
    this.isProd = other.isProd;
  }

  @Override
  public EnabledEventDetector deepCopy() {
    return new EnabledEventDetector(this);
  }

  @Override
  public void clear() {
    this.eventDetectorId = null;
    this.eventType = null;
    // Both the presence bit and the value are reset, so a cleared instance equals a newly
    // constructed one.
    setIsProdIsSet(false);
    this.isProd = false;
  }

  // Returns true if field eventDetectorId is set (has been assigned a value) and false otherwise
  public final boolean isSetEventDetectorId() {
    return this.eventDetectorId != null;
  }

  // Returns true if field eventType is set (has been assigned a value) and false otherwise
  public final boolean isSetEventType() {
    return this.eventType != null;
  }

  /**
   * Assigns the value, marks it set, and returns this so calls can be chained.
   */
  public final EnabledEventDetector setIsProd(boolean isProd) {
    this.isProd = isProd;
    setIsProdIsSet(true);
    return this;
  }

  // Returns true if field isProd is set (has been assigned a value) and false otherwise
  public final boolean isSetIsProd() {
    return EncodingUtils.testBit(__isset_bitfield, __ISPROD_ISSET_ID);
  }

  public final void setIsProdIsSet(boolean value) {
    // Passing false clears bit 0 and leaves isProd's value untouched.
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __ISPROD_ISSET_ID, value);
  }

  @Override
  public void setFieldValue(EnabledEventDetectorField field, Object value) {
    switch (field) {
      case EVENT_DETECTOR_ID:
        if (value == null) {
          this.eventDetectorId = null;
        } else {
          this.eventDetectorId = (String)value;
        }
        break;

      case EVENT_TYPE:
        if (value == null) {
          this.eventType = null;
        } else {
          this.eventType = (ZDREventType)value;
        }
        break;

      // Null only clears the presence bit, so the old isProd value stays. A non-null value must be
      // a Boolean, or the cast throws ClassCastException.
      case IS_PROD:
        if (value == null) {
          __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __ISPROD_ISSET_ID);
        } else {
          setIsProd((Boolean)value);
        }
        break;

    }
  }

  @Override
  public Object getFieldValue(EnabledEventDetectorField field) {
    switch (field) {
      case EVENT_DETECTOR_ID:
        return this.eventDetectorId;

      case EVENT_TYPE:
        return this.eventType;

      case IS_PROD:
        // Returns the boxed primitive even when unset, so the result is false or a stale value;
        // check isSet(IS_PROD) to tell these apart.
        return this.isProd;

    }
    throw new IllegalStateException();
  }

  @Override
  public boolean isSet(EnabledEventDetectorField field) {
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
      case EVENT_DETECTOR_ID:
        return isSetEventDetectorId();
      case EVENT_TYPE:
        return isSetEventType();
      case IS_PROD:
        return isSetIsProd();
    }
    // Reached only for a constant without a case above.
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof EnabledEventDetector)
      return this.equals((EnabledEventDetector)that);
    return false;
  }

  
  public boolean equals(EnabledEventDetector that) {
    if (that == null)
      return false;

    boolean thisPresentEventDetectorId = true && this.isSetEventDetectorId();
    boolean thatPresentEventDetectorId = true && that.isSetEventDetectorId();
    if (thisPresentEventDetectorId || thatPresentEventDetectorId) {
      if (!(thisPresentEventDetectorId && thatPresentEventDetectorId))
        return false;
      if (!this.eventDetectorId.equals(that.eventDetectorId))
        return false;
    }

    boolean thisPresentEventType = true && this.isSetEventType();
    boolean thatPresentEventType = true && that.isSetEventType();
    if (thisPresentEventType || thatPresentEventType) {
      if (!(thisPresentEventType && thatPresentEventType))
        return false;
      if (!this.eventType.equals(that.eventType))
        return false;
    }

    // isProd values are compared only when both sides have it set, so two unset instances are
    // equal even if their stored booleans differ.
    boolean thisPresentIsProd = true && this.isSetIsProd();
    boolean thatPresentIsProd = true && that.isSetIsProd();
    if (thisPresentIsProd || thatPresentIsProd) {
      if (!(thisPresentIsProd && thatPresentIsProd))
        return false;
      if (this.isProd != that.isProd)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    List<Object> list = new ArrayList<Object>();

    boolean present_eventDetectorId = true && (isSetEventDetectorId());
    list.add(present_eventDetectorId);
    if (present_eventDetectorId)
      list.add(eventDetectorId);

    boolean present_eventType = true && (isSetEventType());
    list.add(present_eventType);
    if (present_eventType)
      list.add(eventType.getValue());

    boolean present_isProd = true && (isSetIsProd());
    list.add(present_isProd);
    if (present_isProd)
      list.add(isProd);

    return list.hashCode();
  }

  @Override
  public int compareTo(EnabledEventDetector other) {
    // Instances of different classes are ordered by class name.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Each field first compares presence, where unset sorts before set, and then compares value;
    // the first nonzero result decides.
    lastComparison = Boolean.valueOf(isSetEventDetectorId()).compareTo(other.isSetEventDetectorId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEventDetectorId()) {
      lastComparison = TBaseHelper.compareTo(this.eventDetectorId, other.eventDetectorId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEventType()).compareTo(other.isSetEventType());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEventType()) {
      // The enums are compared through Comparable, which for Java enums is declaration order, not
      // getValue order.
      lastComparison = TBaseHelper.compareTo(this.eventType, other.eventType);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetIsProd()).compareTo(other.isSetIsProd());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetIsProd()) {
      // Orders false before true.
      lastComparison = TBaseHelper.compareTo(this.isProd, other.isProd);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  @Override
  public EnabledEventDetectorField fieldForId(int fieldId) {
    return EnabledEventDetectorField.findByThriftId(fieldId);
  }

  @Override
  public void read(TProtocol iprot) throws TException {
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  @Override
  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("EnabledEventDetector(");
    // The first flag makes ", " appear only between printed fields; with only isProd set to true
    // the result is "EnabledEventDetector(is_prod:true)".
    boolean first = true;

    if (isSetEventDetectorId()) {
      sb.append("event_detector_id:");
      if (this.eventDetectorId == null) {
        sb.append("null");
      } else {
        sb.append(this.eventDetectorId);
      }
      first = false;
    }
    if (isSetEventType()) {
      if (!first) sb.append(", ");
      sb.append("event_type:");
      if (this.eventType == null) {
        sb.append("null");
      } else {
        sb.append(this.eventType);
      }
      first = false;
    }
    if (isSetIsProd()) {
      if (!first) sb.append(", ");
      sb.append("is_prod:");
      sb.append(this.isProd);
    }
    sb.append(")");
    return sb.toString();
  }

  public static void validate() {
  }

  private static class EnabledEventDetectorStandardSchemeFactory implements SchemeFactory {
    @Override
    public EnabledEventDetectorStandardScheme getScheme() {
      return new EnabledEventDetectorStandardScheme();
    }
  }

  private static class EnabledEventDetectorStandardScheme extends StandardScheme<EnabledEventDetector> {

    @Override
    public void read(TProtocol iprot, EnabledEventDetector struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        // Field headers are read until the STOP marker; a wrong wire type for a known id, or an
        // unknown id, is skipped rather than failing.
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // EVENT_DETECTOR_ID
            if (schemeField.type == TType.STRING) {
              struct.eventDetectorId = iprot.readString();
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // EVENT_TYPE
            if (schemeField.type == TType.I32) {
              // The i32 is mapped through ZDREventType.findByValue, and the field counts as set
              // only if that result is non-null.
              struct.eventType = ZDREventType.findByValue(iprot.readI32());
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // IS_PROD
            if (schemeField.type == TType.BOOL) {
              // The presence bit must be set alongside the value, or a value just read would look
              // unset and be dropped on the next write.
              struct.isProd = iprot.readBool();
              struct.setIsProdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      EnabledEventDetector.validate();
    }

    @Override
    public void write(TProtocol oprot, EnabledEventDetector struct) throws TException {
      EnabledEventDetector.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.eventDetectorId != null) {
        if (struct.isSetEventDetectorId()) {
          oprot.writeFieldBegin(EVENT_DETECTOR_ID_FIELD_DESC);
          oprot.writeString(struct.eventDetectorId);
          oprot.writeFieldEnd();
        }
      }
      if (struct.eventType != null) {
        if (struct.isSetEventType()) {
          oprot.writeFieldBegin(EVENT_TYPE_FIELD_DESC);
          // Written as the enum's int value, which the read side maps back with findByValue.
          oprot.writeI32(struct.eventType.getValue());
          oprot.writeFieldEnd();
        }
      }
      // Written only when bit 0 is set, so an unset isProd is omitted even if its stored value is
      // true.
      if (struct.isSetIsProd()) {
        oprot.writeFieldBegin(IS_PROD_FIELD_DESC);
        oprot.writeBool(struct.isProd);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class EnabledEventDetectorTupleSchemeFactory implements SchemeFactory {
    @Override
    public EnabledEventDetectorTupleScheme getScheme() {
      return new EnabledEventDetectorTupleScheme();
    }
  }

  private static class EnabledEventDetectorTupleScheme extends TupleScheme<EnabledEventDetector> {

    @Override
    public void write(TProtocol prot, EnabledEventDetector struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // With the id and isProd set, bits {0, 2} are written, then the string, then the boolean;
      // the absent enum takes no bytes.
      BitSet optionals = new BitSet();
      if (struct.isSetEventDetectorId()) {
        optionals.set(0);
      }
      if (struct.isSetEventType()) {
        optionals.set(1);
      }
      if (struct.isSetIsProd()) {
        optionals.set(2);
      }
      // The bit count 3 must match readBitSet(3) on the read side, because the tuple form carries
      // no field ids.
      oprot.writeBitSet(optionals, 3);
      if (struct.isSetEventDetectorId()) {
        oprot.writeString(struct.eventDetectorId);
      }
      if (struct.isSetEventType()) {
        oprot.writeI32(struct.eventType.getValue());
      }
      if (struct.isSetIsProd()) {
        oprot.writeBool(struct.isProd);
      }
    }

    @Override
    public void read(TProtocol prot, EnabledEventDetector struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Each value is read only when its bit is set, in the same order as written; fields whose
      // bits are clear keep their current values.
      BitSet incoming = iprot.readBitSet(3);
      if (incoming.get(0)) {
        struct.eventDetectorId = iprot.readString();
      }
      if (incoming.get(1)) {
        struct.eventType = ZDREventType.findByValue(iprot.readI32());
      }
      // Sets the presence bit too, because the boolean alone cannot show that it arrived.
      if (incoming.get(2)) {
        struct.isProd = iprot.readBool();
        struct.setIsProdIsSet(true);
      }
    }
  }

}
