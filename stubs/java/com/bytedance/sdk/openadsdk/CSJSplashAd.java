// Stand-in for the ad SDK's CSJSplashAd: a local placeholder splash view with a skip button.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CSJSplashAd {
    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private SplashAdListener listener;

    CSJSplashAd() {
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void showSplashView(ViewGroup container) {
        Context c = container.getContext();
        int margin = (int) (16 * c.getResources().getDisplayMetrics().density);
        FrameLayout root = new FrameLayout(c);
        root.setBackgroundColor(0xFF3F51B5);
        TextView text = new TextView(c);
        text.setText("广告");
        text.setTextColor(Color.WHITE);
        text.setTextSize(32);
        root.addView(text, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        Button skip = new Button(c);
        skip.setText("跳过");
        skip.setOnClickListener(v -> {
            if (listener != null) listener.onSplashAdClose(this, 1);
        });
        FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END);
        skipParams.setMargins(margin, margin, margin, margin);
        root.addView(skip, skipParams);
        container.addView(root, new ViewGroup.LayoutParams(-1, -1));
        if (listener != null) listener.onSplashAdShow(this);
    }
}
