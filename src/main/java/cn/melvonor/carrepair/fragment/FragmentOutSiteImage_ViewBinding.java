/*
 * Finds the image view and dot label of FragmentOutSiteImage in the inflated layout and assigns
 * them to its fields, then nulls them again on unbind.
 */
package cn.melvonor.carrepair.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class FragmentOutSiteImage_ViewBinding implements Unbinder {
    private FragmentOutSiteImage target;

    public FragmentOutSiteImage_ViewBinding(FragmentOutSiteImage target, View source) {
        this.target = target;

        target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_out_image, "field 'mImageView'", ImageView.class);
        target.mDot = Utils.findRequiredViewAsType(source, R.id.tv_dot, "field 'mDot'", TextView.class);

    }

    @Override
    public void unbind() {
        FragmentOutSiteImage target = this.target;
        // A second unbind finds target already null and throws; nulling the fields releases the
        // fragment's hold on the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;
        target.mDot = null;

    }
}
