/*
 * Feeds an ExpandableListView with service projects as groups and each project's accessories as
 * children, all read from one list of ProjectModelExpanda. Group rows show a numbered project name
 * and an underlined hour price; tapping the price opens an edit dialog that hands the new value to
 * the hosting BaseActivity. Child rows pick their visible fields from the cached role plus each
 * accessory's stock, inquiry and buy-type flags; their buttons open a quantity dialog that posts
 * stock-out or stock-in requests. Delete confirmations hand ids to the hosting activity, chosen by
 * instanceof checks on mContext. Photo upload and buy-type changes send PUT requests whose URLs
 * are built from serviceId.
 */
package cn.melvonor.carrepair.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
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
import android.widget.Toast;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ServiceBeautyActivity;
import cn.melvonor.carrepair.activity.ServiceBillActivity;
import cn.melvonor.carrepair.activity.v2.service.ServiceOpenBillActivity;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.ProjectModelExpanda;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.AppCacheUtils;
import cn.melvonor.carrepair.utils.DialogUtils;
import cn.melvonor.carrepair.utils.PhotoUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

import com.luck.picture.lib.model.PictureConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class ServiceProjectItemListAdapter extends BaseExpandableListAdapter {

    /**
     * Group data. It may be null, in which case getGroupCount reports zero rows. setDataList
     * replaces it as a whole, and the adapter itself never adds or removes entries.
     */
    private List<ProjectModelExpanda> modelList;
    /**
     * Used for inflating rows and also cast to Activity, BaseActivity and specific activity types
     * inside dialogs and callbacks, so it must be the hosting Activity rather than an application
     * context.
     */
    private Context mContext;
    /**
     * Passed as a path part to the accessory image URL and the buy-type URL, and forwarded to
     * upProjectPrice.
     */
    private String serviceId;

    /**
     * The role is read once here, so a role change in the cache only takes effect for adapters
     * created afterwards.
     */
    public ServiceProjectItemListAdapter(Context context, List<ProjectModelExpanda> list, String serviceId) {
        this.mContext = context;
        this.modelList = list;
        this.serviceId = serviceId;
        role = (String) AppCacheUtils.getTempRole(mContext, "role", "");
    }
    /**
     * Compared in getChildView against "施工员". Any other value, including an empty one, gets the
     * non-施工员 row layout.
     */
    private String role;

    @Override
    public int getGroupCount() {
        return modelList == null ? 0 : modelList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A project whose accessories list is null has no child rows, so getChild and getChildView
        // are never asked for it.
        return modelList.get(groupPosition).getAccessories() == null ? 0 : (modelList.get
                (groupPosition).getAccessories().size());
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
        // Ids come from positions only, which is why hasStableIds returns false: inserting or
        // removing a project shifts every id after it.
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup
            parent) {
        // View-holder pattern: views are looked up once, when a row is first inflated, and reused
        // through the tag on recycled rows.
        View view = null;
        GroupHolder groupHolder;
        if (convertView == null) {
            groupHolder = new GroupHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout
                    .add_service_project_item_new_item_back, parent, false);
            groupHolder.mDelete = (TextView) view.findViewById(R.id.tv_delete);
            groupHolder.mProjectName = (TextView) view.findViewById(R.id.tv_project_name);
            groupHolder.mProjectMoney = (TextView) view.findViewById(R.id.tv_project_money);
            groupHolder.mLayout = (LinearLayout) view.findViewById(R.id.ll_child);
            groupHolder.mConstruction = (TextView) view.findViewById(R.id.tv_add_construction);
            groupHolder.mLLBeWrite = (LinearLayout) view.findViewById(R.id.ll_beWrite);
            groupHolder.mImageAdd = (ImageView) view.findViewById(R.id.iv_add_project);
            groupHolder.mChange = (TextView) view.findViewById(R.id.tv_change);
            groupHolder.mLLClick = (LinearLayout) view.findViewById(R.id.ll_group_click);
            view.setTag(groupHolder);
        } else {
            view = convertView;
            groupHolder = (GroupHolder) view.getTag();
        }
        // Recycled rows keep the visibility they had before, so the hidden sections are reset on
        // every bind rather than only at inflation.
        groupHolder.mLLBeWrite.setVisibility(View.GONE);//隐藏选中即下一个信息界面

        // Numbering is one-based, so a project named "Oil" at group position 0 shows as "1、Oil".
        String projectName = (groupPosition + 1) + "、" + modelList.get(groupPosition)
                .getProjectName();
        groupHolder.mProjectName.setText(projectName);
        groupHolder.mProjectMoney.setText(StringUtils.getAmtMoneyNoZero(modelList.get
                (groupPosition).getHourPrice()));
        // setFlags replaces every paint flag, including anti-aliasing, which is why anti-aliasing
        // is switched back on right after the underline is set.
        groupHolder.mProjectMoney.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        groupHolder.mProjectMoney.getPaint().setAntiAlias(true);
        /**
         * 删除项目
         */
        groupHolder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteProject(groupPosition);
            }
        });
        /**
         * 隐藏项目操作界面
         */
        groupHolder.mLayout.setVisibility(View.GONE);
        // mChange is only made visible, never hidden again here. Because mContext is fixed for the
        // adapter's life, every row still gets the same result.
        if (mContext instanceof ServiceBillActivity) {
            groupHolder.mChange.setVisibility(View.VISIBLE);
        }

        // Tapping the group header does something only in ServiceBillActivity, where it calls
        // toProjectList(1). In other hosts the tap is ignored.
        groupHolder.mLLClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof ServiceBillActivity) {
                    ((ServiceBillActivity) mContext).toProjectList(1);
                }
            }
        });
        // The underlined price is the entry point for editing this project's hour price through
        // changePrice.
        groupHolder.mProjectMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePrice(groupPosition);
            }
        });

        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean
            isLastChild, View convertView, ViewGroup
            parent) {
        View view;
        ChildHolder childHolder;
        if (convertView == null) {
            childHolder = new ChildHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.add_project_item_lv_item, parent,
                    false);
            childHolder.mNumber = (TextView) view.findViewById(R.id.tv_position);
            childHolder.mAccessoriesAvatar = (ImageView) view.findViewById(R.id.accessories_avatar);
            childHolder.mCountNumber = (TextView) view.findViewById(R.id.tv_count_number);
            childHolder.mName = (TextView) view.findViewById(R.id.tv_name);
            childHolder.mPrice = (TextView) view.findViewById(R.id.tv_accessories_price);
            childHolder.mPriceLL = (LinearLayout) view.findViewById(R.id.ll_price_none);
            childHolder.mDelete = (TextView) view.findViewById(R.id.tv_delete);
            childHolder.mImageAdd = (ImageView) view.findViewById(R.id.iv_add_accessories);
            childHolder.mImageAddHave = (ImageView) view.findViewById(R.id.iv_have_accessories);
            childHolder.mLayout = (LinearLayout) view.findViewById(R.id.ll_child);
            childHolder.mLing = (TextView) view.findViewById(R.id.tv_ling);
            childHolder.mConstruction = (TextView) view.findViewById(R.id.tv_add_construction);
            childHolder.mBrand = (TextView) view.findViewById(R.id.tv_brand);
            childHolder.mAddAccessory = (TextView) view.findViewById(R.id.tv_add_accessories);
            childHolder.mModel = (TextView) view.findViewById(R.id.tv_Specifications);
            childHolder.mSinglePrice = (TextView) view.findViewById(R.id.tv_count_price);
            childHolder.mHoldPrice = (TextView) view.findViewById(R.id.tv_hold_price);
            childHolder.mLine = (TextView) view.findViewById(R.id.tv_line);
            childHolder.mTui = (TextView) view.findViewById(R.id.tv_tui);
            view.setTag(childHolder);
        } else {
            view = convertView;
            childHolder = (ChildHolder) view.getTag();
        }
        // Accessories are read from modelList on every bind, so the row reflects whatever the list
        // holds at that moment.
        final List<ProjectModelExpanda.AccessoriesBean> beans = modelList.get(groupPosition)
                .getAccessories();
        // These resets undo state that a recycled row may carry over from a different accessory.
        childHolder.mLayout.setVisibility(View.GONE);
        childHolder.mImageAddHave.setVisibility(View.INVISIBLE);//选中或未选中状态或者添加配件状态
        final ProjectModelExpanda.AccessoriesBean list = beans.get(childPosition);
        childHolder.mDelete.setVisibility(View.VISIBLE);//删除操作
        childHolder.mImageAdd.setVisibility(View.GONE);//添加配件操作
        childHolder.mPriceLL.setVisibility(View.VISIBLE);//显示价格信息
        childHolder.mNumber.setVisibility(View.GONE);//隐藏编号
        // The model text is shown as the brand only when it is longer than two characters. For
        // example, "5W" shows as a single space, while "5W-30" shows as " 5W-30"; the leading
        // space separates it from the name.
        String brand;
        if (!TextUtils.isEmpty(list.getModel())) {
            brand = list.getModel();
        } else {
            brand = "";
        }
        brand = " " + (brand.length() <= 2 ? "" : brand);
        childHolder.mName.setText(list.getName());

        childHolder.mBrand.setText(brand);

        // The quantity is shown as a multiplier after the name, for example " * 3".
        childHolder.mCountNumber.setText(" * " + list.getQuantity());

        // The background colour depends only on buyType (1 is red, anything else green) and is set
        // before the role branches decide whether mModel is visible at all.
        if (list.getBuyType() == 1) {
            childHolder.mModel.setBackgroundResource(R.drawable.red_btn_submit_background);
        } else {
            childHolder.mModel.setBackgroundResource(R.drawable.green_btn_background);
        }

        // Images are loaded keyed by the context's hash code, shared by every row of this adapter.
        GlideLoader.getInstance().playImage(mContext.hashCode(), list
                .getImageUrl(), childHolder
                .mAccessoriesAvatar);

        // Rows for any role other than "施工员" hide the receive button. Their layout then depends on
        // stock, the inquiry flag and buyType.
        if (!role.equals("施工员")) {
            childHolder.mLing.setVisibility(View.GONE);
            // Out of stock or in inquiry mode: the return button is hidden and mHoldPrice carries
            // the inquiry status text, while the buy-type label stays visible.
            if (!list.isHasStock() || list.getRfq()) {//没货或者请询价
                childHolder.mTui.setVisibility(View.GONE);
                childHolder.mHoldPrice.setText(list.getRfqStatuStr());
                childHolder.mCountNumber.setVisibility(View.VISIBLE);
                childHolder.mModel.setVisibility(View.VISIBLE);
                childHolder.mModel.setText(list.getBuyTypeStr());
                // With buyType 1, the unit price and the line total are shown whatever the stock
                // or inquiry state, and the status text is hidden.
                if (list.getBuyType() == 1) {
                    childHolder.mPrice.setVisibility(View.VISIBLE);
                    childHolder.mSinglePrice.setVisibility(View.VISIBLE);
                    childHolder.mHoldPrice.setVisibility(View.INVISIBLE);
                    childHolder.mPrice.setTextColor(mContext.getResources().getColor(R.color
                            .colorAccent));
                    childHolder.mPrice.setText(list.getPrice() + "");
                    // The line total is the unit price times the quantity as a double. For
                    // example, a price of 12.5 and a quantity of 4 gives "¥" plus the formatted
                    // 50.0.
                    childHolder.mSinglePrice.setText("¥" + StringUtils.getDoubleFormat(list
                            .getPrice() * (double) list.getQuantity()));
                    childHolder.mSinglePrice.setTextColor(mContext.getResources().getColor(R.color
                            .colorAccent));
                } else {
                    boolean isDisit = false;
                    // The outer branch already guarantees no stock or inquiry mode. So the else
                    // branch below runs only when there is no stock, inquiry mode is on, and the
                    // accessory-type list is non-empty; every other case shows just the status.
                    if (list.isHasStock() || !list.getRfq() || list.getAccessory().size() <= 0) {//有货、不询价或没有配件类型
                        childHolder.mHoldPrice.setTextColor(mContext.getResources().getColor(R
                                .color.colorPrimaryDark));
                        childHolder.mPrice.setVisibility(View.INVISIBLE);
                        childHolder.mSinglePrice.setVisibility(View.INVISIBLE);
                        childHolder.mHoldPrice.setVisibility(View.VISIBLE);

                    } else {//无货并询价模式
                        //判断配件类型
                        for (int i1 = 0; i1 < list.getAccessory().size(); i1++) {
                            if (list.getAccessory().get(i1).getName().equals("原厂") || list
                                    .getAccessory().get(i1).getName
                                            ().equals("品牌") || list.getAccessory().get(i1)
                                    .getName().equals("其他")) {
                                isDisit = true;
                                break;
                            }
                        }
                        // A matching type shows the unit price and total alongside the inquiry
                        // status, so all three fields are visible together.
                        if (isDisit) {
                            childHolder.mPrice.setVisibility(View.VISIBLE);
                            childHolder.mSinglePrice.setVisibility(View.VISIBLE);
                            childHolder.mHoldPrice.setVisibility(View.VISIBLE);
                            childHolder.mHoldPrice.setText(list.getRfqStatuStr());
                            childHolder.mPrice.setTextColor(mContext.getResources().getColor(R
                                    .color.colorAccent));
                            childHolder.mPrice.setText(list.getPrice() + "");
                            childHolder.mSinglePrice.setText("¥" + StringUtils.getDoubleFormat
                                    (list.getPrice() * ((double)list.getQuantity())));
                            childHolder.mSinglePrice.setTextColor(mContext.getResources()
                                    .getColor(R.color.colorAccent));
                        } else {
                            // No matching type means no price is shown, only the status text.
                            childHolder.mPrice.setVisibility(View.INVISIBLE);
                            childHolder.mSinglePrice.setVisibility(View.INVISIBLE);
                            childHolder.mHoldPrice.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {//有货模式，且不请询价
                //数量录入模式
                childHolder.mCountNumber.setVisibility(View.VISIBLE);
                childHolder.mPrice.setVisibility(View.VISIBLE);
                childHolder.mSinglePrice.setVisibility(View.VISIBLE);
                childHolder.mHoldPrice.setVisibility(View.INVISIBLE);
                childHolder.mPrice.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                childHolder.mPrice.setText(list.getPrice() + "");
                childHolder.mSinglePrice.setText("¥" + StringUtils.getDoubleFormat(list.getPrice() * ((double)list.getQuantity())));
                childHolder.mSinglePrice.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                childHolder.mModel.setVisibility(View.INVISIBLE);
                childHolder.mTui.setVisibility(View.VISIBLE);
                childHolder.mTui.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeNumbers(list, 0);
                    }
                });
            }
        } else {//施工员模式
            // For "施工员" the buy-type label is always hidden. Whether prices and the receive/return
            // buttons appear depends only on isHasStock.
            childHolder.mModel.setVisibility(View.INVISIBLE);
            if (!list.isHasStock()) {
                childHolder.mLing.setVisibility(View.GONE);
                childHolder.mTui.setVisibility(View.GONE);
                childHolder.mPrice.setVisibility(View.INVISIBLE);
                childHolder.mSinglePrice.setVisibility(View.INVISIBLE);
            } else {
                childHolder.mLing.setVisibility(View.VISIBLE);
                childHolder.mTui.setVisibility(View.VISIBLE);
                childHolder.mPrice.setVisibility(View.VISIBLE);
                childHolder.mSinglePrice.setVisibility(View.VISIBLE);
                childHolder.mPrice.setTextColor(mContext.getResources().getColor(R.color
                        .colorAccent));
                childHolder.mPrice.setText(list.getPrice() + "");
                childHolder.mSinglePrice.setText("¥" + StringUtils.getDoubleFormat(list
                        .getPrice() * ((double)list.getQuantity())));
                childHolder.mSinglePrice.setTextColor(mContext.getResources().getColor(R.color
                        .colorAccent));
                // Type 1 goes to outAccess (receive) and type 0 goes to inAccessory (return). Both
                // buttons share the same dialog.
                childHolder.mLing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeNumbers(list, 1);
                    }
                });
                childHolder.mTui.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeNumbers(list, 0);
                    }
                });
            }
        }

        // Each row's delete button confirms and then removes the accessory at the positions
        // captured when the row was bound.
        childHolder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(groupPosition, childPosition);
            }
        });

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable, so clicks are handled only by the listeners on the inner views.
        return false;
    }

    private void changeNumbers(final ProjectModelExpanda.AccessoriesBean data, final int typeTo) {
        // The dialog is three quarters of the screen width and a quarter of its height; on a
        // 1080x1920 screen that is 810x480.
        final CustomDialog dialog = new CustomDialog(mContext, (ScreenUtils.getScreenWidth
                (mContext) * 3 / 4),
                (ScreenUtils.getScreenHeight(mContext) / 4), R.layout.dialog_edit_price, R.style
                .Theme_dialog,
                Gravity.CENTER);
        dialog.show();
        TextView accessoriesName = (TextView) dialog.findViewById(R.id.tv_accessories_name);
        TextView type = (TextView) dialog.findViewById(R.id.tv_type);
        accessoriesName.setText(data.getName());
        // typeTo 1 labels the dialog as a receive quantity; any other value labels it as a return
        // quantity.
        type.setText(typeTo == 1 ? "的领取数量" : "的退回数量");
        final EditText contentPrice = (EditText) dialog.findViewById(R.id.et_content);
        // The current quantity appears only as a hint. Confirming with an empty field therefore
        // sends nothing instead of resending the old quantity.
        contentPrice.setHint(String.valueOf(data.getQuantity()));
        contentPrice.setFocusable(true);
        contentPrice.setFocusableInTouchMode(true);
        contentPrice.requestFocus();
        // Posting defers showing the keyboard until the field is attached and focused. The cast
        // requires mContext to be an Activity.
        contentPrice.post(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showSoftInput((Activity) mContext);
            }
        });

        // The keyboard is hidden on every way the dialog closes: cancel, confirm or back.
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
                String count = contentPrice.getText().toString().trim();
                // Blank input keeps the dialog open and sends no request. Non-blank text is passed
                // on as a raw string without numeric checks.
                if (TextUtils.isEmpty(count)) {
                    return;
                }
                if (typeTo == 1) {
                    outAccess(data, count);
                } else {
                    inAccessory(data, count);
                }
                // The dialog closes right after the request is started, without waiting for the
                // server's answer.
                dialog.dismiss();
            }
        });

    }

    /**
     * Returns stock: posts Count, AccessoryName and Specification, but unlike outAccess sends no
     * AccessoryId. isSpliceUrl(true) makes OkGo append the params to the URL. The result is only
     * shown as a toast, and the list is not refreshed.
     */
    private void inAccessory(ProjectModelExpanda.AccessoriesBean data, String count) {
        PostRequest<ToResponse<Boolean>> request = OkGo.<ToResponse<Boolean>>post(CarApi
                .getStockIn()).isSpliceUrl(true);
        request.params("Count", count)
                .params("AccessoryName", data.getName())
                .params("Specification", data.getModel()).
                execute(new DialogCallback<ToResponse<Boolean>>((Activity) mContext) {

                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            ToastUtils.show("退回配件成功!", Toast.LENGTH_LONG);
                        } else {
                            ToastUtils.show("退回配件失败:" + response.body().errorMessage, Toast.LENGTH_LONG);
                        }
                    }
                });
    }

    /**
     * Takes stock out for this accessory and is tagged with the adapter, so OkGo can cancel it by
     * tag. Success or a server-side failure comes through onSuccess; transport errors come through
     * onError.
     */
    private void outAccess(ProjectModelExpanda.AccessoriesBean data, String count) {
        PostRequest<ToResponse<Boolean>> request = OkGo.<ToResponse<Boolean>>post(CarApi
                .getStockOut()).tag(this)
                .isSpliceUrl(true);
        request.params("AccessoryId", data.getId())
                .params("Count", count)
                .params("AccessoryName", data.getName())
                .params("Specification", data.getModel()).
                execute(new DialogCallback<ToResponse<Boolean>>((Activity) mContext) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            ToastUtils.show("领取配件成功");
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<Boolean>> response) {
                        // The body may be null on a transport error, so the message falls back to
                        // an empty string.
                        ToastUtils.show("领取配件失败:" + (response.body() != null ? response.body().errorMessage : ""), Toast.LENGTH_LONG);
                    }
                });
    }

    /**
     * The list is kept by reference, and the adapter notifies the view to rebind every row.
     */
    public void setDataList(List<ProjectModelExpanda> list) {
        this.modelList = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the same list object the adapter renders from, so changes made by the caller show up
     * on the next rebind.
     */
    public List<ProjectModelExpanda> getDataList() {
        return modelList;
    }

    /**
     * Confirms removal of one accessory. Outside touches cannot dismiss the dialog. On confirm,
     * the project id, accessory id and name are read from modelList at that moment and handed to
     * ServiceBillActivity or ServiceBeautyActivity; any other host only closes the dialog.
     */
    public void delete(final int groupPosition, final int childPosition) {
        final CustomDialog customDialog = new CustomDialog(mContext, (ScreenUtils
                .getScreenWidth(mContext) * 3 / 4), (ScreenUtils.getScreenHeight(mContext) /
                4), R.layout.dialog_prompt, R.style.Theme_dialog, Gravity
                .CENTER);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show();
        String projectName = modelList.get(groupPosition).getAccessories().get
                (childPosition).getName();
        String string = "是否确定删除“" + projectName + "”？";
        ((TextView) customDialog.findViewById(R.id.tv_dialog_content)).setText(string);
        TextView confirm = (TextView) customDialog.findViewById(R.id.tv_dialog_confirm);
        ((TextView) customDialog.findViewById(R.id.tv_dialog_cancel)).setOnClickListener(new
                                                                                         View.OnClickListener() {
                                                                                             @Override
                                                                                             public void onClick(View v) {
                                                                                                 customDialog.dismiss();
                                                                                             }
                                                                                         });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                if (mContext instanceof ServiceBillActivity) {
                    ((ServiceBillActivity) mContext).deleteProjectAccessoryType
                            (modelList.get(groupPosition).getId(), modelList.get
                                    (groupPosition).getAccessories().get(childPosition).getId(),
                                    modelList.get(groupPosition).getAccessories().get
                                            (childPosition).getName());
                } else if (mContext instanceof ServiceBeautyActivity) {
                    ((ServiceBeautyActivity) mContext).deleteProjectAccessoryType
                            (modelList.get(groupPosition).getId(), modelList.get
                                    (groupPosition).getAccessories().get(childPosition).getId(),
                                    modelList.get(groupPosition).getAccessories().get
                                            (childPosition).getName());
                }
            }
        });
    }

    /**
     * Confirms removal of a whole project. ServiceOpenBillActivity receives the entry's getId,
     * while ServiceBeautyActivity receives its getProjectId; other hosts only close the dialog.
     */
    public void deleteProject(final int groupPosition) {
        final CustomDialog customDialog = new CustomDialog(mContext, (ScreenUtils
                .getScreenWidth(mContext) * 3 / 4), (ScreenUtils.getScreenHeight(mContext) /
                4), R.layout.dialog_prompt, R.style.Theme_dialog, Gravity
                .CENTER);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show();
        String projectName = modelList.get(groupPosition).getProjectName();
        String string = "是否确定删除项目“" + projectName + "”？";
        ((TextView) customDialog.findViewById(R.id.tv_dialog_content)).setText(string);
        TextView confirm = (TextView) customDialog.findViewById(R.id.tv_dialog_confirm);
        ((TextView) customDialog.findViewById(R.id.tv_dialog_cancel)).setOnClickListener(new
                                                                                         View.OnClickListener() {
                                                                                             @Override
                                                                                             public void onClick(View v) {
                                                                                                 customDialog.dismiss();
                                                                                             }
                                                                                         });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                if (mContext instanceof ServiceOpenBillActivity) {
                    ((ServiceOpenBillActivity) mContext).deleteProjectItem(modelList.get
                            (groupPosition).getId(), modelList.get
                            (groupPosition).getProjectName());
                } else if (mContext instanceof ServiceBeautyActivity) {
                    ((ServiceBeautyActivity) mContext).deleteProjectItem(modelList.get
                            (groupPosition).getProjectId(), modelList.get
                            (groupPosition).getProjectName());
                }
            }
        });
    }


    /**
     * Asks for the purchase type in a short dialog (one twelfth of the screen height). Cancel
     * sends type 0 and confirm sends type 1, each followed by dismissal. Touching outside closes
     * the dialog without sending anything.
     */
    public void showModelType(final String accessoriesId) {
        final CustomDialog customDialog = new CustomDialog(mContext, (ScreenUtils
                .getScreenWidth(mContext) * 3 / 4), (ScreenUtils.getScreenHeight(mContext) /
                12), R.layout.dialog_type, R.style.Theme_dialog, Gravity
                .CENTER);
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.show();
        TextView confirm = (TextView) customDialog.findViewById(R.id.tv_dialog_confirm);
        ((TextView) customDialog.findViewById(R.id.tv_dialog_cancel)).setOnClickListener(new
                                                                                         View.OnClickListener() {
                                                                                             @Override
                                                                                             public void onClick(View v) {
                                                                                                 changeAccoriesType(0, accessoriesId);
                                                                                                 customDialog.dismiss();
                                                                                             }
                                                                                         });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAccoriesType(1, accessoriesId);
                customDialog.dismiss();
            }
        });
    }


    /**
     * First step of an image chain: the picked photo's compressed file is previewed in the given
     * ImageView, then uploaded by toUpEditImage, whose result is stored by putAccessoriesImage.
     * Only single-selection results are handled; the list callback does nothing.
     */
    public void takePhoto(final ImageView mTakePhoto, final String accessoriesId) {
        PhotoUtils.postPhoto((Activity) mContext, 0, new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(LocalMedia media) {
                File file = new File(media.getCompressPath());
                GlideLoader.getInstance().playImage(mContext.hashCode(), media.getCompressPath(),
                        mTakePhoto);
                toUpEditImage(file, accessoriesId);
            }

            @Override
            public void onSelectSuccess(List<LocalMedia> list) {

            }
        });
    }

    /**
     * Uploads the file. On success the returned data string is used as the image URL for
     * putAccessoriesImage; on failure the server's error message is shown.
     */
    public void toUpEditImage(File file, final String accessoriesId) {
        PostRequest<ToResponse<String>> request = OkGo.<ToResponse<String>>post(CarApi.getUPFileUrl()).tag(this).isSpliceUrl(true);
        request.params("file", file).
                execute(new DialogCallback<ToResponse<String>>((Activity) mContext) {

                    @Override
                    public void onSuccess(Response<ToResponse<String>> response) {
                        if (response.body().success) {
                            String url = response.body().data;
                            putAccessoriesImage(url, accessoriesId);
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }
                    }
                });
    }


    /**
     * The projectId parameter receives the accessory id passed down from takePhoto. Together with
     * serviceId it builds the PUT URL. Only failures are reported.
     */
    private void putAccessoriesImage(String url, String projectId) {
        PutRequest<ToResponse<Boolean>> request = OkGo.<ToResponse<Boolean>>put(CarApi
                .getAccessoryImageUrl(serviceId, projectId)).tag(this).isSpliceUrl(true);
        request.params("image", url).execute(new HideCallback<ToResponse<Boolean>>() {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                if (!response.body().isSuccess()) {
                    ToastUtils.show("配件图片更新失败!");
                }
            }
        });
    }

    /**
     * Sends the buy type chosen in showModelType. On success it posts a REFRESH_PROJECT event
     * instead of editing modelList, so the list changes only once a subscriber reloads and calls
     * setDataList.
     */
    private void changeAccoriesType(final int type, final String accessoriesId) {
        PutRequest<ToResponse<Boolean>> request = OkGo.<ToResponse<Boolean>>put(CarApi
                .getAcccoryTypeHaveUrl(serviceId, accessoriesId)).tag(this)
                .isSpliceUrl(true);
        request.params("type", type).
                execute(new HideCallback<ToResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_PROJECT));
                        } else {
                            ToastUtils.show("更改配件购买类型失败!");
                        }
                    }
                });
    }

    /**
     * Edits a project's hour price in the same layout as the quantity dialog. The current price,
     * formatted, appears as the hint.
     */
    public void changePrice(final int position) {
        final CustomDialog dialog = new CustomDialog(mContext, (ScreenUtils.getScreenWidth
                (mContext) * 3 / 4),
                (ScreenUtils.getScreenHeight(mContext) / 4), R.layout.dialog_edit_price, R.style
                .Theme_dialog,
                Gravity.CENTER);
        dialog.show();
        TextView accessoriesName = (TextView) dialog.findViewById(R.id.tv_accessories_name);
        accessoriesName.setText(modelList.get(position).getProjectName());
        final EditText contentPrice = (EditText) dialog.findViewById(R.id.et_content);
        contentPrice.setHint(StringUtils.getAmtMoneyNoZero(modelList.get
                (position).getHourPrice()));
        contentPrice.setHintTextColor(mContext.getResources().getColor(R.color.line_color));
        contentPrice.setFocusable(true);
        contentPrice.setFocusableInTouchMode(true);
        contentPrice.requestFocus();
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
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtils.hideSoftInput((Activity) mContext);
            }
        });
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String price = contentPrice.getText().toString().trim();
                // An empty entry leaves the dialog open. Otherwise the raw text is handed to
                // upProjectPrice, which requires mContext to be a BaseActivity.
                if (TextUtils.isEmpty(price)) {
                    return;
                }
                ((BaseActivity) mContext).upProjectPrice(serviceId, modelList.get
                        (position).getId(), modelList.get
                        (position).getProjectName(), price);
                dialog.dismiss();
            }
        });
    }

    /**
     * Group row views, looked up once when the row is inflated and reached again through the view
     * tag.
     */
    public class GroupHolder {
        private LinearLayout mLLClick;
        private LinearLayout mLayout;
        private TextView mChange;
        private TextView mDelete;
        private TextView mProjectName;
        private TextView mProjectMoney;
        private LinearLayout mLLBeWrite;
        public ImageView mImageAdd;
        public ImageView mArrowStatus;
        public TextView mConstruction;
    }

    /**
     * Child row views, cached the same way. Which of them are visible is decided fresh on every
     * bind in getChildView.
     */
    public class ChildHolder {
        private TextView mNumber;
        private ImageView mAccessoriesAvatar;
        private TextView mCountNumber;
        private TextView mName;
        private TextView mPrice;
        private LinearLayout mPriceLL;
        private TextView mDelete;
        private ImageView mImageAdd;
        private ImageView mImageAddHave;
        private LinearLayout mLayout;
        public TextView mConstruction;
        private TextView mLing;
        private TextView mAddAccessory;
        private TextView mBrand;
        private TextView mModel;
        private TextView mSinglePrice;
        private TextView mHoldPrice;
        private TextView mLine;
        private TextView mTui;
    }

}
