/*
 * Robolectric tests of the settings screen reached through the mine button on Tab2Frament. The
 * tests check that policy pages load from the ConfigServer when it answers and from bundled assets
 * otherwise, that feedback opens the picker for one image and submits, and that the
 * personalised-ads switch keeps its state across a new activity. Ads are closed before each test.
 * Afterwards the main looper is idled and any server process is destroyed.
 */
package com.music.wortkhjy.cut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.dydeao.qdnunsw.zrpjzzu.R;
import com.music.wortkhjy.cut.activity.FeedbackActivity;
import com.music.wortkhjy.cut.activity.MainActivity;
import com.music.wortkhjy.cut.activity.PickerMediaActivity;
import com.music.wortkhjy.cut.activity.PrivacyActivity;
import com.music.wortkhjy.cut.activity.SettingActivity;
import com.music.wortkhjy.cut.ad.AdConfig;
import com.music.wortkhjy.cut.ad.AdSdkManager;
import com.music.wortkhjy.cut.entity.PickerMediaParameter;
import com.music.wortkhjy.cut.fragment.Tab2Frament;
import com.music.wortkhjy.cut.view.PickerMediaContract;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    private Process process;

    @Before
    public void closeAds() {
        AdConfig.adClosed = true;
    }

    @After
    public void stopServer() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debounce re-enable for the next test
        if (process != null) process.destroy();
    }

    private static Intent next(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Clicks the entry, checks which activity the resulting intent targets, and builds that
     * activity from the same intent so its extras arrive.
     */
    private static <T extends Activity> T open(Activity from, int view, Class<T> type) {
        from.findViewById(view).performClick();
        Intent i = next(from);
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /**
     * The page URL is loaded off the test's flow, so this polls up to 10 s for the WebView's last
     * loaded URL.
     */
    private static String page(Activity mine, int entry) throws InterruptedException {
        WebView web = open(mine, entry, PrivacyActivity.class).findViewById(R.id.webView);
        TestSupport.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, 10000);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void policyPagesFromServerElseBundled() throws Exception {
        File data = new File("target/mine-config.properties");
        // The data holds a policy entry only for "privacy", so other policy requests get no usable
        // reply.
        Files.writeString(data.toPath(), "policy.com.dydeao.qdnunsw.zrpjzzu=privacy\n");
        process = TestSupport.startServer("ConfigServer", 8089, data.getAbsolutePath());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mineButton = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // If Tab2Frament is not among the fragments, mineButton stays null and the click
            // throws.
            if (f instanceof Tab2Frament) mineButton = f.requireView().findViewById(R.id.qibmine);
        }
        mineButton.performClick();
        Intent i = next(main);
        SettingActivity mine = Robolectric.buildActivity(SettingActivity.class, i).setup().get();
        assertEquals("我的", ((QMUITopBarLayout) mine.findViewById(R.id.topbar)).getTopBar().getTitle().toString());

        // The server-backed URL is the server address plus the returned page name.
        assertEquals("http://127.0.0.1:8089/policy/privacy.html", page(mine, R.id.layoutPrivacy));
        assertEquals("file:///android_asset/user_agreement.html", page(mine, R.id.policy)); // reply not 200
        process.destroy();
        // Waiting for the process to exit makes sure the port is closed before the next page
        // request.
        process.waitFor();
        assertEquals("file:///android_asset/privacy_policy.html", page(mine, R.id.layoutPrivacy)); // server down
    }

    @Test
    public void feedbackPicksOneImageAndSubmits() {
        SettingActivity mine = Robolectric.buildActivity(SettingActivity.class).setup().get();
        FeedbackActivity feedback = open(mine, R.id.feedback, FeedbackActivity.class);
        // Adding an image first asks for confirmation; only confirming starts the picker.
        feedback.findViewById(R.id.addimg).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ArrayList<View> ok = new ArrayList<>();
        ask.getWindow().getDecorView().findViewsWithText(ok, "确认", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        Intent pick = next(feedback);
        assertEquals(PickerMediaActivity.class.getName(), pick.getComponent().getClassName());
        // The parameter is read as a Serializable extra, and its type and max must be 0 and 1.
        PickerMediaParameter p = (PickerMediaParameter) pick.getSerializableExtra(PickerMediaContract.EXTRA_PARAMETER);
        assertEquals(0, p.getType());
        assertEquals(1, p.getMax());

        ((EditText) feedback.findViewById(R.id.etContent)).setText("好用");
        // A non-empty text makes submit show a success dialog and finish the screen.
        feedback.findViewById(R.id.btnSubmit).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ArrayList<View> tip = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(tip, "提交成功", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, tip.size());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void personalisedAdsSwitchSurvivesRestart() {
        SettingActivity mine = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ImageView notice = mine.findViewById(R.id.qib_user_notice);
        // The switch starts open; clicking it closes it with a toast and turns AdSdkManager's
        // notice off.
        assertEquals(R.mipmap.icon_set_notice_open, shadowOf(notice.getDrawable()).getCreatedFromResId());
        notice.performClick();
        assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast());
        assertFalse(AdSdkManager.isNoticeEnabled());

        // A new activity must read the saved state, so the icon now starts closed and one click
        // opens it again.
        mine = Robolectric.buildActivity(SettingActivity.class).setup().get();
        notice = mine.findViewById(R.id.qib_user_notice);
        assertEquals(R.mipmap.icon_set_notice_close, shadowOf(notice.getDrawable()).getCreatedFromResId());
        notice.performClick();
        assertEquals("个性化推荐已开启", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.icon_set_notice_open, shadowOf(notice.getDrawable()).getCreatedFromResId());
        assertTrue(AdSdkManager.isNoticeEnabled());
    }
}
