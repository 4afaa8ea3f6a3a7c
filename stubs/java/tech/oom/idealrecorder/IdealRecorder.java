// Stand-in for the IdealRecorder library: records with AudioRecord and saves a 16-bit PCM WAV file.
package tech.oom.idealrecorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IdealRecorder {
    private static final IdealRecorder INSTANCE = new IdealRecorder();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String path;
    private RecordConfig config = new RecordConfig(MediaRecorder.AudioSource.MIC, 16000,
            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    private long maxTime = 6000, volumeInterval = 200;
    private StatusListener listener = new StatusListener() {};
    private volatile boolean recording;
    private Thread thread;

    public static class RecordConfig {
        final int audioSource, sampleRate, channelConfig, audioFormat;

        public RecordConfig(int audioSource, int sampleRate, int channelConfig, int audioFormat) {
            this.audioSource = audioSource;
            this.sampleRate = sampleRate;
            this.channelConfig = channelConfig;
            this.audioFormat = audioFormat;
        }
    }

    public static IdealRecorder getInstance() {
        return INSTANCE;
    }

    public IdealRecorder setRecordFilePath(String path) { this.path = path; return this; }
    public IdealRecorder setRecordConfig(RecordConfig config) { this.config = config; return this; }
    public IdealRecorder setMaxRecordTime(long ms) { maxTime = ms; return this; }
    public IdealRecorder setVolumeInterval(long ms) { volumeInterval = ms; return this; }
    public IdealRecorder setStatusListener(StatusListener l) { listener = l != null ? l : new StatusListener() {}; return this; }

    public synchronized boolean start() {
        if (thread != null && thread.isAlive()) return false;
        RecordConfig c = config;
        StatusListener l = listener;
        String file = path;
        int channels = c.channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        AudioRecord record;
        try {
            int size = Math.max(AudioRecord.getMinBufferSize(c.sampleRate, c.channelConfig, c.audioFormat), c.sampleRate / 5 * channels * 2);
            record = new AudioRecord(c.audioSource, c.sampleRate, c.channelConfig, c.audioFormat, size);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) throw new IllegalStateException("AudioRecord not initialized");
            record.startRecording();
        } catch (Exception e) {
            main.post(() -> l.onRecordError(1, String.valueOf(e.getMessage())));
            return false;
        }
        recording = true;
        thread = new Thread(() -> run(record, c.sampleRate, channels, l, file, maxTime, volumeInterval), "IdealRecorder");
        thread.start();
        return true;
    }

    public void stop() {
        recording = false;
    }

    private void run(AudioRecord record, int rate, int channels, StatusListener l, String file, long maxMs, long volMs) {
        main.post(l::onStartRecording);
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        short[] buf = new short[Math.max(rate / 20, 64) * channels];
        long maxSamples = maxMs * rate / 1000 * channels, volSamples = Math.max(1, volMs * rate / 1000 * channels);
        long got = 0, volCount = 0, start = System.nanoTime();
        double volSum = 0;
        while (recording && got < maxSamples) {
            // Read no faster than real time: a recorder without a live source answers at once.
            long due = Math.min(maxSamples, (System.nanoTime() - start) / 1000000 * rate / 1000 * channels);
            if (due - got < buf.length / 2 && due < maxSamples) {
                try { Thread.sleep(10); } catch (InterruptedException e) { break; }
                continue;
            }
            int n = record.read(buf, 0, (int) Math.min(buf.length, due - got) / channels * channels);
            if (n < 0) {
                main.post(() -> l.onRecordError(n, "AudioRecord read error " + n));
                break;
            }
            ByteBuffer bb = ByteBuffer.allocate(n * 2).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < n; i++) {
                bb.putShort(buf[i]);
                volSum += (double) buf[i] * buf[i];
                if (++volCount == volSamples) {
                    int volume = (int) Math.max(0, 10 * Math.log10(volSum / volCount));
                    main.post(() -> l.onVoiceVolume(volume));
                    volSum = 0;
                    volCount = 0;
                }
            }
            pcm.write(bb.array(), 0, n * 2);
            got += n;
            short[] data = java.util.Arrays.copyOf(buf, n);
            main.post(() -> l.onRecordData(data, n));
        }
        recording = false;
        try { record.stop(); } catch (Exception ignored) { }
        record.release();
        String error = null;
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(wavHeader(pcm.size(), rate, channels));
            pcm.writeTo(out);
        } catch (Exception e) {
            error = "save failed: " + e;
        }
        String err = error;
        main.post(() -> {
            l.onStopRecording();
            if (err == null) l.onFileSaveSuccess(file); else l.onFileSaveFailed(err);
        });
    }

    private static byte[] wavHeader(int dataLen, int rate, int channels) {
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataLen).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) channels).putInt(rate).putInt(rate * channels * 2)
                .putShort((short) (channels * 2)).putShort((short) 16).put("data".getBytes()).putInt(dataLen);
        return b.array();
    }
}
