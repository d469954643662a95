/*
 * Drives an expandable list where each group is a repair project and each child is one of its
 * accessories. The group row shows a numbered project name and hour price. A footer listing the
 * assigned workers appears under the group row when the project has no accessories, and under the
 * last accessory row otherwise. How a child row shows prices, purchase type and the mLing and mTui
 * buttons depends on the cached role, read once in the constructor, and on the accessory's stock
 * and rfq flags. Tapping mLing or mTui opens a quantity dialog in changeNumbers. Its confirm
 * button posts that quantity through outAccess or inAccessory, and the result is reported in a
 * toast.
 */
package cn.melvonor.carrepair.adapter.projectAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.model.ProjectModelExpanda;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.WorkerModel;
import cn.melvonor.carrepair.utils.AppCacheUtils;
import cn.melvonor.carrepair.utils.DialogUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

public class AddProjectItemListNewAdapterCheckOut extends BaseExpandableListAdapter {

    /**
     * Group data, held by reference; it is swapped wholesale by setDataList and exposed as the
     * same object by getDataList.
     */
    private List<ProjectModelExpanda> modelList;
    private Context mContext;
    private String role;


    public AddProjectItemListNewAdapterCheckOut(Context mContext, List<ProjectModelExpanda> list) {
        this.mContext = mContext;
        this.modelList = list;
        // The role is read once, here; later changes to the cached value are not seen by this
        // adapter instance. The default "" is not equal to "施工员", so it takes the same branch as
        // any other role in getChildView.
        role = (String) AppCacheUtils.getTempRole(mContext, "role", "");
    }

    @Override
    public int getGroupCount() {
        return modelList == null ? 0 : modelList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null accessory list counts as no children, here and in getGroupView. getChildView calls
        // size() on it directly, and runs only for a group with children.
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
        // Ids are built from positions with the BaseExpandableListAdapter helpers, which keep
        // group and child ids from colliding; because they follow position, hasStableIds reports
        // false.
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
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_project_item_new_item_back, parent, false);
            holder.mDelete = convertView.findViewById(R.id.tv_delete);
            holder.mProjectName = convertView.findViewById(R.id.tv_project_name);
            holder.mProjectMoney = convertView.findViewById(R.id.tv_project_money);
            holder.mLayout = convertView.findViewById(R.id.ll_child);
            holder.mConstruction = convertView.findViewById(R.id.tv_add_construction);
            holder.mAddAccessory = convertView.findViewById(R.id.tv_add_accessories);

            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        // Evaluated left to right, so groupPosition + 1 is integer addition before the
        // concatenation: group 0 named "X" gives "1、X".
        String text = groupPosition + 1 + "、" + modelList.get(groupPosition).getProjectName();
        holder.mProjectName.setText(text);
        holder.mProjectMoney.setText(StringUtils.getAmtMoneyNoZero(modelList.get(groupPosition).getHourPrice()));

        // For a group with no accessories, its own ll_child footer shows the workers; for a group
        // with accessories, the footer is drawn under the last child instead (see the
        // childPosition check in getChildView).
        if (getChildrenCount(groupPosition) == 0) {
            holder.mLayout.setVisibility(View.VISIBLE);
            StringBuilder stringBuilder2 = new StringBuilder();
            List<WorkerModel> models2 = modelList.get(groupPosition).getWorks();
            // Joins the worker names with "、": workers A, B, C give "A、B、C", a single worker gives
            // "A", and none gives "", which falls back to the "分配施工" placeholder. getWorks must
            // return a non-null list here.
            for (int i = 0; i < models2.size(); i++) {
                if (i != models2.size() - 1) {
                    stringBuilder2.append(models2.get(i).getName()).append("、");
                } else {
                    stringBuilder2.append(models2.get(i).getName());
                }
            }
            holder.mConstruction.setText(TextUtils.isEmpty(stringBuilder2.toString()) ? "分配施工" : stringBuilder2.toString());
            holder.mAddAccessory.setVisibility(View.INVISIBLE);
        } else {
            // The footer must be hidden explicitly, because a recycled group view may still show
            // it from a group that had no children.
            holder.mLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_project_item_lv_item, parent, false);
            holder.mNumber = convertView.findViewById(R.id.tv_position);
            holder.mAccessoriesAvatar = convertView.findViewById(R.id.accessories_avatar);
            holder.mCountNumber = convertView.findViewById(R.id.tv_count_number);
            holder.mName = convertView.findViewById(R.id.tv_name);
            holder.mPrice = convertView.findViewById(R.id.tv_accessories_price);
            holder.mPriceLL = convertView.findViewById(R.id.ll_price_none);
            holder.mDelete = convertView.findViewById(R.id.tv_delete);
            holder.mImageAddHave = convertView.findViewById(R.id.iv_have_accessories);
            holder.mLayout = convertView.findViewById(R.id.ll_child);
            holder.mLing = convertView.findViewById(R.id.tv_ling);
            holder.mTui = convertView.findViewById(R.id.tv_tui);
            holder.mConstruction = convertView.findViewById(R.id.tv_add_construction);
            holder.mBrand = convertView.findViewById(R.id.tv_brand);
            holder.mAddAccessory = convertView.findViewById(R.id.tv_add_accessories);
            holder.mModel = convertView.findViewById(R.id.tv_Specifications);
            holder.mSinglePrice = convertView.findViewById(R.id.tv_count_price);
            holder.mHoldPrice = convertView.findViewById(R.id.tv_hold_price);
            holder.mLine = convertView.findViewById(R.id.tv_line);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        ProjectModelExpanda parent1 = modelList.get(groupPosition);
        List<ProjectModelExpanda.AccessoriesBean> accessories = parent1.getAccessories();
        // Only the last accessory shows the footer: with 3 accessories, only childPosition 2 does.
        if (childPosition == accessories.size() - 1) {
            holder.mLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mLayout.setVisibility(View.GONE);
        }
        StringBuilder stringBuilder = new StringBuilder();
        // The worker string is rebuilt for every child row, though only the last child's footer is
        // visible.
        List<WorkerModel> models = parent1.getWorks();
        for (int i = 0; i < models.size(); i++) {
            if (i != models.size() - 1) {
                stringBuilder.append(models.get(i).getName()).append("、");
            } else {
                stringBuilder.append(models.get(i).getName());
            }
        }
        holder.mConstruction.setText(TextUtils.isEmpty(stringBuilder.toString()) ? "分配施工" : stringBuilder.toString());
        holder.mAddAccessory.setVisibility(View.INVISIBLE);

        final ProjectModelExpanda.AccessoriesBean accessoriesBean = accessories.get(childPosition);

        holder.mDelete.setVisibility(View.VISIBLE);
        holder.mPriceLL.setVisibility(View.VISIBLE);
        // The delete view, price layout and mNumber are reset on every bind so recycled rows start
        // from a known state.
        holder.mNumber.setVisibility(View.GONE);

        String model = "";
        if (!TextUtils.isEmpty(accessoriesBean.getModel())) {
            model = accessoriesBean.getModel();
        }
        // A model of two characters or fewer is not shown: "AB" gives " ", while "ABC" gives "
        // ABC". A null or empty model also gives " ", and the leading space is always present.
        String spec = " " + (model.length() <= 2 ? "" : model);
        holder.mName.setText(accessoriesBean.getName());
        holder.mBrand.setText(spec);
        holder.mCountNumber.setText(" * " + accessoriesBean.getQuantity());
        // The background follows buyType alone: red for 1, green for any other value. Whether
        // mModel is visible is decided separately below.
        if (accessoriesBean.getBuyType() == 1) {
            holder.mModel.setBackgroundResource(R.drawable.red_btn_submit_background);
        } else {
            holder.mModel.setBackgroundResource(R.drawable.green_btn_background);
        }
        GlideLoader.getInstance().playImage(mContext.hashCode(), accessoriesBean.getImageUrl(), holder.mAccessoriesAvatar);
        // Any role other than "施工员" sees the price and purchase-status handling, and never sees
        // mLing. The "施工员" role sees mLing, mTui and prices only for in-stock accessories.
        if (!role.equals("施工员")) {
            holder.mLing.setVisibility(View.GONE);
            if (accessoriesBean.isHasStock() && !accessoriesBean.getRfq()) {

                //在库
                holder.mCountNumber.setVisibility(View.VISIBLE);
                holder.mPrice.setVisibility(View.VISIBLE);
                holder.mSinglePrice.setVisibility(View.VISIBLE);
                holder.mHoldPrice.setVisibility(View.INVISIBLE);

                holder.mPrice.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                holder.mPrice.setText("" + accessoriesBean.getPrice());
                // The subtotal is unit price times quantity, computed in double before formatting.
                // For example, price 12.5 with quantity 4 gives 50.0, and the text becomes "¥"
                // plus getDoubleFormat of 50.0.
                holder.mSinglePrice.setText("¥" + StringUtils.getDoubleFormat(accessoriesBean.getPrice() * (double) accessoriesBean.getQuantity()));
                holder.mSinglePrice.setTextColor(mContext.getResources().getColor(R.color.colorAccent));

                holder.mModel.setVisibility(View.INVISIBLE);
                holder.mTui.setVisibility(View.VISIBLE);
                // The listener is re-set on every bind and captures the bean now shown, so a
                // recycled row acts on its current accessory. typeTo 0 leads to inAccessory.
                holder.mTui.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeNumbers(accessoriesBean, 0);
                    }
                });
            } else {

                // This branch covers accessories that are out of stock, or in stock but flagged
                // rfq. mTui is hidden and mModel shows the purchase-type text.
                holder.mTui.setVisibility(View.GONE);
                holder.mHoldPrice.setText(accessoriesBean.getRfqStatuStr());
                holder.mCountNumber.setVisibility(View.VISIBLE);
                holder.mModel.setVisibility(View.VISIBLE);
                holder.mModel.setText(accessoriesBean.getBuyTypeStr());

                // A buyType of 1 shows the price and subtotal whatever the rfq state is.
                if (accessoriesBean.getBuyType() == 1) {
                    holder.mPrice.setVisibility(View.VISIBLE);
                    holder.mSinglePrice.setVisibility(View.VISIBLE);
                    holder.mHoldPrice.setVisibility(View.INVISIBLE);
                    holder.mPrice.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                    holder.mPrice.setText("" + accessoriesBean.getPrice());
                    holder.mSinglePrice.setText("¥" + StringUtils.getDoubleFormat(accessoriesBean.getPrice() * (double) accessoriesBean.getQuantity()));
                    holder.mSinglePrice.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                } else {
                    // Otherwise prices appear only when the accessory is out of stock, flagged
                    // rfq, and has at least one nested accessory named "原厂", "品牌" or "其他". The
                    // loop stops at the first match.
                    if (!accessoriesBean.isHasStock() && accessoriesBean.getRfq() && accessoriesBean.getAccessory().size() > 0) {

                        boolean boo = false;
                        for (int i = 0; i < accessoriesBean.getAccessory().size(); i++) {
                            //定价
                            if (accessoriesBean.getAccessory().get(i).getName().equals("原厂") || accessoriesBean.getAccessory().get(i).getName().equals("品牌")
                                    || accessoriesBean.getAccessory().get(i).getName().equals("其他")) {
                                boo = true;
                                break;
                            }
                        }

                        if (boo) {//自己已询价
                            holder.mPrice.setVisibility(View.VISIBLE);
                            holder.mSinglePrice.setVisibility(View.VISIBLE);
                            holder.mHoldPrice.setVisibility(View.VISIBLE);
                            holder.mHoldPrice.setText(accessoriesBean.getRfqStatuStr());
                            holder.mPrice.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                            holder.mPrice.setText("" + accessoriesBean.getPrice());
                            holder.mSinglePrice.setText("¥" + StringUtils.getDoubleFormat(accessoriesBean.getPrice() * (double) accessoriesBean.getQuantity()));
                            holder.mSinglePrice.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                        } else {
                            // The prices are hidden with INVISIBLE, which keeps the row width.
                            // Only mHoldPrice stays visible, showing the rfq status text set above
                            // in the darker colour.
                            holder.mHoldPrice.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
                            holder.mPrice.setVisibility(View.INVISIBLE);
                            holder.mSinglePrice.setVisibility(View.INVISIBLE);
                            holder.mHoldPrice.setVisibility(View.VISIBLE);
                        }
                    } else {
                        //不是在库，但配件未询价;or自己未询价(不显示任何价格及建议零售价)
                        holder.mHoldPrice.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
                        holder.mPrice.setVisibility(View.INVISIBLE);
                        holder.mSinglePrice.setVisibility(View.INVISIBLE);
                        holder.mHoldPrice.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // This is the "施工员" branch, where the purchase-type label is never shown.
            holder.mModel.setVisibility(View.INVISIBLE);
            if (!accessoriesBean.isHasStock()) {

                // An accessory that is out of stock has neither action nor prices for this role.
                holder.mLing.setVisibility(View.GONE);
                holder.mTui.setVisibility(View.GONE);
                holder.mPrice.setVisibility(View.INVISIBLE);
                holder.mSinglePrice.setVisibility(View.INVISIBLE);
            } else {
                holder.mLing.setVisibility(View.VISIBLE);
                holder.mTui.setVisibility(View.VISIBLE);
                holder.mPrice.setVisibility(View.VISIBLE);
                holder.mSinglePrice.setVisibility(View.VISIBLE);
                holder.mPrice.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                holder.mPrice.setText("" + accessoriesBean.getPrice());
                holder.mSinglePrice.setText("¥" + StringUtils.getDoubleFormat(accessoriesBean.getPrice() * (double) accessoriesBean.getQuantity()));
                holder.mSinglePrice.setTextColor(mContext.getResources().getColor(R.color.colorAccent));

                // The two buttons share changeNumbers: mLing passes typeTo 1, which leads to
                // outAccess, and mTui passes 0, which leads to inAccessory.
                holder.mLing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeNumbers(accessoriesBean, 1);
                    }
                });
                holder.mTui.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeNumbers(accessoriesBean, 0);
                    }
                });
            }
        }
        holder.mImageAddHave.setVisibility(View.INVISIBLE);
        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected as list items; the mLing and mTui buttons inside them
        // still get clicks through their own listeners.
        return false;
    }

    /**
     * Shows a dialog asking how many of the accessory to take (typeTo 1) or return (any other
     * value). It is sized to 3/4 of the screen width and 1/4 of the height: 1080x1920 gives
     * 810x480. mContext must be an Activity, since it is cast for the keyboard helpers and the
     * request callbacks.
     */
    private void changeNumbers(final ProjectModelExpanda.AccessoriesBean data, final int typeTo) {
        final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 4,
                R.layout.dialog_edit_price, R.style.Theme_dialog, Gravity.CENTER);
        dialog.show();
        TextView name = (TextView) dialog.findViewById(R.id.tv_accessories_name);
        TextView type = (TextView) dialog.findViewById(R.id.tv_type);
        name.setText(data.getName());
        type.setText(typeTo == 1 ? "的领取数量" : "的退回数量");
        final EditText contentPrice = (EditText) dialog.findViewById(R.id.et_content);
        // The current quantity is shown only as a hint; if the field is left empty, confirm sends
        // "1", not the hinted quantity.
        contentPrice.setHint(String.valueOf(data.getQuantity()));
        contentPrice.setFocusable(true);
        contentPrice.setFocusableInTouchMode(true);
        contentPrice.requestFocus();
        // Showing the keyboard is posted to the field's queue so it runs after the dialog's views
        // are attached and focused.
        contentPrice.post(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showSoftInput((Activity) mContext);
            }
        });
        // Hides the keyboard on every dismissal, whether through cancel, confirm or leaving the
        // dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtils.hideSoftInput((Activity) mContext);
            }
        });

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is passed on as a string with no numeric parsing, so whatever
                // was typed becomes the Count parameter.
                String count = contentPrice.getText().toString().trim();
                if (TextUtils.isEmpty(count)) {
                    count = "1";
                }
                if (typeTo == 1) {
                    outAccess(data, count);
                } else {
                    inAccessory(data, count);
                }
                // The dialog closes right after the request starts; the request runs
                // asynchronously and its outcome appears only as a toast.
                dialog.dismiss();
            }
        });
    }


    /**
     * 配件退回
     *
     * @param bean  配件信息
     * @param count 配件数量
     */
    private void inAccessory(ProjectModelExpanda.AccessoriesBean bean, String count) {
        // Posts the return to the stock-in endpoint. isSpliceUrl(true) makes OkGo append the
        // params to the URL even though this is a POST. Unlike outAccess, it sends no AccessoryId
        // and sets no request tag.
        OkGo.<ToResponse<Boolean>>post(CarApi.getStockIn())
                .isSpliceUrl(true)
                .params("Count", count)
                .params("AccessoryName", bean.getName())
                .params("Specification", bean.getModel())
                .params("brand", bean.getBrand())
                .execute(new DialogCallback<ToResponse<Boolean>>((Activity) mContext) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        // Success of the HTTP call is not enough: the body's isSuccess flag
                        // decides which toast appears, and errorMessage is included when it is
                        // false.
                        if (response.body().isSuccess()) {
                            ToastUtils.show("退回配件成功!", 1);
                        } else {
                            ToastUtils.show("退回配件失败:" + response.body().errorMessage, 1);
                        }
                    }
                });
    }


    /**
     * 配件领取
     *
     * @param bean  配件信息
     * @param count 配件数量
     */
    private void outAccess(ProjectModelExpanda.AccessoriesBean bean, String count) {
        // Posts the take-out to the stock-out endpoint with the same params as inAccessory plus
        // AccessoryId. The request is tagged with this adapter, so OkGo can cancel it by that tag.
        OkGo.<ToResponse<Boolean>>post(CarApi.getStockOut())
                .tag(this)
                .isSpliceUrl(true)
                .params("AccessoryId", bean.getId())
                .params("Count", count)
                .params("AccessoryName", bean.getName())
                .params("Specification", bean.getModel())
                .params("brand", bean.getBrand())
                .execute(new DialogCallback<ToResponse<Boolean>>((Activity) mContext) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            ToastUtils.show("领取配件成功");
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage, 1);
                        }
                    }

                    // With a null body the message is empty, and the toast shows only the fixed
                    // prefix.
                    @Override
                    public void onError(Response<ToResponse<Boolean>> response) {
                        // 请求失败时 body 可能为空
                        String message = response.body() != null ? response.body().errorMessage : "";
                        ToastUtils.show("领取配件失败:" + message, 1);
                    }
                });
    }


    /**
     * The new list replaces the reference and the views redraw at once. A caller that edits the
     * list from getDataList in place must call notifyDataSetChanged itself.
     */
    public void setDataList(List<ProjectModelExpanda> list) {
        this.modelList = list;
        notifyDataSetChanged();
    }

    public List<ProjectModelExpanda> getDataList() {
        return modelList;
    }

    /**
     * Caches a group row's views; getGroupView assigns every field except mNumber and
     * mArrowStatus.
     */
    public class GroupHolder {
        private TextView mNumber;
        public TextView mConstruction;
        private TextView mAddAccessory;
        public ImageView mArrowStatus;
        private TextView mDelete;
        private LinearLayout mLayout;
        private TextView mProjectName;
        private TextView mProjectMoney;
    }

    /**
     * Caches a child row's views, all of which are looked up once when the row is inflated.
     */
    public class ChildHolder {
        private TextView mNumber;
        private ImageView mAccessoriesAvatar;
        private TextView mCountNumber;
        private TextView mName;
        private TextView mPrice;
        private LinearLayout mPriceLL;
        private TextView mDelete;
        private ImageView mImageAddHave;
        private LinearLayout mLayout;
        private TextView mLing;
        private TextView mTui;
        public TextView mConstruction;
        private TextView mAddAccessory;
        private TextView mBrand;
        private TextView mModel;
        private TextView mSinglePrice;
        private TextView mHoldPrice;
        private TextView mLine;

    }
}
