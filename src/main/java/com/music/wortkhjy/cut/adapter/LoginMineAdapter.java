/*
 * Shows each Integer item as an image resource id on the iv_item view.
 */
package com.music.wortkhjy.cut.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dydeao.qdnunsw.zrpjzzu.R;

public class LoginMineAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    protected LoginMineAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // Each item must be a valid drawable resource id, because setImageResource takes it as it
        // is.
        helper.setImageResource(R.id.iv_item, item);
    }
}
