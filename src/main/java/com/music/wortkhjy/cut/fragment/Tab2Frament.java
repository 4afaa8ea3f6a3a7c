/*
 * Shows saved electronic-album records in a three-column grid, and sends both of its actions
 * through an ad: picking 4 to 99 pictures to make a new album, or playing a saved one. A click
 * only records which action is pending in pendingAction (and, for an item, which model) and calls
 * showAd. onAdClosed later reads that state, performs the action and resets it to -1. The grid is
 * refilled from the LitePal DzxcModel table in init and on every resume, so the list reflects the
 * table when the user comes back.
 */
package com.music.wortkhjy.cut.fragment;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dydeao.qdnunsw.zrpjzzu.R;
import com.music.wortkhjy.cut.util.PermissionHelper;
import com.music.wortkhjy.cut.activity.MakeAlbumActivity;
import com.music.wortkhjy.cut.activity.SimplePlayer;
import com.music.wortkhjy.cut.ad.AdFragment;
import com.music.wortkhjy.cut.adapter.DzxcAdapter;
import com.music.wortkhjy.cut.entity.DzxcModel;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.music.wortkhjy.cut.view.PickerMediaContract;
import com.music.wortkhjy.cut.entity.PickerMediaParameter;

import java.util.List;

import org.litepal.LitePal;

/**
 * 电子相册
 */
public class Tab2Frament extends AdFragment {

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.qib1)
    QMUIAlphaImageButton qib1;
    @BindView(R.id.qibmine)
    QMUIAlphaImageButton qibmine;
    @BindView(R.id.rv)
    RecyclerView rv;

    // 用于标识最近一次点击的是哪个控件
    private int pendingAction = -1; // -1 表示无待执行操作
    //自定义的适配器
    DzxcAdapter adapter = new DzxcAdapter();
    /**
     * Set only by an item click, together with pendingAction = 1, and read only in case 1 of
     * onAdClosed. It is not cleared after playback, so it keeps the last tapped model until the
     * next tap.
     */
    DzxcModel selectedModel = null; // 记录被点击的item

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void init() {
        // 注册媒体选择器，处理选择结果
        pickerLauncher = registerForActivityResult(new PickerMediaContract(),
                result -> {
                    //有选择结果时跳转到制作相册界面
                    if (result.isPicked()) {
                        // Passes the picked media as a parcelable list under the key "models". An
                        // empty or cancelled pick never reaches here because of the isPicked
                        // check.
                        Intent intent = new Intent();
                        intent.setClass(context, MakeAlbumActivity.class);
                        intent.putParcelableArrayListExtra("models", result.getResultData());
                        startActivity(intent);
                    }
                });
        // 注册列表
        rv.setLayoutManager(new GridLayoutManager(context, 3));
        rv.setAdapter(adapter);
        // An item tap does not play right away: it stores the model at that position and mode 1,
        // and playback happens in onAdClosed.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            pendingAction = 1;
            selectedModel = Tab2Frament.this.adapter.getItem(position);
            showAd(); // 弹出广告
        });
        // 加载数据
        loadModels();
        // Set after the first load, so the empty layout shows whenever the table has no rows.
        adapter.setEmptyView(R.layout.empty);

        // 点击管理按钮的操作
        qibmine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMine(); // 转跳到我的界面
            }
        });
    }

    //用于启动多选的相册的操作
    private ActivityResultLauncher<PickerMediaParameter> pickerLauncher;

    @Override
    protected void onAdClosed() {
        // Posting to tv's queue runs the action on the main thread after the ad's close callback
        // returns. pendingAction is reset inside the runnable, so a close with nothing pending
        // falls through the switch and changes nothing.
        tv.post(new Runnable() {
            @Override
            public void run() {
                switch (pendingAction) {
                    case 0:
                        // 配置媒体选择参数
                        PickerMediaParameter config = new PickerMediaParameter();
                        // The picker accepts between 4 and 99 pictures, and request code 0 travels
                        // with the parameters.
                        config.min(4);
                        config.max(99);
                        config.picture();
                        config.requestCode(0);
                        pickerLauncher.launch(config);
                        break;
                    case 1:
                        SimplePlayer.start(context, "电子相册", selectedModel.path);
                        break;
                }
                pendingAction = -1;
            }
        });
    }

    @OnClick({R.id.qib1})
    public void onClick() {
        // Storage permission is requested first. Only onGranted records mode 0 and shows the ad,
        // so a denial leaves pendingAction as it was.
        PermissionHelper.request(context, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        pendingAction = 0; // 标记是 qib1 的操作
                        showAd();
                    }
                }, Manifest.permission.MANAGE_EXTERNAL_STORAGE

        );

    }

    @Override
    public void onResume() {
        super.onResume();
        loadModels();
    }
    /**
     * Replaces the adapter's whole list with every stored DzxcModel, in the order LitePal returns
     * them.
     */
    private void loadModels() {
        List<DzxcModel> list = LitePal.findAll(DzxcModel.class);
        adapter.setList(list);
    }

}
