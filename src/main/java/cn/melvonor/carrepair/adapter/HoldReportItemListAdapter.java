/*
 * Binds a two-level report list where each group is a ProjectModelExpanda with its name and hour
 * price, and each child is one of its accessories: numbered, with quantity, own-supply label and
 * an editable price. Tapping a price opens a centered dialog; a changed value is shown at once and
 * sent to the host activity with the project and accessory ids. Deletes and worker edits also call
 * into the host by casting the context, then edit the shared modelList in place and refresh. The
 * row for a group's last accessory carries the worker names and the add-accessory button, so a
 * group with no accessories shows neither.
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
import cn.melvonor.carrepair.activity.ActivityHoldReportMaster;
import cn.melvonor.carrepair.activity.AddAccessoriesActivity;
import cn.melvonor.carrepair.activity.AddProjectItemActivity;
import cn.melvonor.carrepair.model.ProjectModelExpanda;
import cn.melvonor.carrepair.model.WorkerModel;
import cn.melvonor.carrepair.utils.AppCacheUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

import java.io.Serializable;
import java.util.List;

public class HoldReportItemListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * Held by reference: delete clicks mutate it in place and setDataList swaps it without
     * copying.
     */
    private List<ProjectModelExpanda> modelList;


    public HoldReportItemListAdapter(Context context, List<ProjectModelExpanda> list) {
        this.mContext = context;
        this.modelList = list;
    }


    @Override
    public int getGroupCount() {
        // A null list gives zero groups; every other method indexes the list directly and needs it
        // non-null.
        return modelList == null ? 0 : modelList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's accessories list must be non-null; an empty one gives no child rows for
        // that group.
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
        // Position-based ids, consistent with hasStableIds returning false, so ids shift after any
        // removal.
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
            // Inflated once per row, with view lookups cached in the tagged GroupHolder; recycled
            // rows reuse the holder.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_project_item_item, parent, false);
            holder.mDelete = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.mArrowStatus = (ImageView) convertView.findViewById(R.id.iv_lv_status);
            holder.mProjectName = (TextView) convertView.findViewById(R.id.tv_project_name);
            holder.mProjectMoney = (TextView) convertView.findViewById(R.id.tv_project_money);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        holder.mProjectName.setText(modelList.get(groupPosition).getProjectName());
        holder.mProjectMoney.setText(StringUtils.getAmtMoneyNoZero(modelList.get(groupPosition).getHourPrice()));
        // Rebound on every bind so the listener always captures the position this row now shows.
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AddProjectItemActivity) mContext).deleteProjectItem(modelList.get(groupPosition).getId(), modelList.get(groupPosition).getProjectName());
                // The host call above reads the id and name at this index, so the removal must
                // come after it; the refresh then renumbers the groups below.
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

            // Uses the report child layout, which also holds the price view that the dialog edits.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_project_report_lv_item, parent, false);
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

        // equals is called on the name, so each accessory's name must be non-null here; the "工时费"
        // row hides its delete icon but INVISIBLE keeps its space.
        if (modelList.get(groupPosition).getAccessories().get(childPosition).getName().equals("工时费")){
            holder.mDelete.setVisibility(View.INVISIBLE);
        }else {
            holder.mDelete.setVisibility(View.VISIBLE);
        }
        // Children are numbered from 1: child 0 shows "1.", child 4 shows "5.".
        holder.mNumber.setText((childPosition + 1) + ".");
        // Owner-supplied accessories show "自带"; other rows clear the text so recycled rows lose
        // the label.
        if (modelList.get(groupPosition).getAccessories().get(childPosition).isIsOwnerAccesstory()) {
            holder.mComeWith.setText("自带");
            holder.mComeWith.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
        } else {
            holder.mComeWith.setText("");
        }
        holder.mName.setText(modelList.get(groupPosition).getAccessories().get(childPosition).getName());
        // Quantity is followed by "个", e.g. 2 shows "2个".
        holder.mCountNumber.setText(modelList.get(groupPosition).getAccessories().get(childPosition).getQuantity() + "个");
        // The price is read from the first entry of the nested getAccessory() list, which must not
        // be empty.
        holder.mPrice.setText(modelList.get(groupPosition).getAccessories().get(childPosition).getAccessory().get(0).getPrice());
        // Each bind sets a fresh listener bound to the current group and child positions.
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(groupPosition, childPosition);
            }
        });
        // The footer with workers and add-accessory shows only on the last child: with 4
        // accessories only child 3 shows it.
        if (childPosition == (modelList.get(groupPosition).getAccessories().size() - 1)) {
            holder.mLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mLayout.setVisibility(View.GONE);
        }
        // Joins worker names with "、" between them, so workers A and B give "A、B"; no workers
        // gives an empty string and the not_works text.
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
        // Cleared first so a recycled row keeps no listener from another group; set again only
        // when some worker's employee id equals the value cached under "name".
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
        // project id and the current accessories list; that list must be Serializable at runtime
        // for the cast.
        holder.mAddAccessory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddAccessoriesActivity.class);
                // The service id is read from the host cast to ActivityHoldReportMaster, the same
                // host that starts the activity below.
                intent.putExtra("serviceId", ((ActivityHoldReportMaster) mContext).serviceId);
                intent.putExtra("projectId", modelList.get(groupPosition).getId());
                intent.putExtra("list", (Serializable) modelList.get(groupPosition).getAccessories());
                ((ActivityHoldReportMaster) mContext).startActivityForResult(intent, 222);
            }
        });
        // Price edits go through a dialog built on each tap, with listeners that capture this
        // row's holder and positions.
        holder.mPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sized from the screen: on a 1080 by 1920 screen it is 810 wide (1080 * 3 / 4)
                // and 480 high (1920 / 4).
                final CustomDialog dialog = new CustomDialog(mContext,
                        ScreenUtils.getScreenWidth(mContext) * 3/4,
                        ScreenUtils.getScreenHeight(mContext) / 4,
                        R.layout.dialog_edit_price, R.style.Theme_dialog, Gravity.CENTER);
                dialog.show();
                ((TextView) dialog.findViewById(R.id.tv_accessories_name)).setText(
                        modelList.get(groupPosition).getAccessories().get(childPosition).getName());
                final EditText contentPrice = (EditText) dialog.findViewById(R.id.et_content);
                // The field starts with the price shown in the row and the cursor at its end, so
                // typing appends.
                contentPrice.setText(holder.mPrice.getText().toString());
                contentPrice.setSelection(holder.mPrice.getText().toString().length());
                dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The trimmed input is compared with the stored price of the first nested
                        // accessory, not with the text on screen; an equal value toasts "价格未更改"
                        // and returns before dismiss, so the dialog stays open.
                        String trim = contentPrice.getText().toString().trim();
                        if (trim.equals(modelList.get(groupPosition).getAccessories()
                                .get(childPosition).getAccessory().get(0).getPrice())) {
                            ToastUtils.show("价格未更改");
                            return;
                        }
                        // Only the row's text changes here and the model's price is left as it
                        // was; the host receives the project id, accessory id, name and the new
                        // value.
                        holder.mPrice.setText(trim);
                        dialog.dismiss();
                        ((ActivityHoldReportMaster) mContext).upAccessoryPrice(modelList.get(groupPosition).getId(),
                                modelList.get(groupPosition).getAccessories().get(childPosition).getId(),
                                modelList.get(groupPosition).getAccessories().get(childPosition).getName(),
                                trim);
                    }
                });
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable; their price, delete, worker and add controls take clicks
        // on their own.
        return false;
    }

    /**
     * Swaps in a new list by reference and rebinds; null shows no groups.
     */
    public void setDataList(List<ProjectModelExpanda> list) {
        modelList = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, reflecting deletes made through the rows.
     */
    public List<ProjectModelExpanda> getDataList() {
        return modelList;
    }

    /**
     * Caches a child row's views so recycled rows skip the lookups; mConstruction is also passed
     * to showConstruction.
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
    }

    /**
     * The host, cast to ActivityHoldQuote here, gets the project id, accessory id and name first
     * while the index still names that accessory; the removal and refresh follow.
     */
    public void delete(int groupPosition, int childPosition) {
        ((ActivityHoldQuote) mContext).deleteProjectAccessory(modelList.get(groupPosition).getId(), modelList.get(groupPosition).getAccessories().get(childPosition).getId(), modelList.get(groupPosition).getAccessories().get(childPosition).getName());
        modelList.get(groupPosition).getAccessories().remove(childPosition);
        notifyDataSetChanged();
    }

}
