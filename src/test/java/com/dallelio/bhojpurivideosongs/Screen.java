/*
 * Test helpers shared by the screen tests. row idles the main looper and lays the list out at a
 * fixed 1080 by 4000 size so that RecyclerView binds view holders. menu opens a row's overflow
 * popup and fires one of its items. shared unwraps the chooser intent that a share started and
 * returns the sent text.
 */
package com.dallelio.bhojpurivideosongs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.robolectric.shadows.ShadowPopupMenu;

/** Drives a screen as a user does: its list laid out, a row's menu, what a share sent. */
final class Screen {
    static void loadAds() {
        // The stub NativeAdsManager reports its load after a 1000 ms delay, so one second of
        // looper time is enough.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static View row(Activity activity, int list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recyclerView = activity.findViewById(list);
        layOut(recyclerView);
        // A position outside the laid-out rows has no view holder, and the call then throws
        // NullPointerException.
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    static String title(View row) {
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    static void menu(View row, int item) {
        row.findViewById(R.id.imgthreevdot).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
    }

    static String shared(Activity activity) {
        // Takes the next started activity off the queue, so each share can be read only once.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }
}
