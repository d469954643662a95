/*
 * Lists CarTypeModel brand names in a ListView with an alphabetic header. A row shows its header
 * only when it is the first entry in the list with the same first character, ignoring case.
 * getPositionForSection finds that entry by scanning from the top. Rows sharing a letter must be
 * adjacent for the headers to group them.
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
import cn.melvonor.carrepair.model.CarTypeModel;

import java.util.List;

/**
 * 会员管理列表页面分类显示的适配器
 */

public class MemberListAdapter extends BaseAdapter {
    private List<CarTypeModel> list = null;
    private Context mContext;

    public MemberListAdapter(Context context, List<CarTypeModel> list) {
        this.list = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        final CarTypeModel mContent = list.get(position);
        ClientHolder holder;
        if (view == null) {
            holder = new ClientHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.member_list_item, viewGroup, false);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.catalog = (TextView) view.findViewById(R.id.catalog);
            holder.mDraweeHeader = (ImageView) view.findViewById(R.id.sim_header);

            view.setTag(holder);
        } else {
            holder = (ClientHolder) view.getTag();
        }
        // Suppose the first characters are "a", "A", "b". Row 1 maps to section 0, so row 0 shows
        // header "A", row 1 shows none, and row 2 shows "B".
        int section = getPositionForSection(list.get(position).getFirstChar());
        if (position == section) {
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(mContent.getFirstChar().toUpperCase());
        } else {
            // Hidden explicitly, because a recycled view may still carry a visible header from
            // another row.
            holder.catalog.setVisibility(View.GONE);
        }
        holder.name.setText(mContent.getBrandName());
        return view;
    }

    /**
     * 首字母在列表中出现的位置
     */
    public int getPositionForSection(String section) {
        // Linear scan, run once per bound row. It returns the first index whose first character
        // matches ignoring case, or -1. section must be non-null or equalsIgnoreCase throws.
        for (int i = 0; i < getCount(); i++) {
            String name = list.get(i).getFirstChar();
            if (section.equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Holder stored in each row's tag so recycled views skip findViewById.
     */
    final static class ClientHolder {
        TextView name;
        TextView catalog;
        ImageView mDraweeHeader;
    }
}
