/*
 * Shows log entries. Glide loads the image from getImg and shows ic_qs as a placeholder while it
 * loads. The title, date, weather and content go into their own text views.
 */
package com.music.wortkhjy.cut.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dydeao.qdnunsw.zrpjzzu.R;
import com.music.wortkhjy.cut.entity.LogModel;

/**
 * description: Tab5适配器
 */
public class Tab5Adapter extends BaseQuickAdapter<LogModel, BaseViewHolder> {

    public Tab5Adapter() {
        // There is no initial data, so rows appear only after a list is set on the adapter.
        super(R.layout.item_tab5);
    }

    @Override
    protected void convert(BaseViewHolder holder, LogModel item) {
        Glide.with(getContext()).load(item.getImg()).placeholder(R.mipmap.ic_qs).into((ImageView) holder.getView(R.id.img));
        holder.setText(R.id.title, item.getTitle());
        holder.setText(R.id.time, item.getDate());
        holder.setText(R.id.weather, item.getWeather());
        holder.setText(R.id.content, item.getContent());
    }

}
