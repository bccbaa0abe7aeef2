/*
 * Holds an optional list of per-data-type upload settings and an optional list of event detector
 * ID strings, and converts them to and from Thrift wire formats. A field counts as present when
 * its list is non-null, and equality, hashing, ordering, printing and both serializers all branch
 * on that presence test. read and write look up a scheme factory by the protocol's scheme class. A
 * standard protocol goes through StandardSchemeImpl with tagged fields, and a tuple protocol goes
 * through TupleSchemeImpl with a leading presence bitset. The static block builds the field
 * descriptors and the metadata map used by Thrift reflection, and registers that map for this
 * class.
 */
package com.gallevo.sdk.thrift;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

public class EventDataUploadConfig implements Serializable, Cloneable, Comparable, TBase {
    /**
     * Keyed by scheme class; read and write index it with tProtocol.getScheme(), so a protocol
     * whose scheme is neither StandardScheme nor TupleScheme gets null here and fails with
     * NullPointerException.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEME_FACTORIES;
    /**
     * Unmodifiable view keyed by Fields, filled once in the static block and also handed to
     * FieldMetaData so generic Thrift code can look up this struct's fields.
     */
    public static final Map<Fields, FieldMetaData> META_DATA_MAP;

    private static final Fields[] ALL_FIELDS;
    private static final TField ENABLED_UPLOAD_TYPES_FIELD_DESC;
    private static final TField EVENT_DETECTOR_IDS_FIELD_DESC;
    private static final TStruct STRUCT_DESC;

    /**
     * null means unset; an empty list counts as set and is serialized as a zero-length list.
     */
    public List<String> eventDetectorIds;
    /**
     * null means unset; each element is a nested struct that serializes itself.
     */
    public List<DataTypeUploadConfig> enabledUploadTypes;

    public EventDataUploadConfig() {
    }

    /**
     * Unset fields stay null. Each upload config element is duplicated through its own copy
     * constructor, while the detector ID list is a new list holding the same String objects.
     * Passing null throws NullPointerException on the first presence check.
     */
    public EventDataUploadConfig(EventDataUploadConfig other) {
        if (other.isSetEnabledUploadTypes()) {
            List<DataTypeUploadConfig> list = new ArrayList<DataTypeUploadConfig>(other.enabledUploadTypes.size());
            for (DataTypeUploadConfig next : other.enabledUploadTypes) {
                list.add(new DataTypeUploadConfig(next));
            }
            this.enabledUploadTypes = list;
        }
        if (other.isSetEventDetectorIds()) {
            this.eventDetectorIds = new ArrayList<String>(other.eventDetectorIds);
        }
    }

    /**
     * Returns both fields to the unset state; afterwards write emits an empty struct and toString
     * prints EventDataUploadConfig().
     */
    public void clear() {
        this.enabledUploadTypes = null;
        this.eventDetectorIds = null;
    }

    public final boolean isSetEnabledUploadTypes() {
        return this.enabledUploadTypes != null;
    }

    public final boolean isSetEventDetectorIds() {
        return this.eventDetectorIds != null;
    }

    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof EventDataUploadConfig) {
            return this.equalsTo((EventDataUploadConfig)that);
        }
        return false;
    }

    /**
     * Presence must match before contents are compared, so an unset list never equals a set one,
     * even an empty set list; null and an empty list are therefore different values. Set lists are
     * compared with List.equals, which relies on the elements' equals.
     */
    public final boolean equalsTo(EventDataUploadConfig tBase2) {
        if (tBase2 == null) {
            return false;
        }
        boolean set = this.isSetEnabledUploadTypes();
        boolean set2 = tBase2.isSetEnabledUploadTypes();
        // Fails when exactly one side is set, or when both are set with unequal contents; passes
        // when neither is set.
        if ((set || set2) && (!set || !set2 || !this.enabledUploadTypes.equals(tBase2.enabledUploadTypes))) {
            return false;
        }
        boolean set3 = this.isSetEventDetectorIds();
        boolean set4 = tBase2.isSetEventDetectorIds();
        return (!set3 && !set4) || (set3 && set4 && this.eventDetectorIds.equals(tBase2.eventDetectorIds));
    }

    @Override
    public int hashCode() {
        // Hashes the sequence presentFlag, list if present, presentFlag, list if present,
        // mirroring equalsTo so equal objects give equal hashes. For example, with only detector
        // IDs ["a"] set, the hashed list is [false, true, ["a"]].
        ArrayList<Object> list = new ArrayList<Object>();
        boolean b = this.isSetEnabledUploadTypes();
        list.add(b);
        if (b) {
            list.add(this.enabledUploadTypes);
        }
        boolean b2 = this.isSetEventDetectorIds();
        list.add(b2);
        if (b2) {
            list.add(this.eventDetectorIds);
        }
        return list.hashCode();
    }

    public int compareTo(Object that) {
        // The cast happens before the class check, so a non-EventDataUploadConfig argument throws
        // ClassCastException and null throws NullPointerException; the class-name branch only
        // separates subclasses.
        EventDataUploadConfig eventDataUploadConfig = (EventDataUploadConfig)that;
        if (!this.getClass().equals(eventDataUploadConfig.getClass())) {
            return this.getClass().getName().compareTo(eventDataUploadConfig.getClass().getName());
        }
        // Boolean ordering puts false before true, so an instance with the field unset sorts
        // before one with it set, before any contents are examined.
        int compareTo = Boolean.valueOf(this.isSetEnabledUploadTypes()).compareTo(eventDataUploadConfig.isSetEnabledUploadTypes());
        if (compareTo != 0) {
            return compareTo;
        }
        if (this.isSetEnabledUploadTypes()) {
            // Only reached when both sides are set, because the presence comparison above has
            // already returned otherwise.
            final int compareTo2 = TBaseHelper.compareTo(this.enabledUploadTypes, eventDataUploadConfig.enabledUploadTypes);
            if (compareTo2 != 0) {
                return compareTo2;
            }
        }
        final int compareTo3 = Boolean.valueOf(this.isSetEventDetectorIds()).compareTo(eventDataUploadConfig.isSetEventDetectorIds());
        if (compareTo3 != 0) {
            return compareTo3;
        }
        if (this.isSetEventDetectorIds()) {
            final int compareTo4 = TBaseHelper.compareTo(this.eventDetectorIds, eventDataUploadConfig.eventDetectorIds);
            if (compareTo4 != 0) {
                return compareTo4;
            }
        }
        return 0;
    }

    public void read(TProtocol tProtocol) throws TException {
        // Picks the scheme implementation from the protocol's scheme class, and each call gets a
        // fresh scheme object from the factory. Reading assigns the fields it finds in place and
        // does not clear the others first.
        SCHEME_FACTORIES.get(tProtocol.getScheme()).getScheme().read(tProtocol, this);
    }

    public void write(TProtocol tProtocol) throws TException {
        SCHEME_FACTORIES.get(tProtocol.getScheme()).getScheme().write(tProtocol, this);
    }

    public String toString() {
        final StringBuilder sb = new StringBuilder("EventDataUploadConfig(");
        // Tracks whether a field has been appended yet, so the separator appears only before the
        // second field. With both fields set, the output looks like
        // EventDataUploadConfig(enabled_upload_types:[...], event_detector_ids:[a, b]); with
        // neither, it is EventDataUploadConfig().
        boolean b = true;
        if (this.isSetEnabledUploadTypes()) {
            sb.append("enabled_upload_types:");
            if (this.enabledUploadTypes == null) {
                sb.append("null");
            }
            else {
                sb.append(this.enabledUploadTypes);
            }
            b = false;
        }
        if (this.isSetEventDetectorIds()) {
            if (!b) {
                sb.append(", ");
            }
            sb.append("event_detector_ids:");
            if (this.eventDetectorIds == null) {
                sb.append("null");
            }
            else {
                sb.append(this.eventDetectorIds);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Called before standard-scheme writes and after standard-scheme reads; it checks nothing, and
     * both fields are declared optional in the metadata.
     */
    public static void validate() {
    }

    @Override
    public TBase deepCopy() {
        // The copy constructor duplicates the upload config elements, so the copy does not share
        // them with this instance.
        return new EventDataUploadConfig(this);
    }

    @Override
    public TFieldIdEnum fieldForId(int n) {
        // Returns null for any id other than 1 or 2.
        return Fields.findByThriftId(n);
    }

    @Override
    public boolean isSet(TFieldIdEnum tFieldIdEnum) {
        // A null field id is rejected with IllegalArgumentException before the switch is reached.
        Fields fields = (Fields)tFieldIdEnum;
        if (fields == null) {
            throw new IllegalArgumentException();
        }
        switch (fields) {
            case ENABLED_UPLOAD_TYPES: {
                return this.isSetEnabledUploadTypes();
            }
            case EVENT_DETECTOR_IDS: {
                return this.isSetEventDetectorIds();
            }
            default: {
                throw new IllegalStateException();
            }
        }
    }

    @Override
    public Object getFieldValue(TFieldIdEnum tFieldIdEnum) {
        Fields fields = (Fields)tFieldIdEnum;
        // Unlike isSet, this has no null guard, so a null argument makes the enum switch throw
        // NullPointerException. The live list is returned, not a copy.
        switch (fields) {
            case ENABLED_UPLOAD_TYPES: {
                return this.enabledUploadTypes;
            }
            case EVENT_DETECTOR_IDS: {
                return this.eventDetectorIds;
            }
            default: {
                throw new IllegalStateException();
            }
        }
    }

    @Override
    public void setFieldValue(TFieldIdEnum tFieldIdEnum, Object value) {
        Fields fields = (Fields)tFieldIdEnum;
        switch (fields) {
            case ENABLED_UPLOAD_TYPES: {
                if (value == null) {
                    this.enabledUploadTypes = null;
                    return;
                }
                // Stores the caller's list object directly. The cast is unchecked, so element
                // types are not verified here, and a wrong element type only shows up as a
                // ClassCastException when the list is used.
                this.enabledUploadTypes = (List<DataTypeUploadConfig>)(List)value;
                return;
            }
            case EVENT_DETECTOR_IDS: {
                if (value == null) {
                    this.eventDetectorIds = null;
                    return;
                }
                this.eventDetectorIds = (List<String>)(List)value;
            }
            default: {}
        }
    }

    static {
        STRUCT_DESC = new TStruct("EventDataUploadConfig");
        // Wire type 15 marks a Thrift list, and the short is the field id matched by the standard
        // reader's switch.
        ENABLED_UPLOAD_TYPES_FIELD_DESC = new TField("enabled_upload_types", (byte)15, (short)1);
        EVENT_DETECTOR_IDS_FIELD_DESC = new TField("event_detector_ids", (byte)15, (short)2);
        (SCHEME_FACTORIES = new HashMap<Class<? extends IScheme>, SchemeFactory>()).put(StandardScheme.class, new StandardSchemeFactory());
        SCHEME_FACTORIES.put(TupleScheme.class, new TupleSchemeFactory());
        ALL_FIELDS = new Fields[] { Fields.ENABLED_UPLOAD_TYPES, Fields.EVENT_DETECTOR_IDS };
        final EnumMap<Fields, FieldMetaData> enumMap = new EnumMap<Fields, FieldMetaData>(Fields.class);
        // Requirement byte 2 marks the field optional. The nested metadata describes a list of
        // DataTypeUploadConfig structs (12) here and a list of strings (11) on the next line.
        enumMap.put(Fields.ENABLED_UPLOAD_TYPES, new FieldMetaData("enabled_upload_types", (byte)2, new ListMetaData((byte)15, new StructMetaData((byte)12, DataTypeUploadConfig.class))));
        enumMap.put(Fields.EVENT_DETECTOR_IDS, new FieldMetaData("event_detector_ids", (byte)2, new ListMetaData((byte)15, new FieldValueMetaData((byte)11))));
        META_DATA_MAP = Collections.unmodifiableMap((Map<? extends Fields, ? extends FieldMetaData>)enumMap);
        // Publishes the metadata in Thrift's per-class registry, which happens once when the class
        // is initialized.
        FieldMetaData.addStructMetaDataMap(EventDataUploadConfig.class, EventDataUploadConfig.META_DATA_MAP);
    }

    /**
     * Maps each Thrift field id to its wire name; ids 1 and 2 must match the TField descriptors
     * and the case labels in both scheme readers.
     */
    public enum Fields implements TFieldIdEnum
    {
        ENABLED_UPLOAD_TYPES((short)1, "enabled_upload_types"),
        EVENT_DETECTOR_IDS((short)2, "event_detector_ids");

        /**
         * Name-to-constant index, filled in the enum's static block from getFieldName().
         */
        private static final Map<String, Fields> BY_NAME;
        private final short thriftFieldId;
        private final String fieldName;

        public static Fields findByThriftId(int n) {
            switch (n) {
                case 1: {
                    return Fields.ENABLED_UPLOAD_TYPES;
                }
                case 2: {
                    return Fields.EVENT_DETECTOR_IDS;
                }
                default: {
                    return null;
                }
            }
        }

        private Fields(short thriftFieldId, String fieldName) {
            this.thriftFieldId = thriftFieldId;
            this.fieldName = fieldName;
        }

        public short getThriftFieldId() {
            return this.thriftFieldId;
        }

        public String getFieldName() {
            return this.fieldName;
        }

        static {
            BY_NAME = new HashMap<String, Fields>();
            for (final Fields fields : EnumSet.allOf(Fields.class)) {
                Fields.BY_NAME.put(fields.getFieldName(), fields);
            }
        }
    }

    /**
     * Compact encoding with no field headers or type tags: a two-bit presence set, then each
     * present list as an i32 count followed by its elements. Reader and writer must agree on field
     * order and bit positions, because nothing in the stream identifies fields.
     */
    private static final class TupleSchemeImpl extends TupleScheme {
        public void write(TProtocol tProtocol, TBase tBase) throws TException {
            final EventDataUploadConfig eventDataUploadConfig = (EventDataUploadConfig)tBase;
            final TTupleProtocol tTupleProtocol = (TTupleProtocol)tProtocol;
            // Bit 0: enabled_upload_types present, bit 1: event_detector_ids present
            final BitSet set = new BitSet();
            if (eventDataUploadConfig.isSetEnabledUploadTypes()) {
                set.set(0);
            }
            if (eventDataUploadConfig.isSetEventDetectorIds()) {
                set.set(1);
            }
            // Exactly two bits are written, and the reader reads the same width, so adding a field
            // requires changing both widths.
            tTupleProtocol.writeBitSet(set, 2);
            if (eventDataUploadConfig.isSetEnabledUploadTypes()) {
                tTupleProtocol.writeI32(eventDataUploadConfig.enabledUploadTypes.size());
                for (final DataTypeUploadConfig dataTypeUploadConfig : eventDataUploadConfig.enabledUploadTypes) {
                    // Each element writes itself with the tuple protocol, so its own tuple layout
                    // nests inline with no length prefix.
                    dataTypeUploadConfig.write(tTupleProtocol);
                }
            }
            if (eventDataUploadConfig.isSetEventDetectorIds()) {
                tTupleProtocol.writeI32(eventDataUploadConfig.eventDetectorIds.size());
                final Iterator<String> iterator2 = eventDataUploadConfig.eventDetectorIds.iterator();
                while (iterator2.hasNext()) {
                    tTupleProtocol.writeString(iterator2.next());
                }
            }
        }

        public void read(TProtocol tProtocol, TBase tBase) throws TException {
            final EventDataUploadConfig eventDataUploadConfig = (EventDataUploadConfig)tBase;
            final TTupleProtocol tTupleProtocol = (TTupleProtocol)tProtocol;
            // Example: with bits 0 and 1 set and counts 1 and 2, the stream holds one upload
            // config followed by two strings. Absent fields are left untouched rather than
            // cleared.
            final BitSet incoming = tTupleProtocol.readBitSet(2);
            if (incoming.get(0)) {
                // The TList only carries the count read from the stream; a negative count makes
                // the ArrayList constructor throw IllegalArgumentException.
                final TList list = new TList((byte)12, tTupleProtocol.readI32());
                eventDataUploadConfig.enabledUploadTypes = new ArrayList<DataTypeUploadConfig>(list.size);
                for (int i = 0; i < list.size; ++i) {
                    final DataTypeUploadConfig element = new DataTypeUploadConfig();
                    element.read(tTupleProtocol);
                    eventDataUploadConfig.enabledUploadTypes.add(element);
                }
            }
            if (incoming.get(1)) {
                final TList list2 = new TList((byte)11, tTupleProtocol.readI32());
                // Strings are read in the same order the writer iterated them, so list order is
                // preserved across the round trip.
                eventDataUploadConfig.eventDetectorIds = new ArrayList<String>(list2.size);
                for (int j = 0; j < list2.size; ++j) {
                    final String string = tTupleProtocol.readString();
                    eventDataUploadConfig.eventDetectorIds.add(string);
                }
            }
        }
    }

    private static final class TupleSchemeFactory implements SchemeFactory {
        public TupleScheme getScheme() {
            return new TupleSchemeImpl();
        }
    }

    /**
     * Tagged encoding: each present field is written with its descriptor, and the reader
     * dispatches on field id and type, skipping anything it does not recognize.
     */
    private static final class StandardSchemeImpl extends StandardScheme {
        public void write(TProtocol tProtocol, TBase tBase) throws TException {
            final EventDataUploadConfig eventDataUploadConfig = (EventDataUploadConfig)tBase;
            validate();
            tProtocol.writeStructBegin(EventDataUploadConfig.STRUCT_DESC);
            // A null list is omitted entirely, so an unset field produces no bytes.
            if (eventDataUploadConfig.enabledUploadTypes != null && eventDataUploadConfig.isSetEnabledUploadTypes()) {
                tProtocol.writeFieldBegin(EventDataUploadConfig.ENABLED_UPLOAD_TYPES_FIELD_DESC);
                // The list header records the element type and count before the elements, which
                // lets a reader that skips this field know how much to pass over.
                tProtocol.writeListBegin(new TList((byte)12, eventDataUploadConfig.enabledUploadTypes.size()));
                for (final DataTypeUploadConfig dataTypeUploadConfig : eventDataUploadConfig.enabledUploadTypes) {
                    dataTypeUploadConfig.write(tProtocol);
                }
                tProtocol.writeListEnd();
                tProtocol.writeFieldEnd();
            }
            if (eventDataUploadConfig.eventDetectorIds != null && eventDataUploadConfig.isSetEventDetectorIds()) {
                tProtocol.writeFieldBegin(EventDataUploadConfig.EVENT_DETECTOR_IDS_FIELD_DESC);
                tProtocol.writeListBegin(new TList((byte)11, eventDataUploadConfig.eventDetectorIds.size()));
                final Iterator<String> iterator2 = eventDataUploadConfig.eventDetectorIds.iterator();
                while (iterator2.hasNext()) {
                    tProtocol.writeString(iterator2.next());
                }
                tProtocol.writeListEnd();
                tProtocol.writeFieldEnd();
            }
            // The stop marker ends the field sequence, and the reader's loop exits when it sees
            // field type 0.
            tProtocol.writeFieldStop();
            tProtocol.writeStructEnd();
        }

        public void read(TProtocol tProtocol, TBase tBase) throws TException {
            final EventDataUploadConfig eventDataUploadConfig = (EventDataUploadConfig)tBase;
            tProtocol.readStructBegin();
            while (true) {
                final TField field = tProtocol.readFieldBegin();
                if (field.type == 0) {
                    break;
                }
                switch (field.id) {
                    case 1: {
                        // A field id 1 that is not a list is skipped instead of failing. Unknown
                        // ids are skipped in the default branch, and a repeated id replaces the
                        // list read earlier.
                        if (field.type == 15) {
                            final TList list = tProtocol.readListBegin();
                            eventDataUploadConfig.enabledUploadTypes = new ArrayList<DataTypeUploadConfig>(list.size);
                            for (int i = 0; i < list.size; ++i) {
                                final DataTypeUploadConfig element = new DataTypeUploadConfig();
                                element.read(tProtocol);
                                eventDataUploadConfig.enabledUploadTypes.add(element);
                            }
                            tProtocol.readListEnd();
                            break;
                        }
                        TProtocolUtil.skip(tProtocol, field.type);
                        break;
                    }
                    case 2: {
                        if (field.type == 15) {
                            final TList list2 = tProtocol.readListBegin();
                            eventDataUploadConfig.eventDetectorIds = new ArrayList<String>(list2.size);
                            for (int j = 0; j < list2.size; ++j) {
                                final String string = tProtocol.readString();
                                eventDataUploadConfig.eventDetectorIds.add(string);
                            }
                            tProtocol.readListEnd();
                            break;
                        }
                        TProtocolUtil.skip(tProtocol, field.type);
                        break;
                    }
                    default: {
                        TProtocolUtil.skip(tProtocol, field.type);
                        break;
                    }
                }
                // Runs after every field, including skipped ones, so each readFieldBegin is paired
                // with an end.
                tProtocol.readFieldEnd();
            }
            tProtocol.readStructEnd();
            // Runs only after the stop marker has been consumed and the struct end read.
            validate();
        }
    }

    private static final class StandardSchemeFactory implements SchemeFactory {
        public StandardScheme getScheme() {
            return new StandardSchemeImpl();
        }
    }
}
