/*
 * Stores PageSection items in the rfc_schedule table of the shared offroad2.db file: a heading, a
 * text body and a date. insertSchedule writes one item. getAllSchedules returns every item in _id
 * order, including the id as text. clearSchedule removes the rows, and reset drops and recreates
 * the table through onUpgrade. Each method opens the writable database and closes it before
 * returning.
 */
package in.driveby.offroad.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import in.driveby.offroad.model.PageSection;

import java.util.ArrayList;

public class ScheduleDbHelper extends SQLiteOpenHelper {
       public ScheduleDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
             // The name and version parameters are not passed on: the file name and version 2 are
             // fixed, and the other helpers use the same values.
             super(context, DATABASE_NAME, factory, DATABASE_VERSION);}

        // Database Version
        private static final int DATABASE_VERSION = 2;

        // Database Name
        private static final String DATABASE_NAME = "offroad2.db";

        // Table name
        private static final String TABLE_NAME = "rfc_schedule";

        // Table column names
        private static final String COLUMN_ID = "_id";
        /**
         * PageSection summary is stored in schedule_heading, detail in schedule_text and date in
         * schedule_date. Insert and read use these same pairs.
         */
        private static final String COLUMN_HEADING = "schedule_heading";
        private static final String COLUMN_CONTENT = "schedule_text";
        private static final String COLUMN_DATE = "schedule_date";


    public void reset () {
        SQLiteDatabase db = this.getWritableDatabase();
        // onUpgrade ignores the version numbers, so the zeros only trigger a drop and a fresh
        // empty rfc_schedule.
        onUpgrade(db,0,0);
        db.close();
    }


        // Adding new schedule
        public void insertSchedule(PageSection scheduleitem) {

            // _id is not set, so SQLite assigns a new rowid to each item.
            ContentValues values = new ContentValues();
            values.put(COLUMN_HEADING, scheduleitem.getSummary());
            values.put(COLUMN_DATE, scheduleitem.getDate());
            values.put(COLUMN_CONTENT, scheduleitem.getDetail());


            // Inserting Row
            SQLiteDatabase db = this.getWritableDatabase();
            // Inserting row
            db.insert(TABLE_NAME, null, values);
            db.close(); // Closing database connection
        }


    public boolean tableExists(String tablename) {
        boolean bFound = false;
        // The name is matched exactly in sqlite_master through a bound parameter. A count above
        // zero gives true, and every branch closes the connection.
        final String sql = "SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?";
        final SQLiteDatabase db =  this.getWritableDatabase();

        if (null == tablename || null == db || !db.isOpen() )
            db.close();
        else {

            Cursor cursor = db.rawQuery( sql, new String[] {"table", tablename} );
            if ( !cursor.moveToFirst() ) {
                cursor.close();
                db.close();
            }
            else {
                final int count = cursor.getInt(0);
                cursor.close();
                db.close();
                bFound = count >0;
            }
        }

        return bFound;
    }


    // Getting all items
    public ArrayList<PageSection> getAllSchedules() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Items are listed in ascending _id, the order in which their rowids were assigned.
        String searchQuery = "Select * FROM " + TABLE_NAME + " ORDER by " + COLUMN_ID + " " + "ASC";
        Cursor cursor = db.rawQuery(searchQuery, null);
        ArrayList<PageSection> allschedule = new ArrayList<>();
        // Move to first row
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            PageSection schedule = new PageSection();
            // getString renders the integer rowid as text, e.g. 3 becomes "3", for setId.
            schedule.setId(cursor.getString(cursor.getColumnIndex(COLUMN_ID)));
            schedule.setSummary(cursor.getString(cursor.getColumnIndex(COLUMN_HEADING)));
            schedule.setDate(cursor.getString(cursor.getColumnIndex(COLUMN_DATE)));
            schedule.setDetail(cursor.getString(cursor.getColumnIndex(COLUMN_CONTENT)));
            allschedule.add(schedule);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return allschedule;
    }

        public void clearSchedule() {
            SQLiteDatabase db = this.getWritableDatabase();
            // A null where clause deletes every item but leaves the table in place.
            db.delete(TABLE_NAME, null, null);
            db.close();
        }




    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
        // A failing CREATE TABLE raises SQLException, which is caught and discarded.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_NAME +"("
                + COLUMN_ID + " INTEGER PRIMARY KEY," + COLUMN_HEADING + " TEXT,"
                + COLUMN_CONTENT + " TEXT," + COLUMN_DATE + " TEXT" + ")";
        db.execSQL(CREATE_CONTACTS_TABLE);
        }catch (SQLException e) {}

    }



    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

        // Creating tables again
        onCreate(db);
    }


}
