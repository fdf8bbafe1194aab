/*
 * Stores video entries (heading, description, code) in offroad_videos inside the shared
 * offroad2.db. Each method opens the writable database, runs one statement and closes it, so no
 * connection is held between calls. getAllVideos returns the rows in _id order. reset and
 * onUpgrade drop and recreate only this table, so the other helpers' tables keep their rows.
 */
package in.driveby.offroad.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import in.driveby.offroad.model.Video;

/**
 * Keeps offroad video tips in table offroad_videos in the shared offroad2.db file.
 */
public class VideosDatabaseHelper extends SQLiteOpenHelper {

    /**
     * The name and version arguments are ignored. Every helper opens offroad2.db at version 2,
     * sharing one file and one version.
     */
    public VideosDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, "offroad2.db", factory, 2);
    }

    /**
     * Drops and recreates offroad_videos, deleting every row.
     */
    public void reset() {
        SQLiteDatabase db = this.getWritableDatabase();
        onUpgrade(db, 0, 0);
        db.close();
    }

    /**
     * _id is left out, so SQLite assigns it. A duplicate video is stored as a separate row.
     */
    public void insertVideo(Video v) {
        ContentValues values = new ContentValues();
        values.put("video_heading", v.getHeading());
        values.put("video_desc", v.getDesc());
        values.put("video_code", v.getCode());

        SQLiteDatabase db = this.getWritableDatabase();
        db.insert("offroad_videos", null, values);
        db.close();
    }

    public boolean tableExists(String tableName)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null name or a database that is not open returns false before any query runs.
        if (tableName == null || db == null || !db.isOpen())
        {
            db.close();
            return false;
        }
        // COUNT(*) yields a single row: 1 when a table with that exact name exists, otherwise 0.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[] {"table", tableName});
        if (!cursor.moveToFirst())
        {
            cursor.close();
            db.close();

            return false;
        }
        int count = cursor.getInt(0);
        cursor.close();
        db.close();

        return count > 0;
    }

    /**
     * Ordering by _id returns videos in the order they were inserted. The _id column is not copied
     * into Video.
     */
    public ArrayList<Video> getAllVideos() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("Select * FROM offroad_videos ORDER by _id ASC", null);
        ArrayList<Video> videoItems = new ArrayList<Video>();

        // On an empty table the cursor starts past the last row, so the loop is skipped and an
        // empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Video item = new Video();
            item.setCode(cursor.getString(cursor.getColumnIndex("video_code")));
            item.setHeading(cursor.getString(cursor.getColumnIndex("video_heading")));
            item.setDesc(cursor.getString(cursor.getColumnIndex("video_desc")));
            videoItems.add(item);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return videoItems;
    }

    /**
     * Deletes every row but keeps the table, unlike reset, which drops the table and recreates it.
     */
    public void clearVideos() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("offroad_videos", null, null);
        db.close();
    }

    /**
     * Runs only when the shared file is first created, possibly by another helper; reset()
     * recreates the table on demand. Any SQL error is swallowed.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try
        {
            db.execSQL("CREATE TABLE offroad_videos(_id INTEGER PRIMARY KEY,video_heading TEXT,video_desc TEXT,video_code TEXT)");
        } catch(SQLException ex)
        {

        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops only offroad_videos. The other tables in the shared file keep their rows.
        db.execSQL("DROP TABLE IF EXISTS offroad_videos");

        onCreate(db);
    }

}
