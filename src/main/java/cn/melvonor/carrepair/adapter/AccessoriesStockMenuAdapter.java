/*
 * First-level category rows built on DefaultBaseAdapter, drawn the same way as the second-level
 * adapter but over AccessoriesCategory items. Each StockHolder inflates stock_menu_item once in
 * initView, and refreshView colours the row from the category's isCheck flag: white background
 * with primary colour text when checked, light grey with pf_text_color otherwise. setPositionClick
 * stores a position and redraws all rows.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.DefaultBaseAdapter;
import cn.melvonor.carrepair.base.DefaultBaseHolder;
import cn.melvonor.carrepair.model.AccessoriesCategory;

import java.util.List;

public class AccessoriesStockMenuAdapter extends DefaultBaseAdapter<AccessoriesCategory> {

    /**
     * Holds -1 until setPositionClick stores a clicked position.
     */
    private int mPosition = -1;
    private Context mContext;

    public AccessoriesStockMenuAdapter(Context mContext, List<AccessoriesCategory> list) {
        super(list);
        this.mContext = mContext;
    }

    @Override
    protected DefaultBaseHolder<AccessoriesCategory> getHolder() {
        return new StockHolder();
    }

    public void setPositionClick(int pos) {
        this.mPosition = pos;
        notifyDataSetChanged();
    }

    public class StockHolder extends DefaultBaseHolder<AccessoriesCategory> {

        public TextView mMenuName;

        @Override
        protected void refreshView(AccessoriesCategory accessoriesChilds) {
            // Colours come from the model's check flag on every refresh, so toggling that flag and
            // redrawing is enough to move the highlight.
            if (accessoriesChilds.isCheck()) {
                mMenuName.setBackgroundColor(Color.parseColor("#FFFFFF"));
                mMenuName.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            } else {
                mMenuName.setTextColor(ContextCompat.getColor(mContext, R.color.pf_text_color));
                mMenuName.setBackgroundColor(Color.parseColor("#EEEEEE"));
            }

            mMenuName.setText(accessoriesChilds.getProductCategoryName());
        }

        @Override
        protected View initView() {
            // With a null parent, inflation ignores the root's layout params.
            View view = LayoutInflater.from(mContext).inflate(R.layout.stock_menu_item, null);
            mMenuName = (TextView) view.findViewById(R.id.tv_menu_item);
            return view;
        }
    }


}
