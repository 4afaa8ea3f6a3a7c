/*
 * Manages saved lyric entries stored as LogModel rows in LitePal. They are shown highest id first,
 * with an empty-state image when there are none. Adding and editing both go through an ad: the add
 * button sets actionType to 1, and an item tap stores selectedLog. onAdClosed then opens
 * LogActivity in the matching mode and clears both. A long press asks for confirmation and deletes
 * the row without an ad. The list is queried again in init, after each delete and on every resume,
 * and each query is followed by updateEmptyView so the image matches the current size.
 */
package com.music.wortkhjy.cut.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.dydeao.qdnunsw.zrpjzzu.R;
import com.music.wortkhjy.cut.activity.LogActivity;
import com.music.wortkhjy.cut.ad.AdFragment;
import com.music.wortkhjy.cut.adapter.Tab5Adapter;
import com.music.wortkhjy.cut.entity.LogModel;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.List;

import org.litepal.LitePal;

public class Tab5Fragment extends AdFragment {

    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.iv_empty)
    ImageView iv_empty;
    /**
     * Holds the latest query result. updateEmptyView reads its size, so it must be assigned before
     * that call.
     */
    public List<LogModel> logs;
    @BindView(androidx.appcompat.R.id.add)
    ImageView add;
    @BindView(R.id.qibmine)
    QMUIAlphaImageButton qibmine;
    private Tab5Adapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab5;
    }

    @Override
    protected void init() {
        // "id desc" puts the highest id first.
        logs = LitePal.order("id desc").find(LogModel.class);
        // 根据数据量，来显示空视图
        updateEmptyView();
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionType = 1;
                // 弹出广告
                showAd();
            }
        });

        list1.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new Tab5Adapter();
        // The adapter starts with the same list object that updateEmptyView checks. Later queries
        // replace both through setList.
        adapter.setNewInstance(logs);
        list1.setAdapter(adapter);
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
        // The long-press dialog offers Cancel, which only dismisses it, and Delete.
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getActivity());
                builder.setTitle("提示信息：");
                builder.setMessage("确定要删除这条歌词吗？");
                builder.addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                });
                // The delete action is styled as negative. It removes the row with the id of the
                // item at the pressed position, then reloads the list and the empty view from the
                // table.
                builder.addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // 删除该条记录并刷新列表
                        LitePal.delete(LogModel.class, Tab5Fragment.this.adapter.getItem(position).getId());
                        logs = LitePal.order("id desc").find(LogModel.class);
                        Tab5Fragment.this.adapter.setList(logs);
                        updateEmptyView();
                        Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
                builder.show();
                // Returning true marks the long press as handled.
                return true;
            }
        });

    }

    /**
     * 1 means the add button started the ad. -1 means no add is pending, so onAdClosed turns to
     * selectedLog instead.
     */
    private int actionType = -1;// 1=添加
    private LogModel selectedLog;

    /**
     * Stores the tapped row for editing but leaves actionType alone. If the add button had already
     * set it to 1, the add wins when the ad closes.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 记录被点击的条目，用于编辑
        selectedLog = this.adapter.getItem(position);
        // 弹出广告
        showAd();
    }

    @Override
    protected void onAdClosed() {
        // 根据待执行的操作打开编辑界面
        list1.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = null;
                // Type 0 is sent for the add button. Type 1 is sent for an edit, together with the
                // row's id, title, content and image path. If neither case holds, nothing starts.
                // In every case both fields are then reset, so the next ad close starts clean.
                if (actionType == 1) {
                    intent = new Intent(getContext(), LogActivity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                } else if (selectedLog != null) {
                    intent = new Intent(getContext(), LogActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("id", selectedLog.getId());
                    intent.putExtra("title", selectedLog.getTitle());
                    intent.putExtra("content", selectedLog.getContent());
                    intent.putExtra("path", selectedLog.getImg());
                    startActivity(intent);
                }
                // 清空状态
                selectedLog = null;
                actionType = -1;
            }
        });
    }

    // 根据数据集大小显示或隐藏空视图
    private void updateEmptyView() {
        // One or more rows hide iv_empty, and an empty list shows it.
        if (logs.size() > 0) {
            iv_empty.setVisibility(View.GONE); // 有数据时隐藏空视图
        } else {
            iv_empty.setVisibility(View.VISIBLE); // 没数据时显示空视图
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Queries again on every resume, so the list reflects the table after the user returns
        // from another screen.
        logs = LitePal.order("id desc").find(LogModel.class);
        adapter.setList(logs);
        // 根据数据量，来显示空视图
        updateEmptyView();
    }


}
