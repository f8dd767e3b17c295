package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Facebook Audience Network's native ads manager, not the real one: loadAds makes the
 * requested number of blank placeholder ads and reports them loaded a second later, as a network load
 * would, posted to the main looper.
 */
public class NativeAdsManager {
    private final int count;
    private final List<NativeAd> ads = new ArrayList<>();
    private Listener listener;
    private int next;

    public NativeAdsManager(Context context, String placementId, int count) {
        this.count = count;
    }

    public void loadAds(NativeAdBase.MediaCacheFlag flag) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Always succeeds; onAdError is never called, unlike a failed network load.
            for (int i = 0; i < count; i++) {
                ads.add(new NativeAd());
            }
            if (listener != null) {
                listener.onAdsLoaded();
            }
        }, 1000);
    }

    public boolean isLoaded() {
        return !ads.isEmpty();
    }

    public NativeAd nextNativeAd() {
        return ads.get(next++ % ads.size());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError error);
    }
}
