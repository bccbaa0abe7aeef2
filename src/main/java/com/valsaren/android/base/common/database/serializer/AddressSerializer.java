/*
 * Acts as an ActiveAndroid TypeSerializer: serialize turns an address into a JSON string with
 * Gson, and deserialize parses the string back. On the way back, one JSON text is parsed against
 * both layouts, and the older one only fills fields the current one left empty.
 */
package com.valsaren.android.base.common.database.serializer;

import android.text.TextUtils;

import com.activeandroid.serializer.TypeSerializer;
import com.google.gson.Gson;

import evtavo.ValsarenControl;

/**
 * Stores a ValsarenControl.Address as a JSON string column. On read, it also accepts rows written in
 * the OldPoiItemAddress layout.
 */
public class AddressSerializer extends TypeSerializer {

    /**
     * One Gson instance per serializer, reused for writing and reading.
     */
    private final Gson GSON = new Gson();

    public String javaToSqlArg(Object obj) {
        if (obj instanceof ValsarenControl.Address) {
            ValsarenControl.Address address = (ValsarenControl.Address) obj;
            return getJsonFromObject(address);
        } else {
            // Values that are not addresses are stored by their toString. serialize has already
            // turned null into "" before this point.
            return obj.toString();
        }
    }

    public ValsarenControl.Address sqlArgToJava(Object obj) {
        if (obj != null) {
            // Assumes the stored column value is a string. Only a null value gives a null result
            // here.
            return getObjectFromJson((String) obj);
        } else {
            return null;
        }
    }

    private String getJsonFromObject(ValsarenControl.Address address) {
        return GSON.toJson(address);
    }

    /**
     * Gson skips JSON keys a class does not declare, so the same text can usually be read into
     * both classes. A parse that throws is ignored and leaves that side null.
     */
    private ValsarenControl.Address getObjectFromJson(String json) {

        OldPoiItemAddress oldPoiItemAddress = null;
        try {
            oldPoiItemAddress = GSON.fromJson(json, OldPoiItemAddress.class);
        } catch (Exception ignored) {
        }

        ValsarenControl.Address address = null;
        try {
            address = GSON.fromJson(json, ValsarenControl.Address.class);
        } catch (Exception ignored) {
        }

        // Both layouts parsed: fields from the current layout win, and old values only fill the
        // gaps.
        if (oldPoiItemAddress != null && address != null) {
            fillUpAddressFromOldPoiItemAddress(address, oldPoiItemAddress);

        } else if (oldPoiItemAddress != null) {
            address = new ValsarenControl.Address();
            fillUpAddressFromOldPoiItemAddress(address, oldPoiItemAddress);

        } else if (address == null) {
            // Neither parse gave an object: returns an empty address instead of null. Gson returns
            // null for empty text, so a null address stored as "" reads back as an empty address.
            address = new ValsarenControl.Address();
        }

        return address;
    }

    @Override
    public Class<?> getDeserializedType() {
        return ValsarenControl.Address.class;
    }

    @Override
    public Class<?> getSerializedType() {
        return String.class;
    }

    @Override
    public String serialize(Object object) {
        // A null address is written as an empty string, not as SQL NULL.
        return object == null ? "" : javaToSqlArg(object);
    }

    @Override
    public ValsarenControl.Address deserialize(Object data) {
        return sqlArgToJava(data);
    }

    /**
     * Copies an old field only where the address field is empty. Country becomes its iso3Code and
     * city becomes its name. Nested old objects may be null, so they are checked first.
     */
    private void fillUpAddressFromOldPoiItemAddress(ValsarenControl.Address address, OldPoiItemAddress oldPoiItemAddress) {
        if (TextUtils.isEmpty(address.country) && oldPoiItemAddress.country != null) {
            address.country = oldPoiItemAddress.country.iso3Code;
        }
        if (TextUtils.isEmpty(address.county)) {
            address.county = oldPoiItemAddress.county;
        }
        if (TextUtils.isEmpty(address.city) && oldPoiItemAddress.city != null) {
            address.city = oldPoiItemAddress.city.name;
        }
        if (TextUtils.isEmpty(address.adminHierarchy)) {
            address.adminHierarchy = oldPoiItemAddress.adminHierarchy;
        }
        if (TextUtils.isEmpty(address.street)) {
            address.street = oldPoiItemAddress.addressLine1;
            // Both old address lines go into street, joined by a newline. For example, "Main St"
            // and "Flat 2" give "Main St\nFlat 2". With an empty first line, only "Flat 2" is
            // used.
            if (!TextUtils.isEmpty(oldPoiItemAddress.addressLine2)) {
                address.street = TextUtils.isEmpty(address.street) ?
                        oldPoiItemAddress.addressLine2 : address.street + "\n" + oldPoiItemAddress.addressLine2;
            }
        }
        if (TextUtils.isEmpty(address.roadNumber)) {
            address.roadNumber = oldPoiItemAddress.routeNumber;
        }
        if (TextUtils.isEmpty(address.houseNumber)) {
            address.houseNumber = oldPoiItemAddress.houseNumber;
        }
        if (TextUtils.isEmpty(address.postalCode)) {
            address.postalCode = oldPoiItemAddress.postalCode;
        }
    }
}
