package bebe.app.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The D-day that DdayActivity returns: memo holds the date as yyyy.MM.dd and count the days from
 * today to it.
 */
public class DdayResult implements Parcelable {
    public static final Creator<DdayResult> CREATOR = new Creator<DdayResult>() {
        @Override
        public DdayResult createFromParcel(Parcel par) {
            return new DdayResult(par);
        }

        @Override
        public DdayResult[] newArray(int size) {
            return new DdayResult[size];
        }
    };

    public String name, memo;
    // 1 지난 날부터, 2 다가올 날까지, 3 매년 반복 (기본값)
    public int type = 3;
    public int count;

    public DdayResult() {
    }

    /**
     * Fields are read in the order writeToParcel writes them: name, memo, type, count.
     */
    protected DdayResult(Parcel par) {
        this.name = par.readString();
        this.memo = par.readString();
        this.type = par.readInt();
        this.count = par.readInt();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor; a change to one needs the same change in
     * the other.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(memo);
        dest.writeInt(type);
        dest.writeInt(count);
    }
}
