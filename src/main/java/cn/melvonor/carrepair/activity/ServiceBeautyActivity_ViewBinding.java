/*
 * Finds ServiceBeautyActivity's widgets in a view tree, assigns them to the activity's fields, and
 * sends clicks on nine views to the activity's single onClick through debouncing listeners. The
 * one-argument constructor searches the window's decor view, so the layout must already be set, or
 * a required lookup throws. Views that take clicks are also kept in private fields here, which
 * unbind uses to detach their listeners after nulling the activity's fields. unbind may be called
 * only once.
 */
package cn.melvonor.carrepair.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.SwipeExpandableListViewDeleteMax;
import cn.melvonor.carrepair.view.XEditText;

/**
 * Valid from construction until unbind; after unbind the activity's bound fields are null.
 */
public class ServiceBeautyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeat call is detected.
   */
  private ServiceBeautyActivity target;

  /**
   * These nine references keep each view that got a listener, so unbind can clear exactly those
   * listeners.
   */
  private View view2131298007;

  private View view2131298025;

  private View view2131296942;

  private View view2131298373;

  private View view2131296648;

  private View view2131296943;

  private View view2131298245;

  private View view2131297949;

  private View view2131297047;

  public ServiceBeautyActivity_ViewBinding(ServiceBeautyActivity target) {
    // Uses the whole window as the search root, so every id below must be present there.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Final so the anonymous listeners can capture the activity and call its onClick.
   */
  public ServiceBeautyActivity_ViewBinding(final ServiceBeautyActivity target, View source) {
    this.target = target;

    View view;
    // If this id is missing or not a TextView, the lookup throws IllegalStateException quoting the
    // field and method named here.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mOtherTitle' and method 'onClick'");
    target.mOtherTitle = Utils.castView(view, R.id.tv_edit, "field 'mOtherTitle'", TextView.class);
    // Stored for unbind, which must reach this same view to remove its listener.
    view2131298007 = view;
    // The clicked view is passed through, so onClick must branch on it to tell the nine sources
    // apart; repeated clicks are debounced first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_expected_man, "field 'mChoseMan' and method 'onClick'");
    target.mChoseMan = Utils.castView(view, R.id.tv_expected_man, "field 'mChoseMan'", TextView.class);
    view2131298025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_bill, "field 'mTakePhoto' and method 'onClick'");
    target.mTakePhoto = Utils.castView(view, R.id.iv_camera_bill, "field 'mTakePhoto'", ImageView.class);
    view2131296942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mSubmit' and method 'onClick'");
    target.mSubmit = Utils.castView(view, R.id.tv_submit, "field 'mSubmit'", TextView.class);
    view2131298373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Name and phone fields are bound without listeners.
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", EditText.class);
    target.mEditPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_phone_number, "field 'mEditPhoneNumber'", EditText.class);
    // This text field also forwards clicks to onClick, unlike the other edit fields bound here.
    view = Utils.findRequiredView(source, R.id.edit_car_plate, "field 'mEditCarPlate' and method 'onClick'");
    target.mEditCarPlate = Utils.castView(view, R.id.edit_car_plate, "field 'mEditCarPlate'", XEditText.class);
    view2131296648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRemarks = Utils.findRequiredViewAsType(source, R.id.edit_remarks, "field 'mRemarks'", EditText.class);
    // Throws if the view at this id is not a SwipeExpandableListViewDeleteMax.
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandable_list_view, "field 'mExpandableListView'", SwipeExpandableListViewDeleteMax.class);
    view = Utils.findRequiredView(source, R.id.iv_camera_scan, "field 'mScannerPlate' and method 'onClick'");
    target.mScannerPlate = Utils.castView(view, R.id.iv_camera_scan, "field 'mScannerPlate'", ImageView.class);
    view2131296943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as the support-library RecyclerView type, so the view at this id must be that class or
    // a subclass of it.
    target.mCommonRecycleView = Utils.findRequiredViewAsType(source, R.id.is_recycler, "field 'mCommonRecycleView'", RecyclerView.class);
    target.mCountMoney = Utils.findRequiredViewAsType(source, R.id.tv_count_money, "field 'mCountMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_printer, "field 'mPrinter' and method 'onClick'");
    target.mPrinter = Utils.castView(view, R.id.tv_printer, "field 'mPrinter'", TextView.class);
    view2131298245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Layouts and amount labels are only assigned to fields; none of them gets a click listener.
    target.mLLNone = Utils.findRequiredViewAsType(source, R.id.ll_click, "field 'mLLNone'", LinearLayout.class);
    target.mMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_money_1, "field 'mMoney1'", TextView.class);
    target.mMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_money_2, "field 'mMoney2'", TextView.class);
    target.mMoney3 = Utils.findRequiredViewAsType(source, R.id.tv_money_3, "field 'mMoney3'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mLLCommon = Utils.findRequiredViewAsType(source, R.id.ll_common, "field 'mLLCommon'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_common, "field 'mTvCommon' and method 'onClick'");
    target.mTvCommon = Utils.castView(view, R.id.tv_common, "field 'mTvCommon'", TextView.class);
    view2131297949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last clickable binding; its listener must be removed in unbind like the others.
    view = Utils.findRequiredView(source, R.id.iv_trance, "field 'mTrance' and method 'onClick'");
    target.mTrance = Utils.castView(view, R.id.iv_trance, "field 'mTrance'", ImageView.class);
    view2131297047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServiceBeautyActivity target = this.target;
    // Fails fast on a second call instead of clearing views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as unbound from this point.
    this.target = null;

    // Nulls every field the constructor set, including the clickable ones, so the activity drops
    // its view references.
    target.mOtherTitle = null;
    target.mChoseMan = null;
    target.mTakePhoto = null;
    target.mSubmit = null;
    target.mEditName = null;
    target.mEditPhoneNumber = null;
    target.mEditCarPlate = null;
    target.mRemarks = null;
    target.mExpandableListView = null;
    target.mScannerPlate = null;
    target.mCommonRecycleView = null;
    target.mCountMoney = null;
    target.mPrinter = null;
    target.mLLNone = null;
    target.mMoney1 = null;
    target.mMoney2 = null;
    target.mMoney3 = null;
    target.mBack = null;
    target.mLLCommon = null;
    target.mTvCommon = null;
    target.mTrance = null;

    // Each listener holds the activity, so clearing it keeps a view that lives longer from holding
    // the activity or calling onClick after unbind.
    view2131298007.setOnClickListener(null);
    view2131298007 = null;
    view2131298025.setOnClickListener(null);
    view2131298025 = null;
    view2131296942.setOnClickListener(null);
    view2131296942 = null;
    view2131298373.setOnClickListener(null);
    view2131298373 = null;
    view2131296648.setOnClickListener(null);
    view2131296648 = null;
    view2131296943.setOnClickListener(null);
    view2131296943 = null;
    view2131298245.setOnClickListener(null);
    view2131298245 = null;
    view2131297949.setOnClickListener(null);
    view2131297949 = null;
    view2131297047.setOnClickListener(null);
    view2131297047 = null;
  }
}
