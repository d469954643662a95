/*
 * Feeds a grid of licence plates from a list of CarNumberModel, with a second view type set aside
 * for an add-plate cell. Both kinds share one layout and a ViewHolder kept in the view's tag. The
 * view type decides the text, the background, and which OnAddItemClick method a tap on the plate
 * text calls. setDatas swaps the list and redraws.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.CarNumberModel;

import java.util.List;

public class VIPPlateGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<CarNumberModel> list;
    private LayoutInflater mInflater;
    private OnAddItemClick onAddItemClick;
    /**
     * View type of the add-plate cell, with VIEW_ONE for a plate cell; together they fill the
     * range 0 to getViewTypeCount() minus one that BaseAdapter expects.
     */
    private int VIEW_ZERO = 0;
    private int VIEW_ONE = 1;

    public VIPPlateGridViewAdapter(Context context, List<CarNumberModel> list) {
        mContext = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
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

    private boolean isShowAddItem(int position) {
        // A position equal to the list size, one past the last plate, is the add cell; with 3
        // plates that is position 3, and with a null list it is position 0.
        return position == (list == null ? 0 : list.size());
    }


    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A layout is inflated only when no recycled view is given; otherwise the holder stored in
        // that view's tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.vip_plate_grid_item, parent, false);
            holder.tv_name = convertView.findViewById(R.id.tv_plate);
            holder.ivDelete = convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (getItemViewType(position) == VIEW_ZERO) {
            // The add cell hides the delete icon, uses the green button background, and a tap asks
            // the listener to add a plate.
            holder.tv_name.setText("添加车牌");
            holder.ivDelete.setVisibility(View.GONE);
            holder.tv_name.setBackgroundResource(R.drawable.green_btn_background);
            holder.tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAddItemClick != null) {
                        onAddItemClick.onAddPlate();
                    }
                }
            });
        } else {
            holder.tv_name.setText(list.get(position).getCarNumber());
            // A tap on a plate reports its position through onDeletePlate; nothing happens while
            // no listener is set.
            holder.tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAddItemClick != null) {
                        onAddItemClick.onDeletePlate(position);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * 设置数据
     */
    public void setDatas(List<CarNumberModel> data) {
        // Replaces the list by reference and redraws the grid.
        list = data;
        notifyDataSetChanged();
    }

    public void setOnAddItemClick(OnAddItemClick onAddItemClick) {
        this.onAddItemClick = onAddItemClick;
    }

    private static class ViewHolder {
        private TextView tv_name;
        private ImageView ivDelete;
    }

    public interface OnAddItemClick{
        void onAddPlate();
        void onDeletePlate(int position);
    }
}
