/*
 * Binds a two-level list for a repair report: each group is a ProjectModelExpanda showing its
 * reason, project name and hour price, and each child is one of that project's accessories with
 * its name, quantity and an own-supply label. The row for a group's last accessory also shows the
 * project's workers and buttons to edit them or add accessories. Delete clicks on either level
 * first report ids to the hosting activity, reached by casting the context, then remove the entry
 * from the shared modelList and refresh. Click listeners capture positions at bind time, and
 * because ids are not stable each refresh rebinds the visible rows with fresh positions.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityHoldQuote;
import cn.melvonor.carrepair.activity.ActivityHoldReportMaster;
import cn.melvonor.carrepair.activity.AddAccessoriesActivity;
import cn.melvonor.carrepair.activity.AddProjectItemActivity;
import cn.melvonor.carrepair.model.ProjectModelExpanda;
import cn.melvonor.carrepair.model.WorkerModel;
import cn.melvonor.carrepair.utils.AppCacheUtils;
import cn.melvonor.carrepair.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class HoldItemListReportAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * Shared by reference with the caller: delete clicks remove entries from it directly, and
     * setDataList swaps it for another list without copying.
     */
    private List<ProjectModelExpanda> modelList;


    public HoldItemListReportAdapter(Context context, List<ProjectModelExpanda> list) {
        this.mContext = context;
        this.modelList = list;
    }


    @Override
    public int getGroupCount() {
        // A null list counts as zero groups; the other methods index it directly and assume it is
        // non-null once groups exist.
        return modelList == null ? 0 : modelList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group must have a non-null accessories list; a project whose list is empty shows no
        // child rows, so its worker footer and add-accessory button are not shown either.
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
        // Ids come from positions, not from model ids, which matches hasStableIds returning false:
        // after a removal, the rows below take new ids.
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        if (convertView == null) {
            holder = new GroupHolder();
            // Views are inflated once per row and their lookups cached in a GroupHolder stored as
            // the tag; a recycled convertView is reused with its cached holder.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_project_item_item, parent, false);
            holder.mDelete = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.mArrowStatus = (ImageView) convertView.findViewById(R.id.iv_lv_status);
            holder.mProjectName = (TextView) convertView.findViewById(R.id.tv_project_name);
            holder.mProjectMoney = (TextView) convertView.findViewById(R.id.tv_project_money);
            holder.mBeWrite = (TextView) convertView.findViewById(R.id.tv_beWrite);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        holder.mBeWrite.setText(modelList.get(groupPosition).getRason());
        holder.mProjectName.setText(modelList.get(groupPosition).getProjectName());
        holder.mProjectMoney.setText(StringUtils.getAmtMoneyNoZero(modelList.get(groupPosition).getHourPrice()));
        // A new listener is set on every bind, so a recycled row never deletes the group it showed
        // before.
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AddProjectItemActivity) mContext).deleteProjectItem(modelList.get(groupPosition).getId(), modelList.get(groupPosition).getProjectName());
                // Removal comes after the host call, which reads the id and name at this index;
                // removing first would shift the next group into it, e.g. removing group 1 of 3
                // turns the old group 2 into group 1.
                modelList.remove(groupPosition);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_project_item_lv_item, parent, false);
            holder.mNumber = (TextView) convertView.findViewById(R.id.tv_position);
            holder.mComeWith = (TextView) convertView.findViewById(R.id.tv_come_with);
            holder.mCountNumber = (TextView) convertView.findViewById(R.id.tv_count_number);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mPrice = (TextView) convertView.findViewById(R.id.tv_accessories_price);
            holder.mDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
            holder.mLayout = (LinearLayout) convertView.findViewById(R.id.ll_child);
            holder.mConstruction = (TextView) convertView.findViewById(R.id.tv_add_construction);
            holder.mAddAccessory = (TextView) convertView.findViewById(R.id.tv_add_accessories);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // When the accessory's own name is empty, the name is taken from its nested accessory list
        // at the same child index instead.
        ProjectModelExpanda.AccessoriesBean bean=modelList.get(groupPosition).getAccessories().get(childPosition);
        if (TextUtils.isEmpty(bean.getName())) {
        holder.mName.setText(bean.getAccessory().get(childPosition).getName());
        } else {
        holder.mName.setText(bean.getName());
        }
        // The "工时费" row cannot be deleted; INVISIBLE rather than GONE keeps the icon's space so
        // the row does not shift, and the constant-first equals also handles a null name.
        if ("工时费".equals(bean.getName())){
            holder.mDelete.setVisibility(View.INVISIBLE);
        }else {
            holder.mDelete.setVisibility(View.VISIBLE);
        }
        // Accessories flagged as brought by the owner show "自带"; otherwise the text is cleared so
        // a recycled row does not keep the label.
        if (bean.isIsOwnerAccesstory()) {
            holder.mComeWith.setText("自带");
            holder.mComeWith.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
        } else {
            holder.mComeWith.setText("");
        }
        bean.getAccessory().size();
        // Quantity shows with an x prefix, e.g. 3 becomes "x3".
        holder.mCountNumber.setText("x" + bean.getQuantity());
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(groupPosition, childPosition);
            }
        });
        // Only a group's last child shows the footer layout: with 3 accessories, child 2 shows it
        // and children 0 and 1 hide it with GONE.
        if (childPosition == (modelList.get(groupPosition).getAccessories().size() - 1)) {
            holder.mLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mLayout.setVisibility(View.GONE);
        }
        // Worker names are joined with "、" and no trailing separator: workers A, B, C give
        // "A、B、C"; an empty list gives an empty string and the not_works text below.
        StringBuilder sb = new StringBuilder();
        final List<WorkerModel> works = modelList.get(groupPosition).getWorks();
        for (int i = 0; i < works.size(); i++) {
            if (i != works.size() - 1) {
                sb.append(works.get(i).getName()).append("、");
            } else {
                sb.append(works.get(i).getName());
            }
        }
        if (TextUtils.isEmpty(sb.toString())) {
            holder.mConstruction.setText(mContext.getResources().getString(R.string.not_works));
            holder.mConstruction.setTextColor(mContext.getResources().getColor(R.color.text_color));
        } else {
            holder.mConstruction.setText(sb.toString());
        }
        String employeeName = (String) AppCacheUtils.get(mContext, "name", "");
        // Cleared first so a recycled row does not keep a listener from another group; it is set
        // again only if some worker's employee id equals the value cached under "name", and
        // several matches just replace one identical listener with another.
        holder.mConstruction.setOnClickListener(null);
        for (int i = 0; i < works.size(); i++) {
            if (works.get(i).getEmployeeId().equals(employeeName)) {
                holder.mConstruction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ActivityHoldReportMaster) mContext).showConstruction(modelList.get(groupPosition).getId(),works,holder.mConstruction);

                    }
                });
            }
        }
        // Starts AddAccessoriesActivity for result with request code 222, passing the service id,
        // this project's id and its current accessories; the Serializable cast succeeds only if
        // the list's runtime class implements that interface.
        holder.mAddAccessory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddAccessoriesActivity.class);
                intent.putExtra("serviceId", ((ActivityHoldQuote) mContext).serviceId);
                intent.putExtra("projectId", modelList.get(groupPosition).getId());
                intent.putExtra("list", (Serializable) modelList.get(groupPosition).getAccessories());
                ((ActivityHoldReportMaster) mContext).startActivityForResult(intent, 222);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable as list items; their delete, worker and add controls handle
        // their own clicks.
        return false;
    }

    /**
     * Replaces the list by reference and rebinds all rows; passing null shows no groups.
     */
    public void setDataList(List<ProjectModelExpanda> list) {
        modelList = list;
        notifyDataSetChanged();
    }

    public List<ProjectModelExpanda> getDataList() {
        // Returns the live list, including any removals made by delete clicks.
        return modelList;
    }

    /**
     * Caches a child row's views for recycling; mConstruction is also passed to showConstruction
     * together with the project id and its workers.
     */
    public class ChildHolder {
        private TextView mNumber;
        private TextView mComeWith;
        private TextView mCountNumber;
        private TextView mName;
        private TextView mPrice;
        private ImageView mDelete;
        private LinearLayout mLayout;
        public TextView mConstruction;
        private TextView mAddAccessory;

    }

    public class GroupHolder {
        public ImageView mArrowStatus;
        private TextView mDelete;
        private TextView mProjectName;
        private TextView mProjectMoney;
        private TextView mBeWrite;
    }

    /**
     * The host gets the project id, accessory id and name before the accessory is removed, while
     * the index still points at it; the refresh then rebinds the rows below with shifted
     * positions.
     */
    public void delete(int groupPosition, int childPosition) {
        ((ActivityHoldReportMaster) mContext).deleteProjectAccessory(modelList.get(groupPosition).getId(), modelList.get(groupPosition).getAccessories().get(childPosition).getId(), modelList.get(groupPosition).getAccessories().get(childPosition).getName());
        modelList.get(groupPosition).getAccessories().remove(childPosition);
        notifyDataSetChanged();
    }


}
