/*
 * Shows plate strings as menu rows, each with a delete icon. Rows are recycled through a holder
 * kept in the view tag. Tapping the icon passes the row position to the optional IdeletePlate
 * callback, and the owner supplies the updated list through setDatas.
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

import java.util.List;

public class CarPlateMenuAdapter extends BaseAdapter {


	private Context mContext;
	private List<String> datas;
	private IdeletePlate ideletePlate;

	public CarPlateMenuAdapter(Context context, List<String> datas) {
		this.mContext = context;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return this.datas == null ? 0 : this.datas.size();
	}

	@Override
	public Object getItem(int i) {
		return this.datas.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PlateHolder holder;
		if (convertView == null) {
			holder = new PlateHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.plate_menu_item, parent, false);
			holder.mMenuName = (TextView) convertView.findViewById(R.id.tv_menu_item);
			holder.delete = convertView.findViewById(R.id.iv_delete);
			convertView.setTag(holder);
		} else {
			holder = (PlateHolder) convertView.getTag();
		}
		String type = this.datas.get(position);
		holder.mMenuName.setText(type);
		// A new click listener is set on each bind, so a recycled row deletes its current
		// position. If no callback has been set, the tap does nothing.
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ideletePlate != null) {
					ideletePlate.delete(position);
				}
			}
		});
		return convertView;
	}

	private class PlateHolder {
		private TextView mMenuName;
		private ImageView delete;
	}

	/**
	 * The adapter never removes entries itself, so the owner that handles the delete callback must
	 * pass the shortened list here to redraw.
	 */
	public void setDatas(List<String> data) {
		this.datas = data;
		notifyDataSetChanged();
	}

	public void setIdeletePlate(IdeletePlate ideletePlate) {
		this.ideletePlate = ideletePlate;
	}

	public interface IdeletePlate {
		void delete(int position);
	}

}
