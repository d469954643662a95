/*
 * Backs a list of editable licence-plate rows, one for each CarNumberModel. Each row shows the
 * plate text in an XEditText with a camera-scan icon and a delete label. Taps on these are passed,
 * with the row position, to the AddCarNumberLinstenner the owner has set, which carries out the
 * input, scan or removal. The owner changes the list and calls setData to redraw it.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.CarNumberModel;
import cn.melvonor.carrepair.view.XEditText;

import java.util.List;

public class CarNumberAdapter extends BaseAdapter {

	private Context mContext;
	private List<CarNumberModel> plates;
	private AddCarNumberLinstenner addCarNumberLinstenner;


	public CarNumberAdapter(Context context, List<CarNumberModel> data) {
		mContext = context;
		this.plates = data;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return this.plates == null ? 0 : this.plates.size();
	}

	@Override
	public Object getItem(int position) {
		return this.plates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PopupHolder holder;
		if (convertView == null) {
			holder = new PopupHolder();
			convertView = LayoutInflater.from(mContext)
					.inflate(R.layout.item_car_number, parent, false);
			holder.edit_vip_plate = (XEditText) convertView.findViewById(R.id.edit_vip_plate);
			holder.iv_camera_scan = convertView.findViewById(R.id.iv_camera_scan);
			holder.tv_detele = convertView.findViewById(R.id.tv_detele);
			convertView.setTag(holder);
		} else {
			holder = (PopupHolder) convertView.getTag();
		}
		CarNumberModel plate = plates.get(position);
		holder.edit_vip_plate.setText(plate.getCarNumber());
		// The first row has no delete control; every row from index 1 on has one. Visibility is
		// set both ways because rows are recycled.
		if (position == 0) {
			holder.tv_detele.setVisibility(View.GONE);
		} else {
			holder.tv_detele.setVisibility(View.VISIBLE);
		}
		// Listeners are attached again on every bind, so a recycled view reports its current
		// position, not the one it was created for.
		final PopupHolder finalHolder = holder;
		// setAddCarNumberLinstenner must have been called before any row is tapped, because these
		// lambdas call the listener directly.
		holder.edit_vip_plate.setOnClickListener(v -> addCarNumberLinstenner.inputCarNumber(position, finalHolder.edit_vip_plate));

		holder.iv_camera_scan.setOnClickListener(v -> addCarNumberLinstenner.sacnCarNumber(position));
		holder.tv_detele.setOnClickListener(v -> addCarNumberLinstenner.deteled(position));

		return convertView;
	}

	private class PopupHolder {
		private ImageView iv_camera_scan;
		private XEditText edit_vip_plate;
		private TextView tv_detele;
	}

	public void setData(List<CarNumberModel> data) {
		this.plates = data;
		notifyDataSetChanged();
	}

	public void setAddCarNumberLinstenner(AddCarNumberLinstenner addCarNumberLinstenner) {
		this.addCarNumberLinstenner = addCarNumberLinstenner;
	}

	/**
	 * Callbacks the owning screen implements. Each one receives the row index, and inputCarNumber
	 * also receives the row's edit field, so the caller can write the chosen plate into it.
	 */
	public interface AddCarNumberLinstenner {
		void inputCarNumber(int position, XEditText xEditText);

		void sacnCarNumber(int position);

		void deteled(int position);
	}
}
