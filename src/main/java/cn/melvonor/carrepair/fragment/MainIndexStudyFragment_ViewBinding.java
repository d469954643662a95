/*
 * Binds the study fragment's tab strip, pager, title grid and title layout from its inflated view,
 * and clears them on unbind. All four lookups are required, so the layout must contain each id
 * with a matching view class. unbind throws if it is called a second time.
 */
package cn.melvonor.carrepair.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainIndexStudyFragment_ViewBinding implements Unbinder {
  private MainIndexStudyFragment target;

  public MainIndexStudyFragment_ViewBinding(MainIndexStudyFragment target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.study_gridview, "field 'mGridView'", GridView.class);
    target.mLLTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mLLTitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainIndexStudyFragment target = this.target;
    // A second call throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
    target.mGridView = null;
    target.mLLTitle = null;
  }
}
