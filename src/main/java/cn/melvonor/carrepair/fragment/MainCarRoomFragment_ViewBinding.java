/*
 * Wires MainCarRoomFragment to its layout: it looks up the list and plate field by id, stores them
 * in the fragment's fields, and routes scan-icon clicks to the fragment's onClick. unbind reverses
 * all of this.
 */
package cn.melvonor.carrepair.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.view.XEditText;

public class MainCarRoomFragment_ViewBinding implements Unbinder {
  private MainCarRoomFragment target;

  private View ivScanCarView;

  public MainCarRoomFragment_ViewBinding(final MainCarRoomFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view_car_room, "field 'mListView'", ByRecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_car_plate, "field 'editText'", XEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_scan_car, "method 'onClick'");
    ivScanCarView = view;
    // ButterKnife's debouncing listener drops repeated taps that arrive before the first one is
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
    MainCarRoomFragment target = this.target;
    // Bindings can be cleared only once, and a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.editText = null;

    ivScanCarView.setOnClickListener(null);
    ivScanCarView = null;
  }
}
