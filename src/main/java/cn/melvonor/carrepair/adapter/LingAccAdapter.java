/*
 * Shows a list of accessory beans as ling_acc_item rows. Each row shows the name, the model text
 * in the brand view, the quantity, an image loaded through GlideLoader, the unit price and a line
 * total. Each row keeps a LingAccessorHolder in its view tag, so findViewById runs only when the
 * row is first inflated. setDatas swaps the whole list and redraws.
 */
package cn.melvonor.carrepair.adapter;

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
import cn.melvonor.carrepair.model.ProjectModelExpanda;
import cn.melvonor.carrepair.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LingAccAdapter extends BaseAdapter {

    private Context mContext;
    private List<ProjectModelExpanda.AccessoriesBean> modelList;
    private Map<Integer, Boolean> map = new HashMap<>();

    public LingAccAdapter(Context context, List<ProjectModelExpanda.AccessoriesBean> list) {
        mContext = context;
        modelList = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the adapter can be attached before any data arrives.
        return modelList == null ? 0 : modelList.size();
    }

    @Override
    public Object getItem(int i) {
        // No null check here, so this relies on being called only with positions below getCount.
        return modelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final LingAccessorHolder holder;
        // A null view means a new row must be inflated and its holder filled; a recycled row
        // already carries its holder in the tag.
        if (view == null) {
            holder = new LingAccessorHolder();
            // Passing the parent with attach set to false applies the parent's layout params
            // without adding the row to it, which the AdapterView does itself.
            view = LayoutInflater.from(mContext).inflate(R.layout.ling_acc_item, viewGroup, false);
            holder.mCheckBox = view.findViewById(R.id.check_box);
            holder.mNumber = view.findViewById(R.id.tv_position);
            holder.mAccessoriesAvatar = view.findViewById(R.id.accessories_avatar);
            holder.mCountNumber = view.findViewById(R.id.tv_count_number);
            holder.mName = view.findViewById(R.id.tv_name);
            holder.mPrice = view.findViewById(R.id.tv_accessories_price);
            holder.mImageAdd = view.findViewById(R.id.iv_add_accessories);
            holder.mImageAddHave = view.findViewById(R.id.iv_have_accessories);
            holder.mConstruction = view.findViewById(R.id.tv_add_construction);
            holder.mBrand = view.findViewById(R.id.tv_brand);
            holder.mAddAccessory = view.findViewById(R.id.tv_add_accessories);
            holder.mModel = view.findViewById(R.id.tv_Specifications);
            holder.mSinglePrice = view.findViewById(R.id.tv_count_price);
            holder.mHoldPrice = view.findViewById(R.id.tv_hold_price);

            view.setTag(holder);
        } else {
            holder = (LingAccessorHolder) view.getTag();
        }

        ProjectModelExpanda.AccessoriesBean bean = modelList.get(position);
        String model = "";
        if (!TextUtils.isEmpty(bean.getModel()))
            model += bean.getModel();

        // The brand text is built from the model, not a separate field: "AB12" (length 4) gives "
        // AB12", while "AB" or an empty model gives a lone space.
        String brand = "";
        if (model.length() > 2)
            brand += model;
        brand = " " + brand;

        holder.mName.setText(bean.getName());
        holder.mBrand.setText(brand);
        holder.mCountNumber.setText(" * " + bean.getQuantity());
        GlideLoader.getInstance().playImage(mContext.hashCode(), bean.getImageUrl(), holder.mAccessoriesAvatar);
        // The specifications view is hidden on every bind, so recycled rows never show it.
        holder.mModel.setVisibility(View.INVISIBLE);
        holder.mPrice.setText(StringUtils.getDoubleFormat(bean.getPrice()));
        // The line total is price times quantity before formatting, e.g. 12.5 × 3 = 37.5, prefixed
        // with ¥.
        holder.mSinglePrice.setText("¥" + StringUtils.getDoubleFormat(bean.getPrice() * bean.getQuantity()));
        return view;
    }

    public void setDatas(List<ProjectModelExpanda.AccessoriesBean> modelBeans) {
        // The new list replaces the old reference; it is not copied, so later edits by the caller
        // show up on the next redraw.
        this.modelList = modelBeans;
        notifyDataSetChanged();
    }

    public class LingAccessorHolder {
        public CheckBox mCheckBox;
        private TextView mNumber;
        private ImageView mAccessoriesAvatar;
        private TextView mCountNumber;
        private TextView mName;
        private TextView mPrice;
        private ImageView mImageAdd;
        private ImageView mImageAddHave;
        public TextView mConstruction;//工程队
        private TextView mBrand;
        private TextView mAddAccessory;
        private TextView mModel;
        private TextView mSinglePrice;
        private TextView mHoldPrice;
    }
}
