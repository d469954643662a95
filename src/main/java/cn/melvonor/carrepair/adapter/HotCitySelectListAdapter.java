/*
 * Shows a flat list of city names, one hot_city_item row per string, reusing recycled rows through
 * a ViewHolder tag.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvonor.carrepair.R;

import java.util.List;

/**
 * 功能：热点city的适配器
 */
public class HotCitySelectListAdapter  extends BaseAdapter{
	private Context mContext;
	/**
	 * Held by reference; null counts as zero rows, and setDatas swaps it without copying.
	 */
	private List<String> list = null;



	public HotCitySelectListAdapter(Context mContext, List<String> list) {
		super();
		this.mContext = mContext;
		this.list = list;

	}

	@Override
    public int getCount() {
		return list==null?0:list.size();
	}

	@Override
    public Object getItem(int position) {
		return list.get(position);
	}

	@Override
    public long getItemId(int position) {
		// Ids are just positions, so they change whenever the list changes.
		return position;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
        View layoutView = null;
        // A new row is inflated and tagged with its holder only when no recycled view is given;
        // otherwise the recycled view and its cached holder are reused.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater mInflaters = LayoutInflater.from(mContext);
            layoutView = mInflaters.inflate(R.layout.hot_city_item, parent,
                    false);
            holder.name=(TextView) layoutView.findViewById(R.id.tv_city);
            layoutView.setTag(holder);
        } else {
            holder =  (ViewHolder)convertView.getTag();
            layoutView = convertView;
        }
       holder.name.setText(list.get(position));
        return layoutView;
	}





	final static class ViewHolder {
		TextView name;
	}

	/**
	 * Replaces the list by reference and redraws every row.
	 */
	public void setDatas(List<String> list) {
		this.list=list;
		notifyDataSetChanged();
	}

}
