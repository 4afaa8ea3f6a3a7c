/*
 * Walks the launch path once on a 360x640 dp xhdpi screen. It builds each next activity from the
 * intent the previous one started and saves a numbered PNG of every window it reaches. The two
 * server programs are started before anything else and destroyed in the finally block, even when a
 * step fails.
 */
package com.music.wortkhjy.cut;

import static com.music.wortkhjy.cut.guess.GuessLyricsTest.byText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dydeao.qdnunsw.zrpjzzu.R;
import com.music.wortkhjy.cut.activity.StartActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a user would (README: "Start the app"): the stand-in servers, the launcher activity, the consent,
 * the launch, every tab and 我的; each screen and dialog reached is saved as a PNG under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    /**
     * Incremented before each file name, so the PNGs sort in the order they were taken.
     */
    private int count;

    @Test
    public void run() throws Exception {
        File catalogue = new File("target/run-catalogue");
        catalogue.mkdirs();
        // Writes a 6-second 440 Hz tone into the catalogue folder that the recognition server is
        // started with.
        new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "sine=f=440:d=6",
                new File(catalogue, "示例歌曲.wav").getPath()).inheritIO().start().waitFor();
        // startServer returns only once the port accepts connections, so the app never starts
        // before its servers are listening.
        Process config = TestSupport.startServer("ConfigServer", 8089);
        Process recognition = TestSupport.startServer("RecognitionServer", 8090, catalogue.getPath());
        try {
            TestSupport.grantStorageAndMic();
            Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            Dialog consent = ShadowDialog.getLatestDialog();
            shot(start.getWindow().getDecorView(), "start");
            shot(consent.getWindow().getDecorView(), "privacy-dialog");
            // Agreeing is what makes StartActivity start its next activity, which next() then
            // builds.
            consent.findViewById(R.id.btn_agree).performClick();
            Activity launcher = next(start);
            // Waits up to 30 s for one of two outcomes: the launcher starts the next screen, or a
            // "跳过" view appears in the splash container.
            TestSupport.waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null
                    || byText(launcher.findViewById(R.id.splash_container), "跳过") != null, 30000);
            // Only when nothing was started yet is a splash ad being shown. It is captured and
            // then skipped by tapping that view.
            if (shadowOf(launcher).peekNextStartedActivity() == null) {
                shot(launcher.getWindow().getDecorView(), "splash-ad");
                byText(launcher.findViewById(R.id.splash_container), "跳过").performClick();
            }
            Activity main = next(launcher);
            ViewPager pager = main.findViewById(R.id.pager);
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                pager.setCurrentItem(i, false);
                // An always-true condition makes waitFor idle the looper for 10 ms once and then
                // return, which lets the new page lay out before the shot.
                TestSupport.waitFor(() -> true, 0);
                shot(main.getWindow().getDecorView(), "tab" + (i + 1));
            }
            main.findViewById(R.id.qibmine).performClick();
            Activity mine = next(main);
            shot(mine.getWindow().getDecorView(), "mine");
        } finally {
            config.destroy();
            recognition.destroy();
        }
    }

    private Activity next(Activity from) throws InterruptedException {
        // Throws a NullPointerException if the previous activity started nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Builds whichever Activity class the intent names, so the test does not hard-code the
        // launch order.
        Activity activity = Robolectric.buildActivity(shadowOf(intent).getIntentClass().asSubclass(Activity.class), intent)
                .setup().get();
        TestSupport.waitFor(() -> true, 0);
        return activity;
    }

    private void shot(View root, String name) throws Exception {
        // The bitmap matches the view's laid-out size. A full-screen decor view at xhdpi (2x) is
        // 720x1280 px, while a zero-sized view makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example, the first call writes 01-start.png and the second writes
        // 02-privacy-dialog.png.
        File file = new File("target/screens", String.format("%02d-%s.png", ++count, name));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
