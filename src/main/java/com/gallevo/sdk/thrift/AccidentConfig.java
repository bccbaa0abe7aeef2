/*
 * Holds two boolean flags as a Thrift struct and moves them to and from a Thrift protocol. Each
 * flag has a public value field plus a bit in setFieldsBitfield that says whether it counts as
 * present. Equality, hashing, ordering, toString and both wire formats look only at values whose
 * bit is set. read and write pick a scheme from SCHEME_FACTORIES by the protocol's scheme class:
 * the standard scheme writes tagged fields ended by a stop marker, and the tuple scheme writes a
 * two-bit presence bitmap followed by the present values. The nested enum maps Thrift field ids
 * and names to fields for the generic accessors.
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
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

public class AccidentConfig implements Serializable, Cloneable, Comparable, TBase {
    private static final TStruct STRUCT_DESC = new TStruct("AccidentConfig");
    /**
     * Each descriptor carries the wire name, type code 2 (the Thrift boolean type) and field id,
     * and the standard scheme writes it as the field header.
     */
    private static final TField SAVE_NEAR_ACCIDENT_FIELD_DESC = new TField("save_near_accident", (byte) 2, (short) 1);
    private static final TField UPLOAD_RAW_DATA_ON_HIGH_IMPULSE_NEAR_ACCIDENT_FIELD_DESC = new TField("upload_raw_data_on_high_impulse_near_accident", (byte) 2, (short) 2);
    /**
     * Filled once in the static block with exactly two entries, keyed by StandardScheme and
     * TupleScheme. A protocol whose getScheme() returns any other class gets null here, and read
     * or write then fail with a NullPointerException.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEME_FACTORIES = new HashMap();
    private static final AccidentConfigField[] ALL_FIELDS;
    /**
     * Unmodifiable view, also registered with FieldMetaData in the static block so generic Thrift
     * code can look up this struct's fields by class.
     */
    public static final Map<AccidentConfigField, FieldMetaData> metaDataMap;
    // Bit 0: save_near_accident is set, bit 1: upload_raw_data_on_high_impulse_near_accident is set
    private byte setFieldsBitfield;
    /**
     * Assigning these public fields directly does not touch setFieldsBitfield, so the new value is
     * ignored by equals, hashCode, compareTo, toString and both writers until the matching IsSet
     * method is called.
     */
    public boolean saveNearAccident;
    public boolean uploadRawDataOnHighImpulseNearAccident;

    public enum AccidentConfigField implements TFieldIdEnum {
        SAVE_NEAR_ACCIDENT((short) 1, "save_near_accident"),
        UPLOAD_RAW_DATA_ON_HIGH_IMPULSE_NEAR_ACCIDENT((short) 2, "upload_raw_data_on_high_impulse_near_accident");

        private static final Map<String, AccidentConfigField> FIELD_NAME_MAP = new HashMap();
        private final String fieldName;
        private final short thriftFieldId;

        /**
         * Only ids 1 and 2 map to a field, and any other id yields null. The standard reader does
         * its own switch on ids and does not go through this lookup.
         */
        public static AccidentConfigField findByThriftId(int i) {
            switch (i) {
                case 1:
                    return SAVE_NEAR_ACCIDENT;
                case 2:
                    return UPLOAD_RAW_DATA_ON_HIGH_IMPULSE_NEAR_ACCIDENT;
                default:
                    return null;
            }
        }

        private AccidentConfigField(short thriftId, String fieldName) {
            this.thriftFieldId = thriftId;
            this.fieldName = fieldName;
        }

        public final short getThriftFieldId() {
            return this.thriftFieldId;
        }

        public final String getFieldName() {
            return this.fieldName;
        }

        static {
            // Indexes every constant by its wire name; this runs once, when the enum class is
            // initialised.
            for (AccidentConfigField field : EnumSet.allOf(AccidentConfigField.class)) {
                FIELD_NAME_MAP.put(field.getFieldName(), field);
            }
        }
    }

    /**
     * fieldId must be an AccidentConfigField or the cast throws, and null fails at the switch. A
     * null value only clears the presence bit and leaves the stored boolean as it was. A non-null
     * value must be a Boolean; it is unboxed, stored and marked present.
     */
    public void setFieldValue(TFieldIdEnum fieldId, Object value) {
        AccidentConfigField field = (AccidentConfigField) fieldId;
        switch (field) {
            case SAVE_NEAR_ACCIDENT:
                if (value == null) {
                    this.setFieldsBitfield = EncodingUtils.clearBit(this.setFieldsBitfield, 0);
                    return;
                } else {
                    this.saveNearAccident = ((Boolean) value).booleanValue();
                    setSaveNearAccidentIsSet();
                    return;
                }
            case UPLOAD_RAW_DATA_ON_HIGH_IMPULSE_NEAR_ACCIDENT:
                if (value == null) {
                    this.setFieldsBitfield = EncodingUtils.clearBit(this.setFieldsBitfield, 1);
                    return;
                } else {
                    this.uploadRawDataOnHighImpulseNearAccident = ((Boolean) value).booleanValue();
                    setUploadRawDataOnHighImpulseNearAccidentIsSet();
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Returns the stored boolean whether or not its bit is set, so a freshly built object answers
     * TRUE here while isSet reports false.
     */
    public Object getFieldValue(TFieldIdEnum fieldId) {
        AccidentConfigField field = (AccidentConfigField) fieldId;
        switch (field) {
            case SAVE_NEAR_ACCIDENT:
                return Boolean.valueOf(this.saveNearAccident);
            case UPLOAD_RAW_DATA_ON_HIGH_IMPULSE_NEAR_ACCIDENT:
                return Boolean.valueOf(this.uploadRawDataOnHighImpulseNearAccident);
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Reads the presence bit rather than the value: bit 0 for save_near_accident and bit 1 for the
     * upload field.
     */
    public boolean isSet(TFieldIdEnum fieldId) {
        AccidentConfigField field = (AccidentConfigField) fieldId;
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case SAVE_NEAR_ACCIDENT:
                return isSetSaveNearAccident();
            case UPLOAD_RAW_DATA_ON_HIGH_IMPULSE_NEAR_ACCIDENT:
                return isSetUploadRawDataOnHighImpulseNearAccident();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Both values start as true with no presence bits, so these defaults are neither written to
     * the wire nor compared until a setter or a read marks them present.
     */
    public AccidentConfig() {
        this.setFieldsBitfield = (byte) 0;
        this.saveNearAccident = true;
        this.uploadRawDataOnHighImpulseNearAccident = true;
    }

    /**
     * Copying the bitfield carries presence over exactly. The values are primitives, so the copy
     * shares no state with other.
     */
    public AccidentConfig(AccidentConfig other) {
        this.setFieldsBitfield = (byte) 0;
        this.setFieldsBitfield = other.setFieldsBitfield;
        this.saveNearAccident = other.saveNearAccident;
        this.uploadRawDataOnHighImpulseNearAccident = other.uploadRawDataOnHighImpulseNearAccident;
    }

    /**
     * The result is an independent object because the copy constructor copies only primitives.
     */
    public TBase deepCopy() {
        return new AccidentConfig(this);
    }

    /**
     * The values go back to true and the set bits are cleared, so both fields read as unset.
     */
    public void clear() {
        this.setFieldsBitfield = (byte) 0;
        this.saveNearAccident = true;
        this.uploadRawDataOnHighImpulseNearAccident = true;
    }

    public final boolean isSetSaveNearAccident() {
        // EncodingUtils tests bit 0 of the byte; the upload field uses bit 1, so each field has
        // its own bit.
        return EncodingUtils.testBit(this.setFieldsBitfield, 0);
    }

    public final void setSaveNearAccidentIsSet() {
        // Sets only bit 0 and leaves bit 1 alone. Callers that assign saveNearAccident directly
        // must call this, or the value stays invisible to serialization.
        this.setFieldsBitfield = EncodingUtils.setBit(this.setFieldsBitfield, 0, true);
    }

    public final boolean isSetUploadRawDataOnHighImpulseNearAccident() {
        return EncodingUtils.testBit(this.setFieldsBitfield, 1);
    }

    public final void setUploadRawDataOnHighImpulseNearAccidentIsSet() {
        this.setFieldsBitfield = EncodingUtils.setBit(this.setFieldsBitfield, 1, true);
    }

    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof AccidentConfig) {
            return equals((AccidentConfig) that);
        }
        return false;
    }

    /**
     * Two fields match when both are unset, or when both are set with equal values; the stored
     * value of an unset field is ignored. Example: a has saveNearAccident=false unset and b has
     * true unset, so this field matches. If only one side is set, the objects differ.
     */
    public final boolean equals(AccidentConfig that) {
        if (that == null) {
            return false;
        }
        boolean this_present_save_near_accident = isSetSaveNearAccident();
        boolean that_present_save_near_accident = that.isSetSaveNearAccident();
        // The first clause passes over the case where neither side is set. Otherwise the objects
        // differ if either side lacks the field or the values disagree.
        if ((this_present_save_near_accident || that_present_save_near_accident) && (!this_present_save_near_accident || !that_present_save_near_accident || this.saveNearAccident != that.saveNearAccident)) {
            return false;
        }
        boolean this_present_upload_raw_data_on_high_impulse_near_accident = isSetUploadRawDataOnHighImpulseNearAccident();
        boolean that_present_upload_raw_data_on_high_impulse_near_accident = that.isSetUploadRawDataOnHighImpulseNearAccident();
        if ((this_present_upload_raw_data_on_high_impulse_near_accident || that_present_upload_raw_data_on_high_impulse_near_accident) && (!this_present_upload_raw_data_on_high_impulse_near_accident || !that_present_upload_raw_data_on_high_impulse_near_accident || this.uploadRawDataOnHighImpulseNearAccident != that.uploadRawDataOnHighImpulseNearAccident)) {
            return false;
        }
        return true;
    }

    /**
     * Mirrors equals: each presence flag is always added, and the value only when present. A fresh
     * object hashes the list [false, false] whatever its stored booleans, matching every other
     * object with both fields unset.
     */
    public int hashCode() {
        List<Object> list = new ArrayList();
        boolean present_save_near_accident = isSetSaveNearAccident();
        list.add(Boolean.valueOf(present_save_near_accident));
        if (present_save_near_accident) {
            list.add(Boolean.valueOf(this.saveNearAccident));
        }
        boolean present_upload_raw_data_on_high_impulse_near_accident = isSetUploadRawDataOnHighImpulseNearAccident();
        list.add(Boolean.valueOf(present_upload_raw_data_on_high_impulse_near_accident));
        if (present_upload_raw_data_on_high_impulse_near_accident) {
            list.add(Boolean.valueOf(this.uploadRawDataOnHighImpulseNearAccident));
        }
        return list.hashCode();
    }

    /**
     * A non-AccidentConfig argument throws ClassCastException at the cast. Fields are compared in
     * id order; for each one an unset field sorts before a set one (Boolean false < true), and
     * then set values compare with false before true.
     */
    public int compareTo(Object o) {
        AccidentConfig other = (AccidentConfig) o;
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        // Presence decides first. Example: this has save_near_accident unset and other has it set,
        // so false.compareTo(true) gives a negative result without looking at values.
        int lastComparison = Boolean.valueOf(isSetSaveNearAccident()).compareTo(Boolean.valueOf(other.isSetSaveNearAccident()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetSaveNearAccident()) {
            lastComparison = TBaseHelper.compareTo(this.saveNearAccident, other.saveNearAccident);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetUploadRawDataOnHighImpulseNearAccident()).compareTo(Boolean.valueOf(other.isSetUploadRawDataOnHighImpulseNearAccident()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetUploadRawDataOnHighImpulseNearAccident()) {
            lastComparison = TBaseHelper.compareTo(this.uploadRawDataOnHighImpulseNearAccident, other.uploadRawDataOnHighImpulseNearAccident);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    public TFieldIdEnum fieldForId(int fieldId) {
        return AccidentConfigField.findByThriftId(fieldId);
    }

    public void read(TProtocol iprot) throws TException {
        // Dispatches on the protocol's scheme class to a new scheme instance, so reading into this
        // object goes through the standard or the tuple reader below.
        SCHEME_FACTORIES.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    public void write(TProtocol oprot) throws TException {
        // Same dispatch as read, so the wire format follows whichever scheme the protocol reports.
        SCHEME_FACTORIES.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    /**
     * Lists only fields whose bit is set, separated by ", "; with both unset the result is
     * "AccidentConfig()".
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("AccidentConfig(");
        boolean first = true;
        if (isSetSaveNearAccident()) {
            sb.append("save_near_accident:");
            sb.append(this.saveNearAccident);
            first = false;
        }
        if (isSetUploadRawDataOnHighImpulseNearAccident()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("upload_raw_data_on_high_impulse_near_accident:");
            sb.append(this.uploadRawDataOnHighImpulseNearAccident);
        }
        sb.append(")");
        return sb.toString();
    }

    public static void validate() {
    }

    private static final class AccidentConfigTupleScheme extends TupleScheme {
        private AccidentConfigTupleScheme() {
        }

        /**
         * Reads a two-bit presence set and then one boolean for each marked field, in id order.
         * Fields not marked are left as they were, so reading into an object whose bits are
         * already set keeps them set.
         */
        public final void read(TProtocol prot, TBase base) throws TException {
            AccidentConfig struct = (AccidentConfig) base;
            TTupleProtocol iprot = (TTupleProtocol) prot;
            // The width 2 must equal the width used by write; otherwise the reader and writer
            // disagree on how many presence bits there are.
            BitSet incoming = iprot.readBitSet(2);
            if (incoming.get(0)) {
                struct.saveNearAccident = iprot.readBool();
                struct.setSaveNearAccidentIsSet();
            }
            if (incoming.get(1)) {
                struct.uploadRawDataOnHighImpulseNearAccident = iprot.readBool();
                struct.setUploadRawDataOnHighImpulseNearAccidentIsSet();
            }
        }

        /**
         * Emits the presence bits first and then the values of set fields in the same id order the
         * reader expects. Unlike the standard scheme, no field ids or types are written.
         */
        public final void write(TProtocol prot, TBase base) throws TException {
            AccidentConfig struct = (AccidentConfig) base;
            TTupleProtocol oprot = (TTupleProtocol) prot;
            BitSet optionals = new BitSet();
            if (struct.isSetSaveNearAccident()) {
                optionals.set(0);
            }
            if (struct.isSetUploadRawDataOnHighImpulseNearAccident()) {
                optionals.set(1);
            }
            // Example: only the upload field set gives bits {1} and then a single boolean on the
            // wire.
            oprot.writeBitSet(optionals, 2);
            if (struct.isSetSaveNearAccident()) {
                oprot.writeBool(struct.saveNearAccident);
            }
            if (struct.isSetUploadRawDataOnHighImpulseNearAccident()) {
                oprot.writeBool(struct.uploadRawDataOnHighImpulseNearAccident);
            }
        }
    }

    private static final class AccidentConfigTupleSchemeFactory implements SchemeFactory {
        private AccidentConfigTupleSchemeFactory() {
        }

        public final IScheme getScheme() {
            return new AccidentConfigTupleScheme();
        }
    }

    private static final class AccidentConfigStandardScheme extends StandardScheme {
        private AccidentConfigStandardScheme() {
        }

        /**
         * Loops over field headers until one with type 0 (the Thrift stop marker). Known ids are
         * read only when their type is 2 (boolean); a known id with another type, or any unknown
         * id, is skipped, so a mismatched or extra field leaves this object unchanged.
         */
        public final void read(TProtocol iprot, TBase base) throws TException {
            AccidentConfig struct = (AccidentConfig) base;
            iprot.readStructBegin();
            // As in the tuple reader, fields absent from the input keep their current values and
            // presence bits.
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                if (schemeField.type == 0) {
                    break;
                }
                switch (schemeField.id) {
                    case 1:
                        if (schemeField.type == 2) {
                            struct.saveNearAccident = iprot.readBool();
                            struct.setSaveNearAccidentIsSet();
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2:
                        if (schemeField.type == 2) {
                            struct.uploadRawDataOnHighImpulseNearAccident = iprot.readBool();
                            struct.setUploadRawDataOnHighImpulseNearAccidentIsSet();
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                // Each field, whether read or skipped, must be closed before the next header is
                // read.
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
            AccidentConfig.validate();
        }

        /**
         * Writes a header and value only for set fields, in id order, and then the stop marker. A
         * fresh object therefore writes an empty struct containing just the stop.
         */
        public final void write(TProtocol oprot, TBase base) throws TException {
            AccidentConfig struct = (AccidentConfig) base;
            AccidentConfig.validate();
            oprot.writeStructBegin(STRUCT_DESC);
            if (struct.isSetSaveNearAccident()) {
                oprot.writeFieldBegin(SAVE_NEAR_ACCIDENT_FIELD_DESC);
                oprot.writeBool(struct.saveNearAccident);
                oprot.writeFieldEnd();
            }
            if (struct.isSetUploadRawDataOnHighImpulseNearAccident()) {
                oprot.writeFieldBegin(UPLOAD_RAW_DATA_ON_HIGH_IMPULSE_NEAR_ACCIDENT_FIELD_DESC);
                oprot.writeBool(struct.uploadRawDataOnHighImpulseNearAccident);
                oprot.writeFieldEnd();
            }
            // The stop marker is what ends the reader's loop, so it must follow the last field.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    private static final class AccidentConfigStandardSchemeFactory implements SchemeFactory {
        private AccidentConfigStandardSchemeFactory() {
        }

        public final IScheme getScheme() {
            return new AccidentConfigStandardScheme();
        }
    }

    static {
        // Runs when the class initialises, before any instance can call read or write, so the
        // scheme lookup always finds these two entries.
        SCHEME_FACTORIES.put(StandardScheme.class, new AccidentConfigStandardSchemeFactory());
        SCHEME_FACTORIES.put(TupleScheme.class, new AccidentConfigTupleSchemeFactory());
        ALL_FIELDS = new AccidentConfigField[]{AccidentConfigField.SAVE_NEAR_ACCIDENT, AccidentConfigField.UPLOAD_RAW_DATA_ON_HIGH_IMPULSE_NEAR_ACCIDENT};
        // An EnumMap keeps entries in enum order; each entry records the wire name, requirement
        // type 2 and boolean value type 2.
        Map<AccidentConfigField, FieldMetaData> tmpMap = new EnumMap(AccidentConfigField.class);
        tmpMap.put(AccidentConfigField.SAVE_NEAR_ACCIDENT, new FieldMetaData("save_near_accident", (byte) 2, new FieldValueMetaData((byte) 2)));
        tmpMap.put(AccidentConfigField.UPLOAD_RAW_DATA_ON_HIGH_IMPULSE_NEAR_ACCIDENT, new FieldMetaData("upload_raw_data_on_high_impulse_near_accident", (byte) 2, new FieldValueMetaData((byte) 2)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(AccidentConfig.class, metaDataMap);
    }
}
