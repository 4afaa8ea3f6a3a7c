/*
 * Starts the ad SDK with the app id and app name taken from string resources, and returns the
 * SDK's global manager, which AdManager uses to build its ad loaders. It also keeps a boolean
 * switch in the private "ad_sdk" preferences file, so the choice survives restarts. Reading and
 * writing both go through App.getContext().
 */
package com.music.wortkhjy.cut.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dydeao.qdnunsw.zrpjzzu.R;
import com.music.wortkhjy.cut.App;

/**
 * Starts the ad SDK and keeps the personalised-ads setting across starts.
 */
public class AdSdkManager {

    private static final String KEY_NOTICE = "notice_enabled";

    public static void init(TTAdSdk.Callback callback) {
        App app = App.getContext();
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(app.getString(R.string.ad_app_id))
                .appName(app.getString(R.string.app_name))
                .build();
        // The callback passed in receives the SDK's start result.
        TTAdSdk.init(app, config, callback);
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static boolean isNoticeEnabled() {
        // Defaults to true when the key was never written.
        return prefs().getBoolean(KEY_NOTICE, true);
    }

    public static void setNoticeEnabled(boolean enabled) {
        // apply updates the in-memory value at once and writes it to disk in the background.
        prefs().edit().putBoolean(KEY_NOTICE, enabled).apply();
    }

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences("ad_sdk", Context.MODE_PRIVATE);
    }
}
