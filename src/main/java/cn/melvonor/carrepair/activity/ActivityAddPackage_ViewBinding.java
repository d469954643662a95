/*
 * Connects ActivityAddPackage to its layout: looks up each bound view under a root view, stores it
 * in the activity's fields, and routes clicks on the date field, the submit button and the tv_free
 * view to the activity's onClick. unbind reverses all of this and may run once per binding.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.CustomListView;

public class ActivityAddPackage_ViewBinding implements Unbinder {
  private ActivityAddPackage target;

  private View memberDateView;

  private View submitView;

  private View freeView;

  public ActivityAddPackage_ViewBinding(ActivityAddPackage target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityAddPackage_ViewBinding(final ActivityAddPackage target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is absent or the view has another type; the quoted text
    // names the field in that error.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", CustomListView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'mName'", EditText.class);
    // The date view is both a field and a click source, so it is found once, cast into the field
    // and kept for its listener.
    view = Utils.findRequiredView(source, R.id.tv_member_date, "field 'mDate' and method 'onClick'");
    target.mDate = Utils.castView(view, R.id.tv_member_date, "field 'mDate'", EditText.class);
    memberDateView = view;
    // The debouncing listener ignores clicks that come before the main thread has run a reset it
    // posts after the first click, which filters a rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEditPrice = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mEditPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mSubmit' and method 'onClick'");
    target.mSubmit = Utils.castView(view, R.id.tv_submit, "field 'mSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCBDelete = Utils.findRequiredViewAsType(source, R.id.cb_delete, "field 'mCBDelete'", CheckBox.class);
    // tv_free has no field, only a click route, so the view is kept just to remove its listener in
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_free, "method 'onClick'");
    freeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityAddPackage target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mName = null;
    target.mDate = null;
    target.mEditPrice = null;
    target.mSubmit = null;
    target.mCBDelete = null;

    // Removing the listeners stops the views from reaching the activity after unbinding.
    memberDateView.setOnClickListener(null);
    memberDateView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    freeView.setOnClickListener(null);
    freeView = null;
  }
}
