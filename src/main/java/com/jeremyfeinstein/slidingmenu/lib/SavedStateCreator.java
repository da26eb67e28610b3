/*
 * Parcelable creator that rebuilds SlidingMenu.SavedState from a parcel and allocates typed arrays
 * of the requested size for the framework.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<SlidingMenu.SavedState> {
    @Override
    public SlidingMenu.SavedState createFromParcel(Parcel in) {
        return new SlidingMenu.SavedState(in);
    }

    @Override
    public SlidingMenu.SavedState[] newArray(int size) {
        return new SlidingMenu.SavedState[size];
    }
}
