/*
 * Binds a list of service projects to a two-level expandable list, with one group row per project
 * showing its name, hour price and description, and one child row per entry in its accessories
 * list. Click handlers on both row types open confirmation or edit dialogs, or start activities
 * with request code 222. Deletions, worker assignment and the service-order id are all taken from
 * the hosting ActivityHoldQuote that mContext is cast to, so this adapter only works inside that
 * activity. The description edit is the one change sent to the server from here: the confirm
 * handler stores the text in mBeWriteContent and then calls putWriteContent, which reads that
 * field. Only the last child of each group shows the footer with workers and the add-accessory
 * button.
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
 * 报价项目的展开列表 adapter
 * <p>
 * 一级：项目   子项目尾部添加施工人员
 * 二级：配件
 */
public class QuoteProjectItemListNewAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * Held by reference, not copied, so edits made here (such as a new description) are visible to
     * whoever owns the list.
     */
    private List<ProjectModelExpanda> modelList;
    private String serviceId;

    public QuoteProjectItemListNewAdapter(Context mContext, List<ProjectModelExpanda> modelList, String serviceId) {
        this.mContext = mContext;
        this.modelList = modelList;
        this.serviceId = serviceId;
    }

    @Override
    public int getGroupCount() {
        // A null list yields zero groups, but the other getters assume a non-null list with valid
        // positions.
        return modelList == null ? 0 : modelList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every project must have a non-null accessories list, or counting its children throws.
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
        // These ids come from group and child positions, so they shift when items move, which is
        // why hasStableIds reports false.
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
        GroupHolder groupHolder;
        // Standard view-holder reuse: views are looked up only when a row is first inflated, and
        // recycled rows fetch the cached holder from the tag.
        if (convertView == null) {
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
        // A recycled row may still hold another project's text, so all three fields are set on
        // every bind.
        groupHolder.mBeWrite.setText(modelList.get(groupPosition).getRason());
        groupHolder.mProjectName.setText(modelList.get(groupPosition).getProjectName());
        groupHolder.mProjectMoney.setText(StringUtils.getAmtMoneyNoZero(modelList.get(groupPosition).getHourPrice()));

        // Listeners are reattached on every bind so that each one captures the groupPosition the
        // recycled view now shows.
        groupHolder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialog size comes from the screen: on a 1080x1920 screen this is 810 wide and
                // 480 tall.
                final CustomDialog customDialog = new CustomDialog(mContext,  ScreenUtils.getScreenWidth(mContext)*3/4, ScreenUtils.getScreenHeight(mContext)/4, R.layout.dialog_prompt, R.style.Theme_dialog, Gravity.CENTER);
                // Touching outside does not dismiss the prompt; it closes only through the confirm
                // or cancel button.
                customDialog.setCanceledOnTouchOutside(false);
                customDialog.show();

                String message = "是否确定删除“" + modelList.get(groupPosition).getProjectName() + "”？";
                TextView mMessage = (TextView) customDialog.findViewById(R.id.tv_dialog_content);
                mMessage.setText(message);

                TextView mConfirm = (TextView) customDialog.findViewById(R.id.tv_dialog_confirm);
                TextView mCancel = (TextView) customDialog.findViewById(R.id.tv_dialog_cancel);
                mCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                    }
                });
                mConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the host activity is asked to delete the
                        // whole project by its id. The list is not changed here.
                        customDialog.dismiss();
                        ((ActivityHoldQuote) mContext).deleteProjectItem(modelList.get(groupPosition).getId());//服务项目
                    }
                });
            }
        });

        groupHolder.mProjectName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddProjectSingleListActivity.class);
                // The service-order id is read from the activity's field rather than from this
                // adapter's own serviceId.
                intent.putExtra("serviceId", ((ActivityHoldQuote)mContext).serviceId);//服务单Id
                // Two different ids are passed: the project's own row id in this order and the id
                // of the project type it refers to.
                intent.putExtra("serviceOrderProjectId", modelList.get(groupPosition).getId());//单个服务项目id
                intent.putExtra("projectId", modelList.get(groupPosition).getProjectId());//具体服务项目id

                ((ActivityHoldQuote)mContext).startActivityForResult(intent, 222);
            }
        });

        groupHolder.mBeWrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sizing as the delete prompt, but one third of the screen height, so 640 on
                // a 1920-pixel-high screen.
                final CustomDialog customDialog = new CustomDialog(mContext,  ScreenUtils.getScreenWidth(mContext)*3/4, ScreenUtils.getScreenHeight(mContext)/3, R.layout.dialog_edit_be_write, R.style.Theme_dialog, Gravity.CENTER);
                customDialog.show();

                final EditText content = (EditText) customDialog.findViewById(R.id.et_content);
                // The editor is prefilled with the text the row currently shows, trimmed.
                content.setText(groupHolder.mBeWrite.getText().toString().trim());

                TextView cancel = (TextView) customDialog.findViewById(R.id.tv_cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                    }
                });

                TextView confirm = (TextView) customDialog.findViewById(R.id.tv_confirm);
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The text goes into a field because putWriteContent takes it from there,
                        // so this assignment must come before that call.
                        mBeWriteContent = content.getText().toString().trim();
                        // Blank input is ignored and the dialog still closes, so this dialog
                        // cannot clear a description.
                        if (!TextUtils.isEmpty(mBeWriteContent)) {
                            groupHolder.mBeWrite.setText(mBeWriteContent);
                            // The row text and the model are updated before the request runs. If
                            // the server refuses, the new text stays on screen and only a toast
                            // reports the failure.
                            modelList.get(groupPosition).setRason(mBeWriteContent);
                            putWriteContent(modelList.get(groupPosition).getId());
                        }
                        customDialog.dismiss();
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * Shared between the edit dialog and putWriteContent. It holds the last confirmed description
     * for any group.
     */
    private String mBeWriteContent;

    /**
     * Sends a PUT to ProjectRasonUrl with its {projectId} placeholder replaced by the given id,
     * passing the service-order id and the description as parameters.
     */
    private void putWriteContent(String projectId) {
        OkGo.<ToResponse<Boolean>>put(CarApi.ProjectRasonUrl.replace("{projectId}", projectId))
                .tag(this)
                .isSpliceUrl(true)
                .params("serviceOrderId",((ActivityHoldQuote)mContext).serviceId)
                .params("rason", mBeWriteContent)
                .execute(new HideCallback<ToResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        // Only a response whose body has success set to false is reported here.
                        // Other outcomes are left to HideCallback.
                        if (!response.body().success) {
                            ToastUtils.show("描述添加失败,请重新输入");
                        }
                    }
                });
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        // Child rows use the same holder reuse as group rows, with their own layout.
        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_project_item_lv_item, parent, false);
            childHolder.mNumber = (TextView) convertView.findViewById(R.id.tv_position);//序号/其他费用
            childHolder.mComeWith = (TextView) convertView.findViewById(R.id.tv_come_with);//倍率
            childHolder.mCountNumber = (TextView) convertView.findViewById(R.id.tv_count_number);//数量
            childHolder.mName = (TextView) convertView.findViewById(R.id.tv_name);//配件项名称
            childHolder.mPrice = (TextView) convertView.findViewById(R.id.tv_accessories_price);//配件项 其他费用 价格
            childHolder.mPriceLL = (LinearLayout) convertView.findViewById(R.id.ll_price_none);//配件项 其他费用 价格
            childHolder.mDelete = (ImageView) convertView.findViewById(R.id.iv_delete);//删除
            childHolder.mImageAdd = (ImageView) convertView.findViewById(R.id.iv_add_accessories);//添加规格
            childHolder.mLayout = (LinearLayout) convertView.findViewById(R.id.ll_child);//整个child布局
            childHolder.mConstruction = (TextView) convertView.findViewById(R.id.tv_add_construction);//施工人员
            childHolder.mAddAccessory = (TextView) convertView.findViewById(R.id.tv_add_accessories);//配件
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }

        final ProjectModelExpanda.AccessoriesBean bean = modelList.get(groupPosition).getAccessories().get(childPosition);
        // A child named 工时费 is a labor-fee row. It cannot be deleted or given a specification, and
        // it shows a price instead of a number and quantity. Its name must not be null, since
        // equals is called on it.
        if (modelList.get(groupPosition).getAccessories().get(childPosition).getName().equals("工时费")) {
            childHolder.mDelete.setVisibility(View.GONE);
            childHolder.mImageAdd.setVisibility(View.GONE);
            childHolder.mPriceLL.setVisibility(View.VISIBLE);
            // With an empty accessory list, the price text is cleared.
            if (bean.getAccessory().size() > 0)//原始报价
                childHolder.mPrice.setText(bean.getAccessory().get(0).getPrice());
            else
                childHolder.mPrice.setText("");

            // Cleared because a recycled view may still show the number and quantity of an
            // accessory row.
            childHolder.mNumber.setText("");
            childHolder.mCountNumber.setText("");
        } else {
            childHolder.mDelete.setVisibility(View.VISIBLE);
            childHolder.mImageAdd.setVisibility(View.VISIBLE);
            childHolder.mPriceLL.setVisibility(View.GONE);

            // Numbers use the zero-based child position, so the third child shows "2.".
            childHolder.mNumber.setText(childPosition + ".");
            childHolder.mCountNumber.setText("x" + bean.getQuantity());
        }
        //配件
        childHolder.mName.setText(bean.getName());




        // Only the last child shows the footer. With three accessories, only childPosition 2 does,
        // so the worker and add-accessory controls appear once per project.
        if (childPosition == modelList.get(groupPosition).getAccessories().size() - 1)
            childHolder.mLayout.setVisibility(View.VISIBLE);
        else
            childHolder.mLayout.setVisibility(View.GONE);

        //施工人员  根据名字
        final List<WorkerModel> works = modelList.get(groupPosition).getWorks();
        // Worker names are joined with "、", so workers A, B and C give "A、B、C". An empty list
        // leaves the builder empty, and the row then shows the "分配施工" prompt.
        StringBuilder mGravity = new StringBuilder();
        for (int position = 0; position < works.size(); position++) {
            if (position != works.size() - 1) {
                mGravity.append(works.get(position).getName()).append("、");
            } else {
                mGravity.append(works.get(position).getName());
            }
        }
        childHolder.mConstruction.setText(!TextUtils.isEmpty(mGravity.toString()) ? mGravity.toString() : "分配施工");


        //施工
        childHolder.mConstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityHoldQuote) mContext).showConstruction(modelList.get(groupPosition).getId(), works);
            }
        });

        //配件
        childHolder.mAddAccessory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddAccessoriesActivity.class);
                intent.putExtra("serviceId", ((ActivityHoldQuote) mContext).serviceId);//服务单Id
                intent.putExtra("projectId", modelList.get(groupPosition).getId());
                // The cast requires the runtime list to implement Serializable, as ArrayList does;
                // any other list type fails here.
                intent.putExtra("list", (Serializable) modelList.get(groupPosition).getAccessories());
                ((ActivityHoldQuote)mContext).startActivityForResult(intent, 222);
            }
        });

        //规格
        childHolder.mImageAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityAddSpecification.class);
                intent.putExtra("serviceId", ((ActivityHoldQuote) mContext).serviceId);//服务单Id
                intent.putExtra("projectId", modelList.get(groupPosition).getId());
                // The specification screen gets the id of this one accessory entry and its nested
                // accessory list.
                intent.putExtra("itemId", modelList.get(groupPosition).getAccessories().get(childPosition).getId());
                intent.putExtra("list", (Serializable) modelList.get(groupPosition).getAccessories().get(childPosition).getAccessory());

                ((ActivityHoldQuote)mContext).startActivityForResult(intent, 222);
            }
        });
        return convertView;
    }

    /**
     * Replaces the list reference without copying it, and notifyDataSetChanged makes the list
     * rebind every visible row.
     */
    public void setDataList(List<ProjectModelExpanda> mAddProjectModels) {
        this.modelList = mAddProjectModels;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes a caller makes to it affect what the adapter shows.
     */
    public List<ProjectModelExpanda> getDataList() {
        return modelList;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows as a whole never take selection; their clicks are handled by the buttons
        // inside them.
        return false;
    }

    /**
     * Asks for confirmation before deleting one accessory type from a project. The positions must
     * still be valid when confirm is pressed, because the ids and name are read then.
     */
    public void delete(final int groupPosition, final int childPosition) {
        final CustomDialog customDialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 4, R.layout.dialog_prompt, R.style.Theme_dialog, Gravity.CENTER);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show();

        String message = "是否确定删除“" + modelList.get(groupPosition).getAccessories().get(childPosition).getName() + "”？";
        TextView mMessage = (TextView) customDialog.findViewById(R.id.tv_dialog_content);
        mMessage.setText(message);

        TextView mConfirm = (TextView) customDialog.findViewById(R.id.tv_dialog_confirm);
        TextView mCancel = (TextView) customDialog.findViewById(R.id.tv_dialog_cancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's data is left untouched; the host activity receives the project id,
                // the accessory id and the name and carries out the deletion.
                customDialog.dismiss();
                //删除服务项目下的配件类型
                ((ActivityHoldQuote) mContext).deleteProjectAccessoryType( modelList.get(groupPosition).getId(), modelList.get(groupPosition).getAccessories().get(childPosition).getId(),
                        modelList.get(groupPosition).getAccessories().get(childPosition).getName());
            }
        });
    }

    /**
     * Caches the child row's subviews after inflation, so rebinding a recycled row skips the
     * lookups.
     */
    public class ChildHolder {
        private TextView mNumber, mComeWith, mCountNumber, mName, mPrice;
        private LinearLayout mPriceLL, mLayout;
        private ImageView mDelete, mImageAdd;
        public TextView mConstruction;
        private TextView mAddAccessory;
    }

    /**
     * Caches the group row's subviews in the same way as ChildHolder.
     */
    public class GroupHolder {
        private TextView mDelete;
        private TextView mProjectName, mProjectMoney, mBeWrite;
        public ImageView mArrowStatus;
    }
}
