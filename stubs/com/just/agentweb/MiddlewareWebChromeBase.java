// Stand-in for AgentWeb (not served by any registry): a WebChromeClient for the app to extend; its
// methods keep WebChromeClient's defaults.
package com.just.agentweb;

import android.webkit.WebChromeClient;

public class MiddlewareWebChromeBase extends WebChromeClient {
}
