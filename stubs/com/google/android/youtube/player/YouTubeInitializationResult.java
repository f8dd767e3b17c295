package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the YouTube Android Player API's initialization result, not the real one. The error
 * dialog of a recoverable result asks the user to get the YouTube app, for the activity's result.
 */
public enum YouTubeInitializationResult {
    /**
     * Only two of the real enum's results.
     */
    SERVICE_MISSING, INTERNAL_ERROR;

    public boolean isUserRecoverableError() {
        return this == SERVICE_MISSING;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        Intent install = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.youtube"));
        return new AlertDialog.Builder(activity).setMessage(name())
                .setPositiveButton("Get YouTube", (dialog, which) -> activity.startActivityForResult(install, requestCode))
                .create();
    }
}
