package com.music.wortkhjy.cut.activity;

import com.dydeao.qdnunsw.zrpjzzu.R;
import com.music.wortkhjy.cut.base.BaseActivity;
import com.music.wortkhjy.cut.view.PrivacyDialog;

import g.m;

import org.jetbrains.anko.b.a;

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
                a.c(StartActivity.this, LauncherActivity.class, new m[0]);
                finish();
            }
        })){
            a.c(this, LauncherActivity.class, new m[0]);
            finish();
        }
    }
}
