/*
 * Drives a two-level expandable list for the quality-inspection screen: each group row is one
 * project from modelList showing its name and hour price, and each child row is one accessory
 * category of that project. Taps never edit modelList here; they open a confirm dialog or start
 * another screen, and the real deletion, worker assignment and result handling run in the host
 * context cast to ActivityHoldQualityIns. Every sub-screen is started with request code 222, and
 * fresh data returns through setDataList, which swaps the list and redraws. Row views are recycled
 * through GroupHolder and ChildHolder stored as view tags.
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
import cn.melvonor.carrepair.activity.ActivityHoldQualityIns;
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
 * ------------- Description -------------
 * 质检项目可拓展listadapter
 * ---------------------------------------
 */
public class QualityProjectItemListNewAdapter extends BaseExpandableListAdapter {

    /**
     * Context
     */
    private Context mContext;

    /**
     * 项目集合
     */
    private List<ProjectModelExpanda> modelList;
    /**
     * 需要写的内容
     */
    private String mBeWriteContent;

    /**
     * 服务单id
     */
    private String serviceId;

    /**
     * The list is kept by reference, not copied, and every click handler casts mContext to
     * ActivityHoldQualityIns, so any other context type fails with a ClassCastException on the
     * first tap.
     */
    public QualityProjectItemListNewAdapter(Context context, List<ProjectModelExpanda> list, String id) {
        this.mContext = context;
        this.modelList = list;
        this.serviceId = id;
    }

    @Override
    public int getGroupCount() {
        // A null list reports zero groups, so the view draws nothing instead of failing before
        // setDataList supplies data.
        return modelList == null ? 0 : modelList.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Child rows are the group's accessory categories, so the count is that list's size, with
        // no null guard.
        return modelList.get(i).getAccessories().size();
    }

    @Override
    public Object getGroup(int i) {
        return modelList.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return modelList.get(i).getAccessories().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // Ids are built only from positions, matching hasStableIds returning false.
        return getCombinedGroupId(i);
    }

    @Override
    public long getChildId(int i, int i1) {
        return getCombinedChildId(i, i1);
    }

    @Override
    public boolean hasStableIds() {
        // Positions shift whenever setDataList replaces the list, so ids derived from them cannot
        // be stable.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean b, View convertView, ViewGroup viewGroup) {
        GroupHolder holder = null;
        if (convertView == null) {
            holder = new GroupHolder();
            // Inflating against the parent with attachToRoot false keeps the layout params while
            // letting the list attach the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_project_item_new_item_back, viewGroup, false);
            holder.mDelete = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.mProjectName = (TextView) convertView.findViewById(R.id.tv_project_name);
            holder.mProjectMoney = (TextView) convertView.findViewById(R.id.tv_project_money);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        holder.mProjectName.setText(modelList.get(groupPosition).getProjectName());
        holder.mProjectMoney.setText(StringUtils.getAmtMoneyNoZero(modelList.get(groupPosition).getHourPrice()));
        // Listeners are set again on every bind so that a recycled row acts on its current
        // groupPosition, not the one it was first built for.
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dialog size comes from the screen: on a 1080x1920 screen it is 810 wide and 480
                // high.
                final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 4,
                        R.layout.dialog_prompt, R.style.Theme_dialog, Gravity.CENTER);
                // Outside touches are ignored, so the dialog closes only through the cancel or
                // confirm buttons.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                String name = modelList.get(groupPosition).getProjectName();
                String dialogContent = "是否确定删除“" + name + "”？";
                TextView dialog_content = (TextView) dialog.findViewById(R.id.tv_dialog_content);
                dialog_content.setText(dialogContent);
                TextView dialog_confirm = (TextView) dialog.findViewById(R.id.tv_dialog_confirm);
                TextView dialog_cancel = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);
                dialog_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {// 确定删除listAdapter项
                        // The dialog closes first, then the project's record id (getId, not
                        // getProjectId) goes to the activity; the row stays on screen until the
                        // activity pushes new data via setDataList.
                        dialog.dismiss();
                        ((ActivityHoldQualityIns) mContext).deleteProjectItem(modelList.get(groupPosition).getId());
                    }
                });

            }
        });

        holder.mProjectName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {// 跳转到添加具体项目部位/项目操作列表
                Intent intent = new Intent(mContext, AddProjectSingleListActivity.class);
                // serviceId is read from the activity, not from this adapter's own serviceId
                // field.
                intent.putExtra("serviceId", ((ActivityHoldQualityIns) mContext).serviceId);
                // Two different ids are sent: the order-project record id and the catalogue
                // project id.
                intent.putExtra("serviceOrderProjectId", modelList.get(groupPosition).getId());
                intent.putExtra("projectId", modelList.get(groupPosition).getProjectId());
                ((ActivityHoldQualityIns) mContext).startActivityForResult(intent, 222);
            }
        });

        return convertView;
    }

    /**
     * 填写原因
     */
    private void putWriteContent(final String projectId) {
        // The {projectId} placeholder in the URL is replaced, and isSpliceUrl(true) makes OkGo put
        // the parameters in the query string even for a PUT; tag(this) lets the request be
        // cancelled by this adapter as tag.
        PutRequest<ToResponse<Boolean>> httpParams = OkGo.<ToResponse<Boolean>>put(CarApi.ProjectRasonUrl.replace("{projectId}", projectId))
                .tag(this).isSpliceUrl(true).params("serviceOrderId", ((ActivityHoldQualityIns) mContext).serviceId);
        // The text to send is read from mBeWriteContent at call time, so it must be set before
        // this runs.
        httpParams
                .params("rason", mBeWriteContent)
                .execute(new HideCallback<ToResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        // Only a failed result gives feedback (a toast); success is silent.
                        if (!response.body().success) {
                            ToastUtils.show("描述添加失败,请重新输入");
                        }
                    }
                });
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean b, View convertView, ViewGroup viewGroup) {

        ChildHolder holder = null;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_project_item_lv_item, viewGroup, false);
            holder.mNumber = (TextView) convertView.findViewById(R.id.tv_position);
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

        // The bound category is fetched once and captured for the listeners below.
        final ProjectModelExpanda.AccessoriesBean beSetBean = modelList.get(groupPosition).getAccessories().get(childPosition);

        String name = modelList.get(groupPosition).getAccessories().get(childPosition).getName();
        // The labour-fee row is recognised only by this exact name: it loses its delete and add
        // icons, shows a price instead, and gets no number or quantity.
        if (name.equals("工时费")) {
            holder.mDelete.setVisibility(View.GONE);
            holder.mImageAdd.setVisibility(View.GONE);
            holder.mPriceLL.setVisibility(View.VISIBLE);
            // The price is that of the first entry in the category's accessory list; an empty list
            // shows a blank price.
            if (beSetBean.getAccessory().size() > 0) {
                holder.mPrice.setText(beSetBean.getAccessory().get(0).getPrice());
            } else {
                holder.mPrice.setText("");
            }
            holder.mNumber.setText("");
            holder.mCountNumber.setText("");
        } else {
            holder.mDelete.setVisibility(View.VISIBLE);
            // The delete listener is attached only to non-fee rows; on fee rows the button is
            // hidden.
            holder.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    delete(groupPosition, childPosition);
                }
            });
            holder.mImageAdd.setVisibility(View.VISIBLE);
            holder.mPriceLL.setVisibility(View.GONE);
            // Numbering uses the raw position, so the row at position 2 shows "2.", and the first
            // row at position 0 shows "0.".
            holder.mNumber.setText(childPosition + ".");
            // Quantity is shown with an "x" prefix, e.g. quantity 3 shows "x3".
            holder.mCountNumber.setText("x" + beSetBean.getQuantity());
        }

        holder.mName.setText(beSetBean.getName());

        // The footer with the construction and add-category buttons shows only under the last
        // child: with 4 categories, only position 3 shows it.
        if (childPosition == modelList.get(groupPosition).getAccessories().size() - 1) {
            holder.mLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mLayout.setVisibility(View.GONE);
        }

        // Worker names are joined with "、" and no trailing separator: A, B, C becomes "A、B、C"; no
        // workers gives an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        final List<WorkerModel> works = modelList.get(groupPosition).getWorks();
        for (int i = 0; i < works.size(); i++) {
            if (i != works.size() - 1) {
                stringBuilder.append(works.get(i).getName()).append("、");
            } else {
                stringBuilder.append(works.get(i).getName());
            }
        }
        String s = stringBuilder.toString();

        // An empty worker string shows the prompt "分配施工" in its place.
        holder.mConstruction.setText(TextUtils.isEmpty(s) ? "分配施工" : s);
        holder.mConstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 分配施工
                ((ActivityHoldQualityIns) mContext).showConstruction(modelList.get(groupPosition).getId(), works);

            }
        });
        holder.mAddAccessory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 添加具体项目配件分类
                Intent intent = new Intent(mContext, AddAccessoriesActivity.class);
                // The cast to Serializable only works if the runtime class of the category list is
                // Serializable; otherwise the tap throws.
                intent.putExtra("serviceId", ((ActivityHoldQualityIns) mContext).serviceId);
                intent.putExtra("projectId", modelList.get(groupPosition).getId());
                // The whole category list goes along, so the next screen can see which categories
                // already exist.
                intent.putExtra("list", (Serializable) modelList.get(groupPosition).getAccessories());
                ((ActivityHoldQualityIns) mContext).startActivityForResult(intent, 222);
            }
        });

        holder.mImageAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 添加具体配件,进入配件类型添加详细配件界面
                Intent intent = new Intent(mContext, ActivityAddSpecification.class);
                intent.putExtra("serviceId", ((ActivityHoldQualityIns) mContext).serviceId);
                intent.putExtra("projectId", modelList.get(groupPosition).getId());
                intent.putExtra("itemId", modelList.get(groupPosition).getAccessories().get(childPosition).getId());
                intent.putExtra("list", (Serializable) modelList.get(groupPosition).getAccessories().get(childPosition).getAccessory());
                ((ActivityHoldQualityIns) mContext).startActivityForResult(intent, 222);
            }
        });


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Child rows are not selectable; all interaction goes through the buttons inside each row.
        return false;
    }

    /**
     * 数据重现赋值
     *
     * @param lists
     */
    public void setDataList(List<ProjectModelExpanda> lists) {
        // Replaces the held reference and redraws; positions captured by open dialogs refer to the
        // old layout of the list.
        this.modelList = lists;
        this.notifyDataSetChanged();
    }


    /**
     * 获取数据
     *
     * @return 项目集合
     */
    public List<ProjectModelExpanda> getDataList() {
        // Returns the live list, so changes made by the caller show on the next redraw.
        return modelList;
    }

    /**
     * 删除方法
     *
     * @param groupPosition int
     * @param position      int
     */
    public void delete(final int groupPosition, final int position) {
        // Same confirm dialog as group deletion, sized to 3/4 screen width and 1/4 height.
        final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 4,
                R.layout.dialog_prompt, R.style.Theme_dialog, Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        String name = modelList.get(groupPosition).getAccessories().get(position).getName();
        String dialogContent = "是否确定删除“" + name + "”？";
        TextView dialog_content = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        dialog_content.setText(dialogContent);
        TextView dialog_confirm = (TextView) dialog.findViewById(R.id.tv_dialog_confirm);
        TextView dialog_cancel = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {// 确定删除listAdapter项
                // The project record id, the category id and the category name are read when the
                // user confirms and passed to the activity, which does the deletion.
                dialog.dismiss();
                ((ActivityHoldQualityIns) mContext).deleteProjectAccessoryType(modelList.get(groupPosition).getId(), modelList.get(groupPosition).getAccessories().get(position).getId(),
                        modelList.get(groupPosition).getAccessories().get(position).getName());
            }
        });
    }

    /**
     * Cached row views for a group, stored as the row's tag so findViewById runs only when a row
     * is first inflated.
     */
    public class GroupHolder {
        private TextView mProjectName;
        private TextView mProjectMoney;
        private TextView mDelete;
    }

    /**
     * Cached row views for a child; mLayout is the footer shown only on the last child, and
     * mPriceLL holds the price shown only on the labour-fee row.
     */
    public class ChildHolder {

        private TextView mNumber;
        private TextView mCountNumber;
        private TextView mName;
        private TextView mPrice;
        private LinearLayout mPriceLL;
        private ImageView mDelete;

        public TextView mConstruction;
        private ImageView mImageAdd;
        private LinearLayout mLayout;
        private TextView mAddAccessory;
    }


}
