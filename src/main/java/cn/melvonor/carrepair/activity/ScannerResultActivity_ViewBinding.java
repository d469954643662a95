/*
 * Binds ScannerResultActivity's scanner list into mListView, searching the decor view unless
 * another source is given; unbind nulls that field and throws if called a second time.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;

public class ScannerResultActivity_ViewBinding implements Unbinder {
  private ScannerResultActivity target;

  public ScannerResultActivity_ViewBinding(ScannerResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScannerResultActivity_ViewBinding(ScannerResultActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is missing or the view is not a ByRecyclerView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view_scanner, "field 'mListView'", ByRecyclerView.class);
  }

  @Override
  public void unbind() {
    ScannerResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
