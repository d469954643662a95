/*
 * Shows search entries as single text rows, each with the body of one SearchDataModel on a fixed
 * background drawable. Row views are reused through a holder kept in the view's tag, and setList
 * swaps the list and redraws.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.SearchDataModel;

import java.util.List;

public class SearchItemAdapter extends BaseAdapter {

	/**
	 * 上下文对象
	 */
	private Context mContext;

	/**
	 * 搜索条目数据
	 */
	List<SearchDataModel> list;

	/**
	 * SearchItemAdapter
	 * 
	 * @param context
	 * @param list
	 */
	public SearchItemAdapter(Context context, List<SearchDataModel> list) {
		super();
		mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so setList(null) empties the view without getItem being
		// called.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int pos) {
		return list.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemHolder itemHolder = null;
		View searchItemView = convertView;
		// A new row is inflated and its holder tagged onto it; a recycled row takes its holder
		// from the tag.
		if (searchItemView == null) {
			itemHolder = new ItemHolder();
			searchItemView = LayoutInflater.from(mContext).inflate(R.layout.string_item, parent, false);
			itemHolder.tvItem = (TextView) searchItemView.findViewById(R.id.tv_item_str);
			searchItemView.setTag(itemHolder);
		} else {
			itemHolder = (ItemHolder) searchItemView.getTag();
		}
		itemHolder.tvItem.setText(list.get(position).getBody());
		// Set on every bind, so a recycled row gets the same background whatever it showed before.
		itemHolder.tvItem.setBackgroundResource(R.drawable.gay_t_btn_background);
		return searchItemView;
	}

	/**
	 * 设置数据
	 * 
	 * @param list
	 */
	public void setList(List<SearchDataModel> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	class ItemHolder {
		TextView tvItem;
	}
}
