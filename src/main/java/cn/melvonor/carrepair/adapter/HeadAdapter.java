/*
 * Fills a list view with plain strings, one per row, in the project-name text view of
 * group_view_item. Each inflated row keeps a BlueHolder in its tag, so recycled rows skip the view
 * lookup.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvonor.carrepair.R;

import java.util.List;

public class HeadAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> datas;

    public HeadAdapter(Context mContext, List<String> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list reports no rows.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        BlueHolder holder;
        if (convertView == null) {
            holder = new BlueHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.group_view_item, parent, false);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_project_name);
            convertView.setTag(holder);
        } else {
            holder = (BlueHolder) convertView.getTag();
        }
        // The text is set on every bind because a recycled row still shows its previous string.
        holder.mName.setText(datas.get(position));
        return convertView;
    }

    private class BlueHolder {
        private TextView mName;
    }

    /**
     * Replaces the list reference and redraws all rows.
     */
    public void setDatas(List<String> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
}
