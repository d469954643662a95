/*
 * Supplies list-widget rows for a list of CapitalModel items, inflating capital_flow_item for each
 * row. Rows are recycled through a holder kept in the view tag, and each row view is returned as
 * inflated, with no item data written into it.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.CapitalModel;

import java.util.List;

public class CapitalFlowAdapter extends BaseAdapter {

	private Context mContext;
	private List<CapitalModel> datas;

	public CapitalFlowAdapter(Context context, List<CapitalModel> data) {
		mContext = context;
		datas = data;
	}

	@Override
	public int getCount() {
		// There is no null check here, so the list passed to the constructor must be non-null.
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CapitalHolder holder;
		// A fresh row gets a new holder attached as its tag; a recycled row reads that holder
		// back.
		if (convertView == null) {
			holder = new CapitalHolder();
			convertView = LayoutInflater.from(mContext)
					.inflate(R.layout.capital_flow_item, parent, false);
			convertView.setTag(holder);
		} else {
			holder = (CapitalHolder) convertView.getTag();
		}

		return convertView;
	}

	private class CapitalHolder {
		private TextView mName;

	}


}
