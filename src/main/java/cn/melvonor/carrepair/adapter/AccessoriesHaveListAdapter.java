/*
 * Shows the accessories already added, held in a SparseArray and read by position through valueAt.
 * Each row has a status label, the name, a price formatted from quantity and price, the quantity,
 * and minus and plus buttons. The buttons pass the item to handlerCarNum, with 0 for minus and 1
 * for plus, on whichever of AddAccessoriesActivity or ActivityAddAccessories hosts the list. They
 * then refresh the other adapter given to the constructor.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityAddAccessories;
import cn.melvonor.carrepair.activity.AddAccessoriesActivity;
import cn.melvonor.carrepair.model.AccessoriesModel;
import cn.melvonor.carrepair.utils.StringUtils;

public class AccessoriesHaveListAdapter extends BaseAdapter {

    /**
     * Rows follow the ascending order of the array's keys, because position is used as a valueAt
     * index.
     */
    private SparseArray<AccessoriesModel.Accessories> mList;
    private Context mContext;
    /**
     * This adapter is redrawn after a quantity change; this adapter itself is not notified in its
     * click handlers.
     */
    private BaseAdapter mAdapter;

    public AccessoriesHaveListAdapter(Context context, BaseAdapter adapter,
            SparseArray<AccessoriesModel.Accessories> list) {
        mContext = context;
        mList = list;
        this.mAdapter = adapter;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.valueAt(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AccessoriesHolder holder = null;
        if (convertView == null) {
            holder = new AccessoriesHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_have_accessories_list_item,
                    parent, false);
            holder.mComeWith = (TextView) convertView.findViewById(R.id.tv_come_with);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_accessories_name);
            holder.mPrice = (TextView) convertView.findViewById(R.id.tv_accessories_price);
            holder.mCount = (TextView) convertView.findViewById(R.id.tv_count_number);
            holder.mLess = (ImageView) convertView.findViewById(R.id.ib_btn_less);
            holder.mAdd = (ImageView) convertView.findViewById(R.id.ib_btn_add);
            convertView.setTag(holder);
        } else {
            holder = (AccessoriesHolder) convertView.getTag();
        }

        // The owner-supplied check wins, so an owner-supplied item that is also out of stock shows
        // "自带". The final branch clears the text, because a recycled row may still carry an
        // earlier label.
        if (mList.valueAt(position).isOwnerAccesstory()) {
            holder.mComeWith.setText("自带");
        } else if (!mList.valueAt(position).isHasStock()) {
            holder.mComeWith.setText("缺件");
        } else {
            holder.mComeWith.setText("");
        }

        holder.mName.setText(mList.valueAt(position).getName());
        // Unlike the purchase adapter, the price here is already numeric and is passed straight to
        // the formatter.
        holder.mPrice.setText(StringUtils.getDoubleFormat(mList.valueAt(position).getNumber(), mList.valueAt(position)
                .getPrice()));
        holder.mCount.setText(String.valueOf(mList.valueAt(position).getNumber()));
        holder.mLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler is chosen by checking the host type. If the host is neither
                // activity, no handler runs, but mAdapter is still refreshed.
                if (mContext instanceof AddAccessoriesActivity) {
                    ((AddAccessoriesActivity) mContext).handlerCarNum(0, mList.valueAt(position));
                } else if (mContext instanceof ActivityAddAccessories) {
                    ((ActivityAddAccessories) mContext).handlerCarNum(0, mList.valueAt(position));
                }

                mAdapter.notifyDataSetChanged();
            }
        });
        // This mirrors the minus handler, passing 1 to handlerCarNum instead of 0.
        holder.mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof AddAccessoriesActivity) {
                    ((AddAccessoriesActivity) mContext).handlerCarNum(1, mList.valueAt(position));
                } else if (mContext instanceof ActivityAddAccessories) {
                    ((ActivityAddAccessories) mContext).handlerCarNum(1, mList.valueAt(position));
                }

                mAdapter.notifyDataSetChanged();
            }
        });

        return convertView;
    }

    public class AccessoriesHolder {
        private TextView mComeWith;
        private TextView mName;
        private TextView mPrice;
        private TextView mCount;
        private ImageView mLess;
        private ImageView mAdd;
    }
}
