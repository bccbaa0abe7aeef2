/*
 * Holds one optional string field and converts it to and from Thrift protocols. read and write
 * look up a factory in the static schemes map, keyed by the protocol's scheme class. The standard
 * scheme then reads or writes tagged fields ended by a stop marker. The tuple scheme instead
 * writes a one-bit presence set followed by the bare value. The field counts as set exactly when
 * it is non-null, and equals, hashCode, compareTo and toString all test that presence before
 * looking at the value.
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
import org.apache.thrift.TFieldRequirementType;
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

public class DebugDataTypeUploadConfig implements Serializable, Cloneable, Comparable<DebugDataTypeUploadConfig>, TBase<DebugDataTypeUploadConfig, DebugDataTypeUploadConfig.DebugDataTypeField> {
  private static final TStruct STRUCT_DESC = new TStruct("DebugDataTypeUploadConfig");

  /**
   * Id 1 and type STRING here must agree with findByThriftId, the case label in the standard read
   * switch and the type check there.
   */
  private static final TField DEBUG_DATA_TYPE_FIELD_DESC = new TField("debug_data_type", TType.STRING, (short)1);

  /**
   * read and write index this map with the protocol's getScheme(); a scheme class that is not a
   * key makes get return null and the call then throws NullPointerException.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new DebugDataTypeStandardSchemeFactory());
    schemes.put(TupleScheme.class, new DebugDataTypeTupleSchemeFactory());
  }

  // Fields that may be left unset
  private static final DebugDataTypeField[] optionalFields = {DebugDataTypeField.DEBUG_DATA_TYPE};

  /**
   * Null doubles as the unset marker, so no separate presence bit is kept for this field.
   */
  public String debugDataType; // optional

  /** The set of fields this struct contains. */
  public enum DebugDataTypeField implements TFieldIdEnum {
    DEBUG_DATA_TYPE((short)1, "debug_data_type");

    /**
     * Keyed by the wire name, for example "debug_data_type", not by the enum constant name.
     */
    private static final Map<String, DebugDataTypeField> byName = new HashMap<String, DebugDataTypeField>();

    static {
      for (DebugDataTypeField field : EnumSet.allOf(DebugDataTypeField.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the field constant that matches fieldId, or null if it's not found.
     */
    @SuppressWarnings("unused")
    public static DebugDataTypeField findByThriftId(int fieldId) {
      // Any id other than 1 yields null.
      switch(fieldId) {
        case 1: // DEBUG_DATA_TYPE
          return DEBUG_DATA_TYPE;
        default:
          return null;
      }
    }

    private final short thriftId;
    private final String fieldName;

    DebugDataTypeField(short thriftId, String fieldName) {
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

  /**
   * Registered with FieldMetaData under this class so generic Thrift code can look up the declared
   * field types; the map is read-only after this block.
   */
  public static final Map<DebugDataTypeField, FieldMetaData> metaDataMap;
  static {
    Map<DebugDataTypeField, FieldMetaData> tmpMap = new EnumMap<DebugDataTypeField, FieldMetaData>(DebugDataTypeField.class);
    tmpMap.put(DebugDataTypeField.DEBUG_DATA_TYPE, new FieldMetaData("debug_data_type", TFieldRequirementType.OPTIONAL,
        new FieldValueMetaData(TType.STRING)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(DebugDataTypeUploadConfig.class, metaDataMap);
  }

  public DebugDataTypeUploadConfig() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public DebugDataTypeUploadConfig(DebugDataTypeUploadConfig other) {
    // Copying the reference is enough because String is immutable; if other's field is null, this
    // one stays null and therefore unset.
    if (other.isSetDebugDataType()) {
      this.debugDataType = other.debugDataType;
    }
  }

  @Override
  public DebugDataTypeUploadConfig deepCopy() {
    return new DebugDataTypeUploadConfig(this);
  }

  @Override
  public void clear() {
    // Assigning null is what marks the field unset.
    this.debugDataType = null;
  }

  // Returns true if field debugDataType is set (has been assigned a value) and false otherwise
  public final boolean isSetDebugDataType() {
    return this.debugDataType != null;
  }

  @Override
  public void setFieldValue(DebugDataTypeField field, Object value) {
    // A null value clears the field; a non-String value fails with ClassCastException.
    switch (field) {
      case DEBUG_DATA_TYPE:
        if (value == null) {
          this.debugDataType = null;
        } else {
          this.debugDataType = (String)value;
        }
        break;

    }
  }

  @Override
  public Object getFieldValue(DebugDataTypeField field) {
    switch (field) {
      case DEBUG_DATA_TYPE:
        return this.debugDataType;

    }
    // Reached only for a constant without a case above; a null field already fails at the switch
    // with NullPointerException.
    throw new IllegalStateException();
  }

  @Override
  public boolean isSet(DebugDataTypeField field) {
    if (field == null) {
      // Null is rejected explicitly here, with IllegalArgumentException rather than the switch's
      // NullPointerException.
      throw new IllegalArgumentException();
    }

    switch (field) {
      case DEBUG_DATA_TYPE:
        return isSetDebugDataType();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof DebugDataTypeUploadConfig)
      return this.equals((DebugDataTypeUploadConfig)that);
    return false;
  }

  
  public boolean equals(DebugDataTypeUploadConfig that) {
    if (that == null)
      return false;

    boolean thisPresentDebugDataType = true && this.isSetDebugDataType();
    boolean thatPresentDebugDataType = true && that.isSetDebugDataType();
    // Both unset counts as equal, exactly one set as unequal, and both set falls through to
    // String.equals.
    if (thisPresentDebugDataType || thatPresentDebugDataType) {
      if (!(thisPresentDebugDataType && thatPresentDebugDataType))
        return false;
      if (!this.debugDataType.equals(that.debugDataType))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    List<Object> list = new ArrayList<Object>();

    // The presence flag is added before the value, so an unset instance hashes as the list [false]
    // and a set one as [true, value], matching equals.
    boolean present_debugDataType = true && (isSetDebugDataType());
    list.add(present_debugDataType);
    if (present_debugDataType)
      list.add(debugDataType);

    return list.hashCode();
  }

  @Override
  public int compareTo(DebugDataTypeUploadConfig other) {
    // Instances of different classes are ordered by class name before any field is compared.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Boolean orders false before true, so an unset instance sorts before any set one; for
    // example, unset compared with "x" returns a negative number.
    lastComparison = Boolean.valueOf(isSetDebugDataType()).compareTo(other.isSetDebugDataType());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDebugDataType()) {
      lastComparison = TBaseHelper.compareTo(this.debugDataType, other.debugDataType);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  @Override
  public DebugDataTypeField fieldForId(int fieldId) {
    return DebugDataTypeField.findByThriftId(fieldId);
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
    StringBuilder sb = new StringBuilder("DebugDataTypeUploadConfig(");

    // When the field is unset, the result is just "DebugDataTypeUploadConfig()".
    if (isSetDebugDataType()) {
      sb.append("debug_data_type:");
      if (this.debugDataType == null) {
        sb.append("null");
      } else {
        sb.append(this.debugDataType);
      }
    }
    sb.append(")");
    return sb.toString();
  }

  public static void validate() {
  }

  private static class DebugDataTypeStandardSchemeFactory implements SchemeFactory {
    @Override
    public DebugDataTypeStandardScheme getScheme() {
      return new DebugDataTypeStandardScheme();
    }
  }

  private static class DebugDataTypeStandardScheme extends StandardScheme<DebugDataTypeUploadConfig> {

    @Override
    public void read(TProtocol iprot, DebugDataTypeUploadConfig struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        // Field headers are read until the STOP marker written by write ends the struct.
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // DEBUG_DATA_TYPE
            // A field with id 1 but the wrong wire type is skipped, which leaves the current value
            // in place instead of failing the read.
            if (schemeField.type == TType.STRING) {
              struct.debugDataType = iprot.readString();
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Ids this class does not know are skipped so that data carrying extra fields can
            // still be read.
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      DebugDataTypeUploadConfig.validate();
    }

    @Override
    public void write(TProtocol oprot, DebugDataTypeUploadConfig struct) throws TException {
      DebugDataTypeUploadConfig.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // An unset field is left out of the output entirely, with no header at all.
      if (struct.debugDataType != null) {
        if (struct.isSetDebugDataType()) {
          oprot.writeFieldBegin(DEBUG_DATA_TYPE_FIELD_DESC);
          oprot.writeString(struct.debugDataType);
          oprot.writeFieldEnd();
        }
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class DebugDataTypeTupleSchemeFactory implements SchemeFactory {
    @Override
    public DebugDataTypeTupleScheme getScheme() {
      return new DebugDataTypeTupleScheme();
    }
  }

  private static class DebugDataTypeTupleScheme extends TupleScheme<DebugDataTypeUploadConfig> {

    @Override
    public void write(TProtocol prot, DebugDataTypeUploadConfig struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit 0 records whether debugDataType is present. The tuple form has no field headers, so
      // the reader must use the same bit count and order.
      BitSet optionals = new BitSet();
      if (struct.isSetDebugDataType()) {
        optionals.set(0);
      }
      oprot.writeBitSet(optionals, 1);
      if (struct.isSetDebugDataType()) {
        oprot.writeString(struct.debugDataType);
      }
    }

    @Override
    public void read(TProtocol prot, DebugDataTypeUploadConfig struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Only when bit 0 is set is a string read; otherwise the struct's existing value is left as
      // it was rather than cleared.
      BitSet incoming = iprot.readBitSet(1);
      if (incoming.get(0)) {
        struct.debugDataType = iprot.readString();
      }
    }
  }

}
