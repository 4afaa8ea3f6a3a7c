/*
 * Media picker screen. It reads a PickerMediaParameter from the intent, titles the top bar by
 * media type and scans external storage on a worker thread before filling a four-column grid. The
 * confirm button enforces the minimum count, and both confirm and back end the activity with a
 * result intent. That intent carries the caller's request code and the chosen list, which is empty
 * when the user goes back.
 */
package com.music.wortkhjy.cut.activity;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dydeao.qdnunsw.zrpjzzu.R;
import com.music.wortkhjy.cut.adapter.PickerMediaAdapter;
import com.music.wortkhjy.cut.base.BaseActivity;
import com.music.wortkhjy.cut.entity.MediaModel;
import com.music.wortkhjy.cut.entity.PickerMediaParameter;
import com.music.wortkhjy.cut.util.MediaUtils;
import com.music.wortkhjy.cut.view.PickerMediaContract;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the files of the asked kind under external storage and returns the chosen ones.
 */
public class PickerMediaActivity extends BaseActivity {

    /**
     * Indexed by the parameter's type: 0 picture, 1 audio, 2 video.
     */
    private static final String[] TITLES = {"选择图片", "选择音频", "选择视频"};

    /**
     * Set in setupContent and read later by confirm and finishWith, so it must not be used before
     * setupContent runs.
     */
    private PickerMediaParameter parameter;
    private PickerMediaAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picker_media;
    }

    @Override
    protected void setupContent() {
        // Without an extra, a default parameter is used rather than failing.
        parameter = (PickerMediaParameter) getIntent().getSerializableExtra(PickerMediaContract.EXTRA_PARAMETER);
        if (parameter == null) parameter = new PickerMediaParameter();

        QMUITopBarLayout topBar = findViewById(R.id.picker_top_bar);
        // The type indexes TITLES, so it must be 0, 1 or 2.
        topBar.setTitle(TITLES[parameter.getType()]);
        topBar.addLeftBackImageButton().setOnClickListener(v -> handleBack());
        topBar.addRightTextButton("确定", R.id.picker_confirm).setOnClickListener(this::confirm);

        RecyclerView list = findViewById(R.id.picker_list);
        list.setLayoutManager(new GridLayoutManager(context, 4));
        // Starts empty, with the parameter's max as the selection limit; the list arrives from the
        // scan.
        adapter = new PickerMediaAdapter(new ArrayList<>(), parameter.getMax());
        // Called by the adapter when a tap would go past max.
        adapter.setOnLimitListener(() -> showTip(list, "最多只能选择" + parameter.getMax() + "个"));
        list.setAdapter(adapter);

        TextView empty = findViewById(R.id.picker_empty);
        // The type is copied into a local so the worker thread needs no field access.
        int flag = parameter.getType();
        // The scan of external storage runs off the main thread; only the view update below goes
        // back to it.
        new Thread(() -> {
            List<MediaModel> medias = MediaUtils.listMedia(Environment.getExternalStorageDirectory(), flag, true);
            runOnUiThread(() -> {
                // If the screen closed during the scan, the result is dropped and no view is
                // touched.
                if (isDestroyed()) return;
                adapter.setList(medias);
                empty.setVisibility(medias.isEmpty() ? View.VISIBLE : View.GONE);
            });
        }).start();
    }

    private void confirm(View view) {
        ArrayList<MediaModel> selected = adapter.getSelectedItems();
        // Below the minimum the screen stays open with a tip.
        if (selected.size() < parameter.getMin()) {
            showTip(view, "至少选择" + parameter.getMin() + "个");
            return;
        }
        // A copy of the adapter's list is returned, so later adapter changes do not touch the
        // result.
        finishWith(RESULT_OK, new ArrayList<>(selected));
    }

    @Override
    protected void handleBack() {
        // Back gives RESULT_CANCELED with an empty list, so the caller always finds the extra.
        finishWith(RESULT_CANCELED, new ArrayList<>());
    }

    private void finishWith(int resultCode, ArrayList<MediaModel> medias) {
        // The request code is echoed back so the caller can tell which request this answers.
        setResult(resultCode, new Intent()
                .putExtra(PickerMediaContract.EXTRA_REQUEST_CODE, parameter.getRequestCode())
                .putParcelableArrayListExtra(PickerMediaContract.EXTRA_RESULT, medias));
        finish();
    }
}
