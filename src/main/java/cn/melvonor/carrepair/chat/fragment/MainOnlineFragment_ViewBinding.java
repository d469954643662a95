/*
 * Binds MainOnlineFragment's XRecyclerView from rv_msg in the inflated layout and clears it again.
 * The constructor requires the view to exist with that type. unbind nulls the field and the stored
 * target, so a second call throws.
 */
package cn.melvonor.carrepair.chat.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MainOnlineFragment_ViewBinding implements Unbinder {
    private MainOnlineFragment target;

    public MainOnlineFragment_ViewBinding(MainOnlineFragment target, View source) {
        this.target = target;
        target.mRecyclerView=Utils.findRequiredViewAsType(source,R.id.rv_msg,"field 'mRecyclerView'",XRecyclerView.class);
    }

    @Override
    public void unbind() {
        MainOnlineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView=null;
    }
}
