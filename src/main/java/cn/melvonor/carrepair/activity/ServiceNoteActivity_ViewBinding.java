/*
 * Butter Knife-style binder for ServiceNoteActivity. It looks up five views by id in the source
 * view, stores them in the activity's fields, and routes scan-icon clicks to onClick through a
 * debouncing listener. unbind clears the fields and detaches that listener, and it throws if it is
 * called a second time.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.NoSlideViewPager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ServiceNoteActivity_ViewBinding implements Unbinder {
  private ServiceNoteActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View viewScanCar;

  public ServiceNoteActivity_ViewBinding(ServiceNoteActivity target) {
    // With no source given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ServiceNoteActivity_ViewBinding(final ServiceNoteActivity target, View source) {
    this.target = target;

    View view;
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoSlideViewPager.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_recyclerview, "field 'mRecyclerView'", XRecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyView'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_car_plate, "field 'editText'", EditText.class);
    // The description string appears in the exception thrown if the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_scan_car, "method 'onClick'");
    viewScanCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ServiceNoteActivity target = this.target;
    // target is nulled on the first unbind, so any further call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.editText = null;

    viewScanCar.setOnClickListener(null);
    viewScanCar = null;
  }
}
