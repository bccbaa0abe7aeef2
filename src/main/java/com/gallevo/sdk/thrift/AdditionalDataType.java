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

/**
 * Thrift struct naming one ZDRDataType the server asks the SDK to generate in addition to the
 * defaults.
 */
public class AdditionalDataType implements Serializable, Cloneable, Comparable, TBase {
    private static final TStruct structDesc = new TStruct("AdditionalDataType");
    /**
     * Enums travel as i32 (type byte 8) holding the enum's numeric value.
     */
    private static final TField dataTypeFieldDesc = new TField("dataType", (byte) 8, (short) 1);
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemeFactories;
    // Fields that are optional in the Thrift schema.
    private static final Field2[] optionals;
    public static final Map<Field2, FieldMetaData> metaDataMap;
    public ZDRDataType dataType;

    private static final class AdditionalDataTypeStandardSchemeFactory implements SchemeFactory {
        private AdditionalDataTypeStandardSchemeFactory() {
        }

        public final IScheme getScheme() {
            return new AdditionalDataTypeStandardScheme();
        }
    }

    private static final class AdditionalDataTypeStandardScheme extends StandardScheme<AdditionalDataType> {
        private AdditionalDataTypeStandardScheme() {
        }

        public final void read(TProtocol tProtocol, AdditionalDataType dataTypeStruct) throws TException {
            tProtocol.readStructBegin();
            while (true) {
                TField readFieldBegin = tProtocol.readFieldBegin();
                if (readFieldBegin.type != 0) {
                    switch (readFieldBegin.id) {
                        case 1:
                            if (readFieldBegin.type != 8) {
                                TProtocolUtil.skip(tProtocol, readFieldBegin.type);
                                break;
                            }
                            // findByValue may return null for a number this build does not know.
                            // In that case the field reads back as unset rather than failing.
                            dataTypeStruct.dataType = ZDRDataType.findByValue(tProtocol.readI32());
                            break;
                        default:
                            TProtocolUtil.skip(tProtocol, readFieldBegin.type);
                            break;
                    }
                    tProtocol.readFieldEnd();
                } else {
                    tProtocol.readStructEnd();
                    validate();
                    return;
                }
            }
        }

        public final void write(TProtocol tProtocol, AdditionalDataType dataTypeStruct) throws TException {
            validate();
            tProtocol.writeStructBegin(structDesc);
            // Only a set value is written, as its integer code.
            if (dataTypeStruct.dataType != null && dataTypeStruct.isSetDataType()) {
                tProtocol.writeFieldBegin(dataTypeFieldDesc);
                tProtocol.writeI32(dataTypeStruct.dataType.getValue());
                tProtocol.writeFieldEnd();
            }
            tProtocol.writeFieldStop();
            tProtocol.writeStructEnd();
        }
    }

    private static final class AdditionalDataTypeTupleSchemeFactory implements SchemeFactory {
        private AdditionalDataTypeTupleSchemeFactory() {
        }

        public final IScheme getScheme() {
            return new AdditionalDataTypeTupleScheme();
        }
    }

    private static final class AdditionalDataTypeTupleScheme extends TupleScheme<AdditionalDataType> {
        private AdditionalDataTypeTupleScheme() {
        }

        public final void read(TProtocol tProtocol, AdditionalDataType dataTypeStruct) throws TException {
            // A one-bit presence bitset comes first. The i32 code follows only when bit 0 is set.
            if (((TTupleProtocol) tProtocol).readBitSet(1).get(0)) {
                dataTypeStruct.dataType = ZDRDataType.findByValue(tProtocol.readI32());
            }
        }

        public final void write(TProtocol tProtocol, AdditionalDataType dataTypeStruct) throws TException {
            TTupleProtocol tTupleProtocol = (TTupleProtocol) tProtocol;
            BitSet bitSet = new BitSet();
            if (dataTypeStruct.isSetDataType()) {
                bitSet.set(0);
            }
            tTupleProtocol.writeBitSet(bitSet, 1);
            if (dataTypeStruct.isSetDataType()) {
                tTupleProtocol.writeI32(dataTypeStruct.dataType.getValue());
            }
        }
    }

    public enum Field2 implements TFieldIdEnum {
        DATA_TYPE((short) 1, "dataType");
        
        private static final Map<String, Field2> fieldsByName;
        private final String fieldName;
        private final short thriftFieldId;

        static {
            fieldsByName = new HashMap();
            for (Field2 field2 : EnumSet.allOf(Field2.class)) {
                fieldsByName.put(field2.getFieldName(), field2);
            }
        }

        public static Field2 findByThriftId(int i) {
            switch (i) {
                case 1:
                    return DATA_TYPE;
                default:
                    return null;
            }
        }

        private Field2(short s, String str) {
            this.thriftFieldId = s;
            this.fieldName = str;
        }

        public final short getThriftFieldId() {
            return this.thriftFieldId;
        }

        public final String getFieldName() {
            return this.fieldName;
        }
    }

    /**
     * Enum constants are immutable, so copying the reference is enough for a deep copy.
     */
    public AdditionalDataType(AdditionalDataType dataTypeStruct) {
        if (dataTypeStruct.isSetDataType()) {
            this.dataType = dataTypeStruct.dataType;
        }
    }

    public void clear() {
        this.dataType = null;
    }

    public final boolean isSetDataType() {
        return this.dataType != null;
    }

    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof AdditionalDataType)) {
            return false;
        }
        AdditionalDataType dataTypeStruct = (AdditionalDataType) obj;
        if (dataTypeStruct == null) {
            return false;
        }
        boolean isSetDataType = isSetDataType();
        boolean isSetDataType2 = dataTypeStruct.isSetDataType();
        if ((isSetDataType || isSetDataType2) && !(isSetDataType && isSetDataType2 && this.dataType.equals(dataTypeStruct.dataType))) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        List arrayList = new ArrayList();
        boolean isSetDataType = isSetDataType();
        arrayList.add(Boolean.valueOf(isSetDataType));
        if (isSetDataType) {
            // Hashes the numeric code rather than the enum object, so the hash does not depend on
            // identity hash codes.
            arrayList.add(Integer.valueOf(this.dataType.getValue()));
        }
        return arrayList.hashCode();
    }

    public int compareTo(Object obj) {
        AdditionalDataType dataTypeStruct = (AdditionalDataType) obj;
        if (!getClass().equals(dataTypeStruct.getClass())) {
            return getClass().getName().compareTo(dataTypeStruct.getClass().getName());
        }
        int compareTo = Boolean.valueOf(isSetDataType()).compareTo(Boolean.valueOf(dataTypeStruct.isSetDataType()));
        if (compareTo == 0) {
            if (isSetDataType()) {
                // Compares enum constants by their natural declaration order, not by their wire
                // values.
                compareTo = TBaseHelper.compareTo(this.dataType, dataTypeStruct.dataType);
                if (compareTo != 0) {
                    return compareTo;
                }
            }
            return 0;
        }
        return compareTo;
    }

    public Object getFieldValue(TFieldIdEnum tFieldIdEnum) {
        switch ((Field2) tFieldIdEnum) {
            case DATA_TYPE:
                return this.dataType;
            default:
                throw new IllegalStateException();
        }
    }

    public boolean isSet(TFieldIdEnum tFieldIdEnum) {
        if (tFieldIdEnum == null) {
            throw new IllegalArgumentException();
        }
        switch ((Field2) tFieldIdEnum) {
            case DATA_TYPE:
                return isSetDataType();
            default:
                throw new IllegalStateException();
        }
    }

    public void setFieldValue(TFieldIdEnum tFieldIdEnum, Object obj) {
        switch ((Field2) tFieldIdEnum) {
            case DATA_TYPE:
                if (obj == null) {
                    this.dataType = null;
                    return;
                } else {
                    this.dataType = (ZDRDataType) obj;
                    return;
                }
            default:
                return;
        }
    }

    public static void validate() {
    }

    public AdditionalDataType() {
    }

    public void read(TProtocol tProtocol) throws TException {
        schemeFactories.get(tProtocol.getScheme()).getScheme().read(tProtocol, this);
    }

    public void write(TProtocol tProtocol) throws TException {
        schemeFactories.get(tProtocol.getScheme()).getScheme().write(tProtocol, this);
    }

    static {
        schemeFactories = new HashMap();
        schemeFactories.put(StandardScheme.class, new AdditionalDataTypeStandardSchemeFactory());
        schemeFactories.put(TupleScheme.class, new AdditionalDataTypeTupleSchemeFactory());
        optionals = new Field2[]{Field2.DATA_TYPE};
        Map enumMap = new EnumMap(Field2.class);
        // Metadata type 16 marks an enum field, though on the wire it is written as i32.
        enumMap.put(Field2.DATA_TYPE, new FieldMetaData("dataType", (byte) 2, new EnumMetaData((byte) 16, ZDRDataType.class)));
        metaDataMap = Collections.unmodifiableMap(enumMap);
        FieldMetaData.addStructMetaDataMap(AdditionalDataType.class, metaDataMap);
    }

    public TBase deepCopy() {
        return new AdditionalDataType(this);
    }

    public TFieldIdEnum fieldForId(int i) {
        return Field2.findByThriftId(i);
    }

    public String toString() {
        // The printed name uses the Thrift struct name, to match structDesc.
        StringBuilder stringBuilder = new StringBuilder("AdditionalDataType(");
        if (isSetDataType()) {
            stringBuilder.append("dataType:");
            if (this.dataType == null) {
                stringBuilder.append("null");
            } else {
                stringBuilder.append(this.dataType);
            }
        }
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
