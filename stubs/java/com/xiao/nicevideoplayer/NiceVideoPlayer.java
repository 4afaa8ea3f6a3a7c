// Stand-in for NiceVideoPlayer: a video view over android.media.MediaPlayer and a SurfaceView.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout implements SurfaceHolder.Callback {
    private final SurfaceView surface;
    private TxVideoPlayerController controller;
    private MediaPlayer mp;
    private String url;
    private Map<String, String> headers;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surface = new SurfaceView(context);
        surface.getHolder().addCallback(this);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setPlayerType(int type) {
        // One player type here: android.media.MediaPlayer.
    }

    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public void setController(TxVideoPlayerController controller) {
        if (this.controller != null) removeView(this.controller);
        this.controller = controller;
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Playback starts as soon as the player is prepared. Unlike NiceVideoPlayer, the controller is
     * never told of state changes, and errors are only logged.
     */
    public void start() {
        if (mp != null || url == null) return;
        NiceVideoPlayerManager.instance().setCurrent(this);
        mp = new MediaPlayer();
        try {
            if (headers == null) mp.setDataSource(url);
            else mp.setDataSource(getContext(), Uri.parse(url), headers);
            Surface shown = surface.getHolder().getSurface();
            if (shown != null && shown.isValid()) mp.setDisplay(surface.getHolder());
            mp.setOnPreparedListener(MediaPlayer::start);
            mp.setOnErrorListener((p, what, extra) -> {
                Log.w("NiceVideoPlayer", "playback error " + what + "/" + extra);
                return true;
            });
            mp.prepareAsync();
        } catch (Exception e) {
            Log.w("NiceVideoPlayer", "cannot play " + url, e);
        }
    }

    // No full-screen mode here: never full screen, so there is nothing to exit.
    public boolean isFullScreen() {
        return false;
    }

    public boolean exitFullScreen() {
        return false;
    }

    public void release() {
        if (mp != null) mp.release();
        mp = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mp != null) mp.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mp != null) mp.setDisplay(null);
    }
}
