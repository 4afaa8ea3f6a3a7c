/*
 * Looks up Tab5Fragment's four bound views by id and assigns them to its fields. unbind is empty,
 * so nothing is cleared.
 */
package com.music.wortkhjy.cut.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dydeao.qdnunsw.zrpjzzu.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class Tab5Fragment_ViewBinding implements Unbinder {
  @UiThread
  public Tab5Fragment_ViewBinding(Tab5Fragment target, View source) {
    target.list1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list1'", RecyclerView.class);
    target.iv_empty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'iv_empty'", ImageView.class);
    // add is looked up with androidx.appcompat.R.id.add, which matches the id on the fragment's
    // @BindView rather than an id from the app's own R.
    target.add = Utils.findRequiredViewAsType(source, androidx.appcompat.R.id.add, "field 'add'", ImageView.class);
    target.qibmine = Utils.findRequiredViewAsType(source, R.id.qibmine, "field 'qibmine'", QMUIAlphaImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
