/*
 * Settings screen with a back button, links to the privacy policy, user agreement, about and
 * feedback screens, and a switch for personalised recommendations whose state is kept by
 * AdSdkManager. The switch icon is set from the stored state when the content is set up, and it
 * flips together with that state on each tap.
 */
package com.music.wortkhjy.cut.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dydeao.qdnunsw.zrpjzzu.R;
import com.music.wortkhjy.cut.ad.AdActivity;
import com.music.wortkhjy.cut.ad.AdSdkManager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/*
* 设置界面
* */
public class SettingActivity extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void setupContent() {
        topBar.setTitle("我的");
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        qib_user_notice.setImageResource(AdSdkManager.isNoticeEnabled() ? R.mipmap.icon_set_notice_open :
                R.mipmap.icon_set_notice_close);
    }

    /**
     * The layout must hold a fragment in work_container, since the lookup result is used without a
     * null check.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The works list below loads each time it is made visible.
        getSupportFragmentManager().findFragmentById(R.id.work_container).setUserVisibleHint(true);
    }

    @OnClick(
            {R.id.feedback, R.id.policy, R.id.layoutPrivacy, R.id.layoutAbout, R.id.qib_user_notice}
    )
    public void viewClick(View v) {
        // Only the about and feedback cases fill intent. The privacy cases start through
        // PrivacyActivity.start and the switch starts nothing, so intent stays null for them.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.layoutPrivacy:
                // Type 0 opens the privacy policy and type 1 opens the user agreement.
                PrivacyActivity.start(context,0);
                break;
            case R.id.policy:
                PrivacyActivity.start(context,1);
                break;
            case R.id.layoutAbout:
                intent = new Intent(context, AboutActivity.class);
                break;
            case R.id.feedback:
                intent = new Intent(context, FeedbackActivity.class);
                break;
            case R.id.qib_user_notice:
                // The icon, the stored flag and the toast all follow the new state; for example,
                // enabled becomes disabled and shows the closed icon.
                if (AdSdkManager.isNoticeEnabled()) {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    AdSdkManager.setNoticeEnabled(false);
                    Toast.makeText(context, "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    AdSdkManager.setNoticeEnabled(true);
                    Toast.makeText(context, "个性化推荐已开启", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
