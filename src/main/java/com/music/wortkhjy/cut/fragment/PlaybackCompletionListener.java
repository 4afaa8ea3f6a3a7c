/*
 * No-op completion callback shared by every MediaPlayer that playRecording creates, so the end of
 * playback triggers nothing.
 */
package com.music.wortkhjy.cut.fragment;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public static final PlaybackCompletionListener INSTANCE = new PlaybackCompletionListener();

    PlaybackCompletionListener() {
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
    }
}
