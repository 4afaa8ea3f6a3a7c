/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the "type" extra
 * that start puts on the intent. setupContent enables JavaScript, installs a client that pushes
 * the company and app names into each loaded page, sets the title and starts one of two requests.
 * Each request posts to the policy endpoint with a key for the document and the channel id. A 200
 * reply loads the page URL from the server, and any other code or a failure loads a bundled HTML
 * asset instead. A loading indicator is shown before the request and hidden on completion or
 * error.
 */
package com.music.wortkhjy.cut.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.dydeao.qdnunsw.zrpjzzu.R;
import com.music.wortkhjy.cut.base.BaseActivity;
import com.music.wortkhjy.cut.entity.ChannelIdConfig;
import com.music.wortkhjy.cut.entity.PolicyInfoModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.DefaultObserver;

import rxhttp.RxHttp;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    private void loadPrivacyPolicy() {
        showLoading("加载中...");
        RxHttp params = RxHttp.postForm("api/getPolicyInfo");
        params.add("umengid", "com.dydeao.qdnunsw.zrpjzzu");
        params.add("channelId", ChannelIdConfig.getValue());
        // toMain delivers the reply on the main thread, where the WebView can be touched, and ties
        // the subscription to this activity's lifecycle.
        ObservableLife<PolicyInfoModel> request = params.asClass(PolicyInfoModel.class)
                .to(RxLife.toMain(PrivacyActivity.this));
        request.subscribe(new DefaultObserver<PolicyInfoModel>() {
            @Override
            public void onNext(PolicyInfoModel model) {
                System.out.println("onNext: " + model);
                // The remote address is the policy_server string with the returned page URL
                // appended; any non-200 code falls back to the bundled privacy_policy.html.
                if(model.getCode()==200) {
                    webView.loadUrl(getString(R.string.policy_server) + model.getObj().getPageUrl());
                }else{
                    webView.loadUrl("file:///android_asset/privacy_policy.html");
                }
            }

            @Override
            public void onComplete() {
                System.out.println("onComplete");
                // The loading indicator is hidden here or in onError, never in onNext.
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                System.out.println("onError: " + e.getMessage());
                hideLoading();
                webView.loadUrl("file:///android_asset/privacy_policy.html");
            }
        });
    }

    /**
     * Same flow as loadPrivacyPolicy, differing only in the umengid key and the bundled fallback
     * file.
     */
    private void loadUserAgreement() {
        showLoading("加载中...");
        RxHttp params = RxHttp.postForm("api/getPolicyInfo");
        params.add("umengid", "com.dydeao.qdnunsw.zrpjzzu.UserRule");
        params.add("channelId", ChannelIdConfig.getValue());
        ObservableLife<PolicyInfoModel> request = params.asClass(PolicyInfoModel.class)
                .to(RxLife.toMain(PrivacyActivity.this));
        request.subscribe(new DefaultObserver<PolicyInfoModel>() {
            @Override
            public void onNext(PolicyInfoModel model) {
                System.out.println("onNext: " + model);
                if (model.getCode() == 200) {
                    webView.loadUrl(getString(R.string.policy_server) + model.getObj().getPageUrl());
                } else {
                    webView.loadUrl("file:///android_asset/user_agreement.html");
                }
            }

            @Override
            public void onComplete() {
                System.out.println("onComplete");
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                System.out.println("onError: " + e.getMessage());
                hideLoading();
                webView.loadUrl("file:///android_asset/user_agreement.html");
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.privacy_ui;
    }

    @Override
    protected void setupContent() {
        int type = getIntent().getIntExtra("type", 0);
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the page functions called in onPageFinished to run.
        settings.setJavaScriptEnabled(true);
        //WebView相关设置
        settings.setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every page load, remote or bundled, calling the page's setCompany and
                // textModify functions with the company name and app name strings; the values they
                // return are ignored.
                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
                webView.evaluateJavascript("textModify('" + getString(org.litepal.R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        });
        // Type 0 selects the privacy policy; any other value, such as 1, selects the user
        // agreement.
        if (type == 0) {
            topBar.setTitle("隐私政策");
            loadPrivacyPolicy();
        } else {
            topBar.setTitle("用户协议");
            loadUserAgreement();
        }

        topBar.addLeftBackImageButton().setOnClickListener(view -> onBackClick(view));
    }

    /**
     * Puts the document type under the "type" key that setupContent reads, where an absent value
     * counts as 0.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
