/*
 * Loads each model's image1 into the row's image view through Glide, and shows the ic_qs image
 * when loading fails.
 */
package com.music.wortkhjy.cut.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dydeao.qdnunsw.zrpjzzu.R;
import com.music.wortkhjy.cut.entity.DzxcModel;

public class DzxcAdapter extends BaseQuickAdapter<DzxcModel, BaseViewHolder> {

    public DzxcAdapter() {
        // There is no initial data, so rows appear only after a list is set on the adapter.
        super(R.layout.item_dzxc);
    }

    @Override
    protected void convert(BaseViewHolder helper, DzxcModel item) {
        Glide.with(getContext()).load(item.image1).error(R.mipmap.ic_qs).into((ImageView) helper.getView(R.id.iv1));
    }
}
