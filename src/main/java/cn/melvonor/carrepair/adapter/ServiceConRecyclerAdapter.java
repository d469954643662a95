/*
 * Binds a list of WaitData work orders into rows of the data_stat_item layout. Each row's buttons
 * and sections are chosen from the order's status, its procStatus, and the type and item values
 * fixed at construction. Clicks on phone, mFinish, cancel-confirm, mCheckout and mChecked3 go to
 * the owning fragment only when it is a WorkerFragment or DataStatFragment; for any other
 * BaseFragment those taps do nothing. mChecked2 opens BasicCheckActivity with the order id, and
 * the avatar opens a full-screen preview dialog. A row tap goes to an optional ItemClickCallBack,
 * and setDataList swaps the list and redraws every row.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.BasicCheckActivity;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.fragment.DataStatFragment;
import cn.melvonor.carrepair.fragment.WorkerFragment;
import cn.melvonor.carrepair.model.WaitModel.WaitData;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class ServiceConRecyclerAdapter extends RecyclerView.Adapter<ServiceConRecyclerAdapter.ServiceAllHolder> {
    private Context mContext;
    private List<WaitData> mDataList;
    private ItemClickCallBack clickCallBack;
    /**
     * The host fragment; every click handler casts it to WorkerFragment or DataStatFragment, so
     * other subclasses get no action.
     */
    private BaseFragment mDataStatFragment;
    /**
     * Picks how mType is labelled: 0 shows the status text, 1 also consults item and the service
     * order type, and any other value leaves mType as the layout or an earlier bind left it.
     */
    private int type;
    /**
     * Read only when type is 1: a non-zero value always shows the status text, while 0 lets the
     * service order type choose both the label and the mCheckout background.
     */
    private int item;

    /**
     * The row listener reads this field on each click, so it can be set or replaced after binding,
     * and null simply turns row clicks off.
     */
    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    /**
     * The list is held by reference, and a null list is allowed because getItemCount treats it as
     * empty.
     */
    public ServiceConRecyclerAdapter(BaseFragment dataStatFragment, Context context, List<WaitData> dataList, int item, int type) {
        mDataList = dataList;
        this.item = item;
        this.type = type;
        mContext = context;
        mDataStatFragment = dataStatFragment;
    }

    @Override
    public void onBindViewHolder(ServiceAllHolder holder, final int position) {
        // position is fixed at bind time and captured by the row click listener below.
        final WaitData waitData = mDataList.get(position);
        // The cancel button and the QC section are hidden on every bind, whatever the status;
        // status 80 shows the QC section again below.
        holder.mCancel.setVisibility(View.GONE);
        holder.mLLQC.setVisibility(View.GONE);
        int status = waitData.getStatus();

        // Only statuses 60, 61 and 80 change buttons and sections here; for any other status those
        // views keep whatever visibility the recycled holder last had, apart from the two hidden
        // above.
        switch (status) {
            case 60:
            case 61:
                // Both labels are set for 60 and 61 alike; procStatus then decides which one is
                // visible.
                holder.mCheckout.setText("开始施工");
                holder.mFinish.setText("施工完成");
                holder.mLLCon.setVisibility(View.VISIBLE);
                String procStatus = waitData.getProcStatus();
                // A null or empty procStatus hides the pre, construction and QC sections, undoing
                // the VISIBLE just set on mLLCon.
                if (!TextUtils.isEmpty(procStatus)) {
                    // Example: procStatus "0" with status 60 shows only mCheckout, and with 61
                    // shows only mFinish; "1" shows only mFinish; "2" hides both; any other string
                    // leaves them unchanged.
                    switch (procStatus) {
                        case "0": {
                            if (status == 60) {
                                holder.mCheckout.setVisibility(View.VISIBLE);
                                holder.mFinish.setVisibility(View.GONE);
                            } else {
                                holder.mFinish.setVisibility(View.VISIBLE);
                                holder.mCheckout.setVisibility(View.GONE);
                            }
                            break;
                        }
                        case "1": {
                            holder.mCheckout.setVisibility(View.GONE);
                            holder.mFinish.setVisibility(View.VISIBLE);
                            break;
                        }
                        case "2": {
                            holder.mCheckout.setVisibility(View.GONE);
                            holder.mFinish.setVisibility(View.GONE);
                            break;
                        }
                        default:
                            break;
                    }
                } else {
                    holder.mLLPre.setVisibility(View.GONE);
                    holder.mLLCon.setVisibility(View.GONE);
                    holder.mLLQC.setVisibility(View.GONE);
                }

                break;
            // Status 80 relabels mChecked3 and brings back the QC section hidden at the top of the
            // bind.
            case 80:
                holder.mChecked3.setText("质检完成");
                holder.mLLQC.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }


        // The context's hashCode is passed to GlideLoader along with the URL and the target view.
        GlideLoader.getInstance().playImage(
                mContext.hashCode(),
                waitData.getCarAvatarUrl(),
                holder.mCarAvatar);
        // String concatenation turns a null owner or phone into the text "null" in this line.
        holder.mOwnerPhone.setText(waitData.getCarOwner() + " " + waitData.getCarOwnerPhone());
        holder.mPlate.setText(waitData.getPlateNumber());
        holder.mDate.setText(DateUtils.formatTimeMin(waitData.getTimeToShop()));
        // A null or empty owner shows a placeholder in text_color_6; otherwise the name is shown
        // in pf2_text_color.
        holder.mOwnerName.setText(TextUtils.isEmpty(waitData.getCarOwner()) ? "未登记" : waitData.getCarOwner());
        holder.mOwnerName.setTextColor(TextUtils.isEmpty(waitData.getCarOwner()) ?
                mContext.getResources().getColor(R.color.text_color_6) :
                mContext.getResources().getColor(R.color.pf2_text_color));

        switch (type) {
            case 0:
                holder.mType.setText(waitData.getStatusStr());
                break;
            case 1:
                int serviceOrderType = waitData.getServiceOrderType();
                if (item != 0) {
                    holder.mType.setText(waitData.getStatusStr());
                } else {
                    // Example: with type 1 and item 0, a serviceOrderType of 0 gives the status
                    // text and the blue background, while 2 gives getServiceOrderTypeStr() and the
                    // green background.
                    if (serviceOrderType == 0) {
                        holder.mType.setText(waitData.getStatusStr());
                        holder.mCheckout.setBackground(mContext.getResources().getDrawable(R.drawable.blue_btn_background));
                    } else {
                        holder.mType.setText(waitData.getServiceOrderTypeStr());
                        holder.mCheckout.setBackground(mContext.getResources().getDrawable(R.drawable.green_btn_background));
                    }
                }
                break;
            default:
                break;
        }

        // Every bind attaches fresh listeners that capture this row's waitData, so a recycled
        // holder never acts on its previous order.
        holder.mOwnerPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two instanceof checks are independent; when the host is neither type, the
                // tap is a no-op.
                if (mDataStatFragment instanceof WorkerFragment) {
                    ((WorkerFragment) mDataStatFragment).showPhoneCall(waitData.getCarOwnerPhone());
                }
                if (mDataStatFragment instanceof DataStatFragment) {
                    ((DataStatFragment) mDataStatFragment).showPhoneCall(waitData.getCarOwnerPhone());
                }
            }
        });

        // Marks construction finished through putStatusFinish with the order id.
        holder.mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDataStatFragment instanceof WorkerFragment) {
                    ((WorkerFragment) mDataStatFragment).putStatusFinish(waitData.getId());
                }
                if (mDataStatFragment instanceof DataStatFragment) {
                    ((DataStatFragment) mDataStatFragment).putStatusFinish(waitData.getId());
                }
            }
        });

        // Cancel goes through a confirmation dialog sized to three quarters of the screen width
        // and a quarter of its height; only the confirm button forwards the request.
        holder.mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CustomDialog dialog = new CustomDialog(mContext,
                        ScreenUtils.getScreenWidth(mContext) * 3 / 4,
                        ScreenUtils.getScreenHeight(mContext) / 4,
                        R.layout.dialog_prompt, R.style.Theme_dialog, Gravity.CENTER);
                // Outside touches don't close the dialog, so the user must pick cancel or confirm.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

                // The prompt includes the plate number so the user can see which order is being
                // cancelled.
                String contentStr = "确定取消" + waitData.getPlateNumber() + "施工单吗？";
                TextView tv_content = dialog.findViewById(R.id.tv_dialog_content);

                tv_content.setText(contentStr);
                TextView tv_cancel = dialog.findViewById(R.id.tv_dialog_cancel);
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                TextView tv_confirm = dialog.findViewById(R.id.tv_dialog_confirm);
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDataStatFragment instanceof WorkerFragment) {
                            ((WorkerFragment) mDataStatFragment).putStatusCancel(waitData.getId());
                        }
                        if (mDataStatFragment instanceof DataStatFragment) {
                            ((DataStatFragment) mDataStatFragment).putStatusCancel(waitData.getId());
                        }
                        // The dialog closes after forwarding, even when the host matched neither
                        // fragment type.
                        dialog.dismiss();
                    }
                });
            }
        });

        // Starts construction through putStatusOrders with the order id.
        holder.mCheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDataStatFragment instanceof WorkerFragment) {
                    ((WorkerFragment) mDataStatFragment).putStatusOrders(waitData.getId());
                }
                if (mDataStatFragment instanceof DataStatFragment) {
                    ((DataStatFragment) mDataStatFragment).putStatusOrders(waitData.getId());
                }
            }
        });

        holder.mChecked2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The target class is set through the application instance, but mContext starts
                // the activity; serviceId carries the order id.
                intent.setClass(CarApplication.getInstance(), BasicCheckActivity.class);
                intent.putExtra("serviceId", waitData.getId());
                mContext.startActivity(intent);
            }
        });

        holder.mChecked3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the QC step through putStatusFinishs, which is distinct from
                // putStatusFinish used by mFinish.
                if (mDataStatFragment instanceof WorkerFragment) {
                    ((WorkerFragment) mDataStatFragment).putStatusFinishs(waitData.getId());
                }
                if (mDataStatFragment instanceof DataStatFragment) {
                    ((DataStatFragment) mDataStatFragment).putStatusFinishs(waitData.getId());
                }
            }
        });

        holder.mCarAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAvatar(waitData.getCarAvatarUrl());
            }
        });

        // Forwards the bind-time position, not the order, so the receiver must look it up in its
        // own list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null) {
                    clickCallBack.onItemClick(position);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(ServiceAllHolder holder, int position, List<Object> payloads) {
        // RecyclerView's default for this overload calls the two-argument onBindViewHolder, so any
        // payload still triggers a full rebind of the row.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can exist before data arrives.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ServiceAllHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row correct layout params while
        // leaving RecyclerView to add it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_stat_item, parent, false);
        return new ServiceAllHolder(view);
    }


    /**
     * 刷新数据
     */
    public void setDataList(List<WaitData> list) {
        // Swaps the reference and redraws every row, without per-item change notifications.
        this.mDataList = list;
        notifyDataSetChanged();
    }

    /**
     * Looks up every row view once when the holder is created, so each bind only sets values and
     * listeners.
     */
    public static class ServiceAllHolder extends RecyclerView.ViewHolder {
        private TextView mOwnerName;
        private QMUIRadiusImageView mCarAvatar;
        private TextView mPlate;
        private TextView mDate;
        private TextView mCancel;
        private TextView mFinish;
        private TextView mCheckout;
        private TextView mOwnerPhone;
        private TextView mChecked2;
        private TextView mChecked3;
        private TextView mType;
        private LinearLayout mLLPre;
        private LinearLayout mLLCon;
        private LinearLayout mLLQC;

        /**
         * The private constructor is still reachable from the enclosing adapter, which creates
         * holders only in onCreateViewHolder.
         */
        private ServiceAllHolder(View view) {
            super(view);
            this.mCancel = view.findViewById(R.id.tv_cancel);
            this.mOwnerName = view.findViewById(R.id.tv_client_name);
            this.mCheckout = view.findViewById(R.id.tv_checkout);
            this.mCarAvatar = view.findViewById(R.id.sim_avatar);
            this.mPlate = view.findViewById(R.id.tv_client_plate);
            this.mDate = view.findViewById(R.id.tv_client_date);
            this.mOwnerPhone = view.findViewById(R.id.tv_client_phone);
            this.mType = view.findViewById(R.id.tv_client_type);
            this.mFinish = view.findViewById(R.id.tv_finish);
            this.mChecked2 = view.findViewById(R.id.tv_checkout2);
            this.mChecked3 = view.findViewById(R.id.tv_checkout3);
            this.mLLPre = view.findViewById(R.id.ll_pre);
            this.mLLCon = view.findViewById(R.id.ll_con);
            this.mLLQC = view.findViewById(R.id.ll_qc);
        }
    }

    /**
     * Opens a full-screen dialog showing the avatar from avatarUrl; tapping the image closes it.
     */
    private void showAvatar(String avatarUrl) {
        final CustomDialog dialog = new CustomDialog(mContext,
                ScreenUtils.getScreenWidth(mContext),
                ScreenUtils.getScreenHeight(mContext),
                R.layout.dialog_avatar, R.style.dialog_bottom_in, Gravity.CENTER);
        ImageView avatarIv = dialog.findViewById(R.id.sim_avatar);
        TextView changeAvatar = dialog.findViewById(R.id.tv_change_avatar);
        // Hiding the change-avatar control makes this dialog a view-only preview.
        changeAvatar.setVisibility(View.GONE);
        GlideLoader.getInstance().playImage(mContext.hashCode(), avatarUrl, avatarIv);
        dialog.show();
        avatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Receives the adapter position captured when the row was bound.
     */
    public interface ItemClickCallBack {
        void onItemClick(int position);
    }
}
