/*
 * Base fragment that runs the AdManager interstitial on its host activity and then calls
 * onAdClosed, which subclasses override; openMine starts SettingActivity.
 */
package com.music.wortkhjy.cut.ad;

import android.content.Intent;

import com.music.wortkhjy.cut.activity.SettingActivity;
import com.music.wortkhjy.cut.base.BaseFragment;

public abstract class AdFragment extends BaseFragment {

    /** The ad step, then onAdClosed(). */
    protected void showAd() {
        // requireActivity throws if the fragment is not attached, so call only while it is.
        AdManager.getInstance().showInterstitial(requireActivity(), this::onAdClosed);
    }

    protected void onAdClosed() {
    }

    /** Opens 我的. */
    protected void openMine() {
        startActivity(new Intent(requireContext(), SettingActivity.class));
    }
}
