/*
 * Shows a String array as a list of single-text rows. Each row is inflated once and its TextView
 * is cached in an ItemHolder tag; rebinding only changes the text.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvonor.carrepair.R;

public class StringItemAdapter extends BaseAdapter {
	
	private Context mContext;

    /**
     * This is the caller's array, held by reference. A null array counts as empty in getCount.
     */
    private String[] itemDatas;

	public StringItemAdapter(Context mContext, String[] itemDatas) {
		this.mContext = mContext;
		this.itemDatas = itemDatas;
	}

	@Override
	public int getCount() {
		return itemDatas ==  null ? 0 : itemDatas.length;
	}

	@Override
	public Object getItem(int position) {
		// This has no null check, so it should only be called with a position below getCount.
		return itemDatas[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

        ItemHolder holder;
		// A row is inflated only when no recycled view is offered. A recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			holder = new ItemHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.string_item, parent, false);
            holder.tvItem = (TextView) convertView.findViewById(R.id.tv_item_str);
            convertView.setTag(holder);
		} else {
            holder = (ItemHolder) convertView.getTag();
		}

		holder.tvItem.setText(itemDatas[position]);

		return convertView;
	}

    class ItemHolder{
        TextView tvItem;
    }
}
