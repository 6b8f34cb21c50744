package app.dday.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DdayItem implements Parcelable {
    public static final Creator<DdayItem> CREATOR = new DdayItemCreator();
    private String memo;
    public String title,date;
    public int color;
    public int priority;

    private int order,flag;

    /**
     * Only title, date, color and priority are read, in the same order writeToParcel writes them.
     */
    protected DdayItem(Parcel par) {
        this.title = par.readString();
        this.date = par.readString();
        this.color=par.readInt();
        this.priority=par.readInt();
    }

    /**
     * priority is left at 0 here and is set through setPriority.
     */
    public DdayItem(String title, int order,String date,int color) {
        this.title = title;
        this.order = order;
        this.date=date;
        this.color = color;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getColor() {
        return color;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getMemo() {
        return memo;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public int getFlag() {
        return this.flag;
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
     * memo, order and flag are not written, so after a parcel round trip they hold their defaults
     * of null and zero.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.date);
        dest.writeInt(color);
        dest.writeInt(priority);
    }
}
