/*
 * Feeds a fixed list of fragments to a ViewPager, using the page index as the list index, with
 * optional page titles.
 */
package com.music.wortkhjy.cut.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.music.wortkhjy.cut.base.BaseFragment;

import java.util.ArrayList;

/**
 * description: Viewpager 适配器
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    /**
     * Never null after construction. A null argument is replaced by an empty list, so getCount
     * then returns 0 instead of failing.
     */
    private ArrayList<BaseFragment> fragments;

    private ArrayList<String> titles;

    public FragmentAdapter(@NonNull FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
        if (this.fragments == null) {
            this.fragments = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the instance held in the list at that index instead of creating a new one.
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are used only when they are present and there is exactly one per fragment.
        // Otherwise the pager gets the superclass's default title.
        if (this.titles != null && this.titles.size() == fragments.size()) {
            return this.titles.get(position);
        } else {
            return super.getPageTitle(position);
        }
    }

}
