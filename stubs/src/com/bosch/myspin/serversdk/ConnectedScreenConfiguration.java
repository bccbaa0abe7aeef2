/*
 * Stand-in for com.bosch.myspin.serversdk.ConnectedScreenConfiguration (mySPIN server SDK, not
 * served by any registry; its member names are the SDK's obfuscated ones, kept as the keyboard
 * library calls them): how the window on the phone looks while a head unit is connected. A plain
 * stand-in holding four switches and a background colour.
 */
package com.bosch.myspin.serversdk;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

/** Settings of the connected window, passed between processes as a Parcelable. */
public final class ConnectedScreenConfiguration implements Parcelable {

    /** The default background colour of the connected window. */
    public static final int a = Color.BLACK;

    private final boolean enabled;
    private final boolean first;
    private final boolean second;
    private final boolean third;
    private final int backgroundColor;

    private ConnectedScreenConfiguration(boolean enabled, boolean first, boolean second, boolean third,
                                         int backgroundColor) {
        this.enabled = enabled;
        this.first = first;
        this.second = second;
        this.third = third;
        this.backgroundColor = backgroundColor;
    }

    /** @return whether the connected window is shown at all */
    public boolean a() {
        return enabled;
    }

    /** @return the background colour of the connected window */
    public int k() {
        return backgroundColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(enabled ? 1 : 0);
        dest.writeInt(first ? 1 : 0);
        dest.writeInt(second ? 1 : 0);
        dest.writeInt(third ? 1 : 0);
        dest.writeInt(backgroundColor);
    }

    public static final Creator<ConnectedScreenConfiguration> CREATOR = new Creator<ConnectedScreenConfiguration>() {
        @Override
        public ConnectedScreenConfiguration createFromParcel(Parcel in) {
            return new ConnectedScreenConfiguration(in.readInt() != 0, in.readInt() != 0, in.readInt() != 0,
                    in.readInt() != 0, in.readInt());
        }

        @Override
        public ConnectedScreenConfiguration[] newArray(int size) {
            return new ConnectedScreenConfiguration[size];
        }
    };

    /** Builder of a configuration. */
    public static final class a {

        private boolean enabled;
        private boolean first;
        private boolean second;
        private boolean third;
        private int backgroundColor = ConnectedScreenConfiguration.a;

        /** Sets whether the connected window is shown at all. */
        public a a(boolean value) {
            enabled = value;
            return this;
        }

        public a b(boolean value) {
            first = value;
            return this;
        }

        public a c(boolean value) {
            second = value;
            return this;
        }

        public a d(boolean value) {
            third = value;
            return this;
        }

        /** Sets the background colour. */
        public a a(int color) {
            backgroundColor = color;
            return this;
        }

        /** @return the configuration */
        public ConnectedScreenConfiguration a() {
            return new ConnectedScreenConfiguration(enabled, first, second, third, backgroundColor);
        }
    }
}
