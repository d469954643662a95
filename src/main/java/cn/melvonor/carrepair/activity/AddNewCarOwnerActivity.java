/*
 * Runs the screen that creates a new car owner and vehicle record. The user fills owner, vehicle,
 * document and insurance fields by hand, through date and list dialogs, or from plate, VIN and
 * vehicle-licence scan results that arrive in onActivityResult. A multi-level brand dialog is fed
 * by network replies in success(). The dialog and those replies share brandName, brandCode,
 * vehicleId, clickType and the series and group lists, so the dialog must be built before series
 * or group replies can reach its list. Picked photos are uploaded one by one and their server
 * names are collected in imageNameList. Saving posts every form field to the car endpoint and, on
 * success, hands a confirm dialog an intent to the VIP manager screen carrying the plate, name and
 * phone.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.DialogResourceFromAdapter;
import cn.melvonor.carrepair.adapter.GridImageAdapter;
import cn.melvonor.carrepair.adapter.MieListAdapter;
import cn.melvonor.carrepair.adapter.PopupTypeAdapter;
import cn.melvonor.carrepair.adapter.v2.BranHotdRecyclerAdapter;
import cn.melvonor.carrepair.adapter.v2.BrandChildListAdapter;
import cn.melvonor.carrepair.adapter.v2.BrandChooseListAdapter;
import cn.melvonor.carrepair.adapter.v2.BrandRecyclerAdapter;
import cn.melvonor.carrepair.adapter.v2.VinBrandListAdapter;
import cn.melvonor.carrepair.application.AppUtils;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.ExImageModel;
import cn.melvonor.carrepair.model.MieModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.v2Model.UBrandModel;
import cn.melvonor.carrepair.model.v2Model.UVinBrandModel;
import cn.melvonor.carrepair.utils.AppCacheUtils;
import cn.melvonor.carrepair.utils.CarKeyboardUtil;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.PhotoUtils;
import cn.melvonor.carrepair.utils.SoftKeyBoardListener;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.CustomScrollView;
import cn.melvonor.carrepair.view.FullyGridLayoutManager;
import cn.melvonor.carrepair.view.SideBar;
import cn.melvonor.carrepair.view.SpacesItemDecoration;
import cn.melvonor.carrepair.view.XEditText;

import com.brataro.idcard.utils.ManageIDCardRecogResult;
import com.luck.picture.lib.model.PictureConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kernal.idcard.android.ResultMessage;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能：新增车主界面，一共三个扫描入口，如果能识别车牌号则回显展示，否则始终为输入车牌号状态
 */
public class AddNewCarOwnerActivity extends BaseActivity implements View.OnClickListener, SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
    private static final int REQUEST_CODE_ACCURATE_BASIC = 107;
    /**
     * Request code checked in onActivityResult; that result carries the outside and inside drawing
     * paths that are stored in mExImageModel.
     */
    public static final int REQ_CODE_GRAFFITI = 101;
    @BindView(R.id.iv_camera_bill)
    QMUIRadiusImageView mTakePhoto;
    @BindView(R.id.iv_scan_driving)
    TextView mScanDriving;
    @BindView(R.id.tv_brand_model)
    TextView mCarType;
    @BindView(R.id.iv_camera_scan)
    ImageView mScanPlate;
    @BindView(R.id.tv_register_date)
    TextView mRegisterDate;
    @BindView(R.id.tv_buy_time)
    TextView mBuyTime;
    @BindView(R.id.edit_engine_number)
    EditText mEngineNum;
    @BindView(R.id.tv_outside_paint)
    TextView mOutPaint;
    @BindView(R.id.edit_car_mileage)
    EditText mEditMileage;
    @BindView(R.id.radio_group_outside)
    RadioGroup mRadioGroupOutSide;
    @BindView(R.id.radio_outside_1)
    RadioButton mRadioOL1;
    @BindView(R.id.radio_outside_2)
    RadioButton mRadioOL2;
    @BindView(R.id.radio_outside_3)
    RadioButton mRadioOL3;
    @BindView(R.id.radio_outside_4)
    RadioButton mRadioOL4;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.radio_1)
    RadioButton mRadioE1;
    @BindView(R.id.radio_2)
    RadioButton mRadioE2;

    @BindView(R.id.iv_scan_vin)
    ImageView mVinScan;
    /**
     * Tapping this opens the recommended-mileage chooser, and the chosen value lands in
     * mReMaintenanceMileage, not in this view.
     */
    @BindView(R.id.tv_recommended_mill)
    TextView mOtherText;
    /**
     * Plate input driven by the custom CarKeyboardUtil keyboard rather than the system IME; the
     * save step requires it to be non-empty.
     */
    @BindView(R.id.edit_car_plate)
    XEditText mEditCarPlate;
    @BindView(R.id.tv_insurance_expire)
    TextView mInsuranceExprie;
    @BindView(R.id.tv_year_expire)
    TextView mYearExpire;
    @BindView(R.id.tv_recommended_date)
    TextView mRecommendedDate;
    @BindView(R.id.edit_car_vin)
    EditText mEditVin;

    /**
     * Hidden until a VIN scan result without plates arrives; it then shows the scanned picture.
     */
    @BindView(R.id.iv_vin_pic)
    ImageView mVinPic;
    @BindView(R.id.tv_vin_text)
    TextView mVinText;

    @BindView(R.id.tv_choose_date)
    TextView mDateChoose;
    /**
     * Tapping opens the insurance company list, but the chosen name is written into mCompleNess,
     * which is what gets sent as InsuranceCompany.
     */
    @BindView(R.id.edit_car_company)
    TextView mEditCompany;

    @BindView(R.id.tv_car_own_info)
    TextView mTvCarOwnInfo;
    @BindView(R.id.ll_car_own_info)
    LinearLayout mLLCarOwnInfo;
    @BindView(R.id.tv_car_id_info)
    TextView mTvCarIdInfo;
    @BindView(R.id.ll_car_id_info)
    LinearLayout mLLCarIdInfo;
    @BindView(R.id.tv_car_other_info)
    TextView mTvCarOtherInfo;
    @BindView(R.id.ll_car_other_info)
    LinearLayout mLLCarOtherInfo;
    @BindView(R.id.tv_car_bao_info)
    TextView mTvCarBaoInfo;
    @BindView(R.id.ll_car_bao_info)
    LinearLayout mLLCarBaoInfo;
    @BindView(R.id.tv_new_card_owner)
    TextView mSave;
    @BindView(R.id.edit_custom_name)
    EditText mEditName;
    @BindView(R.id.edit_phone_number)
    EditText mEditPhoneNumber;
    @BindView(R.id.edit_car_address)
    EditText mEditAddress;
    @BindView(R.id.edit_remarks)
    EditText mRemarks;
    /**
     * Receives the insurance company picked in showConstructionJob and is posted as
     * InsuranceCompany.
     */
    @BindView(R.id.recomm_vip_7)
    EditText mCompleNess;
    @BindView(R.id.tv_choose_from)
    TextView mChooseFrom;
    /**
     * Filled from the mileage dialog; when left empty the save request sends "0" for
     * ReMaintenanceMileage.
     */
    @BindView(R.id.recommended_remaintenance_mileage)
    TextView mReMaintenanceMileage;
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.custom_scroll_view)
    CustomScrollView mScrollView;

    /**
     * Floating header that copies the title text of the section currently scrolled under the top.
     * Tapping it toggles that section by matching its text against the four section titles.
     */
    @BindView(R.id.tv_hov_info_title)
    TextView mHovTitle;

    /**
     * Three-column grid of picked photos; its adapter's add tile opens the picker and its items
     * open a preview.
     */
    @BindView(R.id.rv_pic_recycler)
    RecyclerView mPicRecycler;

    @BindView(R.id.tv_arrow_1)
    TextView mArrow1;
    @BindView(R.id.tv_arrow_2)
    TextView mArrow2;
    @BindView(R.id.tv_arrow_3)
    TextView mArrow3;
    @BindView(R.id.tv_arrow_4)
    TextView mArrow4;
    /**
     * True means the section is collapsed (GONE) and shows a right arrow. The default false leaves
     * each section expanded at start.
     */
    private boolean isOpenOwnInfo;
    private boolean isOpenIdInfo;
    private boolean isOpenOtherInfo;
    private boolean isOpenBaoInfo;
    /**
     * Created in initData; onClick calls isShow on it without a null check, so initData must run
     * before any click is delivered.
     */
    private CarKeyboardUtil keyboardUtil;

    /**
     * Set by the brand dialog (picked or typed brand) and sent as CarBrand; stays null if no brand
     * was ever chosen.
     */
    private String brandName;
    /**
     * Comes from the picked brand, a VIN lookup, or equals brandName when the brand was typed in
     * through the finish button.
     */
    private String brandCode;
    /**
     * Either a server vehicle id from a list pick or VIN lookup, or, for manual entry, the text
     * "year brand model" built in the dialog.
     */
    private String vehicleId;
    /**
     * Server name of the uploaded car photo, set by the UPDATE_IMAGE reply and sent as CarAvatar.
     */
    private String carImageName;
    private String carOwnPlate;

    /**
     * These dialog-scoped references are replaced each time showDialogBrand builds a new dialog.
     * They stay null until the first dialog, which is why doSearchBrand and success() check them
     * for null.
     */
    private BranHotdRecyclerAdapter hotBrandAdapter;
    private BrandRecyclerAdapter mAllBrandAdapter;
    private TextView mAddNowBrand;
    private TextView mAddFinishBrand;
    private GridImageAdapter mGridImageAdapter;
    private ListView mChildListView;
    private BrandChildListAdapter mChildListAdapter;

    /**
     * Last entry tapped in the mileage dialog. Being a field, it survives between openings, so
     * confirming without a new tap reuses the previous choice.
     */
    private String mileage;
    /**
     * Third-level tab of the brand dialog, kept as a field because the G1 reply in success() reads
     * its checked state.
     */
    private CheckBox cbb3;

    /**
     * Holds the inside and outside drawing image paths; each change is persisted through
     * AppCacheUtils.saveToExImage.
     */
    private ExImageModel mExImageModel = new ExImageModel();

    @Override
    public int getActivityLayout() {
        return R.layout.activity_add_new_car_owner;
    }

    @Override
    protected void initData() {
        // Every listed view routes into the single onClick switch below, which first hides the
        // custom plate keyboard.
        setTitle("新增车主");
        mScanDriving.setOnClickListener(this);
        mOtherText.setOnClickListener(this);
        mBuyTime.setOnClickListener(this);
        mCarType.setOnClickListener(this);
        mScanPlate.setOnClickListener(this);
        mTakePhoto.setOnClickListener(this);
        mInsuranceExprie.setOnClickListener(this);
        mYearExpire.setOnClickListener(this);
        mRecommendedDate.setOnClickListener(this);
        mVinScan.setOnClickListener(this);
        mRegisterDate.setOnClickListener(this);
        mArrow1.setOnClickListener(this);
        mArrow2.setOnClickListener(this);
        mArrow3.setOnClickListener(this);
        mArrow4.setOnClickListener(this);
        mEditCarPlate.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mSave.setOnClickListener(this);
        mTvCarOwnInfo.setOnClickListener(this);
        mTvCarIdInfo.setOnClickListener(this);
        mTvCarOtherInfo.setOnClickListener(this);
        mTvCarBaoInfo.setOnClickListener(this);
        mReMaintenanceMileage.setOnClickListener(this);
        mHovTitle.setOnClickListener(this);

        // Picks the header text from the section tops. Only the first branch sets VISIBLE; the
        // later ones change only the text. Example with tops 100, 600, 1100 and 1500: scrollY 50
        // hides it, 300 gives the owner title, 700 fails branch one and hits branch two (id
        // title), 1200 hits branch three (other info), and 1600 gives the insurance title.
        mScrollView.setScrollChangedListener((scrollX, scrollY, oldX, oldY) -> {
            int ownTop = mTvCarOwnInfo.getTop();
            int idTop = mTvCarIdInfo.getTop();
            int autoTop = mTvCarOtherInfo.getTop();
            int carTop = mTvCarBaoInfo.getTop();
            if (scrollY > 0 && scrollY >= ownTop && scrollY <= idTop) {
                mHovTitle.setVisibility(View.VISIBLE);
                mHovTitle.setText(mTvCarOwnInfo.getText().toString().trim());
            } else if (scrollY > ownTop && scrollY <= autoTop) {
                mHovTitle.setText(mTvCarIdInfo.getText().toString().trim());
            } else if (scrollY > idTop && scrollY <= carTop) {
                mHovTitle.setText(mTvCarOtherInfo.getText().toString().trim());
            } else if (scrollY > carTop) {
                mHovTitle.setText(mTvCarBaoInfo.getText().toString().trim());
            } else {
                mHovTitle.setVisibility(View.GONE);
            }
        });

        // Binds the custom keyboard to the plate field. The soft-keyboard listener calls
        // keyBoardShow, which closes the custom keyboard when the system one appears.
        keyboardUtil = new CarKeyboardUtil(this, mEditCarPlate);
        SoftKeyBoardListener.setListener(this, this);
        mOutPaint.setOnClickListener(this);
        mDateChoose.setOnClickListener(this);
        mChooseFrom.setOnClickListener(this);
        mEditCompany.setOnClickListener(this);

        // Entries shown by the insurance company dialog, in this order.
        typeList.add("太平洋车险");
        typeList.add("平安车险");
        typeList.add("人保车险");
        typeList.add("中国人寿财险");
        typeList.add("中华联合车险");
        typeList.add("大地车险");
        typeList.add("阳光车险");
        typeList.add("太平车险");
        typeList.add("华安车险");
        typeList.add("天安车险");
        typeList.add("英大泰和车险");
        typeList.add("安盛天平车险");
        typeList.add("安心车险");
        typeList.add("紫金车险");
        typeList.add("合众车险");


        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mPicRecycler.setLayoutManager(manager);
        // The add tile reopens the picker with the current mediaList; the result comes back in
        // mOnSelectResultCallbackList.
        mGridImageAdapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                PhotoUtils.getPhotoUtils().postPhotoList(AddNewCarOwnerActivity.this, mediaList, mOnSelectResultCallbackList);
            }
        });
        mPicRecycler.setAdapter(mGridImageAdapter);
        // Preview starts at the tapped position inside mediaList, so grid order and list order
        // must match.
        mGridImageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                PictureConfig.getInstance().externalPicturePreview(AddNewCarOwnerActivity.this, position, mediaList);
            }
        });

        mEditVin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires only when the trimmed VIN is exactly 17 characters and no car model is
                // shown yet. Any model already set, by the dialog or a lookup, suppresses it. Scan
                // results that set mEditVin pass through here too.
                if (s.toString().trim().length() == 17&&TextUtils.isEmpty(mCarType.getText().toString().trim())) {
                    showVinInfo(s.toString().trim());
                }
            }
        });
    }

    private void showVinInfo(String vin) {
    }

    /**
     * Full brand list from the NEW_BRAND_REQUEST reply; hotBrandList is the subset whose
     * isHotBrand is "1".
     */
    private List<UBrandModel> hotBrandList = new ArrayList<>();
    private List<UBrandModel> allBrandList = new ArrayList<>();
    /**
     * Second level (series) from the C1 reply, and third level (family/group) from the G1 reply.
     * showDialogBrand clears both when it opens.
     */
    private List<UVinBrandModel> mUVinBrandModels = new ArrayList<>();
    private List<UVinBrandModel> uBrandGroupModels = new ArrayList<>();

    /**
     * Bottom dialog listing typeList. The title text doubles as the cancel button and the confirm
     * view is hidden, because a tap on an entry applies it and closes the dialog at once.
     */
    private void showConstructionJob() {
        CustomDialog dialog = new CustomDialog(this, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this), R.layout.dialog_construction, R.style.dialog_bottom_in, Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        PopupTypeAdapter adapter = new PopupTypeAdapter(this, typeList);
        ListView listView = dialog.findViewById(R.id.lv_dialog_construction);
        listView.setAdapter(adapter);

        TextView dialog_tv_cancel = (TextView) dialog.findViewById(R.id.tv_title);
        dialog_tv_cancel.setText("选择保险公司");
        dialog_tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView dialog_tv_query = (TextView) dialog.findViewById(R.id.tv_confirm);
        dialog_tv_query.setVisibility(View.GONE);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // The item is read back from the adapter, so it is the string at that position in
                // typeList.
                String item = (String) parent.getAdapter().getItem(position);

                mCompleNess.setText(item);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 保存图片到本地
     */
    public File saveBitmapFile(Bitmap bm, String picName) {
        FileOutputStream fos;
        File file = new File(picName);
        try {
            fos = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 默认初始化一份出车单内部图
     */
    public void initImageGraffitiIn() {
        InputStream is = null;
        try {
            is = getResources().getAssets().open("car_inside.png");
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            File file = saveBitmapFile(bitmap, getCacheDir() + "/car_inside.png");
            mExImageModel.setInImage(file.getPath());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        AppCacheUtils.saveToExImage(this, mExImageModel);
    }

    @Override
    protected void onPause() {
        // Closes the custom keyboard when the screen loses focus, so it is not left showing on
        // return.
        if (keyboardUtil != null && keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
        }
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Every click first closes the custom plate keyboard, so a dialog or picker never opens
        // with it still up.
        if (keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
        }
        switch (id) {
            case R.id.tv_recommended_mill:
                chooseMiRecommended();
                break;

            case R.id.ll_back:
                // checkDataChange only calls finish, so back discards the form without asking.
                checkDataChange();
                break;
            case R.id.tv_new_card_owner:
                startIntent();
                break;

            case R.id.tv_car_own_info:
                // Flips the flag first, then derives both visibility and icon from it. setBounds
                // is required because setCompoundDrawables draws with the drawable's existing
                // bounds. The other three section cases repeat this pattern.
                isOpenOwnInfo = !isOpenOwnInfo;
                mLLCarOwnInfo.setVisibility(isOpenOwnInfo ? View.GONE : View.VISIBLE);

                Drawable drawable1;
                if (isOpenOwnInfo) {
                    drawable1 = getResources().getDrawable(R.drawable.arrow_right);
                } else {
                    drawable1 = getResources().getDrawable(R.drawable.icon_arrow_down_blue);
                }
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                mTvCarOwnInfo.setCompoundDrawables(null, null, drawable1, null);
                break;
            case R.id.tv_car_id_info:
                isOpenIdInfo = !isOpenIdInfo;
                mLLCarIdInfo.setVisibility(isOpenIdInfo ? View.GONE : View.VISIBLE);

                Drawable drawable2;
                if (isOpenIdInfo) {
                    drawable2 = getResources().getDrawable(R.drawable.arrow_right);
                } else {
                    drawable2 = getResources().getDrawable(R.drawable.icon_arrow_down_blue);
                }
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                mTvCarIdInfo.setCompoundDrawables(null, null, drawable2, null);
                break;
            case R.id.tv_car_other_info:
                isOpenOtherInfo = !isOpenOtherInfo;
                mLLCarOtherInfo.setVisibility(isOpenOtherInfo ? View.GONE : View.VISIBLE);

                Drawable drawable3;
                if (isOpenOtherInfo) {
                    drawable3 = getResources().getDrawable(R.drawable.arrow_right);
                } else {
                    drawable3 = getResources().getDrawable(R.drawable.icon_arrow_down_blue);
                }
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                mTvCarOtherInfo.setCompoundDrawables(null, null, drawable3, null);
                break;
            case R.id.tv_car_bao_info:
                isOpenBaoInfo = !isOpenBaoInfo;
                mLLCarBaoInfo.setVisibility(isOpenBaoInfo ? View.GONE : View.VISIBLE);

                Drawable drawable4;
                if (isOpenBaoInfo) {
                    drawable4 = getResources().getDrawable(R.drawable.arrow_right);
                } else {
                    drawable4 = getResources().getDrawable(R.drawable.icon_arrow_down_blue);
                }
                drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
                mTvCarBaoInfo.setCompoundDrawables(null, null, drawable4, null);
                break;

            case R.id.tv_hov_info_title:
                // Acts only while the header is shown. It always sets the down arrow on the
                // header, then toggles the section whose title equals the header text. These
                // strings must match the section TextViews' texts exactly, because the header
                // copies them. The section's own arrow icon is not updated here.
                if (mHovTitle.getVisibility() == View.VISIBLE) {
                    Drawable drawable5;
                    drawable5 = getResources().getDrawable(R.drawable.icon_arrow_down_blue);
                    drawable5.setBounds(0, 0, drawable5.getMinimumWidth(), drawable5.getMinimumHeight());
                    mHovTitle.setCompoundDrawables(null, null, drawable5, null);
                    String text = mHovTitle.getText().toString().trim();
                    switch (text) {
                        case "车主车辆信息":
                            isOpenOwnInfo = !isOpenOwnInfo;
                            mLLCarOwnInfo.setVisibility(isOpenOwnInfo ? View.GONE : View.VISIBLE);
                            break;
                        case "证件信息":
                            isOpenIdInfo = !isOpenIdInfo;
                            mLLCarIdInfo.setVisibility(isOpenIdInfo ? View.GONE : View.VISIBLE);
                            break;
                        case "其他信息":
                            isOpenOtherInfo = !isOpenOtherInfo;
                            mLLCarOtherInfo.setVisibility(isOpenOtherInfo ? View.GONE : View.VISIBLE);
                            break;
                        case "保险信息":
                            isOpenBaoInfo = !isOpenBaoInfo;
                            mLLCarBaoInfo.setVisibility(isOpenBaoInfo ? View.GONE : View.VISIBLE);
                            break;
                    }
                }
                break;
            case R.id.edit_car_company:
                showConstructionJob();
                break;

            case R.id.iv_camera_scan:
                // Plate scan without the VIN flag; the case 100 branch of onActivityResult reads
                // the "Plates" and "vinCode" extras.
                startScanForActivit(false, false);
                break;
            case R.id.iv_camera_bill:
                // Proceeds only when getPermissions returns true; otherwise nothing more happens
                // on this tap.
                if (getPermissions(CarApplication.PERMISSION)) {
                    takePhoto(mTakePhoto);
                }
                break;
            case R.id.edit_car_plate:
                // Forces focus onto the plate field before opening the custom keyboard. The system
                // IME is then suppressed so only the custom one shows.
                mEditCarPlate.setFocusable(true);
                mEditCarPlate.setFocusableInTouchMode(true);
                mEditCarPlate.requestFocus();
                mEditCarPlate.findFocus();
                keyboardUtil.showKeyboard();
                keyboardUtil.hideSoftInputMethod();
                keyboardUtil.hideSystemKeyBroad();
                break;
            case R.id.iv_scan_driving:
                scanCardId();
                break;
            case R.id.iv_scan_vin:
                if (getPermissions(CarApplication.PERMISSION)) {
                    startScanForActivit(false, true);
                }
                break;
            case R.id.tv_recommended_date:
                DateUtils.showDateDialog(this, mRecommendedDate);
                break;
            case R.id.tv_year_expire:
                // The annual review expiry uses the Mount variant of the date dialog; the other
                // date fields use showDateDialog.
                DateUtils.showDateDialogMount(this, mYearExpire);
                break;
            case R.id.tv_insurance_expire:
                DateUtils.showDateDialog(this, mInsuranceExprie);
                break;
            case R.id.tv_brand_model:
                // Reuses the already loaded brands. Otherwise a request is sent, and its
                // NEW_BRAND_REQUEST reply in success() opens the dialog.
                if (allBrandList != null && allBrandList.size() > 0) {
                    showDialogBrand();


                } else {
                    getCarBrand(false);
                }
                break;
            case R.id.tv_choose_from:
                showResourceDialog();

                break;
            case R.id.tv_choose_date:
                DateUtils.showDateDialog(mContext, mDateChoose);
                break;
            case R.id.tv_register_date:

                DateUtils.showDateDialog(mContext, mRegisterDate);
                break;

            case R.id.tv_buy_time:

                DateUtils.showDateDialog(this, mBuyTime);
                break;


        }
    }

    /**
     * Builds four fresh options (3000, 5000, 8000, 10000) on every opening, so no checkmark
     * carries over. A tap only records mileage; the confirm view copies it into
     * mReMaintenanceMileage, and tapping the title closes without applying.
     */
    private void chooseMiRecommended() {
        final List<MieModel> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            MieModel model = new MieModel();
            switch (i) {
                case 0:
                    model.setName("3000");

                    break;
                case 1:
                    model.setName("5000");

                    break;
                case 2:
                    model.setName("8000");

                    break;
                case 3:
                    model.setName("10000");

                    break;
            }

            list.add(model);
        }
        // Bottom sheet at half the screen height, reusing the same layout as the insurance list.
        final CustomDialog dialog = new CustomDialog(this, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this) / 2, R.layout.dialog_construction, R.style.dialog_bottom_in, Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        TextView confirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        final TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        tv_title.setText("选择下次保养里程");
        ListView listView = dialog.findViewById(R.id.lv_dialog_construction);
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final MieListAdapter listAdapter = new MieListAdapter(this, list);
        listView.setAdapter(listAdapter);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mReMaintenanceMileage.setText(mileage);
                dialog.dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection: all check flags are cleared before the tapped one is set, then
                // the list is redrawn.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setCheked(false);
                }
                list.get(position).setCheked(true);
                mileage = list.get(position).getName();
                listAdapter.notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    /**
     * Current picked media, shared by the grid adapter, the picker's preselection and the preview;
     * a new pick replaces the reference.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();
    /**
     * Server-side names returned by each upload; putServiceOrderImages serialises this list as the
     * JSON body.
     */
    private List<String> imageNameList = new ArrayList<>();
    /**
     * A new selection replaces mediaList entirely and uploads every file in it. Uploads are
     * asynchronous, so names arrive in completion order rather than selection order. They are
     * appended to imageNameList, the list that setListImageName below hands to the adapter. Names
     * from earlier selections are dropped when a new selection arrives.
     */
    PictureConfig.OnSelectResultCallback mOnSelectResultCallbackList = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            if (resultList != null) {
                mediaList = resultList;
                imageNameList.clear();

                mGridImageAdapter.setList(mediaList);
                // Each selected file is posted from its compressed path as the "file" parameter;
                // replies are handled one by one as they come in.
                for (int i = 0; i < resultList.size(); i++) {
                    ((PostRequest) OkGo.post(CarApi.getUPFileUrl()).tag(this).isSpliceUrl(true).
                            params("file", new File(resultList.get(i).getCompressPath()))).
                            execute(new HideCallback<ToResponse<String>>() {
                                @Override
                                public void onSuccess(Response<ToResponse<String>> response) {
                                    if (response.body().isSuccess()) {
                                        imageNameList.add(response.body().data);
                                    } else {
                                        ToastUtils.show("错误:" + response.body().errorMessage);
                                    }
                                }
                            });
                }
            }
            // Runs right after the requests are queued, while their callbacks are still pending.
            for (int i = 0; i < imageNameList.size(); i++) {
                System.out.println("imageNameList==========" + imageNameList.get(i));
            }
            mGridImageAdapter.setListImageName(imageNameList);

        }

        @Override
        public void onSelectSuccess(LocalMedia result) {

        }


    };

    /**
     * No change check is made; the screen simply closes.
     */
    private void checkDataChange() {
        finish();
    }

    private void startIntent() {
        // The plate is the only required field; all other fields are posted even when empty.
        if (TextUtils.isEmpty(mEditCarPlate.getText().toString().trim())) {
            showConfirmDialog("请输入车牌");
            return;
        }

        updateServiceCar();
    }

    /**
     * 上传图片
     */
    private void putServiceOrderImages() {

        ((PutRequest) OkGo.put(CarApi.getServicePicturesUrl("")).tag(this).isSpliceUrl(true)
                .upJson(GsonUtils.toJson(imageNameList)))
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            ToastUtils.show("图片上传成功!");
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<Boolean>> response) {
                        ToastUtils.show("网络异常");
                    }
                });
    }

    private void updateServiceCar() {//新增车主车辆信息
        ((PostRequest) OkGo.post(CarApi.getCarUrl())
                .tag(this).isSpliceUrl(true)
                .params("PlateNumber", mEditCarPlate.getText().toString().trim())
                .params("Owner", mEditName.getText().toString().trim())
                .params("OwnerPhone", mEditPhoneNumber.getText().toString().trim())
                .params("CarBrand", brandName)
                .params("CarModel", mCarType.getText().toString().trim())
                .params("VehicleId", vehicleId)
                .params("BrandCode", brandCode)
                .params("vin", mEditVin.getText().toString().trim())
                .params("CarAvatar", carImageName)
                .params("EngineNumber", mEngineNum.getText().toString().trim())
                .params("Remark", mRemarks.getText().toString().trim())
                .params("ReMaintenanceMileage", TextUtils.isEmpty(mReMaintenanceMileage.getText().toString().trim()) ? "0" : mReMaintenanceMileage.getText().toString().trim())
                .params("Mileage", !TextUtils.isEmpty(mEditMileage.getText().toString().trim()) ? mEditMileage.getText().toString().trim() : "0")
                .params("InsuranceCompany", mCompleNess.getText().toString().trim())
                .params("InsuranceExpiry", mInsuranceExprie.getText().toString().trim())
                .params("AnnualReviewExpiry", mYearExpire.getText().toString().trim())
                .params("MaintenanceExpiry", mRecommendedDate.getText().toString().trim())
                .params("RegisterDate", mRegisterDate.getText().toString().trim())
                .params("CertificationDate", mBuyTime.getText().toString().trim())
                .params("TimeToShop", mDateChoose.getText().toString().trim())
                .params("Source", mChooseFrom.getText().toString().trim())
                .params("Address", mEditAddress.getText().toString().trim()))
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            // On success the plate, name and phone are read again from the fields
                            // and put into the intent that showConfirmDialog receives, and the
                            // screen's own data is kept as typed.
                            String plate = mEditCarPlate.getText().toString().trim();
                            String owner = mEditName.getText().toString().trim();
                            String phone = mEditPhoneNumber.getText().toString().trim();

                            Intent intent = new Intent(AddNewCarOwnerActivity.this, ActivityAllVIPManager.class);
                            intent.putExtra("plate", plate);
                            intent.putExtra("name", owner);
                            intent.putExtra("phone", phone);
                            showConfirmDialog(intent, "信息保存成功", false, true);
                        } else {
                            showConfirmDialog(response.body().errorMessage);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result without an Intent is dropped before requestCode is looked at; resultCode is
        // never checked.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQ_CODE_GRAFFITI:
                String outImagePath = data.getStringExtra("key_image_path");
                String inImagePath = data.getStringExtra("key_image_path2");
                // Only non-empty paths overwrite the model, so a result carrying just one image
                // keeps the other path.
                if (!TextUtils.isEmpty(outImagePath)) {
                    mExImageModel.setOutImage(outImagePath);
                }
                if (!TextUtils.isEmpty(inImagePath)) {
                    mExImageModel.setInImage(inImagePath);
                }
                AppCacheUtils.saveToExImage(this, mExImageModel);

                break;
            case 100:
                String vinCode = data.getStringExtra("vinCode");
                String[] plateNumbers = data.getStringArrayExtra("Plates");
                // A non-empty "Plates" array means a plate scan, and its first entry fills the
                // plate field. Otherwise the result is treated as a VIN scan: the picture is shown
                // and the VIN text, if present, is written. A 17-character VIN then reaches the
                // TextWatcher check.
                if (plateNumbers != null && plateNumbers.length > 0) {
                    System.out.println("number+" + plateNumbers[0]);
                    if (!TextUtils.isEmpty(plateNumbers[0])) {
                        mEditCarPlate.setText(plateNumbers[0]);
                    }
                } else {
                    String vinPath = data.getStringExtra("resultPic");
                    mVinPic.setVisibility(View.VISIBLE);
                    mVinText.setVisibility(View.VISIBLE);
                    GlideLoader.getInstance().playImage2(this, getWeakReference().hashCode(), vinPath, mVinPic);
                    if (!TextUtils.isEmpty(vinCode)) {
                        mEditVin.setText(vinCode);
                    }
                }

                break;
            case REQUEST_CODE_VEHICLE_LICENSE:
                Bundle bundle = data.getBundleExtra("resultbundle");
                if (bundle != null) {
                    ResultMessage resultMessage = (ResultMessage) bundle.getSerializable("resultMessage");
                    String String_return = ManageIDCardRecogResult.managerSucessRecogResult(resultMessage);
                    Log.e("result-----", String_return);
                    // The recognition text is parsed as comma-separated "label:value" pairs. The
                    // whole string must contain a comma, so a single-field result is ignored.
                    // Example "所有人:A,号牌号码:B" splits into two pairs: the owner field gets A, and
                    // the plate field and carOwnPlate get B.
                    if (String_return.contains(",")) {
                        String[] cardInfo = String_return.split(",");
                        for (int i = 0; i < cardInfo.length; i++) {
                            String infoNeed = cardInfo[i];
                            if (infoNeed.contains(":")) {
                                String[] infoNeed2 = infoNeed.split(":");
                                // Walks each piece except the last and, on a label match, takes
                                // the piece after it. For "X:Y:Z" a matching X yields only Y, so a
                                // value containing a colon is cut short.
                                for (int j = 0; j < infoNeed2.length - 1; j++) {
                                    switch (infoNeed2[j]) {
                                        case "所有人":
                                            mEditName.setText(infoNeed2[j + 1]);
                                            break;
                                        case "住址":
                                            mEditAddress.setText(infoNeed2[j + 1]);
                                            break;
                                        // The recognised plate is kept in carOwnPlate and shown
                                        // in the plate field.
                                        case "号牌号码":
                                            carOwnPlate = infoNeed2[j + 1];
                                            mEditCarPlate.setText(carOwnPlate);
                                            break;


                                        // Writing the VIN here can also trigger the VIN
                                        // TextWatcher when it is 17 characters and no model is
                                        // set.
                                        case "车辆识别代号":
                                            mEditVin.setText(infoNeed2[j + 1]);
                                            break;
                                        case "发动机号码":
                                            mEngineNum.setText(infoNeed2[j + 1]);
                                            break;
                                        case "注册日期":
                                            mRegisterDate.setText(infoNeed2[j + 1]);
                                            break;
                                        case "发证日期":
                                            mBuyTime.setText(infoNeed2[j + 1]);
                                            break;
                                    }
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    private List<String> typeList = new ArrayList<>();

    /**
     * Offers four fixed sources in a bottom sheet one third of the screen high plus 30dp; a tap
     * writes the chosen text into the source field and closes it.
     */
    private void showResourceDialog() {
        final List mFromList = new ArrayList();
        mFromList.add("朋友介绍");
        mFromList.add("门店咨询");
        mFromList.add("网上了解");
        mFromList.add("微信推送");
        final CustomDialog dialog = new CustomDialog(this, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this) / 3 + AppUtils.dip2px(this, 30), R.layout.dialog_resource_from, R.style.dialog_bottom_in, Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        ListView listView = dialog.findViewById(R.id.lv_dialog_from);
        DialogResourceFromAdapter adapter = new DialogResourceFromAdapter(this, mFromList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mChooseFrom.setText((String) mFromList.get(position));
                dialog.dismiss();

            }
        });

    }

    @Override
    public void success(int id, String data) {
        switch (id) {

            // Replaces the full list, rebuilds the hot subset by isHotBrand equal to "1", then
            // opens the dialog; this is the path taken when the brand view was tapped before data
            // existed.
            case RequestWay.NEW_BRAND_REQUEST:  //获取全部品牌
                allBrandList = GsonUtils.jsonToArrayList(data, UBrandModel.class);
                hotBrandList.clear();
                for (int i = 0; i < allBrandList.size(); i++) {
                    UBrandModel model = allBrandList.get(i);
                    if (model.getIsHotBrand().equals("1")) {
                        hotBrandList.add(model);
                    }
                }
                showDialogBrand();
                break;
            case RequestWay.NEW_BRAND_REQUEST_C1:  //获取品牌下的车系
                // A new series list invalidates any group list. clickType is reset to 0, so the
                // next child tap drills down instead of selecting. The list is updated only if a
                // dialog has already created mChildListAdapter.
                uBrandGroupModels.clear();
                mUVinBrandModels = GsonUtils.jsonToArrayList(data, UVinBrandModel.class);
                if (mChildListAdapter != null) {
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
            case RequestWay.NEW_BRAND_REQUEST_G1:
                // The group reply reapplies the current clickType to the adapter only when the
                // third tab is checked, which the child-click handler does before requesting the
                // family level.
                uBrandGroupModels = GsonUtils.jsonToArrayList(data, UVinBrandModel.class);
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

            case RequestWay.UPDATE_IMAGE:
                //得到上传的图片名称
                carImageName = data;
                break;

            // More than one match opens a chooser, and exactly one is applied directly. In both
            // paths only mCarType, brandCode and vehicleId change, and brandName keeps its
            // previous value.
            case RequestWay.NEW_VIN_REQUEST:
                ArrayList<UVinBrandModel> vinBrandModels = GsonUtils.jsonToArrayList(data, UVinBrandModel.class);
                if (vinBrandModels != null && vinBrandModels.size() > 1) {
                    showVinItemChooseDialog(vinBrandModels);
                } else if (vinBrandModels != null && vinBrandModels.size() == 1) {
                    UVinBrandModel model = vinBrandModels.get(0);
                    String carBrandName = model.getBrandName() + model.getFamilyName() + model.getYearPattern() + model.getRemark();
                    mCarType.setText(model.getVehicleName());
                    brandCode = model.getBrandCode();
                    vehicleId = model.getVehicleId();
                } else {
                    showConfirmDialog(getString(R.string.scan_fail_no_data));
                }
                break;
        }
    }

    @Override
    public void fail(int id, String code, String msg) {
        // Only the SEND_INC, NEW_VIN_REQUEST and NEW_BRAND_REQUEST_INC_ACC failures show a dialog;
        // the other listed ids show nothing.
        switch (id) {
            case RequestWay.SEND_INC:
                showConfirmDialog("发送询价失败");
                break;
            case RequestWay.NEW_BRAND_REQUEST_G1:
            case RequestWay.SHOP:
            case RequestWay.INDEX_SEARCH:
                if (!TextUtils.isEmpty(getString(R.string.no_data))) {

                }
                break;
            case RequestWay.NEW_VIN_REQUEST:
                showConfirmDialog(getString(R.string.scan_fail_no_data));
                break;
            case RequestWay.NEW_BRAND_REQUEST:
                if (!TextUtils.isEmpty(getString(R.string.network_error))) {

                }
                break;
            case RequestWay.NEW_BRAND_REQUEST_INC_ACC:
                showConfirmDialog("网络延迟,请稍后重试");
                break;
            case RequestWay.NEW_BRAND_REQUEST_C1:
                if (!TextUtils.isEmpty(getString(R.string.no_data))) {
                    break;
                }
        }

    }

    @Override
    public void keyBoardShow(int height) {
        // The system keyboard appearing closes the custom plate keyboard, so the two never stay
        // open together.
        if (keyboardUtil.isShow()) keyboardUtil.hideKeyboard();
    }

    @Override
    public void keyBoardHide(int height) {

    }

    /**
     * Drill-down level of the brand dialog: 0 after a series list, 1 after a family request, 2
     * after a group request, and -1000 after a manual confirm. Trace: tap a brand, C1 sets 0; tap
     * a series, level 1 is requested; tap again with the third tab checked, level 2 is requested;
     * the next tap (level 2) selects the vehicle.
     */
    private int clickType;

    /**
     * Rebuilds the whole brand dialog on each call and clears the series and group lists, so any
     * earlier drill-down is lost. The adapters it creates are stored in fields so that success()
     * and doSearchBrand can update them later.
     */
    public void showDialogBrand() {
        uBrandGroupModels.clear();
        mUVinBrandModels.clear();
        // Bottom sheet at twelve-thirteenths of the screen height.
        final CustomDialog dialog = new CustomDialog(this, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this) * 12 / 13, R.layout.dialog_select_brand, R.style.dialog_bottom_in, Gravity.BOTTOM);
        dialog.show();

        dialog.setCanceledOnTouchOutside(true);
        // Fresh adapter over the full list, so a filter from an earlier search does not carry
        // over.
        mAllBrandAdapter = new BrandRecyclerAdapter(AddNewCarOwnerActivity.this, allBrandList);

        CheckBox cbb1 = dialog.findViewById(R.id.cb_b1);
        CheckBox cbb2 = dialog.findViewById(R.id.cb_b2);
        cbb3 = dialog.findViewById(R.id.cb_b3);
        ByRecyclerView allBrandRecycler = dialog.findViewById(R.id.rv_dialog);

        LinearLayout mLLSearch = dialog.findViewById(R.id.ll_brand_search);
        XEditText mEditSearch = dialog.findViewById(R.id.dialog_et_car_brand);

        LinearLayout mLLInput = dialog.findViewById(R.id.ll_brand_input);
        mAddNowBrand = dialog.findViewById(R.id.tv_add_now);
        mAddFinishBrand = dialog.findViewById(R.id.tv_add_finish);
        EditText mEditInputChild = dialog.findViewById(R.id.dialog_et_car_input);
        XEditText mEditYear = dialog.findViewById(R.id.dialog_et_car_year);
        TextView mAddConfirm = dialog.findViewById(R.id.tv_add_confirm);
        // Manual entry confirm for a brand picked from the lists. The year is required, and the
        // vehicle id and name become "year brand model", e.g. year Y, brand B, text C give "Y B
        // C". brandCode stays the picked brand's code, and clickType is set to -1000.
        mAddConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String year = mEditYear.getText().toString();
                if (TextUtils.isEmpty(year)) {
                    showConfirmDialog("请输入年份");
                } else {
                    String childStr = mEditInputChild.getText().toString();
                    vehicleId = year + " " + brandName + " " + childStr;
                    UVinBrandModel vinBrandModel = new UVinBrandModel();
                    vinBrandModel.setBrandCode(brandCode);
                    vinBrandModel.setBrandName(brandName);
                    vinBrandModel.setVehicleId(vehicleId);
                    vinBrandModel.setVehicleName(vehicleId);
                    EventBus.getDefault().post(vinBrandModel);
                    clickType=-1000;
                    mCarType.setText(vinBrandModel.getVehicleName());
                    dialog.dismiss();
                }

            }
        });
        // Shown by doSearchBrand when no brand matches. It turns the search text into the brand
        // name, marks the first two tabs and switches to the input panel with the finish button
        // instead of confirm.
        mAddNowBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputText = mEditSearch.getText().toString();
                if (!TextUtils.isEmpty(inputText)) {
                    hideKeyboard(v.getWindowToken());
                    mLLInput.setVisibility(View.VISIBLE);
                    mLLSearch.setVisibility(View.GONE);
                    mAddNowBrand.setVisibility(View.GONE);
                    brandName = inputText;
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
        // Same as confirm, but for a typed brand that has no server code, so brandCode is set to
        // the brand name itself; clickType is left unchanged.
        mAddFinishBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String year = mEditYear.getText().toString();
                if (TextUtils.isEmpty(year)) {
                    showConfirmDialog("请输入年份");
                } else {
                    String childStr = mEditInputChild.getText().toString();
                    vehicleId = year + " " + brandName + " " + childStr;
                    brandCode = brandName;
                    UVinBrandModel vinBrandModel = new UVinBrandModel();
                    vinBrandModel.setBrandCode(brandName);
                    vinBrandModel.setBrandName(brandName);
                    vinBrandModel.setVehicleId(vehicleId);
                    vinBrandModel.setVehicleName(vehicleId);
                    EventBus.getDefault().post(vinBrandModel);
                    mCarType.setText(vinBrandModel.getVehicleName());
                    dialog.dismiss();
                }
            }
        });

        mChildListView = dialog.findViewById(R.id.lv_dialog_child);
        SideBar sideBar = dialog.findViewById(R.id.dialog_brand_side_city);

        // Used only by the side bar to map a letter to a list position; it is never attached to a
        // view.
        BrandChooseListAdapter adapter1 = new BrandChooseListAdapter(mContext, allBrandList);


        //热门品牌适配器
        View headView = LayoutInflater.from(AddNewCarOwnerActivity.this).inflate(R.layout.hot_brand_header, null);
        ByRecyclerView byRecyclerView = headView.findViewById(R.id.gv_hot_brand);
        hotBrandAdapter = new BranHotdRecyclerAdapter(this, hotBrandList);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);


        byRecyclerView.addItemDecoration(new SpacesItemDecoration(16));//设置item间距
        GridLayoutManager manager2 = new GridLayoutManager(this, 4);
        manager2.setOrientation(GridLayoutManager.VERTICAL);
        byRecyclerView.setLayoutManager(manager2);
        byRecyclerView.setAdapter(hotBrandAdapter);

        allBrandRecycler.setLayoutManager(manager);
        allBrandRecycler.addHeaderView(headView);
        allBrandRecycler.setAdapter(mAllBrandAdapter);

        mChildListAdapter = new BrandChildListAdapter(this, mUVinBrandModels);

        mChildListView.setAdapter(mChildListAdapter);//车系适配器

        //搜索文本变化监听
        mEditSearch.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputString = s.toString();

                // Each non-empty change schedules its own search 200 ms later on the main thread,
                // using the text captured at that keystroke. Earlier timers are not cancelled.
                // Clearing the text restores both full lists and hides the add button.
                if (inputString.length() > 0) {
                    Observable.timer(200, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).
                            observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                        doSearchBrand(inputString);

                    });

                } else {
                    mAddNowBrand.setVisibility(View.GONE);
                    mAllBrandAdapter.setDataList(allBrandList);
                    hotBrandAdapter.setDataList(hotBrandList);
                }
            }
        });


        dialog.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dialog.dismiss();
        });

        sideBar.setOnStrSelectCallBack((index, selectStr) -> {
            // Shifts the section position down by one, and a result of -1 becomes 0. Example: a
            // section at 5 scrolls to 4, and one at 0 scrolls to 0.
            int position = adapter1.getPositionForSection(selectStr) - 1;
            allBrandRecycler.scrollToPosition(position == -1 ? 0 : position);
        });

        // Aliases of the views above, used inside the lambdas below; they refer to the same
        // objects.
        LinearLayout finalMLLSearch = mLLSearch;
        LinearLayout finalMLLInput = mLLInput;

        TextView finalMAddConfirm = mAddConfirm;
        CheckBox finalCbb = cbb1;
        CheckBox finalCbb2 = cbb2;


        byRecyclerView.setOnItemClickListener((v, position) -> {
            finalMLLSearch.setVisibility(View.GONE);
            finalMLLInput.setVisibility(View.VISIBLE);
            finalMAddConfirm.setVisibility(View.VISIBLE);
            // Reads from the adapter's current, possibly filtered, list so the position matches
            // what was tapped. brandCode is taken as is, even when empty, then the series request
            // is sent.
            UBrandModel model = hotBrandAdapter.getDataList().get(position);
            brandCode = model.getBrandCode();
            String brandId = model.getBrandId();
            if (!TextUtils.isEmpty(model.getBrandName())) {
                brandName = model.getBrandName();
            }

            searchChildBrand(brandId);
            finalCbb.setText(brandName);
            finalCbb.setChecked(true);
            finalCbb2.setChecked(true);
            cbb3.setChecked(false);
            finalCbb.setTextColor(getResources().getColor(R.color.colorPrimary));
            finalCbb2.setTextColor(getResources().getColor(R.color.colorPrimary));
            cbb3.setTextColor(getResources().getColor(R.color.text_color_3));
        });

        mChildListView.setOnItemClickListener((parent, view, position, id) -> {
            finalMLLSearch.setVisibility(View.GONE);
            finalMLLInput.setVisibility(View.VISIBLE);
            finalMAddConfirm.setVisibility(View.VISIBLE);
            // Below level 2 a tap requests the next level. If the third tab is unchecked the
            // family id is used and the tabs are set; otherwise the group id is used. At level 2
            // or above the tap selects the vehicle.
            UVinBrandModel item = (UVinBrandModel) parent.getAdapter().getItem(position);
            if (!TextUtils.isEmpty(item.getBrandName())) {
                brandName = item.getBrandName();
            }
            if(clickType<2) {
                if (!cbb3.isChecked()) {
                    searchChildGroupBrand(false, item.getFamilyId());
                    finalCbb.setChecked(true);
                    finalCbb2.setChecked(true);
                    cbb3.setChecked(true);
                } else {
                    searchChildGroupBrand(true, item.getGroupId());
                }
                finalCbb.setTextColor(getResources().getColor(R.color.colorPrimary));
                finalCbb2.setTextColor(getResources().getColor(R.color.colorPrimary));
                cbb3.setTextColor(getResources().getColor(R.color.colorPrimary));

            }else {
                // Final pick: the current brandCode is stamped on the item before it is posted,
                // the model and vehicle id are applied, and both drill-down lists are cleared
                // before closing.
                item.setBrandCode(brandCode);
                EventBus.getDefault().post(item);
                mCarType.setText(item.getVehicleName());
                vehicleId = item.getVehicleId();
                mUVinBrandModels.clear();
                uBrandGroupModels.clear();
                dialog.dismiss();
            }
        });


        // Returns to the brand search panel, resets the first tab's label and hides the series
        // list; already loaded lists are kept.
        cbb1.setOnClickListener(v -> {
            finalMLLSearch.setVisibility(View.VISIBLE);
            finalMLLInput.setVisibility(View.GONE);
            mAddFinishBrand.setVisibility(View.GONE);
            finalCbb.setText("品牌");
            finalCbb.setChecked(true);
            finalCbb2.setChecked(false);
            cbb3.setChecked(false);
            mChildListView.setVisibility(View.GONE);
            finalCbb.setTextColor(getResources().getColor(R.color.colorPrimary));
            finalCbb2.setTextColor(getResources().getColor(R.color.text_color_3));
            cbb3.setTextColor(getResources().getColor(R.color.text_color_3));
        });
        cbb2.setOnClickListener(v -> {
            // Switches to the series list only if one is loaded. A CheckBox toggles itself before
            // the click listener runs, so unchecking it again undoes the tap when there is nothing
            // to show.
            if (mUVinBrandModels.size() > 0) {
                finalMLLSearch.setVisibility(View.GONE);
                finalMLLInput.setVisibility(View.VISIBLE);
                finalMAddConfirm.setVisibility(View.VISIBLE);
                finalCbb.setChecked(true);
                finalCbb2.setChecked(true);
                cbb3.setChecked(false);
                mChildListAdapter.setType(0);
                mChildListAdapter.setDatas(mUVinBrandModels);
                mChildListView.setVisibility(View.VISIBLE);
                finalCbb.setTextColor(getResources().getColor(R.color.colorPrimary));
                finalCbb2.setTextColor(getResources().getColor(R.color.colorPrimary));
                cbb3.setTextColor(getResources().getColor(R.color.text_color_3));

            } else {
                finalCbb2.setChecked(false);

            }

        });
        cbb3.setOnClickListener(v -> {
            // Same guard for the group list; it restores the current clickType on the adapter so
            // taps keep their level.
            if (uBrandGroupModels.size() > 0) {
                finalMLLSearch.setVisibility(View.GONE);
                finalMLLInput.setVisibility(View.VISIBLE);
                finalMAddConfirm.setVisibility(View.VISIBLE);
                finalCbb.setChecked(true);
                finalCbb2.setChecked(true);
                cbb3.setChecked(true);
                mChildListAdapter.setType(clickType);
                mChildListAdapter.setDatas(uBrandGroupModels);
                mChildListView.setVisibility(View.VISIBLE);
                finalCbb.setTextColor(getResources().getColor(R.color.colorPrimary));
                finalCbb2.setTextColor(getResources().getColor(R.color.colorPrimary));
                cbb3.setTextColor(getResources().getColor(R.color.colorPrimary));

            } else {
                cbb3.setChecked(false);

            }

        });

        allBrandRecycler.setOnItemClickListener((v, position) -> {
            finalMLLSearch.setVisibility(View.GONE);
            finalMLLInput.setVisibility(View.VISIBLE);
            finalMAddConfirm.setVisibility(View.VISIBLE);
            // Uses the adapter's current list, so it works on a filtered search result. Empty code
            // or name keeps the previous values; then the series for this brand id is requested.
            UBrandModel model = mAllBrandAdapter.getDataList().get(position);
            if (!TextUtils.isEmpty(model.getBrandCode())) {
                brandCode = model.getBrandCode();
            }
            if (!TextUtils.isEmpty(model.getBrandName())) {
                brandName = model.getBrandName();
            }
            searchChildBrand(model.getBrandId());
            finalCbb.setText(brandName);
            finalCbb.setChecked(true);
            finalCbb2.setChecked(true);
            cbb3.setChecked(false);
            finalCbb.setTextColor(getResources().getColor(R.color.colorPrimary));
            finalCbb2.setTextColor(getResources().getColor(R.color.colorPrimary));
            cbb3.setTextColor(getResources().getColor(R.color.text_color_3));
        });


    }


    /**
     * Filters with a plain, case-sensitive contains on the brand name. Example: input "A" keeps
     * every name containing "A". The add button appears only when the full list has no match,
     * whatever the hot list shows.
     */
    private void doSearchBrand(String inputString) {
        if (allBrandList != null) {
            List<UBrandModel> filterFinish = new ArrayList<>();
            List<UBrandModel> filterHot = new ArrayList<>();

            for (UBrandModel model : allBrandList) {
                if (model.getBrandName().contains(inputString)) {
                    filterFinish.add(model);
                }
            }

            if (mAllBrandAdapter != null) {
                mAllBrandAdapter.setDataList(filterFinish);
            }
            if (filterFinish.size() > 0) {
                if (mAddNowBrand != null) {
                    mAddNowBrand.setVisibility(View.GONE);
                }
            } else {
                if (mAddNowBrand != null) {
                    mAddNowBrand.setVisibility(View.VISIBLE);
                }
            }

            for (UBrandModel model : hotBrandList) {
                if (model.getBrandName().contains(inputString)) {
                    filterHot.add(model);
                }
            }
            if (hotBrandAdapter != null) {
                hotBrandAdapter.setDataList(filterHot);
            }
        }
    }


    /**
     * Requests the brand list; the reply goes to this activity's success or fail, since the
     * activity is passed as the callback.
     */
    public void getCarBrand(boolean isForResult) {
        RequestWay.getBrandList(this, 1, "", 1200, isForResult, this);
    }

    /**
     * Series level uses child URL variant 0; its reply is handled under NEW_BRAND_REQUEST_C1.
     */
    public void searchChildBrand(String brandId) {
        RequestWay.getBrandChildList(this, brandId, CarApi.getBrandChildUrl(0), this);
    }

    public void searchChildGroupBrand(boolean isGroup, String searchId) {
        // clickType is set before the request so the reply handler and the next tap see the new
        // level: true requests the group level (2), false the family level (1).
        clickType=isGroup?2:1;
        RequestWay.getBrandChildGroupList(this, searchId, CarApi.getBrandChildUrl(clickType), this);
    }

    /**
     * Centred dialog, four fifths wide and half high, that cannot be closed by tapping outside.
     * Only the close icon or a pick dismisses it, and a pick sets the model text, brandCode and
     * vehicleId as the single-match path does.
     */
    protected void showVinItemChooseDialog(List<UVinBrandModel> datas) {
        final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 4 / 5, ScreenUtils.getScreenHeight(mContext) / 2, R.layout.dialog_vin_brand, R.style.Theme_dialog, Gravity.CENTER);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        ImageView closeImg = (ImageView) dialog.findViewById(R.id.iv_close_dialog);
        closeImg.setOnClickListener(v -> {
            dialog.dismiss();
        });
        ListView listView = dialog.findViewById(R.id.lv_vin_brand);
        VinBrandListAdapter adapter = new VinBrandListAdapter(this, datas);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            UVinBrandModel model = datas.get(position);
            String carBrandName = model.getBrandName() + model.getFamilyName() + model.getYearPattern() + model.getRemark();
            mCarType.setText(model.getVehicleName());
            brandCode = model.getBrandCode();
            vehicleId = model.getVehicleId();

        });
    }

}
