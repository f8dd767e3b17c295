/*
 * Builds the song list from three parallel string-array resources and shows it in a RecyclerView
 * through CustomListViewDataAdapter. A tapped song opens its YouTube watch page in whichever app
 * handles the view intent. A NativeAdsManager loads ads in the background, and onAdsLoaded makes
 * the adapter redraw with ad rows. From then on, tap positions are mapped back to song indices by
 * removing the ad rows. The favourites button opens GridViewFile_Favourite.
 */
package com.dallelio.bhojpurivideosongs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallelio.bhojpurivideosongs.adapters.CustomListViewDataAdapter;
import com.dallelio.bhojpurivideosongs.models.SingleItemModel;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;

/** The launcher: the app's songs, with a native ad every AD_DISPLAY_FREQUENCY rows once ads load. */
public class MainActivity extends Activity implements NativeAdsManager.Listener {
    /**
     * Sets both the ad spacing that the tap mapping assumes and the number of ads requested from
     * the manager.
     */
    private static final int AD_DISPLAY_FREQUENCY = 7;
    private final ArrayList<SingleItemModel> songs = new ArrayList<>();
    private NativeAdsManager mNativeAdsManager;
    private CustomListViewDataAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AudienceNetworkAds.initialize(this);
        String[] titles = getResources().getStringArray(R.array.song_titles);
        String[] urls = getResources().getStringArray(R.array.song_urls);
        String[] thumbnails = getResources().getStringArray(R.array.song_thumbnails);
        // The three arrays are read at the same index, so they must be equally long; a shorter
        // urls or thumbnails array throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < titles.length; i++) {
            songs.add(new SingleItemModel(titles[i], urls[i], thumbnails[i]));
        }

        mNativeAdsManager = new NativeAdsManager(getApplicationContext(), "YOUR_FB_NATIVE_PLACEMENT_ID", AD_DISPLAY_FREQUENCY);
        mNativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
        mNativeAdsManager.setListener(this);
        adapter = new CustomListViewDataAdapter(songs, this, position -> {
            // Once ads are loaded, positions count the ad rows, as in GridViewFile_Favourite.onAdsLoaded.
            int index = mNativeAdsManager.isLoaded() ? position - (position / AD_DISPLAY_FREQUENCY) - 1 : position;
            // Example: once ads are loaded, position 8 gives 8 - 8/7 - 1 = 6, the seventh song
            // (bhojpuri007), as MainActivityTest checks; before ads load, position and index are
            // equal.
            Uri watch = Uri.parse("https://www.youtube.com/watch?v=" + songs.get(index).getUrl());
            startActivity(new Intent(Intent.ACTION_VIEW, watch));
        }, mNativeAdsManager);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btnFavourite).setOnClickListener(v -> startActivity(new Intent(this, GridViewFile_Favourite.class)));
    }

    @Override
    public void onAdsLoaded() {
        // Rebinds the list so that ad rows appear; from this point the positions shift, and the
        // tap mapping detects this through isLoaded.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAdError(AdError adError) {
    }
}
