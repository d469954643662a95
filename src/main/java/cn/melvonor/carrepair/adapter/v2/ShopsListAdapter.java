/*
 * Fills a shop picker list in which each row shows a checkbox, shop name and logo. Rows are cached
 * through a tag-held ShopsHolder. The checkbox is always set from the model's select flag on bind,
 * so the model decides what is checked.
 */
package cn.melvonor.carrepair.adapter.v2;

import android.content.Context;
import android.text.TextUtils;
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

public class ShopsListAdapter extends BaseAdapter {

    private Context mContext;
    private List<InquiryFormsModel.ShopModel> modelList;

    public ShopsListAdapter(Context context, List<InquiryFormsModel.ShopModel> list) {
        mContext = context;
        modelList = list;
    }

    @Override
    public int getCount() {
        // A null list reads as zero rows.
        return modelList == null ? 0 : modelList.size();
    }

    @Override
    public Object getItem(int position) {
        return modelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ShopsHolder holder;
        if (view == null) {
            holder = new ShopsHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.shops_list_item_v2, parent, false);
            holder.mAvatar = (ImageView) view.findViewById(R.id.sim_avatar);
            holder.mName = (TextView) view.findViewById(R.id.tv_shops_name);
            holder.mCheckBox = (CheckBox) view.findViewById(R.id.shops_checkbox);
            view.setTag(holder);
        } else {
            holder = (ShopsHolder) view.getTag();
        }
        // Setting the checked state on every bind stops a recycled row from showing another shop's
        // selection; this adapter does not write checkbox changes back to the model.
        holder.mCheckBox.setChecked(modelList.get(position).getSelect());
        holder.mName.setText(modelList.get(position).getShopName());

        String logo = modelList.get(position).getLogo();
        // Null and empty logos both get the fallback image without a load.
        if (TextUtils.isEmpty(logo)){
            holder.mAvatar.setImageResource(R.drawable.icon_image_fail);
        }else {
            GlideLoader.getInstance().playImage(mContext.hashCode(), logo, holder.mAvatar);
        }
        return view;
    }


    public class ShopsHolder {
        private ImageView mAvatar;
        private TextView mName;
        /**
         * Public, unlike the other holder fields, so code holding the row's tag can reach the
         * checkbox directly.
         */
        public CheckBox mCheckBox;
    }
}
