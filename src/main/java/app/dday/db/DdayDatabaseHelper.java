/*
 * Keeps entries in one SQLite table and counts each one down a step at a time. insertDday adds a
 * row. getDday reads a row back by its place in an unordered query. updateDday rewrites the name
 * and file_path of the row with the item's _id, and deleteDday removes a row by _id. refreshDdays
 * lowers every dday_forint by one, resets rows of dday_ddayinfrom 3 that reached -1 to 365, and
 * returns the names of rows whose counter is now zero. A static listener, shared by all instances,
 * is told onShow after inserts and onHide after updates and refreshes.
 */
package app.dday.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.dday.listener.StateListener;
import app.dday.model.DdayItem;

import java.util.ArrayList;

public class DdayDatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "saved_dday.db";

    private static final int DB_VERSION = 1;

    private Context context;

    /**
     * Because this is static, one listener serves every helper instance, and a later setListener
     * replaces it for all of them.
     */
    private static StateListener listener;

    public DdayDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    public static void setListener(StateListener listener) {

        DdayDatabaseHelper.listener = listener;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This runs only when the database file is first created. With DB_VERSION at 1 and an
        // empty onUpgrade, changing this statement leaves an existing file as it is.
        db.execSQL("CREATE TABLE saved_dday (_id INTEGER PRIMARY KEY,"
                + "dday_name TEXT," + "dday_type INTEGER "
                + " TEXT," + "dday_settime," + "dday_ddayinfrom" + " INTEGER ,"
                + "file_path,dday_forint)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    private ArrayList<String> queryDdayNames() {
        SQLiteDatabase db = getReadableDatabase();

        Cursor c = null;
        String[] selectColumns = { "_id", "dday_name", "dday_type", "dday_settime", "dday_ddayinfrom",
                "file_path", "dday_forint"};

        ArrayList<String> ddayNames = new ArrayList();

        // AND binds tighter than OR, so this matches rows whose counter is 0 and whose
        // dday_ddayinfrom is 2 or 3.
        c = db.rawQuery(" SELECT * FROM saved_dday WHERE dday_ddayinfrom = 2 AND dday_forint = 0" + " OR " + "dday_ddayinfrom = 3 AND dday_forint = 0", null);

        // moveToFirst is false on an empty result, so a query with no rows yields an empty list.
        if (c.moveToFirst()) {
            do {

                ddayNames.add(c.getString(c.getColumnIndex("dday_name")));
            } while (c.moveToNext());
        }

        c.close();
        return ddayNames;
    }

    /**
     * This counts every row, with no filter on type or counter.
     */
    public int getDdayCount() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor someRecordingsCursor = db.query("saved_dday", new String[] { "_id" }, null, null,
                null, null, null);
        int result = someRecordingsCursor.getCount();
        someRecordingsCursor.close();
        return result;
    }

    /**
     * Parameters map to columns by the puts below, not by name: day goes to dday_type, type to
     * dday_ddayinfrom, memo to file_path and count to dday_forint.
     */
    public long insertDday(String name, int day, String startDate, int type, String memo, int count) {

        SQLiteDatabase db = getWritableDatabase();


        ContentValues values = new ContentValues();
        values.put("dday_name", name);
        values.put("dday_type", day);
        values.put("dday_settime", startDate);
        values.put("dday_ddayinfrom", type);
        values.put("file_path", memo);
        values.put("dday_forint", count);

        // insert returns the new row id, or -1 when SQLite rejects the row.
        long rowId = db.insert("saved_dday", null, values);

        if (listener != null) {
            listener.onShow();
        }
        return rowId;
    }

    public DdayItem getDday(int position) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor recordingsCursor = db.query("saved_dday", new String[] { "_id", "dday_name", "dday_type", "dday_settime", "dday_ddayinfrom",
                "file_path", "dday_forint" }, // columns
                // null selects all rows
                null, // columns for the where clause
                null, // values for the where clause
                null, // columns to group by
                null, // columns to filter by row group
                null
                // sort order
        );
        // position is the row's index in a query with no ORDER BY, not its _id. Any position
        // outside 0 to count-1 makes moveToPosition false, and the method returns null.
        if (recordingsCursor.moveToPosition(position)) {
            // Each value given to this constructor is overwritten from the row below.
            DdayItem result = new DdayItem(" ", 0, " ", 0);
            result.setId(recordingsCursor.getInt(recordingsCursor.getColumnIndex("_id")));
            result.setTitle(recordingsCursor.getString(recordingsCursor.getColumnIndex("dday_name")));
            // dday_type holds the day argument given to insertDday, and it is read back here as
            // the order.
            result.setOrder(recordingsCursor.getInt(recordingsCursor.getColumnIndex("dday_type")));
            result.setDate(recordingsCursor.getString(recordingsCursor.getColumnIndex("dday_settime")));
            result.setType(recordingsCursor.getInt(recordingsCursor.getColumnIndex("dday_ddayinfrom")));
            // file_path holds the memo that insertDday stored.
            result.setMemo(recordingsCursor.getString(recordingsCursor.getColumnIndex("file_path")));
            result.setCount(recordingsCursor.getInt(recordingsCursor.getColumnIndex("dday_forint")));

            recordingsCursor.close();
            return result;
        } else {
            recordingsCursor.close();
            return null;
        }

    }

    public void updateDday(DdayItem ddayItem, String updateName, String date) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("dday_name", updateName);
        // The date is written to file_path, the same column insertDday fills with the memo.
        values.put("file_path", date);

        // The row is matched by getId, which getDday fills from _id.
        db.update("saved_dday", values, "_id" + "=" + ddayItem.getId(), null);

        if (listener != null) {
            listener.onHide();
        }
    }

    public ArrayList<String> refreshDdays() {
        // Example: a row at 1 drops to 0 and is returned by queryDdayNames below, while a row at 0
        // drops to -1.
        String selectQuery = " UPDATE saved_dday SET dday_forint = dday_forint - 1";
        SQLiteDatabase db = getReadableDatabase();
        db.execSQL(selectQuery);

        if (listener != null) {
            listener.onHide();
        }

        // Yearly entries that just passed start counting down again
        selectQuery = " UPDATE saved_dday SET dday_forint =  365  WHERE dday_ddayinfrom = 3 AND dday_forint = -1";
        // A dday_ddayinfrom 3 row that was at 0 is at -1 after the first update and becomes 365
        // here. Rows of type 2 stay at -1 and keep dropping by one on each refresh.
        db.execSQL(selectQuery);

        if (listener != null) {
            listener.onHide();
        }

        // This runs after both updates, so it sees the counters as they stand after this step.
        return queryDdayNames();
    }

    public void deleteDday(int identifier) {
        SQLiteDatabase db = getWritableDatabase();
        // SQLite column names ignore case, so _ID matches _id, and identifier must be that row id,
        // not a list position. No listener is notified here.
        db.delete("saved_dday", "_ID=?", new String[]{String.valueOf(identifier)});
    }

    @Override
    protected void finalize() throws Throwable {
        // Closes the helper's open database when the object is finalized.
        close();
        super.finalize();
    }
}
