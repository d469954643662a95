/*
 * Binds the main index fragment's view fields to views in its inflated layout, and releases them
 * again. The constructor assigns each field on the target from a required lookup by id. unbind
 * takes the target back, marks the binder as spent and nulls the same fields. Both methods list
 * the fields in the same order. Adding a view field means adding a lookup in the constructor and a
 * matching null assignment in unbind.
 */
package cn.melvonor.carrepair.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.CustomGridView;
import cn.melvonor.carrepair.view.CustomScrollView;
import cn.melvonor.carrepair.view.MarqueeView;
import cn.melvonor.carrepair.view.v2.DinMediumTextView;

import com.youth.banner.Banner;

public class MainIndexFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between binding and unbind. It is null afterwards, which is how unbind
   * detects a repeated call.
   */
  private MainIndexFragment target;

  /**
   * Lookups run in order and stop at the first missing or mistyped view. Fields assigned before
   * that point stay set, and the rest are left untouched.
   */
  public MainIndexFragment_ViewBinding(MainIndexFragment target, View source) {
    this.target = target;

    target.mSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mSearch'", LinearLayout.class);
    target.mScannerCar = Utils.findRequiredViewAsType(source, R.id.iv_scan_car, "field 'mScannerCar'", ImageView.class);
    target.mSearchPlatePhone = Utils.findRequiredViewAsType(source, R.id.tv_search_plate_or_phone, "field 'mSearchPlatePhone'", TextView.class);
    target.mProjectTotal = Utils.findRequiredViewAsType(source, R.id.tv_project_total, "field 'mProjectTotal'", TextView.class);
    target.mNewVip = Utils.findRequiredViewAsType(source, R.id.tv_new_vip, "field 'mNewVip'", TextView.class);
    target.mTotalCar = Utils.findRequiredViewAsType(source, R.id.tv_total_car, "field 'mTotalCar'", TextView.class);
    target.mFirstCar = Utils.findRequiredViewAsType(source, R.id.tv_first_car, "field 'mFirstCar'", TextView.class);
    target.mTotalReceived = Utils.findRequiredViewAsType(source, R.id.tv_totalReceived, "field 'mTotalReceived'", TextView.class);
    target.mTotalChargeAmount = Utils.findRequiredViewAsType(source, R.id.tv_totalChargeAmount, "field 'mTotalChargeAmount'", TextView.class);
    target.mTotalExpenditure = Utils.findRequiredViewAsType(source, R.id.tv_totalExpenditure, "field 'mTotalExpenditure'", TextView.class);
    target.mCarPlate = Utils.findRequiredViewAsType(source, R.id.et_car_plate, "field 'mCarPlate'", TextView.class);
    target.mDaySelect = Utils.findRequiredViewAsType(source, R.id.tv_day_select, "field 'mDaySelect'", TextView.class);
    target.mMountSelect = Utils.findRequiredViewAsType(source, R.id.tv_mount_select, "field 'mMountSelect'", TextView.class);
    target.mTitleData = Utils.findRequiredViewAsType(source, R.id.ll_title_data, "field 'mTitleData'", LinearLayout.class);
    // The four line fields are typed as text views here. Their layout ids must resolve to TextView
    // instances, or the cast in the lookup fails.
    target.viewLine0 = Utils.findRequiredViewAsType(source, R.id.v_line_0, "field 'viewLine0'", TextView.class);
    target.viewLine1 = Utils.findRequiredViewAsType(source, R.id.v_line_1, "field 'viewLine1'", TextView.class);
    target.viewLine2 = Utils.findRequiredViewAsType(source, R.id.v_line_2, "field 'viewLine2'", TextView.class);
    target.viewLine3 = Utils.findRequiredViewAsType(source, R.id.v_line_3, "field 'viewLine3'", TextView.class);
    target.mMoreNotice = Utils.findRequiredViewAsType(source, R.id.tv_more_notice, "field 'mMoreNotice'", TextView.class);
    target.mChoosePort = Utils.findRequiredViewAsType(source, R.id.tv_choose_port, "field 'mChoosePort'", TextView.class);
    // Third-party widget types, such as this banner and the refresh layout below, are looked up
    // the same way. Only the class passed as the last argument changes.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.id_banner, "field 'mBanner'", Banner.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_index, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // The four grids share the custom grid view class but sit at distinct ids, so each field gets
    // its own instance.
    target.mGridViewBoss = Utils.findRequiredViewAsType(source, R.id.grid_view_index_boss, "field 'mGridViewBoss'", CustomGridView.class);
    target.mGridViewService = Utils.findRequiredViewAsType(source, R.id.grid_view_index_service, "field 'mGridViewService'", CustomGridView.class);
    target.mGridViewShop = Utils.findRequiredViewAsType(source, R.id.grid_view_index_shop, "field 'mGridViewShop'", CustomGridView.class);
    target.mGridViewMoney = Utils.findRequiredViewAsType(source, R.id.grid_view_index_money, "field 'mGridViewMoney'", CustomGridView.class);
    target.mCustomScrollView = Utils.findRequiredViewAsType(source, R.id.index_scroll_view, "field 'mCustomScrollView'", CustomScrollView.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.main_index_tab_item, "field 'mMagicIndicator'", CustomGridView.class);
    // The title uses a text view subclass, so the matching field on the fragment must accept that
    // class.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", DinMediumTextView.class);
    target.mLLFloat = Utils.findRequiredViewAsType(source, R.id.ll_float, "field 'mLLFloat'", LinearLayout.class);
    target.mMoneyInLayout = Utils.findRequiredViewAsType(source, R.id.ll_money_in, "field 'mMoneyInLayout'", LinearLayout.class);
    target.mGuaZhang = Utils.findRequiredViewAsType(source, R.id.ll_gua_zhang, "field 'mGuaZhang'", LinearLayout.class);
    target.mMoneyOutLayout = Utils.findRequiredViewAsType(source, R.id.ll_money_out, "field 'mMoneyOutLayout'", LinearLayout.class);
    target.mIndexVIPLayout = Utils.findRequiredViewAsType(source, R.id.ll_index_vip, "field 'mIndexVIPLayout'", LinearLayout.class);
    target.mIndexInFactoryLayout = Utils.findRequiredViewAsType(source, R.id.ll_index_in_factory, "field 'mIndexInFactoryLayout'", LinearLayout.class);
    target.mIndexFirstLayout = Utils.findRequiredViewAsType(source, R.id.ll_index_in_first, "field 'mIndexFirstLayout'", LinearLayout.class);
    target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.marquee_view_index, "field 'mMarqueeView'", MarqueeView.class);
    target.mNoticeLayout = Utils.findRequiredViewAsType(source, R.id.layout_notice, "field 'mNoticeLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainIndexFragment target = this.target;
    // Calling unbind a second time throws an IllegalStateException rather than nulling the already
    // cleared fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment stops referencing the old
    // view tree. A field that is bound above but not cleared here would keep its view reachable
    // after unbind.
    target.mSearch = null;
    target.mScannerCar = null;
    target.mSearchPlatePhone = null;
    target.mProjectTotal = null;
    target.mNewVip = null;
    target.mTotalCar = null;
    target.mFirstCar = null;
    target.mTotalReceived = null;
    target.mTotalChargeAmount = null;
    target.mTotalExpenditure = null;
    target.mCarPlate = null;
    target.mDaySelect = null;
    target.mMountSelect = null;
    target.mTitleData = null;
    target.viewLine0 = null;
    target.viewLine1 = null;
    target.viewLine2 = null;
    target.viewLine3 = null;
    target.mMoreNotice = null;
    target.mChoosePort = null;
    target.mBanner = null;
    target.mSwipeRefreshLayout = null;
    target.mGridViewBoss = null;
    target.mGridViewService = null;
    target.mGridViewShop = null;
    target.mGridViewMoney = null;
    target.mCustomScrollView = null;
    target.mMagicIndicator = null;
    target.mTitle = null;
    target.mLLFloat = null;
    target.mMoneyInLayout = null;
    target.mGuaZhang = null;
    target.mMoneyOutLayout = null;
    target.mIndexVIPLayout = null;
    target.mIndexInFactoryLayout = null;
    target.mIndexFirstLayout = null;
    target.mMarqueeView = null;
    target.mNoticeLayout = null;
  }
}
