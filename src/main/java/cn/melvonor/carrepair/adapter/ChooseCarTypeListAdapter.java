/*
 * Lists car brands with a name, an image and a letter header shown above the first brand for each
 * initial. It is a BaseAdapter that recycles row views through a ViewHolder stored in the view
 * tag. For each row, getView asks getPositionForSection for the first index with the same initial.
 * The upper-cased letter is shown only when that index is the row itself.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.model.CarTypeModel;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

/**
 * 说明： 车型选择适配器
 */


public class ChooseCarTypeListAdapter extends BaseAdapter {

    private Context mContext;
    private List<CarTypeModel> list = null;

    public ChooseCarTypeListAdapter(Context context, List<CarTypeModel> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        final CarTypeModel mContent = list.get(position);
        // A new row is inflated and its child views are cached in the tag; a recycled row reuses
        // that cached holder.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.choose_car_type_list_item, parent, false);
            holder.name = view.findViewById(R.id.name);
            holder.catalog = view.findViewById(R.id.catalog);
            holder.mDraweeHeader = view.findViewById(R.id.sim_header);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // With initials "a", "a", "b", the sections are 0, 0, 2. Rows 0 and 2 show "A" and "B",
        // and row 1 hides its header. Only the first match gets a header, so an initial that
        // appears in two separate runs gets a single header.
        int section = getPositionForSection(list.get(position).getFirstChar());

        if (position == section) {
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(mContent.getFirstChar().toUpperCase());
        } else {
            holder.catalog.setVisibility(View.GONE);
        }
        holder.name.setText(list.get(position).getBrandName());

        GlideLoader.getInstance().playImage(mContext.hashCode(), list.get(position).getBrandImageUrl(), holder.mDraweeHeader);

        return view;

    }

    /**
     * 返回首字母与给定字母相同（不分大小写）的第一项位置，没有则返回 -1。
     */
    public int getPositionForSection(String s) {
        // A linear scan run for every row drawn, so the cost per row grows with the list size.
        for (int index = 0; index < getCount(); index++) {
            if (s.equalsIgnoreCase(list.get(index).getFirstChar())) {
                return index;
            }
        }
        // -1 never equals a row position, so no header is shown.
        return -1;
    }

    public void setDatas(List<CarTypeModel> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    static final class ViewHolder {
        TextView catalog;//所属分类
        TextView name;
        QMUIRadiusImageView mDraweeHeader;
    }
}
