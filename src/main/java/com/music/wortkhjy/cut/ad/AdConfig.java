/*
 * Static ad settings shared across screens, plus per-store values that decide whether the ad
 * config is valid. Each store value has a setter, and isConfigValid reads the build's channel
 * string to choose the store value to check. The channel and splash code id come from string
 * resources through App.getContext, so those getters work only after the Application has started.
 */
package com.music.wortkhjy.cut.ad;

import android.text.TextUtils;

import com.dydeao.qdnunsw.zrpjzzu.R;
import com.music.wortkhjy.cut.App;

/**
 * Ad switches that LauncherActivity sets from the config server and the other screens read.
 */
public class AdConfig {

    /**
     * Public mutable statics, read and written from any thread without synchronization.
     */
    public static boolean adClosed;
    public static int adMode;
    public static boolean showAd = true;
    public static boolean switch2;
    public static boolean switch3;
    public static boolean switch4;
    public static boolean switch5;
    public static String appKey = "5f98a0025abc6f9a2b716746";

    private static String appName;
    private static String huawei;
    private static String vivo;
    private static String xiaomi;
    private static String oppo;
    private static String three;

    /**
     * Comes from a string resource, so it is fixed per build rather than by the server.
     */
    public static String getChannel() {
        return App.getContext().getString(R.string.channel);
    }

    public static String getCodeId() {
        return App.getContext().getString(R.string.splash_code_id);
    }

    public static void setAppName(String value) {
        appName = value;
    }

    public static void setHuawei(String value) {
        huawei = value;
    }

    public static void setVivo(String value) {
        vivo = value;
    }

    public static void setXiaomi(String value) {
        xiaomi = value;
    }

    public static void setOppo(String value) {
        oppo = value;
    }

    public static void setThree(String value) {
        three = value;
    }

    /** Valid when the app name and the value for this build's store are both set. */
    public static boolean isConfigValid() {
        String store;
        // Any channel other than the four named ones, e.g. "tencent", falls to three.
        switch (getChannel()) {
            case "huawei":
                store = huawei;
                break;
            case "vivo":
                store = vivo;
                break;
            case "xiaomi":
                store = xiaomi;
                break;
            case "oppo":
                store = oppo;
                break;
            default:
                store = three;
        }
        // Null and empty both count as missing, so a null setter value makes the config invalid.
        return !TextUtils.isEmpty(appName) && !TextUtils.isEmpty(store);
    }
}
