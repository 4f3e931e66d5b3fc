// Stand-in for the YouTube Android Player API's YouTubePlayerFragment, which no registry here
// serves: a framework fragment a layout can hold, showing an empty frame where the video would
// play. initialize() reports success on the main thread (posted to the main Looper, as the real
// player answers later) with a player that records the video it is asked to cue; tests read it
// with getVideoPreparado().
package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

    private String videoPreparado;

    private final YouTubePlayer reproductor = new YouTubePlayer() {
        @Override
        public void cueVideo(String videoId) {
            videoPreparado = videoId;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /**
     * The developer key is ignored and success always follows, whereas the library's fragment
     * connects to the YouTube service and can report failure.
     */
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerFragment.this, reproductor, false);
            }
        });
    }

    /** The video id last cued on this fragment's player, or null. */
    public String getVideoPreparado() {
        return videoPreparado;
    }
}
