/*
 * Shows client records in a RecyclerView, one row per ClientModel.ClientData with name, plate,
 * brand, phone and an avatar loaded through GlideLoader. A row tap hands its position to an
 * ItemClickCallBack set with setOnItemClickListener; with no callback set, taps do nothing.
 * setDataList replaces the list and redraws every row.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.model.ClientModel;

import java.util.List;

public class SearchDataRecyclerAdapter extends RecyclerView.Adapter<SearchDataRecyclerAdapter.SearchAllHolder> {

	private List<ClientModel.ClientData> list;
	private Context mContext;
	/**
	 * May be set or replaced at any time, since it is read only when a click happens.
	 */
	private ItemClickCallBack clickCallBack;

	public void setOnItemClickListener(ItemClickCallBack callBack) {
		clickCallBack = callBack;
	}

	public SearchDataRecyclerAdapter(Context context, List<ClientModel.ClientData> list) {
		super();
		this.list = list;
		mContext = context;
	}

	@Override
	public void onBindViewHolder(SearchAllHolder holder, final int position) {
		holder.mName.setText(list.get(position).getName());
		holder.mCarPlate.setText(list.get(position).getCar());
		holder.mCarType.setText(list.get(position).getBrand());
		holder.mPhone.setText(list.get(position).getPhone());
		GlideLoader.getInstance().playImageUser(mContext.hashCode(), list.get(position).getAvatar(), holder.mAvatar);
		// The listener is replaced on each bind, so the callback receives the position from this
		// row's latest bind.
		holder.mItemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickCallBack != null) {
					clickCallBack.onItemClick(position);
				}
			}
		});
	}

	@Override
	public void onBindViewHolder(SearchAllHolder holder, int position, List<Object> payloads) {
		super.onBindViewHolder(holder, position, payloads);
	}

	@Override
	public int getItemCount() {
		// A null list gives zero rows, so onBindViewHolder is never reached with it.
		return list == null ? 0 : list.size();
	}

	@Override
	public SearchAllHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating against the parent with attachToRoot false gives the row the parent's layout
		// params, and RecyclerView adds the view itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.client_list_item, parent, false);
		SearchAllHolder holder = new SearchAllHolder(view);
		return holder;
	}

	/**
	 * 设置数据
	 * 
	 * @param list
	 */
	public void setDataList(List<ClientModel.ClientData> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/*
	 * Holder
	 */
	public static class SearchAllHolder extends RecyclerView.ViewHolder {
		/**
		 * 用户名
		 */
		TextView mName;
		/**
		 * 车辆信息
		 */
		TextView mCarType;
		/**
		 * 车牌号
		 */
		TextView mCarPlate;
		private TextView mBody;
		TextView mCarBan;
		/**
		 * 电话
		 */
		TextView mPhone;
		/**
		 * 头像
		 */
		ImageView mAvatar;
		/**
		 * LinearLayout 写内容布局
		 */
		LinearLayout mItemLayout;

		/**
		 * Private, so holders are made only by onCreateViewHolder, and each looks up its views
		 * once.
		 */
		private SearchAllHolder(View view) {
			super(view);
			mName = (TextView) view.findViewById(R.id.name);
			mCarType = (TextView) view.findViewById(R.id.tv_car_type);
			mCarPlate = (TextView) view.findViewById(R.id.tv_car_plate);
			mPhone = (TextView) view.findViewById(R.id.tv_client_phone);
			mAvatar = (ImageView) view.findViewById(R.id.sim_avatar);
			mItemLayout = (LinearLayout) view.findViewById(R.id.ll_item_n);
		}
	}

	/**
	 * 点击事件接口
	 * 
	 */
	public interface ItemClickCallBack {
		/**
		 * 点击事件
		 */
		public void onItemClick(int position);
	}
}
