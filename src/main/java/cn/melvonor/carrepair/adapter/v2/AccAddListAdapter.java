/*
 * Fills a list of part rows from a list of part models, one inflated row per model, reusing rows
 * through a tag-held view holder. Each row shows the standard part name, adds the OE name in
 * brackets unless the first row is highlighted, shows or hides the remark, and marks checked
 * models with a different background. Callers replace the data with setDatas and switch the
 * first-row highlight with setTypeColor, and both methods redraw the list.
 */
package cn.melvonor.carrepair.adapter.v2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.v2Model.V2AccModel;

import java.util.List;

public class AccAddListAdapter extends BaseAdapter {
    private List<V2AccModel> modelList;
    private Context          mContext;
    /**
     * When this is 1, row 0 is drawn as the highlighted row; the int default of 0 leaves every row
     * in the normal style.
     */
    private int              typeColor;

    public AccAddListAdapter(Context context, List<V2AccModel> data) {
        mContext = context;
        modelList = data;

    }

    @Override
    public int getCount() {
        // A null list is shown as an empty list rather than failing, but getItem and getView still
        // index it directly.
        return modelList == null ? 0 : modelList.size();
    }

    @Override
    public Object getItem(int position) {
        return modelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VinBrandHolder holder;
        View view;
        // A new row is inflated only when the list has none to recycle, and its child views are
        // stored in the tag so later reuse avoids repeated lookups.
        if (convertView == null) {
            holder = new VinBrandHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.acc_add_lv_inc_item, parent, false);
            holder.mName = view.findViewById(R.id.tv_add_acc_v_name);
            holder.mRemark = view.findViewById(R.id.tv_add_acc_v_remark);
            holder.mItem = view.findViewById(R.id.ll_item_inc);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (VinBrandHolder) view.getTag();
        }
        V2AccModel accModel = modelList.get(position);
        String s;
        // Example: with type color 1, row 0 shows just the standard name in the money color, while
        // row 1 shows "name(oe name)" in the normal text color.
        if (typeColor == 1 && position == 0) {
            holder.mName.setTextColor(mContext.getResources().getColor(R.color.money_color));
            s = accModel.getStdPartName();
        } else {
            s = accModel.getStdPartName() + "(" + accModel.getOeName() + ")";
            holder.mName.setTextColor(mContext.getResources().getColor(R.color.text_color_3));
        }
        holder.mName.setText(s);
        holder.mRemark.setText(accModel.getRemark());
        // An empty or null remark hides the remark line entirely, so it takes no space in the row.
        holder.mRemark.setVisibility(TextUtils.isEmpty(accModel.getRemark()) ? View.GONE : View.VISIBLE);
        if (accModel.isCheck()) {
            holder.mItem.setBackgroundResource(R.drawable.edit_common_background);
        } else {
            holder.mItem.setBackgroundResource(R.drawable.edit_gay_background);
        }
        return view;
    }

    public class VinBrandHolder {
        private TextView     mName;
        public  TextView     mRemark;
        public  LinearLayout mItem;
    }

    /**
     * The given list is used as is, not copied, so later changes to it show up on the next redraw.
     */
    public void setDatas(List<V2AccModel> data) {
        modelList = data;
        this.notifyDataSetChanged();
    }

    /**
     * Invalidating, rather than just signalling a change, makes the list drop its current rows and
     * rebuild them in the new color mode.
     */
    public void setTypeColor(int type) {
        typeColor = type;
        this.notifyDataSetInvalidated();

    }
}
