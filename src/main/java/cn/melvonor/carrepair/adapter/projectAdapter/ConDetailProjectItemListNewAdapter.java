/*
 * Shows the projects of a repair order as an expandable list: each ProjectModelExpanda is a group
 * row with its name and money, and its accessories are the child rows. Row views are recycled
 * through holder objects kept in the view tag, and every bind reattaches click listeners for the
 * current positions. Clicks never change the list here. They open a confirm dialog or start
 * another screen for a result, and the hosting ActivityHoldConstructionDetails does the deletion,
 * worker assignment and reload. New data comes back through setDataList.
 */
package cn.melvonor.carrepair.adapter.projectAdapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityAddSpecification;
import cn.melvonor.carrepair.activity.ActivityHoldConstructionDetails;
import cn.melvonor.carrepair.activity.AddAccessoriesActivity;
import cn.melvonor.carrepair.activity.AddProjectSingleListActivity;
import cn.melvonor.carrepair.model.ProjectModelExpanda;
import cn.melvonor.carrepair.model.WorkerModel;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

import java.io.Serializable;
import java.util.List;

/**
 * Every click handler casts mContext to ActivityHoldConstructionDetails. The adapter must
 * therefore be built with that activity as its context, or clicks throw ClassCastException.
 */
public class ConDetailProjectItemListNewAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Each group's getAccessories() supplies its children. A null list gives zero groups, but the
     * child methods index into it without a null check.
     */
    private List<ProjectModelExpanda> modelList;
    private String mBeWriteContent;

    private String serviceId;

    public ConDetailProjectItemListNewAdapter(Context mContext, List<ProjectModelExpanda> modelList,String serviceId) {
        this.mContext = mContext;
        this.modelList = modelList;
        this.serviceId = serviceId;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Whole child rows never take selection. All interaction goes through the click listeners
        // set on individual views inside each row.
        return false;
    }

    @Override
    public int getGroupCount() {
        // A null list counts as empty, so the view can be built before data arrives.
        return modelList == null ? 0 : modelList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Relies on each group's accessory list being non-null. An empty list gives a group with
        // no child rows.
        return modelList.get(groupPosition).getAccessories().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return modelList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return modelList.get(groupPosition).getAccessories().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are derived purely from positions. Because hasStableIds returns false, the list view
        // does not rely on them surviving data changes.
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup mParent) {
        GroupHolder holder;
        // Inflates the layout and looks up the child views only when there is no recycled view.
        // Otherwise it reuses the holder stored in the tag.
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_project_item_new_item_back, mParent, false);
            holder.mDelete = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.mProjectName = (TextView) convertView.findViewById(R.id.tv_project_name);
            holder.mProjectMoney = (TextView) convertView.findViewById(R.id.tv_project_money);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        holder.mProjectName.setText(modelList.get(groupPosition).getProjectName());
        holder.mProjectMoney.setText(StringUtils.getAmtMoneyNoZero(modelList.get(groupPosition).getHourPrice()));

        // The listener is replaced on every bind because a recycled view may have belonged to
        // another group. The final groupPosition is captured for the click.
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View mView) {

                // The dialog is sized from the screen. For a 1080 by 1920 screen it is 810 wide
                // and 480 high, centered.
                final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4
                        , ScreenUtils.getScreenHeight(mContext) / 4
                        , R.layout.dialog_prompt, R.style.Theme_dialog, Gravity.CENTER);
                // Outside touches cannot close it, so the user must press confirm or cancel.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

                String content = "是否确定删除“" + modelList.get(groupPosition).getProjectName() + "”？";
                ((TextView) dialog.findViewById(R.id.tv_dialog_content)).setText(content);
                TextView confirm = (TextView) dialog.findViewById(R.id.tv_dialog_confirm);
                TextView cancel = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog closes first. The activity then receives the group's id, not
                        // its projectId, and handles deletion and any refresh itself.
                        dialog.dismiss();
                        ((ActivityHoldConstructionDetails) mContext).deleteProjectItem(modelList.get(groupPosition).getId());
                    }
                });
            }
        });

        holder.mProjectName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View mView) {

                // Opens the single-project screen for a result. It passes the activity's
                // serviceId, the group's own id as serviceOrderProjectId and its projectId.
                Intent addProjectSingleList = new Intent(mContext, AddProjectSingleListActivity.class);
                addProjectSingleList.putExtra("serviceId", ((ActivityHoldConstructionDetails) mContext).serviceId);
                addProjectSingleList.putExtra("serviceOrderProjectId", modelList.get(groupPosition).getId());
                addProjectSingleList.putExtra("projectId", modelList.get(groupPosition).getProjectId());
                ((ActivityHoldConstructionDetails) mContext).startActivityForResult(addProjectSingleList, 222);
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup mParent) {

        ChildHolder holder;

        if (convertView == null) {
            holder = new ChildHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_project_item_lv_item, mParent, false);
            //序号 :
            holder.mNumber = (TextView) convertView.findViewById(R.id.tv_position);
            //是否带上
            holder.mComeWith = (TextView) convertView.findViewById(R.id.tv_come_with);
            //数量
            holder.mCountNumber = (TextView) convertView.findViewById(R.id.tv_count_number);
            //商品名称
            holder.mName = (TextView) convertView.findViewById(R.id.tv_name);
            //价格
            holder.mPrice = (TextView) convertView.findViewById(R.id.tv_accessories_price);
            //价格布局
            holder.mPriceLL = (LinearLayout) convertView.findViewById(R.id.ll_price_none);
            //delete
            holder.mDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
            //add accessories
            holder.mImageAdd = (ImageView) convertView.findViewById(R.id.iv_add_accessories);

            holder.mLayout = (LinearLayout) convertView.findViewById(R.id.ll_child);

            holder.mConstruction = (TextView) convertView.findViewById(R.id.tv_add_construction);

            holder.mAddAccessory = (TextView) convertView.findViewById(R.id.tv_add_accessories);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        final ProjectModelExpanda.AccessoriesBean mBean = modelList.get(groupPosition).getAccessories().get(childPosition);
        // The labor-cost row is recognized only by its name text. It gets a different layout from
        // ordinary accessory rows.
        if (modelList.get(groupPosition).getAccessories().get(childPosition).getName().equals("工时费")) {

            // Labor rows cannot be deleted or given specifications, so those icons are hidden and
            // the price area is shown instead. The else branch restores each of these, because
            // recycled views keep the previous visibility.
            holder.mDelete.setVisibility(View.GONE);
            holder.mImageAdd.setVisibility(View.GONE);
            holder.mPriceLL.setVisibility(View.VISIBLE);

            // The labor price comes from the first entry of the row's accessory list. Clearing it
            // when the list is empty stops a recycled view from showing a stale price.
            if(mBean.getAccessory().size() > 0) {
                holder.mPrice.setText(mBean.getAccessory().get(0).getPrice());
            } else {
                holder.mPrice.setText("");
            }

            // Labor rows carry no sequence number or quantity. These are blanked so values from a
            // previously bound accessory row do not remain.
            holder.mNumber.setText("");
            holder.mCountNumber.setText("");
        } else {
            holder.mDelete.setVisibility(View.VISIBLE);
            holder.mImageAdd.setVisibility(View.VISIBLE);
            holder.mPriceLL.setVisibility(View.GONE);

            // Numbering uses the raw child position. If the labor row sits at position 0, the next
            // accessory is labeled "1." and shows its quantity as, for example, "x2".
            holder.mNumber.setText(childPosition + ".");
            holder.mCountNumber.setText("x" + mBean.getQuantity());
        }
        holder.mName.setText(mBean.getName());

        holder.mPriceLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View mView) {
            }
        });

        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delete(groupPosition, childPosition);

            }
        });

        // Only the group's last child shows the footer with the worker and add-accessory actions.
        // A group with no accessories renders no children, so its footer never appears.
        if (childPosition == modelList.get(groupPosition).getAccessories().size() - 1) {
            holder.mLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mLayout.setVisibility(View.GONE);
        }

        // Joins worker names with the enumeration comma. Workers A, B, C produce "A、B、C", and an
        // empty list produces an empty string.
        StringBuilder mStringBuilder = new StringBuilder();
        final List<WorkerModel> list = modelList.get(groupPosition).getWorks();
        for (int i = 0; i < list.size(); i++) {
            if (i != list.size() - 1) {
                mStringBuilder.append(list.get(i).getName()).append("、");
            } else {
                mStringBuilder.append(list.get(i).getName());
            }
        }

        // With no workers assigned, the placeholder prompt for assigning construction is shown
        // instead.
        holder.mConstruction.setText(!TextUtils.isEmpty(mStringBuilder.toString()) ? mStringBuilder.toString() : "分配施工");
        // Passes the activity the group id and the worker list captured at bind time, so the
        // dialog can start from the current assignments.
        holder.mConstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View mView) {
                ((ActivityHoldConstructionDetails) mContext).showConstruction(modelList.get(groupPosition).getId(), list);
            }
        });

        // Opens the accessory picker with the group's id under "projectId" and the group's entire
        // accessory list. The cast to Serializable requires the list implementation to be
        // serializable.
        holder.mAddAccessory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(mContext, AddAccessoriesActivity.class);
                mIntent.putExtra("serviceId", ((ActivityHoldConstructionDetails) mContext).serviceId);
                mIntent.putExtra("projectId", modelList.get(groupPosition).getId());
                mIntent.putExtra("list", (Serializable) modelList.get(groupPosition).getAccessories());
                ((ActivityHoldConstructionDetails) mContext).startActivityForResult(mIntent, 222);
            }
        });

        // Opens the specification screen for this one accessory. It sends the group id, the
        // accessory's id and its own spec list. All three launches share request code 222.
        holder.mImageAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(mContext, ActivityAddSpecification.class);
                mIntent.putExtra("serviceId", ((ActivityHoldConstructionDetails) mContext).serviceId);
                mIntent.putExtra("projectId", modelList.get(groupPosition).getId());
                mIntent.putExtra("itemId", modelList.get(groupPosition).getAccessories().get(childPosition).getId());
                mIntent.putExtra("list", (Serializable) modelList.get(groupPosition).getAccessories().get(childPosition).getAccessory());

                ((ActivityHoldConstructionDetails) mContext).startActivityForResult(mIntent, 222);
            }
        });

        return convertView;
    }

    /**
     * Replaces the reference rather than copying, then asks the list view to rebind. Listeners
     * look up models by position at click time, so they read whichever list modelList then holds.
     */
    public void setDataList(List<ProjectModelExpanda> list) {
        this.modelList = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list. Changes made by the caller show up only after
     * notifyDataSetChanged or setDataList.
     */
    public List<ProjectModelExpanda> getDataList() {
        return modelList;
    }


    /**
     * Kept in the group row's tag so the findViewById lookups run once per inflated view.
     */
    public class GroupHolder {
        private TextView mProjectName;
        private TextView mProjectMoney;
        private TextView mDelete;
    }

    /**
     * Holder for child rows. mLayout is the per-group footer, which is visible only on the last
     * child.
     */
    public class ChildHolder {

        private TextView mNumber;
        private TextView mComeWith;
        private TextView mCountNumber;
        private TextView mName;
        private TextView mPrice;
        private LinearLayout mPriceLL;
        private ImageView mDelete;
        private ImageView mImageAdd;
        private LinearLayout mLayout;

        public TextView mConstruction;

        private TextView mAddAccessory;

    }

    /**
     * Asks for confirmation before removing an accessory row, using the same dialog sizing as the
     * group delete. On confirm it hands the group id, accessory id and accessory name to the
     * activity. Nothing is removed from modelList here, so the rows change only when new data is
     * set.
     */
    public void delete(final int groupPosition, final int childPosition) {

        final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4
                , ScreenUtils.getScreenHeight(mContext) / 4
                , R.layout.dialog_prompt, R.style.Theme_dialog, Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        String content = "是否确定删除“" + modelList.get(groupPosition).getAccessories().get(childPosition).getName() + "”？";
        ((TextView) dialog.findViewById(R.id.tv_dialog_content)).setText(content);
        TextView confirm = (TextView) dialog.findViewById(R.id.tv_dialog_confirm);
        TextView cancel = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ((ActivityHoldConstructionDetails) mContext).deleteProjectAccessoryType(
                        modelList.get(groupPosition).getId(),
                        modelList.get(groupPosition).getAccessories().get(childPosition).getId(),
                        modelList.get(groupPosition).getAccessories().get(childPosition).getName()
                );
            }
        });
    }

}
