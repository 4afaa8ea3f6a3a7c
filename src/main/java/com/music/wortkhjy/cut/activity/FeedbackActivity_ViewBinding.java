package com.music.wortkhjy.cut.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.dydeao.qdnunsw.zrpjzzu.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Both the submit and add-image views forward to onViewClick, which tells them apart by view id,
 * so these ids must match its switch cases.
 */
public class FeedbackActivity_ViewBinding implements Unbinder {
  private View submitView;
  private View addImageView;

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    target.topBar = c.c(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.etContent = c.c(source, R.id.etContent, "field 'etContent'", EditText.class);
    submitView = c.b(source, R.id.btnSubmit, "method 'onViewClick'");
    submitView.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onViewClick(v);
      }
    });
    addImageView = c.b(source, R.id.addimg, "method 'onViewClick'");
    addImageView.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onViewClick(v);
      }
    });
  }
}
