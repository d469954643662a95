/*
 * Looks up ShopListActivity's list, shop bar, search field and count views by id and stores them
 * in its fields. Taps on the submit view go through a debouncing click listener to the activity's
 * onClick. The one-argument constructor searches the activity's decor view, so the layout must
 * already be set. unbind clears the fields and detaches the listener.
 */
package cn.melvonor.carrepair.activity.v2.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.XEditText;

public class ShopListActivity_ViewBinding implements Unbinder {
  private ShopListActivity target;

  /**
   * The submit view is kept here so that unbind can remove its click listener.
   */
  private View view7f090845;

  @UiThread
  public ShopListActivity_ViewBinding(ShopListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopListActivity_ViewBinding(final ShopListActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws if a view with this id is missing or has a
    // different type, so the layout must hold all four views.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_shops, "field 'listView'", ListView.class);
    target.mLLShop = Utils.findRequiredViewAsType(source, R.id.ll_shop_buy, "field 'mLLShop'", LinearLayout.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.et_acc_add_search, "field 'mSearch'", XEditText.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_shop_count, "field 'mTvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    view7f090845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopListActivity target = this.target;
    // A second unbind throws. The target reference is cleared before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.mLLShop = null;
    target.mSearch = null;
    target.mTvCount = null;

    view7f090845.setOnClickListener(null);
    view7f090845 = null;
  }
}
