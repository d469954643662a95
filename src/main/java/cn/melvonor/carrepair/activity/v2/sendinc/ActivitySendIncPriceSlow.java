/*
 * Builds and submits a parts price inquiry for one vehicle: the car is identified by VIN lookup,
 * by a multi-level brand picker dialog or by manual year/brand/model entry, and the inquiry
 * carries a list of parts with photos, car photos, a tax choice and either automatic or
 * hand-picked shops. Intent extras seed the state in initData. RequestWay calls report back
 * through success/fail, which dispatch on a flag. Brand choices made in the dialog are posted over
 * EventBus and applied by BrandEvent, which also refreshes the matching shop list. sendBrand,
 * brandCode, vehicleId, models and accessIdList are the shared state that the tv_send click reads
 * when it builds the V2SendIncModel. EventBus registration in initData is paired with
 * unregistering in onDestroy.
 */
package cn.melvonor.carrepair.activity.v2.sendinc;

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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.activity.v2.acc.AccessoryAddActivity;
import cn.melvonor.carrepair.activity.v2.shop.ShopListActivity;
import cn.melvonor.carrepair.adapter.v2.BranHotdRecyclerAdapter;
import cn.melvonor.carrepair.adapter.v2.BrandChildListAdapter;
import cn.melvonor.carrepair.adapter.v2.BrandChooseListAdapter;
import cn.melvonor.carrepair.adapter.v2.BrandRecyclerAdapter;
import cn.melvonor.carrepair.adapter.v2.SendIncGridViewCarAdapter;
import cn.melvonor.carrepair.adapter.v2.V2SendIncTypeAdapter;
import cn.melvonor.carrepair.adapter.v2.VinBrandListAdapter;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.RequestCallback;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.interfaces.OnItemClickCallBack;
import cn.melvonor.carrepair.model.InquiryFormsModel;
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
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 发送询价
 */
public class ActivitySendIncPriceSlow extends BaseActivity implements View.OnClickListener, OnItemClickCallBack,
        SoftKeyBoardListener.OnSoftKeyBoardChangeListener, CustomScrollView.ScrollChangedListener {
    private static final int REQUEST_CODE_ACCURATE_BASIC = 107;
    /**
     * Request code used when opening AccessoryAddActivity from the tv_choose_acc click.
     */
    private static final int REQUEST_CODE_ADD_ACC = 111;
    /**
     * Mutually exclusive with mChoosePost. When mChoosePost is checked, submission sends
     * accessIdList as the target shops; otherwise it sends an empty shop list.
     */
    CheckBox mAutoPost;
    CheckBox mChoosePost;
    /**
     * Renders models. It is created in initData, so the upload callbacks and AddEvent rely on
     * initData having already run.
     */
    private V2SendIncTypeAdapter adapter;

    CustomListView mListView;
    TextView mEditVin;
    ImageView mVinPic;

    TextView mCarType;
    /**
     * mTax1 and mTax2 act as a radio pair. Only mTax2's checked state is sent, as the tax flag.
     */
    CheckBox mTax1;
    CheckBox mTax2;
    LinearLayout mChoose;
    CustomScrollView mCustomScrollView;
    TextView mSend;

    /**
     * Brand code sent with the inquiry and passed to the accessory screen. It can be set from the
     * intent, a single VIN match, the VIN choice dialog, the manual-entry finish button or
     * BrandEvent.
     */
    private String brandCode;
    /**
     * For manually entered vehicles this holds the composed "year brand model" string rather than
     * an id from the server.
     */
    private String vehicleId;
    private String carImageName;
    /**
     * Brand name picked or typed inside the brand dialog. Manual entries use it as both brand name
     * and brand code.
     */
    private String brandName;
    private TextView mAddNowBrand;
    private TextView mAddFinishBrand;
    /**
     * Shown in the VIN field when no "vin" extra is present, and forwarded to the accessory
     * screen.
     */
    private String vinCode;
    /**
     * Belongs to the brand dialog, so it stays null until showDialogBrand runs. The child-list
     * response handlers check it before use.
     */
    private ListView mChildListView;

    /**
     * Third tab of the brand dialog. The group-list response reads its checked state to decide
     * whether to pass clickType on to the child adapter.
     */
    private CheckBox cbb3;
    /**
     * Brand name sent with the inquiry. Submission is refused while it is empty, and every
     * non-empty change triggers a shop lookup for that brand.
     */
    private String sendBrand;

    private String serviceId;
    /**
     * Brand code taken from the brand the user tapped in the dialog. It is stamped onto the final
     * group item before posting, so the posted model carries the top-level brand code.
     */
    private String tempBrandCode;
    CustomGridView mCustomGridView;
    private int typeUpImg;//0:配件图片 1:车辆图片
    /**
     * Row of models that the next uploaded part photo belongs to. itemClick sets it before the
     * picker opens.
     */
    private int picPos;
    /**
     * Car photos as LocalMedia, used by the grid and for full-screen preview. Each successful
     * car-photo upload appends here and to mCarAccessoryLocalImages.
     */
    private List<LocalMedia> mCarmediaList = new ArrayList<>();
    /**
     * Car photo references sent as carAvatars. It holds the intent's carImageName and then the
     * server response string of each upload.
     */
    private List<String> mCarAccessoryLocalImages = new ArrayList<>();

    /**
     * Shops matching the current brand, replaced by each successful shop lookup and cleared when
     * one fails. The choose-shops option refuses to open while it is empty.
     */
    private ArrayList<InquiryFormsModel.ShopModel> modelList = new ArrayList<>();
    /**
     * Shop IDs returned by ShopListActivity (request 888). BrandEvent resets it to an empty list.
     * It can also become null from the result extra, so readers check for both null and empty.
     */
    private ArrayList<String> accessIdList = new ArrayList<>();
    // 0:品牌下级 1:车系 2:车组 -1000:手动输入
    private int clickType;
    /**
     * Divider under the title, shown only while the scroll view is scrolled away from the top.
     */
    View mLineTitle;

    /**
     * Created in showDialogBrand and bound to mUVinBrandModels. The child and group responses
     * update it only when it is non-null.
     */
    private BrandChildListAdapter mChildListAdapter;

    /**
     * Shared picker callback: the chosen image is uploaded first, and only a successful upload
     * changes any list. typeUpImg decides whether the result joins a part row or the car photos.
     */
    PictureConfig.OnSelectResultCallback mOnSelectResultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(LocalMedia media) {
            //图片路径
            final String pathCompress = media.getCompressPath();
            // Uploads the compressed copy, so a picker result without a compress path would fail
            // here.
            File file = new File(pathCompress);
            RequestWay.setUpdateImage(ActivitySendIncPriceSlow.this, file, new RequestCallback() {
                @Override
                public void success(int code, String data) {
                    // The callback can report other request codes, so only the image-upload code
                    // is acted on.
                    if (code == RequestWay.UPDATE_IMAGE) {
                        if (typeUpImg == 0) {
                            // picPos must still be a valid row in models. Rows removed between the
                            // click and the upload response would make this throw.
                            models.get(picPos).setLocalImage(pathCompress);
                            models.get(picPos).setAccessoryImage(data);
                            // The image lists may be null on a fresh V2AccModel. They are created
                            // on demand and written back below, because a newly created list would
                            // otherwise be lost.
                            List<String> accessoryLocalImages = models.get(picPos).getAccessoryLocalImages();
                            if (accessoryLocalImages == null) {
                                accessoryLocalImages = new ArrayList<>();
                            }
                            accessoryLocalImages.add(pathCompress);
                            List<String> accessoryImages = models.get(picPos).getAccessoryImages();
                            if (accessoryImages == null) {
                                accessoryImages = new ArrayList<>();
                            }
                            // The local path and the server response string are appended in the
                            // same order, so index i of both lists refers to the same photo.
                            accessoryImages.add(data);

                            models.get(picPos).setAccessoryImages(accessoryImages);
                            models.get(picPos).setAccessoryLocalImages(accessoryLocalImages);
                            adapter.notifyDataSetChanged();
                        } else {
                            // Car photo branch (typeUpImg 1): the server response goes to the
                            // submitted list and the media goes to the preview list.
                            mCarAccessoryLocalImages.add(data);
                            mCarmediaList.add(media);
                            if (mSendIncGridViewCarAdapter != null) {
                                mSendIncGridViewCarAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

                @Override
                public void fail(int code, String data, String msg) {
                    if (code == RequestWay.UPDATE_IMAGE) {
                        ToastUtils.show(msg);
                    }
                }
            });
        }

        @Override
        public void onSelectSuccess(List<LocalMedia> medias) {

        }
    };


    /**
     * Parts rows of the inquiry. The intent's "list" extra replaces this in initData, and AddEvent
     * replaces it wholesale later.
     */
    private List<V2AccModel> models = new ArrayList<>();

    @Override
    protected void initData() {
        setOnClickBack(true);
        setTitle(getString(R.string.send_inc));
        TTUIStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
        // The "list" extra must be present, because the adapter, the send check and the upload
        // callbacks all dereference models.
        models = (List<V2AccModel>) getIntent().getSerializableExtra("list");
        // The guard keeps a repeated initData from registering twice, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mCustomScrollView.setScrollChangedListener(this);
        Intent intent = getIntent();
        String vin = intent.getStringExtra("vin");
        String pic = intent.getStringExtra("pic");
        serviceId = intent.getStringExtra("serviceId");
        brandCode = intent.getStringExtra("brandCode");
        vehicleId = intent.getStringExtra("vehicleId");
        String carImageUrl = intent.getStringExtra("carImageUrl");
        carImageName = intent.getStringExtra("carImageName");
        // The optional car image from the caller is seeded as the first car photo, with its path
        // for preview and its name for submission.
        if (!TextUtils.isEmpty(carImageUrl)) {
            LocalMedia media = new LocalMedia();
            media.setPath(carImageUrl);
            mCarmediaList.add(media);
        }
        if (!TextUtils.isEmpty(carImageName)) {
            mCarAccessoryLocalImages.add(carImageName);
        }

        String carModel = intent.getStringExtra("carModel");
        sendBrand = intent.getStringExtra("brandName");
        vinCode = intent.getStringExtra("vinCode");
        mCarType.setText(carModel);
        SoftKeyBoardListener.setListener(this, this);


        // The watcher is attached only further down, so this setText does not fire it. The lookup
        // is therefore called directly. With no "vin" extra, vinCode is shown without a lookup.
        if (!TextUtils.isEmpty(vin)) {
            mEditVin.setText(vin);
            showVinInfo(vin);
        } else {
            mEditVin.setText(vinCode);
        }
        if (!TextUtils.isEmpty(pic)) {
            mVinPic.setVisibility(View.VISIBLE);
            GlideLoader.getInstance().playImage2(ActivitySendIncPriceSlow.this, getWeakReference().hashCode(), pic, mVinPic);
        }


        // The adapter reports photo taps through itemClick/itemViewClick via the callback set on
        // the next lines.
        adapter = new V2SendIncTypeAdapter(this, models, 1);
        mListView.setAdapter(adapter);
        adapter.setOnItemClickCallBack(this);
        // Any edit that leaves exactly 17 characters after trimming starts a lookup. The lookup
        // fires on the keystroke that completes 17 characters, and again for a scanned VIN written
        // into the field by onActivityResult.
        mEditVin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String text = charSequence.toString().trim();
                if (text.length() == 17) {
                    showVinInfo(charSequence.toString().trim());

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mSendIncGridViewCarAdapter = new SendIncGridViewCarAdapter(mContext, mCarmediaList, mCarAccessoryLocalImages);
        mCustomGridView.setAdapter(mSendIncGridViewCarAdapter);
        mSendIncGridViewCarAdapter.setOnAddItemClick(new SendIncGridViewCarAdapter.OnAddItemClick() {
            @Override
            public void onAddImage() {
                // Car photos may only be added once the car type text is filled, whether it came
                // from an intent extra, a VIN match or a brand choice.
                if (TextUtils.isEmpty(mCarType.getText().toString())) {
                    showConfirmDialog("请先选择车型");
                    return;
                }
                // Must be set before the dialog opens, because the shared upload callback reads
                // typeUpImg only when the upload returns.
                typeUpImg = 1;
                shoePhotoDialog();
            }

            @Override
            public void onShowPic(int pos) {
                PictureConfig.getInstance().externalPicturePreview(mContext, pos, mCarmediaList);
            }
        });
        //已有品牌时获取匹配的商家
        if (!TextUtils.isEmpty(sendBrand)) {
            // Fetches shops up front when the caller already supplied a brand, so the choose-shops
            // option can open without a brand change.
            RequestWay.getShopList(this, sendBrand, this);
        }


    }

    private SendIncGridViewCarAdapter mSendIncGridViewCarAdapter;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_auto_check:
                // Auto mode unchecks and greys the choose option. accessIdList is kept, but it is
                // ignored at send time while auto is selected.
                mAutoPost.setChecked(true);
                mAutoPost.setTextColor(getResources().getColor(R.color.colorPrimary));
                mChoosePost.setChecked(false);
                mChoosePost.setTextColor(getResources().getColor(R.color.text_color_3));
                break;
            case R.id.cb_choose_check:
                // Choosing shops requires at least one matched shop. The current accessIdList is
                // passed along with the shop list, and the reply arrives under request code 888.
                if (modelList.size() == 0) {
                    showConfirmDialog("没有匹配到相关商家");
                } else {
                    mAutoPost.setChecked(false);
                    mAutoPost.setTextColor(getResources().getColor(R.color.text_color_3));
                    mChoosePost.setChecked(true);
                    mChoosePost.setTextColor(getResources().getColor(R.color.colorPrimary));
                    Intent intent = new Intent(this, ShopListActivity.class);
                    intent.putExtra("shopList", modelList);
                    intent.putStringArrayListExtra("accessIdList", accessIdList);
                    startActivityForResult(intent, 888);
                }
                break;
            //条形码扫描
            case R.id.ll_vin_scan:
                // Scanning starts only when getPermissions reports the required permission as
                // granted. The scan result returns through onActivityResult under code 100.
                if (getPermissions(CarApplication.PERMISSION)) {
                    startScanForActivit(false, true);
                }
                break;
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
            case R.id.tv_choose_acc://选择配件
                Intent intent = new Intent(this, AccessoryAddActivity.class);
                intent.putExtra("vinCode", vinCode);
                intent.putExtra("brandCode", brandCode);
                intent.putExtra("vehicleId", vehicleId);
                // The cast requires the models list object to be Serializable (ArrayList is). A
                // List implementation that is not Serializable would throw ClassCastException
                // here.
                intent.putExtra("models", (Serializable) models);
                startActivityForResult(intent, REQUEST_CODE_ADD_ACC);
                break;
            case R.id.tv_send:
                // Validation order: at least one part, then a brand name. Each failure shows a
                // dialog and sends nothing.
                if (models.size() == 0) {
                    showConfirmDialog("请选择配件");
                    return;
                }
                if (TextUtils.isEmpty(sendBrand)) {
                    showConfirmDialog("请选择品牌");
                    return;
                }
                V2SendIncModel model = new V2SendIncModel();
                // The VIN is read from the visible field, so a manually edited VIN is sent even
                // when it differs from vinCode.
                model.setVin(mEditVin.getText().toString());
                model.setBrandCode(brandCode);
                model.setCarModel(mCarType.getText().toString());// 车辆型号
                model.setTax(mTax2.isChecked());
                model.setBrand(sendBrand);
                model.setCarAvatars(mCarAccessoryLocalImages);
                List<V2SendIncModel.AccessoriesBean> beanList = new ArrayList<>();
                // Builds one accessory entry per part row with quantity fixed at 1. A row without
                // uploaded images is sent with an empty list rather than null.
                for (int j = 0; j < models.size(); j++) {
                    V2AccModel v2AccModel = models.get(j);
                    V2SendIncModel.AccessoriesBean accessoriesBean = new V2SendIncModel.AccessoriesBean();
                    accessoriesBean.setAccessoryName(v2AccModel.getStdPartName());
                    accessoriesBean.setQuantity(1);// 配件数量
                    accessoriesBean.setProjectAccessoryId(v2AccModel.getStdPartId());// 项目默认配件id
                    accessoriesBean.setAccessoryImages(v2AccModel.getAccessoryImages() == null ? new ArrayList<>() : v2AccModel.getAccessoryImages());
                    accessoriesBean.setRemark(v2AccModel.getRemark());
                    accessoriesBean.setOe(v2AccModel.getOe());// 是否原厂OE件
                    accessoriesBean.setOeId(v2AccModel.getOeId());//oe件ID
                    accessoriesBean.setAccessoryGroupId(v2AccModel.getPartGroupId());// 配件类型id
                    beanList.add(accessoriesBean);
                }
                model.setAccessories(beanList);
                // In choose mode an empty or null shop selection aborts the send. In auto mode an
                // empty ID list is sent.
                if (mChoosePost.isChecked()) {
                    if (accessIdList != null && accessIdList.size() > 0) {

                        model.setShopIds(accessIdList);
                    } else {
                        showConfirmDialog("未选择指定商家");
                        return;
                    }
                } else {
                    model.setShopIds(new ArrayList<>());
                }
                Log.e("---询价商家的ID---", GsonUtils.toJson(model) + "------");
                // The outcome comes back through success/fail. Both SEND_INC and
                // NEW_BRAND_REQUEST_INC_ACC have failure handling.
                RequestWay.getSendIncPriceSlow(this, model, serviceId, this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data, such as a cancelled screen that returns nothing, leaves every
        // field as it was.
        if (data != null) {
            switch (requestCode) {
                case 100://条形码扫描id
                    String vin = data.getStringExtra("vinCode");
                    String vinPic = data.getStringExtra("resultPic");
                    // The scan preview is shown before the VIN check, so a scan without a VIN
                    // still updates the picture.
                    mVinPic.setVisibility(View.VISIBLE);
                    GlideLoader.getInstance().playImage2(ActivitySendIncPriceSlow.this, getWeakReference().hashCode(), vinPic, mVinPic);
                    if (!TextUtils.isEmpty(vin)) {
                        // Writing the VIN fires the text watcher, which starts a lookup when the
                        // trimmed text is 17 characters.
                        mEditVin.setText(vin);
                    }
                    break;
                case 888:
                    // The "shopList" extra holds the chosen shop IDs. If the extra is absent this
                    // stores null, which the send check and onResume both handle.
                    ArrayList<String> accessIdList = (ArrayList<String>) data.getSerializableExtra("shopList");
                    this.accessIdList = accessIdList;
                    break;
            }


        }
    }

    /**
     * Single entry point for VIN lookups, used by initData and the VIN text watcher.
     */
    private void showVinInfo(String vin) {
        getVinDetail(vin);
    }

    @Override
    public void success(int flag, String result) {
        // One callback serves every request this screen makes, so the flag alone decides how the
        // result string is parsed.
        switch (flag) {
            case RequestWay.SHOP:
                //找到与该品牌匹配的商家
                modelList = GsonUtils.jsonToArrayList(result, InquiryFormsModel.ShopModel.class);
                break;
            case RequestWay.NEW_BRAND_REQUEST_INC_ACC:
                // Reports success and broadcasts a refresh event so other screens listening for
                // REFRESH_PROJECT reload.
                showConfirmDialog(true, "发布询价成功,请等待商家报价");
                EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_PROJECT));
                break;
            case RequestWay.NEW_VIN_REQUEST: {
                //vin获取车型
                List<UVinBrandModel> uVinBrandModels = GsonUtils.jsonToArrayList(result, UVinBrandModel.class);
                if (uVinBrandModels != null && uVinBrandModels.size() > 1) {

                } else if (uVinBrandModels != null && uVinBrandModels.size() == 1) {
                    UVinBrandModel uVinBrandModel = uVinBrandModels.get(0);
                    String carType = uVinBrandModel.getBrandName() + uVinBrandModel.getFamilyName() +
                            uVinBrandModel.getYearPattern() + uVinBrandModel.getRemark();
                    sendBrand = uVinBrandModel.getBrandName();
                    mCarType.setText(carType);
                    brandCode = uVinBrandModel.getBrandCode();
                    vehicleId = uVinBrandModel.getVehicleId();
                    // The shop lookup uses the matched brand so the choose-shops option reflects
                    // the new car.
                    RequestWay.getShopList(this, uVinBrandModel.getBrandName(), this);
                } else {
                    //未识别到
                    ToastUtils.show("识别失败," + "请手动选择品牌", 1);
                }
                break;
            }

            case RequestWay.NEW_BRAND_REQUEST: {
                //所有品牌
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
            }
            case RequestWay.NEW_BRAND_REQUEST_C1: {
                // A new first-level list makes any previously loaded group list stale, so it is
                // cleared before showing the new children.
                uBrandGroupModels.clear();
                //品牌详情
                mUVinBrandModels = GsonUtils.jsonToArrayList(result, UVinBrandModel.class);
                if (mChildListAdapter != null) {
                    // Resets the level to 0 so the next child tap fetches a group list instead of
                    // posting a selection.
                    clickType = 0;
                    mChildListAdapter.setType(clickType);
                    mChildListAdapter.setDatas(mUVinBrandModels);
                    // The list is shown only when the view exists and has items; otherwise the
                    // user sees a "no data" toast.
                    if (mChildListView != null && mUVinBrandModels.size() > 0) {
                        mChildListView.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.show("暂无数据");
                    }
                }
                break;
            }
            case RequestWay.NEW_BRAND_REQUEST_G1: {
                // Level 1 or 2 is already recorded in clickType by searchChildGroupBrand. The
                // adapter gets it only while the third tab is checked, and keeps its previous type
                // otherwise.
                uBrandGroupModels = GsonUtils.jsonToArrayList(result, UVinBrandModel.class);
                if (mChildListAdapter != null) {
                    if (cbb3 != null) {
                        if (cbb3.isChecked()) {
                            mChildListAdapter.setType(clickType);
                        }
                    }
                    mChildListAdapter.setDatas(uBrandGroupModels);
                    if (mChildListView != null && uBrandGroupModels.size() > 0) {
                        mChildListView.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.show("暂无数据");
                    }
                }
                break;
            }
        }
    }

    @Override
    public void fail(int flag, String errStr, String msg) {
        switch (flag) {
            case RequestWay.INDEX_SEARCH:
            case RequestWay.SHOP:
                // A failed shop lookup empties modelList, so the choose-shops option then refuses
                // to open.
                if (flag == RequestWay.SHOP) {
                    modelList.clear();
                }
                if (TextUtils.isEmpty(getString(R.string.no_data))) {
                    return;
                }
                break;
            case RequestWay.NEW_BRAND_REQUEST:
                if (TextUtils.isEmpty(getString(R.string.network_error))) {
                    return;
                }
                break;
            case RequestWay.SEND_INC:
                showConfirmDialog("发送询价失败");
                break;
            case RequestWay.NEW_VIN_REQUEST:
                // A failed VIN lookup only informs the user. The existing brand, code and vehicle
                // id stay unchanged.
                showConfirmDialog(getString(R.string.scan_fail_no_data));
                break;
            case RequestWay.NEW_BRAND_REQUEST_C1:
            case RequestWay.NEW_BRAND_REQUEST_G1: {
                if (TextUtils.isEmpty(getString(R.string.no_data))) {
                    return;
                }
                break;
            }
            case RequestWay.NEW_BRAND_REQUEST_INC_ACC://没有找到与该品牌匹配的商家
                // Only this exact server message gets its own dialog; any other message falls back
                // to a generic retry prompt. msg must be non-null for the comparison.
                if (msg.equals("没有找到与该品牌匹配的商家")) {
                    showConfirmDialog("没有找到与该品牌匹配的商家");
                } else {
                    showConfirmDialog("网络延迟,请稍后重试");
                }
                break;
        }
    }


    @Override
    public void itemClick(View view, final int position) {
        // Part-row photo tap: the target row and the part-photo mode are recorded before the
        // picker opens, for the shared upload callback.
        typeUpImg = 0;
        picPos = position;
        shoePhotoDialog();
    }

    @Override
    public void itemViewClick(View view, final int position) {
        // Previews the most recently added local photo of the row. A row with no photos does
        // nothing.
        List<String> images = models.get(position).getAccessoryLocalImages();
        if (images == null || images.isEmpty()) {
            return;
        }
        showAvatar(true, images.get(images.size() - 1), (ImageView) view);
    }

    private void shoePhotoDialog() {
        // Bottom sheet sized to full width and a quarter of the screen height.
        CustomDialog dialog = new CustomDialog(this, ScreenUtils.getScreenWidth(this),
                ScreenUtils.getScreenHeight(this) / 4, R.layout.dialog_photo_choose,
                R.style.dialog_bottom_in, Gravity.BOTTOM);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        TextView mTvChooseCamera = (TextView) dialog.findViewById(R.id.tv_choose_camera);
        TextView mTvChoosePhoto = (TextView) dialog.findViewById(R.id.tv_choose_photo);
        TextView mChooseCancel = (TextView) dialog.findViewById(R.id.tv_choose_cancel);
        mTvChooseCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 0 opens the camera and mode 1 the gallery, as the two buttons show. Both
                // use the shared callback, so typeUpImg and picPos must already be set.
                PhotoUtils.postPhoto(ActivitySendIncPriceSlow.this, 0, mOnSelectResultCallback);
                dialog.dismiss();
            }
        });
        mTvChoosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoUtils.postPhoto(ActivitySendIncPriceSlow.this, 1, mOnSelectResultCallback);
                dialog.dismiss();
            }
        });
        mChooseCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void takePhoto(final ImageView mImage) {
        // Camera-only path with the same upload-then-attach logic as mOnSelectResultCallback. The
        // result is routed by typeUpImg and picPos, so whoever calls this must set them first.
        PhotoUtils.postPhoto(ActivitySendIncPriceSlow.this, 0, new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(LocalMedia media) {
                //图片路径
                final String pathCompress = media.getCompressPath();
                File file = new File(pathCompress);
                RequestWay.setUpdateImage(ActivitySendIncPriceSlow.this, file, new RequestCallback() {
                    @Override
                    public void success(int code, String data) {
                        if (code == RequestWay.UPDATE_IMAGE) {
                            if (typeUpImg == 0) {
                                models.get(picPos).setLocalImage(pathCompress);
                                models.get(picPos).setAccessoryImage(data);
                                List<String> accessoryLocalImages = models.get(picPos).getAccessoryLocalImages();
                                if (accessoryLocalImages == null) {
                                    accessoryLocalImages = new ArrayList<>();
                                }
                                accessoryLocalImages.add(pathCompress);
                                List<String> accessoryImages = models.get(picPos).getAccessoryImages();
                                if (accessoryImages == null) {
                                    accessoryImages = new ArrayList<>();
                                }
                                accessoryImages.add(data);


                                models.get(picPos).setAccessoryImages(accessoryImages);
                                models.get(picPos).setAccessoryLocalImages(accessoryLocalImages);
                                adapter.notifyDataSetChanged();
                            } else {
                                mCarAccessoryLocalImages.add(data);
                                mCarmediaList.add(media);
                                if (mSendIncGridViewCarAdapter != null) {
                                    mSendIncGridViewCarAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void fail(int code, String data, String msg) {
                        if (code == RequestWay.UPDATE_IMAGE) {
                            ToastUtils.show(msg);
                        }
                    }
                });

            }

            @Override
            public void onSelectSuccess(List<LocalMedia> medias) {

            }
        });
    }

    @Override
    public void keyBoardShow(int height) {
        // Hides the send button while the keyboard is up so it does not ride on top of the
        // keyboard.
        if (mSend != null) {
            mSend.setVisibility(View.GONE);
        }
    }

    @Override
    public void keyBoardHide(int height) {
        if (mSend != null) {
            // Waits 100 ms on a background scheduler and then restores the button on the main
            // thread, because views may only be touched from the main thread.
            Observable.timer(100, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        mSend.setVisibility(View.VISIBLE);
                    });
        }//100毫秒之后切回主线程
    }


    /**
     * Lets the user pick one of several VIN matches. Touching outside does not close it, so it
     * closes only through the close icon or a pick.
     */
    protected void showVinItemChooseDialog(final List<UVinBrandModel> uVinBrandModels) {
        CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 4 / 5,
                ScreenUtils.getScreenHeight(mContext) / 2, R.layout.dialog_vin_brand,
                R.style.Theme_dialog, Gravity.CENTER);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        ImageView ivClose = (ImageView) dialog.findViewById(R.id.iv_close_dialog);
        ivClose.setOnClickListener(view -> dialog.dismiss());

        ListView lvBrand = (ListView) dialog.findViewById(R.id.lv_vin_brand);
        VinBrandListAdapter adapter = new VinBrandListAdapter(this, uVinBrandModels);
        lvBrand.setAdapter(adapter);
        lvBrand.setOnItemClickListener((adapterView, view, i, l) -> {
            dialog.dismiss();

            UVinBrandModel uVinBrandModel = uVinBrandModels.get(i);
            String carType = uVinBrandModel.getBrandName() + uVinBrandModel.getFamilyName() +
                    uVinBrandModel.getYearPattern() + uVinBrandModel.getRemark();
            sendBrand = uVinBrandModel.getBrandName();
            // Unlike the single-match path, the displayed type is the vehicle name and the shop
            // list is not refreshed here.
            mCarType.setText(uVinBrandModel.getVehicleName());
            tempBrandCode = uVinBrandModel.getBrandCode();
            brandCode = uVinBrandModel.getBrandCode();
            vehicleId = uVinBrandModel.getVehicleId();

        });

    }

    /**
     * Receives the UVinBrandModel that the brand dialog posts. Without a threadMode the subscriber
     * runs on the posting thread, which here is the UI thread of the dialog's click handler.
     */
    @Subscribe
    public void BrandEvent(UVinBrandModel brand) {
        if (brand != null) {
            // An empty incoming code keeps the previous brandCode, while vehicleId and sendBrand
            // are always overwritten, even with null.
            if (!TextUtils.isEmpty(brand.getBrandCode())) {
                brandCode = brand.getBrandCode();
            }
            vehicleId = brand.getVehicleId();
            String carType = brand.getVehicleName();
            sendBrand = brand.getBrandName();
            mCarType.setText(carType);
            mSend.setVisibility(View.VISIBLE);
            mChoose.setVisibility(View.GONE);
            // Shops picked for the previous brand no longer apply, so the selection is reset and
            // onResume reverts to auto mode.
            accessIdList = new ArrayList<>();
            if (!TextUtils.isEmpty(sendBrand)) {
                RequestWay.getShopList(this, sendBrand, this);
            }
        }
    }

    @Subscribe
    public void AddEvent(List<V2AccModel> list) {
        models = list;
        adapter.setDatas(list);
        mSend.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Any downward scroll offset shows the divider; returning to the very top hides it.
        if (t > 0) {
            mLineTitle.setVisibility(View.VISIBLE);
        } else {
            mLineTitle.setVisibility(View.GONE);
        }
    }

    public void getCarBrand(boolean isRefresh) {
        // Requests the brand catalogue, passing isRefresh through unchanged.
        RequestWay.getBrandList(this,
                1, "", 1200, isRefresh, this);
    }

    /**
     * Second-level list (brand children/series) shown in the dialog's child list.
     */
    private List<UVinBrandModel> mUVinBrandModels = new ArrayList<>();
    /**
     * Third-level list (groups) shown when the third tab is active.
     */
    private List<UVinBrandModel> uBrandGroupModels = new ArrayList<>();

    public void showDialogBrand() {//显示品牌列表
        // Each new dialog starts at the top level, so lists left from an earlier dialog are
        // cleared first.
        mUVinBrandModels.clear();
        uBrandGroupModels.clear();
        // Bottom sheet taking 12/13 of the screen height, for example 1200 of a 1300 px screen.
        CustomDialog dialog = new CustomDialog(this,
                ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this) * 12 / 13,
                R.layout.dialog_select_brand, R.style.dialog_bottom_in, Gravity.BOTTOM);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        mAllBrandAdapter = new BrandRecyclerAdapter(this, allBrandList);
        CheckBox cbb1 = (CheckBox) dialog.findViewById(R.id.cb_b1);
        CheckBox cbb2 = (CheckBox) dialog.findViewById(R.id.cb_b2);
        // Stored in fields because the group response handler outside this method reads cbb3 and
        // fills mChildListView.
        cbb3 = (CheckBox) dialog.findViewById(R.id.cb_b3);

        ByRecyclerView recyclerView = (ByRecyclerView) dialog.findViewById(R.id.rv_dialog);
        mChildListView = (ListView) dialog.findViewById(R.id.lv_dialog_child);
        SideBar dialogSide = (SideBar) dialog.findViewById(R.id.dialog_brand_side_city);
        LinearLayout mLLSearch = (LinearLayout) dialog.findViewById(R.id.ll_brand_search);
        XEditText mEditSearch = (XEditText) dialog.findViewById(R.id.dialog_et_car_brand);
        LinearLayout mLLInput = (LinearLayout) dialog.findViewById(R.id.ll_brand_input);
        mAddNowBrand = (TextView) dialog.findViewById(R.id.tv_add_now);
        mAddFinishBrand = (TextView) dialog.findViewById(R.id.tv_add_finish);
        EditText mEditInput = (EditText) dialog.findViewById(R.id.dialog_et_car_input);
        XEditText mEditYear = (XEditText) dialog.findViewById(R.id.dialog_et_car_year);
        TextView mAddConfirm = (TextView) dialog.findViewById(R.id.tv_add_confirm);
        // Confirm after picking or typing a model: the year is required. The vehicle id becomes
        // "year brand text", for example "2018 BrandA ModelB", and the brand name doubles as the
        // brand code.
        mAddConfirm.setOnClickListener(new View.OnClickListener() {//确认
            @Override
            public void onClick(View v) {
                String s = mEditYear.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    showConfirmDialog("请输入年份");
                    return;
                }
                vehicleId = s + " " + brandName + " " + mEditInput.getText().toString();

                UVinBrandModel vinBrandModel = new UVinBrandModel();
                vinBrandModel.setBrandCode(brandName);
                vinBrandModel.setBrandName(brandName);
                vinBrandModel.setVehicleId(vehicleId);
                vinBrandModel.setVehicleName(vehicleId);
                // The post is delivered synchronously, so BrandEvent has already applied the brand
                // and started the shop lookup before the dialog is dismissed.
                EventBus.getDefault().post(vinBrandModel);
                // Marks the selection as manually entered.
                clickType = -1000;
                dialog.dismiss();
            }
        });
        // Offered only when the search matches no brand. The typed search text becomes the brand,
        // and the input panel opens with the finish button instead of confirm.
        mAddNowBrand.setOnClickListener(new View.OnClickListener() {//手动添加
            @Override
            public void onClick(View v) {
                String brandNow = mEditSearch.getText().toString();
                if (!TextUtils.isEmpty(brandNow)) {
                    hideKeyboard(v.getWindowToken());
                    mLLInput.setVisibility(View.VISIBLE);
                    mLLSearch.setVisibility(View.GONE);
                    mAddNowBrand.setVisibility(View.GONE);
                    brandName = brandNow;
                    cbb1.setText(brandName);
                    cbb1.setChecked(true);
                    cbb1.setTextColor(getResources().getColor(R.color.colorPrimary));
                    cbb2.setChecked(true);
                    cbb2.setTextColor(getResources().getColor(R.color.colorPrimary));
                    mAddFinishBrand.setVisibility(View.VISIBLE);
                    mAddConfirm.setVisibility(View.GONE);
                }
            }
        });
        // Same composition as confirm, but it also assigns brandCode directly and leaves clickType
        // unchanged.
        mAddFinishBrand.setOnClickListener(new View.OnClickListener() {//完成
            @Override
            public void onClick(View v) {
                String s = mEditYear.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    showConfirmDialog("请输入年份");
                    return;
                }
                String in = s + " " + brandName + " " + mEditInput.getText().toString();
                vehicleId = in;
                brandCode = brandName;
                UVinBrandModel vinBrandModel = new UVinBrandModel();
                vinBrandModel.setBrandCode(brandName);
                vinBrandModel.setBrandName(brandName);
                vinBrandModel.setVehicleId(vehicleId);
                vinBrandModel.setVehicleName(in);
                EventBus.getDefault().post(vinBrandModel);
                dialog.dismiss();
            }
        });

        // Used only by the side bar to turn a letter into a list position.
        BrandChooseListAdapter brandChooseListAdapter = new BrandChooseListAdapter(mContext, allBrandList);
        View headerView = LayoutInflater.from(this).inflate(R.layout.hot_brand_header, null);
        ByRecyclerView hotRecyclerView = (ByRecyclerView) headerView.findViewById(R.id.gv_hot_brand);
        hotBrandAdapter = new BranHotdRecyclerAdapter(this, hotBrandList);

// recyclerview添加布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        hotRecyclerView.addItemDecoration(new SpacesItemDecoration(16));
        // Hot brands appear as a 4-column grid inside a header above the full list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        hotRecyclerView.setLayoutManager(gridLayoutManager);
        hotRecyclerView.setAdapter(hotBrandAdapter);

        recyclerView.setLayoutManager(linearLayoutManager);
        // The header is added before the adapter, so the hot grid scrolls together with the full
        // brand list.
        recyclerView.addHeaderView(headerView);
        recyclerView.setAdapter(mAllBrandAdapter);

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
                // Each non-empty change schedules its own 100 ms timer with no cancelling, so
                // every keystroke runs a search on the main thread.
                if (search.length() > 0) {
                    Observable.timer(100, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> {
                                doSearchBrand(search);
                            });
                } else {
                    // Clearing the search restores both full lists and hides manual add.
                    mAddNowBrand.setVisibility(View.GONE);
                    mAllBrandAdapter.setDataList(allBrandList);
                    hotBrandAdapter.setDataList(hotBrandList);//恢复热门品牌列表
                }
            }
        });
        // Bound to the field list that the child response replaces. The response handlers push the
        // new data with setDatas.
        mChildListAdapter = new BrandChildListAdapter(this, mUVinBrandModels);
        mChildListView.setAdapter(mChildListAdapter);


        ImageView close = (ImageView) dialog.findViewById(R.id.iv_close);
        close.setOnClickListener(view -> dialog.dismiss());


        dialogSide.setOnStrSelectCallBack((index, choose) -> {
            // Steps back one position and clamps at 0: a lookup of 5 scrolls to 4, and a lookup of
            // 0 gives -1, which becomes 0.
            int position = brandChooseListAdapter.getPositionForSection(choose);
            int p = position - 1;
            if (p == -1) {
                p = 0;
            }
            recyclerView.scrollToPosition(p);
        });
        LinearLayout finalMLLSearch = mLLSearch;
        LinearLayout finalMLLInput = mLLInput;
        TextView finalMAddConfirm = mAddConfirm;
        CheckBox finalCbb1 = cbb1;
        CheckBox finalCbb2 = cbb2;
        hotRecyclerView.setOnItemClickListener((view, position) -> {
            finalMLLSearch.setVisibility(View.GONE);
            finalMLLInput.setVisibility(View.VISIBLE);
            finalMAddConfirm.setVisibility(View.VISIBLE);
            UBrandModel uBrandModel = hotBrandAdapter.getDataList().get(position);
            // Unlike the full-list tap, the hot tap always overwrites tempBrandCode, even with an
            // empty code. brandName keeps its old value when the tapped name is empty.
            tempBrandCode = uBrandModel.getBrandCode();
            String brandid = uBrandModel.getBrandId();
            if (!TextUtils.isEmpty(uBrandModel.getBrandName())) {
                brandName = uBrandModel.getBrandName();
            }


            // Fetches the brand's children. The response resets clickType to 0 and fills the child
            // list.
            searchChildBrand(brandid);
            finalCbb1.setText(brandName);
            finalCbb1.setChecked(true);
            finalCbb2.setChecked(true);
            cbb3.setChecked(false);
            finalCbb1.setTextColor(getResources().getColor(R.color.colorPrimary));
            finalCbb2.setTextColor(getResources().getColor(R.color.colorPrimary));
            cbb3.setTextColor(getResources().getColor(R.color.text_color_3));

        });
        mChildListView.setOnItemClickListener((adapterView, view, i, l) -> {
            finalMLLSearch.setVisibility(View.GONE);
            finalMLLInput.setVisibility(View.VISIBLE);
            finalMAddConfirm.setVisibility(View.VISIBLE);
            UVinBrandModel uVinBrandModel = (UVinBrandModel) adapterView.getAdapter().getItem(i);
            String be = uVinBrandModel.getBrandName();
            if (!TextUtils.isEmpty(be)) {
                brandName = be;
            }

            // Levels below 2 fetch the next list. With the third tab unchecked, the family id is
            // used and the level becomes 1; with it checked, the group id is used and the level
            // becomes 2. Trace: brand tap → level 0 → tap → level 1 → tap → level 2 → tap posts
            // the car.
            if (clickType < 2) {
                if (!cbb3.isChecked()) {
                    searchChildGroupBrand(false, uVinBrandModel.getFamilyId());
                    finalCbb1.setChecked(true);
                    finalCbb2.setChecked(true);
                    cbb3.setChecked(true);
                } else {
                    searchChildGroupBrand(true, uVinBrandModel.getGroupId());
                }
                finalCbb1.setTextColor(getResources().getColor(R.color.colorPrimary));
                finalCbb2.setTextColor(getResources().getColor(R.color.colorPrimary));
                cbb3.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                // Final level: the item gets the tapped brand's code, is posted to BrandEvent, and
                // both lists are cleared before the dialog closes.
                uVinBrandModel.setBrandCode(tempBrandCode);
                EventBus.getDefault().post(uVinBrandModel);
                mUVinBrandModels.clear();
                uBrandGroupModels.clear();
                dialog.dismiss();
            }

        });
        // First tab returns to the search view at brand level and hides the child list and the
        // finish button.
        View.OnClickListener listener = v -> {
            finalMLLSearch.setVisibility(View.VISIBLE);
            finalMLLInput.setVisibility(View.GONE);
            mAddFinishBrand.setVisibility(View.GONE);
            finalCbb1.setText("品牌");
            finalCbb1.setChecked(true);
            finalCbb2.setChecked(false);
            cbb3.setChecked(false);
            mChildListView.setVisibility(View.GONE);
            finalCbb1.setTextColor(getResources().getColor(R.color.colorPrimary));
            finalCbb2.setTextColor(getResources().getColor(R.color.text_color_3));
            cbb3.setTextColor(getResources().getColor(R.color.text_color_3));
        };
        cbb1.setOnClickListener(listener);
        CheckBox finalCbb11 = cbb1;
        View.OnClickListener listener1 = v -> {
            // Second tab: the level is set to 1 while the adapter is given type 0. It reshows the
            // loaded series, or undoes its own check when none are loaded.
            clickType = 1;
            if (mUVinBrandModels.size() > 0) {
                finalMLLSearch.setVisibility(View.GONE);
                finalMLLInput.setVisibility(View.VISIBLE);
                finalMAddConfirm.setVisibility(View.VISIBLE);
                finalCbb11.setChecked(true);
                finalCbb2.setChecked(true);
                cbb3.setChecked(false);
                mChildListAdapter.setType(0);
                mChildListAdapter.setDatas(mUVinBrandModels);
                mChildListView.setVisibility(View.VISIBLE);
                finalCbb11.setTextColor(getResources().getColor(R.color.colorPrimary));
                finalCbb2.setTextColor(getResources().getColor(R.color.colorPrimary));
                cbb3.setTextColor(getResources().getColor(R.color.text_color_3));
            } else {
                finalCbb2.setChecked(false);
            }

        };
        cbb2.setOnClickListener(listener1);
        CheckBox finalCbb21 = cbb2;
        cbb3.setOnClickListener(v -> {
            // Third tab shows the loaded groups with the current level, or undoes its own check
            // when no group list is loaded.
            if (uBrandGroupModels.size() > 0) {
                finalMLLSearch.setVisibility(View.GONE);
                finalMLLInput.setVisibility(View.VISIBLE);
                finalMAddConfirm.setVisibility(View.VISIBLE);
                finalCbb11.setChecked(true);
                finalCbb21.setChecked(true);
                cbb3.setChecked(true);
                mChildListAdapter.setType(clickType);
                mChildListAdapter.setDatas(uBrandGroupModels);
                mChildListView.setVisibility(View.VISIBLE);
                finalCbb11.setTextColor(getResources().getColor(R.color.colorPrimary));
                finalCbb21.setTextColor(getResources().getColor(R.color.colorPrimary));
                cbb3.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                cbb3.setChecked(false);
            }

        });

        recyclerView.setOnItemClickListener((view, position) -> {
            finalMLLSearch.setVisibility(View.GONE);
            finalMLLInput.setVisibility(View.VISIBLE);
            finalMAddConfirm.setVisibility(View.VISIBLE);
            UBrandModel uBrandModel = mAllBrandAdapter.getDataList().get(position);
            // Empty codes and names from the tapped entry keep the previous tempBrandCode and
            // brandName.
            if (!TextUtils.isEmpty(uBrandModel.getBrandCode())) {
                tempBrandCode = uBrandModel.getBrandCode();
            }
            if (!TextUtils.isEmpty(uBrandModel.getBrandName())) {
                brandName = uBrandModel.getBrandName();
            }
            String brandid = uBrandModel.getBrandId();
            searchChildBrand(brandid);
            finalCbb11.setText(brandName);
            finalCbb11.setChecked(true);
            finalCbb21.setChecked(true);
            cbb3.setChecked(false);

            finalCbb11.setTextColor(getResources().getColor(R.color.colorPrimary));
            finalCbb21.setTextColor(getResources().getColor(R.color.colorPrimary));
            cbb3.setTextColor(getResources().getColor(R.color.text_color_3));

        });
    }

    private void doSearchBrand(String s) {
        // Case-sensitive substring filter over the full list and the hot list. Every brand must
        // have a non-null name. Manual add appears only when the full list has no match.
        if (allBrandList != null) {
            ArrayList<UBrandModel> des = new ArrayList<>();
            for (UBrandModel uBrandModel : allBrandList) {
                if (uBrandModel.getBrandName().contains(s)) {
                    des.add(uBrandModel);
                }
            }
            if (mAllBrandAdapter != null)
                mAllBrandAdapter.setDataList(des);
            if (des.size() > 0) {
                if (mAddNowBrand != null)
                    mAddNowBrand.setVisibility(View.GONE);
            } else {
                if (mAddNowBrand != null)
                    mAddNowBrand.setVisibility(View.VISIBLE);
            }
            ArrayList<UBrandModel> hotDes = new ArrayList<>();
            for (UBrandModel uBrandModel : hotBrandList) {
                if (uBrandModel.getBrandName().contains(s)) {
                    hotDes.add(uBrandModel);
                }
            }
            if (hotBrandAdapter != null)
                hotBrandAdapter.setDataList(hotDes);
        }
    }


    private BrandRecyclerAdapter mAllBrandAdapter;
    private BranHotdRecyclerAdapter hotBrandAdapter;
    private List<UBrandModel> hotBrandList = new ArrayList<>();

    public void searchChildBrand(String brandid) {
        // Requests the first child level of a brand. clickType is reset to 0 only when that
        // response is applied.
        RequestWay.getBrandChildList(this, brandid, CarApi.getBrandChildUrl(0), this);
    }

    public void searchChildGroupBrand(boolean isGroup, String brandid) {
        // The level is recorded before the request, so the group response and the next child tap
        // both see 1 (family) or 2 (group).
        clickType = isGroup ? 2 : 1;
        RequestWay.getBrandChildGroupList(this, brandid, CarApi.getBrandChildUrl(clickType), this);
    }

    private List<UBrandModel> allBrandList = new ArrayList<>();


    @Override
    protected void onDestroy() {
        // Pairs with the registration in initData, so no further brand or list events reach a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android calls onActivityResult before onResume, so returning from the shop list with
        // nothing chosen reverts both checkboxes to auto mode.
        if (accessIdList == null || accessIdList.size() == 0) {
            mAutoPost.setChecked(true);
            mAutoPost.setTextColor(getResources().getColor(R.color.colorPrimary));
            mChoosePost.setChecked(false);
            mChoosePost.setTextColor(getResources().getColor(R.color.text_color_3));
        }
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_send_inc_price_slow;
    }
}
