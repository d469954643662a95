/*
 * Feeds a list widget with rows of BlueModel entries, inflating blue_item for each row and writing
 * only the entry's name into it. Rows are recycled through a holder kept in the view's tag, and
 * setDatas swaps the list and triggers a redraw.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.BlueModel;

import java.util.List;

public class BluePrintAdapter extends BaseAdapter {

	private Context mContext;
	private List<BlueModel> datas;

	public BluePrintAdapter(Context context, List<BlueModel> dates) {
		mContext = context;
		this.datas = dates;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be created before any data arrives.
		return this.datas == null ? 0 : this.datas.size();
	}

	@Override
	public Object getItem(int position) {
		return this.datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BlueHolder holder;
		// Only fresh rows are inflated and searched for their text views; recycled rows reuse the
		// holder stored in their tag.
		if (convertView == null) {
			holder = new BlueHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.blue_item, parent, false);
			holder.mName = (TextView) convertView.findViewById(R.id.tv_blue_name);
			holder.mConn= (TextView) convertView.findViewById(R.id.tv_blue_conn);
			convertView.setTag(holder);
		} else {
			holder = (BlueHolder) convertView.getTag();
		}
		String type = this.datas.get(position).getName();
		holder.mName.setText(type);
		return convertView;
	}

	private class BlueHolder {
		private TextView mName;
		private TextView mConn;
		private TextView mBreak;
	}


	/**
	 * Replaces the list reference and notifies observers so the widget asks again for the count
	 * and the rows.
	 */
	public void setDatas(List<BlueModel> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}


}
