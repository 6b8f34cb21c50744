package app.dday.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DdayItem implements Parcelable {
    public static final Creator<DdayItem> CREATOR = new DdayItemCreator();
    private String memo;
    public String title,date;
    public int type;
    public int count;

    private int order,id;

    /**
     * Only title, date, type and count are read, in the same order writeToParcel writes them.
     */
    protected DdayItem(Parcel par) {
        this.title = par.readString();
        this.date = par.readString();
        this.type=par.readInt();
        this.count=par.readInt();
    }

    /**
     * count is left at 0 here and is set through setCount.
     */
    public DdayItem(String title, int order,String date,int type) {
        this.title = title;
        this.order = order;
        this.date=date;
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getType() {
        return type;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMemo() {
        return memo;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public int getId() {
        return this.id;
    }

    public void setOrder(int order) {
        this.order = order;
    }


    public int describeContents() {
        return 0;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }
    public int getOrder() {
        return order;
    }

    /**
     * memo, order and id are not written, so after a parcel round trip they hold their defaults
     * of null and zero.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.date);
        dest.writeInt(type);
        dest.writeInt(count);
    }
}
