/*
 * Supplies ViewPager2 with fragments from a list built by the caller, using the page index as the
 * list index.
 */
package com.music.wortkhjy.cut.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.music.wortkhjy.cut.base.BaseFragment;

import java.util.ArrayList;

/**
 * ViewPager2适配器
 */
public class FragmentAdapter2 extends FragmentStateAdapter {

    private ArrayList<BaseFragment> fragments;

    protected FragmentAdapter2(@NonNull Fragment fragment, ArrayList<BaseFragment> fragments) {
        super(fragment);
        // The list must not be null: it is stored without a check, and getItemCount reads its
        // size.
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {

        // Returns the instance already held at that index instead of building a new one.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
