/*
 * Feeds a list widget with shop rows built from ShopListModel.DataBean items. getView inflates
 * shops_list_item only when no recycled row is offered and caches that row's widgets in an
 * AccessoriesHolder kept as the view tag. On every call it copies the item's checked flag, name,
 * address, logo, brand text and accessory type into those widgets. setDatas swaps in a new list
 * and asks the widget to redraw, while getCount treats a null list as empty.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.model.ShopListModel;

import java.util.List;

/**
 * 配件店适配器
 *
 */
public class AccessoriesShopListAdapter extends BaseAdapter {

    /**
     * Backing list; it may be null until setDatas runs, and then getCount reports 0, so the widget
     * asks for no rows.
     */
    private List<ShopListModel.DataBean> mList;
    private Context mContext;

    public AccessoriesShopListAdapter(Context context, List<ShopListModel.DataBean> list) {
        mList = list;
        mContext = context;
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
    public long getItemId(int i) {
        // The position doubles as the id, so an id only matches the same shop while the list order
        // is unchanged.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        AccessoriesHolder holder;
        // A null view means nothing can be recycled; otherwise the holder stored in the tag is
        // reused and no findViewById lookups are repeated.
        if (view == null) {
            holder = new AccessoriesHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.shops_list_item, viewGroup, false);
            holder.mAvatar = (ImageView) view.findViewById(R.id.sim_avatar);
            holder.mName = (TextView) view.findViewById(R.id.tv_shops_name);
            holder.mAddress = (TextView) view.findViewById(R.id.tv_address);
            holder.mCheckBox = (CheckBox) view.findViewById(R.id.shops_checkbox);
            holder.mShopType = (TextView) view.findViewById(R.id.tv_shop_type);
            holder.mShopArea = (TextView) view.findViewById(R.id.tv_shop_area);
            view.setTag(holder);
        } else {
            holder = (AccessoriesHolder) view.getTag();
        }
        // The checkbox is set on every bind because a recycled row would otherwise still show the
        // previous item's tick.
        holder.mCheckBox.setChecked(mList.get(position).isChecked());
        holder.mName.setText(mList.get(position).getShopName());
        holder.mAddress.setText(mList.get(position).getAddress());
        //加载头像
        GlideLoader.getInstance().playImage(mContext.hashCode(),mList.get(position).getShopLogo(),holder.mAvatar);

        holder.mShopType.setText(mList.get(position).getBrandStr());
        holder.mShopArea.setText(mList.get(position).getAccessoryType());

        return view;
    }

    public class AccessoriesHolder {
        public CheckBox mCheckBox;
        private ImageView mAvatar;
        private TextView mName;
        private TextView mAddress;
        public TextView mShopType;
        public TextView mShopArea;
    }

    public void setDatas(List<ShopListModel.DataBean> dataList) {
        this.mList = dataList;
        notifyDataSetChanged();
    }
}
