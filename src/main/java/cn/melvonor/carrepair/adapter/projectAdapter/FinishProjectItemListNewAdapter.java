/*
 * Shows the repair projects of one service order in an expandable list, with each project as a
 * group row and its accessories as child rows. It also turns taps on those rows into actions. The
 * context passed in must be an ActivityHoldFinish, because every handler casts to it for the
 * service id, deletions, worker assignment and result-returning screens. Group rows let the user
 * delete a project, open it for editing, or edit its description text, which is saved straight
 * away through a PUT request. Child rows show accessories with a quantity, or a labour-fee price
 * row. The last child of each group also carries the worker and add-accessory controls.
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
import cn.melvonor.carrepair.activity.ActivityHoldFinish;
import cn.melvonor.carrepair.activity.AddAccessoriesActivity;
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

public class FinishProjectItemListNewAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<ProjectModelExpanda> modelList;
    private String serviceId;
    /**
     * Description text last confirmed in the edit dialog. It is written just before
     * putWriteContent runs and is read there as the "rason" parameter, so it must be set before
     * the request is built.
     */
    private String mBeWriteContent;

    public FinishProjectItemListNewAdapter(Context context, List<ProjectModelExpanda> model, String serviceId) {
        this.mContext = context;
        this.modelList = model;
        this.serviceId = serviceId;
    }

    @Override
    public int getGroupCount() {
        return modelList == null ? 0 : modelList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes each project has a non-null accessory list; a null list here would throw when
        // the group is expanded.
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
        // IDs come only from positions, which is consistent with hasStableIds returning false: IDs
        // change whenever rows move.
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
        // View-holder pattern: the views are looked up once per inflated row and cached in the
        // tag, so recycled rows skip findViewById.
        if (null == convertView) {
            groupHolder = new GroupHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_project_item_new_item_back, parent, false);
            groupHolder.mDelete = (TextView) convertView.findViewById(R.id.tv_delete);
            groupHolder.mProjectName = (TextView) convertView.findViewById(R.id.tv_project_name);
            groupHolder.mProjectMoney = (TextView) convertView.findViewById(R.id.tv_project_money);
            groupHolder.mBeWrite = (TextView) convertView.findViewById(R.id.tv_beWrite);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        // Text, listeners and values are set again on every bind because a recycled convertView
        // still holds the previous group's data and closures.
        groupHolder.mBeWrite.setText(modelList.get(groupPosition).getRason());
        groupHolder.mProjectName.setText(modelList.get(groupPosition).getProjectName());
        groupHolder.mProjectMoney.setText(StringUtils.getAmtMoneyNoZero(modelList.get(groupPosition).getHourPrice()));

        groupHolder.mDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is three quarters of the screen wide and a quarter high; for example,
                // a 1080x1920 screen gives an 810x480 dialog.
                final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 4, R.layout.dialog_prompt, R.style.Theme_dialog, Gravity.CENTER);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                String content = "是否确定删除“" + modelList.get(groupPosition).getProjectName() + "”？";
                TextView tv_content = (TextView) dialog.findViewById(R.id.tv_dialog_content);
                tv_content.setText(content);
                TextView mConfirm = (TextView) dialog.findViewById(R.id.tv_dialog_confirm);
                TextView mCancel = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);
                mCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                mConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the activity is asked to delete the
                        // project, so the prompt does not stay over any list refresh that follows.
                        dialog.dismiss();
                        ((ActivityHoldFinish) mContext).deleteProjectItem(modelList.get(groupPosition).getId());
                    }
                });
            }
        });
        groupHolder.mProjectName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the project's editing screen with the order id, this order-project id and
                // the catalogue project id. All three launches in this adapter use request code
                // 222.
                Intent intent = new Intent(mContext, AddProjectSingleListActivity.class);
                intent.putExtra("serviceId", ((ActivityHoldFinish) mContext).serviceId);
                intent.putExtra("serviceOrderProjectId", modelList.get(groupPosition).getId());
                intent.putExtra("projectId", modelList.get(groupPosition).getProjectId());
                ((ActivityHoldFinish) mContext).startActivityForResult(intent, 222);
            }
        });
        groupHolder.mBeWrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same width as the delete prompt but a third of the screen high, which is 640
                // pixels on a 1920-pixel-high screen.
                final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 3, R.layout.dialog_edit_be_write, R.style.Theme_dialog, Gravity.CENTER);
                dialog.show();
                final EditText content = (EditText) dialog.findViewById(R.id.et_content);
                // The editor is prefilled with the text currently shown, trimmed, so the user
                // edits the existing description rather than starting blank.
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
                        // Empty or whitespace-only input changes nothing: the row, the model and
                        // the server all keep the old text, and the dialog simply closes.
                        if (!TextUtils.isEmpty(mBeWriteContent)) {
                            // The row, the in-memory model and the server are updated together, so
                            // later rebinds show the new text without reloading the list.
                            groupHolder.mBeWrite.setText(mBeWriteContent);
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

    /**
     * Sends the description for one order project. The "{projectId}" placeholder in the URL is
     * replaced by the given id, and the text is taken from mBeWriteContent.
     */
    private void putWriteContent(String Id) {
        // The request is tagged with this adapter so it can be cancelled by tag through OkGo.
        // isSpliceUrl(true) makes OkGo append the parameters to the URL of this PUT instead of
        // putting them in the body.
        OkGo.<ToResponse<Boolean>>put(CarApi.ProjectRasonUrl.replace("{projectId}", Id))
                .tag(this)
                .isSpliceUrl(true)
                .params("serviceOrderId", ((ActivityHoldFinish) mContext).serviceId)
                .params("rason", mBeWriteContent)
                .execute(new HideCallback<ToResponse<Boolean>>() {

                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        // Only a response whose success flag is false produces a toast asking the
                        // user to re-enter. A successful save is silent, and failures are left to
                        // HideCallback.
                        if (!response.body().success) {
                            ToastUtils.show("描述添加失败,请重新输入");
                        }
                    }
                });
    }

    /**
     * Caches the views of one group row; it is stored as the row's tag.
     */
    public class GroupHolder {
        private TextView mDelete;
        private TextView mProjectName;
        private TextView mProjectMoney;
        private TextView mBeWrite;
        public ImageView mArrowStatus;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildHolder childHolder;
        if (null == convertView) {
            childHolder = new ChildHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_project_item_lv_item, parent, false);
            childHolder.mNumber = (TextView) convertView.findViewById(R.id.tv_position);
            childHolder.mComeWith = (TextView) convertView.findViewById(R.id.tv_come_with);
            childHolder.mCountNumber = (TextView) convertView.findViewById(R.id.tv_count_number);
            childHolder.mName = (TextView) convertView.findViewById(R.id.tv_name);
            childHolder.mPrice = (TextView) convertView.findViewById(R.id.tv_accessories_price);
            childHolder.mPriceLL = (LinearLayout) convertView.findViewById(R.id.ll_price_none);
            childHolder.mDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
            childHolder.mImageAdd = (ImageView) convertView.findViewById(R.id.iv_add_accessories);
            childHolder.mLayout = (LinearLayout) convertView.findViewById(R.id.ll_child);
            childHolder.mConstruction = (TextView) convertView.findViewById(R.id.tv_add_construction);
            childHolder.mAddAccessory = (TextView) convertView.findViewById(R.id.tv_add_accessories);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        // Bean for this child; the name read next comes from the same object.
        final ProjectModelExpanda.AccessoriesBean bean = modelList.get(groupPosition).getAccessories().get(childPosition);

        String name = modelList.get(groupPosition).getAccessories().get(childPosition).getName();
        // The accessory named "工时费" is a labour-fee row. It has no delete or add-specification
        // icons, shows a price instead of a number and quantity, and takes its price from the
        // first entry of its accessory list.
        if (name.equals("工时费")) {
            childHolder.mDelete.setVisibility(View.GONE);
            childHolder.mImageAdd.setVisibility(View.GONE);
            childHolder.mPriceLL.setVisibility(View.VISIBLE);
            // An empty list gives a blank price, so a recycled row never keeps the price of
            // another row.
            if (bean.getAccessory().size() > 0) {
                childHolder.mPrice.setText(bean.getAccessory().get(0).getPrice());
            } else {
                childHolder.mPrice.setText("");
            }
            // Number and count are cleared because this row type does not use them, but a recycled
            // view may still show them.
            childHolder.mNumber.setText("");
            childHolder.mCountNumber.setText("");
        } else {
            childHolder.mDelete.setVisibility(View.VISIBLE);
            childHolder.mImageAdd.setVisibility(View.VISIBLE);
            childHolder.mPriceLL.setVisibility(View.GONE);
            // The number shown is the raw child position, so the first child is labelled "0." and
            // the third "2.".
            childHolder.mNumber.setText(childPosition + ".");
            childHolder.mCountNumber.setText("x" + bean.getQuantity());
        }
        childHolder.mName.setText(bean.getName());
        // Only the last child of a group shows the footer with the worker and add-accessory
        // controls, so each expanded group has exactly one footer.
        if (childPosition == modelList.get(groupPosition).getAccessories().size() - 1) {
            childHolder.mLayout.setVisibility(View.VISIBLE);
        } else {
            childHolder.mLayout.setVisibility(View.GONE);
        }

        StringBuilder builder = new StringBuilder();
        final List<WorkerModel> works = modelList.get(groupPosition).getWorks();
        // Joins the worker names with "、" and adds no trailing separator; for example, workers A,
        // B and C give "A、B、C".
        for (int i = 0; i < works.size(); i++) {
            if (i != works.size() - 1) {
                builder.append(works.get(i).getName()).append("、");
            } else {
                builder.append(works.get(i).getName());
            }
        }
        String people = builder.toString();
        // With no workers the footer shows the prompt "分配施工" instead of an empty label.
        childHolder.mConstruction.setText(!TextUtils.isEmpty(people) ? people : "分配施工");
        // Passes the project id and the current worker list so the activity's assignment UI can
        // start from the existing selection.
        childHolder.mConstruction.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((ActivityHoldFinish) mContext).showConstruction(modelList.get(groupPosition).getId(), works);
            }
        });
        childHolder.mAddAccessory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the project's full accessory list as a Serializable extra, so the
                // add-accessories screen starts from what the project already has.
                Intent intent = new Intent(mContext, AddAccessoriesActivity.class);
                intent.putExtra("serviceId", ((ActivityHoldFinish) mContext).serviceId);
                intent.putExtra("projectId", modelList.get(groupPosition).getId());
                intent.putExtra("list", (Serializable) modelList.get(groupPosition).getAccessories());
                ((ActivityHoldFinish) mContext).startActivityForResult(intent, 222);
            }
        });
        childHolder.mImageAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the specification screen for this one child, passing its item id and its
                // own accessory list.
                Intent intent = new Intent(mContext, ActivityAddSpecification.class);
                intent.putExtra("serviceId", ((ActivityHoldFinish) mContext).serviceId);
                intent.putExtra("projectId", modelList.get(groupPosition).getId());
                intent.putExtra("itemId", modelList.get(groupPosition).getAccessories().get(childPosition).getId());
                intent.putExtra("list", (Serializable) modelList.get(groupPosition).getAccessories().get(childPosition).getAccessory());
                ((ActivityHoldFinish) mContext).startActivityForResult(intent, 222);
            }
        });
        return convertView;
    }

    /**
     * Caches the views of one child row; it is stored as the row's tag.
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
     * Replaces the whole backing list and asks the list view to rebind every visible row.
     */
    public void setDataList(List<ProjectModelExpanda> models) {
        this.modelList = models;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so changes made by callers show on the next refresh.
     */
    public List<ProjectModelExpanda> getDataList() {
        return modelList;
    }

    /**
     * 删除子项目
     *
     * @param groupPosition 父组的Position
     * @param childPosition 子组的Position
     */
    public void delete(final int groupPosition, final int childPosition) {
        // Asks for confirmation before an accessory is removed from a project. Positions are read
        // again when the user confirms, so the list must not change while the prompt is open.
        final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 4, R.layout.dialog_prompt, R.style.Theme_dialog, Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        String content = "是否确定删除“" + modelList.get(groupPosition).getAccessories().get(childPosition).getName() + "”？";
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        tv_content.setText(content);
        TextView mConfirm = (TextView) dialog.findViewById(R.id.tv_dialog_confirm);
        TextView mCancel = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((ActivityHoldFinish) mContext).deleteProjectAccessoryType(modelList.get(groupPosition).getId(),
                        modelList.get(groupPosition).getAccessories().get(childPosition).getId(),
                        modelList.get(groupPosition).getAccessories().get(childPosition).getName());
            }
        });
    }

    /**
     * Children are not selectable, so taps on a child row reach only the listeners set on its
     * inner views.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

}
