/*
 * Drives the expandable list of projects for ActivityHoldQuote. Each group row shows a numbered
 * project name, its reason text, its hour price and a delete control, and each child row shows one
 * accessory with its quantity and a delete button. The last child of a group also shows the
 * group's workers joined into one line and an add-accessories button. The worker line only calls
 * showConstruction when some worker's employeeId equals the cached "name" value. Deletions tell
 * the hosting activity first, then change the held list and refresh, and setDataList swaps in a
 * new list wholesale.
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
import cn.melvonor.carrepair.activity.AddAccessoriesActivity;
import cn.melvonor.carrepair.activity.AddProjectItemActivity;
import cn.melvonor.carrepair.model.ProjectModelExpanda;
import cn.melvonor.carrepair.model.WorkerModel;
import cn.melvonor.carrepair.utils.AppCacheUtils;
import cn.melvonor.carrepair.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class HoldItemListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * The held project list; getGroupCount treats null as zero groups, while the other methods
     * read it directly.
     */
    private List<ProjectModelExpanda> modelList;


    public HoldItemListAdapter(Context context, List<ProjectModelExpanda> modelList) {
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
        return modelList.get(groupPosition).getAccessories().size();
    }



    @Override
    public Object getGroup(int groupPosition) {
        // Unlike a bare position, this returns the project model itself.
        return modelList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return modelList.get(groupPosition).getAccessories().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
        if (view == null) {
            holder = new GroupHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.add_project_item_item, viewGroup, false);
            holder.mDelete = (TextView) view.findViewById(R.id.tv_delete);
            holder.mArrowStatus = (ImageView) view.findViewById(R.id.iv_lv_status);
            holder.mProjectName = (TextView) view.findViewById(R.id.tv_project_name);
            holder.mProjectMoney = (TextView) view.findViewById(R.id.tv_project_money);
            holder.mBeWrite = (TextView) view.findViewById(R.id.tv_beWrite);
            view.setTag(holder);
        } else {
            holder = (GroupHolder) view.getTag();
        }
        // Groups are numbered from 1, so position 0 with name N becomes "1、N".
        String string = (groupPosition + 1) + "、" + modelList.get(groupPosition).getProjectName();
        holder.mBeWrite.setText(modelList.get(groupPosition).getRason());
        holder.mProjectName.setText(string);
        holder.mProjectMoney.setText(StringUtils.getAmtMoneyNoZero(modelList.get(groupPosition).getHourPrice()));
        // Deleting a group tells the activity first, then removes the project; later groups shift
        // down by one, and the refresh rebinds them with their new positions.
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((AddProjectItemActivity) mContext).deleteProjectItem(modelList.get(groupPosition).getId(),modelList.get(groupPosition).getProjectName());
                modelList.remove(groupPosition);

                notifyDataSetChanged();

            }
        });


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
            holder.mLayout = (LinearLayout) view.findViewById(R.id.ll_child);
            holder.mConstruction = (TextView) view.findViewById(R.id.tv_add_construction);
            holder.mAddAccessory = (TextView) view.findViewById(R.id.tv_add_accessories);
            view.setTag(holder);
        } else {
            holder = (ChildHolder) view.getTag();
        }
        // Fetched once and reused for the name, delete and quantity bindings below.
        ProjectModelExpanda.AccessoriesBean accessoriesBean = modelList.get(groupPosition).getAccessories().get(childPosition);



        // When the accessory has no name, the name of the inner accessory entry at the same index
        // as the child is shown instead, so that inner list must have more than childPosition
        // entries.
        if (TextUtils.isEmpty(accessoriesBean.getName())) {
            holder.mName.setText(accessoriesBean.getAccessory().get(childPosition).getName());
        } else {
            holder.mName.setText(accessoriesBean.getName());
        }
        //服务项没有的工时费 不显示删除按钮
        if ("工时费".equals(accessoriesBean.getName())) {
            holder.mDelete.setVisibility(View.INVISIBLE);
        } else {
            holder.mDelete.setVisibility(View.VISIBLE);
        }

        accessoriesBean.getAccessory().size();
        // The quantity is shown with an "x" prefix, for example "x2".
        holder.mCountNumber.setText("x" + accessoriesBean.getQuantity());
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delete(groupPosition, childPosition);
            }
        });

        if (childPosition == modelList.get(groupPosition).getAccessories().size() - 1) {
            holder.mLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mLayout.setVisibility(View.GONE);
        }

        StringBuilder builder = new StringBuilder();
        final List<WorkerModel> works = modelList.get(groupPosition).getWorks();
        // Worker names are joined with 、 and no trailing separator, so workers A, B and C give
        // "A、B、C".
        for (int k = 0; k < works.size(); k++) {
            if (k != works.size() - 1) {
                builder.append(works.get(k).getName());
                builder.append("、");
            } else {
                builder.append(works.get(k).getName());
            }
        }
        // With no workers the builder stays empty, so the not_works text and the text_color colour
        // are shown instead.
        if (TextUtils.isEmpty(builder.toString())) {
            holder.mConstruction.setText(mContext.getResources().getString(R.string.not_works));
            holder.mConstruction.setTextColor(mContext.getResources().getColor(R.color.text_color));
        } else {
            holder.mConstruction.setText(builder.toString());
        }

        // The value cached under "name" is compared with each worker's employeeId below; the
        // default is an empty string when nothing is cached.
        String  name = (String) AppCacheUtils.get(mContext, "name", "");
        // Cleared first so a recycled row does not keep a listener from an earlier group when no
        // worker matches this time.
        holder.mConstruction.setOnClickListener(null);
        // Any matching worker enables the click. Several matches just set an equivalent listener
        // again, and each passes the group's full worker list.
        for (int k = 0; k < works.size(); k++) {
            String employeeId = works.get(k).getEmployeeId();
            if (employeeId.equals(name)) {
                holder.mConstruction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((ActivityHoldQuote) mContext).showConstruction(modelList.get(groupPosition).getId(),works);
                    }
                });
            }
        }

        holder.mAddAccessory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AddAccessoriesActivity.class);
                intent.putExtra("serviceId",((ActivityHoldQuote) mContext).serviceId);
                intent.putExtra("projectId",modelList.get(groupPosition).getId());
                intent.putExtra("list", (Serializable) modelList.get(groupPosition).getAccessories());
                ((ActivityHoldQuote) mContext).startActivityForResult(intent, 222);
            }
        });


        return view;
    }

    /**
     * Replaces the list reference rather than merging, and refreshes every row.
     */
    public void setDataList(List<ProjectModelExpanda> modelList){
        this.modelList = modelList;
        notifyDataSetChanged();
    }

    /**
     * Returns the held list itself, so edits to it show in the adapter after the next refresh.
     */
    public List<ProjectModelExpanda> getDataList(){
        return modelList;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; rows act only through their own buttons.
        return false;
    }

    public class ChildHolder {
        private TextView mNumber;
        private TextView mComeWith;
        private TextView mCountNumber;
        private TextView mName;
        private TextView mPrice;
        private ImageView mDelete;
        public TextView mConstruction;
        private LinearLayout mLayout;
        private TextView mAddAccessory;
    }

    public class GroupHolder {
        private TextView mBeWrite;
        private TextView mDelete;
        public ImageView mArrowStatus;
        private TextView mProjectName;
        private TextView mProjectMoney;
    }

    /**
     * The activity gets the project id, accessory id and name before the local removal. The
     * lookups have to come first, because after remove the index refers to a different accessory.
     */
    public void delete(int groupPosition, final int childPosition) {

        ((ActivityHoldQuote) mContext).deleteProjectAccessory(modelList.get(groupPosition).getId(), modelList.get(groupPosition).getAccessories().get(childPosition).getId(), modelList.get(groupPosition).getAccessories().get(childPosition).getName());

        modelList.get(groupPosition).getAccessories().remove(childPosition);

        notifyDataSetChanged();
    }

}
