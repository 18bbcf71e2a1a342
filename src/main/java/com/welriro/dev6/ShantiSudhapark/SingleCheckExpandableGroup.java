/*
 * Keeps a checkable expandable group down to one checked child. When a child is clicked into the
 * checked state, the group calls unCheckChild on every index from zero to getItemCount, then
 * checkChild on the clicked index. It adds no fields of its own, so parcelling passes straight
 * through to the parent class, and CREATOR rebuilds instances through the Parcel constructor.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SingleCheckExpandableGroup extends CheckedExpandableGroup {

    public SingleCheckExpandableGroup(String title, List items) {
        super(title, items);
    }

    @Override
    public void onChildClicked(int childIndex, boolean checked) {

        // A click that unchecks (checked false) leaves every child as it is.
        if (checked) {
            for (int i = 0; i < getItemCount(); i++) {
                unCheckChild(i);
            }

            checkChild(childIndex);
        }
    }

    protected SingleCheckExpandableGroup(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SingleCheckExpandableGroup> CREATOR = new Parcelable.Creator<SingleCheckExpandableGroup>() {
        @Override
        public SingleCheckExpandableGroup createFromParcel(Parcel source) {
            return new SingleCheckExpandableGroup(source);
        }

        @Override
        public SingleCheckExpandableGroup[] newArray(int size) {
            return new SingleCheckExpandableGroup[size];
        }
    };
}
