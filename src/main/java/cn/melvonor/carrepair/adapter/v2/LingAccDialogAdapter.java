/*
 * Shows service projects as expandable groups, with each project's accessories as its children.
 * The user role is read once from AppCacheUtils and then decides whether construction assignment
 * may be opened and how accessory prices appear. A project row with no accessories, when billType
 * is 0, lists its assigned workers. Tapping that list sends the project id and workers to
 * showConstruction on whichever known activity hosts the list. Tapping an accessory row flips its
 * select flag on the model, so the selection lives in the data and is redrawn from it on each
 * bind.
 */
package cn.melvonor.carrepair.adapter.v2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityHoldCheckOut;
import cn.melvonor.carrepair.activity.ActivityHoldConstruction;
import cn.melvonor.carrepair.activity.ActivityHoldConstructionDetails;
import cn.melvonor.carrepair.activity.ActivityHoldFinish;
import cn.melvonor.carrepair.activity.ActivityHoldQualityIns;
import cn.melvonor.carrepair.activity.ActivityHoldQuote;
import cn.melvonor.carrepair.activity.AddProjectItemActivity;
import cn.melvonor.carrepair.activity.ServiceBillActivity;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.model.ProjectModelExpanda;
import cn.melvonor.carrepair.model.WorkerModel;
import cn.melvonor.carrepair.utils.AppCacheUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;

import java.util.List;

@Deprecated
public class LingAccDialogAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<ProjectModelExpanda> modelList;
    private String serviceId;
    /**
     * Bill type checked in getGroupView: only 0 shows the construction row for projects without
     * accessories; setBillType triggers a redraw when it changes.
     */
    private int billType;
    private String role;

    public LingAccDialogAdapter(Context context, List<ProjectModelExpanda> list, String serviceId, int billType) {
        this.mContext = context;
        this.modelList = list;
        this.serviceId = serviceId;
        this.billType = billType;
        // The role is read once here, so getGroupView's click handler and getChildView's price
        // logic both use the value cached at construction time.
        this.role = (String) AppCacheUtils.getTempRole(mContext, "role", "");
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups; the other methods index modelList without this guard.
        return modelList == null ? 0 : modelList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null accessory list counts as zero children, which also makes the project eligible for
        // the construction row in getGroupView.
        return modelList.get(groupPosition).getAccessories() == null ? 0 :
                modelList.get(groupPosition).getAccessories().size();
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

        // Delegates to BaseExpandableListAdapter, which packs the position into a long that cannot
        // collide with the child ids from getCombinedChildId.
        return getCombinedGroupId(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        // Ids are derived from positions, so they are declared unstable and the list does not rely
        // on them to match rows after data changes.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_project_item_new_item_back, parent, false);
            groupHolder.mDelete = (TextView) convertView.findViewById(R.id.tv_delete);
            groupHolder.mProjectName = (TextView) convertView.findViewById(R.id.tv_project_name);
            groupHolder.mProjectMoney = (TextView) convertView.findViewById(R.id.tv_project_money);
            groupHolder.mLayout = (LinearLayout) convertView.findViewById(R.id.ll_child);
            groupHolder.mConstruction = (TextView) convertView.findViewById(R.id.tv_add_construction);
            groupHolder.mAddAccessory = (TextView) convertView.findViewById(R.id.tv_add_accessories);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        // Both branches set a color so a recycled row never keeps the color of the project it
        // showed before.
        if (modelList.get(groupPosition).isAlways()) {
            groupHolder.mProjectName.setTextColor(mContext.getResources().getColor(R.color.day_color));
        } else {
            groupHolder.mProjectName.setTextColor(mContext.getResources().getColor(R.color.pf_text_color));
        }
        // Number is position plus one, so group 0 named "A" shows "1、A".
        String text = (groupPosition + 1) + "、" + modelList.get(groupPosition).getProjectName();

        groupHolder.mProjectName.setText(text);
        // The hour price goes through getAmtMoneyNoZero, is parsed back with Double.valueOf and is
        // formatted again; the middle string must parse as a double or Double.valueOf throws
        // NumberFormatException.
        groupHolder.mProjectMoney.setText(StringUtils.getDoubleFormat(Double.valueOf(StringUtils.getAmtMoneyNoZero(modelList.get(groupPosition).getHourPrice())).doubleValue()));
        // The worker row appears only for a project with no accessories while billType is 0; every
        // other case hides it at the else branch.
        if (getChildrenCount(groupPosition) == 0 && billType == 0) {
            groupHolder.mLayout.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            // Declared final so the click listener below can hand the same worker list to
            // showConstruction.
            final List<WorkerModel> works = modelList.get(groupPosition).getWorks();
            // Joins worker names with "、" and no trailing separator, so workers "A" and "B" give
            // "A、B".
            for (int i = 0; i < works.size(); i++) {
                if (i != works.size() - 1) {
                    sb.append(works.get(i).getName());
                    sb.append("、");
                } else {
                    sb.append(works.get(i).getName());
                }
            }
            // With no workers the joined text is empty and the placeholder label "分配施工" is shown
            // instead.
            String conText = TextUtils.isEmpty(sb.toString()) ? "分配施工" : sb.toString();
            groupHolder.mConstruction.setText(conText);
            // A new listener is set on each bind and replaces the one from the previous use of
            // this recycled view.
            groupHolder.mConstruction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "施工员" role is refused; every other role reaches the dispatch below.
                    if (!role.equals("施工员")) {
                        // The context must be one of these activity types for the click to do
                        // anything; any other host falls through every branch silently.
                        if (mContext instanceof AddProjectItemActivity) {
                            ((AddProjectItemActivity) mContext).showConstruction(modelList.get(groupPosition).getId(), works);
                        } else if (mContext instanceof ActivityHoldQuote) {
                            ((ActivityHoldQuote) mContext).showConstruction(modelList.get(groupPosition).getId(), works);
                        } else if (mContext instanceof ActivityHoldQualityIns) {
                            ((ActivityHoldQualityIns) mContext).showConstruction(modelList.get(groupPosition).getId(), works);
                        } else if (mContext instanceof ActivityHoldConstruction) {
                            ((ActivityHoldConstruction) mContext).showConstruction(modelList.get(groupPosition).getId(), works);
                        } else if (mContext instanceof ActivityHoldFinish) {
                            ((ActivityHoldFinish) mContext).showConstruction(modelList.get(groupPosition).getId(), works);
                        } else if (mContext instanceof ActivityHoldConstructionDetails) {
                            ((ActivityHoldConstructionDetails) mContext).showConstruction(modelList.get(groupPosition).getId(), works);
                        } else if (mContext instanceof ActivityHoldCheckOut) {
                            ((ActivityHoldCheckOut) mContext).showConstruction(modelList.get(groupPosition).getId(), works);
                        } else if (mContext instanceof ServiceBillActivity) {
                            ((ServiceBillActivity) mContext).showConstruction(modelList.get(groupPosition).getId(), works);
                        }
                    } else {
                        // Shown only to the "施工员" role, whose click never reaches the activity
                        // dispatch.
                        ToastUtils.show("无权限添加!");
                    }
                }
            });

        } else {
            groupHolder.mLayout.setVisibility(View.GONE);

        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildHolder childHolder;
        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_project_item_lv_item, parent, false);
            childHolder.mNumber = (TextView) convertView.findViewById(R.id.tv_position);
            childHolder.mAccessoriesAvatar = (ImageView) convertView.findViewById(R.id.accessories_avatar);
            childHolder.mCountNumber = (TextView) convertView.findViewById(R.id.tv_count_number);
            childHolder.mName = (TextView) convertView.findViewById(R.id.tv_name);
            childHolder.mPrice = (TextView) convertView.findViewById(R.id.tv_accessories_price);
            childHolder.mPriceLL = (LinearLayout) convertView.findViewById(R.id.ll_price_none);
            childHolder.mDelete = (TextView) convertView.findViewById(R.id.tv_delete);
            childHolder.mImageAdd = (ImageView) convertView.findViewById(R.id.iv_add_accessories);
            childHolder.mImageAddHave = (ImageView) convertView.findViewById(R.id.iv_have_accessories);
            childHolder.mLayout = (LinearLayout) convertView.findViewById(R.id.ll_child);
            childHolder.mLing = (TextView) convertView.findViewById(R.id.tv_ling);
            childHolder.mConstruction = (TextView) convertView.findViewById(R.id.tv_add_construction);
            childHolder.mBrand = (TextView) convertView.findViewById(R.id.tv_brand);
            childHolder.mAddAccessory = (TextView) convertView.findViewById(R.id.tv_add_accessories);
            childHolder.mModel = (TextView) convertView.findViewById(R.id.tv_Specifications);
            childHolder.mSinglePrice = (TextView) convertView.findViewById(R.id.tv_count_price);
            childHolder.mHoldPrice = (TextView) convertView.findViewById(R.id.tv_hold_price);
            childHolder.mLine = (TextView) convertView.findViewById(R.id.tv_line);
            childHolder.mTui = (TextView) convertView.findViewById(R.id.tv_tui);
            childHolder.mCheckbox = (CheckBox) convertView.findViewById(R.id.check_box);
            childHolder.mLLItem = (LinearLayout) convertView.findViewById(R.id.ll_item);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        final List<ProjectModelExpanda.AccessoriesBean> accList = modelList.get(groupPosition).getAccessories();
        // Declared final so the row click listener below toggles this exact accessory.
        final ProjectModelExpanda.AccessoriesBean accessoriesBean = accList.get(childPosition);
        // These views are reset on every bind because rows are recycled and earlier binds may have
        // left them in another state.
        childHolder.mLayout.setVisibility(View.GONE);
        childHolder.mDelete.setVisibility(View.VISIBLE);
        childHolder.mImageAdd.setVisibility(View.GONE);
        childHolder.mPriceLL.setVisibility(View.VISIBLE);
        childHolder.mNumber.setVisibility(View.GONE);
        // The checkbox mirrors the model flag; for picked accessories the flag is cleared just
        // below and the checkbox is hidden anyway.
        childHolder.mCheckbox.setChecked(accessoriesBean.isSelect());
        // Final copy of the holder so the click listener can update this row's checkbox.
        final ChildHolder childHolder1 = childHolder;
        String lineString;
        // 型号超过两个字符时才显示
        String tempBand = !TextUtils.isEmpty(accessoriesBean.getModel()) ?
                accessoriesBean.getModel() :
                "";
        // The text always starts with a space, so model "AB" gives " " and model "ABC" gives "
        // ABC".
        lineString = String.valueOf(" " + (tempBand.length() <= 2 ? "" : tempBand));
        childHolder.mName.setText(accessoriesBean.getName());
        // The model text built above goes into the brand view.
        childHolder.mBrand.setText(lineString);
        // A quantity of 3 shows as " * 3".
        childHolder.mCountNumber.setText(" * " + accessoriesBean.getQuantity());
        // Buy type 1 gets the red background and every other type the green one.
        if (accessoriesBean.getBuyType() == 1) {
            childHolder.mModel.setBackgroundResource(R.drawable.red_btn_submit_background);
        } else {
            childHolder.mModel.setBackgroundResource(R.drawable.green_btn_background);
        }

        GlideLoader.getInstance().playImage(mContext.hashCode(), accessoriesBean.getImageUrl(),
                childHolder.mAccessoriesAvatar);
        // Binding a picked accessory clears its select flag on the model, so it drops out of any
        // selection even if it was selected earlier.
        if (accessoriesBean.isPicked()) {
            accessoriesBean.setSelect(false);
            childHolder.mCheckbox.setVisibility(View.GONE);
            childHolder.mLing.setVisibility(View.GONE);
            childHolder.mTui.setVisibility(View.VISIBLE);
            // Hiding the item row also removes the tap target that toggles selection, so picked
            // accessories cannot be re-selected from the list.
            childHolder.mLLItem.setVisibility(View.GONE);
        } else {
            childHolder.mLLItem.setVisibility(View.VISIBLE);
            childHolder.mCheckbox.setVisibility(View.VISIBLE);
            childHolder.mLing.setVisibility(View.VISIBLE);
            childHolder.mTui.setVisibility(View.GONE);
        }

        // The "施工员" role always sees the unit price and total and never the buy-type label.
        if (role.equals("施工员")) {
            childHolder.mModel.setVisibility(View.INVISIBLE);
            childHolder.mPrice.setText(StringUtils.getDoubleFormat(accessoriesBean.getPrice()));
            // The total is unit price times quantity, so 12.5 × 4 shows "¥" followed by the
            // formatted 50.0.
            childHolder.mSinglePrice.setText("¥" + StringUtils.getDoubleFormat(accessoriesBean.getPrice() *
                    accessoriesBean.getQuantity()));

        } else {
            // In-stock accessories that are not under inquiry show their price directly and hide
            // the inquiry status.
            if (accessoriesBean.isHasStock() && !accessoriesBean.getRfq()) {
                childHolder.mCountNumber.setVisibility(View.VISIBLE);
                childHolder.mPrice.setVisibility(View.VISIBLE);
                childHolder.mSinglePrice.setVisibility(View.VISIBLE);
                childHolder.mHoldPrice.setVisibility(View.INVISIBLE);
                childHolder.mPrice.setText(StringUtils.getDoubleFormat(accessoriesBean.getPrice()));
                childHolder.mSinglePrice.setText("¥" + StringUtils.getDoubleFormat(accessoriesBean.getPrice() * accessoriesBean.getQuantity()));
                childHolder.mModel.setVisibility(View.INVISIBLE);
            } else {
                // Every other accessory first gets its inquiry status text and its buy-type label;
                // the branches below then decide whether the price is shown.
                childHolder.mHoldPrice.setText(accessoriesBean.getRfqStatuStr());
                childHolder.mCountNumber.setVisibility(View.VISIBLE);
                childHolder.mModel.setVisibility(View.VISIBLE);
                childHolder.mModel.setText(accessoriesBean.getBuyTypeStr());
                // Buy type 1 shows the price and hides the status even while an inquiry exists.
                if (accessoriesBean.getBuyType() == 1) {
                    childHolder.mPrice.setVisibility(View.VISIBLE);
                    childHolder.mSinglePrice.setVisibility(View.VISIBLE);
                    childHolder.mHoldPrice.setVisibility(View.INVISIBLE);
                    childHolder.mPrice.setText(StringUtils.getDoubleFormat(accessoriesBean.getPrice()));

                    childHolder.mSinglePrice.setText("¥" + StringUtils.getDoubleFormat(accessoriesBean.getPrice() * accessoriesBean.getQuantity()));
                } else if (accessoriesBean.getRfqStatuStr().equals("询价结果")) {
                    childHolder.mPrice.setVisibility(View.VISIBLE);
                    childHolder.mSinglePrice.setVisibility(View.VISIBLE);
                    childHolder.mHoldPrice.setVisibility(View.VISIBLE);
                    childHolder.mHoldPrice.setText(accessoriesBean.getRfqStatuStr());
                    childHolder.mSinglePrice.setText("¥" + StringUtils.getDoubleFormat(accessoriesBean.getPrice() * accessoriesBean.getQuantity()));
                    childHolder.mPrice.setText(StringUtils.getDoubleFormat(accessoriesBean.getPrice()));
                } else {
                    childHolder.mPrice.setVisibility(View.INVISIBLE);
                    childHolder.mSinglePrice.setVisibility(View.INVISIBLE);
                    childHolder.mHoldPrice.setVisibility(View.VISIBLE);
                }
            }
        }

        // Tapping the row flips the model flag, updates the checkbox right away, and then
        // invalidates the list so every row rebinds from the models.
        childHolder.mLLItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accessoriesBean.setSelect(!accessoriesBean.isSelect());
                childHolder1.mCheckbox.setChecked(accessoriesBean.isSelect());
                notifyDataSetInvalidated();
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable through the list, so selection happens only through the row
        // click listener set in getChildView.
        return false;
    }

    /**
     * Replaces the backing list by reference, then signals both a data change and an invalidation
     * so all rows rebind.
     */
    public void setDataList(List<ProjectModelExpanda> list) {
        modelList = list;
        notifyDataSetChanged();
        notifyDataSetInvalidated();
    }

    public List<ProjectModelExpanda> getDataList() {
        // Returns the adapter's own list, so callers see the select flags changed by row taps.
        return modelList ;

    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setBillType(int billType) {
        this.billType = billType;
        // Invalidates so group rows re-check billType and show or hide the construction row.
        notifyDataSetInvalidated();
    }

    public class GroupHolder {
        private TextView mDelete;
        private TextView mProjectName;
        private TextView mProjectMoney;
        private LinearLayout mLayout;
        public TextView mConstruction;
        private TextView mAddAccessory;
        public ImageView mArrowStatus;
        private TextView mNumber;
    }

    public class ChildHolder {
        private TextView mDelete;
        private TextView mName;
        private ImageView mAccessoriesAvatar;
        private TextView mPrice;
        private LinearLayout mPriceLL;
        private TextView mNumber;
        private ImageView mImageAdd;
        private ImageView mImageAddHave;
        public TextView mConstruction;
        private LinearLayout mLayout;
        private CheckBox mCheckbox;
        private TextView mCountNumber;
        private TextView mLine;
        private TextView mLing;
        private TextView mBrand;
        private TextView mAddAccessory;
        private TextView mModel;
        private TextView mSinglePrice;
        private TextView mHoldPrice;
        private TextView mTui;
        private LinearLayout mLLItem;
    }

}
