/*
 * Binds a list of inquiry items to an expandable list: each group row shows one item with its
 * name, its quantity and how many distinct suppliers have quoted, and each child row shows one
 * supplier quote with prices, brand or remark, and two check states. Every getter and view binder
 * reads the shared mData list, and setDatas swaps it and refreshes. Taps on quantity, buy and
 * report areas go to an optional TypeClickListener. A tap on the shop name opens a shop details
 * dialog, and a tap on the sale price opens an edit dialog that writes newPrice into the model.
 * getDockingState derives a state code from the list view's expansion state and the child
 * position.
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
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.DockingExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class DockingExpandableListViewAdapter extends BaseExpandableListAdapter implements IDockingController {
    private Context mContext;
    private List<InquiryModel> mData;
    /**
     * Used only by getDockingState, to ask whether a group is expanded.
     */
    private DockingExpandableListView mListView;
    /**
     * Holder of the child row bound most recently; it is reassigned on every getChildView call.
     */
    private ChildHolder childHolder;
    /**
     * May be null; every callback site checks it before forwarding, so taps do nothing until
     * setTypeClickListener is called.
     */
    private TypeClickListener typeClickListener;

    public DockingExpandableListViewAdapter(Context mContext, DockingExpandableListView mListView,
                                            List<InquiryModel> mData) {
        super();
        this.mContext = mContext;
        this.mListView = mListView;
        this.mData = mData;
    }

    @Override
    public int getGroupCount() {
        // mData must not be null: every accessor indexes or sizes it directly.
        return mData.size();
    }

    @Override
    public int getChildrenCount(int i) {
        return mData.get(i).getValue().size();
    }

    @Override
    public Object getGroup(int i) {
        return mData.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return mData.get(i).getValue().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // Group ids are their positions in mData, and child ids are positions within their group.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // A recycled row reuses the holder stored in its tag, so findViewById runs only once per
        // inflated view.
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.group_view_item, parent, false);
            holder.mProjectName = convertView.findViewById(R.id.tv_project_name);
            holder.mNumber = convertView.findViewById(R.id.tv_number);
            holder.mInIng = convertView.findViewById(R.id.tv_inq_ing);
            holder.mNext = convertView.findViewById(R.id.iv_next);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // Numbers groups from one: position 0 with name "Filter" shows "1、Filter".
        holder.mProjectName.setText((groupPosition + 1) + "、" + mData.get(groupPosition).getName());
        holder.mNumber.setText("x" + mData.get(groupPosition).getQuantity());
        // The listener is re-attached on every bind so a recycled row reports its current
        // position, not the one it was inflated for.
        holder.mNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeClickListener != null) {
                    typeClickListener.changeNumber(groupPosition);
                }
            }
        });
        // A group with quotes shows the supplier count, and a group with none shows the
        // in-progress text.
        if (mData.get(groupPosition).getValue().size() > 0) {
            List<String> shopArr = new ArrayList<>();
            List<InquiryModel.ValueBeanX> value = mData.get(groupPosition).getValue();
            // Counts distinct shop names, not quotes: quotes from shops A, B, A give shopArr [A,
            // B] and a count of 2.
            for (int i = 0; i < value.size(); i++) {
                if (!shopArr.contains(value.get(i).getShopName())) {
                    shopArr.add(value.get(i).getShopName());
                }
            }
            holder.mInIng.setVisibility(View.VISIBLE);
            // The count sits inside a font tag so Html.fromHtml renders only the number in colour.
            String s = "共有( <font color='#389FEF'>" + shopArr.size() + "</font> )家供应商报价";
            // The built string is also stored on the model, so the model holds the last summary
            // shown for this group.
            mData.get(groupPosition).setResuleSize(s);
            holder.mInIng.setText(Html.fromHtml(s));
        } else {
            holder.mInIng.setText("正在询价...");
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean b, View convertView, ViewGroup parent) {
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
        // The quote this row shows; all later bindings and listeners read from it.
        InquiryModel.ValueBeanX valueBeanX = mData.get(groupPosition).getValue().get(childPosition);
        childHolder.mName.setText(valueBeanX.getShopName());
        childHolder.mPrice.setText("¥" + valueBeanX.getPrice());
        // The tag background is cleared only when both brand and remark are empty, so an empty
        // label never shows a grey chip.
        childHolder.mType.setBackground(TextUtils.isEmpty(valueBeanX.getBrand()) && TextUtils.isEmpty(valueBeanX.getRemark()) ? null : mContext.getResources().getDrawable(R.drawable.gay_nn_background));
        // Brand wins over remark: brand "Bosch" with any remark shows "Bosch", and an empty brand
        // falls back to the remark.
        childHolder.mType.setText(TextUtils.isEmpty(valueBeanX.getBrand()) ? valueBeanX.getRemark() : valueBeanX.getBrand());
        childHolder.mDays.setText(valueBeanX.getArriveTime() + valueBeanX.getRemark());
        // The click listener needs this row's holder, but the childHolder field is overwritten on
        // the next bind, so a final local copy is captured.
        final ChildHolder rowHolder = childHolder;
        childHolder.mSalePrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePrice(rowHolder, groupPosition, childPosition);
            }
        });
        // A price entered by the user (newPrice) overrides the quoted sale price: newPrice "120"
        // shows "¥120", and an empty newPrice shows salePrice.
        childHolder.mSalePrice.setText("¥" + (TextUtils.isEmpty(valueBeanX.getNewPrice()) ? valueBeanX.getSalePrice() : valueBeanX.getNewPrice()));
        childHolder.mName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is four fifths of the screen width and half its height, for example
                // 864 by 960 pixels on a 1080 by 1920 screen.
                final CustomDialog dialogView = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 4 / 5,
                        ScreenUtils.getScreenHeight(mContext) / 2, R.layout.dialog_shop, R.style.dialog_bottom_in, Gravity.CENTER);
                dialogView.setCanceledOnTouchOutside(true);
                LinearLayout layout = dialogView.findViewById(R.id.ll_call_phone);
                TextView title = dialogView.findViewById(R.id.tv_address);
                TextView mBrands = dialogView.findViewById(R.id.tv_brands);
                TextView mName = dialogView.findViewById(R.id.tv_cus);
                mName.setText(valueBeanX.getConsumerProducts());
                title.setText("商家地址: " + valueBeanX.getAddress());
                ImageView mLogo = dialogView.findViewById(R.id.iv_shop_logo);
                GlideLoader.getInstance().playImage(mContext.hashCode(), valueBeanX.getLogo(), mLogo);
                mBrands.setText("经营范围: " + valueBeanX.getBrands());
                ((TextView) dialogView.findViewById(R.id.car_acc_name)).setText(valueBeanX.getShopName());
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((BaseActivity) mContext).showPhoneCall(valueBeanX.getShopPhone(), valueBeanX.getShopName() + "-" + valueBeanX.getContarct());
                        dialogView.dismiss();
                    }
                });
                dialogView.show();
            }
        });
        // Both check states are restored from the model on each bind, because a recycled row would
        // otherwise keep the previous quote's checks.
        childHolder.mCBuy.setChecked(valueBeanX.isChecked());
        childHolder.checkBox.setChecked(valueBeanX.isSelected());
        // Positions are forwarded as-is; the listener is expected to update the model and refresh
        // the adapter itself.
        childHolder.mllBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeClickListener != null) {
                    typeClickListener.leftClick(groupPosition, childPosition);
                }
            }
        });
        //上报配件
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
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    @Override
    public int getDockingState(int groupPosition, int childPosition) {
        // -1 as child position stands for the group row itself
        if (childPosition == -1 && !mListView.isGroupExpanded(groupPosition)) {
            return 1;
        } else if (childPosition == getChildrenCount(groupPosition) - 1) {
            return 2;
        }
        return 3;
    }

    public void setDatas(List<InquiryModel> data) {
        // The caller's list is kept by reference, so later outside changes to it show on the next
        // refresh.
        this.mData = data;
        notifyDataSetChanged();
    }

    public class ChildHolder {
        private TextView mName;
        private TextView mPrice;
        private TextView mSalePrice;
        private TextView mType;
        private TextView mDays;
        private CheckBox checkBox;
        private LinearLayout mllBuy;
        private LinearLayout mllReport;
        private CheckBox mCBuy;
        private LinearLayout mllSale;
    }

    /**
     * Opens a price editor for one quote. On confirm it updates the shown label, stores the text
     * as newPrice on the model, refreshes and closes.
     */
    public void changePrice(final ChildHolder childHolder, final int groupPosition, final int childPosition) {
        // Three quarters of the screen width and a quarter of its height.
        final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4,
                ScreenUtils.getScreenHeight(mContext) / 4, R.layout.dialog_edit_price, R.style.Theme_dialog, Gravity.CENTER);
        dialog.show();
        TextView name = dialog.findViewById(R.id.tv_accessories_name);
        name.setText(mData.get(groupPosition).getName());
        final EditText contentPrice = dialog.findViewById(R.id.et_content);
        contentPrice.setHint("请输入价格");
        contentPrice.setHintTextColor(mContext.getResources().getColor(R.color.line_color));
        contentPrice.setFocusable(true);
        contentPrice.setFocusableInTouchMode(true);
        contentPrice.requestFocus();
        // Showing the keyboard is posted to run later, after the focus request and the dialog show
        // have been processed; mContext must be an Activity for the cast.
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
        // Hiding the keyboard on dismiss covers cancel, confirm and any other way the dialog
        // closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtils.hideSoftInput((Activity) mContext);
            }
        });
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, so "  85 " becomes "85" and is shown as "¥85"; blank input
                // returns early and leaves the dialog open.
                String s = contentPrice.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                childHolder.mSalePrice.setText("¥" + s);
                // Storing the value on the model makes it survive rebinding, since getChildView
                // prefers newPrice over salePrice.
                mData.get(groupPosition).getValue().get(childPosition).setNewPrice(s);
                // Notifying a data change rebinds all visible rows, so the row is redrawn from the
                // stored newPrice.
                notifyDataSetChanged();
                dialog.dismiss();
            }
        });
    }

    public class GroupHolder {
        private TextView mProjectName;
        private TextView mNumber;
        private TextView mInIng;
        private ImageView mNext;
    }

    /**
     * Callbacks for row actions: the group quantity tap, the child buy area (left) and the child
     * report area (right).
     */
    public interface TypeClickListener {
        //修改配件数量
        void changeNumber(int groupPosition);

        void leftClick(int groupPosition, int childPosition);

        void rightClick(int groupPosition, int childPosition);

        void groupClose(int groupPosition);
    }

    /**
     * Passing null turns all forwarded taps into no-ops.
     */
    public void setTypeClickListener(TypeClickListener typeClickListener) {
        this.typeClickListener = typeClickListener;
    }
}
