/*
 * Shows a static about screen: a titled top bar whose left image button closes the activity, and a
 * version label filled with a fixed string during setup.
 */
package com.music.wortkhjy.cut.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dydeao.qdnunsw.zrpjzzu.R;
import com.music.wortkhjy.cut.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.version)
    TextView version;

    @Override
    protected int getLayoutId() {
        return R.layout.about_ui;
    }

    @Override
    protected void setupContent() {
        topBar.setTitle("关于我们");
        // The button's click goes to goBack, which ignores the view argument and just finishes the
        // activity.
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.top_bar_right_text).setOnClickListener(this::goBack);
        version.setText("V1.4");
    }

    private void goBack(View view) {
        finish();
    }

}
