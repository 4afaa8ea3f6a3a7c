/*
 * Renders each choice string into the tv text view of the item_choose row, with no click or
 * selection state.
 */
package com.music.wortkhjy.cut.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dydeao.qdnunsw.zrpjzzu.R;

import java.util.List;

public class GuessChooseAdater extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The given list becomes the adapter's data, so its order is the display order.
     */
    public GuessChooseAdater(List<String> data) {
        super(R.layout.item_choose, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        holder.setText(R.id.tv, item);

    }
}
