/*
 * Builds a JavaScript-enabled WebView in code, adds it full size to the content layout, and loads
 * the payData extra either as an address or as inline HTML. The view is destroyed with the
 * activity, and network callbacks are ignored.
 */
package cn.melvonor.carrepair.activity;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseActivity;

/**
 * Web payment page (the bank's Alipay H5 channel): shows the "payData" the backend prepared for the
 * order, an address to open or an HTML page (e.g. a self-submitting form).
 */
public class PayActivity extends BaseActivity {

    LinearLayout mWebContent;
    private WebView mWebView;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initData() {
        setOnClickBack(true);
        setTitle("支付");
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links and redirects inside this view instead of handing them
        // to a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebContent.addView(mWebView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        String payData = getIntent().getStringExtra("payData");
        // Without payData the page stays blank.
        if (TextUtils.isEmpty(payData)) {
            return;
        }
        // Both http and https addresses match this prefix; anything else is treated as HTML
        // markup.
        if (payData.startsWith("http")) {
            mWebView.loadUrl(payData);
        } else {
            // A null base URL loads the markup without an origin of its own.
            mWebView.loadDataWithBaseURL(null, payData, "text/html", "utf-8", null);
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void success(int requestCode, String data) {
    }

    @Override
    public void fail(int requestCode, String errorCode, String errorMessage) {
    }
}
