/*
 * Binds service records (WaitModel.WaitData) to RecyclerView rows for a data-statistics list.
 * onCreateViewHolder inflates service_data_stat_item, and DataStatHolder looks up the row's views
 * once. onBindViewHolder then fills a row from the record at its position: settlement state, car
 * avatar through GlideLoader, owner phone and shortened name, plate, shop time, brand and series,
 * project label, status and the quote-count badge. setDatas replaces the list and redraws every
 * row.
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
import cn.melvonor.carrepair.model.WaitModel;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.view.CustomListView;

import java.util.List;

/**
 * 数据统计adapter
 *
 */
public class PerDataStatListAdapter extends RecyclerView.Adapter<PerDataStatListAdapter.DataStatHolder> {

    private Context            mContext;
    /**
     * Never null-checked: getItemCount calls size() on it, so the constructor and setDatas must be
     * given a list, possibly an empty one.
     */
    private List<WaitModel.WaitData> datas;

    public PerDataStatListAdapter(Context context, List<WaitModel.WaitData> datas) {
        mContext = context;
        this.datas = datas;
    }


    @Override
    public DataStatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.service_data_stat_item, parent, false);
        DataStatHolder holder = new DataStatHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(DataStatHolder holder, final int position) {

        // A paid record shows the paid icon and hides the text label, and an unpaid one shows
        // "未结算" in the primary color; each branch sets the visibility of both views because
        // holders are reused for other positions.
        if (datas.get(position).isPaied()) {
            holder.mSubmitText.setVisibility(View.GONE);
            holder.mSubmit.setVisibility(View.VISIBLE);
            holder.mSubmit.setImageResource(R.drawable.icon_is_pay);
            holder.mSubmit.setEnabled(false);
        } else {
            holder.mSubmitText.setVisibility(View.VISIBLE);
            holder.mSubmitText.setText("未结算");
            holder.mSubmitText.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            // Removing the background leaves the unpaid label as plain colored text.
            holder.mSubmitText.setBackground(null);
            holder.mSubmit.setVisibility(View.GONE);
            holder.mSubmitText.setEnabled(true);
        }


        String headUrl = datas.get(position).getCarAvatarUrl();
        GlideLoader.getInstance().playImage(mContext.hashCode(), headUrl,holder.mCarAvatar);


        // A null or empty phone shows a placeholder and makes the owner name unclickable,
        // otherwise the number is shown and the name is clickable; clickability is set on both
        // paths so that a reused holder does not keep the previous row's state.
        if(TextUtils.isEmpty(datas.get(position).getCarOwnerPhone())){
            holder.mOwnerPhone.setText("未登记手机号码");
            holder.mOwnerName.setClickable(false);
        }else {
            holder.mOwnerName.setClickable(true);
            holder.mOwnerPhone.setText(datas.get(position).getCarOwnerPhone());
        }
        holder.mProjectOne.setText(datas.get(position).getProjectsLeabel());
        holder.mPlate.setText(datas.get(position).getPlateNumber());
        holder.mDate.setText(DateUtils.formatTimeMin(datas.get(position).getTimeToShop() ));
        // Brand and series are joined with two-space gaps; string concatenation writes a null part
        // as the text "null".
        holder.mCarTypeName.setText("  " + datas.get(position).getCarBrand() + "  " + datas.get(position).getCarSeries());
        // Any name containing "匿名" becomes just "匿名", and any other non-empty name keeps its first
        // character plus "生", e.g. "王小明" becomes "王生"; a null or empty name is shown unchanged.
        String items = datas.get(position).getCarOwner();
        if (items != null && items.contains("匿名")) {
            items = "匿名";
        } else if (!TextUtils.isEmpty(items)) {
            items = items.substring(0, 1);
            items = items + "生";
        }
        holder.mOwnerName.setText(items);
        holder.mType.setText(datas.get(position).getStatusStr());

        // The badge shows only when the status text is exactly "待报价" and getRfqQuantity is above
        // zero, e.g. "待报价" with 3 shows "3"; every other case hides it. getStatusStr must not
        // return null here, since equals is called on it.
        if(datas.get(position).getStatusStr().equals("待报价")){
            if(datas.get(position).getRfqQuantity()>0){
                holder.mCountAcc.setVisibility(View.VISIBLE);
                // Joining the number to "" makes it text, because TextView.setText with an int
                // would read it as a string resource id.
                holder.mCountAcc.setText(""+datas.get(position).getRfqQuantity());
            }else {
                holder.mCountAcc.setVisibility(View.GONE);
            }
        }else {
            holder.mCountAcc.setVisibility(View.GONE);
        }

        // The checkout label repeats the status text and always gets the blue button background.
        holder.mCheckout.setText(datas.get(position).getStatusStr());
        holder.mCheckout.setBackground(mContext.getResources().getDrawable(R.drawable.blue_btn_background));

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public long getItemId(int i) {
        // RecyclerView only uses item ids when stable ids are enabled on the adapter.
        return i;
    }


    /**
     * Holds the view lookups for one row so that onBindViewHolder can update it without searching
     * the layout again.
     */
    public class DataStatHolder extends RecyclerView.ViewHolder {

        private ImageView mSubmit;
        private TextView mSubmitText;
        private TextView mType;
        private TextView mOwnerName;
        private TextView mOwnerPhone;
        private TextView mPlate;
        private TextView mDate;
        private TextView mCancel;
        private TextView mCheckout;
        private ImageView mCarAvatar;
        private LinearLayout mLLItem;
        private CustomListView mList;
        private TextView mCarTypeName;
        private TextView mProjectOne;
        private TextView mProjectTwo;
        private TextView mCountAcc;

        public DataStatHolder(View view) {
            super(view);
            mCancel = ((TextView) view.findViewById(R.id.tv_cancel));
            mOwnerName = ((TextView) view.findViewById(R.id.tv_client_name));
            mCheckout = ((TextView) view.findViewById(R.id.tv_checkout));
            mCarAvatar = ((ImageView) view.findViewById(R.id.sim_avatar));
            mPlate = ((TextView) view.findViewById(R.id.tv_client_plate));
            mDate = ((TextView) view.findViewById(R.id.tv_client_date));
            mOwnerPhone = ((TextView) view.findViewById(R.id.tv_client_phone));
            mType = ((TextView) view.findViewById(R.id.tv_client_type));
            mSubmit = ((ImageView) view.findViewById(R.id.tv_submit));
            mSubmitText = ((TextView) view.findViewById(R.id.tv_submit_text));
            mLLItem = ((LinearLayout) view.findViewById(R.id.ll_item));
            mCarTypeName = (TextView) view.findViewById(R.id.tv_car_type_name);
            mProjectOne = (TextView) view.findViewById(R.id.tv_project_item);
            mCountAcc = ((TextView) view.findViewById(R.id.tv_count_acc));
            mProjectOne = ((TextView) view.findViewById(R.id.tv_project_item));
        }
    }

    /**
     * Keeps the caller's list reference and redraws all rows; later changes to that list show only
     * after another notify call.
     */
    public void setDatas(List<WaitModel.WaitData> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
}
