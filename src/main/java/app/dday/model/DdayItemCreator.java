/*
 * Parcelable creator that DdayItem.CREATOR points to; it rebuilds items through DdayItem's Parcel
 * constructor and allocates typed arrays.
 */
package app.dday.model;

import android.os.Parcel;
import android.os.Parcelable;

final class DdayItemCreator implements Parcelable.Creator<DdayItem> {
    DdayItemCreator() {
    }

    @Override
    public DdayItem createFromParcel(Parcel par) {
        return new DdayItem(par);
    }

    @Override
    public DdayItem[] newArray(int size) {
        return new DdayItem[size];
    }
}
