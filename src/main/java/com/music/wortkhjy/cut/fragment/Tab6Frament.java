/*
 * Records a short microphone clip to a WAV file, uploads it to a recognition web API and lists the
 * songs returned. A tap on iv requests storage and audio permissions, and then startRecording
 * configures the recorder and starts it. When the file is saved, recognize reads and posts it on a
 * new thread and sends the raw response out as a DataEvent. The fragment stays registered on
 * EventBus from onCreate to onDestroy. data runs on the main thread, parses the response into the
 * song list and resets the labels and counter. No ad is involved here, since onAdClosed does
 * nothing.
 */
package com.music.wortkhjy.cut.fragment;

import android.Manifest;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dydeao.qdnunsw.zrpjzzu.R;
import com.music.wortkhjy.cut.App;
import com.music.wortkhjy.cut.util.FileUtils;
import com.music.wortkhjy.cut.util.FileNameUtils;
import com.music.wortkhjy.cut.util.HttpUtils;
import com.music.wortkhjy.cut.util.PermissionHelper;
import com.music.wortkhjy.cut.util.Md5Hasher;
import com.music.wortkhjy.cut.ad.AdFragment;
import com.music.wortkhjy.cut.adapter.SongAdapter;
import com.music.wortkhjy.cut.entity.DataEvent;
import com.music.wortkhjy.cut.entity.TgsqModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.music.wortkhjy.cut.util.MediaUtils;

import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tech.oom.idealrecorder.IdealRecorder;
import tech.oom.idealrecorder.StatusListener;

/**
 * 听歌识曲
 */
public class Tab6Frament extends AdFragment {

    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.tv2)
    TextView tv2;
    /**
     * Counts volume callbacks since the last result. With a volume interval of 1000 each callback
     * is shown as one more second, and only data resets the count to 0.
     */
    private int recordSeconds = 0;  // 用于记录已录音的时长
    SongAdapter songAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab6;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, so data receives DataEvents for the fragment's
        // whole life and none after it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void init() {
        topbar.setTitle("听歌识曲");

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MANAGE_EXTERNAL_STORAGE and RECORD_AUDIO are both requested, and recording
                // starts only from onGranted.
                PermissionHelper.request(context, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        startRecording();
                    }
                }, Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO

            );

            }
        });
        // The recorder comes from IdealRecorder.getInstance(). startRecording sets its path,
        // config and listener again before each start.
        recorder = IdealRecorder.getInstance();
        // 录音配置
        recordConfig = new IdealRecorder.RecordConfig(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO
                , AudioFormat.ENCODING_PCM_16BIT);
        rv.setLayoutManager(new LinearLayoutManager(context));
        songAdapter = new SongAdapter();
        rv.setAdapter(songAdapter);
    }

    /**
     * Empty because no code in this fragment calls showAd, so nothing waits for an ad to close.
     */
    @Override
    protected void onAdClosed() {

    }

    /**
     * Creates the storage directory if it is missing, then returns the absolute path of a .wav
     * file named by FileNameUtils.generateName().
     */
    private String createWavPath() {
        File dir = new File(App.getContext().getStoragePath());
        if (!dir.exists()) dir.mkdirs();
        File wav = new File(dir, FileNameUtils.generateName() + ".wav");
        return wav.getAbsolutePath();
    }

    private IdealRecorder recorder;
    private IdealRecorder.RecordConfig recordConfig;
    public String recordedFilePath = ""; // 保存录音文件的路径

    /**
     * Only the volume and file-save events are acted on. Errors, start, stop and raw data
     * callbacks are left empty.
     */
    private StatusListener recordListener = new StatusListener() {
        @Override
        public void onRecordError(int i, String s) {
        }

        @Override
        public void onStartRecording() {
        }

        @Override
        public void onStopRecording() {
        }

        @Override
        public void onVoiceVolume(int decibel) {
            // 累计录音秒数并更新提示
            recordSeconds++;
            tv3.setText("录音中" + recordSeconds + "s");
        }

        // Continues the pipeline: shows the recognizing label, has the media scanner index the
        // file, then uploads it through recognize.
        @Override
        public void onFileSaveSuccess(String s) {
            tv1.setText("识别中");
            // 录音成功后，保存录音文件路径
            recordedFilePath = s;
            MediaUtils.scanFile(context, recordedFilePath);
            recognize(recordedFilePath);
            Log.i("8899WebAPI", "onFileSaveSuccess: ----1" + s);
        }

        // On failure only a toast appears. tv1 keeps its recording label and recognize is not
        // called.
        @Override
        public void onFileSaveFailed(String s) {
            // 文件保存失败
            Toast.makeText(context, "文件保存失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onRecordData(short[] data, int length) {
        }
    };

    private void startRecording() {
        recorder.setRecordFilePath(createWavPath());
        recorder.setRecordConfig(recordConfig);
        // The volume interval of 1000 matches the one-second step of recordSeconds, and 12000 caps
        // how long a recording can run.
        recorder.setMaxRecordTime(12000);
        recorder.setVolumeInterval(1000);
        recorder.setStatusListener(recordListener);
        recorder.start();
        tv1.setText("录音中");
    }

    // WebAPI配置参数，不同的服务请替换为对应服务的参数
    private static String apiUrl = App.getContext().getString(R.string.qbh_url);
    /**
     * appId is sent as the X-Appid header, and secretKey is only hashed into X-CheckSum.
     */
    private static String appId = "YOUR_APP_ID";
    private static String secretKey = "YOUR_API_KEY";
    private static String engineType = "afs";
    private static String audioFormat = "raw";

    /**
     * Reading the file and the HTTP post both block, so they run on a new thread. The response is
     * handed back through EventBus instead of touching views from that thread.
     */
    public void recognize(String path) {
        // 启动线程上传录音并识别
        new Thread() {
            @Override
            public void run() {
                super.run();
                Map<String, String> header = buildRequestHeaders();
                // If reading fails the array stays empty, and an empty body is still posted, so a
                // request goes out either way.
                byte[] audio = new byte[0];
                try {
                    audio = FileUtils.readBytes(path);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String response = HttpUtils.post(apiUrl, header, audio);
                System.out.println("WebAPI 接口调用结果：" + response);
                EventBus.getDefault().post(new DataEvent(response));

            }
        }.start();
    }

    /**
     * 组装http请求头
     */
    private static Map<String, String> buildRequestHeaders() {
        // Timestamp in whole seconds: 12345678 ms becomes "12345". The same string is hashed into
        // the checksum and sent as X-CurTime.
        String curTime = System.currentTimeMillis() / 1000L + "";
        // With the current fields the JSON is {"aue":"raw","engine_type":"afs"}, which is
        // Base64-encoded without line breaks for X-Param.
        String param = "{\"aue\":\"" + audioFormat + "\"" + ",\"engine_type\":\"" + engineType + "\"}";
        String paramBase64 = "";
        String checkSum = "";
        Map<String, String> header = new HashMap<String, String>();
        try {
            paramBase64 = Base64.encodeToString(param.getBytes(), Base64.NO_WRAP);
            // The checksum is the MD5 hex of secretKey, curTime and the Base64 parameter, joined
            // in that order. If encoding or hashing throws, X-Param and X-CheckSum are left out,
            // but the other three headers are still sent.
            checkSum = Md5Hasher.md5Hex(secretKey + curTime + paramBase64);
            header.put("X-Param", paramBase64);
            header.put("X-CheckSum", checkSum);
        } catch (Exception e) {
        }
        header.put("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        header.put("X-CurTime", curTime);
        header.put("X-Appid", appId);
        return header;
    }

    /**
     * Delivered on the main thread, so it may update views. A reply that is null, is not valid
     * JSON, or has a code other than "0" shows a toast and leaves the list as it was. The labels
     * and the counter are reset in both cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void data(DataEvent dataEvent) {//识别结果返回后更新界面

        Gson gson = new Gson();
        //解析接口返回的字符串
        TgsqModel tgsqModel = null;
        try {
            tgsqModel = gson.fromJson(dataEvent.getData(), TgsqModel.class);
        } catch (RuntimeException e) {
            Log.w("8899WebAPI", "bad reply: " + dataEvent.getData(), e);
        }

        if (tgsqModel == null || !"0".equals(tgsqModel.getCode())) {
            Toast.makeText(context, "没有识别到", Toast.LENGTH_SHORT).show();
        } else {
            songAdapter.setList(tgsqModel.getData());
        }

        tv1.setText("识别结果");
        tv3.setText("识别结果如下");
        recordSeconds = 0;
    }


}
