/*
 * Binds a possibly null list of accessory beans to rows of a plain list, one inflated row per
 * visible entry, reusing recycled rows through a holder kept in the view tag. Each bind sets the
 * checkbox and the visibility of the line layout from the bean's isUsed flag, and fills the name
 * and price text. Rows are identified by position only.
 */
package cn.melvonor.carrepair.adapter.projectAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.ProjectModelExpanda;

import java.util.List;

/**
 * 配件列表
 */

public class AddProjectAccessoryReportAdapterCheckOut extends BaseAdapter {

    /**
     * Held by reference, not copied, so changes the caller makes to this list appear on the next
     * redraw; null is allowed and counts as empty.
     */
    private List<ProjectModelExpanda.AccessoriesBean.AccessoryBean> modelList;
    private Context mContext;

    public AddProjectAccessoryReportAdapterCheckOut(Context mContext, List<ProjectModelExpanda.AccessoriesBean.AccessoryBean> modelList) {
        this.modelList = modelList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return modelList == null ? 0 : modelList.size();
    }

    @Override
    public Object getItem(int position) {
        return modelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccessoryReportHolder holder;
        // A holder is built only when a row is first inflated; setTag lets recycled rows skip
        // every findViewById lookup.
        if (convertView == null) {
            holder = new AccessoryReportHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.accessories_report_item, parent, false);
            holder.mItemName = convertView.findViewById(R.id.tv_item_name);
            holder.mArrow = convertView.findViewById(R.id.iv_arrow);
            holder.mItemMoney = convertView.findViewById(R.id.tv_item_money);
            holder.mChangePrice = convertView.findViewById(R.id.ll_price_none);
            holder.mDelete = convertView.findViewById(R.id.iv_delete);
            holder.mLLNone = convertView.findViewById(R.id.ll_none);
            holder.mLLline = convertView.findViewById(R.id.ll_line);
            holder.mCheckBox = convertView.findViewById(R.id.check_choose);
            holder.mCountBuss = convertView.findViewById(R.id.tv_count_buss);
            convertView.setTag(holder);
        } else {
            holder = (AccessoryReportHolder) convertView.getTag();
        }

        final ProjectModelExpanda.AccessoriesBean.AccessoryBean bean = modelList.get(position);
        // Hidden with INVISIBLE rather than GONE, so the icon keeps its space and the row layout
        // does not shift.
        holder.mDelete.setVisibility(View.INVISIBLE);
        if (bean.getName().equals("原厂") || bean.getName().equals("品牌") || (bean.getName().equals("副厂"))) {

        }

        holder.mChangePrice.setVisibility(View.VISIBLE);

        // Both the checkbox state and the line layout are set on every bind, in both branches,
        // because a recycled row would otherwise keep the previous entry's state.
        holder.mCheckBox.setChecked(modelList.get(position).isUsed());
        String name = modelList.get(position).getName() + modelList.get(position).getModel();
        holder.mItemName.setText(name);
        holder.mItemName.setText(modelList.get(position).getName());
        if (modelList.get(position).isUsed()) {
            holder.mLLline.setVisibility(View.VISIBLE);
        } else {
            holder.mLLline.setVisibility(View.GONE);
        }


        holder.mItemMoney.setText(modelList.get(position).getPrice());

        return convertView;
    }

    /**
     * Caches the row's child views; several of these fields are looked up in getView but never
     * written to afterwards.
     */
    private class AccessoryReportHolder {
        private TextView mItemName;
        private CheckBox mArrow;
        private TextView mItemMoney;
        private ImageView mDelete;
        private LinearLayout mChangePrice;
        private LinearLayout mLLNone;
        private LinearLayout mLLline;
        private CheckBox mCheckBox;
        private TextView mCountBuss;
    }
}
