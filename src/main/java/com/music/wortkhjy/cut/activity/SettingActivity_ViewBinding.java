/*
 * Binds SettingActivity's topBar and qib_user_notice fields and routes clicks on five views,
 * qib_user_notice among them, to its viewClick. Each listener is a ButterKnife
 * DebouncingOnClickListener, which ignores further clicks until a reset it posts to the main
 * thread runs, so a fast double tap acts once. Four of the click views are kept in fields, but the
 * switch's view is not. unbind is empty, so the listeners stay attached after it.
 */
package com.music.wortkhjy.cut.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dydeao.qdnunsw.zrpjzzu.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingActivity_ViewBinding implements Unbinder {
    private View policyView;

    private View layoutPrivacyView;

    private View layoutAboutView;

    private View feedbackView;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        // Each findRequired call fails if its id is missing from the layout or the view has the
        // wrong type.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'",
                QMUITopBarLayout.class);
        target.qib_user_notice = Utils.findRequiredViewAsType(source, R.id.qib_user_notice, "field 'qib_user_notice'", ImageView.class);
        feedbackView = Utils.findRequiredView(source, R.id.feedback, "method 'viewClick'");
        feedbackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        policyView = Utils.findRequiredView(source, R.id.policy, "method 'viewClick'");
        policyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        layoutPrivacyView = Utils.findRequiredView(source, R.id.layoutPrivacy, "method 'viewClick'");
        layoutPrivacyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        // The switch view is both a bound field and a click target, and its listener calls the
        // same viewClick as the others.
        Utils.findRequiredView(source, R.id.qib_user_notice, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        layoutAboutView = Utils.findRequiredView(source, R.id.layoutAbout, "method 'viewClick'");
        layoutAboutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
