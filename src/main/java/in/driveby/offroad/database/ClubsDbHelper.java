/*
 * Stores club listings in the offroad_clubs table of the shared offroad2.db file and reads them
 * back as ServiceProvider objects, one column per field plus the row id. The reset, insert, query
 * and clear methods each open the writable database and close it before returning, so no handle
 * outlives a call. reset drops and re-creates the table, while clearClubs deletes rows but keeps
 * it.
 */
package in.driveby.offroad.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import in.driveby.offroad.model.ServiceProvider;

public class ClubsDbHelper extends SQLiteOpenHelper {



    public ClubsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The name and version arguments are ignored: ClubsDbHelper, EventsDbHelper,
        // HomePicDbHelper, NewsDbHelper and PlacesDbHelper all open offroad2.db at version 2, so
        // onCreate runs only for whichever helper first creates the file, and the other tables are
        // made only through reset or onUpgrade.
        super(context, "offroad2.db", factory, 2);
    }

/**
 * Drops and recreates offroad_clubs, deleting every row.
 */
public void reset() {
    SQLiteDatabase db =  this.getWritableDatabase();
    // onUpgrade ignores both version numbers, so 0, 0 just triggers its drop and re-create.
    onUpgrade(db, 0, 0  );
    db.close();
}

    public void insertClub(ServiceProvider serviceProvider) {
         ContentValues values = new ContentValues();
        values.put("club_name", serviceProvider.getName());
        values.put("club_fb", serviceProvider.getFacebookPage());
        values.put("club_city", serviceProvider.getCity());
        values.put("club_contact", serviceProvider.getContact());
        values.put("club_contactfb", serviceProvider.getContactFacebookPage());
        values.put("club_notes", serviceProvider.getNotes());
        values.put("club_logo", serviceProvider.getLogo());

         SQLiteDatabase db = this.getWritableDatabase();
        // Nothing but _id is unique, so inserting the same club twice stores two rows with
        // different ids.
        db.insert("offroad_clubs", null, values);
        db.close();
    }

    public boolean tableExists(String tableName)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        if (tableName == null || db == null || !db.isOpen())
        {
            db.close();
            return false;
        }
        // The name is bound as a parameter; the aggregate returns one row, so count is 1 when the
        // table exists and 0 when it does not.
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





    public ArrayList <ServiceProvider> getClubs() {
          SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "Select * FROM offroad_clubs" ;
        // Ordered by club_city, which holds the city.
        selectQuery = selectQuery + " ORDER by club_city ASC";
        Cursor cursor = db.rawQuery(selectQuery, null);
        ArrayList <ServiceProvider>  clubItems = new ArrayList <ServiceProvider> ();

        // On an empty table moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ServiceProvider item = new ServiceProvider();
            item.setId(cursor.getString(cursor.getColumnIndex("_id")));
            item.setName(cursor.getString(cursor.getColumnIndex("club_name")));
            item.setFacebookPage(cursor.getString(cursor.getColumnIndex("club_fb")));
            item.setCity(cursor.getString(cursor.getColumnIndex("club_city")));
            item.setContact(cursor.getString(cursor.getColumnIndex("club_contact")));
            item.setContactFacebookPage(cursor.getString(cursor.getColumnIndex("club_contactfb")));
            item.setLogo(cursor.getString(cursor.getColumnIndex("club_logo")));
            item.setNotes(cursor.getString(cursor.getColumnIndex("club_notes")));
            clubItems.add(item);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return  clubItems;
    }

    public void clearClubs() {
         SQLiteDatabase db = this.getWritableDatabase();
        db.delete("offroad_clubs", null, null);
        db.close();
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        try
        {
              // The contact, contact-Facebook and logo columns are declared DATE, which gives them
              // SQLite's numeric affinity rather than text.
              String alterTbl = "CREATE TABLE offroad_clubs(_id INTEGER PRIMARY KEY,club_name TEXT,club_city TEXT,club_fb TEXT,club_contact DATE,club_contactfb DATE,club_logo DATE,club_notes TEXT)";
             // A SQLException here is swallowed, so onCreate and reset finish normally even if the
             // table was not created.
             db.execSQL(alterTbl);

        } catch(SQLException ex)
        {

        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
         db.execSQL("DROP TABLE IF EXISTS offroad_clubs");

         onCreate(db);
    }

}
