/*
 * Draws a row of tabs, each a name plus an underline, from a list of tab items. A tab whose show
 * flag is set gets a visible underline and the primary color, while the others keep the line's
 * space but hide it and use the plain text color. Rows are recycled through a tag-held holder, and
 * setData replaces the tab list and redraws.
 */
package cn.melvonor.carrepair.adapter.v2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.ItemTab;

import java.util.List;

public class AccAddViewTabAdapter extends BaseAdapter {
    private Context       mContext;
    private List<ItemTab> list;

    public AccAddViewTabAdapter(Context context,List<ItemTab> data) {
        list = data;
        mContext = context;

    }

    @Override
    public int getCount() {
        // A null tab list gives a count of zero, so no tabs are drawn.
        return list == null ? 0 : list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        IndexHolder indexHolder;
        View view;
        if (convertView == null) {
            indexHolder = new IndexHolder();
            // The row is inflated only when there is no view to reuse; its two text views are kept
            // in the tag for reuse.
            view = LayoutInflater.from(mContext).inflate(R.layout.add_acc_grid_view_tab_item, parent, false);
            indexHolder.mName = view.findViewById(R.id.tv_name_item);
            indexHolder.mLine = view.findViewById(R.id.tv_item_line);
            view.setTag(indexHolder);
        } else {
            view = convertView;
            indexHolder = (IndexHolder) view.getTag();
        }
        ItemTab itemTab = list.get(position);
        indexHolder.mName.setText(itemTab.getName());
        // INVISIBLE keeps the underline's space, so tabs stay the same height whether or not they
        // are selected.
        if (itemTab.isShow()) {
            indexHolder.mLine.setVisibility(View.VISIBLE);
        } else {
            indexHolder.mLine.setVisibility(View.INVISIBLE);
        }
        // The show flag sets both the underline and the color, so the selected tab is marked in
        // two ways from one value.
        indexHolder.mName.setTextColor(itemTab.isShow() ? mContext.getResources().getColor(R.color.colorPrimary) :
                mContext.getResources().getColor(R.color.text_color_3));
        return view;
    }

    private class IndexHolder {
        private TextView mName;
        private TextView mLine;
    }

    /**
     * Any tab whose show flag was changed in place needs this call, or another redraw, before the
     * tabs update.
     */
    public void setData(List<ItemTab> data) {
        list = data;
        this.notifyDataSetChanged();
    }
}
