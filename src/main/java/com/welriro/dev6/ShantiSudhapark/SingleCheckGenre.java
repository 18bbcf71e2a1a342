/*
 * Adds a drawable resource id to a single-check group and carries it through parcelling by
 * appending it after the parent's data.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SingleCheckGenre extends SingleCheckExpandableGroup{

    private int iconResId;

    public SingleCheckGenre(String title, List items, int iconResId) {
        super(title, items);
        this.iconResId = iconResId;
    }

    protected SingleCheckGenre(Parcel in) {
        super(in);
        // Must be read after super(in) has consumed the parent's fields, matching the order
        // writeToParcel uses; otherwise the int would be taken from the wrong place in the parcel.
        iconResId = in.readInt();
    }

    public int getIconResId() {
        return iconResId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(iconResId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SingleCheckGenre> CREATOR = new Parcelable.Creator<SingleCheckGenre>() {
        @Override
        public SingleCheckGenre createFromParcel(Parcel source) {
            return new SingleCheckGenre(source);
        }

        @Override
        public SingleCheckGenre[] newArray(int size) {
            return new SingleCheckGenre[size];
        }
    };
}
