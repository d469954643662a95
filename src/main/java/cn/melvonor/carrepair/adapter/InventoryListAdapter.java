/*
 * Shows a letter-grouped list of inventory entries, with the upper-cased first letter as a header
 * above the first entry of each letter. getView finds that entry with getPositionForSection, a
 * case-insensitive scan from the top, so the list must already be sorted by first letter for each
 * letter to get a single header.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.InventoryModel;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class InventoryListAdapter extends BaseAdapter {
    private Context mContext;
    private List<InventoryModel> list = null;

    public InventoryListAdapter(Context context, List<InventoryModel> list) {
        mContext = context;
        this.list = list;
    }

    public int getCount() {
        // A null list is treated as empty, so no rows are requested.
        return this.list == null ? 0 : this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        // The position is the id, so ids shift when the list changes.
        return position;
    }

    public View getView(int position, View view, ViewGroup arg2) {
        ViewHolder viewHolder = null;
        final InventoryModel mContent = list.get(position);
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.choose_car_type_list_item, arg2, false);
            viewHolder.name = (TextView) view.findViewById(R.id.name);
            viewHolder.catalog = (TextView) view.findViewById(R.id.catalog);
            viewHolder.mDraweeHeader = view.findViewById(R.id.sim_header);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        //根据首字母获取该分类第一次出现的位置
        int section = getPositionForSection(list.get(position).getFirstChar());

        //如果当前位置等于该分类首字母的Char的位置 ，则认为此条目需要显示标题
        if (position == section) {
            viewHolder.catalog.setVisibility(View.VISIBLE);
            //设置分类首字母的Char
            viewHolder.catalog.setText(mContent.getFirstChar().toUpperCase());
        } else {
            viewHolder.catalog.setVisibility(View.GONE);
        }
        //设置标题的名称
        viewHolder.name.setText(this.list.get(position).getName());
        return view;

    }

    static final class ViewHolder {
        //首字母
        TextView catalog;
        //列表头像
        QMUIRadiusImageView mDraweeHeader;
        //标题名称
        TextView name;
    }


    /**
     * A linear scan, so each bind may walk the whole list; it returns -1 when no entry matches,
     * and -1 never equals a row position.
     */
    public int getPositionForSection(String firstChar) {
        for (int i = 0; i < getCount(); i++) {
            if (firstChar.equalsIgnoreCase(list.get(i).getFirstChar())) {
                return i;
            }
        }
        return -1;
    }
}
