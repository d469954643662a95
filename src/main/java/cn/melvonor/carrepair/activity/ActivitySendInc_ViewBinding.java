/*
 * Butter Knife binding for ActivitySendInc: the constructor looks up nineteen required views under
 * the given root, writes them into the activity's fields, and routes taps on nine views to the
 * single method target.onClick. Four of those clickable views are also stored as fields; the four
 * arrow views and the car scan button are click-only. unbind nulls every field, detaches each
 * listener and then forgets the view, and a second call throws.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.CustomListView;
import cn.melvonor.carrepair.view.XEditText;

public class ActivitySendInc_ViewBinding implements Unbinder {
    private ActivitySendInc target;

    /**
     * One field per clickable view, held only so unbind can remove its listener; the names stand
     * as given and are cleared in the order they are set.
     */
    private View view2131297026;
    private View view2131297926;
    private View view2131298316;
    private View view2131298342;
    private View view2131297822;
    private View view2131297823;
    private View view2131297824;
    private View view2131297825;
    private View view2131297024;

    public ActivitySendInc_ViewBinding(ActivitySendInc target) {
        // Resolves views against the window's decor view, so the activity's layout must be in
        // place before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ActivitySendInc_ViewBinding(final ActivitySendInc target, View source) {
        this.target = target;

        View view;
        target.mOtherText = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mOtherText'", TextView.class);
        target.mCarType = Utils.findRequiredViewAsType(source, R.id.tv_brand_model, "field 'mCarType'", TextView.class);
        target.mCarType1 = Utils.findRequiredViewAsType(source, R.id.tv_brand_model1, "field 'mCarType1'", EditText.class);
        target.mCarType2 = Utils.findRequiredViewAsType(source, R.id.tv_brand_model2, "field 'mCarType2'", EditText.class);
        target.mCarType3 = Utils.findRequiredViewAsType(source, R.id.tv_brand_model3, "field 'mCarType3'", EditText.class);
        target.mEditVin = Utils.findRequiredViewAsType(source, R.id.edit_car_vin, "field 'mEditVin'", EditText.class);
        // The VIN scan icon is found once, type-checked as an ImageView by castView, stored in
        // mVinScan and given a click listener.
        view = Utils.findRequiredView(source, R.id.iv_scan_vin, "field 'mVinScan' and method 'onClick'");
        target.mVinScan = Utils.castView(view, R.id.iv_scan_vin, "field 'mVinScan'", ImageView.class);
        view2131297026 = view;
        // All nine listeners forward to onClick with the tapped view, so that one method has to
        // distinguish them; the debouncing listener filters rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRemarks = Utils.findRequiredViewAsType(source, R.id.edit_remarks, "field 'mRemarks'", EditText.class);
        target.mVinPic = Utils.findRequiredViewAsType(source, R.id.iv_vin, "field 'mVinPic'", ImageView.class);
        target.mVinText = Utils.findRequiredViewAsType(source, R.id.vin_text, "field 'mVinText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_choose_acc, "field 'mAdd' and method 'onClick'");
        target.mAdd = Utils.castView(view, R.id.tv_choose_acc, "field 'mAdd'", TextView.class);
        view2131297926 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Both list fields are CustomListView, so the layout must use that class at lv_send_acc
        // and lv_search or the typed lookup fails.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_send_acc, "field 'mListView'", CustomListView.class);
        target.mSearch = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'mSearch'", CustomListView.class);
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'mSend' and method 'onClick'");
        target.mSend = Utils.castView(view, R.id.tv_send, "field 'mSend'", TextView.class);
        view2131298316 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shops_save, "field 'mShops' and method 'onClick'");
        target.mShops = Utils.castView(view, R.id.tv_shops_save, "field 'mShops'", TextView.class);
        view2131298342 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTax = Utils.findRequiredViewAsType(source, R.id.tax, "field 'mTax'", CheckBox.class);
        // et_car_plate is required to be an XEditText here; the inquiry list binding looks up the
        // same id as a plain EditText, but each binding searches only its own activity's root.
        target.mCarPlate = Utils.findRequiredViewAsType(source, R.id.et_car_plate, "field 'mCarPlate'", XEditText.class);
        target.mNameSearch = Utils.findRequiredViewAsType(source, R.id.tv_name_search, "field 'mNameSearch'", TextView.class);
        target.mLLBTN = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'mLLBTN'", LinearLayout.class);
        // The four arrow views have no field in the activity; their listeners are kept only in the
        // binding's fields.
        view = Utils.findRequiredView(source, R.id.tv_arrow1, "method 'onClick'");
        view2131297822 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_arrow2, "method 'onClick'");
        view2131297823 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_arrow3, "method 'onClick'");
        view2131297824 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_arrow4, "method 'onClick'");
        view2131297825 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The car scan button is the last clickable view bound and forwards to onClick like the
        // others.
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
        ActivitySendInc target = this.target;
        // Clearing target before the fields makes any later unbind call throw instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the nineteen view fields so the activity stops holding the views after unbind.
        target.mOtherText = null;
        target.mCarType = null;
        target.mCarType1 = null;
        target.mCarType2 = null;
        target.mCarType3 = null;
        target.mEditVin = null;
        target.mVinScan = null;
        target.mRemarks = null;
        target.mVinPic = null;
        target.mVinText = null;
        target.mAdd = null;
        target.mListView = null;
        target.mSearch = null;
        target.mSend = null;
        target.mShops = null;
        target.mTax = null;
        target.mCarPlate = null;
        target.mNameSearch = null;
        target.mLLBTN = null;

        // Each listener refers to the activity, so it is removed before its view reference is
        // dropped.
        view2131297026.setOnClickListener(null);
        view2131297026 = null;
        view2131297926.setOnClickListener(null);
        view2131297926 = null;
        view2131298316.setOnClickListener(null);
        view2131298316 = null;
        view2131298342.setOnClickListener(null);
        view2131298342 = null;
        view2131297822.setOnClickListener(null);
        view2131297822 = null;
        view2131297823.setOnClickListener(null);
        view2131297823 = null;
        view2131297824.setOnClickListener(null);
        view2131297824 = null;
        view2131297825.setOnClickListener(null);
        view2131297825 = null;
        view2131297024.setOnClickListener(null);
        view2131297024 = null;
    }
}
