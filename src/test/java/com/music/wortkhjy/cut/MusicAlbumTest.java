/*
 * Drives the photo-album feature end to end under Robolectric: ffmpeg writes pictures and a short
 * tone into external storage, the media picker selects them, and the album screen exports a video.
 * The result is then checked through ffprobe, the LitePal table, the album tab's cover pixel and
 * the player's media state. A picker run is simulated by building the picker with the caller's own
 * request intent and handing its result intent back with receiveResult. Two smaller tests cover
 * the single-checked-row rule of the transition and filter lists, and the tips shown when export
 * cannot start or fails.
 */
package com.music.wortkhjy.cut;

import static org.junit.Assert.*;
import static com.music.wortkhjy.cut.TestSupport.run;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dydeao.qdnunsw.zrpjzzu.R;
import com.hw.photomovie.PhotoMovieFactory;
import com.music.wortkhjy.cut.activity.MainActivity;
import com.music.wortkhjy.cut.activity.MakeAlbumActivity;
import com.music.wortkhjy.cut.activity.PickerMediaActivity;
import com.music.wortkhjy.cut.activity.SimplePlayer;
import com.music.wortkhjy.cut.ad.AdConfig;
import com.music.wortkhjy.cut.adapter.TrFilterAdapter;
import com.music.wortkhjy.cut.adapter.TurnAdapter;
import com.music.wortkhjy.cut.entity.DzxcModel;
import com.music.wortkhjy.cut.entity.MediaModel;
import com.music.wortkhjy.cut.entity.PickerMediaParameter;
import com.music.wortkhjy.cut.fragment.Tab2Frament;
import com.music.wortkhjy.cut.view.PickerMediaContract;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.util.DataSource;

/**
 * Native graphics mode makes bitmaps hold real pixels, which the orange cover check below depends
 * on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicAlbumTest {

    @Before
    public void setUp() {
        // The ad flag is a static field, so it is set before every test instead of once.
        AdConfig.adClosed = true;
        // Permissions are granted on the shadow application, so every activity built afterwards
        // sees them as already held.
        TestSupport.grantStorageAndMic();
    }

    private static void idle() {
        // Advances the main looper's clock by 300 ms, which also runs delayed posts falling due in
        // that window, not only tasks that are already queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Joins the text of every TextView found depth-first, with no separator. A TextView subclass
     * such as a button ends the descent, and a view without text gives "". For example, a title
     * "A" above a button "B" gives "AB".
     */
    static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        String s = "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += text(((ViewGroup) v).getChildAt(i));
        return s;
    }

    /**
     * Because the joined text has no separators, an equality check against this value only passes
     * when the latest dialog's whole window shows exactly that one text.
     */
    private static String tipText() {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Picks every listed file, in the picker's order (newest first). */
    private static Intent pickAll(Intent request) throws Exception {
        // The picker is built from the caller's intent, so it reads the same parameter (kind, min,
        // max) that the caller asked for.
        PickerMediaActivity picker = Robolectric.buildActivity(PickerMediaActivity.class, request).setup().get();
        RecyclerView grid = picker.findViewById(R.id.picker_list);
        // The grid is filled after a background scan, so this polls for up to 10 s before tapping
        // anything.
        TestSupport.waitFor(() -> grid.getChildCount() > 0, 10000);
        idle();
        // getChildCount counts only rows that are laid out, so only files visible on the first
        // screen get picked. Children are tapped top to bottom, which is the newest-first order.
        for (int i = 0; i < grid.getChildCount(); i++) grid.getChildAt(i).performClick();
        picker.findViewById(R.id.picker_confirm).performClick();
        // This is the intent that confirm set as the activity result; the caller passes it to
        // receiveResult as if the picker had returned.
        return shadowOf(picker).getResultIntent();
    }

    @Test
    public void picturesBecomeAnAlbumThatIsListedAndPlayed() throws Exception {
        File pics = new File(Environment.getExternalStorageDirectory(), "DCIM");
        File music = new File(Environment.getExternalStorageDirectory(), "Music/short.mp3");
        pics.mkdirs();
        music.getParentFile().mkdirs();
        // Writes a 2-second sine tone to serve as the album's music.
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=duration=2", music.getPath());
        // Landscape, portrait, square and landscape sizes, so the export has to handle mixed
        // shapes.
        String[] srcs = {"testsrc=size=320x240", "smptebars=size=240x320", "rgbtestsrc=size=320x320", "color=c=orange:size=320x240"};
        // Modification times become 1,000,000, 2,000,000, 3,000,000 and 4,000,000 ms, so p3 has
        // the largest.
        for (int i = 0; i < srcs.length; i++) {
            run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", srcs[i], "-frames:v", "1", pics + "/p" + i + ".png");
            new File(pics + "/p" + i + ".png").setLastModified(1000000L * (i + 1)); // orange newest: picked first, the cover
        }
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        Tab2Frament tab2 = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof Tab2Frament) tab2 = (Tab2Frament) f;
        RecyclerView albums = tab2.requireView().findViewById(R.id.rv);
        tab2.requireView().findViewById(R.id.qib1).performClick();
        idle();

        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        PickerMediaParameter asked = (PickerMediaParameter) pick.getSerializableExtra(PickerMediaContract.EXTRA_PARAMETER);
        // The album button asks for picture kind 0 with at least 4 and at most 99 items. With min
        // 4, all four generated pictures have to be chosen.
        assertEquals(0, asked.getType());
        assertEquals(4, asked.getMin());
        assertEquals(99, asked.getMax());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, pickAll(pick));
        idle();

        Intent make = shadowOf(main).getNextStartedActivity();
        assertEquals(MakeAlbumActivity.class.getName(), make.getComponent().getClassName());
        // All four picked models reach the album screen through the "models" extra.
        assertEquals(4, make.getParcelableArrayListExtra("models").size());
        MakeAlbumActivity album = Robolectric.buildActivity(MakeAlbumActivity.class, make).setup().get();
        idle();
        album.findViewById(R.id.trans).performClick(); // music
        pick = shadowOf(album).getNextStartedActivityForResult().intent;
        // The second picker run answers the music request with whatever the audio picker lists.
        shadowOf(album).receiveResult(pick, Activity.RESULT_OK, pickAll(pick));
        idle();
        album.findViewById(R.id.top_bar_right_image).performClick();
        // Export runs in the background; the screen finishing is the signal that it is done,
        // allowed up to 120 s.
        TestSupport.waitFor(album::isFinishing, 120000);

        File[] videos = new File(App.getContext().getSaveDir()).listFiles();
        // Exactly one file must exist in the save directory, so a stray earlier output would fail
        // this.
        assertEquals(1, videos.length);
        String video = videos[0].getAbsolutePath();
        String probe = run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type:format=format_name,duration", "-of", "compact", video);
        assertTrue(probe, probe.contains("codec_type=video") && probe.contains("codec_type=audio") && probe.contains("mp4"));
        // The greedy leading .* keeps the last duration= value. With these entries, only the
        // format line carries a duration.
        double seconds = Double.parseDouble(probe.replaceAll("(?s).*duration=([0-9.]+).*", "$1"));
        // With four pictures and 2 s of music, the video must last 8.5 s ± 0.3 s.
        assertEquals(8.5, seconds, 0.3);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(video));
        List<DzxcModel> saved = LitePal.findAll(DzxcModel.class);
        assertEquals(1, saved.size());
        assertEquals(video, saved.get(0).path);
        // The stored cover is p3, the newest picture and therefore the first one picked.
        assertEquals(pics + "/p3.png", saved.get(0).image1);

        // The main activity is paused and resumed before the album tab is expected to show the new
        // row.
        mainController.pause().resume();
        TestSupport.waitFor(() -> albums.getChildCount() == 1
                && ((ImageView) albums.getChildAt(0).findViewById(R.id.iv1)).getDrawable() instanceof BitmapDrawable, 20000);
        Bitmap cover = ((BitmapDrawable) ((ImageView) albums.getChildAt(0).findViewById(R.id.iv1)).getDrawable()).getBitmap();
        int c = cover.getPixel(cover.getWidth() / 2, cover.getHeight() / 2);
        // ffmpeg's orange is about (255, 165, 0), so the centre pixel must have red above 230,
        // green within 20 of 165 and blue below 30. The hex value is printed if it fails.
        assertTrue(Integer.toHexString(c), Color.red(c) > 230 && Math.abs(Color.green(c) - 165) < 20 && Color.blue(c) < 30);

        albums.getChildAt(0).performClick();
        idle();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(SimplePlayer.class.getName(), play.getComponent().getClassName());
        // The player receives the video's file path in the "rawId" extra.
        assertEquals(video, play.getStringExtra("rawId"));
        // The shadow player only prepares data sources registered beforehand. This registers 8500
        // ms of duration and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(8500, 0));
        SimplePlayer player = Robolectric.buildActivity(SimplePlayer.class, play).setup().get();
        idle();
        // Reads NiceVideoPlayer's private "mp" field by reflection. Renaming that field breaks
        // this line.
        Field mp = NiceVideoPlayer.class.getDeclaredField("mp");
        mp.setAccessible(true);
        MediaPlayer media = (MediaPlayer) mp.get(player.findViewById(R.id.video_player));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(media).getState());
    }

    @Test
    public void filterAndTransitionKeepOneCheckedRow() {
        MakeAlbumActivity album = Robolectric.buildActivity(MakeAlbumActivity.class).setup().get();
        TurnAdapter turns = (TurnAdapter) ((RecyclerView) album.findViewById(R.id.recycler_turn)).getAdapter();
        // setCheckedPosition reports whether the selection changed. It is false for position 0 and
        // for a position one past the end, true for the first move to 4, and false when 4 is set
        // again.
        assertFalse(turns.setCheckedPosition(0));
        assertFalse(turns.setCheckedPosition(turns.getItemCount()));
        assertTrue(turns.setCheckedPosition(4));
        assertFalse(turns.setCheckedPosition(4));
        // The transition row at position 4 carries the GRADIENT movie type.
        assertEquals(PhotoMovieFactory.PhotoMovieType.GRADIENT, turns.getCheckedItem().getType());

        album.findViewById(R.id.filter_close).performClick();
        // After the filter_close click, the filter list must become visible; the test idles a full
        // second before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView filters = album.findViewById(R.id.recycler_filter);
        assertEquals(View.VISIBLE, filters.getVisibility());
        filters.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertEquals(2, ((TrFilterAdapter) filters.getAdapter()).getCheckedPosition());
        for (int i = 0; i < filters.getChildCount(); i++) {
            int marker = filters.getChildAt(i).findViewById(R.id.iv_item2).getVisibility();
            // Only the checked row shows its marker. Every other row uses INVISIBLE, not GONE, so
            // row layout stays the same.
            assertEquals(filters.getChildAdapterPosition(filters.getChildAt(i)) == 2 ? View.VISIBLE : View.INVISIBLE, marker);
        }
        // back closes the open panel before it leaves
        album.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Back only hides the panel (GONE) and leaves the activity running.
        assertEquals(View.GONE, filters.getVisibility());
        assertFalse(album.isFinishing());
    }

    @Test
    public void completeShowsATipWithoutPhotosOrWhenTheExportFails() throws Exception {
        // Built with no "models" extra, so completing has no pictures to use.
        MakeAlbumActivity album = Robolectric.buildActivity(MakeAlbumActivity.class).setup().get();
        album.findViewById(R.id.top_bar_right_image).performClick();
        idle();
        // The no-picture tip is shown immediately, after one idle.
        assertEquals("未选择图片", tipText());

        MediaModel gone = new MediaModel();
        gone.setPath("/nowhere/p.png");
        // The single model points at a file that does not exist, so the export starts and then
        // fails.
        Intent intent = new Intent().putParcelableArrayListExtra("models", new java.util.ArrayList<>(List.of(gone)));
        MakeAlbumActivity failing = Robolectric.buildActivity(MakeAlbumActivity.class, intent).setup().get();
        idle();
        failing.findViewById(R.id.top_bar_right_image).performClick();
        // The failure tip comes from background work, so the test polls for it for up to 30 s.
        TestSupport.waitFor(() -> "视频创建失败".equals(tipText()), 30000);
        assertFalse(album.isFinishing() || failing.isFinishing());
        // Neither attempt may leave a saved album row behind.
        assertTrue(LitePal.findAll(DzxcModel.class).isEmpty());
    }
}
