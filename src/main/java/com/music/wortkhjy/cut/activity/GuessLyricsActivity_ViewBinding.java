/*
 * Wires a GuessLyricsActivity to its inflated layout. The constructor looks up six views by id,
 * casts them and assigns them to the activity's fields. It then hooks four clickable views to the
 * activity's single onClick handler. Each click goes through a DebouncingOnClickListener, so rapid
 * repeat taps are dropped. The activity's onClick must tell the buttons apart by the view it
 * receives.
 */
package com.music.wortkhjy.cut.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dydeao.qdnunsw.zrpjzzu.R;
import com.music.wortkhjy.cut.view.StrokeTextView;

/**
 * 看歌词猜歌曲
 */
public class GuessLyricsActivity_ViewBinding implements Unbinder {
    /**
     * These four fields only keep the clickable views that get listeners; they are never read or
     * cleared again here.
     */
    private View backView;
    private View hintView;
    private View preView;
    private View nextView;

    @UiThread
    public GuessLyricsActivity_ViewBinding(final GuessLyricsActivity target, View source) {
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, so any layout change must keep these ids and classes.
        target.list1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list1'", RecyclerView.class);
        target.list2 = Utils.findRequiredViewAsType(source, R.id.list2, "field 'list2'", RecyclerView.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
        target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", StrokeTextView.class);
        target.lyrics = Utils.findRequiredViewAsType(source, R.id.lyrics, "field 'lyrics'", TextView.class);
        target.topimg = Utils.findRequiredViewAsType(source, R.id.topimg, "field 'topimg'", ImageView.class);
        backView = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        hintView = Utils.findRequiredView(source, R.id.hint, "method 'onClick'");
        hintView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        preView = Utils.findRequiredView(source, R.id.pre, "method 'onClick'");
        preView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        nextView = Utils.findRequiredView(source, R.id.next, "method 'onClick'");
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Empty, so the bound fields and click listeners stay attached for as long as the views live.
     */
    @Override
    public void unbind() {
    }
}
