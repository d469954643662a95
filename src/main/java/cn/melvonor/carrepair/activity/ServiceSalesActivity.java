/*
 * Runs a car-insurance sale screen: staff pick a plate, owner details are filled from a car
 * lookup, they choose an insurer, dates and premiums, attach photos, and submit a policy for the
 * car. Photos upload as soon as they are picked, and the server names they return wait in fields
 * until submit sends them. Submitting first registers the car when no car id matches the current
 * plate, then posts the policy from that request's callback. Started with an "item" extra, the
 * same layout shows a stored order read-only; otherwise a type 2 service order is created on
 * start. Plate edits, scans and detail loads all feed the car lookup, whose answer arrives in
 * success().
 */
package cn.melvonor.carrepair.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.GridImageAdapter;
import cn.melvonor.carrepair.adapter.PopupTypeAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.DialogFileCallback;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.CarModel;
import cn.melvonor.carrepair.model.SaleModel;
import cn.melvonor.carrepair.model.ServiceDetailModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.AppCacheUtils;
import cn.melvonor.carrepair.utils.CarKeyboardUtil;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.DialogUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.PhotoUtils;
import cn.melvonor.carrepair.utils.SerializableHashMap;
import cn.melvonor.carrepair.utils.SoftKeyBoardListener;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.FullyGridLayoutManager;
import cn.melvonor.carrepair.view.XEditText;

import com.brataro.idcard.utils.ManageIDCardRecogResult;
import com.luck.picture.lib.model.PictureConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kernal.idcard.android.ResultMessage;

/**
 * 服务销售
 */
public class ServiceSalesActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the vehicle-license recognition result; onActivityResult uses it to pull
     * the owner name and plate out of the recognized text.
     */
    private static final int REQUEST_CODE_VEHICLE_LICENSE = 120;
    private static final int REQUEST_CODE_LICENSE_PLATE = 122;

    TextView mTvRightTitle;
    EditText mEditName;
    EditText mEditPhoneNumber;
    /**
     * Plate input driven by CarKeyboardUtil; each non-empty change to its text starts a car lookup
     * by plate.
     */
    XEditText mEditCarPlate;
    ImageView mScannerCarId;//扫描车辆档案
    ImageView mScannerPlate;//扫描车牌
    QMUIRadiusImageView mTakePhoto;
    EditText mRemarks;//备注
    TextView mSubmit;

    TextView mBaoXian;
    EditText mBaoXianText;
    TextView mDateStart;
    TextView mDateEnd;
    LinearLayout mPrice1;//强险保费
    TextView mStrongPrice1;
    QMUIRadiusImageView mStrongImage;

    LinearLayout mPrice2;//商业险保费
    TextView mbusinessPrice2;
    QMUIRadiusImageView mBusinessImage;


    RecyclerView mPicRecycler;

    private CarKeyboardUtil keyboardUtil;
    private CustomDialog dialogView;
    private ServiceDetailModel mServiceDetailModel;
    /**
     * Car id the policy is filed under: set from the detail item, from getServiceDetail, or from a
     * successful car registration.
     */
    private String carId;
    /**
     * Plate the current carId was registered for, set only after a successful registration;
     * putAllData compares it with the plate field to decide whether to register again.
     */
    private String carPlate;
    /**
     * Service order id returned by getServiceId; getServiceDetail builds its request URL from it.
     */
    private String serviceId;

    private List<ServiceDetailModel.PreflightWorksBean> checkList = new ArrayList<>();


    private GridImageAdapter mGridImageAdapter;
    NestedScrollView mScrollView;

    /**
     * Server name of the uploaded car photo (slot 0), sent as CarAvatar; stays null until an
     * upload succeeds.
     */
    private String carImageName;
    /**
     * Server name of the compulsory-insurance photo (slot 1), sent as TrafficInsuranceImage.
     */
    private String carImageStringName;//强险
    private List<String> carImageNameList = new ArrayList<>();


    /**
     * Server name of the commercial-insurance photo (slot 2), sent as CommercialinsuranceImage.
     */
    private String carImageBussiName;//商业险

    /**
     * Replaced with the map carried in the result extras whenever onActivityResult gets a matching
     * result with data.
     */
    private HashMap<Integer, String> infoMap = new HashMap<Integer, String>();
    /**
     * Insurer labels offered by showConstructionJob; the picked label is copied into mBaoXianText
     * as plain text.
     */
    private List<String> typeList = new ArrayList<>();


    @Override
    protected void initData() {
        setTitle(getString(R.string.sales_bill));
        setOnClickBack(true);
        mTvRightTitle.setVisibility(View.VISIBLE);
        mTvRightTitle.setText("保险登记列表");
        // The activity is the one click listener for all these views; onClick tells them apart by
        // view id.
        mPrice1.setOnClickListener(this);
        mPrice2.setOnClickListener(this);
        mTakePhoto.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        mScannerPlate.setOnClickListener(this);
        mBusinessImage.setOnClickListener(this);
        mStrongImage.setOnClickListener(this);
        mDateStart.setOnClickListener(this);
        mDateEnd.setOnClickListener(this);
        mScannerCarId.setOnClickListener(this);
        mBaoXian.setOnClickListener(this);
        mTvRightTitle.setOnClickListener(this);
        mEditCarPlate.setOnClickListener(this);
        // Fifteen fixed labels; their order is the order shown in the chooser dialog.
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

        // The read-only detail view ("item" extra) makes no service order.
        if (null == getIntent().getSerializableExtra("item")) {
            getServiceId();
        }
        // Binds the custom plate keyboard to the plate field; it must exist before onClick,
        // onKeyDown and the listener below use it.
        keyboardUtil = new CarKeyboardUtil(this, mEditCarPlate);
        // When the system soft keyboard opens, the custom plate keyboard is closed so the two
        // never cover the screen together.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (keyboardUtil != null) {
                    if (keyboardUtil.isShow()) {
                        keyboardUtil.hideKeyboard();
                    }
                }
            }

            @Override
            public void keyBoardHide(int height) {
            }
        });

        // Three-column grid for the multi-photo list; the add tile calls onAddPicClickListener.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mPicRecycler.setLayoutManager(manager);
        mGridImageAdapter = new GridImageAdapter(this, onAddPicClickListener);
        mPicRecycler.setAdapter(mGridImageAdapter);
        mGridImageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Reads the mediaList field at click time, so the preview always shows the latest
                // selection.
                PictureConfig.getInstance().externalPicturePreview(ServiceSalesActivity.this, position, mediaList);
            }
        });

        // Detail mode: fills the form from the stored order, hides submit, scan and list controls,
        // and disables most inputs.
        SaleModel.DataBean itemBean = (SaleModel.DataBean) getIntent().getSerializableExtra("item");
        if (null != itemBean) {
            mTvRightTitle.setVisibility(View.GONE);
            mSubmit.setVisibility(View.GONE);
            mScannerCarId.setVisibility(View.GONE);
            // The lookup is requested explicitly because the plate text-change listener is
            // attached only further down, so setting the plate here does not trigger it.
            RequestWay.getCarInfoDetail(this, itemBean.getPlateNumber(), this);
            carId = itemBean.getCarId();
            setTitle("保险订单详情");
            mEditCarPlate.setText(itemBean.getPlateNumber());
            mBaoXianText.setText(itemBean.getPolicyCompany());
            // A start or end value of zero or below shows an empty field instead of a formatted
            // date.
            mDateStart.setText(itemBean.getStrat() > 0 ? DateUtils.formatDate(itemBean.getStrat()) : "");
            mDateEnd.setText(itemBean.getEnd() > 0 ? DateUtils.formatDate(itemBean.getEnd()) : "");
            mStrongPrice1.setText(itemBean.getTrafficInsurance() + "");
            mbusinessPrice2.setText(itemBean.getCommercialinsurance() + "");
            // Both images are loaded with the weak reference's hash code as the loader key.
            GlideLoader.getInstance().playImage(getWeakReference().hashCode(), itemBean.getCommercialinsuranceImageUrl(), mBusinessImage);
            GlideLoader.getInstance().playImage(getWeakReference().hashCode(), itemBean.getTrafficInsuranceImageUrl(), mStrongImage);
            mRemarks.setText(itemBean.getRemark());

            mEditName.setEnabled(false);
            mEditPhoneNumber.setEnabled(false);
            mEditCarPlate.setEnabled(false);
            mBaoXianText.setEnabled(false);
            mDateStart.setEnabled(false);
            mDateEnd.setEnabled(false);
            mPrice1.setEnabled(false);
            mPrice2.setEnabled(false);
            mBusinessImage.setEnabled(false);
            mStrongImage.setEnabled(false);
            mPicRecycler.setEnabled(false);
        }

        // Every edit that leaves text in the plate field requests car info for the trimmed plate,
        // so owner and phone follow the plate as it is typed or scanned.
        mEditCarPlate.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field skips the lookup and leaves owner and phone as they were.
                if (s.toString().length() > 0) {
                    RequestWay.getCarInfoDetail(ServiceSalesActivity.this, s.toString().trim(), ServiceSalesActivity.this);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        // Closing the custom keyboard on pause stops it from staying open when the user comes
        // back.
        super.onPause();
        if (keyboardUtil != null) {
            if (keyboardUtil.isShow()) {
                keyboardUtil.hideKeyboard();
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyboardUtil.isShow()) {
                keyboardUtil.hideKeyboard();
            } else {
                this.finish();
            }
        }
        return false;
    }

    /**
     * 刷新界面
     */
    private void getServiceDetail() {
        OkGo.<ToResponse<ServiceDetailModel>>get(CarApi.getServiceOrderDetail(serviceId)).tag(this)
                .execute(new DialogCallback<ToResponse<ServiceDetailModel>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<ServiceDetailModel>> response) {

                        if (response.body().isSuccess()) {

                            mServiceDetailModel = response.body().data;
                            carId = mServiceDetailModel.getCarId();
                            mEditName.setText(mServiceDetailModel.getCar().getOwner());
                            mEditCarPlate.setText(mServiceDetailModel.getCar().getPlateNumber());
                            mEditPhoneNumber.setText(mServiceDetailModel.getCar().getOwnerPhone());
                            mTakePhoto.setImageURI(Uri.parse(mServiceDetailModel.getCar().getCarAvatar()));
                            mRemarks.setText(mServiceDetailModel.getRemark());

                        }
                    }
                });
    }


    /**
     * 上传车辆图片
     *
     * @param file
     */
    public void toUpEditImage(File file, final int position) {
        PostRequest request = OkGo.<ToResponse<String>>post(CarApi.getUPFileUrl())
                .tag(this)
                .isSpliceUrl(true)
                .params("file", file);
        request.execute(new DialogFileCallback<ToResponse<String>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<String>> response) {
                if (response.body().success) {
                    if (0 == position) {
                        carImageName = response.body().data;
                    }

                    if (1 == position) {
                        carImageStringName = response.body().data;
                    }
                    if (2 == position) {
                        carImageBussiName = response.body().data;
                    }
                }
            }
        });
    }


    /**
     * 提交保险登记
     */
    private void updateServiceCar() {
        PostRequest request = OkGo.<ToResponse<Boolean>>post(CarApi.getPolicyUrl())
                .tag(this)
                .isSpliceUrl(true)
                .params("CarId", carId)
                .params("PolicyCompany", mBaoXianText.getText().toString())
                .params("Strat", mDateStart.getText().toString())
                .params("End", mDateEnd.getText().toString())
                .params("Remark", mRemarks.getText().toString())
                .params("TrafficInsurance", mStrongPrice1.getText().toString())
                .params("Commercialinsurance", mbusinessPrice2.getText().toString())
                .params("CarAvatar", carImageName)
                .params("TrafficInsuranceImage", carImageStringName)
                .params("CommercialinsuranceImage", carImageBussiName);
        request.execute(new DialogCallback<ToResponse<Boolean>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                if (response.body().isSuccess()) {
                    ToastUtils.show("保险开单成功!");
                    ServiceSalesActivity.this.finish();
                } else {
                    ToastUtils.show("错误:" + response.body().errorMessage);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (keyboardUtil != null) {
            if (keyboardUtil.isShow()) {
                keyboardUtil.hideKeyboard();
            }
        }
        switch (v.getId()) {
            case R.id.iv_camera_scan:
                startScanForActivit(false, false);
                break;
            case R.id.sim_strong_sales:// 强险
                // Position 1 routes the upload result to the compulsory-insurance image slot.
                showDialogPicker(mStrongImage, 1);
                break;
            case R.id.ll_click_price1:
                changePrice(mStrongPrice1, "强险");
                break;
            case R.id.sim_business_sales:// 商业险
                // Position 2 routes the upload result to the commercial-insurance image slot.
                showDialogPicker(mBusinessImage, 2);
                break;
            case R.id.ll_click_price2:
                changePrice(mbusinessPrice2, "商业险");
                break;
            case R.id.tv_edit:
                start(ServiceSalesListActivity.class);
                break;
            case R.id.tv_baoXian:
                showConstructionJob();
                break;
            case R.id.edit_car_plate:
                // Makes the plate field focusable and focused, opens the custom keyboard, and
                // suppresses the system input method so only the plate keyboard types into it.
                mEditCarPlate.setFocusable(true);
                mEditCarPlate.setFocusableInTouchMode(true);
                mEditCarPlate.requestFocus();
                mEditCarPlate.findFocus();
                keyboardUtil.showKeyboard();
                keyboardUtil.hideSoftInputMethod();
                keyboardUtil.hideSystemKeyBroad();
                break;
            case R.id.tv_have_start_date:
                DateUtils.showDateDialog(this, mDateStart);
                break;
            case R.id.tv_have_end_date:
                DateUtils.showDateDialog(this, mDateEnd);
                break;
            case R.id.iv_scanner:
                scanCardId();
                break;
            case R.id.iv_camera_bill:
                // Position 0 routes the upload result to the car photo slot.
                showDialogPicker(mTakePhoto, 0);
                break;
            case R.id.tv_submit:
                putAllData();
                break;
            default:
                break;
        }
    }

    /**
     * Bottom sheet with the full screen width and three quarters of its height, e.g. 1080 by 1920
     * pixels gives a 1080 by 1440 dialog. A tapped row's text is copied into the insurer field and
     * the sheet closes.
     */
    private void showConstructionJob() {
        int dialogWidth = ScreenUtils.getScreenWidth(ServiceSalesActivity.this);
        int dialogheight = ScreenUtils.getScreenHeight(ServiceSalesActivity.this) * 3 / 4;
        CustomDialog dialog = new CustomDialog(ServiceSalesActivity.this, dialogWidth, dialogheight,
                R.layout.dialog_sale_list_choose, R.style.dialog_bottom_in, Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);

        PopupTypeAdapter popupTypeAdapter = new PopupTypeAdapter(this, typeList);
        ListView project = (ListView) dialog.findViewById(R.id.lv_dialog_construction);
        project.setAdapter(popupTypeAdapter);

        TextView confirm = (TextView) dialog.findViewById(R.id.tv_choose_cancel);
        // This view only dismisses the sheet; nothing is selected.
        confirm.setOnClickListener(v -> dialog.dismiss());
        project.setOnItemClickListener((parent, view1, pos, id) -> {
            String text = (String) parent.getAdapter().getItem(pos);
            mBaoXianText.setText(text);
            dialog.dismiss();
        });
        dialog.show();
    }


    /**
     * Only a non-blank plate is checked; insurer, dates, premiums and photos are sent as they are.
     */
    private void putAllData() {
        if (TextUtils.isEmpty(mEditCarPlate.getText().toString().trim())) {
            ToastUtils.getInstance().showDialogMessage(this, "请输入车牌号码！", false, false);
            return;
        }
        // A carId registered for the plate still shown means the car is already registered, so the
        // policy is submitted directly. Otherwise the car is registered first, and the policy goes
        // out from that request's callback.
        if (!TextUtils.isEmpty(carId) && mEditCarPlate.getText().toString().equals(carPlate)) {
            // Example: carId "c1" registered for plate "A123" and the field still reads "A123"
            // submits at once; after editing the plate to "A124" the car is registered again
            // first.
            updateServiceCar();
        } else {
            getCarServiceId();
        }
    }

    /**
     * 车辆登记
     */
    private void getCarServiceId() {
        // The plate is read before the request, so carPlate records what was registered even if
        // the field changes while the request runs.
        final String plate = mEditCarPlate.getText().toString();
        OkGo.<ToResponse<String>>post(CarApi.getCarUrl()).tag(this)
                .isSpliceUrl(true)
                .params("PlateNumber", plate)
                .params("Owner", unmask(mEditName))
                .params("OwnerPhone", unmask(mEditPhoneNumber))
                .execute(new DialogCallback<ToResponse<String>>(ServiceSalesActivity.this) {
                    @Override
                    public void onSuccess(Response<ToResponse<String>> response) {
                        if (response.body().success) {
                            carId = response.body().data;
                            carPlate = plate;
                            updateServiceCar();
                        } else {
                            ToastUtils.getInstance().showPromptConfirm(ServiceSalesActivity.this, "开单失败，请重试 \r\n 原因：" + response.body().errorMessage);
                        }
                    }
                });
    }


    /**
     * Turns the six-asterisk mask written by success() into an empty string, e.g. "******" gives
     * "" and any other text is returned unchanged.
     */
    private String unmask(EditText edit) {
        // A masked field is sent empty, so the registration leaves the stored owner as it is.
        String text = edit.getText().toString();
        return "******".equals(text) ? "" : text;
    }

    /**
     * Centered price editor three quarters of the screen wide and a quarter high. The current
     * value is shown only as a hint, and confirm copies the trimmed input unchecked, so confirming
     * an empty box clears the price.
     */
    public void changePrice(final TextView price, String title) {
        int dialogWidth = ScreenUtils.getScreenWidth(ServiceSalesActivity.this) * 3 / 4;
        int dialogheight = ScreenUtils.getScreenHeight(ServiceSalesActivity.this) / 4;
        CustomDialog dialog = new CustomDialog(ServiceSalesActivity.this, dialogWidth, dialogheight,
                R.layout.dialog_edit_price, R.style.Theme_dialog, Gravity.CENTER);
        dialog.show();

        final TextView partName = (TextView) dialog.findViewById(R.id.tv_accessories_name);
        partName.setText(title);
        final EditText contentPrice = (EditText) dialog.findViewById(R.id.et_content);
        contentPrice.setHint(price.getText().toString());
        contentPrice.setHintTextColor(getResources().getColor(R.color.line_color));
        contentPrice.setFocusable(true);
        contentPrice.setFocusableInTouchMode(true);
        contentPrice.requestFocus();
        // Showing the soft input is posted so it runs after the dialog's views are attached and
        // the field has focus.
        contentPrice.post(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showSoftInput(ServiceSalesActivity.this);
            }
        });
        View cancle = dialog.findViewById(R.id.tv_cancel);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Cancel and confirm both dismiss, so this listener hides the soft input on every close
        // path.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtils.hideSoftInput(ServiceSalesActivity.this);
            }
        });
        View confirm = dialog.findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = contentPrice.getText().toString().trim();
                price.setText(content);
                dialog.dismiss();
            }
        });
    }

    /**
     * 选择图片
     *
     * @param imageView
     */
    private void showDialogPicker(final ImageView imageView, final int position) {
        PhotoUtils.postPhoto(ServiceSalesActivity.this, 0, new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(LocalMedia result) {
                String path = result.getCompressPath();
                File f = new File(result.getCompressPath());
                GlideLoader.getInstance().playImage(getWeakReference().hashCode(), path, imageView);
                toUpEditImage(f, position);
            }

            @Override
            public void onSelectSuccess(List<LocalMedia> list) {

            }
        });
    }

    /**
     * Creates a service order of type 2 on start, except in the detail view. The returned id is kept in serviceId, which
     * getServiceDetail reads. A failure only shows the server's message.
     */
    public void getServiceId() {
        OkGo.<ToResponse<String>>post(CarApi.getServiceUrl()).tag(this).isSpliceUrl(true)
                .params("ServiceOrderType", 2).execute(new HideCallback<ToResponse<String>>() {
            @Override
            public void onSuccess(Response<ToResponse<String>> response) {
                if (response.body().success) {
                    serviceId = response.body().data;
                } else {
                    ToastUtils.show(response.body().errorMessage);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 10 && data != null) {
            infoMap = ((SerializableHashMap) data.getExtras().get("infoMap")).getIntegerMap();
        }

        // The first plate in the returned "Plates" array is written to the plate field, which in
        // turn fires the plate lookup; empty or missing arrays are ignored.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data != null) {
                String[] got = data.getStringArrayExtra("Plates");
                if (got != null) {
                    if (got.length > 0) {
                        System.out.println("number+" + got[0]);
                        if (!TextUtils.isEmpty(got[0])) {
                            mEditCarPlate.setText(got[0]);
                        }
                    }
                }
            }
        }

        // The recognized text is split on commas, each part on colons, and a label is matched to
        // the piece after it. Example: "所有人:X,号牌号码:Y" sets the name to X and the plate to Y. Text
        // with no comma is ignored entirely.
        if (requestCode == REQUEST_CODE_VEHICLE_LICENSE) { // 行驶证
            if (null != data) {
                Bundle bundle = data.getBundleExtra("resultbundle");
                if (bundle != null) {
                    ResultMessage message = (ResultMessage) bundle.getSerializable("resultMessage");
                    String str = null;

                    str = ManageIDCardRecogResult.managerSucessRecogResult(message);
                    Log.e("result-----", str);

                    if (str.contains(",")) {
                        final String[] strings = str.split(",");
                        for (int index = 0; index < strings.length; index++) {
                            String value = strings[index];
                            if (value.contains(":")) {
                                final String[] split = value.split(":");
                                // The loop stops one short of the end so split[i + 1] always
                                // exists; with "a:b:c" both "a" and "b" are tried as labels.
                                for (int i = 0; i < split.length - 1; i++) {
                                    String name = split[i];
                                    switch (name) {
                                        case "所有人":// 姓名
                                            mEditName.setText(split[i + 1]);
                                            break;
                                        case "号牌号码":
                                            mEditCarPlate.setText(split[i + 1]);
                                            break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void success(int successType, String response) {
        if (successType == RequestWay.CAR_INFO_DETAIL) {
            CarModel model = GsonUtils.fromJson(response, CarModel.class);
            String roles = (String) AppCacheUtils.get(ServiceSalesActivity.this, "roles", "");
            if (roles.contains("老板")) {
                mEditName.setText(model.getOwner());
                mEditPhoneNumber.setText(model.getOwnerPhone());
            } else {
                mEditName.setText("******");
                mEditPhoneNumber.setText("******");
            }

        }

    }

    @Override
    public void fail(int failType, String response, String json) {

    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_service_sales;
    }

    /**
     * Multi-photo selection shown in the grid, handed back to the picker as the current selection
     * and used for previews.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();
    private List<String> imageNameList = new ArrayList<>();


    // 选择图片
    PictureConfig.OnSelectResultCallback mOnSelectResultCallbackList = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(LocalMedia result) {

        }

        @Override
        public void onSelectSuccess(List<LocalMedia> result) {
            if (result != null) {
                mediaList = result;
                mGridImageAdapter.setList(mediaList);
            }

            for (int index = 0; index < imageNameList.size(); index++) {
                System.out.println("imageNameList==========" + imageNameList.get(index));
            }

            mGridImageAdapter.setListImageName(imageNameList);
        }
    };

    /**
     * The grid's add tile opens the multi-picker with mediaList as its starting selection, and its
     * result goes to mOnSelectResultCallbackList.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PhotoUtils.getPhotoUtils().postPhotoList(ServiceSalesActivity.this, mediaList, mOnSelectResultCallbackList);
        }
    };

}
