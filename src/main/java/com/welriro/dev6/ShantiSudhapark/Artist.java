/*
 * Holds one artist name that can travel through a Parcel. writeToParcel writes it and CREATOR
 * reads it back through the Parcel constructor. Both sides must read and write the same fields in
 * the same order, which here is a single string.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Child item of a Genre. Parcelable because ExpandableGroup writes its items to a Parcel.
 */
public class Artist implements Parcelable {

    private String name;

    public Artist(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    protected Artist(Parcel in) {
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel framework finds this by the field name CREATOR to rebuild Artist objects, so the
     * field must keep that name.
     */
    public static final Creator<Artist> CREATOR = new Creator<Artist>() {
        @Override
        public Artist createFromParcel(Parcel in) {
            return new Artist(in);
        }

        @Override
        public Artist[] newArray(int size) {
            return new Artist[size];
        }
    };
}
