/*
 * Lists media files with their name and the file's last-modified time, and shows a separator view
 * under each row except the last.
 */
package com.music.wortkhjy.cut.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dydeao.qdnunsw.zrpjzzu.R;
import com.music.wortkhjy.cut.entity.MediaModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WorkAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    /**
     * Year-first pattern accurate to the minute. One instance is reused for every bound row.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public WorkAdapter() {
        super(R.layout.item_work);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        helper.setText(R.id.tv_item1, item.getName());
        // File.lastModified returns 0 for a missing file, so such rows show the epoch start in the
        // default time zone.
        helper.setText(R.id.tv_item2, dateFormat.format(new Date(new File(item.getPath()).lastModified())));
        // Compares the item's looked-up index with the last index, so the separator is hidden only
        // on the final row.
        helper.setVisible(R.id.v_item, getItemPosition(item) != getItemCount() - 1);
    }

}
