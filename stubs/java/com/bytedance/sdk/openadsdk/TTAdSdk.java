// Stand-in for the ad SDK's entry (TTAdSdk): init and the ad manager; no ad service behind it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    /**
     * Only checks for a non-empty app id, whereas the real SDK starts its ad services here.
     */
    public static void init(Context context, TTAdConfig config, Callback callback) {
        boolean ok = config != null && config.getAppId() != null && !config.getAppId().isEmpty();
        post(() -> {
            if (callback == null) return;
            if (ok) callback.success();
            else callback.fail(4000, "appId is empty");
        });
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
