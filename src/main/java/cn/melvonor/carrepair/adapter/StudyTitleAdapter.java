/*
 * Adapts a list of menu titles to tab-like rows, one of which is highlighted. The row whose
 * position equals tempClick gets a larger bold font, the primary-dark color and an underline
 * background. Every other row is styled plainly. setTempClick only stores the index, so the new
 * highlight shows once the list rebinds its rows.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvonor.carrepair.R;

import java.util.List;

public class StudyTitleAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> datas;
    /**
     * Index of the highlighted row. It starts at 0, so the first title is highlighted until
     * setTempClick changes it.
     */
    private int tempClick = 0;

    public StudyTitleAdapter(Context context, List<String> data) {
        this.datas = data;
        mContext = context;

    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        StudyHolder holder;
        if (convertView == null) {
            holder = new StudyHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.study_title__menu_item, parent, false);
            holder.mMenuName = (TextView) convertView.findViewById(R.id.title_name);
            holder.line = (TextView) convertView.findViewById(R.id.line);

            convertView.setTag(holder);
        } else {
            holder = (StudyHolder) convertView.getTag();
        }
        holder.mMenuName.setText(datas.get(position));
        // Both branches set all four style properties, because a recycled row may still carry the
        // highlighted or the plain look from its last position.
        if (tempClick == position) {
            holder.mMenuName.setTextSize(16);
            holder.mMenuName.setTypeface(Typeface.DEFAULT_BOLD);
            holder.mMenuName.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
            holder.line.setBackgroundResource(R.drawable.blue_range_background);
        } else {
            holder.mMenuName.setTextSize(15);
            holder.mMenuName.setTypeface(Typeface.DEFAULT);
            holder.mMenuName.setTextColor(mContext.getResources().getColor(R.color.text_color_3));
            holder.line.setBackgroundResource(R.drawable.none);
        }
        return convertView;
    }

    private static class StudyHolder {
        private TextView mMenuName;
        private TextView line;
    }

    /**
     * This does not call notifyDataSetChanged. The caller must trigger a redraw, or the old row
     * stays highlighted until the views next rebind.
     */
    public void setTempClick(int click) {
        tempClick = click;
    }
}
