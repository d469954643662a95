/*
 * Drives an expandable list of repair projects: each group is one ProjectModelExpanda showing its
 * name and hour price, and its children are that project's accessories. Only the last child of a
 * group shows a footer with the worker names and the add-accessory link. User actions go to the
 * host activity by casting the stored Context: project deletion to AddProjectItemActivity, and
 * accessory deletion, price edits, worker choice and adding accessories to ActivityHoldQuote.
 * Deletions also remove the entry from the shared list and refresh the view.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityHoldQuote;
import cn.melvonor.carrepair.activity.AddAccessoriesActivity;
import cn.melvonor.carrepair.activity.AddProjectItemActivity;
import cn.melvonor.carrepair.model.ProjectModelExpanda;
import cn.melvonor.carrepair.model.WorkerModel;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

import java.io.Serializable;
import java.util.List;

public class MaintenanceListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<ProjectModelExpanda> modelList;

    public MaintenanceListAdapter(Context context, List<ProjectModelExpanda> modelList) {
        this.mContext = context;
        this.modelList = modelList;
    }

    @Override
    public int getGroupCount() {
        // A null list gives no groups.
        return modelList == null ? 0 : modelList.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Each project must carry a non-null accessory list, or counting its children throws.
        return modelList.get(i).getAccessories().size();
    }

    @Override
    public Object getGroup(int i) {
        // Returns the group index rather than the project; callers needing the model read it
        // through getDataList.
        return i;
    }

    @Override
    public Object getChild(int i, int i1) {
        return modelList.get(i).getAccessories().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // The ids are derived from positions. Because hasStableIds is false, the list does not
        // rely on them staying the same across data changes.
        return getCombinedGroupId(i);
    }

    @Override
    public long getChildId(int i, int i1) {
        return getCombinedChildId(i, i1);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        final GroupHolder holder;
        if (view == null) {
            holder = new GroupHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.add_project_item_item, viewGroup, false);
            holder.mDelete = view.findViewById(R.id.tv_delete);
            holder.mArrowStatus = view.findViewById(R.id.iv_lv_status);
            holder.mProjectName = view.findViewById(R.id.tv_project_name);
            holder.mProjectMoney = view.findViewById(R.id.tv_project_money);
            view.setTag(holder);
        } else {
            holder = (GroupHolder) view.getTag();
        }

        holder.mProjectName.setText(modelList.get(groupPosition).getProjectName());
        holder.mProjectMoney.setText(StringUtils.getAmtMoneyNoZero(modelList.get(groupPosition).getHourPrice()));
        // The listener is set again on every bind so its captured groupPosition matches the
        // current data and not a recycled row's old position.
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //删除该维修项目
                ((AddProjectItemActivity)mContext).deleteProjectItem(modelList.get(groupPosition).getId(), modelList.get(groupPosition).getProjectName());
                // The host is called first because the id and name are read from the entry that
                // this line removes.
                modelList.remove(groupPosition);
                // The refresh rebinds rows so listeners pick up the shifted positions, e.g. after
                // removing group 1, the old group 2 is bound as group 1.
                notifyDataSetChanged();
            }
        });

        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean b, View view, ViewGroup viewGroup) {
        final ChildHolder holder;
        final ChildHolder finalHolder;
        if (view == null) {
            holder = new ChildHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.add_project_item_lv_item, viewGroup, false);
            holder.mNumber = view.findViewById(R.id.tv_position);
            holder.mComeWith = view.findViewById(R.id.tv_come_with);
            holder.mCountNumber = view.findViewById(R.id.tv_count_number);
            holder.mName = view.findViewById(R.id.tv_name);
            holder.mPrice = view.findViewById(R.id.tv_accessories_price);
            holder.mDelete = view.findViewById(R.id.iv_delete);
            holder.mLayout = view.findViewById(R.id.ll_child);
            holder.mConstruction = view.findViewById(R.id.tv_add_construction);
            holder.mAddAccessory = view.findViewById(R.id.tv_add_accessories);
            view.setTag(holder);
        } else {
            holder = (ChildHolder) view.getTag();
        }

        String workCost = modelList.get(groupPosition).getAccessories().get(childPosition).getName();

        // The labor-fee entry (工时费) gets no number, no delete button and no owner tag. Both
        // branches set all three views because recycled rows keep their old state. Numbering still
        // counts that entry, so with the fee at position 0 the next accessory shows "2.".
        if (workCost.equals("工时费")) {
            holder.mNumber.setText("");
            holder.mDelete.setVisibility(View.INVISIBLE);
            holder.mComeWith.setVisibility(View.GONE);
        } else {
            holder.mDelete.setVisibility(View.VISIBLE);
            holder.mComeWith.setVisibility(View.VISIBLE);
            holder.mNumber.setText((childPosition + 1) + ".");
        }
        // An owner-supplied accessory is tagged; otherwise the text is cleared so a recycled row
        // does not keep the tag.
        if (modelList.get(groupPosition).getAccessories().get(childPosition).isIsOwnerAccesstory()) {
            holder.mComeWith.setText("自带");
            holder.mComeWith.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
        } else {
            holder.mComeWith.setText("");
        }

        holder.mCountNumber.setText(modelList.get(groupPosition).getAccessories().get(childPosition).getQuantity() + "个");
        holder.mName.setText(modelList.get(groupPosition).getAccessories().get(childPosition).getName());
        // The price comes from the first entry of the inner accessory list, so that list must not
        // be empty.
        holder.mPrice.setText(modelList.get(groupPosition).getAccessories().get(childPosition).getAccessory().get(0).getPrice());
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //删除维修项目配件
                delete(groupPosition, childPosition);
            }
        });
        // The footer shows only on the last child, e.g. with three accessories only childPosition
        // 2. A project with no accessories has no child rows and so no footer.
        if (childPosition == modelList.get(groupPosition).getAccessories().size() - 1) {
            holder.mLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mLayout.setVisibility(View.GONE);
        }

        StringBuilder stringBuilder = new StringBuilder();
        final List<WorkerModel> works = modelList.get(groupPosition).getWorks();
        // Worker names are joined with "、" and no trailing separator: A, B, C becomes "A、B、C", and
        // a single worker gives "A".
        for (int i = 0; i < works.size(); i++) {
            if (i != (works.size() - 1)) {
                stringBuilder.append(works.get(i).getName());
                stringBuilder.append("、");
            } else {
                stringBuilder.append(works.get(i).getName());
            }
        }
        // No workers gives an empty string, so the row shows the not_works text instead.
        if (TextUtils.isEmpty(stringBuilder.toString())) {
            holder.mConstruction.setText(mContext.getResources().getString(R.string.not_works));
            holder.mConstruction.setTextColor(mContext.getResources().getColor(R.color.text_color));
        } else {
            holder.mConstruction.setText(stringBuilder.toString());

        }


        // The listener is cleared first so a recycled row cannot keep a click handler bound to
        // another group. It is set again only if some worker's employee id equals "123"; several
        // matches just replace the same listener. Each employee id must be non-null.
        holder.mConstruction.setOnClickListener(null);
        for (int i = 0; i < works.size(); i++) {
            if (works.get(i).getEmployeeId().equals("123")) {
                holder.mConstruction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //添加工程师
                        ((ActivityHoldQuote) mContext).showConstruction(modelList.get(groupPosition).getId(), works);
                    }
                });
            }
        }

        holder.mAddAccessory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //添加配件
                Intent intent = new Intent(mContext, AddAccessoriesActivity.class);
                intent.putExtra("serviceId", ((ActivityHoldQuote) mContext).serviceId);
                intent.putExtra("projectId", modelList.get(groupPosition).getId());
                // The accessory list is cast to Serializable, so the list instance itself must be
                // serializable or this cast throws.
                intent.putExtra("list", (Serializable) modelList.get(groupPosition).getAccessories());
                ((ActivityHoldQuote) mContext).startActivityForResult(intent, 222);
            }
        });

        finalHolder = holder;
        holder.mPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is three quarters of the screen width and a quarter of its height,
                // e.g. 810 × 480 on a 1080 × 1920 screen.
                final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 4, R.layout.dialog_edit_price, R.style.Theme_dialog, Gravity.CENTER);
                dialog.show();
                TextView mAccessoriesName = dialog.findViewById(R.id.tv_accessories_name);
                mAccessoriesName.setText(modelList.get(groupPosition).getAccessories().get(childPosition).getName());
                final EditText contentPrice = dialog.findViewById(R.id.et_content);
                // The field is prefilled with the price currently shown, with the cursor placed at
                // its end.
                contentPrice.setText(finalHolder.mPrice.getText().toString());
                contentPrice.setSelection(finalHolder.mPrice.getText().toString().length());

                dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String accessoryPrice = contentPrice.getText().toString().trim();
                        String accPrice = modelList.get(groupPosition).getAccessories().get(childPosition).getAccessory().get(0).getPrice();
                        // Trimmed input is compared with the stored first price. If it is
                        // unchanged, a toast shows and the dialog stays open, because return comes
                        // before dismiss.
                        if (accessoryPrice.equals(accPrice)) {
                            ToastUtils.show("价格未更改");
                            return;
                        }
                        // Only the label is changed here before the host is told. The new price
                        // goes on as the raw entered string, with no check in this code.
                        finalHolder.mPrice.setText(accessoryPrice);
                        dialog.dismiss();
                        //配件修改价格
                        ((ActivityHoldQuote) mContext).upAccessoryPrice(modelList.get(groupPosition).getId(), modelList.get(groupPosition).getAccessories().get(childPosition).getId(),
                                modelList.get(groupPosition).getAccessories().get(childPosition).getName(), accessoryPrice);
                    }
                });
            }
        });


        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Children are not selectable; rows respond only through their own clickable views.
        return false;
    }

    public class GroupHolder {
        public ImageView mArrowStatus;
        private TextView mDelete;
        private TextView mProjectName;
        private TextView mProjectMoney;
    }

    public class ChildHolder {

        private TextView mNumber;
        private TextView mCountNumber;
        private TextView mName;
        private TextView mPrice;
        private TextView mComeWith;
        private ImageView mDelete;
        private LinearLayout mLayout;
        public TextView mConstruction;//工程队
        private TextView mAddAccessory;
    }

    public void setDataList(List<ProjectModelExpanda> list) {
        // The new list replaces the reference, so the adapter and the caller share the same list.
        modelList = list;
        notifyDataSetChanged();
    }

    public List<ProjectModelExpanda> getDataList() {
        // Returns the live list, not a copy; changes a caller makes need notifyDataSetChanged to
        // show.
        return modelList;
    }

    public void delete(int groupPosition, int i) {
        //删除维修项目配件
        ((ActivityHoldQuote) mContext).deleteProjectAccessory(modelList.get(groupPosition).getId(), modelList.get(groupPosition).getAccessories().get(i).getId(),
                modelList.get(groupPosition).getAccessories().get(i).getName());
        // The index is an int, so List.remove(int) removes by position. The host was given the id
        // and name first, while the entry still existed.
        modelList.get(groupPosition).getAccessories().remove(i);
        notifyDataSetChanged();
    }
}
