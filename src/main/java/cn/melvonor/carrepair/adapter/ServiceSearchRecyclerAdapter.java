/*
 * Lists service-order search results in a RecyclerView, with one WaitData per row. Binding fills
 * in the remark, a paid or void state, car image, owner phone and name with fallbacks, plate,
 * arrival time, total amount, status and a quote-count badge. Each bind also attaches fresh
 * listeners. Cancel opens a reason dialog that forwards the order id and text to
 * ServiceNoteActivity. The settle text starts ActivityHoldCheckOut. The item area opens a detail
 * view chosen by status and paid state. The whole row reports its position to an optional
 * ItemClickCallBack. setDataList swaps the list and rebinds every row.
 */
package cn.melvonor.carrepair.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityHoldCheckOut;
import cn.melvonor.carrepair.activity.ServiceNoteActivity;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.model.WaitModel;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.DialogUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

import java.util.List;

/**
 * @description 服务单搜索RecyclerViewAdapter
 */
public class ServiceSearchRecyclerAdapter extends RecyclerView.Adapter<ServiceSearchRecyclerAdapter.ServiceAllHolder> {

    private List<WaitModel.WaitData> mDataList;

    private Context mContext;
    /**
     * This stays null until setClickCallBack is called, and the row click checks it before use.
     */
    private ItemClickCallBack clickCallBack;

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public interface ItemClickCallBack {

        void onItemClick(int position);
    }

    public ServiceSearchRecyclerAdapter(Context mContext, List<WaitModel.WaitData> mDataList) {
        this.mDataList = mDataList;
        this.mContext = mContext;
    }

    @Override
    public void onBindViewHolder(final ServiceAllHolder holder, final int position, List<Object> payloads) {
        // The payload overload only defers to the base class, which calls the two-argument bind.
        // As a result, a partial update still rebinds the whole row.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ServiceAllHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.service_data_stat_item, parent, false);
        ServiceAllHolder holder = new ServiceAllHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ServiceAllHolder holder, final int position) {
        // The listeners below capture this item and the position at bind time. Because they are
        // set again on every bind, a recycled holder never keeps the previous item's handlers.
        final WaitModel.WaitData waitModel = mDataList.get(position);

        // When the remark is empty the view is hidden. Otherwise it is shown again, which matters
        // for recycled rows.
        if (TextUtils.isEmpty(waitModel.getRemark())) {
            holder.mRemark.setVisibility(View.GONE);
        } else {
            holder.mRemark.setText(mContext.getResources().getString(R.string.remark2) + waitModel.getRemark());
            holder.mRemark.setVisibility(View.VISIBLE);
        }
        // 判断是否出单
        if (waitModel.isPaied()) {
            // 已出单
            holder.mSubmitText.setVisibility(View.GONE);
            holder.mSubmit.setVisibility(View.VISIBLE);
            holder.mSubmit.setImageResource(R.drawable.icon_is_pay);
            holder.mSubmit.setEnabled(false);

        } else {

            // getStatusStr must not be null here, because equals is called on it. Status -5 or the
            // void text hides both controls; any other unpaid order shows the settle text.
            if (waitModel.getStatus() == -5 ||
                    waitModel.getStatusStr().equals("作废单")) {
                holder.mSubmitText.setVisibility(View.GONE);
                holder.mSubmit.setVisibility(View.GONE);
            } else {
                holder.mSubmitText.setVisibility(View.VISIBLE);
                holder.mSubmit.setVisibility(View.GONE);
            }

        }

        GlideLoader.getInstance().playImage(mContext.hashCode(), waitModel.getCarAvatarUrl(), holder.mCarAvatar);
        holder.mProjectOne.setText(waitModel.getProjectsLeabel());
        if (TextUtils.isEmpty(waitModel.getCarOwnerPhone())) {
            // A fallback label is shown when no phone number was recorded.
            holder.mOwnerPhone.setText("未登记手机号码");
        } else {
            holder.mOwnerPhone.setText(waitModel.getCarOwnerPhone());
        }
        holder.mPlate.setText(waitModel.getPlateNumber());
        holder.mDate.setText(DateUtils.formatTimeMin(waitModel.getTimeToShop()));
        // The total amount is shown with a "¥" prefix in a view named after car type.
        holder.mCarTypeName.setText("¥" + waitModel.getTotalAmount());
        String clientName = waitModel.getCarOwner();
        if (TextUtils.isEmpty(clientName)) {
            clientName = "匿名";
        }
        holder.mOwnerName.setText(clientName);
        holder.mType.setText(waitModel.getStatusStr());

        // The badge shows only for the awaiting-quote status text with a positive quantity: 3
        // shows "3", and 0 hides it. Appending "" avoids setText treating the int as a resource
        // id.
        if (waitModel.getStatusStr().equals("待报价")) {
            if (waitModel.getRfqQuantity() > 0) {
                holder.mCountAcc.setVisibility(View.VISIBLE);
                holder.mCountAcc.setText(waitModel.getRfqQuantity() + "");
            } else {
                holder.mCountAcc.setVisibility(View.GONE);
            }
        } else {
            holder.mCountAcc.setVisibility(View.GONE);
        }

        holder.mCheckout.setText(waitModel.getStatusStr());

        holder.mCheckout.setBackground(CarApplication.getInstance().getResources().
                getDrawable(R.drawable.blue_btn_background));
        holder.mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is sized to three quarters of the screen width and one third of its
                // height.
                final CustomDialog dialog = new CustomDialog(mContext,
                        ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 3,
                        R.layout.dialog_invalid, R.style.Theme_dialog,
                        Gravity.CENTER);
                // Touching outside does not dismiss the dialog, so only the cancel and confirm
                // buttons close it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

                final EditText contentPrice = dialog.findViewById(R.id.et_content);
                TextView mCancel = dialog.findViewById(R.id.tv_dialog_cancel);
                mCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                final TextView mConfirm = dialog.findViewById(R.id.tv_dialog_confirm);
                mConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The deletion request is sent only when the context is a
                        // ServiceNoteActivity. In any other context, confirm just closes the
                        // dialog.
                        if (mContext instanceof ServiceNoteActivity) {
                            ((ServiceNoteActivity) mContext).deleteServiceOrder(waitModel.getId(), contentPrice.getText().toString());
                        }

                        dialog.dismiss();
                    }
                });
                contentPrice.setFocusable(true);
                contentPrice.setFocusableInTouchMode(true);
                contentPrice.requestFocus();
                // Showing the keyboard is posted to the field's message queue, so it runs after
                // the current show and focus handling. The cast requires mContext to be an
                // Activity, or a ClassCastException is thrown.
                contentPrice.post(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showSoftInput(((Activity) mContext));
                    }
                });

                // Hiding the keyboard in the dismiss listener covers both the cancel and confirm
                // paths, since each one calls dismiss.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        DialogUtils.hideSoftInput(((Activity) mContext));
                    }
                });

            }
        });

        // 签字结算
        holder.mSubmitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order id and order type are passed under the keys "serviceId" and
                // "serviceStatus".
                Intent intent = new Intent(mContext, ActivityHoldCheckOut.class);
                intent.putExtra("serviceId", waitModel.getId());
                intent.putExtra("serviceStatus", waitModel.getServiceOrderType());
                mContext.startActivity(intent);
            }
        });

        holder.mLLItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String orderId = waitModel.getId();

                // Status 110 always opens bill details. For any other status, a paid order opens
                // bill details, and an unpaid one opens the service detail address built from its
                // id.
                if (waitModel.getStatus() != 110) {
                    if (waitModel.isPaied()) {
                        CarApi.startBillDetailsInfor(mContext, orderId);
                    } else {
                        CarApi.startServiceBillUniApp(mContext,CarApi.getScanServiceOpenDetails(orderId));
                    }
                } else {
                    CarApi.startBillDetailsInfor(mContext, orderId);
                }

            }
        });

        // The whole row reports the position captured at bind time to the callback, if one is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null) {
                    clickCallBack.onItemClick(position);
                }
            }
        });
    }


    /**
     * This replaces the list reference and rebinds all rows. A null list is allowed and gives a
     * count of 0.
     */
    public void setDataList(List<WaitModel.WaitData> beanList) {
        this.mDataList = beanList;
        notifyDataSetChanged();
    }

    /**
     * Looks up every row subview once in the constructor, so binding only sets values.
     */
    public static class ServiceAllHolder extends RecyclerView.ViewHolder {

        private TextView mCancel;
        private LinearLayout mLLItem;
        private TextView mOwnerName;
        private TextView mCheckout;
        public ImageView mCarAvatar;
        private TextView mPlate;
        private TextView mDate;
        private TextView mOwnerPhone;
        private TextView mType;
        private ImageView mSubmit;   // 已出单
        private TextView mSubmitText; // 签字结算
        private TextView mCarTypeName;
        private TextView mRemark;
        private TextView mProjectOne;
        private TextView mCountAcc;

        private ServiceAllHolder(View itemView) {
            super(itemView);
            mCancel = itemView.findViewById(R.id.tv_cancel);
            mLLItem = itemView.findViewById(R.id.ll_item);
            mOwnerName = itemView.findViewById(R.id.tv_client_name);
            mCheckout = itemView.findViewById(R.id.tv_checkout);
            mCarAvatar = itemView.findViewById(R.id.sim_avatar);
            mPlate = itemView.findViewById(R.id.tv_client_plate);
            mDate = itemView.findViewById(R.id.tv_client_date);
            mOwnerPhone = itemView.findViewById(R.id.tv_client_phone);
            mType = itemView.findViewById(R.id.tv_client_type);
            mSubmit = itemView.findViewById(R.id.tv_submit);
            mSubmitText = itemView.findViewById(R.id.tv_submit_text);

            mCarTypeName = itemView.findViewById(R.id.tv_car_type_name);
            mRemark = itemView.findViewById(R.id.tv_remark);
            mProjectOne = itemView.findViewById(R.id.tv_project_item);
            mCountAcc = itemView.findViewById(R.id.tv_count_acc);

        }

    }
}
