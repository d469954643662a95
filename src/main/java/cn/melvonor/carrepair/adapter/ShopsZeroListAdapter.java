/*
 * Adapts a list of shop models to list rows for a ListView-style widget. getView inflates a row
 * and caches its child views in a ShopsHolder tag on first use, then rebinds the checkbox, name,
 * address, logo and business-scope line from the model at that position. The adapter keeps the
 * list it was given rather than copying it, so changes to that list show up after the widget
 * redraws.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.model.InquiryFormsModel;

import java.util.List;

public class ShopsZeroListAdapter extends BaseAdapter {

	private Context mContext;
    private List<InquiryFormsModel.ShopModel> modelList;

    public ShopsZeroListAdapter(Context context, List<InquiryFormsModel.ShopModel> modelList) {
        mContext = context;
        this.modelList = modelList;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the widget shows no rows instead of failing.
        return modelList == null ? 0 : modelList.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this reads the list without a null check, so it should only be called
        // with a position below getCount.
        return modelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ShopsHolder holder;
        // A null convertView means there is no recycled row, so this branch inflates a new one and
        // stores the found child views as its tag. Recycled rows reuse that tag and skip the view
        // lookups.
        if (convertView == null) {
            holder = new ShopsHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.shops_list_item, parent, false);
            holder.mAvatar = (ImageView) convertView.findViewById(R.id.sim_avatar);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_shops_name);
            holder.mAddress = (TextView) convertView.findViewById(R.id.tv_address);
            holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.shops_checkbox);
            holder.mShopType = (TextView) convertView.findViewById(R.id.tv_shop_type);
            holder.mShopArea = (TextView) convertView.findViewById(R.id.tv_shop_area);
            convertView.setTag(holder);
        } else {
            holder = (ShopsHolder) convertView.getTag();
        }
        Log.e("dddd",String.valueOf(modelList.get(position).getAddress()));
        // The checked state is set on every bind because a recycled row would otherwise keep the
        // previous shop's checkbox state.
        holder.mCheckBox.setChecked(modelList.get(position).getSelect());
        holder.mName.setText(modelList.get(position).getShopName());
        holder.mAddress.setText(modelList.get(position).getAddress());
        GlideLoader.getInstance().playImage(mContext.hashCode(), modelList.get(position).getLogo(), holder.mAvatar);
        // The scope line is hidden when the text is null or empty, and shown with a fixed label
        // prefix otherwise. Both branches set visibility, since a recycled row may come from
        // either case.
        if(!TextUtils.isEmpty(modelList.get(position).getConsumerProducts())){
            holder.mShopArea.setVisibility(View.VISIBLE);
            holder.mShopArea.setText("经营范围:"+modelList.get(position).getConsumerProducts());
        }else {
            holder.mShopArea.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Row view cache stored as the row's tag. Only the checkbox is public, so code outside the
     * adapter can reach it through the tag.
     */
    public class ShopsHolder {
        private TextView mName;
        private ImageView mAvatar;
        public CheckBox mCheckBox;
        private TextView mAddress;
        private TextView mShopType;
        private TextView mShopArea;
    }
}
