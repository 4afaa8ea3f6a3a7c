/*
 * Plays one video in a NiceVideoPlayer that can go full screen, with its title and source taken
 * from the "title" and "rawId" extras set by start and a banner ad below. The player is released
 * through NiceVideoPlayerManager when the activity is destroyed, and a back press leaves full
 * screen before it leaves the screen.
 */
package com.music.wortkhjy.cut.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dydeao.qdnunsw.zrpjzzu.R;
import com.music.wortkhjy.cut.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

public class SimplePlayer extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;

    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    private void initPlayer() {
        String title = getIntent().getStringExtra("title");
        String rawId = getIntent().getStringExtra("rawId");
        topBar.setTitle(title);
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.top_bar_right_image).setOnClickListener(view -> onBackClick(view));
        videoPlayer.setPlayerType(222);
        // The rawId extra is passed as the source with no request headers.
        videoPlayer.setUp(rawId, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        videoPlayer.start();
        loadBanner(bannerView);
    }

    private void onBackClick(View view) {
        finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_play;
    }

    @Override
    protected void setupContent() {
        initPlayer();
    }

    /**
     * Both extras are read in initPlayer, where a missing one arrives as null.
     */
    public static void start(Context context, String title, String rawId) {
        Intent starter = new Intent(context, SimplePlayer.class);
        starter.putExtra("title", title);
        starter.putExtra("rawId", rawId);
        context.startActivity(starter);
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, so the manager's current player is let go while the
        // activity still exists.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected void handleBack() {
        // A back press in full screen only exits full screen; the next one falls through to the
        // base handling.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
            return;
        }
        super.handleBack();
    }
}
