/*
 * Holds one optional boolean setting as an Apache Thrift struct, with a separate isset bit that
 * records whether the value was ever assigned. Serialization goes through a static map from
 * protocol scheme class to a factory: the standard scheme writes tagged fields ended by a stop
 * marker, and the tuple scheme writes a one-bit presence set followed by the value. Equality,
 * hashing, ordering, toString and both writers all check the isset bit first, so an unset field
 * and a field set to false behave differently. Field metadata is built once at class load and
 * registered with FieldMetaData.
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

/**
 * Configuration parameters for speeding detection
 */
public class SpeedingConfig implements Serializable, Cloneable, Comparable<SpeedingConfig>, TBase<SpeedingConfig, SpeedingConfig._Fields> {
  private static final TStruct STRUCT_DESC = new TStruct("SpeedingConfig");

  /**
   * The type byte 2 is the Thrift BOOL type code and the id 1 matches the _Fields entry; the
   * standard scheme writes both with the value.
   */
  private static final TField USE_POSTED_SPEED_LIMIT_FIELD_DESC = new TField("use_posted_speed_limit", (byte)2, (short)1);

  /**
   * read and write look up the protocol's scheme class here, so only protocols whose scheme is
   * StandardScheme or TupleScheme find a factory.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new SpeedingConfigStandardSchemeFactory());
    schemes.put(TupleScheme.class, new SpeedingConfigTupleSchemeFactory());
  }

  /**
   * Whether to consider posted speed limit
   */
  public boolean usePostedSpeedLimit; // optional
  /**
   * Bit 0 (__USEPOSTEDSPEEDLIMIT_ISSET_ID) records whether usePostedSpeedLimit is set; assigning
   * the public field directly leaves this bit unchanged, so the value is not written unless
   * setUsePostedSpeedLimitIsSet or setFieldValue also runs.
   */
  private byte __isset_bitfield = 0;
  private static final com.gallevo.sdk.thrift.SpeedingConfig._Fields optionals[] = {com.gallevo.sdk.thrift.SpeedingConfig._Fields.USE_POSTED_SPEED_LIMIT};
  public static final Map<com.gallevo.sdk.thrift.SpeedingConfig._Fields, FieldMetaData> metaDataMap;

  public enum _Fields implements TFieldIdEnum {
    /**
     * Whether to consider posted speed limit
     */
    USE_POSTED_SPEED_LIMIT((short)1, "use_posted_speed_limit");

    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      // Fills the name index from every enum constant, keyed by the wire name rather than the Java
      // constant name.
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }
    private final short _thriftId;
    private final String _fieldName;

    /**
     * Maps a wire field id to its constant; any id other than 1 yields null, which fieldForId
     * passes on unchanged.
     */
    public static _Fields findByThriftId(int fieldId) {
      switch(fieldId) {
        case 1: // USE_POSTED_SPEED_LIMIT
          return USE_POSTED_SPEED_LIMIT;
        default:
          return null;
      }
    }

    private _Fields(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    public short getThriftFieldId() {
      return _thriftId;
    }

    public String getFieldName() {
      return _fieldName;
    }
  }

  // isset id assignments
  private static final int __USEPOSTEDSPEEDLIMIT_ISSET_ID = 0;

  static {
    // Built in an EnumMap, then wrapped read-only before being published and registered globally
    // under this class.
    Map<com.gallevo.sdk.thrift.SpeedingConfig._Fields, FieldMetaData> tmpMap = new EnumMap<com.gallevo.sdk.thrift.SpeedingConfig._Fields, FieldMetaData>(com.gallevo.sdk.thrift.SpeedingConfig._Fields.class);
    tmpMap.put(com.gallevo.sdk.thrift.SpeedingConfig._Fields.USE_POSTED_SPEED_LIMIT, new FieldMetaData("use_posted_speed_limit", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.BOOL)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(com.gallevo.sdk.thrift.SpeedingConfig.class, metaDataMap);
  }

  public SpeedingConfig() {
    // The value starts as false but the isset bit stays clear, so a new instance writes no field.
    this.usePostedSpeedLimit = false;

  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public SpeedingConfig(com.gallevo.sdk.thrift.SpeedingConfig other) {
    // Copying the bitfield carries the set state across; the value is a primitive, so this
    // two-field copy is complete.
    __isset_bitfield = other.__isset_bitfield;
    this.usePostedSpeedLimit = other.usePostedSpeedLimit;
  }

  public com.gallevo.sdk.thrift.SpeedingConfig deepCopy() {
    return new com.gallevo.sdk.thrift.SpeedingConfig(this);
  }

  /**
   * Resets the value to false and clears the isset bit, so the field is unset and is not written
   * after clear().
   */
  @Override
  public void clear() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __USEPOSTEDSPEEDLIMIT_ISSET_ID);
    this.usePostedSpeedLimit = false;

  }

  /**
   * Returns true if field usePostedSpeedLimit is set (has been assigned a value) and false otherwise
   */
  public final boolean isSetUsePostedSpeedLimit() {
    return EncodingUtils.testBit(__isset_bitfield, __USEPOSTEDSPEEDLIMIT_ISSET_ID);
  }

  /**
   * Marks field usePostedSpeedLimit as set.
   */
  public final void setUsePostedSpeedLimitIsSet() {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __USEPOSTEDSPEEDLIMIT_ISSET_ID, true);
  }

  public void setFieldValue(com.gallevo.sdk.thrift.SpeedingConfig._Fields field, Object value) {
    switch (field) {
    case USE_POSTED_SPEED_LIMIT:
      // A null value only clears the isset bit and leaves the old boolean in place.
      if (value == null) {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __USEPOSTEDSPEEDLIMIT_ISSET_ID);
        return;
      }
      // Unboxing cast; a non-Boolean value throws ClassCastException before the bit is set.
      this.usePostedSpeedLimit = (Boolean)value;
      setUsePostedSpeedLimitIsSet();
      break;

    }
  }

  public Object getFieldValue(com.gallevo.sdk.thrift.SpeedingConfig._Fields field) {
    switch (field) {
    case USE_POSTED_SPEED_LIMIT:
      // Returns the boxed value even when the field is unset, so callers need isSet to tell false
      // from absent.
      return this.usePostedSpeedLimit;

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(com.gallevo.sdk.thrift.SpeedingConfig._Fields field) {
    // A null field is rejected here; other switch methods would fail differently on null.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case USE_POSTED_SPEED_LIMIT:
      return isSetUsePostedSpeedLimit();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof com.gallevo.sdk.thrift.SpeedingConfig)
      return this.equals((com.gallevo.sdk.thrift.SpeedingConfig)that);
    return false;
  }

  public final boolean equals(com.gallevo.sdk.thrift.SpeedingConfig that) {
    if (that == null)
      return false;

    boolean this_present_usePostedSpeedLimit = true && this.isSetUsePostedSpeedLimit();
    boolean that_present_usePostedSpeedLimit = true && that.isSetUsePostedSpeedLimit();
    // When either side has the field set, both must have it and the values must match; when both
    // are unset the stored booleans are ignored, so a set false and an unset false are unequal.
    if (this_present_usePostedSpeedLimit || that_present_usePostedSpeedLimit) {
      if (!(this_present_usePostedSpeedLimit && that_present_usePostedSpeedLimit))
        return false;
      if (this.usePostedSpeedLimit != that.usePostedSpeedLimit)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals: the presence flag is always hashed and the value only when present, for
    // example unset gives [false] and set true gives [true, true].
    List<Object> list = new ArrayList<Object>();

    boolean present_usePostedSpeedLimit = true && (isSetUsePostedSpeedLimit());
    list.add(present_usePostedSpeedLimit);
    if (present_usePostedSpeedLimit)
      list.add(usePostedSpeedLimit);

    return list.hashCode();
  }

  @Override
  public int compareTo(com.gallevo.sdk.thrift.SpeedingConfig other) {
    // Instances of different runtime classes are ordered by class name before any field is
    // compared.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Presence is compared first, so an unset instance sorts before a set one because false orders
    // before true.
    lastComparison = Boolean.valueOf(isSetUsePostedSpeedLimit()).compareTo(other.isSetUsePostedSpeedLimit());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUsePostedSpeedLimit()) {
      // Reached only when both sides are set, since presence already matched.
      lastComparison = TBaseHelper.compareTo(this.usePostedSpeedLimit, other.usePostedSpeedLimit);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // Delegates to the scheme matching the protocol; a new scheme object is created for each call.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("SpeedingConfig(");

    if (isSetUsePostedSpeedLimit()) {
      sb.append("use_posted_speed_limit:");
      sb.append(this.usePostedSpeedLimit);
    }
    sb.append(")");
    return sb.toString();
  }

  public static void validate() {
  }

  private static class SpeedingConfigStandardSchemeFactory implements SchemeFactory {
    public com.gallevo.sdk.thrift.SpeedingConfig.SpeedingConfigStandardScheme getScheme() {
      return new com.gallevo.sdk.thrift.SpeedingConfig.SpeedingConfigStandardScheme();
    }
  }

  private static class SpeedingConfigStandardScheme extends StandardScheme<com.gallevo.sdk.thrift.SpeedingConfig> {

    public void read(TProtocol iprot, com.gallevo.sdk.thrift.SpeedingConfig struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // The STOP marker ends the struct; fields may arrive in any order before it.
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // USE_POSTED_SPEED_LIMIT
            // A field with id 1 but a non-BOOL type is skipped, leaving the isset bit unchanged.
            if (schemeField.type == TType.BOOL) {
              struct.usePostedSpeedLimit = iprot.readBool();
              struct.setUsePostedSpeedLimitIsSet();
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Unknown field ids are skipped whole, so input with extra fields still reads.
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      com.gallevo.sdk.thrift.SpeedingConfig.validate();
    }

    public void write(TProtocol oprot, com.gallevo.sdk.thrift.SpeedingConfig struct) throws TException {
      com.gallevo.sdk.thrift.SpeedingConfig.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // An unset field is left out entirely, so a reader sees no field and keeps its own default
      // and unset state.
      if (struct.isSetUsePostedSpeedLimit()) {
        oprot.writeFieldBegin(USE_POSTED_SPEED_LIMIT_FIELD_DESC);
        oprot.writeBool(struct.usePostedSpeedLimit);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class SpeedingConfigTupleSchemeFactory implements SchemeFactory {
    public com.gallevo.sdk.thrift.SpeedingConfig.SpeedingConfigTupleScheme getScheme() {
      return new com.gallevo.sdk.thrift.SpeedingConfig.SpeedingConfigTupleScheme();
    }
  }

  private static class SpeedingConfigTupleScheme extends TupleScheme<com.gallevo.sdk.thrift.SpeedingConfig> {

    @Override
    public void write(TProtocol prot, com.gallevo.sdk.thrift.SpeedingConfig struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit 0 of the presence set flags usePostedSpeedLimit; the width 1 passed to writeBitSet
      // must match the width read back.
      BitSet optionals = new BitSet();
      if (struct.isSetUsePostedSpeedLimit()) {
        optionals.set(0);
      }
      oprot.writeBitSet(optionals, 1);
      // The value follows the presence bits with no field header or stop marker, so reader and
      // writer must agree on field order.
      if (struct.isSetUsePostedSpeedLimit()) {
        oprot.writeBool(struct.usePostedSpeedLimit);
      }
    }

    @Override
    public void read(TProtocol prot, com.gallevo.sdk.thrift.SpeedingConfig struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads the same one-bit presence set the tuple writer produced; when bit 0 is clear nothing
      // more is consumed and the field stays unset.
      BitSet incoming = iprot.readBitSet(1);
      if (incoming.get(0)) {
        struct.usePostedSpeedLimit = iprot.readBool();
        struct.setUsePostedSpeedLimitIsSet();
      }
    }
  }

}
