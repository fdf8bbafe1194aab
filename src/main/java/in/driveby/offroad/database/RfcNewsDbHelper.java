/*
 * Stores news updates as rows of rfc_homenews inside offroad2.db, the same file the tips and
 * videos helpers open at version 2. Each method opens the writable database, runs one statement
 * and closes it again, so no connection is held between calls. Because the file is shared,
 * onCreate runs only for whichever helper creates the file first. If another helper got there
 * first, rfc_homenews exists only after reset drops and recreates it.
 */
package in.driveby.offroad.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import in.driveby.offroad.model.MetricItem;

import java.util.ArrayList;

public class RfcNewsDbHelper extends SQLiteOpenHelper {
       public RfcNewsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
             // The name and version arguments are dropped and the static constants are used
             // instead, so every instance opens the same file at the same version.
             super(context, DATABASE_NAME, factory, DATABASE_VERSION);}

        // Database Version
        private static final int DATABASE_VERSION = 2;

        // Database Name
        private static final String DATABASE_NAME = "offroad2.db";

        // Table name
        private static final String TABLE_NAME = "rfc_homenews";

        // Table column names
        private static final String COLUMN_ID = "_id";
        /**
         * An item's date is written to update_date and its text to update_text. The heading is
         * never stored, so items read back have no heading.
         */
        private static final String COLUMN_HEADING = "update_date";
        private static final String COLUMN_CONTENT = "update_text";


    /**
     * Drops and recreates the table through onUpgrade, which does not use the version numbers
     * passed here.
     */
    public void reset () {
        SQLiteDatabase db = this.getWritableDatabase();
        onUpgrade(db,0,0);
        db.close();
    }


        // Adding new News
        public void insertNews(MetricItem newsitem) {

            // No _id is put, so SQLite assigns the row id itself, normally one above the current
            // maximum.
            ContentValues values = new ContentValues();
            values.put(COLUMN_HEADING, newsitem.getDate());
            values.put(COLUMN_CONTENT, newsitem.getText());


            // Inserting Row
            SQLiteDatabase db = this.getWritableDatabase();
            // Inserting row
            db.insert(TABLE_NAME, null, values);
            db.close(); // Closing database connection
        }


    public boolean tableExists(String tablename) {
        boolean bFound = false;
        final String sql = "SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?";
        final SQLiteDatabase db =  this.getWritableDatabase();

        // A null name or a database that is not open gives false without running a query.
        if (null == tablename || null == db || !db.isOpen() )
            db.close();
        else {

            // The name is bound as a parameter. COUNT(*) yields one row: 1 when a table of that
            // exact name exists, otherwise 0.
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
    public ArrayList<MetricItem> getAllNews() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Ordering by _id returns the oldest rows first, in the order they were inserted.
        String searchQuery = "Select * FROM " + TABLE_NAME + " ORDER by " + COLUMN_ID + " " + "ASC";
        Cursor cursor = db.rawQuery(searchQuery, null);
        ArrayList<MetricItem> allnews = new ArrayList<MetricItem>();
        // Move to first row
        cursor.moveToFirst();
        // On an empty table the cursor is already past the last row, so the loop is skipped and an
        // empty list is returned.
        while (cursor.isAfterLast() == false) {
            MetricItem news = new MetricItem();
            news.setId(cursor.getString(cursor.getColumnIndex(COLUMN_ID)));
            news.setDate(cursor.getString(cursor.getColumnIndex(COLUMN_HEADING)));
            news.setText(cursor.getString(cursor.getColumnIndex(COLUMN_CONTENT)));
            allnews.add(news);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return allnews;
    }



    public int getMaxId() {
        int maxid = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        // An aggregate without GROUP BY always yields exactly one row, so the loop body runs once.
        // On an empty table that row holds NULL.
        String searchQuery = "SELECT max(_id) as maxid FROM " + TABLE_NAME;
        Cursor cursor = db.rawQuery(searchQuery, null);

        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {

            maxid = cursor.getInt(cursor.getColumnIndex("maxid"));
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return maxid;
    }

    /**
     * Empties the table but keeps it. Because _id is not AUTOINCREMENT, inserts made after this
     * start numbering again from 1.
     */
    public void clearNews() {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(TABLE_NAME, null, null);
            db.close();
        }




    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
        // _id INTEGER PRIMARY KEY makes _id the row id, which is why inserts can leave it out.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_NAME +"("
                + COLUMN_ID + " INTEGER PRIMARY KEY," + COLUMN_CONTENT + " TEXT,"
                + COLUMN_HEADING + " TEXT" + ")";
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
