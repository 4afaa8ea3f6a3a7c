/*
 * Base for fragments: onCreateView inflates getLayoutId without attaching it to the container,
 * onViewCreated binds the views with ButterKnife and then calls init, and onDestroyView releases
 * the bindings. The context and activity fields are filled in onAttach, so they are set before any
 * view callback runs. Tips are shown through the host when it is a BaseActivity, and popBack hands
 * off to the activity's back handling.
 */
package com.music.wortkhjy.cut.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {

    protected Context context;
    protected Context mContext;
    protected FragmentActivity activity;
    protected FragmentActivity mActivity;

    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = mContext = context;
        // The host is already set during onAttach, so requireActivity returns it here.
        activity = mActivity = requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // false, because the fragment manager adds the returned view to the container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onViewCreated never ran; after unbinding, the bound view fields are
        // cleared.
        if (unbinder != null) unbinder.unbind();
    }

    protected abstract int getLayoutId();

    protected void init() {
    }

    protected void showTip(View anchor, String msg) {
        // Does nothing when the host is not a BaseActivity.
        if (activity instanceof BaseActivity) ((BaseActivity) activity).showTip(anchor, msg);
    }

    /** Leaves like the system back. */
    protected void popBack() {
        // With a BaseActivity host, this goes through its onBackPressed and therefore through
        // handleBack.
        requireActivity().onBackPressed();
    }
}
