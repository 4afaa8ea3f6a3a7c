/*
 * Sets up the main screen: six bottom tabs switch a non-swipeable pager of six fragments, and a
 * banner ad is loaded unless ads are closed. setupContent runs initTabs, initPager and initAds in
 * that order, so the tab segment already holds its tabs when the pager is attached. Tab i selects
 * page i, so the order of the tabs and the order of the fragments must stay matched. Views come
 * through findViewCached, which looks each id up once.
 */
package com.music.wortkhjy.cut.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.dydeao.qdnunsw.zrpjzzu.R;
import com.music.wortkhjy.cut.ad.AdActivity;
import com.music.wortkhjy.cut.ad.AdConfig;
import com.music.wortkhjy.cut.ad.AdManager;
import com.music.wortkhjy.cut.adapter.FragmentAdapter;
import com.music.wortkhjy.cut.base.BaseFragment;
import com.music.wortkhjy.cut.fragment.HomeFragment;
import com.music.wortkhjy.cut.fragment.SoundRecordFragment;
import com.music.wortkhjy.cut.fragment.Tab2Frament;
import com.music.wortkhjy.cut.fragment.Tab4Frament;
import com.music.wortkhjy.cut.fragment.Tab5Fragment;
import com.music.wortkhjy.cut.fragment.Tab6Frament;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;

import java.util.ArrayList;
import java.util.HashMap;

public final class MainActivity extends AdActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    private void initPager() {
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new Tab2Frament());
        fragments.add(new SoundRecordFragment());
        fragments.add(new Tab4Frament());
        fragments.add(new Tab5Fragment());
        fragments.add(new Tab6Frament());
        QMUIViewPager pager = (QMUIViewPager) findViewCached(R.id.pager);
        pager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // An offscreen limit equal to the page count keeps all six pages alive once made, so
        // switching tabs does not rebuild them. Passing false to setupWithViewPager keeps the tabs
        // built in initTabs rather than taking titles from the adapter.
        pager.setOffscreenPageLimit(fragments.size());
        ((QMUITabSegment) findViewCached(R.id.tabSegment)).setupWithViewPager(pager, false);
    }

    private void initAds() {
        if (AdConfig.adClosed) {
            return;
        }
        // Only mode 2 initialises the AdManager singleton with this activity and sets it unable to
        // show; every other mode goes straight to the banner, and with ads closed the banner is
        // skipped too.
        if (AdConfig.adMode == 2) {
            AdManager mAdManager = AdManager.getInstance();
            mAdManager.init(this);
            mAdManager.setCanShow(false);
        }
        loadBanner((FrameLayout) findViewCached(R.id.bannerContainer), findViewById(R.id.bannerView2));
    }

    @Override
    protected void setupContent() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        initTabs();
        initPager();
        initAds();
    }

    /**
     * All tabs share one builder: the drawables and text are overwritten for each tab, while the
     * size and colour set in initTabs carry over to every build.
     */
    private QMUITab createTab(QMUITabBuilder builder, int res, int selRes, String title) {
        builder.setNormalDrawable(ContextCompat.getDrawable(this, res));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, selRes));
        builder.setText(title);
        return builder.build(this);
    }

    /**
     * Swiping is off, so pages change only through the tabs. Labels are 10sp in both states, white
     * normally and grey when selected. notifyDataChanged makes the segment show the tabs just
     * added.
     */
    private void initTabs() {
        ((QMUIViewPager) findViewCached(R.id.pager)).setSwipeable(false);
        QMUITabBuilder builder = ((QMUITabSegment) findViewCached(R.id.tabSegment)).tabBuilder();
        builder.setSelectedIconScale(1.0f);
        builder.setTextSize(QMUIDisplayHelper.sp2px(this, 10), QMUIDisplayHelper.sp2px(this, 10));
        builder.setColor(Color.parseColor("#ffffff"), Color.parseColor("#AAAAAA"));
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);

        ((QMUITabSegment) findViewCached(R.id.tabSegment)).addTab(createTab(builder, R.mipmap.tab1_nor, R.mipmap.tab1_sel, "首页"));
        ((QMUITabSegment) findViewCached(R.id.tabSegment)).addTab(createTab(builder, R.mipmap.tab2_nor, R.mipmap.tab2_sel, "音乐相册"));
        ((QMUITabSegment) findViewCached(R.id.tabSegment)).addTab(createTab(builder, R.mipmap.tab3_nor, R.mipmap.tab3_sel, "配音"));
        ((QMUITabSegment) findViewCached(R.id.tabSegment)).addTab(createTab(builder, R.mipmap.tab4_nor, R.mipmap.tab4_sel, "猜歌词"));
        ((QMUITabSegment) findViewCached(R.id.tabSegment)).addTab(createTab(builder, R.mipmap.tab5_nor, R.mipmap.tab5_sel, "歌词本"));
        ((QMUITabSegment) findViewCached(R.id.tabSegment)).addTab(createTab(builder, R.mipmap.tab6_nor, R.mipmap.tab6_sel, "听歌识曲"));
        ((QMUITabSegment) findViewCached(R.id.tabSegment)).notifyDataChanged();
    }

    private HashMap<Integer, View> viewCache;

    /**
     * The map is made on first use. A null lookup is stored but reads back as null, so a view that
     * is not found is looked up again on the next call.
     */
    public View findViewCached(int resId) {
        if (viewCache == null) viewCache = new HashMap<>();
        View view = viewCache.get(resId);
        if (view == null) {
            view = findViewById(resId);
            viewCache.put(resId, view);
        }
        return view;
    }
}
