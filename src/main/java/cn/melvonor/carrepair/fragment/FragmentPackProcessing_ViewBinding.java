/*
 * Finds the grid and empty-state label of FragmentPackProcessing in the inflated layout and
 * assigns them to its fields, then nulls them again on unbind.
 */
package cn.melvonor.carrepair.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.CustomGridView;

public class FragmentPackProcessing_ViewBinding implements Unbinder {
    private FragmentPackProcessing target;

    public FragmentPackProcessing_ViewBinding(FragmentPackProcessing target, View source) {
        this.target = target;
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_member_vip, "field 'mGridView'", CustomGridView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_vip, "field 'mEmptyView'", TextView.class);
    }

    @Override
    public void unbind() {
        FragmentPackProcessing target = this.target;
        // unbind works once per binding: a second call finds target null and throws, and nulling
        // the fields releases the fragment's references to the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mGridView = null;
        target.mEmptyView = null;

    }
}
