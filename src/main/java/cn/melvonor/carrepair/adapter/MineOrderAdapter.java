/*
 * Builds the rows of the my-orders list from StringIconModel entries, each a title with an icon
 * above it and a count badge. getView inflates mine_group_name_item only for a new row and keeps
 * its two TextViews in a MineHolder stored as the view tag. Later binds reuse those cached views.
 * setDatas replaces the whole list and asks the host view to redraw.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.StringIconModel;
import cn.melvonor.carrepair.utils.StringUtils;

import java.util.List;

/**
 * 我的订单部分的 adapter
 */

public class MineOrderAdapter extends BaseAdapter {

    private Context mContext;
    private List<StringIconModel> modelList;
    private boolean isAdd;

    public MineOrderAdapter(Context context, List<StringIconModel> modelList) {
        this.mContext = context;
        this.modelList = modelList;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the host view shows no rows.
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
        MineHolder holder;
        if (convertView == null) {
            holder = new MineHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mine_group_name_item, parent, false);
            holder.title = convertView.findViewById(R.id.tv_mine_title);
            holder.num = convertView.findViewById(R.id.tv_count_num);
            convertView.setTag(holder);
        } else {
            holder = (MineHolder) convertView.getTag();
        }

        StringIconModel model = modelList.get(position);

        holder.title.setText(model.getStr());
        // Counts above 99 collapse to "99+" to keep the badge short. For example, 150 shows "99+",
        // while 7 goes through StringUtils.getTextStr.
        holder.num.setText(model.getCount() > 99 ? "99+" : StringUtils.getTextStr(model.getCount()));
        Drawable drawable = mContext.getResources().getDrawable(model.getIcon());

        // The icon goes in the top slot at its own size, so it sits above the title text.
        holder.title.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        // A zero or negative count hides the badge with GONE, so it takes no space in the row.
        holder.num.setVisibility(model.getCount() <= 0 ? View.GONE : View.VISIBLE);

        return convertView;
    }

    public void setDatas(List<StringIconModel> list) {
        this.modelList = list;
        notifyDataSetChanged();
    }

    public void setIsAdd(boolean isAdd) {
        this.isAdd = isAdd;
        notifyDataSetChanged();
    }

    public class MineHolder {
        private TextView title;
        private TextView num;
    }
}
