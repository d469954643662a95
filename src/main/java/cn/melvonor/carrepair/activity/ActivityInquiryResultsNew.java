/*
 * Shows the price quotes for one service order as an expandable list, one group per item with rows
 * of offers, and lets the user quote prices to the owner, buy parts or ask for a new inquiry.
 * initData reads the order id, phone number and ext flag from the intent, builds the list, then
 * loads the quotes. The adapter's TypeClickListener callbacks change the rows: leftClick sets the
 * purchase tick, rightClick sets the quote tick, changeNumber sets the quantity and groupClose
 * expands or collapses a group. Both the save and buy buttons first send the quote-ticked rows
 * through postData, and the reply to that request goes on to either buyAccessories or the owner
 * notification dialog, as isBuysClick decides. The flags isBuys and isNotify record an earlier
 * purchase or quote, so a repeat asks for confirmation first.
 */
package cn.melvonor.carrepair.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.DockingExpandableListViewAdapter;
import cn.melvonor.carrepair.adapter.OrderNotifyAdapter;
import cn.melvonor.carrepair.adapter.OrderNotifyModel;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.RequestCallback;
import cn.melvonor.carrepair.callback.StringDialogCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.controller.IDockingHeaderUpdateListener;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.AccessoriesBuyModel;
import cn.melvonor.carrepair.model.InquiryModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.AppCacheUtils;
import cn.melvonor.carrepair.utils.DialogUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.DockingExpandableListView;

import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PutRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements RequestCallback, so every RequestWay call here reports back to success or fail, where
 * the response code tells which request finished.
 */
@Deprecated
public class ActivityInquiryResultsNew extends BaseActivity implements RequestCallback, DockingExpandableListViewAdapter.TypeClickListener, ExpandableListView.OnGroupClickListener {

    DockingExpandableListView listView;
    TextView mBuy;
    LinearLayout mEmptyView;
    /**
     * Groups with at least one selected row. The contains checks keep each group in the list once.
     * A group leaves it in rightClick, once none of its rows is selected. The list is rebuilt on every load.
     */
    private List<InquiryModel> postIdList;
    /**
     * Re-inquiry button. It shows when the intent's ext flag is set, or when any loaded group is
     * expired.
     */
    TextView mExtInc;

    /**
     * Groups as last loaded. The group positions passed by the adapter and the docking header are
     * indexes into this list.
     */
    private List<InquiryModel> listData;
    private DockingExpandableListViewAdapter dockingExpandableListViewAdapter;
    private String serviceId;
    private String phone;
    /**
     * Groups that have rows ticked for purchase (isChecked). buyAccessories walks these groups but
     * sends only their ticked rows.
     */
    private List<InquiryModel> mBuyList;
    /**
     * Set when a loaded row is already bought or when a purchase succeeds. While set, the buy
     * button asks for confirmation before buying again.
     */
    private boolean isBuys;
    /**
     * True after the owner notification succeeds and false after it fails. While true, the save
     * button asks before quoting again.
     */
    private boolean isNotify;
    /**
     * Records which button started postData, so that success can go on to a purchase (true) or to
     * the notify dialog (false).
     */
    private boolean isBuysClick;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_docking;
    }

    @Override
    protected void initData() {

        setTitle(getString(R.string.inquiry_results));
        setOnClickBack(true);
        serviceId = getIntent().getStringExtra("serviceId");
        phone = getIntent().getStringExtra("phone");
        // ext picks the action button shown at start. getInquiryResults can still show the
        // re-inquiry button later if a group is expired.
        boolean ext = getIntent().getBooleanExtra("ext", false);
        if (ext) {
            mExtInc.setVisibility(View.VISIBLE);
        } else {
            mBuy.setVisibility(View.VISIBLE);
        }
        listData = new ArrayList<>();


        postIdList = new ArrayList<>();
        listView.setGroupIndicator(null);
        listView.setOnGroupClickListener(this);
        // The adapter starts over the empty list. setDatas in the load callback gives it the real
        // groups.
        dockingExpandableListViewAdapter = new DockingExpandableListViewAdapter(this, listView, listData);
        dockingExpandableListViewAdapter.setTypeClickListener(this);
        mBuyList = new ArrayList<>();
        // The header view is inflated once. onUpdate refills it for whichever group is docked at
        // the top.
        View headView = getLayoutInflater().inflate(R.layout.group_view_item, listView, false);
        //设置DockingHeader
        listView.setDockingHeader(headView, new IDockingHeaderUpdateListener() {
            //填充并更新DockingHeader数据
            @Override
            public void onUpdate(View headerView, final int groupPosition, final boolean isExpanded) {
                TextView tvText = headerView.findViewById(R.id.tv_project_name);
                TextView tvEdit = headerView.findViewById(R.id.tv_number);
                ImageView ivTransform = headerView.findViewById(R.id.iv_next);
                TextView tvTime = headerView.findViewById(R.id.tv_inq_ing);
                // getResuleSize is rendered as HTML, and a null value shows as empty text.
                tvTime.setText(Html.fromHtml(listData.get(groupPosition).getResuleSize() == null ? "" : listData.get(groupPosition).getResuleSize()));
                // Groups are numbered from 1 here, so group 0 named "Brake" shows as "1、Brake".
                tvText.setText((groupPosition + 1) + "、" + listData.get(groupPosition).getName());


                // The listeners are bound again on every update, so a tap acts on the group now
                // docked and not on the group shown when the header was first filled.
                tvEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeNumber(groupPosition);
                    }
                });

                ivTransform.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        groupClose(groupPosition);

                    }
                });


            }
        });

        listView.setAdapter(dockingExpandableListViewAdapter);

        getInquiryResults();
    }

    private void getInquiryResults() {
        // The {serviceOrderId} placeholder in the URL is replaced by the intent's serviceId. The
        // request is tagged with this activity.
        GetRequest<ToResponse<List<InquiryModel>>> request = OkGo.<ToResponse<List<InquiryModel>>>get(CarApi.InquiryPrice3.replace("{serviceOrderId}", serviceId)).tag(this);

        request.execute(new DialogCallback<ToResponse<List<InquiryModel>>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<List<InquiryModel>>> response) {
                if (response.body().isSuccess()) {
                    // The field is replaced, and the header listener reads the field, so it sees
                    // the new list. mBuyList and postIdList are both rebuilt here.
                    listData = response.body().getData();
                    mBuyList.clear();
                    postIdList.clear();
                    // Each row adds its group to postIdList when quote-ticked, adds its group to
                    // mBuyList when purchase-ticked, and sets isBuys when already bought.
                    for (int j = 0; j < listData.size(); j++) {
                        // Any expired group shows the re-inquiry button. Nothing in this callback
                        // hides the button again.
                        if (listData.get(j).isExpired()) {
                            mExtInc.setVisibility(View.VISIBLE);
                        }
                        List<InquiryModel.ValueBeanX> value = listData.get(j).getValue();
                        for (int i = 0; i < value.size(); i++) {
                            if (value.get(i).isSelected()) {
                                if (!postIdList.contains(listData.get(j))) {
                                    postIdList.add(listData.get(j));
                                }
                            }
                            if (value.get(i).isChecked()) {
                                mBuyList.add(listData.get(j));
                            }
                            if (value.get(i).isBought()) {
                                isBuys = true;
                            }
                        }
                    }
                    Log.e("json----------", GsonUtils.toJson(postIdList));

                    // The empty view shows only when the server returned no groups.
                    mEmptyView.setVisibility(listData.size() > 0 ? View.GONE : View.VISIBLE);
                    dockingExpandableListViewAdapter.setDatas(listData);
                    // Expanding runs after setDatas, so the adapter's group count is that of the
                    // new list.
                    expandableData();
                } else {
                    // When the body reports failure, its errorMessage is shown in a dialog and the
                    // current lists stay as they were.
                    ToastUtils.getInstance().showDialogMessage(ActivityInquiryResultsNew.this, "错误" + response.body().errorMessage, false, false);
                }

            }
        });
    }

    //展开列表视图所有项目
    private void expandableData() {
        // The count is taken from the adapter, so only groups the adapter holds are expanded.
        int groupCount = dockingExpandableListViewAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            listView.expandGroup(i);
        }
    }


    /**
     * Handles the buy, save and re-inquiry buttons. Buy and save both send the selection through
     * postData and differ only in isBuysClick.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_buy:
                isBuysClick = true;
                // An earlier purchase takes the confirm path. The confirm handler makes its own
                // check that mBuyList is not empty.
                if (isBuys) {
                    showConfirmStatus("已经采购过了,是否继续采购?", 1);
                } else {
                    if (mBuyList.size() == 0) {
                        showConfirmDialog("请选择要采购的配件");
                    } else {
                        // If rows already carry the quote tick, only those rows are posted.
                        // Otherwise each purchase-ticked row is also marked as quote-ticked and
                        // its group is added, so that postData has rows to send.
                        if (postIdList.size() > 0) {
                            postData();
                        } else {
                            for (int i = 0; i < mBuyList.size(); i++) {
                                InquiryModel inquiryModel = mBuyList.get(i);
                                List<InquiryModel.ValueBeanX> value = inquiryModel.getValue();
                                for (int j = 0; j < value.size(); j++) {
                                    InquiryModel.ValueBeanX valueBeanX = value.get(j);
                                    if (valueBeanX.isChecked()) {
                                        valueBeanX.setSelected(true);
                                        if (!postIdList.contains(inquiryModel)) {
                                            postIdList.add(inquiryModel);
                                        }
                                    }
                                }
                            }
                            // The reply reaches success with isBuysClick true, which then calls
                            // buyAccessories.
                            postData();
                        }

                    }
                }
                break;
            case R.id.tv_save:
                // Saving needs at least one quote-ticked row. A repeat quote, marked by isNotify,
                // asks for confirmation first.
                isBuysClick = false;
                if (postIdList.size() == 0) {
                    showConfirmDialog(getString(R.string.not_choose_acc));
                } else {
                    if (isNotify) {
                        showConfirmStatus("已经报过价,是否确定再次报价?", 0);
                    } else {
                        postData();
                    }

                }
                break;
            case R.id.tv_ext_inc:
                showResetInc();
                break;
        }
    }

    /**
     * Type 0 confirms a repeat quote, posts the selection and then opens the owner notification dialog. Any other type
     * reposts the selection with isBuysClick set. The dialog is 3/4 of the screen width and 1/5 of
     * the height, e.g. 810 x 384 on a 1080 x 1920 screen.
     */
    private void showConfirmStatus(String content, final int type) {
        final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 5,
                R.layout.dialog_prompt_cofirm, R.style.Theme_dialog, Gravity.CENTER);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);

        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        tvContent.setText(content);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);
        tvCancel.setVisibility(View.VISIBLE);
        TextView tvConfirm = (TextView) dialog.findViewById(R.id.tv_dialog_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    postData();
                } else {
                    // mBuyList is checked here because the buy button skips that check when isBuys
                    // is set.
                    if (mBuyList.size() == 0) {
                        showConfirmDialog("请选择要采购的配件");
                    } else {
                        isBuysClick = true;
                        postData();
                    }
                }
                dialog.dismiss();

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shown after a successful purchase to users whose cached roles include either of the two
     * roles tested in success. Confirm opens the order manager with flag 1.
     */
    private void showBuysOrder() {
        final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 5,
                R.layout.dialog_prompt_cofirm, R.style.Theme_dialog, Gravity.CENTER);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);

        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        tvContent.setText("采购单已生成,请支付");
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);
        TextView tvConfirm = (TextView) dialog.findViewById(R.id.tv_dialog_confirm);
        tvCancel.setText("稍后处理");
        tvConfirm.setText("去付款");
        tvCancel.setVisibility(View.VISIBLE);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppContext, ActivityOrderManager.class);
                intent.putExtra("flag", 1);
                startActivity(intent);
                dialog.dismiss();

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds one purchase entry for each ticked row, using the group's quantity. A group with
     * quantity 3 and two ticked rows gives two entries, each with quantity 3.
     */
    private void buyAccessories() {
        List<AccessoriesBuyModel> tempList = new ArrayList<>();
        for (int i = 0; i < mBuyList.size(); i++) {
            InquiryModel inquiryModel = mBuyList.get(i);
            List<InquiryModel.ValueBeanX> value = inquiryModel.getValue();
            for (int j = 0; j < value.size(); j++) {
                InquiryModel.ValueBeanX valueBeanX = value.get(j);
                if (valueBeanX.isChecked()) {
                    AccessoriesBuyModel accessoriesBuyModel = new AccessoriesBuyModel(valueBeanX.getAccessoryTypeId(), valueBeanX.getId(), valueBeanX.getType(), inquiryModel.getQuantity());
                    tempList.add(accessoriesBuyModel);
                }
            }
        }
        String tempJson = GsonUtils.toJson(tempList);
        Log.e("tempJson", "--------------" + tempJson);
        // The reply arrives in success or fail with the SHOP_BUY code.
        RequestWay.buyAccessoris(this, serviceId, tempJson, this);

    }

    /**
     * Sends every quote-ticked row of the groups in postIdList. Rows without the tick are skipped
     * even when their group is in the list.
     */
    private void postData() {
        List<InquiryModel.ValueBeanTemp> tempList = new ArrayList<>();

        for (int i = 0; i < postIdList.size(); i++) {
            InquiryModel inquiryModel2 = postIdList.get(i);
            List<InquiryModel.ValueBeanX> value2 = inquiryModel2.getValue();

            for (int j = 0; j < value2.size(); j++) {
                InquiryModel.ValueBeanX valueBeanX1 = value2.get(j);
                if (valueBeanX1.isSelected()) {
                    InquiryModel.ValueBeanTemp valueBeanTemp = new InquiryModel.ValueBeanTemp();
                    valueBeanTemp.setAccessoryTypeId(value2.get(j).getAccessoryTypeId());
                    valueBeanTemp.setRfqId(value2.get(j).getId());
                    // The price field is filled from the row's type, the same value buyAccessories
                    // sends as type.
                    valueBeanTemp.setPrice(value2.get(j).getType());
                    // An edited newPrice wins over the sale price. For example, "12.5" is sent as
                    // 12.5, and an empty or null string sends getSalePrice instead.
                    if (!TextUtils.isEmpty(value2.get(j).getNewPrice())) {
                        valueBeanTemp.setNewPrice(Double.parseDouble(value2.get(j).getNewPrice()));
                    } else {
                        valueBeanTemp.setNewPrice(value2.get(j).getSalePrice());
                    }

                    tempList.add(valueBeanTemp);
                }
            }
        }
        String tempJson = GsonUtils.toJson(tempList);
        // The reply arrives with the SELECT_RFQ_RESULET code, and isBuysClick then decides what
        // follows.
        RequestWay.setSelectRFQ(this, tempJson, this);
        Log.e("tempJson", "--------------" + tempJson);
    }


    @Override
    public void success(int responseCode, String data0) {
        try {
            switch (responseCode) {
                case RequestWay.SELECT_RFQ_RESULET:
                    if (isBuysClick) {
                        buyAccessories();
                    } else {
                        showToastAskNotify();
                    }

                    // Posted after both branches, so other screens refresh the project once the
                    // selection is saved.
                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_PROJECT, 1));
                    break;
                case RequestWay.NOTIFY_OWN:
                    isNotify = true;
                    showConfirmDialog("报价成功,已通知车主");

                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_PROJECT, 1));
                    break;
                case RequestWay.RESET_INC:
                    showConfirmDialog(true, "重新询价成功");
                    break;
                case RequestWay.SHOP_BUY:
                    isBuys = true;
                    // Roles come from the app cache with an empty default, and an empty value
                    // matches neither role, so the user is told to notify a buyer.
                    String roles = (String) AppCacheUtils.get(this, "roles", "");
                    if (roles.contains("老板") || roles.contains("采购员")) {
                        showBuysOrder();
                    } else {
                        showConfirmDialog( "采购单已生成,请通知采购员");
                    }
                    break;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fail(int responseCode, String data, String message) {
        switch (responseCode) {
            case RequestWay.SELECT_RFQ_RESULET:
                showConfirmDialog(getString(R.string.submit_fail) + message);
                break;
            case RequestWay.NOTIFY_OWN:
                // Clearing the flag means the next save posts without the repeat-quote
                // confirmation.
                isNotify = false;
                showConfirmDialog("报价失败:" + message);
                break;
            case RequestWay.RESET_INC:
                showConfirmDialog("重新询价失败");
                break;
            case RequestWay.SHOP_BUY:
                showConfirmDialog("采购失败:" + message);
                break;
        }
    }

    /**
     * Asks how to tell the owner about the quote, with WeChat ticked by default and phone not
     * ticked. The dialog is 4/5 of the screen width and 1/4 of its height, for example 864 x 480
     * on a 1080 x 1920 screen.
     */
    private void showToastAskNotify() {
        final List<OrderNotifyModel> models = new ArrayList<>();

        // Index 0 is always the WeChat choice and index 1 the phone choice. The send handler reads
        // them by these indexes.
        for (int i = 0; i < 2; i++) {
            OrderNotifyModel orderNotifyModel = new OrderNotifyModel();
            switch (i) {
                case 0:
                    orderNotifyModel.setName(getString(R.string.wechat_message));
                    orderNotifyModel.setCheckd(true);
                    break;
                case 1:
                    orderNotifyModel.setName(getString(R.string.phone_message));
                    orderNotifyModel.setCheckd(false);
                    break;
            }
            models.add(orderNotifyModel);
        }

        final OrderNotifyAdapter adapter = new OrderNotifyAdapter(this, models);

        final CustomDialog dialog = new CustomDialog(this, ScreenUtils.getScreenWidth(this) * 4 / 5, ScreenUtils.getScreenHeight(this) / 4,
                R.layout.dialog_send_message, R.style.Theme_dialog, Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        GridView gridView = dialog.findViewById(R.id.gd_notify);
        final EditText etRemark = dialog.findViewById(R.id.edit_remarks);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        tvTitle.setText("报价车主");
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrderNotifyModel item = (OrderNotifyModel) adapter.getItem(position);
                // Tapping a cell flips its tick, and notifyDataSetChanged redraws the grid.
                item.setCheckd(!item.isCheckd());
                adapter.notifyDataSetChanged();
            }
        });
        LinearLayout llCall = dialog.findViewById(R.id.ll_call_phone);
        TextView tvSend = dialog.findViewById(R.id.tv_send_message);
        TextView tvPhone = dialog.findViewById(R.id.tv_phone_number);
        tvPhone.setText(phone);
        llCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(phone);
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With neither choice ticked, no request is made and only the quote-saved message
                // shows. The phone tick (index 1) is passed before the WeChat tick (index 0).
                if (models.get(1).isCheckd() || models.get(0).isCheckd()) {
                    RequestWay.setNotifyOwn(mContext, serviceId, models.get(1).isCheckd(), models.get(0).isCheckd(), etRemark.getText().toString(), ActivityInquiryResultsNew.this);
                } else {
                    showConfirmDialog("报价成功");

                }
                dialog.dismiss();
            }
        });
    }


    /**
     * Sends a new price for one accessory with PUT. isSpliceUrl puts the parameters into the URL
     * query, and a successful reply reloads the whole list so the new price shows.
     */
    public void upAccessoryPrice(final String projectId, final String accessoryId, final String name, final String price) {

        PutRequest<String> request = OkGo.<String>put(CarApi.getChangeAccessoryPriceUrl(accessoryId))
                .tag(this)
                .isSpliceUrl(true)
                .params("serviceOrderId", serviceId)
                .params("projectId", projectId)
                .params("price", price);

        request.execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                // The raw body is parsed into ToResponse here, because this request uses a String
                // callback and not a typed one.
                ToResponse toResponse = GsonUtils.fromJson(response.body(), ToResponse.class);
                if (toResponse.success) {
                    ToastUtils.show("修改" + name + "价格成功");
                    getInquiryResults();
                } else {
                    ToastUtils.show("修改" + name + "价格失败");
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtils.show("修改" + name + "价格失败");
            }
        });

    }


    @Override
    public void changeNumber(final int groupPosition) {
        final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 4,
                R.layout.dialog_edit_price, R.style.Theme_dialog, Gravity.CENTER);

        dialog.show();
        TextView tvAccessoriesName = (TextView) dialog.findViewById(R.id.tv_accessories_name);

        TextView tvType = (TextView) dialog.findViewById(R.id.tv_type);
        tvType.setText("的数量");
        tvAccessoriesName.setText(listData.get(groupPosition).getName() + "");
        final EditText et_content = (EditText) dialog.findViewById(R.id.et_content);
        et_content.setFocusable(true);
        et_content.setFocusableInTouchMode(true);
        et_content.requestFocus();
        // The keyboard is opened in a posted task, after the dialog's views are laid out and the
        // field has focus.
        et_content.post(
                new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showSoftInput(mContext);

                    }
                });

        // The keyboard is hidden on every dismissal, whether by cancel, by a valid confirm or
        // otherwise.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtils.hideSoftInput(mContext);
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

                String priceCom = et_content.getText().toString().trim();

                // Empty input does nothing and leaves the dialog open.
                if (TextUtils.isEmpty(priceCom)) {
                    return;
                }

                // Only whole numbers of 1 or more are kept. For example, "3" is accepted, while
                // "0", "-2" and "abc" show the same hint and the dialog stays open.
                int quantity;
                try {
                    quantity = Integer.parseInt(priceCom);
                } catch (NumberFormatException e) {
                    ToastUtils.show("请输入大于0的数量");
                    return;
                }
                if (quantity < 1) {
                    ToastUtils.show("请输入大于0的数量");
                    return;
                }
                // A later reload replaces listData, so an edited quantity lasts only until the
                // next getInquiryResults.
                listData.get(groupPosition).setQuantity(quantity);
                dockingExpandableListViewAdapter.notifyDataSetChanged();

                dialog.dismiss();

            }
        });

    }

    @Override
    public void groupClose(int groupPosition) {
        if (listView.isGroupExpanded(groupPosition)) {
            listView.collapseGroup(groupPosition);
        } else {
            listView.expandGroup(groupPosition);
        }

    }


    @Override
    public void leftClick(int groupPosition, int childPosition) {
        InquiryModel inquiryModel = listData.get(groupPosition);
        List<InquiryModel.ValueBeanX> value = inquiryModel.getValue();
        InquiryModel.ValueBeanX valueBeanX = value.get(childPosition);
        boolean checked = !valueBeanX.isChecked();
        valueBeanX.setChecked(checked);

        Log.e("type---", valueBeanX.getType());
        // Ticking a row in a group already in mBuyList clears the tick on rows whose getPrice
        // differs from the clicked row's. The first tick in a group only adds the group.
        if (checked) {
            if (!mBuyList.contains(inquiryModel)) {
                mBuyList.add(inquiryModel);
            } else {
                for (int i = 0; i < value.size(); i++) {
                    if (value.get(i).getPrice() != valueBeanX.getPrice()) {
                        value.get(i).setChecked(false);
                    }
                }
            }
        } else {
            // Unticking removes the whole group from mBuyList.
            mBuyList.remove(inquiryModel);
        }

        Log.e("onLeftClick-------", GsonUtils.toJson(mBuyList));
        dockingExpandableListViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void rightClick(int group, int childPosition) {
        boolean isAdd = false;
        InquiryModel inquiryModel = listData.get(group);
        List<InquiryModel.ValueBeanX> value = inquiryModel.getValue();
        InquiryModel.ValueBeanX valueBeanX = value.get(childPosition);
        boolean selected = !valueBeanX.isSelected();
        valueBeanX.setSelected(selected);

        if (selected) {
            if (!postIdList.contains(inquiryModel)) {
                postIdList.add(inquiryModel);
            }
        } else {
            // Scans all rows of the group, the one just cleared included, for a remaining quote
            // tick.
            for (int i = 0; i < value.size(); i++) {
                if (value.get(i).isSelected()) {
                    isAdd = true;
                }
            }
            if (!isAdd) {
                postIdList.remove(inquiryModel);
            }
        }
        Log.e("rightClick-------", GsonUtils.toJson(postIdList));
        dockingExpandableListViewAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        if (parent.isGroupExpanded(groupPosition)) {
            parent.collapseGroup(groupPosition);
        } else {
            parent.expandGroup(groupPosition);
        }
        return true;

    }


    /**
     * After confirmation, asks the server to run the inquiry again. The reply comes back as
     * RESET_INC, and success then shows its result dialog with the true flag.
     */
    private void showResetInc() {
        final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 5,
                R.layout.dialog_prompt_cofirm, R.style.Theme_dialog, Gravity.CENTER);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);

        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        tvContent.setText("是否确定重新报价？");
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);
        TextView tvConfirm = (TextView) dialog.findViewById(R.id.tv_dialog_confirm);
        tvCancel.setText("取消");
        tvConfirm.setText("确定");
        tvCancel.setVisibility(View.VISIBLE);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestWay.getResetServiceInc(ActivityInquiryResultsNew.this, serviceId, ActivityInquiryResultsNew.this);
                dialog.dismiss();

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
