/*
 * Application that stores itself in a static field on creation so getContext() can reach it
 * anywhere, then sets up LitePal and sets RxHttp's base URL from the config_server string. Its
 * three folder getters each return the absolute path of a named subfolder of the app's external
 * files folder.
 */
package com.music.wortkhjy.cut;

import android.app.Application;

import com.dydeao.qdnunsw.zrpjzzu.R;

import java.io.File;

import rxhttp.RxHttp;

import org.litepal.LitePal;

public class App extends Application {

    private static App instance;

    public static App getContext() {
        // Null until onCreate has run.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        RxHttp.setBaseUrl(getString(R.string.config_server));
    }

    /** Album videos. */
    public String getSaveDir() {
        return folder("album");
    }

    /** The works folder: every tool writes its result here. */
    public String getSavePath() {
        return folder("works");
    }

    /** Recordings. */
    public String getStoragePath() {
        return folder("record");
    }

    private String folder(String name) {
        File dir = new File(getExternalFilesDir(null), name);
        // Creates the folder on each call if it is missing, so callers can write into the path
        // straight away.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
