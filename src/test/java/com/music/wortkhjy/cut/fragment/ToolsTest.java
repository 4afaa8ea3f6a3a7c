/*
 * Covers the home screen's tool buttons and then each audio tool. On the first press, a button
 * requests storage permission; once granted, it opens the picker with its own kind and request
 * code. Tools are opened by handing a PickerMediaResult straight to PickerResultHandler from a
 * bare host activity. Each tool is fed files made with ffmpeg, its save button is pressed, and the
 * file that appears in the save path is checked with ffprobe durations, stream data and
 * volumedetect levels. Merge and mix pick their own inputs, so pickInto answers their picker
 * request directly.
 */
package com.music.wortkhjy.cut.fragment;

import static org.junit.Assert.*;
import static com.music.wortkhjy.cut.TestSupport.run;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.dydeao.qdnunsw.zrpjzzu.R;
import com.music.wortkhjy.cut.*;
import com.music.wortkhjy.cut.activity.*;
import com.music.wortkhjy.cut.ad.AdConfig;
import com.music.wortkhjy.cut.entity.*;
import com.music.wortkhjy.cut.view.PickerMediaContract;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

/**
 * The home buttons (ad step, storage permission, picker with the tool's kind and code), then each tool as
 * PickerResultHandler starts it, on files made with ffmpeg; the saved file as ffprobe tells.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    /**
     * A plain activity that PickerResultHandler starts the tools from, so its next started intent
     * names the tool chosen.
     */
    private Activity host;
    /**
     * Set only by the home-button test; tap(int) reads it and can only be used after it is
     * assigned.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        AdConfig.adClosed = true;
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Taps a home button; returns what it started for a result. */
    private ShadowActivity.IntentForResult tap(int id) {
        // Clearing first ensures the returned entry comes from this press and not from an earlier
        // one.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(id).performClick();
        // Runs the work the click posted before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivityForResult();
    }

    private static List<Integer> kindAndCode(ShadowActivity.IntentForResult picker) {
        assertEquals(PickerMediaActivity.class.getName(), picker.intent.getComponent().getClassName());
        PickerMediaParameter p = (PickerMediaParameter) picker.intent.getSerializableExtra(PickerMediaContract.EXTRA_PARAMETER);
        // Returns the picker's kind and request code as a two-element list, which makes them easy
        // to compare.
        return List.of(p.getType(), p.getRequestCode());
    }

    @Test
    public void toolButtonsAskStorageThenPickTheirKindAndOpenTheTool() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity home = shadowOf(main);
        // Without storage permission, the first press only requests permission; Robolectric
        // records that request as an intent with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, tap(R.id.audio).intent.getAction());
        ShadowActivity.PermissionsRequest asked = home.getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        TestSupport.grantStorageAndMic();
        // The test simulates a grant, and the app then continues to the picker it held back.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult picker = home.getNextStartedActivityForResult();
        assertEquals(List.of(2, 4), kindAndCode(picker)); // a video, code 4

        // v.mp4 is never created here; only its path and name are passed on.
        ArrayList<MediaModel> video = models(new File("v.mp4"));
        home.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(PickerMediaContract.EXTRA_REQUEST_CODE, 4)
                .putParcelableArrayListExtra(PickerMediaContract.EXTRA_RESULT, video));
        Intent tool = home.getNextStartedActivity();
        assertEquals(AudioActivity.class.getName(), tool.getComponent().getClassName());
        // The handler routes code 4 to AudioActivity and passes the first picked model as
        // EXTRA_MODEL.
        assertEquals(video.get(0), tool.getParcelableExtra(ToolActivity.EXTRA_MODEL));

        int[] ids = {R.id.crop, R.id.transform, R.id.text, R.id.voice, R.id.speed, R.id.fade, R.id.adjust};
        int[] codes = {1, 2, 3, 5, 6, 7, 8};
        // Each button id is paired by index with its code. Every one of these asks for kind 1.
        for (int i = 0; i < ids.length; i++) assertEquals(List.of(1, codes[i]), kindAndCode(tap(ids[i])));
        assertEquals(MergeActivity.class.getName(), tap(R.id.merge).intent.getComponent().getClassName());
        // Merge and mix are started directly, with no picker request.
        assertEquals(MixActivity.class.getName(), tap(R.id.mix).intent.getComponent().getClassName());
    }

    /**
     * Adds one lavfi input per source. The output format follows the extension, and -y overwrites,
     * so reusing a name in one test replaces the earlier file.
     */
    static File make(String name, String... sources) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), name);
        List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-y", "-v", "error"));
        for (String s : sources) cmd.addAll(List.of("-f", "lavfi", "-i", s));
        cmd.add(f.getPath());
        run(cmd.toArray(new String[0]));
        return f;
    }

    static File tone(double seconds) throws Exception {
        // Always writes a.wav at 44100 Hz, so a second call in the same test replaces the first
        // tone.
        return make("a.wav", "sine=sample_rate=44100:d=" + seconds);
    }

    static String probe(File f, String entry) throws Exception {
        // default=nw=1:nk=1 prints bare values, one per line. A file with several matching streams
        // therefore returns several lines.
        return run("ffprobe", "-v", "error", "-show_entries", entry, "-of", "default=nw=1:nk=1", f.getPath());
    }

    static double duration(File f) throws Exception {
        return Double.parseDouble(probe(f, "format=duration"));
    }

    /** Mean volume (dB) from `from` s for `length` s. */
    static double mean(File f, double from, double length) throws Exception {
        // volumedetect reports mean_volume on stderr, which run() merges into the returned output.
        // -ss and -t limit the window that is measured.
        String out = run("ffmpeg", "-ss", "" + from, "-t", "" + length, "-i", f.getPath(), "-af", "volumedetect", "-f", "null", "-");
        // Extracts the number before " dB" on the mean_volume line.
        return Double.parseDouble(out.replaceAll("(?s).*mean_volume: (\\S+) dB.*", "$1"));
    }

    public static String tip() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed or missing dialog gives "", so contains checks fail cleanly instead of
        // throwing.
        return d != null && d.isShowing() ? texts(d.getWindow().getDecorView()) : "";
    }

    static String texts(View v) {
        // Each TextView's text is followed by "|", so a title "A" and a button "B" give "A|B|".
        StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    public static ArrayList<MediaModel> models(File... files) {
        ArrayList<MediaModel> models = new ArrayList<>();
        for (File f : files) {
            MediaModel m = new MediaModel();
            // Only path and name are set, which are the fields the tools and the picker results
            // are compared on here.
            m.setPath(f.getPath());
            m.setName(f.getName());
            models.add(m);
        }
        return models;
    }

    private <T extends Activity> T open(Class<T> tool, int code, File file) {
        // Uses picked = true and the given code, so the handler routes exactly as it would after a
        // real pick; the host must then have started the expected tool.
        new PickerResultHandler(host).onActivityResult(new PickerMediaResult(code, models(file), true));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(tool.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(tool, intent).setup().get();
    }

    static void tap(Activity a, int position) {
        ((RecyclerView) a.findViewById(R.id.rv)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static void type(Activity a, int first, String text, int second, String text2) {
        ((EditText) a.findViewById(first)).setText(text);
        ((EditText) a.findViewById(second)).setText(text2);
    }

    /**
     * Waits up to 30 s for the success tip and then returns a file in the save path with that
     * extension. listFiles has no set order, so with two files of the same extension either one
     * could be returned.
     */
    static File save(Activity a, String ext) throws Exception {
        a.findViewById(R.id.btn_save).performClick();
        TestSupport.waitFor(() -> tip().contains("保存成功"), 30000);
        for (File f : works()) if (f.getName().endsWith("." + ext)) return f;
        throw new AssertionError("no ." + ext);
    }

    static File[] works() {
        // The directory is read fresh on each call, so files saved earlier in the same test are
        // still counted.
        return new File(App.getContext().getSavePath()).listFiles();
    }

    static void refused(Activity a, String tip) {
        a.findViewById(R.id.btn_save).performClick();
        // A refusal is expected right after the click, so a single idle is enough and the test
        // does not wait.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tip(), tip().contains(tip));
        // A refusal must leave the save path empty.
        assertEquals(0, works().length);
    }

    @Test
    public void cropRefusesEndBeforeStartThenCutsThePart() throws Exception {
        CropActivity a = open(CropActivity.class, 1, tone(4));
        type(a, R.id.et_start, "2", R.id.et_end, "1");
        // An end time of 1 against a start time of 2 is refused before anything is written.
        refused(a, "结束时间必须大于开始时间");
        type(a, R.id.et_start, "1", R.id.et_end, "2.5");
        // Cutting from 1 s to 2.5 s of the 4 s tone leaves 1.5 s ± 0.01 s.
        assertEquals(1.5, duration(save(a, "wav")), 0.01);
    }

    @Test
    public void transformWritesRawPcmAndAac() throws Exception {
        TransformActivity a = open(TransformActivity.class, 2, make("a.mp3", "sine=d=2"));
        tap(a, 2);
        // Two seconds at 16,000 samples per second and 2 bytes per sample is 64,000 bytes; ±2000
        // allows for encoder padding.
        assertEquals(64000, save(a, "pcm").length(), 2000); // 16 kHz mono 16-bit, no header
        tap(a, 3);
        assertEquals("aac", probe(save(a, "aac"), "stream=codec_name"));
    }

    @Test
    public void textShowsTheTranscriptFromTheService() throws Exception {
        // A 440 Hz tone with amplitude swinging at 1.3 Hz, 4 s long, which the server's catalogue
        // maps to the text in hello.txt.
        File speech = make("speech.mp3", "aevalsrc=sin(440*2*PI*t)*(0.5+0.5*sin(2*PI*1.3*t)):s=44100:d=4");
        File catalogue = Files.createTempDirectory("stt").toFile();
        Files.copy(speech.toPath(), new File(catalogue, "hello.mp3").toPath());
        Files.writeString(new File(catalogue, "hello.txt").toPath(), "你好世界");
        // The recognition server is given this catalogue on port 8090 and is destroyed in the
        // finally block.
        Process server = TestSupport.startServer("RecognitionServer", 8090, catalogue.getPath());
        try {
            TextActivity a = open(TextActivity.class, 3, speech);
            a.findViewById(R.id.btn_save).performClick();
            TextView result = a.findViewById(R.id.tv_result);
            TestSupport.waitFor(() -> result.getText().toString().equals("你好世界"), 30000);
        } finally {
            server.destroy();
        }
    }

    @Test
    public void audioTakesTheSoundTrackOfAVideo() throws Exception {
        File out = save(open(AudioActivity.class, 4, make("v.mp4", "testsrc=d=3:s=160x120", "sine=d=3")), "mp3");
        // Equality with "audio" holds only if the output has exactly one stream, so no video
        // stream survived.
        assertEquals("audio", probe(out, "stream=codec_type"));
        assertEquals(3, duration(out), 0.1);
    }

    @Test
    public void voiceEffectKeepsTheLengthOf44kInput() throws Exception {
        VoiceActivity a = open(VoiceActivity.class, 5, tone(3));
        tap(a, 2); // 大叔: lower pitch, same tempo
        File out = save(a, "wav");
        assertEquals("44100", probe(out, "stream=sample_rate"));
        // The voice preset must keep 44100 Hz and the 3 s length within 0.05 s.
        assertEquals(3, duration(out), 0.05);
    }

    @Test
    public void speedDoublesTheTempo() throws Exception {
        SpeedActivity a = open(SpeedActivity.class, 6, tone(4));
        tap(a, 5); // 2.0X
        // 4 s at double speed gives 2 s.
        assertEquals(2, duration(save(a, "wav")), 0.05);
    }

    @Test
    public void fadeInAndOutQuietenTheEnds() throws Exception {
        FadeActivity a = open(FadeActivity.class, 7, tone(4));
        type(a, R.id.et_in, "1", R.id.et_out, "1");
        File out = save(a, "wav");
        double middle = mean(out, 1.5, 1);
        // Both 0.1 s edges, 0 to 0.1 s and 3.9 to 4.0 s, must be at least 20 dB quieter than the
        // middle second, 1.5 to 2.5 s.
        assertTrue(mean(out, 0, 0.1) < middle - 20);
        assertTrue(mean(out, 3.9, 0.1) < middle - 20);
    }

    @Test
    public void adjustHalvesTheVolume() throws Exception {
        File in = tone(2);
        AdjustActivity a = open(AdjustActivity.class, 8, in);
        tap(a, 1); // 50%
        // Half amplitude is 20·log10(0.5) ≈ −6.02 dB, so the saved mean volume must sit that far
        // below the input's, within 0.3 dB.
        assertEquals(mean(in, 0, 2) - 6.02, mean(save(a, "wav"), 0, 2), 0.3);
    }

    /** Merge and mix pick their own audios, at least two, through the picker; here it answers with the files. */
    private Activity pickInto(Class<? extends Activity> tool, int max, File... files) {
        TestSupport.grantStorageAndMic();
        Activity a = Robolectric.buildActivity(tool).setup().get();
        a.findViewById(R.id.btn_add).performClick();
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        PickerMediaParameter p = (PickerMediaParameter) request.intent.getSerializableExtra(PickerMediaContract.EXTRA_PARAMETER);
        // Merge and mix ask for kind 1 with at least 2 items, using the max given by each test.
        assertEquals(List.of(1, max, 2), List.of(p.getType(), p.getMax(), p.getMin()));
        // The result carries no request code, and the tool accepts the list anyway.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(PickerMediaContract.EXTRA_RESULT, models(files)));
        return a;
    }

    @Test
    public void mergeRefusesOneFileAndJoinsTwoInOrder() throws Exception {
        // volume=0.1 makes the first input about 20 dB quieter than the second.
        File quiet = make("a.wav", "sine=d=2,volume=0.1");
        File loud = make("b.mp3", "sine=f=880:d=3");
        // Merge's picker allows up to 9 items. With only one file, save shows this tip and writes
        // nothing.
        refused(pickInto(MergeActivity.class, 9, quiet), "请至少选择两个音频");
        Activity a = pickInto(MergeActivity.class, 9, quiet, loud);
        // Names are listed one per line, in pick order.
        assertEquals("a.wav\nb.mp3", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        File out = save(a, "mp3");
        // 2 s followed by 3 s gives 5 s.
        assertEquals(5, duration(out), 0.1);
        // The first 1.5 s must be more than 15 dB quieter than 3 to 4.5 s, which shows the quiet
        // file came first.
        assertTrue(mean(out, 0, 1.5) < mean(out, 3, 1.5) - 15);
    }

    @Test
    public void mixLastsAsLongAsTheLongerOne() throws Exception {
        // Mix allows at most 2 inputs; its output must last as long as the longer 3 s input.
        File out = save(pickInto(MixActivity.class, 2, tone(2), make("b.mp3", "sine=f=880:d=3")), "mp3");
        assertEquals(3, duration(out), 0.1);
    }
}
