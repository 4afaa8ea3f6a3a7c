/*
 * Base class for list adapters that keep one checked row. Subclasses read checkedPosition while
 * binding. setCheckedPosition moves the check and redraws only the old row and the new row.
 */
package com.music.wortkhjy.cut.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    /**
     * Index of the checked row. As an int field it starts at 0 unless a subclass sets it.
     */
    protected int checkedPosition;

    public BaseCheckPositionAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    /**
     * Returns null instead of throwing when the index is outside the current data, for example
     * after the list has shrunk.
     */
    public T getCheckedItem() {
        if (checkedPosition >= 0 && checkedPosition < getItemCount()) {
            return getItem(checkedPosition);
        } else {
            return null;
        }
    }

    /**
     * Returns false and redraws nothing when the position is already checked or lies past the last
     * item. Both rows are refreshed so the old one loses its highlight.
     */
    public boolean setCheckedPosition(int position) {
        if (checkedPosition == position) return false;
        if (position > getItemCount() - 1) return false;

        int previous = checkedPosition;
        checkedPosition = position;
        notifyItemChanged(previous);
        notifyItemChanged(checkedPosition);

        return true;
    }

}
