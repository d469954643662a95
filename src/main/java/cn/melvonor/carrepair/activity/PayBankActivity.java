/*
 * Shows a web payment page inside an AgentWeb view. initData reads a title and a form-encoded body
 * from the launching intent, builds the web view inside the bound mWebContent container, and posts
 * the body to one of two endpoints chosen by the app's debug flag. The WebViewClient shows a
 * progress dialog when each page starts and hides it when the page finishes. When a page start
 * matches the fixed success URL, it closes BankCardDetailActivity, returns result code 8888 with a
 * paySuccess extra, and finishes. The lifecycle overrides forward pause, resume and destroy to the
 * web view, so they rely on initData having built mAgentWeb first.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.application.AppManager;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.config.CarApi;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.PermissionInterceptor;
import com.yalantis.ucrop.dialog.SweetAlertDialog;

public class PayBankActivity extends BaseActivity {


    private AgentWeb mAgentWeb;
    LinearLayout mWebContent;
    private SweetAlertDialog dialog;

    @Override
    protected void initData() {
        // The dialog is created before the web view exists because both onPageStarted and
        // onPageFinished call it.
        dialog = new SweetAlertDialog(this);
        setOnClickBack(true);
        setTitle(getIntent().getStringExtra("title"));

        // This value becomes the POST body. It is encoded with the platform default charset by
        // getBytes() at the post call, so the extra must be present.
        String payData = getIntent().getStringExtra("payData");

        // Only the length is logged, and a missing extra logs as 0.
        Log.e("PayBankActivity--", "payData length: " + (payData == null ? 0 : payData.length()));

        // The Content-Type header marks the later POST body as form-encoded. go("") completes the
        // builder, and the real page load is the postUrl call that follows.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(mWebContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams
                .useDefaultIndicator()
                .additionalHttpHeader("Content-Type", "application/x-www-form-urlencoded")
                .setPermissionInterceptor(mPermissionInterceptor)//权限拦截
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //严格模式
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()//
                .ready()
                .go("");
        // When isDebug() is true the body goes to CarApi.API_T_POST_URL; otherwise it goes to
        // CarApi.API_B_POST_URL.
        mAgentWeb.getUrlLoader().postUrl(CarApplication.getInstance().isDebug() ? CarApi.API_T_POST_URL : CarApi.API_B_POST_URL, payData.getBytes());
    }

    @Override
    public void success(int flag, String resultData) {

    }

    @Override
    public void fail(int flag, String resultData, String error) {

    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_pay;
    }

    /**
     * Because it always returns false, no permission request from the page is intercepted here.
     */
    protected PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {
        @Override
        public boolean intercept(String url, String[] permissions, String action) {

            return false;
        }
    };

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            System.out.println("onPageStarted=======" + url);
            dialog.show();
            // Success is detected by exact string equality with the URL at page start. The steps
            // run in order: close the card-detail screen, set the result for the caller, dismiss
            // the dialog shown just above, then finish.
            if (url.equals("http://api.sample-vendor.example/success.html")) {
                AppManager.getAppManager().finishActivity(BankCardDetailActivity.class);
                Intent intent = new Intent();
                intent.putExtra("paySuccess", true);
                setResult(8888, intent);
                dialog.dismiss();
                finish();
            }
        }


        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            System.out.println("shouldOverrideUrlLoading=======request" + request.getUrl());
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            System.out.println("shouldOverrideUrlLoading=======String" + url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // This pairs with dialog.show() in onPageStarted, so every page that finishes loading
            // hides the progress dialog.
            dialog.dismiss();
            String title = view.getTitle();
            System.out.println("onPageFinished=======" + url + "------title----" + title);

        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    };

    @Override
    protected void onPause() {
        // The web view is paused before the activity's own onPause runs.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down before the activity is destroyed.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    public void onClick(View v) {
        switch (v.getId()) {

        }

    }

}
