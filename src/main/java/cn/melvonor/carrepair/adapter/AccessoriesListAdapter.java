/*
 * Feeds a ListView of spare parts to pick from, showing name, price, specification, stock and an
 * out-of-stock marker per row, with a tap area that adds the part to the hosting screen. Items of
 * type 2 get an arrow that expands or collapses two lines of applicable vehicle models. The
 * expanded state lives in an adapter-wide set of items rather than in the row views, so it
 * survives view recycling. Rows are recycled through the standard convertView and tag holder
 * pattern.
 */
package cn.melvonor.carrepair.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityAddAccessories;
import cn.melvonor.carrepair.activity.AddAccessoriesActivity;
import cn.melvonor.carrepair.model.AccessoriesModel;
import cn.melvonor.carrepair.utils.StringUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AccessoriesListAdapter extends BaseAdapter {

    private Context mContext;
    private List<AccessoriesModel.Accessories> mList;
    public ClickIvListener clickIvListener;
    /**
     * Not read; whether a row is expanded is kept per item in mExpanded.
     */
    private boolean isShow;
    /**
     * Items whose model lines are shown; lookup uses the items' equals and hashCode, so matching
     * depends on how Accessories defines equality.
     */
    private final Set<AccessoriesModel.Accessories> mExpanded = new HashSet<>();

    public AccessoriesListAdapter(Context mContext, List<AccessoriesModel.Accessories> mList, ClickIvListener clickIvListener) {
        this.mContext = mContext;
        this.mList = mList;
        this.clickIvListener = clickIvListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list is replaced.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AccessoriesHolder holder;
        // A new row is inflated only when no recycled view is offered; otherwise the holder stored
        // in its tag is reused.
        if (convertView == null) {
            holder = new AccessoriesHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_accessories_list_item, parent, false);
            holder.mStroke = (TextView) convertView.findViewById(R.id.tv_has_stroke);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_accessories_name);
            holder.mPrice = (TextView) convertView.findViewById(R.id.tv_accessories_price);
            holder.mKucun = (TextView) convertView.findViewById(R.id.tv_ku_cun);
            holder.mModel = (TextView) convertView.findViewById(R.id.tv_model);
            holder.mLLAdd = (LinearLayout) convertView.findViewById(R.id.ll_click_add);
            holder.mSpecifications = (TextView) convertView.findViewById(R.id.tv_Specifications);
            holder.mModel = convertView.findViewById(R.id.tv_applicabledModel);
            holder.mModels = convertView.findViewById(R.id.tv_applicableModels);
            holder.mArrow = convertView.findViewById(R.id.iv_down_arrow);
            convertView.setTag(holder);
        } else {
            holder = (AccessoriesHolder) convertView.getTag();
        }
        AccessoriesModel.Accessories accessories = mList.get(position);
        if (accessories.isHasStock()){
            holder.mStroke.setVisibility(View.GONE);
        }else {
            holder.mStroke.setVisibility(View.VISIBLE);
        }

        holder.mModel.setText(mContext.getResources().getString(R.string.applicabledModel) + accessories.getApplicabledModel());
        holder.mModels.setText(mContext.getResources().getString(R.string.applicableModels) + accessories.getApplicableModels());

        // Only type 2 items show the arrow, but the model lines still follow the expanded set for
        // any item.
        if (accessories.getType() == 2){
            holder.mArrow.setVisibility(View.VISIBLE);
        }else {
            holder.mArrow.setVisibility(View.GONE);
        }
        // State is reapplied on every bind so a recycled view does not keep the previous item's
        // expanded look.
        boolean expanded = mExpanded.contains(accessories);
        holder.mArrow.setImageResource(expanded ? R.drawable.icon_arrow_up : R.drawable.icon_arrow_down);
        holder.mModel.setVisibility(expanded ? View.VISIBLE : View.GONE);
        holder.mModels.setVisibility(expanded ? View.VISIBLE : View.GONE);
        // Toggles membership in the set and updates the views right away, so no
        // notifyDataSetChanged is needed.
        holder.mArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mExpanded.contains(accessories)){
                    mExpanded.add(accessories);
                    holder.mArrow.setImageResource(R.drawable.icon_arrow_up);
                    holder.mModel.setVisibility(View.VISIBLE);
                    holder.mModels.setVisibility(View.VISIBLE);
                }else {
                    mExpanded.remove(accessories);
                    holder.mArrow.setImageResource(R.drawable.icon_arrow_down);
                    holder.mModel.setVisibility(View.GONE);
                    holder.mModels.setVisibility(View.GONE);
                }


            }
        });

        holder.mName.setText(mList.get(position).getName());
        // Price is formatted through StringUtils.getAmtMoneyNoZero.
        holder.mPrice.setText(StringUtils.getAmtMoneyNoZero(mList.get(position).getPrice()));
        String ss = "规格型号:" + mList.get(position).getModel();
        holder.mSpecifications.setText(ss);
        holder.mKucun.setText("库存：" + mList.get(position).getStock());
        holder.mLLAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first, then the host activity, if it is one of the two add
                // screens, gets handlerCarNum with 1 and the item.
                clickIvListener.callBack(v);
                if (mContext instanceof AddAccessoriesActivity) {
                    ((AddAccessoriesActivity) mContext).handlerCarNum(1, mList.get(position));
                }
                if (mContext instanceof ActivityAddAccessories) {
                    ((ActivityAddAccessories) mContext).handlerCarNum(1, mList.get(position));
                }
            }
        });
        return convertView;
    }

    public class AccessoriesHolder {
        private TextView mStroke, mName, mKucun, mModel, mSpecifications, mPrice;
        private TextView mModels;
        private ImageView mArrow;

        private LinearLayout mLLAdd;
    }

    /**
     * Replaces the list and expanded entries of items no longer present stay in the set unused.
     */
    public void setDatas(List<AccessoriesModel.Accessories> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public interface ClickIvListener {
        void callBack(View view);
    }
}
