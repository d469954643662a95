/*
 * Backs a ListView of shops. Each row shows one DataBean's checked state, name, address, logo,
 * brand text and accessory type, all read from modelList at that position. The checkbox only
 * reflects the model's isChecked flag on each bind. setDatas replaces the list and asks the list
 * view to redraw.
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
import cn.melvonor.carrepair.model.ShopsOtherModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 店铺列表适配器
 */
public class ShopsListAdapter extends BaseAdapter {

    private Context mContext;
    private List<ShopsOtherModel.DataBean> modelList;
    private Map<Integer, Boolean> map = new HashMap<>();

    public ShopsListAdapter(Context mContext,
                            List<ShopsOtherModel.DataBean> modelList) {
        this.mContext = mContext;
        this.modelList = modelList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return modelList == null ? 0 : modelList.size();
    }

    @Override
    public Object getItem(int position) {
        return modelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ShopsHolder holder;
        View view = convertView;
        // A new row is inflated and its subviews are cached in a ShopsHolder tag. Recycled rows
        // reuse the tag, so every field is set again below.
        if (convertView == null) {

            holder = new ShopsHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.shops_list_item, parent, false);

            holder.mAvatar = view.findViewById(R.id.sim_avatar);
            holder.mName = view.findViewById(R.id.tv_shops_name);
            holder.mAddress = view.findViewById(R.id.tv_address);
            holder.mCheckBox = view.findViewById(R.id.shops_checkbox);
            holder.mShopType = view.findViewById(R.id.tv_shop_type);
            holder.mShopArea = view.findViewById(R.id.tv_shop_area);

            view.setTag(holder);
        } else {

            holder = (ShopsHolder) convertView.getTag();
        }

        // The checkbox is reset from the model on every bind, so a recycled row never keeps
        // another shop's state. A check survives scrolling only if the model's flag is updated.
        holder.mCheckBox.setChecked(modelList.get(position).isChecked());
        holder.mName.setText(modelList.get(position).getShopName());
        holder.mAddress.setText(modelList.get(position).getAddress());

        GlideLoader.getInstance().playImage(mContext.hashCode(), modelList.get(position).getShopLogo(), holder.mAvatar);

        holder.mShopType.setText(modelList.get(position).getBrandStr());
        holder.mShopArea.setText(modelList.get(position).getAccessoryType());

        return view;
    }

    public class ShopsHolder {

        private ImageView mAvatar;
        private TextView mName;
        private TextView mAddress;
        public CheckBox mCheckBox;

        public TextView mShopType;
        public TextView mShopArea;
    }

    /**
     * This swaps in the new list reference and triggers a full redraw. Passing null empties the
     * list.
     */
    public void setDatas(List<ShopsOtherModel.DataBean> modelList) {
        this.modelList = modelList;
        notifyDataSetChanged();
    }

}
