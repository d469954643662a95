/*
 * Lists accessories for an outbound screen as rows with name, formatted price, count and
 * minus/plus buttons, each filled from the SparseArray item at that index. The row layout is
 * shared with the other accessory lists, but here the status label is always hidden. A button
 * passes the row's item to the FragmentAccessoriesOutbound handed in, through handlerCarNum with 0
 * for minus and 1 for plus. It then refreshes the other adapter given to the constructor. The list
 * is held by reference, not copied.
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
import cn.melvonor.carrepair.fragment.FragmentAccessoriesOutbound;
import cn.melvonor.carrepair.model.AccessoriesModel;
import cn.melvonor.carrepair.utils.StringUtils;

public class AccessoriesHaveListOutboundAdapter extends BaseAdapter {
    private SparseArray<AccessoriesModel.Accessories> mList;
    private Context mContext;
    private BaseAdapter mAdapter;

    private FragmentAccessoriesOutbound mFragmentAccessoriesOutbound;

    /**
     * fragmentAccessoriesOutbound receives the count changes; adapter is notified after each
     * change, and context is used only for inflating rows.
     */
    public AccessoriesHaveListOutboundAdapter(FragmentAccessoriesOutbound fragmentAccessoriesOutbound,
                                              Context context, BaseAdapter adapter,
                                              SparseArray<AccessoriesModel.Accessories> list) {
        mContext = context;
        mList = list;
        mAdapter = adapter;
        mFragmentAccessoriesOutbound = fragmentAccessoriesOutbound;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return (mList == null) ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Position is an index into the SparseArray, so rows come in ascending key order.
        return mList.valueAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when entries are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        AccessoriesHolder holder;
        // Views are looked up once when a row is inflated and then reused from the holder stored
        // in the tag.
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

        // The shared layout's status label has no meaning here, so it is hidden on every bind,
        // including recycled rows.
        holder.mComeWith.setVisibility(View.INVISIBLE);

        holder.mName.setText(mList.valueAt(position).getName());
        // The price text comes from StringUtils.getDoubleFormat, given the item's number and
        // price.
        holder.mPrice.setText(StringUtils.getDoubleFormat(mList.valueAt(position).getNumber(),
                mList.valueAt(position).getPrice()));
        holder.mCount.setText(String.valueOf(mList.valueAt(position).getNumber()));
        // Click handlers are rebound on each call so the captured position matches the row now
        // showing.
        holder.mLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFragmentAccessoriesOutbound.handlerCarNum(0, mList.valueAt(position));
                mAdapter.notifyDataSetChanged();
            }
        });
        holder.mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFragmentAccessoriesOutbound.handlerCarNum(1, mList.valueAt(position));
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
