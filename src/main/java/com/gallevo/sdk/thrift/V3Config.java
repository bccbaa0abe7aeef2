/*
 * Holds two optional string-keyed maps, one of EnabledEventDetector structs and one of
 * AccidentConfig structs, and serializes them as a Thrift struct. read and write pick a scheme by
 * the protocol's scheme class. The standard scheme writes each set map as a field (ids 1 and 2,
 * MAP of STRING to STRUCT) and ends with STOP. The tuple scheme writes a two-bit presence set,
 * then a size and entries for each set map in field order. Nested values read and write themselves
 * on the same protocol instance, so every entry is inline in one stream. A null map means unset;
 * an empty map counts as set and is written with size zero.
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
import java.util.Map.Entry;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.MapMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

public class V3Config implements Serializable, Cloneable, Comparable, TBase {
    private static final TStruct structDesc = new TStruct("V3Config");
    /**
     * Type byte 13 is TType.MAP; ids 1 and 2 must agree with Field2 and with the cases in the
     * standard read.
     */
    private static final TField enabledDetectorsMapFieldDesc = new TField("enabled_detectors_map", (byte) 13, (short) 1);
    private static final TField accidentConfigMapFieldDesc = new TField("accident_config_map", (byte) 13, (short) 2);
    /**
     * Keyed by the class TProtocol.getScheme returns; filled in the static block with one factory
     * per scheme.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemeFactories;
    // Fields that are optional in the Thrift schema.
    private static final Field2[] optionals;
    /**
     * Unmodifiable and registered with FieldMetaData under V3Config for generic Thrift code.
     */
    public static final Map<Field2, FieldMetaData> metaDataMap;
    /**
     * Null means unset. Maps filled by read are HashMaps, so entries are written back in hash
     * order, not insertion or key order.
     */
    public Map<String, EnabledEventDetector> enabledDetectorsMap;
    public Map<String, AccidentConfig> accidentConfigMap;

    private static final class V3ConfigStandardSchemeFactory implements SchemeFactory {
        private V3ConfigStandardSchemeFactory() {
        }

        public final IScheme getScheme() {
            return new V3ConfigStandardScheme();
        }
    }

    private static final class V3ConfigStandardScheme extends StandardScheme<V3Config> {
        private V3ConfigStandardScheme() {
        }

        /**
         * Loops over field headers until STOP (type 0). For each map field, readMapBegin supplies
         * the entry count. Each entry is a string key followed by a fresh value struct that reads
         * itself from the same protocol, so key/value order must match write. Fields absent from
         * the stream keep whatever the instance already held.
         */
        public final void read(TProtocol tProtocol, V3Config v3Config) throws TException {
            tProtocol.readStructBegin();
            while (true) {
                TField readFieldBegin = tProtocol.readFieldBegin();
                if (readFieldBegin.type != 0) {
                    // One counter serves both cases; each for loop resets it to 0.
                    int i;
                    switch (readFieldBegin.id) {
                        case 1:
                            if (readFieldBegin.type != 13) {
                                TProtocolUtil.skip(tProtocol, readFieldBegin.type);
                                break;
                            }
                            TMap readMapBegin = tProtocol.readMapBegin();
                            // Capacity is twice the entry count, e.g. size 3 asks for 6, which
                            // HashMap rounds to 8 and fills to 3 without resizing at load factor
                            // 0.75. A negative size makes the HashMap constructor throw
                            // IllegalArgumentException before any entry is read.
                            v3Config.enabledDetectorsMap = new HashMap(readMapBegin.size * 2);
                            for (i = 0; i < readMapBegin.size; i++) {
                                String readString = tProtocol.readString();
                                EnabledEventDetector enabledEventDetector = new EnabledEventDetector();
                                enabledEventDetector.read(tProtocol);
                                // A repeated key replaces the earlier entry, so the map can end
                                // with fewer entries than the declared size.
                                v3Config.enabledDetectorsMap.put(readString, enabledEventDetector);
                            }
                            // Called after exactly size entries; a count that disagrees with the
                            // stream leaves the protocol misaligned for every later field.
                            tProtocol.readMapEnd();
                            break;
                        case 2:
                            if (readFieldBegin.type != 13) {
                                TProtocolUtil.skip(tProtocol, readFieldBegin.type);
                                break;
                            }
                            TMap readMapBegin2 = tProtocol.readMapBegin();
                            v3Config.accidentConfigMap = new HashMap(readMapBegin2.size * 2);
                            for (i = 0; i < readMapBegin2.size; i++) {
                                String readString2 = tProtocol.readString();
                                AccidentConfig accidentConfig = new AccidentConfig();
                                accidentConfig.read(tProtocol);
                                v3Config.accidentConfigMap.put(readString2, accidentConfig);
                            }
                            tProtocol.readMapEnd();
                            break;
                        default:
                            // Unknown ids are skipped by type so a newer field layout does not
                            // break this reader.
                            TProtocolUtil.skip(tProtocol, readFieldBegin.type);
                            break;
                    }
                    tProtocol.readFieldEnd();
                } else {
                    tProtocol.readStructEnd();
                    // validate has no checks, so either map may be unset after a successful read.
                    V3Config.validate();
                    return;
                }
            }
        }

        public final void write(TProtocol tProtocol, V3Config v3Config) throws TException {
            V3Config.validate();
            tProtocol.writeStructBegin(V3Config.structDesc);
            // An unset map is omitted from the stream, and the reader then leaves that field as it
            // was.
            if (v3Config.enabledDetectorsMap != null && v3Config.isSetEnabledDetectorsMap()) {
                tProtocol.writeFieldBegin(V3Config.enabledDetectorsMapFieldDesc);
                // Header declares key type 11 (STRING), value type 12 (STRUCT) and the current
                // size; the map must not change between this size and the loop, or the count the
                // reader relies on is wrong.
                tProtocol.writeMapBegin(new TMap((byte) 11, (byte) 12, v3Config.enabledDetectorsMap.size()));
                for (Entry entry : v3Config.enabledDetectorsMap.entrySet()) {
                    // Each key is followed by its value's own write, which the reader mirrors with
                    // readString then read.
                    tProtocol.writeString((String) entry.getKey());
                    ((EnabledEventDetector) entry.getValue()).write(tProtocol);
                }
                tProtocol.writeMapEnd();
                tProtocol.writeFieldEnd();
            }
            // Same layout as field 1, written second so the stream keeps id order 1, 2.
            if (v3Config.accidentConfigMap != null && v3Config.isSetAccidentConfigMap()) {
                tProtocol.writeFieldBegin(V3Config.accidentConfigMapFieldDesc);
                tProtocol.writeMapBegin(new TMap((byte) 11, (byte) 12, v3Config.accidentConfigMap.size()));
                for (Entry entry2 : v3Config.accidentConfigMap.entrySet()) {
                    tProtocol.writeString((String) entry2.getKey());
                    ((AccidentConfig) entry2.getValue()).write(tProtocol);
                }
                tProtocol.writeMapEnd();
                tProtocol.writeFieldEnd();
            }
            // STOP ends the reader's field loop; without it the reader would take the next bytes
            // as a field header.
            tProtocol.writeFieldStop();
            tProtocol.writeStructEnd();
        }
    }

    private static final class V3ConfigTupleSchemeFactory implements SchemeFactory {
        private V3ConfigTupleSchemeFactory() {
        }

        public final IScheme getScheme() {
            return new V3ConfigTupleScheme();
        }
    }

    private static final class V3ConfigTupleScheme extends TupleScheme<V3Config> {
        private V3ConfigTupleScheme() {
        }

        /**
         * Tuple encoding has no map header: after a two-bit presence set, each set map is a bare
         * I32 count followed by entries. Key and value types are fixed by the schema, not read
         * from the stream.
         */
        public final void read(TProtocol tProtocol, V3Config v3Config) throws TException {
            TTupleProtocol tTupleProtocol = (TTupleProtocol) tProtocol;
            BitSet readBitSet = tTupleProtocol.readBitSet(2);
            int i;
            if (readBitSet.get(0)) {
                // The TMap is built locally only to carry the count read from the stream, with the
                // same fixed key and value types the standard scheme writes.
                TMap tMap = new TMap((byte) 11, (byte) 12, tTupleProtocol.readI32());
                v3Config.enabledDetectorsMap = new HashMap(tMap.size * 2);
                for (i = 0; i < tMap.size; i++) {
                    String readString = tTupleProtocol.readString();
                    EnabledEventDetector enabledEventDetector = new EnabledEventDetector();
                    enabledEventDetector.read(tTupleProtocol);
                    v3Config.enabledDetectorsMap.put(readString, enabledEventDetector);
                }
            }
            // Bit 1 is checked independently of bit 0, so either map can be present without the
            // other.
            if (readBitSet.get(1)) {
                TMap tMap2 = new TMap((byte) 11, (byte) 12, tTupleProtocol.readI32());
                v3Config.accidentConfigMap = new HashMap(tMap2.size * 2);
                for (i = 0; i < tMap2.size; i++) {
                    String readString2 = tTupleProtocol.readString();
                    AccidentConfig accidentConfig = new AccidentConfig();
                    accidentConfig.read(tTupleProtocol);
                    v3Config.accidentConfigMap.put(readString2, accidentConfig);
                }
            }
        }

        public final void write(TProtocol tProtocol, V3Config v3Config) throws TException {
            TTupleProtocol tTupleProtocol = (TTupleProtocol) tProtocol;
            // Bit 0 marks enabledDetectorsMap and bit 1 marks accidentConfigMap, the same
            // positions the tuple reader tests.
            BitSet bitSet = new BitSet();
            if (v3Config.isSetEnabledDetectorsMap()) {
                bitSet.set(0);
            }
            if (v3Config.isSetAccidentConfigMap()) {
                bitSet.set(1);
            }
            // Width 2 must equal the reader's readBitSet(2) or every later value is read from the
            // wrong offset.
            tTupleProtocol.writeBitSet(bitSet, 2);
            if (v3Config.isSetEnabledDetectorsMap()) {
                // The count comes first so the reader knows how many key/value pairs follow;
                // enabledDetectorsMap must be written before accidentConfigMap to match read
                // order.
                tTupleProtocol.writeI32(v3Config.enabledDetectorsMap.size());
                for (Entry entry : v3Config.enabledDetectorsMap.entrySet()) {
                    tTupleProtocol.writeString((String) entry.getKey());
                    ((EnabledEventDetector) entry.getValue()).write(tTupleProtocol);
                }
            }
            if (v3Config.isSetAccidentConfigMap()) {
                tTupleProtocol.writeI32(v3Config.accidentConfigMap.size());
                for (Entry entry2 : v3Config.accidentConfigMap.entrySet()) {
                    tTupleProtocol.writeString((String) entry2.getKey());
                    ((AccidentConfig) entry2.getValue()).write(tTupleProtocol);
                }
            }
        }
    }

    /**
     * Maps the two map fields to their Thrift ids and names for the generic TBase accessors.
     */
    public enum Field2 implements TFieldIdEnum {
        ENABLED_DETECTORS_MAP((short) 1, "enabled_detectors_map"),
        ACCIDENT_CONFIG_MAP((short) 2, "accident_config_map");
        
        private static final Map<String, Field2> fieldsByName;
        private final String fieldName;
        private final short thriftFieldId;

        static {
            // Built from every constant when the enum initializes, keyed by Thrift field name.
            fieldsByName = new HashMap();
            for (Field2 field2 : EnumSet.allOf(Field2.class)) {
                fieldsByName.put(field2.getFieldName(), field2);
            }
        }

        /**
         * Any id other than 1 or 2 yields null, which fieldForId returns unchanged.
         */
        public static Field2 findByThriftId(int i) {
            switch (i) {
                case 1:
                    return ENABLED_DETECTORS_MAP;
                case 2:
                    return ACCIDENT_CONFIG_MAP;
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
     * For each set map, builds a new HashMap and passes every value through its own copy
     * constructor; String keys are reused. Unset maps stay null, and the copy shares no map
     * instance with the source, so changes to one map do not show in the other.
     */
    public V3Config(V3Config v3Config) {
        if (v3Config.isSetEnabledDetectorsMap()) {
            Map hashMap = new HashMap(v3Config.enabledDetectorsMap.size());
            for (Entry entry : v3Config.enabledDetectorsMap.entrySet()) {
                hashMap.put((String) entry.getKey(), new EnabledEventDetector((EnabledEventDetector) entry.getValue()));
            }
            this.enabledDetectorsMap = hashMap;
        }
        if (v3Config.isSetAccidentConfigMap()) {
            Map hashMap2 = new HashMap(v3Config.accidentConfigMap.size());
            for (Entry entry2 : v3Config.accidentConfigMap.entrySet()) {
                hashMap2.put((String) entry2.getKey(), new AccidentConfig((AccidentConfig) entry2.getValue()));
            }
            this.accidentConfigMap = hashMap2;
        }
    }

    /**
     * Both fields go back to null (unset), not to empty maps, so later writes omit them.
     */
    public void clear() {
        this.enabledDetectorsMap = null;
        this.accidentConfigMap = null;
    }

    public final boolean isSetEnabledDetectorsMap() {
        return this.enabledDetectorsMap != null;
    }

    public final boolean isSetAccidentConfigMap() {
        return this.accidentConfigMap != null;
    }

    /**
     * Non-V3Config arguments, including null, return false before the typed comparison runs.
     */
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof V3Config)) {
            return false;
        }
        return equalsV3Config((V3Config) obj);
    }

    /**
     * Checks each field in turn: both unset passes, only one set fails, both set compares with
     * Map.equals, which relies on the value classes' equals. An empty map and a null map are
     * therefore unequal.
     */
    public final boolean equalsV3Config(V3Config v3Config) {
        if (v3Config == null) {
            return false;
        }
        boolean isSetEnabledDetectorsMap = isSetEnabledDetectorsMap();
        boolean isSetEnabledDetectorsMap2 = v3Config.isSetEnabledDetectorsMap();
        if ((isSetEnabledDetectorsMap || isSetEnabledDetectorsMap2) && !(isSetEnabledDetectorsMap && isSetEnabledDetectorsMap2 && this.enabledDetectorsMap.equals(v3Config.enabledDetectorsMap))) {
            return false;
        }
        // The two locals are reused for the second field's presence flags.
        isSetEnabledDetectorsMap = isSetAccidentConfigMap();
        isSetEnabledDetectorsMap2 = v3Config.isSetAccidentConfigMap();
        if ((isSetEnabledDetectorsMap || isSetEnabledDetectorsMap2) && !(isSetEnabledDetectorsMap && isSetEnabledDetectorsMap2 && this.accidentConfigMap.equals(v3Config.accidentConfigMap))) {
            return false;
        }
        return true;
    }

    /**
     * Builds [flag1, map1?, flag2, map2?] and returns its List.hashCode, so presence takes part as
     * it does in equals. Both unset: [false, false] gives 31 * (31 * 1 + 1237) + 1237 = 40545.
     */
    public int hashCode() {
        List arrayList = new ArrayList();
        boolean isSetEnabledDetectorsMap = isSetEnabledDetectorsMap();
        arrayList.add(Boolean.valueOf(isSetEnabledDetectorsMap));
        if (isSetEnabledDetectorsMap) {
            arrayList.add(this.enabledDetectorsMap);
        }
        boolean isSetAccidentConfigMap = isSetAccidentConfigMap();
        arrayList.add(Boolean.valueOf(isSetAccidentConfigMap));
        if (isSetAccidentConfigMap) {
            arrayList.add(this.accidentConfigMap);
        }
        return arrayList.hashCode();
    }

    /**
     * The cast throws ClassCastException for a non-V3Config argument. Fields are compared in id
     * order and the first nonzero result wins: presence first (unset before set,
     * false.compareTo(true) is -1), then the maps through TBaseHelper.compareTo. If map1 is unset
     * here and set in the other, the result is -1 and map2 is never examined.
     */
    public int compareTo(Object obj) {
        V3Config v3Config2 = (V3Config) obj;
        if (getClass().equals(v3Config2.getClass())) {
            int compareTo = Boolean.valueOf(isSetEnabledDetectorsMap()).compareTo(Boolean.valueOf(v3Config2.isSetEnabledDetectorsMap()));
            if (compareTo == 0) {
                if (isSetEnabledDetectorsMap()) {
                    compareTo = TBaseHelper.compareTo(this.enabledDetectorsMap, v3Config2.enabledDetectorsMap);
                    if (compareTo != 0) {
                        return compareTo;
                    }
                }
                compareTo = Boolean.valueOf(isSetAccidentConfigMap()).compareTo(Boolean.valueOf(v3Config2.isSetAccidentConfigMap()));
                if (compareTo == 0) {
                    if (isSetAccidentConfigMap()) {
                        compareTo = TBaseHelper.compareTo(this.accidentConfigMap, v3Config2.accidentConfigMap);
                        if (compareTo != 0) {
                            return compareTo;
                        }
                    }
                    return 0;
                }
            }
            // Reached with the nonzero result of a presence comparison, for either field.
            return compareTo;
        }
        // Different runtime classes are ordered by fully qualified class name alone.
        return getClass().getName().compareTo(v3Config2.getClass().getName());
    }

    /**
     * Returns the field's own map reference, so changes made through it change this object; a
     * field id of another struct throws ClassCastException at the cast.
     */
    public Object getFieldValue(TFieldIdEnum tFieldIdEnum) {
        switch ((Field2) tFieldIdEnum) {
            case ENABLED_DETECTORS_MAP:
                return this.enabledDetectorsMap;
            case ACCIDENT_CONFIG_MAP:
                return this.accidentConfigMap;
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * A null field id is rejected with IllegalArgumentException before the cast.
     */
    public boolean isSet(TFieldIdEnum tFieldIdEnum) {
        if (tFieldIdEnum == null) {
            throw new IllegalArgumentException();
        }
        switch ((Field2) tFieldIdEnum) {
            case ENABLED_DETECTORS_MAP:
                return isSetEnabledDetectorsMap();
            case ACCIDENT_CONFIG_MAP:
                return isSetAccidentConfigMap();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Stores the given Map reference without copying it or checking key and value types; entries
     * of the wrong type surface as ClassCastException only when write casts them. Null makes the
     * field unset.
     */
    public void setFieldValue(TFieldIdEnum tFieldIdEnum, Object obj) {
        switch ((Field2) tFieldIdEnum) {
            case ENABLED_DETECTORS_MAP:
                if (obj == null) {
                    this.enabledDetectorsMap = null;
                    return;
                } else {
                    this.enabledDetectorsMap = (Map) obj;
                    return;
                }
            case ACCIDENT_CONFIG_MAP:
                if (obj == null) {
                    this.accidentConfigMap = null;
                    return;
                } else {
                    this.accidentConfigMap = (Map) obj;
                    return;
                }
            default:
                return;
        }
    }

    public static void validate() {
    }

    public V3Config() {
    }

    /**
     * Dispatches to the scheme registered for this protocol's scheme class; the scheme fills this
     * object in place.
     */
    public void read(TProtocol tProtocol) throws TException {
        schemeFactories.get(tProtocol.getScheme()).getScheme().read(tProtocol, this);
    }

    /**
     * Uses the same lookup as read, so a stream written by one scheme must be read back through a
     * protocol of the same scheme.
     */
    public void write(TProtocol tProtocol) throws TException {
        schemeFactories.get(tProtocol.getScheme()).getScheme().write(tProtocol, this);
    }

    static {
        // Runs once at class initialization; both read and write rely on these two factories being
        // registered.
        schemeFactories = new HashMap();
        schemeFactories.put(StandardScheme.class, new V3ConfigStandardSchemeFactory());
        schemeFactories.put(TupleScheme.class, new V3ConfigTupleSchemeFactory());
        // Lists both map fields, matching the two presence bits the tuple scheme writes.
        optionals = new Field2[]{Field2.ENABLED_DETECTORS_MAP, Field2.ACCIDENT_CONFIG_MAP};
        Map enumMap = new EnumMap(Field2.class);
        // Requirement 2 is TFieldRequirementType.OPTIONAL; MapMetaData 13 is TType.MAP, key
        // FieldValueMetaData 11 is STRING and value StructMetaData 12 is STRUCT of the named
        // class.
        enumMap.put(Field2.ENABLED_DETECTORS_MAP, new FieldMetaData("enabled_detectors_map", (byte) 2, new MapMetaData((byte) 13, new FieldValueMetaData((byte) 11), new StructMetaData((byte) 12, EnabledEventDetector.class))));
        enumMap.put(Field2.ACCIDENT_CONFIG_MAP, new FieldMetaData("accident_config_map", (byte) 2, new MapMetaData((byte) 13, new FieldValueMetaData((byte) 11), new StructMetaData((byte) 12, AccidentConfig.class))));
        metaDataMap = Collections.unmodifiableMap(enumMap);
        FieldMetaData.addStructMetaDataMap(V3Config.class, metaDataMap);
    }

    /**
     * Delegates to the copy constructor, so nested values are copied through their own copy
     * constructors.
     */
    public TBase deepCopy() {
        return new V3Config(this);
    }

    public TFieldIdEnum fieldForId(int i) {
        return Field2.findByThriftId(i);
    }

    /**
     * The flag z stays true until a field has been printed and decides whether ", " goes before
     * the second field. Unset fields are skipped, so with only accidentConfigMap set the output is
     * "V3Config(accident_config_map:{...})", and with neither set it is "V3Config()".
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("V3Config(");
        boolean z = true;
        if (isSetEnabledDetectorsMap()) {
            stringBuilder.append("enabled_detectors_map:");
            if (this.enabledDetectorsMap == null) {
                stringBuilder.append("null");
            } else {
                stringBuilder.append(this.enabledDetectorsMap);
            }
            z = false;
        }
        if (isSetAccidentConfigMap()) {
            if (!z) {
                stringBuilder.append(", ");
            }
            stringBuilder.append("accident_config_map:");
            if (this.accidentConfigMap == null) {
                stringBuilder.append("null");
            } else {
                stringBuilder.append(this.accidentConfigMap);
            }
        }
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
