/*
 * Edits a car's owner, identity, other and insurance details, and optionally the service order
 * that the car belongs to. initData reads the intent extras, wires every listener, and loads the
 * data: the service order detail when serviceId is present, otherwise the car record when carId is
 * present. The model is picked either from a VIN lookup, which fires when the VIN field reaches 17
 * characters, or from a brand dialog that drills down level by level. Responses come back through
 * success and fail, keyed by RequestWay constants. Saving runs startIntent, then updateServiceCar,
 * then updateServiceInfo for service orders. Selection state lives in shared fields such as
 * brandCode, brandName, vehicleId and clickType.
 */
package cn.melvonor.carrepair.activity;

import android.app.Activity;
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
import cn.melvonor.carrepair.config.CarExtra;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.graffiti.GraffitiActivity;
import cn.melvonor.carrepair.graffiti.GraffitiParams;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.CarModel;
import cn.melvonor.carrepair.model.ExImageModel;
import cn.melvonor.carrepair.model.MieModel;
import cn.melvonor.carrepair.model.ServiceDetailModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.v2Model.UBrandModel;
import cn.melvonor.carrepair.model.v2Model.UVinBrandModel;
import cn.melvonor.carrepair.utils.AppCacheUtils;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.PhotoUtils;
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
 * 完善信息
 */
public class ActivityImproveInfo extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_CODE_ACCURATE_BASIC = 107;
    LinearLayout mBack;
    TextView mOtherText;
    /**
     * Tapping this opens chooseMiRecommended, which writes the base mileage plus the picked
     * interval here. updateServiceCar sends the text as ReMaintenanceMileage, or "0" when the
     * field is empty.
     */
    TextView mReMaintenanceMileage;
    TextView mInsuranceExprie;
    TextView mYearExpire;
    TextView mRecommendedDate;
    TextView mArrow2;
    TextView mArrow3;
    TextView mArrow4;
    TextView mCarType;
    TextView mOutPaint;
    TextView mDateChoose;
    EditText mRemarks;
    TextView mBuyTime;
    EditText mEditPhoneNumber;
    EditText mEditMileage;
    TextView mRegisterDate;
    TextView mScanDriving;
    TextView mVinText;
    ImageView mVinPic;
    EditText mEngineNum;
    EditText mEditName;
    EditText mEditAddress;
    CustomScrollView mScrollView;
    RadioGroup mRadioGroup;
    TextView mChooseFrom;
    ImageView mVinScan;
    RadioButton mRadioOL1;
    RadioButton mRadioOL2;
    RadioButton mRadioOL3;
    RadioButton mRadioOL4;
    RadioButton mRadioE1;
    RadioButton mRadioE2;
    EditText mEditVin;
    /**
     * Each of the four section headers toggles its matching LinearLayout in onClick. mHovTitle is
     * a floating header whose text the scroll listener keeps in step with the section currently at
     * the top.
     */
    TextView mTvCarOwnInfo, mTvCarIdInfo, mTvCarOtherInfo, mTvCarBaoInfo, mHovTitle;
    LinearLayout mLLCarOwnInfo, mLLCarIdInfo, mLLCarOtherInfo, mLLCarBaoInfo;
    RecyclerView mPicRecycler;
    /**
     * mCompleNess holds the insurance company name. showConstructionJob writes the picked entry
     * here and updateServiceCar sends it as InsuranceCompany; mEditCompany only opens that picker.
     */
    EditText mCompleNess;
    TextView mEditCompany;
    RadioGroup mRadioGroupOutSide;
    /**
     * Tracks the brand dialog's depth. It becomes 0 when a series list arrives, 1 after a family
     * request, 2 after a year-level request, and -1000 after a final choice. A child-list tap
     * below 2 drills down one level; at 2 or above it picks the vehicle.
     */
    private int clickType;

    private GridImageAdapter mGridImageAdapter;

    /**
     * Holds the exterior and interior image paths given to the graffiti editor. It is persisted
     * with AppCacheUtils.saveToExImage after the template images are written and again after each
     * graffiti result.
     */
    private ExImageModel mExImageModel = new ExImageModel();
    /**
     * Passed to startActivityForResult in toOutEditImage and matched in onActivityResult to read
     * the edited image paths back.
     */
    public static final int REQ_CODE_GRAFFITI = 101;

    /**
     * Pictures shown in the grid. The picker callback replaces the list, while getServiceDetail
     * appends server pictures as LocalMedia entries whose three paths all hold the server name.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();
    /**
     * Server-side names returned by picture uploads. startIntent sends them through
     * putServiceOrderImages only when the list is non-empty and a serviceId exists.
     */
    private List<String> imageNameList = new ArrayList<>();
    /**
     * updateServiceInfo reads index 0 as ExteriorImage and index 1 as InteriorImage, and sends an
     * empty string for any index the list does not reach.
     */
    private List<String> carImageNameList = new ArrayList<>();

    /**
     * serviceId selects the mode: it sets the title, picks which loader runs, and decides whether
     * pictures are synced and whether updateServiceInfo follows the car update.
     */
    private String serviceId, carOwnPlate, carId;
    private ServiceDetailModel mServiceDetailModel;
    /**
     * A true flag means the section body is hidden, because the visibility is set from the negated
     * flag. All four start false, so every section starts expanded.
     */
    private boolean isOpenOwnInfo, isOpenIdInfo, isOpenOtherInfo, isOpenBaoInfo;
    /**
     * The two tags hold the tag text of the checked radio buttons, sent as RemainingOil and
     * Exterior. vehicleId is overwritten by each VIN or brand choice and sent as VehicleId.
     */
    private String remainingOilTag, exteriorTag, vehicleId, vincode;
    /**
     * Set by the VIN lookup, the VIN choice dialog and brand dialog taps, and sent with the car
     * update. success compares brandName with a new VIN result's brand to decide whether to ask
     * the user again.
     */
    private String brandCode, brandName;
    /**
     * Name of the option last tapped in the maintenance mileage dialog. Because it is a field, it
     * survives between openings of that dialog.
     */
    private String mileage;
    /**
     * Base added to the picked interval in chooseMiRecommended. It comes from the
     * "maintenanceMileage" extra and is 0 when that extra is missing or empty.
     */
    private int maintenanceMileage;
    /**
     * Set by any click other than back and by typing into a field. On back it decides between the
     * save prompt and finishing straight away.
     */
    private boolean isChangeData;
    /**
     * Set when a camera scan returns a VIN, so that a multi-result lookup shows the choice dialog
     * even when the brand is unchanged. Picking a row in that dialog clears it.
     */
    private boolean isNewScanVin;

    /**
     * Starts with the "vinBrandName" extra, and is replaced by the engine model when a VIN lookup
     * returns exactly one match.
     */
    TextView tvNumber;

    /**
     * Insurance company names filled in initData and listed by showConstructionJob.
     */
    private List<String> typeList = new ArrayList<>();

    /**
     * Kept as a field because success reads its checked state when a group-level response arrives.
     * showDialogBrand replaces it with each new dialog.
     */
    private CheckBox cbb3;
    private BranHotdRecyclerAdapter hotBrandAdapter;
    private BrandRecyclerAdapter mAllBrandAdapter;
    private BrandChildListAdapter mChildListAdapter;
    private ListView mChildListView;
    private TextView mAddNowBrand;
    private TextView mAddFinishBrand;
    /**
     * The full brand list from the brand request. While it is empty, a tap on the model field
     * fetches it before any dialog opens.
     */
    private List<UBrandModel> allBrandList = new ArrayList<>();
    /**
     * mUVinBrandModels is the series level and uBrandGroupModels the level below it.
     * showDialogBrand clears both, so a new dialog starts at the brand level.
     */
    private List<UVinBrandModel> mUVinBrandModels = new ArrayList<>();
    private List<UVinBrandModel> uBrandGroupModels = new ArrayList<>();

    /**
     * Receives the picker's multi-select result, shows it in the grid, and uploads each file by
     * its compressed path.
     */
    PictureConfig.OnSelectResultCallback mOnSelectResultCallbackList = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            if (resultList != null) {
                mediaList = resultList;
                mGridImageAdapter.setList(mediaList);
                // Each file is uploaded as its own request. Names are appended to the emptied
                // imageNameList as responses arrive, so it follows completion order, not selection
                // order. A failed upload only shows a toast and adds no name.
                imageNameList.clear();
                for (int i = 0; i < resultList.size(); i++) {
                    OkGo.<ToResponse<String>>post(CarApi.getUPFileUrl())
                            .tag(this)
                            .isSpliceUrl(true)
                            .params("file", new File(resultList.get(i).getCompressPath()))
                            .execute(new HideCallback<ToResponse<String>>() {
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
            // These lines run as soon as the requests are queued, not after they finish. When
            // resultList is null they still run with the names left over from before.
            for (int i = 0; i < imageNameList.size(); i++) {
                System.out.println("imageNameList==========" + imageNameList.get(i));
            }
            mGridImageAdapter.setListImageName(imageNameList);
        }

        @Override
        public void onSelectSuccess(LocalMedia media) {
        }
    };

    /**
     * 删除指定文件夹下所有文件
     *
     * @param path 文件夹完整绝对路径
     */
    public void delAllFile(String path) {
        // Deletes files under the folder and recurses into subfolders. The folders themselves
        // stay. A path that is missing or not a directory returns at once.
        File file = new File(path);
        if (!file.isDirectory()) {
            return;
        }
        String[] tempList = file.list();
        File temp = null;
        for (int i = 0; i < tempList.length; i++) {
            // Checking for a trailing separator keeps the path from getting a doubled separator
            // when the folder path already ends in one.
            if (path.endsWith(File.separator)) {
                temp = new File(path + tempList[i]);
            } else {
                temp = new File(path + File.separator + tempList[i]);
            }
            if (temp.isFile()) {
                temp.delete();
            }
            if (temp.isDirectory()) {
                // 先删除文件夹里面的文件
                delAllFile(path + "/" + tempList[i]);
            }
        }
    }

    @Override
    protected void initData() {
        CarApplication.getInstance().setHasAccessory(false);
        serviceId = getIntent().getStringExtra("serviceId");
        // Without a serviceId the screen shows the plain detail title, otherwise the improve-info
        // title.
        setTitle(TextUtils.isEmpty(serviceId) ? "信息详情" : getString(R.string.improve_info));
        carId = getIntent().getStringExtra("carId");
        carOwnPlate = getIntent().getStringExtra("plate");

        String owner = getIntent().getStringExtra("ownerName");
        String phone = getIntent().getStringExtra("ownerPhone");
        String married = getIntent().getStringExtra("maintenanceMileage");
        String brand = getIntent().getStringExtra("vinBrandName");

        // When present, the extra must hold a decimal integer for parseInt. An empty or missing
        // value gives 0.
        if (TextUtils.isEmpty(married)) {
            maintenanceMileage = 0;
        } else {
            maintenanceMileage = Integer.parseInt(married);
        }
        // Intent values are shown at once. A loader that answers later overwrites them when its
        // response holds non-empty values.
        if (!TextUtils.isEmpty(owner)) {
            mEditName.setText(owner);
        }
        if (!TextUtils.isEmpty(phone)) {
            mEditPhoneNumber.setText(phone);
        }
        // A serviceId takes priority over carId. With neither id, nothing is loaded and the fields
        // keep only the intent values.
        if (!TextUtils.isEmpty(serviceId)) {
            //工单
            getServiceDetail();
        } else {
            if (!TextUtils.isEmpty(carId)) {
                getCarInfo();
            }
        }
        tvNumber.setText(brand);
        // The old graffiti output folder is emptied first. initImageGraffitiOut then rewrites
        // fresh copies of both template images into the cache.
        delAllFile(getCacheDir() + "/DCIM/Graffiti");
        initImageGraffitiOut();
        mScanDriving.setOnClickListener(this);
        mOtherText.setVisibility(View.VISIBLE);
        mOtherText.setOnClickListener(this);
        mOtherText.setText("保存");
        mBuyTime.setOnClickListener(this);
        mOtherText.setOnClickListener(this);
        mCarType.setOnClickListener(this);
        mInsuranceExprie.setOnClickListener(this);
        mYearExpire.setOnClickListener(this);
        mRecommendedDate.setOnClickListener(this);
        mVinScan.setOnClickListener(this);
        mRegisterDate.setOnClickListener(this);
        mArrow2.setOnClickListener(this);
        mArrow3.setOnClickListener(this);
        mArrow4.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mTvCarOwnInfo.setOnClickListener(this);
        mTvCarIdInfo.setOnClickListener(this);
        mTvCarOtherInfo.setOnClickListener(this);
        mTvCarBaoInfo.setOnClickListener(this);
        mReMaintenanceMileage.setOnClickListener(this);
        mHovTitle.setOnClickListener(this);
        // Reads the four header tops on every scroll, so collapsed sections are accounted for. The
        // branches overlap and are tested in order. Example: tops 100, 400, 700, 1000 and t = 500
        // fail the first branch and match the second, showing the identity title; t = 50 hides the
        // floating title. Only the first branch makes the title visible.
        mScrollView.setScrollChangedListener(new CustomScrollView.ScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldL, int oldT) {
                int topMark1 = mTvCarOwnInfo.getTop();
                int topMark2 = mTvCarIdInfo.getTop();
                int topMark3 = mTvCarOtherInfo.getTop();
                int topMark4 = mTvCarBaoInfo.getTop();
                if (t > 0 && t >= topMark1 && t <= topMark2) {
                    mHovTitle.setVisibility(View.VISIBLE);
                    mHovTitle.setText(mTvCarOwnInfo.getText().toString().trim());
                } else if (t > topMark1 && t <= topMark3) {
                    mHovTitle.setText(mTvCarIdInfo.getText().toString().trim());
                } else if (t > topMark2 && t <= topMark4) {
                    mHovTitle.setText(mTvCarOtherInfo.getText().toString().trim());
                } else if (t > topMark4) {
                    mHovTitle.setText(mTvCarBaoInfo.getText().toString().trim());
                } else {
                    mHovTitle.setVisibility(View.GONE);
                }
            }
        });
        // The button's tag, not its label, becomes the value that is sent. The setChecked calls in
        // getServiceDetail also pass through here and re-read the tag.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton button = (RadioButton) findViewById(group.getCheckedRadioButtonId());
                remainingOilTag = button.getTag().toString().trim();
            }
        });
        mRadioGroupOutSide.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton button = (RadioButton) findViewById(group.getCheckedRadioButtonId());
                exteriorTag = button.getTag().toString().trim();
            }
        });
        mOutPaint.setOnClickListener(this);
        mDateChoose.setOnClickListener(this);
        mChooseFrom.setOnClickListener(this);
        mEditCompany.setOnClickListener(this);
        //车险公司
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
        // Three-column grid. The adapter's add cell opens the picker with the current mediaList,
        // and tapping an item previews mediaList from that position.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mPicRecycler.setLayoutManager(manager);
        mGridImageAdapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                PhotoUtils.getPhotoUtils().postPhotoList(ActivityImproveInfo.this, mediaList, mOnSelectResultCallbackList);
            }
        });
        mPicRecycler.setAdapter(mGridImageAdapter);
        mGridImageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                PictureConfig.getInstance().externalPicturePreview(ActivityImproveInfo.this, position, mediaList);
            }
        });
        // Any text that is exactly 17 characters after trimming starts a lookup. That includes
        // text set by the loaders, the scanner and the licence parser, not only typing.
        mEditVin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() == 17) {
                    showVinInfo(s.toString().trim());
                }
            }
        });
        // This watcher is added only after the VIN and the intent name and phone have been
        // written. As a result, those prefilled values do not mark the form as changed.
        vincode = getIntent().getStringExtra("vin");
        if (!TextUtils.isEmpty(vincode)) {
            mEditVin.setText(vincode);
        }
        // Typing into a field counts as a change too. The loaders fill the fields through this
        // watcher as well, so they clear the flag once they are done.
        TextWatcher changeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                isChangeData = true;
            }
        };
        for (EditText edit : new EditText[]{mEditName, mEditPhoneNumber, mEditMileage, mEngineNum, mEditAddress, mEditVin, mCompleNess, mRemarks}) {
            edit.addTextChangedListener(changeWatcher);
        }
    }

    //获取车信息
    private void getCarInfo() {
        // Fetches the car record and fills every field. Text fields are written only when
        // non-empty, and date fields only when their value is positive, so otherwise earlier
        // values stay.
        OkGo.<ToResponse<CarModel>>get(CarApi.getCarInfo(carId))
                .tag(this)
                .execute(new DialogCallback<ToResponse<CarModel>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<CarModel>> response) {
                        if (response.body().success) {
                            CarModel model = response.body().data;
                            if (model != null) {
                                if (!TextUtils.isEmpty(model.getOwner())) {
                                    mEditName.setText(model.getOwner());
                                }
                                if (!TextUtils.isEmpty(model.getOwnerPhone())) {
                                    mEditPhoneNumber.setText(model.getOwnerPhone());
                                }
                                if (!TextUtils.isEmpty(model.getCarModel())) {
                                    mCarType.setText(model.getCarModel());
                                }
                                mEngineNum.setText(model.getEngineNumber());
                                if (model.getRegisterDate() > 0) {
                                    mRegisterDate.setText(DateUtils.formatDate(model.getRegisterDate()));
                                }
                                if (model.getCertificationDate() > 0) {
                                    mBuyTime.setText(DateUtils.formatDate(model.getCertificationDate()));
                                }
                                mEditAddress.setText(model.getAddress());
                                // A mileage of 0 is shown as an empty field. updateServiceCar
                                // sends "0" for an empty field, so the value survives a save
                                // unchanged.
                                mEditMileage.setText(model.getMileage() > 0 ? model.getMileage() + "" : "");
                                if (model.getMaintenanceExpiry() > 0) {
                                    mRecommendedDate.setText(DateUtils.formatDate(model.getMaintenanceExpiry()));
                                }
                                mReMaintenanceMileage.setText(model.getReMaintenanceMileage() > 0 ? model.getReMaintenanceMileage() + "" : "");
                                mCompleNess.setText(model.getInsuranceCompany());
                                if (model.getInsuranceExpiry() > 0) {
                                    mInsuranceExprie.setText(DateUtils.formatDate(model.getInsuranceExpiry()));
                                }
                                if (model.getAnnualReviewExpiry() > 0) {
                                    mYearExpire.setText(DateUtils.formatDate(model.getAnnualReviewExpiry()));
                                }
                                mRemarks.setText(model.getRemark());
                                vehicleId = model.getVehicleId();
                                // Writing the VIN back into the field triggers the 17-character
                                // lookup, which may reset the model fields or open the VIN choice
                                // dialog.
                                vincode = model.getVin();
                                if (!TextUtils.isEmpty(model.getVin())) {
                                    mEditVin.setText(model.getVin());
                                }
                            }
                            // The flag is reset even when data is null, as long as the response
                            // succeeded.
                            isChangeData = false;
                        }
                    }
                });
    }

    private void showConstructionJob() {
        // Bottom sheet at two thirds of the screen height. A tap on a company writes it and closes
        // at once, so the confirm button is hidden; tapping the title closes without a choice.
        final CustomDialog constructionDialog = new CustomDialog(this, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this) * 2 / 3, R.layout.dialog_construction, R.style.dialog_bottom_in, Gravity.BOTTOM);
        constructionDialog.setCanceledOnTouchOutside(true);
        PopupTypeAdapter typeAdapter = new PopupTypeAdapter(this, typeList);
        ListView mListView = (ListView) constructionDialog.findViewById(R.id.lv_dialog_construction);
        mListView.setAdapter(typeAdapter);
        TextView tvTitle = (TextView) constructionDialog.findViewById(R.id.tv_title);
        tvTitle.setText("选择保险公司");
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                constructionDialog.dismiss();
            }
        });
        TextView confirmView = (TextView) constructionDialog.findViewById(R.id.tv_confirm);
        confirmView.setVisibility(View.GONE);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String company = (String) parent.getAdapter().getItem(position);
                mCompleNess.setText(company);
                constructionDialog.dismiss();
            }
        });
        constructionDialog.show();
    }

    /**
     * Decodes the exterior asset into the cache and then calls initImageGraffitiIn. If the
     * exterior asset fails to open, the interior step is skipped along with it, because that call
     * sits inside the same try.
     */
    public void initImageGraffitiOut() {
        InputStream is = null;
        try {
            is = getResources().getAssets().open("car_exterior.png");
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            File imageFile = saveBitmapFile(bitmap, getCacheDir() + "/car_out_ext.png");
            mExImageModel.setOutImage(imageFile.getPath());
            initImageGraffitiIn();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Always encodes as JPEG at quality 100, whatever extension the path has. The File is returned
     * even when writing fails; the exception is only printed.
     */
    public File saveBitmapFile(Bitmap bitmap, String path) {
        File file = new File(path);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Writes the interior template and then persists mExImageModel. The save happens even when the
     * interior copy failed, keeping whatever paths the model already holds.
     */
    public void initImageGraffitiIn() {
        InputStream is = null;
        try {
            is = getResources().getAssets().open("car_inside.png");
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            File imageFile = saveBitmapFile(bitmap, getCacheDir() + "/car_inside.png");
            mExImageModel.setInImage(imageFile.getPath());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        AppCacheUtils.saveToExImage(ActivityImproveInfo.this, mExImageModel);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_improve_info;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_car_company:
                showConstructionJob();
                break;
            case R.id.ll_back:
                checkDataChange();
                break;
            case R.id.tv_edit:
                startIntent();
                break;
            case R.id.iv_scan_driving:
                scanCardId();
                break;
            case R.id.iv_scan_vin:
                // The scan starts only when getPermissions succeeds for CarApplication.PERMISSION;
                // otherwise the tap does nothing further.
                if (getPermissions(CarApplication.PERMISSION)) {
                    startScanForActivit(false, true);
                }
                break;
            case R.id.tv_choose_date:
                DateUtils.showDateDialog(mContext, mDateChoose);
                break;
            case R.id.tv_brand_model:
                // With no brands cached, the request is sent and its success handler opens the
                // dialog. Later taps reuse the cached list without a request.
                if (allBrandList == null || allBrandList.size() <= 0) {
                    getCarBrand(false);
                } else {
                    showDialogBrand();
                }
                break;
            case R.id.tv_register_date:
                DateUtils.showDateDialog(mContext, mRegisterDate);
                break;
            case R.id.tv_buy_time:
                DateUtils.showDateDialog(ActivityImproveInfo.this, mBuyTime);
                break;
            case R.id.tv_recommended_date:
                DateUtils.showDateDialog(ActivityImproveInfo.this, mRecommendedDate);
                break;
            //选择保养里程
            case R.id.tv_recommended_mill:
                chooseMiRecommended();
                break;
            case R.id.tv_insurance_expire:
                DateUtils.showDateDialog(ActivityImproveInfo.this, mInsuranceExprie);
                break;
            case R.id.tv_year_expire:
                DateUtils.showDateDialogMount(ActivityImproveInfo.this, mYearExpire);
                break;
            //隐藏显示信息
            case R.id.tv_car_own_info:
                // First tap: the flag becomes true, the body is hidden, and the header shows the
                // next icon on the rounded background. A second tap restores the down arrow and
                // the plain background.
                isOpenOwnInfo = !isOpenOwnInfo;
                mLLCarOwnInfo.setVisibility(!isOpenOwnInfo ? View.VISIBLE : View.GONE);
                Drawable drawable = isOpenOwnInfo ? getResources().getDrawable(R.drawable.next_icon) : getResources().getDrawable(R.drawable.icon_down_arrow);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvCarOwnInfo.setCompoundDrawables(null, null, drawable, null);
                mTvCarOwnInfo.setBackground(isOpenOwnInfo ? getResources().getDrawable(R.drawable.dialog_bg_bill_detail_round) : getResources().getDrawable(R.drawable.dialog_bg_bill_detail));
                break;
            case R.id.tv_car_id_info:
                isOpenIdInfo = !isOpenIdInfo;
                mLLCarIdInfo.setVisibility(!isOpenIdInfo ? View.VISIBLE : View.GONE);
                Drawable drawable1 = isOpenIdInfo ? getResources().getDrawable(R.drawable.next_icon) : getResources().getDrawable(R.drawable.icon_down_arrow);
                // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                mTvCarIdInfo.setCompoundDrawables(null, null, drawable1, null);
                mTvCarIdInfo.setBackground(isOpenIdInfo ? getResources().getDrawable(R.drawable.dialog_bg_bill_detail_round) : getResources().getDrawable(R.drawable.dialog_bg_bill_detail));
                break;
            case R.id.tv_car_other_info:
                isOpenOtherInfo = !isOpenOtherInfo;
                mLLCarOtherInfo.setVisibility(!isOpenOtherInfo ? View.VISIBLE : View.GONE);
                Drawable drawable2 = isOpenOtherInfo ? getResources().getDrawable(R.drawable.next_icon) : getResources().getDrawable(R.drawable.icon_down_arrow);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                mTvCarOtherInfo.setCompoundDrawables(null, null, drawable2, null);
                mTvCarOtherInfo.setBackground(isOpenOtherInfo ? getResources().getDrawable(R.drawable.dialog_bg_bill_detail_round) : getResources().getDrawable(R.drawable.dialog_bg_bill_detail));
                break;
            case R.id.tv_car_bao_info:
                isOpenBaoInfo = !isOpenBaoInfo;
                mLLCarBaoInfo.setVisibility(!isOpenBaoInfo ? View.VISIBLE : View.GONE);
                Drawable drawable3 = isOpenBaoInfo ? getResources().getDrawable(R.drawable.next_icon) : getResources().getDrawable(R.drawable.icon_down_arrow);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                mTvCarBaoInfo.setCompoundDrawables(null, null, drawable3, null);
                mTvCarBaoInfo.setBackground(isOpenBaoInfo ? getResources().getDrawable(R.drawable.dialog_bg_bill_detail_round) : getResources().getDrawable(R.drawable.dialog_bg_bill_detail));
                break;

            case R.id.tv_car_out_paint:
                toOutEditImage();
                break;
            case R.id.tv_hov_info_title:
                // Maps the floating title's text to a section index and toggles only that body's
                // visibility and flag. The header's own arrow and background are left as they
                // were. Text that matches none of the four titles leaves type at -1, so nothing
                // toggles.
                if (mHovTitle.getVisibility() == View.VISIBLE) {
                    Drawable hovDrawable = getResources().getDrawable(R.drawable.icon_down_arrow);
                    hovDrawable.setBounds(0, 0, hovDrawable.getMinimumWidth(), hovDrawable.getMinimumHeight());
                    mHovTitle.setCompoundDrawables(null, null, hovDrawable, null);
                    String title = mHovTitle.getText().toString().trim();
                    int type = -1;
                    switch (title) {
                        case "车主车辆信息":
                            type = 0;
                            break;
                        case "证件信息":
                            type = 1;
                            break;
                        case "其他信息":
                            type = 2;
                            break;
                        case "保险信息":
                            type = 3;
                            break;
                    }
                    switch (type) {
                        case 0:
                            isOpenOwnInfo = !isOpenOwnInfo;
                            mLLCarOwnInfo.setVisibility(!isOpenOwnInfo ? View.VISIBLE : View.GONE);
                            break;
                        case 1:
                            isOpenIdInfo = !isOpenIdInfo;
                            mLLCarIdInfo.setVisibility(!isOpenIdInfo ? View.VISIBLE : View.GONE);
                            break;
                        case 2:
                            isOpenOtherInfo = !isOpenOtherInfo;
                            mLLCarOtherInfo.setVisibility(!isOpenOtherInfo ? View.VISIBLE : View.GONE);
                            break;
                        case 3:
                            isOpenBaoInfo = !isOpenBaoInfo;
                            mLLCarBaoInfo.setVisibility(!isOpenBaoInfo ? View.VISIBLE : View.GONE);
                            break;
                    }
                }
                break;
            case R.id.tv_choose_from:
                showResourceDialog();
                break;

        }
        // Every click except back counts as a change, including section toggles and opening a
        // picker without choosing. Typing into fields sets the flag through the text watcher.
        if (v.getId() != R.id.ll_back) {
            isChangeData = true;
        }
    }

    /**
     * 选择保养里程
     */
    private void chooseMiRecommended() {
        // Builds four fixed options: 3000, 5000, 8000 and 10000.
        final List<MieModel> mList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            MieModel mieModel = new MieModel();
            switch (i) {
                case 0:
                    mieModel.setName("3000");
                    break;
                case 1:
                    mieModel.setName("5000");
                    break;
                case 2:
                    mieModel.setName("8000");
                    break;
                case 3:
                    mieModel.setName("10000");
                    break;
            }
            mList.add(mieModel);
        }
        // Bottom sheet at half the screen height. The confirm button applies the choice; tapping
        // the title closes without one.
        final CustomDialog constructionDialog = new CustomDialog(this, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this) / 2, R.layout.dialog_construction, R.style.dialog_bottom_in, Gravity.BOTTOM);
        constructionDialog.setCanceledOnTouchOutside(true);
        TextView confirmView = (TextView) constructionDialog.findViewById(R.id.tv_confirm);
        TextView tvTitle = (TextView) constructionDialog.findViewById(R.id.tv_title);
        tvTitle.setText("选择保养里程");
        ListView mListView = (ListView) constructionDialog.findViewById(R.id.lv_dialog_construction);
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                constructionDialog.dismiss();
            }
        });
        final MieListAdapter typeAdapter = new MieListAdapter(this, mList);
        mListView.setAdapter(typeAdapter);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int remainMile;
                // Confirming before any option is tapped does nothing, since mileage is null
                // until then. Example: maintenanceMileage
                // 12000 with 5000 picked shows 17000. Because mileage is a field, a pick made in
                // an earlier opening of the dialog is reused.
                if (TextUtils.isEmpty(mileage)) {
                    return;
                }
                // The option name is parsed as the interval, so every name in mList must stay
                // numeric.
                remainMile = maintenanceMileage + Integer.valueOf(mileage);
                mReMaintenanceMileage.setText(remainMile + "");
                constructionDialog.dismiss();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Enforces a single checked option: every flag is cleared before the tapped row is
                // checked and the list is redrawn.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setCheked(false);
                }
                mList.get(position).setCheked(true);
                mileage = mList.get(position).getName();
                typeAdapter.notifyDataSetChanged();
            }
        });
        constructionDialog.show();
    }


    /**
     * Called only from back. With no recorded change it finishes at once, otherwise it asks
     * whether to save.
     */
    private void checkDataChange() {
        if (isChangeData) {
            showPrompt();
        } else {
            finish();
        }
    }

    /**
     * 保存信息
     */
    private void startIntent() {
        // The picture add and delete calls apply only to service orders. All three requests are
        // sent without waiting for one another, so their completion order is not fixed, and
        // updateServiceCar runs in every case.
        if (imageNameList.size() > 0 && !TextUtils.isEmpty(serviceId)) {
            putServiceOrderImages();
        }
        //删除多余照片
        if (mGridImageAdapter.getDeleteImageNames().size() > 0 && !TextUtils.isEmpty(serviceId)) {
            deleteServiceOrderImages();
        }
        updateServiceCar();
    }

    /**
     * 上传照片
     */
    private void putServiceOrderImages() {
        // PUTs the uploaded names as a JSON array to the service order's picture URL.
        OkGo.<ToResponse<Boolean>>put(CarApi.getServicePicturesUrl(serviceId))
                .tag(this)
                .isSpliceUrl(true)
                .upJson(GsonUtils.toJson(imageNameList))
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

    private void deleteServiceOrderImages() {
        // Sends the names the grid adapter recorded as removed, as a JSON body on a DELETE to the
        // same picture URL.
        OkGo.<ToResponse<Boolean>>delete(CarApi.getServicePicturesUrl(serviceId))
                .tag(this)
                .isSpliceUrl(true)
                .upJson(GsonUtils.toJson(mGridImageAdapter.getDeleteImageNames()))
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            Log.e("图片删除成功======", response.body().data + "--");
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }
                    }
                });
    }


    private void updateServiceCar() {
        // PUTs every car field as a form parameter. Empty mileage fields become "0", and dates are
        // sent as the text shown in their fields.
        OkGo.<ToResponse<Boolean>>put(CarApi.getCarUrl() + "/" + carId)
                .tag(this)
                .isSpliceUrl(true)
                .params("Owner", mEditName.getText().toString().trim())
                .params("OwnerPhone", mEditPhoneNumber.getText().toString().trim())
                .params("CarBrand", brandName)
                .params("CarModel", mCarType.getText().toString().trim())
                .params("VehicleId", vehicleId)
                .params("BrandCode", brandCode)
                .params("vin", mEditVin.getText().toString().trim())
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
                .params("Address", mEditAddress.getText().toString().trim())
                .execute(new HideCallback<ToResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            // For a service order, success chains into updateServiceInfo, which
                            // shows the confirmation itself. For a plain car, the confirmation and
                            // the two refresh events happen here.
                            if (!TextUtils.isEmpty(serviceId)) {
                                updateServiceInfo();
                            } else {
                                showConfirmDialog(true, "信息保存成功");
                                EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.SCANNER_RESULT));
                                EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_BILL));
                            }
                        } else {
                            showConfirmDialog(response.body().errorMessage);
                        }
                    }
                });
    }

    private void updateServiceInfo() {
        // PUTs the order fields: arrival time, car id, radio tags, the first two entries of
        // carImageNameList and the source text.
        OkGo.<ToResponse<Boolean>>put(CarApi.getServiceUrl() + "/" + serviceId)
                .tag(this)
                .isSpliceUrl(true)
                .params("TimeToShop", mDateChoose.getText().toString().trim())
                .params("CarId", carId)
                .params("RemainingOil", remainingOilTag)
                .params("Exterior", exteriorTag)
                .params("ExteriorImage", carImageNameList.size() > 0 ? carImageNameList.get(0) : "")
                .params("InteriorImage", carImageNameList.size() > 1 ? carImageNameList.get(1) : "")
                .params("Source", mChooseFrom.getText().toString().trim())
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            Intent intent = new Intent();
                            intent.putExtra("carOwn", mEditName.getText().toString().trim());
                            intent.putExtra("phone", mEditPhoneNumber.getText().toString().trim());
                            // Result code 829 returns the saved owner name and phone to the caller
                            // before the confirmation is shown.
                            setResult(829, intent);
                            showConfirmDialog(true, "信息保存成功");
                            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_SERVICE_DETAIL));
                            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_BILL));
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data intent is ignored for every request code.
        if (data != null) {
            switch (requestCode) {
                //行驶证识别结果
                case REQUEST_CODE_VEHICLE_LICENSE:
                    Bundle bundle = data.getBundleExtra("resultbundle");
                    if (bundle != null) {
                        ResultMessage messageResult = (ResultMessage) bundle.getSerializable("resultMessage");
                        // Splits the result on commas, then each piece on colons, and reads every
                        // key followed by its value. Example: "所有人:A,住址:B" fills name A and
                        // address B. A result with no comma at all is skipped. The plate goes only
                        // to carOwnPlate, and the setText calls mark the form as changed.
                        String result = ManageIDCardRecogResult.managerSucessRecogResult(messageResult);
                        Log.e("result-----", result);
                        String[] infoStrings = null;
                        if (result.contains(",")) {
                            String[] strings = result.split(",");
                            for (int i = 0; i < strings.length; i++) {
                                if (strings[i].contains(":")) {
                                    infoStrings = strings[i].split(":");
                                    for (int j = 0; j < infoStrings.length - 1; j++) {
                                        switch (infoStrings[j]) {
                                            case "号牌号码":
                                                carOwnPlate = infoStrings[j + 1];
                                                break;
                                            case "所有人":
                                                mEditName.setText(infoStrings[j + 1]);
                                                break;
                                            case "住址":
                                                mEditAddress.setText(infoStrings[j + 1]);
                                                break;
                                            case "车辆识别代号":
                                                mEditVin.setText(infoStrings[j + 1]);
                                                break;
                                            case "发动机号码":
                                                mEngineNum.setText(infoStrings[j + 1]);
                                                break;
                                            case "注册日期":
                                                mRegisterDate.setText(infoStrings[j + 1]);
                                                break;
                                            case "发证日期":
                                                mBuyTime.setText(infoStrings[j + 1]);
                                                break;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Without a result bundle, only the error text and the picture path are
                        // logged.
                        String result = data.getStringExtra("error");
                        String strPicPath = data.getStringExtra("strpicpath");
                        Log.e("TAG", result + "----" + strPicPath);
                    }
                    break;
                case REQ_CODE_GRAFFITI:
                    // Each returned path replaces its stored image only when non-empty, and the
                    // model is persisted again either way.
                    String image1 = data.getStringExtra("key_image_path");
                    String image2 = data.getStringExtra("key_image_path2");
                    if (!TextUtils.isEmpty(image1))
                        mExImageModel.setOutImage(image1);
                    if (!TextUtils.isEmpty(image2))
                        mExImageModel.setInImage(image2);
                    AppCacheUtils.saveToExImage(ActivityImproveInfo.this, mExImageModel);
                    break;
                //拍摄返回VIN识别结果
                case 100:
                    String vinCode = data.getStringExtra("vinCode");
                    String resultPic = data.getStringExtra("resultPic");
                    mVinPic.setVisibility(View.VISIBLE);
                    mVinText.setVisibility(View.VISIBLE);
                    GlideLoader.getInstance().playImage2(this, getWeakReference().hashCode(), resultPic, mVinPic);
                    if (!TextUtils.isEmpty(vinCode)) {
                        isNewScanVin = true;
                        mEditVin.setText(vinCode);
                    }
                    break;
            }
        }
    }

    /**
     * Bottom sheet at a third of the screen height plus 30 dp, listing four fixed sources. A tap
     * writes the source into mChooseFrom and closes the dialog.
     */
    private void showResourceDialog() {
        final List<String> mFromList = new ArrayList<>();
        mFromList.add("朋友介绍");
        mFromList.add("门店咨询");
        mFromList.add("网上了解");
        mFromList.add("微信推送");
        final CustomDialog resourceDialog = new CustomDialog(this,
                ScreenUtils.getScreenWidth(this),
                ScreenUtils.getScreenHeight(this) / 3 + AppUtils.dip2px(this, 30),
                R.layout.dialog_resource_from,
                R.style.dialog_bottom_in,
                Gravity.BOTTOM);
        resourceDialog.setCanceledOnTouchOutside(true);
        resourceDialog.show();
        DialogResourceFromAdapter adapter = new DialogResourceFromAdapter(this, mFromList);
        ListView mListView = (ListView) resourceDialog.findViewById(R.id.lv_dialog_from);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mChooseFrom.setText(mFromList.get(position));
                resourceDialog.dismiss();
            }
        });
    }

    /**
     * Fills the car fields from getCar() with the same empty and positive guards as getCarInfo,
     * plus the order's source, radios and pictures. When the car has no VIN, getCarInfo runs as a
     * second load.
     */
    private void getServiceDetail() {
        OkGo.<ToResponse<ServiceDetailModel>>get(CarApi.getServiceOrderDetail(serviceId))
                .tag(this)
                .execute(new DialogCallback<ToResponse<ServiceDetailModel>>(ActivityImproveInfo.this) {
                    @Override
                    public void onSuccess(Response<ToResponse<ServiceDetailModel>> response) {
                        if (response.body().isSuccess()) {
                            mServiceDetailModel = response.body().data;
                            if (mServiceDetailModel != null) {
                                if (!TextUtils.isEmpty(mServiceDetailModel.getCar().getOwner())) {
                                    mEditName.setText(mServiceDetailModel.getCar().getOwner());
                                }
                                if (!TextUtils.isEmpty(mServiceDetailModel.getCar().getOwnerPhone()) && mEditPhoneNumber != null) {
                                    mEditPhoneNumber.setText(mServiceDetailModel.getCar().getOwnerPhone());
                                }
                                if (!TextUtils.isEmpty(mServiceDetailModel.getCar().getModelName())) {
                                    mCarType.setText(mServiceDetailModel.getCar().getModelName());
                                }
                                mEngineNum.setText(mServiceDetailModel.getCar().getEngineNumber());
                                if (mServiceDetailModel.getCar().getRegisterDate() > 0) {
                                    mRegisterDate.setText(DateUtils.formatDate(mServiceDetailModel.getCar().getRegisterDate()));
                                }

                                if (mServiceDetailModel.getCar().getCertificationDate() > 0) {
                                    mBuyTime.setText(DateUtils.formatDate(mServiceDetailModel.getCar().getCertificationDate()));
                                }
                                mEditAddress.setText(mServiceDetailModel.getCar().getAddress());
                                // An empty source shows the in-store default.
                                mChooseFrom.setText(TextUtils.isEmpty(mServiceDetailModel.getSource()) ? "门店咨询" : mServiceDetailModel.getSource());
                                remainingOilTag = mServiceDetailModel.getRemainingOil();
                                // Tags "0" to "3" check the four oil buttons in order, and any
                                // other value checks none. Checking a button re-reads its tag
                                // through the group listener.
                                switch (remainingOilTag) {
                                    case "0":
                                        mRadioOL1.setChecked(true);
                                        break;
                                    case "1":
                                        mRadioOL2.setChecked(true);
                                        break;
                                    case "2":
                                        mRadioOL3.setChecked(true);
                                        break;
                                    case "3":
                                        mRadioOL4.setChecked(true);
                                        break;
                                }
                                exteriorTag = mServiceDetailModel.getExterior();
                                if (exteriorTag.equals("0")) {
                                    mRadioE1.setChecked(true);
                                } else if (exteriorTag.equals("1")) {
                                    mRadioE2.setChecked(true);
                                }
                                mEditMileage.setText(mServiceDetailModel.getCar().getMileage() > 0 ? mServiceDetailModel.getCar().getMileage() + "" : "");
                                if (mServiceDetailModel.getCar().getMaintenanceExpiry() > 0) {
                                    mRecommendedDate.setText(DateUtils.formatDate(mServiceDetailModel.getCar().getMaintenanceExpiry()));
                                }
                                mReMaintenanceMileage.setText(mServiceDetailModel.getCar().getReMaintenanceMileage() > 0 ? mServiceDetailModel.getCar().getReMaintenanceMileage() + "" : "");
                                mCompleNess.setText(mServiceDetailModel.getCar().getInsuranceCompany());
                                if (mServiceDetailModel.getCar().getInsuranceExpiry() > 0) {
                                    mInsuranceExprie.setText(DateUtils.formatDate(mServiceDetailModel.getCar().getInsuranceExpiry()));
                                }
                                if (mServiceDetailModel.getCar().getAnnualReviewExpiry() > 0) {
                                    mYearExpire.setText(DateUtils.formatDate(mServiceDetailModel.getCar().getAnnualReviewExpiry()));
                                }
                                mRemarks.setText(mServiceDetailModel.getCar().getRemark());
                                // Server pictures are appended, so entries already in mediaList
                                // stay ahead of them in the grid.
                                List<String> pics = mServiceDetailModel.getPictures();
                                if (pics != null) {
                                    for (int i = 0; i < pics.size(); i++) {
                                        LocalMedia localMedia = new LocalMedia();
                                        localMedia.setCutPath(pics.get(i));
                                        localMedia.setPath(pics.get(i));
                                        localMedia.setCompressPath(pics.get(i));
                                        mediaList.add(localMedia);
                                    }
                                    mGridImageAdapter.setList(mediaList);
                                }
                                vehicleId = mServiceDetailModel.getCar().getVehicleId();
                                vincode = mServiceDetailModel.getCar().getVin().trim();
                                if (!TextUtils.isEmpty(vincode)) {
                                    mEditVin.setText(vincode);
                                }
                                if (TextUtils.isEmpty(mServiceDetailModel.getCar().getVin())){
                                   getCarInfo();
                                }

                            }
                            isChangeData = false;
                        }

                    }
                });
    }


    /**
     * Opens the graffiti editor on the cached exterior image with paint size 40. When no path is
     * cached, the templates are rewritten and the method calls itself again.
     */
    public void toOutEditImage() {
        GraffitiParams params = new GraffitiParams();
        String exImage = (String) AppCacheUtils.getExImage(this, "ex_out", "");
        if (!TextUtils.isEmpty(exImage)) {
            params.mImagePath = exImage;
            params.mPaintSize = 40;
            Intent intent = new Intent(ActivityImproveInfo.this, GraffitiActivity.class);
            intent.putExtra("key_graffiti_params", params);
            startActivityForResult(intent, REQ_CODE_GRAFFITI);
        } else {
            initImageGraffitiOut();
            toOutEditImage();
        }
    }

    /**
     * 数据更新提示
     */
    private void showPrompt() {
        // Centred dialog, three quarters of the screen wide and a quarter tall, which touching
        // outside does not close. Yes runs the full save and stays on the screen; no finishes
        // without saving.
        Activity context = ActivityImproveInfo.this;
        int width = ScreenUtils.getScreenWidth(this) * 3 / 4;
        int height = ScreenUtils.getScreenHeight(this) / 4;
        int style = R.layout.dialog_prompt;
        int theme = R.style.Theme_dialog;
        int gravity = Gravity.CENTER;
        final CustomDialog dialog = new CustomDialog(context, width, height, style, theme, gravity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView alertTv = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        alertTv.setText("是否需要保存数据?");
        TextView confirmTv = (TextView) dialog.findViewById(R.id.tv_dialog_confirm);
        TextView cancelTv = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);
        cancelTv.setText(" 否 ");
        confirmTv.setText(" 是 ");
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startIntent();
                dialog.dismiss();
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    private void showVinInfo(String vin) {
        getVinDetail(vin);
    }

    /**
     * Dispatches responses by request code. Brand responses feed the lists that showDialogBrand
     * reads, and VIN responses fill the model fields.
     */
    @Override
    public void success(int method, String content) {
        switch (method) {
            //VIN 返回结果
            case RequestWay.NEW_VIN_REQUEST:
                ArrayList<UVinBrandModel> vinBrands = GsonUtils.jsonToArrayList(content, UVinBrandModel.class);
                // With several matches, the choice dialog opens only when no vehicle is chosen, no
                // brand is known, the VIN was just scanned, or the first match's brand differs
                // from the current one. Example: current brand B with a vehicleId set, and a typed
                // VIN whose first match is also B, keeps the current choice.
                if (vinBrands != null && vinBrands.size() > 1) {
                    String brandName = vinBrands.get(0).getBrandName();
                    if (TextUtils.isEmpty(vehicleId) || TextUtils.isEmpty(this.brandName) || isNewScanVin || !brandName.equals(this.brandName)) {
                        showVinItemChooseDialog(vinBrands);
                    }
                } else if (vinBrands != null && vinBrands.size() == 1) {
                    // A single match is applied directly, without a dialog, and also updates
                    // tvNumber.
                    UVinBrandModel model = vinBrands.get(0);
                    String infoText = model.getBrandName() + model.getFamilyName() + model.getYearPattern() + model.getRemark();
                    mCarType.setText(model.getVehicleName());
                    brandCode = model.getBrandCode();
                    vehicleId = model.getVehicleId();
                    tvNumber.setText(model.getEngineModel());
                    brandName = model.getBrandName();
                } else {
                    showConfirmDialog(getString(R.string.scan_fail_no_data));
                }
                break;

            case RequestWay.NEW_BRAND_REQUEST:
                // The hot list is rebuilt from entries flagged "1" and the dialog opens. This is
                // how a tap on the model field first shows the dialog.
                allBrandList = GsonUtils.jsonToArrayList(content, UBrandModel.class);
                //初始化热门品牌
                hotBrandList.clear();
                for (int i = 0; i < allBrandList.size(); i++) {
                    UBrandModel uBrand = allBrandList.get(i);
                    if (uBrand.getIsHotBrand().equals("1")) {
                        hotBrandList.add(uBrand);
                    }
                }
                showDialogBrand();
                break;

            case RequestWay.NEW_BRAND_REQUEST_C1:
                // A series list resets the depth to 0 and replaces the child list. Nothing is
                // shown unless a dialog has already created the adapter, and an empty list only
                // toasts.
                uBrandGroupModels.clear();
                mUVinBrandModels = GsonUtils.jsonToArrayList(content, UVinBrandModel.class);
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
            // The adapter's type follows clickType only while the third checkbox is checked. An
            // empty result toasts.
            case RequestWay.NEW_BRAND_REQUEST_G1:
                uBrandGroupModels = GsonUtils.jsonToArrayList(content, UVinBrandModel.class);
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

    @Override
    public void fail(int method, String message, String reason) {
        // A dialog is shown only for codes 10001, 10000, 10004 and 1031, and only when the reason
        // contains no Chinese text. The brand lists (10001, 10002, 10006) toast a Chinese reason;
        // 10002 and 10006 toast no_data otherwise.
        switch (method) {
            case RequestWay.INDEX_SEARCH:
            case RequestWay.SHOP:
                if (CarExtra.isContainChinese(reason)) {
                    TextUtils.isEmpty(reason);
                } else {
                    TextUtils.isEmpty(getString(R.string.no_data));
                }
                break;

            case RequestWay.NEW_BRAND_REQUEST:
                if (CarExtra.isContainChinese(reason)) {
                    ToastUtils.show(reason);
                } else {
                    showConfirmDialog(getString(R.string.network_error));
                }
                break;
            case RequestWay.NEW_BRAND_REQUEST_G1:
            case RequestWay.NEW_BRAND_REQUEST_C1:
                if (CarExtra.isContainChinese(reason)) {
                    ToastUtils.show(reason);
                } else {
                    ToastUtils.show(getString(R.string.no_data));
                }
                break;
            case RequestWay.NEW_VIN_REQUEST:
                if (CarExtra.isContainChinese(reason)) {
                    TextUtils.isEmpty(reason);
                } else {
                    showConfirmDialog(getString(R.string.scan_fail_no_data));
                }
                break;

            case RequestWay.NEW_BRAND_REQUEST_INC_ACC:
                if (CarExtra.isContainChinese(reason)) {
                    TextUtils.isEmpty(reason);
                } else {
                    showConfirmDialog("网络延迟,请稍后重试");
                }
                break;
            case RequestWay.SEND_INC:
                if (CarExtra.isContainChinese(reason)) {
                    TextUtils.isEmpty(reason);
                } else {
                    showConfirmDialog("发送询价失败");
                }
                break;

        }
    }

    /**
     * Subset of allBrandList flagged as hot, shown in the dialog's header grid. Searching filters
     * copies and never this list.
     */
    private List<UBrandModel> hotBrandList = new ArrayList<>();

    /**
     * 品牌选择弹框
     */
    public void showDialogBrand() {
        // Builds a fresh dialog each time, at twelve thirteenths of the screen height. The child
        // list, its adapter and cbb3 are reassigned to this dialog's views so that success updates
        // the current one.
        uBrandGroupModels.clear();
        mUVinBrandModels.clear();
        CustomDialog brandDialog = new CustomDialog(this, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this) * 12 / 13, R.layout.dialog_select_brand, R.style.dialog_bottom_in, Gravity.BOTTOM);
        brandDialog.show();
        brandDialog.setCanceledOnTouchOutside(true);
        mAllBrandAdapter = new BrandRecyclerAdapter(this, allBrandList);
        //内容选择布局
        CheckBox cbb1 = (CheckBox) brandDialog.findViewById(R.id.cb_b1);
        CheckBox cbb2 = (CheckBox) brandDialog.findViewById(R.id.cb_b2);
        cbb3 = (CheckBox) brandDialog.findViewById(R.id.cb_b3);
        ByRecyclerView mRecyclerView = (ByRecyclerView) brandDialog.findViewById(R.id.rv_dialog);
        mChildListView = (ListView) brandDialog.findViewById(R.id.lv_dialog_child);
        final LinearLayout mLLSearch = (LinearLayout) brandDialog.findViewById(R.id.ll_brand_search);
        final XEditText mEditSearch = (XEditText) brandDialog.findViewById(R.id.dialog_et_car_brand);
        final LinearLayout mLLInput = (LinearLayout) brandDialog.findViewById(R.id.ll_brand_input);
        final TextView mAddConfirm = (TextView) brandDialog.findViewById(R.id.tv_add_confirm);
        mAddNowBrand = (TextView) brandDialog.findViewById(R.id.tv_add_now);
        mAddFinishBrand = (TextView) brandDialog.findViewById(R.id.tv_add_finish);
        final XEditText mEditYear = (XEditText) brandDialog.findViewById(R.id.dialog_et_car_year);
        final EditText mEditInputChild = (EditText) brandDialog.findViewById(R.id.dialog_et_car_input);
        // Builds a manual vehicle id from year, brand name and the typed text. Example: year Y,
        // brand B and text X give YBX, shown as the model. A year is required.
        mAddConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String year = mEditYear.getText().toString();
                if (!TextUtils.isEmpty(year)) {
                    vehicleId = year + brandName + mEditInputChild.getText().toString();
                    mCarType.setText(vehicleId);
                    clickType = -1000;
                    brandDialog.dismiss();
                } else {
                    showConfirmDialog("请输入年份");
                }
            }
        });
        // Adds the searched text as a new brand. The button behind it is visible only when the
        // search finds no brand in the full list. The finish button replaces confirm.
        View.OnClickListener brandListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = mEditSearch.getText().toString();
                if (!TextUtils.isEmpty(s)) {
                    hideKeyboard(v.getWindowToken());
                    mLLInput.setVisibility(View.VISIBLE);
                    mLLSearch.setVisibility(View.GONE);
                    mAddNowBrand.setVisibility(View.GONE);
                    brandName = s;
                    cbb1.setText(brandName);
                    cbb1.setChecked(true);
                    cbb1.setTextColor(getResources().getColor(R.color.colorPrimary));
                    cbb2.setChecked(true);
                    cbb2.setTextColor(getResources().getColor(R.color.colorPrimary));
                    mAddFinishBrand.setVisibility(View.VISIBLE);
                    mAddConfirm.setVisibility(View.GONE);
                }
            }
        };
        mAddNowBrand.setOnClickListener(brandListener);
        // Same as confirm, except the brand code is also set to the typed brand name.
        mAddFinishBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String year = mEditYear.getText().toString();
                if (!TextUtils.isEmpty(year)) {
                    vehicleId = year + brandName + mEditInputChild.getText().toString();
                    mCarType.setText(vehicleId);
                    brandCode = brandName;
                    clickType = -1000;
                    brandDialog.dismiss();
                } else {
                    showConfirmDialog("请输入年份");
                }
            }
        });
        SideBar mSideBar = (SideBar) brandDialog.findViewById(R.id.dialog_brand_side_city);
        BrandChooseListAdapter chooseListAdapter = new BrandChooseListAdapter(mContext, allBrandList);
        View headerView = LayoutInflater.from(this).inflate(R.layout.hot_brand_header, null);
        ByRecyclerView gv_hot_brand = (ByRecyclerView) headerView.findViewById(R.id.gv_hot_brand);
        hotBrandAdapter = new BranHotdRecyclerAdapter(this, hotBrandList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        gv_hot_brand.addItemDecoration(new SpacesItemDecoration(16));
        // Hot brands sit in a four-column grid added as a header above the vertical full list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        gv_hot_brand.setLayoutManager(gridLayoutManager);
        gv_hot_brand.setAdapter(hotBrandAdapter);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addHeaderView(headerView);
        mRecyclerView.setAdapter(mAllBrandAdapter);
        mEditSearch.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Each non-empty change filters after 100 ms on the main thread. Earlier timers are
            // not cancelled, so every change runs its own filter. Empty text restores both full
            // lists and hides the add button.
            @Override
            public void afterTextChanged(Editable s) {
                String clearString = s.toString();
                if (clearString.length() > 0) {
                    // 稍作延迟后再过滤品牌
                    Observable.timer(100, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((timer) -> doSearchBrand(clearString));
                } else {
                    mAddNowBrand.setVisibility(View.GONE);
                    mAllBrandAdapter.setDataList(allBrandList);
                    hotBrandAdapter.setDataList(hotBrandList);
                }
            }
        });
        mChildListAdapter = new BrandChildListAdapter(this, mUVinBrandModels);
        mChildListView.setAdapter(mChildListAdapter);
        ImageView mCloseDialog = (ImageView) brandDialog.findViewById(R.id.iv_close);
        mCloseDialog.setOnClickListener(v -> {
            brandDialog.dismiss();
        });

        /**
         * SideBar回调
         */
        mSideBar.setOnStrSelectCallBack((index, selectStr) -> {
            // Scrolls to the adapter's position for the letter, minus one. A result of -1 falls
            // back to the top.
            int position = chooseListAdapter.getPositionForSection(selectStr) - 1;
            mRecyclerView.scrollToPosition(position != -1 ? position : 0);
        });

        final LinearLayout searchLayout = mLLSearch;
        final LinearLayout inputLayout = mLLInput;
        final CheckBox firstCheckBox = cbb1;
        final TextView confirmView = mAddConfirm;
        final CheckBox secondCheckBox = cbb2;
        // A tapped hot brand records its code and name when non-empty and requests its series,
        // which arrive under the C1 response. The first two checkboxes are marked, the third
        // cleared.
        gv_hot_brand.setOnItemClickListener((v, position) -> {
            UBrandModel brandModel = hotBrandAdapter.getDataList().get(position);
            if (!TextUtils.isEmpty(brandModel.getBrandCode())) {
                brandCode = brandModel.getBrandCode();
            }
            if (!TextUtils.isEmpty(brandModel.getBrandName())) {
                brandName = brandModel.getBrandName();
            }
            searchLayout.setVisibility(View.GONE);
            inputLayout.setVisibility(View.VISIBLE);
            confirmView.setVisibility(View.VISIBLE);
            searchChildBrand(brandModel.getBrandId());
            firstCheckBox.setText(brandName);
            firstCheckBox.setChecked(true);
            secondCheckBox.setChecked(true);
            cbb3.setChecked(false);
            firstCheckBox.setTextColor(getResources().getColor(R.color.colorPrimary));
            secondCheckBox.setTextColor(getResources().getColor(R.color.colorPrimary));
            cbb3.setTextColor(getResources().getColor(R.color.text_color_3));
        });

        // Example path: a brand tap leads to C1 with depth 0. A row tap with the third box
        // unchecked requests families at depth 1. A row tap with it checked requests years at
        // depth 2. A tap at depth 2 picks the vehicle and closes the dialog.
        mChildListView.setOnItemClickListener((parent, view, position, id) -> {
            searchLayout.setVisibility(View.GONE);
            inputLayout.setVisibility(View.VISIBLE);
            confirmView.setVisibility(View.VISIBLE);
            UVinBrandModel model = (UVinBrandModel) parent.getAdapter().getItem(position);
            if (!TextUtils.isEmpty(model.getBrandName())) {
                brandName = model.getBrandName();
            }
            if (!TextUtils.isEmpty(model.getBrandCode())) {
                brandCode = model.getBrandCode();
            }
            if (clickType < 2) {
                if (!cbb3.isChecked()) {
                    searchChildGroupBrand(false, model.getFamilyId());
                    firstCheckBox.setChecked(true);
                    secondCheckBox.setChecked(true);
                    cbb3.setChecked(true);
                } else {
                    searchChildGroupBrand(true, model.getGroupId());
                }
                firstCheckBox.setTextColor(getResources().getColor(R.color.colorPrimary));
                secondCheckBox.setTextColor(getResources().getColor(R.color.colorPrimary));
                cbb3.setTextColor(getResources().getColor(R.color.colorPrimary));

            } else {
                // The final pick sets the vehicle, clears both level lists and resets the depth to
                // -1000, so the next dialog starts drilling again.
                if (!TextUtils.isEmpty(model.getBrandCode())) {
                    brandCode = model.getBrandCode();
                }
                vehicleId = model.getVehicleId();
                mCarType.setGravity(Gravity.START);
                mCarType.setText(model.getVehicleName());
                mUVinBrandModels.clear();
                uBrandGroupModels.clear();
                clickType = -1000;
                brandDialog.dismiss();
            }
        });
        /**
         * 全部
         */
        cbb1.setOnClickListener(v -> {

            // Returns to the brand level, restoring the label and search area and hiding the child
            // list and the finish button.
            cbb1.setText("品牌");
            cbb1.setChecked(true);
            secondCheckBox.setChecked(false);
            cbb3.setChecked(false);
            mChildListView.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            inputLayout.setVisibility(View.GONE);
            mAddFinishBrand.setVisibility(View.GONE);
            cbb1.setTextColor(getResources().getColor(R.color.colorPrimary));
            secondCheckBox.setTextColor(getResources().getColor(R.color.text_color_3));
            cbb3.setTextColor(getResources().getColor(R.color.text_color_3));
        });
        /**
         * 车系
         */
        secondCheckBox.setOnClickListener(v -> {
            // Shows the cached series list again when one exists; otherwise the checkbox reverts
            // to unchecked. The depth becomes 1 in both cases.
            clickType = 1;
            if (mUVinBrandModels.size() > 0) {
                firstCheckBox.setChecked(true);
                secondCheckBox.setChecked(true);
                cbb3.setChecked(false);
                mChildListAdapter.setType(0);
                mChildListAdapter.setDatas(mUVinBrandModels);
                mChildListView.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                inputLayout.setVisibility(View.VISIBLE);
                confirmView.setVisibility(View.VISIBLE);
                firstCheckBox.setTextColor(getResources().getColor(R.color.colorPrimary));
                secondCheckBox.setTextColor(getResources().getColor(R.color.colorPrimary));
                cbb3.setTextColor(getResources().getColor(R.color.text_color_3));
            } else {
                secondCheckBox.setChecked(false);
            }

        });
        cbb3.setOnClickListener(v -> {
            // Shows the cached group list again with the current depth as the adapter type;
            // otherwise the checkbox reverts to unchecked.
            if (uBrandGroupModels.size() > 0) {
                firstCheckBox.setChecked(true);
                secondCheckBox.setChecked(true);
                cbb3.setChecked(true);
                searchLayout.setVisibility(View.GONE);
                inputLayout.setVisibility(View.VISIBLE);
                confirmView.setVisibility(View.VISIBLE);
                mChildListAdapter.setType(clickType);
                mChildListAdapter.setDatas(uBrandGroupModels);
                mChildListView.setVisibility(View.VISIBLE);
                firstCheckBox.setTextColor(getResources().getColor(R.color.colorPrimary));
                secondCheckBox.setTextColor(getResources().getColor(R.color.colorPrimary));
                cbb3.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                cbb3.setChecked(false);
            }
        });
        // Works like a hot brand tap but reads from the full list's current, possibly filtered,
        // data, and leaves the confirm button's visibility unchanged.
        mRecyclerView.setOnItemClickListener((v, position) -> {
            mLLSearch.setVisibility(View.GONE);
            mLLInput.setVisibility(View.VISIBLE);
            UBrandModel brandModel = mAllBrandAdapter.getDataList().get(position);
            if (!TextUtils.isEmpty(brandModel.getBrandCode())) {
                brandCode = brandModel.getBrandCode();
            }
            if (!TextUtils.isEmpty(brandModel.getBrandName())) {
                brandName = brandModel.getBrandName();
            }
            searchChildBrand(brandModel.getBrandId());
            firstCheckBox.setText(brandName);
            firstCheckBox.setChecked(true);
            secondCheckBox.setChecked(true);
            cbb3.setChecked(false);
            firstCheckBox.setTextColor(getResources().getColor(R.color.colorPrimary));
            secondCheckBox.setTextColor(getResources().getColor(R.color.colorPrimary));
            cbb3.setTextColor(getResources().getColor(R.color.text_color_3));
        });


    }


    /**
     * Case-sensitive substring filter over both the full and the hot lists. The add button appears
     * only when the full list has no match.
     */
    private void doSearchBrand(String clearString) {
        if (allBrandList != null) {
            List<UBrandModel> searchList = new ArrayList<>();
            for (UBrandModel brandModel : allBrandList) {
                if (brandModel.getBrandName().contains(clearString)) {
                    searchList.add(brandModel);
                }
            }
            if (mAllBrandAdapter != null) {
                mAllBrandAdapter.setDataList(searchList);
            }
            if (searchList.size() > 0) {
                if (mAddNowBrand != null) {
                    mAddNowBrand.setVisibility(View.GONE);
                }
            } else {
                if (mAddNowBrand != null) {
                    mAddNowBrand.setVisibility(View.VISIBLE);
                }
            }

            List<UBrandModel> hotList = new ArrayList<>();
            for (UBrandModel brandModel : hotBrandList) {
                if (brandModel.getBrandName().contains(clearString)) {
                    hotList.add(brandModel);
                }
            }
            if (hotBrandAdapter != null) {
                hotBrandAdapter.setDataList(hotList);
            }

        }
    }


    public void getCarBrand(boolean isVinRequest) {
        RequestWay.getBrandList(this, 1,"", 1200,isVinRequest,this);
    }

    public void searchChildBrand(String brandId) {
        // Series requests use the level-0 child URL; their result is handled as
        // NEW_BRAND_REQUEST_C1.
        RequestWay.getBrandChildList(this, brandId, CarApi.getBrandChildUrl(0),this);
    }

    public void searchChildGroupBrand(boolean isYear, String brandId) {
        // The depth is set before the request and also selects the URL: 2 for the year level, 1
        // for families.
        clickType = isYear ? 2 : 1;
        RequestWay.getBrandChildGroupList(this,brandId, CarApi.getBrandChildUrl(clickType),this);
    }


    //   VIN 识别选择车型
    protected void showVinItemChooseDialog(List<UVinBrandModel> vinBrands) {
        // Centred dialog that touching outside does not close. Closing it keeps the current
        // fields. A row sets the model name, code, vehicle id and brand, clears the scan flag, and
        // leaves tvNumber untouched.
        CustomDialog vinDialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 4 / 5,
                ScreenUtils.getScreenHeight(mContext) / 2, R.layout.dialog_vin_brand, R.style.Theme_dialog, Gravity.CENTER);
        vinDialog.show();
        vinDialog.setCanceledOnTouchOutside(false);
        ImageView mCloseDialog = (ImageView) vinDialog.findViewById(R.id.iv_close_dialog);
        mCloseDialog.setOnClickListener(view -> {
            vinDialog.dismiss();
        });
        ListView mListView = (ListView) vinDialog.findViewById(R.id.lv_vin_brand);
        mListView.setAdapter(new VinBrandListAdapter(this, vinBrands));
        mListView.setOnItemClickListener((adapterView, view, i, l) -> {
            isNewScanVin = false;
            vinDialog.dismiss();
            UVinBrandModel model = vinBrands.get(i);
            String infoText = model.getBrandName() + model.getFamilyName() + model.getYearPattern() + model.getRemark();
            mCarType.setText(model.getVehicleName());
            brandCode = model.getBrandCode();
            vehicleId = model.getVehicleId();
            brandName = model.getBrandName();
        });
    }
}
