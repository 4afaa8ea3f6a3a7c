/*
 * Shows each Integer item as an image resource id on the img view.
 */
package com.music.wortkhjy.cut.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dydeao.qdnunsw.zrpjzzu.R;

public class HomeAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    protected HomeAdapter() {
        super(0);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Integer integer) {
        // Each item must be a valid drawable resource id, because setImageResource takes it as it
        // is.
        holder.setImageResource(R.id.img, integer);
    }
}
