package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;

/** Stand-in for SafeDK's touch detection, not the real one: it records nothing. */
public class DetectTouchUtils {
    public static void activityOnTouch(String packageName, MotionEvent event) {
    }
}
