/*
 * Butter Knife binding for ActivitySendIncResults: the constructor looks up each required view
 * under the given root and writes it into the activity's fields, then routes taps on eight views
 * to the single method target.click. Four of those clickable views are also stored as fields; the
 * other four only get a listener. Each clickable view is kept in a field of its own here so unbind
 * can remove its listener. unbind nulls every field it set and detaches all eight listeners, and
 * it may run only once.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;

import com.flipboard.bottomsheet.BottomSheetLayout;

public class ActivitySendIncResults_ViewBinding implements Unbinder {
    private ActivitySendIncResults target;

    /**
     * Each of these eight fields holds one clickable view, stored only so unbind can detach its
     * listener; they are set in the constructor in the same order unbind clears them.
     */
    private View view2131297281;
    private View view2131297798;
    private View view2131297955;
    private View view2131297956;
    private View view2131297238;
    private View view2131297262;
    private View view2131297239;
    private View view2131296921;

    public ActivitySendIncResults_ViewBinding(ActivitySendIncResults target) {
        // Takes the window's decor view as the root, so it must run after the activity's layout is
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public ActivitySendIncResults_ViewBinding(final ActivitySendIncResults target, View source) {
        this.target = target;

        View view;
        target.rvLeft = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'rvLeft'", ByRecyclerView.class);
        target.rvRight = Utils.findRequiredViewAsType(source, R.id.rv_right, "field 'rvRight'", ByRecyclerView.class);
        target.mNumber = Utils.findRequiredViewAsType(source, R.id.tv_xj_number, "field 'mNumber'", TextView.class);
        target.mVin = Utils.findRequiredViewAsType(source, R.id.tv_xj_vin, "field 'mVin'", TextView.class);
        target.mLinSort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'mLinSort'", LinearLayout.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_sort_name, "field 'mTvName'", TextView.class);
        target.mIvName = Utils.findRequiredViewAsType(source, R.id.iv_sort, "field 'mIvName'", ImageView.class);
        target.mTvPinName = Utils.findRequiredViewAsType(source, R.id.tv_pin_name, "field 'mTvPinName'", TextView.class);
        target.mIvPinName = Utils.findRequiredViewAsType(source, R.id.iv_pin_name, "field 'mIvPinName'", ImageView.class);
        target.mIvPick = Utils.findRequiredViewAsType(source, R.id.iv_picket, "field 'mIvPick'", ImageView.class);
        // A view that is both a field and a click target is found once, then castView checks its
        // type before the field is set, so a layout with the wrong widget type for ll_xun fails
        // here rather than later.
        view = Utils.findRequiredView(source, R.id.ll_xun, "field 'mFraXun' and method 'click'");
        target.mFraXun = Utils.castView(view, R.id.ll_xun, "field 'mFraXun'", LinearLayout.class);
        view2131297281 = view;
        // Every listener calls the same click method with the tapped view, so that one handler
        // must tell the eight sources apart itself; the debouncing listener filters rapid repeat
        // taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // Views bound only as fields get no listener and need no cleanup beyond nulling the field.
        target.mFraBuy = Utils.findRequiredViewAsType(source, R.id.fr_buy, "field 'mFraBuy'", FrameLayout.class);
        target.mCount = Utils.findRequiredViewAsType(source, R.id.tv_acc_add_count, "field 'mCount'", TextView.class);
        target.mMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mMoney'", TextView.class);
        target.mBottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.sliding_drawer, "field 'mBottomSheetLayout'", BottomSheetLayout.class);
        // The submit, copy and copy-VIN views follow the same lookup, cast, store and listen
        // sequence as ll_xun.
        view = Utils.findRequiredView(source, R.id.tv_add_acc_submit, "field 'mSumbit' and method 'click'");
        target.mSumbit = Utils.castView(view, R.id.tv_add_acc_submit, "field 'mSumbit'", TextView.class);
        view2131297798 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_copy, "field 'mTvCopy' and method 'click'");
        target.mTvCopy = Utils.castView(view, R.id.tv_copy, "field 'mTvCopy'", TextView.class);
        view2131297955 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_copy_vin, "field 'mTvCopyVin' and method 'click'");
        target.mTvCopyVin = Utils.castView(view, R.id.tv_copy_vin, "field 'mTvCopyVin'", TextView.class);
        view2131297956 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.mTvXun = Utils.findRequiredViewAsType(source, R.id.tv_xun, "field 'mTvXun'", TextView.class);
        // From ll_picket on, the views are click-only: the lookup names just the method, and no
        // field in the activity receives them.
        view = Utils.findRequiredView(source, R.id.ll_picket, "method 'click'");
        view2131297238 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sort_select, "method 'click'");
        view2131297262 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_pin, "method 'click'");
        view2131297239 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The last clickable view; its listener is the final one that unbind removes.
        view = Utils.findRequiredView(source, R.id.iv_acc_add_count, "method 'click'");
        view2131296921 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ActivitySendIncResults target = this.target;
        // target is read into a local and the field is cleared first, so a second unbind throws
        // instead of touching views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears all nineteen view fields the constructor set, so the activity no longer refers to
        // them.
        target.rvLeft = null;
        target.rvRight = null;
        target.mNumber = null;
        target.mVin = null;
        target.mLinSort = null;
        target.mTvName = null;
        target.mIvName = null;
        target.mTvPinName = null;
        target.mIvPinName = null;
        target.mIvPick = null;
        target.mFraXun = null;
        target.mFraBuy = null;
        target.mCount = null;
        target.mMoney = null;
        target.mBottomSheetLayout = null;
        target.mSumbit = null;
        target.mTvCopy = null;
        target.mTvCopyVin = null;
        target.mTvXun = null;

        // Each listener holds the activity, so it is taken off its view before that view reference
        // is dropped.
        view2131297281.setOnClickListener(null);
        view2131297281 = null;
        view2131297798.setOnClickListener(null);
        view2131297798 = null;
        view2131297955.setOnClickListener(null);
        view2131297955 = null;
        view2131297956.setOnClickListener(null);
        view2131297956 = null;
        view2131297238.setOnClickListener(null);
        view2131297238 = null;
        view2131297262.setOnClickListener(null);
        view2131297262 = null;
        view2131297239.setOnClickListener(null);
        view2131297239 = null;
        view2131296921.setOnClickListener(null);
        view2131296921 = null;
    }
}
