// Stand-in for PhotoMovie's movie recorder: writes the renderer's movie as an MP4 through the FFmpeg stand-in.
package com.hw.photomovie.record;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.hw.photomovie.PhotoMovieFactory;
import com.hw.photomovie.PhotoMoviePlayer;
import com.hw.photomovie.model.PhotoSource;
import com.hw.photomovie.filter.MovieFilter;
import com.hw.photomovie.render.GLSurfaceMovieRenderer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GLMovieRecorder {
    public interface OnRecordListener {
        void onRecordProgress(int progress, int max);

        void onRecordFinish(boolean success);
    }

    private static final int PHOTO_MS = PhotoMoviePlayer.PHOTO_MS, FADE_MS = 500;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int width = 720, height = 1280, bitrate = 4000000, fps = 30, iFrameInterval = 1;
    private String out, music;
    private GLSurfaceMovieRenderer renderer;
    private volatile Throwable error;

    public GLMovieRecorder(Context context) {
    }

    public void configOutput(int width, int height, int bitrate, int fps, int iFrameInterval, String outPath) {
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

    public void setMusic(String musicPath) {
        music = musicPath;
    }

    public void setDataSource(GLSurfaceMovieRenderer renderer) {
        this.renderer = renderer;
    }

    public Throwable getError() {
        return error;
    }

    /**
     * Runs FFmpeg once over the photo files instead of encoding the renderer's drawn GL frames as
     * PhotoMovie's recorder does. Progress is therefore posted only as 0 and, on success, as the
     * total. The movie type's transition reaches the file only as its xfade name.
     */
    public void startRecord(OnRecordListener listener) {
        error = null;
        new Thread(() -> {
            int total = 0;
            try {
                PhotoSource photos = renderer == null || renderer.getMovie() == null ? null : renderer.getMovie().getPhotoSource();
                if (photos == null || photos.size() == 0) throw new IllegalStateException("no photos to record");
                PhotoMovieFactory.PhotoMovieType type = renderer.getMovie().getType();
                String xfade = photos.size() > 1 && type != null ? type.xfade : null;
                total = photos.size() * PHOTO_MS + (xfade != null ? FADE_MS : 0);
                int max = total;
                main.post(() -> listener.onRecordProgress(0, max));
                int rc = FFmpeg.execute(args(photos, xfade, renderer.getFilter()));
                if (rc != 0) throw new IOException("ffmpeg failed with exit code " + rc);
            } catch (Throwable t) {
                error = t;
            }
            int max = total;
            main.post(() -> {
                if (error == null) listener.onRecordProgress(max, max);
                listener.onRecordFinish(error == null);
            });
        }, "MovieRecorder").start();
    }

    private String[] args(PhotoSource photos, String xfade, MovieFilter filter) {
        int n = photos.size();
        String clip = String.valueOf((PHOTO_MS + (xfade != null ? FADE_MS : 0)) / 1000.0);
        List<String> command = new ArrayList<>();
        StringBuilder graph = new StringBuilder();
        for (int i = 0; i < n; i++) {
            command.addAll(List.of("-loop", "1", "-framerate", String.valueOf(fps), "-t", clip, "-i", photos.get(i).getUri()));
            graph.append(String.format(Locale.ROOT, "[%d:v]scale=%d:%d:force_original_aspect_ratio=decrease,pad=%d:%d:(ow-iw)/2:(oh-ih)/2,"
                    + "setsar=1,fps=%d,format=yuv420p,settb=AVTB[v%d];", i, width, height, width, height, fps, i));
        }
        String last = "v0";
        if (xfade == null) {
            for (int i = 0; i < n; i++) graph.append("[v").append(i).append(']');
            graph.append("concat=n=").append(n).append(":v=1:a=0[m]");
            last = "m";
        } else {
            for (int i = 1; i < n; i++) {
                graph.append(String.format(Locale.ROOT, "[%s][v%d]xfade=transition=%s:duration=%s:offset=%s[x%d]%s", last, i, xfade,
                        FADE_MS / 1000.0, i * PHOTO_MS / 1000.0, i, i < n - 1 ? ";" : ""));
                last = "x" + i;
            }
        }
        String vf = videoFilter(filter == null ? null : filter.getName());
        if (vf != null) {
            graph.append(";[").append(last).append(']').append(vf).append("[f]");
            last = "f";
        }
        boolean withMusic = music != null && !music.isEmpty();
        if (withMusic) command.addAll(List.of("-stream_loop", "-1", "-i", music));
        command.addAll(List.of("-filter_complex", graph.toString(), "-map", "[" + last + "]"));
        if (withMusic) command.addAll(List.of("-map", n + ":a", "-c:a", "aac", "-b:a", "128k", "-shortest"));
        command.addAll(List.of("-c:v", "libx264", "-preset", "veryfast", "-pix_fmt", "yuv420p", "-b:v", String.valueOf(bitrate),
                "-r", String.valueOf(fps), "-g", String.valueOf(fps * iFrameInterval), "-movflags", "+faststart", out));
        return command.toArray(new String[0]);
    }

    /**
     * Only these five filter names change the recorded file; any other filter records unfiltered,
     * unlike PhotoMovie, which renders the filter's own GL shader.
     */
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
