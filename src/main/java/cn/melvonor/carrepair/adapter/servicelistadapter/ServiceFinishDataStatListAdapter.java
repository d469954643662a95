/*
 * Lists finished service orders in a classic ListView by binding one WaitModel.WaitData per row
 * into the service_data_stat_item_finish layout. getView inflates a row once and caches its child
 * views in a DataStatHolder kept as the view's tag, then refills every field from the order at
 * that position. Row buttons either open a void dialog whose confirm button hands the order id and
 * typed text to the owning ServiceFragmentFinish, or start the checkout or finish-detail activity
 * with the order id and type as extras. setDatas swaps the backing list and asks the list to
 * redraw.
 */
package cn.melvonor.carrepair.adapter.servicelistadapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityHoldCheckOut;
import cn.melvonor.carrepair.activity.ActivityHoldFinish;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.fragment.servicelist.ServiceFragmentFinish;
import cn.melvonor.carrepair.model.WaitModel;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.DialogUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.CustomRatingBar;

import java.util.List;

public class ServiceFinishDataStatListAdapter extends BaseAdapter {

    /**
     * Used for inflation, dialogs, starting activities and keyboard control; the keyboard calls
     * cast it to Activity, so it must be an Activity context.
     */
    private Context mContext;
    /**
     * Backing list read by position; may be null, which getCount treats as empty.
     */
    private List<WaitModel.WaitData> datas;
    /**
     * Receives void requests from the dialog's confirm button.
     */
    private ServiceFragmentFinish mBaseFragment;

    public ServiceFinishDataStatListAdapter(ServiceFragmentFinish mBaseFragment, Context mContext,
                                            List<WaitModel.WaitData> datas) {
        this.mContext = mContext;
        this.datas = datas;
        this.mBaseFragment = mBaseFragment;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so no other method is called until data arrives.
        return datas == null ? 0 : datas.size();

    }

    @Override
    public Object getItem(int i) {
        // Unlike getCount, there is no null or range guard here; callers must pass a position
        // below getCount.
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across setDatas calls.
        return i;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int i, View convertView, final ViewGroup viewGroup) {
        // Rows are recycled, so every view state set below must be set in both branches or it
        // leaks from the previous order shown in that row.
        DataStatHolder holder = null;
        // First use of this row: inflate without attaching (the ListView adds it) and look up each
        // child once.
        if (convertView == null) {
            holder = new DataStatHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.service_data_stat_item_finish,
                    viewGroup, false);
            holder.mCancel = convertView.findViewById(R.id.tv_cancel);
            holder.mOwnerName = convertView.findViewById(R.id.tv_client_name);
            holder.mCheckout = convertView.findViewById(R.id.tv_checkout);
            holder.mCarAvatar = convertView.findViewById(R.id.sim_avatar);
            holder.mPlate = convertView.findViewById(R.id.tv_client_plate);
            holder.mDate = convertView.findViewById(R.id.tv_client_date);
            holder.mOwnerPhone = convertView.findViewById(R.id.tv_client_phone);
            holder.mType = convertView.findViewById(R.id.tv_client_type);
            holder.mSubmit = convertView.findViewById(R.id.tv_submit);
            holder.mSubmitText = convertView.findViewById(R.id.tv_submit_text);
            holder.mLLItem = convertView.findViewById(R.id.ll_item);
            holder.mCarTypeName = convertView.findViewById(R.id.tv_car_type_name);
            holder.mProjectOne = convertView.findViewById(R.id.tv_project_item);
            holder.ratingBar = convertView.findViewById(R.id.ratingBar);
            convertView.setTag(holder);
        } else {
            holder = (DataStatHolder) convertView.getTag();
        }
        final WaitModel.WaitData waitModel = datas.get(i);
        // Paid orders show a disabled paid icon instead of the checkout text; unpaid orders
        // reverse both visibilities and re-enable the text.
        if (waitModel.isPaied()) {
            holder.mSubmitText.setVisibility(View.GONE);
            holder.mSubmit.setVisibility(View.VISIBLE);
            holder.mSubmit.setImageResource(R.drawable.icon_is_pay);
            holder.mSubmit.setEnabled(false);
        } else {
            holder.mSubmitText.setVisibility(View.VISIBLE);
            holder.mSubmit.setVisibility(View.GONE);
            holder.mSubmitText.setEnabled(true);
        }

        // The image load is keyed by the context's hash code.
        GlideLoader.getInstance().playImage(mContext.hashCode(), waitModel.getCarAvatarUrl(), holder.mCarAvatar);

        // An empty or null phone shows fixed placeholder text and makes the name non-clickable.
        if (TextUtils.isEmpty(waitModel.getCarOwnerPhone())) {
            holder.mOwnerPhone.setText("无手机号码");
            holder.mOwnerName.setClickable(false);
        } else {
            holder.mOwnerName.setClickable(true);
            holder.mOwnerPhone.setText(waitModel.getCarOwnerPhone());
        }
        holder.mProjectOne.setText(waitModel.getProjectsLeabel());
        holder.mPlate.setText(waitModel.getPlateNumber());
        holder.mDate.setText(DateUtils.formatTimeMin(waitModel.getTimeToShop()));
        // Hidden with INVISIBLE, not GONE, so it still keeps its space in the row layout.
        holder.mCarTypeName.setVisibility(View.INVISIBLE);
        String name = waitModel.getCarOwner();
        // Any owner name that contains the anonymous marker is cut down to just that marker.
        if (name.contains("匿名")) {
            name = "匿名";
        }
        holder.mOwnerName.setText(name);
        // The rating bar only displays the order's score and does not take taps.
        holder.ratingBar.setClickable(false);
        holder.ratingBar.setStar(waitModel.getScore());
        holder.mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialog size follows the screen: on 1080 by 1920 pixels it is 1080*3/4 = 810 wide
                // and 1920/3 = 640 high.
                final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 3, R.layout.dialog_invalid, R.style.Theme_dialog, Gravity.CENTER);
                // Touches outside do not close it, so the keyboard hide in the dismiss listener
                // runs only after a button or back dismisses it.
                dialog.setCanceledOnTouchOutside(false);
                final EditText contentPrice = dialog.findViewById(R.id.et_content);
                dialog.show();
                TextView mDialogCancel = dialog.findViewById(R.id.tv_dialog_cancel);
                mDialogCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                TextView mDialogConfirm = dialog.findViewById(R.id.tv_dialog_confirm);
                mDialogConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the order id and whatever text was typed, possibly empty, to the
                        // fragment before closing the dialog.
                        mBaseFragment.deleteServiceOrder(waitModel.getId(), contentPrice.getText().toString());
                        dialog.dismiss();
                    }
                });
                contentPrice.setFocusable(true);
                contentPrice.setFocusableInTouchMode(true);
                contentPrice.requestFocus();
                // Posting delays showing the keyboard until the shown dialog's field can take
                // input focus.
                contentPrice.post(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showSoftInput((Activity) mContext);
                    }
                });
                // Either button path dismisses the dialog, so this single listener hides the
                // keyboard in every case.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        DialogUtils.hideSoftInput((Activity) mContext);
                    }
                });
            }
        });
        holder.mSubmitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens checkout for this order, passing its id and order type as extras.
                Intent intent = new Intent(mContext, ActivityHoldCheckOut.class);
                intent.putExtra("serviceId", waitModel.getId());
                intent.putExtra("serviceStatus", waitModel.getServiceOrderType());
                mContext.startActivity(intent);
            }
        });
        holder.mLLItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                String serviceId = waitModel.getId();
                intent.putExtra("isPayed", waitModel.isPaied());
                // The target class is set against the application context, but the activity is
                // still started from mContext; the extras include the paid flag.
                intent.setClass(CarApplication.getInstance(), ActivityHoldFinish.class);
                intent.putExtra("serviceId", serviceId);
                intent.putExtra("serviceStatus", waitModel.getServiceOrderType());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Replaces the list reference rather than copying it, then triggers a full rebind of the
     * visible rows.
     */
    public void setDatas(List<WaitModel.WaitData> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Cached child views of one inflated row, stored as that row's tag so recycled rows skip
     * findViewById.
     */
    private class DataStatHolder {
        private TextView mCancel;
        private TextView mOwnerName;
        private TextView mCheckout;
        private ImageView mCarAvatar;
        private TextView mPlate;
        private TextView mDate;
        private TextView mOwnerPhone;
        private TextView mType;
        private ImageView mSubmit;
        private TextView mSubmitText;
        private LinearLayout mLLItem;
        private TextView mCarTypeName;
        private TextView mProjectOne;
        private CustomRatingBar ratingBar;
    }
}
