/*
 * Looks up the views of the attendance punch screen in a view hierarchy and stores them in the
 * fields of an ActivityAttendancePunch, then clears those fields again on unbind. Construction
 * performs every lookup at once, so the layout must already be in place under the given root.
 * Unbind releases the activity reference and nulls each field so the views are no longer held once
 * the screen goes away. The two steps are meant to run once each and in that order, and a second
 * unbind fails.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class ActivityAttendancePunch_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; a null value marks the binding as already released.
   */
  private ActivityAttendancePunch target;

  /**
   * Uses the window's decor view as the root, so it must run after the activity has set its
   * content view, otherwise the lookups below find nothing.
   */
  public ActivityAttendancePunch_ViewBinding(ActivityAttendancePunch target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityAttendancePunch_ViewBinding(ActivityAttendancePunch target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field description in its message, when the id is missing
    // from source or the view is not of the requested class, so a layout change that drops or
    // retypes one of these views fails here at bind time rather than later at use.
    target.mTimeUp = Utils.findRequiredViewAsType(source, R.id.tv_time_up, "field 'mTimeUp'", TextView.class);
    target.mTvPunchTime = Utils.findRequiredViewAsType(source, R.id.tv_punch_time, "field 'mTvPunchTime'", TextView.class);
    target.mTvLocalName = Utils.findRequiredViewAsType(source, R.id.tv_punch_local, "field 'mTvLocalName'", TextView.class);
    target.mLLUpLocal = Utils.findRequiredViewAsType(source, R.id.ll_local, "field 'mLLUpLocal'", LinearLayout.class);
    target.mTvUpType = Utils.findRequiredViewAsType(source, R.id.tv_punch_type, "field 'mTvUpType'", TextView.class);
    target.mUpPush = Utils.findRequiredViewAsType(source, R.id.iv_up_push, "field 'mUpPush'", ImageView.class);
    target.mLLDownView = Utils.findRequiredViewAsType(source, R.id.ll_down_view, "field 'mLLDownView'", LinearLayout.class);
    target.mRestartLocal = Utils.findRequiredViewAsType(source, R.id.tv_res_local, "field 'mRestartLocal'", TextView.class);
    target.mDownPush = Utils.findRequiredViewAsType(source, R.id.iv_down_push, "field 'mDownPush'", ImageView.class);
    target.mTimeDown = Utils.findRequiredViewAsType(source, R.id.tv_time_down, "field 'mTimeDown'", TextView.class);
    target.mDownPushTime = Utils.findRequiredViewAsType(source, R.id.tv_punch_time_down, "field 'mDownPushTime'", TextView.class);
    target.mDownType = Utils.findRequiredViewAsType(source, R.id.tv_punch_type_down, "field 'mDownType'", TextView.class);
    target.mDownLocal = Utils.findRequiredViewAsType(source, R.id.tv_punch_local_down, "field 'mDownLocal'", TextView.class);
    target.mShowCircleBg = Utils.findRequiredViewAsType(source, R.id.iv_show_circle_bg, "field 'mShowCircleBg'", ImageView.class);
    target.mLLLocalShow = Utils.findRequiredViewAsType(source, R.id.ll_local_show, "field 'mLLLocalShow'", LinearLayout.class);
    target.mShowDayE = Utils.findRequiredViewAsType(source, R.id.tv_show_day_er, "field 'mShowDayE'", TextView.class);
    target.mAttendanceTime = Utils.findRequiredViewAsType(source, R.id.tv_attendance_time, "field 'mAttendanceTime'", TextView.class);
    target.mLocalName = Utils.findRequiredViewAsType(source, R.id.tv_local_name, "field 'mLocalName'", TextView.class);
    target.mPunchTime = Utils.findRequiredViewAsType(source, R.id.rl_punch_time, "field 'mPunchTime'", RelativeLayout.class);
    target.mChooseDate = Utils.findRequiredViewAsType(source, R.id.tv_choose_date_p, "field 'mChooseDate'", TextView.class);
    // The avatar is bound as a QMUI rounded image view, so the layout element must be that class
    // or a subclass of it.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_employee_header, "field 'mAvatar'", QMUIRadiusImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_employee_name, "field 'mName'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.tv_employee_phone, "field 'mPhone'", TextView.class);
    target.mClickP = Utils.findRequiredViewAsType(source, R.id.tv_click_p, "field 'mClickP'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityAttendancePunch target = this.target;
    // Fails fast on a repeated unbind instead of nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind call hits the check above.
    this.target = null;

    // Every field assigned in the constructor is nulled here; a field added there must also be
    // added to this list, or the activity keeps holding that view.
    target.mTimeUp = null;
    target.mTvPunchTime = null;
    target.mTvLocalName = null;
    target.mLLUpLocal = null;
    target.mTvUpType = null;
    target.mUpPush = null;
    target.mLLDownView = null;
    target.mRestartLocal = null;
    target.mDownPush = null;
    target.mTimeDown = null;
    target.mDownPushTime = null;
    target.mDownType = null;
    target.mDownLocal = null;
    target.mShowCircleBg = null;
    target.mLLLocalShow = null;
    target.mShowDayE = null;
    target.mAttendanceTime = null;
    target.mLocalName = null;
    target.mPunchTime = null;
    target.mChooseDate = null;
    target.mAvatar = null;
    target.mName = null;
    target.mPhone = null;
    target.mClickP = null;
  }
}
