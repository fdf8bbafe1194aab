/*
 * Stores dated text updates in the offroad_news table of the shared offroad2.db file as MetricItem
 * objects. insertNews appends a row, getNews returns all rows in id order, and getMaxId reports
 * the highest id stored. clearNews deletes rows while reset drops and re-creates the table. The
 * reset, insert, query and clear methods each open the writable database and close it before
 * returning.
 */
package in.driveby.offroad.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import in.driveby.offroad.model.MetricItem;

public class NewsDbHelper extends SQLiteOpenHelper {



    public NewsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // Name and version are ignored, as in the other table helpers: offroad2.db, version 2.
        super(context, "offroad2.db", factory, 2);
    }

public void reset() {
    SQLiteDatabase db =  this.getWritableDatabase();
    onUpgrade(db, 0, 0  );
    db.close();
}

    /**
     * The date goes to update_date and the text to update_text, matching the reads in getNews.
     */
    public void insertNews(MetricItem metricItem) {
         ContentValues values = new ContentValues();
        values.put("update_date", metricItem.getDate());
           values.put("update_text", metricItem.getText());

         SQLiteDatabase db = this.getWritableDatabase();
        // _id is left to SQLite, which assigns one more than the current largest id; with ids 1, 2
        // and 5 present the next row gets 6.
        db.insert("offroad_news", null, values);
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

   
    public ArrayList <MetricItem> getNews() {
          SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "Select * FROM offroad_news" ;
         // Ascending _id gives insertion order, because each insert gets an id above every
         // existing one.
         selectQuery = selectQuery + " ORDER by _id ASC";
        Cursor cursor = db.rawQuery(selectQuery, null);
        ArrayList <MetricItem>  metricItems = new ArrayList <MetricItem> ();
        // An empty table skips the loop and returns an empty list.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
               MetricItem item = new MetricItem();
            item.setId(cursor.getString(cursor.getColumnIndex("_id")));
            item.setDate(cursor.getString(cursor.getColumnIndex("update_date")));
             item.setText(cursor.getString(cursor.getColumnIndex("update_text")));

            metricItems.add(item);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return  metricItems;
    }

    public int getMaxId() {
        int maxId = 0;
         SQLiteDatabase db = this.getWritableDatabase();
        // The aggregate returns exactly one row even for an empty table, where the value is NULL,
        // so the loop assigns maxId once.
        String selectQuery = "SELECT max(_id) as maxid FROM offroad_news";
         Cursor cursor = db.rawQuery(selectQuery, null);
        
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
           maxId = cursor.getInt(cursor.getColumnIndex("maxid"));
           cursor.moveToNext();
        }

        cursor.close();
        db.close();
        return maxId ;

    }


    public void clearNews() {
          SQLiteDatabase db = this.getWritableDatabase();
        db.delete("offroad_news", null, null);
        db.close();
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        try
        {
               // Column order here differs from insertNews, but values are put by name, so it does
               // not matter.
               String alterTbl = "CREATE TABLE offroad_news(_id INTEGER PRIMARY KEY,update_text TEXT,update_date TEXT)";
                db.execSQL(alterTbl);
        } catch(SQLException ex)
        {

        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS offroad_news");
        onCreate(db);

    }

}
