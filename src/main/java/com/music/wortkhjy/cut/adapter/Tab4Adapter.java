/*
 * Binds each Tab4Model into a row with an image, a title and the miaoshu text, in the order of the
 * list passed in.
 */
package com.music.wortkhjy.cut.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dydeao.qdnunsw.zrpjzzu.R;
import com.music.wortkhjy.cut.entity.Tab4Model;

import java.util.List;

/**
 * description: Tab4适配器
 */
public class Tab4Adapter extends BaseQuickAdapter<Tab4Model, BaseViewHolder> {

    public Tab4Adapter(List<Tab4Model> models) {
        super(R.layout.item_tab4, models);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Tab4Model item) {
        // img is used as a resource id, not as a path, so it must name a drawable in the app.
        holder.setImageResource(R.id.img, item.img);
        holder.setText(R.id.title, item.title);
        holder.setText(R.id.miaoshu, item.miaoshu);
    }

}
