/*
 * Shows at most the first two project titles of a list as numbered rows that cannot be selected or
 * clicked. getCount caps the row count at two, so getView only ever reads positions 0 and 1. Each
 * row is inflated once, and its text view is kept in a holder stored as the view's tag so recycled
 * rows skip the lookup.
 */
package cn.melvonor.carrepair.adapter.servicelistadapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvonor.carrepair.R;

import java.util.List;

public class ProjectsListAdapter extends BaseAdapter {

    private List<String> titleList;
    private Context mContext;


    public ProjectsListAdapter(Context context, List<String> projectsList) {
        this.titleList = projectsList;
        this.mContext = context;

    }


    /**
     * Returns 0 for a null list and logs an error. Otherwise it returns the list size capped at 2,
     * so five titles give 2 rows and one title gives 1.
     */
    @Override
    public int getCount() {
        if (titleList == null) {
            Log.e("list", "datas is null");
            return 0;
        } else {
            if (titleList.size() > 2) {
                return 2;
            } else {
                return titleList.size();
            }
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * This method and areAllItemsEnabled both return false, so the list treats no row as
     * selectable or clickable.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Inflates a row only when no recycled view is passed in. A recycled view gets its holder back
     * from the tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InquiryHolder holder;
        if (convertView == null) {
            View root = LayoutInflater.from(mContext).inflate(R.layout.project_list_item, parent, false);
            holder = new InquiryHolder();

            holder.mProjectName = (TextView) root.findViewById(R.id.tv_project_one);
            convertView = root;
            convertView.setTag(holder);

        } else {
            holder = (InquiryHolder) convertView.getTag();

        }
        // Numbers rows from 1 using the 、 separator, so position 0 with title X shows "1、X".
        holder.mProjectName.setText((position + 1) + "、" + titleList.get(position));

        return convertView;
    }

    private class InquiryHolder {
        private TextView mProjectName;
    }

}
