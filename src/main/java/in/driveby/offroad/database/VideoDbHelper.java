/*
 * Stores Video items (heading, description and code) in the rfc_offroad_videos table of the shared
 * SQLite file offroad2.db. insertVideo adds one row. getAllVideos rebuilds every item in ascending
 * _id order. clearVideos empties the table, and reset drops and recreates it via onUpgrade. Each
 * public method opens the writable database itself and closes it before returning, so the methods
 * can be called in any order.
 */
package in.driveby.offroad.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import in.driveby.offroad.model.Video;

import java.util.ArrayList;

public class VideoDbHelper extends SQLiteOpenHelper {
       public VideoDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
             // The name and version passed in are discarded: the helper always opens offroad2.db
             // at version 2.
             super(context, DATABASE_NAME, factory, DATABASE_VERSION);}

        // Database Version
        private static final int DATABASE_VERSION = 2;

        // Database Name
        private static final String DATABASE_NAME = "offroad2.db";

        // Table name
        private static final String TABLE_NAME = "rfc_offroad_videos";

        // Table column names
        private static final String COLUMN_ID = "_id";
        /**
         * Three TEXT columns, one per Video property. insertVideo and getAllVideos refer to them
         * by these names.
         */
        private static final String COLUMN_HEADING = "video_heading";
        private static final String COLUMN_DESC = "video_desc";
        private static final String COLUMN_CODE = "video_code";


    public void reset () {
        SQLiteDatabase db = this.getWritableDatabase();
        // The zero versions are never read. The call only drops and recreates rfc_offroad_videos,
        // and other tables in the file are left as they are.
        onUpgrade(db,0,0);
        db.close();
    }


        // Adding new video item
        public void insertVideo(Video v) {

            // _id is omitted so SQLite assigns the rowid. The same video inserted twice yields two
            // rows.
            ContentValues values = new ContentValues();
            values.put(COLUMN_HEADING, v.getHeading());
            values.put(COLUMN_DESC, v.getDesc());
            values.put(COLUMN_CODE, v.getCode());


            // Inserting Row
            SQLiteDatabase db = this.getWritableDatabase();
            // Inserting row
            db.insert(TABLE_NAME, null, values);
            db.close(); // Closing database connection
        }


    public boolean tableExists(String tablename) {
        boolean bFound = false;
        // Looks up an exact table name in sqlite_master with bound parameters and returns true
        // when the count is above zero. The connection is closed on every path.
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
    public ArrayList<Video> getAllVideos() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Ascending _id returns videos in the order their rowids were assigned.
        String searchQuery = "Select * FROM " + TABLE_NAME + " ORDER by " + COLUMN_ID + " " + "ASC";
        Cursor cursor = db.rawQuery(searchQuery, null);
        ArrayList<Video> allnews = new ArrayList<Video>();
        // Move to first row
        cursor.moveToFirst();
        // With no rows the loop is skipped and an empty list is returned. _id is not copied into
        // Video.
        while (cursor.isAfterLast() == false) {
            Video vi = new Video();
            vi.setCode(cursor.getString(cursor.getColumnIndex(COLUMN_CODE)));
            vi.setHeading(cursor.getString(cursor.getColumnIndex(COLUMN_HEADING)));
            vi.setDesc(cursor.getString(cursor.getColumnIndex(COLUMN_DESC)));

            allnews.add(vi);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return allnews;
    }


        public void clearVideos() {
            SQLiteDatabase db = this.getWritableDatabase();
            // Removes all rows but keeps the table, unlike reset.
            db.delete(TABLE_NAME, null, null);
            db.close();
        }




    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
        // Any SQLException from this statement is caught and ignored, so onCreate returns
        // normally.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_NAME +"("
                + COLUMN_ID + " INTEGER PRIMARY KEY," + COLUMN_HEADING + " TEXT,"
                + COLUMN_DESC + " TEXT,"+ COLUMN_CODE + " TEXT" + ")";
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
