/*
 * Stores ProductDetails records in the products table of the shared SQLite file offroad2.db, with
 * all thirteen properties held as TEXT. insertProduct writes one object into one row and
 * getAllProducts rebuilds the objects in _id order. Both methods use one fixed pairing of
 * properties to columns. Every public method opens the writable database, does its single job and
 * closes the connection. clearProducts deletes the rows, reset drops and recreates the table
 * through onUpgrade, and tableExists checks sqlite_master.
 */
package in.driveby.offroad.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import in.driveby.offroad.model.ProductDetails;

import java.util.ArrayList;

public class ProductDbHelper extends SQLiteOpenHelper {
       /**
        * The name and version parameters are unused: the file is always offroad2.db at version 2,
        * the same file and version as the other helpers in this package.
        */
       public ProductDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
             super(context, DATABASE_NAME, factory, DATABASE_VERSION);}

        // Database Version
        private static final int DATABASE_VERSION = 2;

        // Database Name
        private static final String DATABASE_NAME = "offroad2.db";

        // Table name
        private static final String TABLE_NAME = "products";

        // Table column names
        private static final String COLUMN_ID = "_id";
        /**
         * The column names do not match the ProductDetails properties they hold. insertProduct and
         * getAllProducts share a single pairing of getters and setters to columns, so any change
         * to the pairing must be made in both methods.
         */
        private static final String COLUMN_PNAME = "pname";
        private static final String COLUMN_PCITY = "pcity";
        private static final String COLUMN_PPIC = "ppic";
        private static final String COLUMN_PSELLER = "pseller";
        private static final String COLUMN_PNOTES = "pnotes";
        private static final String COLUMN_PSELLERCODE = "psellercode";
        private static final String COLUMN_PPRICE = "pprice";
        private static final String COLUMN_PDISCOUNT = "pdiscount";
        private static final String COLUMN_PPHONE = "pphone";
        private static final String COLUMN_PCATEGORY = "pcategory";
        private static final String COLUMN_PTAX = "ptax";
        private static final String COLUMN_PSHIPPING = "pshipping";
        private static final String COLUMN_PVEHICLES = "pvehicles";


      public void reset () {
          SQLiteDatabase db = this.getWritableDatabase();
          // The zeros only route the call into onUpgrade, which ignores them. The products table
          // is dropped and recreated empty, and the other tables in the file are untouched.
          onUpgrade(db,0,0);
          db.close();
      }


        // Adding new Product
        public void insertProduct(ProductDetails pd) {

            ContentValues values = new ContentValues();
            // Each getter lands in its paired column, e.g. getBrand in pname and getWeight in
            // pcity. getAllProducts reads pname back into setBrand and pcity into setWeight, so
            // every property survives a round trip. _id is omitted, so SQLite assigns the rowid.
            values.put(COLUMN_PNAME, pd.getBrand());
            values.put(COLUMN_PCITY, pd.getWeight());
            values.put(COLUMN_PPIC, pd.getStock());
            values.put(COLUMN_PSELLER, pd.getCategory());
            values.put(COLUMN_PNOTES, pd.getModel());
            values.put(COLUMN_PSELLERCODE, pd.getPrice());
            values.put(COLUMN_PPRICE, pd.getMaterial());
            values.put(COLUMN_PSHIPPING, pd.getRating());
            values.put(COLUMN_PVEHICLES, pd.getColor());
            values.put(COLUMN_PDISCOUNT, pd.getOrigin());
            values.put(COLUMN_PPHONE, pd.getBarcode());
            values.put(COLUMN_PCATEGORY, pd.getSize());
            values.put(COLUMN_PTAX, pd.getWarranty());


            // Inserting Row
            SQLiteDatabase db = this.getWritableDatabase();
            // Inserting row
            db.insert(TABLE_NAME, null, values);
            db.close(); // Closing database connection
        }


    public boolean tableExists(String tablename) {
        boolean bFound = false;
        // Binding "table" and the name as parameters makes COUNT(*) return one row with the number
        // of matches. A count above zero gives true. The connection is closed on every path.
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
    public ArrayList<ProductDetails> getAllProducts() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Products come back in ascending _id order, the rowid SQLite assigned when each was
        // inserted.
        String searchQuery = "Select * FROM " + TABLE_NAME + " ORDER by " + COLUMN_ID + " " + "ASC";
        Cursor cursor = db.rawQuery(searchQuery, null);
        ArrayList<ProductDetails> allproducts = new ArrayList<ProductDetails>();
        // Move to first row
        cursor.moveToFirst();
        // With no rows the cursor is already past the end after moveToFirst, so the loop does not
        // run and the list is empty. _id is not copied into ProductDetails.
        while (cursor.isAfterLast() == false) {
            ProductDetails product = new ProductDetails();
            // The setters run in a different order from the puts in insertProduct. That order is
            // harmless, because each value is found by column name through getColumnIndex, not by
            // position.
            product.setSize(cursor.getString(cursor.getColumnIndex(COLUMN_PCATEGORY)));
            product.setWeight(cursor.getString(cursor.getColumnIndex(COLUMN_PCITY)));
            product.setModel(cursor.getString(cursor.getColumnIndex(COLUMN_PNOTES)));
            product.setOrigin(cursor.getString(cursor.getColumnIndex(COLUMN_PDISCOUNT)));
            product.setBrand(cursor.getString(cursor.getColumnIndex(COLUMN_PNAME)));
            product.setStock(cursor.getString(cursor.getColumnIndex(COLUMN_PPIC)));
            product.setMaterial(cursor.getString(cursor.getColumnIndex(COLUMN_PPRICE)));
            product.setCategory(cursor.getString(cursor.getColumnIndex(COLUMN_PSELLER)));
            product.setPrice(cursor.getString(cursor.getColumnIndex(COLUMN_PSELLERCODE)));
            product.setBarcode(cursor.getString(cursor.getColumnIndex(COLUMN_PPHONE)));
            product.setRating(cursor.getString(cursor.getColumnIndex(COLUMN_PSHIPPING)));
            product.setWarranty(cursor.getString(cursor.getColumnIndex(COLUMN_PTAX)));
            product.setColor(cursor.getString(cursor.getColumnIndex(COLUMN_PVEHICLES)));
            allproducts.add(product);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return allproducts;
    }


        public void clearProducts() {
            SQLiteDatabase db = this.getWritableDatabase();
            // Deleting with a null where clause clears every product but keeps the table, unlike
            // reset.
            db.delete(TABLE_NAME, null, null);
            db.close();
        }




    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
        // The column order here differs from the put order in insertProduct, which does not matter
        // because inserts name their columns. Any SQLException from this statement is swallowed by
        // the catch below.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_NAME +"("
                + COLUMN_ID + " INTEGER PRIMARY KEY," + COLUMN_PNAME + " TEXT,"
                + COLUMN_PCITY + " TEXT," + COLUMN_PPIC + " TEXT," + COLUMN_PSELLER + " TEXT,"
                + COLUMN_PNOTES + " TEXT,"+ COLUMN_PSELLERCODE + " TEXT,"
                + COLUMN_PPRICE + " TEXT,"+ COLUMN_PCATEGORY + " TEXT,"
                + COLUMN_PVEHICLES + " TEXT,"+ COLUMN_PDISCOUNT + " TEXT,"
                + COLUMN_PPHONE + " TEXT,"  + COLUMN_PTAX + " TEXT,"
                + COLUMN_PSHIPPING + " TEXT" + ")";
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
