/*
 * Screen that records microphone audio to a WAV file, plays it back, and saves or discards it,
 * alongside a pager over a list of image entries. Each recording-related button only stores an
 * action code and calls showAd. onAdClosed then runs the chosen step on the main thread and clears
 * the code. The IdealRecorder callbacks from createRecordCallback set the shared recording flag
 * and recordState, which the timer task, the stop, cancel and finish actions and showStateDialog
 * read. Views are looked up through findCachedView, and onDestroyView empties that cache after
 * stopping the timer and any running recording.
 */
package com.music.wortkhjy.cut.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dydeao.qdnunsw.zrpjzzu.R;
import com.music.wortkhjy.cut.App;
import com.music.wortkhjy.cut.util.FileNameUtils;
import com.music.wortkhjy.cut.util.MediaUtils;
import com.music.wortkhjy.cut.util.PermissionHelper;
import com.music.wortkhjy.cut.ad.AdFragment;
import com.music.wortkhjy.cut.entity.ImageModel;
import com.qmuiteam.qmui.util.QMUIDirection;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import tech.oom.idealrecorder.IdealRecorder;
import tech.oom.idealrecorder.StatusListener;

/**
 * 录音
 */
public final class SoundRecordFragment extends AdFragment {
    /**
     * 待执行的操作，-1 表示无
     */
    private int action = -1;

    /**
     * Main-looper handler that schedules timerTask, so the duration label is updated on the UI
     * thread; onDestroyView removes pending ticks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 录音定时任务
     */
    private final Runnable timerTask = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            // Ticks are aligned to whole seconds of uptime: with now = 12345, next = 1000 - 345 +
            // 12345 = 13000.
            final long millis = 1000L;
            long now = SystemClock.uptimeMillis();
            long next = millis - now % millis + now;
            // The task reschedules itself only while recording; once onStopRecording clears the
            // flag, the next tick resets startTime to 0 and the chain ends.
            if (recording) {
                handler.postAtTime(this, next);
                // The first tick after a start marks the start time, so the label begins at
                // 00:00:00.
                if (startTime == 0L) {
                    startTime = now;
                }
                // Splits elapsed seconds into hours, minutes and seconds: 3725000 ms gives 3725 s
                // and 62 minutes, so hours 1, minutes 2, seconds 5, shown as 01:02:05. Hours are
                // not wrapped at 24.
                long duration = now - startTime;
                duration = duration / millis;
                long minutes = duration / 60;
                long hours = minutes / 60;
                minutes = minutes % 60;
                long seconds = duration % 60;

                TextView textView = (TextView) findCachedView(R.id.tv_sound_record_duration2);
                textView.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
            } else {
                startTime = 0L;
            }
        }
    };

    /**
     * 权限申请标志
     */
    private boolean permissionGranted = true;

    /**
     * 录音状态：1 保存失败，2 保存成功
     */
    private int recordState;

    /**
     * 录音文件保存路径
     */
    private String filePath;

    /**
     * Entries shown by the left and right buttons; currentIndex must stay inside this list, so the
     * default of 5 needs at least six entries.
     */
    private List<ImageModel> imageList = ImageModel.getData();

    /**
     * 当前显示item
     */
    private int currentIndex = 5;

    /**
     * Created once in init and reused for every take; startRecording applies the config, path and
     * listener again before each start.
     */
    private IdealRecorder recorder;

    private IdealRecorder.RecordConfig recordConfig;

    /**
     * Set and cleared only by the recorder's start and stop callbacks; read by the timer, the
     * stop, cancel and finish actions, and onDestroyView.
     */
    private boolean recording;

    /**
     * 录音开始时间（毫秒）
     */
    private long startTime;

    /**
     * Current playback player or null; stopPlayer releases it before a new one is made and
     * whenever the fragment stops.
     */
    private MediaPlayer player;

    /**
     * Created on the first lookup in findCachedView and emptied in onDestroyView.
     */
    private HashMap<Integer, View> viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sound_record;
    }

    @Override
    protected void init() {
        View btnBack = findCachedView(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                popBack();
            }
        });
        // 初始化idealRecorder
        recorder = IdealRecorder.getInstance();
        // 初始化recordConfig
        recordConfig = new IdealRecorder.RecordConfig(MediaRecorder.AudioSource.MIC, 22050, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

        final View start = findCachedView(R.id.btn_sound_record_start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Buttons only record which action is wanted; onAdClosed decides what it
                // does.
                action = 1;
                showAd();
            }
        });
        final View stop = findCachedView(R.id.btn_sound_record_stop);
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                action = 2;
                showAd();
            }
        });
        final View save = findCachedView(R.id.btn_sound_record_save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                action = 3;
                showAd();
            }
        });
        final View cancel = findCachedView(R.id.btn_cancle);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                action = 5;
                showAd();
            }
        });
        final View overRecord = findCachedView(R.id.btn_OverRecord);
        overRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                action = 6;
                showAd();
            }
        });
        final View play = findCachedView(R.id.btn_sound_record_play);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                action = 4;
                showAd();
            }
        });
        //按钮上一个
        final View btnLeft = findCachedView(R.id.btnLeft);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Moves back one entry; at index 0 it stays put and shows a tip over the image
                // instead.
                if (currentIndex > 0) {
                    currentIndex--;
                    showItemDetails(currentIndex);
                } else {
                    View img = findCachedView(R.id.img);
                    showTip(img, "已经是第一条");
                }
            }
        });
        //按钮下一个
        final View btnRight = findCachedView(R.id.btnRight);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Advances only while below the last index (size - 1); at the end it shows a tip
                // instead of going past the list.
                if (currentIndex < imageList.size() - 1) {
                    currentIndex++;
                    showItemDetails(currentIndex);
                } else {
                    View img = findCachedView(R.id.img);
                    showTip(img, "已经是最后一条");
                }
            }
        });
        //默认显示下标为5的数据
        showItemDetails(currentIndex);
    }

    @Override
    protected void onAdClosed() {
        View img = findCachedView(R.id.img);
        // Posting to the image view's queue runs the chosen action on the main thread after this
        // ad-close callback has returned.
        img.post(new Runnable() {
            @Override
            public void run() {
                if (action != -1) {
                    // Action codes set by the buttons: 1 start, 2 stop, 3 save, 4 play or pause, 5
                    // cancel, 6 finish.
                    switch (action) {
                        case 1:
                            // Recording starts only from onGranted, once both permissions are
                            // granted; before that the panel slides in, the scroll view jumps to
                            // its bottom and the item text is refreshed.
                            PermissionHelper.request(requireActivity(),
                                    new PermissionHelper.PermissionCallback() {
                                        @Override
                                        public final void onGranted() {
                                            View cl = findCachedView(R.id.cl);
                                            slideInAnimate(cl);
                                            ScrollView scrollView = (ScrollView) findCachedView(R.id.sv);
                                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                            showItemDetails(currentIndex);
                                            permissionGranted = true;
                                            startRecording();
                                        }
                                    },
                                    Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                                    Manifest.permission.RECORD_AUDIO);
                            break;
                        case 2:
                            // Ends a running recording; the recorder then saves the file.
                            if (recording) {
                                recorder.stop();
                            }
                            break;
                        case 3:
                            // Saving depends on recordState, which becomes 2 only after the
                            // recorder reports the file saved.
                            showStateDialog();
                            break;
                        case 4:
                            // Toggles playback: a playing player is paused, otherwise the file is
                            // played from the start on a new player, so pressing again after a
                            // pause restarts it. Nothing happens while no recording path exists.
                            if (player != null && player.isPlaying()) {
                                player.pause();
                            } else if (!TextUtils.isEmpty(filePath)) {
                                playRecording(filePath);
                            }
                            break;
                        case 5: {
                            // Cancel hides the panel. While recording it only stops the recorder
                            // and returns before action is reset; otherwise it removes the media
                            // entry, deletes the file and resets recordState to 0, so save then
                            // reports nothing recorded.
                            View cl = findCachedView(R.id.cl);
                            slideOutAnimate(cl);
                            if (recording) {
                                recorder.stop();
                                return;
                            } else {
                                if (!TextUtils.isEmpty(filePath)) {
                                    MediaUtils.removeMedia(context, filePath);
                                    FileNameUtils.deleteFile(filePath);
                                }
                                recordState = 0;
                            }
                            break;
                        }
                        case 6: {
                            // Finish hides the panel and stops a running recording without
                            // deleting the file, so it can still be saved or played.
                            View cl = findCachedView(R.id.cl);
                            slideOutAnimate(cl);
                            if (recording) {
                                recorder.stop();
                                return;
                            }
                            break;
                        }
                    }
                }
                // Cleared so that a later ad close with no button press does nothing.
                action = -1;
            }
        });
    }

    /**
     * 展示某一条详情
     */
    private void showItemDetails(int position) {
        // Fills both the item card and the recording panel's title and details from the same
        // entry; position must be a valid index into imageList.
        QMUIRadiusImageView2 imageView = (QMUIRadiusImageView2) findCachedView(R.id.item_img);
        Glide.with(context).load(imageList.get(position).img).into(imageView);
        TextView titleView = (TextView) findCachedView(R.id.title);
        titleView.setText(imageList.get(position).title);
        TextView detailsView = (TextView) findCachedView(R.id.details);
        detailsView.setText(imageList.get(position).title2);

        TextView panelTitleView = (TextView) findCachedView(R.id.tv_title);
        panelTitleView.setText(imageList.get(position).title);
        TextView panelDetailsView = (TextView) findCachedView(R.id.tv_details);
        panelDetailsView.setText(imageList.get(position).title2);
    }

    /**
     * 播放给定的音频文件
     *
     * @param content 音频源
     */
    private void playRecording(String content) {
        // Releases any previous player first, so only one plays at a time.
        stopPlayer();
        player = new MediaPlayer();
        player.setOnCompletionListener(PlaybackCompletionListener.INSTANCE);
        try {
            // prepare() is synchronous, so start follows at once; an IOException from the source
            // or prepare is printed and no toast is shown.
            player.reset();
            player.setDataSource(content);
            player.prepare();
            player.seekTo(0);
            player.start();
            Toast.makeText(activity, "正在播放", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void startRecording() {
        // permissionGranted starts true and onGranted sets it true before calling here; when it is
        // false, a dialog is shown instead of recording.
        if (permissionGranted) {
            // Resets recordState so that save reports nothing recorded until this take's file is
            // saved.
            recordState = 0;
            App app = App.getContext();
            // Each take gets a new file named record_ plus the timestamp from FileNameUtils plus
            // .wav, under the app's storage path.
            filePath = app.getStoragePath() + "/" + "record_" + FileNameUtils.getTimestamp() + ".wav";
            recorder.setRecordFilePath(filePath);
            recorder.setRecordConfig(recordConfig);
            // With Integer.MAX_VALUE as the limit, the recording ends through the stop, cancel or
            // finish actions or onDestroyView.
            recorder.setMaxRecordTime(Integer.MAX_VALUE);
            recorder.setVolumeInterval(200);
            // A new listener on each start; its callbacks update recording and recordState.
            recorder.setStatusListener(createRecordCallback());
            recorder.start();
        } else {
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context);
            builder.setMessage("您未授予相关权限，录音无法使用！");
            builder.addAction("确定", ConfirmDismissListener.INSTANCE);
            builder.show();
        }
    }

    private void slideInAnimate(View view) {
        // Slides in from the bottom over 1000 ms; ShowOnAnimationEnd sets the view visible when it
        // finishes.
        QMUIViewHelper.slideIn(view, 1000, new ShowOnAnimationEnd(view), true, QMUIDirection.BOTTOM_TO_TOP);
    }

    private void slideOutAnimate(View view) {
        // Slides out downward over 200 ms, with no work done at the end.
        QMUIViewHelper.slideOut(view, 200, new EmptyAnimationListener(), true, QMUIDirection.TOP_TO_BOTTOM);
    }

    private void stopPlayer() {
        // Stops and releases before dropping the reference; the null check makes repeated calls do
        // nothing.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    private StatusListener createRecordCallback() {
        return new StatusListener() {
            @Override
            public void onStartRecording() {
                // The flag is set before timerTask is posted because the task reschedules itself
                // only while it is true.
                recording = true;

                handler.post(timerTask);
            }

            @Override
            public void onStopRecording() {
                // The timer sees the cleared flag on its next tick and stops.
                recording = false;
            }

            @Override
            public void onFileSaveFailed(String error) {
                // Marks failure, then removes the media entry and deletes the file at the field
                // filePath.
                recordState = 1;
                MediaUtils.removeMedia(context, filePath);
                FileNameUtils.deleteFile(filePath);
                Toast.makeText(context, "录音保存失败！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFileSaveSuccess(String filePath) {
                // Only this callback sets recordState to 2, which showStateDialog requires before
                // it calls MediaUtils.saveMedia.
                recordState = 2;
            }

            @Override
            public void onRecordData(short[] shorts, int i) {
                for (int j = 0; j < i; j += 60) {

                }
            }
        };
    }

    private void showStateDialog() {
        QMUIDialog.MessageDialogBuilder builder;
        // State 0 (not started, cancelled or still recording) falls to the default message; 1
        // reports the failure; 2 saves the file through MediaUtils and shows a toast.
        switch (recordState) {
            case 1:
                builder = new QMUIDialog.MessageDialogBuilder(context);
                builder.setMessage("录音保存失败，无法进行确认操作！");
                builder.addAction("确定", ErrorDismissListener.INSTANCE);
                builder.show();
                break;
            case 2:
                MediaUtils.saveMedia(context, filePath);
                Toast.makeText(context, "录音已保存！", Toast.LENGTH_SHORT).show();
                break;
            default:
                builder = new QMUIDialog.MessageDialogBuilder(context);
                builder.setMessage("录音未开始或结束！");
                builder.addAction("确定", NotRecordedDismissListener.INSTANCE);
                builder.show();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes pending ticks so the timer stops updating the label, and stops any running
        // recording, before the view cache is emptied.
        handler.removeCallbacks(timerTask);
        if (recording) {
            recorder.stop();
        }
        clearViewCache();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback is released whenever the fragment stops, not only when its view is destroyed.
        stopPlayer();
    }

    public void clearViewCache() {
        HashMap<Integer, View> map = this.viewCache;
        if (map != null) {
            map.clear();
        }
    }

    public View findCachedView(int id) {
        // Lookups are cached by id; a null root view returns null without touching the cache.
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            // A null result from findViewById is stored too, but get then returns null, so the
            // lookup runs again on the next call.
            this.viewCache.put(id, view);
        }
        return view;
    }
}
