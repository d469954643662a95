/*
 * Turns a list of ScanCodeModel entries into rows of scan results. Each row shows a 1-based index,
 * the accessory name, its specification, its model and a delete icon. The adapter holds the
 * caller's list by reference. A tap on the icon removes the entry from that same list, redraws the
 * rows and calls updateList on the hosting ZingScanActivity so the screen can follow the change.
 * setDatas points the adapter at another list and redraws.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.ScanCodeModel;
import cn.melvonor.carrepair.zxing.activity.ZingScanActivity;

import java.util.List;

public class ScannerResultAdapter extends BaseAdapter {

	/**
	 * Assigned only when the context given to the constructor is a ZingScanActivity; the delete
	 * listener calls updateList through it.
	 */
	private ZingScanActivity activityScannerCode;
	private Context mContext;
	private List<ScanCodeModel> scanList;
	
	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param list
	 */
	public ScannerResultAdapter(Context context, List<ScanCodeModel> list) {
		mContext = context;
		if (context instanceof ZingScanActivity) {
			activityScannerCode = (ZingScanActivity) context;
		}
		scanList = list;
	}

	@Override
	public int getCount() {
		return scanList.size();
	}

	@Override
	public Object getItem(int pos) {
		return scanList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {		
		ScannerDataHolder dataHolder;
		View itemClient = convertView;
		// A new row view is inflated and its child views are cached in a holder stored as the
		// view's tag. A recycled row takes that holder back, so findViewById runs once per row
		// view rather than once per bind.
		if (itemClient == null) {
			dataHolder = new ScannerDataHolder();
			itemClient = LayoutInflater.from(mContext).inflate(R.layout.scanner_data_item, parent, false);
			dataHolder.mName=itemClient.findViewById(R.id.tv_scanner_name);
			dataHolder.mNumber=itemClient.findViewById(R.id.tv_number);
			dataHolder.mEditCount=itemClient.findViewById(R.id.tv_edit_count);
			dataHolder.mSpecification=itemClient.findViewById(R.id.tv_scanner_specification);
			dataHolder.mModel=itemClient.findViewById(R.id.tv_scanner_model);
			dataHolder.mDelete=itemClient.findViewById(R.id.iv_delete);
			itemClient.setTag(dataHolder);
		} else {
			dataHolder = (ScannerDataHolder) itemClient.getTag();
		}
		// The shown index starts at one, so position 0 reads "1、" and position 4 reads "5、".
		dataHolder.mNumber.setText((pos + 1) + "、");
		dataHolder.mName.setText(scanList.get(pos).getAccessoryName());
		dataHolder.mSpecification.setText(scanList.get(pos).getSpecification());
		dataHolder.mModel.setText(scanList.get(pos).getModel());
		dataHolder.mEditCount.getText().toString();
		dataHolder.mDelete.setOnClickListener(new View.OnClickListener() {//删除监听
			@Override
			public void onClick(View v) {
				// pos is the position from this bind. remove(Object) drops the first entry that
				// equals the item at that position, and notifyDataSetChanged then renumbers every
				// row.
				scanList.remove(scanList.get(pos));
				notifyDataSetChanged();
				activityScannerCode.updateList();
			}
		});
		return itemClient;
	}

	public void setDatas(List<ScanCodeModel> list) {
		scanList = list;
		notifyDataSetChanged();
	}
	
	public class ScannerDataHolder {
		private TextView mNumber;
		private TextView mName;
		private TextView mSpecification;
		private TextView mModel;
		private EditText mEditCount;
		private ImageView mDelete;
	}
}
