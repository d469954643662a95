/*
 * Shows a read-only, two-level list of the projects on a service order. Each group row shows one
 * ProjectModelExpanda: a numbered project name, its hour price and its workers' names joined into
 * one line. Each child row shows one accessory of that project: name, model text, quantity, price,
 * image and an icon chosen by buy type. Every count and lookup reads the same modelList passed to
 * the constructor, with groups indexed by project and children by accessory within that project.
 * Editing controls in the shared layouts are hidden on every bind, and children cannot be
 * selected.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.model.ProjectModelExpanda;
import cn.melvonor.carrepair.model.WorkerModel;
import cn.melvonor.carrepair.utils.AppCacheUtils;
import cn.melvonor.carrepair.utils.StringUtils;

import java.util.List;

/**
 * @description 服务单详情适配器
 */
public class ServiceProjectItemListAdapterDetail extends BaseExpandableListAdapter {

    private Context mContext;
    private List<ProjectModelExpanda> modelList;
    private String role;

    public ServiceProjectItemListAdapterDetail(Context mContext,
                                               List<ProjectModelExpanda> modelList) {
        this.mContext = mContext;
        this.modelList = modelList;
        this.role = (String) AppCacheUtils.getTempRole(mContext, "role", "");
    }

    @Override
    public int getGroupCount() {
        // A null list gives zero groups, so the list shows nothing instead of throwing.
        return modelList == null ? 0 : modelList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null accessories list counts as zero children. modelList itself is not null-checked
        // here, so this only works for a group index that getGroupCount reported.
        return modelList.get(groupPosition).getAccessories() == null ? 0 :
                modelList.get(groupPosition).getAccessories().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return modelList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // There is no null guard here; it relies on the list asking only for positions below
        // getChildrenCount, which is zero when accessories is null.
        return modelList.get(groupPosition).getAccessories().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids come from the base class's combined-id helpers, which work from positions only. For
        // that reason hasStableIds returns false.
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
        GroupHolder holder = null;

        View view = convertView;

        // A new row is inflated and its subviews are cached in a GroupHolder tag. A recycled row
        // reuses that tag and may still carry another group's state, so every view below is reset
        // on each bind.
        if (convertView == null) {
            holder = new GroupHolder();
            view = LayoutInflater.from(mContext)
                    .inflate(R.layout.add_service_project_item_new_item_back_detail, parent, false);

            holder.mDelete = view.findViewById(R.id.tv_delete);
            holder.mProjectName = view.findViewById(R.id.tv_project_name);
            holder.mProjectMoney = view.findViewById(R.id.tv_project_money);
            holder.mLayout = view.findViewById(R.id.ll_child);
            holder.mConstruction = view.findViewById(R.id.tv_add_construction);
            holder.mWorkerMan = view.findViewById(R.id.tv_worker_man_detail);
            view.setTag(holder);

        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        // The int addition runs before string concatenation, so group 0 shows "1、" followed by the
        // name.
        String projectName = groupPosition + 1 + "、" + modelList.get(groupPosition).getProjectName();
        holder.mProjectName.setText(projectName);
        holder.mProjectMoney.setText(StringUtils.getAmtMoneyNoZero(modelList.get(groupPosition).getHourPrice()));

        // 不显示删除项目按钮
        holder.mDelete.setVisibility(View.GONE);
        // The child container in the group layout is always hidden, because accessories appear as
        // separate child rows.
        holder.mLayout.setVisibility(View.GONE);

        // getWorks must not return null, or the size() call below throws.
        List<WorkerModel> models = modelList.get(groupPosition).getWorks();

        if (models.size() > 0) {
            holder.mWorkerMan.setVisibility(View.VISIBLE);
            StringBuilder mStringBuilder = new StringBuilder();
            // A separator is added after every name except the last, so workers A, B and C give
            // "A、B、C".
            for (int i = 0; i < models.size(); i++) {

                if (i != models.size() - 1) {
                    mStringBuilder.append(models.get(i).getName()).append("、");
                } else {
                    mStringBuilder.append(models.get(i).getName());
                }

            }
            holder.mWorkerMan.setText(mContext.getString(R.string.project_fix_man) + mStringBuilder.toString());
        } else {
            // The label is hidden when there are no workers, so a recycled row cannot keep the
            // previous group's names.
            holder.mWorkerMan.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder = null;

        View view = convertView;
        // This follows the same inflate-or-reuse pattern as getGroupView, with a ChildHolder as
        // the tag.
        if (convertView == null) {

            holder = new ChildHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.add_project_item_lv_item, parent, false);

            holder.mNumber = view.findViewById(R.id.tv_position);
            holder.mAccessoriesAvatar = view.findViewById(R.id.accessories_avatar);
            holder.mCountNumber = view.findViewById(R.id.tv_count_number);
            holder.mName = view.findViewById(R.id.tv_name);
            holder.mPrice = view.findViewById(R.id.tv_accessories_price);
            holder.mPriceLL = view.findViewById(R.id.ll_price_none);
            holder.mDelete = view.findViewById(R.id.tv_delete);
            holder.mLayout = view.findViewById(R.id.ll_child);
            holder.mLLNumberItem = view.findViewById(R.id.ll_number_item);
            holder.mLing = view.findViewById(R.id.tv_ling);
            holder.mConstruction = view.findViewById(R.id.tv_add_construction);
            holder.mBrand = view.findViewById(R.id.tv_brand);
            holder.mModel = view.findViewById(R.id.tv_switch);
            holder.less = view.findViewById(R.id.iv_n_less);
            holder.add = view.findViewById(R.id.iv_n_add);

            view.setTag(holder);

        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        List<ProjectModelExpanda.AccessoriesBean> accessoriesModel = modelList.get(groupPosition).getAccessories();
        // 隐藏影响界面的布局
        holder.mLayout.setVisibility(View.GONE);
        ProjectModelExpanda.AccessoriesBean accessoriesModel2 = accessoriesModel.get(childPosition);

        // The delete, position-number, minus, plus and extra label views are hidden on every bind,
        // so this detail screen shows no editing controls even when the row is recycled.
        holder.mDelete.setVisibility(View.GONE);
        holder.mPriceLL.setVisibility(View.VISIBLE);
        holder.mNumber.setVisibility(View.GONE);
        holder.less.setVisibility(View.GONE);
        holder.add.setVisibility(View.GONE);
        holder.mLing.setVisibility(View.GONE);

        // 清除多余的布局
        holder.mLLNumberItem.setBackground(null);

        // A null or empty model becomes "", which keeps the length check below safe.
        String brand = "";
        if (!TextUtils.isEmpty(accessoriesModel2.getModel())) {
            brand = accessoriesModel2.getModel();
        }

        // Model text of two characters or fewer is dropped: "AB" shows nothing, while "ABC" shows
        // as " ABC".
        if (brand.length() <= 2) {
            brand = "";
        }

        brand = " " + brand;

        holder.mName.setText(accessoriesModel2.getName());
        holder.mBrand.setText(brand);
        // Appending "" turns the quantity into text; passing a bare int to setText would be read
        // as a string resource id.
        holder.mCountNumber.setText(accessoriesModel2.getQuantity() + "");
        // A buy type of 1 selects one icon, and every other value selects the second.
        if (accessoriesModel2.getBuyType() == 1) {
            holder.mModel.setBackgroundResource(R.drawable.icon_acc_switch);
        } else {
            holder.mModel.setBackgroundResource(R.drawable.icon_acc_switch2);
        }

        // The context's hash code is passed to GlideLoader together with the accessory image URL.
        GlideLoader.getInstance().playImage(mContext.hashCode(), accessoriesModel2.getImageUrl(), holder.mAccessoriesAvatar);
        // 显示价格,并且不能修改
        holder.mPrice.setVisibility(View.VISIBLE);
        // All compound drawables are cleared from the price text, so it shows only the amount.
        holder.mPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        holder.mPrice.setText(StringUtils.getAmtMoneyNoZero(accessoriesModel2.getPrice()));
        holder.mCountNumber.setVisibility(View.VISIBLE);
        holder.mDelete.setVisibility(View.GONE);

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false means child rows do not respond to selection.
        return false;
    }

    /**
     * This returns the adapter's own list reference. Changes made through it show up only after
     * the adapter is notified.
     */
    public List<ProjectModelExpanda> getDataList() {
        return modelList;
    }

    /**
     * Holds a group row's looked-up subviews, so findViewById runs only when the row is first
     * inflated.
     */
    public class GroupHolder {

        private TextView mDelete;
        private TextView mProjectName;
        private TextView mProjectMoney;
        private LinearLayout mLayout;
        public TextView mConstruction;
        private TextView mWorkerMan;

        public ImageView mArrowStatus;


    }

    /**
     * Holds a child row's looked-up subviews; it is created once per inflated row and then reused
     * through the view tag.
     */
    public class ChildHolder {

        private TextView mNumber;
        private ImageView mAccessoriesAvatar;
        private TextView mName;
        private TextView mBrand;
        private ImageView mModel;
        private TextView mCountNumber;
        private TextView mLing;
        private ImageView less;
        private ImageView add;
        private TextView mPrice;
        private LinearLayout mPriceLL;
        private TextView mDelete;
        private LinearLayout mLayout;
        public TextView mConstruction;

        private LinearLayout mLLNumberItem;
    }
}
