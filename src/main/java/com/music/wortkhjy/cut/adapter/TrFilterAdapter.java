/*
 * Filter picker with one checked row. Each row shows the filter's icon and title, and the second
 * image view is visible only on the checked row.
 */
package com.music.wortkhjy.cut.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dydeao.qdnunsw.zrpjzzu.R;
import com.music.wortkhjy.cut.entity.FilterModel;

import java.util.List;

public class TrFilterAdapter extends BaseCheckPositionAdapter<FilterModel, BaseViewHolder> {

    public TrFilterAdapter(List<FilterModel> models) {
        super(R.layout.item_trfilter, models);
        // Starts with the first filter checked. setCheckedPosition from the base class moves the
        // check.
        checkedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder holder, FilterModel item) {
        holder.setImageResource(R.id.iv_item1, item.getIcon());
        holder.setText(R.id.tv_item, item.getTitle());

        holder.setVisible(R.id.iv_item2, checkedPosition == getItemPosition(item));
    }

}
