package com.music.wortkhjy.cut.ad;

import android.view.View;
import android.view.ViewGroup;

import com.music.wortkhjy.cut.base.BaseActivity;

public abstract class AdActivity extends BaseActivity {

    /** When the last interstitial showed, and when one was last asked for (ms). */
    public static long lastShowTime;
    public static long lastRequestTime;
    /** True until the first interstitial of this launch shows; that one skips the delay. */
    public static boolean firstLaunch = true;
    /** Least time between two interstitials (ms). */
    public static long adDelayTime;

    /** The ad step, then exportVideo(). */
    protected void startExport() {
        AdManager.getInstance().showInterstitial(this, this::exportVideo);
    }

    protected void exportVideo() {
    }

    protected void loadBanner(ViewGroup container) {
        AdManager.getInstance().showBanner(this, container);
    }

    /** The banner goes in the first container; the second stays hidden. */
    protected void loadBanner(ViewGroup container, ViewGroup second) {
        loadBanner(container);
        if (second != null) second.setVisibility(View.GONE);
    }
}
