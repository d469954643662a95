/*
 * Drives an expandable list where each group row is one project and its child rows are that
 * project's accessories. Group rows show the project name, its formatted hour price and a
 * description the user can edit in a dialog, which is then sent to the server with a PUT. Child
 * rows show number, quantity, name and price, and only the last child of a group also shows the
 * worker names and the buttons for adding workers or accessories. Most edits go through the
 * hosting context cast to AddProjectItemActivity, so the adapter must be created with that
 * activity.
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
import cn.melvonor.carrepair.activity.AddAccessoriesActivity;
import cn.melvonor.carrepair.activity.AddProjectItemActivity;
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

public class AddProjectItemListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<ProjectModelExpanda> modelList;
    /**
     * Last confirmed description text; the confirm handler assigns it before calling
     * putWriteContent, which sends it as the "rason" parameter, so that order must be kept.
     */
    private String mBeWriteContent;

    public AddProjectItemListAdapter(Context context, List<ProjectModelExpanda> list) {
        this.mContext = context;
        this.modelList = list;
    }

    @Override
    public int getGroupCount() {
        return modelList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group has as many children as it has accessories, so a project with an empty
        // accessories list shows no child rows and therefore no footer row either.
        return modelList.get(groupPosition).getAccessories().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the position itself as an Integer, not the project model; callers needing the
        // model must read modelList.
        return groupPosition;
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
        // Ids come from positions through getCombinedGroupId and getCombinedChildId, so they shift
        // when a group is removed and cannot be stable.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupHolder groupHolder;
        // Inflates and looks up the views only for a new row; recycled rows reuse the GroupHolder
        // stored as the view's tag.
        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_project_item_item, parent, false);
            groupHolder.mDelete = (TextView) convertView.findViewById(R.id.tv_delete);
            groupHolder.mArrowStatus = (ImageView) convertView.findViewById(R.id.iv_lv_status);
            groupHolder.mProjectName = (TextView) convertView.findViewById(R.id.tv_project_name);
            groupHolder.mProjectMoney = (TextView) convertView.findViewById(R.id.tv_project_money);
            groupHolder.mBeWrite = (TextView) convertView.findViewById(R.id.tv_beWrite);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        groupHolder.mBeWrite.setText(modelList.get(groupPosition).getRason());
        groupHolder.mProjectName.setText(modelList.get(groupPosition).getProjectName());
        groupHolder.mProjectMoney.setText(StringUtils.getAmtMoneyNoZero(modelList.get(groupPosition).getHourPrice()));

        // Listeners are set again on every bind so they capture the groupPosition of the current
        // binding rather than that of a recycled row.
        groupHolder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AddProjectItemActivity) mContext).deleteProjectItem(modelList.get(groupPosition).getId(), modelList.get(groupPosition).getProjectName());
                // The activity call above reads id and name at groupPosition, so removal must come
                // after it; reversed, it would pass the following group's data, or go out of range
                // for the last group.
                modelList.remove(groupPosition);
                notifyDataSetChanged();
            }
        });

        groupHolder.mBeWrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is three quarters of the screen width and a quarter of its height,
                // e.g. 810 by 480 pixels on a 1080 by 1920 screen.
                final CustomDialog dialog = new CustomDialog(mContext,
                        ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 4,
                        R.layout.dialog_edit_be_write, R.style.Theme_dialog, Gravity.CENTER);
                dialog.show();
                final EditText content = (EditText) dialog.findViewById(R.id.et_content);
                // Prefills the field with the description currently shown, trimmed, so the user
                // edits rather than retypes it.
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
                        dialog.dismiss();
                        mBeWriteContent = content.getText().toString().trim();
                        // Empty or whitespace-only input closes the dialog without changing the
                        // row, the model or the server.
                        if (!TextUtils.isEmpty(mBeWriteContent)) {
                            groupHolder.mBeWrite.setText(mBeWriteContent);
                            // The model is updated locally before the request; a failed request
                            // only shows a toast and does not restore the old text.
                            modelList.get(groupPosition).setRason(mBeWriteContent);
                            putWriteContent(modelList.get(groupPosition).getId());
                        }
                    }
                });
            }
        });

        return convertView;
    }

    /**
     * 提交描述
     */
    private void putWriteContent(String projectId) {
        // Builds the URL by replacing the "{projectId}" placeholder with the project id.
        PutRequest<ToResponse<Boolean>> request = OkGo.put(CarApi.ProjectRasonUrl.replace("{projectId}", projectId));
        // isSpliceUrl(true) makes OkGo put the parameters in the URL query rather than the PUT
        // body; tag(this) lets requests be cancelled by this adapter as tag.
        request.tag(this).isSpliceUrl(true)
                .params("serviceOrderId", ((AddProjectItemActivity) mContext).serviceId)
                .params("rason", mBeWriteContent)
                .execute(new HideCallback<ToResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        // Only a response whose success flag is false is handled here, by asking
                        // the user to enter the description again.
                        if (!response.body().success) {
                            ToastUtils.show("描述添加失败,请重新输入");
                        }
                    }
                });
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable as list items; all interaction goes through the click
        // listeners inside the row.
        return false;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildHolder childHolder;
        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_project_item_lv_item, parent, false);
            childHolder.mNumber = (TextView) convertView.findViewById(R.id.tv_position);
            childHolder.mComeWith = (TextView) convertView.findViewById(R.id.tv_come_with);
            childHolder.mCountNumber = (TextView) convertView.findViewById(R.id.tv_count_number);
            childHolder.mName = (TextView) convertView.findViewById(R.id.tv_name);
            childHolder.mPrice = (TextView) convertView.findViewById(R.id.tv_accessories_price);
            childHolder.mDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
            childHolder.mLayout = (LinearLayout) convertView.findViewById(R.id.ll_child);
            childHolder.mConstruction = (TextView) convertView.findViewById(R.id.tv_add_construction);
            childHolder.mAddAccessory = (TextView) convertView.findViewById(R.id.tv_add_accessories);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }

        // The child named "工时费" gets no delete button; INVISIBLE rather than GONE keeps its space
        // so rows stay aligned.
        if (modelList.get(groupPosition).getAccessories().get(childPosition).getName().equals("工时费")) {
            childHolder.mDelete.setVisibility(View.INVISIBLE);
        } else {
            childHolder.mDelete.setVisibility(View.VISIBLE);
        }
        // Numbers are one-based: childPosition 0 shows "1.".
        childHolder.mNumber.setText(childPosition + 1 + ".");
        childHolder.mCountNumber.setText(modelList.get(groupPosition).getAccessories().get(childPosition).getQuantity() + "个");
        childHolder.mName.setText(modelList.get(groupPosition).getAccessories().get(childPosition).getName());
        List<ProjectModelExpanda.AccessoriesBean.AccessoryBean> accessory = modelList.get(groupPosition).getAccessories().get(childPosition).getAccessory();
        // An accessory with an empty price list shows a blank price; otherwise the first entry's
        // price is shown.
        childHolder.mPrice.setText(accessory.isEmpty() ? "" : accessory.get(0).getPrice());

        childHolder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(groupPosition, childPosition);
            }
        });

        // The footer layout holding the worker and add-accessory controls is shown only on the
        // last child of each group, and hidden on the others since views are recycled.
        if (childPosition == modelList.get(groupPosition).getAccessories().size() - 1) {
            childHolder.mLayout.setVisibility(View.VISIBLE);
        } else {
            childHolder.mLayout.setVisibility(View.GONE);
        }

        // Joins the worker names with "、", adding the separator before all but the last: A, B, C
        // gives "A、B、C", and a single worker gives the name alone.
        StringBuilder builder = new StringBuilder();
        final List<WorkerModel> workerModelList = modelList.get(groupPosition).getWorks();
        for (int i = 0; i < workerModelList.size(); i++) {
            if (i != workerModelList.size() - 1) {
                builder.append(workerModelList.get(i).getName()).append("、");
            } else {
                builder.append(workerModelList.get(i).getName());
            }
        }

        // With no workers the text is not set, so the label keeps whatever it already shows.
        if (!TextUtils.isEmpty(builder.toString())) {
            childHolder.mConstruction.setText(builder.toString());
        }

        childHolder.mConstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AddProjectItemActivity) mContext).showConstruction(modelList.get(groupPosition).getId(), workerModelList);
            }
        });

        childHolder.mAddAccessory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the accessory screen with request code 222, which lets the activity's
                // result handler tell this return apart from others.
                Intent intent = new Intent(mContext, AddAccessoriesActivity.class);
                intent.putExtra("serviceId", ((AddProjectItemActivity) mContext).serviceId);
                intent.putExtra("projectId", modelList.get(groupPosition).getId());
                // The cast lets the list go in as a Serializable extra; it throws
                // ClassCastException if the runtime list type does not implement Serializable.
                intent.putExtra("list", (Serializable) modelList.get(groupPosition).getAccessories());
                ((AddProjectItemActivity) mContext).startActivityForResult(intent, 222);
            }
        });

        childHolder.mPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CustomDialog dialog = new CustomDialog(mContext,
                        ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 4,
                        R.layout.dialog_edit_price, R.style.Theme_dialog, Gravity.CENTER);
                dialog.show();
                TextView accessoriesName = (TextView) dialog.findViewById(R.id.tv_accessories_name);
                accessoriesName.setText(modelList.get(groupPosition).getAccessories().get(childPosition).getName());
                final EditText contentPrice = (EditText) dialog.findViewById(R.id.et_content);
                // The current price is set as hint, not text, so the field starts empty and an
                // untouched field counts as empty on confirm.
                contentPrice.setHint(childHolder.mPrice.getText().toString());
                contentPrice.setHintTextColor(mContext.getResources().getColor(R.color.line_color));

                dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });


                dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Entering nothing or the same string as the stored price shows a toast and
                        // keeps the dialog open. The comparison is on strings, so "10" and "10.00"
                        // count as different.
                        String toString = contentPrice.getText().toString().trim();
                        String price = modelList.get(groupPosition).getAccessories().get(childPosition).getAccessory().get(0).getPrice();
                        if (toString.isEmpty() || toString.equals(price)) {
                            ToastUtils.show("价格相同无需更改");
                            return;
                        }
                        // The row shows the new price at once; saving it is left to the activity's
                        // upAccessoryPrice, which gets project id, accessory id, name and the new
                        // text.
                        childHolder.mPrice.setText(toString);
                        ((AddProjectItemActivity) mContext).upAccessoryPrice(modelList.get(groupPosition).getId(), modelList.get(groupPosition).getAccessories().get(childPosition).getId(), modelList.get(groupPosition).getAccessories().get(childPosition).getName(), toString);
                        dialog.dismiss();
                    }
                });
            }
        });

        return convertView;
    }

    /**
     * Replaces the list reference; later edits in this adapter change the new list.
     */
    public void setDatas(List<ProjectModelExpanda> list) {
        this.modelList = list;
        notifyDataSetChanged();
    }

    /**
     * Only passes the project id, accessory id and name to the activity; unlike group deletion,
     * nothing is removed from modelList here, so the row stays until new data arrives.
     */
    public void delete(int groupPosition, int childPosition) {
        ((AddProjectItemActivity) mContext).deleteProjectAccessory(modelList.get(groupPosition).getId(), modelList.get(groupPosition).getAccessories().get(childPosition).getId(), modelList.get(groupPosition).getAccessories().get(childPosition).getName());
    }

    /**
     * Caches the group row's views so findViewById runs once per inflated row.
     */
    public class GroupHolder {
        private TextView mDelete;
        public ImageView mArrowStatus;
        private TextView mProjectName;
        private TextView mProjectMoney;
        private TextView mBeWrite;
    }

    /**
     * Caches the child row's views, including the footer controls shown only on the last child.
     */
    public class ChildHolder {
        private TextView mNumber;
        private TextView mComeWith;
        private TextView mCountNumber;
        private TextView mName;
        private TextView mPrice;
        private ImageView mDelete;
        public TextView mConstruction;
        private TextView mAddAccessory;
        private LinearLayout mLayout;
    }
}
