/*
 * Butter Knife binding for ActivitySendIncInquiryList: the constructor finds four required views
 * and stores them in the activity's fields, then routes taps on the scan button to target.onClick
 * through a debouncing listener. unbind clears those fields and detaches the listener; it works
 * once per binding.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;

public class ActivitySendIncInquiryList_ViewBinding implements Unbinder {
    private ActivitySendIncInquiryList target;

    /**
     * Kept only so unbind can take the click listener back off the scan button.
     */
    private View view2131297024;

    public ActivitySendIncInquiryList_ViewBinding(ActivitySendIncInquiryList target) {
        // Uses the window's decor view as the root, so the layout must already be set or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public ActivitySendIncInquiryList_ViewBinding(final ActivitySendIncInquiryList target, View source) {
        this.target = target;

        View view;
        target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_send_inc, "field 'mListView'", ByRecyclerView.class);
        target.editText= Utils.findRequiredViewAsType(source, R.id.et_car_plate, "field 'editText'", EditText.class);
        target.mVinPic= Utils.findRequiredViewAsType(source, R.id.iv_vin, "field 'mVinPic'", ImageView.class);
        target.mVinText= Utils.findRequiredViewAsType(source, R.id.vin_text, "field 'mVinText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_scan_car, "method 'onClick'");
        view2131297024 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ActivitySendIncInquiryList target = this.target;
        // A second call throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.editText=null;
        target.mVinPic=null;
        target.mVinText=null;


        // Removing the listener drops its reference to the activity before the view reference
        // itself is cleared.
        view2131297024.setOnClickListener(null);
        view2131297024 = null;
    }
}
