/*
 * Binds cash-flow records (CapitalAllModel.DataBean) into RecyclerView cards. Each bind fills in
 * the owner name, creator, bill type, a signed and colored amount, the plate, the remark and the
 * date. It then picks one of two arrangements of duplicated views, depending on bill type and
 * plate. Each card also gets a nested three-column grid of the record's images, and tapping an
 * image opens a preview of that record's images through PictureConfig. setDatas replaces the list
 * and refreshes every card.
 */
package cn.melvonor.carrepair.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.CapitalAllModel;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.view.FullyGridLayoutManager;

import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class CapitalFlowAllAdapter extends RecyclerView.Adapter<CapitalFlowAllAdapter.CapitalHolder> {

	private Context mContext;
	private List<CapitalAllModel.DataBean> datas;


	public CapitalFlowAllAdapter(Context context, List<CapitalAllModel.DataBean> data) {
		mContext = context;
		datas = data;
	}

	@Override
	public CapitalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View convertView = LayoutInflater.from(mContext)
				.inflate(R.layout.capital_flow_item, parent, false);

		return new CapitalHolder(convertView);
	}

	@Override
	public void onBindViewHolder(final CapitalHolder holder, final int position) {
		//判断车主名称
		if (TextUtils.isEmpty(datas.get(position).getCarOwnerName())) {
			holder.mPhone.setText("");
		} else {
			holder.mPhone.setText(datas.get(position).getCarOwnerName());
		}
		// Both creator views get the same text. Only one of them is shown, chosen by the bill-type
		// check below.
		holder.tv_flow_name.setText(mContext.getString(R.string.man_write2) + datas.get(position).getCreatedBy());
		holder.tv_flow_name2.setText(mContext.getString(R.string.man_write2) + datas.get(position).getCreatedBy());
		holder.tv_type.setText(datas.get(position).getBillTypeStr());
		holder.tv_type2.setText(datas.get(position).getBillTypeStr());
		//判断收入支出
		if (datas.get(position).getInOut() == 1) {
			holder.tv_money.setText("- " + StringUtils.getAmtMoneyNoZero(datas.get(position).getAmount()));
			holder.tv_money.setTextColor(mContext.getResources().getColor(R.color.color_green));
		} else {
			holder.tv_money.setText("+ " + StringUtils.getAmtMoneyNoZero(datas.get(position).getAmount()));
			holder.tv_money.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
		}
		holder.tv_car_plate.setText(datas.get(position).getPlateNumber());
		// Bill type 10, or a record without a plate, uses the second arrangement: the phone row
		// and plate are hidden, and the type, creator and date views ending in 2 are shown
		// instead. Every view's visibility is set in both branches, so a recycled card never keeps
		// the other arrangement.
		if (datas.get(position).getBillType() != 10 && !TextUtils.isEmpty(datas.get(position).getPlateNumber())) {
			holder.ll_phone.setVisibility(View.VISIBLE);
			holder.tv_order_date2.setVisibility(View.GONE);
			holder.tv_type2.setVisibility(View.GONE);
			holder.tv_car_plate.setVisibility(View.VISIBLE);
			holder.tv_flow_name2.setVisibility(View.GONE);
			holder.tv_type.setVisibility(View.VISIBLE);
			holder.tv_flow_name.setVisibility(View.VISIBLE);
		} else {
			holder.ll_phone.setVisibility(View.GONE);
			holder.tv_type2.setVisibility(View.VISIBLE);
			holder.tv_car_plate.setVisibility(View.GONE);
			holder.tv_flow_name2.setVisibility(View.VISIBLE);
			holder.tv_flow_name.setVisibility(View.GONE);
			holder.tv_type.setVisibility(View.GONE);
			holder.tv_order_date2.setVisibility(View.VISIBLE);
		}

		holder.tv_remark.setText(datas.get(position).getRemark());
		holder.tv_order_date.setText(DateUtils.formatTimeMount(datas.get(position).getCreatedOn()));
		holder.tv_order_date2.setText(DateUtils.formatTimeMount(datas.get(position).getCreatedOn()));

		// A new grid manager and picture adapter are created on every bind, and the picture
		// adapter is handed picList even when it is null.
		List<String> picList = datas.get(position).getImages();
		FullyGridLayoutManager manger = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
		holder.mPicRecycler.setLayoutManager(manger);
		RecyclerPictureAdapter pictureAdapter = new RecyclerPictureAdapter(mContext, picList);
		holder.mPicRecycler.setAdapter(pictureAdapter);
		// Each image path becomes a LocalMedia whose path, cut path and compress path are all the
		// same string, so the preview can open it.
		if (picList != null) {
			final List<LocalMedia> medias = new ArrayList<>();
			for (int index = 0; index < picList.size(); index++) {
				LocalMedia m = new LocalMedia();
				m.setCutPath(picList.get(index));
				m.setCompressPath(picList.get(index));
				m.setPath(picList.get(index));
				medias.add(m);
			}

			pictureAdapter.setOnItemClickListener(new RecyclerPictureAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(int position, View v) {
					// The cast requires the adapter to have been built with an Activity context.
					PictureConfig.getInstance().externalPicturePreview((Activity) mContext, position, medias);
				}
			});

		}
	}

	@Override
	public int getItemCount() {
		return datas.size();
	}


	/**
	 * Ids are just list positions, so they do not stay with an item when the data changes.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Looks up every card view once when the card is created, so binding only sets text and
	 * visibility.
	 */
	public class CapitalHolder extends RecyclerView.ViewHolder {
		private TextView mPhone;
		private TextView tv_order_date;
		private TextView tv_type;
		private TextView tv_car_plate;
		private TextView tv_money;
		private TextView tv_remark;
		private TextView tv_flow_name;
		private TextView tv_flow_name2;
		private TextView tv_type2;
		private TextView tv_order_date2;
		private LinearLayout ll_phone;
		private RecyclerView mPicRecycler;


		public CapitalHolder(View view) {
			super(view);
			tv_order_date = view.findViewById(R.id.tv_order_date);
			tv_type = view.findViewById(R.id.tv_type);
			tv_car_plate = view.findViewById(R.id.tv_car_plate);
			tv_money = view.findViewById(R.id.tv_money);
			tv_remark = view.findViewById(R.id.tv_remark);
			tv_flow_name = view.findViewById(R.id.tv_flow_name);
			mPhone = view.findViewById(R.id.tv_phone);
			ll_phone = view.findViewById(R.id.ll_phone);
			mPicRecycler = view.findViewById(R.id.recycler_images);
			tv_flow_name2 = view.findViewById(R.id.tv_flow_name2);
			tv_type2 = view.findViewById(R.id.tv_type2);
			tv_order_date2 = view.findViewById(R.id.tv_order_date2);
		}
	}

	public void setDatas(List<CapitalAllModel.DataBean> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}


}
