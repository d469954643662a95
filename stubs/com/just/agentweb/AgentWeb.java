// Stand-in for AgentWeb (com.just.agentweb is not served by any registry): builds a real WebView into
// the given parent (JavaScript and DOM storage on, an optional progress bar on top), installs the app's
// clients and settings, and loads the URL given to go(..) with any extra headers.
package com.just.agentweb;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.HashMap;
import java.util.Map;

/**
 * The constructor builds, sets up and attaches the WebView as soon as createAgentWeb() runs. In
 * the library that setup waits for ready() or go().
 */
public class AgentWeb {

    public enum SecurityType {
        STRICT_CHECK
    }

    /** The WebView's lifecycle, driven by the host screen. */
    public interface WebLifeCycle {
        void onPause();

        void onResume();

        void onDestroy();
    }

    /** Loads pages into the WebView. */
    public interface UrlLoader {
        void loadUrl(String url);

        void postUrl(String url, byte[] params);
    }

    private final WebView webView;
    private final FrameLayout frame;
    private final Map<String, String> headers;

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.getActivity());
    }

    private AgentWeb(final AgentBuilder b) {
        headers = b.headers;
        frame = new FrameLayout(b.activity);
        webView = new WebView(b.activity);
        frame.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final ProgressBar progress;
        if (b.indicator) {
            progress = new ProgressBar(b.activity, null, android.R.attr.progressBarStyleHorizontal);
            progress.setMax(100);
            frame.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (3 * b.activity.getResources().getDisplayMetrics().density)));
        } else {
            progress = null;
        }
        IAgentWebSettings settings = b.settings != null ? b.settings : new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
            }
        };
        settings.toSetting(webView);
        if (settings instanceof AbsAgentWebSettings) ((AbsAgentWebSettings) settings).bindAgentWebSupport(this);
        webView.setWebViewClient(b.webViewClient != null ? b.webViewClient : new WebViewClient());
        webView.setWebChromeClient(new ChromeClient(b.webChromeClient != null ? b.webChromeClient : new WebChromeClient(),
                b.permissionInterceptor, progress));
        if (b.parent != null) {
            b.parent.addView(frame, b.layoutParams != null ? b.layoutParams
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public WebView getWebView() {
        return webView;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onPause() {
                webView.onPause();
            }

            @Override
            public void onResume() {
                webView.onResume();
            }

            @Override
            public void onDestroy() {
                if (frame.getParent() instanceof ViewGroup) {
                    ((ViewGroup) frame.getParent()).removeView(frame);
                }
                webView.destroy();
            }
        };
    }

    public UrlLoader getUrlLoader() {
        return new UrlLoader() {
            @Override
            public void loadUrl(String url) {
                if (url == null || url.isEmpty()) {
                    return;
                }
                if (headers.isEmpty()) {
                    webView.loadUrl(url);
                } else {
                    webView.loadUrl(url, headers);
                }
            }

            @Override
            public void postUrl(String url, byte[] params) {
                webView.postUrl(url, params);
            }
        };
    }

    /** Goes back in the page history; false when there is nothing to go back to. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean indicator;
        private final Map<String, String> headers = new HashMap<>();
        private PermissionInterceptor permissionInterceptor;
        private WebChromeClient webChromeClient;
        private WebViewClient webViewClient;
        private IAgentWebSettings settings;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            indicator = true;
            return this;
        }

        public AgentBuilder additionalHttpHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public AgentBuilder setPermissionInterceptor(PermissionInterceptor interceptor) {
            permissionInterceptor = interceptor;
            return this;
        }

        /** The stand-in always runs with JavaScript interfaces limited to what the app adds itself. */
        public AgentBuilder setSecurityType(SecurityType type) {
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            webChromeClient = client;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            webViewClient = client;
            return this;
        }

        /** The app's own settings in place of the defaults (they extend them). */
        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            agentWeb.getUrlLoader().loadUrl(url);
            return agentWeb;
        }
    }

    /** Drives the progress bar, asks the interceptor about permissions, and hands on to the app's client. */
    private static class ChromeClient extends WebChromeClient {
        /**
         * Only the callbacks overridden below reach this client. Others, such as onShowCustomView
         * for full-screen video, keep WebChromeClient's defaults here, whereas the library hands
         * every callback on to the app's client.
         */
        private final WebChromeClient app;
        private final PermissionInterceptor interceptor;
        private final ProgressBar progress;

        ChromeClient(WebChromeClient app, PermissionInterceptor interceptor, ProgressBar progress) {
            this.app = app;
            this.interceptor = interceptor;
            this.progress = progress;
        }

        private boolean intercepted(String url, String[] permissions, String action) {
            return interceptor != null && interceptor.intercept(url, permissions, action);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progress != null) {
                progress.setProgress(newProgress);
                progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
            app.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            app.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return app.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return app.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<android.net.Uri[]> callback,
                                         FileChooserParams params) {
            return app.onShowFileChooser(webView, callback, params);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Grants the page location access whenever the interceptor does not block it, and does
            // not remember the grant. The library's client first checks the runtime location
            // permission and asks the user for it; this stub skips that.
            boolean blocked = intercepted(origin, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, "Location");
            callback.invoke(origin, !blocked, false);
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            if (intercepted(request.getOrigin().toString(), request.getResources(), "PermissionRequest")) {
                request.deny();
            } else {
                app.onPermissionRequest(request);
            }
        }
    }
}
