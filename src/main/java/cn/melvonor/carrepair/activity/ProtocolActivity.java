/*
 * Sets a fixed title, enables the back action, and loads a fixed page URL into mWebView. The
 * layout is the same one PolityActivity uses, so both screens bind their WebView through the
 * web_pro id.
 */
package cn.melvonor.carrepair.activity;

import android.webkit.WebView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseActivity;

public class ProtocolActivity extends BaseActivity {
    WebView mWebView;


    @Override
    protected void initData() {
        setTitle("服务条款");
        setOnClickBack(true);
        mWebView.loadUrl("http://update.sample-vendor.example/p/protocol.html");
    }

    @Override
    public void success(int flag, String resultData) {

    }

    @Override
    public void fail(int flag, String resultData, String error) {

    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_protocol;
    }
}
