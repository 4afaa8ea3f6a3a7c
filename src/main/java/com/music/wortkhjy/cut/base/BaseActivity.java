/*
 * Base for screens: onCreate sets the subclass layout, binds its views with ButterKnife and then
 * calls setupContent, so subclasses set up views there after binding. It shows short info or
 * failure tips that close themselves after 1.5 seconds, plus one loading dialog at a time, and
 * tries to close both in onDestroy. Back presses go through handleBack, and permission results are
 * passed on to PermissionHelper.
 */
package com.music.wortkhjy.cut.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.music.wortkhjy.cut.util.PermissionHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * context, mContext and activity all point to this activity once onCreate has run, and are
     * null before it.
     */
    protected Context context;
    protected Context mContext;
    protected AppCompatActivity activity;

    private QMUITipDialog loading;
    private QMUITipDialog tip;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = mContext = activity = this;
        setContentView(getLayoutId());
        // Must follow setContentView, since ButterKnife looks up the views in the layout that was
        // just set.
        ButterKnife.bind(this);
        setupContent();
    }

    protected abstract int getLayoutId();

    protected void setupContent() {
    }

    /**
     * anchor is not used here; the tip is shown as a dialog.
     */
    protected void showTip(View anchor, String msg) {
        showTip(msg, QMUITipDialog.Builder.ICON_TYPE_INFO);
    }

    protected void showErrorTip(View anchor, String msg) {
        showTip(msg, QMUITipDialog.Builder.ICON_TYPE_FAIL);
    }

    private void showTip(String msg, int iconType) {
        // Keeps only one tip: a tip still on screen is closed before the new one opens.
        dismiss(tip);
        QMUITipDialog dialog = new QMUITipDialog.Builder(this).setIconType(iconType).setTipWord(msg).create();
        tip = dialog;
        dialog.show();
        // The delayed close captures this dialog rather than the field, so it cannot close a newer
        // tip that replaced it in the meantime.
        new Handler(Looper.getMainLooper()).postDelayed(() -> dismiss(dialog), 1500);
    }

    protected void showLoading(String msg) {
        // Closes any loading dialog already showing, so there is at most one.
        hideLoading();
        loading = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg).create(false);
        loading.show();
    }

    protected void hideLoading() {
        dismiss(loading);
        loading = null;
    }

    private void dismiss(QMUITipDialog dialog) {
        // Does nothing for a null or hidden dialog, or once the activity reports itself destroyed.
        if (dialog != null && dialog.isShowing() && !isDestroyed()) dialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Subclasses override handleBack to intercept back; calling super.handleBack keeps the
        // default behaviour.
        handleBack();
    }

    protected void handleBack() {
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs after the framework's own handling, so PermissionHelper receives every result
        // delivered to this activity.
        PermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Drops the loading reference and tries to close both dialogs as the activity goes away.
        hideLoading();
        dismiss(tip);
        super.onDestroy();
    }
}
