package com.applovin.mediation.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

/**
 * Stand-in for AppLovin MAX's interstitial, not the real one: a load always succeeds, posted to the
 * main looper, and the ad shown is a plain dialog whose dismissal reports the ad hidden.
 */
public class MaxInterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final MaxAd ad = new MaxAd() { };
    private final Activity activity;
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.activity = activity;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds, unlike MAX, which can call onAdLoadFailed.
     */
    public void loadAd() {
        main.post(() -> {
            ready = true;
            listener.onAdLoaded(ad);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
        new AlertDialog.Builder(activity).setMessage("MAX interstitial")
                .setOnDismissListener(dialog -> listener.onAdHidden(ad)).show();
        main.post(() -> listener.onAdDisplayed(ad));
    }
}
