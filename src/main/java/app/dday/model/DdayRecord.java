/*
 * Data holder for a record with an id, title, file path, timestamp, length, duration, resource id
 * and file type, passed between Android components as a Parcelable. The title, fileType and
 * resourceId constructor builds new records, and the setters fill in the rest. The Parcel
 * constructor and writeToParcel form the matching pair that DdayRecordCreator relies on.
 */
package app.dday.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only id, length, timestamp, filePath and title survive parceling, while fileType, resourceId and
 * duration return as 0.
 */
public class DdayRecord implements Parcelable {
    /**
     * Android looks up this static field by name when unparceling, and the creator calls the
     * Parcel constructor.
     */
    public static final Creator<DdayRecord> CREATOR = new DdayRecordCreator();
    private String filePath;
    private long timestamp;
    private int id,length,duration;
    private String title;
    private int resourceId,fileType;

    // Reads in the same order as writeToParcel writes.
    public DdayRecord(Parcel par) {
        this.id = par.readInt();
        this.length=par.readInt();
        this.timestamp=par.readLong();
        this.filePath=par.readString();
        this.title=par.readString();
    }

    /**
     * id, length, timestamp, filePath and duration stay at 0 or null until their setters run.
     */
    public DdayRecord(String title,int fileType,int resourceId) {
        this.title = title;
        this.fileType = fileType;
        this.resourceId=resourceId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setId(int id) {
        this.id = id;
    }


    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }


    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getId() {
        return id;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLength() {
        return length;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getTitle() {
        return title;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int describeContents() {
        return 0;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getResourceId() {
        return resourceId;
    }

    public int getFileType() {
        return fileType;
    }

    /**
     * Boxes the int field, so the result is never null.
     */
    public Integer getDuration() {
        return duration;
    }

    /**
     * A new parceled field has to be added both here and in the Parcel constructor, in the same
     * sequence.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(length);
        dest.writeLong(timestamp);
        dest.writeString(filePath);
        dest.writeString(title);
    }
}
