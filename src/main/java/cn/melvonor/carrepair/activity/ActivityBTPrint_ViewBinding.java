/*
 * Binds the list and title views of ActivityBTPrint and routes taps on the title view to the
 * activity's onClick, then undoes both on unbind.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.SpringListView;

public class ActivityBTPrint_ViewBinding implements Unbinder {
  private ActivityBTPrint target;

  /**
   * Keeps the tapped view so unbind can detach its listener; the field name is used as it stands.
   */
  private View view2131298007;

  public ActivityBTPrint_ViewBinding(ActivityBTPrint target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityBTPrint_ViewBinding(final ActivityBTPrint target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_blue, "field 'mListView'", SpringListView.class);
    // One lookup feeds both the field and the click listener; castView then checks the type
    // separately, so an error names the field.
    View view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mOtherTitle' and method 'onClick'");
    target.mOtherTitle = Utils.castView(view, R.id.tv_edit, "field 'mOtherTitle'", TextView.class);
    view2131298007 = view;
    // The debouncing listener filters clicks posted in quick succession before forwarding them to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityBTPrint target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mOtherTitle = null;

    // Detaching the listener drops the anonymous listener's reference to the activity.
    view2131298007.setOnClickListener(null);
    view2131298007 = null;
  }
}
