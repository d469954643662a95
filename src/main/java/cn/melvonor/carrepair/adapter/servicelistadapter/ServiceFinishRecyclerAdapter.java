/*
 * Binds finished service orders from WaitModel.WaitData into RecyclerView rows that use the same
 * service_data_stat_item_finish layout. onCreateViewHolder inflates a row and ServiceAllHolder
 * looks up its child views once. onBindViewHolder then fills them from the order at that position,
 * choosing the pay widgets by the paid flag and the status number. Taps go one of four ways: to
 * the fragment's phone call, to the checkout activity, to bill-detail pages opened through CarApi
 * depending on whether the status is exactly 110, or to an optional ItemClickCallBack. setDataList
 * swaps the list and redraws everything.
 */
package cn.melvonor.carrepair.adapter.servicelistadapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityHoldCheckOut;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.ServiceFragmentFinish;
import cn.melvonor.carrepair.model.WaitModel;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.view.CustomRatingBar;

import java.util.List;

public class ServiceFinishRecyclerAdapter extends RecyclerView.Adapter<ServiceFinishRecyclerAdapter.ServiceAllHolder> {

    /**
     * Lets the host learn which adapter position was tapped on a whole row.
     */
    public interface ItemClickCallBack {
        void onItemClick(int position);
    }

    /**
     * Optional; when null, row taps are ignored.
     */
    private ItemClickCallBack clickCallBack;

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    private Context mContext;
    private List<WaitModel.WaitData> mDataList;
    /**
     * Supplies the image-load key and, when it is a ServiceFragmentFinish, handles phone calls.
     */
    private BaseFragment mBaseFragment;

    public ServiceFinishRecyclerAdapter(BaseFragment mBaseFragment, Context mContext, List<WaitModel.WaitData> mDataList) {
        this.mDataList = mDataList;
        this.mContext = mContext;
        this.mBaseFragment = mBaseFragment;
    }

    @Override
    public void onBindViewHolder(ServiceAllHolder holder, int position) {
        final WaitModel.WaitData waitModel = mDataList.get(position);
        // For paid orders, cancel and checkout text are hidden. tv_submit_out is hidden below
        // status 110 and shown at 110 or above.
        if (waitModel.isPaied()) {
            holder.mCancel.setVisibility(View.GONE);
            holder.mSubmitText.setVisibility(View.GONE);
            holder.mSubmit.setVisibility(View.VISIBLE);
            holder.mSubmit.setImageResource(R.drawable.icon_is_pay);
            holder.mSubmit.setEnabled(false);
            // For example status 100 hides tv_submit_out and status 120 shows it, while unpaid
            // orders always hide it.
            if (waitModel.getStatus() < 110) {
                holder.mSubOut.setVisibility(View.GONE);
            } else {
                holder.mSubOut.setVisibility(View.VISIBLE);
            }
        } else {
            holder.mSubmitText.setVisibility(View.VISIBLE);
            holder.mSubmit.setVisibility(View.GONE);
            holder.mSubOut.setVisibility(View.GONE);
            holder.mSubmitText.setEnabled(true);
        }

        // The image load is keyed by the hash code of the fragment's weak reference.
        GlideLoader.getInstance().playImage(mBaseFragment.getWeakReference().hashCode(), waitModel.getCarAvatarUrl(), holder.mCarAvatar);

        // An empty phone shows placeholder text and leaves the name non-clickable; a listener is
        // attached only when a number exists.
        if (TextUtils.isEmpty(waitModel.getCarOwnerPhone())) {
            holder.mOwnerPhone.setText("未登记手机号");
            holder.mOwnerName.setClickable(false);
        } else {
            holder.mOwnerName.setClickable(true);
            holder.mOwnerPhone.setText(waitModel.getCarOwnerPhone());
            holder.mOwnerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The dial request is made only when the adapter is hosted by
                    // ServiceFragmentFinish.
                    if (mBaseFragment instanceof ServiceFragmentFinish) {
                        mBaseFragment.showPhoneCall(waitModel.getCarOwnerPhone());
                    }
                }
            });
        }
        holder.mType.setText(waitModel.getStatusStr());
        holder.mProjectOne.setText(waitModel.getProjectsLeabel());
        holder.mPlate.setText(waitModel.getPlateNumber());
        holder.mDate.setText(DateUtils.formatTimeMin(waitModel.getTimeToShop()));
        // Shows the total amount with a yuan sign, e.g. 350 becomes "¥350", in the view named for
        // car type.
        holder.mCarTypeName.setText("¥" + waitModel.getTotalAmount());
        String name = waitModel.getCarOwner();
        // An owner name containing the anonymous marker is shown as the marker alone.
        if (name.contains("匿名")) {
            name = "匿名";
        }
        holder.mOwnerName.setText(name);
        holder.ratingBar.setClickable(false);
        holder.ratingBar.setStar(waitModel.getScore());
        // Cancel stays hidden on every row, paid or not.
        holder.mCancel.setVisibility(View.GONE);
        holder.mSubmitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts checkout for this order with its id and order type as extras.
                Intent intent = new Intent(mContext, ActivityHoldCheckOut.class);
                intent.putExtra("serviceId", waitModel.getId());
                intent.putExtra("serviceStatus", waitModel.getServiceOrderType());
                mContext.startActivity(intent);
            }
        });
        holder.mLLItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String serviceId = waitModel.getId();
                // Only status exactly 110 opens the bill details; every other status, including
                // those above 110 that show tv_submit_out, opens the scan-service detail page.
                if (waitModel.getStatus() != 110) {
                    CarApi.startServiceBillUniApp(mContext, CarApi.getScanServiceOpenDetails(serviceId));
                } else {
                    CarApi.startBillDetailsInfor(mContext, serviceId);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time to the registered callback, if any.
                if (clickCallBack != null) {
                    clickCallBack.onItemClick(position);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(ServiceAllHolder holder, int position, List<Object> payloads) {
        // Passes straight to the base class, which ignores payloads and does a full bind through
        // the two-argument onBindViewHolder.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ServiceAllHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Inflates using the parent's context and does not attach, since the RecyclerView adds the
        // row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.service_data_stat_item_finish, viewGroup, false);
        return new ServiceAllHolder(view);
    }

    /**
     * Keeps the given list reference and redraws all rows, as no item ranges are reported.
     */
    public void setDataList(List<WaitModel.WaitData> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    public static class ServiceAllHolder extends RecyclerView.ViewHolder {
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
        private TextView mSubOut;

        /**
         * Private, so rows are created only through this adapter's onCreateViewHolder.
         */
        private ServiceAllHolder(View convertView) {
            super(convertView);
            mCancel = convertView.findViewById(R.id.tv_cancel);
            mOwnerName = convertView.findViewById(R.id.tv_client_name);
            mCheckout = convertView.findViewById(R.id.tv_checkout);
            mCarAvatar = convertView.findViewById(R.id.sim_avatar);
            mPlate = convertView.findViewById(R.id.tv_client_plate);
            mDate = convertView.findViewById(R.id.tv_client_date);
            mOwnerPhone = convertView.findViewById(R.id.tv_client_phone);
            mType = convertView.findViewById(R.id.tv_client_type);
            mSubmit = convertView.findViewById(R.id.tv_submit);
            mSubmitText = convertView.findViewById(R.id.tv_submit_text);
            mLLItem = convertView.findViewById(R.id.ll_item);
            mCarTypeName = convertView.findViewById(R.id.tv_car_type_name);
            mProjectOne = convertView.findViewById(R.id.tv_project_item);
            ratingBar = convertView.findViewById(R.id.ratingBar);
            mSubOut = convertView.findViewById(R.id.tv_submit_out);
        }
    }
}
