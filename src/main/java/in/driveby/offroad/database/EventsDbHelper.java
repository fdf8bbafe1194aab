/*
 * Keeps event records in the offroad_events table of the shared offroad2.db file, carried in
 * VehicleInfo objects whose fields are reused for event data. insertEvent writes each field to a
 * fixed column and getEvents reads the same mapping back, sorted by start date. The reset, insert,
 * query and clear methods each open the writable database and close it before returning; reset
 * drops and re-creates the table, clearEvents only deletes its rows.
 */
package in.driveby.offroad.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import in.driveby.offroad.model.VehicleInfo;

public class EventsDbHelper extends SQLiteOpenHelper {



    public EventsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // Name and version arguments are ignored; file and version 2 are the same as in
        // ClubsDbHelper, so the tables share one schema version.
        super(context, "offroad2.db", factory, 2);
    }

    public void reset() {
        SQLiteDatabase db =  this.getWritableDatabase();
        // 0, 0 is enough because onUpgrade ignores versions and drops then re-creates
        // offroad_events.
        onUpgrade(db, 0, 0  );
        db.close();
    }

    public void insertEvent(VehicleInfo vehicleInfo) {
         ContentValues values = new ContentValues();
        // Mapping used on both write and read: make to event_name, model to event_city, trim to
        // event_pic, year to event_contact, color to event_notes, notes to event_featured, plate
        // to event_start_date, vin to event_end_date.
        values.put("event_name", vehicleInfo.getMake());
       values.put("event_city", vehicleInfo.getModel());
        values.put("event_pic", vehicleInfo.getTrim());
        values.put("event_contact", vehicleInfo.getYear());
         values.put("event_notes", vehicleInfo.getColor());
         values.put("event_featured", vehicleInfo.getNotes());
           values.put("event_start_date", vehicleInfo.getPlate());
        values.put("event_end_date", vehicleInfo.getVin());

         SQLiteDatabase db = this.getWritableDatabase();
        db.insert("offroad_events", null, values);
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

    public ArrayList <VehicleInfo> getEvents() {
          SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "Select * FROM offroad_events" ;
        // event_start_date holds whatever getPlate returned; text values compare character by
        // character, so the order follows dates only for a year-month-day format.
        selectQuery = selectQuery + " ORDER by event_start_date ASC";
        Cursor cursor = db.rawQuery(selectQuery, null);
        ArrayList <VehicleInfo>  vehicleItems = new ArrayList <VehicleInfo> ();

        // An empty table skips the loop and yields an empty list.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
             // The row id is not copied into the item, unlike in ClubsDbHelper.getClubs.
             VehicleInfo item = new VehicleInfo();
            item.setMake(cursor.getString(cursor.getColumnIndex("event_name")));
             item.setModel(cursor.getString(cursor.getColumnIndex("event_city")));
            item.setYear(cursor.getString(cursor.getColumnIndex("event_contact")));
             item.setPlate(cursor.getString(cursor.getColumnIndex("event_start_date")));
            item.setTrim(cursor.getString(cursor.getColumnIndex("event_pic")));
            item.setColor(cursor.getString(cursor.getColumnIndex("event_notes")));
            item.setVin(cursor.getString(cursor.getColumnIndex("event_end_date")));
            item.setNotes(cursor.getString(cursor.getColumnIndex("event_featured")));
            vehicleItems.add(item);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();

        return  vehicleItems;
    }

    public void clearEvents() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("offroad_events", null, null);
        db.close();
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        try
        {

                // Only event_start_date is declared DATE; event_end_date is TEXT, so the two
                // columns may store the same input differently.
                String alterTbl = "CREATE TABLE offroad_events(_id INTEGER PRIMARY KEY,event_name TEXT,event_city TEXT,event_pic TEXT,event_contact TEXT,event_notes TEXT,event_featured TEXT,event_start_date DATE,event_end_date TEXT)";
                 // A failed CREATE TABLE is swallowed, so reset returns normally without the
                 // table.
                 db.execSQL(alterTbl);

        } catch(SQLException ex)
        {

        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
         db.execSQL("DROP TABLE IF EXISTS offroad_events");

         onCreate(db);
    }

}
