/*
 * Robolectric tests of the favourites screen. Each test saves songs through DatabaseHelper, starts
 * GridViewFile_Favourite, and checks the list rows, toasts, dialogs and the public fields of the
 * stub player. A title T is saved with video id idT, so assertPlaying can check the cued id, the
 * play flag and the current-title text together. Idling the main looper runs the callbacks that
 * the stub SDKs post.
 */
package com.dallelio.bhojpurivideosongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GridViewFile_FavouriteTest {
    private GridViewFile_Favourite activity;
    /**
     * The stub player behind R.id.youtube_view; its video, playing and fullscreen fields record
     * what the activity asked of it.
     */
    private YouTubePlayerView.Player player;

    /**
     * Rows are saved before the activity is built so that its setup lists them; calling open again
     * builds a second activity over the same database and swaps in that activity's player.
     */
    private void open(String... titles) {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        for (String title : titles) {
            db.insertData(title, "id" + title, "https://img.youtube.com/vi/id" + title + "/0.jpg");
        }
        activity = Robolectric.buildActivity(GridViewFile_Favourite.class).setup().get();
        player = ((YouTubePlayerView) activity.findViewById(R.id.youtube_view)).player;
    }

    private View row(int position) {
        return Screen.row(activity, R.id.recyclerViewlistFav, position);
    }

    private void assertPlaying(String title) {
        assertEquals("id" + title, player.video);
        assertTrue(player.playing);
        assertEquals(title, ((TextView) activity.findViewById(R.id.tvCurrent)).getText().toString());
    }

    @Test
    public void listsTheFavouritesAndCuesTheFirst() {
        open("A", "B");
        assertEquals("A", Screen.title(row(0)));
        assertEquals("B", Screen.title(row(1)));
        assertPlaying("A");
        assertEquals(View.GONE, activity.findViewById(R.id.imgnotgound).getVisibility());
    }

    @Test
    public void withNoFavouritesShowsNotFoundAndHidesThePlayer() {
        open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgnotgound).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.youtube_view).getVisibility());
    }

    @Test
    public void tapPlaysTheFavouriteBeforeAndAfterAdsLoadAndEveryThirdAndSixthTapShowsAnAd() {
        open("A", "B", "C");
        row(1).performClick();
        assertPlaying("B");
        // After ads load, an ad row leads the list, so each song moves down one position: row 3 is
        // C and row 1 is A.
        Screen.loadAds();
        row(3).performClick();
        assertPlaying("C");
        // Taps are counted from before the ads loaded: no dialog after two taps, the StartApp
        // dialog on the third tap, and the MAX interstitial on the sixth.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        row(1).performClick();
        assertPlaying("A");
        assertEquals("StartApp ad", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        row(2).performClick();
        row(2).performClick();
        row(2).performClick();
        assertPlaying("B");
        assertEquals("MAX interstitial", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void videoEndPlaysTheNextFavouriteAndWrapsToTheFirstEvenAfterTheLastIsRemovedOrHasNoVideo() {
        open("A", "B");
        player.stateListener.onVideoEnded();
        assertPlaying("B");
        player.stateListener.onVideoEnded();
        assertPlaying("A");
        // The third end cues B again. Removing B, the last row, and then ending must wrap to A
        // rather than step past the list.
        player.stateListener.onVideoEnded();
        Screen.menu(row(1), R.id.menu1);
        player.stateListener.onVideoEnded();
        assertPlaying("A");

        // C is saved with an empty video id, so ending A has to pass over it and come back to A.
        new DatabaseHelper(activity).insertData("C", "", "");
        // The new activity lists A and C, the rows left in the database.
        open();
        player.stateListener.onVideoEnded();
        assertPlaying("A");
        Screen.menu(row(0), R.id.menu1);
        // Removing both rows empties the list, and a video end then leaves A cued rather than
        // failing.
        Screen.menu(row(0), R.id.menu1);
        player.stateListener.onVideoEnded();
        assertPlaying("A");
    }

    @Test
    public void menuRemovesTheFavouriteAndTheRestStayListedWithAds() {
        open("A", "B", "C", "D", "E", "F", "G", "H");
        Screen.loadAds();
        Screen.menu(row(1), R.id.menu1);
        assertEquals("A has Removed from favourite list", ShadowToast.getTextOfLatestToast());
        // With the ad row at position 0, row 1 is the first remaining song, so these two calls
        // remove B and then C, leaving D to H in rows 1 to 5.
        Screen.menu(row(1), R.id.menu1);
        Screen.menu(row(1), R.id.menu1);
        assertEquals("D", Screen.title(row(1)));
        assertEquals("H", Screen.title(row(5)));
        assertEquals(5, new DatabaseHelper(activity).getAllData().getCount());
    }

    @Test
    public void shareSendsTheWatchAddress() {
        open("A");
        row(0).findViewById(R.id.imageButtonshare).performClick();
        String text = Screen.shared(activity);
        assertTrue(text.startsWith("https://www.youtube.com/watch?v=idA"));
        // The overflow menu's second item must send the same text as the share button.
        Screen.menu(row(0), R.id.menu2);
        assertEquals(text, Screen.shared(activity));
    }

    @Test
    public void backLeavesFullscreenFirstThenCloses() {
        open("A");
        player.setFullscreen(true);
        // The fullscreen change reaches the activity through the stub's posted listener, which is
        // why the looper is idled; the first back press only leaves fullscreen.
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.fullscreen);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void initializationFailuresAndNoNetworkAreReported() {
        open("A");
        YouTubePlayerView view = activity.findViewById(R.id.youtube_view);
        // INTERNAL_ERROR is not recoverable and only gives a toast.
        activity.onInitializationFailure(view, YouTubeInitializationResult.INTERNAL_ERROR);
        assertEquals("Error initializing YouTube player: INTERNAL_ERROR", ShadowToast.getTextOfLatestToast());

        activity.onInitializationFailure(view, YouTubeInitializationResult.SERVICE_MISSING);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog button starts the install activity for a result, which the test then answers
        // with a cancel.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the cued video shows that handling the result cues A afresh, rather than A
        // lingering from before.
        player.video = null;
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertPlaying("A");

        // The shadow setting lasts across open, so the new screen finds no network, toasts, and
        // cues nothing.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open("A");
        assertEquals("Not Connected to Internet", ShadowToast.getTextOfLatestToast());
        assertNull(player.video);
    }
}
