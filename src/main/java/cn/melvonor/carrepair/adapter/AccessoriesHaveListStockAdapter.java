/*
 * Builds rows for a stock list from CateShopData entries in a SparseArray, showing product name, a
 * formatted price, a count and minus/plus buttons. A button passes the row's entry to the
 * FragmentAccessoriesStock given in, through handlerCarNum with 0 for minus and 1 for plus. It
 * then calls notifyDataSetChanged on a RecyclerView adapter supplied by the caller, not on this
 * adapter. The rows reuse the accessory layout, but its status label is never written here. The
 * list is kept by reference, so the fragment's changes appear when the list redraws.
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
import cn.melvonor.carrepair.fragment.FragmentAccessoriesStock;
import cn.melvonor.carrepair.model.CateShopModel;
import cn.melvonor.carrepair.utils.StringUtils;

/**
 * 物料库存
 */
public class AccessoriesHaveListStockAdapter extends BaseAdapter {
    private SparseArray<CateShopModel.CateShopData> mList;
    private Context mContext;
    private RecyclerView.Adapter mAdapter;

    private FragmentAccessoriesStock mFragmentAccessoriesStock;

    /**
     * adapter is a RecyclerView.Adapter, which also offers notifyDataSetChanged, so a
     * RecyclerView-based view can be refreshed from these clicks.
     */
    public AccessoriesHaveListStockAdapter(FragmentAccessoriesStock fragmentAccessoriesStock,
                                           Context context, RecyclerView.Adapter adapter,
                                           SparseArray<CateShopModel.CateShopData> list) {
        mContext = context;
        mList = list;
        mAdapter = adapter;
        mFragmentAccessoriesStock = fragmentAccessoriesStock;
    }

    @Override
    public int getCount() {
        // Treats a missing list as empty.
        return (mList == null) ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Position indexes the SparseArray's ascending key order.
        return mList.valueAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        AccessoriesHolder holder;
        // On first inflation the holder caches every child view and rides along as the row's tag.
        if (v == null) {
            holder = new AccessoriesHolder();
            v = LayoutInflater.from(mContext).inflate(R.layout.add_have_accessories_list_item,parent,false);
            holder.mComeWith = (TextView) v.findViewById(R.id.tv_come_with);
            holder.mName = (TextView) v.findViewById(R.id.tv_accessories_name);
            holder.mPrice = (TextView) v.findViewById(R.id.tv_accessories_price);
            holder.mCount = (TextView) v.findViewById(R.id.tv_count_number);
            holder.mLess = (ImageView) v.findViewById(R.id.ib_btn_less);
            holder.mAdd = (ImageView) v.findViewById(R.id.ib_btn_add);
            v.setTag(holder);
        } else {
            holder = (AccessoriesHolder) v.getTag();
        }

        // Names come from getProductName rather than getName, and the status label is left as the
        // layout or a recycled row last set it.
        holder.mName.setText(mList.valueAt(position).getProductName());
        // The price is passed through Double.valueOf before formatting together with the item's
        // number.
        holder.mPrice.setText(StringUtils.getDoubleFormat(mList.valueAt(position).getNumber(),
                Double.valueOf(mList.valueAt(position).getPrice())));
        holder.mCount.setText(String.valueOf(mList.valueAt(position).getNumber()));
        // New listeners on each bind keep the captured position in step with recycled rows.
        holder.mLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFragmentAccessoriesStock.handlerCarNum(0, mList.valueAt(position));
                mAdapter.notifyDataSetChanged();
            }
        });
        holder.mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFragmentAccessoriesStock.handlerCarNum(1, mList.valueAt(position));
                mAdapter.notifyDataSetChanged();
            }
        });
        return v;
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
