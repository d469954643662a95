/*
 * Binds AfterSaleActivity's views to its package-visible fields by resource id, and
 * findRequiredViewAsType throws if a view is missing or has the wrong type. The return button is
 * both stored in a field and given a debouncing click listener that forwards to the activity's
 * onClick. unbind nulls the fields and detaches the listener, and it may run only once.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.SpringListView;

public class AfterSaleActivity_ViewBinding implements Unbinder {
  private AfterSaleActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View view2131298270;

  public AfterSaleActivity_ViewBinding(AfterSaleActivity target) {
    // Looks views up in the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AfterSaleActivity_ViewBinding(final AfterSaleActivity target, View source) {
    this.target = target;

    View view;
    target.mServerTitle = Utils.findRequiredViewAsType(source, R.id.tv_server_title, "field 'mServerTitle'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_order_back, "field 'mListView'", SpringListView.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mNumber'", TextView.class);
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.edit_remarks, "field 'mRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_re_back, "field 'mReback' and method 'onClick'");
    target.mReback = Utils.castView(view, R.id.tv_re_back, "field 'mReback'", TextView.class);
    view2131298270 = view;
    // A debouncing listener drops a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AfterSaleActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mServerTitle = null;
    target.mListView = null;
    target.mNumber = null;
    target.mRemark = null;
    target.mReback = null;

    view2131298270.setOnClickListener(null);
    view2131298270 = null;
  }
}
