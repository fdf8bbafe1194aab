/*
 * Maps a title string to a screen change: run compares the trimmed title against fixed labels,
 * ignoring case, builds the matching fragment and swaps it into the activity's content frame as a
 * new back-stack entry. Two labels do more than navigate: Refresh Data first marks six cached
 * sections for reload, and Share with friends opens a share chooser instead of changing fragments.
 * A title that matches no label opens the home fragment with that title passed as its site
 * argument.
 */
package in.driveby.offroad;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import in.driveby.offroad.ui.AboutFragment;
import in.driveby.offroad.ui.AddClassifiedFragment;
import in.driveby.offroad.ui.ClubsFragment;
import in.driveby.offroad.ui.EventsFragment;
import in.driveby.offroad.ui.GarageFragment;
import in.driveby.offroad.ui.HomeFragment;
import in.driveby.offroad.ui.ProductsFragment;
import in.driveby.offroad.ui.RfcHomeFragment;
import in.driveby.offroad.ui.RfcParticipantsFragment;
import in.driveby.offroad.ui.RfcUpdatesFragment;
import in.driveby.offroad.ui.RfcVideoFragment;
import in.driveby.offroad.ui.TipsFragment;
import in.driveby.offroad.ui.VideoFragment;

class NavigationRunnable implements Runnable {
    final MainActivity activity;
    /**
     * The raw label; matching trims it, but the back-stack entry is named with it as given.
     */
    private final String title;

    NavigationRunnable(MainActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void run() {
        // The transaction is begun before the label is matched; the share branch returns without
        // committing it, so no fragment changes and no back-stack entry is added.
        FragmentTransaction fm = activity.getSupportFragmentManager().beginTransaction();
        Fragment fr;
        if (title.trim().equalsIgnoreCase("OffRoad Thrills Home")) {
            // Unlike the fallback branch, the home label gets no site argument.
            fr = new HomeFragment();

        } else if (title.trim().equalsIgnoreCase("RFC India")) {
            fr = new RfcHomeFragment();
        } else if (title.trim().equalsIgnoreCase("RFC Participants")) {
            fr = new RfcParticipantsFragment();
        } else if (title.trim().equalsIgnoreCase("RFC Videos")) {
            fr = new RfcVideoFragment();
        } else if (title.trim().equalsIgnoreCase("Results/Updates")) {
            fr = new RfcUpdatesFragment();
        } else if (title.trim().equalsIgnoreCase("OffRoading - Quick Tips")) {
            fr = new TipsFragment();
        } else if (title.trim().equalsIgnoreCase("OffRoading - Video Tips")) {
            fr = new VideoFragment();
        } else if (title.trim().equalsIgnoreCase("4x4 Accesories / Garages")) {
            fr = new GarageFragment();
        } else if (title.trim().equalsIgnoreCase("4x4 & Adventure Events")) {
            fr = new EventsFragment();
        } else if (title.trim().equalsIgnoreCase("Buy & Sell / Classifieds")) {
            fr = new AddClassifiedFragment();
        } else if (title.trim().equalsIgnoreCase("Ask an Expert")) {
            fr = new EventsFragment();
        } else if (title.trim().equalsIgnoreCase("OffRoad Clubs")) {
            fr = new ClubsFragment();
        } else if (title.trim().equalsIgnoreCase("About OffRoad Thrills")) {
            fr = new AboutFragment();
        } else if (title.trim().equalsIgnoreCase("4x4 Products Marketplace")) {
            fr = new ProductsFragment();
        } else if (title.trim().equalsIgnoreCase("Refresh Data")) {
            // flag every cached section for reload
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("dateRefreshClubs", "yes");
            editor.putString("dateRefreshEvents", "yes");
            editor.putString("dateRefreshGarage", "yes");
            editor.putString("dateRefreshVideo", "yes");
            editor.putString("dateRefreshTips", "yes");
            editor.putString("dateRefreshHome", "yes");
            // commit writes synchronously, so all six flags are stored before the home fragment
            // below is created.
            editor.commit();
            fr = new HomeFragment();

        } else if (title.trim().equalsIgnoreCase("Share with friends")) {
            String shareBody = "OffRoad Thrills! Android app for the Indian OffRoad Enthusiast.  Download here: http://app.example/download";
            // The drawer is closed here because this branch returns before the fragment swap.
            activity.drawerLayout.closeDrawers();
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            activity.startActivity(Intent.createChooser(sharingIntent, "Share via"));

            return;
        } else {
            // any other entry opens the home fragment for that site
            fr = new HomeFragment();
            Bundle args = new Bundle();
            // Example: a title of " Goa " gives the site argument "goa".
            String subTitle = title.trim().toLowerCase();
            args.putString("site", subTitle);
            fr.setArguments(args);

        }


        // replace removes whatever fragment sits in content_frame; naming the entry with the title
        // lets a back press restore the previous screen.
        fm.replace(R.id.content_frame, fr).addToBackStack(title).commit();


    }
}
