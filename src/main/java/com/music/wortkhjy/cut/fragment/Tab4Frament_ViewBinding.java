/*
 * Assigns Tab4Frament's list and qibmine fields from the layout by id. unbind clears nothing, so
 * both fields stay set.
 */
package com.music.wortkhjy.cut.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dydeao.qdnunsw.zrpjzzu.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class Tab4Frament_ViewBinding implements Unbinder {
  @UiThread
  public Tab4Frament_ViewBinding(Tab4Frament target, View source) {
    // findRequiredViewAsType throws if the id is missing from the layout or the view is of another
    // type.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.qibmine = Utils.findRequiredViewAsType(source, R.id.qibmine, "field 'qibmine'", QMUIAlphaImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
