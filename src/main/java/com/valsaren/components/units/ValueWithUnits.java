/*
 * Holds a text value with an integer unit code, plus a separate float value and float unit code,
 * and can be passed between Android components as a Parcelable. Only the text value and its unit
 * code travel through the parcel, so an instance rebuilt from a Parcel has numberValue 0.0 and
 * numberUnits 0 rather than the -1 defaults.
 */
package com.valsaren.components.units;

import android.os.Parcel;
import android.os.Parcelable;

public final class ValueWithUnits implements Parcelable {

    private String value;
    private int units;

    private float numberValue;
    private int numberUnits;

    /**
     * Uses -1 for the unit codes and the float value and an empty string for the text; the
     * two-argument constructor leaves the float fields at Java's zero defaults.
     */
    public ValueWithUnits() {
        value = "";
        units = -1;
        numberValue = -1.0f;
        numberUnits = -1;
    }

    public ValueWithUnits(String value, int units) {
        this.value = value;
        this.units = units;
    }

    protected ValueWithUnits(Parcel in) {
        // Reads the string and then the int, the same order writeToParcel writes them; changing
        // one side without the other would misread the parcel.
        value = in.readString();
        units = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeInt(units);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ValueWithUnits> CREATOR = new Creator<ValueWithUnits>() {
        @Override
        public ValueWithUnits createFromParcel(Parcel in) {
            return new ValueWithUnits(in);
        }

        @Override
        public ValueWithUnits[] newArray(int size) {
            return new ValueWithUnits[size];
        }
    };

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getUnits() {
        return units;
    }

    public void setUnits(int units) {
        this.units = units;
    }

    public float getNumberValue() {
        return numberValue;
    }

    public void setNumberValue(float value) {
        numberValue = value;
    }

    public int getNumberUnits() {
        return numberUnits;
    }

    public void setNumberUnits(int numberUnits) {
        this.numberUnits = numberUnits;
    }
}
