package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the YouTube Android Player API's view, not the real one: it plays nothing. initialize
 * reports success, posted to the main looper, with a player that keeps the video it was cued.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private final Handler main = new Handler(Looper.getMainLooper());
    public final Player player = new Player();

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // Always succeeds, never calling onInitializationFailure.
        main.post(() -> listener.onInitializationSuccess(this, player, false));
    }

    /** Its public fields are what a real player would show: the cued video, whether it plays, fullscreen. */
    public class Player implements YouTubePlayer {
        public String video;
        public boolean playing;
        public boolean fullscreen;
        public PlayerStateChangeListener stateListener;
        private OnFullscreenListener fullscreenListener;

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void cueVideo(String videoId) {
            video = videoId;
            playing = false;
        }

        @Override
        public void play() {
            playing = true;
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            fullscreenListener = listener;
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            this.fullscreen = fullscreen;
            main.post(() -> fullscreenListener.onFullscreen(fullscreen));
        }
    }
}
