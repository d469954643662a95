/*
 * Lists year groups for one car series. Each row shows a year from a BrandChildModel above a grid
 * of that year's car models. A tap on a model ends the choice: the hosting
 * ChooseChildBrandActivity is given result code 22 and an Intent with the model name, its own
 * carBrand and carName, and the year, and then it finishes. The click handler casts the context to
 * ChooseChildBrandActivity, so the adapter has to be built with that activity.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ChooseChildBrandActivity;
import cn.melvonor.carrepair.model.BrandChildModel;
import cn.melvonor.carrepair.view.CustomGridView;

import java.util.List;

public class SearchCarChildTypeListAdapter extends BaseAdapter {

	/**
	 * 上下文对象
	 */
	private Context mContext;

	/**
	 * 车辆详细信息实体类
	 */
	private List<BrandChildModel> list = null;

	/**
	 * SearchCarChildTypeListAdapter
	 * 
	 * @param context
	 * @param list
	 */
	public SearchCarChildTypeListAdapter(Context context, List<BrandChildModel> list) {
		super();
		this.mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list shows as zero rows, so getItem is never asked for a position.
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
		// Final so that the grid's click listener reads the model of the row it was bound with.
		final BrandChildModel carInfoModel = (BrandChildModel) getItem(position);
		ViewHolder holder = null;
		View carInfoView = convertView;
		// Init carInfoView
		if (carInfoView == null) {
			holder = new ViewHolder();
			carInfoView = LayoutInflater.from(mContext).inflate(R.layout.search_car_type_list_item, parent, false);
			holder.mGridView = (CustomGridView) carInfoView.findViewById(R.id.grid_view_search);
			holder.catalog = (TextView) carInfoView.findViewById(R.id.catalog);
			carInfoView.setTag(holder);
		} else {
			holder = (ViewHolder) carInfoView.getTag();
		}
		// Set Data to the carInfoView
		holder.catalog.setText(carInfoModel.getYear());
		// A new grid adapter is built on every bind, so a recycled row always shows the models of
		// the year it currently holds.
		SearchCarTypeGridAdapter gridAdapter = new SearchCarTypeGridAdapter(mContext, carInfoModel.getCarmodels());
		holder.mGridView.setAdapter(gridAdapter);
		holder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				Intent intent = new Intent();
				intent.putExtra("CarType", carInfoModel.getCarmodels().get(pos).getName());
				intent.putExtra("CarBrand", ((ChooseChildBrandActivity) mContext).carBrand);
				intent.putExtra("CarName", ((ChooseChildBrandActivity) mContext).carName);
				intent.putExtra("Year", carInfoModel.getYear());
				((ChooseChildBrandActivity) mContext).setResult(22, intent);
				((ChooseChildBrandActivity) mContext).finish();
			}
		});
		return carInfoView;
	}

	private class ViewHolder {
		TextView catalog;
		CustomGridView mGridView;
	}
}
