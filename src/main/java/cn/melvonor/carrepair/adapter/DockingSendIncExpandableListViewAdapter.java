/*
 * Binds a two-level expandable list. Each group is one inquiry item, showing its name, quantity
 * and how many suppliers have quoted. Each child is one supplier's quote, with a purchase price
 * and a sale price. getGroupView and getChildView read straight from mData, so rows refresh only
 * through setDatas or a price edit followed by notifyDataSetChanged. Taps on the quantity, the buy
 * area and the report area go out through the optional TypeClickListener. A shop-name tap opens a
 * shop detail dialog, and a sale-price tap opens changePrice, which writes the typed price into
 * the quote's newPrice. getDockingState answers IDockingController so the
 * DockingExpandableListView can decide how its pinned header behaves at a position.
 */
package cn.melvonor.carrepair.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.controller.IDockingController;
import cn.melvonor.carrepair.model.InquiryModel;
import cn.melvonor.carrepair.utils.DialogUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.DockingExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class DockingSendIncExpandableListViewAdapter extends BaseExpandableListAdapter implements IDockingController {
    /**
     * Click handlers cast this to BaseActivity and to Activity, so it must be an Activity
     * extending BaseActivity by the time those handlers run.
     */
    private Context mContext;
    /**
     * Read only by getDockingState, to ask whether a group is currently expanded.
     */
    private DockingExpandableListView mListView;
    /**
     * Each element is a group, and its getValue() list holds that group's quotes; neither the list
     * nor any value list is null-checked, so a null here fails on the first count call.
     */
    private List<InquiryModel> mData;
    /**
     * Reassigned on every getChildView call, so it only ever refers to the holder of the row bound
     * most recently.
     */
    private ChildHolder childHolder;
    /**
     * Optional; every dispatch below checks for null, so taps are simply ignored until
     * setTypeClickListener is called.
     */
    private TypeClickListener typeClickListener;

    public DockingSendIncExpandableListViewAdapter(Context mContext, DockingExpandableListView mListView, List<InquiryModel> data) {
        this.mContext = mContext;
        this.mListView = mListView;
        mData = data;
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group's child count is the size of its quote list, so a group with no quotes expands
        // to nothing.
        return mData.get(groupPosition).getValue().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mData.get(groupPosition).getValue().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, so an id names a different item once setDatas changes the order.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * 分组view
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.group_view_item, parent, false);
            groupHolder.mProjectName = convertView.findViewById(R.id.tv_project_name);
            groupHolder.mNumber = convertView.findViewById(R.id.tv_number);
            groupHolder.mInIng = convertView.findViewById(R.id.tv_inq_ing);
            groupHolder.mNext = convertView.findViewById(R.id.iv_next);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        // Numbers groups from 1, e.g. position 0 with name "Brake pad" shows "1、Brake pad".
        groupHolder.mProjectName.setText((groupPosition + 1) + "、" + mData.get(groupPosition).getName());
        groupHolder.mNumber.setText("x" + mData.get(groupPosition).getQuantity());
        // The listener is replaced on every bind, so a recycled view reports the groupPosition it
        // currently shows, not the one it was created for.
        groupHolder.mNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeClickListener != null) {
                    typeClickListener.changeNumber(groupPosition);
                }
            }
        });
        // 统计报价商家数量（去重）
        if (mData.get(groupPosition).getValue().size() > 0) {
            // Counts distinct shops rather than quotes: quotes from shops A, B, A leave names as
            // [A, B], and the text shows 2.
            List<String> names = new ArrayList<>();
            List<InquiryModel.ValueBeanX> values = mData.get(groupPosition).getValue();
            for (int i = 0; i < values.size(); i++) {
                if (!names.contains(values.get(i).getShopName())) {
                    names.add(values.get(i).getShopName());
                }
            }
            groupHolder.mInIng.setVisibility(View.VISIBLE);
            String result = "共有( <font color='#389FEF'>" + names.size() + "</font> )家供应商报价";
            // The built HTML string is stored on the group model as well as displayed.
            mData.get(groupPosition).setResuleSize(result);
            // Html.fromHtml turns the font tag into colored text, so only the count is
            // highlighted.
            groupHolder.mInIng.setText(Html.fromHtml(result));
        } else {
            groupHolder.mInIng.setText("正在询价...");
        }
        return convertView;
    }

    /**
     * 每个孩子节点
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.child_view_item, parent, false);
            childHolder.mName = convertView.findViewById(R.id.tv_name);
            childHolder.mPrice = convertView.findViewById(R.id.tv_price);
            childHolder.mSalePrice = convertView.findViewById(R.id.tv_sale_price);
            childHolder.mType = convertView.findViewById(R.id.tv_type);
            childHolder.mDays = convertView.findViewById(R.id.tv_days);
            childHolder.checkBox = convertView.findViewById(R.id.check_inquiry);
            childHolder.mllBuy = convertView.findViewById(R.id.ll_buy);
            childHolder.mllReport = convertView.findViewById(R.id.ll_report);
            childHolder.mCBuy = convertView.findViewById(R.id.check_buy);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        // The inquiry-selection checkbox is always hidden in this adapter, though its checked
        // state is still bound below.
        childHolder.checkBox.setVisibility(View.GONE);
        final InquiryModel.ValueBeanX valueBeanX = mData.get(groupPosition).getValue().get(childPosition);
        childHolder.mName.setText(valueBeanX.getShopName());
        childHolder.mPrice.setText("¥" + StringUtils.getAmtMoneyNoZero(valueBeanX.getPrice()));
        // The badge background is drawn only when there is brand or remark text, so an empty tag
        // shows no drawable.
        if (TextUtils.isEmpty(valueBeanX.getBrand()) && TextUtils.isEmpty(valueBeanX.getRemark())) {
            childHolder.mType.setBackground(null);
        } else {
            childHolder.mType.setBackground(mContext.getResources().getDrawable(R.drawable.gay_nn_background));
        }
        // Brand wins over remark: with brand empty and remark "OEM", the tag shows "OEM".
        childHolder.mType.setText(TextUtils.isEmpty(valueBeanX.getBrand()) ? valueBeanX.getRemark() : valueBeanX.getBrand());
        // The remark is appended to the arrival time, so when brand is empty the remark appears
        // both here and in the tag.
        childHolder.mDays.setText(valueBeanX.getArriveTime() + valueBeanX.getRemark());
        // The local copy pins this row's holder, because the childHolder field will have been
        // overwritten by later binds before the price is clicked.
        final ChildHolder boundHolder = childHolder;
        childHolder.mSalePrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePrice(boundHolder, groupPosition, childPosition);
            }
        });
        // An edited newPrice is shown as typed; otherwise the model's salePrice is shown after
        // getAmtMoneyNoZero formatting.
        childHolder.mSalePrice.setText("¥" + (TextUtils.isEmpty(valueBeanX.getNewPrice()) ? StringUtils.getAmtMoneyNoZero(valueBeanX.getSalePrice()) : valueBeanX.getNewPrice()));
        childHolder.mName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is sized from the screen, e.g. 1080x1920 gives 864 wide by 960 high.
                final CustomDialog shopDialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 4 / 5, ScreenUtils.getScreenHeight(mContext) / 2, R.layout.dialog_shop, R.style.dialog_bottom_in,
                        Gravity.CENTER);//传入对应参数

                shopDialog.setCanceledOnTouchOutside(true);
                LinearLayout linearLayout = shopDialog.findViewById(R.id.ll_call_phone);
                TextView mAddress = shopDialog.findViewById(R.id.tv_address);
                TextView mBrands = shopDialog.findViewById(R.id.tv_brands);
                TextView mPro = shopDialog.findViewById(R.id.tv_cus);
                mPro.setText(valueBeanX.getConsumerProducts());
                mAddress.setText("商家地址: " + valueBeanX.getAddress());
                ImageView mImage = shopDialog.findViewById(R.id.iv_shop_logo);
                // Loading is tagged with the context's hashCode through the GlideLoader wrapper.
                GlideLoader.getInstance().playImage(mContext.hashCode(), valueBeanX.getLogo(), mImage);
                mBrands.setText("经营范围: " + valueBeanX.getBrands());
                TextView name = shopDialog.findViewById(R.id.car_acc_name);
                name.setText(valueBeanX.getShopName());
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((BaseActivity) mContext).showPhoneCall(valueBeanX.getShopPhone(), valueBeanX.getShopName() + "-" + valueBeanX.getContarct());
                        shopDialog.dismiss();
                    }
                });
                shopDialog.show();
            }
        });
        // Both checkboxes are set from the model on every bind, so a recycled view never keeps
        // another row's state.
        childHolder.mCBuy.setChecked(valueBeanX.isChecked());
        childHolder.checkBox.setChecked(valueBeanX.isSelected());
        // The buy area maps to leftClick and the report area to rightClick, both with this row's
        // positions.
        childHolder.mllBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeClickListener != null) {
                    typeClickListener.leftClick(groupPosition, childPosition);
                }
            }
        });
        childHolder.mllReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeClickListener != null) {
                    typeClickListener.rightClick(groupPosition, childPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    // 1: 折叠的分组, 2: 组内最后一个子项, 3: 其他
    @Override
    public int getDockingState(int groupPosition, int childPosition) {
        // childPosition -1 means the group header itself. It yields 1 only for a collapsed group.
        // For a group with 3 children, position 2 gives 2 and position 0 gives 3. An expanded
        // group with no children gives 2 for its header, since -1 equals 0 - 1.
        if (childPosition == -1 && !mListView.isGroupExpanded(groupPosition)) {
            return 1;
        } else if (childPosition == this.getChildrenCount(groupPosition) - 1) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Replaces the reference without copying, so later changes to the caller's list show up on the
     * next rebind.
     */
    public void setDatas(List<InquiryModel> list) {
        mData = list;
        notifyDataSetChanged();
    }

    /**
     * Cached on each group view through setTag, so recycled views skip findViewById.
     */
    public class GroupHolder {
        private TextView mProjectName;
        private TextView mNumber;
        private TextView mInIng;
        private ImageView mNext;
    }

    public class ChildHolder {
        private TextView mName;  // 商家名称
        private LinearLayout mllSale;   // 销售报价
        private LinearLayout mllBuy;  // 采购报价
        private CheckBox checkBox;  // 询价选中
        private TextView mPrice;  // 采购报价
        private TextView mSalePrice;  // 销售报价
        private TextView mType;   // 类型
        private TextView mDays;   // 货期
        private LinearLayout mllReport;  // 报告
        private CheckBox mCBuy;  //采购选中

    }

    /**
     * Opens a price-edit dialog for one quote. It focuses the field and raises the keyboard.
     * Confirm stores non-empty input as newPrice and rebinds, while any dismissal hides the
     * keyboard again.
     */
    public void changePrice(ChildHolder holder, final int groupPosition, final int childPosition) {
        // Sized to 3/4 of the screen width and 1/4 of its height.
        final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 4, R.layout.dialog_edit_price, R.style.Theme_dialog,
                Gravity.CENTER);//传入对应参数
        dialog.show();
        TextView mNameTv = dialog.findViewById(R.id.tv_accessories_name);
        mNameTv.setText(mData.get(groupPosition).getName());
        final EditText contentPrice = dialog.findViewById(R.id.et_content);
        contentPrice.setHint("请输入价格");
        contentPrice.setHintTextColor(mContext.getResources().getColor(R.color.line_color));
        contentPrice.setFocusable(true);
        contentPrice.setFocusableInTouchMode(true);
        contentPrice.requestFocus();
        // Posted so the keyboard request runs after the field has been laid out and focused,
        // rather than during this call.
        contentPrice.post(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showSoftInput((Activity) mContext);
            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Covers every way the dialog closes, cancel and confirm included, so the keyboard is
        // hidden once on each path.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtils.hideSoftInput((Activity) mContext);
            }
        });
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String edit = contentPrice.getText().toString().trim();
                // Blank or all-space input does nothing and leaves the dialog open.
                if (TextUtils.isEmpty(edit)) {
                    return;
                }
                // The text is kept exactly as typed, e.g. "12.5" shows as "¥12.5", and
                // getChildView displays it the same way.
                holder.mSalePrice.setText("¥" + edit);
                mData.get(groupPosition).getValue().get(childPosition).setNewPrice(edit);
                // Notifying a data change makes the list rebind its rows, so the stored newPrice is
                // what every row shows.
                notifyDataSetChanged();
                dialog.dismiss();
            }
        });
    }

    /**
     * Passing null turns the row and quantity callbacks back off.
     */
    public void setTypeClickListener(TypeClickListener typeClickListener) {
        this.typeClickListener = typeClickListener;
    }

    /**
     * Positions passed out are the group and child indices into the list given to this adapter.
     */
    public interface TypeClickListener {
        void leftClick(int groupPosition, int childPosition);

        void rightClick(int groupPosition, int childPosition);

        void changeNumber(int groupPosition);

        void groupClose(int groupPosition);
    }
}
