/*
 * Robolectric tests of the launcher list built from the song resources. Ad rows appear once the
 * ads load, and a song is saved to favourites only once. The share button and the menu share send
 * the same text. Taps past ad rows open the right watch page, and the favourites button leads to a
 * screen that lists the saved song.
 */
package com.dallelio.bhojpurivideosongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.facebook.ads.NativeAdLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit creates a test instance for each test method, so each test gets a newly built
     * activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private View row(int position) {
        return Screen.row(activity, R.id.recyclerView, position);
    }

    @Test
    public void listsTheSongsWithAdRowsOnceAdsLoad() {
        // Before ads load, there are no ad rows and row 0 is the first song.
        assertEquals("Bhojpuri Song 1", Screen.title(row(0)));
        Screen.loadAds();
        assertTrue(row(0) instanceof NativeAdLayout);
        assertEquals("Bhojpuri Song 1", Screen.title(row(1)));
        // Rows 0 and 7 are ads, so the eighth song (index 7) sits at row 9: 9 - 9/7 - 1 = 7.
        assertTrue(row(7) instanceof NativeAdLayout);
        assertEquals("Bhojpuri Song 8", Screen.title(row(9)));
    }

    @Test
    public void menuAddsTheSongToFavouritesOnce() {
        Screen.menu(row(2), R.id.menu1);
        assertEquals("Bhojpuri Song 3 added in favourite list", ShadowToast.getTextOfLatestToast());
        Screen.menu(row(2), R.id.menu1);
        // The duplicate answer 2 from insertData shows a different toast and adds no row.
        assertEquals(" Already Added in favourite list ", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new DatabaseHelper(activity).getAllData().getCount());
    }

    @Test
    public void shareSendsTheWatchAddressAndStoreLine() {
        row(1).findViewById(R.id.imageButtonshare).performClick();
        String text = Screen.shared(activity);
        // Row 1 is the second song, whose video id is bhojpuri002; the text also carries the app's
        // store link.
        assertTrue(text.startsWith("https://www.youtube.com/watch?v=bhojpuri002"));
        assertTrue(text.contains("https://play.google.com/store/apps/details?id=com.dallelio.bhojpurivideosongs"));
        Screen.menu(row(1), R.id.menu2);
        assertEquals(text, Screen.shared(activity));
    }

    @Test
    public void tapPastAdRowsOpensThatSong() {
        Screen.loadAds();
        row(8).performClick();
        Intent watch = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, watch.getAction());
        assertEquals("https://www.youtube.com/watch?v=bhojpuri007", watch.getDataString());
    }

    @Test
    public void buttonOpensFavouritesWithTheAddedSong() {
        Screen.menu(row(2), R.id.menu1);
        activity.findViewById(R.id.btnFavourite).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(GridViewFile_Favourite.class.getName(), open.getComponent().getClassName());
        // The started intent is passed to a newly built favourites activity, so the song saved on
        // this screen must appear in its list.
        GridViewFile_Favourite favourites = Robolectric.buildActivity(GridViewFile_Favourite.class, open).setup().get();
        assertEquals("Bhojpuri Song 3", Screen.title(Screen.row(favourites, R.id.recyclerViewlistFav, 0)));
    }
}
