/*
 * Drives an expandable list in which each group is a repair project and each child is one of that
 * project's accessories. Group rows show only the project name. Child rows show a 1-based number,
 * quantity, name and an owner-supplied tag, and the last child of each group also carries buttons
 * to assign construction workers and to add accessories. Clicks go back to the hosting context,
 * which must be an ActivityHoldConstruction or the cast throws. Deleting a child tells the
 * activity first, then removes the accessory from the same list object the adapter was given and
 * refreshes, so the caller's list changes too.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityHoldConstruction;
import cn.melvonor.carrepair.activity.AddAccessoriesActivity;
import cn.melvonor.carrepair.model.ProjectModelExpanda;
import cn.melvonor.carrepair.model.WorkerModel;
import cn.melvonor.carrepair.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class HoldConstructionItemListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Projects shown as groups. It may be null, which getGroupCount treats as zero groups, but
     * every other method reads it without a null check.
     */
    private List<ProjectModelExpanda> modelList;


    public HoldConstructionItemListAdapter(Context context, List<ProjectModelExpanda> modelList) {
        this.mContext = context;
        this.modelList = modelList;
    }


    @Override
    public int getGroupCount() {
        if (modelList == null) {
            return 0;
        } else {
            return modelList.size();
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Child count is the project's accessory count, so a project with no accessories has no
        // child rows and therefore no footer with the construction and add-accessory buttons.
        return modelList.get(groupPosition).getAccessories().size();
    }



    @Override
    public Object getGroup(int groupPosition) {
        // Returns the boxed position, not the project model, so callers of getGroup get an Integer
        // rather than project data.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return modelList.get(groupPosition).getAccessories().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are built from positions alone, so they shift when rows are removed; hasStableIds
        // returning false is consistent with that.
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        GroupHolder holder;
        // On first use the row is inflated and its views are cached in a holder stored as the tag;
        // recycled rows take the holder back from the tag.
        if (view == null) {
            holder = new GroupHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.add_project_item_item, viewGroup, false);
            holder.mDelete = (TextView) view.findViewById(R.id.tv_delete);
            holder.mArrowStatus = (ImageView) view.findViewById(R.id.iv_lv_status);
            holder.mProjectName = (TextView) view.findViewById(R.id.tv_project_name);
            holder.mProjectMoney = (TextView) view.findViewById(R.id.tv_project_money);
            holder.mMoneyNone = (TextView) view.findViewById(R.id.tv_money_none);
            view.setTag(holder);
        } else {
            holder = (GroupHolder) view.getTag();
        }
        // Delete, price and no-money views are hidden on every bind, so a recycled row never shows
        // them; the price text is still set below even though it stays hidden.
        holder.mDelete.setVisibility(View.GONE);
        holder.mProjectName.setText(modelList.get(groupPosition).getProjectName());
        holder.mProjectMoney.setVisibility(View.GONE);
        holder.mMoneyNone.setVisibility(View.GONE);
        holder.mProjectMoney.setText(StringUtils.getAmtMoneyNoZero(modelList.get(groupPosition).getHourPrice()));
        return view;

    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ChildHolder holder;
        if (view == null) {
            holder = new ChildHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.add_project_item_lv_item, viewGroup, false);
            holder.mNumber = (TextView) view.findViewById(R.id.tv_position);
            holder.mComeWith = (TextView) view.findViewById(R.id.tv_come_with);
            holder.mCountNumber = (TextView) view.findViewById(R.id.tv_count_number);
            holder.mName = (TextView) view.findViewById(R.id.tv_name);
            holder.mPrice = (TextView) view.findViewById(R.id.tv_accessories_price);
            holder.mDelete = (ImageView) view.findViewById(R.id.iv_delete);
            holder.mMoneyNone = (TextView) view.findViewById(R.id.tv_money_none);
            holder.mLayout = (LinearLayout) view.findViewById(R.id.ll_child);
            holder.mConstruction = (TextView) view.findViewById(R.id.tv_add_construction);
            holder.mAddAccessory = (TextView) view.findViewById(R.id.tv_add_accessories);
            view.setTag(holder);
        } else {
            holder = (ChildHolder) view.getTag();
        }
        //服务项没有的工时费 不显示删除按钮
        if (modelList.get(groupPosition).getAccessories().get(childPosition).getName().equals("工时费")) {
            holder.mDelete.setVisibility(View.INVISIBLE);
            holder.mComeWith.setVisibility(View.GONE);
        } else {
            holder.mDelete.setVisibility(View.VISIBLE);
            holder.mComeWith.setVisibility(View.VISIBLE);
        }
        holder.mPrice.setVisibility(View.GONE);
        holder.mMoneyNone.setVisibility(View.GONE);
        // Numbers start at 1 because the int addition runs before the string concatenation, so
        // childPosition 0 gives "1.".
        holder.mNumber.setText(childPosition + 1 + ".");
        holder.mCountNumber.setText(modelList.get(groupPosition).getAccessories().get(childPosition).getQuantity());
        // This owner-accessory flag decides mComeWith's visibility last, replacing what the 工时费
        // check above chose; when shown, the tag reads 自带.
        holder.mComeWith.setVisibility(modelList.get(groupPosition).getAccessories().get(childPosition).isIsOwnerAccesstory() ? View.VISIBLE : View.GONE);
        holder.mComeWith.setText(modelList.get(groupPosition).getAccessories().get(childPosition).isIsOwnerAccesstory() ? "自带" : "");
        holder.mName.setText(modelList.get(groupPosition).getAccessories().get(childPosition).getName());
        // Reads the first entry of the accessory's inner accessory list, so that list needs at
        // least one element even though the price view is hidden.
        holder.mPrice.setText(modelList.get(groupPosition).getAccessories().get(childPosition).getAccessory().get(0).getPrice());
        // The listener captures the positions at bind time; delete calls notifyDataSetChanged,
        // which rebinds the rows and replaces these listeners with the current positions.
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delete(groupPosition, childPosition);
            }
        });
        // Only the last child shows the footer layout. For example, with 3 accessories only
        // childPosition 2 (size - 1) shows it, giving one footer per non-empty group.
        if (childPosition == modelList.get(groupPosition).getAccessories().size() - 1) {
            holder.mLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mLayout.setVisibility(View.GONE);
        }

        // Final so the click listener can pass this project's worker list, as read at bind time,
        // to the activity's showConstruction.
        final List<WorkerModel> works = modelList.get(groupPosition).getWorks();

        holder.mConstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((ActivityHoldConstruction) mContext).showConstruction(modelList.get(groupPosition).getId(), works);

            }
        });

        holder.mAddAccessory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AddAccessoriesActivity.class);
                // serviceId is read from the hosting activity's field, and the accessory list is
                // cast to Serializable, so its runtime type must implement it. The result comes
                // back to the activity under request code 222.
                intent.putExtra("serviceId", ((ActivityHoldConstruction) mContext).serviceId);
                intent.putExtra("projectId", modelList.get(groupPosition).getId());
                intent.putExtra("list", (Serializable) modelList.get(groupPosition).getAccessories());
                ((ActivityHoldConstruction) mContext).startActivityForResult(intent, 222);
            }
        });


        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; interaction goes only through the row's own buttons.
        return false;
    }

    public class ChildHolder {
        private TextView mNumber;
        private TextView mComeWith;
        private TextView mCountNumber;
        private TextView mName;
        private TextView mPrice;
        private TextView mMoneyNone;
        private ImageView mDelete;
        public TextView mConstruction;
        private TextView mAddAccessory;
        private LinearLayout mLayout;
    }

    public class GroupHolder {
        private TextView mDelete;
        public ImageView mArrowStatus;
        private TextView mProjectName;
        private TextView mProjectMoney;
        private TextView mMoneyNone;
    }

    /**
     * The activity gets the project id, accessory id and name before the local removal. The
     * lookups have to come first, because after remove the same index points at the next accessory
     * or past the end.
     */
    public void delete(int groupPosition, final int childPosition) {

        ((ActivityHoldConstruction) mContext).deleteProjectAccessory(modelList.get(groupPosition).getId(), modelList.get(groupPosition).getAccessories().get(childPosition).getId(), modelList.get(groupPosition).getAccessories().get(childPosition).getName());

        modelList.get(groupPosition).getAccessories().remove(childPosition);

        notifyDataSetChanged();
    }

}
