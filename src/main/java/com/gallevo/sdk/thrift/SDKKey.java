/*
 * Holds one key record as a required application id plus three optional strings (access key,
 * secret key and handle), where a field counts as set exactly when it is non-null. read and write
 * pick an encoding by looking up the protocol's scheme class in SCHEME_FACTORIES. The standard
 * scheme writes tagged fields and skips unknown ones when reading, while the tuple scheme writes
 * the application id positionally followed by a three-bit presence mask. validate, which requires
 * the application id, runs after a standard read and before a standard write. equals, hashCode and
 * compareTo all look first at whether each field is set and then at its value, field by field in
 * declaration order.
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
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

public class SDKKey implements Serializable, Cloneable, Comparable<SDKKey>, TBase<SDKKey, SDKKey.Field> {
  /**
   * Struct descriptor passed to writeStructBegin by the standard scheme's write.
   */
  private static final TStruct STRUCT_DESC = new TStruct("SDKKey");
  
  /**
   * Each descriptor pairs a name, a type code and a field id; the ids 1 to 4 must agree with
   * Field, findByThriftId and the case labels in the standard scheme's read, or fields would be
   * skipped on read.
   */
  private static final TField APPLICATION_ID_FIELD_DESC = new TField("applicationId", (byte) 11,
      (short) 1);
  private static final TField AWS_ACCESS_KEY_FIELD_DESC = new TField("awsAccessKey", (byte) 11,
      (short) 2);
  private static final TField AWS_SECRET_KEY_FIELD_DESC = new TField("awsSecretKey", (byte) 11,
      (short) 3);
  private static final TField AWS_HANDLE_FIELD_DESC = new TField("awsHandle", (byte) 11,
      (short) 4);
  
  /**
   * Filled once in the static block below; read and write index it with the protocol's getScheme()
   * class, so a scheme class other than these two yields null and the chained getScheme() call
   * throws NullPointerException.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEME_FACTORIES = new HashMap<>();
    
  static {
    SCHEME_FACTORIES.put(StandardScheme.class, new StandardSchemeFactory());
    SCHEME_FACTORIES.put(TupleScheme.class, new TupleSchemeFactory());
  }
  
  /**
   * Public and mutable; assigning null unsets a field and assigning any string sets it, since no
   * separate presence bits are kept.
   */
  public String applicationId;
  public String awsAccessKey;
  public String awsSecretKey;
  public String awsHandle;
  
  private static final Field[] OPTIONAL_FIELDS = { Field.AWS_ACCESS_KEY, Field.AWS_SECRET_KEY,
      Field.AWS_HANDLE };
  
  public enum Field implements TFieldIdEnum {
    APPLICATION_ID((short) 1, "applicationId"),
    AWS_ACCESS_KEY((short) 2, "awsAccessKey"),
    AWS_SECRET_KEY((short) 3, "awsSecretKey"),
    AWS_HANDLE((short) 4, "awsHandle");
    
    /**
     * Filled once at class initialisation, keyed by each constant's field name.
     */
    private static final Map<String, Field> BY_NAME = new HashMap<>();
    
    static {
      for (Field field : EnumSet.allOf(Field.class))
        BY_NAME.put(field.getFieldName(), field);
    }
    
    /**
     * Returns null for any id outside 1 to 4; fieldForId passes that null straight back to its
     * caller.
     */
    public static Field findByThriftId(int fieldId) {
      switch (fieldId) {
        case 1:
          return APPLICATION_ID;

        case 2:
          return AWS_ACCESS_KEY;

        case 3:
          return AWS_SECRET_KEY;

        case 4:
          return AWS_HANDLE;

        default:
          return null;
      }
    }
    
    private final short thriftFieldId;
    private final String fieldName;
    
    Field(short thriftFieldId, String fieldName) {
      this.thriftFieldId = thriftFieldId;
      this.fieldName = fieldName;
    }
    
    @Override
    public short getThriftFieldId() {
      return this.thriftFieldId;
    }
    
    @Override
    public String getFieldName() {
      return this.fieldName;
    }
  }
  
  /**
   * Unmodifiable view of an EnumMap, so entries iterate in Field order; the static block also
   * registers it under SDKKey.class with FieldMetaData.
   */
  public static final Map<Field, FieldMetaData> META_DATA_MAP;

  static {
    Map<SDKKey.Field, FieldMetaData> tmpMap = new EnumMap<>(SDKKey.Field.class);
    
    tmpMap.put(SDKKey.Field.APPLICATION_ID, new FieldMetaData("applicationId"
        , TFieldRequirementType.REQUIRED, new FieldValueMetaData((byte) 11)));
    tmpMap.put(SDKKey.Field.AWS_ACCESS_KEY, new FieldMetaData("awsAccessKey"
        , TFieldRequirementType.OPTIONAL, new FieldValueMetaData((byte) 11)));
    tmpMap.put(SDKKey.Field.AWS_SECRET_KEY, new FieldMetaData("awsSecretKey"
        , TFieldRequirementType.OPTIONAL, new FieldValueMetaData((byte) 11)));
    tmpMap.put(SDKKey.Field.AWS_HANDLE, new FieldMetaData("awsHandle"
        , TFieldRequirementType.OPTIONAL, new FieldValueMetaData((byte) 11)));
    
    META_DATA_MAP = Collections.unmodifiableMap(tmpMap);
    
    FieldMetaData.addStructMetaDataMap(SDKKey.class, META_DATA_MAP);
  }
  
  /**
   * Orders keys field by field: presence is compared first via Boolean.compareTo, where false
   * sorts before true, and values only when both sides are set. For example, a key with
   * applicationId null sorts before one with applicationId "a", since false compared with true
   * gives a negative result, and two keys with all fields unset compare as 0. Objects of a
   * different runtime class are ordered by class name, and a null argument throws
   * NullPointerException from getClass().
   */
  @Override
  public int compareTo(SDKKey other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }
    
    int lastComparison = 0;
    
    lastComparison = Boolean.valueOf(isSetApplicationId()).compareTo(other.isSetApplicationId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    
    if (isSetApplicationId()) {
      lastComparison = TBaseHelper.compareTo(this.applicationId, other.applicationId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    
    lastComparison = Boolean.valueOf(isSetAwsAccessKey()).compareTo(other.isSetAwsAccessKey());
    if (lastComparison != 0) {
      return lastComparison;
    }
    
    if (isSetAwsAccessKey()) {
      lastComparison = TBaseHelper.compareTo(this.awsAccessKey, other.awsAccessKey);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    
    lastComparison = Boolean.valueOf(isSetAwsSecretKey()).compareTo(other.isSetAwsSecretKey());
    if (lastComparison != 0) {
      return lastComparison;
    }
    
    if (isSetAwsSecretKey()) {
      lastComparison = TBaseHelper.compareTo(this.awsSecretKey, other.awsSecretKey);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    
    lastComparison = Boolean.valueOf(isSetAwsHandle()).compareTo(other.isSetAwsHandle());
    if (lastComparison != 0) {
      return lastComparison;
    }
    
    if (isSetAwsHandle()) {
      lastComparison = TBaseHelper.compareTo(this.awsHandle, other.awsHandle);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    
    return 0;
  }
  
  @Override
  public Field fieldForId(int fieldId) {
    return Field.findByThriftId(fieldId);
  }
  
  /**
   * Returns the raw field value, so an unset field comes back as null rather than throwing.
   */
  @Override
  public Object getFieldValue(Field field) {
    switch (field) {
      case APPLICATION_ID:
        return this.applicationId;
      
      case AWS_ACCESS_KEY:
        return this.awsAccessKey;
        
      case AWS_SECRET_KEY:
        return this.awsSecretKey;
        
      case AWS_HANDLE:
        return this.awsHandle;
      
      default:
        throw new IllegalStateException();
    }
  }
  
  /**
   * A null field is rejected explicitly with IllegalArgumentException before the switch.
   */
  @Override
  public boolean isSet(Field field) {
    if (field == null) {
      throw new IllegalArgumentException();
    }
    
    switch (field) {
      case APPLICATION_ID:
        return isSetApplicationId();
      
      case AWS_ACCESS_KEY:
        return isSetAwsAccessKey();
      
      case AWS_SECRET_KEY:
        return isSetAwsSecretKey();
      
      case AWS_HANDLE:
        return isSetAwsHandle();
      
      default:
        throw new IllegalStateException();
    }
  }
  
  /**
   * Passing null unsets the field; any non-null value is cast to String, so a value of another
   * type throws ClassCastException and leaves the field unchanged.
   */
  @Override
  public void setFieldValue(Field field, Object value) {
    switch (field) {
      case APPLICATION_ID:
        if (value == null) {
          this.applicationId = null;
        } else {
          this.applicationId = (String) value;
        }
        break;
      
      case AWS_ACCESS_KEY:
        if (value == null) {
          this.awsAccessKey = null;
        } else {
          this.awsAccessKey = (String) value;
        }
        break;
      
      case AWS_SECRET_KEY:
        if (value == null) {
          this.awsSecretKey = null;
        } else {
          this.awsSecretKey = (String) value;
        }
        break;
      
      case AWS_HANDLE:
        if (value == null) {
          this.awsHandle = null;
        } else {
          this.awsHandle = (String) value;
        }
        break;
      
      default:
        break;
     }
   }
  
  /**
   * All fields start unset, so validate and the standard write fail until applicationId is
   * assigned.
   */
  public SDKKey() { }
  
  /**
   * Copies only the set fields; the String references are shared, which is enough for a deep copy
   * because strings are immutable.
   */
  private SDKKey(SDKKey other) {
    if (other.isSetApplicationId()) {
      this.applicationId = other.applicationId;
    }
    
    if (other.isSetAwsAccessKey()) {
      this.awsAccessKey = other.awsAccessKey;
    }
    
    if (other.isSetAwsSecretKey()) {
      this.awsSecretKey = other.awsSecretKey;
    }
    
    if (other.isSetAwsHandle()) {
      this.awsHandle = other.awsHandle;
    }
  }
  
  /**
   * Unsets every field, including the required one, so a following standard write throws until
   * applicationId is set again.
   */
  @Override
  public void clear() {
    this.applicationId = null;
    this.awsAccessKey = null;
    this.awsSecretKey = null;
    this.awsHandle = null;
  }
  
  private boolean isSetApplicationId() {
    return this.applicationId != null;
  }
  
  public final boolean isSetAwsAccessKey() {
    return this.awsAccessKey != null;
  }
  
  public final boolean isSetAwsSecretKey() {
    return this.awsSecretKey != null;
  }
  
  public final boolean isSetAwsHandle() {
    return this.awsHandle != null;
  }
  
  /**
   * Two unset fields count as equal, a field set on only one side makes the objects unequal, and
   * set fields are compared with String.equals.
   */
  @Override
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    
    if (object instanceof SDKKey) {
      SDKKey that = (SDKKey) object;
      if (that == null) {
        return false;
      }
      
      boolean thisPresentApplicationId = isSetApplicationId();
      boolean thatPresentApplicationId = that.isSetApplicationId();
      if (thisPresentApplicationId || thatPresentApplicationId) {
        if (!(thisPresentApplicationId && thatPresentApplicationId)) {
          return false;
        }
        if (!this.applicationId.equals(that.applicationId)) {
          return false;
        }
      }
      
      boolean thisPresentAwsAccessKey = isSetAwsAccessKey();
      boolean thatPresentAwsAccessKey = that.isSetAwsAccessKey();
      if (thisPresentAwsAccessKey || thatPresentAwsAccessKey) {
        if (!(thisPresentAwsAccessKey && thatPresentAwsAccessKey)) {
          return false;
        }
        if (!this.awsAccessKey.equals(that.awsAccessKey)) {
          return false;
        }
      }
      
      boolean thisPresentAwsSecretKey = isSetAwsSecretKey();
      boolean thatPresentAwsSecretKey = that.isSetAwsSecretKey();
      if (thisPresentAwsSecretKey || thatPresentAwsSecretKey) {
        if (!(thisPresentAwsSecretKey && thatPresentAwsSecretKey)) {
          return false;
        }
        if (!this.awsSecretKey.equals(that.awsSecretKey)) {
          return false;
        }
      }
      
      boolean thisPresentAwsHandle = isSetAwsHandle();
      boolean thatPresentAwsHandle = that.isSetAwsHandle();
      if (thisPresentAwsHandle || thatPresentAwsHandle) {
        if (!(thisPresentAwsHandle && thatPresentAwsHandle)) {
          return false;
        }
        if (!this.awsHandle.equals(that.awsHandle)) {
          return false;
        }
      }
      
      return true;
    }
    
    return false;
  }
  
  /**
   * Adds a presence flag before each set value so the hash follows the same rules as equals. For
   * example, a key with only applicationId "x" hashes the list [true, "x", false, false, false].
   */
  @Override
  public int hashCode() {
    List<Object> list = new ArrayList<Object>();
    
    boolean presentApplicationId = true && (isSetApplicationId());
    list.add(presentApplicationId);
    if (presentApplicationId) {
      list.add(this.applicationId);
    }
    
    boolean presentAwsAccessKey = true && (isSetAwsAccessKey());
    list.add(presentAwsAccessKey);
    if (presentAwsAccessKey) {
      list.add(this.awsAccessKey);
    }
    
    boolean presentAwsSecretKey = true && (isSetAwsSecretKey());
    list.add(presentAwsSecretKey);
    if (presentAwsSecretKey) {
      list.add(this.awsSecretKey);
    }
    
    boolean presentAwsHandle = true && (isSetAwsHandle());
    list.add(presentAwsHandle);
    if (presentAwsHandle) {
      list.add(this.awsHandle);
    }
    
    return list.hashCode();
  }
  
  /**
   * Fills this object in place; the standard scheme overwrites only the fields found in the
   * stream, while the tuple scheme always overwrites applicationId.
   */
  @Override
  public void read(TProtocol iprot) throws TException {
    SCHEME_FACTORIES.get(iprot.getScheme()).getScheme().read(iprot, this);
  }
  
  @Override
  public void write(TProtocol oprot) throws TException {
    SCHEME_FACTORIES.get(oprot.getScheme()).getScheme().write(oprot, this);
  }
  
  /**
   * applicationId is always printed, shown as null when unset, while each optional field is
   * printed only when set and with its value as is. For example, it gives
   * SDKKey(applicationId:app, awsHandle:h).
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("SDKKey(");
    
    sb.append("applicationId:");
    if (this.applicationId == null) {
      sb.append("null");
    } else {
      sb.append(this.applicationId);
    }
    
    if (isSetAwsAccessKey()) {
      sb.append(", ");
      sb.append("awsAccessKey:");
      if (this.awsAccessKey == null) {
        sb.append("null");
      } else {
        sb.append(this.awsAccessKey);
      }
    }
    
    if (isSetAwsSecretKey()) {
      sb.append(", ");
      sb.append("awsSecretKey:");
      if (this.awsSecretKey == null) {
        sb.append("null");
      } else {
        sb.append(this.awsSecretKey);
      }
    }
    
    if (isSetAwsHandle()) {
      sb.append(", ");
      sb.append("awsHandle:");
      if (this.awsHandle == null) {
        sb.append("null");
      } else {
        sb.append(this.awsHandle);
      }
    }
    
    sb.append(")");
    return sb.toString();
  }
  
  /**
   * Checks only the required field; the three optional fields may all be null.
   */
  public final void validate() throws TProtocolException {
    if (this.applicationId == null) {
      throw new TProtocolException("Required field 'applicationId' was not present! Struct: "
          + toString());
    }
  }
  
  /**
   * Delegates to the copying constructor, so the copy's set and unset fields match this object's.
   */
  @Override
  public SDKKey deepCopy() {
    return new SDKKey(this);
  }
  
  private static class StandardSchemeFactory implements SchemeFactory {
    
    @Override
    public StandardScheme getScheme() {
      return new SDKKeyStandardScheme();
    }
  }
  
  /**
   * Reads tagged fields until a STOP marker. A field whose id is unknown or whose type is not
   * STRING is skipped rather than rejected, and a repeated id overwrites the earlier value.
   */
  private static class SDKKeyStandardScheme extends StandardScheme<SDKKey> {
    
    @Override
    public void read(TProtocol iprot, SDKKey struct) throws TException {
      iprot.readStructBegin();
      while (true) {
        // Each loop turn consumes one field header, then its value or a skip, and finally
        // readFieldEnd, keeping the stream aligned for the next header.
        TField schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) {
          break;
        }
        switch (schemeField.id) {
          case 1 :
            if (schemeField.type == TType.STRING) {
              struct.applicationId = iprot.readString();
            } else {
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
            
          case 2 :
            if (schemeField.type == TType.STRING) {
              struct.awsAccessKey = iprot.readString();
            } else {
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          
          case 3 :
            if (schemeField.type == TType.STRING) {
              struct.awsSecretKey = iprot.readString();
            } else {
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          
          case 4 :
            if (schemeField.type == TType.STRING) {
              struct.awsHandle = iprot.readString();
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
      // Runs after the whole struct is consumed, so a missing applicationId throws only once the
      // stream is positioned past the struct.
      struct.validate();
    }
    
    @Override
    public void write(TProtocol oprot, SDKKey struct) throws TException {
      // Validating first means nothing is written to the protocol when applicationId is missing.
      struct.validate();
      
      oprot.writeStructBegin(SDKKey.STRUCT_DESC);
      if (struct.applicationId != null) {
        oprot.writeFieldBegin(SDKKey.APPLICATION_ID_FIELD_DESC);
        oprot.writeString(struct.applicationId);
        oprot.writeFieldEnd();
      }
      
      // Each optional field is written only when non-null, so unset fields are absent from the
      // output rather than encoded as empty values.
      if (struct.awsAccessKey != null) {
        if (struct.isSetAwsAccessKey()) {
          oprot.writeFieldBegin(SDKKey.AWS_ACCESS_KEY_FIELD_DESC);
          oprot.writeString(struct.awsAccessKey);
          oprot.writeFieldEnd();
        }
      }
      
      if (struct.awsSecretKey != null) {
        if (struct.isSetAwsSecretKey()) {
          oprot.writeFieldBegin(SDKKey.AWS_SECRET_KEY_FIELD_DESC);
          oprot.writeString(struct.awsSecretKey);
          oprot.writeFieldEnd();
        }
      }
      
      if (struct.awsHandle != null) {
        if (struct.isSetAwsHandle()) {
          oprot.writeFieldBegin(SDKKey.AWS_HANDLE_FIELD_DESC);
          oprot.writeString(struct.awsHandle);
          oprot.writeFieldEnd();
        }
      }
      
      // The STOP marker ends the field list that the standard read loops over.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }
  
  private static class TupleSchemeFactory implements SchemeFactory {
    
    @Override
    public TupleScheme getScheme() {
      return new SDKKeyTupleScheme();
    }
  }
  
  /**
   * Positional encoding with no field headers: both sides must agree on the field order and on the
   * three-bit mask, and neither direction calls validate.
   */
  private static class SDKKeyTupleScheme extends TupleScheme<SDKKey> {
    @Override
    public void read(TProtocol prot, SDKKey struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      struct.applicationId = iprot.readString();
      
      // One bit per optional field, in declaration order
      BitSet incoming = iprot.readBitSet(3);
      // Bits 0, 1 and 2 map to access key, secret key and handle, matching the order in which
      // write sets them.
      if (incoming.get(0)) {
        struct.awsAccessKey = iprot.readString();
      }
      
      if (incoming.get(1)) {
        struct.awsSecretKey = iprot.readString();
      }
      
      if (incoming.get(2)) {
        struct.awsHandle = iprot.readString();
      }
    }
    
    @Override
    public void write(TProtocol prot, SDKKey struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Written without a presence check, so callers must set applicationId before using this
      // scheme.
      oprot.writeString(struct.applicationId);
      
      // For example, a key with only the handle set gives a mask with bit 2 set, and exactly one
      // optional string follows the mask.
      BitSet optionals = new BitSet();
      if (struct.isSetAwsAccessKey()) {
        optionals.set(0);
      }
      
      if (struct.isSetAwsSecretKey()) {
        optionals.set(1);
      }
      
      if (struct.isSetAwsHandle()) {
        optionals.set(2);
      }
      
      oprot.writeBitSet(optionals, 3);
      
      // Strings must be written in the same order as the mask bits, because read consumes them
      // positionally in that order.
      if (struct.isSetAwsAccessKey()) {
        oprot.writeString(struct.awsAccessKey);
      }
      
      if (struct.isSetAwsSecretKey()) {
        oprot.writeString(struct.awsSecretKey);
      }
      
      if (struct.isSetAwsHandle()) {
        oprot.writeString(struct.awsHandle);
      }
    }
  }
}
