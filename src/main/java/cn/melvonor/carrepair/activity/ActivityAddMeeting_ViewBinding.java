/*
 * Connects fourteen view fields of ActivityAddMeeting to views in its layout by id, and sets them
 * back to null on unbind. The one-argument constructor searches under the activity window's decor
 * view, and the two-argument form takes any root view. Each lookup passes the field's name so an
 * error can name the field that could not be bound. The bound fields cover the meeting's start and
 * end time, the car plate, the name, phone, money and remarks, the save button, the car type and
 * the VIN views with their scan buttons.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class ActivityAddMeeting_ViewBinding implements Unbinder {
  private ActivityAddMeeting target;

  public ActivityAddMeeting_ViewBinding(ActivityAddMeeting target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in field order, and all of them need the id to be present under source with a view
   * of the stated type.
   */
  public ActivityAddMeeting_ViewBinding(ActivityAddMeeting target, View source) {
    this.target = target;

    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.tv_meet_start_time, "field 'mStartTime'", TextView.class);
    target.mEndTime = Utils.findRequiredViewAsType(source, R.id.tv_meet_end_time, "field 'mEndTime'", TextView.class);
    target.mMeetPlate = Utils.findRequiredViewAsType(source, R.id.meet_car_plate, "field 'mMeetPlate'", EditText.class);
    target.mMeetName = Utils.findRequiredViewAsType(source, R.id.meet_name, "field 'mMeetName'", EditText.class);
    target.mMeetPhone = Utils.findRequiredViewAsType(source, R.id.meet_phone, "field 'mMeetPhone'", EditText.class);
    // mMeetMoney is bound as a TextView, which an EditText in the layout would also satisfy, since
    // EditText extends TextView.
    target.mMeetMoney = Utils.findRequiredViewAsType(source, R.id.et_meet_money, "field 'mMeetMoney'", TextView.class);
    target.mMeetRemarks = Utils.findRequiredViewAsType(source, R.id.meet_remarks, "field 'mMeetRemarks'", EditText.class);
    target.mSave = Utils.findRequiredViewAsType(source, R.id.tv_meet_save, "field 'mSave'", TextView.class);
    target.mScanPlate = Utils.findRequiredViewAsType(source, R.id.iv_camera_scan, "field 'mScanPlate'", ImageView.class);
    target.mCarType = Utils.findRequiredViewAsType(source, R.id.tv_brand_model_meet, "field 'mCarType'", TextView.class);
    target.mVinPic = Utils.findRequiredViewAsType(source, R.id.iv_vin, "field 'mVinPic'", ImageView.class);
    target.mVinText = Utils.findRequiredViewAsType(source, R.id.vin_text, "field 'mVinText'", TextView.class);
    target.mVinScan = Utils.findRequiredViewAsType(source, R.id.iv_scan_vin, "field 'mVinScan'", ImageView.class);
    target.mEditVin = Utils.findRequiredViewAsType(source, R.id.edit_car_vin, "field 'mEditVin'", EditText.class);
  }

  @Override
  public void unbind() {
    ActivityAddMeeting target = this.target;
    // Calling unbind twice throws, since the first call clears the stored target before it nulls
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStartTime = null;
    target.mEndTime = null;
    target.mMeetPlate = null;
    target.mMeetName = null;
    target.mMeetPhone = null;
    target.mMeetMoney = null;
    target.mMeetRemarks = null;
    target.mSave = null;
    target.mScanPlate = null;
    target.mCarType = null;
    target.mVinPic = null;
    target.mVinText = null;
    target.mVinScan = null;
    target.mEditVin = null;
  }
}
