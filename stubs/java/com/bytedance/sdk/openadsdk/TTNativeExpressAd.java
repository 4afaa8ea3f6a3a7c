// Stand-in for the ad SDK's TTNativeExpressAd: a local placeholder banner bar.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TTNativeExpressAd {
    private final Context context;
    private TextView view;

    TTNativeExpressAd(Context context) {
        this.context = context;
    }

    /**
     * Builds a fixed 50dp text bar at once instead of rendering served ad content as the real SDK
     * does.
     */
    public void render() {
        if (view != null) return;
        view = new TextView(context);
        view.setText("广告");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFF3F51B5);
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, (int) (50 * context.getResources().getDisplayMetrics().density)));
    }

    public View getExpressAdView() {
        render();
        return view;
    }

    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        view = null;
    }
}
