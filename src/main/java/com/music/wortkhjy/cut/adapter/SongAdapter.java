/*
 * Lists TgsqModel.DataBean entries and shows only each entry's song text in the tv view. The
 * constructor takes no data, so rows appear only after data is set on the adapter.
 */
package com.music.wortkhjy.cut.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dydeao.qdnunsw.zrpjzzu.R;
import com.music.wortkhjy.cut.entity.TgsqModel;

public class SongAdapter extends BaseQuickAdapter<TgsqModel.DataBean, BaseViewHolder> {

    public SongAdapter() {
        super(R.layout.item_song);
    }

    @Override
    protected void convert(BaseViewHolder helper, TgsqModel.DataBean item) {
        helper.setText(R.id.tv, item.getSong());
    }
}
