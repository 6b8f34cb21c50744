/*
 * Parcelable creator behind DdayRecord.CREATOR; it rebuilds records through the Parcel constructor
 * and allocates typed arrays.
 */
package app.dday.model;

import android.os.Parcel;
import android.os.Parcelable;

final class DdayRecordCreator implements Parcelable.Creator<DdayRecord> {
    DdayRecordCreator() {
    }

    @Override
    public DdayRecord createFromParcel(Parcel par) {
        return new DdayRecord(par);
    }

    @Override
    public DdayRecord[] newArray(int size) {
        return new DdayRecord[size];
    }
}
