/*
 * Shows the server's file list page inside an AgentWeb view placed in mWebContent, with the login
 * token appended as a query parameter, and applies CustomSettings to that web view. A loading
 * dialog, whose title comes from string resources, is shown on each page start and dismissed on
 * each page finish. AgentWeb receives the pause, resume and destroy events. The back key and
 * finish both go back one page in history while there is one.
 */
package cn.melvonor.carrepair.activity;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.service.CustomSettings;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.PermissionInterceptor;
import com.yalantis.ucrop.dialog.SweetAlertDialog;

public class ActivityFileListWebView extends BaseActivity {


    @BindView(R.id.web_content)
    LinearLayout mWebContent;
    protected AgentWeb mAgentWeb;
    private SweetAlertDialog dialog;
    /**
     * Every call returns false, so this interceptor decides no permission request.
     */
    protected PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {

        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            return false;
        }
    };

    @Override
    public int getActivityLayout() {
        return R.layout.activity_file_manager;
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.worker_list));
        setOnClickBack(true);
        initWebView();
        // The dialog is created after initWebView has only started the load. onPageStarted, which
        // shows the dialog, is delivered later on the main thread.
        dialog = new SweetAlertDialog(this);
        dialog.setTitleText(getString(R.string.loading));
    }

    /**
     * Shared by every page this view loads: each start shows the one dialog and each finish
     * dismisses it.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // the query holds the login token, so only the part before it is printed
            System.out.println("============" + (url == null ? null : url.split("\\?")[0]));
            dialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            dialog.dismiss();
            super.onPageFinished(view, url);
        }
    };
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    };

    @Override
    public void success(int request, String response) {

    }

    @Override
    public void fail(int request, String response, String errorCode) {

    }

    @Override
    public void finish() {
        // back() returns true when AgentWeb stepped back in its history, so the activity finishes
        // only once there is no page to return to.
        if (!mAgentWeb.back()) {
            super.finish();
        }
    }

    private void initWebView() {
        // LayoutParams(-1, -1) is MATCH_PARENT in both directions. CustomSettings supplies the web
        // settings object that AgentWeb uses for this view.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(mWebContent, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams ,第一个参数和第二个参数应该对应。
                .useDefaultIndicator()//使用默认进度条
                .setPermissionInterceptor(mPermissionInterceptor)//设置 权限拦截器
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setAgentWebWebSettings(new CustomSettings(this))
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .go(CarApi.getFileListUrl() + "?token=" + CarApplication.getInstance().getToken());
    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity and resumed before it, while on destroy the
        // activity goes first.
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
        super.onDestroy();
        mAgentWeb.getWebLifeCycle().onDestroy();
    }

    /**
     * 按键响应，在WebView中查看网页时，按返回键的时候按浏览历史退回,如果不做此项处理则整个WebView返回退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //优先交给AgentWeb 处理
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
