/*
 * Shows car type groups, each with its list of child names, in an expandable list, and lets the
 * user remove a group or one child after a confirmation dialog. Groups come from the model list
 * and children from each group's child-name list. The group and child views each wire two delete
 * views to delete, which takes -1 as the child position to mean the whole group. Confirming
 * changes the held list in place and refreshes the list, so getDataList returns the edited list;
 * setDatas swaps in a new list and refreshes.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.CarExpandableModel;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

import java.util.List;

public class AddCarTypeItemListNewAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Held by reference, so deletions made here also show in the list the caller passed to the
     * constructor.
     */
    private List<CarExpandableModel> modelList;

    public AddCarTypeItemListNewAdapter(Context context, List<CarExpandableModel> carExpandableModels) {
        this.mContext = context;
        this.modelList = carExpandableModels;

    }

    @Override
    public int getGroupCount() {
        // A null list shows no groups; getChildrenCount likewise treats a null child list as
        // having no children.
        return modelList == null ? 0 : modelList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return modelList.get(groupPosition).getChildNames() == null ? 0 : modelList.get(groupPosition).getChildNames().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return modelList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return modelList.get(groupPosition).getChildNames().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // IDs are derived from positions by the base class helpers and hasStableIds returns false,
        // so they shift when an earlier group or child is removed.
        return getCombinedGroupId(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupHolder groupHolder;
        // A new row is inflated only when there is no view to recycle; its text views are cached
        // in a holder stored as the view's tag, and a reused view takes the holder back from the
        // tag.
        if (convertView == null){
            groupHolder = new GroupHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_cartype_item_new_item,parent,false);
            groupHolder.mDelete = (TextView) convertView.findViewById(R.id.tv_delete);
            groupHolder.mName = (TextView) convertView.findViewById(R.id.tv_name);
            groupHolder.mDel = (TextView) convertView.findViewById(R.id.tv_del);
            convertView.setTag(groupHolder);
        }else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        groupHolder.mName.setText(modelList.get(groupPosition).getName());
        // Listeners are set again on every bind so a recycled row deletes the group it now shows,
        // not the one it was first built for; both delete views do the same thing.
        groupHolder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(groupPosition,-1);
            }
        });
        groupHolder.mDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(groupPosition,-1);
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildHolder childHolder;
        if (convertView == null){
            childHolder = new ChildHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_cartype_child_new_item,parent,false);
            childHolder.mDelete = (TextView) convertView.findViewById(R.id.tv_delete);
            childHolder.mDele = (TextView) convertView.findViewById(R.id.tv_dele);
            childHolder.mName = (TextView) convertView.findViewById(R.id.tv_child_name);
            convertView.setTag(childHolder);
        }else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        childHolder.mName.setText(modelList.get(groupPosition).getChildNames().get(childPosition));
        // Both delete views of a child row remove the child at the positions this row currently
        // shows.
        childHolder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    delete(groupPosition,childPosition);
            }
        });
        childHolder.mDele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(groupPosition,childPosition);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children cannot be selected; they react only through their delete views.
        return false;
    }

    public List<CarExpandableModel> getDataList() {
        return modelList;
    }

    public void setDatas(List<CarExpandableModel> dataList) {
        modelList = dataList;
        notifyDataSetChanged();
    }

    public class GroupHolder{
        private TextView mDelete;
        private TextView mName;
        private TextView mDel;
    }

    public class ChildHolder{
        private TextView mDelete;
        private TextView mName;
        private TextView mDele;
    }

    /**
     * Removes a child when childPosition is zero or more and the whole group for any negative
     * value, but only after the user confirms in a dialog that names the item. The positions are
     * fixed when the dialog opens. The dialog gets three quarters of the screen width and a
     * quarter of its height, e.g. 810 by 480 on a 1080 by 1920 screen.
     */
    public void delete(final int groupPosition,final int childPosition){
        // 删除确认Dialog
        final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4,
                ScreenUtils.getScreenHeight(mContext) / 4, R.layout.dialog_prompt, R.style.Theme_dialog, Gravity.CENTER);
        // Touching outside does not close the dialog, so it ends only through cancel or confirm.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The prompt names the child for a child deletion and the group for a group deletion.
        if (childPosition>=0){
            String content = "是否确定删除“"+modelList.get(groupPosition).getChildNames().get(childPosition)+"”？";
            TextView view = (TextView) dialog.findViewById(R.id.tv_dialog_content);
            view.setText(content);
        }else {
            String content = "是否确定删除“"+modelList.get(groupPosition).getName()+"”？";
            TextView view = (TextView) dialog.findViewById(R.id.tv_dialog_content);
            view.setText(content);
        }
        TextView dialog_confirm = (TextView) dialog.findViewById(R.id.tv_dialog_confirm);
        TextView cancel = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing a child shifts later children of that group down by one; removing a
                // group drops its children with it, e.g. deleting group 1 of 3 makes the old group
                // 2 the new group 1.
                if (childPosition>=0) {
                    modelList.get(groupPosition).getChildNames().remove(childPosition);
                }else {
                    modelList.remove(groupPosition);
                }
                // The list is refreshed before the dialog closes, so the removed row is gone when
                // the dialog disappears.
                notifyDataSetChanged();
                dialog.dismiss();
            }
        });
    }
}
