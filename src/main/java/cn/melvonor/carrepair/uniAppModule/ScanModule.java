/*
 * Connects a Weex/uni-app JavaScript page to native Android screens: methods marked @JSMethod open
 * chat, order, image preview, print and scan activities, and a bottom-sheet car brand selector.
 * Answers reach the page through the one stored jsCallback field, from onActivityResult, from the
 * RequestCallback success method or from dialog clicks, so each call that stores a new callback
 * replaces the earlier one. The brand selector works in steps: startBrandSelector loads the brand
 * list through RequestWay, success caches it and opens showDialogBrand, and clicks in the dialog
 * request child lists level by level. Their responses refill one shared child adapter, with
 * clickType recording the current level. Lists, selections and dialog views are kept in fields, so
 * they live on between dialogs opened on the same module.
 */
package cn.melvonor.carrepair.uniAppModule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.activity.ActivityOrderDetails;
import cn.melvonor.carrepair.activity.ActivityOrderManager;
import cn.melvonor.carrepair.adapter.v2.BranHotdRecyclerAdapter;
import cn.melvonor.carrepair.adapter.v2.BrandChildListAdapter;
import cn.melvonor.carrepair.adapter.v2.BrandChooseListAdapter;
import cn.melvonor.carrepair.adapter.v2.BrandRecyclerAdapter;
import cn.melvonor.carrepair.callback.RequestCallback;
import cn.melvonor.carrepair.chat.ChatActivity;
import cn.melvonor.carrepair.chat.event.Event;
import cn.melvonor.carrepair.chat.event.EventType;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.config.CarExtra;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.imagePreview.ImagPicturePreviewActivity;
import cn.melvonor.carrepair.manager.PrintManager;
import cn.melvonor.carrepair.model.BankBalanceModel;
import cn.melvonor.carrepair.model.v2Model.UBrandModel;
import cn.melvonor.carrepair.model.v2Model.UVinBrandModel;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.network.NetIPAddressResult;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.SideBar;
import cn.melvonor.carrepair.view.SpacesItemDecoration;
import cn.melvonor.carrepair.view.XEditText;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brataro.base.ScanOrcActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.yalantis.ucrop.dialog.SweetAlertDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScanModule extends WXModule implements RequestCallback, NetIPAddressResult {
    /**
     * Request code used by startScanPlat; onActivityResult tests the literal 100 instead of this
     * field, so the two must keep the same value.
     */
    public static int SCANNER_RESULT = 100;
    /**
     * Extra key, set to true on the scan intent only when startScanPlat gets aliasCode true.
     */
    public static String ISOPENBTN = "isOpenBtn";
    /**
     * Extra key on the scan intent: true asks for a plate scan, false for a frame number (VIN)
     * scan.
     */
    public static String IS_PLATE = "isPlate";
    /**
     * Lazily filled by getInstance on its first call and returned on every later call.
     */
    private static ScanModule mScanModule;
    private SweetAlertDialog sweetAlertDialog;
    private BrandRecyclerAdapter mAllBrandAdapter;
    private BranHotdRecyclerAdapter hotBrandAdapter;
    private BrandChildListAdapter mChildListAdapter;
    private CheckBox cbb3;
    private ListView mChildListView;
    private LinearLayout mBalanceLayout;
    private TextView mBalanceLess, mAddNowBrand, mAddFinishBrand;
    /**
     * Token passed to every RequestWay brand request; it is set only by startBrandSelector, so
     * getCarBrand and the child searches send null until that method has run.
     */
    private String mUniToken;
    /**
     * Selection state written by the dialog click handlers and read when the result object for the
     * page is built; brandCode and brandName keep their last values across dialogs.
     */
    private String brandCode, brandName, vinBrandName, vehicleId, carModelName, ipAddress, vinCode;
    /**
     * The one callback that every result path invokes; preViewImage, startScanPlat and
     * startBrandSelector each overwrite it.
     */
    private JSCallback jsCallback;
    /**
     * Child-list level: 0 after a series list loads, 1 or 2 after a family or group request, -1000
     * after a vehicle is returned; the child-list click treats values below 2 as "load the next
     * level" and 2 as "this row is a final vehicle".
     */
    private int clickType;
    /**
     * Full brand list from the NEW_BRAND_REQUEST response, shared by reference with the main list
     * adapter.
     */
    private List<UBrandModel> allBrandList = new ArrayList<>();
    /**
     * Series list of the chosen brand (NEW_BRAND_REQUEST_C1 response), shown in the second tab.
     */
    private List<UVinBrandModel> mUVinBrandModels = new ArrayList<>();
    /**
     * Family or group list (NEW_BRAND_REQUEST_G1 response), shown in the third tab.
     */
    private List<UVinBrandModel> uBrandGroupModels = new ArrayList<>();
    /**
     * Subset of allBrandList flagged as hot, rebuilt on every brand list response.
     */
    private List<UBrandModel> hotBrandList = new ArrayList<>();

    /**
     * Not synchronized; it hands back one instance only when it is called from a single thread.
     */
    public static ScanModule getInstance() {
        if (mScanModule == null) {
            mScanModule = new ScanModule();
        }
        return mScanModule;
    }


    @JSMethod(uiThread = true)
    public void log(String test) {

        Log.e("TAG", "log--" + test);

    }


    /**
     * @param uid     注意,targetId必填
     * @param shopName 会话标题
     */
    @JSMethod(uiThread = true)
    public void startIM(String uid, String shopName) {
        Log.e("TAG", "startIM--" + uid + "shopname--" + shopName);

        // An empty or null uid opens nothing.
        if (!TextUtils.isEmpty(uid)) {
            //如果需要进入UniAPP聊天界面
            Intent intent = new Intent(mWXSDKInstance.getContext(), ChatActivity.class);
            intent.putExtra("targetId", uid);
            intent.putExtra("targetAppKey", "YOUR_JPUSH_APP_KEY");
            intent.putExtra("new_chat", true);
            //聊天室会话标题
            intent.putExtra("conv_title", shopName);
            //tip  如果没有会话记录,在本地创建一个会话快照,放在会话列表里面
            if (JMessageClient.getSingleConversation(uid, "YOUR_JPUSH_APP_KEY") == null) {
                Conversation conversation = Conversation.createSingleConversation(uid, "YOUR_JPUSH_APP_KEY");
                EventBus.getDefault().post(new Event.Builder().setType(EventType.createConversation)
                        .setConversation(conversation).build());
            }
            mWXSDKInstance.getContext().startActivity(intent);

        }

    }

    /**
     * 跳转到订单列表
     */
    @JSMethod(uiThread = true)
    public void startNavigateToOrderList() {
        Log.e("TAG", "订单列表");
        Intent intentOrdermanager = new Intent(mWXSDKInstance.getContext(), ActivityOrderManager.class);
        // Marks the order screens as launched from the uni-app page.
        intentOrdermanager.putExtra("uniApp", "uniApp");
        mWXSDKInstance.getContext().startActivity(intentOrdermanager);
    }

    /*
        跳转到订单详情
        */
    @JSMethod(uiThread = true)
    public void navitageTo(String orderId) {
        Log.e("TAG", "订单列表详情--" + orderId);
        Intent intentOrderDetail = new Intent(mWXSDKInstance.getContext(), ActivityOrderDetails.class);
        intentOrderDetail.putExtra("orderId", orderId);
        intentOrderDetail.putExtra("uniApp", "uniApp");
        mWXSDKInstance.getContext().startActivity(intentOrderDetail);
    }

    /**
     * 跳转图片预览页面
     *
     * @param imageList
     * @param position
     * @param jsCallback
     */
    @JSMethod(uiThread = true)
    public void preViewImage(List<String> imageList, int position, JSCallback jsCallback) {

        Log.e("TAG", "跳转图片预览页面" + position + "图片集合" + (imageList == null ? 0 : imageList.size()));
        // The callback is stored even when the list is empty and no activity starts, so it still
        // replaces any earlier callback.
        this.jsCallback = jsCallback;
        if (imageList != null && imageList.size() > 0) {
            // The list is handed over through a Serializable cast, so the list object the page
            // passes must be serializable.
            Intent intent = new Intent(mWXSDKInstance.getContext(), ImagPicturePreviewActivity.class);
            intent.putExtra("previewSelectList", (Serializable) imageList);
            intent.putExtra("position", position);
            ((Activity) mWXSDKInstance.getContext()).startActivityForResult(intent, 1123);
            ((Activity) mWXSDKInstance.getContext()).overridePendingTransition(R.anim.ucrop_toast_enter, 0);
        }
    }

    @JSMethod(uiThread = true)
    public void startPrint(String serviceOrderId, int pay, String printToken) {
        Log.e("TAG", "打印--" + pay + "serviceOrderId=" + serviceOrderId);
        // Only pay values 0 and 1 print, and pay == 1 becomes the boolean flag; any other value
        // does nothing.
        if (pay == 0 || pay == 1) {
            // The dialog is created once with the first context seen and then reused for each
            // print.
            if (sweetAlertDialog == null) {
                sweetAlertDialog = new SweetAlertDialog(mWXSDKInstance.getContext());
            }
            sweetAlertDialog.setTitleText(mWXSDKInstance.getContext().getString(R.string.connection2));
            sweetAlertDialog.show();
            // PrintManager receives the dialog already showing, together with the order id and
            // token.
            PrintManager.getInstance().getPrintContent(mWXSDKInstance.getContext(), serviceOrderId, pay == 1, sweetAlertDialog, printToken);
        }
    }

    @JSMethod(uiThread = true)
    public void startScan(boolean isOpenBtn, int type, JSCallback jsCallback) {
        // Delegates to startScanPlat, with isOpenBtn passed as its aliasCode argument.
        startScanPlat(isOpenBtn, type, jsCallback);
    }

    @JSMethod(uiThread = true)
    public void startBrandSelector(JSONObject params, JSCallback callback) {
        // The token must be a String; any other type in params throws ClassCastException here.
        mUniToken = (String) params.get("token");
        this.jsCallback = callback;
        // A cached list opens the dialog at once; otherwise the dialog opens later from success,
        // once NEW_BRAND_REQUEST returns.
        if (allBrandList != null && allBrandList.size() != 0) {
            showDialogBrand();
        } else {
            getCarBrand(false);
        }
    }

    @JSMethod(uiThread = true)
    public void startPayOrder(String orderId, int channel, String payToken, JSCallback callback) {
    }

    /**
     * 扫描
     *
     * @param aliasCode
     * @param type      2扫描车架号
     * @param jsCallback
     */
    public void startScanPlat(boolean aliasCode, int type, JSCallback jsCallback) {
        // Every branch targets ScanOrcActivity; only the extras differ. For example, aliasCode
        // true with type 1 gives a plate scan with the button extra, aliasCode false with type 2
        // gives a VIN scan without it, and aliasCode false with any other type gives a plate scan.
        Intent intent = new Intent();
        if (aliasCode) {
            intent.setClass(mWXSDKInstance.getContext(), ScanOrcActivity.class);
            intent.putExtra(ISOPENBTN, true);
            intent.putExtra(IS_PLATE, type == 1);
        } else {
            if (type == 2) {//扫描车架号
                intent.setClass(mWXSDKInstance.getContext(), ScanOrcActivity.class);
                intent.putExtra(IS_PLATE, false);
            } else {
                intent.setClass(mWXSDKInstance.getContext(), ScanOrcActivity.class);
                intent.putExtra(IS_PLATE, true);
            }
        }
        // If the context is not an Activity, nothing starts and the previous callback stays in
        // place.
        if (mWXSDKInstance.getContext() instanceof Activity) {
            this.jsCallback = jsCallback;
            ((Activity) mWXSDKInstance.getContext()).startActivityForResult(intent, SCANNER_RESULT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent, such as a scan closed without a result, sends nothing back to the
        // page.
        if (data != null) {
            // -1 is Activity.RESULT_OK; only a successful scan with request code 100 is reported.
            if (requestCode == 100 && resultCode == -1) {
                Log.e("TAG", "扫描结果--");
                //扫描结果
                String vinCode = data.getStringExtra("vinCode");
                String[] Plates = data.getStringArrayExtra("Plates");
                // A plate result takes precedence and only its first entry is returned; otherwise
                // the VIN and the PicBytes string are returned as vin and image.
                if (Plates != null && Plates.length > 0) {
                    try {
                        JSONObject result = new JSONObject();
                        result.put("plateNumber", Plates[0]);
                        jsCallback.invoke(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    String resultPic = data.getStringExtra("resultPic");
                    String PicBytes = data.getStringExtra("PicBytes");
                    try {
                        JSONObject result = new JSONObject();
                        result.put("vin", vinCode);
                        result.put("image", PicBytes);
                        jsCallback.invoke(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Matched on the result code alone, whatever request code started the activity; it
            // returns the list from the preview screen.
            if (resultCode == 1122) {
                List<String> list = (List<String>) data.getSerializableExtra("previewSelectList");
                jsCallback.invoke(list);
                Log.e("TAG", "图片集合--" + list.size());
            }

            // Either code matching is enough; paySuccess defaults to false when the extra is
            // absent.
            if (requestCode == 8888 || resultCode == 8888) {
                boolean success = data.getBooleanExtra("paySuccess", false);
                Log.e("TAG", "支付结果--" + success);
                JSONObject result = new JSONObject();
                result.put("paySuccess", success);
                jsCallback.invoke(result);
            }
        }
    }

    public void getCarBrand(boolean isSearch) {
        // The response arrives in success as NEW_BRAND_REQUEST, which caches the list and opens
        // the dialog.
        RequestWay.getBrandList((Activity) mWXSDKInstance.getContext(), 1, "", 1200, isSearch, this, mUniToken);
    }

    public void searchChildBrand(String vehicleId) {
        // The response arrives as NEW_BRAND_REQUEST_C1 and fills the series list.
        RequestWay.getBrandChildList((Activity) mWXSDKInstance.getContext(), vehicleId, CarApi.getBrandChildUrl(0), this, mUniToken);
    }

    public void searchChildGroupBrand(boolean isGroup, String id) {
        // clickType is set before the request so the NEW_BRAND_REQUEST_G1 response can pass it to
        // the adapter; true gives 2 and false gives 1, and the same value picks the CarApi URL.
        clickType = isGroup ? 2 : 1;
        RequestWay.getBrandChildGroupList((Activity) mWXSDKInstance.getContext(), id, CarApi.getBrandChildUrl(clickType), this, mUniToken);
    }

    @Override
    public void success(int where, String result) {
        switch (where) {
            case RequestWay.GET_BANK_ACCOUNT_BALANCE://账户余额
                BankBalanceModel balanceModel = GsonUtils.fromJson(result, BankBalanceModel.class);
                if (balanceModel != null) {
                    List<BankBalanceModel.ListBean> listBeans = balanceModel.getList();
                    if (listBeans != null && listBeans.size() > 0) {
                        // The amount is divided by 100.00 before formatting, for example 12345
                        // gives 123.45; only the first list entry is shown.
                        String balaance = "(余额: ¥" + StringUtils.getDoubleFormat(listBeans.get(0).getAmt() / 100.00) + ")";
                        if (mBalanceLess != null) {
                            mBalanceLess.setText(balaance);
                        }
                    }
                }
                break;
            case RequestWay.NEW_BRAND_REQUEST_G1:
                // The group list is replaced; the adapter type is updated only when the third tab
                // is checked, which the child-list click sets before its family request goes out.
                uBrandGroupModels = GsonUtils.jsonToArrayList(result, UVinBrandModel.class);
                if (this.mChildListAdapter != null) {
                    if (cbb3 != null && cbb3.isChecked()) {
                        mChildListAdapter.setType(clickType);
                    }
                    this.mChildListAdapter.setDatas(uBrandGroupModels);
                    // "No data" is shown when the list is empty, and also when the child list view
                    // does not exist yet.
                    if (mChildListView != null && uBrandGroupModels.size() > 0) {
                        mChildListView.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.show("暂无数据");
                    }
                }
                break;
            case RequestWay.NEW_BRAND_REQUEST:
                // The list is replaced and the hot list rebuilt from it; a brand counts as hot
                // only when its flag equals "1".
                allBrandList = GsonUtils.jsonToArrayList(result, UBrandModel.class);
                hotBrandList.clear();
                for (int i = 0; i < allBrandList.size(); i++) {
                    UBrandModel uBrandModel = allBrandList.get(i);
                    if (uBrandModel.getIsHotBrand().equals("1")) {
                        hotBrandList.add(uBrandModel);
                    }
                }
                showDialogBrand();
                break;
            case RequestWay.NEW_BRAND_REQUEST_C1:
                // A new series list clears the old group list, so the third tab shows nothing
                // until a family is chosen.
                uBrandGroupModels.clear();
                mUVinBrandModels = GsonUtils.jsonToArrayList(result, UVinBrandModel.class);
                if (this.mChildListAdapter != null) {
                    // Resets the level to 0, so the next child-list click requests families.
                    clickType = 0;
                    mChildListAdapter.setType(0);
                    this.mChildListAdapter.setDatas(mUVinBrandModels);
                    if (mChildListView != null && mUVinBrandModels.size() > 0) {
                        mChildListView.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.show("暂无数据");
                    }
                }
                break;

        }
    }

    @Override
    public void fail(int where, String errorCode, String msg) {
        switch (where) {
            case RequestWay.GET_BANK_ACCOUNT_BALANCE:
                if (mBalanceLayout != null) {
                    mBalanceLayout.setVisibility(View.GONE);
                }
                break;
            case RequestWay.NEW_BRAND_REQUEST:
            case RequestWay.NEW_BRAND_REQUEST_C1:
            case RequestWay.NEW_BRAND_REQUEST_G1:
                // The server message is shown only when it contains Chinese text; otherwise the
                // generic no_data string is shown.
                if (CarExtra.isContainChinese(msg)) {
                    ToastUtils.show(msg);
                } else {
                    ToastUtils.show(mWXSDKInstance.getContext().getResources().getString(R.string.no_data));
                }
                break;
        }
    }

    public void showDialogBrand() {
        // Both child lists are cleared on each opening, so the second and third tabs start empty.
        uBrandGroupModels.clear();
        mUVinBrandModels.clear();
        // Full screen width and 12/13 of the height, anchored at the bottom; for example, a 1920
        // px screen gives 23040 / 13 = 1772 px in integer division.
        CustomDialog dialog = new CustomDialog(mWXSDKInstance.getContext(), ScreenUtils.getScreenWidth(mWXSDKInstance.getContext()), ScreenUtils.getScreenHeight(mWXSDKInstance.getContext()) * 12 / 13, R.layout.dialog_select_brand, R.style.dialog_bottom_in, Gravity.BOTTOM);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        mAllBrandAdapter = new BrandRecyclerAdapter(mWXSDKInstance.getContext(), allBrandList);
        CheckBox cbb1 = (CheckBox) dialog.findViewById(R.id.cb_b1);
        CheckBox cbb2 = (CheckBox) dialog.findViewById(R.id.cb_b2);
        // Held in a field because success reads its checked state when group results arrive.
        cbb3 = (CheckBox) dialog.findViewById(R.id.cb_b3);
        ByRecyclerView rv_dialog = (ByRecyclerView) dialog.findViewById(R.id.rv_dialog);
        mChildListView = (ListView) dialog.findViewById(R.id.lv_dialog_child);
        LinearLayout mLLSearch = (LinearLayout) dialog.findViewById(R.id.ll_brand_search);
        XEditText mEditSearch = (XEditText) dialog.findViewById(R.id.dialog_et_car_brand);
        LinearLayout mLLInput = (LinearLayout) dialog.findViewById(R.id.ll_brand_input);
        mAddNowBrand = (TextView) dialog.findViewById(R.id.tv_add_now);
        mAddFinishBrand = (TextView) dialog.findViewById(R.id.tv_add_finish);
        XEditText mEditYear = (XEditText) dialog.findViewById(R.id.dialog_et_car_year);
        EditText mEditInputChild = (EditText) dialog.findViewById(R.id.dialog_et_car_input);
        TextView mAddConfirm = (TextView) dialog.findViewById(R.id.tv_add_confirm);
        // Manual confirm needs a year and builds one string as "year brand text", for example
        // "2018 Foo 1.6T", which becomes brandId, vehicleId and vehicleName; brandCode keeps the
        // code of the last brand clicked.
        mAddConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String yearData = mEditYear.getText().toString();
                if (TextUtils.isEmpty(yearData)) {
                    ToastUtils.show("请输入年份");
                    return;
                }
                vehicleId = yearData + " " + brandName + " " + mEditInputChild.getText().toString();
                carModelName = vehicleId;
                clickType = -1000;
                JSONObject object = new JSONObject();
                object.put("brandCode", brandCode);
                object.put("brandId", vehicleId);//确认手动添加的车型id
                object.put("brandName", brandName);
                object.put("engineModel", "");
                object.put("vehicleId", vehicleId);
                object.put("vehicleName", carModelName);
                jsCallback.invoke(object);
                dialog.dismiss();
            }
        });
        // Shown by doSearchBrand when the search matches no brand; the typed text becomes the
        // brand name, the input panel opens, and the finish button replaces confirm.
        mAddNowBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String brand = mEditSearch.getText().toString();
                if (!TextUtils.isEmpty(brand)) {
                    hideKeyboard(view.getWindowToken());
                    mLLInput.setVisibility(View.VISIBLE);
                    mLLSearch.setVisibility(View.GONE);
                    mAddNowBrand.setVisibility(View.GONE);
                    brandName = brand;
                    cbb1.setText(brandName);
                    cbb1.setText(brandName);
                    cbb1.setChecked(true);
                    cbb1.setTextColor(mWXSDKInstance.getContext().getResources().getColor(R.color.colorPrimary));
                    cbb2.setChecked(true);
                    cbb2.setTextColor(mWXSDKInstance.getContext().getResources().getColor(R.color.colorPrimary));
                    mAddFinishBrand.setVisibility(View.VISIBLE);
                    mAddConfirm.setVisibility(View.GONE);
                }
            }
        });
        // Finish skips the year check and uses the typed brand name as brandCode, because a typed
        // brand has no code; an empty year gives " Foo 1.6T" with a leading space.
        mAddFinishBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String yearData = mEditYear.getText().toString();
                vehicleId = yearData + " " + brandName + " " + mEditInputChild.getText().toString();
                brandCode = brandName;
                carModelName = vehicleId;
                clickType = -1000;
                JSONObject object = new JSONObject();
                object.put("brandCode", brandCode);
                object.put("brandId", vehicleId);//手动添加的车型id
                object.put("brandName", brandName);
                object.put("engineModel", "");
                object.put("vehicleId", vehicleId);
                object.put("vehicleName", carModelName);
                jsCallback.invoke(object);
                dialog.dismiss();
            }
        });

        SideBar sideBar = (SideBar) dialog.findViewById(R.id.dialog_brand_side_city);
        BrandChooseListAdapter brandChooseListAdapter = new BrandChooseListAdapter(mWXSDKInstance.getContext(), allBrandList);
        // Hot brands appear in a header view above the main list, laid out as a 4-column grid.
        View headerView = LayoutInflater.from(mWXSDKInstance.getContext()).inflate(R.layout.hot_brand_header, null);
        ByRecyclerView rv_hot_brand = (ByRecyclerView) headerView.findViewById(R.id.gv_hot_brand);
        hotBrandAdapter = new BranHotdRecyclerAdapter(mWXSDKInstance.getContext(), hotBrandList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mWXSDKInstance.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_hot_brand.addItemDecoration(new SpacesItemDecoration(16));
        GridLayoutManager gridlayoutmanager = new GridLayoutManager(mWXSDKInstance.getContext(), 4);
        gridlayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_hot_brand.setLayoutManager(gridlayoutmanager);
        rv_hot_brand.setAdapter(hotBrandAdapter);
        rv_dialog.setLayoutManager(layoutManager);
        rv_dialog.addHeaderView(headerView);
        rv_dialog.setAdapter(mAllBrandAdapter);
        mEditSearch.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String search = editable.toString();
                // Each keystroke schedules a search 100 ms later on the main thread; earlier
                // timers are not cancelled, so each one runs with the text it captured.
                if (search.length() > 0) {
                    Observable.timer(100, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> doSearchBrand(search));
                } else {
                    // Empty text restores both full lists and hides the add-now button.
                    mAddNowBrand.setVisibility(View.GONE);
                    mAllBrandAdapter.setDataList(allBrandList);
                    hotBrandAdapter.setDataList(hotBrandList);
                }
            }
        });
        // The child adapter starts on the series list; later responses and tab clicks swap its
        // data with setDatas.
        mChildListAdapter = new BrandChildListAdapter(mWXSDKInstance.getContext(), mUVinBrandModels);
        mChildListView.setAdapter(mChildListAdapter);
        ImageView ivClose = (ImageView) dialog.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(view -> dialog.dismiss());
        // The section position is reduced by one, and -1 maps to 0; for example, section position
        // 5 scrolls to 4 and 0 scrolls to 0.
        sideBar.setOnStrSelectCallBack((index, selectStr) -> {
            int position = brandChooseListAdapter.getPositionForSection(selectStr) - 1;
            rv_dialog.scrollToPosition(position == -1 ? 0 : position);
        });
        LinearLayout finalMLLSearch = mLLSearch;
        LinearLayout finalMLLInput = mLLInput;
        TextView finalMAddConfirm = mAddConfirm;
        CheckBox finalCbb1 = cbb1;
        CheckBox finalCbb2 = cbb2;
        // A hot brand click behaves like a main list click: it stores the code and name, requests
        // the brand's series, and marks the first two tabs.
        rv_hot_brand.setOnItemClickListener((parent, position) -> {
            UBrandModel uBrandModel = hotBrandAdapter.getDataList().get(position);
            if (!TextUtils.isEmpty(uBrandModel.getBrandCode())) {
                brandCode = uBrandModel.getBrandCode();
            }
            if (!TextUtils.isEmpty(uBrandModel.getBrandName())) {
                brandName = uBrandModel.getBrandName();
            }
            finalMLLSearch.setVisibility(View.GONE);
            finalMLLInput.setVisibility(View.VISIBLE);
            finalMAddConfirm.setVisibility(View.VISIBLE);
            searchChildBrand(uBrandModel.getBrandId());
            finalCbb1.setText(brandName);
            finalCbb1.setChecked(true);
            finalCbb2.setChecked(true);
            cbb3.setChecked(false);
            finalCbb1.setTextColor(mWXSDKInstance.getContext().getResources().getColor(R.color.colorPrimary));
            finalCbb2.setTextColor(mWXSDKInstance.getContext().getResources().getColor(R.color.colorPrimary));
            cbb3.setTextColor(mWXSDKInstance.getContext().getResources().getColor(R.color.text_color_3));
        });

        // Steps down the levels: after a series list (clickType 0, third tab unchecked) a click
        // requests families by familyId and checks the third tab; the next click (clickType 1, tab
        // checked) requests groups by groupId and sets clickType to 2; a click at level 2 returns
        // the vehicle.
        mChildListView.setOnItemClickListener((parent, view, position, id) -> {
            finalMLLSearch.setVisibility(View.GONE);
            finalMLLInput.setVisibility(View.VISIBLE);
            finalMAddConfirm.setVisibility(View.VISIBLE);
            UVinBrandModel uv = (UVinBrandModel) parent.getAdapter().getItem(position);
            if (!TextUtils.isEmpty(uv.getBrandName())) {
                brandName = uv.getBrandName();
            }
            if (!TextUtils.isEmpty(uv.getBrandCode())) {
                brandCode = uv.getBrandCode();
            }
            if (clickType < 2) {
                if (!cbb3.isChecked()) {
                    searchChildGroupBrand(false, uv.getFamilyId());
                    finalCbb1.setChecked(true);
                    finalCbb2.setChecked(true);
                    cbb3.setChecked(true);
                } else {
                    searchChildGroupBrand(true, uv.getGroupId());
                }
                finalCbb1.setTextColor(mWXSDKInstance.getContext().getResources().getColor(R.color.colorPrimary));
                finalCbb2.setTextColor(mWXSDKInstance.getContext().getResources().getColor(R.color.colorPrimary));
                cbb3.setTextColor(mWXSDKInstance.getContext().getResources().getColor(R.color.colorPrimary));
            } else {
                // Final vehicle: the result includes its engine model, both child lists are
                // cleared, and the dialog closes.
                if (!TextUtils.isEmpty(uv.getBrandCode())) {
                    brandCode = uv.getBrandCode();
                }
                vehicleId = uv.getVehicleId();
                carModelName = uv.getVehicleName();
                mUVinBrandModels.clear();
                uBrandGroupModels.clear();
                clickType = -1000;
                JSONObject object = new JSONObject();
                object.put("brandCode", brandCode);
                object.put("brandId", vehicleId);
                object.put("brandName", brandName);
                object.put("engineModel", uv.getEngineModel());
                object.put("vehicleId", vehicleId);
                object.put("vehicleName", carModelName);
                jsCallback.invoke(object);
                dialog.dismiss();
            }
        });
        LinearLayout finalMLLSearch1 = mLLSearch;
        LinearLayout finalMLLInput1 = mLLInput;
        TextView finalMAddConfirm1 = mAddConfirm;
        CheckBox finalCbb11 = cbb1;
        CheckBox finalCbb21 = cbb2;
        // The brand tab resets the dialog to the search view: its label goes back to the default,
        // the later tabs are unchecked and the child list is hidden.
        View.OnClickListener onClickListener = view -> {
            finalCbb11.setText("品牌");
            finalCbb11.setChecked(true);
            finalCbb21.setChecked(false);
            cbb3.setChecked(false);
            mChildListView.setVisibility(View.GONE);
            finalMLLSearch1.setVisibility(View.VISIBLE);
            finalMLLInput1.setVisibility(View.GONE);
            mAddFinishBrand.setVisibility(View.GONE);


            finalCbb11.setTextColor(mWXSDKInstance.getContext().getResources().getColor(R.color.colorPrimary));
            finalCbb21.setTextColor(mWXSDKInstance.getContext().getResources().getColor(R.color.text_color_3));
            cbb3.setTextColor(mWXSDKInstance.getContext().getResources().getColor(R.color.text_color_3));
        };
        finalCbb11.setOnClickListener(onClickListener);
        CheckBox finalCbb12 = cbb1;
        TextView finalMAddConfirm2 = mAddConfirm;
        // The series tab sets clickType 1 and shows the stored series list again; with no series
        // loaded it just unchecks itself.
        cbb2.setOnClickListener(view -> {
            clickType = 1;
            if (mUVinBrandModels.size() > 0) {
                finalCbb12.setChecked(true);
                finalCbb21.setChecked(true);
                cbb3.setChecked(false);
                mChildListAdapter.setType(0);
                mChildListAdapter.setDatas(mUVinBrandModels);
                mChildListView.setVisibility(View.VISIBLE);
                finalMLLSearch1.setVisibility(View.GONE);
                finalMLLInput1.setVisibility(View.VISIBLE);
                finalMAddConfirm2.setVisibility(View.VISIBLE);
                finalCbb12.setTextColor(mWXSDKInstance.getContext().getResources().getColor(R.color.colorPrimary));
                finalCbb21.setTextColor(mWXSDKInstance.getContext().getResources().getColor(R.color.colorPrimary));
                cbb3.setTextColor(mWXSDKInstance.getContext().getResources().getColor(R.color.text_color_3));
            } else {
                finalCbb21.setChecked(false);
            }
        });
        CheckBox finalCbb13 = cbb1;
        CheckBox finalCbb22 = cbb2;
        LinearLayout finalMLLSearch2 = mLLSearch;
        LinearLayout finalMLLInput2 = mLLInput;
        TextView finalMAddConfirm3 = mAddConfirm;
        // The group tab shows the last group list with the current clickType; with no groups it
        // unchecks itself.
        cbb3.setOnClickListener(view -> {
            if (uBrandGroupModels.size() > 0) {
                finalCbb13.setChecked(true);
                finalCbb22.setChecked(true);
                cbb3.setChecked(true);
                finalMLLSearch2.setVisibility(View.GONE);
                finalMLLInput2.setVisibility(View.VISIBLE);
                finalMAddConfirm3.setVisibility(View.VISIBLE);
                mChildListAdapter.setType(clickType);
                mChildListAdapter.setDatas(uBrandGroupModels);
                mChildListView.setVisibility(View.VISIBLE);
                finalCbb13.setTextColor(mWXSDKInstance.getContext().getResources().getColor(R.color.colorPrimary));
                finalCbb22.setTextColor(mWXSDKInstance.getContext().getResources().getColor(R.color.colorPrimary));
                cbb3.setTextColor(mWXSDKInstance.getContext().getResources().getColor(R.color.colorPrimary));
            } else {
                cbb3.setChecked(false);
            }
        });
        rv_dialog.setOnItemClickListener((parent, position) -> {
            mLLSearch.setVisibility(View.GONE);
            mLLInput.setVisibility(View.VISIBLE);
            mAddConfirm.setVisibility(View.VISIBLE);
            // The position indexes the adapter's current data, which after a search is the
            // filtered list rather than allBrandList.
            UBrandModel uBrandModel = mAllBrandAdapter.getDataList().get(position);
            if (!TextUtils.isEmpty(uBrandModel.getBrandCode())) {
                brandCode = uBrandModel.getBrandCode();
            }
            if (!TextUtils.isEmpty(uBrandModel.getBrandName())) {
                brandName = uBrandModel.getBrandName();
            }
            searchChildBrand(uBrandModel.getBrandId());
            cbb1.setText(brandName);
            cbb1.setChecked(true);
            cbb2.setChecked(true);
            cbb3.setChecked(false);

            cbb1.setTextColor(mWXSDKInstance.getContext().getResources().getColor(R.color.colorPrimary));
            cbb2.setTextColor(mWXSDKInstance.getContext().getResources().getColor(R.color.colorPrimary));
            cbb3.setTextColor(mWXSDKInstance.getContext().getResources().getColor(R.color.text_color_3));
        });
    }

    public void hideKeyboard(IBinder token) {

        // A null token does nothing.
        if (token != null) {

            InputMethodManager im = (InputMethodManager) mWXSDKInstance.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            if (im != null) {

                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Matching is a case-sensitive substring test on brand names and filters the main and hot
     * lists separately; add-now appears only when the main list has no match.
     */
    private void doSearchBrand(String s) {
        if (allBrandList == null) return;
        List<UBrandModel> searchResult = new ArrayList<>();
        List<UBrandModel> searchhot = new ArrayList<>();
        for (UBrandModel uBrandModel : allBrandList) {
            if (uBrandModel.getBrandName().contains(s)) {
                searchResult.add(uBrandModel);
            }
        }
        if (mAllBrandAdapter != null) {
            mAllBrandAdapter.setDataList(searchResult);
        }

        if (searchResult.size() > 0 && mAddNowBrand != null) {
            mAddNowBrand.setVisibility(View.GONE);
        } else if (mAddNowBrand != null) {
            mAddNowBrand.setVisibility(View.VISIBLE);
        }
        for (UBrandModel uBrandModel : hotBrandList) {
            if (uBrandModel.getBrandName().contains(s)) {
                searchhot.add(uBrandModel);
            }
        }
        if (hotBrandAdapter != null) hotBrandAdapter.setDataList(searchhot);

    }

    @Override
    public void ipResult(String ipAddress) {
        this.ipAddress = ipAddress;
    }


    protected void showConfirmDialog(String content) {
        // Three quarters of the screen width and one fifth of its height, centred; a 1080x1920
        // screen gives 810x384. The confirm button only closes it.
        CustomDialog dialog = new CustomDialog(mWXSDKInstance.getContext(), ScreenUtils.getScreenWidth(mWXSDKInstance.getContext()) * 3 / 4, ScreenUtils.getScreenHeight(mWXSDKInstance.getContext()) / 5, R.layout.dialog_prompt_cofirm, R.style.Theme_dialog, Gravity.CENTER);
        dialog.show();
        TextView text_title = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        text_title.setText(content);
        dialog.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    public void showWeChatPaySuccess(boolean paySuccess) {
        // Sends the same paySuccess shape as the payment branch of onActivityResult, but only when
        // a callback has been stored.
        if (jsCallback != null) {
            JSONObject result = new JSONObject();
            result.put("paySuccess", paySuccess);
            jsCallback.invoke(result);
        }
    }

}
