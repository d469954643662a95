/*
 * Shows the accessories chosen for purchase, held in a SparseArray and read by position through
 * valueAt. Each row shows the product name, a price string formatted from quantity and unit price,
 * the quantity, and minus and plus buttons. Each button passes the row's item to the hosting
 * ActivityBuyAccessory's handlerCarNum, with 0 for minus and 1 for plus. It then refreshes the
 * RecyclerView adapter given to the constructor rather than this adapter, so the context must be
 * that activity.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityBuyAccessory;
import cn.melvonor.carrepair.model.CateShopModel;
import cn.melvonor.carrepair.utils.StringUtils;

public class AccessoriesHaveBuyListStockAdapter extends BaseAdapter {

    /**
     * Positions map to valueAt indices, so rows follow the ascending order of the array's keys.
     */
    private SparseArray<CateShopModel.CateShopData> mList;
    private Context mContext;
    /**
     * This is the adapter redrawn after a quantity change; this list adapter is not notified in
     * its own click handlers.
     */
    private RecyclerView.Adapter mAdapter;

    public AccessoriesHaveBuyListStockAdapter(Context context, RecyclerView.Adapter mAdapter, SparseArray<CateShopModel
            .CateShopData> list) {
        mContext = context;
        mList = list;
        this.mAdapter = mAdapter;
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

        holder.mName.setText(mList.valueAt(position).getProductName());
        // The price is stored as text and parsed with Double.valueOf before it is passed with the
        // quantity to the formatter. Text that is not a number throws NumberFormatException.
        holder.mPrice.setText(StringUtils.getDoubleFormat(mList.valueAt(position).getNumber(), Double.valueOf(mList
                .valueAt(position).getPrice())));
        holder.mCount.setText(String.valueOf(mList.valueAt(position).getNumber()));
        // Handlers are attached again on every bind and capture the position final for that bind.
        // Because of the cast, hosting this adapter in any other activity throws
        // ClassCastException on click.
        holder.mLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityBuyAccessory) mContext).handlerCarNum(0, mList.valueAt(position));
                mAdapter.notifyDataSetChanged();
            }
        });
        holder.mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((ActivityBuyAccessory) mContext).handlerCarNum(1, mList.valueAt(position));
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
