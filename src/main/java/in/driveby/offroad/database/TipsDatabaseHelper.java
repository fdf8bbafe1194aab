/*
 * Stores offroad tips in one SQLite table and reads them back by _id. Each data method opens the
 * writable database, runs one statement and closes the database again. onCreate builds the table,
 * while onUpgrade and reset drop and rebuild it, emptying it of rows.
 */
package in.driveby.offroad.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import in.driveby.offroad.model.Tip;

/**
 * Keeps tips in table offroad_tips in the shared offroad2.db file.
 */
public class TipsDatabaseHelper extends SQLiteOpenHelper {

    public TipsDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The name and version arguments are ignored, so callers passing "offroad.db" and 1 still
        // open offroad2.db at version 2.
        super(context, "offroad2.db", factory, 2);
    }

    /**
     * Drops and recreates offroad_tips, deleting every row.
     */
    public void reset() {
        SQLiteDatabase db = this.getWritableDatabase();
        // onUpgrade does not look at either version number, so passing 0 and 0 simply drops and
        // recreates the table.
        onUpgrade(db, 0, 0);
        db.close();
    }

    /**
     * The _id is not stored: after clearTips the table numbers tips again from 1.
     */
    public void insertTip(Tip tip) {
        ContentValues values = new ContentValues();
        values.put("tip_heading", tip.getHeading());
        values.put("tip_text", tip.getText());
        values.put("tip_category", tip.getCategory());
        values.put("tip_image", tip.getImage());

        SQLiteDatabase db = this.getWritableDatabase();
        db.insert("offroad_tips", null, values);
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
        // COUNT(*) yields exactly one row, holding 1 when sqlite_master lists a table with this
        // name and 0 when it does not.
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
     * Returns the tip with this _id, or null when there is none.
     */
    public Tip findTip(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is bound as text, and SQLite converts it to match the INTEGER _id column, so "1"
        // finds row 1.
        Cursor cursor = db.rawQuery("Select * FROM offroad_tips WHERE _id = ?", new String[] {id});
        Tip item = null;
        if (cursor.moveToFirst()) {
            item = new Tip();
            // Each column is looked up by name in the Select * result, so the order of columns in
            // the table does not matter here.
            item.setId(cursor.getString(cursor.getColumnIndex("_id")));
            item.setHeading(cursor.getString(cursor.getColumnIndex("tip_heading")));
            item.setText(cursor.getString(cursor.getColumnIndex("tip_text")));
            item.setCategory(cursor.getString(cursor.getColumnIndex("tip_category")));
            item.setImage(cursor.getString(cursor.getColumnIndex("tip_image")));
        }
        cursor.close();
        db.close();
        return item;
    }

    /**
     * The highest _id stored, 0 when the table is empty.
     */
    public int getMaxTipId() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT max(_id) FROM offroad_tips", null);
        // On an empty table max(_id) still returns one row holding NULL, and getInt reads that as
        // 0. With rows 1 to 5 it returns 5.
        int maxId = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        db.close();
        return maxId;
    }

    public void clearTips() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause removes all rows but keeps the table, unlike reset.
        db.delete("offroad_tips", null, null);
        db.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try
        {
            db.execSQL("CREATE TABLE offroad_tips(_id INTEGER PRIMARY KEY,tip_heading TEXT,tip_text TEXT,tip_category TEXT,tip_image TEXT)");
        } catch(SQLException ex)
        {

        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS lets this run even when the table was never created.
        db.execSQL("DROP TABLE IF EXISTS offroad_tips");

        onCreate(db);
    }

}
