/*
 * Robolectric tests of the recording screen inside MainActivity. setUp closes ads, grants storage
 * and microphone, sends every shadow AudioRecord read to one shared sine Tone, and keeps the
 * SoundRecordFragment's view as root. The helpers tap views and advance the main looper, or wait
 * on the recorder thread through the tone's sample count and the files in the storage folder. The
 * tests cover record, stop, save, cancel and write failure, stopping the recorder when the screen
 * is left, and stepping through ImageModel lines.
 */
package com.music.wortkhjy.cut;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dydeao.qdnunsw.zrpjzzu.R;
import com.music.wortkhjy.cut.activity.MainActivity;
import com.music.wortkhjy.cut.ad.AdConfig;
import com.music.wortkhjy.cut.entity.ImageModel;
import com.music.wortkhjy.cut.fragment.SoundRecordFragment;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DubbingTest {

    /** A 441 Hz tone, continued across reads. */
    private static class Tone implements ShadowAudioRecord.AudioRecordSource {
        /**
         * Volatile so the test thread's polling sees the count advanced by the thread doing the
         * reads.
         */
        volatile long n;

        @Override
        public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
            // 441 Hz at 22050 samples per second is 50 samples per cycle. n carries the phase over
            // between reads, and the amplitude 8000 caps every sample.
            for (int i = 0; i < size; i++) data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 441 * n++ / 22050));
            return size;
        }
    }

    private final Tone tone = new Tone();
    private View root;
    private ActivityController<MainActivity> mc;

    @Before
    public void setUp() {
        AdConfig.adClosed = true;
        TestSupport.grantStorageAndMic();
        // Every recorder created gets the same Tone, so n counts all samples read in a test.
        ShadowAudioRecord.setSourceProvider(record -> tone);
        mc = Robolectric.buildActivity(MainActivity.class).setup();
        for (Fragment f : mc.get().getSupportFragmentManager().getFragments()) {
            // If no SoundRecordFragment is attached, root stays null and the first tap fails.
            if (f instanceof SoundRecordFragment) root = f.requireView();
        }
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    private void tap(int id) {
        root.findViewById(id).performClick();
        // Advances the main looper clock 300 ms, so delayed UI work posted by the click runs
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String dialogText() {
        return MusicAlbumTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Starts a recording and waits until the recorder reports it and reads the microphone. */
    private void startRecording() throws Exception {
        // Snapshot of the sample count: waiting for it to grow proves the microphone is being
        // read, not just that the button was clicked.
        long read = tone.n;
        tap(R.id.btn_sound_record_start);
        TestSupport.waitFor(() -> tone.n > read, 5000);
    }

    /** Stops and waits until the recorder has written the file and reported it. */
    private File stopRecording(File folder) throws Exception {
        tap(R.id.btn_sound_record_stop);
        // 44 bytes is the WAV header checked below, so a larger file already holds samples. The
        // sleep and idle then let the recorder's report reach the main thread.
        TestSupport.waitFor(() -> folder.listFiles().length == 1 && folder.listFiles()[0].length() > 44, 5000);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        return folder.listFiles()[0];
    }

    @Test
    public void recordsStopsAndSavesAWav() throws Exception {
        tap(R.id.btn_sound_record_save);
        assertEquals("录音未开始或结束！确定", dialogText());
        ShadowDialog.getLatestDialog().dismiss();

        startRecording();
        assertEquals(View.VISIBLE, root.findViewById(R.id.cl).getVisibility());
        // the timer ticks once a second from the recorder's start
        TestSupport.waitFor(() -> "00:00:01".equals(text(R.id.tv_sound_record_duration2)), 10000);
        // From 00:00:01, 3724 more seconds makes 3725 s = 1 h 2 min 5 s, so the timer must read
        // 01:02:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3724));
        assertEquals("01:02:05", text(R.id.tv_sound_record_duration2));
        File folder = new File(App.getContext().getStoragePath());
        File wav = stopRecording(folder);

        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // RIFF tag at offset 0, WAVE and "fmt " at 8, data at 36.
        assertEquals("RIFFWAVEfmt data", new String(b.array(), 0, 4) + new String(b.array(), 8, 8) + new String(b.array(), 36, 4));
        // PCM format 1, one channel, 22050 Hz, byte rate 22050 × 1 × 2 = 44100, 16 bits, and a
        // data size equal to everything after the header.
        assertEquals(1, b.getShort(20));
        assertEquals(1, b.getShort(22));
        assertEquals(22050, b.getInt(24));
        assertEquals(44100, b.getInt(28));
        assertEquals(16, b.getShort(34));
        assertEquals(wav.length() - 44, b.getInt(40));
        int peak = 0;
        // Scans each little-endian 16-bit sample after the header.
        for (int i = 44; i < wav.length(); i += 2) peak = Math.max(peak, Math.abs(b.getShort(i)));
        // At 50 samples per cycle the crest falls between samples: sample 12 gives 8000 ×
        // sin(2π·12/50) ≈ 7984, inside the range.
        assertTrue("peak " + peak, peak > 7900 && peak <= 8000);

        tap(R.id.btn_sound_record_save);
        assertEquals("录音已保存！", ShadowToast.getTextOfLatestToast());
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(App.getContext().getContentResolver()).getInsertStatements();
        // The newest MediaStore insert must carry the recorded file's path.
        assertEquals(wav.getPath(), inserts.get(inserts.size() - 1).getContentValues().getAsString(MediaStore.MediaColumns.DATA));

        // cancel after a finished recording slides the panel out and deletes the file
        tap(R.id.btn_cancle);
        assertEquals(View.GONE, root.findViewById(R.id.cl).getVisibility());
        assertFalse(wav.exists());
        tap(R.id.btn_sound_record_save);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("录音未开始或结束！确定", dialogText());

        // a recording that cannot be written leaves the failed state
        assertTrue(folder.delete() && folder.createNewFile());
        startRecording();
        tap(R.id.btn_sound_record_stop);
        TestSupport.waitFor(() -> "录音保存失败！".equals(ShadowToast.getTextOfLatestToast()), 5000);
        tap(R.id.btn_sound_record_save);
        assertEquals("录音保存失败，无法进行确认操作！确定", dialogText());
    }

    @Test
    public void leavingWhileRecordingStopsTheRecorder() throws Exception {
        startRecording();
        tap(R.id.btn_back);
        assertTrue(mc.get().isFinishing());
        mc.pause().stop().destroy();
        // The recorder runs off the main thread, so the file is still completed after destroy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        File folder = new File(App.getContext().getStoragePath());
        TestSupport.waitFor(() -> folder.listFiles().length == 1 && folder.listFiles()[0].length() > 44, 5000);
    }

    @Test
    public void linesStartAtTheSixthAndStopAtEitherEnd() {
        // Lines start at index 5. Five left taps reach 0, and one more stays there with the
        // first-line dialog. Eleven right taps reach index 11, and one more shows the last-line
        // dialog.
        List<ImageModel> lines = ImageModel.getData();
        assertEquals(lines.get(5).title, text(R.id.title));
        assertEquals(lines.get(5).title2, text(R.id.tv_details));
        for (int i = 0; i < 5; i++) tap(R.id.btnLeft);
        assertEquals(lines.get(0).title, text(R.id.title));
        tap(R.id.btnLeft);
        assertEquals(lines.get(0).title, text(R.id.title));
        assertEquals("已经是第一条", dialogText());
        for (int i = 0; i < 11; i++) tap(R.id.btnRight);
        assertEquals(lines.get(11).title, text(R.id.tv_title));
        tap(R.id.btnRight);
        assertEquals(lines.get(11).title2, text(R.id.details));
        assertEquals("已经是最后一条", dialogText());
    }
}
