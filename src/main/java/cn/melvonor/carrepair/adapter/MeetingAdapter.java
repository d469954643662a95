/*
 * Shows appointment records (MeetModel.DataBean) as RecyclerView rows with plate, customer, times,
 * deposit, state and a car description. Each bound row wires two actions. The delete label opens a
 * CustomDialog with a text field; confirming passes the record id and the typed text to the
 * hosting ActivityMeetingList. Tapping the row body starts ActivityAddMeeting with the record as
 * the "meetModel" extra. One context serves inflation, dialogs, the keyboard calls and navigation,
 * so it must be an ActivityMeetingList for every path to work. setDatas swaps the list and rebinds
 * all rows.
 */
package cn.melvonor.carrepair.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityAddMeeting;
import cn.melvonor.carrepair.activity.ActivityMeetingList;
import cn.melvonor.carrepair.model.MeetModel;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.DialogUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

import java.util.List;

/**
 * 预约列表适配器
 */
public class MeetingAdapter extends RecyclerView.Adapter<MeetingAdapter.MeetingHolder> {

    /**
     * Read by index in every bind and in the click handlers. It must not be null, because
     * getItemCount calls size on it without a check.
     */
    private List<MeetModel.DataBean> datas;
    private Context mContext;

    /**
     * Stores the caller's list reference without copying it, so the caller's later changes show
     * after a notify call.
     */
    public MeetingAdapter(Context context, List<MeetModel.DataBean> model) {
        this.mContext = context;
        this.datas = model;
    }

    @Override
    public MeetingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.meeting_item, parent, false);
        return new MeetingHolder(view);
    }

    @Override
    public void onBindViewHolder(MeetingHolder holder, final int position) {
        // Joins brand, series and year with single spaces. For example, brand "A", series "B" and
        // year 2018 give "A B 2018". A null part prints as "null" by Java string concatenation.
        String brand = datas.get(position).getCarBrand() + " " + datas.get(position).getCarSerie() + " " + datas.get(position).getYear();
        holder.mPlate.setText(datas.get(position).getPlateNumber());
        holder.mPhone.setText(datas.get(position).getCustomerPhone());
        holder.mName.setText(datas.get(position).getCustomerName());
        holder.mRemark.setText(datas.get(position).getRemark());
        // Arrival time fills the end-time field and creation time fills the start-time field; both
        // go through DateUtils.formatTimeMin.
        holder.mEndTime.setText(DateUtils.formatTimeMin(datas.get(position).getArrivalTime()));
        holder.mStartTime.setText(DateUtils.formatTimeMin(datas.get(position).getCreatedOn()));
        // Prefixes the deposit with the yuan sign, so a deposit of 200 shows "¥200".
        holder.mMoney.setText("¥" + datas.get(position).getDeposit());
        holder.mStatus.setText(datas.get(position).getReservationStateStr());
        holder.mBrand.setText(brand);
        /**
         * 删除按钮
         */
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sizes the dialog from the screen using integer division. On a 1080 by 1920
                // screen it is 1080*3/4 = 810 wide and 1920/3 = 640 tall.
                final CustomDialog dialog =
                        new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 3, R.layout.dialog_invalid, R.style.Theme_dialog, Gravity.CENTER);
                // Touching outside does not dismiss it, so taps near the dialog cannot close it by
                // accident.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                TextView textView = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                final TextView confirmButton = (TextView) dialog.findViewById(R.id.tv_dialog_confirm);
                final EditText contentEdit = (EditText) dialog.findViewById(R.id.et_content);
                // Makes the field focusable and focused first, so the keyboard opened next has a
                // target.
                contentEdit.setFocusable(true);
                contentEdit.setFocusableInTouchMode(true);
                contentEdit.requestFocus();
                // Posts the keyboard request to the field's queue so it runs after the dialog is
                // shown; the cast requires mContext to be an Activity.
                contentEdit.post(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showSoftInput((Activity) mContext);
                    }
                });
                // Hides the keyboard on any dismissal, by cancel or by confirm, so it does not
                // stay over the list.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        DialogUtils.hideSoftInput((Activity) mContext);
                    }
                });

                //确认删除预约按钮
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    // Sends the record id and the typed reason, which may be empty, to
                    // deleteMeetingOrder and then closes the dialog. The cast fails unless
                    // mContext is an ActivityMeetingList.
                    @Override
                    public void onClick(View v) {
                        ((ActivityMeetingList) mContext).deleteMeetingOrder(datas.get(position).getId(), contentEdit.getText().toString());
                        dialog.dismiss();
                    }
                });
            }
        });
        /**
         * 跳转到修改界面
         */
        holder.mLLClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole record as an extra; this compiles only because DataBean is
                // Parcelable or Serializable.
                Intent intent = new Intent(mContext, ActivityAddMeeting.class);
                intent.putExtra("meetModel", datas.get(position));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public long getItemId(int i) {
        // The item id is just the adapter position.
        return i;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Looks up each row's views once when the row is created, so binds skip findViewById.
     */
    public class MeetingHolder extends RecyclerView.ViewHolder {

        private TextView mPlate, mPhone, mName, mStartTime, mEndTime, mMoney, mDelete, mRemark, mStatus, mBrand;
        private LinearLayout mLLClick;

        public MeetingHolder(View view) {
            super(view);
            mPlate = (TextView) view.findViewById(R.id.tv_car_plate);
            mPhone = (TextView) view.findViewById(R.id.tv_car_phone);
            mName = (TextView) view.findViewById(R.id.tv_car_name);
            mStartTime = (TextView) view.findViewById(R.id.tv_start_time);
            mEndTime = (TextView) view.findViewById(R.id.tv_end_time);
            mMoney = (TextView) view.findViewById(R.id.tv_money);
            mDelete = (TextView) view.findViewById(R.id.tv_delete);
            mRemark = (TextView) view.findViewById(R.id.tv_remarks);
            mStatus = (TextView) view.findViewById(R.id.tv_status);
            mBrand = (TextView) view.findViewById(R.id.tv_brand_model);
            mLLClick = (LinearLayout) view.findViewById(R.id.ll_click);
        }
    }

    /**
     * RecyclerView刷新的方法
     */
    public void setDatas(List<MeetModel.DataBean> datas) {
        // Replaces the list and rebinds every row, which also re-creates the click handlers with
        // fresh positions.
        this.datas = datas;
        notifyDataSetChanged();
    }

}
