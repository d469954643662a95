/*
 * Builds and submits a parts price inquiry for a vehicle. The vehicle can come from a typed,
 * scanned or history VIN, from a VIN lookup response, or from a brand picker dialog that drills
 * down through three levels. Parts, photos, the tax choice and the shop-targeting choice are
 * collected, and then a V2SendIncModel is sent. Selection state lives in shared fields (brandName,
 * brandCode, vehicleId, vinCode, models, accessIdList) that many click handlers, network callbacks
 * and EventBus subscribers overwrite in turn. Network replies come back through success and fail,
 * keyed by request code. Unsent parts are saved to LitePal as a draft and offered for restore on
 * the next visit.
 */
package cn.melvonor.carrepair.activity.v2.sendinc;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.activity.v2.acc.AccessoryAddActivity;
import cn.melvonor.carrepair.activity.v2.shop.ShopListActivity;
import cn.melvonor.carrepair.adapter.v2.BranHotdRecyclerAdapter;
import cn.melvonor.carrepair.adapter.v2.BrandChildListAdapter;
import cn.melvonor.carrepair.adapter.v2.BrandChooseListAdapter;
import cn.melvonor.carrepair.adapter.v2.BrandRecyclerAdapter;
import cn.melvonor.carrepair.adapter.v2.SendIncGridViewCarAdapter;
import cn.melvonor.carrepair.adapter.v2.SendIncHistoryAdapter;
import cn.melvonor.carrepair.adapter.v2.V2SendIncTypeAdapter;
import cn.melvonor.carrepair.adapter.v2.VinBrandListAdapter;
import cn.melvonor.carrepair.application.AppUtils;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.RequestCallback;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.event.OrderSendEvent;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.interfaces.OnItemClickCallBack;
import cn.melvonor.carrepair.model.InquiryFormsModel;
import cn.melvonor.carrepair.model.v2Model.HistoryOrderDataModel;
import cn.melvonor.carrepair.model.v2Model.SendIncHistoryModel;
import cn.melvonor.carrepair.model.v2Model.UBrandModel;
import cn.melvonor.carrepair.model.v2Model.UVinBrandModel;
import cn.melvonor.carrepair.model.v2Model.V2AccModel;
import cn.melvonor.carrepair.model.v2Model.V2SendIncModel;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.PhotoUtils;
import cn.melvonor.carrepair.utils.SoftKeyBoardListener;
import cn.melvonor.carrepair.utils.TTUIStatusBarHelper;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.utils.weight.StatusBarUtil;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.CustomGridView;
import cn.melvonor.carrepair.view.CustomListView;
import cn.melvonor.carrepair.view.CustomScrollView;
import cn.melvonor.carrepair.view.SideBar;
import cn.melvonor.carrepair.view.SpacesItemDecoration;
import cn.melvonor.carrepair.view.XEditText;

import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.LitePal;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 发布询价
 */
public class ActivitySendIncPrice extends BaseActivity implements View.OnClickListener, OnItemClickCallBack, SoftKeyBoardListener.OnSoftKeyBoardChangeListener, CustomScrollView.ScrollChangedListener {

    private static final int REQUEST_CODE_ACCURATE_BASIC = 107;
    /**
     * Request code for the part picker; onActivityResult only branches on codes 100 and 888, so
     * this screen's picks reach the activity some other way, such as the AddEvent subscriber.
     */
    private static final int REQUEST_CODE_ADD_ACC = 111;

    /**
     * None of these views is assigned in this class, yet initData dereferences them at once, so
     * they must already be bound when initData runs.
     */
    TextView mCarType;
    ListView mChildListView;
    TextView mSend;
    TextView mChoose;
    CustomListView mHistorySearch;
    CustomGridView mCustomGridView;
    CustomListView mListView;
    /**
     * mLLInc1 is the search and history panel and mLLInc2 is the inquiry form; every switch in
     * this class sets one VISIBLE and the other GONE together.
     */
    LinearLayout mLLInc1;
    LinearLayout mLLInc2;
    /**
     * The two tax boxes behave as a radio pair through onClick; only mTax2's checked state is
     * sent, as setTax.
     */
    CheckBox mTax1;
    CheckBox mTax2;
    View mLineTitle;
    TextView mEditVin;
    CustomScrollView mCustomScrollView;
    /**
     * Radio pair for targeting: mChoosePost means only the shops in accessIdList, and mAutoPost
     * means an empty shop id list; onResume falls back to mAutoPost whenever no shop ids are held.
     */
    CheckBox mChoosePost;
    CheckBox mAutoPost;
    ImageView mVinPic;

    /**
     * Parts list adapter over models; whenever models is replaced wholesale, setDatas must be
     * called so the list shows the new object.
     */
    private V2SendIncTypeAdapter adapter;
    /**
     * History rows after reversal; history clicks index straight into this list, so it must stay
     * in the same order the history adapter was given.
     */
    private List<SendIncHistoryModel> allSendList;
    /**
     * Car photos picked locally, used for preview by position; the upload callback appends to this
     * list and to mCarAccessoryLocalImages together, so both lists stay the same length and
     * index-aligned.
     */
    private List<LocalMedia> mCarmediaList = new ArrayList<>();

    /**
     * Read only when an upload finishes, not when it starts, so its value at reply time decides
     * whether the uploaded image goes to a part or to the car grid.
     */
    private int typeUpImg; //0 配件  1车型
    private SendIncGridViewCarAdapter mSendIncGridViewCarAdapter;
    /**
     * Despite holding local media alongside it, this list receives the server result string of
     * each uploaded car photo, and it is sent as setCarAvatars.
     */
    private List<String> mCarAccessoryLocalImages = new ArrayList<>();

    /**
     * Order matters here: EventBus is registered before any dialog can post a selection, and the
     * scan VIN is applied before the search watcher exists. The parts adapter is bound before
     * history or draft restore can touch it, and the draft check runs last.
     */
    @Override
    protected void initData() {

        setTitle(getString(R.string.send_inc_title));

        //设置沉浸式状态栏
        TTUIStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));

        //注册广播
        if (!EventBus.getDefault().isRegistered(this)) {
            // Guarded because EventBus refuses a second registration of the same subscriber;
            // BrandEvent and AddEvent depend on this registration to receive vehicle and part
            // choices.
            EventBus.getDefault().register(this);
        }

        // Drives onScrollChanged, which shows the title divider only once the form has scrolled
        // away from the top.
        mCustomScrollView.setScrollChangedListener(this);
        //获取扫描传来的vin号
        String vin = getIntent().getStringExtra("vin");

        //设置事件监听
        SoftKeyBoardListener.setListener(this, this);
        // The text watcher is attached further down, so setting the search text here does not fire
        // it; showVinInfo is therefore called directly so the VIN lookup is requested exactly
        // once.
        if (!TextUtils.isEmpty(vin)) {
            mLLInc1.setVisibility(View.GONE);
            mLLInc2.setVisibility(View.VISIBLE);
            mEditVin.setText(vin);
            mEditTextSearch.setText(vin);
            showVinInfo(vin);
        }
        //配件列表适配器
        adapter = new V2SendIncTypeAdapter(this, models);
        // models starts as an empty list, so the list is empty until a draft restore or AddEvent
        // replaces it.
        mListView.setAdapter(adapter);
        adapter.setOnItemClickCallBack(this);
        //监听搜索框的文本内容
        mEditTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Any edit to the search box clears the chosen car type and mirrors the raw text into
            // mEditVin, so a vehicle picked earlier stops counting; onAddImage then refuses car
            // photos until a vehicle is chosen again.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                mCarType.setText("");
                mEditVin.setText(charSequence);
            }

            // Runs after every edit. A trimmed length of exactly 17 starts a VIN lookup and shows
            // the form; any other length shows the search panel. For example, pasting a
            // 17-character VIN with surrounding spaces trims to 17 and triggers the lookup, while
            // typing an 18th character hides the form. Deleting and retyping the last character
            // issues the lookup again.
            @Override
            public void afterTextChanged(Editable editable) {
                //判断是否是17位vin
                if (editable.toString().trim().length() == 17) {
                    // The response arrives in success under NEW_VIN_REQUEST, which fills the
                    // vehicle fields or opens a chooser when several vehicles match.
                    showVinInfo(editable.toString().trim());
                    mLLInc1.setVisibility(View.GONE);
                    mLLInc2.setVisibility(View.VISIBLE);
                } else {
                    mLLInc2.setVisibility(View.GONE);
                    mLLInc1.setVisibility(View.VISIBLE);
                }
            }
        });

        //历史查询
        allSendList = LitePal.findAll(SendIncHistoryModel.class);
        // Reversed in place so the rows returned last are shown first; because clicks read
        // allSendList by the same position, the adapter and the list must share this one ordering.
        if (allSendList != null) {
            Collections.reverse(allSendList);
            // This local adapter shadows the parts adapter field, but only inside this block.
            final SendIncHistoryAdapter adapter = new SendIncHistoryAdapter(this, allSendList);
            mHistorySearch.setAdapter(adapter);
            mHistorySearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clears the prompt hint before the history entry fills the vehicle fields.
                    mChoose.setHint("");
                    //点击历史记录（车型，vin号，以及商家入参问题）
                    SendIncHistoryModel sendIncHistoryModel = allSendList.get(position);
                    // A history entry without a VIN restores the stored vehicle, brand code and
                    // name directly and shows the form. An entry with a VIN is written into the
                    // search box instead, so the watcher runs the VIN lookup path when it has 17
                    // characters. Both branches then request shops.
                    if (TextUtils.isEmpty(sendIncHistoryModel.getVin())) {
                        mCarType.setText(sendIncHistoryModel.getVehicleName());
                        vehicleId = sendIncHistoryModel.getVehicleId();
                        brandCode = sendIncHistoryModel.getBrandCode();
                        brandName = sendIncHistoryModel.getBrand();
                        mEditVin.setText(sendIncHistoryModel.getVin());
                        mLLInc1.setVisibility(View.GONE);
                        mLLInc2.setVisibility(View.VISIBLE);
                    } else {
                        mEditTextSearch.setText(sendIncHistoryModel.getVin());
                    }
                    // Joins part OE names with commas and then drops the trailing comma; for parts
                    // named A and B the text goes from "A,B," to "A,B". With no parts the result
                    // is an empty string. The same join appears wherever shops are requested.
                    StringBuilder builder = new StringBuilder();
                    for (V2AccModel model : models) {
                        builder.append(model.getOeName()).append(",");
                    }
                    if (builder.toString().length() > 0) {
                        builder.deleteCharAt(builder.toString().length() - 1);
                    }
                    // The shop query uses the brand stored in the history entry rather than the
                    // brandName field, which only the no-VIN branch above updates.
                    RequestWay.getShopList(ActivitySendIncPrice.this, sendIncHistoryModel.getBrand(), builder.toString(), ActivitySendIncPrice.this);
                }
            });
        }

        // Any saved draft row at all triggers the restore prompt; the prompt's dismiss handler
        // deletes the drafts whichever button was used.
        List<HistoryOrderDataModel> historyOrderDataModels = LitePal.findAll(HistoryOrderDataModel.class);
        if (historyOrderDataModels != null && historyOrderDataModels.size() > 0) {
            showSendIncDialog();
        }

        //车型的选择图片
        mSendIncGridViewCarAdapter = new SendIncGridViewCarAdapter(mContext, mCarmediaList, mCarAccessoryLocalImages);
        // Grid of car photos; its add cell and preview cell are handled by the callback below.
        mCustomGridView.setAdapter(mSendIncGridViewCarAdapter);
        mSendIncGridViewCarAdapter.setOnAddItemClick(new SendIncGridViewCarAdapter.OnAddItemClick() {
            @Override
            public void onAddImage() {
                //限制,如果没有选中车型，提示选择车型
                if (TextUtils.isEmpty(mCarType.getText().toString())) {
                    // Car photos are tied to a vehicle, so the add action stops here while the car
                    // type text is empty.
                    showConfirmDialog("请先选择车型");
                    return;
                }
                // Routes the coming upload to the car grid lists rather than to a part.
                int flag = 1; //0 配件，1，车型拍照上传
                typeUpImg = flag;
                shoePhotoDialog();
            }

            @Override
            public void onShowPic(int pos) {
                // Preview indexes mCarmediaList by grid position, which depends on that list
                // staying aligned with the grid's data.
                PictureConfig.getInstance().externalPicturePreview(mContext, pos, mCarmediaList);

            }
        });

    }

    /**
     * Prompt offering to resume an unfinished inquiry, sized to three quarters of the screen width
     * and one fifth of its height. Confirming reloads the saved parts and the first draft row,
     * restores the vehicle fields, shows the form and requests shops. Either button ends in
     * dismiss, whose listener deletes every draft and part row, so a draft is offered only once.
     */
    private void showSendIncDialog() {
        CustomDialog customDialog = new CustomDialog(mContext, (ScreenUtils.getScreenWidth(mContext) * 3 / 4),
                ScreenUtils.getScreenHeight(mContext) / 5, R.layout.dialog_prompt_cofirm, R.style.Theme_dialog, Gravity.CENTER);
        customDialog.show();
        customDialog.setCanceledOnTouchOutside(false);
        TextView tvContent = customDialog.findViewById(R.id.tv_dialog_content);
        tvContent.setText("您有一个未完成的询价\n是否继续询价？");
        TextView textView = customDialog.findViewById(R.id.tv_dialog_cancel);
        textView.setVisibility(View.VISIBLE);
        TextView textViewConfirm = customDialog.findViewById(R.id.tv_dialog_confirm);
        textViewConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read again here rather than reusing initData's list, because the rows are
                // deleted on dismiss and must be read before dismiss runs below.
                List<HistoryOrderDataModel> historyOrderDataModels = LitePal.findAll(HistoryOrderDataModel.class);
                // Loads every saved part row, not only those linked to the first draft row, and
                // replaces models outright.
                models = LitePal.findAll(V2AccModel.class);
                if (historyOrderDataModels != null && historyOrderDataModels.size() > 0) {
                    HistoryOrderDataModel historyOrderDataModel = historyOrderDataModels.get(0);
                    brandCode = historyOrderDataModel.getBrandCode();
                    vehicleId = historyOrderDataModel.getVehicleId();
                    vinCode = historyOrderDataModel.getVin();
                    brandName = historyOrderDataModel.getBrandName();
                    mEditVin.setText(vinCode);
                    mCarType.setText(historyOrderDataModel.getVehicleName());
                    mLLInc1.setVisibility(View.GONE);
                    mLLInc2.setVisibility(View.VISIBLE);
                    mSend.setVisibility(View.VISIBLE);
                    StringBuilder builder = new StringBuilder();
                    for (V2AccModel model : models) {
                        builder.append(model.getOeName()).append(",");
                    }
                    if (builder.toString().length() > 0) {
                        builder.deleteCharAt(builder.toString().length() - 1);
                    }
                    RequestWay.getShopList(ActivitySendIncPrice.this, brandName, builder.toString(), ActivitySendIncPrice.this);
                }
                // Rebinds the parts list even when no draft row is found, so models then shows
                // whatever the part query returned.
                adapter.setDatas(models);
                customDialog.dismiss();
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
        customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Runs for confirm, cancel and any other dismissal alike; the restored data is
                // already in memory, so deleting the rows does not affect the current screen.
                LitePal.deleteAll(HistoryOrderDataModel.class);
                LitePal.deleteAll(V2AccModel.class);
            }
        });
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The title back button saves a draft through saveTempData, which always finishes the
            // activity.
            case R.id.ll_back:
                //返回之前，存储信息
                saveTempData();
                break;

            case R.id.tv_choose_acc:
                //选择配件
                Intent intent = new Intent(ActivitySendIncPrice.this, AccessoryAddActivity.class);
                // The picker receives the current vehicle identifiers and the current part list,
                // so it can start from what is already chosen.
                intent.putExtra("vinCode", vinCode);
                intent.putExtra("brandCode", brandCode);
                intent.putExtra("vehicleId", vehicleId);
                intent.putExtra("models", (Serializable) models);
                startActivityForResult(intent, REQUEST_CODE_ADD_ACC);
                break;

            case R.id.ll_vin_scan:
                //扫描vin号
                if (getPermissions(CarApplication.PERMISSION)) {
                    // startScanForActivit is inherited; its reply is read in onActivityResult's
                    // case 100 through the vinCode and resultPic extras.
                    startScanForActivit(false, true);
                }
                break;

            // Submission checks run in order: at least one part, then a non-empty brandName, then,
            // if shop targeting is chosen, at least one shop id. Each failure shows a dialog and
            // returns before anything is saved or sent.
            case R.id.tv_send:
                //完成
                if (models.size() == 0) {
                    showConfirmDialog("请选择配件");
                    return;
                }

                if (TextUtils.isEmpty(brandName)) {
                    showConfirmDialog("请选择品牌");
                    return;
                }

                // The VIN and car model are taken from the visible text fields, so they reflect
                // the latest edits rather than the vinCode field.
                V2SendIncModel sendIncModel = new V2SendIncModel();
                sendIncModel.setVin(mEditVin.getText().toString());
                sendIncModel.setBrandCode(brandCode);
                sendIncModel.setCarModel(mCarType.getText().toString());
                // Only mTax2 is read; mTax1 merely mirrors it through the tax click handlers.
                sendIncModel.setTax(mTax2.isChecked());
                sendIncModel.setBrand(brandName);
                sendIncModel.setCarAvatars(mCarAccessoryLocalImages);
                List<V2SendIncModel.AccessoriesBean> accessories = new ArrayList<>();
                for (int i = 0; i < models.size(); i++) {
                    V2AccModel accessory = models.get(i);
                    V2SendIncModel.AccessoriesBean bean = new V2SendIncModel.AccessoriesBean();
                    bean.setAccessoryName(accessory.getStdPartName());
                    // Every part is sent with quantity 1, and its name comes from the standard
                    // part name, while the shop queries use the OE name.
                    bean.setQuantity(1);
                    // A part without uploaded images sends an empty list rather than null.
                    bean.setAccessoryImages(accessory.getAccessoryImages() == null ? new ArrayList<>() : accessory.getAccessoryImages());
                    bean.setRemark(accessory.getRemark());
                    bean.setOe(accessory.getOe());
                    bean.setOeId(accessory.getOeId());
                    bean.setAccessoryGroupId(accessory.getPartGroupId());
                    accessories.add(bean);
                }
                sendIncModel.setAccessories(accessories);
                // Targeted mode sends the ids chosen in the shop list screen; automatic mode sends
                // an empty id list.
                if (mChoosePost.isChecked()) {
                    if (accessIdList == null || accessIdList.size() <= 0) {
                        showConfirmDialog("未选择指定商家");
                        return;
                    }
                    sendIncModel.setShopIds(accessIdList);
                } else {
                    sendIncModel.setShopIds(new ArrayList<>());
                }
                Log.e("---询价商家的ID---", GsonUtils.toJson(sendIncModel) + "------");
                // The history row is saved before the request is sent, so it exists even if
                // sending fails.
                SendIncHistoryModel sendIncHistoryModel = new SendIncHistoryModel();
                sendIncHistoryModel.setVehicleId(vehicleId);
                sendIncHistoryModel.setVin(mEditVin.getText().toString());
                sendIncHistoryModel.setAccessoryImage(brandLogo);
                sendIncHistoryModel.setBrand(brandName);
                sendIncHistoryModel.setBrandCode(brandCode);
                sendIncHistoryModel.setVehicleName(mCarType.getText().toString());
                // Stored in whole seconds since the epoch.
                sendIncHistoryModel.setTime(System.currentTimeMillis() / 1000);
                sendIncHistoryModel.save();
                // A success reply under NEW_BRAND_REQUEST_INC_ACC shows the success dialog and
                // posts OrderSendEvent.
                RequestWay.getSendIncPrice(this, sendIncModel, this);

                break;
            // Targeting needs a loaded shop list; with none it reverts the box and explains why.
            // Otherwise it switches to targeted mode and opens the shop list with the shops and
            // the ids picked so far, under request code 888.
            case R.id.cb_choose_check:
                //指定询价
                if (modelList.size() == 0) {
                    mChoosePost.setChecked(false);
                    mChoosePost.setTextColor(getResources().getColor(R.color.text_color_3));
                    showConfirmDialog("没有匹配到相关商家");
                } else {
                    mAutoPost.setChecked(false);
                    mAutoPost.setTextColor(getResources().getColor(R.color.text_color_3));
                    mChoosePost.setChecked(true);
                    mChoosePost.setTextColor(getResources().getColor(R.color.colorPrimary));
                    // onActivityResult's case 888 reads the returned selection back into
                    // accessIdList.
                    Intent intentShop = new Intent(ActivitySendIncPrice.this, ShopListActivity.class);
                    intentShop.putExtra("shopList", modelList);
                    intentShop.putStringArrayListExtra("accessIdList", accessIdList);
                    startActivityForResult(intentShop, 888);
                }
                break;
            // Selecting automatic mode does not clear accessIdList; the send handler simply
            // ignores the ids while mChoosePost is unchecked.
            case R.id.cb_auto_check:
                //自动询价
                mAutoPost.setChecked(true);
                mAutoPost.setTextColor(getResources().getColor(R.color.colorPrimary));
                mChoosePost.setChecked(false);
                mChoosePost.setTextColor(getResources().getColor(R.color.text_color_3));
                break;
            // The two tax cases set both boxes explicitly, so exactly one stays checked after
            // either click.
            case R.id.tax_1:
                mTax1.setChecked(true);
                mTax1.setTextColor(getResources().getColor(R.color.colorPrimary));
                mTax2.setChecked(false);
                mTax2.setTextColor(getResources().getColor(R.color.text_color_3));
                break;
            case R.id.tax_2:
                mTax1.setChecked(false);
                mTax1.setTextColor(getResources().getColor(R.color.text_color_3));
                mTax2.setChecked(true);
                mTax2.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;

            // allBrandList starts as an empty list, so the first click fetches brands and success
            // opens the dialog once they arrive; later clicks reuse the cached list.
            case R.id.ll_choose_send_car:
                //选择车型安照vin-->品牌-->族谱-->年款-->车型(车型id)
                //所有品牌的集合
                if (allBrandList != null && allBrandList.size() > 0) {
                    showDialogBrand();
                } else {
                    getCarBrand(false);
                }
                break;
            // Changing the vehicle from the form uses the same picker, but only once a car type is
            // already shown.
            case R.id.tv_brand_model:
                //已有车型，根据vin选中一个车型--》要根据品牌id去查求该品牌下下的族谱或车型
                if (TextUtils.isEmpty(mCarType.getText().toString())) {
                    return;
                }
                //用和上面的相同的dialog
                if (allBrandList != null && allBrandList.size() > 0) {
                    showDialogBrand();
                } else {
                    getCarBrand(false);
                }
                break;
        }
    }

    /**
     * The first branch covers an open form with no parts: it returns to the search panel without
     * saving. Any parts present are saved as a draft row with each part linked to it. The activity
     * finishes in every case.
     */
    private void saveTempData() {
        if (mLLInc2 != null && mLLInc2.getVisibility() == View.VISIBLE && models != null && models.size() == 0) {
            mLLInc1.setVisibility(View.VISIBLE);
            mLLInc2.setVisibility(View.GONE);

        } else if (models != null && models.size() > 0) {
            HistoryOrderDataModel historyOrderDataModel = new HistoryOrderDataModel();
            historyOrderDataModel.setBrandCode(brandCode);
            historyOrderDataModel.setVehicleId(vehicleId);
            historyOrderDataModel.setBrandName(brandName);
            historyOrderDataModel.setVehicleName(mCarType.getText().toString());
            historyOrderDataModel.setVin(mEditVin.getText().toString());
            historyOrderDataModel.save();

            for (V2AccModel model : models) {
                model.setHistoryOrderDataModel(historyOrderDataModel);
                // Local image paths are cleared before saving, so restored parts keep only server
                // URLs; itemViewClick then shows nothing for them, since it reads local images.
                model.setAccessoryLocalImages(null);
                model.save();
            }
        }

        finish();
    }

    /**
     * Branches only on requestCode, and any reply without data is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            switch (requestCode) {
                case 100:
                    String mvinCode = data.getStringExtra("vinCode");
                    String resultPic = data.getStringExtra("resultPic");
                    GlideLoader.getInstance().playImage2(this, getWeakReference().hashCode(), resultPic, mVinPic);
                    if (!TextUtils.isEmpty(mvinCode)) {
                        mLLInc1.setVisibility(View.GONE);
                        mLLInc2.setVisibility(View.VISIBLE);
                        mEditVin.setText(mvinCode);
                        // Setting the search box here fires the watcher, which is attached by now,
                        // so a 17-character scanned VIN starts the lookup.
                        mEditTextSearch.setText(mvinCode);
                    }
                    break;
                case 888:
                    // The shop list screen returns the chosen ids under the "shopList" key.
                    // onResume runs after this, so an empty selection switches back to automatic
                    // mode.
                    accessIdList = (ArrayList<String>) data.getSerializableExtra("shopList");
                    break;
            }
        }
    }

    /**
     * getVinDetail is inherited; its reply is handled in success under NEW_VIN_REQUEST.
     */
    private void showVinInfo(String vinCode) {
        getVinDetail(vinCode);
    }

    @Override
    public void success(int requestCode, String result) {
        // Each case parses the JSON result for one request code; codes without a case are ignored.
        switch (requestCode) {
            case RequestWay.NEW_BRAND_REQUEST_INC_ACC: //询价发布
                showConfirmDialog(true, "发布询价成功,等待商家报价");
                EventBus.getDefault().post(new OrderSendEvent(true));

                break;
            // Replaces uBrandGroupModels with a new list. While the third tab is checked, the
            // adapter type follows clickType, which searchChildGroupBrand set to 1 or 2 before the
            // request. An empty reply shows a toast instead of revealing the list.
            case RequestWay.NEW_BRAND_REQUEST_G1: //获取当前品牌下的所有族谱
                uBrandGroupModels = GsonUtils.jsonToArrayList(result, UVinBrandModel.class);
                if (mChildListAdapter != null) {
                    if (cbb3 != null && cbb3.isChecked()) {
                        mChildListAdapter.setType(clickType);
                    }
                    mChildListAdapter.setDatas(uBrandGroupModels);
                    if (mChildListView != null && uBrandGroupModels.size() > 0) {
                        mChildListView.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.show("暂无数据");
                    }
                }
                break;

            case RequestWay.NEW_BRAND_REQUEST_C1: //获取当前品牌下的车型
                // Clears the deeper list before loading the first level, so the third tab cannot
                // reopen stale groups after a new brand is chosen.
                uBrandGroupModels.clear();
                mUVinBrandModels = GsonUtils.jsonToArrayList(result, UVinBrandModel.class);
                if (mChildListAdapter != null) {
                    // Resets the level to 0 so the next child-list tap drills down rather than
                    // finishing the selection.
                    clickType = 0;
                    mChildListAdapter.setType(clickType);
                    mChildListAdapter.setDatas(mUVinBrandModels);
                    if (mChildListView != null && mUVinBrandModels.size() > 0) {
                        mChildListView.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.show("暂无数据");
                    }
                }

                break;
            // Rebuilds hotBrandList from scratch on every fetch, so repeated fetches do not
            // duplicate hot brands, and then opens the picker.
            case RequestWay.NEW_BRAND_REQUEST: //获取所有的品牌
                allBrandList = GsonUtils.jsonToArrayList(result, UBrandModel.class);
                hotBrandList.clear();
                for (int i = 0; i < allBrandList.size(); i++) {
                    UBrandModel model = allBrandList.get(i);
                    // Only the exact string "1" marks a hot brand.
                    if (model.getIsHotBrand().equals("1")) {
                        hotBrandList.add(model);
                    }
                }
                showDialogBrand();
                break;

            // More than one match opens a chooser. Exactly one is applied at once. Zero or
            // unparsable results reveal the manual brand option with a toast.
            case RequestWay.NEW_VIN_REQUEST: //vin详情
                ArrayList<UVinBrandModel> uVinBrandModels = GsonUtils.jsonToArrayList(result, UVinBrandModel.class);
                if (uVinBrandModels != null && uVinBrandModels.size() > 1) {
                    //弹出弹框
                    showVinItemChooseDialog(uVinBrandModels);
                } else {
                    if (uVinBrandModels != null && uVinBrandModels.size() == 1) {
                        UVinBrandModel vinBrandModel = uVinBrandModels.get(0);
                        // The display name is the plain concatenation of brand, family, year
                        // pattern and remark; for the parts B, F, Y and R it reads "BFYR".
                        String name = vinBrandModel.getBrandName() + vinBrandModel.getFamilyName() + vinBrandModel.getYearPattern() + vinBrandModel.getRemark();
                        brandName = vinBrandModel.getBrandName();
                        mCarType.setText(name);
                        mChoose.setHint("");

                        vinCode = vinBrandModel.getVinCode();
                        brandCode = vinBrandModel.getBrandCode();
                        vehicleId = vinBrandModel.getVehicleId();
                        StringBuilder builder = new StringBuilder();
                        for (V2AccModel model : models) {
                            builder.append(model.getOeName()).append(",");
                        }
                        if (builder.toString().length() > 0) {
                            builder.deleteCharAt(builder.toString().length() - 1);
                        }
                        RequestWay.getShopList(ActivitySendIncPrice.this, brandName, builder.toString(), this);

                    } else {
                        mChoose.setVisibility(View.VISIBLE);
                        ToastUtils.show("识别失败,请手动选择品牌", Toast.LENGTH_LONG);
                    }
                }
                break;

            // Stores the shops for the current brand; the targeting checkbox refuses to open while
            // this list is empty.
            case RequestWay.SHOP:
                modelList = GsonUtils.jsonToArrayList(result, InquiryFormsModel.ShopModel.class);
                break;

        }
    }

    /**
     * Reports failures per request code; codes not listed are ignored.
     */
    @Override
    public void fail(int requestCode, String result, String msg) {
        switch (requestCode) {
            case RequestWay.NEW_VIN_REQUEST: //vin详情
                showConfirmDialog(getString(R.string.scan_fail_no_data));

                break;
            case RequestWay.NEW_BRAND_REQUEST: //获取所有的品牌
                TextUtils.isEmpty(getString(R.string.network_error));
                break;
            case RequestWay.NEW_BRAND_REQUEST_C1: //获取当前品牌下的车型
                TextUtils.isEmpty(getString(R.string.no_data));
                break;

            case RequestWay.NEW_BRAND_REQUEST_G1:
                TextUtils.isEmpty(getString(R.string.no_data));
                break;
            case RequestWay.SEND_INC:
                showConfirmDialog("发送询价失败");
                break;
            case RequestWay.NEW_BRAND_REQUEST_INC_ACC:
                // Only an exact match of this server message is shown as is; any other failure
                // text gets a generic retry prompt.
                if (msg.equals("没有找到与该品牌匹配的商家")) {
                    showConfirmDialog("没有找到与该品牌匹配的商家");
                } else {
                    showConfirmDialog("网络延迟,请稍后重试");
                }
                break;

            // Clearing the shop list makes the targeting checkbox refuse until a later shop
            // request succeeds.
            case RequestWay.SHOP:
                modelList.clear();
                break;
        }

    }

    /**
     * Called by the parts adapter; it records which part the next upload belongs to.
     */
    @Override
    public void itemClick(View view, int pos) {
        int flag = 0; //0 配件  1车型
        typeUpImg = flag;
        picPos = pos;
        shoePhotoDialog();
    }

    /**
     * Bottom sheet photo source picker; the camera row passes 0 and the album row passes 1 to
     * PhotoUtils, and both share mOnSelectResultCallback.
     */
    private void shoePhotoDialog() {
        CustomDialog customDialog = new CustomDialog(
                this, ScreenUtils.getScreenWidth(this),
                ScreenUtils.getScreenHeight(this) / 4,
                R.layout.dialog_photo_choose, R.style.dialog_bottom_in,
                Gravity.BOTTOM);
        customDialog.show();
        customDialog.setCanceledOnTouchOutside(true);
        TextView tvCamera = customDialog.findViewById(R.id.tv_choose_camera);
        TextView tvPhoto = customDialog.findViewById(R.id.tv_choose_photo);
        TextView tvCancel = customDialog.findViewById(R.id.tv_choose_cancel);
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoUtils.postPhoto(ActivitySendIncPrice.this, 0, mOnSelectResultCallback);
                customDialog.dismiss();
            }
        });
        tvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoUtils.postPhoto(ActivitySendIncPrice.this, 1, mOnSelectResultCallback);
                customDialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
    }

    /**
     * Uploads the compressed file and routes the server result by typeUpImg at reply time. For a
     * part, the latest image becomes its single image and is also appended to its local and server
     * image lists. For the car, the result and the media are appended to the grid lists.
     */
    PictureConfig.OnSelectResultCallback mOnSelectResultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(LocalMedia localMedia) {
            final String compressPath = localMedia.getCompressPath();
            //再上传显示网络图
            File file = new File(compressPath);
            RequestWay.setUpdateImage(ActivitySendIncPrice.this, file, new RequestCallback() {
                @Override
                public void success(int requId, String result) {
                    if (requId == RequestWay.UPDATE_IMAGE) {
                        // picPos is read when the reply arrives, so it still points at the part
                        // last tapped through itemClick.
                        if (typeUpImg == 0) {
                            models.get(picPos).setLocalImage(compressPath);
                            models.get(picPos).setAccessoryImage(result);
                            List<String> temp = models.get(picPos).getAccessoryLocalImages();
                            // A part with no images yet gets fresh lists, which the setters below
                            // store back on the part.
                            if (temp == null) {
                                temp = new ArrayList<>();
                            }
                            temp.add(compressPath);

                            List<String> tempNet = models.get(picPos).getAccessoryImages();
                            if (tempNet == null) {
                                tempNet = new ArrayList<>();
                            }
                            tempNet.add(result);
                            models.get(picPos).setAccessoryImages(tempNet);
                            models.get(picPos).setAccessoryLocalImages(temp);
                            adapter.notifyDataSetChanged();
                        } else {
                            //上传到接口，
                            mCarAccessoryLocalImages.add(result);
                            // Both car lists grow together so that grid preview positions match.
                            mCarmediaList.add(localMedia);
                            if (mSendIncGridViewCarAdapter != null) {
                                mSendIncGridViewCarAdapter.notifyDataSetChanged();
                            }

                        }
                    }
                }

                @Override
                public void fail(int requId, String result, String msg) {
                    if (requId == RequestWay.UPDATE_IMAGE) {
                        ToastUtils.show(msg);
                    }
                }
            });
        }

        // Only single-item selection is handled; a list result does nothing.
        @Override
        public void onSelectSuccess(List<LocalMedia> list) {

        }
    };

    /**
     * Same upload and routing as mOnSelectResultCallback, but always opened with source 0 and with
     * its own callback instance.
     */
    @Override
    public void takePhoto(ImageView iv) {
        PhotoUtils.postPhoto(ActivitySendIncPrice.this, 0, new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(LocalMedia localMedia) {
                final String compressPath = localMedia.getCompressPath();
                //再上传显示网络图
                File file = new File(compressPath);
                RequestWay.setUpdateImage(ActivitySendIncPrice.this, file, new RequestCallback() {
                    @Override
                    public void success(int requId, String result) {
                        if (requId == RequestWay.UPDATE_IMAGE) {
                            // typeUpImg is not set here, so the destination is whichever one the
                            // last photo dialog chose.
                            if (typeUpImg == 0) {
                                models.get(picPos).setLocalImage(compressPath);
                                models.get(picPos).setAccessoryImage(result);
                                List<String> temp = models.get(picPos).getAccessoryLocalImages();
                                if (temp == null) {
                                    temp = new ArrayList<>();
                                }
                                temp.add(compressPath);

                                List<String> tempNet = models.get(picPos).getAccessoryImages();
                                if (tempNet == null) {
                                    tempNet = new ArrayList<>();
                                }
                                tempNet.add(result);
                                models.get(picPos).setAccessoryImages(tempNet);
                                models.get(picPos).setAccessoryLocalImages(temp);
                                adapter.notifyDataSetChanged();
                            } else {
                                //上传到接口，
                                mCarAccessoryLocalImages.add(result);
                                mCarmediaList.add(localMedia);
                                if (mSendIncGridViewCarAdapter != null) {
                                    mSendIncGridViewCarAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void fail(int requId, String result, String msg) {
                        if (requId == RequestWay.UPDATE_IMAGE) {
                            ToastUtils.show(msg);
                        }
                    }
                });
            }

            @Override
            public void onSelectSuccess(List<LocalMedia> list) {

            }
        });

    }

    /**
     * Shows the first local image of the tapped part; parts restored from a draft have none and
     * are skipped.
     */
    @Override
    public void itemViewClick(View view, int pos) {
        //查看大图
        List<String> localImages = models.get(pos).getAccessoryLocalImages();
        if (localImages == null || localImages.isEmpty()) {
            return;
        }
        showAvatar(true, localImages.get(0), (ImageView) view);
    }

    /**
     * Hides the submit button while the keyboard is up.
     */
    @Override
    public void keyBoardShow(int height) {
        if (mSend != null) {
            mSend.setVisibility(View.GONE);
        }
    }

    @Override
    public void keyBoardHide(int height) {
        if (mSend != null) {
            // The button reappears 100 ms after the keyboard closes, and the view is checked again
            // because the activity may have ended by then.
            mSend.postDelayed(() -> {
                if (mSend != null) {
                    mSend.setVisibility(View.VISIBLE);
                }
            }, 100);
        }
    }

    XEditText mEditTextSearch;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_send_inc_price;
    }

    /*
     **弹框输入车型
     */
    protected void showVinItemChooseDialog(List<UVinBrandModel> uVinBrandModels) {
        // Chooser used when a VIN matches several vehicles, sized to four fifths of the screen
        // width and half its height. Picking an item applies the same fields and shop request as
        // the single-match path in success.
        CustomDialog customDialog = new CustomDialog(mContext, (ScreenUtils.getScreenWidth(mContext) * 4 / 5), (ScreenUtils.getScreenHeight(mContext) / 2),
                R.layout.dialog_vin_brand, R.style.Theme_dialog, Gravity.CENTER);
        customDialog.show();
        customDialog.setCanceledOnTouchOutside(false);
        ImageView ivClose = customDialog.findViewById(R.id.iv_close_dialog);
        ivClose.setOnClickListener(view -> customDialog.dismiss());
        ListView listView = customDialog.findViewById(R.id.lv_vin_brand);
        VinBrandListAdapter adapter = new VinBrandListAdapter(ActivitySendIncPrice.this, uVinBrandModels);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            customDialog.dismiss();
            UVinBrandModel vinBrandModel = uVinBrandModels.get(i);
            String name = vinBrandModel.getBrandName() + vinBrandModel.getFamilyName() + vinBrandModel.getYearPattern() + vinBrandModel.getRemark();
            brandName = vinBrandModel.getBrandName();
            mCarType.setText(name);
            mChoose.setHint("");

            vinCode = vinBrandModel.getVinCode();
            brandCode = vinBrandModel.getBrandCode();
            vehicleId = vinBrandModel.getVehicleId();
            StringBuilder builder = new StringBuilder();
            for (V2AccModel model : models) {
                builder.append(model.getOeName()).append(",");
            }
            if (builder.toString().length() > 0) {
                builder.deleteCharAt(builder.toString().length() - 1);
            }
            // Inside the lambda, this is the activity, which receives the shop reply as its
            // callback.
            RequestWay.getShopList(ActivitySendIncPrice.this, brandName, builder.toString(), this);

        });
    }




    /*
     **车型品牌选择
     */

    private List<UBrandModel> hotBrandList = new ArrayList<>();
    /**
     * Full brand list, filled by the brand fetch; an empty list means the next click fetches
     * again.
     */
    private List<UBrandModel> allBrandList = new ArrayList<>();
    /**
     * First-level children of the tapped brand; the child adapter is created over this same list
     * object.
     */
    private List<UVinBrandModel> mUVinBrandModels = new ArrayList<>();

    /**
     * Receives the final vehicle posted by the picker dialog, from a list choice or from manual
     * entry. It applies the vehicle, shows the form and requests shops for its brand.
     */
    @Subscribe
    public void BrandEvent(UVinBrandModel uVinBrandModel) {
        if (uVinBrandModel != null) {
            // An empty incoming brand code keeps the previous one rather than blanking it.
            if (!TextUtils.isEmpty(uVinBrandModel.getBrandCode())) {
                brandCode = uVinBrandModel.getBrandCode();
            }
            vehicleId = uVinBrandModel.getVehicleId();
            String vehicleName = uVinBrandModel.getVehicleName();
            brandName = uVinBrandModel.getBrandName();
            mCarType.setText(vehicleName);
            mLLInc1.setVisibility(View.GONE);
            mLLInc2.setVisibility(View.VISIBLE);
            mSend.setVisibility(View.VISIBLE);
            mChoose.setHint("");
            // Shop ids picked for the previous vehicle are dropped, since the shops are queried
            // again for the new brand.
            accessIdList = new ArrayList<>();

            StringBuilder builder = new StringBuilder();
            for (V2AccModel model : models) {
                builder.append(model.getOeName()).append(",");
            }
            if (builder.toString().length() > 0) {
                builder.deleteCharAt(builder.toString().length() - 1);
            }
            RequestWay.getShopList(ActivitySendIncPrice.this, uVinBrandModel.getBrandName(), builder.toString(), this);
        }
    }

    /*
     **添加配件
     */
    @Subscribe
    public void AddEvent(List<V2AccModel> models) {
        // The posted list replaces models outright, so later part taps and the send handler use
        // the new list.
        this.models = models;
        adapter.setDatas(models);
        mSend.setVisibility(View.VISIBLE);
    }

    public void getCarBrand(boolean isVinCar) {
        // The reply arrives under NEW_BRAND_REQUEST, whose handler opens the dialog.
        RequestWay.getBrandList(this, 1, "", 1200, isVinCar, this);
    }

    private BrandRecyclerAdapter mAllBrandAdapter;

    private BranHotdRecyclerAdapter hotBrandAdapter;
    private BrandChildListAdapter mChildListAdapter;
    /**
     * Besides 0 to 2, manual confirmation sets -1000; any value below 2 makes a child-list tap
     * load another level instead of finishing.
     */
    int clickType; //0为镇更换品牌，1为品牌下的族谱,2为族谱下的车型


    /**
     * Second and third level items; the G1 reply replaces this list and the C1 reply clears it.
     */
    private List<UVinBrandModel> uBrandGroupModels = new ArrayList<>();

    /**
     * Kept as fields because doSearchBrand toggles mAddNowBrand from outside the dialog.
     */
    TextView mAddNowBrand;
    TextView mAddFinishBrand;


    /**
     * Full-height brand picker with three tabs: brand, then the first child level, then the deeper
     * level. It offers a searchable brand list with a hot brand grid, drill-down through child
     * lists, and manual entry of a vehicle. Every completed path posts a UVinBrandModel that
     * BrandEvent applies.
     */
    public void showDialogBrand() {
        // Emptied on each opening so the tabs cannot reveal levels from a previous brand.
        mUVinBrandModels.clear();
        uBrandGroupModels.clear();
        final CustomDialog dialog = new CustomDialog(this,
                ScreenUtils.getScreenWidth(this),
                ScreenUtils.getScreenHeight(this) * 12 / 13,
                R.layout.dialog_select_brand,
                R.style.dialog_bottom_in, Gravity.BOTTOM);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        mAllBrandAdapter = new BrandRecyclerAdapter(this, allBrandList);
        final CheckBox cb1 = dialog.findViewById(R.id.cb_b1);
        final CheckBox cb2 = dialog.findViewById(R.id.cb_b2);
        // The third tab is a field because the G1 reply checks it to decide the adapter type.
        cbb3 = dialog.findViewById(R.id.cb_b3);
        final ByRecyclerView rvDialog = dialog.findViewById(R.id.rv_dialog);
        mChildListView = dialog.findViewById(R.id.lv_dialog_child);
        SideBar brandSideCity = dialog.findViewById(R.id.dialog_brand_side_city);
        LinearLayout llBrandSearch = dialog.findViewById(R.id.ll_brand_search);
        final XEditText mEditSearch = dialog.findViewById(R.id.dialog_et_car_brand);
        final LinearLayout llBrandInput = dialog.findViewById(R.id.ll_brand_input);
        mAddNowBrand = dialog.findViewById(R.id.tv_add_now);
        mAddFinishBrand = dialog.findViewById(R.id.tv_add_finish);
        final EditText etCarInput = dialog.findViewById(R.id.dialog_et_car_input);
        final XEditText etCarYear = dialog.findViewById(R.id.dialog_et_car_year);
        final TextView tvAddConfirm = dialog.findViewById(R.id.tv_add_confirm);

        // Manual confirmation needs a year. The vehicle id and name are both year, then brand
        // name, then the typed model, so Y, B and M give "YBM"; the brand name is also used as the
        // brand code.
        tvAddConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String year = etCarYear.getText().toString();
                if (TextUtils.isEmpty(year)) {
                    showConfirmDialog("请输入年份");
                    return;
                }
                vehicleId = year + brandName + etCarInput.getText().toString();
                UVinBrandModel uVinBrandModel = new UVinBrandModel();
                uVinBrandModel.setBrandCode(brandName);
                uVinBrandModel.setBrandName(brandName);
                uVinBrandModel.setVehicleId(vehicleId);
                uVinBrandModel.setVehicleName(vehicleId);

                EventBus.getDefault().post(uVinBrandModel);
                // Sets a level below 2, so a later child-list tap drills down rather than
                // finishing.
                clickType = -1000;
                dialog.dismiss();
            }
        });

        // Visible only when a search finds no brand. It adopts the typed text as brandName, shows
        // the manual form, and swaps the confirm button for the finish button.
        mAddNowBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = mEditSearch.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    hideKeyboard(view.getWindowToken());
                    llBrandInput.setVisibility(View.VISIBLE);
                    llBrandSearch.setVisibility(View.GONE);
                    mAddNowBrand.setVisibility(View.GONE);
                    brandName = text;
                    cb1.setText(brandName);
                    cb1.setChecked(true);
                    cb1.setTextColor(getResources().getColor(R.color.colorPrimary));
                    cb2.setChecked(true);
                    cb2.setTextColor(getResources().getColor(R.color.colorPrimary));
                    mAddFinishBrand.setVisibility(View.VISIBLE);
                    tvAddConfirm.setVisibility(View.GONE);
                }
            }
        });

        // Like manual confirmation, but it also stores the typed brand name as brandCode before
        // posting.
        mAddFinishBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String year = etCarYear.getText().toString();
                if (TextUtils.isEmpty(year)) {
                    showConfirmDialog("请输入年份");
                    return;
                }
                vehicleId = year + brandName + etCarInput.getText().toString();
                brandCode = brandName;
                UVinBrandModel uVinBrandModel = new UVinBrandModel();
                uVinBrandModel.setBrandCode(brandCode);
                uVinBrandModel.setBrandName(brandCode);
                uVinBrandModel.setVehicleId(vehicleId);
                uVinBrandModel.setVehicleName(vehicleId);
                EventBus.getDefault().post(uVinBrandModel);
                dialog.dismiss();
            }
        });

        // This adapter is used only to map a sidebar letter to a list position.
        final BrandChooseListAdapter adapter = new BrandChooseListAdapter(mContext, allBrandList);
        brandSideCity.setOnStrSelectCallBack((index, selectStr) -> {
            // The returned section position is reduced by one, and a result of -1 is clamped to 0
            // before scrolling.
            int position = adapter.getPositionForSection(selectStr) - 1;
            rvDialog.scrollToPosition(position == -1 ? 0 : position);
        });
        // The hot brands sit in a four-column grid, spaced 16 pixels apart, inside the header of
        // the vertical all-brands list.
        View headerView = LayoutInflater.from(this).inflate(R.layout.hot_brand_header, null);
        final ByRecyclerView gvHotDialog = headerView.findViewById(R.id.gv_hot_brand);
        hotBrandAdapter = new BranHotdRecyclerAdapter(this, hotBrandList);
        LinearLayoutManager hotBrand = new LinearLayoutManager(this);
        hotBrand.setOrientation(LinearLayoutManager.VERTICAL);
        int spacingInPixels = 16;
        gvHotDialog.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        gvHotDialog.setLayoutManager(layoutManager);
        gvHotDialog.setAdapter(hotBrandAdapter);
        rvDialog.setLayoutManager(hotBrand);
        rvDialog.addHeaderView(headerView);
        rvDialog.setAdapter(mAllBrandAdapter);
        mEditSearch.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                if (text.length() > 0) {
                    // Each non-empty edit schedules its own filter 100 ms later on the main thread
                    // with the text captured at that moment, so quick typing runs several filters
                    // in order, ending with the latest text.
                    Observable.timer(100, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> {
                                doSearchBrand(text);
                            });
                } else {
                    // Clearing the search restores both full lists and hides the add button.
                    mAddNowBrand.setVisibility(View.GONE);
                    mAllBrandAdapter.setDataList(allBrandList);
                    hotBrandAdapter.setDataList(hotBrandList);
                }
            }
        });
        mChildListAdapter = new BrandChildListAdapter(this, mUVinBrandModels);
        mChildListView.setAdapter(mChildListAdapter);
        ImageView ivClose = dialog.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(view -> dialog.dismiss());

        // Returns to brand search and unchecks the deeper tabs; the child lists are kept, so the
        // later tabs can reopen them.
        cb1.setOnClickListener(v -> {
            llBrandSearch.setVisibility(View.VISIBLE);
            llBrandInput.setVisibility(View.GONE);
            mAddFinishBrand.setVisibility(View.GONE);
            cb1.setText("品牌");
            cb1.setChecked(true);
            cb2.setChecked(false);
            cbb3.setChecked(false);
            mChildListView.setVisibility(View.GONE);

            cb1.setTextColor(getResources().getColor(R.color.colorPrimary));
            cb2.setTextColor(getResources().getColor(R.color.text_color_3));
            cbb3.setTextColor(getResources().getColor(R.color.text_color_3));

        });
        cb2.setOnClickListener(view -> {
            // The level is set to 1 even when the first-level list is empty.
            clickType = 1;
            if (mUVinBrandModels.size() > 0) {
                llBrandSearch.setVisibility(View.GONE);
                llBrandInput.setVisibility(View.VISIBLE);
                tvAddConfirm.setVisibility(View.VISIBLE);
                cb1.setChecked(true);
                cb2.setChecked(true);
                cbb3.setChecked(false);

                mChildListAdapter.setType(0);
                mChildListAdapter.setDatas(mUVinBrandModels);
                mChildListView.setVisibility(View.VISIBLE);

                cb1.setTextColor(getResources().getColor(R.color.colorPrimary));
                cb2.setTextColor(getResources().getColor(R.color.colorPrimary));
                cbb3.setTextColor(getResources().getColor(R.color.text_color_3));
            } else {
                // The click has already toggled the box, so an empty level is undone here by
                // unchecking it.
                cb2.setChecked(false);
            }
        });

        cbb3.setOnClickListener(view -> {
            if (uBrandGroupModels.size() > 0) {
                llBrandSearch.setVisibility(View.GONE);
                llBrandInput.setVisibility(View.VISIBLE);
                tvAddConfirm.setVisibility(View.VISIBLE);
                cb1.setChecked(true);
                cb2.setChecked(true);
                cbb3.setChecked(true);

                // Shows the deeper list with the current level, 1 or 2, so a tap still drills down
                // or finishes correctly.
                mChildListAdapter.setType(clickType);
                mChildListAdapter.setDatas(uBrandGroupModels);
                mChildListView.setVisibility(View.VISIBLE);

                cb1.setTextColor(getResources().getColor(R.color.colorPrimary));
                cb2.setTextColor(getResources().getColor(R.color.colorPrimary));
                cbb3.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                cbb3.setChecked(false);
            }
        });

        // A hot brand tap records its logo and brand code, takes its name if present, loads its
        // first child level and labels the brand tab with it.
        gvHotDialog.setOnItemClickListener((view, position) -> {
            llBrandSearch.setVisibility(View.GONE);
            llBrandInput.setVisibility(View.VISIBLE);
            tvAddConfirm.setVisibility(View.VISIBLE);
            UBrandModel brandModel = hotBrandAdapter.getDataList().get(position);
            brandLogo = brandModel.getBrandIcon();
            // Copied onto the final vehicle when one is chosen, since child items are posted with
            // this code.
            tempBrandCode = brandModel.getBrandCode();
            if (!TextUtils.isEmpty(brandModel.getBrandName())) {
                brandName = brandModel.getBrandName();
            }
            searchChildBrand(brandModel.getBrandId());
            cb1.setText(brandName);
            cb1.setChecked(true);
            cb2.setChecked(true);
            cbb3.setChecked(false);
            cb1.setTextColor(getResources().getColor(R.color.colorPrimary));
            cb2.setTextColor(getResources().getColor(R.color.colorPrimary));
            cbb3.setTextColor(getResources().getColor(R.color.text_color_3));

        });
        // With the level below 2 and the third tab unchecked, a tap loads the next level by family
        // id, which sets the level to 1, and checks the third tab. With it checked, a tap loads by
        // group id, which sets the level to 2. At level 2 a tap posts the item as the final
        // choice.
        mChildListView.setOnItemClickListener((adapterView, view, i, l) -> {
            llBrandSearch.setVisibility(View.GONE);
            llBrandInput.setVisibility(View.VISIBLE);
            tvAddConfirm.setVisibility(View.VISIBLE);
            UVinBrandModel vinBrandModel = (UVinBrandModel) adapterView.getAdapter().getItem(i);
            if (!TextUtils.isEmpty(vinBrandModel.getBrandName())) {
                brandName = vinBrandModel.getBrandName();
            }
            if (clickType < 2) {

                if (!cbb3.isChecked()) {
                    /**
                     * 看族谱
                     */
                    searchChildGroupBrand(false, vinBrandModel.getFamilyId());
                    cb1.setChecked(true);
                    cb2.setChecked(true);
                    cbb3.setChecked(true);
                } else {
                    /**
                     * 看车型
                     */
                    searchChildGroupBrand(true, vinBrandModel.getGroupId());
                }

                cb1.setTextColor(getResources().getColor(R.color.colorPrimary));
                cb2.setTextColor(getResources().getColor(R.color.colorPrimary));
                cbb3.setTextColor(getResources().getColor(R.color.colorPrimary));

            } else {
                /**
                 * 显示最终选择
                 */
                vinBrandModel.setBrandCode(tempBrandCode);
                // The posted item reaches BrandEvent; the lists are then emptied so the next
                // opening starts clean.
                EventBus.getDefault().post(vinBrandModel);
                mUVinBrandModels.clear();
                uBrandGroupModels.clear();
                dialog.dismiss();
            }
        });
        rvDialog.setOnItemClickListener((view, position) -> {
            llBrandSearch.setVisibility(View.GONE);
            llBrandInput.setVisibility(View.VISIBLE);
            tvAddConfirm.setVisibility(View.VISIBLE);
            UBrandModel brandModel = mAllBrandAdapter.getDataList().get(position);
            brandLogo = brandModel.getBrandIcon();
            // Unlike the hot grid tap, an empty brand code here keeps the previous tempBrandCode.
            if (!TextUtils.isEmpty(brandModel.getBrandCode())) {
                tempBrandCode = brandModel.getBrandCode();
            }
            if (!TextUtils.isEmpty(brandModel.getBrandName())) {
                brandName = brandModel.getBrandName();
            }
            searchChildBrand(brandModel.getBrandId());
            cb1.setText(brandName);
            cb1.setChecked(true);
            cb2.setChecked(true);
            cbb3.setChecked(false);
            cb1.setTextColor(getResources().getColor(R.color.colorPrimary));
            cb2.setTextColor(getResources().getColor(R.color.colorPrimary));
            cbb3.setTextColor(getResources().getColor(R.color.text_color_3));

        });

    }

    /**
     * Filters by plain substring containment on brand names, which is case-sensitive; searching
     * "B" among "AB" and "C" keeps only "AB". No match in the full list reveals the add button.
     * The hot list is filtered separately with the same text.
     */
    private void doSearchBrand(String s) {
        if (allBrandList != null) {
            ArrayList<UBrandModel> newDataList = new ArrayList<>();
            for (UBrandModel model : allBrandList) {
                if (model.getBrandName().contains(s)) {
                    newDataList.add(model);
                }
            }
            if (mAllBrandAdapter != null) {
                mAllBrandAdapter.setDataList(newDataList);
            }
            if (newDataList.size() > 0) {
                if (mAddNowBrand != null) {
                    mAddNowBrand.setVisibility(View.GONE);
                }
            } else {
                if (mAddNowBrand != null) {
                    mAddNowBrand.setVisibility(View.VISIBLE);
                }
            }
            ArrayList<UBrandModel> newHotDataList = new ArrayList<>();
            for (UBrandModel model : hotBrandList) {
                if (model.getBrandName().contains(s)) {
                    newHotDataList.add(model);
                }
            }
            if (hotBrandAdapter != null) {
                hotBrandAdapter.setDataList(newHotDataList);
            }

        }
    }

    public void searchChildBrand(String brandId) {
        // Index 0 selects the first child level endpoint.
        RequestWay.getBrandChildList(this, brandId, CarApi.getBrandChildUrl(0), this);

    }

    private CheckBox cbb3;

    /**
     * Sets the level before the request so the G1 reply handler and later taps see the new level;
     * true gives 2 and false gives 1.
     */
    public void searchChildGroupBrand(boolean isGroup, String id) {
        clickType = isGroup ? 2 : 1;
        RequestWay.getBrandChildGroupList(this, id, CarApi.getBrandChildUrl(clickType), this);
    }

    /**
     * Vehicle identity shared by the VIN paths, history, the picker, drafts and the send handler;
     * each path overwrites only the fields it knows.
     */
    private String brandCode;
    private String vinCode;
    private String vehicleId;
    /**
     * Shops for the current brand, filled by the SHOP reply and cleared when that request fails.
     */
    private ArrayList<InquiryFormsModel.ShopModel> modelList = new ArrayList<>();
    /**
     * Ids chosen in the shop list screen; BrandEvent resets them, and onResume switches to
     * automatic mode when none remain.
     */
    private ArrayList<String> accessIdList = new ArrayList<>();

    /**
     * Current parts; replaced wholesale by AddEvent and by draft restore, so code must read the
     * field rather than keep an old reference.
     */
    private List<V2AccModel> models = new ArrayList<>();
    /**
     * Index into models of the part awaiting an image, set in itemClick.
     */
    private int picPos;

    /**
     * With the form open, no parts and some history, back returns to the search panel instead of
     * leaving, but only when AppUtils.checkHistory() returns true; otherwise it shows a toast and
     * stays. In all other cases any parts are saved as a draft before leaving.
     */
    @Override
    public void onBackPressed() {

        if (mLLInc2 != null && mLLInc2.getVisibility() == View.VISIBLE && models != null && models.size() == 0 && allSendList != null && allSendList.size() > 0) {
            if (!AppUtils.checkHistory()) {
                ToastUtils.show(R.string.double_back);
                return;
            }
            mLLInc1.setVisibility(View.VISIBLE);
            mLLInc2.setVisibility(View.GONE);
        } else {
            if (models != null && models.size() > 0) {
                HistoryOrderDataModel historyOrderDataModel = new HistoryOrderDataModel();
                historyOrderDataModel.setBrandCode(brandCode);
                historyOrderDataModel.setVehicleId(vehicleId);
                historyOrderDataModel.setBrandName(brandName);
                historyOrderDataModel.setVehicleName(mCarType.getText().toString());
                historyOrderDataModel.setVin(mEditVin.getText().toString());
                historyOrderDataModel.save();

                for (V2AccModel model : models) {
                    model.setHistoryOrderDataModel(historyOrderDataModel);
                    // Local paths are cleared as in saveTempData, so a restored draft keeps only
                    // uploaded images.
                    model.setAccessoryLocalImages(null);
                    model.save();
                }
            }
            super.onBackPressed();
        }

    }

    /**
     * Pairs with the registration in initData, so no further selection events reach a destroyed
     * screen.
     */
    @Override
    protected void onDestroy() {
        //注销广播
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Brand code of the brand tapped in the picker, held until a final child item is posted with
     * it.
     */
    private String tempBrandCode;
    private String brandLogo; //品牌logo
    private String brandName;

    /**
     * Runs after onActivityResult, so returning from the shop list with no ids puts the screen
     * back into automatic mode.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //如果商家列表选中数据为0，
        if (accessIdList == null || accessIdList.size() == 0) {
            mAutoPost.setChecked(true);
            mAutoPost.setTextColor(getResources().getColor(R.color.colorPrimary));
            mChoosePost.setChecked(false);
            mChoosePost.setTextColor(getResources().getColor(R.color.text_color_3));
        }
    }

    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        // Any downward scroll offset shows the divider; back at the top it hides.
        if (y > 0) {
            mLineTitle.setVisibility(View.VISIBLE);
        } else {
            mLineTitle.setVisibility(View.GONE);

        }
    }
}
