package com.facebook.ads;

import android.view.View;

import java.util.List;

/** Stand-in for Facebook Audience Network's native ad, not the real one: a blank placeholder ad. */
public class NativeAd extends NativeAdBase {
    public String getAdvertiserName() {
        return "";
    }

    public String getAdBodyText() {
        return "";
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getAdCallToAction() {
        return "";
    }

    public boolean hasCallToAction() {
        return false;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    /**
     * Ignored; Audience Network makes these clickable.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIcon, List<View> clickableViews) {
    }
}
