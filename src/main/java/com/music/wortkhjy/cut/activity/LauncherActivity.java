/*
 * Runs the startup screen: a chain of server requests fills static ad settings, then the app
 * either shows a splash ad or goes straight to MainActivity. The order is setupContent, then
 * fetchAdConfig or fetchAppConfig, then fetchCloseSwitch, then prepareLaunch, which after 500 ms
 * calls initAdAndLaunch. Every path ends in navigateToMain. Each step starts the next from its own
 * callback, so the steps never overlap and each sees the values the step before it wrote. All
 * results go into static fields on AdConfig and AdActivity. One retryCount is shared by all three
 * requests.
 */
package com.music.wortkhjy.cut.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dydeao.qdnunsw.zrpjzzu.R;
import com.music.wortkhjy.cut.App;
import com.music.wortkhjy.cut.ad.AdActivity;
import com.music.wortkhjy.cut.ad.AdConfig;
import com.music.wortkhjy.cut.ad.AdScreenUtil;
import com.music.wortkhjy.cut.ad.AdSdkManager;
import com.music.wortkhjy.cut.base.BaseActivity;
import com.music.wortkhjy.cut.entity.AdConfigModel;
import com.music.wortkhjy.cut.entity.CancelModel;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.DefaultObserver;

import rxhttp.RxHttp;

import java.util.Map;

public class LauncherActivity extends BaseActivity {

    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    /**
     * One counter serves every request in the chain, and every error raises it. Example: the first
     * config request fails three times (1→2→3), then moves on; a later fetchCloseSwitch error sees
     * 3 > 2 and is not retried.
     */
    private int retryCount = 1;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // These run before super.onCreate so the title removal and fullscreen flags are set before
        // any content is added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去除标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏显示
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    //防止重复启动App
    @Override
    protected void setupContent() {
        //处理重复启动问题
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Returning here skips the whole config chain, so no ad settings are fetched for this
            // launch.
            finish();
            return;
        }

        // Resets the timing statics on AdActivity so values left from earlier in the same process
        // do not carry into this launch.
        AdActivity.lastShowTime = 0;
        AdActivity.lastRequestTime = 0;
        AdActivity.firstLaunch = true;

        //渠道相关 获取轮训开关
        if ("1".equals(AdConfig.getChannel()) || TextUtils.isEmpty(AdConfig.getCodeId())) {
            // Channel "1", or no ad code id, takes the request keyed by the package name, which
            // also stores the app and per-store values.
            fetchAppConfig();
        } else {
            // Any other channel with a code id queries the config keyed by the channel itself.
            fetchAdConfig();
        }
    }

    //拉取广告配置接口
    private void fetchAdConfig() {
        RxHttp request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", AdConfig.getChannel());
        request.asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DefaultObserver<AdConfigModel>() {

                    @Override
                    public void onNext(AdConfigModel model) {
                        // The settings are applied only on code 200 with a non-null obj map;
                        // otherwise only the closeAd flag is used.
                        if (model.getCode() == 200) {
                            Map<String, String> map = model.getObj();
                            if (map != null) {
                                // Both conditions must hold: status "0", and the map value under
                                // this build's channel string equals "1.4", ignoring case.
                                if ("0".equals(map.get("status")) && "1.4".equalsIgnoreCase(map.get(getString(R.string.channel)))) {
                                    AdConfig.adClosed = true;
                                }
                                // In this branch adClosed is only ever set to true, never reset to
                                // false, unlike the fallback branches below.
                                if (model.getCloseAd() == 1) {
                                    AdConfig.adClosed = true;
                                }
                                // The vacation value is the default mode; the map's adMode
                                // replaces it only when it is "1" to "5". Example: vacation 2 with
                                // adMode "7" leaves the mode at 2.
                                AdConfig.adMode = model.getVacation();

                                //广告逻辑
                                String adMode = map.get("adMode");
                                if ("1".equals(adMode)) {
                                    AdConfig.adMode = 1;
                                } else if ("2".equals(adMode)) {
                                    AdConfig.adMode = 2;
                                } else if ("3".equals(adMode)) {
                                    AdConfig.adMode = 3;
                                } else if ("4".equals(adMode)) {
                                    AdConfig.adMode = 4;
                                } else if ("5".equals(adMode)) {
                                    AdConfig.adMode = 5;
                                }
                                //广告延迟加载
                                String adDelay = map.get("adDelay");
                                if (!TextUtils.isEmpty(adDelay)) {
                                    try {
                                        // The server gives minutes and this stores milliseconds:
                                        // "5" gives 5 * 60 * 1000 = 300000. Text that does not
                                        // parse leaves the earlier value.
                                        AdActivity.adDelayTime = Integer.parseInt(adDelay) * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Splash ads are off only when AdConfig.isConfigValid() holds and
                                // either zol is non-empty or the mode is 3. This value can still
                                // be overwritten by switch "1" in fetchCloseSwitch.
                                if ((!TextUtils.isEmpty(map.get("zol")) || AdConfig.adMode == 3) && AdConfig.isConfigValid()) {
                                    AdConfig.showAd = false;
                                } else {
                                    AdConfig.showAd = true;
                                }
                            } else {
                                // With no map, adClosed follows closeAd directly, so it can become
                                // false here.
                                int closeAd = model.getCloseAd();
                                AdConfig.adClosed = (closeAd == 1);
                            }
                        } else {
                            int closeAd = model.getCloseAd();
                            AdConfig.adClosed = (closeAd == 1);
                        }
                        // The switch request runs after every reply, whatever its code.
                        fetchCloseSwitch();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the shared counter passes 2 the chain moves on with the current
                        // static values instead of failing.
                        if (retryCount > 2) {
                            fetchCloseSwitch();
                        } else {
                            retryCount++;
                            fetchAdConfig();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    //请求app相关信息(渠道，代码认证相关)
    private void fetchAppConfig() {
        // Same request as fetchAdConfig, but keyed by the package name instead of the channel.
        RxHttp request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", "com.dydeao.qdnunsw.zrpjzzu");
        request.asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DefaultObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel model) {
                        if (model.getCode() == 200) {
                            Map<String, String> map = model.getObj();
                            if (map != null) {
                                //设置渠道
                                AdConfig.setAppName(map.get("appName"));
                                // The store values are written straight from the map, so a missing
                                // key passes null to its setter.
                                AdConfig.setHuawei(map.get("huawei"));
                                AdConfig.setVivo(map.get("vivo"));
                                AdConfig.setXiaomi(map.get("xiaomi"));
                                AdConfig.setOppo(map.get("oppo"));
                                AdConfig.setThree(map.get("three"));

                                // Same closeAd, mode, delay and showAd handling as fetchAdConfig,
                                // but without the status and "1.4" check.
                                if (model.getCloseAd() == 1) {
                                    AdConfig.adClosed = true;
                                }
                                AdConfig.adMode = model.getVacation();

                                //广告逻辑
                                String adMode = map.get("adMode");
                                if ("1".equals(adMode)) {
                                    AdConfig.adMode = 1;
                                } else if ("2".equals(adMode)) {
                                    AdConfig.adMode = 2;
                                } else if ("3".equals(adMode)) {
                                    AdConfig.adMode = 3;
                                } else if ("4".equals(adMode)) {
                                    AdConfig.adMode = 4;
                                } else if ("5".equals(adMode)) {
                                    AdConfig.adMode = 5;
                                }
                                //广告延迟
                                String adDelay = map.get("adDelay");
                                if (!TextUtils.isEmpty(adDelay)) {
                                    try {
                                        AdActivity.adDelayTime = Integer.parseInt(adDelay) * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if ((!TextUtils.isEmpty(map.get("zol")) || AdConfig.adMode == 3) && AdConfig.isConfigValid()) {
                                    AdConfig.showAd = false;
                                } else {
                                    AdConfig.showAd = true;
                                }

                            } else {
                                int closeAd = model.getCloseAd();
                                AdConfig.adClosed = (closeAd == 1);
                            }

                        } else {
                            int closeAd = model.getCloseAd();
                            AdConfig.adClosed = (closeAd == 1);
                        }

                        // Reached on every reply, matching fetchAdConfig, so both config paths
                        // join the same switch step.
                        fetchCloseSwitch();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Retries call fetchAppConfig again, not fetchAdConfig, so the path chosen
                        // in setupContent is kept.
                        if (retryCount > 2) {
                            fetchCloseSwitch();
                        } else {
                            retryCount++;
                            fetchAppConfig();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    //开关按钮
    private void fetchCloseSwitch() {
        // Asks for the on/off switches for this build's channel.
        RxHttp.get("api/vip/queryCloseSwitch")
                .add("channel", App.getContext().getString(R.string.channel))
                .asClass(CancelModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DefaultObserver<CancelModel>() {
                    @Override
                    public void onNext(CancelModel cancelModels) {
                        // On code 200 every entry is applied; a non-200 reply turns ads off for
                        // this launch.
                        if (cancelModels.getCode() == 200) {
                            for (CancelModel.ObjDTO objDTO : cancelModels.getObj()) {
                                switch (objDTO.getSName()) {
                                    case "1":
                                        // Entry "1" replaces the showAd value set by the config
                                        // step. Entries "2" to "5" fill the other switches, and
                                        // any other name is ignored. An isOpen of "1" means true;
                                        // any other text means false.
                                        AdConfig.showAd = objDTO.getIsOpen().equals("1");
                                        break;
                                    case "2":
                                        AdConfig.switch2 = objDTO.getIsOpen().equals("1");
                                        break;
                                    case "3":
                                        AdConfig.switch3 = objDTO.getIsOpen().equals("1");
                                        break;
                                    case "4":
                                        AdConfig.switch4 = objDTO.getIsOpen().equals("1");
                                        break;
                                    case "5":
                                        AdConfig.switch5 = objDTO.getIsOpen().equals("1");
                                        break;
                                }
                            }
                        } else {
                            AdConfig.adClosed = true;
                        }
                        // The next step runs whether or not any switch entries came back.
                        prepareLaunch();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Once the shared counter is used up, an error here goes on to launch with
                        // the flags as they stand.
                        if (retryCount > 2) {
                            prepareLaunch();
                        } else {
                            retryCount++;
                            fetchCloseSwitch();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //是否跳转广告
    private void prepareLaunch() {
        // Without a code id no ad can be requested, so ads are closed whatever the server said.
        String codeId = AdConfig.getCodeId();
        if (TextUtils.isEmpty(codeId)) {
            AdConfig.adClosed = true;
        }
        // The no-argument Handler posts to the current thread's looper. After the 500 ms wait
        // initAdAndLaunch runs on that looper.
        new Handler().postDelayed(() -> initAdAndLaunch(), 500);
    }

    private void initUmengSdk() {
        // The analytics SDK is started only on the ad path; when adClosed is true it is never
        // initialised here.
        UMConfigure.init(this, AdConfig.appKey, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);//页面自动统计
    }

    private void initAdAndLaunch() {
        // A true adClosed skips both SDK set-ups and the splash request.
        if (AdConfig.adClosed) {
            navigateToMain();
        } else {
            initUmengSdk();
            Log.i("\u5e7f\u544aTAG", "\u5f00\u59cb\u521d\u59cb\u5316");
            // The callbacks below decide between the splash ad and going straight on; a failed
            // init also sets adClosed.
            AdSdkManager.init(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    Log.i("\u5e7f\u544aTAG", "\u521d\u59cb\u5316\u6210\u529f");
                    // showAd at this point is the final value after the config step and switch
                    // "1".
                    if (AdConfig.showAd) {
                        loadSplashAd2();
                    } else {
                        // Navigation is posted to the main thread, since it starts an activity and
                        // touches views.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                navigateToMain();
                            }
                        });
                    }
                }

                @Override
                public void fail(int code, String msg) {
                    Log.i("\u5e7f\u544aTAG", "\u521d\u59cb\u5316\u5931\u8d25");
                    // Marks ads closed so later readers of AdConfig also skip ads after the SDK
                    // failed to start.
                    AdConfig.adClosed = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            navigateToMain();
                        }
                    });
                }
            });
        }
    }

    //加载开屏广告
    private void loadSplashAd2() {
        // dm is filled but not read afterwards; the sizes below come from AdScreenUtil.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int widthPx = AdScreenUtil.getWidthPx(this);
        int heightPx = AdScreenUtil.getHeightPx(this);
        float widthDp = AdScreenUtil.getWidthDp(this);
        float heightDp = AdScreenUtil.getHeightDp(this, heightPx);
        // The template size is in dp and the image size in pixels, both for the full screen.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getCodeId())
                //模板广告期望的大小，单位dp
                .setExpressViewAcceptedSize(widthDp, heightDp)
                .setImageAcceptedSize(widthPx, heightPx)
                .build();
        //请求广告，对请求回调的广告作渲染处理
        AdSdkManager.get().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            // Nothing happens on load; the ad is shown only once rendering succeeds.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                // Any load failure, including the 3500 ms timeout given below, goes on to the main
                // screen.
                navigateToMain();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                // With a null ad nothing is shown and no navigation happens from this callback.
                if (csjSplashAd == null) {
                    return;
                }
                //把SplashView添加到ViewGroup中
                mSplashContainer.setVisibility(View.VISIBLE);
                // The container is made visible before the ad view is attached to it.
                csjSplashAd.showSplashView(mSplashContainer);
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        Log.d("\u5e7f\u544aTAG", "onAdShow");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        Log.d("\u5e7f\u544aTAG", "onAdClicked");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        // Closing the ad, by skip or countdown, is the only way on from a shown
                        // splash.
                        navigateToMain();
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                // A render failure goes on to the main screen, the same as a load failure.
                navigateToMain();
            }
        }, 3500);
    }

    //跳转主页
    private void navigateToMain() {
        // MainActivity starts before this screen finishes, so the user is not left without a
        // screen between the two.
        startActivity(new Intent(this, MainActivity.class));
        // The null check covers calls made before the views are bound; removing the views detaches
        // the splash ad view.
        if (mSplashContainer != null) mSplashContainer.removeAllViews();
        finish();
    }

    @Override
    public void finish() {
        // Calling super first means the no-animation override applies to this finish.
        super.finish();
        //去掉系统默认页面切换动画
        overridePendingTransition(0, 0);
    }
}
