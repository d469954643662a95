/*
 * Supplies the cells of a car-series grid through DefaultBaseAdapter. getHolder creates a
 * ViewHolder that inflates one cell in initView and fills it from one BrandChild in refreshView.
 * When CarApplication reports getHasAccessory, each cell gets a 5dp left margin on its name and a
 * visible checkbox that mirrors the item's checked flag. Otherwise the checkbox is gone and the
 * left margin depends on position parity.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.application.AppUtils;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.DefaultBaseAdapter;
import cn.melvonor.carrepair.base.DefaultBaseHolder;
import cn.melvonor.carrepair.model.BrandChildModel;

import java.util.List;

public class SearchCarTypeGridAdapter extends DefaultBaseAdapter<BrandChildModel.BrandChild> {

	/**
	 * 上下文对象
	 */
	private Context mContext;

	/**
	 * 车辆详细信息实体类
	 */
	private List<BrandChildModel.BrandChild> list = null;

	/**
	 * SearchCarTypeGridAdapter
	 * 
	 * @param context
	 * @param list
	 */
	public SearchCarTypeGridAdapter(Context context, List<BrandChildModel.BrandChild> list) {
		super(list);
		mContext = context;
	}

	private class ViewHolder extends DefaultBaseHolder<BrandChildModel.BrandChild> {
		TextView name;
		TextView line;
		CheckBox mCheckbox;
		// Each cell's holder keeps its own LayoutParams for the name view, so a bind only changes
		// the margins of its own cell.
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		@Override
		protected View initView() {
			View view = LayoutInflater.from(mContext).inflate(R.layout.search_grid_view_item, null);
			name = (TextView) view.findViewById(R.id.tv_search_name);
			line = (TextView) view.findViewById(R.id.grid_item_line);
			mCheckbox = (CheckBox) view.findViewById(R.id.cb_car_type);
			return view;
		}

		@Override
		protected void refreshView(BrandChildModel.BrandChild data) {
			// The parity of the outer adapter's getPosition picks the margin. Without accessory
			// mode, an even value gives 20dp and an odd value gives 0, which staggers the names.
			// In accessory mode both cases give 5dp.
			if (SearchCarTypeGridAdapter.this.getPosition() % 2 == 0) {
				if (CarApplication.getInstance().getHasAccessory()) {
					mLayoutParams.setMargins(AppUtils.dip2px(mContext, 5), 0, 0, 0);
					name.setLayoutParams(mLayoutParams);
				} else {
					mLayoutParams.setMargins(AppUtils.dip2px(mContext, 20), 0, 0, 0);
					name.setLayoutParams(mLayoutParams);
				}
			} else {
				if (CarApplication.getInstance().getHasAccessory()) {
					mLayoutParams.setMargins(AppUtils.dip2px(mContext, 5), 0, 0, 0);
					name.setLayoutParams(mLayoutParams);
				} else {
					// dip2px of 0 is 0, so odd cells sit flush left when not in accessory mode.
					mLayoutParams.setMargins(AppUtils.dip2px(mContext, 0), 0, 0, 0);
					name.setLayoutParams(mLayoutParams);
				}
			}
			name.setText(data.getName());
			// The checkbox is written only while it is shown, so a hidden one keeps whatever
			// checked state it last had.
			if(CarApplication.getInstance().getHasAccessory()){
				mCheckbox.setVisibility(View.VISIBLE);
				mCheckbox.setChecked(data.getChecked());
			}else{
				mCheckbox.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected DefaultBaseHolder<BrandChildModel.BrandChild> getHolder() {
		return new ViewHolder();
	}
}
