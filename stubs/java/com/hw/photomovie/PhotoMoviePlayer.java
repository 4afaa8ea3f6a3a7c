// Stand-in for PhotoMovie's movie player: shows the photos one by one on the renderer's view and plays the music.
package com.hw.photomovie;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hw.photomovie.render.GLSurfaceMovieRenderer;
import com.hw.photomovie.timer.IMovieTimer.MovieListener;

public class PhotoMoviePlayer {
    public static final int PHOTO_MS = 2000;

    public interface OnPreparedListener {
        void onPrepared(PhotoMoviePlayer player, int prepared, int total);

        void onError(PhotoMoviePlayer player);

        void onPreparing(PhotoMoviePlayer player, float progress);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::next;
    private GLSurfaceMovieRenderer renderer;
    private MovieListener listener;
    private OnPreparedListener preparedListener;
    private PhotoMovie<?> movie;
    private String music;
    private MediaPlayer mp;
    private boolean loop, playing, paused;
    private int index;

    public PhotoMoviePlayer(Context context) {
    }

    public void setMovieRenderer(GLSurfaceMovieRenderer renderer) {
        this.renderer = renderer;
        if (renderer != null && renderer.getView() != null) renderer.getView().setPlayer(this);
    }

    public void setMovieListener(MovieListener listener) {
        this.listener = listener;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setMusic(String musicPath) {
        music = musicPath;
    }

    public void setDataSource(PhotoMovie<?> movie) {
        destroy();
        this.movie = movie;
        if (renderer != null) renderer.setPhotoMovie(movie);
    }

    /**
     * Prepares synchronously, reports full progress at once and starts playback itself, whereas
     * the real player loads photos in the background and leaves start to the caller.
     */
    public void prepare() {
        destroy();
        int n = movie == null ? 0 : movie.getPhotoSource().size();
        if (n == 0) {
            if (preparedListener != null) preparedListener.onError(this);
            return;
        }
        if (music != null && !music.isEmpty()) {
            try {
                mp = new MediaPlayer();
                mp.setDataSource(music);
                mp.setLooping(loop);
                mp.prepare();
            } catch (Exception e) {
                Log.w("PhotoMovie", "music not playable: " + music, e);
                releaseMusic();
            }
        }
        if (preparedListener != null) {
            preparedListener.onPreparing(this, 1f);
            preparedListener.onPrepared(this, n, n);
        }
        start();
    }

    public void start() {
        if (playing || movie == null || movie.getPhotoSource().size() == 0) return;
        playing = true;
        if (mp != null) mp.start();
        show();
        if (listener != null) {
            if (paused) listener.onMovieResumed(); else listener.onMovieStarted();
        }
        paused = false;
        main.postDelayed(tick, PHOTO_MS);
    }

    public void destroy() {
        main.removeCallbacks(tick);
        playing = paused = false;
        index = 0;
        releaseMusic();
    }

    public void pause() {
        if (!playing) return;
        main.removeCallbacks(tick);
        playing = false;
        paused = true;
        if (mp != null) mp.pause();
        if (listener != null) listener.onMoviePaused();
    }

    public boolean isPlaying() {
        return playing;
    }

    private void next() {
        if (++index >= movie.getPhotoSource().size()) {
            if (!loop) {
                destroy();
                if (listener != null) listener.onMovieEnd();
                return;
            }
            index = 0;
        }
        show();
        // Elapsed time moves only in whole 2000 ms steps, one per photo, with no transition frames
        // between them as the real OpenGL player draws.
        if (listener != null) listener.onMovieUpdate(index * PHOTO_MS);
        main.postDelayed(tick, PHOTO_MS);
    }

    private void show() {
        if (renderer != null) renderer.drawPhoto(index);
    }

    private void releaseMusic() {
        if (mp != null) mp.release();
        mp = null;
    }
}
