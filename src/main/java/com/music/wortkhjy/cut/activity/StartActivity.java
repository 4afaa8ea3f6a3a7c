/*
 * Splash screen that either asks for privacy consent or moves straight on. showPrivacy returns
 * whether it showed the dialog, and if it did not, LauncherActivity starts at once. If it did,
 * accepting starts LauncherActivity and declining only closes this screen, and both paths finish
 * it. The empty Pair array passes no extras.
 */
package com.music.wortkhjy.cut.activity;

import com.dydeao.qdnunsw.zrpjzzu.R;
import com.music.wortkhjy.cut.base.BaseActivity;
import com.music.wortkhjy.cut.view.PrivacyDialog;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

/*
* 闪屏页
* */
public final class StartActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void setupContent() {
        if (!PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
            @Override
            public void onNegtiveClick() {
                finish();
            }

            @Override
            public void onPositiveClick() {
                AnkoInternals.internalStartActivity(StartActivity.this, LauncherActivity.class, new Pair[0]);
                finish();
            }
        })){
            AnkoInternals.internalStartActivity(this, LauncherActivity.class, new Pair[0]);
            finish();
        }
    }
}
