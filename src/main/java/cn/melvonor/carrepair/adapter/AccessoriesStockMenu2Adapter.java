/*
 * Second-level category rows built on DefaultBaseAdapter. getHolder returns a new StockHolder; its
 * initView inflates stock_menu_item and its refreshView paints the row from the item's own check
 * flag. A checked child gets a white background with the primary colour text, and any other child
 * a light grey background with pf_text_color, so the selection state lives in the
 * AccessoriesChilds objects. setPositionClick records a position and redraws all rows.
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

/**
 * 品类库二级品类adapter
 *
 */
public class AccessoriesStockMenu2Adapter extends DefaultBaseAdapter<AccessoriesCategory.AccessoriesChilds>
{

    /**
     * Starts at -1 until setPositionClick is called.
     */
    private int  mPosition = -1;
    private Context mContext;
    public AccessoriesStockMenu2Adapter(Context mContext,List<AccessoriesCategory.AccessoriesChilds> list)
    {
        super(list);
        this.mContext = mContext;
    }

    @Override
    protected DefaultBaseHolder<AccessoriesCategory.AccessoriesChilds> getHolder()
    {
        return new StockHolder();
    }

    public void setPositionClick( int pos  ) {
        this.mPosition = pos;
        notifyDataSetChanged();
    }

    public class StockHolder extends DefaultBaseHolder<AccessoriesCategory.AccessoriesChilds>
    {

        public TextView mMenuName;

        @Override
        protected void refreshView(AccessoriesCategory.AccessoriesChilds accessoriesChilds) {
            // Both branches set the background and the text colour, so a recycled row never keeps
            // the colours of the other state.
            if ( accessoriesChilds.isCheck() ) {
                mMenuName.setBackgroundColor(Color.parseColor("#FFFFFF"));
                mMenuName.setTextColor(ContextCompat.getColor(mContext ,R.color.colorPrimary));
            } else  {
                mMenuName.setTextColor(ContextCompat.getColor(mContext ,R.color.pf_text_color));
                mMenuName.setBackgroundColor(Color.parseColor("#EEEEEE"));
            }

            mMenuName.setText(accessoriesChilds.getProductCategoryName());
        }

        @Override
        protected View initView() {
            // Inflated with a null parent, so the layout params of the item's root are not applied
            // during inflation.
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.stock_menu_item, null);
            mMenuName = (TextView) view.findViewById(R.id.tv_menu_item);
            return view;
        }
    }
}
