/*
 * Fills Tab2Frament's five view fields from the inflated layout by id, and wires qib1's click
 * through a debouncing listener to the fragment's onClick. unbind clears the same fields and the
 * qib1 listener, so the fragment no longer holds the views.
 */
package com.music.wortkhjy.cut.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dydeao.qdnunsw.zrpjzzu.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class Tab2Frament_ViewBinding implements Unbinder {
  private Tab2Frament target;

  private View qib1View;

  @UiThread
  public Tab2Frament_ViewBinding(final Tab2Frament target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    View view;
    // qib1 is fetched once as a plain View, so the same reference can be cast into the field and
    // also kept in qib1View for unbind.
    view = Utils.findRequiredView(source, R.id.qib1, "field 'qib1' and method 'onClick'");
    target.qib1 = Utils.castView(view, R.id.qib1, "field 'qib1'", QMUIAlphaImageButton.class);
    qib1View = view;
    // The debouncing listener drops repeated clicks that come in quick succession, so a double tap
    // does not start the permission request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.qibmine = Utils.findRequiredViewAsType(source, R.id.qibmine, "field 'qibmine'", QMUIAlphaImageButton.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target and qib1View are nulled here, so after unbind this binding holds no reference to the
    // fragment or its button.
    Tab2Frament target = this.target;
    this.target = null;
    target.iv = null;
    target.tv = null;
    target.qib1 = null;
    target.qibmine = null;
    target.rv = null;

    qib1View.setOnClickListener(null);
    qib1View = null;
  }
}
