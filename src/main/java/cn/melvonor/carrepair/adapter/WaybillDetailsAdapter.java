/*
 * Builds rows for a CarTypeModel list on top of DefaultBaseAdapter, whose holder creates each row
 * view in initView and fills it in refreshView. Tapping a row's confirm text opens a confirmation
 * in the hosting activity.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityWaybillDetails;
import cn.melvonor.carrepair.base.DefaultBaseAdapter;
import cn.melvonor.carrepair.base.DefaultBaseHolder;
import cn.melvonor.carrepair.model.CarTypeModel;

import java.util.List;

public class WaybillDetailsAdapter extends DefaultBaseAdapter<CarTypeModel> {

	private Context mContext;

	public WaybillDetailsAdapter(Context context, List<CarTypeModel> modelList) {
		super(modelList);
		mContext = context;
	}
	
	@Override
	protected DefaultBaseHolder<CarTypeModel> getHolder() {
		// A new holder is returned on every call.
		return new WaybillHolder();
	}

	public class WaybillHolder extends DefaultBaseHolder<CarTypeModel>{
		
		private TextView mConfirm;
		
		@Override
		protected void refreshView(CarTypeModel data) {
			// The listener is set again on each refresh and ignores data. The click reads the text
			// shown at click time, so a label "X" gives the prompt "确定X". mContext must be an
			// ActivityWaybillDetails, or the cast throws ClassCastException.
			mConfirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					((ActivityWaybillDetails)mContext).showConfirmInBound("确定" + mConfirm.getText().toString());
				}
			});
		}

		@Override
		protected View initView() {
			// Inflating with a null root drops the layout params of the item's root view.
			View view = LayoutInflater.from(mContext).inflate(R.layout.waybill_list_item, null);
			mConfirm = (TextView)view.findViewById(R.id.tv_confirm_type);
			return view;
		}
	}

}
