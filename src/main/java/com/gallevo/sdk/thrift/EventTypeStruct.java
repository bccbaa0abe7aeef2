/*
 * Holds one optional enum value and converts it to and from Thrift wire formats. read and write
 * look up a scheme factory by the protocol's scheme class, then hand off to either the standard
 * scheme or the tuple scheme. The standard scheme writes tagged fields ending in a stop marker;
 * the tuple scheme writes a one-bit presence set followed by the raw value. The generic TBase
 * accessors route through the EventField enum, whose single constant carries Thrift field id 1.
 * The field counts as set exactly when it is non-null, and equals, hashCode, compareTo, toString
 * and both schemes all judge presence by that null check.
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

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.EnumMetaData;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

public class EventTypeStruct implements Serializable, Cloneable, Comparable, TBase {

  /**
   * Maps the struct's only field to its Thrift id and name. BY_NAME is filled from every constant
   * at class load, and findById answers only for id 1, returning null for any other id.
   */
  public enum EventField implements TFieldIdEnum {
    EVENT_TYPE("eventType");

    private final short thriftId;
    private final String fieldName;
    private static final Map<String, EventField> BY_NAME = new HashMap();

    static {
      for (EventField field : EnumSet.allOf(EventField.class)) {
        BY_NAME.put(field.getFieldName(), field);
      }
    }

    public static EventField findById(int fieldId) {
      switch (fieldId) {
        case 1:
          return EVENT_TYPE;
        default:
          return null;
      }
    }

    /**
     * Every constant gets id 1 here, which holds only while EVENT_TYPE is the sole constant.
     */
    private EventField(String fieldName) {
      this.thriftId = 1;
      this.fieldName = fieldName;
    }

    public short getThriftFieldId() {
      return thriftId;
    }

    public String getFieldName() {
      return fieldName;
    }
  }

  /**
   * Unmodifiable field metadata, which the static block also registers with FieldMetaData so it
   * can be looked up by EventTypeStruct.class.
   */
  public static final Map<EventField, FieldMetaData> metaDataMap;

  public ZDREventType eventType;
  /**
   * Struct name passed to writeStructBegin; it is the same text toString prints, not the Java
   * class name.
   */
  private static final TStruct STRUCT_DESC =
      new TStruct("ZDREventTypeStruct");

  /**
   * Field descriptor for id 1 with type code 8, the code the standard reader pairs with readI32.
   */
  private static final TField EVENT_TYPE_FIELD_DESC =
      new TField("eventType", (byte) 8, (short) 1);

  /**
   * read and write pick their encoding from this map by the protocol's getScheme() result; only
   * the standard and tuple schemes are registered.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEME_FACTORIES =
      new HashMap();
  private static final EventField[] ALL_FIELDS;

  static {
    SCHEME_FACTORIES.put(StandardScheme.class, new StandardSchemeFactory());

    SCHEME_FACTORIES.put(TupleScheme.class, new TupleSchemeFactory());

    ALL_FIELDS = (new EventField[] {EventField.EVENT_TYPE});

    Map<EventField, FieldMetaData> tmpMap = new EnumMap(EventField.class);
    tmpMap.put(
        EventField.EVENT_TYPE,
        new FieldMetaData(
            "eventType", (byte) 2, new EnumMetaData((byte) 16, ZDREventType.class)));

    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(EventTypeStruct.class, metaDataMap);
  }

  public EventTypeStruct() {}

  /**
   * Copies the enum reference only when set; enum constants are shared singletons, so this is all
   * deepCopy needs.
   */
  public EventTypeStruct(EventTypeStruct other) {
    if (other.isEventTypeSet()) {
      this.eventType = other.eventType;
    }
  }

  @Override
  public TBase deepCopy() {
    return new EventTypeStruct(this);
  }

  @Override
  public void clear() {
    this.eventType = null;
  }

  public final boolean isEventTypeSet() {
    return this.eventType != null;
  }

  /**
   * Null clears the field; any other value is cast to ZDREventType, so a value of another type
   * raises ClassCastException.
   */
  @Override
  public void setFieldValue(TFieldIdEnum field, Object value) {
    EventField _field = (EventField) field;
    switch (_field) {
      case EVENT_TYPE:
        if (value == null) {
          this.eventType = null;
        } else {
          this.eventType = (ZDREventType) value;
        }
        break;
    }
  }

  @Override
  public Object getFieldValue(TFieldIdEnum field) {
    EventField _field = (EventField) field;
    switch (_field) {
      case EVENT_TYPE:
        return this.eventType;
    }

    throw new IllegalStateException();
  }

  /**
   * Null is rejected with IllegalArgumentException before the cast; for EVENT_TYPE the answer is
   * the same non-null check used everywhere else.
   */
  @Override
  public boolean isSet(TFieldIdEnum field) {
    if (field == null) {
      throw new IllegalArgumentException();
    }

    EventField _field = (EventField) field;
    switch (_field) {
      case EVENT_TYPE:
        return isEventTypeSet();
    }
    throw new IllegalStateException();
  }

  /**
   * Two instances are equal when both leave the field unset, or both set it to the same constant;
   * one set and one unset compare unequal.
   */
  @Override
  public boolean equals(Object that) {
    if (that == null) {
      return false;
    }
    if (that instanceof EventTypeStruct) {
      EventTypeStruct typedThat = (EventTypeStruct) that;

      boolean this_present_eventType = this.isEventTypeSet();
      boolean that_present_eventType = typedThat.isEventTypeSet();
      if (this_present_eventType || that_present_eventType) {
        if (!this_present_eventType || !that_present_eventType) {
          return false;
        }
        if (!this.eventType.equals(typedThat.eventType)) {
          return false;
        }
      }

      return true;
    }
    return false;
  }

  /**
   * Hashes the presence flag and, when set, the enum's integer value, so equal structs hash alike
   * and an unset struct hashes like a list holding only false.
   */
  @Override
  public int hashCode() {
    List<Object> list = new ArrayList();

    boolean present_eventType = isEventTypeSet();
    list.add(present_eventType);
    if (present_eventType) {
      list.add(eventType.getValue());
    }

    return list.hashCode();
  }

  /**
   * The argument is cast first, so anything that is not an EventTypeStruct raises
   * ClassCastException. Ordering is by class name when the classes differ, then unset before set
   * (false sorts before true), then by the enum via TBaseHelper.
   */
  @Override
  public int compareTo(Object other) {
    EventTypeStruct typedOther = (EventTypeStruct) other;
    if (!getClass().equals(typedOther.getClass())) {
      return getClass().getName().compareTo(typedOther.getClass().getName());
    }

    int lastComparison = 0;

    lastComparison =
        Boolean.valueOf(isEventTypeSet()).compareTo(typedOther.isEventTypeSet());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isEventTypeSet()) {
      lastComparison = TBaseHelper.compareTo(this.eventType, typedOther.eventType);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  @Override
  public TFieldIdEnum fieldForId(int fieldId) {
    return EventField.findById(fieldId);
  }

  @Override
  public void read(TProtocol iprot) throws TException {
    ((SchemeFactory) SCHEME_FACTORIES.get(iprot.getScheme())).getScheme().read(iprot, this);
  }

  @Override
  public void write(TProtocol oprot) throws TException {
    ((SchemeFactory) SCHEME_FACTORIES.get(oprot.getScheme())).getScheme().write(oprot, this);
  }

  /**
   * Unset fields are left out, so an empty struct prints as ZDREventTypeStruct().
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("ZDREventTypeStruct(");

    if (isEventTypeSet()) {
      sb.append("eventType:");
      if (this.eventType == null) {
        sb.append("null");
      } else {
        sb.append(this.eventType);
      }
    }
    sb.append(")");
    return sb.toString();
  }

  public static void validate() {}

  private static class StandardSchemeFactory implements SchemeFactory {
    private StandardSchemeFactory() {}

    public EventTypeStruct.EventTypeStandardScheme getScheme() {
      return new EventTypeStruct.EventTypeStandardScheme();
    }
  }

  private static class EventTypeStandardScheme extends StandardScheme<EventTypeStruct> {
    private EventTypeStandardScheme() {}

    /**
     * Reads field headers until one with type 0, the stop marker. Id 1 with type 8 is read as a
     * 32-bit enum value; any other id or a mismatched type is skipped, so unexpected fields do not
     * break parsing.
     */
    public void read(TProtocol iprot, EventTypeStruct struct) throws TException {
      iprot.readStructBegin();
      for (; ; ) {
        TField schemeField = iprot.readFieldBegin();
        if (schemeField.type == 0) {
          break;
        }
        switch (schemeField.id) {
          case 1:
            if (schemeField.type == 8) {
              struct.eventType = ZDREventType.findByValue(iprot.readI32());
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

      EventTypeStruct.validate();
    }

    /**
     * Writes the field only when it is non-null, then the stop marker, so an unset struct encodes
     * as an empty field list.
     */
    public void write(TProtocol oprot, EventTypeStruct struct) throws TException {
      EventTypeStruct.validate();

      oprot.writeStructBegin(EventTypeStruct.STRUCT_DESC);
      if ((struct.eventType != null) && (struct.isEventTypeSet())) {
        oprot.writeFieldBegin(EventTypeStruct.EVENT_TYPE_FIELD_DESC);
        oprot.writeI32(struct.eventType.getValue());
        oprot.writeFieldEnd();
      }

      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  private static class TupleSchemeFactory implements SchemeFactory {
    private TupleSchemeFactory() {}

    public EventTypeStruct.EventTypeTupleScheme getScheme() {
      return new EventTypeStruct.EventTypeTupleScheme();
    }
  }

  private static class EventTypeTupleScheme extends TupleScheme<EventTypeStruct> {

    /**
     * Writes a one-bit presence set, then the value if present. read must consume the same bit
     * count in the same order, since the tuple format carries no field headers.
     */
    public void write(TProtocol prot, EventTypeStruct struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      BitSet optionals = new BitSet();
      if (struct.isEventTypeSet()) {
        optionals.set(0);
      }
      oprot.writeBitSet(optionals, 1);
      if (struct.isEventTypeSet()) {
        oprot.writeI32(struct.eventType.getValue());
      }
    }

    public void read(TProtocol prot, EventTypeStruct struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      BitSet incoming = iprot.readBitSet(1);
      if (incoming.get(0)) {
        struct.eventType = ZDREventType.findByValue(iprot.readI32());
      }
    }
  }
}
