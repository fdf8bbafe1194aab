/*
 * Keeps result rows in rfc_results, one TEXT or INTEGER column per value such as r_day, r_compnum,
 * r_compname, r_points and r_total. insertResult writes one row from a ContactCard whose
 * contact-style fields carry these values, and getResults reads them back through the same
 * pairing, highest r_total first. getOverallTotals adds up r_total for each r_compnum and returns
 * one ApiCredentials per competitor, ranked by that sum. Both queries accept a where clause, and
 * "all" means no filter. Every method opens the writable shared offroad2.db and closes it before
 * returning. reset, clearResults and tableExists manage the table itself.
 */
package in.driveby.offroad.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import in.driveby.offroad.model.ApiCredentials;
import in.driveby.offroad.model.ContactCard;

import java.util.ArrayList;

public class ResultsDbHelper extends SQLiteOpenHelper {
       /**
        * The name and version arguments have no effect: super always receives offroad2.db and
        * version 2.
        */
       public ResultsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
             super(context, DATABASE_NAME, factory, DATABASE_VERSION);}

        // Database Version
        private static final int DATABASE_VERSION = 2;

        // Database Name
        private static final String DATABASE_NAME = "offroad2.db";

        // Table name
        private static final String TABLE_NAME = "rfc_results";

        // Table column names
        private static final String COLUMN_ID = "_id";
        /**
         * r_points, r_penalty and r_total are created as INTEGER, so numeric text given to
         * insertResult is stored as integers. This makes the sort and SUM below numeric rather
         * than textual.
         */
        private static final String COLUMN_DAY = "r_day";
        private static final String COLUMN_CLASS = "r_compclass";
        private static final String COLUMN_CAR = "r_compname";
        private static final String COLUMN_CARNO = "r_compnum";
        private static final String COLUMN_DRIVERNO = "r_ssnum";
        private static final String COLUMN_CODRIVERNO = "r_stage";
        private static final String COLUMN_TIME = "r_timetaken";
        private static final String COLUMN_POINTS = "r_points";
        private static final String COLUMN_PENALTY = "r_penalty";
        private static final String COLUMN_TOTAL = "r_total";

        // get all results; the clause is appended verbatim unless it is "all"
    public ArrayList<ContactCard> getResults(String whereClaus) {
        // whereClaus must not be null, because equalsIgnoreCase is called on it, and "ALL" or
        // "All" also drop the filter. Any other value follows the table name with no space added,
        // so it must begin with one, e.g. " WHERE r_day = '1'" gives Select * FROM rfc_results
        // WHERE r_day = '1' ORDER by r_total DESC.
        String where_clause = whereClaus.equalsIgnoreCase("all") ? "" : whereClaus;
        // Highest total first: a row with 120 sorts above one with 95 because r_total holds
        // integers.
        String searchQuery = "Select * FROM " + TABLE_NAME + where_clause + " ORDER by " + COLUMN_TOTAL + " DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(searchQuery, null);
        ArrayList<ContactCard> allcards = new ArrayList<ContactCard>();
        // Move to first row
        cursor.moveToFirst();
        // An empty result leaves the cursor past the end, so an empty list is returned.
        while (cursor.isAfterLast() == false) {
            ContactCard card = new ContactCard();
            // The pairing puts r_day in lastName, r_stage in firstName, r_ssnum in email,
            // r_compnum in phone, r_compname in mobile and r_total in website. insertResult uses
            // the same pairing in reverse, so the two methods must change together.
            card.setLastName(cursor.getString(cursor.getColumnIndex(COLUMN_DAY)));
            card.setFirstName(cursor.getString(cursor.getColumnIndex(COLUMN_CODRIVERNO)));
            card.setEmail(cursor.getString(cursor.getColumnIndex(COLUMN_DRIVERNO)));
            card.setMobile(cursor.getString(cursor.getColumnIndex(COLUMN_CAR)));
            card.setPhone(cursor.getString(cursor.getColumnIndex(COLUMN_CARNO)));
            card.setFax(cursor.getString(cursor.getColumnIndex(COLUMN_CLASS)));
            card.setCompany(cursor.getString(cursor.getColumnIndex(COLUMN_TIME)));
            card.setJobTitle(cursor.getString(cursor.getColumnIndex(COLUMN_POINTS)));
            card.setDepartment(cursor.getString(cursor.getColumnIndex(COLUMN_PENALTY)));
            card.setWebsite(cursor.getString(cursor.getColumnIndex(COLUMN_TOTAL)));
            allcards.add(card);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();

        return allcards;
    }


    public void reset () {
        SQLiteDatabase db = this.getWritableDatabase();
        onUpgrade(db,0,0);
        db.close();
    }


        // Adding new Result
        public void insertResult(ContactCard result) {

            // Each ContactCard getter goes to the column that getResults reads back into the
            // matching setter. _id is left for SQLite to assign.
            ContentValues values = new ContentValues();
            values.put(COLUMN_DAY, result.getLastName());
            values.put(COLUMN_DRIVERNO, result.getEmail());
            values.put(COLUMN_CARNO, result.getPhone());
            values.put(COLUMN_CAR, result.getMobile());
            values.put(COLUMN_CLASS, result.getFax());
            values.put(COLUMN_TIME, result.getCompany());
            values.put(COLUMN_POINTS, result.getJobTitle());
            values.put(COLUMN_PENALTY, result.getDepartment());
            values.put(COLUMN_CODRIVERNO, result.getFirstName());
            values.put(COLUMN_TOTAL, result.getWebsite());


            // Inserting Row
            SQLiteDatabase db = this.getWritableDatabase();
            // Inserting row
            db.insert(TABLE_NAME, null, values);
            db.close(); // Closing database connection
        }


    // get overall total per competitor
    public ArrayList<ApiCredentials> getOverallTotals (String whereClause) {
        // The same null and "all" rules apply, and a real clause needs a leading space. The clause
        // lands before GROUP BY, so it filters rows before they are summed.
        String where_clause = whereClause.equalsIgnoreCase("all") ? "" : whereClause;
        // Example: two rows for r_compnum "7" with r_total 40 and 35 produce one row whose
        // overalltotal is 75.
        String overallsum = "SUM( "+COLUMN_TOTAL+")" + " AS overalltotal ";
        // r_compname is neither grouped nor aggregated, so SQLite takes it from one row of each
        // group. It is consistent only when every row for a number carries the same name.
        String searchQuery = "SELECT  " + COLUMN_CARNO + " ,  " + COLUMN_CAR + " , " +overallsum+ " FROM  "
                + TABLE_NAME +  where_clause + " GROUP BY  " + COLUMN_CARNO + "  ORDER BY overalltotal DESC " ;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(searchQuery, null);
        ArrayList<ApiCredentials> carcards = new ArrayList<ApiCredentials>();
        // Move to first row
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            ApiCredentials totalcard = new ApiCredentials();
            totalcard.setCompetitorName(cursor.getString(cursor.getColumnIndex(COLUMN_CAR)));
            totalcard.setCarNumber(cursor.getString(cursor.getColumnIndex(COLUMN_CARNO)));
            // The alias overalltotal is what getColumnIndex finds, and getString renders the sum
            // as text, e.g. 75 becomes "75".
            totalcard.setTotalPoints(cursor.getString(cursor.getColumnIndex("overalltotal")));
            carcards.add(totalcard);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();

        return carcards;
    }


        public void clearResults() {
            SQLiteDatabase db = this.getWritableDatabase();
            // Removes every result row while keeping the table, unlike reset, which rebuilds it.
            db.delete(TABLE_NAME, null, null);
            db.close();
      }


    public boolean tableExists(String tablename) {
        boolean bFound = false;
        // COUNT(*) over sqlite_master with the bound type and name returns a single count, and
        // true means it was above zero. Every path closes the connection.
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

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {



        try {
        // The three numeric columns get INTEGER affinity and the rest TEXT. An SQLException here
        // is caught and ignored, so reset returns normally even when creation fails.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_NAME +"("
                + COLUMN_ID + " INTEGER PRIMARY KEY," + COLUMN_DAY + " TEXT,"
                + COLUMN_CODRIVERNO + " TEXT," + COLUMN_DRIVERNO + " TEXT,"
                + COLUMN_CARNO + " TEXT," + COLUMN_CAR + " TEXT,"
                + COLUMN_CLASS + " TEXT," + COLUMN_TIME + " TEXT,"
                + COLUMN_POINTS + " INTEGER," + COLUMN_PENALTY + " INTEGER,"
                + COLUMN_TOTAL + " INTEGER" +")";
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
