/*
 * Shows a list of plain strings, one per row, and gives the row at the checked position a light
 * grey background while the other rows stay transparent.
 */
package com.music.wortkhjy.cut.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dydeao.qdnunsw.zrpjzzu.R;

import java.util.List;

public class AdjustAdapter extends BaseCheckPositionAdapter<String, BaseViewHolder> {

    public AdjustAdapter(List<String> data) {
        super(R.layout.item_adjust, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvItem = helper.getView(R.id.tv_item);
        tvItem.setText(item);
        // The position comes from looking the item up in the data. Equal strings therefore all
        // resolve to the index of the first occurrence.
        tvItem.setBackgroundColor(getItemPosition(item) == checkedPosition ? Color.parseColor("#EFEFEF") : Color.TRANSPARENT);
    }
}
