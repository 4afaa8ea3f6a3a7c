// Stand-in for PhotoMovie's movie player: shows the photos one by one on the renderer's view and plays the music.
package com.hw.photomovie;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hw.photomovie.k.a.a_2;

public class c {
    public static final int PHOTO_MS = 2000;

    public interface f_2 {
        void a(c player, int prepared, int total);

        void b(c player);

        void c(c player, float progress);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::next;
    private com.hw.photomovie.render.b renderer;
    private a_2 listener;
    private f_2 preparedListener;
    private a<?> movie;
    private String music;
    private MediaPlayer mp;
    private boolean loop, playing, paused;
    private int index;

    public c(Context context) {
    }

    public void y(com.hw.photomovie.render.b renderer) {
        this.renderer = renderer;
        if (renderer != null && renderer.getView() != null) renderer.getView().setPlayer(this);
    }

    public void x(a_2 listener) {
        this.listener = listener;
    }

    public void w(boolean loop) {
        this.loop = loop;
    }

    public void A(f_2 listener) {
        preparedListener = listener;
    }

    public void z(String musicPath) {
        music = musicPath;
    }

    public void v(a<?> movie) {
        D();
        this.movie = movie;
        if (renderer != null) renderer.k(movie);
    }

    public void p() {
        D();
        int n = movie == null ? 0 : movie.f().size();
        if (n == 0) {
            if (preparedListener != null) preparedListener.b(this);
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
            preparedListener.c(this, 1f);
            preparedListener.a(this, n, n);
        }
        C();
    }

    public void C() {
        if (playing || movie == null || movie.f().size() == 0) return;
        playing = true;
        if (mp != null) mp.start();
        show();
        if (listener != null) {
            if (paused) listener.h(); else listener.j();
        }
        paused = false;
        main.postDelayed(tick, PHOTO_MS);
    }

    public void D() {
        main.removeCallbacks(tick);
        playing = paused = false;
        index = 0;
        releaseMusic();
    }

    public void o() {
        if (!playing) return;
        main.removeCallbacks(tick);
        playing = false;
        paused = true;
        if (mp != null) mp.pause();
        if (listener != null) listener.a();
    }

    public boolean l() {
        return playing;
    }

    private void next() {
        if (++index >= movie.f().size()) {
            if (!loop) {
                D();
                if (listener != null) listener.b();
                return;
            }
            index = 0;
        }
        show();
        if (listener != null) listener.f(index * PHOTO_MS);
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
