/*
 * Holds one upload setting, a ZDRDataType plus three optional boolean conditions, and moves it
 * over Apache Thrift protocols. A boolean cannot be null, so the presence of each flag is kept in
 * a private bit byte, while dataType counts as present whenever it is non-null. equals, hashCode,
 * compareTo, toString and both serializers ask these presence checks rather than reading raw
 * values. read and write pick an encoding from a static map keyed by the protocol's scheme class:
 * the field-tagged standard scheme or the compact tuple scheme. A static block builds the field
 * descriptors and registers the field metadata with Thrift.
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

public class DataTypeUploadConfig implements Serializable, Cloneable, Comparable, TBase {
   private static final TStruct STRUCT_DESC = new TStruct("DataTypeUploadConfig");
   /**
    * Filled in the static block: each pairs a wire name with a Thrift type code (2 is BOOL, 8 is
    * I32) and a field id; ids 1 to 3 are the booleans and 4 is dataType.
    */
   private static final TField DATA_TYPE_FIELD_DESC;
   private static final TField ONLY_ON_WIFI_FIELD_DESC;
   private static final TField ONLY_WHEN_CHARGING_FIELD_DESC;
   private static final TField ONLY_ON_DEBUG_UPLOAD_FIELD_DESC;
   /**
    * read and write look up the protocol's scheme class here, so only StandardScheme and
    * TupleScheme protocols resolve to a factory.
    */
   private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEMES;
   private static final DataTypeUploadConfig.Field2[] OPTIONALS;
   // bits 0-2 record whether onlyOnWifi, onlyWhenCharging and onlyOnDebugUpload were set
   private byte __isset_bitfield;
   /**
    * Raw values only: a false here may mean either an explicit false or an unset flag, so check
    * the matching isSet method first.
    */
   public boolean onlyOnWifi;
   public boolean onlyWhenCharging;
   public boolean onlyOnDebugUpload;
   /**
    * Null means unset; unlike the booleans, it has no bit in __isset_bitfield.
    */
   public ZDRDataType dataType;
   /**
    * Read-only EnumMap built in the static block; it marks every field as optional (requirement
    * code 2).
    */
   public static final Map<DataTypeUploadConfig.Field2, FieldMetaData> metaDataMap;

   /**
    * Takes a raw Object and casts it, so any argument that is not a DataTypeUploadConfig throws
    * ClassCastException before the class-name comparison runs.
    */
   public int compareTo(Object other) {
      DataTypeUploadConfig typedOther = (DataTypeUploadConfig)other;
      if (!this.getClass().equals(typedOther.getClass())) {
         return this.getClass().getName().compareTo(typedOther.getClass().getName());
      } else {
         int lastComparison = 0;
         // Fields are compared in declaration order (dataType, then the three flags), not in id
         // order. For each one, presence is compared first: if a has dataType set and b does not,
         // Boolean.valueOf(true).compareTo(false) gives 1, so a sorts after b. Values are compared
         // only when both sides have the field.
         lastComparison = Boolean.valueOf(this.isSetDataType()).compareTo(typedOther.isSetDataType());
         if (lastComparison != 0) {
            return lastComparison;
         } else {
            if (this.isSetDataType()) {
               lastComparison = TBaseHelper.compareTo(this.dataType, typedOther.dataType);
               if (lastComparison != 0) {
                  return lastComparison;
               }
            }

            lastComparison = Boolean.valueOf(this.isSetOnlyOnWifi()).compareTo(typedOther.isSetOnlyOnWifi());
            if (lastComparison != 0) {
               return lastComparison;
            } else {
               if (this.isSetOnlyOnWifi()) {
                  lastComparison = TBaseHelper.compareTo(this.onlyOnWifi, typedOther.onlyOnWifi);
                  if (lastComparison != 0) {
                     return lastComparison;
                  }
               }

               lastComparison = Boolean.valueOf(this.isSetOnlyWhenCharging()).compareTo(typedOther.isSetOnlyWhenCharging());
               if (lastComparison != 0) {
                  return lastComparison;
               } else {
                  if (this.isSetOnlyWhenCharging()) {
                     lastComparison = TBaseHelper.compareTo(this.onlyWhenCharging, typedOther.onlyWhenCharging);
                     if (lastComparison != 0) {
                        return lastComparison;
                     }
                  }

                  lastComparison = Boolean.valueOf(this.isSetOnlyOnDebugUpload()).compareTo(typedOther.isSetOnlyOnDebugUpload());
                  if (lastComparison != 0) {
                     return lastComparison;
                  } else {
                     if (this.isSetOnlyOnDebugUpload()) {
                        lastComparison = TBaseHelper.compareTo(this.onlyOnDebugUpload, typedOther.onlyOnDebugUpload);
                        if (lastComparison != 0) {
                           return lastComparison;
                        }
                     }

                     return 0;
                  }
               }
            }
         }
      }
   }

   /**
    * The booleans come back autoboxed. An unset flag returns its stored value, which is false
    * after construction or clear, rather than null.
    */
   public Object getFieldValue(TFieldIdEnum field) {
      switch((DataTypeUploadConfig.Field2)field) {
      case DATA_TYPE:
         return this.dataType;
      case ONLY_ON_WIFI:
         return this.onlyOnWifi;
      case ONLY_WHEN_CHARGING:
         return this.onlyWhenCharging;
      case ONLY_ON_DEBUG_UPLOAD:
         return this.onlyOnDebugUpload;
      default:
         throw new IllegalStateException();
      }
   }

   /**
    * A null value unsets a field. For a flag, only its isset bit is cleared and the stored boolean
    * keeps its old value, which equals and hashCode then ignore. A non-null value must be a
    * ZDRDataType or a Boolean, or the cast throws ClassCastException.
    */
   public void setFieldValue(TFieldIdEnum field, Object value) {
      switch((DataTypeUploadConfig.Field2)field) {
      case DATA_TYPE:
         if (value == null) {
            this.dataType = null;
         } else {
            this.dataType = (ZDRDataType)value;
         }
         break;
      case ONLY_ON_WIFI:
         if (value == null) {
            this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
         } else {
            this.onlyOnWifi = (Boolean)value;
            this.setOnlyOnWifiIsSet();
         }
         break;
      case ONLY_WHEN_CHARGING:
         if (value == null) {
            this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
         } else {
            this.onlyWhenCharging = (Boolean)value;
            this.setOnlyWhenChargingIsSet();
         }
         break;
      case ONLY_ON_DEBUG_UPLOAD:
         if (value == null) {
            this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 2);
         } else {
            this.onlyOnDebugUpload = (Boolean)value;
            this.setOnlyOnDebugUploadIsSet();
         }
      }

   }

   /**
    * Rejects null with IllegalArgumentException before the switch, which would otherwise fail on
    * the cast enum.
    */
   public boolean isSet(TFieldIdEnum field) {
      if (field == null) {
         throw new IllegalArgumentException();
      } else {
         switch((DataTypeUploadConfig.Field2)field) {
         case DATA_TYPE:
            return this.isSetDataType();
         case ONLY_ON_WIFI:
            return this.isSetOnlyOnWifi();
         case ONLY_WHEN_CHARGING:
            return this.isSetOnlyWhenCharging();
         case ONLY_ON_DEBUG_UPLOAD:
            return this.isSetOnlyOnDebugUpload();
         default:
            throw new IllegalStateException();
         }
      }
   }

   /**
    * Starts with every field unset: bitfield 0 and dataType null.
    */
   public DataTypeUploadConfig() {
      this.__isset_bitfield = 0;
      this.onlyOnWifi = false;
      this.onlyWhenCharging = false;
      this.onlyOnDebugUpload = false;
   }

   /**
    * Copies the whole isset byte so the copy reports the same presence as the source. dataType is
    * an enum constant, so sharing the reference is enough for a full copy.
    */
   public DataTypeUploadConfig(DataTypeUploadConfig other) {
      this.__isset_bitfield = 0;
      this.__isset_bitfield = other.__isset_bitfield;
      if (other.isSetDataType()) {
         this.dataType = other.dataType;
      }

      this.onlyOnWifi = other.onlyOnWifi;
      this.onlyWhenCharging = other.onlyWhenCharging;
      this.onlyOnDebugUpload = other.onlyOnDebugUpload;
   }

   /**
    * Delegates to the copy constructor.
    */
   public TBase deepCopy() {
      return new DataTypeUploadConfig(this);
   }

   /**
    * Resets the values and clears the isset byte, so every field reads as unset.
    */
   public void clear() {
      this.dataType = null;
      this.__isset_bitfield = 0;
      this.onlyOnWifi = false;
      this.onlyWhenCharging = false;
      this.onlyOnDebugUpload = false;
   }

   /**
    * Presence is tied to non-null, so assigning null to the public field also unsets it.
    */
   public final boolean isSetDataType() {
      return this.dataType != null;
   }

   public final boolean isSetOnlyOnWifi() {
      return EncodingUtils.testBit(this.__isset_bitfield, 0);
   }

   /**
    * Sets only the presence bit and leaves the value alone. For example, setting the Wi-Fi bit (0)
    * and the debug bit (2) leaves the byte at 0b101, which is 5.
    */
   public final void setOnlyOnWifiIsSet() {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, true);
   }

   public final boolean isSetOnlyWhenCharging() {
      return EncodingUtils.testBit(this.__isset_bitfield, 1);
   }

   public final void setOnlyWhenChargingIsSet() {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1, true);
   }

   public final boolean isSetOnlyOnDebugUpload() {
      return EncodingUtils.testBit(this.__isset_bitfield, 2);
   }

   public final void setOnlyOnDebugUploadIsSet() {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 2, true);
   }

   /**
    * Returns null for any id other than 1 to 4.
    */
   public TFieldIdEnum fieldForId(int fieldId) {
      return DataTypeUploadConfig.Field2.findByThriftId(fieldId);
   }

   /**
    * Two objects match when each field is either absent on both sides or present on both with
    * equal values. A value stored behind a cleared bit is ignored, which keeps equals consistent
    * with hashCode.
    */
   public boolean equals(Object that) {
      if (that == null) {
         return false;
      } else if (that instanceof DataTypeUploadConfig) {
         DataTypeUploadConfig typedThat = (DataTypeUploadConfig)that;
         if (typedThat == null) {
            return false;
         }

         boolean this_present_dataType = this.isSetDataType();
         boolean that_present_dataType = typedThat.isSetDataType();
         // If exactly one side has the field, the objects differ. The value comparison runs only
         // when both sides have it.
         if (this_present_dataType || that_present_dataType) {
            if (!this_present_dataType || !that_present_dataType) {
               return false;
            }

            if (!this.dataType.equals(typedThat.dataType)) {
               return false;
            }
         }

         boolean this_present_onlyOnWifi = this.isSetOnlyOnWifi();
         boolean that_present_onlyOnWifi = typedThat.isSetOnlyOnWifi();
         if (this_present_onlyOnWifi || that_present_onlyOnWifi) {
            if (!this_present_onlyOnWifi || !that_present_onlyOnWifi) {
               return false;
            }

            if (this.onlyOnWifi != typedThat.onlyOnWifi) {
               return false;
            }
         }

         boolean this_present_onlyWhenCharging = this.isSetOnlyWhenCharging();
         boolean that_present_onlyWhenCharging = typedThat.isSetOnlyWhenCharging();
         if (this_present_onlyWhenCharging || that_present_onlyWhenCharging) {
            if (!this_present_onlyWhenCharging || !that_present_onlyWhenCharging) {
               return false;
            }

            if (this.onlyWhenCharging != typedThat.onlyWhenCharging) {
               return false;
            }
         }

         boolean this_present_onlyOnDebugUpload = this.isSetOnlyOnDebugUpload();
         boolean that_present_onlyOnDebugUpload = typedThat.isSetOnlyOnDebugUpload();
         if (this_present_onlyOnDebugUpload || that_present_onlyOnDebugUpload) {
            if (!this_present_onlyOnDebugUpload || !that_present_onlyOnDebugUpload) {
               return false;
            }

            if (this.onlyOnDebugUpload != typedThat.onlyOnDebugUpload) {
               return false;
            }
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Builds a list with each field's presence flag, followed by its value when present. Example:
    * with only onlyOnWifi set to true, the list is [false, true, true, false, false], and its
    * List.hashCode is the result.
    */
   public int hashCode() {
      List<Object> list = new ArrayList();
      boolean present_dataType = this.isSetDataType();
      list.add(present_dataType);
      if (present_dataType) {
         // Hashes the enum's numeric value, which is the same int the serializers put on the wire.
         list.add(this.dataType.getValue());
      }

      boolean present_onlyOnWifi = this.isSetOnlyOnWifi();
      list.add(present_onlyOnWifi);
      if (present_onlyOnWifi) {
         list.add(this.onlyOnWifi);
      }

      boolean present_onlyWhenCharging = this.isSetOnlyWhenCharging();
      list.add(present_onlyWhenCharging);
      if (present_onlyWhenCharging) {
         list.add(this.onlyWhenCharging);
      }

      boolean present_onlyOnDebugUpload = this.isSetOnlyOnDebugUpload();
      list.add(present_onlyOnDebugUpload);
      if (present_onlyOnDebugUpload) {
         list.add(this.onlyOnDebugUpload);
      }

      return list.hashCode();
   }

   /**
    * Fills this object from the protocol using the scheme that matches the protocol's class.
    * Neither scheme clears fields first, so any field missing from the input keeps its prior
    * value.
    */
   public void read(TProtocol iprot) throws TException {
      ((SchemeFactory)SCHEMES.get(iprot.getScheme())).getScheme().read(iprot, this);
   }

   public void write(TProtocol oprot) throws TException {
      ((SchemeFactory)SCHEMES.get(oprot.getScheme())).getScheme().write(oprot, this);
   }

   /**
    * Lists only the fields that are present, separated by ", ". Example: with onlyOnWifi true and
    * onlyOnDebugUpload false set, the output is DataTypeUploadConfig(only_on_wifi:true,
    * only_on_debug_upload:false).
    */
   public String toString() {
      StringBuilder sb = new StringBuilder("DataTypeUploadConfig(");
      boolean first = true;
      if (this.isSetDataType()) {
         sb.append("dataType:");
         if (this.dataType == null) {
            sb.append("null");
         } else {
            sb.append(this.dataType);
         }

         first = false;
      }

      if (this.isSetOnlyOnWifi()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("only_on_wifi:");
         sb.append(this.onlyOnWifi);
         first = false;
      }

      if (this.isSetOnlyWhenCharging()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("only_when_charging:");
         sb.append(this.onlyWhenCharging);
         first = false;
      }

      if (this.isSetOnlyOnDebugUpload()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("only_on_debug_upload:");
         sb.append(this.onlyOnDebugUpload);
      }

      sb.append(")");
      return sb.toString();
   }

   /**
    * Every field is optional, so there is no required field to check. Both standard read and
    * standard write call it.
    */
   public static void validate() {
   }

   static {
      // Ids are not in declaration order: dataType is declared first but carries id 4.
      DATA_TYPE_FIELD_DESC = new TField("dataType", (byte)8, (short)4);
      ONLY_ON_WIFI_FIELD_DESC = new TField("only_on_wifi", (byte)2, (short)1);
      ONLY_WHEN_CHARGING_FIELD_DESC = new TField("only_when_charging", (byte)2, (short)2);
      ONLY_ON_DEBUG_UPLOAD_FIELD_DESC = new TField("only_on_debug_upload", (byte)2, (short)3);
      SCHEMES = new HashMap();
      // Each factory gets a dummy byte so the enclosing class can reach its private constructor.
      SCHEMES.put(StandardScheme.class, new DataTypeUploadConfig.StandardSchemeFactory((byte)0));
      SCHEMES.put(TupleScheme.class, new DataTypeUploadConfig.TupleSchemeFactory((byte)0));
      OPTIONALS = new DataTypeUploadConfig.Field2[]{DataTypeUploadConfig.Field2.DATA_TYPE, DataTypeUploadConfig.Field2.ONLY_ON_WIFI, DataTypeUploadConfig.Field2.ONLY_WHEN_CHARGING, DataTypeUploadConfig.Field2.ONLY_ON_DEBUG_UPLOAD};
      Map<DataTypeUploadConfig.Field2, FieldMetaData> tmpMap = new EnumMap(DataTypeUploadConfig.Field2.class);
      // dataType is described as an ENUM (16) of ZDRDataType, and each flag as a BOOL (2).
      tmpMap.put(DataTypeUploadConfig.Field2.DATA_TYPE, new FieldMetaData("dataType", (byte)2, new EnumMetaData((byte)16, ZDRDataType.class)));
      tmpMap.put(DataTypeUploadConfig.Field2.ONLY_ON_WIFI, new FieldMetaData("only_on_wifi", (byte)2, new FieldValueMetaData((byte)2)));
      tmpMap.put(DataTypeUploadConfig.Field2.ONLY_WHEN_CHARGING, new FieldMetaData("only_when_charging", (byte)2, new FieldValueMetaData((byte)2)));
      tmpMap.put(DataTypeUploadConfig.Field2.ONLY_ON_DEBUG_UPLOAD, new FieldMetaData("only_on_debug_upload", (byte)2, new FieldValueMetaData((byte)2)));
      metaDataMap = Collections.unmodifiableMap(tmpMap);
      // Registers the map so Thrift's metadata lookups can find this struct's fields by class.
      FieldMetaData.addStructMetaDataMap(DataTypeUploadConfig.class, metaDataMap);
   }

   /**
    * Links each field to its wire id and name; getFieldValue, setFieldValue and isSet switch on
    * these constants.
    */
   public static enum Field2 implements TFieldIdEnum {
      DATA_TYPE((short)4, "dataType"),
      ONLY_ON_WIFI((short)1, "only_on_wifi"),
      ONLY_WHEN_CHARGING((short)2, "only_when_charging"),
      ONLY_ON_DEBUG_UPLOAD((short)3, "only_on_debug_upload");

      private static final Map<String, DataTypeUploadConfig.Field2> byName = new HashMap();
      private final short thriftId;
      private final String fieldName;

      /**
       * Switches on the raw wire id and returns null for an unknown id, so callers must handle a
       * missing field.
       */
      public static DataTypeUploadConfig.Field2 findByThriftId(int fieldId) {
         switch(fieldId) {
         case 1:
            return ONLY_ON_WIFI;
         case 2:
            return ONLY_WHEN_CHARGING;
         case 3:
            return ONLY_ON_DEBUG_UPLOAD;
         case 4:
            return DATA_TYPE;
         default:
            return null;
         }
      }

      private Field2(short thriftId, String fieldName) {
         this.thriftId = thriftId;
         this.fieldName = fieldName;
      }

      public short getThriftFieldId() {
         return this.thriftId;
      }

      public String getFieldName() {
         return this.fieldName;
      }

      static {
         // Indexes each constant by its wire name once, when the enum class loads.
         for (DataTypeUploadConfig.Field2 field : EnumSet.allOf(DataTypeUploadConfig.Field2.class)) {
            byName.put(field.getFieldName(), field);
         }

      }
   }

   /**
    * Hands out a new tuple scheme instance on each getScheme call.
    */
   private static final class TupleSchemeFactory implements SchemeFactory {
      private TupleSchemeFactory() {
      }

      TupleSchemeFactory(byte unused) {
         this();
      }

      public final IScheme getScheme() {
         return new DataTypeUploadConfig.DataTypeUploadConfigTupleScheme((byte)0);
      }
   }

   private static final class StandardSchemeFactory implements SchemeFactory {
      private StandardSchemeFactory() {
      }

      StandardSchemeFactory(byte unused) {
         this();
      }

      public final IScheme getScheme() {
         return new DataTypeUploadConfig.DataTypeUploadConfigStandardScheme((byte)0);
      }
   }

   private static final class DataTypeUploadConfigTupleScheme extends TupleScheme {
      private DataTypeUploadConfigTupleScheme() {
      }

      DataTypeUploadConfigTupleScheme(byte unused) {
         this();
      }

      /**
       * The tuple encoding has no per-field headers. A 4-bit presence mask comes first, followed
       * by only the present values. Bit 0 is dataType and bits 1 to 3 are the flags, which follows
       * declaration order, not the wire ids.
       */
      public final void write(TProtocol prot, TBase base) throws TException {
         DataTypeUploadConfig struct = (DataTypeUploadConfig)base;
         TTupleProtocol oprot = (TTupleProtocol)prot;
         BitSet optionals = new BitSet();
         if (struct.isSetDataType()) {
            optionals.set(0);
         }

         if (struct.isSetOnlyOnWifi()) {
            optionals.set(1);
         }

         if (struct.isSetOnlyWhenCharging()) {
            optionals.set(2);
         }

         if (struct.isSetOnlyOnDebugUpload()) {
            optionals.set(3);
         }

         // Example: with dataType and onlyWhenCharging set, bits 0 and 2 are written, followed by
         // one i32 and one bool.
         oprot.writeBitSet(optionals, 4);
         if (struct.isSetDataType()) {
            oprot.writeI32(struct.dataType.getValue());
         }

         if (struct.isSetOnlyOnWifi()) {
            oprot.writeBool(struct.onlyOnWifi);
         }

         if (struct.isSetOnlyWhenCharging()) {
            oprot.writeBool(struct.onlyWhenCharging);
         }

         if (struct.isSetOnlyOnDebugUpload()) {
            oprot.writeBool(struct.onlyOnDebugUpload);
         }

      }

      /**
       * Must read the mask width and value order exactly as write produces them, because the
       * stream carries no ids or type codes to resync on.
       */
      public final void read(TProtocol prot, TBase base) throws TException {
         DataTypeUploadConfig struct = (DataTypeUploadConfig)base;
         TTupleProtocol iprot = (TTupleProtocol)prot;
         BitSet incoming = iprot.readBitSet(4);
         if (incoming.get(0)) {
            // Stores whatever findByValue returns for the int. A null result leaves dataType
            // unset, since presence is a null test.
            struct.dataType = ZDRDataType.findByValue(iprot.readI32());
         }

         if (incoming.get(1)) {
            struct.onlyOnWifi = iprot.readBool();
            // The value and its isset bit are both updated; without the bit, the flag would still
            // read as absent.
            struct.setOnlyOnWifiIsSet();
         }

         if (incoming.get(2)) {
            struct.onlyWhenCharging = iprot.readBool();
            struct.setOnlyWhenChargingIsSet();
         }

         if (incoming.get(3)) {
            struct.onlyOnDebugUpload = iprot.readBool();
            struct.setOnlyOnDebugUploadIsSet();
         }

      }
   }

   private static final class DataTypeUploadConfigStandardScheme extends StandardScheme {
      private DataTypeUploadConfigStandardScheme() {
      }

      DataTypeUploadConfigStandardScheme(byte unused) {
         this();
      }

      /**
       * Reads tagged fields in any order until the STOP marker (type 0). Fields with unknown ids,
       * or known ids with an unexpected type code, are skipped with TProtocolUtil.skip instead of
       * failing.
       */
      public final void read(TProtocol iprot, TBase base) throws TException {
         DataTypeUploadConfig struct = (DataTypeUploadConfig)base;
         iprot.readStructBegin();

         while(true) {
            TField schemeField = iprot.readFieldBegin();
            if (schemeField.type == 0) {
               iprot.readStructEnd();
               DataTypeUploadConfig.validate();
               return;
            }

            switch(schemeField.id) {
            case 1:
               // Accepts id 1 only with type BOOL (2). Any other type is skipped and the flag
               // stays as it was.
               if (schemeField.type == 2) {
                  struct.onlyOnWifi = iprot.readBool();
                  struct.setOnlyOnWifiIsSet();
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 2:
               if (schemeField.type == 2) {
                  struct.onlyWhenCharging = iprot.readBool();
                  struct.setOnlyWhenChargingIsSet();
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 3:
               if (schemeField.type == 2) {
                  struct.onlyOnDebugUpload = iprot.readBool();
                  struct.setOnlyOnDebugUploadIsSet();
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 4:
               // dataType must arrive as I32 (8); the int is turned back into the enum through
               // findByValue.
               if (schemeField.type == 8) {
                  struct.dataType = ZDRDataType.findByValue(iprot.readI32());
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            default:
               TProtocolUtil.skip(iprot, schemeField.type);
            }

            // Closes each field before reading the next header, including fields that were
            // skipped.
            iprot.readFieldEnd();
         }
      }

      /**
       * Writes only the present fields, in id order 1, 2, 3, then 4, so dataType comes last. An
       * unset flag is left out rather than written as false.
       */
      public final void write(TProtocol oprot, TBase base) throws TException {
         DataTypeUploadConfig struct = (DataTypeUploadConfig)base;
         DataTypeUploadConfig.validate();
         oprot.writeStructBegin(DataTypeUploadConfig.STRUCT_DESC);
         if (struct.isSetOnlyOnWifi()) {
            oprot.writeFieldBegin(DataTypeUploadConfig.ONLY_ON_WIFI_FIELD_DESC);
            oprot.writeBool(struct.onlyOnWifi);
            oprot.writeFieldEnd();
         }

         if (struct.isSetOnlyWhenCharging()) {
            oprot.writeFieldBegin(DataTypeUploadConfig.ONLY_WHEN_CHARGING_FIELD_DESC);
            oprot.writeBool(struct.onlyWhenCharging);
            oprot.writeFieldEnd();
         }

         if (struct.isSetOnlyOnDebugUpload()) {
            oprot.writeFieldBegin(DataTypeUploadConfig.ONLY_ON_DEBUG_UPLOAD_FIELD_DESC);
            oprot.writeBool(struct.onlyOnDebugUpload);
            oprot.writeFieldEnd();
         }

         if (struct.dataType != null && struct.isSetDataType()) {
            oprot.writeFieldBegin(DataTypeUploadConfig.DATA_TYPE_FIELD_DESC);
            oprot.writeI32(struct.dataType.getValue());
            oprot.writeFieldEnd();
         }

         // The STOP field ends the struct; the read loop above waits for it before it returns.
         oprot.writeFieldStop();
         oprot.writeStructEnd();
      }
   }
}
