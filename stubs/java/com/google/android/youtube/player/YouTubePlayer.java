// Stand-in for the YouTube Android Player API's YouTubePlayer, which no registry here serves.
// YouTubePlayerFragment hands out one that only remembers the video it was asked to cue.
package com.google.android.youtube.player;

/**
 * Only cueVideo, unlike the library's many playback methods.
 */
public interface YouTubePlayer {

    void cueVideo(String videoId);

    interface Provider {
    }

    interface OnInitializedListener {

        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
