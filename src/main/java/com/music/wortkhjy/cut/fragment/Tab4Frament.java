/*
 * Lists the entries from Tab4Model.getTab3() in a vertical list. Tapping one remembers its
 * position and shows an ad, and when the ad closes GuessLyricsActivity opens for that position.
 * The mine button calls openMine.
 */
package com.music.wortkhjy.cut.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dydeao.qdnunsw.zrpjzzu.R;
import com.music.wortkhjy.cut.activity.GuessLyricsActivity;
import com.music.wortkhjy.cut.ad.AdFragment;
import com.music.wortkhjy.cut.adapter.Tab4Adapter;
import com.music.wortkhjy.cut.entity.Tab4Model;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class Tab4Frament extends AdFragment {

    @BindView(R.id.list)
    RecyclerView list;
    private Tab4Adapter adapter;
    @BindView(R.id.qibmine)
    QMUIAlphaImageButton qibmine;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab4;
    }

    @Override
    protected void init() {
        initAdapter();
    }

    @Override
    protected void onAdClosed() {
        list.post(new Runnable() {
            @Override
            public void run() {
                // Uses the position saved by the last item tap. Posting to list's queue runs the
                // start on the main thread after the ad callback returns.
                GuessLyricsActivity.start(getContext(),selectedPosition);
            }
        });
    }

    private void initAdapter() {
            adapter = new Tab4Adapter(Tab4Model.getTab3());
            list.setLayoutManager(new LinearLayoutManager(getContext()));
            list.setAdapter(adapter);
            // Forwards to onItemClick so the position is stored before showAd is called.
            adapter.setOnItemClickListener((adapter, view, position) -> {
                onItemClick(adapter, view, position);
            });

            // 点击管理按钮的操作
            qibmine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openMine(); // 转跳到我的界面
                }
            });
            qibmine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openMine(); // 转跳到我的界面
                }
            });
    }
    /**
     * Holds 0 until an item is tapped. onAdClosed reads it and nothing resets it, so each ad close
     * uses the last tapped position.
     */
    private int selectedPosition;

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 记录用户选中的 Item 的位置
        selectedPosition = position;
        // 弹出广告
        showAd();
    }
}
