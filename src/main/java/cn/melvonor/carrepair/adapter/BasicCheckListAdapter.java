/*
 * Presents categories as groups of checkable items in an expandable list. Each PrefLightModel is a
 * group headed by its category text, and its item data supplies the children, each shown as a
 * numbered name with a checkbox. The selection is held in the item models: binding copies
 * isSelected into the checkbox, and a checkbox click flips that flag and redraws the list.
 * getChangeList returns the same list these clicks change, so a caller reads the user's choices
 * from it.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.PrefLightModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasicCheckListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<PrefLightModel> modelList;
    private Map<Integer, Integer> map2 = new HashMap<>();
    private Map<Map<Integer,Integer>,Boolean> map = new HashMap<>();

    public BasicCheckListAdapter(Context context, List<PrefLightModel> prefLightModels){
        mContext = context;
        modelList = prefLightModels;
    }
    @Override
    public int getGroupCount() {
        return modelList == null ? 0 : modelList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // getItemData must be non-null for every group, since its size is read without a check.
        return modelList.get(groupPosition).getItemData().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the position itself, not the group model.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return modelList.get(groupPosition).getItemData().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are derived from positions through the base class combining helpers, which is why
        // hasStableIds reports false: the ids move when positions change.
        return getCombinedGroupId(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getCombinedChildId(groupPosition,childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        if (convertView == null){
            groupHolder = new GroupHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.basic_check_group,parent,false);
            groupHolder.mGroupName = (TextView) convertView.findViewById(R.id.tv_group_name);
            convertView.setTag(groupHolder);
        }else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        groupHolder.mGroupName.setText(modelList.get(groupPosition).getCategory());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        if (convertView == null){
            childHolder = new ChildHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.basic_check_child,parent,false);
            childHolder.mCheckBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            childHolder.mChildName = (TextView) convertView.findViewById(R.id.tv_child_name);
            convertView.setTag(childHolder);
        }else {
            childHolder = (ChildHolder) convertView.getTag();
        }

        // The checked state is set from the model on every bind because convertView may come from
        // another child with a different state.
        childHolder.mCheckBox.setChecked(modelList.get(groupPosition).getItemData().get(childPosition).isSelected());
        // Children are numbered from 1, so childPosition 0 reads "1、" followed by the name.
        childHolder.mChildName.setText((childPosition + 1) + "、" + modelList.get(groupPosition).getItemData().get(childPosition).getName());

        // The listener is replaced on every bind so it toggles the child now shown; it flips the
        // model flag rather than reading the checkbox, then notifyDataSetChanged rebinds all rows
        // from the models.
        childHolder.mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modelList.get(groupPosition).getItemData().get(childPosition).setSelected(
                        !modelList.get(groupPosition).getItemData().get(childPosition).isSelected());
                BasicCheckListAdapter.this.notifyDataSetChanged();//刷新
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // 这个方法的返回值表示我们的二级列表是否可被选中，
        return true;
    }


    /**
     * Returns the live list the checkbox clicks have changed, not a snapshot.
     */
    public List<PrefLightModel> getChangeList() {
        return modelList;
    }


    public class GroupHolder{
        private TextView mGroupName;
    }

    public class ChildHolder{
        private CheckBox mCheckBox;
        private TextView mChildName;
    }
}
