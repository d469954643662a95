/*
 * Binds a list of IndexModel entries to grid cells that show an icon, a name and a count badge.
 * The badge value comes from typeLow, which is set through setTypeLow. The badge is shown for one
 * cell only, when the cached role and the item name match. setDatas swaps the list, and both
 * setters call notifyDataSetChanged so the visible cells rebind.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.IndexModel;
import cn.melvonor.carrepair.utils.AppCacheUtils;

import java.util.List;

public class IndexGridView2Adapter extends BaseAdapter {

    private List<IndexModel> list;
    private Context mContext;
    /**
     * Count shown in the badge. It stays 0 until setTypeLow is called, and a value of 0 keeps the
     * badge hidden.
     */
    private int typeLow;

    public IndexGridView2Adapter(Context context, List<IndexModel> list) {
        this.list = list;
        this.mContext = context;
    }

    public void setTypeLow(int typeLow) {
        this.typeLow = typeLow;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero cells, so setDatas(null) empties the grid instead of failing
        // here.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        IndexHolder holder = null;
        LayoutInflater inflater = null;
        if (convertView == null) {
            holder = new IndexHolder();
            inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.main_index_item_tab, viewGroup, false);

            holder.mImageIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.mServerName = (TextView) convertView.findViewById(R.id.tv_server_name);
            holder.mTypeLow = (TextView) convertView.findViewById(R.id.tv_count_low);
            convertView.setTag(holder);
        } else {
            holder = (IndexHolder) convertView.getTag();
        }

        // The role is read from the app cache on every bind, so a role change shows on the next
        // refresh.
        String role = (String) AppCacheUtils.getTempRole(mContext, "role", "");
        IndexModel indexModel = list.get(i);
        holder.mServerName.setText(indexModel.getName());
        holder.mImageIcon.setImageResource(indexModel.getImage());
        holder.mTypeLow.setVisibility(View.VISIBLE);
        holder.mTypeLow.setText(String.valueOf(typeLow));
        // The badge shows only at position 1, with a positive count, a role equal to either of the
        // two literals and the matching item name. For example, typeLow 3 at that cell shows "3",
        // while typeLow 0 or any other position hides the badge with GONE.
        if (typeLow > 0 && i == 1 && role.equals("采购员") && indexModel.getName().equals("配件缺货") || typeLow > 0 && i == 1 && role.equals("老板") && indexModel.getName().equals("配件缺货")) {
            holder.mTypeLow.setVisibility(View.VISIBLE);
            holder.mTypeLow.setText(String.valueOf(typeLow));
        } else {
            holder.mTypeLow.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void setDatas(List<IndexModel> datas) {
        this.list = datas;
        notifyDataSetChanged();
    }

    private class IndexHolder {
        private ImageView mImageIcon;
        private TextView mServerName;
        private TextView mTypeLow;

    }
}
