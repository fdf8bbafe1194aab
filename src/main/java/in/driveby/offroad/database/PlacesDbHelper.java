/*
 * Stores place listings in the app_places table of the shared offroad2.db file, carried in
 * ArticleInfo objects whose fields are reused for place data. insertPlace writes each field to a
 * fixed column and returns the new row id as text, and getPlaces reads every row back through the
 * same mapping. The reset, insert, query and clear methods each open the writable database and
 * close it before returning; clearPlaces deletes rows, reset drops and re-creates the table.
 */
package in.driveby.offroad.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import in.driveby.offroad.model.ArticleInfo;

public class PlacesDbHelper extends SQLiteOpenHelper {



    public PlacesDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // Name and version are ignored; the file and version 2 match the other table helpers.
        super(context, "offroad2.db", factory, 2);
    }

    public String insertPlace(ArticleInfo articleInfo) {
        ContentValues values = new ContentValues(); // Inserting Row
        // Mapping kept by getPlaces: subtitle to place_name, body to place_city, imageUrl to
        // place_contact_person, link to place_phone, date to place_usp, author to place_image,
        // summary to place_website, tags to place_offer.
        values.put("place_name", articleInfo.getSubtitle());
        values.put("place_city", articleInfo.getBody());
        values.put("place_contact_person", articleInfo.getImageUrl());
        values.put("place_phone", articleInfo.getLink());
        values.put("place_usp", articleInfo.getDate());
        values.put("place_image", articleInfo.getAuthor());
        values.put("place_website", articleInfo.getSummary());
        values.put("place_offer", articleInfo.getTags());

        SQLiteDatabase db = this.getWritableDatabase();
        long id;
        try {
            // insertOrThrow throws on failure, which the catch turns into "0"; auto-assigned ids
            // start at 1, so "0" never matches a stored row, and the first insert into an empty
            // table returns "1".
            id = db.insertOrThrow("app_places", null, values);
        } catch(SQLException e) {
            db.close();
            return String.valueOf(0L);
        }

        db.close();
        return String.valueOf(id);
    }
    public void clearPlaces() {
         SQLiteDatabase db = this.getWritableDatabase();
        db.delete("app_places", null, null);
        db.close();
    }

    public boolean tableExists(String tableName){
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

    public void reset() {
        SQLiteDatabase db = this.getWritableDatabase();
        onUpgrade(db, 0, 0);
        db.close();
    }

    public ArrayList <ArticleInfo> getPlaces(){

         SQLiteDatabase db = this.getWritableDatabase();
        // No ORDER BY, so rows come back in whatever order SQLite scans them.
        String selectQuery = "Select * FROM  app_places;";
        Cursor cursor = db.rawQuery(selectQuery, null);
         ArrayList <ArticleInfo>  myCollections = new ArrayList <ArticleInfo> ();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ArticleInfo item = new ArticleInfo();
            // The row id goes into the title field, which insertPlace never writes.
            item.setTitle(cursor.getString(cursor.getColumnIndex("_id")));
          // Every column besides _id must be non-null here, since trim is called on each value
          // read.
          item.setSubtitle(cursor.getString(cursor.getColumnIndex("place_name")).trim());
            item.setSummary(cursor.getString(cursor.getColumnIndex("place_website")).trim());
            item.setBody(cursor.getString(cursor.getColumnIndex("place_city")).trim());
            item.setImageUrl(cursor.getString(cursor.getColumnIndex("place_contact_person")).trim());
            item.setLink(cursor.getString(cursor.getColumnIndex("place_phone")).trim());
            item.setTags(cursor.getString(cursor.getColumnIndex("place_offer")).trim());
           item.setAuthor(cursor.getString(cursor.getColumnIndex("place_image")).trim());
            item.setDate(cursor.getString(cursor.getColumnIndex("place_usp")).trim());
            myCollections.add(item);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return myCollections;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        try
        {
            String alterTbl = "CREATE TABLE app_places(_id  INTEGER PRIMARY KEY,place_name TEXT,place_city TEXT,place_phone TEXT,place_usp TEXT,place_contact_person TEXT,place_image TEXT,place_website TEXT,place_offer TEXT)";
             db.execSQL(alterTbl);
        } catch(SQLException ex)
        {

        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
           db.execSQL("DROP TABLE IF EXISTS app_places");

         onCreate(db);
    }

}
