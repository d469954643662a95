/*
 * Builds the tab labels of a grid from ItemTab entries, where each tab's isShow flag marks it as
 * the current one. That tab gets a visible underline view and a bold label, and the other tabs
 * lose both. setData replaces the list and refreshes the grid.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.ItemTab;

import java.util.List;

public class IndexGridViewTabAdapter extends BaseAdapter {
    private List<ItemTab> list;
    private Context mContext;

    public IndexGridViewTabAdapter(Context context, List<ItemTab> list) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list shows no tabs.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        IndexHolder holder = null;
        LayoutInflater inflater = null;
        if (convertView == null) {
            holder = new IndexHolder();
            inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.index_grid_view_tab_item, viewGroup, false);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_name_item);
            holder.mLine = (TextView) convertView.findViewById(R.id.tv_item_line);

            convertView.setTag(holder);
        } else {
            holder = (IndexHolder) convertView.getTag();
        }

        ItemTab item = list.get(i);
        holder.mName.setText(item.getName());
        // Both branches set visibility because a converted view keeps the previous tab's state.
        if (item.isShow()) {
            holder.mLine.setVisibility(View.VISIBLE);
        } else {
            holder.mLine.setVisibility(View.GONE);
        }
        // The typeface is set on the label's TextPaint: DEFAULT_BOLD for the shown tab and DEFAULT
        // otherwise. It is set in both cases so that a recycled label is reset.
        TextPaint paint = holder.mName.getPaint();
        //不用传入true  false进去  自己布尔值判断就可以
        paint.setTypeface(item.isShow() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        return convertView;
    }

    /**
     * Replaces the list reference and triggers a rebind of all visible tabs.
     */
    public void setData(List<ItemTab> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private class IndexHolder {
        private TextView mName;
        private TextView mLine;
    }
}
