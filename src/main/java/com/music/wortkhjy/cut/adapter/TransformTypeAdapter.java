/*
 * Lists output format types, drawing the checked one with the ic_transfor_sel background and the
 * others with ic_transform_nor.
 */
package com.music.wortkhjy.cut.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dydeao.qdnunsw.zrpjzzu.R;
import com.music.wortkhjy.cut.entity.TransformTypeModel;
import com.music.wortkhjy.cut.util.AppUtils;

import java.util.List;

public class TransformTypeAdapter extends BaseCheckPositionAdapter<TransformTypeModel, BaseViewHolder> {

    public TransformTypeAdapter() {
        // The no-argument form takes its list from AppUtils.getFormatTypes.
        this(AppUtils.getFormatTypes());
    }

    public TransformTypeAdapter(List<TransformTypeModel> models) {
        super(R.layout.item_transform_type, models);
        // The first format is checked from the start, so when the list is non-empty getCheckedItem
        // returns it before any tap.
        checkedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, TransformTypeModel item) {
        TextView tvItem = helper.getView(R.id.tv_item);
        tvItem.setText(item.getType());
        tvItem.setBackgroundResource(getItemPosition(item) == checkedPosition ? R.mipmap.ic_transfor_sel : R.mipmap.ic_transform_nor);
    }
}
