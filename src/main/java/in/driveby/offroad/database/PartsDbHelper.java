/*
 * Stores TripSegment records in the rfc_parts table of the SQLite file offroad2.db, a file that
 * every other helper in this package also opens under the same name and version. Each public
 * method opens the writable database through SQLiteOpenHelper, runs one statement or query, and
 * closes the connection before it returns, so callers need no setup or call order beyond
 * construction. insertPart adds one row. getAllParts reads every row back sorted by driver.
 * clearParts empties the table, while reset drops and rebuilds it through onUpgrade. tableExists
 * looks up a table name in sqlite_master.
 */
package in.driveby.offroad.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import in.driveby.offroad.model.TripSegment;

import java.util.ArrayList;

public class PartsDbHelper extends SQLiteOpenHelper {
       /**
        * The name and version arguments are ignored: super always receives offroad2.db and version
        * 2, so every instance opens the same file whatever the caller passes.
        */
       public PartsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
             super(context, DATABASE_NAME, factory, DATABASE_VERSION);}

        // Database Version
        private static final int DATABASE_VERSION = 2;

        // Database Name
        private static final String DATABASE_NAME = "offroad2.db";

        // Table name
        private static final String TABLE_NAME = "rfc_parts";

        // Table column names
        private static final String COLUMN_ID = "_id";
        /**
         * Six TEXT columns, one per TripSegment property. insertPart and getAllParts both address
         * them by these names, so renaming one changes the schema and both methods together.
         */
        private static final String COLUMN_DRIVER = "driver";
        private static final String COLUMN_CODRIVER = "codriver";
        private static final String COLUMN_CITYFROM = "cityfrom";
        private static final String COLUMN_CLUBFROM = "clubfrom";
        private static final String COLUMN_VEHICLE = "vehicle";
        private static final String COLUMN_TEAMPIC = "teampic";


    public void reset () {
        SQLiteDatabase db = this.getWritableDatabase();
        // Both versions are passed as 0 only to reach onUpgrade's drop-and-create, which never
        // reads them. Only rfc_parts is rebuilt, and other tables in the shared file are left
        // alone.
        onUpgrade(db,0,0);
        db.close();
    }


        // Adding new Part
        public void insertPart(TripSegment pi) {

            // _id is left out, so SQLite fills the INTEGER PRIMARY KEY with a fresh rowid on each
            // insert. Inserting the same part twice therefore stores two rows.
            ContentValues values = new ContentValues();
            values.put(COLUMN_DRIVER, pi.getDriver());
            values.put(COLUMN_CODRIVER, pi.getCoDriver());
            values.put(COLUMN_CITYFROM, pi.getCity());
            values.put(COLUMN_CLUBFROM, pi.getClub());
            values.put(COLUMN_VEHICLE, pi.getVehicle());
            values.put(COLUMN_TEAMPIC, pi.getPicture());


            // Inserting Row
            SQLiteDatabase db = this.getWritableDatabase();
            // Inserting row
            db.insert(TABLE_NAME, null, values);
            db.close(); // Closing database connection
        }


    public boolean tableExists(String tablename) {
        boolean bFound = false;
        // The type and name are bound to the two ? parameters. COUNT(*) yields one row holding the
        // number of exact name matches, e.g. tableExists("rfc_parts") reads 1 after reset and
        // returns true.
        final String sql = "SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?";
        final SQLiteDatabase db =  this.getWritableDatabase();

        // Every branch closes the connection. bFound stays false unless a count above zero was
        // read.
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


    // Getting all Parts
    public ArrayList<TripSegment> getAllParts() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Text sorts under SQLite's default binary ordering, so "Zed" comes before "alex".
        String searchQuery = "Select * FROM " + TABLE_NAME + " ORDER BY " + COLUMN_DRIVER + " " + "ASC";
        Cursor cursor = db.rawQuery(searchQuery, null);
        ArrayList<TripSegment> allparts = new ArrayList<TripSegment>();
        // Move to first row
        cursor.moveToFirst();
        // On an empty table moveToFirst fails and the cursor counts as after the last row, so the
        // loop is skipped and an empty list is returned. _id is never copied into TripSegment.
        while (cursor.isAfterLast() == false) {
            TripSegment part = new TripSegment();
            part.setDriver(cursor.getString(cursor.getColumnIndex(COLUMN_DRIVER)));
            part.setCoDriver(cursor.getString(cursor.getColumnIndex(COLUMN_CODRIVER)));
            part.setCity(cursor.getString(cursor.getColumnIndex(COLUMN_CITYFROM)));
            part.setClub(cursor.getString(cursor.getColumnIndex(COLUMN_CLUBFROM)));
            part.setVehicle(cursor.getString(cursor.getColumnIndex(COLUMN_VEHICLE)));
            part.setPicture(cursor.getString(cursor.getColumnIndex(COLUMN_TEAMPIC)));
            allparts.add(part);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return allparts;
    }





        public void clearParts() {
            SQLiteDatabase db = this.getWritableDatabase();
            // A null where clause removes every row but keeps the table and its schema, unlike
            // reset.
            db.delete(TABLE_NAME, null, null);
            db.close();
        }




    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // If CREATE TABLE fails, for instance because rfc_parts already exists, the SQLException
        // is caught and dropped, so onCreate, onUpgrade and reset all return normally.
        try {
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_NAME +"("
                + COLUMN_ID + " INTEGER PRIMARY KEY," + COLUMN_DRIVER + " TEXT,"
                + COLUMN_CODRIVER + " TEXT," + COLUMN_CITYFROM + " TEXT,"
                + COLUMN_CLUBFROM + " TEXT," + COLUMN_VEHICLE + " TEXT,"
                + COLUMN_TEAMPIC + " TEXT" + ")";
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
