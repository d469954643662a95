/*
 * Lists car producers from BrandChildModel entries, each row titled by its producer above a grid
 * of that producer's series. CarApplication.getHasAccessory chooses the behaviour on each bind. In
 * accessory mode a grid tap toggles a series' checked flag and its name in allList, and an
 * all-series checkbox, recorded as allCarSelect on the host, blocks single picks while it is
 * checked. Otherwise a tap opens ChooseChildBrandActivity for a result under request code 22. The
 * context is cast to ChooseBrandActivity in both modes.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ChooseBrandActivity;
import cn.melvonor.carrepair.activity.ChooseChildBrandActivity;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.model.BrandChildModel;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.view.CustomGridView;

import java.util.ArrayList;
import java.util.List;

public class SearchCarTypeListAdapter extends BaseAdapter {

	/**
	 * 上下文对象
	 */
	private Context mContext;
	/**
	 * Names of checked series gathered from every producer row, shared by all rows; the host reads
	 * it through getAllList.
	 */
	private List<String> allList = new ArrayList<>();

	/**
	 * 车辆详细信息实体类
	 */
	private List<BrandChildModel> list;

	/**
	 * SearchCarTypeListAdapter
	 * 
	 * @param context
	 * @param list
	 */
	public SearchCarTypeListAdapter(Context context, List<BrandChildModel> list) {
		super();
		this.mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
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
		final BrandChildModel carInfoModel = (BrandChildModel) getItem(position);
		ViewHolder holder = null;
		View carInfoView = convertView;
		// Init carInfoView
		if (carInfoView == null) {
			holder = new ViewHolder();
			carInfoView = LayoutInflater.from(mContext).inflate(R.layout.search_car_type_list_item, parent, false);
			holder.mGridView = (CustomGridView) carInfoView.findViewById(R.id.grid_view_search);
			holder.catalog = (TextView) carInfoView.findViewById(R.id.catalog);
			holder.allSelect = (CheckBox) carInfoView.findViewById(R.id.tv_all_car);
			carInfoView.setTag(holder);
		} else {
			holder = (ViewHolder) carInfoView.getTag();
		}
		// Set Data to the carInfoView
		holder.catalog.setText(carInfoModel.getProducer());
		final ViewHolder viewHolder = holder;
		final List<BrandChildModel.BrandChild> modelSeries = carInfoModel.getSeries();

		// The grid adapter wraps this row's own series list. Setting a flag on a BrandChild
		// therefore shows once that adapter's notifyDataSetChanged runs.
		final SearchCarTypeGridAdapter searchCarTypeGridAdapter = new SearchCarTypeGridAdapter(mContext, modelSeries);
		holder.mGridView.setAdapter(searchCarTypeGridAdapter);
		if (CarApplication.getInstance().getHasAccessory()) {
			// With hasAllType set on the host, the box is forced on and the all-series choice is
			// recorded on the activity.
			if (((ChooseBrandActivity) mContext).hasAllType) {
				holder.allSelect.setChecked(true);
				((ChooseBrandActivity) mContext).allCarSelect = "全部车系";
			} else {
				// A reused row shows the all-series choice as it stands, without firing the old row's listener.
				holder.allSelect.setOnCheckedChangeListener(null);
				holder.allSelect.setChecked("全部车系".equals(((ChooseBrandActivity) mContext).allCarSelect));
			}
			// Runs on every bind; names already listed are skipped.
			for (int x = 0; x < modelSeries.size(); x++) {
				// Series already flagged in the data before any tap are added here. getAllList
				// therefore includes them only after their row has been bound at least once.
				if (modelSeries.get(x).getChecked() && !allList.contains(modelSeries.get(x).getName())) {
					allList.add(modelSeries.get(x).getName());
				}
			}
			holder.allSelect.setVisibility(View.VISIBLE);
			holder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
					// While all-series is checked, single picks are refused with a toast.
					// Otherwise a tap flips membership: a name not yet listed is added and
					// flagged, and one already listed is removed and unflagged.
					if (!viewHolder.allSelect.isChecked()) {
						// The item comes from the grid's own adapter, so pos indexes this row's
						// series.
						BrandChildModel.BrandChild brandChild = (BrandChildModel.BrandChild) parent.getAdapter().getItem(pos);
						if (!allList.contains(brandChild.getName())) {
							allList.add(brandChild.getName());
							brandChild.setChecked(true);
						} else {
							allList.remove(brandChild.getName());
							brandChild.setChecked(false);
						}
						searchCarTypeGridAdapter.notifyDataSetChanged();
					} else {
						ToastUtils.show("已选择全部车系!", 1);
					}

				}
			});
		} else {
			holder.allSelect.setVisibility(View.GONE);
			holder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
					// Passes the series id and name, with the activity's model as the brand.
					// ChooseChildBrandActivity's adapter answers with result code 22.
					Intent intent = new Intent(mContext, ChooseChildBrandActivity.class);
					intent.putExtra("CarId", modelSeries.get(pos).getId());
					intent.putExtra("CarName", modelSeries.get(pos).getName());
					intent.putExtra("CarBrand", ((ChooseBrandActivity) mContext).model);
					((ChooseBrandActivity) mContext).startActivityForResult(intent, 22);
				}
			});
		}
		// Attached only after the box state has been restored above, so restoring that state does
		// not run this row's new listener.
		holder.allSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking the box clears every series flag in this row's grid and empties all of
				// allList, including names from other rows. Unchecking only resets allCarSelect
				// and leaves the flags cleared.
				if (isChecked) {
					((ChooseBrandActivity) mContext).allCarSelect = "全部车系";
					for (int i = 0; i < modelSeries.size(); i++) {
						modelSeries.get(i).setChecked(false);
						searchCarTypeGridAdapter.notifyDataSetChanged();
					}
					allList.clear();
				} else {
					((ChooseBrandActivity) mContext).allCarSelect = "";
				}
			}
		});
		return carInfoView;
	}

	/**
	 * 设置数据
	 * 
	 * @param list
	 */
	public void setDatas(List<BrandChildModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list rather than a copy, so the caller sees later toggles and its own
	 * changes reach the adapter.
	 */
	public List<String> getAllList() {
		return allList;
	}

	/**
	 * Only the names are emptied; checked flags in the models stay set, so the next bind of a row
	 * adds its checked series again.
	 */
	public void clearAllList() {
		allList.clear();
	}

	private class ViewHolder {
		TextView catalog;
		CustomGridView mGridView;
		CheckBox allSelect;
	}
}
