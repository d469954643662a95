/*
 * Feeds a grid of license plates followed by one extra "+添加车牌" cell, so getCount is the list size
 * plus one, and still 1 when the list is null. getItemViewType marks the cell whose position
 * equals the list size as the add cell. getView inflates plate_grid_item for both types and styles
 * the cell by its type. Taps go to OnAddItemClick: the add cell calls onAddPlate, and a plate cell
 * calls onDeletePlate with its position.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.CarModel;

import java.util.List;

/**
 * 车牌列表adapter
 *
 */
public class PlateGridViewAdapter extends BaseAdapter {

    private Context         mContext;
    private LayoutInflater  mInflater;
    private List<CarModel> list;
    /**
     * View type ids; since getViewTypeCount returns 2, BaseAdapter requires both values to stay in
     * the range 0 to 1.
     */
    private int VIEW_ZERO = 0;
    private int VIEW_ONE  = 1;

    public PlateGridViewAdapter(Context context, List<CarModel> list) {
        mContext = context;
        this.list = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return list!=null ? list.size() + 1 : 1;
    }

    @Override
    public Object getItem(int position) {
        // Valid only for plate positions, because the trailing add cell has no item in the list.
        return list.get(position);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return VIEW_ZERO;
        } else {
            return VIEW_ONE;
        }
    }

    /**
     * With three plates the add cell is position 3; with a null or empty list it is position 0,
     * the only cell.
     */
    private boolean isShowAddItem(int position) {
        int size = list==null ? 0 : list.size();
        return position == size;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        View converView = view;
        if (view == null) {
            holder = new ViewHolder();
            converView = mInflater.inflate(R.layout.plate_grid_item, viewGroup, false);
            holder.tv_name = (TextView) converView.findViewById(R.id.tv_plate);
            holder.ivDelete = (ImageView) converView.findViewById(R.id.iv_delete);
            converView.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // ListView recycles views per view type, so a converted view always matches the branch
        // taken here; each branch still resets the text, color and listener because the view may
        // have shown another position.
        if (getItemViewType(position) == VIEW_ZERO) {
            holder.tv_name.setText("+添加车牌");
            holder.tv_name.setTextColor(Color.parseColor("#666666"));
            holder.ivDelete.setVisibility(View.GONE);
            // The background and delete icon are changed only for the add cell, which works
            // because add-type views are never recycled into plate cells.
            holder.tv_name.setBackgroundResource(R.drawable.black_line_background);
            holder.tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAddItemClick != null) {
                        onAddItemClick.onAddPlate();
                    }
                }
            });
        } else {
            holder.tv_name.setText(list.get(position).getPlateNumber());
            holder.tv_name.setTextColor(Color.parseColor("#FFFFFF"));
            // Tapping the plate text itself reports a delete for this position.
            holder.tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAddItemClick != null) {
                        onAddItemClick.onDeletePlate(position);
                    }
                }
            });
        }
        return converView;
    }

    class ViewHolder {
        private TextView tv_name;
        private ImageView ivDelete;
    }

    /**
     * A new list moves the add cell to the new end position.
     */
    public void setDatas(List<CarModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    //添加删除车牌回调接口
    public interface OnAddItemClick {
        void onAddPlate();
        void onDeletePlate(int position);
    }

    private OnAddItemClick onAddItemClick;

    /**
     * Until a listener is set, taps on either kind of cell are ignored.
     */
    public void setOnAddItemClick(OnAddItemClick onAddItemClick) {
        this.onAddItemClick = onAddItemClick;
    }
}
