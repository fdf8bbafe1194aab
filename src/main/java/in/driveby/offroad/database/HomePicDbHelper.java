/*
 * Owns only the home_pic table of the shared offroad2.db file: it can create it, drop and
 * re-create it through reset, and report whether a named table exists; it neither inserts nor
 * reads rows.
 */
package in.driveby.offroad.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HomePicDbHelper extends SQLiteOpenHelper {



    public HomePicDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // Like the other table helpers, ignores name and version and opens offroad2.db at version
        // 2.
        super(context, "offroad2.db", factory, 2);
    }

public void reset() {
    SQLiteDatabase db =  this.getWritableDatabase();
     // onUpgrade ignores its version arguments, so 0, 0 only serves to call it.
     onUpgrade(db, 0, 0  );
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
        // COUNT(*) yields one row, so the check below fails only if the query returns none; count
        // is then 1 for an existing table and 0 otherwise.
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






    @Override
    public void onCreate(SQLiteDatabase db) {
        try
        {
              String alterTbl = "CREATE TABLE home_pic(_id INTEGER PRIMARY KEY,pic_name TEXT,pic_text TEXT)";
             db.execSQL(alterTbl);

        } catch(SQLException ex)
        {

        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
         db.execSQL("DROP TABLE IF EXISTS home_pic");

         onCreate(db);
    }

}
