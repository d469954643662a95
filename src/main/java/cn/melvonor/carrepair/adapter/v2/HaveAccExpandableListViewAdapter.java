/*
 * Binds a list of InquiryModel entries to a two-level expandable list. Each entry is one group,
 * and the list returned by its getValue() supplies that group's children. Group rows show a
 * 1-based number, the "、" separator and the entry's name; child rows show each child's shop name.
 * Both row types reuse recycled views by keeping a holder object in the view's tag. setDatas
 * replaces the backing list and asks the list to redraw.
 */
package cn.melvonor.carrepair.adapter.v2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.InquiryModel;

import java.util.List;

public class HaveAccExpandableListViewAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private ChildHolder childHolder;
    /**
     * Backing list read by every count, lookup and bind method; it is assumed non-null, since
     * getGroupCount calls size() on it directly.
     */
    private List<InquiryModel> mData;

    public HaveAccExpandableListViewAdapter(Context context, List<InquiryModel> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of the group's getValue() list, so a null value list would
        // fail here before any child is bound.
        return mData.get(groupPosition).getValue().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mData.get(groupPosition).getValue().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is its position, which lines up with hasStableIds returning true as long as
        // the list is not reordered.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        // Only the child's index within its group is returned, so children at the same index in
        // different groups report the same id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        // A new row is inflated only when there is no recycled view; otherwise the holder saved by
        // setTag is reused.
        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.group_view_item, parent, false);
            groupHolder.mProjectName = (TextView) convertView.findViewById(R.id.tv_project_name);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        // Number is position plus one, so group 0 named "A" shows "1、A".
        String text = (groupPosition + 1) + "、" + mData.get(groupPosition).getName();
        groupHolder.mProjectName.setText(text);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The holder is kept in a field and not a local, so after each call it refers to the
            // holder of the row bound last.
            childHolder = new ChildHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.child_view_item, parent, false);
            childHolder.mName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        // The child text is read fresh on every bind, so a recycled row always shows the current
        // child's shop name.
        childHolder.mName.setText(mData.get(groupPosition).getValue().get(childPosition).getShopName());
        return convertView;
    }

    public class GroupHolder {
        private TextView mProjectName;
        private TextView mNumber;
        private ImageView mNext;
        private TextView mInIng;

    }

    public class ChildHolder {
        private TextView mName;
        private TextView mPrice;
        private TextView mSalePrice;
        private TextView mType;
        private CheckBox mCBuy;
        private TextView mDays;
        private LinearLayout mllSale;
        private LinearLayout mllReport;
        private LinearLayout mllBuy;
        private CheckBox checkBox;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 设置新的数据
     *
     * @param datas 数据类
     */
    public void setDatas(List<InquiryModel> datas) {
        // The new list replaces the old one by reference, and notifyDataSetChanged makes the
        // expandable list query counts and views again.
        mData = datas;
        notifyDataSetChanged();

    }

}
