/*
 * Runs the screen where a user builds a parts inquiry for one vehicle and sends it to matched
 * supplier shops. The vehicle is filled in from a typed or scanned VIN, a plate scan, a plate
 * search or a brand picker, and each change of the brand text reloads the supplier list.
 * Accessories come back from a separate picking screen through SendIncManager, and photos picked
 * for an accessory are uploaded and stored on that accessory. Sending turns every accessory into
 * its own inquiry entry, tags each entry with the selected shop ids and posts them all in one
 * request. Network replies from RequestWay come back through the shared success and fail methods,
 * keyed by request code.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.IndexSearchAdapter;
import cn.melvonor.carrepair.adapter.SendIncTypeAdapter;
import cn.melvonor.carrepair.adapter.ShopsZeroListAdapter;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.RequestCallback;
import cn.melvonor.carrepair.callback.StringDialogCallback;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.event.OrderSendEvent;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.interfaces.OnItemClickCallBack;
import cn.melvonor.carrepair.manager.SendIncManager;
import cn.melvonor.carrepair.model.AccessoriesModel;
import cn.melvonor.carrepair.model.CarModel;
import cn.melvonor.carrepair.model.IncModel;
import cn.melvonor.carrepair.model.IndexSearchModel;
import cn.melvonor.carrepair.model.InquiryFormsModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.VinResultModel;
import cn.melvonor.carrepair.model.v2Model.UVinBrandModel;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.PhotoUtils;
import cn.melvonor.carrepair.utils.SoftKeyBoardListener;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.CustomListView;
import cn.melvonor.carrepair.view.XEditText;

import com.luck.picture.lib.model.PictureConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the click handler for the bound views, as the RequestWay callback for every request it
 * starts, as the accessory list's item callback and as the soft keyboard listener.
 */
public class ActivitySendInc extends BaseActivity implements View.OnClickListener, OnItemClickCallBack, SoftKeyBoardListener.OnSoftKeyBoardChangeListener {

    @BindView(R.id.iv_scan_car)
    ImageView mVinScan;
    @BindView(R.id.tv_choose_acc)
    TextView mAdd;
    @BindView(R.id.et_car_vin)
    EditText mEditVin;
    @BindView(R.id.tv_car_type)
    TextView mCarType;
    @BindView(R.id.et_car_syear)
    EditText mCarType1;
    @BindView(R.id.et_car_syear1)
    EditText mCarType2;
    @BindView(R.id.et_car_syear2)
    EditText mCarType3;
    @BindView(R.id.et_car_no)
    XEditText mCarPlate;
    @BindView(R.id.clv_list)
    CustomListView mListView;
    @BindView(R.id.tv_send)
    TextView mSend;
    @BindView(R.id.iv_vin_pic)
    ImageView mVinPic;
    @BindView(R.id.tv_vin_pic)
    TextView mVinText;
    @BindView(R.id.tv_shops_save)
    TextView mShops;
    @BindView(R.id.tv_name_search)
    TextView mNameSearch;
    @BindView(R.id.cv_search)
    CustomListView mSearch;
    @BindView(R.id.tv_other_text)
    TextView mOtherText;
    @BindView(R.id.ll_left_btn)
    LinearLayout mLLBTN;
    @BindView(R.id.cb_agree)
    CheckBox mTax;
    @BindView(R.id.et_find_car_remarks)
    EditText mRemarks;
    //适配器
    private SendIncTypeAdapter adapter;

    /**
     * Accessories chosen for the inquiry; every loop here reads them by position with valueAt,
     * never by key. It is replaced by SendIncManager's list when the picking screen returns.
     */
    private SparseArray<AccessoriesModel.Accessories> mList = new SparseArray<>();
    /**
     * Shops matched to the current brand, replaced on each SHOP response; an empty list blocks
     * both sending and the shop dialog.
     */
    private ArrayList<InquiryFormsModel.ShopModel> modelList = new ArrayList<>();

    /**
     * Backs the plate search dropdown mSearch, filled from INDEX_SEARCH responses.
     */
    private IndexSearchAdapter searchAdapter;
    private String[] vinArr = {

            "A", "B", "C", "D", "E", "F", "G", "H", "J",// 无I、O
            "K", "L", "M", "N", "P",// 无O
            "R", "S", "T", "V", "W", "X", "Y", "1", "2",// 无Z
            "3", "4", "5", "6", "7", "8", "9"// 无0
    };
    /**
     * Rebuilt from mList on every send, so it never holds entries left over from an earlier
     * attempt.
     */
    private List<IncModel> mInquiryFormsModels = new ArrayList<>();
    //请求码
    private static final int REQUEST_CODE_ACCURATE_BASIC = 107;
    /**
     * Request code for the accessory picking screen, matched in onActivityResult to pull the
     * updated list back.
     */
    private static final int REQUEST_CODE_ADD_ACC = 111;
    //选择图片的配件位置
    private int picPos;
    //选择图库回调
    PictureConfig.OnSelectResultCallback mOnSelectResultCallback =
            new PictureConfig.OnSelectResultCallback() {
                @Override
                public void onSelectSuccess(LocalMedia mLocalMedia) {
                    // The compressed file path is both uploaded and kept as the accessory's local
                    // image, so a missing compressed path stops the whole flow here.
                    final String compressPath = mLocalMedia.getCompressPath();
                    File file = new File(compressPath);
                    // The accessory is fetched before the upload starts, so the result is written
                    // to that entry even if another accessory is tapped while the upload runs.
                    final AccessoriesModel.Accessories accessory = mList.valueAt(picPos);
                    //上传图片
                    RequestWay.setUpdateImage(ActivitySendInc.this, file, new RequestCallback() {
                        @Override
                        public void success(int requestCode, String data) {
                            if (requestCode == RequestWay.UPDATE_IMAGE) {
                                // picPos is read when the photo is picked, not when the upload
                                // finishes. It is an index for valueAt, not a SparseArray key.
                                accessory.setLocalImage(compressPath);
                                accessory.setAccessoryImage(data);

                                // A null image list is replaced with a new one, and each upload
                                // appends one local path and one server value, so repeated uploads
                                // build up several images, while setLocalImage and
                                // setAccessoryImage keep only the latest.
                                List<String> accessoryLocalImages = accessory.getAccessoryLocalImages();
                                if (accessoryLocalImages == null) {
                                    accessoryLocalImages = new ArrayList<>();
                                }
                                accessoryLocalImages.add(compressPath);

                                List<String> accessoryImages = accessory.getAccessoryImages();
                                if (accessoryImages == null) {
                                    accessoryImages = new ArrayList<>();
                                }
                                accessoryImages.add(data);
                                accessory.setAccessoryImages(accessoryImages);
                                accessory.setAccessoryLocalImages(accessoryLocalImages);

                                // Redraws the list so the new thumbnail shows on its accessory
                                // row.
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void fail(int requestCode, String data, String message) {
                            if (requestCode == RequestWay.UPDATE_IMAGE) {
                                ToastUtils.show(message);
                            }
                        }
                    });
                }

                @Override
                public void onSelectSuccess(List<LocalMedia> list) {

                }
            };

    @Override
    protected void initData() {
        // Reads an optional VIN and picture passed in by the caller; the VIN is looked up at once
        // and the picture is shown beside the VIN field.
        Intent intent = getIntent();
        String vinCode = intent.getStringExtra("vin");
        String resultPic = intent.getStringExtra("pic");
        SoftKeyBoardListener.setListener(this, this);
        if (!TextUtils.isEmpty(vinCode)) {
            mEditVin.setText(vinCode);
            showVinInfo(vinCode, 2);
        }
        if (!TextUtils.isEmpty(resultPic)) {
            mVinPic.setVisibility(View.VISIBLE);
            mVinText.setVisibility(View.VISIBLE);
            GlideLoader.getInstance().playImage2(ActivitySendInc.this, getWeakReference().hashCode(), resultPic, mVinPic);
        }

        setOnClickBack(true);
        // Resets the application-wide accessory flag each time this screen builds its data.
        CarApplication.getInstance().setHasAccessory(false);
        setTitle(getString(R.string.send_inc));
        adapter = new SendIncTypeAdapter(this, mList);
        mListView.setAdapter(adapter);
        adapter.setOnItemClickCallBack(this);
        //验证17位Vin码
        mEditVin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The lookup runs only when the trimmed text is exactly 17 characters, so it fires
                // on each edit that lands on that length and never for partial input.
                String s = charSequence.toString().trim();
                if (s.length() == 17) {
                    showVinInfo(charSequence.toString().trim(), 1);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mCarType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty brand text, whether typed by code from a VIN, car record or brand
                // picker, triggers a fresh shop list request.
                if (s.toString().trim().length() > 0) {
                    RequestWay.getShopList(ActivitySendInc.this, mCarType.getText().toString().trim(), ActivitySendInc.this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mCarPlate.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty plate starts a search whose results fill the dropdown in success;
                // clearing the field hides the dropdown.
                String number = s.toString().trim();
                if (!TextUtils.isEmpty(number)) {
                    RequestWay.getSearchData(mContext, number, ActivitySendInc.this);
                } else {
                    mSearch.setVisibility(View.GONE);
                }
            }
        });
        //适配器
        searchAdapter = new IndexSearchAdapter(this, null);
        mSearch.setAdapter(searchAdapter);
        mSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a search result hides the dropdown, shows the owner and plate as a label
                // and loads the full car record by its id.
                mSearch.setVisibility(View.GONE);
                mNameSearch.setVisibility(View.VISIBLE);
                IndexSearchModel searchModel = (IndexSearchModel) parent.getAdapter().getItem(position);
                mNameSearch.setText(searchModel.getOwner() + "-" + searchModel.getPlateNumber());
                getCarInfo(searchModel.getId());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_choose_acc:
                Intent intent = new Intent(ActivitySendInc.this, ActivityAddAccessories.class);
                // The current accessories are handed to SendIncManager before the picking screen
                // opens, so that screen starts from what is already chosen.
                SendIncManager.getInstance().setList(mList);
                startActivityForResult(intent, REQUEST_CODE_ADD_ACC);
                break;
            case R.id.iv_scan_car:
                startScanForActivit(false, false);
                break;
            case R.id.iv_scan_vin:
                // The VIN scan opens only after getPermissions returns true for the application's
                // permission set.
                if (getPermissions(CarApplication.PERMISSION)) {
                    startScanForActivit(false, true);
                }
                break;
            case R.id.tv_send:
                // Checks run in a fixed order, VIN, then accessories, then brand, and only the
                // first failure is shown.
                if (TextUtils.isEmpty(mEditVin.getText().toString())) {
                    showConfirmDialog("请输入Vin车架号");
                    return;
                }
                if (mList.size() == 0) {
                    showConfirmDialog("请选择配件");
                    return;
                }
                if (TextUtils.isEmpty(mCarType.getText().toString())) {
                    showConfirmDialog("请选择品牌");
                    return;
                }

                // Each accessory becomes its own IncModel holding a single item, so three
                // accessories yield three inquiry entries in the posted JSON array.
                mInquiryFormsModels.clear();
                for (int i = 0; i < mList.size(); i++) {
                    AccessoriesModel.Accessories accessories = mList.valueAt(i);
                    IncModel m = new IncModel();
                    IncModel.RfqItemsBean rfqItemsBean = new IncModel.RfqItemsBean();
                    rfqItemsBean.setAccessoryName(accessories.getName());
                    // Every item asks for all three price kinds and a quantity of one; the form
                    // offers no way to change these.
                    rfqItemsBean.setPrice1(true);
                    rfqItemsBean.setPrice2(true);
                    rfqItemsBean.setPrice3(true);
                    rfqItemsBean.setQuantity(1);
                    // A null image list is sent as an empty list, so the JSON always carries an
                    // array for images.
                    rfqItemsBean.setAccessoryImages(accessories.getAccessoryImages()==null?new ArrayList<>():accessories.getAccessoryImages());
                    rfqItemsBean.setRemark(accessories.getRemark());
                    m.getRfqItems().add(rfqItemsBean);
                    mInquiryFormsModels.add(m);
                }
                // Every entry gets the same selected shop ids; with all shops matched and no
                // dialog edits, that is every matched shop.
                if (modelList.size() > 0) {
                    for (int i = 0; i < mInquiryFormsModels.size(); i++) {
                        mInquiryFormsModels.get(i).setRfqShops(accessIdList);
                    }
                    String json = GsonUtils.toJson(mInquiryFormsModels);
                    Log.e("---询价商家的ID---",json + "------");
                    // The year field mCarType2 is passed between the other two detail fields, and
                    // the tax checkbox state is sent as a flag.
                    RequestWay.getSendIncAcc(ActivitySendInc.this, mEditVin.getText().toString().trim(), mCarType.getText().toString().trim(), mCarType3.getText().toString().trim(), mCarType2.getText().toString().trim(), mCarType1.getText().toString().trim(), json, mTax.isChecked(), ActivitySendInc.this);
                } else {
                    showConfirmDialog("未匹配到供应商");
                }
                break;
            case R.id.tv_arrow1:
                startActivityForResult(new Intent(mContext, ChooseBrandActivity.class), REQUEST_CODE_CAR_INFO);
                break;
            case R.id.tv_arrow2:
                startActivityForResult(new Intent(mContext, ChooseBrandActivity.class), REQUEST_CODE_CAR_INFO);
                break;
            case R.id.tv_arrow3:
                startActivityForResult(new Intent(mContext, ChooseBrandActivity.class), REQUEST_CODE_CAR_INFO);
                break;
            case R.id.tv_arrow4:
                // The fourth arrow fills the year field from a year-only date dialog instead of
                // opening the brand picker.
                DateUtils.showDateDialogYear(this,mCarType2);
                break;
            case R.id.tv_shops_save:
                if (TextUtils.isEmpty(mEditVin.getText().toString())) {
                    showConfirmDialog("请输入Vin车架号");
                    return;
                }
                if (mList.size() == 0) {
                    showConfirmDialog("请选择配件");
                    return;
                }
                if (TextUtils.isEmpty(mCarType.getText().toString())) {
                    showConfirmDialog("请选择品牌");
                    return;
                }
                // Opens the shop selection dialog only when the last SHOP response matched at
                // least one shop.
                if (modelList != null && modelList.size() > 0) {
                    showAccessoriesDealer();
                } else {
                    showConfirmDialog("未匹配到供应商");
                }
                break;
        }
    }

    /**
     * Ids of the shops the inquiry goes to, filled with every matched shop on each SHOP response
     * and then toggled in the shop dialog; the send path reads it directly.
     */
    private List<String> accessIdList = new ArrayList<>();

    /**
     * 页面返回结果回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data are ignored, so a cancelled screen changes nothing.
        if (data != null) {
            String vinCode;
            String[] plates;
            switch (requestCode) {
                // Request code 100 carries scan output: either an array of plate numbers or a VIN
                // with its result picture.
                case 100://扫描识别
                    vinCode = data.getStringExtra("vinCode");
                    plates = data.getStringArrayExtra("Plates");
                    // A plate takes priority; only its first entry is used and only if not blank,
                    // and the picture and VIN branch is then skipped.
                    if (plates != null && plates.length > 0) {
                        System.out.println("number+" + plates[0]);
                        if (!TextUtils.isEmpty(plates[0])) {
                            getCarInfoPlate(plates[0]);
                        }
                    } else {
                        // Setting the VIN text here runs the 17-character watcher, which starts
                        // the VIN lookup.
                        String resultPic = data.getStringExtra("resultPic");
                        mVinPic.setVisibility(View.VISIBLE);
                        mVinText.setVisibility(View.VISIBLE);
                        GlideLoader.getInstance().playImage2(ActivitySendInc.this, getWeakReference().hashCode(), resultPic, mVinPic);
                        if (!TextUtils.isEmpty(vinCode)) {
                            mEditVin.setText(vinCode);
                        }
                    }
                    break;
                case REQUEST_CODE_ADD_ACC:
                    // The accessory screen's edits come back through SendIncManager rather than
                    // through the Intent.
                    mList = SendIncManager.getInstance().getList();
                    adapter.notifyDataSetChanged();
                    break;
            }
            switch (resultCode) {
                // Result code 88 is checked for any request code and fills brand, series, year and
                // model; setting the brand text also refreshes the shop list.
                case 88:
                    String brandName = data.getStringExtra("CarBrand");
                    String modelName = data.getStringExtra("CarName");
                    String serierName = data.getStringExtra("CarType");
                    String Year = data.getStringExtra("Year");
                    mCarType.setText(brandName);
                    mCarType1.setText(serierName);
                    mCarType2.setText(Year);
                    mCarType3.setText(modelName);
                    break;
            }
        }
    }


    private void showVinInfo(String vin, int carInfo) {
        getVinDetail(vin);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_send_inc;
    }

    @Override
    public void success(int requestCode, String data) {
        switch (requestCode) {
            case RequestWay.NEW_VIN_REQUEST:
                // When the VIN maps to more than one brand, nothing more is done and the brand is
                // left for the user to pick; a null, empty or single-brand list continues.
                ArrayList<UVinBrandModel> list = GsonUtils.jsonToArrayList(data, UVinBrandModel.class);
                if (list != null) {
                    if (list.size() > 1) {
                        return;
                    }
                }
                // With no brand yet, the external VIN query fills it; with a brand already set,
                // only the shop list is refreshed.
                if (TextUtils.isEmpty(mCarType.getText().toString())) {
                    getVinCodeResults(mEditVin.getText().toString().trim());
                } else {
                    RequestWay.getShopList(this, mCarType.getText().toString().trim(), this);
                }
                break;
            case RequestWay.SEND_INC:
                // After a successful send, an OrderSendEvent is posted on EventBus so other
                // screens can update.
                showConfirmDialog(true, "发布询价成功,请等待商家报价");
                EventBus.getDefault().post(new OrderSendEvent(true));
                break;
            case RequestWay.INDEX_SEARCH:
                ArrayList<IndexSearchModel> dataArray = GsonUtils.jsonToArrayList(data, IndexSearchModel.class);
                // An empty result hides the dropdown instead of showing an empty list.
                if (dataArray.size() > 0) {
                    searchAdapter.setDatas(dataArray);
                    mSearch.setVisibility(View.VISIBLE);
                } else {
                    mSearch.setVisibility(View.GONE);
                }
                break;
            case RequestWay.SHOP:
                // The button colour shows at a glance whether any supplier matched: green for one
                // or more, red for none.
                modelList = GsonUtils.jsonToArrayList(data, InquiryFormsModel.ShopModel.class);
                if (modelList.size() > 0) {
                    mShops.setBackgroundResource(R.drawable.green_btn_background);
                } else {
                    mShops.setBackgroundResource(R.drawable.red_btn_background);
                }
                // Every shop is marked selected and its id added, so the selection always starts
                // as all matched shops; the check after setSelect(true) always passes.
                accessIdList.clear();
                for (int i = 0; i < modelList.size(); i++) {
                    modelList.get(i).setSelect(true);
                    if (modelList.get(i).getSelect()) {
                        accessIdList.add(modelList.get(i).getId());
                    }
                }

                break;
        }
    }

    @Override
    public void fail(int requestCode, String data, String message) {
        switch (requestCode) {
            case RequestWay.INDEX_SEARCH:
                if (TextUtils.isEmpty(message)) {

                }
                break;
            case RequestWay.SHOP:
                showConfirmDialog(message);
                break;
            case RequestWay.SEND_INC:
                showConfirmDialog(message);
                break;
            default:
                break;
        }
    }


    /**
     * 请求车架号等信息根据车架号
     */
    private void getVinCodeResults(String vinCode) {
        // Queries an external VIN service with the VIN and an app key, then fills brand, series
        // and model from the reply and derives the year when the reply lacks one.
        OkGo.<String>post("http://api.jisuapi.com/vin/query")
                .tag(this)//
                .isSpliceUrl(true)//
                .params("appkey", "YOUR_JISUAPI_APPKEY")
                .params("vin", vinCode)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            VinResultModel resultModel = GsonUtils.fromJson(response.body(),
                                    VinResultModel.class);
                            if (resultModel != null) {
                                // Status 0 and 210 are both handled as usable results, 202 shows
                                // the service message, and any other status is ignored.
                                if (resultModel.getStatus() == 0 || resultModel.getStatus() == 210) {
                                    mCarType.setText(resultModel.getResult().getBrand());
                                    mCarType1.setText(resultModel.getResult().getName());
                                    mCarType3.setText(resultModel.getResult().getCartype());
                                    String carYear = resultModel.getResult().getYeartype();

                                    if (!TextUtils.isEmpty(carYear)) {
                                        mCarType2.setText(carYear);
                                    } else {
                                        // Takes the tenth VIN character as the year code; a VIN
                                        // shorter than 10 characters throws here and is swallowed
                                        // by the catch below.
                                        String yearStr = vinCode.substring(9, 10);
                                        //vin码第十位表示年份，以30年为周期，从1980年起按vinArr的下标依次对应
                                        for (int i = 0; i < vinArr.length; i++) {
                                            if (vinArr[i].equals(yearStr)) {
                                                int nowYear = Integer.parseInt(DateUtils.getDateYearNow(System.currentTimeMillis()));
                                                int carYearI = i + 1980;
                                                // The 30 codes repeat every 30 years. A year 29 or
                                                // more years before today is moved one cycle
                                                // later, so codes for this and next model year
                                                // map forward. For example, "A" becomes 2010 from
                                                // 2009 on, and "Y" stays 2000 until 2029.
                                                if (nowYear - carYearI >= 29) {
                                                    carYearI = carYearI + 30;
                                                    mCarType2.setText(String.valueOf(carYearI));
                                                } else {
                                                    mCarType2.setText(String.valueOf(carYearI));
                                                }
                                            }
                                        }
                                    }
                                    // Setting mCarType above already fires its watcher, so the
                                    // shop list is requested from there as well as from here.
                                    RequestWay.getShopList(ActivitySendInc.this, mCarType.getText().toString().trim(), ActivitySendInc.this);
                                } else if (resultModel.getStatus() == 202) {
                                    ToastUtils.show(resultModel.getMsg());
                                }
                            }
                        } catch (Exception e) {
                            // Any parse or field error in the reply is only printed, leaving the
                            // fields as far as they were filled.
                            e.printStackTrace();
                        }
                    }
                });
    }

    //选择配件商家对话框
    private void showAccessoriesDealer() {
        // Shows a bottom sheet listing the matched shops, where each tap toggles a shop in and out
        // of accessIdList.
        final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenHeight(mContext), R.layout.dialog_construction, R.style.dialog_bottom_in, Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        TextView btn = dialog.findViewById(R.id.tv_confirm);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        tvTitle.setText("选择商家");
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ListView listView = dialog.findViewById(R.id.lv_dialog_construction);
        // This local adapter shadows the accessory list adapter field, so the notify call in the
        // item listener redraws only the shop list.
        ShopsZeroListAdapter adapter = new ShopsZeroListAdapter(mContext, modelList);
        listView.setAdapter(adapter);
        btn.setText("保存");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the chosen ids onto the current entries; the send path also sets
                // accessIdList on each rebuilt entry, so the selection is kept either way.
                for (int i = 0; i < mInquiryFormsModels.size(); i++) {
                    //遍历发送出去的配件，添加商家id的集合
                    mInquiryFormsModels.get(i).setRfqShops(accessIdList);
                }
                dialog.dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InquiryFormsModel.ShopModel shopModel = (InquiryFormsModel.ShopModel) parent.getAdapter().getItem(position);
                // The shop's flag and its id in accessIdList flip together, which stays consistent
                // because every shop starts selected with its id present; remove takes the id as
                // an object, not an index.
                shopModel.setSelect(!shopModel.getSelect());
                if (!accessIdList.contains(shopModel.getId())) {
                    accessIdList.add(shopModel.getId());
                } else {
                    accessIdList.remove(shopModel.getId());
                }
                adapter.notifyDataSetChanged();
            }
        });
        dialog.show();//弹出dialog
    }

    /**
     * 根据id获取车辆信息
     *
     * @param id
     */
    private void getCarInfo(String id) {
        // Loads a stored car by id and copies its brand, model, year, series and VIN into the
        // form.
        OkGo.<ToResponse<CarModel>>get(CarApi.getCarInfo(id)).tag(this).execute(new DialogCallback<ToResponse<CarModel>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<CarModel>> response) {
                if (response.body().success) {
                    CarModel carModel = response.body().data;
                    if (carModel != null) {
                        mCarType.setText(carModel.getBrandName());
                        mCarType1.setText(carModel.getModelName());
                        mCarType2.setText(carModel.getYear());
                        mCarType3.setText(carModel.getSerier());
                        // Setting the VIN runs the 17-character watcher, and clearing the plate
                        // hides the search dropdown through the plate listener.
                        mEditVin.setText(carModel.getVin());
                        mCarPlate.setText("");
                    }
                }
            }
        });
    }


    /**
     * 根据车牌 获取车辆信息
     *
     * @param plates
     */
    private void getCarInfoPlate(String plates) {
        OkGo.<ToResponse<CarModel>>get(CarApi.getCarScanUrl()).tag(this)
                .params("plateNumber", plates)
                .execute(new DialogCallback<ToResponse<CarModel>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<CarModel>> response) {
                        // The plate lookup gives only a car id here, so the full record is loaded
                        // again through getCarInfo.
                        if (response.body().success) {
                            CarModel carModel = response.body().data;
                            getCarInfo(carModel.getId());
                            mSearch.setVisibility(View.GONE);
                            mNameSearch.setVisibility(View.VISIBLE);
                            mNameSearch.setText(carModel.getOwner() + "-" + carModel.getPlateNumber());
                            mCarPlate.setText("");
                        } else {
                            // When no car matches, the scanned plate itself is shown as the label.
                            mNameSearch.setVisibility(View.VISIBLE);
                            mNameSearch.setText(plates);
                        }
                    }
                });
    }

    /**
     * 配件图片的点击监听
     *
     * @param view
     * @param pos
     */
    @Override
    public void itemClick(View view, int pos) {
        // Stores the tapped accessory position for the photo callbacks, which read it later with
        // valueAt.
        picPos = pos;
        shoePhotoDialog();
    }

    //选择拍照和相册的提示框
    private void shoePhotoDialog() {
        // The chooser is a bottom dialog a quarter of the screen high; tapping outside closes it.
        final CustomDialog dialog = new CustomDialog(this, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this) / 4, R.layout.dialog_photo_choose, R.style.dialog_bottom_in, Gravity.BOTTOM);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        TextView btnCamere = (TextView) dialog.findViewById(R.id.tv_choose_camera);
        TextView btnPhoto = (TextView) dialog.findViewById(R.id.tv_choose_photo);
        TextView btnCancel = (TextView) dialog.findViewById(R.id.tv_choose_cancel);
        btnCamere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera button passes 0 and the album button 1 to PhotoUtils, both with the
                // shared callback that uploads to the accessory at picPos.
                PhotoUtils.postPhoto(ActivitySendInc.this, 0, mOnSelectResultCallback);
                dialog.dismiss();
            }
        });
        btnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoUtils.postPhoto(ActivitySendInc.this, 1, mOnSelectResultCallback);
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void itemViewClick(View view, int pos) {

    }

    /**
     * item拍照上传
     *
     * @param ivHeader
     */
    @Override
    public void takePhoto(final ImageView ivHeader) {
        // Unlike the shared callback, this one reads picPos when the upload succeeds, so the image
        // goes to whichever accessory was last tapped at that moment.
        PhotoUtils.postPhoto(ActivitySendInc.this, 0, new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(LocalMedia mLocalMedia) {
                final String compressPath = mLocalMedia.getCompressPath();
                File file = new File(compressPath);
                //上传图片
                RequestWay.setUpdateImage(ActivitySendInc.this, file, new RequestCallback() {
                    @Override
                    public void success(int requestCode, String data) {
                        if (requestCode == RequestWay.UPDATE_IMAGE) {
                            mList.valueAt(picPos).setLocalImage(compressPath);
                            mList.valueAt(picPos).setAccessoryImage(data);

                            List<String> accessoryLocalImages = mList.valueAt(picPos).getAccessoryLocalImages();
                            if (accessoryLocalImages == null) {
                                accessoryLocalImages = new ArrayList<>();
                            }
                            accessoryLocalImages.add(compressPath);

                            List<String> accessoryImages = mList.valueAt(picPos).getAccessoryImages();
                            if (accessoryImages == null) {
                                accessoryImages = new ArrayList<>();
                            }
                            accessoryImages.add(data);
                            mList.valueAt(picPos).setAccessoryImages(accessoryImages);
                            mList.valueAt(picPos).setAccessoryLocalImages(accessoryLocalImages);

                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void fail(int requestCode, String data, String message) {
                        if (requestCode == RequestWay.UPDATE_IMAGE) {
                            ToastUtils.show(message);
                        }
                    }
                });
            }

            @Override
            public void onSelectSuccess(List<LocalMedia> list) {

            }
        });
    }

    @Override
    public void keyBoardShow(int height) {
        // Hides the bottom button bar while the soft keyboard is open.
        if (mLLBTN != null) mLLBTN.setVisibility(View.GONE);
    }

    @Override
    public void keyBoardHide(int height) {
        if (mLLBTN != null) {
            // The bar comes back 100 ms after the keyboard hides, set on the main thread after the
            // timer fires on the io scheduler.
            Observable.timer(100, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> mLLBTN.setVisibility(View.VISIBLE));
        }
    }
}
