/*
 * Shows the favourite videos saved in the local database as a one-column list above an embedded
 * YouTube player, and plays the row the user taps. onCreate reads the rows into singleItem and
 * sets Config.YOUTUBE_SELECTED_VIDEO_ID to the first row's url; onInitializationSuccess then cues
 * that video and marks its position. The list adapter is built in onCreate when native ads are not
 * yet loaded, or in onAdsLoaded once they are. Taps, the end-of-video listener and initialization
 * all share singleItem and the static Config fields. The shared click counter adscount decides
 * when a full-screen ad is shown.
 */
package com.dallelio.bhojpurivideosongs;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.dallelio.bhojpurivideosongs.adapters.CustomListViewDataAdapter;
import com.dallelio.bhojpurivideosongs.adapters.CustomListViewDataAdapterFavourite;
import com.dallelio.bhojpurivideosongs.models.SingleItemModelFavourite;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.startapp.sdk.adsbase.StartAppAd;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The activity is the listener for the YouTube player setup, for the MAX banner and interstitial
 * callbacks, and for the native ads manager.
 */
public class GridViewFile_Favourite extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener,
        MaxAdViewAdListener, MaxAdListener, NativeAdsManager.Listener{
    ImageView notfoundimg;
    DatabaseHelper myDb;
    TextView currentSong;
    /**
     * Holds every favourite read in onCreate, in cursor order; every adapter and listener in this
     * class indexes into this list.
     */
    ArrayList<SingleItemModelFavourite> singleItem = new ArrayList<SingleItemModelFavourite>();
    RecyclerView recyclerView;
    CustomListViewDataAdapterFavourite adapter;
    private NativeAdsManager mNativeAdsManager;
    private YouTubePlayerView youTubeView;
    private YouTubePlayer player;
    private MyPlayerStateChangeListener playerStateChangeListener;
    private MyPlaybackEventListener playbackEventListener;
    private static final int RECOVERY_REQUEST = 1;
    private MaxInterstitialAd interstitialAd;
    private final StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Counts taps on playable rows: at 3 a StartApp ad is loaded and shown, at 6 the interstitial
     * is shown if ready and the count goes back to 0.
     */
    int adscount = 0;
    /**
     * Number of interstitial load failures in a row, which sets the retry delay; a successful load
     * resets it to 0.
     */
    private int retryAttempt;
    private int index = 0;
    /**
     * Used both as the number of native ads requested from the manager and as the divisor that
     * turns adapter positions into list indexes.
     */
    private static final int AD_DISPLAY_FREQUENCY = 7;
    /**
     * Kept up to date by the player's fullscreen listener, so onBackPressed can leave fullscreen
     * instead of closing the activity.
     */
    boolean fullScreen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gridview_file_favourite);

        AudienceNetworkAds.initialize(this);
        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
        // The banner and the first interstitial are only requested from this callback, so
        // interstitialAd is null until the SDK reports it is initialized.
        AppLovinSdk.initializeSdk( this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                showMaxBannerAds();
                createInterstitialAd();

            }
        } );

        myDb = new DatabaseHelper(GridViewFile_Favourite.this);
        notfoundimg = findViewById(R.id.imgnotgound);
        recyclerView = findViewById(R.id.recyclerViewlistFav);
        // A grid with one span lays the favourites out as a single column.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(mLayoutManager);
        mNativeAdsManager = new NativeAdsManager(getApplicationContext(), "YOUR_FB_NATIVE_PLACEMENT_ID", AD_DISPLAY_FREQUENCY);
        mNativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
        // The listener is set after loadAds is called; when the ads finish loading, onAdsLoaded
        // replaces the adapter with one that includes them.
        mNativeAdsManager.setListener(this);

        currentSong = findViewById(R.id.tvCurrent);
        youTubeView = findViewById(R.id.youtube_view);
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);

        playerStateChangeListener = new MyPlayerStateChangeListener();
        playbackEventListener = new MyPlaybackEventListener();

        // Its rows are read as id, url, thumbnail and title at columns 0 to 3, and it is closed
        // once they are read.
        Cursor res = myDb.getAllData();
        // With no rows, the selected id is cleared and the player is hidden behind the not-found
        // image; the loop below then adds nothing and no adapter is set.
        if (res.getCount() == 0) {
            singleItem.clear();
            Config.YOUTUBE_SELECTED_VIDEO_ID = "";
            notfoundimg.setVisibility(View.VISIBLE);
            youTubeView.setVisibility(View.GONE);
        } else {
            notfoundimg.setVisibility(View.GONE);
            youTubeView.setVisibility(View.VISIBLE);
        }
        while (res.moveToNext()) {
            // The id column is read as a string and parsed, so a value that is not an integer
            // throws here.
            Integer id = Integer.parseInt(res.getString(0));
            String url = res.getString(1);
            String thumbnail = res.getString(2);
            String title = res.getString(3);
            singleItem.add(new SingleItemModelFavourite(url, thumbnail, title,id));

        }
        res.close();
        if(singleItem.size()>0) {
            Config.YOUTUBE_SELECTED_VIDEO_ID = singleItem.get(0).getUrl();
            // Without loaded native ads, list positions match list indexes directly, so the
            // callback uses the index it receives unchanged.
            if (!mNativeAdsManager.isLoaded()) {
                adapter = new CustomListViewDataAdapterFavourite(singleItem, GridViewFile_Favourite.this, index -> {
                this.index=index;
                    Config.YOUTUBE_CURRENT_VIDEO_Number = index;
                    SingleItemModelFavourite item = singleItem.get(this.index);
                    Config.YOUTUBE_SELECTED_VIDEO_ID = item.getUrl();
                    //for current video name
                    currentSong.setText(item.getName());
                    adscount++;
                    // Rows with an empty url still update the title but are not cued and do not
                    // reach the ad checks.
                    if (!item.getUrl().equals("")) {
                        if (player != null) {
                            player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                            player.cueVideo(Config.YOUTUBE_SELECTED_VIDEO_ID);
                            player.play();


                            // These checks run only when a url is present and the player exists,
                            // so the counter is compared on those taps alone.
                            if (adscount == 3) {
                                startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
                                startAppAd.showAd();
                            }
                            if (adscount == 6) {
                                if (interstitialAd.isReady()) {
                                    interstitialAd.showAd();
                                }
                                adscount = 0;
                            }
                        }
                    }


                }, mNativeAdsManager);

                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }



    }


    public void showMaxBannerAds() {
        final MaxAdView adView = findViewById(R.id.maxAdViewmain);
        adView.loadAd();
    }

    void createInterstitialAd()
    {
        // The activity is registered as the listener, so load, hide and failure events go to the
        // MaxAdListener methods below.
        interstitialAd = new MaxInterstitialAd( "YOUR_MAX_AD_UNIT_ID", this );
        interstitialAd.setListener( this );

        // Load the first ad
        interstitialAd.loadAd();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        this.player = player;
        player.setPlayerStateChangeListener(playerStateChangeListener);
        player.setPlaybackEventListener(playbackEventListener);
        CheckInternetConnection connection = new CheckInternetConnection();
        if(connection.isNetworkAvailable(GridViewFile_Favourite.this)) {

            // A restored player keeps its own state, so nothing is cued again.
            if (!wasRestored) {
                int position = 0;


                // Finds the position of the selected url so end-of-video advancing starts from the
                // right row; with duplicate urls the last match wins.
                for (SingleItemModelFavourite item : singleItem) {


                    if (item.getUrl().equals(Config.YOUTUBE_SELECTED_VIDEO_ID)) {
                        Config.YOUTUBE_CURRENT_VIDEO_Number = position;
                        currentSong.setText(item.getName());

                    }
                    position++;
                }
                player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                player.cueVideo(Config.YOUTUBE_SELECTED_VIDEO_ID);
                player.play();
                // The fullscreen listener is only set on a fresh start with a network connection,
                // so fullScreen stays false otherwise.
                player.setOnFullscreenListener(isFullScreen -> fullScreen = isFullScreen);
            }
        }else{
            Toast.makeText(GridViewFile_Favourite.this, "Not Connected to Internet", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Recoverable errors open the library's dialog with RECOVERY_REQUEST, whose result comes
        // back to onActivityResult; other errors only show a toast.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_REQUEST).show();
        } else {
            String errorMessage =
                    String.format(getString(R.string.player_error), errorReason.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for this request code, whatever the result code, triggers a second player
        // setup on the same view.
        if (requestCode == RECOVERY_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubeView;
    }

    @Override
    public void onBackPressed() {
        // While the player is fullscreen, the first back press only leaves fullscreen.
        if (player != null && fullScreen) {
            player.setFullscreen(false);
        } else {
            // StartApp is told about the back press before the activity finishes.
            StartAppAd.onBackPressed(this);
            super.onBackPressed();
        }
    }

    /**
     * Not static, because it reads the activity's player, list and title view.
     */
    private final class MyPlayerStateChangeListener implements YouTubePlayer.PlayerStateChangeListener {
        @Override
        public void onLoading() {
        }
        @Override
        public void onLoaded(String videoId) {
            // The video is cued rather than loaded when it is selected, so playback is started
            // here once the video is ready.
            player.play();
        }
        @Override
        public void onAdStarted() {
        }
        @Override
        public void onVideoStarted() {

        }
        @Override
        public void onVideoEnded() {
            // This advances to the next favourite and wraps to 0 after the last one. An empty url
            // is skipped only once, by one extra step, which wraps the same way. With every
            // favourite removed, nothing is left to play.
            if(singleItem.isEmpty()){
                return;
            }
            Config.YOUTUBE_CURRENT_VIDEO_Number=Config.YOUTUBE_CURRENT_VIDEO_Number+1;
            if(singleItem.size()<= Config.YOUTUBE_CURRENT_VIDEO_Number){
                Config.YOUTUBE_CURRENT_VIDEO_Number=0;

            }
            SingleItemModelFavourite item = singleItem.get(Config.YOUTUBE_CURRENT_VIDEO_Number);
            if(item.getUrl().equals("")){
                Config.YOUTUBE_CURRENT_VIDEO_Number=(Config.YOUTUBE_CURRENT_VIDEO_Number+1)%singleItem.size();
                item = singleItem.get(Config.YOUTUBE_CURRENT_VIDEO_Number);

            }
            // This writes Config.YOUTUBE_CURRENT_VIDEO_ID, while taps and initialization set
            // Config.YOUTUBE_SELECTED_VIDEO_ID. Example with three favourites at number 2: the
            // step gives 3, which wraps to 0; if row 0 has an empty url, the number becomes 1.
            Config.YOUTUBE_CURRENT_VIDEO_ID=item.getUrl();
            //for current Video Name
            currentSong.setText(item.getName());


            if(player != null){
                player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                player.cueVideo(Config.YOUTUBE_CURRENT_VIDEO_ID);
                player.play();


            }
        }
        @Override
        public void onError(YouTubePlayer.ErrorReason reason) {
        }
    }

    /**
     * Static and with empty bodies, so playback events change no state in the activity.
     */
    private static final class MyPlaybackEventListener implements YouTubePlayer.PlaybackEventListener {

        @Override
        public void onPlaying() {
            // Called when playback starts, either due to user action or call to play().
        }

        @Override
        public void onPaused() {
            // Called when playback is paused, either due to user action or call to pause().
        }

        @Override
        public void onStopped() {
        }

        @Override
        public void onBuffering(boolean b) {
            // Called when buffering starts or ends.
        }

        @Override
        public void onSeekTo(int i) {
            // Called when a jump in playback position occurs, either
            // due to user scrubbing or call to seekRelativeMillis() or seekToMillis()
        }
    }

    @Override
    public void onAdLoaded(final MaxAd ad) { retryAttempt = 0; }

    /**
     * A dismissed interstitial is replaced at once, so isReady can be true again by the next sixth
     * tap.
     */
    @Override
    public void onAdHidden(final MaxAd ad) { interstitialAd.loadAd(); }

    @Override
    public void onAdClicked(final MaxAd ad) { }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error)
    {
        // Interstitial ad failed to load
        // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)

        retryAttempt++;
        // The exponent is capped at 6: first failure waits 2 s, second 4 s, third 8 s, and the
        // sixth and later failures wait 64 s each.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

        // The retry is posted to the main thread's looper, so loadAd runs there after the delay.
        new Handler( Looper.getMainLooper() ).postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                interstitialAd.loadAd();
            }
        }, delayMillis );
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
    {
        // Interstitial ad failed to display; load the next ad
        interstitialAd.loadAd();
    }

    @Override public void onAdDisplayed(final MaxAd ad) { }
    @Override public void onAdCollapsed(final MaxAd ad) { }
    @Override public void onAdExpanded(final MaxAd ad)  { }

    @Override
    public void onAdsLoaded() {
        // The check guards against the callback arriving without loaded ads; when they are loaded,
        // the adapter built in onCreate, if any, is replaced with one that receives the manager.
        if(mNativeAdsManager.isLoaded()) {
            adapter = new CustomListViewDataAdapterFavourite(singleItem,GridViewFile_Favourite.this, new CustomListViewDataAdapter.ClickCallback() {
                @Override
                public void onItemClick(int position) {
                    adscount++;
                    // Convert the adapter position to a list index, skipping the interleaved native ads
                    index = position - (position / AD_DISPLAY_FREQUENCY) - 1;

                    Config.YOUTUBE_CURRENT_VIDEO_Number = index;
                    // The computed index is used without a range check, so it must fall within
                    // singleItem.
                    SingleItemModelFavourite item = singleItem.get(index);
                    Config.YOUTUBE_SELECTED_VIDEO_ID = item.getUrl();
                    //for current video name
                    currentSong.setText(item.getName());
                    if (!item.getUrl().equals("")) {
                        if (player != null) {
                            player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                            player.cueVideo(Config.YOUTUBE_SELECTED_VIDEO_ID);
                            player.play();


                            // The same ad thresholds as the tap handler in onCreate; both update
                            // the one shared counter.
                            if (adscount == 3) {
                                startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
                                startAppAd.showAd();
                            }
                            if (adscount == 6) {
                                if (interstitialAd.isReady()) {
                                    interstitialAd.showAd();
                                }
                                adscount = 0;
                            }

                        }
                    }
                }
            }, mNativeAdsManager);

            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A native ad error is ignored, so the adapter built in onCreate, if one was built, stays in
     * use.
     */
    @Override
    public void onAdError(AdError adError) {

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        final String appPackageName = "com.google.android.youtube.player";
        DetectTouchUtils.activityOnTouch(appPackageName, me);
        return super.dispatchTouchEvent(me);
    }

}
