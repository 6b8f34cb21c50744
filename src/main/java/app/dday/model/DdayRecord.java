package app.dday.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only dayCount, position, timestamp, date and title survive parceling, while color, type and
 * sortKey return as 0.
 */
public class DdayRecord implements Parcelable {
    public static final Creator<DdayRecord> CREATOR = new DdayRecordCreator();
    private String date;
    private long timestamp;
    private int dayCount,position,sortKey;
    private String title;
    private int type,color;

    // Reads in the same order as writeToParcel writes.
    public DdayRecord(Parcel par) {
        this.dayCount = par.readInt();
        this.position=par.readInt();
        this.timestamp=par.readLong();
        this.date=par.readString();
        this.title=par.readString();
    }

    public DdayRecord(String title,int color,int type) {
        this.title = title;
        this.color = color;
        this.type=type;;
    }

    public String getDate() {
        return date;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }


    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }


    public void setDate(String date) {
        this.date = date;
    }

    public int getDayCount() {
        return dayCount;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int describeContents() {
        return 0;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setSortKey(int sortKey) {
        this.sortKey = sortKey;
    }

    public int getType() {
        return type;
    }

    public int getColor() {
        return color;
    }

    /**
     * The int field is boxed on return, so the result is never null.
     */
    public Integer getSortKey() {
        return sortKey;
    }

    /**
     * The write order must stay in step with the Parcel constructor, or the fields will be
     * misread.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(dayCount);
        dest.writeInt(position);
        dest.writeLong(timestamp);
        dest.writeString(date);
        dest.writeString(title);
    }
}
