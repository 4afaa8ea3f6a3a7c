package com.music.wortkhjy.cut.guess;

import static com.music.wortkhjy.cut.guess.GuessLyricsTest.idle;
import static org.junit.Assert.*;

import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dydeao.qdnunsw.zrpjzzu.R;
import com.music.wortkhjy.cut.TestSupport;
import com.music.wortkhjy.cut.activity.MainActivity;
import com.music.wortkhjy.cut.ad.AdConfig;
import com.music.wortkhjy.cut.entity.DataEvent;
import com.music.wortkhjy.cut.fragment.Tab6Frament;

import java.io.File;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SongRecognitionTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ActivityController<MainActivity> mc;
    private View tab;

    @Before
    public void openTab() {
        AdConfig.adClosed = true;
        mc = Robolectric.buildActivity(MainActivity.class).setup();
        tab = GuessLyricsTest.tab(mc.get(), Tab6Frament.class);
    }

    String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    /** A 14 s tone gated on and off in the given rhythm, 16 kHz mono WAV. */
    File tone(String name, int hz, String gate) throws Exception {
        File f = new File(tmp.getRoot(), name + ".wav");
        assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=f=" + hz + ":d=14", "-af",
                "volume='" + gate + "':eval=frame", "-ar", "16000", "-ac", "1", f.getPath()).start().waitFor());
        return f;
    }

    @Test
    public void recordsPostsAndListsTheSong() throws Exception {
        File song = tone("慢摇", 440, "if(lt(mod(t,1.0),0.5),1,0.05)");
        tone("急板", 660, "if(lt(mod(t,0.6),0.15)+between(mod(t,2.4),1.2,1.5),1,0.05)");
        byte[] wav = Files.readAllBytes(song.toPath());
        ByteBuffer pcm = ByteBuffer.wrap(wav, 44, wav.length - 44).order(ByteOrder.LITTLE_ENDIAN);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] a, int off, int n, boolean blocking) {
                for (int i = 0; i < n; i++) a[off + i] = pcm.remaining() >= 2 ? pcm.getShort() : 0;
                return n;
            }
        });
        TestSupport.grantStorageAndMic();
        Process server = TestSupport.startServer("RecognitionServer", 8090, tmp.getRoot().getPath());
        try {
            tab.findViewById(R.id.iv).performClick();
            assertEquals("录音中", text(R.id.tv1));
            TestSupport.waitFor(() -> text(R.id.tv3).equals("录音中3s"), 10000);
            TestSupport.waitFor(() -> text(R.id.tv1).equals("识别结果"), 40000);
        } finally {
            ShadowAudioRecord.clearSource();
            server.destroy();
        }
        idle();
        RecyclerView rv = tab.findViewById(R.id.rv);
        assertEquals(1, rv.getChildCount());
        assertEquals("慢摇", ((TextView) rv.getChildAt(0)).getText().toString());
        assertEquals("识别结果如下", text(R.id.tv3));
        mc.pause().stop().destroy();
    }

    @Test
    public void repliesWithoutSongsShowNothingFound() {
        String[] replies = {"{\"code\":\"10402\",\"data\":[],\"desc\":\"no match\",\"sid\":\"a\"}",
                "{\"code\":\"10105\",\"desc\":\"illegal X-CheckSum\",\"data\":null,\"sid\":\"b\"}", "{\"error\":\"x\"}", "<html>", null};
        for (String reply : replies) {
            ShadowToast.reset();
            ((TextView) tab.findViewById(R.id.tv1)).setText("识别中");
            EventBus.getDefault().post(new DataEvent(reply));
            idle();
            assertEquals(reply, "没有识别到", ShadowToast.getTextOfLatestToast());
            assertEquals("识别结果", text(R.id.tv1));
            assertEquals(0, ((RecyclerView) tab.findViewById(R.id.rv)).getAdapter().getItemCount());
        }
        mc.pause().stop().destroy();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void checksumIsMd5OfKeyTimeAndParam() throws Exception {
        Method build = Tab6Frament.class.getDeclaredMethod("buildRequestHeaders");
        build.setAccessible(true);
        Map<String, String> h = (Map<String, String>) build.invoke(null);
        String param = h.get("X-Param");
        assertEquals("{\"aue\":\"raw\",\"engine_type\":\"afs\"}", new String(Base64.decode(param, 0), StandardCharsets.UTF_8));
        byte[] md5 = MessageDigest.getInstance("MD5").digest(("YOUR_API_KEY" + h.get("X-CurTime") + param).getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), h.get("X-CheckSum"));
        assertEquals("YOUR_APP_ID", h.get("X-Appid"));
        assertEquals(System.currentTimeMillis() / 1000, Long.parseLong(h.get("X-CurTime")), 5);
        mc.pause().stop().destroy();
    }
}
