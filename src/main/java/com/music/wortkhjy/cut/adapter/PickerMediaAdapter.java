/*
 * Grid for picking media, where each tap toggles an item in or out of a selection capped at
 * maxCount. The adapter listens to its own item clicks, updates selectedItems, and redraws the
 * rows it touched so that convert sets each checkbox from that list. With a cap of 1, a new tap
 * replaces the old pick. With a larger cap, a tap on a full selection is refused and
 * OnLimitListener is told.
 */
package com.music.wortkhjy.cut.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dydeao.qdnunsw.zrpjzzu.R;
import com.music.wortkhjy.cut.entity.MediaModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.ArrayList;
import java.util.List;

public class PickerMediaAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> implements OnItemClickListener {

    private final int maxCount;

    /**
     * Holds the selection in tap order. Membership is tested with contains, so it relies on
     * MediaModel equality.
     */
    private final ArrayList<MediaModel> selectedItems = new ArrayList<>();

    private OnLimitListener listener;

    public PickerMediaAdapter(List<MediaModel> data, int maxCount) {
        super(R.layout.item_picker_media, data);
        // Registers the adapter as its own click handler. Setting another item click listener on
        // it would replace this one and stop the selection from working.
        setOnItemClickListener(this);

        this.maxCount = maxCount;
    }

    public PickerMediaAdapter(List<MediaModel> data, int maxCount, ArrayList<MediaModel> selectedItems) {
        super(R.layout.item_picker_media, data);
        setOnItemClickListener(this);

        this.maxCount = maxCount;
        // Copies the caller's picks into this adapter's own list, so later changes to the passed
        // list do not affect it.
        this.selectedItems.clear();
        this.selectedItems.addAll(selectedItems);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        QMUIRadiusImageView2 qivItem = helper.getView(R.id.qiv2_item);
        // Rows with flag 1 show a fixed audio icon instead of a thumbnail loaded from the path.
        if (item.getFlag() == 1) {
            qivItem.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            qivItem.setImageResource(R.drawable.icon_audio);
        } else {
            qivItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(item.getPath()).into(qivItem);
        }

        CheckBox cbItem = helper.getView(R.id.cb_item);
        cbItem.clearFocus();
        cbItem.setChecked(selectedItems.contains(item));

        TextView tvItem = helper.getView(R.id.tv_item);
        // The duration text is hidden only for flag 0. Any other flag shows it.
        if (item.getFlag() == 0) {
            tvItem.setVisibility(View.GONE);
        } else {
            tvItem.setVisibility(View.VISIBLE);
            tvItem.setText(item.getDuration());
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        MediaModel item = getItem(position);
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
        } else {
            // Single-pick mode: the old pick is dropped and its row is redrawn so its checkbox
            // clears, then the new item is added below.
            if (maxCount == 1 && selectedItems.size() == maxCount) {
                int index = getItemPosition(selectedItems.get(0));
                selectedItems.clear();
                notifyItemChanged(index);
            } else {
                // For example, with maxCount 3 and 3 items picked, tapping a fourth item returns
                // here with nothing changed or redrawn.
                if (selectedItems.size() == maxCount) {
                    if (listener != null) listener.onLimitReached();
                    return;
                }
            }
            selectedItems.add(item);
        }

        notifyItemChanged(position);
    }

    /**
     * Returns the adapter's own list, so edits made to it change the selection without redrawing
     * any rows.
     */
    public ArrayList<MediaModel> getSelectedItems() {
        return selectedItems;
    }

    public void setOnLimitListener(OnLimitListener listener) {
        this.listener = listener;
    }

    public interface OnLimitListener {
        void onLimitReached();
    }
}
