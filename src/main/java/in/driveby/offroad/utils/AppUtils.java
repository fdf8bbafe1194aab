/*
 * Static helpers that read and write the app's default shared preferences, format counts with
 * comma grouping and check connectivity; the class itself keeps no state.
 */
package in.driveby.offroad.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import in.driveby.offroad.IndiaOffRoadApp;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtils {
    
    // returns the stored device id, generating and saving one on first use
    public static String getDeviceId() {

        SharedPreferences prefs= PreferenceManager.getDefaultSharedPreferences(IndiaOffRoadApp.getAppContext());
        String retVal = prefs.getString("dev_id", "1234567890");
        if (retVal.equalsIgnoreCase("1234567890")) {
            // Builds RN plus a number from 10000000 to 99999999, so a generated id is always 10
            // characters; for example Math.random() of 0.5 gives 45000000 + 10000000, so the id is
            // RN55000000.
            retVal = "RN" + String.valueOf((long) Math.floor(Math.random() * 90000000) + 10000000L);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("dev_id", retVal);
            // commit writes synchronously, so a later call in the same run reads back the saved
            // id.
            editor.commit();
        }
        try {
            // Checks that the id has at least 10 characters; a shorter stored value throws, and
            // the catch rereads the same key, which is replaced only if it still equals the
            // sentinel.
            retVal.substring(7, 10);
        } catch(StringIndexOutOfBoundsException e) {

            prefs = PreferenceManager.getDefaultSharedPreferences(IndiaOffRoadApp.getAppContext());
            retVal = prefs.getString("dev_id", "1234567890");
            if (retVal.equalsIgnoreCase("1234567890")) {
                retVal = "RN" + String.valueOf((long) Math.floor(Math.random() * 90000000) + 10000000L);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("dev_id", retVal);
                editor.commit();
            }
        }
        return retVal;
    }
    
    public static String formatCount(double n) {
        if (n<1000.0)
            return formatWith("###", n);
        else {
            // The ,## pattern groups digits in pairs, so 1234567 gives a thousands part of 1234,
            // shown as 12,34, and the full result 12,34,567.
            String top = formatWith(",##", (int) (n/1000.0));
            // The 000 pattern pads the remainder, so 1005 becomes 1,005 rather than 1,5.
            String bot = formatWith("000", n%1000.0);
            return new StringBuilder(top).append(',').append(bot).toString();
        }
    }
    
    private static String formatWith(String pattern, Object value) {
        return new DecimalFormat(pattern).format(value);
    }

    public static boolean isFirstRun(Activity act) {              //read a shared pref variable to check if first run
        boolean retVal = false;
        SharedPreferences mRegIntent = PreferenceManager.getDefaultSharedPreferences(act);
        // A missing key reads as no, so the result is true until some other code stores a
        // different value.
        String daily = mRegIntent.getString("first_run", "no");
        if (daily.equals("no")) 
            retVal = true;
        return retVal;
    }

    public static boolean isDailyPromptDue(Activity act, String eventId) {
        boolean retVal = true;
        try{
            SharedPreferences mRegIntent = PreferenceManager.getDefaultSharedPreferences(act);
            String idTimeStamp = mRegIntent.getString(eventId, "2014-05-21");
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");            // create a date formatter to lop off hours & min
            // Only an exact match with today's date in the same format means the prompt was
            // already shown today; any exception leaves the result true.
            if (idTimeStamp.equalsIgnoreCase(sdf.format(date)))
                retVal = false;
        } catch(Exception e) {
        }
        return retVal;
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) return false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and that case counts
        // as offline.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
