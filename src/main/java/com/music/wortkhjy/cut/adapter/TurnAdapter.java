/*
 * Shows the entries from TurnModel.getTurnModel as an icon plus a title. Both are tinted #7333E3
 * on the checked row and white on the others.
 */
package com.music.wortkhjy.cut.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dydeao.qdnunsw.zrpjzzu.R;
import com.music.wortkhjy.cut.entity.TurnModel;

public class TurnAdapter extends BaseCheckPositionAdapter<TurnModel, BaseViewHolder> {

    public TurnAdapter() {
        super(R.layout.item_turn, TurnModel.getTurnModel());
        // The first entry starts checked.
        checkedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, TurnModel item) {
        ImageView iv1Item = helper.getView(R.id.iv_item1);
        TextView tvItem = helper.getView(R.id.tv_item);

        iv1Item.setImageResource(item.getIcon());
        tvItem.setText(item.getTitle());

        int color = getItemPosition(item) == checkedPosition ? Color.parseColor("#7333E3") : Color.WHITE;
        // The same color goes to the icon filter and the text, so both change together when
        // setCheckedPosition redraws the old and new rows.
        iv1Item.setColorFilter(color);
        tvItem.setTextColor(color);
    }

}
