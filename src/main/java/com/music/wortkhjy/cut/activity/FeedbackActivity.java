/*
 * Collects feedback text and offers a picture picker. setupContent titles the top bar and
 * registers the picker launcher, and onViewClick handles taps from the submit and add-image
 * buttons. Submit shows a tip, clears the text and closes the screen. Add-image launches a
 * picture-only request with request code 1 at once if the storage-management permission is
 * granted; otherwise it first shows a confirmation dialog whose confirm action launches the same
 * request.
 */
package com.music.wortkhjy.cut.activity;

import android.view.View;
import android.widget.EditText;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;
import butterknife.OnClick;

import com.dydeao.qdnunsw.zrpjzzu.R;
import com.music.wortkhjy.cut.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.music.wortkhjy.cut.view.PickerMediaContract;
import com.music.wortkhjy.cut.entity.PickerMediaParameter;
import com.music.wortkhjy.cut.entity.PickerMediaResult;

import com.hjq.permissions.XXPermissions;

/**
 * 建议反馈
 */
public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.etContent)
    EditText etContent;
    /**
     * This is set in setupContent, so a click on the add-image button before then would find it null.
     */
    private ActivityResultLauncher<PickerMediaParameter> pickMediaLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }


    @Override

    protected void setupContent() {
        topBar.setTitle("建议反馈");
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.top_bar_left_text).setOnClickListener(this::goBack);
        // The AndroidX result API requires this registration before the activity reaches STARTED,
        // so setupContent must keep running during creation.
        pickMediaLauncher =
                registerForActivityResult(
                        new PickerMediaContract(),
                        new ActivityResultCallback<PickerMediaResult>() {
                            @Override
                            public void onActivityResult(PickerMediaResult result) {
                                result.isPicked();

                            }
                        });
    }

    @OnClick({R.id.btnSubmit, R.id.addimg})
    public void onViewClick(View view) {
        // Both bound buttons share this handler, and it tells them apart by view id.
        switch (view.getId()) {
            case R.id.btnSubmit:
                showTip(etContent, "提交成功");
                etContent.setText("");
                finish();
                break;
            case R.id.addimg:

                // isGranted only checks the permission and never requests it.
                if (XXPermissions.isGranted(activity, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    PickerMediaParameter request = new PickerMediaParameter();
                    request.picture();
                    request.requestCode(1);
                    pickMediaLauncher.launch(request);
                } else {
                    QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
                    builder.setMessage("权限");
                    builder.setTitle("需要获取存取权限，用于选择图片");
                    // With both flags off, neither back nor an outside touch closes the dialog, so
                    // only its two actions do.
                    builder.setCancelable(false);
                    builder.setCanceledOnTouchOutside(false);
                    builder.addAction("取消", (dialog, index) -> dialog.dismiss());
                    // Confirm goes through launchPicker, which builds the same request as the
                    // granted branch above.
                    builder.addAction("确认", (dialog, i) -> launchPicker(dialog, i));
                    builder.show();

                }

                break;
        }
    }

    private void goBack(View view) {
        finish();
    }

    /**
     * Dismisses the dialog before launching, so it is not left showing behind the picker.
     */
    private void launchPicker(QMUIDialog dialog, int i) {
        dialog.dismiss();
        PickerMediaParameter request = new PickerMediaParameter();
        request.picture();
        request.requestCode(1);
        pickMediaLauncher.launch(request);
    }


}
