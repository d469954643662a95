/*
 * Feeds an expandable list in which each group is one repair project and each child is one of that
 * project's accessories. getGroupView numbers each project, colours its name and formats its hour
 * price. For a project with no accessories and a billType of 0, it also shows the assigned workers
 * and a click that goes to the host activity's showConstruction. getChildView shows each
 * accessory's quantity, price and subtotal, and which price fields appear depends on the cached
 * role, stock, buy type and quote state. Tapping a child flips the accessory's select flag.
 * setDataList and setBillType replace state and force every row to be bound again.
 */
package cn.melvonor.carrepair.adapter.projectAdapter;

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
import cn.melvonor.carrepair.activity.v2.service.ServiceOpenBillActivity;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.model.ProjectModelExpanda;
import cn.melvonor.carrepair.model.WorkerModel;
import cn.melvonor.carrepair.utils.AppCacheUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;

import java.util.List;

public class AddProjectItemListNewDialogAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<ProjectModelExpanda> modelList;
    /**
     * Read once in the constructor with a default of "", so a role change after the adapter is
     * built is not seen until a new adapter is made. It decides both the construction click and
     * the child price display.
     */
    private String role;
    private String serviceId;
    /**
     * Only read in getGroupView, where 0 is the single value that allows the construction section.
     */
    private int billType;

    /**
     * The list is kept by reference, so later edits by the caller appear after a notify call. The
     * role lookup needs the context, which is why it runs after mContext is set.
     */
    public AddProjectItemListNewDialogAdapter(Context context, List<ProjectModelExpanda> list, String serviceId, int bill_type) {
        mContext = context;
        modelList = list;
        this.serviceId = serviceId;
        this.billType = bill_type;
        role = (String) AppCacheUtils.getTempRole(mContext, "role", "");
    }

    /**
     * Ids come from getCombinedGroupId and getCombinedChildId, which are built from positions and
     * shift when items move, so the list is told they are not stable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getGroupCount() {
        // A null list reports zero groups, so the per-group methods below are never asked for a
        // position in a null list.
        return modelList == null ? 0 : modelList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null accessories list counts as zero children. Because of this, getChild and
        // getChildView are only called for groups that really have accessories.
        return modelList.get(groupPosition).getAccessories() == null ? 0 : modelList.get(groupPosition).getAccessories().size();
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
        return getCombinedGroupId(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getCombinedChildId(groupPosition, childPosition);
    }

    /**
     * Uses the holder pattern: views are looked up once when a row is inflated and then read back
     * from the tag when the row is reused.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_project_item_new_item_back, parent, false);
            holder.mDelete = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.mProjectName = (TextView) convertView.findViewById(R.id.tv_project_name);
            holder.mProjectMoney = (TextView) convertView.findViewById(R.id.tv_project_money);
            holder.mLayout = (LinearLayout) convertView.findViewById(R.id.ll_child);
            holder.mConstruction = (TextView) convertView.findViewById(R.id.tv_add_construction);
            holder.mAddAccessory = (TextView) convertView.findViewById(R.id.tv_add_accessories);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // Projects flagged isAlways get the day_color name colour and all others get
        // pf_text_color. Both branches set the colour because a reused row keeps the last colour
        // it had.
        if (modelList.get(groupPosition).isAlways()) {
            holder.mProjectName.setTextColor(mContext.getResources().getColor(R.color.day_color));
        } else {
            holder.mProjectName.setTextColor(mContext.getResources().getColor(R.color.pf_text_color));
        }
        // Prefixes a 1-based index, so group 0 named "Oil change" shows as "1、Oil change".
        final String projectName = (groupPosition + 1) + "、" + modelList.get(groupPosition).getProjectName();
        holder.mProjectName.setText(projectName);
        // The hour price is turned into a string by getAmtMoneyNoZero, parsed back to a double and
        // then formatted again for display.
        double jMoney = Double.valueOf(StringUtils.getAmtMoneyNoZero(modelList.get(groupPosition).getHourPrice())).doubleValue();
        holder.mProjectMoney.setText(StringUtils.getDoubleFormat(jMoney));
        // Construction assignment is shown only for a project with no accessories when billType is
        // 0. A null accessories list counts as empty here, as it does in getChildrenCount.
        if (getChildrenCount(groupPosition) == 0 && billType == 0) {
            holder.mLayout.setVisibility(View.VISIBLE);
            final List<WorkerModel> works = modelList.get(groupPosition).getWorks();
            // Joins worker names with "、" and puts no separator after the last one, so A, B and C
            // give "A、B、C". An empty works list gives "" and the placeholder text below.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < works.size(); i++) {
                if (i != works.size() - 1) {
                    builder.append(works.get(i).getName());
                    builder.append("、");
                } else {
                    builder.append(works.get(i).getName());
                }
            }
            String names = builder.toString();
            holder.mConstruction.setText(TextUtils.isEmpty(names) ? "分配施工" : names);
            // A new listener is attached on every bind, so a reused row always acts on this
            // group's id and the works list captured here, not on a stale one.
            holder.mConstruction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any role other than this one literal may open worker assignment. That role
                    // gets a toast instead.
                    if (!role.equals("施工员")) {
                        // The host is found by checking the context against eight activity types
                        // in turn. A context that matches none of them makes the click do nothing.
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
                        } else if (mContext instanceof ServiceOpenBillActivity) {
                            ((ServiceOpenBillActivity) mContext).showConstruction(modelList.get(groupPosition).getId(), works);
                        }
                    } else {
                        ToastUtils.show("无权限添加!");
                    }
                }
            });
        } else {
            // Hidden for projects that have accessories or when billType is not 0, because a
            // reused row may still show the section from an earlier bind.
            holder.mLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Binds one accessory row with the same holder reuse as the group rows. Every visibility is
     * set on each bind so that nothing carries over from the row's earlier data.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_project_item_lv_item, parent, false);
            holder.mNumber = (TextView) convertView.findViewById(R.id.tv_position);
            holder.mAccessoriesAvatar = (ImageView) convertView.findViewById(R.id.accessories_avatar);
            holder.mCountNumber = (TextView) convertView.findViewById(R.id.tv_count_number);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mPrice = (TextView) convertView.findViewById(R.id.tv_accessories_price);
            holder.mPriceLL = (LinearLayout) convertView.findViewById(R.id.ll_price_none);
            holder.mDelete = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.mImageAdd = (ImageView) convertView.findViewById(R.id.iv_add_accessories);
            holder.mImageAddHave = (ImageView) convertView.findViewById(R.id.iv_have_accessories);
            holder.mLayout = (LinearLayout) convertView.findViewById(R.id.ll_child);
            holder.mLing = (TextView) convertView.findViewById(R.id.tv_ling);
            holder.mConstruction = (TextView) convertView.findViewById(R.id.tv_add_construction);
            holder.mBrand = (TextView) convertView.findViewById(R.id.tv_brand);
            holder.mAddAccessory = (TextView) convertView.findViewById(R.id.tv_add_accessories);
            holder.mModel = (TextView) convertView.findViewById(R.id.tv_Specifications);
            holder.mSinglePrice = (TextView) convertView.findViewById(R.id.tv_count_price);
            holder.mHoldPrice = (TextView) convertView.findViewById(R.id.tv_hold_price);
            holder.mLine = (TextView) convertView.findViewById(R.id.tv_line);
            holder.mTui = (TextView) convertView.findViewById(R.id.tv_tui);
            holder.mCheckbox = (CheckBox) convertView.findViewById(R.id.check_box);
            holder.mLLItem = (LinearLayout) convertView.findViewById(R.id.ll_item);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        List<ProjectModelExpanda.AccessoriesBean> accessories = this.modelList.get(groupPosition).getAccessories();
        holder.mLayout.setVisibility(View.GONE);
        final ProjectModelExpanda.AccessoriesBean accessoriesBean = accessories.get(childPosition);
        holder.mDelete.setVisibility(View.VISIBLE);
        holder.mImageAdd.setVisibility(View.GONE);
        holder.mPriceLL.setVisibility(View.VISIBLE);
        holder.mNumber.setVisibility(View.GONE);
        // The checkbox mirrors the bean's select flag. For a picked accessory that flag is cleared
        // just below, while the checkbox is hidden.
        holder.mCheckbox.setChecked(accessoriesBean.isSelect());
        String model = TextUtils.isEmpty(accessoriesBean.getModel()) ? "" : accessoriesBean.getModel();
        // A model of two characters or fewer is dropped. "AB" shows as a single space, while "ABC"
        // shows as " ABC".
        String brandModel = model.length() <= 2 ? "" : model;
        String type = " " + brandModel;
        holder.mName.setText(accessoriesBean.getName());
        holder.mBrand.setText(type);
        holder.mCountNumber.setText(" * " + accessoriesBean.getQuantity());
        // buyType 1 gets the red background and any other value gets the green one. The tag is
        // only visible in the non-stock branch further down.
        if (accessoriesBean.getBuyType() == 1) {
            holder.mModel.setBackgroundResource(R.drawable.red_btn_submit_background);
        } else {
            holder.mModel.setBackgroundResource(R.drawable.green_btn_background);
        }

        GlideLoader.getInstance().playImage(mContext.hashCode(), accessoriesBean.getImageUrl(), holder.mAccessoriesAvatar);
        // A picked accessory is deselected and its item area is hidden, so its click listener
        // cannot toggle it again. Only the tui label is left visible.
        if (accessoriesBean.isPicked()) {
            accessoriesBean.setSelect(false);
            holder.mCheckbox.setVisibility(View.GONE);
            holder.mLing.setVisibility(View.GONE);
            holder.mTui.setVisibility(View.VISIBLE);
            holder.mLLItem.setVisibility(View.GONE);
        } else {
            holder.mLLItem.setVisibility(View.VISIBLE);
            holder.mCheckbox.setVisibility(View.VISIBLE);
            holder.mLing.setVisibility(View.VISIBLE);
            holder.mTui.setVisibility(View.GONE);
        }

        // This role check mirrors the one in getGroupView. For other roles, what shows depends on
        // stock, then buy type, then quote state.
        if (!role.equals("施工员")) {
            // An item that is in stock and has no rfq shows its unit price and subtotal, hides the
            // hold label and hides the buy-type tag.
            if (accessoriesBean.isHasStock() && !accessoriesBean.getRfq()) {
                holder.mCountNumber.setVisibility(View.VISIBLE);
                holder.mPrice.setVisibility(View.VISIBLE);
                holder.mSinglePrice.setVisibility(View.VISIBLE);
                holder.mHoldPrice.setVisibility(View.INVISIBLE);
                holder.mPrice.setText(StringUtils.getDoubleFormat(accessoriesBean.getPrice()));
                // The subtotal is the unit price times the quantity. A price of 12.5 and a
                // quantity of 4 pass 50.0 to getDoubleFormat, with "¥" put in front.
                holder.mSinglePrice.setText("¥" + StringUtils.getDoubleFormat(accessoriesBean.getPrice() * accessoriesBean.getQuantity()));
                holder.mModel.setVisibility(View.INVISIBLE);//有货的现在没有按键
            } else {
                // The hold label gets the rfq status text first. Only the branches that set it
                // VISIBLE actually show it.
                holder.mHoldPrice.setText(accessoriesBean.getRfqStatuStr());

                holder.mCountNumber.setVisibility(View.VISIBLE);
                holder.mModel.setVisibility(View.VISIBLE);
                holder.mModel.setText(accessoriesBean.getBuyTypeStr());
                if (accessoriesBean.getBuyType() == 1) {  //直接采购的料品型
                    holder.mPrice.setVisibility(View.VISIBLE);
                    holder.mSinglePrice.setVisibility(View.VISIBLE);
                    holder.mHoldPrice.setVisibility(View.INVISIBLE);
                    //单价
                    holder.mPrice.setText(StringUtils.getDoubleFormat(accessoriesBean.getPrice()));
                    holder.mSinglePrice.setText("¥" + StringUtils.getDoubleFormat(accessoriesBean.getPrice() * accessoriesBean.getQuantity()));
                } else {
                    // When buyType is not 1, quote state decides what shows. With a quote, the
                    // price, subtotal and status are all shown. Without one, only the status label
                    // is visible.
                    if (accessoriesBean.isHasRfq()) {
                        holder.mPrice.setVisibility(View.VISIBLE);
                        holder.mSinglePrice.setVisibility(View.VISIBLE);
                        holder.mHoldPrice.setVisibility(View.VISIBLE);
                        holder.mHoldPrice.setText(accessoriesBean.getRfqStatuStr());
                        holder.mSinglePrice.setText("¥" + StringUtils.getDoubleFormat(accessoriesBean.getPrice() * accessoriesBean.getQuantity()));
                        holder.mPrice.setText(StringUtils.getDoubleFormat(accessoriesBean.getPrice()));
                    } else {
                        holder.mPrice.setVisibility(View.INVISIBLE);
                        holder.mSinglePrice.setVisibility(View.INVISIBLE);
                        holder.mHoldPrice.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // For that role, the buy-type tag is hidden and only the price texts are set. Their
            // visibility is not changed in this branch.
            holder.mModel.setVisibility(View.INVISIBLE);
            //单价
            holder.mPrice.setText(StringUtils.getDoubleFormat(accessoriesBean.getPrice()));
            holder.mSinglePrice.setText("¥" + StringUtils.getDoubleFormat(accessoriesBean.getPrice() * accessoriesBean.getQuantity()));
        }

        // An anonymous listener can only use effectively final locals, so the holder is copied
        // into a final variable for use in the click handler.
        final ChildHolder childHolder = holder;
        holder.mLLItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the bean's flag and syncs the checkbox. It then invalidates the data set
                // so every visible row is bound again from the beans.
                accessoriesBean.setSelect(!accessoriesBean.isSelect());
                childHolder.mCheckbox.setChecked(accessoriesBean.isSelect());
                notifyDataSetInvalidated();
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as not selectable, so selection is driven only by the mLLItem click
        // listener in getChildView.
        return false;
    }

    /**
     * Swaps the backing list reference and then sends both a changed and an invalidated
     * notification, so the list refreshes fully against the new data.
     */
    public void setDataList(List<ProjectModelExpanda> dataList) {
        modelList = dataList;
        notifyDataSetChanged();
        notifyDataSetInvalidated();
    }

    public List<ProjectModelExpanda> getDataList() {
        return modelList;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * billType only affects the construction section of group rows, and the invalidate call
     * rebinds those rows with the new value.
     */
    public void setBillType(int billType) {
        this.billType = billType;
        notifyDataSetInvalidated();
    }


    /**
     * Holds the views of one inflated group row. It is stored as that row's tag so getGroupView
     * can skip repeated findViewById calls.
     */
    public class GroupHolder {
        private TextView mDelete, mProjectName, mProjectMoney, mNumber, mAddAccessory;
        public TextView mConstruction;
        private LinearLayout mLayout;
        public ImageView mArrowStatus;
    }

    /**
     * Holds the views of one inflated accessory row, filled once on inflate and read back from the
     * tag when the row is reused.
     */
    public class ChildHolder {
        private ImageView mAccessoriesAvatar, mImageAdd, mImageAddHave;
        private TextView mCountNumber, mName, mPrice, mDelete, mLing, mBrand, mAddAccessory,
                mNumber, mSinglePrice, mModel, mLine, mHoldPrice, mTui;
        public TextView mConstruction;
        private LinearLayout mLayout, mPriceLL, mLLItem;
        private CheckBox mCheckbox;
    }
}
