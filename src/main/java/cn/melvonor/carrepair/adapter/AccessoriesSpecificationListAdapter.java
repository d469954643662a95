/*
 * Turns a list of AccessoriesModel.Accessories into add_specification_list_item rows, each showing
 * a checkbox, union code, name and formatted price. getView reuses recycled rows through the
 * AccessoriesHolder kept in the view tag and rebinds every shown field on each call. setDatas
 * replaces the list and triggers a redraw, and getDatas hands back the same list object the
 * adapter reads from.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.AccessoriesModel;
import cn.melvonor.carrepair.utils.StringUtils;

import java.util.List;

public class AccessoriesSpecificationListAdapter extends BaseAdapter {

    private List<AccessoriesModel.Accessories> mList;
    private Context mContext;

    public AccessoriesSpecificationListAdapter(Context context, List<AccessoriesModel.Accessories> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView index mList without that check.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        AccessoriesHolder holder;
        if (view == null) {
            holder = new AccessoriesHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.add_specification_list_item, viewGroup, false);
            holder.mName = (TextView) view.findViewById(R.id.tv_accessories_name);
            holder.mSerial = (TextView) view.findViewById(R.id.tv_accessories_serial);
            holder.mCheckBox = (CheckBox) view.findViewById(R.id.checkbox_construction);
            holder.mPrice = (TextView) view.findViewById(R.id.tv_accessories_price);
            holder.mLLAdd = (LinearLayout) view.findViewById(R.id.ll_click_add);
            view.setTag(holder);
        } else {
            // Reusing the tagged holder relies on every row having been inflated by the branch
            // above.
            holder = (AccessoriesHolder) view.getTag();
        }
        // Rebinding the checkbox from the model each time keeps a recycled row from carrying the
        // previous item's tick.
        holder.mCheckBox.setChecked(mList.get(position).getHasChecked());
        holder.mSerial.setText(mList.get(position).getUnionCode());
        holder.mName.setText(mList.get(position).getName());
        // The price goes through StringUtils.getAmtMoneyNoZero before display instead of being
        // shown as stored.
        holder.mPrice.setText(StringUtils.getAmtMoneyNoZero(mList.get(position).getPrice()));

        return view;
    }

    /**
     * Returns the live list field, so callers reading it see the same objects the rows are bound
     * to.
     */
    public List<AccessoriesModel.Accessories> getDatas() {
        return mList;
    }

    public class AccessoriesHolder {
        public CheckBox mCheckBox;
        private TextView mName;
        private TextView mSerial;
        private TextView mPrice;
        private LinearLayout mLLAdd;
    }

    public void setDatas(List<AccessoriesModel.Accessories> dataList) {
        this.mList = dataList;
        notifyDataSetChanged();
    }
}
