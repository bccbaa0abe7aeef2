/*
 * Holds a set of upload settings as an Apache Thrift struct with eleven optional fields, and
 * converts it to and from any TProtocol. Presence is tracked in two ways. Reference fields count
 * as set when they are non-null, while the six primitive fields each keep a flag bit in
 * __isset_bitfield, so a default value is not the same as a set value. read and write look up a
 * scheme by the protocol's scheme class and hand off either to a standard scheme with tagged
 * fields or to a compact tuple scheme whose writer and reader must agree on field order. equals,
 * hashCode, compareTo and toString all use the same presence checks, so unset fields are skipped
 * rather than compared by value.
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
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.MapMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

/**
 * Comparable is implemented with the raw type, so compareTo receives an Object and casts it to
 * UploadSdkConfig, which throws ClassCastException for any other argument type.
 */
public class UploadSdkConfig implements Serializable, Cloneable, Comparable, TBase {
    /**
     * The struct name handed to writeStructBegin by the standard scheme.
     */
    private static final TStruct structDesc;
    /**
     * Each TField descriptor carries the wire name, the Thrift type code and the field id. The
     * standard writer emits these as field headers, and the standard reader's case labels and
     * _Fields.findByThriftId must use the same ids. The type codes are Thrift TType values: 15 is
     * a list, 2 a bool, 8 an i32, 13 a map and 12 a struct.
     */
    private static final TField enabledTypesField;
    private static final TField uploadAtEndOfTripField;
    private static final TField uploadFrequencyMinutesField;
    private static final TField summaryOnlyField;
    private static final TField fullUploadOnAccidentField;
    private static final TField uploadOnlyOnWifiField;
    private static final TField enabledTypesConfigField;
    private static final TField enabledTypesUploadConfigField;
    private static final TField uploadRawDataOnFeedbackField;
    private static final TField enabledDebugDataTypesUploadConfigField;
    private static final TField eventDataUploadConfigField;
    /**
     * Keyed by scheme class. read and write call get(protocol.getScheme()), so a protocol that
     * reports a scheme class other than the two registered here gets null back and the call ends
     * in a NullPointerException.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemeFactories;
    /**
     * Counts as present only while non-null. An empty list is still present and is written with a
     * size of zero.
     */
    public List<ZDRDataType> enabledTypes;
    /**
     * Flag bit 0 in __isset_bitfield. The constructor gives this field the value true but leaves
     * the bit clear, so the value is not serialized until the flag is set.
     */
    public boolean uploadAtEndOfTrip;
    /**
     * Flag bit 1. It defaults to 60, but like the other primitives it is treated as absent until
     * setUploadFrequencyMinutesIsSet or a read marks it.
     */
    public int uploadFrequencyMinutes;
    public boolean summaryOnly;
    public boolean fullUploadOnAccident;
    public boolean uploadOnlyOnWifi;
    /**
     * Keyed by the enum type, with one nested config struct per key. It counts as present while
     * non-null, and because it is a HashMap, iteration order during write is not fixed.
     */
    public Map<ZDRDataType, DataTypeUploadConfig> enabledTypesConfig;
    public List<DataTypeUploadConfig> enabledTypesUploadConfig;
    /**
     * Flag bit 5, the last bit in use. Bits 6 and 7 of the byte stay clear.
     */
    public boolean uploadRawDataOnFeedback;
    public List<DebugDataTypeUploadConfig> enabledDebugDataTypesUploadConfig;
    /**
     * A nested struct that is read and written through its own read and write methods. It is the
     * only field that validate looks at.
     */
    public EventDataUploadConfig eventDataUploadConfig;
    // One bit per primitive field, recording whether it has been set
    private byte __isset_bitfield = 0;
    /**
     * Names every one of the eleven fields, matching the optional requirement recorded for each in
     * metaDataMap.
     */
    private static final _Fields[] optionals;
    /**
     * Read-only metadata keyed by _Fields. It is also registered globally in the static block, so
     * generic Thrift code can find it by class.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;

    static {
        // Runs once at class load, in this order: the wire descriptors, then the two scheme
        // factories, then the metadata map. The metadata map is registered only after it has been
        // wrapped as unmodifiable.
        structDesc = new TStruct("UploadSdkConfig");
        enabledTypesField = new TField("enabled_types", (byte) 15, (short) 1);
        uploadAtEndOfTripField = new TField("upload_at_end_of_trip", (byte) 2, (short) 2);
        uploadFrequencyMinutesField = new TField("upload_frequency_minutes", (byte) 8, (short) 3);
        summaryOnlyField = new TField("summary_only", (byte) 2, (short) 4);
        fullUploadOnAccidentField = new TField("full_upload_on_accident", (byte) 2, (short) 5);
        uploadOnlyOnWifiField = new TField("upload_only_on_wifi", (byte) 2, (short) 6);
        enabledTypesConfigField = new TField("enabled_types_config", (byte) 13, (short) 7);
        enabledTypesUploadConfigField = new TField("enabled_types_upload_config", (byte) 15, (short) 8);
        uploadRawDataOnFeedbackField = new TField("upload_raw_data_on_feedback", (byte) 2, (short) 9);
        enabledDebugDataTypesUploadConfigField = new TField("enabled_debug_data_types_upload_config", (byte) 15, (short) 10);
        eventDataUploadConfigField = new TField("event_data_upload_config", (byte) 12, (short) 11);
        (schemeFactories = new HashMap<>()).put(StandardScheme.class, new UploadSdkConfigStandardSchemeFactory());
        UploadSdkConfig.schemeFactories.put(TupleScheme.class, new UploadSdkConfigTupleSchemeFactory());
        optionals = new _Fields[]{_Fields.ENABLED_TYPES, _Fields.UPLOAD_AT_END_OF_TRIP, _Fields.UPLOAD_FREQUENCY_MINUTES, _Fields.SUMMARY_ONLY, _Fields.FULL_UPLOAD_ON_ACCIDENT, _Fields.UPLOAD_ONLY_ON_WIFI, _Fields.ENABLED_TYPES_CONFIG, _Fields.ENABLED_TYPES_UPLOAD_CONFIG, _Fields.UPLOAD_RAW_DATA_ON_FEEDBACK, _Fields.ENABLED_DEBUG_DATA_TYPES_UPLOAD_CONFIG, _Fields.EVENT_DATA_UPLOAD_CONFIG};
        // EnumMap keeps its entries in _Fields declaration order, which is also field-id order.
        final Map<_Fields, FieldMetaData> tmpMap = new EnumMap<>(_Fields.class);
        // The requirement byte 2 is the Thrift optional level. The value metadata describes a list
        // whose elements are the ZDRDataType enum.
        tmpMap.put(_Fields.ENABLED_TYPES, new FieldMetaData("enabled_types", (byte) 2, new ListMetaData((byte) 15, new EnumMetaData((byte) 16, ZDRDataType.class))));
        tmpMap.put(_Fields.UPLOAD_AT_END_OF_TRIP, new FieldMetaData("upload_at_end_of_trip", (byte) 2, new FieldValueMetaData((byte) 2)));
        tmpMap.put(_Fields.UPLOAD_FREQUENCY_MINUTES, new FieldMetaData("upload_frequency_minutes", (byte) 2, new FieldValueMetaData((byte) 8)));
        tmpMap.put(_Fields.SUMMARY_ONLY, new FieldMetaData("summary_only", (byte) 2, new FieldValueMetaData((byte) 2)));
        tmpMap.put(_Fields.FULL_UPLOAD_ON_ACCIDENT, new FieldMetaData("full_upload_on_accident", (byte) 2, new FieldValueMetaData((byte) 2)));
        tmpMap.put(_Fields.UPLOAD_ONLY_ON_WIFI, new FieldMetaData("upload_only_on_wifi", (byte) 2, new FieldValueMetaData((byte) 2)));
        // Describes a map from the ZDRDataType enum to DataTypeUploadConfig structs, matching the
        // TMap key and value codes the standard writer emits.
        tmpMap.put(_Fields.ENABLED_TYPES_CONFIG, new FieldMetaData("enabled_types_config", (byte) 2, new MapMetaData((byte) 13, new EnumMetaData((byte) 16, ZDRDataType.class), new StructMetaData((byte) 12, DataTypeUploadConfig.class))));
        tmpMap.put(_Fields.ENABLED_TYPES_UPLOAD_CONFIG, new FieldMetaData("enabled_types_upload_config", (byte) 2, new ListMetaData((byte) 15, new StructMetaData((byte) 12, DataTypeUploadConfig.class))));
        tmpMap.put(_Fields.UPLOAD_RAW_DATA_ON_FEEDBACK, new FieldMetaData("upload_raw_data_on_feedback", (byte) 2, new FieldValueMetaData((byte) 2)));
        tmpMap.put(_Fields.ENABLED_DEBUG_DATA_TYPES_UPLOAD_CONFIG, new FieldMetaData("enabled_debug_data_types_upload_config", (byte) 2, new ListMetaData((byte) 15, new StructMetaData((byte) 12, DebugDataTypeUploadConfig.class))));
        tmpMap.put(_Fields.EVENT_DATA_UPLOAD_CONFIG, new FieldMetaData("event_data_upload_config", (byte) 2, new StructMetaData((byte) 12, EventDataUploadConfig.class)));
        // Wrapping the map prevents callers from changing the shared metadata. The
        // addStructMetaDataMap call then makes it reachable through FieldMetaData for this class.
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(UploadSdkConfig.class, UploadSdkConfig.metaDataMap);
    }

    /**
     * Assigns the defaults but sets no flag bits. For example, new UploadSdkConfig() reports
     * uploadFrequencyMinutes as 60 while isSetUploadFrequencyMinutes is false, so the standard
     * writer omits the field and toString prints "UploadSdkConfig()".
     */
    public UploadSdkConfig() {
        this.uploadAtEndOfTrip = true;
        this.uploadFrequencyMinutes = 60;
        this.summaryOnly = false;
        this.fullUploadOnAccident = false;
        this.uploadOnlyOnWifi = false;
        this.uploadRawDataOnFeedback = false;
    }

    /**
     * Copies the flag byte first, so the six primitive fields keep the source's set or unset state
     * along with their values. Each container present in the source is rebuilt into a new
     * collection, so later changes to the source's collections do not show up in the copy.
     */
    public UploadSdkConfig(final UploadSdkConfig other) {
        this.__isset_bitfield = other.__isset_bitfield;
        if (other.isSetEnabledTypes()) {
            // The list is sized to the source. Its elements are enum constants, so they are shared
            // rather than rebuilt.
            final List<ZDRDataType> __this__enabledTypes = new ArrayList<>(other.enabledTypes.size());
            for (final ZDRDataType other_element : other.enabledTypes) {
                __this__enabledTypes.add(other_element);
            }
            this.enabledTypes = __this__enabledTypes;
        }
        this.uploadAtEndOfTrip = other.uploadAtEndOfTrip;
        this.uploadFrequencyMinutes = other.uploadFrequencyMinutes;
        this.summaryOnly = other.summaryOnly;
        this.fullUploadOnAccident = other.fullUploadOnAccident;
        this.uploadOnlyOnWifi = other.uploadOnlyOnWifi;
        if (other.isSetEnabledTypesConfig()) {
            // Each value is passed through the DataTypeUploadConfig constructor that takes another
            // instance, so the copy gets its own map holding new value objects under the same enum
            // keys.
            final Map<ZDRDataType, DataTypeUploadConfig> __this__enabledTypesConfig = new HashMap<>(other.enabledTypesConfig.size());
            for (Map.Entry<ZDRDataType, DataTypeUploadConfig> other_entry : other.enabledTypesConfig.entrySet()) {
                final ZDRDataType other_element_key = other_entry.getKey();
                final DataTypeUploadConfig other_element_value = other_entry.getValue();
                __this__enabledTypesConfig.put(other_element_key, new DataTypeUploadConfig(other_element_value));
            }
            this.enabledTypesConfig = __this__enabledTypesConfig;
        }
        if (other.isSetEnabledTypesUploadConfig()) {
            final List<DataTypeUploadConfig> __this__enabledTypesUploadConfig = new ArrayList<>(other.enabledTypesUploadConfig.size());
            for (final DataTypeUploadConfig other_element : other.enabledTypesUploadConfig) {
                __this__enabledTypesUploadConfig.add(new DataTypeUploadConfig(other_element));
            }
            this.enabledTypesUploadConfig = __this__enabledTypesUploadConfig;
        }
        this.uploadRawDataOnFeedback = other.uploadRawDataOnFeedback;
        if (other.isSetEnabledDebugDataTypesUploadConfig()) {
            final List<DebugDataTypeUploadConfig> __this__enabledDebugDataTypesUploadConfig = new ArrayList<>(other.enabledDebugDataTypesUploadConfig.size());
            for (final DebugDataTypeUploadConfig other_element : other.enabledDebugDataTypesUploadConfig) {
                __this__enabledDebugDataTypesUploadConfig.add(new DebugDataTypeUploadConfig(other_element));
            }
            this.enabledDebugDataTypesUploadConfig = __this__enabledDebugDataTypesUploadConfig;
        }
        if (other.isSetEventDataUploadConfig()) {
            // The nested struct is rebuilt through its own copy constructor instead of being
            // shared by reference.
            this.eventDataUploadConfig = new EventDataUploadConfig(other.eventDataUploadConfig);
        }
    }

    @Override
    public void clear() {
        // Clears all six flag bits in one step and restores the same defaults the no-arg
        // constructor assigns, so a cleared instance matches a new one under equals.
        this.__isset_bitfield = 0;
        this.enabledTypes = null;
        this.uploadAtEndOfTrip = true;
        this.uploadFrequencyMinutes = 60;
        this.summaryOnly = false;
        this.fullUploadOnAccident = false;
        this.uploadOnlyOnWifi = false;
        this.enabledTypesConfig = null;
        this.enabledTypesUploadConfig = null;
        this.uploadRawDataOnFeedback = false;
        this.enabledDebugDataTypesUploadConfig = null;
        this.eventDataUploadConfig = null;
    }

    /**
     * Presence for reference fields is simply non-null. Assigning null through the public field or
     * through setFieldValue therefore unsets the field.
     */
    public final boolean isSetEnabledTypes() {
        return this.enabledTypes != null;
    }

    /**
     * Bits 0 to 5 of __isset_bitfield belong, in order, to uploadAtEndOfTrip,
     * uploadFrequencyMinutes, summaryOnly, fullUploadOnAccident, uploadOnlyOnWifi and
     * uploadRawDataOnFeedback.
     */
    public final boolean isSetUploadAtEndOfTrip() {
        return EncodingUtils.testBit(this.__isset_bitfield, 0);
    }

    /**
     * Only sets the flag. The value itself is assigned through the public field, so a caller who
     * writes the field without calling this will see the value ignored by write, equals and
     * toString.
     */
    public final void setUploadAtEndOfTripIsSet() {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, true);
    }

    public final boolean isSetUploadFrequencyMinutes() {
        return EncodingUtils.testBit(this.__isset_bitfield, 1);
    }

    public final void setUploadFrequencyMinutesIsSet() {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1, true);
    }

    public final boolean isSetSummaryOnly() {
        return EncodingUtils.testBit(this.__isset_bitfield, 2);
    }

    public final void setSummaryOnlyIsSet() {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 2, true);
    }

    public final boolean isSetFullUploadOnAccident() {
        return EncodingUtils.testBit(this.__isset_bitfield, 3);
    }

    public final void setFullUploadOnAccidentIsSet() {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 3, true);
    }

    public final boolean isSetUploadOnlyOnWifi() {
        return EncodingUtils.testBit(this.__isset_bitfield, 4);
    }

    public final void setUploadOnlyOnWifiIsSet() {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 4, true);
    }

    public final boolean isSetEnabledTypesConfig() {
        return this.enabledTypesConfig != null;
    }

    public final boolean isSetEnabledTypesUploadConfig() {
        return this.enabledTypesUploadConfig != null;
    }

    public final boolean isSetUploadRawDataOnFeedback() {
        return EncodingUtils.testBit(this.__isset_bitfield, 5);
    }

    public final void setUploadRawDataOnFeedbackIsSet() {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 5, true);
    }

    public final boolean isSetEnabledDebugDataTypesUploadConfig() {
        return this.enabledDebugDataTypesUploadConfig != null;
    }

    public final boolean isSetEventDataUploadConfig() {
        return this.eventDataUploadConfig != null;
    }

    @Override
    public void setFieldValue(final TFieldIdEnum fieldId, final Object value) {
        final _Fields field = (_Fields) fieldId;
        switch (field) {
            case ENABLED_TYPES:
                if (value == null) {
                    this.enabledTypes = null;
                    return;
                }
                // The cast checks only that value is a List. The element type is not checked here,
                // so a wrong element type only shows up when an element is used, for example
                // during write.
                this.enabledTypes = (List<ZDRDataType>) value;
                break;
            case UPLOAD_AT_END_OF_TRIP:
                if (value == null) {
                    this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
                    return;
                }
                // Unboxes the Boolean and then sets bit 0. Passing a value of another boxed type
                // throws ClassCastException before the flag changes.
                this.uploadAtEndOfTrip = (Boolean) value;
                this.setUploadAtEndOfTripIsSet();
                return;
            case UPLOAD_FREQUENCY_MINUTES:
                if (value == null) {
                    this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
                    return;
                }
                // Same pattern for the i32 field using bit 1. For example,
                // setFieldValue(UPLOAD_FREQUENCY_MINUTES, 15) stores 15 and marks it present.
                this.uploadFrequencyMinutes = (Integer) value;
                this.setUploadFrequencyMinutesIsSet();
                return;
            case SUMMARY_ONLY:
                if (value == null) {
                    this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 2);
                    return;
                }
                this.summaryOnly = (Boolean) value;
                this.setSummaryOnlyIsSet();
                return;
            case FULL_UPLOAD_ON_ACCIDENT:
                if (value == null) {
                    this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 3);
                    return;
                }
                this.fullUploadOnAccident = (Boolean) value;
                this.setFullUploadOnAccidentIsSet();
                return;
            case UPLOAD_ONLY_ON_WIFI:
                if (value == null) {
                    this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 4);
                    return;
                }
                this.uploadOnlyOnWifi = (Boolean) value;
                this.setUploadOnlyOnWifiIsSet();
                return;
            case ENABLED_TYPES_CONFIG:
                if (value == null) {
                    this.enabledTypesConfig = null;
                    return;
                }
                // Stored without copying. Later changes the caller makes to the map change this
                // struct as well.
                this.enabledTypesConfig = (Map<ZDRDataType, DataTypeUploadConfig>) value;
                return;
            case ENABLED_TYPES_UPLOAD_CONFIG:
                if (value == null) {
                    this.enabledTypesUploadConfig = null;
                    return;
                }
                this.enabledTypesUploadConfig = (List<DataTypeUploadConfig>) value;
                return;
            case UPLOAD_RAW_DATA_ON_FEEDBACK:
                if (value == null) {
                    this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 5);
                    return;
                }
                this.uploadRawDataOnFeedback = (Boolean) value;
                this.setUploadRawDataOnFeedbackIsSet();
                return;
            case ENABLED_DEBUG_DATA_TYPES_UPLOAD_CONFIG:
                if (value == null) {
                    this.enabledDebugDataTypesUploadConfig = null;
                    return;
                }
                this.enabledDebugDataTypesUploadConfig = (List<DebugDataTypeUploadConfig>) value;
                return;
            case EVENT_DATA_UPLOAD_CONFIG:
                if (value == null) {
                    this.eventDataUploadConfig = null;
                    return;
                }
                // The one reference case that ends with break rather than return. Both exit the
                // switch with the same effect.
                this.eventDataUploadConfig = (EventDataUploadConfig) value;
                break;
            default:
                break;
        }
    }

    @Override
    public Object getFieldValue(final TFieldIdEnum fieldId) {
        final _Fields field = (_Fields) fieldId;
        switch (field) {
            case ENABLED_TYPES:
                return this.enabledTypes;
            case UPLOAD_AT_END_OF_TRIP:
                return this.uploadAtEndOfTrip;
            case UPLOAD_FREQUENCY_MINUTES:
                return this.uploadFrequencyMinutes;
            case SUMMARY_ONLY:
                return this.summaryOnly;
            case FULL_UPLOAD_ON_ACCIDENT:
                return this.fullUploadOnAccident;
            case UPLOAD_ONLY_ON_WIFI:
                return this.uploadOnlyOnWifi;
            case ENABLED_TYPES_CONFIG:
                return this.enabledTypesConfig;
            case ENABLED_TYPES_UPLOAD_CONFIG:
                return this.enabledTypesUploadConfig;
            case UPLOAD_RAW_DATA_ON_FEEDBACK:
                return this.uploadRawDataOnFeedback;
            case ENABLED_DEBUG_DATA_TYPES_UPLOAD_CONFIG:
                return this.enabledDebugDataTypesUploadConfig;
            case EVENT_DATA_UPLOAD_CONFIG:
                return this.eventDataUploadConfig;
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public boolean isSet(final TFieldIdEnum fieldId) {
        final _Fields field = (_Fields) fieldId;
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case ENABLED_TYPES:
                return this.isSetEnabledTypes();
            case UPLOAD_AT_END_OF_TRIP:
                return this.isSetUploadAtEndOfTrip();
            case UPLOAD_FREQUENCY_MINUTES:
                return this.isSetUploadFrequencyMinutes();
            case SUMMARY_ONLY:
                return this.isSetSummaryOnly();
            case FULL_UPLOAD_ON_ACCIDENT:
                return this.isSetFullUploadOnAccident();
            case UPLOAD_ONLY_ON_WIFI:
                return this.isSetUploadOnlyOnWifi();
            case ENABLED_TYPES_CONFIG:
                return this.isSetEnabledTypesConfig();
            case ENABLED_TYPES_UPLOAD_CONFIG:
                return this.isSetEnabledTypesUploadConfig();
            case UPLOAD_RAW_DATA_ON_FEEDBACK:
                return this.isSetUploadRawDataOnFeedback();
            case ENABLED_DEBUG_DATA_TYPES_UPLOAD_CONFIG:
                return this.isSetEnabledDebugDataTypesUploadConfig();
            case EVENT_DATA_UPLOAD_CONFIG:
                return this.isSetEventDataUploadConfig();
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public boolean equals(final Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof UploadSdkConfig) {
            return this.fieldsEqual((UploadSdkConfig)that);
        }
        return false;
    }

    /**
     * For each field: if both sides lack it, move on; if only one side has it, return false; if
     * both have it, compare values. For example, a fresh instance and one that only called
     * setSummaryOnlyIsSet with summaryOnly still false are unequal, because presence differs even
     * though the values match.
     */
    public final boolean fieldsEqual(final UploadSdkConfig that) {
        if (that == null) {
            return false;
        }
        final boolean this_present_enabledTypes = this.isSetEnabledTypes();
        final boolean that_present_enabledTypes = that.isSetEnabledTypes();
        if (this_present_enabledTypes || that_present_enabledTypes) {
            if (!this_present_enabledTypes || !that_present_enabledTypes) {
                return false;
            }
            // List equality is order-sensitive, so the same enum types in a different order make
            // the structs unequal.
            if (!this.enabledTypes.equals(that.enabledTypes)) {
                return false;
            }
        }
        final boolean this_present_uploadAtEndOfTrip = this.isSetUploadAtEndOfTrip();
        final boolean that_present_uploadAtEndOfTrip = that.isSetUploadAtEndOfTrip();
        if (this_present_uploadAtEndOfTrip || that_present_uploadAtEndOfTrip) {
            if (!this_present_uploadAtEndOfTrip || !that_present_uploadAtEndOfTrip) {
                return false;
            }
            // Primitive values are compared only once both flags are set, so an unset field
            // holding a stale value never affects the result.
            if (this.uploadAtEndOfTrip != that.uploadAtEndOfTrip) {
                return false;
            }
        }
        final boolean this_present_uploadFrequencyMinutes = this.isSetUploadFrequencyMinutes();
        final boolean that_present_uploadFrequencyMinutes = that.isSetUploadFrequencyMinutes();
        if (this_present_uploadFrequencyMinutes || that_present_uploadFrequencyMinutes) {
            if (!this_present_uploadFrequencyMinutes || !that_present_uploadFrequencyMinutes) {
                return false;
            }
            if (this.uploadFrequencyMinutes != that.uploadFrequencyMinutes) {
                return false;
            }
        }
        final boolean this_present_summaryOnly = this.isSetSummaryOnly();
        final boolean that_present_summaryOnly = that.isSetSummaryOnly();
        if (this_present_summaryOnly || that_present_summaryOnly) {
            if (!this_present_summaryOnly || !that_present_summaryOnly) {
                return false;
            }
            if (this.summaryOnly != that.summaryOnly) {
                return false;
            }
        }
        final boolean this_present_fullUploadOnAccident = this.isSetFullUploadOnAccident();
        final boolean that_present_fullUploadOnAccident = that.isSetFullUploadOnAccident();
        if (this_present_fullUploadOnAccident || that_present_fullUploadOnAccident) {
            if (!this_present_fullUploadOnAccident || !that_present_fullUploadOnAccident) {
                return false;
            }
            if (this.fullUploadOnAccident != that.fullUploadOnAccident) {
                return false;
            }
        }
        final boolean this_present_uploadOnlyOnWifi = this.isSetUploadOnlyOnWifi();
        final boolean that_present_uploadOnlyOnWifi = that.isSetUploadOnlyOnWifi();
        if (this_present_uploadOnlyOnWifi || that_present_uploadOnlyOnWifi) {
            if (!this_present_uploadOnlyOnWifi || !that_present_uploadOnlyOnWifi) {
                return false;
            }
            if (this.uploadOnlyOnWifi != that.uploadOnlyOnWifi) {
                return false;
            }
        }
        final boolean this_present_enabledTypesConfig = this.isSetEnabledTypesConfig();
        final boolean that_present_enabledTypesConfig = that.isSetEnabledTypesConfig();
        if (this_present_enabledTypesConfig || that_present_enabledTypesConfig) {
            if (!this_present_enabledTypesConfig || !that_present_enabledTypesConfig) {
                return false;
            }
            // Map equality ignores iteration order but relies on the value type's own equals for
            // each DataTypeUploadConfig.
            if (!this.enabledTypesConfig.equals(that.enabledTypesConfig)) {
                return false;
            }
        }
        final boolean this_present_enabledTypesUploadConfig = this.isSetEnabledTypesUploadConfig();
        final boolean that_present_enabledTypesUploadConfig = that.isSetEnabledTypesUploadConfig();
        if (this_present_enabledTypesUploadConfig || that_present_enabledTypesUploadConfig) {
            if (!this_present_enabledTypesUploadConfig || !that_present_enabledTypesUploadConfig) {
                return false;
            }
            if (!this.enabledTypesUploadConfig.equals(that.enabledTypesUploadConfig)) {
                return false;
            }
        }
        final boolean this_present_uploadRawDataOnFeedback = this.isSetUploadRawDataOnFeedback();
        final boolean that_present_uploadRawDataOnFeedback = that.isSetUploadRawDataOnFeedback();
        if (this_present_uploadRawDataOnFeedback || that_present_uploadRawDataOnFeedback) {
            if (!this_present_uploadRawDataOnFeedback || !that_present_uploadRawDataOnFeedback) {
                return false;
            }
            if (this.uploadRawDataOnFeedback != that.uploadRawDataOnFeedback) {
                return false;
            }
        }
        final boolean this_present_enabledDebugDataTypesUploadConfig = this.isSetEnabledDebugDataTypesUploadConfig();
        final boolean that_present_enabledDebugDataTypesUploadConfig = that.isSetEnabledDebugDataTypesUploadConfig();
        if (this_present_enabledDebugDataTypesUploadConfig || that_present_enabledDebugDataTypesUploadConfig) {
            if (!this_present_enabledDebugDataTypesUploadConfig || !that_present_enabledDebugDataTypesUploadConfig) {
                return false;
            }
            if (!this.enabledDebugDataTypesUploadConfig.equals(that.enabledDebugDataTypesUploadConfig)) {
                return false;
            }
        }
        final boolean this_present_eventDataUploadConfig = this.isSetEventDataUploadConfig();
        final boolean that_present_eventDataUploadConfig = that.isSetEventDataUploadConfig();
        if (this_present_eventDataUploadConfig || that_present_eventDataUploadConfig) {
            if (!this_present_eventDataUploadConfig || !that_present_eventDataUploadConfig) {
                return false;
            }
            // The nested struct is compared through its equalsTo method rather than equals.
            if (!this.eventDataUploadConfig.equalsTo(that.eventDataUploadConfig)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        final List<Object> list = new ArrayList<>();
        final boolean present_enabledTypes = this.isSetEnabledTypes();
        list.add(present_enabledTypes);
        if (present_enabledTypes) {
            list.add(this.enabledTypes);
        }
        final boolean present_uploadAtEndOfTrip = this.isSetUploadAtEndOfTrip();
        // The flag is added even when the field is absent. Without it, a struct with a field unset
        // and one with the field set to a value hashing like the next entry could line up the same
        // way.
        list.add(present_uploadAtEndOfTrip);
        if (present_uploadAtEndOfTrip) {
            list.add(this.uploadAtEndOfTrip);
        }
        final boolean present_uploadFrequencyMinutes = this.isSetUploadFrequencyMinutes();
        list.add(present_uploadFrequencyMinutes);
        if (present_uploadFrequencyMinutes) {
            list.add(this.uploadFrequencyMinutes);
        }
        final boolean present_summaryOnly = this.isSetSummaryOnly();
        list.add(present_summaryOnly);
        if (present_summaryOnly) {
            list.add(this.summaryOnly);
        }
        final boolean present_fullUploadOnAccident = this.isSetFullUploadOnAccident();
        list.add(present_fullUploadOnAccident);
        if (present_fullUploadOnAccident) {
            list.add(this.fullUploadOnAccident);
        }
        final boolean present_uploadOnlyOnWifi = this.isSetUploadOnlyOnWifi();
        list.add(present_uploadOnlyOnWifi);
        if (present_uploadOnlyOnWifi) {
            list.add(this.uploadOnlyOnWifi);
        }
        final boolean present_enabledTypesConfig = this.isSetEnabledTypesConfig();
        list.add(present_enabledTypesConfig);
        if (present_enabledTypesConfig) {
            list.add(this.enabledTypesConfig);
        }
        final boolean present_enabledTypesUploadConfig = this.isSetEnabledTypesUploadConfig();
        list.add(present_enabledTypesUploadConfig);
        if (present_enabledTypesUploadConfig) {
            list.add(this.enabledTypesUploadConfig);
        }
        final boolean present_uploadRawDataOnFeedback = this.isSetUploadRawDataOnFeedback();
        list.add(present_uploadRawDataOnFeedback);
        if (present_uploadRawDataOnFeedback) {
            list.add(this.uploadRawDataOnFeedback);
        }
        final boolean present_enabledDebugDataTypesUploadConfig = this.isSetEnabledDebugDataTypesUploadConfig();
        list.add(present_enabledDebugDataTypesUploadConfig);
        if (present_enabledDebugDataTypesUploadConfig) {
            list.add(this.enabledDebugDataTypesUploadConfig);
        }
        final boolean present_eventDataUploadConfig = this.isSetEventDataUploadConfig();
        list.add(present_eventDataUploadConfig);
        if (present_eventDataUploadConfig) {
            list.add(this.eventDataUploadConfig);
        }
        return list.hashCode();
    }

    @Override
    public int compareTo(final Object o) {
        final UploadSdkConfig other = (UploadSdkConfig) o;
        if (!this.getClass().equals(other.getClass())) {
            // When the runtime classes differ, the result comes from comparing the class names as
            // strings.
            return this.getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison = 0;
        // For example, if this has enabledTypes and other does not, TRUE compared to FALSE gives a
        // positive result and no later field is looked at.
        lastComparison = Boolean.valueOf(this.isSetEnabledTypes()).compareTo(other.isSetEnabledTypes());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetEnabledTypes()) {
            lastComparison = TBaseHelper.compareTo(this.enabledTypes, other.enabledTypes);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetUploadAtEndOfTrip()).compareTo(other.isSetUploadAtEndOfTrip());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetUploadAtEndOfTrip()) {
            // Booleans compare with false before true, so two instances that differ only in a set
            // uploadAtEndOfTrip order the false one first.
            lastComparison = TBaseHelper.compareTo(this.uploadAtEndOfTrip, other.uploadAtEndOfTrip);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetUploadFrequencyMinutes()).compareTo(other.isSetUploadFrequencyMinutes());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetUploadFrequencyMinutes()) {
            lastComparison = TBaseHelper.compareTo(this.uploadFrequencyMinutes, other.uploadFrequencyMinutes);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetSummaryOnly()).compareTo(other.isSetSummaryOnly());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetSummaryOnly()) {
            lastComparison = TBaseHelper.compareTo(this.summaryOnly, other.summaryOnly);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetFullUploadOnAccident()).compareTo(other.isSetFullUploadOnAccident());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetFullUploadOnAccident()) {
            lastComparison = TBaseHelper.compareTo(this.fullUploadOnAccident, other.fullUploadOnAccident);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetUploadOnlyOnWifi()).compareTo(other.isSetUploadOnlyOnWifi());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetUploadOnlyOnWifi()) {
            lastComparison = TBaseHelper.compareTo(this.uploadOnlyOnWifi, other.uploadOnlyOnWifi);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetEnabledTypesConfig()).compareTo(other.isSetEnabledTypesConfig());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetEnabledTypesConfig()) {
            // TBaseHelper supplies the map comparison. This runs only when both sides hold a map,
            // because a presence mismatch has already returned above.
            lastComparison = TBaseHelper.compareTo(this.enabledTypesConfig, other.enabledTypesConfig);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetEnabledTypesUploadConfig()).compareTo(other.isSetEnabledTypesUploadConfig());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetEnabledTypesUploadConfig()) {
            lastComparison = TBaseHelper.compareTo(this.enabledTypesUploadConfig, other.enabledTypesUploadConfig);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetUploadRawDataOnFeedback()).compareTo(other.isSetUploadRawDataOnFeedback());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetUploadRawDataOnFeedback()) {
            lastComparison = TBaseHelper.compareTo(this.uploadRawDataOnFeedback, other.uploadRawDataOnFeedback);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetEnabledDebugDataTypesUploadConfig()).compareTo(other.isSetEnabledDebugDataTypesUploadConfig());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetEnabledDebugDataTypesUploadConfig()) {
            lastComparison = TBaseHelper.compareTo(this.enabledDebugDataTypesUploadConfig, other.enabledDebugDataTypesUploadConfig);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetEventDataUploadConfig()).compareTo(other.isSetEventDataUploadConfig());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetEventDataUploadConfig()) {
            lastComparison = TBaseHelper.compareTo(this.eventDataUploadConfig, other.eventDataUploadConfig);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // Zero means every field matched in both presence and value, consistent with fieldsEqual
        // for the same pair.
        return 0;
    }

    @Override
    public TFieldIdEnum fieldForId(final int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    @Override
    public void read(final TProtocol iprot) throws TException {
        UploadSdkConfig.schemeFactories.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override
    public void write(final TProtocol oprot) throws TException {
        // Uses the same factory lookup as read, so a protocol must report one of the two
        // registered scheme classes.
        UploadSdkConfig.schemeFactories.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("UploadSdkConfig(");
        // Tracks whether a separator is needed. Each printed field sets it to false, so a comma
        // goes before every field except the first one printed.
        boolean first = true;
        if (this.isSetEnabledTypes()) {
            sb.append("enabled_types:");
            if (this.enabledTypes == null) {
                sb.append("null");
            } else {
                sb.append(this.enabledTypes);
            }
            first = false;
        }
        if (this.isSetUploadAtEndOfTrip()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("upload_at_end_of_trip:");
            sb.append(this.uploadAtEndOfTrip);
            first = false;
        }
        if (this.isSetUploadFrequencyMinutes()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("upload_frequency_minutes:");
            sb.append(this.uploadFrequencyMinutes);
            first = false;
        }
        if (this.isSetSummaryOnly()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("summary_only:");
            sb.append(this.summaryOnly);
            first = false;
        }
        if (this.isSetFullUploadOnAccident()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("full_upload_on_accident:");
            sb.append(this.fullUploadOnAccident);
            first = false;
        }
        if (this.isSetUploadOnlyOnWifi()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("upload_only_on_wifi:");
            sb.append(this.uploadOnlyOnWifi);
            first = false;
        }
        if (this.isSetEnabledTypesConfig()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("enabled_types_config:");
            if (this.enabledTypesConfig == null) {
                sb.append("null");
            } else {
                sb.append(this.enabledTypesConfig);
            }
            first = false;
        }
        if (this.isSetEnabledTypesUploadConfig()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("enabled_types_upload_config:");
            if (this.enabledTypesUploadConfig == null) {
                sb.append("null");
            } else {
                sb.append(this.enabledTypesUploadConfig);
            }
            first = false;
        }
        if (this.isSetUploadRawDataOnFeedback()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("upload_raw_data_on_feedback:");
            sb.append(this.uploadRawDataOnFeedback);
            first = false;
        }
        if (this.isSetEnabledDebugDataTypesUploadConfig()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("enabled_debug_data_types_upload_config:");
            if (this.enabledDebugDataTypesUploadConfig == null) {
                sb.append("null");
            } else {
                sb.append(this.enabledDebugDataTypesUploadConfig);
            }
            first = false;
        }
        if (this.isSetEventDataUploadConfig()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("event_data_upload_config:");
            if (this.eventDataUploadConfig == null) {
                sb.append("null");
            } else {
                sb.append(this.eventDataUploadConfig);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Does nothing when eventDataUploadConfig is null. Otherwise it calls the static validate on
     * EventDataUploadConfig. The standard scheme calls this after reading and before writing,
     * while the tuple scheme calls it in neither direction.
     */
    public final void validate() {
        if (this.eventDataUploadConfig != null) {
            EventDataUploadConfig.validate();
        }
    }

    @Override
    public TBase deepCopy() {
        return new UploadSdkConfig(this);
    }

    /**
     * Hands out a new standard scheme on each getScheme call. The scheme keeps no state between
     * calls.
     */
    private static class UploadSdkConfigStandardSchemeFactory implements SchemeFactory {
        @Override
        public UploadSdkConfigStandardScheme getScheme() {
            return new UploadSdkConfigStandardScheme();
        }
    }

    /**
     * Uses tagged fields. Each field is written with a name, type and id header and the struct
     * ends with a stop marker, so a reader can skip ids it does not know.
     */
    private static class UploadSdkConfigStandardScheme extends StandardScheme<UploadSdkConfig> {
        @Override
        public void read(final TProtocol iprot, final UploadSdkConfig struct) throws TException {
            // Reads field headers until one has type 0, the stop marker, and dispatches on the
            // field id. Fields missing from the stream keep whatever this instance already held,
            // so reusing an instance without clear() can mix old and new values.
            iprot.readStructBegin();
            while (true) {
                final TField schemeField = iprot.readFieldBegin();
                if (schemeField.type == 0) {
                    break;
                }
                switch (schemeField.id) {
                    case 1: {
                        // A field whose id is known but whose type differs is skipped by type, so
                        // the stream stays aligned and the field keeps its earlier value.
                        if (schemeField.type != 15) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        final TList list = iprot.readListBegin();
                        // The list is sized from the declared count. Each element arrives as an
                        // i32, and whatever ZDRDataType.findByValue returns for it is added as is.
                        struct.enabledTypes = new ArrayList<>(list.size);
                        for (int i = 0; i < list.size; ++i) {
                            final ZDRDataType element;
                            element = ZDRDataType.findByValue(iprot.readI32());
                            struct.enabledTypes.add(element);
                        }
                        iprot.readListEnd();
                        break;
                    }
                    case 2: {
                        if (schemeField.type != 2) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.uploadAtEndOfTrip = iprot.readBool();
                        // Marking the flag is what makes a value that was read count as present,
                        // even when it equals the default true.
                        struct.setUploadAtEndOfTripIsSet();
                        break;
                    }
                    case 3: {
                        if (schemeField.type != 8) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.uploadFrequencyMinutes = iprot.readI32();
                        struct.setUploadFrequencyMinutesIsSet();
                        break;
                    }
                    case 4: {
                        if (schemeField.type != 2) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.summaryOnly = iprot.readBool();
                        struct.setSummaryOnlyIsSet();
                        break;
                    }
                    case 5: {
                        if (schemeField.type != 2) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.fullUploadOnAccident = iprot.readBool();
                        struct.setFullUploadOnAccidentIsSet();
                        break;
                    }
                    case 6: {
                        if (schemeField.type != 2) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.uploadOnlyOnWifi = iprot.readBool();
                        struct.setUploadOnlyOnWifiIsSet();
                        break;
                    }
                    case 7: {
                        if (schemeField.type != 13) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        final TMap map = iprot.readMapBegin();
                        // Doubling the count keeps the map from resizing while it fills. For
                        // example, 5 entries request capacity 10, which HashMap rounds up to a
                        // table of 16 with a threshold of 12.
                        struct.enabledTypesConfig = new HashMap<>(2 * map.size);
                        for (int i = 0; i < map.size; ++i) {
                            final ZDRDataType key;
                            final DataTypeUploadConfig value;
                            key = ZDRDataType.findByValue(iprot.readI32());
                            // Each value is a nested struct that reads its own fields up to its
                            // own stop marker before the loop reads the next key.
                            value = new DataTypeUploadConfig();
                            value.read(iprot);
                            struct.enabledTypesConfig.put(key, value);
                        }
                        iprot.readMapEnd();
                        break;
                    }
                    case 8: {
                        if (schemeField.type != 15) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        final TList list = iprot.readListBegin();
                        struct.enabledTypesUploadConfig = new ArrayList<>(list.size);
                        for (int i = 0; i < list.size; ++i) {
                            final DataTypeUploadConfig element;
                            element = new DataTypeUploadConfig();
                            element.read(iprot);
                            struct.enabledTypesUploadConfig.add(element);
                        }
                        iprot.readListEnd();
                        break;
                    }
                    case 9: {
                        if (schemeField.type != 2) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.uploadRawDataOnFeedback = iprot.readBool();
                        struct.setUploadRawDataOnFeedbackIsSet();
                        break;
                    }
                    case 10: {
                        if (schemeField.type != 15) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        final TList list = iprot.readListBegin();
                        struct.enabledDebugDataTypesUploadConfig = new ArrayList<>(list.size);
                        for (int i = 0; i < list.size; ++i) {
                            final DebugDataTypeUploadConfig element;
                            element = new DebugDataTypeUploadConfig();
                            element.read(iprot);
                            struct.enabledDebugDataTypesUploadConfig.add(element);
                        }
                        iprot.readListEnd();
                        break;
                    }
                    case 11: {
                        if (schemeField.type != 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        // A new nested instance replaces any earlier one before its fields are
                        // read, so stale nested values are not merged in.
                        struct.eventDataUploadConfig = new EventDataUploadConfig();
                        struct.eventDataUploadConfig.read(iprot);
                        break;
                    }
                    default: {
                        // Unknown ids are skipped whole by their declared type, so a stream that
                        // carries newer fields still reads.
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                }
                // Closes each field, including skipped ones, before the next header is read.
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
            // Runs only after the whole struct has been consumed, so a failure leaves this
            // instance already filled with the fields that were read.
            struct.validate();
        }

        @Override
        public void write(final TProtocol oprot, final UploadSdkConfig struct) throws TException {
            // Validates before any bytes are written, then emits present fields in id order and
            // finishes with a stop marker.
            struct.validate();
            oprot.writeStructBegin(UploadSdkConfig.structDesc);
            if (struct.enabledTypes != null && struct.isSetEnabledTypes()) {
                oprot.writeFieldBegin(UploadSdkConfig.enabledTypesField);
                // The list header declares i32 elements, and each enum is written as its getValue
                // number, which the reader maps back with findByValue.
                oprot.writeListBegin(new TList((byte) 8, struct.enabledTypes.size()));
                for (final ZDRDataType type : struct.enabledTypes) {
                    oprot.writeI32(type.getValue());
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            if (struct.isSetUploadAtEndOfTrip()) {
                oprot.writeFieldBegin(UploadSdkConfig.uploadAtEndOfTripField);
                oprot.writeBool(struct.uploadAtEndOfTrip);
                oprot.writeFieldEnd();
            }
            if (struct.isSetUploadFrequencyMinutes()) {
                oprot.writeFieldBegin(UploadSdkConfig.uploadFrequencyMinutesField);
                oprot.writeI32(struct.uploadFrequencyMinutes);
                oprot.writeFieldEnd();
            }
            if (struct.isSetSummaryOnly()) {
                oprot.writeFieldBegin(UploadSdkConfig.summaryOnlyField);
                oprot.writeBool(struct.summaryOnly);
                oprot.writeFieldEnd();
            }
            if (struct.isSetFullUploadOnAccident()) {
                oprot.writeFieldBegin(UploadSdkConfig.fullUploadOnAccidentField);
                oprot.writeBool(struct.fullUploadOnAccident);
                oprot.writeFieldEnd();
            }
            if (struct.isSetUploadOnlyOnWifi()) {
                oprot.writeFieldBegin(UploadSdkConfig.uploadOnlyOnWifiField);
                oprot.writeBool(struct.uploadOnlyOnWifi);
                oprot.writeFieldEnd();
            }
            if (struct.enabledTypesConfig != null && struct.isSetEnabledTypesConfig()) {
                oprot.writeFieldBegin(UploadSdkConfig.enabledTypesConfigField);
                // The map header declares i32 keys and struct values. Each entry is written as the
                // key's getValue number followed by the value struct's own encoding.
                oprot.writeMapBegin(new TMap((byte) 8, (byte) 12, struct.enabledTypesConfig.size()));
                for (final Map.Entry<ZDRDataType, DataTypeUploadConfig> entry : struct.enabledTypesConfig.entrySet()) {
                    oprot.writeI32(entry.getKey().getValue());
                    final DataTypeUploadConfig value = entry.getValue();
                    value.write(oprot);
                }
                oprot.writeMapEnd();
                oprot.writeFieldEnd();
            }
            if (struct.enabledTypesUploadConfig != null && struct.isSetEnabledTypesUploadConfig()) {
                oprot.writeFieldBegin(UploadSdkConfig.enabledTypesUploadConfigField);
                // Declares struct elements, and each element writes itself in full, including its
                // own stop marker.
                oprot.writeListBegin(new TList((byte) 12, struct.enabledTypesUploadConfig.size()));
                for (final DataTypeUploadConfig config : struct.enabledTypesUploadConfig) {
                    config.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            if (struct.isSetUploadRawDataOnFeedback()) {
                oprot.writeFieldBegin(UploadSdkConfig.uploadRawDataOnFeedbackField);
                oprot.writeBool(struct.uploadRawDataOnFeedback);
                oprot.writeFieldEnd();
            }
            if (struct.enabledDebugDataTypesUploadConfig != null && struct.isSetEnabledDebugDataTypesUploadConfig()) {
                oprot.writeFieldBegin(UploadSdkConfig.enabledDebugDataTypesUploadConfigField);
                oprot.writeListBegin(new TList((byte) 12, struct.enabledDebugDataTypesUploadConfig.size()));
                for (final DebugDataTypeUploadConfig config : struct.enabledDebugDataTypesUploadConfig) {
                    config.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            if (struct.eventDataUploadConfig != null && struct.isSetEventDataUploadConfig()) {
                oprot.writeFieldBegin(UploadSdkConfig.eventDataUploadConfigField);
                struct.eventDataUploadConfig.write(oprot);
                oprot.writeFieldEnd();
            }
            // The stop marker is what ends the reader's loop when it sees type 0. Without it, the
            // reader would run into whatever follows in the stream.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    private static class UploadSdkConfigTupleSchemeFactory implements SchemeFactory {
        @Override
        public UploadSdkConfigTupleScheme getScheme() {
            return new UploadSdkConfigTupleScheme();
        }
    }

    /**
     * Writes no field headers. A bit set announces which fields follow, and then the values come
     * in a fixed order, so both ends must share this exact field list. The protocol is cast to
     * TTupleProtocol, so any other protocol type throws ClassCastException.
     */
    private static class UploadSdkConfigTupleScheme extends TupleScheme<UploadSdkConfig> {
        @Override
        public void write(final TProtocol prot, final UploadSdkConfig struct) throws TException {
            final TTupleProtocol oprot = (TTupleProtocol)prot;
            // Bit i stands for the field with id i + 1. For example, if only
            // uploadFrequencyMinutes and eventDataUploadConfig are set, bits 2 and 10 are on.
            final BitSet optionals = new BitSet();
            if (struct.isSetEnabledTypes()) {
                optionals.set(0);
            }
            if (struct.isSetUploadAtEndOfTrip()) {
                optionals.set(1);
            }
            if (struct.isSetUploadFrequencyMinutes()) {
                optionals.set(2);
            }
            if (struct.isSetSummaryOnly()) {
                optionals.set(3);
            }
            if (struct.isSetFullUploadOnAccident()) {
                optionals.set(4);
            }
            if (struct.isSetUploadOnlyOnWifi()) {
                optionals.set(5);
            }
            if (struct.isSetEnabledTypesConfig()) {
                optionals.set(6);
            }
            if (struct.isSetEnabledTypesUploadConfig()) {
                optionals.set(7);
            }
            if (struct.isSetUploadRawDataOnFeedback()) {
                optionals.set(8);
            }
            if (struct.isSetEnabledDebugDataTypesUploadConfig()) {
                optionals.set(9);
            }
            if (struct.isSetEventDataUploadConfig()) {
                optionals.set(10);
            }
            // The width of 11 must match readBitSet(11) on the reading side. A different count
            // would shift every following value.
            oprot.writeBitSet(optionals, 11);
            if (struct.isSetEnabledTypes()) {
                // Sizes go out as bare i32 counts with no element type, because the reader already
                // knows each field's element type.
                oprot.writeI32(struct.enabledTypes.size());
                for (final ZDRDataType type : struct.enabledTypes) {
                    oprot.writeI32(type.getValue());
                }
            }
            if (struct.isSetUploadAtEndOfTrip()) {
                oprot.writeBool(struct.uploadAtEndOfTrip);
            }
            if (struct.isSetUploadFrequencyMinutes()) {
                oprot.writeI32(struct.uploadFrequencyMinutes);
            }
            if (struct.isSetSummaryOnly()) {
                oprot.writeBool(struct.summaryOnly);
            }
            if (struct.isSetFullUploadOnAccident()) {
                oprot.writeBool(struct.fullUploadOnAccident);
            }
            if (struct.isSetUploadOnlyOnWifi()) {
                oprot.writeBool(struct.uploadOnlyOnWifi);
            }
            if (struct.isSetEnabledTypesConfig()) {
                // Each entry is the key's getValue number followed by the nested struct, with no
                // map header beyond the count.
                oprot.writeI32(struct.enabledTypesConfig.size());
                for (final Map.Entry<ZDRDataType, DataTypeUploadConfig> entry : struct.enabledTypesConfig.entrySet()) {
                    oprot.writeI32(entry.getKey().getValue());
                    final DataTypeUploadConfig value = entry.getValue();
                    value.write(oprot);
                }
            }
            if (struct.isSetEnabledTypesUploadConfig()) {
                oprot.writeI32(struct.enabledTypesUploadConfig.size());
                for (final DataTypeUploadConfig config : struct.enabledTypesUploadConfig) {
                    config.write(oprot);
                }
            }
            if (struct.isSetUploadRawDataOnFeedback()) {
                oprot.writeBool(struct.uploadRawDataOnFeedback);
            }
            if (struct.isSetEnabledDebugDataTypesUploadConfig()) {
                oprot.writeI32(struct.enabledDebugDataTypesUploadConfig.size());
                for (final DebugDataTypeUploadConfig config : struct.enabledDebugDataTypesUploadConfig) {
                    config.write(oprot);
                }
            }
            if (struct.isSetEventDataUploadConfig()) {
                // The nested struct is written through its own write method, which picks its
                // scheme from the same protocol.
                struct.eventDataUploadConfig.write(oprot);
            }
        }

        @Override
        public void read(final TProtocol prot, final UploadSdkConfig struct) throws TException {
            final TTupleProtocol iprot = (TTupleProtocol)prot;
            // Reads the same 11 presence bits and then the values in the writer's order. Fields
            // whose bit is clear keep their current values, and validate is not called at the end.
            final BitSet incoming = iprot.readBitSet(11);
            if (incoming.get(0)) {
                // The TList is built locally only to hold the count read from the stream, along
                // with the element type both sides already know.
                final TList list = new TList((byte) 8, iprot.readI32());
                struct.enabledTypes = new ArrayList<>(list.size);
                for (int i = 0; i < list.size; ++i) {
                    final ZDRDataType element;
                    element = ZDRDataType.findByValue(iprot.readI32());
                    struct.enabledTypes.add(element);
                }
            }
            if (incoming.get(1)) {
                struct.uploadAtEndOfTrip = iprot.readBool();
                // Presence is marked the same way as in the standard reader, so results from the
                // two schemes compare equal.
                struct.setUploadAtEndOfTripIsSet();
            }
            if (incoming.get(2)) {
                struct.uploadFrequencyMinutes = iprot.readI32();
                struct.setUploadFrequencyMinutesIsSet();
            }
            if (incoming.get(3)) {
                struct.summaryOnly = iprot.readBool();
                struct.setSummaryOnlyIsSet();
            }
            if (incoming.get(4)) {
                struct.fullUploadOnAccident = iprot.readBool();
                struct.setFullUploadOnAccidentIsSet();
            }
            if (incoming.get(5)) {
                struct.uploadOnlyOnWifi = iprot.readBool();
                struct.setUploadOnlyOnWifiIsSet();
            }
            if (incoming.get(6)) {
                // Same capacity rule as the standard reader: twice the entry count read from the
                // stream.
                final TMap map = new TMap((byte) 8, (byte) 12, iprot.readI32());
                struct.enabledTypesConfig = new HashMap<>(2 * map.size);
                for (int i = 0; i < map.size; ++i) {
                    final ZDRDataType key;
                    final DataTypeUploadConfig value;
                    key = ZDRDataType.findByValue(iprot.readI32());
                    value = new DataTypeUploadConfig();
                    value.read(iprot);
                    struct.enabledTypesConfig.put(key, value);
                }
            }
            if (incoming.get(7)) {
                final TList list = new TList((byte) 12, iprot.readI32());
                struct.enabledTypesUploadConfig = new ArrayList<>(list.size);
                for (int i = 0; i < list.size; ++i) {
                    final DataTypeUploadConfig element;
                    element = new DataTypeUploadConfig();
                    element.read(iprot);
                    struct.enabledTypesUploadConfig.add(element);
                }
            }
            if (incoming.get(8)) {
                struct.uploadRawDataOnFeedback = iprot.readBool();
                struct.setUploadRawDataOnFeedbackIsSet();
            }
            if (incoming.get(9)) {
                final TList list = new TList((byte) 12, iprot.readI32());
                struct.enabledDebugDataTypesUploadConfig = new ArrayList<>(list.size);
                for (int i = 0; i < list.size; ++i) {
                    final DebugDataTypeUploadConfig element;
                    element = new DebugDataTypeUploadConfig();
                    element.read(iprot);
                    struct.enabledDebugDataTypesUploadConfig.add(element);
                }
            }
            if (incoming.get(10)) {
                // A new nested instance replaces any earlier one before it reads itself from the
                // stream.
                struct.eventDataUploadConfig = new EventDataUploadConfig();
                struct.eventDataUploadConfig.read(iprot);
            }
        }
    }

    /**
     * Each constant pairs the numeric field id used on the wire with the snake_case name used in
     * TField descriptors, metadata and toString.
     */
    public enum _Fields implements TFieldIdEnum {
        ENABLED_TYPES((short) 1, "enabled_types"),
        UPLOAD_AT_END_OF_TRIP((short) 2, "upload_at_end_of_trip"),
        UPLOAD_FREQUENCY_MINUTES((short) 3, "upload_frequency_minutes"),
        SUMMARY_ONLY((short) 4, "summary_only"),
        FULL_UPLOAD_ON_ACCIDENT((short) 5, "full_upload_on_accident"),
        UPLOAD_ONLY_ON_WIFI((short) 6, "upload_only_on_wifi"),
        ENABLED_TYPES_CONFIG((short) 7, "enabled_types_config"),
        ENABLED_TYPES_UPLOAD_CONFIG((short) 8, "enabled_types_upload_config"),
        UPLOAD_RAW_DATA_ON_FEEDBACK((short) 9, "upload_raw_data_on_feedback"),
        ENABLED_DEBUG_DATA_TYPES_UPLOAD_CONFIG((short) 10, "enabled_debug_data_types_upload_config"),
        EVENT_DATA_UPLOAD_CONFIG((short) 11, "event_data_upload_config");

        /**
         * Maps each wire name to its constant. It is filled by the static block at the end of the
         * enum.
         */
        private static final Map<String, _Fields> byName;
        private final short _thriftId;
        private final String _fieldName;

        /**
         * Maps a wire id back to its constant. An id outside 1 to 11, such as 12, returns null,
         * and fieldForId passes that null on unchanged.
         */
        public static _Fields findByThriftId(final int fieldId) {
            switch (fieldId) {
                case 1:
                    return ENABLED_TYPES;
                case 2:
                    return UPLOAD_AT_END_OF_TRIP;
                case 3:
                    return UPLOAD_FREQUENCY_MINUTES;
                case 4:
                    return SUMMARY_ONLY;
                case 5:
                    return FULL_UPLOAD_ON_ACCIDENT;
                case 6:
                    return UPLOAD_ONLY_ON_WIFI;
                case 7:
                    return ENABLED_TYPES_CONFIG;
                case 8:
                    return ENABLED_TYPES_UPLOAD_CONFIG;
                case 9:
                    return UPLOAD_RAW_DATA_ON_FEEDBACK;
                case 10:
                    return ENABLED_DEBUG_DATA_TYPES_UPLOAD_CONFIG;
                case 11:
                    return EVENT_DATA_UPLOAD_CONFIG;
                default:
                    return null;
            }
        }

        /**
         * Stores the id and name as given. No check is made that ids are unique, so the switch in
         * findByThriftId must be kept in step by hand.
         */
        private _Fields(final short thriftId, final String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        @Override
        public final short getThriftFieldId() {
            return this._thriftId;
        }

        @Override
        public final String getFieldName() {
            return this._fieldName;
        }

        static {
            // Java initializes enum constants before the enum's own static block runs, so every
            // constant and its name already exist when this loop fills byName.
            byName = new HashMap<>();
            for (final _Fields field : EnumSet.allOf(_Fields.class)) {
                _Fields.byName.put(field.getFieldName(), field);
            }
        }
    }
}
