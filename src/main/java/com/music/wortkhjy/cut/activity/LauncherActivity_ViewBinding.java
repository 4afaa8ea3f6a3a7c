/*
 * Binds the launcher's splash container from the layout. findRequiredViewAsType throws if the id
 * is missing or is not a FrameLayout, and unbind leaves the field set.
 */
package com.music.wortkhjy.cut.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dydeao.qdnunsw.zrpjzzu.R;

public class LauncherActivity_ViewBinding implements Unbinder {

    @UiThread
    public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
        target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
