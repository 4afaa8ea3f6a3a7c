// Stand-in for PhotoMovie's movie recorder: writes the renderer's movie as an MP4 through the FFmpeg stand-in.
package com.hw.photomovie.i;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.hw.photomovie.e.d_2;
import com.hw.photomovie.filter.MovieFilter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class b {
    public interface c {
        void a(int progress, int max);

        void b(boolean success);
    }

    private static final int PHOTO_MS = com.hw.photomovie.c.PHOTO_MS, FADE_MS = 500;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int width = 720, height = 1280, bitrate = 4000000, fps = 30, iFrameInterval = 1;
    private String out, music;
    private com.hw.photomovie.render.b renderer;
    private volatile Throwable error;

    public b(Context context) {
    }

    public void b(int width, int height, int bitrate, int fps, int iFrameInterval, String outPath) {
        if (width <= 0 || height <= 0) {
            width = 720;
            height = 1280;
        }
        this.width = Math.max(16, width / 2 * 2);
        this.height = Math.max(16, height / 2 * 2);
        this.bitrate = bitrate;
        this.fps = Math.max(1, fps);
        this.iFrameInterval = Math.max(1, iFrameInterval);
        out = outPath;
    }

    public void k(String musicPath) {
        music = musicPath;
    }

    public void j(com.hw.photomovie.render.b renderer) {
        this.renderer = renderer;
    }

    public Throwable f() {
        return error;
    }

    public void l(c listener) {
        error = null;
        new Thread(() -> {
            int total = 0;
            try {
                d_2 photos = renderer == null || renderer.getMovie() == null ? null : renderer.getMovie().f();
                if (photos == null || photos.size() == 0) throw new IllegalStateException("no photos to record");
                com.hw.photomovie.b.b_2 type = renderer.getMovie().getType();
                String xfade = photos.size() > 1 && type != null ? type.xfade : null;
                total = photos.size() * PHOTO_MS + (xfade != null ? FADE_MS : 0);
                int max = total;
                main.post(() -> listener.a(0, max));
                int rc = FFmpeg.execute(args(photos, xfade, renderer.getFilter()));
                if (rc != 0) throw new IOException("ffmpeg failed with exit code " + rc);
            } catch (Throwable t) {
                error = t;
            }
            int max = total;
            main.post(() -> {
                if (error == null) listener.a(max, max);
                listener.b(error == null);
            });
        }, "MovieRecorder").start();
    }

    private String[] args(d_2 photos, String xfade, MovieFilter filter) {
        int n = photos.size();
        String clip = String.valueOf((PHOTO_MS + (xfade != null ? FADE_MS : 0)) / 1000.0);
        List<String> a = new ArrayList<>();
        StringBuilder g = new StringBuilder();
        for (int i = 0; i < n; i++) {
            a.addAll(List.of("-loop", "1", "-framerate", String.valueOf(fps), "-t", clip, "-i", photos.get(i).e()));
            g.append(String.format(Locale.ROOT, "[%d:v]scale=%d:%d:force_original_aspect_ratio=decrease,pad=%d:%d:(ow-iw)/2:(oh-ih)/2,"
                    + "setsar=1,fps=%d,format=yuv420p,settb=AVTB[v%d];", i, width, height, width, height, fps, i));
        }
        String last = "v0";
        if (xfade == null) {
            for (int i = 0; i < n; i++) g.append("[v").append(i).append(']');
            g.append("concat=n=").append(n).append(":v=1:a=0[m]");
            last = "m";
        } else {
            for (int i = 1; i < n; i++) {
                g.append(String.format(Locale.ROOT, "[%s][v%d]xfade=transition=%s:duration=%s:offset=%s[x%d]%s", last, i, xfade,
                        FADE_MS / 1000.0, i * PHOTO_MS / 1000.0, i, i < n - 1 ? ";" : ""));
                last = "x" + i;
            }
        }
        String vf = videoFilter(filter == null ? null : filter.getName());
        if (vf != null) {
            g.append(";[").append(last).append(']').append(vf).append("[f]");
            last = "f";
        }
        boolean withMusic = music != null && !music.isEmpty();
        if (withMusic) a.addAll(List.of("-stream_loop", "-1", "-i", music));
        a.addAll(List.of("-filter_complex", g.toString(), "-map", "[" + last + "]"));
        if (withMusic) a.addAll(List.of("-map", n + ":a", "-c:a", "aac", "-b:a", "128k", "-shortest"));
        a.addAll(List.of("-c:v", "libx264", "-preset", "veryfast", "-pix_fmt", "yuv420p", "-b:v", String.valueOf(bitrate),
                "-r", String.valueOf(fps), "-g", String.valueOf(fps * iFrameInterval), "-movflags", "+faststart", out));
        return a.toArray(new String[0]);
    }

    private static String videoFilter(String name) {
        if (name == null) return null;
        switch (name) {
            case "gray": return "hue=s=0";
            case "sepia": return "colorchannelmixer=.393:.769:.189:0:.349:.686:.168:0:.272:.534:.131";
            case "invert": return "negate";
            case "vignette": return "vignette";
            case "blur": return "boxblur=luma_radius=min(w\\,h)/60:chroma_radius=min(cw\\,ch)/60";
            default: return null;
        }
    }
}
