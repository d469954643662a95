/*
 * Backs a two-level expandable list in which each group is a service-order project, showing its
 * name, hour price and description, and each child is one of that project's accessories, showing
 * its price and the project's assigned workers. Rows are recycled through holder objects stored as
 * view tags, and every bind rewrites the contents and click listeners so a reused view never keeps
 * another row's data. Clicks either start another activity with request code 222, open a dialog,
 * or pass ids back to the hosting activity. A confirmed description edit updates the in-memory
 * model and is then sent to the server by a PUT. setDataList replaces the backing list, and delete
 * is called from outside to confirm removing one accessory.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityAddSpecification;
import cn.melvonor.carrepair.activity.ActivityHoldQuote;
import cn.melvonor.carrepair.activity.AddAccessoriesActivity;
import cn.melvonor.carrepair.activity.AddProjectItemActivity;
import cn.melvonor.carrepair.activity.AddProjectSingleListActivity;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.model.ProjectModelExpanda;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.WorkerModel;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PutRequest;

import java.io.Serializable;
import java.util.List;

/**
 * 订单项目适配器
 */

public class ServiceProjectItemListNewAdapter extends BaseExpandableListAdapter {
    /**
     * Holds the last confirmed description text; putWriteContent reads this field rather than
     * taking the text as a parameter, so it has to be set before that call.
     */
    private String mBeWriteContent;

    private Context mContext;

    /**
     * The same list object the caller passed in, so removals and description edits made here also
     * show up in the caller's list.
     */
    private List<ProjectModelExpanda> modelList;
    private String serviceId;

    public ServiceProjectItemListNewAdapter(Context context, List<ProjectModelExpanda> modelLists) {
        super();
        mContext = context;
        modelList = modelLists;
    }

    @Override
    public int getGroupCount() {
        // A null list yields no groups, but the other accessors call methods on the list without
        // this check.
        if (modelList == null)
            return 0;
        return modelList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each project's accessory list must be non-null, since its size is read directly.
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
        // Ids come from positions only; because hasStableIds returns false, the list does not rely
        // on them staying tied to an item after data changes.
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
        final GroupHolder groupHolder;
        // Build and tag a holder only for a fresh view; a recycled view already carries one.
        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_project_item_new_item_back, parent, false);
            groupHolder.mDelete = convertView.findViewById(R.id.tv_delete);
            groupHolder.mProjectName = convertView.findViewById(R.id.tv_project_name);
            groupHolder.mProjectMoney = convertView.findViewById(R.id.tv_project_money);
            groupHolder.mBeWrite = convertView.findViewById(R.id.tv_beWrite);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        // Rebound on every call because a recycled view may still show another group's text.
        groupHolder.mBeWrite.setText(modelList.get(groupPosition).getRason());
        groupHolder.mProjectName.setText(modelList.get(groupPosition).getProjectName());
        groupHolder.mProjectMoney.setText(StringUtils.getAmtMoneyNoZero(modelList.get(groupPosition).getHourPrice()));
        // Listeners are replaced on each bind so they capture the group position currently shown.
        groupHolder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AddProjectItemActivity) mContext).deleteProjectItem(modelList.get(groupPosition).getId(), modelList.get(groupPosition).getProjectName());
                // The host is called first, while the id and name are still read from this
                // position; removing first would make those reads return the next project.
                modelList.remove(groupPosition);
                notifyDataSetChanged();
            }
        });

        groupHolder.mProjectName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the project's single list, passing the host's service id, this
                // order-project id and the project id; the result returns to the host under
                // request code 222.
                Intent intent = new Intent(mContext, AddProjectSingleListActivity.class);
                intent.putExtra("serviceId", ((AddProjectItemActivity) mContext).serviceId);
                intent.putExtra("serviceOrderProjectId", modelList.get(groupPosition).getId());
                intent.putExtra("projectId", modelList.get(groupPosition).getProjectId());
                ((AddProjectItemActivity) mContext).startActivityForResult(intent, 222);
            }
        });

        groupHolder.mBeWrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialog is three quarters of the screen width and one third of its height; on a
                // 1080x1920 screen that is 810x640.
                final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 3, R.layout.dialog_edit_be_write, R.style.Theme_dialog, Gravity.CENTER);
                dialog.show();

                final EditText content = dialog.findViewById(R.id.et_content);
                // Pre-fills the editor with the description currently shown, trimmed.
                content.setText(groupHolder.mBeWrite.getText().toString().trim());
                dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBeWriteContent = content.getText().toString().trim();
                        // Blank input changes nothing and sends no request; the dialog closes in
                        // both cases.
                        if (!TextUtils.isEmpty(mBeWriteContent)) {
                            groupHolder.mBeWrite.setText(mBeWriteContent);
                            // The model is updated as well, so the new text survives the row being
                            // rebound after a scroll.
                            modelList.get(groupPosition).setRason(mBeWriteContent);
                            putWriteContent(modelList.get(groupPosition).getId());
                        }
                        dialog.dismiss();
                    }
                });
            }
        });
        return convertView;
    }

    private void putWriteContent(String getId) {
        // The order-project id replaces the {projectId} placeholder in the URL template, and
        // isSpliceUrl(true) makes OkGo append the parameters to the URL instead of the request
        // body.
        PutRequest<ToResponse<Boolean>> request = OkGo.put(CarApi.ProjectRasonUrl.replace("{projectId}", getId));
        request.tag(this)
                .isSpliceUrl(true)
                .params("serviceOrderId", ((AddProjectItemActivity) mContext).serviceId)
                .params("rason", mBeWriteContent)
                .execute(new HideCallback<ToResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        // Only a failure flag in the body is reported, with a toast; the text
                        // already written to the model and the view is not reverted.
                        if (!response.body().success) {
                            ToastUtils.show("描述添加失败,请重新输入");
                        }
                    }
                });
    }

    /**
     * 子项不可选中
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_project_item_lv_item, parent, false);
            holder.mNumber = convertView.findViewById(R.id.tv_position);
            holder.mComeWith = convertView.findViewById(R.id.tv_come_with);
            holder.mCountNumber = convertView.findViewById(R.id.tv_count_number);
            holder.mName = convertView.findViewById(R.id.tv_name);
            holder.mPrice = convertView.findViewById(R.id.tv_accessories_price);
            holder.mPriceLL = convertView.findViewById(R.id.ll_price_none);
            holder.mDelete = convertView.findViewById(R.id.iv_delete);
            holder.mImageAdd = convertView.findViewById(R.id.iv_add_accessories);
            holder.mLayout = convertView.findViewById(R.id.ll_child);
            holder.mConstruction = convertView.findViewById(R.id.tv_add_construction);
            holder.mAddAccessory = convertView.findViewById(R.id.tv_add_accessories);

            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        final
        ProjectModelExpanda.AccessoriesBean bean = modelList.get(groupPosition).getAccessories().get(childPosition);

        // Reset to visible on every bind because the views may be recycled.
        holder.mDelete.setVisibility(View.VISIBLE);
        holder.mImageAdd.setVisibility(View.VISIBLE);

        // Numbering is 1-based, so child 0 shows "1.".
        holder.mNumber.setText((childPosition + 1) + ".");
        // A zero price shows the "to be quoted" label in the dark primary color; any other price
        // is shown as its number in the accent color.
        if (bean.getPrice() == 0 || bean.getPrice() == 0) {
            holder.mPrice.setText("待报价");
            holder.mPrice.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
        } else {
            holder.mPrice.setText(bean.getPrice() + "");
            holder.mPrice.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        }

        holder.mName.setText(bean.getName());

        // The action footer appears only under the last accessory; with 3 accessories only index 2
        // shows it, and a project with no accessories has no child row to carry it.
        if (childPosition == modelList.get(groupPosition).getAccessories().size() - 1) {
            holder.mLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mLayout.setVisibility(View.GONE);
        }

        // Joins worker names with "、", so workers A and B give "A、B"; with no workers the text
        // stays empty and the "assign construction" label is shown instead.
        StringBuilder sb = new StringBuilder();
        final List<WorkerModel> works = modelList.get(groupPosition).getWorks();
        for (int i = 0; i < works.size(); i++) {
            if (i != works.size() - 1) {
                sb.append(works.get(i).getName());
                sb.append("、");
            } else {
                sb.append(works.get(i).getName());
            }
        }
        holder.mConstruction.setText(TextUtils.isEmpty(sb.toString()) ? "分配施工" : sb.toString());

        // Passes the same worker list used for the label, together with the order-project id.
        holder.mConstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityHoldQuote) mContext).showConstruction(modelList.get(groupPosition).getId(), works);
            }
        });
        holder.mAddAccessory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add-accessories screen with the project's whole current accessory
                // list, which is cast to Serializable for the intent.
                Intent intent = new Intent(mContext, AddAccessoriesActivity.class);
                intent.putExtra("serviceId", ((ActivityHoldQuote) mContext).serviceId);
                intent.putExtra("projectId", modelList.get(groupPosition).getId());
                intent.putExtra("list", (Serializable) modelList.get(groupPosition).getAccessories());
                ((ActivityHoldQuote) mContext).startActivityForResult(intent, 222);
            }
        });
        holder.mImageAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the specification screen for this one accessory, passing its id and its
                // own nested accessory list.
                Intent intent = new Intent(mContext, ActivityAddSpecification.class);
                intent.putExtra("serviceId", ((ActivityHoldQuote) mContext).serviceId);
                intent.putExtra("projectId", modelList.get(groupPosition).getId());
                intent.putExtra("itemId", modelList.get(groupPosition).getAccessories().get(childPosition).getId());
                intent.putExtra("list", (Serializable) modelList.get(groupPosition).getAccessories().get(childPosition).getAccessory());
                ((ActivityHoldQuote) mContext).startActivityForResult(intent, 222);
            }
        });
        return convertView;
    }

    /**
     * 更新数据并刷新列表
     */
    public void setDataList(List<ProjectModelExpanda> modelList) {
        // Stores the given list by reference and redraws every row.
        this.modelList = modelList;
        notifyDataSetChanged();
    }

    public List<ProjectModelExpanda> getDataList() {
        return modelList;
    }

    /**
     * 删除配件类型
     */
    public void delete(final int groupPosition, final int childPosition) {
        // Confirmation dialog sized three quarters of the screen width and a quarter of its
        // height; touching outside does not close it, so the user has to choose cancel or confirm.
        final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 4, R.layout.dialog_prompt, R.style.Theme_dialog, Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // The prompt names the accessory so the user sees which one will be removed.
        String content = "是否确定删除“" + modelList.get(groupPosition).getAccessories().get(childPosition).getName() + "”？";
        TextView mEditContent = dialog.findViewById(R.id.tv_dialog_content);
        mEditContent.setText(content);

        TextView cancel = dialog.findViewById(R.id.tv_dialog_cancel);
        TextView confirm = dialog.findViewById(R.id.tv_dialog_confirm);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the host receives the project id, accessory id and
                // name; this adapter's list is not changed here, so the row stays until new data
                // is supplied.
                dialog.dismiss();
                ((ActivityHoldQuote) mContext).deleteProjectAccessoryType(modelList.get(groupPosition).getId(), modelList.get(groupPosition).getAccessories().get(childPosition).getId(), modelList.get(groupPosition).getAccessories().get(childPosition).getName());
            }
        });
    }

    /**
     * Caches one group row's views so they are looked up only once when the view is first
     * inflated.
     */
    public class GroupHolder {
        private TextView mDelete;
        private TextView mProjectName;
        private TextView mProjectMoney;
        private TextView mBeWrite;
        public ImageView mArrowStatus;

    }

    /**
     * Caches one accessory row's views, including the footer layout and its two action labels.
     */
    public class ChildHolder {
        private TextView mNumber, mComeWith, mCountNumber, mName, mPrice;
        private LinearLayout mPriceLL;
        private ImageView mDelete, mImageAdd;
        private LinearLayout mLayout;
        private TextView mConstruction, mAddAccessory;
    }

}
