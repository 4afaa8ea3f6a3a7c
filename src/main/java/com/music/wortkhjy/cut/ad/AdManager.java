/*
 * Gates an action behind a full-screen video ad and fills banner containers, through one shared
 * instance. showInterstitial checks the global switches in AdConfig, its own canShow flag and the
 * timing fields kept in AdActivity. It then loads and shows the ad and hands control to the
 * caller's Runnable when the ad closes or the load fails. When the gate is shut, it runs the
 * Runnable at once instead. showBanner loads an express banner as wide as the screen in dp and 50
 * dp high, and hides the container when ads are off or loading fails.
 */
package com.music.wortkhjy.cut.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * The ad step before an action (an interstitial) and the banners.
 */
public class AdManager {

    /**
     * Created eagerly, so the loader and canShow below are shared by every caller of getInstance.
     */
    private static final AdManager INSTANCE = new AdManager();

    private TTAdNative adNative;
    /**
     * Starts true; setCanShow(false) makes showInterstitial skip straight to next without
     * requesting an ad.
     */
    private boolean canShow = true;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** Creates the ad loader once, for the whole app. */
    public void init(Activity activity) {
        // Builds on the application context, so the stored loader keeps no reference to the passed
        // activity.
        adNative = AdSdkManager.get().createAdNative(activity.getApplicationContext());
    }

    private TTAdNative adNative(Activity host) {
        // If init was never called, a loader is built on the host for this request only; it is not
        // stored, so each call makes a new one.
        return adNative != null ? adNative : AdSdkManager.get().createAdNative(host);
    }

    public void setCanShow(boolean canShow) {
        this.canShow = canShow;
    }

    /**
     * Runs next at once while ads are closed or the delay since the last interstitial has not passed;
     * otherwise shows the interstitial first and runs next when it closes or fails.
     */
    public void showInterstitial(Activity host, Runnable next) {
        long now = System.currentTimeMillis();
        // && binds tighter than ||, so the delay is checked only once firstLaunch is false.
        // Example: with adDelayTime 30000 and the last show 10000 ms ago, 10000 < 30000 holds and
        // next runs at once.
        if (AdConfig.adClosed || !canShow || !AdActivity.firstLaunch && now - AdActivity.lastShowTime < AdActivity.adDelayTime) {
            next.run();
            return;
        }
        // Records when the request went out; the gate above reads lastShowTime, which only
        // onAdShow updates, so a failed load does not hold back the next attempt.
        AdActivity.lastRequestTime = now;
        AdSlot slot = new AdSlot.Builder().setCodeId(AdConfig.getCodeId()).build();
        adNative(host).loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load must still call next, or the caller's action would never run.
                next.run();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // Setting the timing only here makes the delay count from when an ad was
                        // actually displayed, and ends the first-launch exemption.
                        AdActivity.firstLaunch = false;
                        AdActivity.lastShowTime = System.currentTimeMillis();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        // Once an ad has loaded, next runs only here, so the action waits until
                        // the user closes the ad.
                        next.run();
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                // The interaction listener is set before showing, so onAdShow and onAdClose are
                // not missed.
                ad.showFullScreenVideoAd(host);
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }

    /** Shows a banner in the container while ads are on, and hides the container otherwise. */
    public void showBanner(Activity host, ViewGroup container) {
        // A null container is ignored, so callers can pass an optional view.
        if (container == null) return;
        if (AdConfig.adClosed) {
            container.setVisibility(View.GONE);
            return;
        }
        // Width is the screen width in dp and height 50 dp; for a 1080 px wide screen at density 3
        // that is a 360 x 50 request.
        AdSlot slot = new AdSlot.Builder().setCodeId(AdConfig.getCodeId())
                .setExpressViewAcceptedSize(AdScreenUtil.getWidthDp(host), 50).build();
        adNative(host).loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                container.setVisibility(View.GONE);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result leaves the container as it was, neither shown nor hidden.
                if (ads == null || ads.isEmpty()) return;
                TTNativeExpressAd ad = ads.get(0);
                ad.render();
                // Old views are removed before adding, so repeated calls do not stack banners;
                // only the first ad of the list is used.
                container.removeAllViews();
                container.addView(ad.getExpressAdView());
                container.setVisibility(View.VISIBLE);
            }
        });
    }
}
