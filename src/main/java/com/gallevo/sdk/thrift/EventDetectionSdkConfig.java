/*
 * Holds event-detection settings as a Thrift struct with five optional fields: a map from
 * ZDREventType to a string, a list of EventTypeStruct, and three nested config structs. It
 * converts them to and from a Thrift protocol. read and write pick a scheme by the protocol's
 * scheme class. The standard scheme writes each field with its own tagged header, and the tuple
 * scheme writes a compact form led by a presence bitset. A field counts as set exactly when its
 * reference is non-null, and that single rule drives serialization, copying, equality, hashing,
 * ordering and toString alike.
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
 * Fields are public and mutable, and every method reads them directly, so assigning null to a
 * field from outside is the same as unsetting it.
 */
public class EventDetectionSdkConfig implements Serializable, Cloneable, Comparable, TBase {
    private static final TStruct STRUCT_DESC = new TStruct("EventDetectionSdkConfig");
    /**
     * Each descriptor pairs a wire name with its Thrift type code (13 map, 15 list, 12 struct) and
     * a field id from 1 to 5. These ids must match the switch cases in the standard reader and the
     * bit positions, which are the id minus one, in the tuple scheme.
     */
    private static final TField ENABLED_EVENTS_FIELD_DESC = new TField("enabled_events", (byte) 13, (short) 1);
    private static final TField ENABLED_EVENT_TYPES_FIELD_DESC = new TField("enabled_event_types", (byte) 15, (short) 2);
    private static final TField ACCIDENT_CONFIG_FIELD_DESC = new TField("accident_config", (byte) 12, (short) 3);
    private static final TField SPEEDING_CONFIG_FIELD_DESC = new TField("speeding_config", (byte) 12, (short) 4);
    private static final TField V3_CONFIG_FIELD_DESC = new TField("v3_config", (byte) 12, (short) 5);
    /**
     * Keyed by scheme class so that read and write can pick the encoder matching whatever
     * TProtocol.getScheme reports; it is filled once in the static block below.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEME_FACTORIES = new HashMap();
    private static final _Fields[] OPTIONALS;
    /**
     * Serialized as i32 keys taken from each key's getValue, with string values; it starts as an
     * empty map rather than null, so it is set by default.
     */
    public Map<ZDREventType, String> enabledEvents;
    public List<EventTypeStruct> enabledEventTypes;
    public AccidentConfig accidentConfig;
    public SpeedingConfig speedingConfig;
    public V3Config v3Config;
    public static final Map<_Fields, FieldMetaData> metaDataMap;

    /**
     * Maps each struct field to its Thrift id and wire name for the generic TBase accessors; the
     * declaration order is also the iteration order of the EnumMap behind metaDataMap.
     */
    public enum _Fields implements TFieldIdEnum {
        ENABLED_EVENTS((short) 1, "enabled_events"),
        ENABLED_EVENT_TYPES((short) 2, "enabled_event_types"),
        ACCIDENT_CONFIG((short) 3, "accident_config"),
        SPEEDING_CONFIG((short) 4, "speeding_config"),
        V3_CONFIG((short) 5, "v3_config");

        private static final Map<String, _Fields> BY_NAME = new HashMap();
        private final String fieldName;
        private final short thriftFieldId;

        static {
            // Builds an index of every constant by its wire name once, when the enum class loads.
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                BY_NAME.put(field.getFieldName(), field);
            }
        }

        /**
         * Returns the constant for a wire id, or null for any id outside 1 to 5, such as 0 or 6,
         * which callers can treat as an unknown field.
         */
        public static _Fields findByThriftId(int fieldId) {
            if (fieldId == 1) {
                return ENABLED_EVENTS;
            }
            if (fieldId == 2) {
                return ENABLED_EVENT_TYPES;
            }
            if (fieldId == 3) {
                return ACCIDENT_CONFIG;
            }
            if (fieldId == 4) {
                return SPEEDING_CONFIG;
            }
            if (fieldId != 5) {
                return null;
            }
            return V3_CONFIG;
        }

        private _Fields(short thriftId, String fieldName) {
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
    }

    /**
     * Tagged encoding: each field carries its own id and type header, so fields may arrive in any
     * order and unrecognized ones can be stepped over.
     */
    private static final class StandardConfigScheme extends StandardScheme {
        private StandardConfigScheme() {
        }

        @Override
        public final void read(TProtocol iprot, TBase base) throws TException {
            EventDetectionSdkConfig struct = (EventDetectionSdkConfig) base;
            iprot.readStructBegin();
            // Reads field headers until the stop marker, type 0; the struct is validated only
            // after the whole stream for it has been consumed.
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                if (schemeField.type == (byte) 0) {
                    iprot.readStructEnd();
                    struct.validate();
                    return;
                }
                TMap map;
                // A known id whose type code differs from the expected one is skipped rather than
                // failing, leaving that member at whatever value it already held; an id that
                // repeats replaces the earlier value.
                switch (schemeField.id) {
                    case (short) 1:
                        if (schemeField.type != (byte) 13) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        map = iprot.readMapBegin();
                        // A capacity of twice the entry count keeps the map under the default 0.75
                        // load factor. For example, 6 entries ask for 12, which rounds up to 16
                        // with a threshold of 12, so the table never rehashes during the loop.
                        struct.enabledEvents = new HashMap(map.size * 2);
                        for (int index = 0; index < map.size; index++) {
                            // The key is read before the value because Java evaluates the put
                            // arguments left to right, matching the order in which the writer
                            // emits each pair.
                            struct.enabledEvents.put(ZDREventType.findByValue(iprot.readI32()), iprot.readString());
                        }
                        iprot.readMapEnd();
                        break;
                    case (short) 2:
                        if (schemeField.type != (byte) 15) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        TList list = iprot.readListBegin();
                        struct.enabledEventTypes = new ArrayList(list.size);
                        for (int index = 0; index < list.size; index++) {
                            // Each element decodes itself from the same protocol and consumes
                            // exactly its own bytes, so the next element starts where it stops.
                            EventTypeStruct element = new EventTypeStruct();
                            element.read(iprot);
                            struct.enabledEventTypes.add(element);
                        }
                        iprot.readListEnd();
                        break;
                    case (short) 3:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        // A fresh nested struct is allocated before reading, so any earlier value
                        // is replaced rather than merged.
                        struct.accidentConfig = new AccidentConfig();
                        struct.accidentConfig.read(iprot);
                        break;
                    case (short) 4:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.speedingConfig = new SpeedingConfig();
                        struct.speedingConfig.read(iprot);
                        break;
                    case (short) 5:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.v3Config = new V3Config();
                        struct.v3Config.read(iprot);
                        break;
                    // Unknown field ids are skipped, so data carrying fields this class does not
                    // define still decodes.
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        @Override
        public final void write(TProtocol oprot, TBase base) throws TException {
            EventDetectionSdkConfig struct = (EventDetectionSdkConfig) base;
            // Validation runs before any bytes are written, so if it throws, nothing of this
            // struct has reached the output.
            struct.validate();
            oprot.writeStructBegin(EventDetectionSdkConfig.STRUCT_DESC);
            // Unset fields are omitted entirely. A reader built with the default constructor then
            // keeps its own empty enabledEvents map, and its other fields stay null.
            if (struct.enabledEvents != null && struct.isEnabledEventsSet()) {
                oprot.writeFieldBegin(EventDetectionSdkConfig.ENABLED_EVENTS_FIELD_DESC);
                // The map header declares i32 keys (8) and string values (11) with the entry
                // count, which tells the reader how many pairs follow.
                oprot.writeMapBegin(new TMap((byte) 8, (byte) 11, struct.enabledEvents.size()));
                for (Map.Entry<ZDREventType, String> entry : struct.enabledEvents.entrySet()) {
                    oprot.writeI32(entry.getKey().getValue());
                    oprot.writeString(entry.getValue());
                }
                oprot.writeMapEnd();
                oprot.writeFieldEnd();
            }
            if (struct.enabledEventTypes != null && struct.isEnabledEventTypesSet()) {
                oprot.writeFieldBegin(EventDetectionSdkConfig.ENABLED_EVENT_TYPES_FIELD_DESC);
                oprot.writeListBegin(new TList((byte) 12, struct.enabledEventTypes.size()));
                for (EventTypeStruct element : struct.enabledEventTypes) {
                    element.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            if (struct.accidentConfig != null && struct.isAccidentConfigSet()) {
                oprot.writeFieldBegin(EventDetectionSdkConfig.ACCIDENT_CONFIG_FIELD_DESC);
                struct.accidentConfig.write(oprot);
                oprot.writeFieldEnd();
            }
            if (struct.speedingConfig != null && struct.isSpeedingConfigSet()) {
                oprot.writeFieldBegin(EventDetectionSdkConfig.SPEEDING_CONFIG_FIELD_DESC);
                struct.speedingConfig.write(oprot);
                oprot.writeFieldEnd();
            }
            if (struct.v3Config != null && struct.isV3ConfigSet()) {
                oprot.writeFieldBegin(EventDetectionSdkConfig.V3_CONFIG_FIELD_DESC);
                struct.v3Config.write(oprot);
                oprot.writeFieldEnd();
            }
            // The stop marker is what ends the reader's loop; without it the reader would go on to
            // parse whatever bytes come next.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Hands out a new scheme per call; the scheme classes hold no fields, so nothing is shared
     * between calls.
     */
    private static final class StandardConfigSchemeFactory implements SchemeFactory {
        private StandardConfigSchemeFactory() {
        }

        @Override
        public final IScheme getScheme() {
            return new StandardConfigScheme();
        }
    }

    /**
     * Compact encoding with no per-field headers. Both sides must agree on the field set and its
     * order, because the reader knows what comes next only from the bitset and this fixed
     * sequence.
     */
    private static final class TupleConfigScheme extends TupleScheme {
        private TupleConfigScheme() {
        }

        @Override
        public final void write(TProtocol prot, TBase base) throws TException {
            EventDetectionSdkConfig struct = (EventDetectionSdkConfig) base;
            TTupleProtocol oprot = (TTupleProtocol) prot;
            // One bit per field that follows in the tuple encoding
            BitSet optionals = new BitSet();
            if (struct.isEnabledEventsSet()) {
                optionals.set(0);
            }
            if (struct.isEnabledEventTypesSet()) {
                optionals.set(1);
            }
            if (struct.isAccidentConfigSet()) {
                optionals.set(2);
            }
            if (struct.isSpeedingConfigSet()) {
                optionals.set(3);
            }
            if (struct.isV3ConfigSet()) {
                optionals.set(4);
            }
            // Exactly five bits are written. For example, with only accidentConfig and v3Config
            // set, bits 2 and 4 go out, followed by just those two structs in that order.
            oprot.writeBitSet(optionals, 5);
            if (struct.isEnabledEventsSet()) {
                // Collections carry a bare i32 size instead of a map or list header, because this
                // class fixes the element types.
                oprot.writeI32(struct.enabledEvents.size());
                for (Map.Entry<ZDREventType, String> entry : struct.enabledEvents.entrySet()) {
                    oprot.writeI32(entry.getKey().getValue());
                    oprot.writeString(entry.getValue());
                }
            }
            if (struct.isEnabledEventTypesSet()) {
                oprot.writeI32(struct.enabledEventTypes.size());
                for (EventTypeStruct element : struct.enabledEventTypes) {
                    element.write(oprot);
                }
            }
            if (struct.isAccidentConfigSet()) {
                struct.accidentConfig.write(oprot);
            }
            if (struct.isSpeedingConfigSet()) {
                struct.speedingConfig.write(oprot);
            }
            if (struct.isV3ConfigSet()) {
                struct.v3Config.write(oprot);
            }
        }

        @Override
        public final void read(TProtocol prot, TBase base) throws TException {
            EventDetectionSdkConfig struct = (EventDetectionSdkConfig) base;
            TTupleProtocol iprot = (TTupleProtocol) prot;
            // Reads the same five bits, then each present field in the writer's order. Fields
            // whose bit is clear are left untouched, and unlike the standard reader, this path
            // does not call validate.
            BitSet incoming = iprot.readBitSet(5);
            if (incoming.get(0)) {
                // The TMap only carries the count read from the stream; its type codes are fixed
                // here and never read.
                TMap map = new TMap((byte) 8, (byte) 11, iprot.readI32());
                struct.enabledEvents = new HashMap(map.size * 2);
                for (int index = 0; index < map.size; index++) {
                    struct.enabledEvents.put(ZDREventType.findByValue(iprot.readI32()), iprot.readString());
                }
            }
            if (incoming.get(1)) {
                // Only the element count comes from the stream; the struct element type 12 is
                // assumed.
                TList list = new TList((byte) 12, iprot.readI32());
                struct.enabledEventTypes = new ArrayList(list.size);
                for (int index = 0; index < list.size; index++) {
                    EventTypeStruct element = new EventTypeStruct();
                    element.read(iprot);
                    struct.enabledEventTypes.add(element);
                }
            }
            if (incoming.get(2)) {
                // As in the standard reader, a new nested struct replaces any existing one before
                // decoding.
                struct.accidentConfig = new AccidentConfig();
                struct.accidentConfig.read(iprot);
            }
            if (incoming.get(3)) {
                struct.speedingConfig = new SpeedingConfig();
                struct.speedingConfig.read(iprot);
            }
            if (incoming.get(4)) {
                struct.v3Config = new V3Config();
                struct.v3Config.read(iprot);
            }
        }
    }

    private static final class TupleConfigSchemeFactory implements SchemeFactory {
        private TupleConfigSchemeFactory() {
        }

        @Override
        public final IScheme getScheme() {
            return new TupleConfigScheme();
        }
    }

    static {
        // Registers the two encoders under the scheme classes that TProtocol.getScheme returns, so
        // read and write can resolve either one.
        SCHEME_FACTORIES.put(StandardScheme.class, new StandardConfigSchemeFactory());
        SCHEME_FACTORIES.put(TupleScheme.class, new TupleConfigSchemeFactory());
        OPTIONALS = new _Fields[]{_Fields.ENABLED_EVENTS, _Fields.ENABLED_EVENT_TYPES, _Fields.ACCIDENT_CONFIG, _Fields.SPEEDING_CONFIG, _Fields.V3_CONFIG};
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap(_Fields.class);
        // The metadata marks every field optional (requirement 2) and records its type tree, for
        // example a map from the enum ZDREventType to string. It is published read-only and
        // registered under this class so generic Thrift code can inspect the struct.
        tmpMap.put(_Fields.ENABLED_EVENTS, new FieldMetaData("enabled_events", (byte) 2, new MapMetaData((byte) 13, new EnumMetaData((byte) 16, ZDREventType.class), new FieldValueMetaData((byte) 11))));
        tmpMap.put(_Fields.ENABLED_EVENT_TYPES, new FieldMetaData("enabled_event_types", (byte) 2, new ListMetaData((byte) 15, new StructMetaData((byte) 12, EventTypeStruct.class))));
        tmpMap.put(_Fields.ACCIDENT_CONFIG, new FieldMetaData("accident_config", (byte) 2, new StructMetaData((byte) 12, AccidentConfig.class)));
        tmpMap.put(_Fields.SPEEDING_CONFIG, new FieldMetaData("speeding_config", (byte) 2, new StructMetaData((byte) 12, SpeedingConfig.class)));
        tmpMap.put(_Fields.V3_CONFIG, new FieldMetaData("v3_config", (byte) 2, new StructMetaData((byte) 12, V3Config.class)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(EventDetectionSdkConfig.class, metaDataMap);
    }

    /**
     * Starts with enabledEvents as an empty map and every other field unset, so a default instance
     * serializes one empty map field.
     */
    public EventDetectionSdkConfig() {
        this.enabledEvents = new HashMap();
    }

    /**
     * Copies field by field. Map entries are put as the same key and value references, while list
     * elements and nested configs go through their own copy constructors. A field unset in other
     * stays null here, so copying an instance with a null enabledEvents yields null, not an empty
     * map.
     */
    public EventDetectionSdkConfig(EventDetectionSdkConfig other) {
        if (other.isEnabledEventsSet()) {
            Map<ZDREventType, String> copiedEvents = new HashMap(other.enabledEvents.size());
            for (Map.Entry<ZDREventType, String> entry : other.enabledEvents.entrySet()) {
                copiedEvents.put(entry.getKey(), entry.getValue());
            }
            this.enabledEvents = copiedEvents;
        }
        if (other.isEnabledEventTypesSet()) {
            List<EventTypeStruct> copiedEventTypes = new ArrayList(other.enabledEventTypes.size());
            for (EventTypeStruct element : other.enabledEventTypes) {
                copiedEventTypes.add(new EventTypeStruct(element));
            }
            this.enabledEventTypes = copiedEventTypes;
        }
        if (other.isAccidentConfigSet()) {
            this.accidentConfig = new AccidentConfig(other.accidentConfig);
        }
        if (other.isSpeedingConfigSet()) {
            this.speedingConfig = new SpeedingConfig(other.speedingConfig);
        }
        if (other.isV3ConfigSet()) {
            this.v3Config = new V3Config(other.v3Config);
        }
    }

    @Override
    public TBase deepCopy() {
        return new EventDetectionSdkConfig(this);
    }

    /**
     * Resets to the same state the default constructor produces, with a new empty enabledEvents,
     * rather than nulling every field.
     */
    @Override
    public void clear() {
        this.enabledEvents = new HashMap();
        this.enabledEventTypes = null;
        this.accidentConfig = null;
        this.speedingConfig = null;
        this.v3Config = null;
    }

    /**
     * Presence depends only on the reference being non-null, so an empty map or list still counts
     * as set and is serialized.
     */
    public final boolean isEnabledEventsSet() {
        return this.enabledEvents != null;
    }

    public final boolean isEnabledEventTypesSet() {
        return this.enabledEventTypes != null;
    }

    public final boolean isAccidentConfigSet() {
        return this.accidentConfig != null;
    }

    public final boolean isSpeedingConfigSet() {
        return this.speedingConfig != null;
    }

    public final boolean isV3ConfigSet() {
        return this.v3Config != null;
    }

    @Override
    public void setFieldValue(TFieldIdEnum fieldId, Object value) {
        _Fields field = (_Fields) fieldId;
        switch (field) {
            case ENABLED_EVENTS:
                if (value == null) {
                    this.enabledEvents = null;
                    return;
                } else {
                    this.enabledEvents = (Map) value;
                    return;
                }
            case ENABLED_EVENT_TYPES:
                if (value == null) {
                    this.enabledEventTypes = null;
                    return;
                } else {
                    this.enabledEventTypes = (List) value;
                    return;
                }
            case ACCIDENT_CONFIG:
                if (value == null) {
                    this.accidentConfig = null;
                    return;
                } else {
                    this.accidentConfig = (AccidentConfig) value;
                    return;
                }
            case SPEEDING_CONFIG:
                if (value == null) {
                    this.speedingConfig = null;
                    return;
                } else {
                    this.speedingConfig = (SpeedingConfig) value;
                    return;
                }
            case V3_CONFIG:
                if (value == null) {
                    this.v3Config = null;
                    return;
                } else {
                    this.v3Config = (V3Config) value;
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public Object getFieldValue(TFieldIdEnum fieldId) {
        _Fields field = (_Fields) fieldId;
        switch (field) {
            case ENABLED_EVENTS:
                return this.enabledEvents;
            case ENABLED_EVENT_TYPES:
                return this.enabledEventTypes;
            case ACCIDENT_CONFIG:
                return this.accidentConfig;
            case SPEEDING_CONFIG:
                return this.speedingConfig;
            case V3_CONFIG:
                return this.v3Config;
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public boolean isSet(TFieldIdEnum fieldId) {
        _Fields field = (_Fields) fieldId;
        if (field != null) {
            switch (field) {
                case ENABLED_EVENTS:
                    return isEnabledEventsSet();
                case ENABLED_EVENT_TYPES:
                    return isEnabledEventTypesSet();
                case ACCIDENT_CONFIG:
                    return isAccidentConfigSet();
                case SPEEDING_CONFIG:
                    return isSpeedingConfigSet();
                case V3_CONFIG:
                    return isV3ConfigSet();
                default:
                    throw new IllegalStateException();
            }
        }
        throw new IllegalArgumentException();
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof EventDetectionSdkConfig) {
            return equalsConfig((EventDetectionSdkConfig) that);
        }
        return false;
    }

    /**
     * Two fields match when both are unset, or when both are set and equal. A field set on only
     * one side makes the structs unequal, so an empty enabledEvents map differs from a null one.
     */
    public final boolean equalsConfig(EventDetectionSdkConfig that) {
        if (that == null) {
            return false;
        }
        boolean this_present_enabledEvents = isEnabledEventsSet();
        boolean that_present_enabledEvents = that.isEnabledEventsSet();
        if ((this_present_enabledEvents || that_present_enabledEvents) && !(this_present_enabledEvents && that_present_enabledEvents && this.enabledEvents.equals(that.enabledEvents))) {
            return false;
        }
        boolean this_present_enabledEventTypes = isEnabledEventTypesSet();
        boolean that_present_enabledEventTypes = that.isEnabledEventTypesSet();
        if ((this_present_enabledEventTypes || that_present_enabledEventTypes) && !(this_present_enabledEventTypes && that_present_enabledEventTypes && this.enabledEventTypes.equals(that.enabledEventTypes))) {
            return false;
        }
        boolean this_present_accidentConfig = isAccidentConfigSet();
        boolean that_present_accidentConfig = that.isAccidentConfigSet();
        if ((this_present_accidentConfig || that_present_accidentConfig) && !(this_present_accidentConfig && that_present_accidentConfig && this.accidentConfig.equals(that.accidentConfig))) {
            return false;
        }
        boolean this_present_speedingConfig = isSpeedingConfigSet();
        boolean that_present_speedingConfig = that.isSpeedingConfigSet();
        if ((this_present_speedingConfig || that_present_speedingConfig) && !(this_present_speedingConfig && that_present_speedingConfig && this.speedingConfig.equals(that.speedingConfig))) {
            return false;
        }
        boolean this_present_v3Config = isV3ConfigSet();
        boolean that_present_v3Config = that.isV3ConfigSet();
        if ((this_present_v3Config || that_present_v3Config) && !(this_present_v3Config && that_present_v3Config && this.v3Config.equalsV3Config(that.v3Config))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes a list holding a presence flag for each field, followed by the value when
        // present, so configs equal under equalsConfig build equal lists. For example, a default
        // instance hashes the list [true, {}, false, false, false, false].
        List<Object> list = new ArrayList();
        boolean present_enabledEvents = isEnabledEventsSet();
        list.add(Boolean.valueOf(present_enabledEvents));
        if (present_enabledEvents) {
            list.add(this.enabledEvents);
        }
        boolean present_enabledEventTypes = isEnabledEventTypesSet();
        list.add(Boolean.valueOf(present_enabledEventTypes));
        if (present_enabledEventTypes) {
            list.add(this.enabledEventTypes);
        }
        boolean present_accidentConfig = isAccidentConfigSet();
        list.add(Boolean.valueOf(present_accidentConfig));
        if (present_accidentConfig) {
            list.add(this.accidentConfig);
        }
        boolean present_speedingConfig = isSpeedingConfigSet();
        list.add(Boolean.valueOf(present_speedingConfig));
        if (present_speedingConfig) {
            list.add(this.speedingConfig);
        }
        boolean present_v3Config = isV3ConfigSet();
        list.add(Boolean.valueOf(present_v3Config));
        if (present_v3Config) {
            list.add(this.v3Config);
        }
        return list.hashCode();
    }

    @Override
    public int compareTo(Object o) {
        // Any argument that is not an EventDetectionSdkConfig throws ClassCastException here, so
        // the class-name comparison below only separates subclasses.
        EventDetectionSdkConfig other = (EventDetectionSdkConfig) o;
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        // Compares field by field in id order, presence first and then value. Because false sorts
        // before true, a config lacking enabledEventTypes sorts before one that has it when their
        // enabledEvents tie.
        int lastComparison = Boolean.valueOf(isEnabledEventsSet()).compareTo(Boolean.valueOf(other.isEnabledEventsSet()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isEnabledEventsSet()) {
            lastComparison = TBaseHelper.compareTo(this.enabledEvents, other.enabledEvents);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isEnabledEventTypesSet()).compareTo(Boolean.valueOf(other.isEnabledEventTypesSet()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isEnabledEventTypesSet()) {
            lastComparison = TBaseHelper.compareTo(this.enabledEventTypes, other.enabledEventTypes);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isAccidentConfigSet()).compareTo(Boolean.valueOf(other.isAccidentConfigSet()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isAccidentConfigSet()) {
            lastComparison = TBaseHelper.compareTo(this.accidentConfig, other.accidentConfig);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSpeedingConfigSet()).compareTo(Boolean.valueOf(other.isSpeedingConfigSet()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSpeedingConfigSet()) {
            lastComparison = TBaseHelper.compareTo(this.speedingConfig, other.speedingConfig);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isV3ConfigSet()).compareTo(Boolean.valueOf(other.isV3ConfigSet()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isV3ConfigSet()) {
            lastComparison = TBaseHelper.compareTo(this.v3Config, other.v3Config);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    @Override
    public TFieldIdEnum fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        // A fresh scheme is fetched for every call, so no decoding state carries over between
        // reads.
        SCHEME_FACTORIES.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        SCHEME_FACTORIES.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public String toString() {
        // Lists only set fields, with commas placed by the first flag. For example, with only
        // speedingConfig set, the result is EventDetectionSdkConfig(speeding_config: followed by
        // that struct's text and a closing parenthesis.
        StringBuilder sb = new StringBuilder("EventDetectionSdkConfig(");
        boolean first = true;
        if (isEnabledEventsSet()) {
            sb.append("enabled_events:");
            if (this.enabledEvents == null) {
                sb.append("null");
            } else {
                sb.append(this.enabledEvents);
            }
            first = false;
        }
        if (isEnabledEventTypesSet()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("enabled_event_types:");
            if (this.enabledEventTypes == null) {
                sb.append("null");
            } else {
                sb.append(this.enabledEventTypes);
            }
            first = false;
        }
        if (isAccidentConfigSet()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("accident_config:");
            if (this.accidentConfig == null) {
                sb.append("null");
            } else {
                sb.append(this.accidentConfig);
            }
            first = false;
        }
        if (isSpeedingConfigSet()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("speeding_config:");
            if (this.speedingConfig == null) {
                sb.append("null");
            } else {
                sb.append(this.speedingConfig);
            }
            first = false;
        }
        if (isV3ConfigSet()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("v3_config:");
            if (this.v3Config == null) {
                sb.append("null");
            } else {
                sb.append(this.v3Config);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * The standard scheme calls this after reading and before writing. It checks nothing itself;
     * for each non-null nested config it calls that config class's static validate.
     */
    public final void validate() {
        if (this.accidentConfig != null) {
            AccidentConfig.validate();
        }
        if (this.speedingConfig != null) {
            SpeedingConfig.validate();
        }
        if (this.v3Config != null) {
            V3Config.validate();
        }
    }
}
