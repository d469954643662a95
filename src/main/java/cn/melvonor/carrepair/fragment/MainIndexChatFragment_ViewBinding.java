/*
 * Wires the chat fragment's view fields to views in an inflated root view, and later clears them.
 * The constructor looks up each view by resource id, casts it to the field's type and stores it
 * directly on the target fragment. unbind must then be called once to drop those references, so
 * the fragment stops holding views after its view is gone.
 */
package cn.melvonor.carrepair.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.XEditText;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainIndexChatFragment_ViewBinding implements Unbinder {
  private MainIndexChatFragment target;

  /**
   * source must be the root that contains every listed id. Each lookup is required, so a missing
   * id or a view of another class fails here, and the quoted field text identifies which field
   * broke.
   */
  public MainIndexChatFragment_ViewBinding(MainIndexChatFragment target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mAddFriend = Utils.findRequiredViewAsType(source, R.id.iv_add_friend, "field 'mAddFriend'", ImageView.class);
    target.mEt_searchUser = Utils.findRequiredViewAsType(source, R.id.edit_search_friend, "field 'mEt_searchUser'", XEditText.class);
    target.mSearch_name = Utils.findRequiredViewAsType(source, R.id.tv_friend_s_name, "field 'mSearch_name'", TextView.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.tv_search_friend, "field 'mSearch'", TextView.class);
    target.mLLsearch = Utils.findRequiredViewAsType(source, R.id.ll_search_friend, "field 'mLLsearch'", LinearLayout.class);
    target.mLLFriendTip = Utils.findRequiredViewAsType(source, R.id.ll_friend_tip, "field 'mLLFriendTip'", LinearLayout.class);
    target.mTvAddFriend = Utils.findRequiredViewAsType(source, R.id.tv_im_add_friend, "field 'mTvAddFriend'", TextView.class);
    target.mTvSendMsg = Utils.findRequiredViewAsType(source, R.id.tv_im_send, "field 'mTvSendMsg'", TextView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.et_search_contact, "field 'mSearchView'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the instance field is cleared before the views are
    // nulled. A second call therefore sees null and throws instead of running again.
    MainIndexChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
    target.mAddFriend = null;
    target.mEt_searchUser = null;
    target.mSearch_name = null;
    target.mSearch = null;
    target.mLLsearch = null;
    target.mLLFriendTip = null;
    target.mTvAddFriend = null;
    target.mTvSendMsg = null;
    target.mSearchView = null;
  }
}
