/*
 * Robolectric tests of the start path and ad rules. StartActivity's consent dialog leads to
 * LauncherActivity. The launcher reads its config from a server on port 8089: either a
 * ConfigServer process started by TestSupport on a properties file, or an in-process HttpServer
 * that answers from the replies map and counts hits. It then sets AdConfig and AdActivity statics
 * and opens MainActivity, with or without splash, banner and interstitial. Those statics outlive a
 * test, so resetAds restores them, and the stop hook shuts down whichever server ran.
 */
package com.music.wortkhjy.cut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dydeao.qdnunsw.zrpjzzu.R;
import com.music.wortkhjy.cut.activity.LauncherActivity;
import com.music.wortkhjy.cut.activity.MainActivity;
import com.music.wortkhjy.cut.activity.PickerMediaActivity;
import com.music.wortkhjy.cut.activity.PrivacyActivity;
import com.music.wortkhjy.cut.activity.StartActivity;
import com.music.wortkhjy.cut.ad.AdActivity;
import com.music.wortkhjy.cut.ad.AdConfig;
import com.music.wortkhjy.cut.ad.AdManager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** A screen that exports after the ad step. */
    public static class Host extends AdActivity {
        int exported;

        @Override
        protected int getLayoutId() {
            return R.layout.empty;
        }

        @Override
        public void startExport() {
            super.startExport();
        }

        @Override
        protected void exportVideo() {
            exported++;
        }
    }

    private Process process;
    private HttpServer server;
    /**
     * Request path without its leading slash mapped to a reply body. A missing entry yields a 500
     * reply.
     */
    private final Map<String, String> replies = new HashMap<>();
    /**
     * Concurrent because the HttpServer handler updates it on server threads while the test reads
     * it.
     */
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();

    @Before
    public void resetAds() {
        AdConfig.adClosed = false;
        AdConfig.adMode = 0;
        AdConfig.showAd = true;
        AdConfig.switch2 = AdConfig.switch3 = AdConfig.switch4 = AdConfig.switch5 = false;
        // No previous show and first launch, so an interstitial counts as due.
        AdActivity.lastShowTime = 0;
        AdActivity.firstLaunch = true;
        AdActivity.adDelayTime = 0;
        AdManager.getInstance().setCanShow(true);
    }

    @After
    public void stopServers() {
        if (process != null) process.destroy();
        if (server != null) server.stop(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so that startActivity calls posted to the main looper have happened.
     */
    private static Intent next(Activity a) {
        idle();
        return shadowOf(a).getNextStartedActivity();
    }

    private static String started(Activity a) {
        return next(a).getComponent().getClassName();
    }

    /**
     * Clicks the first view whose text matches; the test fails if none does.
     */
    private static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }

    /** Runs the launcher until it shows the splash ad or starts another screen. */
    private LauncherActivity launch() throws Exception {
        LauncherActivity a = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ViewGroup splash = a.findViewById(R.id.splash_container);
        // The launcher's own server requests run off the main thread, so this polls for up to 20
        // s.
        TestSupport.waitFor(() -> splash.getChildCount() > 0 || shadowOf(a).peekNextStartedActivity() != null, 20000);
        return a;
    }

    private static MainActivity openMain(Activity from) {
        assertEquals(MainActivity.class.getName(), started(from));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    @Test
    public void consentShowsOnceThenLaunches() {
        StartActivity first = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.tv_agreement).performClick();
        Intent page = next(first);
        assertEquals(PrivacyActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(1, page.getIntExtra("type", -1));
        d.findViewById(R.id.btn_disagree).performClick();
        assertTrue(first.isFinishing());
        assertNull(next(first));

        StartActivity second = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog d2 = ShadowDialog.getLatestDialog();
        assertNotSame(d, d2);
        d2.findViewById(R.id.tv_privacy).performClick();
        assertEquals(0, next(second).getIntExtra("type", -1));
        d2.findViewById(R.id.btn_agree).performClick();
        assertEquals(LauncherActivity.class.getName(), started(second));
        assertTrue(second.isFinishing());

        StartActivity later = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertSame(d2, ShadowDialog.getLatestDialog());
        assertEquals(LauncherActivity.class.getName(), started(later));
        assertTrue(later.isFinishing());
    }

    @Test
    public void launchThroughConfigServerReachesMain() throws Exception {
        TestSupport.grantStorageAndMic();
        File data = new File("target/launch-config.properties");
        // The stub config is copied under target so the test can edit it between launches without
        // touching the stub.
        String ads = Files.readString(Path.of("stubs/config-data.properties"));
        Files.writeString(data.toPath(), ads);
        process = TestSupport.startServer("ConfigServer", 8089, data.getAbsolutePath());

        // Ads on: splash ad, its close opens the main screen with a banner; the tools show the interstitial first.
        LauncherActivity launcher = launch();
        assertEquals(1, AdConfig.adMode);
        // 60000 ms, the ad delay read from the stub data.
        assertEquals(60000, AdActivity.adDelayTime);
        ViewGroup splash = launcher.findViewById(R.id.splash_container);
        assertEquals(1, splash.getChildCount());
        // Skipping the splash ad is what makes the launcher open the main screen.
        tap(splash, "跳过");
        MainActivity main = openMain(launcher);
        QMUITabSegment tabs = main.findViewById(R.id.tabSegment);
        String[] titles = {"首页", "音乐相册", "配音", "猜歌词", "歌词本", "听歌识曲"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) assertEquals(titles[i], tabs.getTab(i).getText().toString());
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.bannerContainer)).getChildCount());
        Dialog before = ShadowDialog.getLatestDialog();
        main.findViewById(R.id.crop).performClick();
        idle();
        // The crop tool shows a new interstitial and starts nothing until it is closed.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotSame(before, ad);
        assertNull(next(main));
        tap(ad.getWindow().getDecorView(), "关闭");
        assertEquals(PickerMediaActivity.class.getName(), started(main));

        // Ads closed by the server: straight to the main screen, no banner, no interstitial.
        Files.writeString(data.toPath(), ads.replace("config.huawei.closeAd=0", "config.huawei.closeAd=1"));
        launcher = launch();
        assertTrue(AdConfig.adClosed);
        assertEquals(0, ((ViewGroup) launcher.findViewById(R.id.splash_container)).getChildCount());
        main = openMain(launcher);
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.bannerContainer)).getChildCount());
        main.findViewById(R.id.crop).performClick();
        assertEquals(PickerMediaActivity.class.getName(), started(main));
        // The latest dialog is still the old ad, so no interstitial was shown.
        assertSame(ad, ShadowDialog.getLatestDialog());
    }

    private void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress(8089), 0);
        server.createContext("/", ex -> {
            // Drops the leading slash, so "/api/queryConfigByKey" becomes the key
            // "api/queryConfigByKey".
            String path = ex.getRequestURI().getPath().substring(1);
            hits.merge(path, 1, Integer::sum);
            String body = replies.get(path);
            byte[] bytes = body == null ? "down".getBytes() : body.getBytes(StandardCharsets.UTF_8);
            // The length is that of the bytes actually written, so the reply is complete before
            // close.
            ex.sendResponseHeaders(body == null ? 500 : 200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        server.start();
    }

    private LauncherActivity launch(String config, String switches) throws Exception {
        replies.put("api/queryConfigByKey", config);
        replies.put("api/vip/queryCloseSwitch", switches);
        // Cleared per launch so the counts belong to this launch only.
        hits.clear();
        return launch();
    }

    @Test
    public void launchRules() throws Exception {
        serve();
        // adMode and adDelay (minutes) from the map; switch "1" turns the splash off, "4" sets switch4.
        LauncherActivity a = launch("{\"code\":200,\"obj\":{\"adMode\":\"3\",\"adDelay\":\"2\"},\"closeAd\":0,\"vacation\":1}",
                "{\"code\":200,\"obj\":[{\"sName\":\"1\",\"isOpen\":\"0\"},{\"sName\":\"4\",\"isOpen\":\"1\"}]}");
        assertEquals(3, AdConfig.adMode);
        // adDelay "2" minutes × 60000 = 120000 ms.
        assertEquals(120000, AdActivity.adDelayTime);
        assertFalse(AdConfig.showAd);
        assertTrue(AdConfig.switch4);
        assertFalse(AdConfig.adClosed);
        assertEquals(MainActivity.class.getName(), started(a));

        // closeAd 1 closes ads; an unknown adMode keeps vacation; an unreadable adDelay keeps the last value.
        a = launch("{\"code\":200,\"obj\":{\"adMode\":\"9\",\"adDelay\":\"x\"},\"closeAd\":1,\"vacation\":4}",
                "{\"code\":200,\"obj\":[]}");
        assertTrue(AdConfig.adClosed);
        // adMode 9 is not taken; the vacation value 4 is used instead.
        assertEquals(4, AdConfig.adMode);
        assertEquals(120000, AdActivity.adDelayTime);
        assertEquals(MainActivity.class.getName(), started(a));

        // A non-200 switch reply closes ads.
        a = launch("{\"code\":500,\"closeAd\":0}", "{\"code\":500,\"obj\":[]}");
        assertTrue(AdConfig.adClosed);
        assertEquals(MainActivity.class.getName(), started(a));

        // Server failing: three config tries share the counter with the switch request, then launch goes on.
        AdConfig.adClosed = false;
        // Null replies make both endpoints answer 500.
        a = launch(null, null);
        // Three config tries and one switch request, the split the comment above describes.
        assertEquals(3, (int) hits.get("api/queryConfigByKey"));
        assertEquals(1, (int) hits.get("api/vip/queryCloseSwitch"));
        // Ads were not closed by the failed requests, so the splash ad still appears.
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.splash_container)).getChildCount());
    }

    @Test
    public void adStepShowsInterstitialOnlyWhenDue() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // With ads closed the export runs at once and no dialog is ever created.
        AdConfig.adClosed = true;
        host.startExport();
        assertEquals(1, host.exported);
        assertNull(ShadowDialog.getLatestDialog());

        AdConfig.adClosed = false;
        AdActivity.adDelayTime = 60000;
        // firstLaunch makes the ad due, so the export waits; the count stays at 1 until the dialog
        // is closed.
        host.startExport();
        idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertEquals(1, host.exported);
        tap(ad.getWindow().getDecorView(), "关闭");
        assertEquals(2, host.exported);
        assertFalse(AdActivity.firstLaunch);
        // Closing the ad stamps lastShowTime with the current time, which starts the 60000 ms
        // delay.
        assertTrue(System.currentTimeMillis() - AdActivity.lastShowTime < 5000);

        host.startExport(); // within the delay: no ad
        idle();
        assertEquals(3, host.exported);
        assertSame(ad, ShadowDialog.getLatestDialog());

        // Moving the stamp back 60001 ms puts it just past the 60000 ms delay.
        AdActivity.lastShowTime -= 60001; // delay passed: the ad comes first again
        host.startExport();
        idle();
        assertNotSame(ad, ShadowDialog.getLatestDialog());
        assertEquals(3, host.exported);
    }
}
