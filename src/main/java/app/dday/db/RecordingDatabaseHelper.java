/*
 * Keeps recordings in their own SQLite file, one row each, with name, path, two durations, time
 * added, type and resource id. insertRecording stamps each row with the current time. getRecording
 * reads a row back by its place in an unordered query. updateRecording changes the name and path
 * of the row with the record's _id, and deleteRecording removes a row by _id. A static
 * VisibilityListener, shared by all instances, hears onShow after inserts and onHide after
 * updates, while deletes notify no one.
 */
package app.dday.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.dday.listener.VisibilityListener;
import app.dday.model.DdayRecord;

public class RecordingDatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "saved_recordings.db";

    private static final int DB_VERSION = 1;

    private Context context;

    /**
     * Once set through setListener, this serves every instance until it is replaced.
     */
    private static VisibilityListener listener;

    public RecordingDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    public static void setListener(VisibilityListener listener) {

        RecordingDatabaseHelper.listener = listener;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This runs only when saved_recordings.db is first created. Because onUpgrade is empty, an
        // existing file keeps the table it already has.
        db.execSQL("CREATE TABLE saved_recordings (_id INTEGER PRIMARY KEY,"
                + "recording_name TEXT," + "file_path TEXT,"
                + "length INTEGER ," + "time_added INTEGER ," + "file_type"
                + " INTEGER ," + "resource_id INTEGER ," + "duration INTEGER "
                + ")");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * This counts every row while fetching only the _id column.
     */
    public int getRecordingCount() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor someRecordingsCursor = db.query("saved_recordings", new String[] { "_id" }, null, null,
                null, null, null);
        int result = someRecordingsCursor.getCount();
        someRecordingsCursor.close();
        return result;
    }

    /**
     * The duration argument goes into the length column, and trackDuration goes into the duration
     * column.
     */
    public long insertRecording(String name, String filePath, long duration, int fileType, int resourceId, int trackDuration) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("recording_name", name);
        values.put("file_path", filePath);
        values.put("length", duration);
        // The time added is milliseconds since the epoch at insert time, not a value from the
        // caller.
        values.put("time_added", System.currentTimeMillis());
        values.put("file_type", fileType);
        values.put("resource_id", resourceId);
        values.put("duration", trackDuration);

        // This is -1 when the insert fails, and the listener is told either way.
        long rowId = db.insert("saved_recordings", null, values);

        if (listener != null) {
            listener.onShow();
        }

        return rowId;
    }

    public DdayRecord getRecording(int position) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor recordingsCursor = db.query("saved_recordings", new String[] { "_id", "recording_name", "file_path", "length",
                "time_added", "file_type", "resource_id", "duration" }, // columns
                // null selects all rows
                null, // columns for the where clause
                null, // values for the where clause
                null, // columns to group by
                null, // columns to filter by row group
                null
                // sort order
        );
        // position indexes rows in a query without ORDER BY, not by _id. A position out of range
        // closes the cursor and returns null.
        if (recordingsCursor.moveToPosition(position)) {
            // Each value given to this constructor is replaced from the row below.
            DdayRecord result = new DdayRecord("", 1, 0);
            // The id holds _id, and updateRecording uses it to find the row again.
            result.setId(recordingsCursor.getInt(recordingsCursor.getColumnIndex("_id")));
            result.setTitle(recordingsCursor.getString(recordingsCursor.getColumnIndex("recording_name")));
            result.setFilePath(recordingsCursor.getString(recordingsCursor.getColumnIndex("file_path")));
            // This reads the column that insertRecording filled from its duration argument.
            result.setLength(recordingsCursor.getInt(recordingsCursor.getColumnIndex("length")));
            result.setTimestamp(recordingsCursor.getLong(recordingsCursor.getColumnIndex("time_added")));
            result.setFileType(recordingsCursor.getInt(recordingsCursor.getColumnIndex("file_type")));
            result.setResourceId(recordingsCursor.getInt(recordingsCursor.getColumnIndex("resource_id")));
            // This reads the value that insertRecording received as trackDuration.
            result.setDuration(recordingsCursor.getInt(recordingsCursor.getColumnIndex("duration")));

            recordingsCursor.close();
            return result;
        } else {
            recordingsCursor.close();
            return null;
        }

    }

    public void updateRecording(DdayRecord recording, String updateName, String filePath) {
        SQLiteDatabase db = getWritableDatabase();
        // Only the name and path change, so length, type, resource id and time added stay as
        // stored.
        ContentValues values = new ContentValues();
        values.put("recording_name", updateName);
        values.put("file_path", filePath);

        // The row is matched on the _id that getRecording set.
        db.update("saved_recordings", values, "_id" + "=" + recording.getId(), null);

        if (listener != null) {
            listener.onHide();
        }
    }

    public void deleteRecording(int identifier) {
        SQLiteDatabase db = getWritableDatabase();
        // identifier is the _id taken from getRecording, and _ID matches it because SQLite column
        // names ignore case.
        db.delete("saved_recordings", "_ID=?", new String[]{String.valueOf(identifier)});
    }

    @Override
    protected void finalize() throws Throwable {
        // Closes the helper's open database when the object is finalized.
        close();
        super.finalize();
    }
}
