/*
 * Binds LogActivity's seven views by id and casts each to the type of its field;
 * findRequiredViewAsType throws on a missing id or a wrong type. No click listeners are set here,
 * since the activity attaches its own handlers in setupContent.
 */
package com.music.wortkhjy.cut.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dydeao.qdnunsw.zrpjzzu.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class LogActivity_ViewBinding implements Unbinder {

  @UiThread
  public LogActivity_ViewBinding(LogActivity target, View source) {
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    // The ids for title, time and add come from library R classes, not the app's own R, unlike the
    // other lookups.
    target.et_title = Utils.findRequiredViewAsType(source, androidx.media.R.id.title, "field 'et_title'", EditText.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.content, "field 'et_content'", EditText.class);
    target.time = Utils.findRequiredViewAsType(source, androidx.media.R.id.time, "field 'time'", TextView.class);
    target.add = Utils.findRequiredViewAsType(source, androidx.appcompat.R.id.add, "field 'add'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }

  /**
   * Empty, so the bound fields keep their views after unbind.
   */
  @Override
  public void unbind() {
  }
}
