package com.startapp.sdk.adsbase;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/** Stand-in for StartApp's ad, not the real one: the ad shown is a plain dialog, and back shows none. */
public class StartAppAd {
    private final Context context;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public void loadAd(AdMode mode) {
    }

    /**
     * Always true here; StartApp returns false when no ad shows.
     */
    public boolean showAd() {
        new AlertDialog.Builder(context).setMessage("StartApp ad").show();
        return true;
    }

    public static void onBackPressed(Activity activity) {
    }

    public enum AdMode { AUTOMATIC }
}
