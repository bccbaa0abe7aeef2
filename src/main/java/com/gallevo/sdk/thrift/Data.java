/*
 * Holds one data record (a data type, a driver id, a binary payload and optional metadata) and
 * converts it to and from Apache Thrift protocols. Callers fill it through the public constructor,
 * the setters, setFieldValue or the public fields. write and read then pick DataStandardScheme or
 * DataTupleScheme by the protocol's scheme class and stream the fields in id order. The three
 * primitive fields record presence in the shared __isset_bitfield, while object fields count as
 * present when non-null, and most methods decide presence through these isSet checks; equals,
 * hashCode and toString use versionId's value whether or not its bit is set. The standard scheme
 * validates required fields before writing and after reading, while the tuple scheme does neither.
 */
package com.gallevo.sdk.thrift;

import java.io.Serializable;
import java.nio.ByteBuffer;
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
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

/**
 * Implements TBase so generic Thrift code can read, write, copy and inspect the record field by
 * field through DataField ids. Comparable is used raw, so compareTo receives an Object and must
 * cast it.
 */
public class Data implements Serializable, Cloneable, Comparable, TBase {
    /**
     * Struct and field headers used by DataStandardScheme.write. Each TField pairs the wire name
     * with a TType code (6 i16, 8 i32, 11 string or binary, 4 double) and the field id. The ids
     * must match DataField and the case labels in DataStandardScheme.read.
     */
    private static final TStruct STRUCT_DESC = new TStruct("Data");
    private static final TField VERSION_ID_FIELD_DESC = new TField("versionId", (byte) 6, (short) 1);
    private static final TField DATA_TYPE_FIELD_DESC = new TField("dataType", (byte) 8, (short) 2);
    private static final TField DRIVER_ID_FIELD_DESC = new TField("driverId", (byte) 11, (short) 3);
    private static final TField PAYLOAD_FIELD_DESC = new TField("payload", (byte) 11, (short) 4);
    private static final TField DATA_VERSION_ID_FIELD_DESC = new TField("dataVersionId", (byte) 6, (short) 5);
    private static final TField CLIENT_TYPE_FIELD_DESC = new TField("clientType", (byte) 8, (short) 6);
    private static final TField APPLICATION_ID_FIELD_DESC = new TField("applicationId", (byte) 11, (short) 7);
    private static final TField USER_ID_FIELD_DESC = new TField("userId", (byte) 11, (short) 8);
    private static final TField PAYLOAD_SENSED_FREQUENCY_FIELD_DESC = new TField("payloadSensedFrequency", (byte) 4, (short) 9);
    /**
     * Maps a protocol's scheme class to the factory that serves it. The static block fills it with
     * two entries, so read and write work only with protocols that report StandardScheme or
     * TupleScheme.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEME_FACTORIES = new HashMap<Class<? extends IScheme>, SchemeFactory>();
    /**
     * Per-field metadata keyed by DataField, built once in the static block and exposed as an
     * unmodifiable map.
     */
    public static final Map<Data.DataField, FieldMetaData> META_DATA;
    /**
     * The five optional fields in field-id order, which is also the order the tuple scheme uses
     * for its presence bits.
     */
    private static final Data.DataField[] OPTIONAL_FIELDS;
    // bit 0: versionId, bit 1: dataVersionId, bit 2: payloadSensedFrequency
    private byte __isset_bitfield = 0;
    /**
     * Public fields can be assigned directly. The primitives versionId, dataVersionId and
     * payloadSensedFrequency track presence only through __isset_bitfield, so a plain assignment
     * does not mark them set. The object fields count as set whenever they are non-null.
     */
    public short versionId;
    public ZDRDataType dataType;
    public String driverId;
    /**
     * The public constructor and setPayload store their own copy of the caller's buffer, but a
     * direct assignment to this field shares the caller's buffer.
     */
    public ByteBuffer payload;
    public short dataVersionId;
    public ZDRClientType clientType;
    public String applicationId;
    public String userId;
    public double payloadSensedFrequency;

    /**
     * Orders two records field by field in id order, 1 through 9. For each field an unset value
     * sorts before a set one, and when both are set the values are compared through TBaseHelper.
     * The first non-zero result is returned, and 0 means every field matched. For example, if this
     * record has versionId set and the other does not, Boolean.TRUE.compareTo(Boolean.FALSE) gives
     * 1 and the method returns at once.
     */
    @Override
    public int compareTo(Object arg0) {
        // The cast comes first, so a non-Data argument throws ClassCastException; the class-name
        // comparison only separates Data from a subclass.
        Data typedOther = (Data)arg0;
        if(!this.getClass().equals(typedOther.getClass())) {
            return this.getClass().getName().compareTo(typedOther.getClass().getName());
        } else {
            int result = 0;
            result = Boolean.valueOf(this.isSetVersionId()).compareTo(Boolean.valueOf(typedOther.isSetVersionId()));
            if(result != 0) {
                return result;
            } else {
                if(this.isSetVersionId()) {
                    result = TBaseHelper.compareTo(this.versionId, typedOther.versionId);
                    if(result != 0) {
                        return result;
                    }
                }

                result = Boolean.valueOf(this.isSetDataType()).compareTo(Boolean.valueOf(typedOther.isSetDataType()));
                if(result != 0) {
                    return result;
                } else {
                    if(this.isSetDataType()) {
                        result = TBaseHelper.compareTo(this.dataType, typedOther.dataType);
                        if(result != 0) {
                            return result;
                        }
                    }

                    result = Boolean.valueOf(this.isSetDriverId()).compareTo(Boolean.valueOf(typedOther.isSetDriverId()));
                    if(result != 0) {
                        return result;
                    } else {
                        if(this.isSetDriverId()) {
                            result = TBaseHelper.compareTo(this.driverId, typedOther.driverId);
                            if(result != 0) {
                                return result;
                            }
                        }

                        result = Boolean.valueOf(this.isSetPayload()).compareTo(Boolean.valueOf(typedOther.isSetPayload()));
                        if(result != 0) {
                            return result;
                        } else {
                            if(this.isSetPayload()) {
                                // Buffers are compared as Comparable values, which for ByteBuffer
                                // means their remaining bytes, so equal content compares as 0 even
                                // in different buffer objects.
                                result = TBaseHelper.compareTo(this.payload, typedOther.payload);
                                if(result != 0) {
                                    return result;
                                }
                            }

                            result = Boolean.valueOf(this.isSetDataVersionId()).compareTo(Boolean.valueOf(typedOther.isSetDataVersionId()));
                            if(result != 0) {
                                return result;
                            } else {
                                if(this.isSetDataVersionId()) {
                                    result = TBaseHelper.compareTo(this.dataVersionId, typedOther.dataVersionId);
                                    if(result != 0) {
                                        return result;
                                    }
                                }

                                result = Boolean.valueOf(this.isSetClientType()).compareTo(Boolean.valueOf(typedOther.isSetClientType()));
                                if(result != 0) {
                                    return result;
                                } else {
                                    if(this.isSetClientType()) {
                                        result = TBaseHelper.compareTo(this.clientType, typedOther.clientType);
                                        if(result != 0) {
                                            return result;
                                        }
                                    }

                                    result = Boolean.valueOf(this.isSetApplicationId()).compareTo(Boolean.valueOf(typedOther.isSetApplicationId()));
                                    if(result != 0) {
                                        return result;
                                    } else {
                                        if(this.isSetApplicationId()) {
                                            result = TBaseHelper.compareTo(this.applicationId, typedOther.applicationId);
                                            if(result != 0) {
                                                return result;
                                            }
                                        }

                                        result = Boolean.valueOf(this.isSetUserId()).compareTo(Boolean.valueOf(typedOther.isSetUserId()));
                                        if(result != 0) {
                                            return result;
                                        } else {
                                            if(this.isSetUserId()) {
                                                result = TBaseHelper.compareTo(this.userId, typedOther.userId);
                                                if(result != 0) {
                                                    return result;
                                                }
                                            }

                                            result = Boolean.valueOf(this.isSetPayloadSensedFrequency()).compareTo(Boolean.valueOf(typedOther.isSetPayloadSensedFrequency()));
                                            if(result != 0) {
                                                return result;
                                            } else {
                                                if(this.isSetPayloadSensedFrequency()) {
                                                    result = TBaseHelper.compareTo(this.payloadSensedFrequency, typedOther.payloadSensedFrequency);
                                                    if(result != 0) {
                                                        return result;
                                                    }
                                                }

                                                return 0;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns each field boxed for generic access. The primitives come back as Short or Double
     * even when their isset bit is clear, so callers must check isSet to tell a stored 0 from an
     * unset field.
     */
    @Override
    public Object getFieldValue(TFieldIdEnum fieldID) {
        switch((Data.DataField)fieldID) {
        case VERSION_ID:
            return Short.valueOf(this.versionId);
        case DATA_TYPE:
            return this.dataType;
        case DRIVER_ID:
            return this.driverId;
        case PAYLOAD:
            // rightSize trims the buffer to its remaining bytes so that array() returns only the
            // payload. The trimmed buffer is then stored through setPayload, so this read replaces
            // the stored buffer and hands back a byte[] rather than a ByteBuffer.
            this.setPayload(TBaseHelper.rightSize(this.payload));
            return this.payload == null?null:this.payload.array();
        case DATA_VERSION_ID:
            return Short.valueOf(this.dataVersionId);
        case CLIENT_TYPE:
            return this.clientType;
        case APPLICATION_ID:
            return this.applicationId;
        case USER_ID:
            return this.userId;
        case PAYLOAD_SENSED_FREQUENCY:
            return Double.valueOf(this.payloadSensedFrequency);
        default:
            // Reached only by a DataField constant that has no case here.
            throw new IllegalStateException();
        }
    }

    /**
     * Dispatches to the per-field presence check: bitfield bits for the three primitives and
     * non-null tests for the rest. A null id is rejected with IllegalArgumentException before the
     * switch.
     */
    @Override
    public boolean isSet(TFieldIdEnum fieldID) {
        if(fieldID == null) {
            throw new IllegalArgumentException();
        } else {
            switch((Data.DataField)fieldID) {
            case VERSION_ID:
                return this.isSetVersionId();
            case DATA_TYPE:
                return this.isSetDataType();
            case DRIVER_ID:
                return this.isSetDriverId();
            case PAYLOAD:
                return this.isSetPayload();
            case DATA_VERSION_ID:
                return this.isSetDataVersionId();
            case CLIENT_TYPE:
                return this.isSetClientType();
            case APPLICATION_ID:
                return this.isSetApplicationId();
            case USER_ID:
                return this.isSetUserId();
            case PAYLOAD_SENSED_FREQUENCY:
                return this.isSetPayloadSensedFrequency();
            default:
                throw new IllegalStateException();
            }
        }
    }

    /**
     * Generic setter keyed by DataField. A null value unsets the field, and for primitives this
     * clears only the isset bit and leaves the old number in place: setting VERSION_ID to null
     * after 3 leaves versionId == 3 but isSetVersionId() false. A non-null value must already have
     * the field's Java type (Short, Double, ByteBuffer, String or the enum), or the cast throws
     * ClassCastException.
     */
    @Override
    public void setFieldValue(TFieldIdEnum fieldID, Object value1) {
        switch((Data.DataField)fieldID) {
        case VERSION_ID:
            if(value1 == null) {
                this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
            } else {
                // Assigns the field and then sets bit 0 in two steps; the other two primitives go
                // through setters that do both.
                this.versionId = (Short)value1;
                this.setVersionIdIsSet(true);
            }
            break;
        case DATA_TYPE:
            if(value1 == null) {
                this.dataType = null;
            } else {
                this.dataType = (ZDRDataType)value1;
            }
            break;
        case DRIVER_ID:
            if(value1 == null) {
                this.driverId = null;
            } else {
                this.driverId = (String)value1;
            }
            break;
        case PAYLOAD:
            if(value1 == null) {
                this.payload = null;
            } else {
                // Goes through setPayload so the stored buffer is a copy of the caller's.
                this.setPayload((ByteBuffer)value1);
            }
            break;
        case DATA_VERSION_ID:
            if(value1 == null) {
                this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
            } else {
                this.setDataVersionId(((Short)value1).shortValue());
            }
            break;
        case CLIENT_TYPE:
            if(value1 == null) {
                this.clientType = null;
            } else {
                this.clientType = (ZDRClientType)value1;
            }
            break;
        case APPLICATION_ID:
            if(value1 == null) {
                this.applicationId = null;
            } else {
                this.applicationId = (String)value1;
            }
            break;
        case USER_ID:
            if(value1 == null) {
                this.userId = null;
            } else {
                this.userId = (String)value1;
            }
            break;
        case PAYLOAD_SENSED_FREQUENCY:
            if(value1 == null) {
                this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 2);
            } else {
                this.setPayloadSensedFrequency(((Double)value1).doubleValue());
            }
            break;
        // Ids without a case are ignored here, whereas getFieldValue and isSet throw for them.
        default:
            break;
        }

    }

    /**
     * Leaves every field unset, with object fields null, primitives 0 and all isset bits clear.
     * The three-argument constructor is the shown way to get a record that has versionId marked
     * present.
     */
    public Data() {
    }

    /**
     * Deep copy behind deepCopy. The isset bits and primitive values are copied as they are, and
     * the payload bytes are duplicated with TBaseHelper.copyBinary. Strings and enum constants are
     * shared by reference, and Java strings are immutable.
     */
    private Data(Data other) {
        this.__isset_bitfield = other.__isset_bitfield;
        this.versionId = other.versionId;
        if(other.isSetDataType()) {
            this.dataType = other.dataType;
        }

        if(other.isSetDriverId()) {
            this.driverId = other.driverId;
        }

        if(other.isSetPayload()) {
            this.payload = TBaseHelper.copyBinary(other.payload);
        }

        this.dataVersionId = other.dataVersionId;
        if(other.isSetClientType()) {
            this.clientType = other.clientType;
        }

        if(other.isSetApplicationId()) {
            this.applicationId = other.applicationId;
        }

        if(other.isSetUserId()) {
            this.userId = other.userId;
        }

        this.payloadSensedFrequency = other.payloadSensedFrequency;
    }

    /**
     * Builds a record with the three object fields that validate requires, and sets versionId to 3
     * with its isset bit; the optional fields stay unset. The payload is copied, so later changes
     * to the caller's buffer do not reach this record.
     */
    public Data(ZDRDataType dataType, String driverId, ByteBuffer payload) {
        this();
        this.versionId = 3;
        this.setVersionIdIsSet(true);
        this.dataType = dataType;
        this.driverId = driverId;
        this.payload = TBaseHelper.copyBinary(payload);
    }

    /**
     * Returns the record to the state the no-argument constructor gives: isset bits cleared,
     * primitives zeroed and object references nulled. A cleared record fails validate until
     * dataType, driverId and payload are set again.
     */
    @Override
    public void clear() {
        this.setVersionIdIsSet(false);
        this.versionId = 0;
        this.dataType = null;
        this.driverId = null;
        this.payload = null;
        this.setDataVersionIdIsSet(false);
        this.dataVersionId = 0;
        this.clientType = null;
        this.applicationId = null;
        this.userId = null;
        this.setPayloadSensedFrequencyIsSet(false);
        this.payloadSensedFrequency = 0.0D;
    }

    /**
     * Presence of versionId is bit 0 of __isset_bitfield; assigning the public field alone leaves
     * this false.
     */
    public final boolean isSetVersionId() {
        return EncodingUtils.testBit(this.__isset_bitfield, 0);
    }

    public final void setVersionIdIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
    }

    /**
     * Object fields are present exactly when non-null, so there is no separate flag to keep in
     * step with the value.
     */
    private boolean isSetDataType() {
        return this.dataType != null;
    }

    private boolean isSetDriverId() {
        return this.driverId != null;
    }

    /**
     * Stores a copy of the given buffer and returns this. The method is private, so outside code
     * reaches payload through setFieldValue, the constructor or the public field.
     */
    private Data setPayload(ByteBuffer payload) {
        this.payload = TBaseHelper.copyBinary(payload);
        return this;
    }

    private boolean isSetPayload() {
        return this.payload != null;
    }

    /**
     * Chainable setter that stores the value and sets bit 1, so dataVersionId is then written by
     * both schemes and compared by equals.
     */
    public final Data setDataVersionId(short dataVersionId) {
        this.dataVersionId = dataVersionId;
        this.setDataVersionIdIsSet(true);
        return this;
    }

    public final boolean isSetDataVersionId() {
        return EncodingUtils.testBit(this.__isset_bitfield, 1);
    }

    public final void setDataVersionIdIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1, value);
    }

    public final boolean isSetClientType() {
        return this.clientType != null;
    }

    public final boolean isSetApplicationId() {
        return this.applicationId != null;
    }

    public final boolean isSetUserId() {
        return this.userId != null;
    }

    /**
     * Chainable setter that stores the value and sets bit 2; assigning the public field alone
     * would leave the value unwritten by either scheme.
     */
    public final Data setPayloadSensedFrequency(double payloadSensedFrequency) {
        this.payloadSensedFrequency = payloadSensedFrequency;
        this.setPayloadSensedFrequencyIsSet(true);
        return this;
    }

    public final boolean isSetPayloadSensedFrequency() {
        return EncodingUtils.testBit(this.__isset_bitfield, 2);
    }

    public final void setPayloadSensedFrequencyIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 2, value);
    }

    /**
     * Compares field by field with one presence rule: if either side has a field, both must have
     * it and the values must match. versionId is treated as always present, so its value is
     * compared even when neither record has bit 0 set. The other two primitives are compared only
     * when their isset bits are set.
     */
    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof Data)) {
            return false;
        } else {
            Data that = (Data)obj;
            boolean this_present_versionId = true;
            boolean that_present_versionId = true;
            if(this_present_versionId || that_present_versionId) {
                if(!this_present_versionId || !that_present_versionId) {
                    return false;
                }

                if(this.versionId != that.versionId) {
                    return false;
                }
            }

            boolean this_present_dataType = this.isSetDataType();
            boolean that_present_dataType = that.isSetDataType();
            if(this_present_dataType || that_present_dataType) {
                if(!this_present_dataType || !that_present_dataType) {
                    return false;
                }

                if(!this.dataType.equals(that.dataType)) {
                    return false;
                }
            }

            boolean this_present_driverId = this.isSetDriverId();
            boolean that_present_driverId = that.isSetDriverId();
            if(this_present_driverId || that_present_driverId) {
                if(!this_present_driverId || !that_present_driverId) {
                    return false;
                }

                if(!this.driverId.equals(that.driverId)) {
                    return false;
                }
            }

            boolean this_present_payload = this.isSetPayload();
            boolean that_present_payload = that.isSetPayload();
            if(this_present_payload || that_present_payload) {
                if(!this_present_payload || !that_present_payload) {
                    return false;
                }

                // ByteBuffer.equals compares the remaining bytes, so each buffer's position and
                // limit affect the result as well as the backing contents.
                if(!this.payload.equals(that.payload)) {
                    return false;
                }
            }

            boolean this_present_dataVersionId = this.isSetDataVersionId();
            boolean that_present_dataVersionId = that.isSetDataVersionId();
            if(this_present_dataVersionId || that_present_dataVersionId) {
                if(!this_present_dataVersionId || !that_present_dataVersionId) {
                    return false;
                }

                if(this.dataVersionId != that.dataVersionId) {
                    return false;
                }
            }

            boolean this_present_clientType = this.isSetClientType();
            boolean that_present_clientType = that.isSetClientType();
            if(this_present_clientType || that_present_clientType) {
                if(!this_present_clientType || !that_present_clientType) {
                    return false;
                }

                if(!this.clientType.equals(that.clientType)) {
                    return false;
                }
            }

            boolean this_present_applicationId = this.isSetApplicationId();
            boolean that_present_applicationId = that.isSetApplicationId();
            if(this_present_applicationId || that_present_applicationId) {
                if(!this_present_applicationId || !that_present_applicationId) {
                    return false;
                }

                if(!this.applicationId.equals(that.applicationId)) {
                    return false;
                }
            }

            boolean this_present_userId = this.isSetUserId();
            boolean that_present_userId = that.isSetUserId();
            if(this_present_userId || that_present_userId) {
                if(!this_present_userId || !that_present_userId) {
                    return false;
                }

                if(!this.userId.equals(that.userId)) {
                    return false;
                }
            }

            boolean this_present_payloadSensedFrequency = this.isSetPayloadSensedFrequency();
            boolean that_present_payloadSensedFrequency = that.isSetPayloadSensedFrequency();
            if(this_present_payloadSensedFrequency || that_present_payloadSensedFrequency) {
                if(!this_present_payloadSensedFrequency || !that_present_payloadSensedFrequency) {
                    return false;
                }

                // Uses primitive !=, so two NaN values count as different while 0.0 and -0.0 count
                // as equal.
                if(this.payloadSensedFrequency != that.payloadSensedFrequency) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Collects, in id order, a presence flag and, when present, the value of each field into a
     * list, and returns the list's hash. It follows the same presence rules as equals, so equal
     * records hash alike. Enums contribute their getValue() integer instead of the constant, and
     * versionId always contributes its value, as in equals.
     */
    @Override
    public int hashCode() {
        List list =
                new ArrayList();
        boolean present_versionId = true;
        list.add(Boolean.valueOf(present_versionId));
        if(present_versionId) {
            list.add(Short.valueOf(this.versionId));
        }

        boolean present_dataType = this.isSetDataType();
        list.add(Boolean.valueOf(present_dataType));
        if(present_dataType) {
            list.add(Integer.valueOf(this.dataType.getValue()));
        }

        boolean present_driverId = this.isSetDriverId();
        list.add(Boolean.valueOf(present_driverId));
        if(present_driverId) {
            list.add(this.driverId);
        }

        boolean present_payload = this.isSetPayload();
        list.add(Boolean.valueOf(present_payload));
        if(present_payload) {
            list.add(this.payload);
        }

        boolean present_dataVersionId = this.isSetDataVersionId();
        list.add(Boolean.valueOf(present_dataVersionId));
        if(present_dataVersionId) {
            list.add(Short.valueOf(this.dataVersionId));
        }

        boolean present_clientType = this.isSetClientType();
        list.add(Boolean.valueOf(present_clientType));
        if(present_clientType) {
            list.add(Integer.valueOf(this.clientType.getValue()));
        }

        boolean present_applicationId = this.isSetApplicationId();
        list.add(Boolean.valueOf(present_applicationId));
        if(present_applicationId) {
            list.add(this.applicationId);
        }

        boolean present_userId = this.isSetUserId();
        list.add(Boolean.valueOf(present_userId));
        if(present_userId) {
            list.add(this.userId);
        }

        boolean present_payloadSensedFrequency = this.isSetPayloadSensedFrequency();
        list.add(Boolean.valueOf(present_payloadSensedFrequency));
        if(present_payloadSensedFrequency) {
            list.add(Double.valueOf(this.payloadSensedFrequency));
        }

        return list.hashCode();
    }

    /**
     * getScheme() on the protocol returns its scheme class, which keys SCHEME_FACTORIES. A fresh
     * scheme object then fills this record, and a protocol reporting any other scheme class finds
     * no factory.
     */
    @Override
    public void read(TProtocol iprot) throws TException {
        SCHEME_FACTORIES.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    /**
     * Uses the same scheme lookup as read, so a record written with one scheme must be read back
     * with the same one.
     */
    @Override
    public void write(TProtocol oprot) throws TException {
        SCHEME_FACTORIES.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    /**
     * Prints versionId, dataType, driverId and payload on every call, versionId even when unset,
     * and appends an optional field only when it is set. The payload bytes are rendered through
     * TBaseHelper.toString. validate puts this text in its error messages.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Data(");
        sb.append("versionId:");
        sb.append(this.versionId);
        sb.append(", ");

        sb.append("dataType:");
        if(this.dataType == null) {
            sb.append("null");
        } else {
            sb.append(this.dataType);
        }

        sb.append(", ");

        sb.append("driverId:");
        if(this.driverId == null) {
            sb.append("null");
        } else {
            sb.append(this.driverId);
        }

        sb.append(", ");

        sb.append("payload:");
        if(this.payload == null) {
            sb.append("null");
        } else {
            TBaseHelper.toString(this.payload, sb);
        }

        if(this.isSetDataVersionId()) {
            sb.append(", ");
            sb.append("dataVersionId:");
            sb.append(this.dataVersionId);
        }

        if(this.isSetClientType()) {
            sb.append(", ");
            sb.append("clientType:");
            if(this.clientType == null) {
                sb.append("null");
            } else {
                sb.append(this.clientType);
            }
        }

        if(this.isSetApplicationId()) {
            sb.append(", ");
            sb.append("applicationId:");
            if(this.applicationId == null) {
                sb.append("null");
            } else {
                sb.append(this.applicationId);
            }
        }

        if(this.isSetUserId()) {
            sb.append(", ");
            sb.append("userId:");
            if(this.userId == null) {
                sb.append("null");
            } else {
                sb.append(this.userId);
            }
        }

        if(this.isSetPayloadSensedFrequency()) {
            sb.append(", ");
            sb.append("payloadSensedFrequency:");
            sb.append(this.payloadSensedFrequency);
        }

        sb.append(")");
        return sb.toString();
    }

    /**
     * Checks the required object fields in order and throws for the first one missing, so a record
     * lacking both dataType and driverId reports only dataType. versionId is a primitive and
     * cannot be null; DataStandardScheme.read checks its presence separately.
     */
    public final void validate() throws TProtocolException {
        if(this.dataType == null) {
            throw new TProtocolException("Required field \'dataType\' was not present! Struct: " + this.toString());
        } else if(this.driverId == null) {
            throw new TProtocolException("Required field \'driverId\' was not present! Struct: " + this.toString());
        } else if(this.payload == null) {
            throw new TProtocolException("Required field \'payload\' was not present! Struct: " + this.toString());
        }
    }

    /**
     * Goes through the private copy constructor, so the copy has its own payload bytes and the
     * same isset bits.
     */
    @Override
    public TBase deepCopy() {
        return new Data(this);
    }

    /**
     * Maps a wire field id to its DataField; ids outside 1 to 9 give null.
     */
    @Override
    public TFieldIdEnum fieldForId(int fieldId) {
        return Data.DataField.findByThriftId(fieldId);
    }

    static {
        // Registers the two schemes that read and write choose from, then builds the metadata.
        // Requirement code 1 marks the four required fields and 2 the five optional ones. Value
        // type codes match the field headers above, and the enum fields use type 16 with their
        // enum class.
        SCHEME_FACTORIES.put(StandardScheme.class, new Data.DataStandardSchemeFactory());
        SCHEME_FACTORIES.put(TupleScheme.class, new Data.DataTupleSchemeFactory());
        OPTIONAL_FIELDS = new Data.DataField[]{Data.DataField.DATA_VERSION_ID, Data.DataField.CLIENT_TYPE, Data.DataField.APPLICATION_ID, Data.DataField.USER_ID, Data.DataField.PAYLOAD_SENSED_FREQUENCY};
        Map tmpMap = new EnumMap(Data.DataField.class);
        tmpMap.put(Data.DataField.VERSION_ID, new FieldMetaData("versionId", (byte) 1, new FieldValueMetaData((byte) 6)));
        tmpMap.put(Data.DataField.DATA_TYPE, new FieldMetaData("dataType", (byte) 1, new EnumMetaData((byte) 16, ZDRDataType.class)));
        tmpMap.put(Data.DataField.DRIVER_ID, new FieldMetaData("driverId", (byte) 1, new FieldValueMetaData((byte) 11)));
        // The extra true flag marks payload as binary, which sets it apart from the string fields
        // that share type code 11.
        tmpMap.put(Data.DataField.PAYLOAD, new FieldMetaData("payload", (byte) 1, new FieldValueMetaData((byte) 11, true)));
        tmpMap.put(Data.DataField.DATA_VERSION_ID, new FieldMetaData("dataVersionId", (byte) 2, new FieldValueMetaData((byte) 6)));
        tmpMap.put(Data.DataField.CLIENT_TYPE, new FieldMetaData("clientType", (byte) 2, new EnumMetaData((byte) 16, ZDRClientType.class)));
        tmpMap.put(Data.DataField.APPLICATION_ID, new FieldMetaData("applicationId", (byte) 2, new FieldValueMetaData((byte) 11)));
        tmpMap.put(Data.DataField.USER_ID, new FieldMetaData("userId", (byte) 2, new FieldValueMetaData((byte) 11)));
        tmpMap.put(Data.DataField.PAYLOAD_SENSED_FREQUENCY, new FieldMetaData("payloadSensedFrequency", (byte) 2, new FieldValueMetaData((byte) 4)));
        META_DATA = Collections.unmodifiableMap(tmpMap);
        // Registers the map under Data.class in Thrift's global metadata registry, so generic code
        // can look up the fields by class.
        FieldMetaData.addStructMetaDataMap(Data.class, META_DATA);
    }

    /**
     * Field identifiers used by the generic TBase methods. Each constant carries its wire id and
     * field name, and these must stay in step with the TField headers and both schemes.
     */
    public static enum DataField implements TFieldIdEnum {
        VERSION_ID((short) 1, "versionId"),
        DATA_TYPE((short) 2, "dataType"),
        DRIVER_ID((short) 3, "driverId"),
        PAYLOAD((short) 4, "payload"),
        DATA_VERSION_ID((short) 5, "dataVersionId"),
        CLIENT_TYPE((short) 6, "clientType"),
        APPLICATION_ID((short) 7, "applicationId"),
        USER_ID((short) 8, "userId"),
        PAYLOAD_SENSED_FREQUENCY((short) 9, "payloadSensedFrequency");

        /**
         * Name-to-constant index, filled from each constant's field name by the static block at
         * the end of the enum.
         */
        private static final Map<String, Data.DataField> FIELD_NAME_MAP = new HashMap();
        private final short thriftFieldId;
        private final String fieldName;

        /**
         * Switches from wire id to constant and returns null rather than throwing for an unknown
         * id, so callers must handle null.
         */
        public static Data.DataField findByThriftId(int fieldId) {
            switch(fieldId) {
            case 1:
                return VERSION_ID;
            case 2:
                return DATA_TYPE;
            case 3:
                return DRIVER_ID;
            case 4:
                return PAYLOAD;
            case 5:
                return DATA_VERSION_ID;
            case 6:
                return CLIENT_TYPE;
            case 7:
                return APPLICATION_ID;
            case 8:
                return USER_ID;
            case 9:
                return PAYLOAD_SENSED_FREQUENCY;
            default:
                return null;
            }
        }

        private DataField(short thriftId, String fieldName) {
            this.thriftFieldId = thriftId;
            this.fieldName = fieldName;
        }

        @Override
        public final short getThriftFieldId() {
            return this.thriftFieldId;
        }

        @Override
        public final String getFieldName() {
            return this.fieldName;
        }

        static {
            // Runs after the constants are built, so each of the nine field names is indexed.
            for(Data.DataField field : EnumSet.allOf(Data.DataField.class)) {
                FIELD_NAME_MAP.put(field.getFieldName(), field);
            }

        }
    }

    /**
     * Compact encoding with no field headers. The four required fields are written in a fixed
     * order, then a five-bit set tells which optional fields follow, then those values in the same
     * order. Nothing on the wire names a field, so reader and writer must agree on this order
     * exactly.
     */
    private static final class DataTupleScheme extends TupleScheme<Data> {
        private DataTupleScheme() {
        }

        @Override
        public final void read(TProtocol prot, Data struct) throws TException {
            // The cast means this scheme works only with TTupleProtocol instances, which are the
            // protocols that report TupleScheme.
            TTupleProtocol iprot = (TTupleProtocol)prot;
            // Required fields arrive unconditionally, so versionId is marked present without any
            // check.
            struct.versionId = iprot.readI16();
            struct.setVersionIdIsSet(true);
            struct.dataType = ZDRDataType.findByValue(iprot.readI32());
            struct.driverId = iprot.readString();
            struct.payload = iprot.readBinary();
            // Bit i of the set stands for OPTIONAL_FIELDS[i]. For example, a set with bits 0 and 3
            // means dataVersionId and then userId follow, and the other three optional fields keep
            // whatever values the record already held.
            BitSet incoming = iprot.readBitSet(5);
            if(incoming.get(0)) {
                struct.dataVersionId = iprot.readI16();
                struct.setDataVersionIdIsSet(true);
            }

            if(incoming.get(1)) {
                struct.clientType = ZDRClientType.findByValue(iprot.readI32());
            }

            if(incoming.get(2)) {
                struct.applicationId = iprot.readString();
            }

            if(incoming.get(3)) {
                struct.userId = iprot.readString();
            }

            if(incoming.get(4)) {
                struct.payloadSensedFrequency = iprot.readDouble();
                struct.setPayloadSensedFrequencyIsSet(true);
            }

        }

        /**
         * There is no validate call here, so dataType must be non-null before writing, because its
         * getValue() is called unconditionally. driverId and payload are handed to the protocol as
         * they are.
         */
        @Override
        public final void write(TProtocol prot, Data struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol)prot;
            oprot.writeI16(struct.versionId);
            oprot.writeI32(struct.dataType.getValue());
            oprot.writeString(struct.driverId);
            oprot.writeBinary(struct.payload);
            // These bit positions differ from __isset_bitfield: tuple bit 0 is dataVersionId and
            // bit 4 is payloadSensedFrequency, following OPTIONAL_FIELDS.
            BitSet optionals = new BitSet();
            if(struct.isSetDataVersionId()) {
                optionals.set(0);
            }

            if(struct.isSetClientType()) {
                optionals.set(1);
            }

            if(struct.isSetApplicationId()) {
                optionals.set(2);
            }

            if(struct.isSetUserId()) {
                optionals.set(3);
            }

            if(struct.isSetPayloadSensedFrequency()) {
                optionals.set(4);
            }

            // Written before the optional values so the reader knows which to expect; the width 5
            // must match readBitSet(5) in read.
            oprot.writeBitSet(optionals, 5);
            if(struct.isSetDataVersionId()) {
                oprot.writeI16(struct.dataVersionId);
            }

            if(struct.isSetClientType()) {
                oprot.writeI32(struct.clientType.getValue());
            }

            if(struct.isSetApplicationId()) {
                oprot.writeString(struct.applicationId);
            }

            if(struct.isSetUserId()) {
                oprot.writeString(struct.userId);
            }

            if(struct.isSetPayloadSensedFrequency()) {
                oprot.writeDouble(struct.payloadSensedFrequency);
            }

        }
    }

    /**
     * Hands out a new tuple scheme on each call, and read and write ask for one per operation.
     */
    private static final class DataTupleSchemeFactory implements SchemeFactory {
        private DataTupleSchemeFactory() {
        }

        @Override
        public final Data.DataTupleScheme getScheme() {
            return new Data.DataTupleScheme();
        }
    }

    /**
     * Self-describing encoding: each field is preceded by a header holding its id and type. Fields
     * may therefore arrive in any order, and unknown or mistyped fields can be skipped.
     */
    private static final class DataStandardScheme extends StandardScheme<Data> {
        private DataStandardScheme() {
        }

        @Override
        public final void read(TProtocol iprot, Data struct) throws TException {
            iprot.readStructBegin();

            // Reads field headers until the STOP marker, type 0. Each known id is accepted only
            // with its expected type code; otherwise the value is skipped and that field keeps its
            // current value.
            while(true) {
                TField schemeField = iprot.readFieldBegin();
                if(schemeField.type == 0) {
                    iprot.readStructEnd();
                    // versionId is checked here because validate covers only the object fields; a
                    // stream without a versionId header fails even though the field holds 0.
                    if(!struct.isSetVersionId()) {
                        throw new TProtocolException("Required field \'versionId\' was not found in serialized data! Struct: " + struct.toString());
                    }

                    // Runs after the whole struct has been consumed, so the protocol is positioned
                    // past the struct even when validation throws.
                    struct.validate();
                    return;
                }

                switch(schemeField.id) {
                case 1:
                    if(schemeField.type == 6) {
                        struct.versionId = iprot.readI16();
                        struct.setVersionIdIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 2:
                    if(schemeField.type == 8) {
                        struct.dataType = ZDRDataType.findByValue(iprot.readI32());
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 3:
                    if(schemeField.type == 11) {
                        struct.driverId = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 4:
                    if(schemeField.type == 11) {
                        struct.payload = iprot.readBinary();
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 5:
                    if(schemeField.type == 6) {
                        struct.dataVersionId = iprot.readI16();
                        struct.setDataVersionIdIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 6:
                    if(schemeField.type == 8) {
                        struct.clientType = ZDRClientType.findByValue(iprot.readI32());
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 7:
                    if(schemeField.type == 11) {
                        struct.applicationId = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 8:
                    if(schemeField.type == 11) {
                        struct.userId = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 9:
                    if(schemeField.type == 4) {
                        struct.payloadSensedFrequency = iprot.readDouble();
                        struct.setPayloadSensedFrequencyIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                // Ids outside 1 to 9 are skipped by type so the read can carry on to the next
                // field header.
                default:
                    TProtocolUtil.skip(iprot, schemeField.type);
                }

                iprot.readFieldEnd();
            }
        }

        @Override
        public final void write(TProtocol oprot, Data struct) throws TException {
            // Fails before anything is written if a required object field is missing, so no part
            // of the struct reaches the protocol.
            struct.validate();
            oprot.writeStructBegin(Data.STRUCT_DESC);
            // versionId is written whether or not its isset bit is set, so an unset record still
            // emits 0.
            oprot.writeFieldBegin(Data.VERSION_ID_FIELD_DESC);
            oprot.writeI16(struct.versionId);
            oprot.writeFieldEnd();
            if(struct.dataType != null) {
                oprot.writeFieldBegin(Data.DATA_TYPE_FIELD_DESC);
                oprot.writeI32(struct.dataType.getValue());
                oprot.writeFieldEnd();
            }

            if(struct.driverId != null) {
                oprot.writeFieldBegin(Data.DRIVER_ID_FIELD_DESC);
                oprot.writeString(struct.driverId);
                oprot.writeFieldEnd();
            }

            if(struct.payload != null) {
                oprot.writeFieldBegin(Data.PAYLOAD_FIELD_DESC);
                oprot.writeBinary(struct.payload);
                oprot.writeFieldEnd();
            }

            // Optional fields are written only when present, so a reader sees them as absent and
            // keeps its own values for them.
            if(struct.isSetDataVersionId()) {
                oprot.writeFieldBegin(Data.DATA_VERSION_ID_FIELD_DESC);
                oprot.writeI16(struct.dataVersionId);
                oprot.writeFieldEnd();
            }

            if(struct.clientType != null && struct.isSetClientType()) {
                oprot.writeFieldBegin(Data.CLIENT_TYPE_FIELD_DESC);
                oprot.writeI32(struct.clientType.getValue());
                oprot.writeFieldEnd();
            }

            if(struct.applicationId != null && struct.isSetApplicationId()) {
                oprot.writeFieldBegin(Data.APPLICATION_ID_FIELD_DESC);
                oprot.writeString(struct.applicationId);
                oprot.writeFieldEnd();
            }

            if(struct.userId != null && struct.isSetUserId()) {
                oprot.writeFieldBegin(Data.USER_ID_FIELD_DESC);
                oprot.writeString(struct.userId);
                oprot.writeFieldEnd();
            }

            if(struct.isSetPayloadSensedFrequency()) {
                oprot.writeFieldBegin(Data.PAYLOAD_SENSED_FREQUENCY_FIELD_DESC);
                oprot.writeDouble(struct.payloadSensedFrequency);
                oprot.writeFieldEnd();
            }

            // The STOP marker ends the field list, and read's loop depends on it to stop.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Hands out a new standard scheme on each call, and read and write ask for one per operation.
     */
    private static final class DataStandardSchemeFactory implements SchemeFactory {
        private DataStandardSchemeFactory() {
        }

        @Override
        public final Data.DataStandardScheme getScheme() {
            return new Data.DataStandardScheme();
        }
    }
}
