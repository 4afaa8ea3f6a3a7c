/*
 * Wires FeedbackActivity to its layout. It assigns topBar and etContent from the source view and
 * attaches click listeners to the submit and add-image buttons. Both listeners forward to
 * onViewClick.
 */
package com.music.wortkhjy.cut.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dydeao.qdnunsw.zrpjzzu.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity_ViewBinding implements Unbinder {
  /**
   * The click views are kept in fields so that they stay referenced after construction.
   */
  private View submitView;
  private View addImageView;

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    submitView = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClick'");
    // ButterKnife's DebouncingOnClickListener ignores a rapid repeat click. A double tap on submit
    // therefore reaches onViewClick once.
    submitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    addImageView = Utils.findRequiredView(source, R.id.addimg, "method 'onViewClick'");
    addImageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

    @Override
    public void unbind() {
    }
}
