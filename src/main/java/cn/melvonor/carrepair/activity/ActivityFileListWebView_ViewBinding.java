/*
 * Binds mWebContent of ActivityFileListWebView to the web_content layout that hosts the AgentWeb
 * view, and clears the field on unbind.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class ActivityFileListWebView_ViewBinding implements Unbinder {

    private ActivityFileListWebView target;


    public ActivityFileListWebView_ViewBinding(ActivityFileListWebView target) {
        // Uses the window's decor view, so binding must follow setting the content view.
        this(target, target.getWindow().getDecorView());
    }

    public ActivityFileListWebView_ViewBinding(ActivityFileListWebView target, View source) {
        this.target = target;

        target.mWebContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'mWebContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mWebContent = null;
        target = null;
    }
}
