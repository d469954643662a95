/*
 * Shows a project's accessories as list rows and lets the user change a price, delete an
 * accessory, flip its send-to-customer flag, mark it as used, or pick a supplier price for it. Row
 * clicks open confirm or input dialogs and then call a method on the hosting activity, chosen by
 * instanceof checks against mContext, or send an OkGo PUT or GET and reload the host after a
 * success. The fields accessoryId, rfqid, mShopModels and accessoryReportHolder are shared across
 * calls: getrfq fills mShopModels before showQualityInspection lists it, and putrfq sends the
 * rfqid chosen in that dialog. Every dialog and callback casts mContext to Activity or
 * BaseActivity, so the adapter must be built with an activity context.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityAddSpecificationResults;
import cn.melvonor.carrepair.activity.ActivityHoldCheckOut;
import cn.melvonor.carrepair.activity.ActivityHoldConstruction;
import cn.melvonor.carrepair.activity.ActivityHoldConstructionDetails;
import cn.melvonor.carrepair.activity.ActivityHoldFinish;
import cn.melvonor.carrepair.activity.ActivityHoldQualityIns;
import cn.melvonor.carrepair.activity.ActivityHoldQuote;
import cn.melvonor.carrepair.activity.AddProjectItemActivity;
import cn.melvonor.carrepair.activity.ServiceBillActivity;
import cn.melvonor.carrepair.adapter.RFQListAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.InquiryFormsModel;
import cn.melvonor.carrepair.model.ProjectModelExpanda;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.DialogUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PutRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class AddProjectAccessoryReportAdapter extends BaseAdapter {
    /**
     * Rows to display, indexed by list position; may be null, which getCount treats as an empty
     * list.
     */
    private List<ProjectModelExpanda.AccessoriesBean.AccessoryBean> modelList;// 配件list
    private Context mContext;
    /**
     * Project the accessories belong to; passed unchanged to the host's upAccessoryPrice and
     * deleteProjectAccessory.
     */
    private String projectId;
    /**
     * Service order id, used to build the use-accessory URL and the supplier-query URL.
     */
    private String serviceId;
    /**
     * Suppliers shown in the price dialog; starts as an empty list and is replaced by the list
     * getrfq receives.
     */
    private List<InquiryFormsModel.ShopModel> mShopModels;
    /**
     * Fills the {accessoryId} placeholder in putrfq's URL and is the accessoryId parameter of
     * getrfq.
     */
    private String accessoryId;
    private String accessoryName;
    /**
     * Id of the supplier row tapped last in the price dialog, sent as rfqId by putrfq.
     */
    private String rfqid;
    /**
     * Holder of the row bound most recently by getView; getrfq writes the supplier count into this
     * row.
     */
    private AccessoryReportHolder accessoryReportHolder;

    public AddProjectAccessoryReportAdapter(Context context, List<ProjectModelExpanda.AccessoriesBean.AccessoryBean> modelList, String id, String serviceId) {
        this.modelList = modelList;
        this.projectId = id;
        this.mContext = context;
        this.serviceId = serviceId;
        // Non-null from the start, so the supplier dialog gets an empty list until getrfq replaces
        // it.
        mShopModels=new ArrayList<>();
    }

    @Override
    public int getCount() {
        // Treats a null list as no rows; for example, setDatas(null) shows an empty list instead
        // of throwing.
        return modelList == null ? 0 : modelList.size();
    }

    @Override
    public Object getItem(int i) {
        return modelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are stable only while the list order does not
        // change.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {


        // Standard holder pattern: a new row is inflated and its views looked up once, and a
        // recycled row reuses the holder stored in its tag.
        if (view == null) {
            accessoryReportHolder = new AccessoryReportHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.accessories_report_item, viewGroup, false);
            accessoryReportHolder.mItemName = (TextView) view.findViewById(R.id.tv_item_name);
            accessoryReportHolder.mArrow = (CheckBox) view.findViewById(R.id.iv_arrow);
            accessoryReportHolder.mItemMoney = (TextView) view.findViewById(R.id.tv_item_money);
            accessoryReportHolder.mChangePrice = (LinearLayout) view.findViewById(R.id.ll_price_none);
            accessoryReportHolder.mDelete = (ImageView) view.findViewById(R.id.iv_delete);
            accessoryReportHolder.mLLNone = (LinearLayout) view.findViewById(R.id.ll_none);
            accessoryReportHolder.mLLline = (LinearLayout) view.findViewById(R.id.ll_line);
            accessoryReportHolder.mCheckBox = (CheckBox) view.findViewById(R.id.check_choose);
            accessoryReportHolder.mCountBuss = (TextView) view.findViewById(R.id.tv_count_buss);
            view.setTag(accessoryReportHolder);
        } else {
            accessoryReportHolder = (AccessoryReportHolder) view.getTag();
        }
        // Every visibility and listener below is set again on each bind, because a recycled row
        // may still hold a previous position's state.
        accessoryReportHolder.mLLline.setVisibility(View.VISIBLE);
        final ProjectModelExpanda.AccessoriesBean.AccessoryBean accessoryBean = modelList.get(i);
        // The arrow checkbox and the delete icon are hidden, so their listeners below fire only if
        // a layout or a later change makes them visible again.
        accessoryReportHolder.mArrow.setVisibility(View.GONE);
        accessoryReportHolder.mDelete.setVisibility(View.GONE);
        accessoryReportHolder.mChangePrice.setVisibility(View.VISIBLE);
        // The checked state comes from the bean's send-to-customer flag. A click toggles the box
        // and then asks the host to update the owner price for this accessory id.
        accessoryReportHolder.mArrow.setChecked(accessoryBean.getSendToCustomer());
        accessoryReportHolder.mArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checked separately from the chain below, so an AddProjectItemActivity host is
                // handled here even though the else-if chain has no branch for it.
                if (mContext instanceof AddProjectItemActivity) {
                    ((AddProjectItemActivity) mContext).putCarOwnPrice(accessoryBean.getId());
                }
                if (mContext instanceof ServiceBillActivity) {
                    ((ServiceBillActivity) mContext).putCarOwnPrice(accessoryBean.getId());
                } else if (mContext instanceof ActivityHoldQuote) {
                    ((ActivityHoldQuote) mContext).putCarOwnPrice(accessoryBean.getId());
                } else if (mContext instanceof ActivityHoldQualityIns) {
                    ((ActivityHoldQualityIns) mContext).putCarOwnPrice(accessoryBean.getId());
                } else if (mContext instanceof ActivityHoldConstruction) {
                    ((ActivityHoldConstruction) mContext).putCarOwnPrice(accessoryBean.getId());
                } else if (mContext instanceof ActivityHoldFinish) {
                    ((ActivityHoldFinish) mContext).putCarOwnPrice(accessoryBean.getId());
                } else if (mContext instanceof ActivityHoldConstructionDetails) {
                    ((ActivityHoldConstructionDetails) mContext).putCarOwnPrice(accessoryBean.getId());
                } else if (mContext instanceof ActivityAddSpecificationResults) {
                    ((ActivityAddSpecificationResults) mContext).putCarOwnPrice(accessoryBean.getId());
                }
            }
        });
        // The listeners capture the final position i. Rebinding replaces them, so a recycled row
        // always acts on its current position.
        accessoryReportHolder.mChangePrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changePrice(i);
            }
        });
        accessoryReportHolder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delete(i);
            }
        });

        // The second checkbox only reflects the bean's used flag; it has no listener of its own.
        accessoryReportHolder.mCheckBox.setChecked(modelList.get(i).isUsed());


        String itemName = modelList.get(i).getName() + modelList.get(i).getModel();
        accessoryReportHolder.mItemName.setText(itemName);

        // Overwrites the name-plus-model text set just above, so the row shows getName() alone.
        accessoryReportHolder.mItemName.setText(modelList.get(i).getName());

        if (modelList.get(i).isUsed()) {
            // Either way, tapping the mLLNone area sends the use-accessory request for this row's
            // id.
            accessoryReportHolder.mLLNone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    putUseAccessories(accessoryBean.getId());
                }
            });
        } else {
            accessoryReportHolder.mLLNone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    putUseAccessories(accessoryBean.getId());

                }
            });
        }


        // The price string is shown as returned by the bean, with no formatting.
        accessoryReportHolder.mItemMoney.setText(modelList.get(i).getPrice());
        return view;
    }

    // 确认使用这个配件的弹窗
    private void chooseAccessoriesThis(final ProjectModelExpanda.AccessoriesBean.AccessoryBean accessoryBean) {
        // Centered dialog sized from the screen: for example, 1080×1920 gives 810×480 (three
        // quarters of the width, a quarter of the height).
        final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 4, R.layout.dialog_prompt, R.style.Theme_dialog, Gravity.CENTER);
        dialog.show();
        final TextView dialogMSG = dialog.findViewById(R.id.tv_dialog_content);
        dialogMSG.setText("确定使用" + accessoryBean.getName() + "这个配件吗？");
        final TextView okClick = dialog.findViewById(R.id.tv_dialog_confirm);
        TextView cancelClick = dialog.findViewById(R.id.tv_dialog_cancel);
        okClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the request before dismissing; the result arrives later through
                // putUseAccessories' callback.
                putUseAccessories(accessoryBean.getId());
                dialog.dismiss();
            }
        });
        cancelClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    // 使用了这个配件
    private void putUseAccessories(String accessoryId) {
        // PUT to the URL built from serviceId and the accessory id. The tag lets OkGo cancel this
        // adapter's requests as a group.
        PutRequest<ToResponse<Boolean>> request = OkGo.<ToResponse<Boolean>>put(CarApi.getUseUrl(serviceId, accessoryId)).tag(this);
        // Asks OkGo to append any parameters to the URL instead of the request body.
        request.isSpliceUrl(true);
        request.execute(new HideCallback<ToResponse<Boolean>>() {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                // On success the host reloads; on failure the server's errorMessage is shown in a
                // toast and nothing else changes.
                if (response.body().isSuccess()) {
                    refreshData();
                } else {
                    ToastUtils.show("错误:" + response.body().errorMessage);
                }
            }
        });
    }

    private void refreshData() {
        // The event goes out for every host. The direct reload below runs only for the listed
        // activity types, and other hosts get only the event.
        EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_PROJECT));
        if (mContext instanceof ActivityHoldConstruction) {
            ((ActivityHoldConstruction) mContext).getHoldQuoteData();
        } else if (mContext instanceof ActivityHoldQuote) {
            ((ActivityHoldQuote) mContext).getHoldQuoteData();
        } else if (mContext instanceof ActivityHoldConstructionDetails) {
            ((ActivityHoldConstructionDetails) mContext).getHoldQuoteData();
        } else if (mContext instanceof ActivityHoldFinish) {
            ((ActivityHoldFinish) mContext).getHoldQuoteData();
        } else if (mContext instanceof AddProjectItemActivity) {
            ((AddProjectItemActivity) mContext).getProjectItem();
        } else if (mContext instanceof ActivityHoldCheckOut) {
            ((ActivityHoldCheckOut) mContext).getHoldQuoteData();
        } else if (mContext instanceof ActivityAddSpecificationResults) {
           ((ActivityAddSpecificationResults) mContext).getSpecificationData();
        }
    }

    /**
     * 选择商家价格界面
     */
    private void showQualityInspection() {
        // Bottom sheet covering the full screen width and half its height, for example 1080×960 on
        // a 1080×1920 screen; a touch outside closes it.
        final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenHeight(mContext) / 2, R.layout.dialog_construction, R.style.dialog_bottom_in, Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        TextView tvConfirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        // Title is "选择" + accessoryName + "价格". Tapping the title also closes the sheet.
        tvTitle.setText("选择" + accessoryName + "价格");
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ListView rlDialog = (ListView) dialog.findViewById(R.id.lv_dialog_construction);
        // Built from the current mShopModels, so getrfq must fill that list before this dialog
        // opens.
        final RFQListAdapter rfqListAdapter = new RFQListAdapter(mContext, mShopModels);
        rlDialog.setAdapter(rfqListAdapter);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the supplier choice first, then closes. putrfq reads rfqid when it runs,
                // so the last tap made before confirm is what gets sent.
                putrfq();

                dialog.dismiss();
            }
        });
        rlDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InquiryFormsModel.ShopModel item = (InquiryFormsModel.ShopModel) parent.getAdapter().getItem(position);
                // Tapping a row flips its select flag and records its id in rfqid, whether the row
                // was just selected or deselected.
                item.setSelect(!item.getSelect());
                rfqid = item.getId();
                // Redraws the rows so the changed select flag shows.
                rfqListAdapter.notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    /**
     * 供应商存储
     */
    private void putrfq() {
        // Fills the {accessoryId} placeholder of the supplier-save URL, with the chosen supplier
        // sent as rfqId.
        PutRequest<ToResponse<Boolean>> request = OkGo.<ToResponse<Boolean>>put(CarApi.InquiryPriceShops.replace("{accessoryId}", accessoryId)).tag(this);
        request.isSpliceUrl(true);
        request.params("rfqId", rfqid);
        // DialogCallback needs a BaseActivity, so a host of any other type fails at this cast.
        request.execute(new DialogCallback<ToResponse<Boolean>>((BaseActivity) mContext) {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                if (response.body().isSuccess()) {
                    // Only these five host types reload after a save; the other hosts get no
                    // refresh from this path.
                    if (mContext instanceof ActivityHoldQuote) {
                        ((ActivityHoldQuote) mContext).getHoldQuoteData();
                    } else if (mContext instanceof AddProjectItemActivity) {
                        ((AddProjectItemActivity) mContext).getProjectItem();
                    } else if (mContext instanceof ActivityHoldFinish) {
                        ((ActivityHoldFinish) mContext).getHoldQuoteData();
                    } else if (mContext instanceof ActivityHoldConstruction) {
                        ((ActivityHoldConstruction) mContext).getHoldQuoteData();
                    } else if (mContext instanceof ActivityHoldQualityIns) {
                        ((ActivityHoldQualityIns) mContext).getHoldQuoteData();
                    }
                } else {
                    // Failure only shows a toast; rfqid and the select flags stay as they were.
                    ToastUtils.show("供应商选择失败，请重试！");
                }
            }
        });
    }

    /**
     * 查询询价商家
     */
    private void getrfq() {
        // GET on the inquiry URL with {serviceOrderId} replaced by serviceId, and the accessory id
        // as a query parameter.
        GetRequest<ToResponse<List<InquiryFormsModel.ShopModel>>> request = OkGo.<ToResponse<List<InquiryFormsModel.ShopModel>>>get(CarApi.InquiryPrice2.replace("{serviceOrderId}", serviceId)).tag(this);
        request.params("accessoryId", accessoryId);
        request.execute(new DialogCallback<ToResponse<List<InquiryFormsModel.ShopModel>>>((BaseActivity) mContext) {
            @Override
            public void onSuccess(Response<ToResponse<List<InquiryFormsModel.ShopModel>>> response) {
                if (response.body().isSuccess()) {
                    // Replaces the list object instead of adding to it, so the dialog opened next
                    // shows only this response.
                    mShopModels = response.body().getData();
                    if (accessoryReportHolder!=null) {
                        // Shows the supplier count in parentheses, for example "(3)" for three
                        // suppliers. It goes to the row bound most recently, which may not be the
                        // tapped row.
                        accessoryReportHolder.mCountBuss.setText("("+mShopModels.size()+")");
                    }
                    // The sheet opens only after a successful response; a failure shows a toast
                    // and no dialog.
                    showQualityInspection();
                } else {
                    ToastUtils.show("获取询价商家失败!请重试");
                }
            }
        });
    }

    /**
     * Opens a price-edit dialog for position i. A non-empty input is forwarded to the host's
     * upAccessoryPrice with the project id and the accessory's id and name.
     */
    public void changePrice(final int i) {
        //dialog最终宽度为显示宽度的75%，和最终高度为显示高度的25%
        final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 4, R.layout.dialog_edit_price, R.style.Theme_dialog, Gravity.CENTER);
        dialog.show();
        TextView accessoriesName = (TextView) dialog.findViewById(R.id.tv_accessories_name);
        accessoriesName.setText(modelList.get(i).getName());
        final EditText contentPrice = (EditText) dialog.findViewById(R.id.et_content);
        // The current price is the hint, not the text, so confirming without typing sends nothing.
        contentPrice.setHint(modelList.get(i).getPrice());
        contentPrice.setHintTextColor(mContext.getResources().getColor(R.color.line_color));
        contentPrice.setFocusable(true);
        contentPrice.setFocusableInTouchMode(true);
        contentPrice.requestFocus();
        // Posting waits until the focused field has been laid out, so the request to show the
        // keyboard lands after the dialog is on screen.
        contentPrice.post(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showSoftInput((Activity) mContext);
            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Hides the keyboard on every way the dialog closes: cancel, confirm, or back.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                DialogUtils.hideSoftInput((Activity) mContext);
            }
        });
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String price = contentPrice.getText().toString().trim();
                // Blank or whitespace-only input keeps the dialog open and sends nothing.
                if (TextUtils.isEmpty(price)) {
                    return;
                }
                // The dialog closes before the host call, and the host is then responsible for
                // saving and refreshing.
                dialog.dismiss();
                if (mContext instanceof ActivityHoldQuote) {
                    ((ActivityHoldQuote) mContext).upAccessoryPrice(projectId, modelList.get(i).getId(), modelList.get(i).getName(), price);
                } else if (mContext instanceof AddProjectItemActivity) {
                    ((AddProjectItemActivity) mContext).upAccessoryPrice(projectId, modelList.get(i).getId(), modelList.get(i).getName(), price);
                } else if (mContext instanceof ActivityHoldFinish) {
                    ((ActivityHoldFinish) mContext).upAccessoryPrice(projectId, modelList.get(i).getId(), modelList.get(i).getName(), price);
                } else if (mContext instanceof ActivityHoldConstruction) {
                    ((ActivityHoldConstruction) mContext).upAccessoryPrice(projectId, modelList.get(i).getId(), modelList.get(i).getName(), price);
                } else if (mContext instanceof ActivityHoldQualityIns) {
                    ((ActivityHoldQualityIns) mContext).upAccessoryPrice(projectId, modelList.get(i).getId(), modelList.get(i).getName(), price);
                } else if (mContext instanceof ActivityAddSpecificationResults) {
                    ((ActivityAddSpecificationResults) mContext).upAccessoryPrice(projectId, modelList.get(i).getId(), modelList.get(i).getName(), price);
                }
            }
        });
    }

    /**
     * 绑定List集合
     */
    public void setDatas(List<ProjectModelExpanda.AccessoriesBean.AccessoryBean> modelList) {
        // Keeps the caller's list by reference, so later changes to it show after the next notify.
        this.modelList = modelList;
        notifyDataSetChanged();
    }

    /**
     * Row view cache stored in each row's tag; mCountBuss is written only by getrfq.
     */
    private class AccessoryReportHolder {
        private TextView mItemName;// 项目名称
        /**
         * Checkbox bound to the send-to-customer flag; getView hides it.
         */
        private CheckBox mArrow;
        private TextView mItemMoney; // 总价格
        private LinearLayout mChangePrice;// 修改价格布局
        private ImageView mDelete;// 删除项目
        /**
         * Clickable area that sends the use-accessory request.
         */
        private LinearLayout mLLNone;
        private LinearLayout mLLline;
        /**
         * Reflects the bean's used flag.
         */
        private CheckBox mCheckBox;
        private TextView mCountBuss;
    }


    /**
     * Opens a delete confirmation for the item at position and, once confirmed, forwards the
     * item's id and name with projectId to the host's deleteProjectAccessory.
     */
    public void delete(int position) {
        // Shorter than the other prompts: a sixth of the screen height, for example 320 px on a
        // 1920 px screen.
        final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 6, R.layout.dialog_prompt, R.style.Theme_dialog, Gravity.CENTER);
        // An outside touch does not close it, so the user must press confirm or cancel.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        final String str = "是否确定删除“" + modelList.get(position).getName() + "”？";
        TextView content = dialog.findViewById(R.id.tv_dialog_content);
        content.setText(str);
        TextView confirm = dialog.findViewById(R.id.tv_dialog_confirm);
        TextView cancel = dialog.findViewById(R.id.tv_dialog_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The position is read again when confirm is pressed, so the list must not have shrunk in
        // the meantime or get() throws.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes first, then delegates. Only the six listed hosts can delete, and any
                // other host just closes the dialog.
                dialog.dismiss();
                if (mContext instanceof ActivityHoldQuote) {
                    ((ActivityHoldQuote) mContext).deleteProjectAccessory(projectId, modelList.get(position).getId(), modelList.get(position).getName());
                } else if (mContext instanceof AddProjectItemActivity) {
                    ((AddProjectItemActivity) mContext).deleteProjectAccessory(projectId, modelList.get(position).getId(), modelList.get(position).getName());
                } else if (mContext instanceof ActivityHoldFinish) {
                    ((ActivityHoldFinish) mContext).deleteProjectAccessory(projectId, modelList.get(position).getId(), modelList.get(position).getName());
                } else if (mContext instanceof ActivityHoldConstruction) {
                    ((ActivityHoldConstruction) mContext).deleteProjectAccessory(projectId, modelList.get(position).getId(), modelList.get(position).getName());
                } else if (mContext instanceof ActivityHoldQualityIns) {
                    ((ActivityHoldQualityIns) mContext).deleteProjectAccessory(projectId, modelList.get(position).getId(), modelList.get(position).getName());
                } else if (mContext instanceof ActivityAddSpecificationResults) {
                    ((ActivityAddSpecificationResults) mContext).deleteProjectAccessory(projectId, modelList.get(position).getId(), modelList.get(position).getName());
                }
            }
        });
    }
}
