/*
 * Assigns Tab6Frament's six view fields from the layout by id: topbar, iv, the three labels and
 * rv. It adds no click listeners, because iv's listener is set in the fragment's init. unbind is
 * empty, so the fields keep their views.
 */
package com.music.wortkhjy.cut.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dydeao.qdnunsw.zrpjzzu.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab6Frament_ViewBinding implements Unbinder {
  @UiThread
  public Tab6Frament_ViewBinding(Tab6Frament target, View source) {
    // Each lookup throws at bind time if its id is missing or the view is of another type, before
    // init uses the field.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
