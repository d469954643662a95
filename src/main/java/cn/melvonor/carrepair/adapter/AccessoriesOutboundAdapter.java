/*
 * Lists accessories for stock outbound in a ListView, one row per accessory showing its union
 * code, name and price. getView inflates a row once and keeps its views in a holder stored as the
 * view's tag, then reuses that holder for recycled rows. Tapping a row's add area first sends the
 * tapped view to the ClickIvListeners callback. It then passes the accessory to the owning
 * fragment's handlerCarNum with 1; that fragment comes from the constructor.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.fragment.FragmentAccessoriesOutbound;
import cn.melvonor.carrepair.model.AccessoriesModel;
import cn.melvonor.carrepair.utils.StringUtils;

import java.util.List;

public class AccessoriesOutboundAdapter extends BaseAdapter {
    private Context mContext;
    private List<AccessoriesModel.Accessories> mList;
    /**
     * The owning fragment, which receives the accessory chosen by a tap on the add area.
     */
    private FragmentAccessoriesOutbound fragmentAccessoriesOutbound;
    /**
     * Must be set through setClickIvListener before any row is tapped, because the click handler
     * calls it without a null check.
     */
    private AccessoriesOutboundAdapter.ClickIvListeners clickIvListener;

    public AccessoriesOutboundAdapter(FragmentAccessoriesOutbound fragmentAccessoriesOutbound,
                                      Context context, List<AccessoriesModel.Accessories> list) {
        mContext = context;
        mList = list;
        this.fragmentAccessoriesOutbound = fragmentAccessoriesOutbound;
    }

    public interface ClickIvListeners {
        public void callBack(View view);
    }

    public void setClickIvListener(AccessoriesOutboundAdapter.ClickIvListeners clickIvListener) {
        this.clickIvListener = clickIvListener;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        AccessoriesOutboundAdapter.AccessoriesHolder holder;
        // A null view means a fresh row: inflate it, look up its views once and store them in the
        // tag; otherwise reuse the holder from the tag.
        if (view == null) {
            holder = new AccessoriesOutboundAdapter.AccessoriesHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.add_accessories_list_out_item, parent, false);
            holder.mLess = (ImageView) view.findViewById(R.id.ib_btn_less);
            holder.mAdd = (ImageView) view.findViewById(R.id.ib_btn_add);
            holder.mCount = (TextView) view.findViewById(R.id.tv_less_or_add);
            holder.mName = (TextView) view.findViewById(R.id.tv_accessories_name);
            holder.mSerial = (TextView) view.findViewById(R.id.tv_accessories_serial);
            holder.mCheckBox = (CheckBox) view.findViewById(R.id.checkbox_accessories);
            holder.mPrice = (TextView) view.findViewById(R.id.tv_accessories_price);
            holder.mLLAdd = (LinearLayout) view.findViewById(R.id.ll_click_add);
            view.setTag(holder);
        } else {
            holder = (AccessoriesOutboundAdapter.AccessoriesHolder) view.getTag();
        }
        holder.mSerial.setText(mList.get(position).getUnionCode());
        // The checkbox is hidden on every row.
        holder.mCheckBox.setVisibility(View.GONE);
        holder.mName.setText(mList.get(position).getName());
        holder.mPrice.setText(StringUtils.getAmtMoneyNoZero(mList.get(position).getPrice()));
        holder.mLess.setVisibility(mList.get(position).getNumber() < 1 ? View.GONE : View.VISIBLE);
        holder.mCount.setVisibility(mList.get(position).getNumber() < 1 ? View.GONE : View.VISIBLE);
        holder.mCount.setText(String.valueOf(mList.get(position).getNumber()));
        // These lines run after the count-based lines above, so the minus button and the count end
        // up hidden on every row, whatever the number.
        holder.mLess.setVisibility(View.GONE);
        holder.mCount.setVisibility(View.GONE);

        // The listener is set again on each getView call, so a recycled row reports the accessory
        // at its current position, which the final parameter captures.
        holder.mLLAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickIvListener.callBack(v);
                fragmentAccessoriesOutbound.handlerCarNum(1, mList.get(position));
            }
        });
        return view;
    }

    public void setDatas(List<AccessoriesModel.Accessories> data) {
        mList = data;
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }


    /**
     * Holds one row's views; they are filled on inflate and kept in the row's tag.
     */
    public class AccessoriesHolder {
        private ImageView mLess, mAdd;
        private TextView mName, mCount, mSerial, mPrice;
        private CheckBox mCheckBox;
        private LinearLayout mLLAdd;
    }

}
