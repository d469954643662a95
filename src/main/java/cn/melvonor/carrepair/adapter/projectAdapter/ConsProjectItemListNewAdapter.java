/*
 * Binds a two-level list of construction projects: each group row is a project with its name, hour
 * price and an editable description, and each child row is one of that project's accessory types.
 * Taps on row views either open a confirm dialog that hands deletions to the hosting
 * ActivityHoldConstruction, start another activity for result with request code 222, or send a PUT
 * request that saves the edited description. The group list is shared by reference with the caller
 * through setDataList and getDataList, so the description edit made here is visible to whoever
 * holds the list. Every click path casts the context to ActivityHoldConstruction, so the adapter
 * must be created with that activity as its context.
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
import cn.melvonor.carrepair.activity.ActivityHoldConstruction;
import cn.melvonor.carrepair.activity.AddAccessoriesActivity;
import cn.melvonor.carrepair.activity.AddProjectSingleListActivity;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.model.ProjectModelExpanda;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.WorkerModel;
import cn.melvonor.carrepair.utils.AppCacheUtils;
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
 * 施工项二级页面adapter
 */
public class ConsProjectItemListNewAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<ProjectModelExpanda> modelList;
    private String serviceId;
    /**
     * Latest description text confirmed in the edit dialog; putWriteContent reads it from here
     * rather than taking it as an argument, so it must be assigned before that call.
     */
    private String mBeWriteContent;

    public ConsProjectItemListNewAdapter(Context context, List<ProjectModelExpanda> modelList, String serviceId) {
        this.mContext = context;
        this.modelList = modelList;
        this.serviceId = serviceId;
    }

    @Override
    public int getGroupCount() {
        // A null list is treated as having zero groups; the other accessors do not repeat this
        // check and assume each group has a non-null accessories list.
        return modelList == null ? 0 : modelList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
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
        // Because hasStableIds returns false, these combined ids are derived from positions only
        // and change when rows move.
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
        final GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_project_item_new_item_back, parent, false);
            holder.mDelete = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.mProjectName = (TextView) convertView.findViewById(R.id.tv_project_name);
            holder.mProjectMoney = (TextView) convertView.findViewById(R.id.tv_project_money);
            holder.mBeWrite = (TextView) convertView.findViewById(R.id.tv_beWrite);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        // Reuses the holder's views, so every field and listener is set again on each bind to
        // match the current groupPosition rather than a recycled one.
        holder.mBeWrite.setText(modelList.get(groupPosition).getRason());
        holder.mProjectName.setText(modelList.get(groupPosition).getProjectName());//项目名称
        holder.mProjectMoney.setText(StringUtils.getAmtMoneyNoZero(modelList.get(groupPosition).getHourPrice()));
        holder.mDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is sized from the screen: on a 1080x1920 screen this gives 1080*3/4 =
                // 810 wide and 1920/4 = 480 high.
                int w = ScreenUtils.getScreenWidth(mContext) * 3 / 4;
                int h = ScreenUtils.getScreenHeight(mContext) / 4;
                final CustomDialog dialog = new CustomDialog(mContext, w, h, R.layout.dialog_prompt, R.style.Theme_dialog, Gravity.CENTER);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                // 设置内容
                String message = "是否确定删除“" + modelList.get(groupPosition).getProjectName() + "”？";
                ((TextView) dialog.findViewById(R.id.tv_dialog_content)).setText(message);
                TextView confirm = dialog.findViewById(R.id.tv_dialog_confirm);
                (dialog.findViewById(R.id.tv_dialog_cancel)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        ((ActivityHoldConstruction) mContext).deleteProjectItem(modelList.get(groupPosition).getId());
                    }
                });
            }
        });
        holder.mProjectName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddProjectSingleListActivity.class);
                // The service id comes from the host activity's field, not from the one passed to
                // this adapter's constructor.
                intent.putExtra("serviceId", ((ActivityHoldConstruction) mContext).serviceId);
                intent.putExtra("serviceOrderProjectId", modelList.get(groupPosition).getId());
                intent.putExtra("projectId", modelList.get(groupPosition).getProjectId());
                ((ActivityHoldConstruction) mContext).startActivityForResult(intent, 222);
            }
        });

        holder.mBeWrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int width = ScreenUtils.getScreenWidth(mContext) * 3 / 4;
                int height = ScreenUtils.getScreenHeight(mContext) / 3;
                // This dialog is a third of the screen high instead of a quarter, e.g. 1920/3 =
                // 640 on a 1920-pixel screen.
                final CustomDialog dialog = new CustomDialog(mContext, width, height, R.layout.dialog_edit_be_write, R.style.Theme_dialog, Gravity.CENTER);
                dialog.show();
                final EditText content = dialog.findViewById(R.id.et_content);
                // Prefills the editor with the text currently shown, trimmed, so the user edits
                // the existing description.
                content.setText(holder.mBeWrite.getText().toString().trim());
                dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                TextView confirm = dialog.findViewById(R.id.tv_confirm);
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBeWriteContent = content.getText().toString().trim();
                        // Blank or whitespace-only input closes the dialog and leaves the old
                        // description in place; it cannot be used to clear it.
                        if (TextUtils.isEmpty(mBeWriteContent)) {
                            dialog.dismiss();
                        } else {
                            // The view and the shared model are updated before the request is
                            // sent, and they keep the new text whether or not the server accepts
                            // it.
                            holder.mBeWrite.setText(mBeWriteContent);
                            modelList.get(groupPosition).setRason(mBeWriteContent);
                            putWriteContent(modelList.get(groupPosition).getId());
                            dialog.dismiss();
                        }

                    }
                });
            }
        });

        return convertView;
    }

    //添加描述
    private void putWriteContent(String projectId) {
        // The project id is put into the URL by replacing the literal "{projectId}" placeholder in
        // the configured address.
        PutRequest<ToResponse<Boolean>> request = OkGo.<ToResponse<Boolean>>put(CarApi.ProjectRasonUrl.replace("{projectId}", projectId));
        // The request is tagged with this adapter, and isSpliceUrl(true) makes OkGo append the
        // service order id and the description to the URL as query parameters instead of a body.
        request.tag(this)
                .isSpliceUrl(true)
                .params("serviceOrderId", ((ActivityHoldConstruction) mContext).serviceId)
                .params("rason", mBeWriteContent)
                .execute(new HideCallback<ToResponse<Boolean>>() {

                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        // Only a body with success false shows a retry toast; a successful reply
                        // is silent.
                        if (!response.body().success) {
                            ToastUtils.show("描述添加失败,请重新输入");
                        }
                    }
                });

    }

    /**
     * Caches the group row's views in the row's tag so recycled rows skip findViewById.
     */
    public class GroupHolder {
        public ImageView mArrowStatus;
        private TextView mDelete;
        private TextView mProjectMoney;
        private TextView mProjectName;
        private TextView mBeWrite;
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
            holder.mPriceLL = (LinearLayout) convertView.findViewById(R.id.ll_price_none);
            holder.mDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
            holder.mImageAdd = (ImageView) convertView.findViewById(R.id.iv_add_accessories);
            holder.mLayout = (LinearLayout) convertView.findViewById(R.id.ll_child);
            holder.mConstruction = (TextView) convertView.findViewById(R.id.tv_add_construction);
            holder.mAddAccessory = (TextView) convertView.findViewById(R.id.tv_add_accessories);

            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // Each child is an accessory type of the group's project, looked up fresh on every bind.
        ProjectModelExpanda.AccessoriesBean bean = modelList.get(groupPosition).getAccessories().get(childPosition);
        // The child whose name equals "工时费" gets a special layout: no delete or add icons, no
        // number or quantity, and a visible price row. Its name must be non-null for equals to
        // work.
        if (modelList.get(groupPosition).getAccessories().get(childPosition).getName().equals("工时费")) {
            holder.mDelete.setVisibility(View.GONE);
            holder.mImageAdd.setVisibility(View.GONE);
            holder.mPriceLL.setVisibility(View.VISIBLE);
            // The price shown is taken from the first entry of the child's accessory list, so this
            // child needs at least one entry.
            holder.mPrice.setText(bean.getAccessory().get(0).getPrice());//工时金额
            holder.mNumber.setText("");
            holder.mCountNumber.setText("");
        } else {
            holder.mDelete.setVisibility(View.VISIBLE);
            holder.mImageAdd.setVisibility(View.VISIBLE);
            holder.mPriceLL.setVisibility(View.GONE);
            // Numbering uses the zero-based childPosition as is: the child at position 2 shows
            // "2.".
            holder.mNumber.setText(childPosition + ".");
            holder.mCountNumber.setText("x" + bean.getQuantity());//数量
        }
        holder.mName.setText(bean.getName());
        // Registering a listener, even an empty one, makes the price row clickable, so taps on it
        // are taken by that row and do nothing.
        holder.mPriceLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion goes through the confirm dialog in delete instead of acting at once.
                delete(groupPosition, childPosition);
            }
        });
        //列表最后一个添加按钮显示
        if (childPosition == modelList.get(groupPosition).getAccessories().size() - 1) {
            holder.mLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mLayout.setVisibility(View.GONE);
        }
        // Joins the project's assigned workers' names with "、" between them: names A, B, C give
        // "A、B、C", and an empty list gives an empty string.
        StringBuilder name = new StringBuilder();
        final List<WorkerModel> works = modelList.get(groupPosition).getWorks();
        for (int i = 0; i < works.size(); i++) {
            if (i != works.size() - 1) {
                name.append(works.get(i).getName());
                name.append("、");
            } else {
                name.append(works.get(i).getName());
            }
        }

        // The role read from the app cache, defaulting to an empty string, decides this block:
        // when it contains "施工员", the label text and click listener are not set during this bind.
        if (!((String) AppCacheUtils.get(mContext, "role", "")).contains("施工员")) {
            // With no workers assigned, the label falls back to the "分配施工" prompt.
            holder.mConstruction.setText(!TextUtils.isEmpty(name.toString()) ? name.toString() : "分配施工");
            holder.mConstruction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ActivityHoldConstruction) mContext).showConstruction(modelList.get(groupPosition).getId(), works);
                }
            });
        }

        holder.mAddAccessory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddAccessoriesActivity.class);
                intent.putExtra("serviceId", ((ActivityHoldConstruction) mContext).serviceId);
                intent.putExtra("projectId", modelList.get(groupPosition).getId());
                // Passes the whole accessory-type list of this project; the cast requires the list
                // the model returns to be Serializable.
                intent.putExtra("list", (Serializable) modelList.get(groupPosition).getAccessories());//附件类型集合
                ((ActivityHoldConstruction) mContext).startActivityForResult(intent, 222);
            }
        });
        holder.mImageAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds to one accessory type: the intent carries that type's id and its own
                // accessory list, while the button above works on the project's whole list of
                // types.
                Intent intent = new Intent(mContext, ActivityAddSpecification.class);
                intent.putExtra("serviceId", ((ActivityHoldConstruction) mContext).serviceId);
                intent.putExtra("projectId", modelList.get(groupPosition).getId());
                intent.putExtra("itemId", modelList.get(groupPosition).getAccessories().get(childPosition).getId());//附件类型单id
                intent.putExtra("list", (Serializable) modelList.get(groupPosition).getAccessories().get(childPosition).getAccessory());//附件集合
                ((ActivityHoldConstruction) mContext).startActivityForResult(intent, 222);
            }
        });


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false means child rows trigger no child-click callback; all interaction goes
        // through the listeners on their inner views.
        return false;
    }


    public void setDataList(List<ProjectModelExpanda> data) {
        // Keeps the caller's list itself rather than a copy, then rebinds every visible row.
        this.modelList = data;
        notifyDataSetChanged();
    }

    public List<ProjectModelExpanda> getDataList() {
        // Returns the same list object the adapter binds, so changes made through it appear on the
        // next rebind.
        return this.modelList;
    }

    /**
     * Shows a non-cancelable-by-outside-touch confirmation sized like the group delete dialog,
     * naming the accessory type in the message.
     */
    public void delete(final int groupPosition, final int childPosition) {
        int w = ScreenUtils.getScreenWidth(mContext) * 3 / 4;
        int h = ScreenUtils.getScreenHeight(mContext) / 4;
        final CustomDialog dialog = new CustomDialog(mContext, w, h, R.layout.dialog_prompt, R.style.Theme_dialog, Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // 设置内容
        String message = "是否确定删除“" + modelList.get(groupPosition).getAccessories().get(childPosition).getName() + "”？";
        ((TextView) dialog.findViewById(R.id.tv_dialog_content)).setText(message);
        TextView confirm = dialog.findViewById(R.id.tv_dialog_confirm);
        (dialog.findViewById(R.id.tv_dialog_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((ActivityHoldConstruction) mContext).deleteProjectAccessoryType(modelList.get(groupPosition).getId(),
                        modelList.get(groupPosition).getAccessories().get(childPosition).getId(),
                        modelList.get(groupPosition).getAccessories().get(childPosition).getName());
            }
        });
    }

    /**
     * Caches the child row's views in the row's tag; recycled rows reuse it and have every shown
     * value and listener set again in getChildView.
     */
    public class ChildHolder {
        private TextView mNumber;
        private TextView mComeWith;
        private TextView mCountNumber;//附件数量
        private TextView mName;
        private ImageView mDelete;
        public TextView mConstruction;
        private TextView mPrice;
        private ImageView mImageAdd;
        private LinearLayout mLayout;
        private LinearLayout mPriceLL;
        private TextView mAddAccessory;
    }
}
