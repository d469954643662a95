/*
 * Declares the data a docked grouped list needs: the group count, the child count for each group,
 * the group and child objects, and the views built for a group header or a child row.
 */
package cn.melvonor.carrepair.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface IDockingAdapterDataSource {
    public int getGroupCount();

    public int getChildCount(int groupPosition);

    public Object getGroup(int groupPosition);

    public Object getChild(int groupPosition, int childPosition);

    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent);

    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent);
}
