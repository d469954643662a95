/*
 * Binds the views of MainFriendsFragment's layout into its fields and clears them again. The
 * constructor assigns rv_friend and side_chat to the target. unbind nulls both fields and drops
 * the target, so a second call throws.
 */
package cn.melvonor.carrepair.chat.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.view.SideBar;

public class MainFriendsFragment_ViewBinding implements Unbinder {
    private MainFriendsFragment target;
    public MainFriendsFragment_ViewBinding(MainFriendsFragment target, View source) {
        this.target = target;
        // Butterknife's required lookup fails when the id is missing or the view has another type.
        target.mRecyclerView=Utils.findRequiredViewAsType(source,R.id.rv_friend,"field 'mRecyclerView'",ByRecyclerView.class);
        target.mSideBar=Utils.findRequiredViewAsType(source,R.id.side_chat,"field 'mSideBar'",SideBar.class);
    }

    @Override
    public void unbind() {
        MainFriendsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSideBar=null;
    }
}
