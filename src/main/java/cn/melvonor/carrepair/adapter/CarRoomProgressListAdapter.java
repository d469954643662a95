/*
 * Lists vehicles in the repair shop as RecyclerView rows. Each row shows the plate split into a
 * two-character prefix and the rest, plus a disabled SeekBar used as a progress track. The status
 * code sets the track position, the car icon used as the thumb, and for vehicles under repair a
 * done/total project counter. Tapping a row opens either the bill details or a service-bill page
 * through CarApi, depending on status and payment. setDatas replaces the list and refreshes.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.model.CarRoomModel;

import java.util.List;

public class CarRoomProgressListAdapter extends RecyclerView.Adapter<CarRoomProgressListAdapter.CarRoomHolder> {

	private Context mContext;
	private List<CarRoomModel.DataBean> mList;

	public CarRoomProgressListAdapter(Context context, List<CarRoomModel.DataBean> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public CarRoomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View convertView = LayoutInflater.from(mContext)
				.inflate(R.layout.car_room_list_view_item, parent, false);
		return new CarRoomHolder(convertView);
	}

	@Override
	public void onBindViewHolder(CarRoomHolder holder, final int position) {
		String mCarNum = mList.get(position).getPlateNumber();
		// A plate of two or more characters shows its first two as the prefix; a shorter or empty
		// plate is shown whole. Example: a seven-character plate gives a two-character prefix and
		// a five-character remainder.
		if (!TextUtils.isEmpty(mCarNum) && mCarNum.length() >= 2) {
			String type = mCarNum.substring(0, 2);
			holder.mType.setText(type);
		} else {
			holder.mType.setText(mCarNum);
		}
		// The remainder is set only for plates of three or more characters. Otherwise it is
		// cleared, so a recycled row does not keep old text.
		if (!TextUtils.isEmpty(mCarNum) && mCarNum.length() >= 3) {
			String plate = mCarNum.substring(2, mCarNum.length());
			holder.mPlate.setText(plate);
		} else {
			holder.mPlate.setText("");
		}
		int progress = mList.get(position).getStatus();
		// Status codes map to fixed track positions: 40 or 41 gives 8, 60 or 61 gives 38, 80 gives
		// 68 and 100 gives 93, each with its own thumb icon. Any other status is passed to
		// setProgress unchanged, and the thumb and counter are left as they were.
		switch (progress) {
			case 40:
			case 41://已接车
				progress = 8;
				holder.drawable = mContext.getResources().getDrawable(R.drawable.icon_car_1);
				// The drawable needs bounds before it can be used as a thumb; its minimum width
				// and height are used.
				holder.drawable.setBounds(0, 0, holder.drawable.getMinimumWidth(),
						holder.drawable.getMinimumHeight());
				holder.mSeekBar.setThumb(holder.drawable);
				holder.mP2.setVisibility(View.INVISIBLE);
				break;
			case 60:
			case 61:
				//维修中
				progress = 38;
				holder.drawable = mContext.getResources().getDrawable(R.drawable.icon_car_2);
				holder.drawable.setBounds(0, 0, holder.drawable.getMinimumWidth(),
						holder.drawable.getMinimumHeight());
				holder.mSeekBar.setThumb(holder.drawable);
				holder.mP2.setVisibility(View.VISIBLE);
				List<CarRoomModel.DataBean.ProjectsBean> list = mList.get(position).getProjects();
				// Shows proc over the number of projects; for example, proc 2 with five projects
				// shows "2/5". getProjects must return a list here.
				holder.mP2.setText(mList.get(position).getProc() + "/" + list.size());
				break;
			case 80://维修完成
				progress = 68;
				holder.drawable = mContext.getResources().getDrawable(R.drawable.icon_car_3);
				holder.drawable.setBounds(0, 0, holder.drawable.getMinimumWidth(),
						holder.drawable.getMinimumHeight());
				holder.mSeekBar.setThumb(holder.drawable);
				holder.mP2.setVisibility(View.INVISIBLE);
				break;
			case 100:
				progress = 93;
				holder.drawable = mContext.getResources().getDrawable(R.drawable.icon_car_4);
				holder.drawable.setBounds(0, 0, holder.drawable.getMinimumWidth(),
						holder.drawable.getMinimumHeight());
				holder.mSeekBar.setThumb(holder.drawable);
				holder.mP2.setVisibility(View.INVISIBLE);
				break;
		}
		holder.mSeekBar.setProgress(progress);
		// Disabling the bar makes the track display-only, so the user cannot drag it.
		holder.mSeekBar.setEnabled(false);
		//设置点击事件
		holder.mClick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String id = mList.get(position).getId();
				// Status 110 and any paid bill open the bill details. An unpaid bill in any other
				// state opens the service page built from the id by getScanServiceOpenDetails.
				// mList is read when the row is tapped, so the position captured at bind time must
				// still be valid then.
				if (mList.get(position).getStatus() == 110) {
					CarApi.startBillDetailsInfor(mContext, id);
				} else {
					if (mList.get(position).isIsPaied()) {
						CarApi.startBillDetailsInfor(mContext, id);
					} else {
						CarApi.startServiceBillUniApp(mContext, CarApi.getScanServiceOpenDetails(id));
					}
				}
			}
		});

	}

	@Override
	public int getItemCount() {
		return mList.size();
	}


	public class CarRoomHolder extends RecyclerView.ViewHolder {
		private TextView mType;
		private TextView mPlate;
		private TextView mP1;
		private TextView mP2;
		private TextView mP3;
		private TextView mP4;
		private SeekBar mSeekBar;
		private LinearLayout mClick;
		/**
		 * Holds the thumb drawable, which is replaced on each bind for the four mapped status
		 * groups.
		 */
		Drawable drawable;


		public CarRoomHolder(View convertView) {
			super(convertView);
			mClick = convertView.findViewById(R.id.ll_click);
			mSeekBar = convertView.findViewById(R.id.seekbar_car_room);
			mPlate = convertView.findViewById(R.id.tv_car_room_plate);
			mType = convertView.findViewById(R.id.tv_car_room_plate_type);
			mP1 = convertView.findViewById(R.id.tv_p1);
			mP2 = convertView.findViewById(R.id.tv_p2);
			mP3 = convertView.findViewById(R.id.tv_p3);
			mP4 = convertView.findViewById(R.id.tv_p4);
		}
	}

	public void setDatas(List<CarRoomModel.DataBean> list) {
		this.mList = list;
		notifyDataSetChanged();
	}
}
