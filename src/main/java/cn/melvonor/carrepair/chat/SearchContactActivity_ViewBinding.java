/*
 * Binds SearchContactActivity's views by id. The constructor fills the activity's search field,
 * result list and search-button fields, and routes taps on that button, debounced, to
 * target.onClick. unbind clears all of them again. The one-argument constructor binds against the
 * window's decor view, so it has to run after the activity's content view is set.
 */
package cn.melvonor.carrepair.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class SearchContactActivity_ViewBinding implements Unbinder {
  private SearchContactActivity target;

  /**
   * Kept so that unbind can detach the click listener from the button.
   */
  private View view2131;

  public SearchContactActivity_ViewBinding(SearchContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchContactActivity_ViewBinding(final SearchContactActivity target, View source) {
    this.target = target;

    View view;
    target.mETSearchView = Utils.findRequiredViewAsType(source, R.id.et_search_phone, "field 'mETSearchView'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_contact, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_search_contact, "field 'mSearchContact' and method 'onClick'");
    target.mSearchContact = Utils.castView(view, R.id.tv_search_contact, "field 'mSearchContact'", TextView.class);
    view2131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchContactActivity target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mETSearchView = null;
    target.mRecyclerView = null;
    target.mSearchContact = null;

    // Removes the listener so the button no longer holds a reference to the activity.
    view2131.setOnClickListener(null);
    view2131 = null;
  }
}
