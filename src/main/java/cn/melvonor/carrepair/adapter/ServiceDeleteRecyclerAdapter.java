/*
 * Binds WaitData records into rows of the service_data_stat_item_delete layout, showing remark,
 * operator, projects label, owner phone, plate, arrival time, total amount, owner name and status
 * text. Tapping mLLItem opens bill details through CarApi with the order id, and tapping the row
 * forwards the bound position to an optional ItemClickCallBack. setDataList replaces the list and
 * redraws every row.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.model.WaitModel.WaitData;
import cn.melvonor.carrepair.utils.DateUtils;

import java.util.List;

public class ServiceDeleteRecyclerAdapter extends RecyclerView.Adapter<ServiceDeleteRecyclerAdapter.ServiceAllHolder> {
    private Context mContext;
    private List<WaitData> mDataList;
    /**
     * Read at click time, so it may be set after binding, and null turns row clicks off.
     */
    private ItemClickCallBack clickCallBack;

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    /**
     * The list is held by reference; null is allowed because getItemCount then reports zero rows.
     */
    public ServiceDeleteRecyclerAdapter(Context context, List<WaitData> dataList) {
        mDataList = dataList;
        mContext = context;
    }

    @Override
    public void onBindViewHolder(ServiceAllHolder holder, final int position) {
        final WaitData waitModel = mDataList.get(position);

        holder.mRemark.setText(waitModel.getFactoryRemark());
        // String concatenation turns a null operator into the text "null" after the prefix.
        holder.mDeleteName.setText("操作员:" + waitModel.getOperator());
        GlideLoader.getInstance().playImage(
                mContext.hashCode(),
                waitModel.getCarAvatarUrl(),
                holder.mCarAvatar);

        holder.mProjectOne.setText(waitModel.getProjectsLeabel());
        // A null or empty phone shows placeholder text instead of a blank line.
        if (TextUtils.isEmpty(waitModel.getCarOwnerPhone())) {
            holder.mOwnerPhone.setText("未登记手机号码");
        } else {
            holder.mOwnerPhone.setText(waitModel.getCarOwnerPhone());
        }

        holder.mPlate.setText(waitModel.getPlateNumber());
        holder.mDate.setText(DateUtils.formatTimeMin(waitModel.getTimeToShop()));
        // The amount is shown as its plain string form after the currency sign, with no rounding
        // or formatting.
        holder.mCarTypeName.setText("¥" + waitModel.getTotalAmount());

        String carOwner = waitModel.getCarOwner();
        // A null or empty owner falls back to a placeholder name.
        if (TextUtils.isEmpty(carOwner)) {
            carOwner = "匿名";
        }
        holder.mOwnerName.setText(carOwner);
        holder.mType.setText(waitModel.getStatusStr());

        // Once mLLItem has a click listener it is clickable and takes taps inside its bounds, so
        // those taps open the bill details rather than reaching the itemView listener below.
        holder.mLLItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarApi.startBillDetailsInfor(mContext, waitModel.getId());
            }
        });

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
        // RecyclerView's default for this overload calls the two-argument onBindViewHolder, so
        // payloads always cause a full rebind.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ServiceAllHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row correct layout params while
        // leaving RecyclerView to add it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_data_stat_item_delete, parent, false);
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

    public static class ServiceAllHolder extends RecyclerView.ViewHolder {
        private TextView mOwnerName;
        public ImageView mCarAvatar;
        private TextView mPlate;
        private TextView mDate;
        private TextView mOwnerPhone;
        private TextView mType;
        private TextView mRemark;
        private TextView mDeleteName;
        private TextView mCarTypeName;
        private TextView mProjectOne;
        private LinearLayout mLLItem;

        /**
         * Each view is looked up once here, so onBindViewHolder only sets values and listeners.
         */
        private ServiceAllHolder(View view) {
            super(view);
            this.mLLItem = view.findViewById(R.id.ll_item);
            this.mOwnerName = view.findViewById(R.id.tv_client_name);
            this.mCarAvatar = view.findViewById(R.id.sim_avatar);
            this.mPlate = view.findViewById(R.id.tv_client_plate);
            this.mDate = view.findViewById(R.id.tv_client_date);
            this.mRemark = view.findViewById(R.id.tv_remark);
            this.mDeleteName = view.findViewById(R.id.tv_name);
            this.mOwnerPhone = view.findViewById(R.id.tv_client_phone);
            this.mType = view.findViewById(R.id.tv_client_type);
            this.mCarTypeName = view.findViewById(R.id.tv_car_type_name);
            this.mProjectOne = view.findViewById(R.id.tv_project_item);

        }
    }

    /**
     * Receives the adapter position captured when the row was bound.
     */
    public interface ItemClickCallBack {
        void onItemClick(int position);
    }
}
