/*
 * Binds service-order records to RecyclerView rows, filling each row with owner, plate, arrival
 * time, amount, status and remark, and choosing which action controls show from the paid flag and
 * status. The host fragment given to the constructor scopes image loading and receives
 * cancellations. The cancel button opens a dialog that collects a reason and passes the order id
 * and text to whichever of four fragment types the host is. The checkout text starts
 * ActivityHoldCheckOut, the inner layout opens bill details or order info through CarApi, and the
 * whole row reports its position to an optional callback. setDataList swaps in a new list and
 * rebinds everything.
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
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.fragment.servicelist.ServiceFragmentAll;
import cn.melvonor.carrepair.fragment.servicelist.ServiceFragmentCons;
import cn.melvonor.carrepair.fragment.servicelist.ServiceFragmentQuote;
import cn.melvonor.carrepair.fragment.servicelist.ServiceFragmentQuoye;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.WaitModel;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.DialogUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ServiceAllRecyclerAdapter extends RecyclerView.Adapter<ServiceAllRecyclerAdapter.ServiceAllHolder> {
    /**
     * Used for resources, dialogs and starting activities, and cast to Activity for the soft
     * keyboard, so the cancel flow needs an Activity here.
     */
    private Context mContext;
    /**
     * Held as given, not copied, and may be null; getItemCount then reports zero rows.
     */
    private List<WaitModel.WaitData> mDataList;
    /**
     * Optional; while null, whole-row clicks do nothing.
     */
    private ItemClickCallBack clickCallBack;
    /**
     * The hash of its weak reference keys image requests, and its concrete class decides which
     * deleteServiceOrder receives a cancellation.
     */
    private BaseFragment mBaseFragment;

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public ServiceAllRecyclerAdapter(BaseFragment mBaseFragment, Context mContext, List<WaitModel.WaitData> mDataList) {
        this.mDataList = mDataList;
        this.mContext = mContext;
        this.mBaseFragment = mBaseFragment;
    }

    @Override
    public ServiceAllHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_data_stat_item, parent, false);
        return new ServiceAllHolder(view);
    }

    @Override
    public void onBindViewHolder(ServiceAllHolder holder, final int position1) {
        // The position parameter is final so the click listeners below can capture it, and they
        // report the position as it was at bind time.
        final WaitModel.WaitData waitModel = mDataList.get(position1);
        // Rows are recycled, so each branch sets visibility explicitly. A null or empty remark
        // hides the line; otherwise the remark follows the remark2 string prefix.
        if (TextUtils.isEmpty(waitModel.getRemark())) {
            holder.mRemark.setVisibility(View.GONE);
        } else {
            holder.mRemark.setText(mContext.getResources().getString(R.string.remark2) + waitModel.getRemark());
            holder.mRemark.setVisibility(View.VISIBLE);
        }

        // A paid order shows the paid icon disabled and offers neither checkout nor cancel.
        if (waitModel.isPaied()) {
            holder.mSubmitText.setVisibility(View.GONE);
            holder.mSubmit.setVisibility(View.VISIBLE);
            //已支付的订单隐藏作废按钮
            holder.mCancel.setVisibility(View.GONE);
            if (waitModel.getStatus() < 110) {
                holder.mSubOut.setVisibility(View.GONE);
            } else {
                holder.mSubOut.setVisibility(View.GONE);
            }
            holder.mSubmit.setImageResource(R.drawable.icon_is_pay);
            holder.mSubmit.setEnabled(false);
        } else {
            holder.mCancel.setVisibility(View.VISIBLE);
            // An unpaid order with status -5, or the status text "作废单", gets neither checkout text
            // nor paid icon. The cancel button still shows.
            if (waitModel.getStatus() != -5 && waitModel.getStatusStr().equals("作废单") == false) {
                holder.mSubmitText.setVisibility(View.VISIBLE);
                holder.mSubmit.setVisibility(View.GONE);
                holder.mSubOut.setVisibility(View.GONE);
            } else {
                holder.mSubmitText.setVisibility(View.GONE);
                holder.mSubmit.setVisibility(View.GONE);
            }
        }

        // The image request is keyed by the hash code of the host fragment's weak reference.
        GlideLoader.getInstance().playImage(mBaseFragment.getWeakReference().hashCode(),
                waitModel.getCarAvatarUrl(), holder.mCarAvatar);

        holder.mProjectOne.setText(waitModel.getProjectsLeabel());

        // A missing phone number shows a fixed placeholder text rather than an empty field.
        if (TextUtils.isEmpty(waitModel.getCarOwnerPhone())) {
            holder.mOwnerPhone.setText("未登记手机号码");
        } else {
            holder.mOwnerPhone.setText(waitModel.getCarOwnerPhone());
        }
        holder.mPlate.setText(waitModel.getPlateNumber());
        holder.mDate.setText(DateUtils.formatTimeMin(waitModel.getTimeToShop()));
        // The total amount goes into mCarTypeName with a yen sign prefix, so a total of 120 shows
        // as ¥120.
        holder.mCarTypeName.setText("¥" + waitModel.getTotalAmount());
        String carOwner = waitModel.getCarOwner();
        if (TextUtils.isEmpty(carOwner)) {
            // A null or empty owner name shows the fixed placeholder instead.
            carOwner = "匿名";
        }
        holder.mOwnerName.setText(carOwner);
        holder.mType.setText(waitModel.getStatusStr());
        // The badge shows only when the status text is "待报价" and the quote-request quantity is
        // positive. A quantity of 3 shows "3", and 0 hides the badge.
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

        // The checkout label repeats the status text and always gets the blue button background.
        holder.mCheckout.setText(waitModel.getStatusStr());
        holder.mCheckout.setBackground(CarApplication.getInstance().getResources()
                .getDrawable(R.drawable.blue_btn_background));

        holder.mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is three quarters of the screen wide and a third as tall, so a
                // 1080×1920 screen gives 810×640.
                final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth
                        (mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 3, R.layout.dialog_invalid, R.style.Theme_dialog, Gravity.CENTER);

                // Outside taps don't close it, so only the two buttons dismiss it.
                dialog.setCanceledOnTouchOutside(false);

                dialog.show();

                final EditText contentPrice = (EditText) dialog.findViewById(R.id.et_content);
                TextView cancel = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);
                TextView confirm = (TextView) dialog.findViewById(R.id.tv_dialog_confirm);

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The entered reason is sent as typed, even if empty. If the host is none
                        // of the four fragment types, nothing is sent, but the dialog still
                        // closes.
                        if (mBaseFragment instanceof ServiceFragmentAll)
                            ((ServiceFragmentAll) mBaseFragment).deleteServiceOrder(waitModel.getId(), contentPrice.getText().toString());
                        if (mBaseFragment instanceof ServiceFragmentQuote)
                            ((ServiceFragmentQuote) mBaseFragment).deleteServiceOrder(waitModel.getId(), contentPrice.getText().toString());
                        if (mBaseFragment instanceof ServiceFragmentQuoye)
                            ((ServiceFragmentQuoye) mBaseFragment).deleteServiceOrder(waitModel.getId(), contentPrice.getText().toString());
                        if (mBaseFragment instanceof ServiceFragmentCons)
                            ((ServiceFragmentCons) mBaseFragment).deleteServiceOrder(waitModel.getId(), contentPrice.getText().toString());
                        dialog.dismiss();
                    }
                });


                // The field takes focus first, and the keyboard is shown in a posted runnable so
                // it opens after the dialog's views are laid out.
                contentPrice.setFocusable(true);
                contentPrice.setFocusableInTouchMode(true);
                contentPrice.requestFocus();
                contentPrice.post(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showSoftInput((Activity) mContext);
                    }
                });

                // Hiding the keyboard on dismiss covers both the cancel and confirm buttons.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        DialogUtils.hideSoftInput((Activity) mContext);
                    }
                });

            }
        });

        holder.mSubmitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the order id and the order type as "serviceId" and "serviceStatus"
                // extras.
                Intent intent = new Intent(mContext, ActivityHoldCheckOut.class);
                intent.putExtra("serviceId", waitModel.getId());
                intent.putExtra("serviceStatus", waitModel.getServiceOrderType());
                mContext.startActivity(intent);
            }
        });

        holder.mSubOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Status 110 opens order info by id. Every other status opens the bill-detail view with
        // its detail URL. The Intent built here is filled but not started.
        holder.mLLItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                String id = waitModel.getId();
                intent.putExtra("serviceId", id);
                if (waitModel.getStatus() != 110) {
                    // 账单详情
                    CarApi.startServiceBillUniApp(mContext, CarApi.getScanServiceOpenDetails(id));
                } else {
                    // 订单信息
                    CarApi.startBillDetailsInfor(mContext, id);
                }
            }
        });

        // Calls the callback with the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickCallBack != null) {
                    clickCallBack.onItemClick(position1);
                }
            }
        });
    }

    /**
     * Sends a PUT to the out-car URL for the given id. On a success flag it posts REFRESH_LIST on
     * the default EventBus so listeners reload, and it toasts the result either way.
     */
    private void outCar(String id) {

        String detailUrl = CarApi.getOutCarUrl(id);

        // Tagging the request with the adapter lets OkGo cancel it by that tag, and
        // isSpliceUrl(true) puts any request params into the URL.
        OkGo.<ToResponse<Boolean>>put(detailUrl)//
                .tag(this)//
                .isSpliceUrl(true)
                .execute(new HideCallback<ToResponse<Boolean>>() {

                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {

                        // onSuccess means the HTTP call completed. The body's own success flag
                        // still decides between the refresh and the error toast.
                        if (response.body().isSuccess()) {

                            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_LIST));
                            ToastUtils.show("车辆出厂提交成功！");
                        } else {
                            ToastUtils.show("错误" + response.body().errorMessage);
                        }


                    }
                });
    }

    /**
     * Delegates to RecyclerView's default, which ignores payloads and calls the two-argument bind,
     * so partial updates rebind the whole row.
     */
    @Override
    public void onBindViewHolder(ServiceAllHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Replaces the list reference and triggers a full rebind without diffing. Passing null empties
     * the list.
     */
    public void setDataList(List<WaitModel.WaitData> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Looks up each row's views once, when the row is inflated, so binding only sets values.
     */
    public static class ServiceAllHolder extends RecyclerView.ViewHolder {
        private TextView mCancel;
        private LinearLayout mLLItem;
        private TextView mOwnerName;
        private TextView mCheckout;
        public QMUIRadiusImageView mCarAvatar;
        private TextView mPlate;
        private TextView mDate;
        private TextView mOwnerPhone;
        private TextView mType;
        private ImageView mSubmit;
        private TextView mSubmitText;
        private TextView mCarTypeName;
        private TextView mRemark;
        private TextView mProjectOne;
        private TextView mCountAcc;
        private TextView mSubOut;

        private ServiceAllHolder(View request) {
            super(request);
            mCancel = request.findViewById(R.id.tv_cancel);
            mLLItem = request.findViewById(R.id.ll_item);
            mOwnerName = request.findViewById(R.id.tv_client_name);
            mCheckout = request.findViewById(R.id.tv_checkout);
            mCarAvatar = request.findViewById(R.id.sim_avatar);
            mPlate = request.findViewById(R.id.tv_client_plate);
            mDate = request.findViewById(R.id.tv_client_date);
            mOwnerPhone = request.findViewById(R.id.tv_client_phone);
            mType = request.findViewById(R.id.tv_client_type);
            mSubmit = request.findViewById(R.id.tv_submit);
            mSubmitText = request.findViewById(R.id.tv_submit_text);
            mCarTypeName = request.findViewById(R.id.tv_car_type_name);
            mRemark = request.findViewById(R.id.tv_remark);
            mProjectOne = request.findViewById(R.id.tv_project_item);
            mCountAcc = request.findViewById(R.id.tv_count_acc);
            mSubOut = request.findViewById(R.id.tv_submit_out);
        }
    }

    /**
     * Implemented by the host to learn which row position was tapped.
     */
    public interface ItemClickCallBack {
        void onItemClick(int position);
    }
}
