/*
 * Feeds an alphabetical brand picker in which each row shows the brand name and icon. The first
 * row of each initial letter also shows a letter header. getPositionForSection finds that first
 * row by a linear scan, so headers land right only when the list is grouped by initial, as a
 * sorted list is. setDatas replaces the list and redraws.
 */
package cn.melvonor.carrepair.adapter.v2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.model.v2Model.UBrandModel;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class BrandChooseListAdapter extends BaseAdapter {

    private List<UBrandModel> list;
    private Context mContext;

    public BrandChooseListAdapter(Context context, List<UBrandModel> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final UBrandModel model = list.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView =
                    LayoutInflater.from(mContext).inflate(R.layout.choose_car_type_list_item, parent, false);
            holder.name =
                    (TextView) convertView.findViewById(R.id.name);
            holder.catalog =
                    (TextView) convertView.findViewById(R.id.catalog);
            holder.mDraweeHeader=(QMUIRadiusImageView)convertView.findViewById(R.id.sim_header);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A header is shown only on the first row whose initial matches this one, ignoring case;
        // e.g. initials a, A, B give headers at row 0 ("A") and row 2 ("B"), and row 1 hides its
        // header.
        final int section = getPositionForSection(list.get(position)
                .getBrandInitial());
        if (position == section) {
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(model.getBrandInitial()
                    .toUpperCase());
        } else {
            // Hiding must be explicit because a recycled view may have shown a header for an
            // earlier row.
            holder.catalog.setVisibility(View.GONE);
        }
        UBrandModel brand = list.get(position);
        String name = brand.getBrandName();
        holder.name.setText(name);
        if (!TextUtils.isEmpty(brand.getBrandIcon())){
            // The image loader also receives the context's hash code. When the icon path is empty
            // the failure drawable is set instead, so no stale icon remains.
            GlideLoader.getInstance().playImage(mContext.hashCode(), CarApi.IMGURL+list.get(position).getBrandIcon(), holder.mDraweeHeader);
        }else {
            holder.mDraweeHeader.setImageResource(R.drawable.icon_image_fail);
        }

        return convertView;
    }

    /**
     * Returns the index of the first item whose initial equals section, ignoring case, or -1 if
     * none match. The scan runs once per bound row and its cost grows with list length. A null
     * section throws, because equalsIgnoreCase is called on it.
     */
    public int getPositionForSection(String section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i)
                    .getBrandInitial();
            if (section.equalsIgnoreCase(sortStr)) {
                return i;
            }
        }
        return -1;
    }

    public void setDatas(List<UBrandModel> list){
        this.list=list;
        notifyDataSetChanged();
    }

    static final class ViewHolder {
        TextView catalog;
        TextView name;
        QMUIRadiusImageView mDraweeHeader;

    }
}
