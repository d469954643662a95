/*
 * Finds the list and the add button of FragmentAccessoriesStorage in the inflated layout and
 * assigns them to its fields, then nulls them again on unbind.
 */
package cn.melvonor.carrepair.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.RefreshListView;

public class FragmentAccessoriesStorage_ViewBinding implements Unbinder
{
	private FragmentAccessoriesStorage target;
	
	public FragmentAccessoriesStorage_ViewBinding(FragmentAccessoriesStorage target, View source)
	{
		this.target = target;
		target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.lv_storage, "field 'mRefreshListView'", RefreshListView.class);
		target.mAddStorage = Utils.findRequiredViewAsType(source, R.id.tv_add_storage, "field 'mAddStorage'", TextView.class);
	}
	
	@Override public void unbind()
	{
		FragmentAccessoriesStorage target = this.target;
		// A binding can be cleared once: a second unbind finds target already null and throws, and
		// clearing the fields drops the fragment's references to the views.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.mRefreshListView = null;
		target.mAddStorage = null;
	}
}
