/*
 * Connects ForgetPasswordNewActivity's password field, next button, eye icon and tip label to
 * their views by id, and clears those references in unbind.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class ForgetPasswordNewActivity_ViewBinding implements Unbinder {
  private ForgetPasswordNewActivity target;

  public ForgetPasswordNewActivity_ViewBinding(ForgetPasswordNewActivity target) {
    // Searches from the window's decor view, so the activity's layout has to be in place first.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordNewActivity_ViewBinding(ForgetPasswordNewActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated class, so a layout
    // without one of these ids fails at binding time.
    target.mETPWD = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'mETPWD'", EditText.class);
    target.mBTNNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBTNNext'", TextView.class);
    target.mBtnEYS = Utils.findRequiredViewAsType(source, R.id.btn_eys, "field 'mBtnEYS'", ImageView.class);
    target.mTips = Utils.findRequiredViewAsType(source, R.id.tv_tips_forget, "field 'mTips'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgetPasswordNewActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null and must not be used.
    target.mETPWD = null;
    target.mBTNNext = null;
    target.mBtnEYS = null;
    target.mTips = null;
  }
}
