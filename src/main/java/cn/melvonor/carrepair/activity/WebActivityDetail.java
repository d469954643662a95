/*
 * Hosts an AgentWeb view inside the web_content layout, loads the url extra, and passes the
 * activity's key and lifecycle events on to it. The title extra is set once. A WebChromeClient
 * replaces that title with the page's own title only when the extra is null or empty.
 */
package cn.melvonor.carrepair.activity;

import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseActivity;

import com.just.agentweb.AgentWeb;

/**
 * Shows the web page of the "url" extra (a notice, banner or menu page) under the "title" extra;
 * without a title the page's own title is shown. Back steps back through the page history first.
 */
public class WebActivityDetail extends BaseActivity {

    @BindView(R.id.web_content)
    LinearLayout mWebContent;
    protected AgentWeb mAgentWeb;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_web_detail;
    }

    @Override
    protected void initData() {
        // Final so the anonymous chrome client can test it each time a page reports a title.
        final String title = getIntent().getStringExtra("title");
        setTitle(title);
        setOnClickBack(true);
        // -1, -1 are MATCH_PARENT for both width and height.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mWebContent, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String pageTitle) {
                        if (title == null || title.isEmpty()) {
                            setTitle(pageTitle);
                        }
                    }
                })
                .createAgentWeb()
                .ready()
                .go(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb consumes the key when it can act on it; otherwise the normal handling runs and
        // Back closes the screen.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The web view's lifecycle follows the screen: it pauses and resumes with it and is
        // released on destroy.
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
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public void success(int request, String response) {
    }

    @Override
    public void fail(int request, String response, String errorCode) {
    }
}
