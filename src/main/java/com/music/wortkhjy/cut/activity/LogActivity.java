/*
 * Lets the user write or edit a dated entry with a title, text and one optional image, stored as a
 * LogModel through LitePal. The "type" extra picks the mode: 0 saves a new row, and any other
 * value updates the row with the "id" extra. Only mode 1 fills the fields from the "title",
 * "content" and "path" extras. The image picker reports back through onMediaPicked, which sets the
 * shared imagePath that saveLog writes.
 */
package com.music.wortkhjy.cut.activity;

import android.content.ContentValues;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.dydeao.qdnunsw.zrpjzzu.R;
import com.music.wortkhjy.cut.ad.AdActivity;
import com.music.wortkhjy.cut.entity.LogModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.music.wortkhjy.cut.entity.MediaModel;
import com.music.wortkhjy.cut.view.PickerMediaContract;
import com.music.wortkhjy.cut.entity.PickerMediaParameter;
import com.music.wortkhjy.cut.entity.PickerMediaResult;

import java.text.SimpleDateFormat;

import org.litepal.LitePal;

//记录生活
public class LogActivity extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.title)
    EditText et_title;
    @BindView(R.id.content)
    EditText et_content;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    /**
     * 0 inserts on save and non-zero updates; only 1 also prefills the fields.
     */
    private int mode;
    /**
     * Defaults to 1 when the "id" extra is absent, so an update then targets row 1.
     */
    private int logId;
    /**
     * Null until an image is picked or, in mode 1, taken from the path extra; written as-is on
     * save.
     */
    private String imagePath;

    private ActivityResultLauncher<PickerMediaParameter> pickMediaLauncher;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_log;
    }


    @Override
    protected void setupContent() {
        topbar.setTitle("\u8bb0\u4e0b\u8fd9\u4e00\u523b");
        topbar.addLeftImageButton(R.mipmap.back_icon, R.id.top_bar_left_text).setOnClickListener(this::onBackClick);
        topbar.addRightImageButton(R.mipmap.save_top_icon, R.id.top_bar_right_text).setOnClickListener(this::onSaveClick);

        mode = getIntent().getIntExtra("type", 0);
        logId = getIntent().getIntExtra("id", 1);
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        String path = getIntent().getStringExtra("path");

        // Fields are prefilled only for mode 1; imagePath keeps the entry's image unless another is picked.
        if (mode == 1) {
            imagePath = path;
            et_title.setText(title);
            et_content.setText(content);
            Glide.with(mContext).load(path).into(img);
        }

        // Registration has to happen before the activity is started, so it belongs to setup rather
        // than to the click handler.
        pickMediaLauncher = registerForActivityResult(new PickerMediaContract(), this::onMediaPicked);
        add.setOnClickListener(this::onAddImageClick);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd - HH:mm:ss");
        // Shows the time when the screen opened; saving stores only the date, and only for new
        // rows.
        time.setText(sdf.format(System.currentTimeMillis()));

    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSaveClick(View view) {
        saveLog();
    }

    private void saveLog() {
        String title = et_title.getText().toString();
        String content = et_content.getText().toString();
        // Saving is refused only when both fields are empty; either one alone is enough.
        if (content.isEmpty() && title.isEmpty()) {
            showTip(topbar, "\u8bf7\u8f93\u5165\u5185\u5bb9\uff01");
            return;
        }

        if (mode == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            String date = sdf.format(System.currentTimeMillis());

            LogModel logModel = new LogModel();
            logModel.setImg(imagePath);
            logModel.setDate(date);
            logModel.setTitle(title);
            logModel.setContent(content);
            logModel.save();
        } else {
            ContentValues values = new ContentValues();
            values.put("content", content);
            values.put("title", title);
            values.put("img", imagePath);
            // The update writes text, title and image but leaves the stored date unchanged.
            LitePal.update(LogModel.class, values, logId);
        }

        finish();
    }


    private void onAddImageClick(View view) {
        PickerMediaParameter imageOnly = new PickerMediaParameter();
        imageOnly.picture();
        imageOnly.max(1);
        // The request code 1 set here is checked in onMediaPicked to accept only this request's
        // result.
        imageOnly.requestCode(1);

        pickMediaLauncher.launch(imageOnly);
    }

    private void onMediaPicked(PickerMediaResult result) {
        // 如果用户取消了操作，则返回
        if (!result.isPicked() || result.getRequestCode() != 1) {
            return;
        }

        // 只挑选了一张图片，取第一项
        MediaModel media = result.getResultData().get(0);
        // Replaces any earlier image, including one loaded from the path extra.
        imagePath = media.getPath();
        Glide.with(mContext).load(imagePath).into(img);
    }
}
