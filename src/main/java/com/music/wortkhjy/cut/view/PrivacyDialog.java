/*
 * Shows a consent dialog with a custom style and no cancel, unless the "privacy" preferences
 * already hold the agreed flag. The two links open PrivacyActivity with type 0 or 1. Disagree only
 * dismisses and calls back. Agree stores the flag first, so every later call returns false and
 * shows nothing.
 */
package com.music.wortkhjy.cut.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.dydeao.qdnunsw.zrpjzzu.R;
import com.music.wortkhjy.cut.activity.PrivacyActivity;

/**
 * The privacy consent shown on the first start; agreeing is remembered.
 */
public class PrivacyDialog {

    public interface OnClickBottomListener {
        void onNegtiveClick();

        void onPositiveClick();
    }

    private static final String KEY_AGREED = "privacy_agreed";

    /** Shows the dialog and returns true, or returns false when the user agreed before. */
    public static boolean showPrivacy(Activity activity, OnClickBottomListener listener) {
        SharedPreferences prefs = activity.getSharedPreferences("privacy", Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_AGREED, false)) return false;
        Dialog dialog = new Dialog(activity, R.style.PrivacyDialog);
        dialog.setContentView(R.layout.dialog_privacy);
        // Not cancelable, so back or an outside touch cannot close it without a choice.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.tv_privacy).setOnClickListener(v -> PrivacyActivity.start(activity, 0));
        dialog.findViewById(R.id.tv_agreement).setOnClickListener(v -> PrivacyActivity.start(activity, 1));
        dialog.findViewById(R.id.btn_disagree).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onNegtiveClick();
        });
        dialog.findViewById(R.id.btn_agree).setOnClickListener(v -> {
            // apply updates the in-memory preferences at once and writes to disk later, so a
            // showPrivacy call right after already sees the flag.
            prefs.edit().putBoolean(KEY_AGREED, true).apply();
            dialog.dismiss();
            listener.onPositiveClick();
        });
        dialog.show();
        return true;
    }
}
