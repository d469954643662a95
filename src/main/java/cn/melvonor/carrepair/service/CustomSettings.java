/*
 * Applies AgentWeb's base WebView settings, then exposes an IJavascriptInterface bound to the
 * given activity and allows media to play without a user gesture.
 */
package cn.melvonor.carrepair.service;

import android.app.Activity;
import android.webkit.WebView;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;

public class CustomSettings extends AbsAgentWebSettings {

    private Activity activity;

    public CustomSettings(Activity activity)
    {
        this.activity = activity;
    }


    /**
     * Left empty, so nothing from the AgentWeb instance is kept.
     */
    @Override
    protected void bindAgentWebSupport(AgentWeb agentWeb) {

    }


    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        super.toSetting(webView);
        // Page scripts reach openImage through the name imagelistner.
        webView.addJavascriptInterface(new IJavascriptInterface(activity),
                "imagelistner");

        getWebSettings().setMediaPlaybackRequiresUserGesture(false);

        return this;
    }

}
