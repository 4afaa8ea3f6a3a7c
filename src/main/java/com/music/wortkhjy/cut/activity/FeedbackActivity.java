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
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.l;
import com.quexin.pickmedialib.m;

import d.c.a.j_2;

/**
 * 建议反馈
 */
public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.etContent)
    EditText etContent;
    /**
     * This is set in initView, so a click on the add-image button before then would find it null.
     */
    private ActivityResultLauncher<l> pickMediaLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }


    @Override

    protected void initView() {
        topBar.n("建议反馈");
        topBar.k(R.mipmap.back_white_icon, R.id.top_bar_left_text).setOnClickListener(this::goBack);
        // registerForActivityResult has to run before the activity is started, so the launcher is
        // created during view setup rather than on click.
        pickMediaLauncher =
                registerForActivityResult(
                        new PickerMediaContract(),
                        new ActivityResultCallback<m>() {
                            @Override
                            public void onActivityResult(m result) {
                                result.d();

                            }
                        });
    }

    @OnClick({R.id.btnSubmit, R.id.addimg})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                showTip(etContent, "提交成功");
                etContent.setText("");
                finish();
                break;
            case R.id.addimg:

                // Both branches end in the same picker launch. This one launches at once, and the
                // other launches only after the user confirms the dialog.
                if (j_2.d(activity, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    l request = new l();
                    request.r();
                    request.s(1);
                    pickMediaLauncher.launch(request);
                } else {
                    QMUIDialog.b builder = new QMUIDialog.b(activity);
                    builder.C("权限");
                    builder.v("需要获取存取权限，用于选择图片");
                    builder.t(false);
                    builder.u(false);
                    builder.c("取消", (dialog, index) -> dialog.dismiss());
                    builder.c("确认", (dialog, i) -> launchPicker(dialog, i));
                    builder.w();

                }

                break;
        }
    }

    private void goBack(View view) {
        finish();
    }

    /**
     * This is the confirm handler of the permission dialog, and its picker setup must stay
     * identical to the direct launch in onViewClick.
     */
    private void launchPicker(QMUIDialog dialog, int i) {
        dialog.dismiss();
        l request = new l();
        request.r();
        request.s(1);
        pickMediaLauncher.launch(request);
    }


}
