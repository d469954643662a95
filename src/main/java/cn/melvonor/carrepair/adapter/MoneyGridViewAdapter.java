/*
 * Fills a price-choice grid from MoneyModel entries and adds one more cell, labelled 自定义, after
 * the last price. Every cell is a CheckBox from money_grid_item. A price cell shows its amount
 * with 元 and its own checked flag, while the extra cell takes its checked state from typeCheck.
 * Taps go to the OnAddItemClick listener, as onClickItem with the position for prices and
 * onAddPlate for the extra cell. The checked state also sets the text colour, so callers change
 * selection through the models or setItemTypeCheck and then refresh.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.MoneyModel;

import java.util.List;

public class MoneyGridViewAdapter extends BaseAdapter {
    private Context mContext;

    private List<MoneyModel> list;

    private int VIEW_ZERO = 0;

    private int VIEW_ONE = 1;

    private LayoutInflater mInflater;

    private OnAddItemClick onAddItemClick;

    private boolean typeCheck;

    public MoneyGridViewAdapter(Context context, List<MoneyModel> plateInfos) {
        this.mContext = context;
        this.list = plateInfos;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The extra cell is counted only when a list exists. Three prices give four cells, and a
        // null list gives none.
        return list == null ? 0 : list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the list size is the added cell. For example, with three prices,
        // position 3 is the 自定义 cell.
        if (isShowAddItem(position))
            return VIEW_ZERO;
        else
            return VIEW_ONE;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep recycled views of the extra cell apart from those of price cells.
        return 2;
    }

    // 最后一项为“自定义”入口
    private boolean isShowAddItem(int position) {
        int size = list == null ? 0 : list.size();
        return position == size;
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
        MoneyGridViewAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = new MoneyGridViewAdapter.ViewHolder();
            convertView = mInflater.inflate(R.layout.money_grid_item, parent, false);
            holder.tv_name = (CheckBox) convertView.findViewById(R.id.tv_plate);
            convertView.setTag(holder);
        } else {
            holder = (MoneyGridViewAdapter.ViewHolder) convertView.getTag();
        }
        if (getItemViewType(position) == VIEW_ZERO) {
            holder.tv_name.setChecked(typeCheck);
            holder.tv_name.setText("自定义");
            // The listener is set again on every bind because a recycled CheckBox would otherwise
            // keep the action of the cell it showed before.
            holder.tv_name.setOnClickListener(v -> {
                if (onAddItemClick != null)
                    onAddItemClick.onAddPlate();
            });
        } else {
            holder.tv_name.setText(list.get(position).getPrice() + "元");
            holder.tv_name.setChecked(list.get(position).isCheck());
            holder.tv_name.setOnClickListener(v -> {
                if (onAddItemClick != null)
                    onAddItemClick.onClickItem(position);
            });
        }
        // This runs after setChecked, so the colour follows this cell's state: white when checked
        // and the primary colour otherwise.
        holder.tv_name.setTextColor(
                holder.tv_name.isChecked() ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.colorPrimary));
        return convertView;
    }

    class ViewHolder {
        private CheckBox tv_name;
    }

    public void setDatas(List<MoneyModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnAddItemClick(OnAddItemClick onAddItemClick) {
        this.onAddItemClick = onAddItemClick;
    }

    public void setItemTypeCheck(boolean b) {
        // This does not refresh the grid itself, so the new state appears on the next getView.
        this.typeCheck = b;
    }

    public interface OnAddItemClick {
        void onAddPlate();

        void onClickItem(int position);
    }
}
