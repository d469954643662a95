/*
 * Registration screen for a repair shop: the user fills in shop details, uploads six images, picks
 * an area and requests an SMS code, then registerAccount validates everything and sends one JSON
 * request. Each image tap records a slot in ivType, showPhotoDialog and the picture callback
 * preview the chosen file, and upLoadPicture stores the server's reply string in that slot's
 * field. Network replies return to success or fail by request code, which cache the city list,
 * start the code countdown or finish the screen. The area dialog can fill the area from a province
 * and district list or from the AMap location client. Location is only started when permission was
 * granted earlier.
 */
package cn.melvonor.carrepair.activity;

import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.v2.ChooseCityTypeListAdapter;
import cn.melvonor.carrepair.adapter.v2.ChooseProvinceTypeListAdapter;
import cn.melvonor.carrepair.application.AppUtils;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.RequestCallback;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.v2Model.CityTypeModel;
import cn.melvonor.carrepair.model.v2Model.RegisterModel;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.MPermissionUtils;
import cn.melvonor.carrepair.utils.PhotoUtils;
import cn.melvonor.carrepair.utils.PreferencesUtil;
import cn.melvonor.carrepair.utils.TTUIStatusBarHelper;
import cn.melvonor.carrepair.utils.TimeCountUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.tool.RSAUtil;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.utils.weight.StatusBarUtil;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.CustomScrollView;
import cn.melvonor.carrepair.view.XEditText;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity implements CustomScrollView.ScrollChangedListener,
        TimeCountUtils.onHandleCountTime {

    /**
     * Form views that registerAccount reads and the picture callback fills with previews.
     */
    CustomScrollView mCustomScrollView;
    FrameLayout mFLReg;
    View mLineReg;
    TextView mRegFloatTitle;
    TextView mTvRegTitle;
    ImageView ivLogo;
    ImageView ivFactoryInside;
    XEditText etFatoryName;
    XEditText etRegCont;
    XEditText etRegPhone;
    XEditText etRegUName;
    ImageView ivBusiness;
    TextView tvArea;
    XEditText etDetailsArea;
    ImageView ivIDPositive;
    ImageView ivIDBack;
    XEditText etRegPwd;
    XEditText etPhone;
    XEditText etCode;
    TextView tvCode;
    XEditText etInviCode;
    TextView tvRegister;
    ImageView ivLegalImg;

    /**
     * Image slot the next picked photo belongs to: 0 logo, 1 business licence, 2 ID front, 3 ID
     * back, 4 workshop, 5 the image stored in legalIdentityCode; -1 until any image button is
     * tapped.
     */
    private int ivType = -1;

    /**
     * Province list parsed from the first area reply and reused, so later taps on the area open
     * the dialog without another request.
     */
    private ArrayList<CityTypeModel> cityTypeModels;

    /**
     * Names returned by the image upload for each slot; an empty string means that image has not
     * been uploaded yet, which registerAccount rejects.
     */
    private String logoNmae = "";
    private String factoryInsideName = "";
    private String legalIdentityCode = "";
    private String businessNmae = "";
    private String idenPositivoNmae = "";
    private String idenNegativoNmae = "";
    private TimeCountUtils mTimeCountUtils;
    /**
     * Key string passed with the current timestamp to RSAUtil.encryptRSA before each request.
     */
    private String pul_key = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCBrCXy/tUvxwt35j1lCIJRMtaw\n" +
            "7GC5iaCHQtYYqzugXm5JaAyiq9JsG36lhlvCo3PiyjCR2iDtYYP0rpDwDGuDmTLW\n" +
            "nZyfVaDwgUo44jhs43IJuI6S09DVEfgHRQJlIC9507081fgQ82iMfqkVmAi05w9B\n" +
            "cd/cy7TzMVj6PGZ8GwIDAQAB";


    @Override
    public int getActivityLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData() {
        // Transparent status bar with dark text, matching the unscrolled header; onScrollChanged
        // switches between this and a white bar.
        StatusBarUtil.setTransparent(this);
        TTUIStatusBarHelper.setStatusBarLightMode(this);//白底黑字
        mCustomScrollView.setScrollChangedListener(this);
        // The countdown reports back through doOnCountTime and doAfterCountTime on this activity;
        // it is only started once a code request succeeds.
        mTimeCountUtils = new TimeCountUtils(60, 1000, this);

        // Asked at start so hasPermission is already set when the area dialog decides whether to
        // locate.
        checkPermissions();//定位权限
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register://注册
                registerAccount();
                break;
            case R.id.iv_area://选择地区
            case R.id.tv_reg_area://选择地区
                // Reuses the cached province list if one was loaded; otherwise requests it, and
                // success opens the dialog when the reply arrives.
                if (cityTypeModels != null && cityTypeModels.size() > 0) {
                    showSelectAreaDialog(cityTypeModels);
                } else {
                    getAreaList();
                }
                break;
            case R.id.iv_back://返回
                finish();
                break;
            // Each image button first records its slot in ivType, because the picture callback and
            // upload read that field to know which view and name to fill.
            case R.id.iv_id_positive:
                ivType = 2;
                showPhotoDialog();//身份证正面
                break;
            case R.id.iv_id_back:
                ivType = 3;
                showPhotoDialog();//身份证反面
                break;
            case R.id.iv_legalIdentity:
                ivType = 5;
                showPhotoDialog();
                break;
            case R.id.iv_business:
                ivType = 1;
                showPhotoDialog();//营业执照
                break;
            case R.id.iv_logo:
                ivType = 0;
                showPhotoDialog();//选择LOGO
                break;
            case R.id.iv_factory_inside:
                ivType = 4;
                showPhotoDialog();//车间图片
                break;
            case R.id.tv_rg_code:
                // Only the administrator phone is checked before asking for a code; the countdown
                // starts in success, not here.
                if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    ToastUtils.show("请输入管理员手机号!");
                    return;
                }
                getCode();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimeCountUtils != null) {
            mTimeCountUtils.cancelCountTime();//取消倒计时
        }
        if (locationClient != null) {
            locationClient.onDestroy();//停止并释放定位
        }
    }

    /**
     * 注册信息
     */
    private void registerAccount() {
        // Checks run in form order and stop at the first gap, showing one toast; e.g. with the
        // logo uploaded but no workshop image, only the workshop message appears.
        if (TextUtils.isEmpty(logoNmae)) {
            ToastUtils.show("请上传门店LOGO!");
            return;
        }
        if (TextUtils.isEmpty(factoryInsideName)) {
            ToastUtils.show("请上传门店车间图片!");
            return;
        }
        if (TextUtils.isEmpty(legalIdentityCode)) {
            ToastUtils.show("请上传门店前台图片!");
            return;
        }
        if (TextUtils.isEmpty(etFatoryName.getText().toString().trim())) {
            ToastUtils.show("请输入厂名!");
            return;
        }
        // The area view still shows its placeholder text until the dialog or location sets it, so
        // comparing against that text detects no choice.
        if (tvArea.getText().toString().equals("选择地区")) {
            ToastUtils.show("请选择地区!");
            return;
        }
        if (TextUtils.isEmpty(etDetailsArea.getText().toString().trim())) {
            ToastUtils.show("请输入详细地址!");
            return;
        }
        if (TextUtils.isEmpty(etRegCont.getText().toString().trim())) {
            ToastUtils.show("请输入联系人!");
            return;
        }
        if (TextUtils.isEmpty(etRegPhone.getText().toString().trim())) {
            ToastUtils.show("请输入电话!");
            return;
        }
        if (TextUtils.isEmpty(businessNmae)) {
            ToastUtils.show("请上传营业执照!");
            return;
        }
        if (TextUtils.isEmpty(etRegUName.getText().toString().trim())) {
            ToastUtils.show("请输入法人姓名!");
            return;
        }
        if (TextUtils.isEmpty(idenPositivoNmae)) {
            ToastUtils.show("请上传法人身份证!");
            return;
        }
        if (TextUtils.isEmpty(idenNegativoNmae)) {
            ToastUtils.show("请上传法人身份证!");
            return;
        }

        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            ToastUtils.show("请输入管理员手机号码!");
            return;
        }
        if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
            ToastUtils.show("请输入验证码!");
            return;
        }
        if (TextUtils.isEmpty(etRegPwd.getText().toString().trim())) {
            ToastUtils.show("请输入密码!");
            return;
        }

        // The invitation code is the one field copied without a check, so it may be sent empty;
        // the admin phone doubles as the username.
        RegisterModel registerModel = new RegisterModel();
        registerModel.setLogoImage(logoNmae);
        registerModel.setFactoryImage(factoryInsideName);
        registerModel.setFactoryName(etFatoryName.getText().toString().trim());
        registerModel.setArea(tvArea.getText().toString());
        registerModel.setAddress(etDetailsArea.getText().toString().trim());
        registerModel.setContact(etRegCont.getText().toString().trim());
        registerModel.setLegalIdentityName(etRegUName.getText().toString().trim());
        registerModel.setLegalIdentityCardPositivoImage(idenPositivoNmae);
        registerModel.setLegalIdentityCardNegativoImage(idenNegativoNmae);
        registerModel.setAdminUsername(etPhone.getText().toString().trim());
        registerModel.setAdminPassword(etRegPwd.getText().toString().trim());
        registerModel.setSaleCode(etInviCode.getText().toString().trim());
        registerModel.setPhone(etRegPhone.getText().toString().trim());
        registerModel.setLegalIdentityCode(legalIdentityCode);

        // Seconds since the epoch, encrypted and written under "login"/"token" right before the
        // request, so the stored value carries the current second.
        long timestam = System.currentTimeMillis() / 1000;
        PreferencesUtil.putCommit(this, "login", "token", RSAUtil.encryptRSA(timestam, pul_key));
        // The SMS code travels as a separate argument beside the JSON body; the reply comes back
        // to success or fail with REGISTER_STATE.
        RequestWay.registerAccount(this, GsonUtils.toJson(registerModel), etCode.getText().toString().trim(), this);
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        long timestam = System.currentTimeMillis() / 1000;
        PreferencesUtil.putCommit(this, "login", "token", RSAUtil.encryptRSA(timestam, pul_key));
        RequestWay.getCode(this, etPhone.getText().toString().trim(), this);
    }

    /**
     * 获取城市列表
     */
    private void getAreaList() {
        RequestWay.getAreaList(this, this);
    }

    @Override
    public void success(int code, String object) {
        // Replies from every request made with this activity as callback arrive here, told apart
        // by the request code.
        switch (code) {
            case RequestWay.NEW_SERVICE_ADD_INC_ACC://城市列表
                try {
                    // Only the first element of the reply array is read; its "districts" array
                    // becomes the province list, each province holding its own districts.
                    JSONArray jsonArray = new JSONArray(object);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    cityTypeModels = GsonUtils.jsonToArrayList(jsonObject.getJSONArray("districts").toString(), CityTypeModel.class);
                    showSelectAreaDialog(cityTypeModels);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case RequestWay.CODE_STATE://验证码
                // The code button is disabled only after the server accepted the request, and
                // doAfterCountTime enables it again.
                mTimeCountUtils.startCountTime();
                tvCode.setEnabled(false);
                tvCode.setClickable(false);
                break;
            case RequestWay.REGISTER_STATE://注册
                ToastUtils.show("注册成功!请耐心等待审核...");
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void fail(int code, String data, String msg) {
        // Any failing request, including the area list and registration, ends here and shows the
        // server message in a dialog.
        Log.e("TAG-error", data);
        showConfirmDialog(msg);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The floating title appears once the scroll passes the inline title's top plus 50 dp;
        // e.g. top 300 px at density 3 gives 150 px, so it shows from t = 450.
        if (t > 0 && t >= mTvRegTitle.getTop() + AppUtils.dip2px(this, 50)) {//标题滚出可见区域时
            mRegFloatTitle.setVisibility(View.VISIBLE);
            mLineReg.setVisibility(View.VISIBLE);
            mFLReg.setBackgroundResource(R.color.white);
            StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
        } else {
            mRegFloatTitle.setVisibility(View.GONE);
            mLineReg.setVisibility(View.GONE);
            mFLReg.setBackgroundResource(R.color.colorTransparent);
            StatusBarUtil.setTransparent(this);
        }
    }

    @Override
    public void doOnCountTime(int times) {
        // Each tick shows the remaining count, e.g. "42 s", in the grey text color while the
        // button is disabled.
        tvCode.setText(times + " s");
        tvCode.setTextColor(getResources().getColor(R.color.text_color_3));
    }

    @Override
    public void doAfterCountTime() {
        tvCode.setText(getResources().getString(R.string.reg_g_get_code));
        tvCode.setTextColor(getResources().getColor(R.color.colorPrimary));
        // This underlined text replaces the string resource set two lines above, so the underlined
        // label is what shows.
        tvCode.setText(Html.fromHtml("<u>获取验证码</u>"));
        tvCode.setEnabled(true);
        tvCode.setClickable(true);
    }

    /**
     * 显示图片选择dialog
     */
    private void showPhotoDialog() {
        // Bottom sheet as wide as the screen and a quarter of its height.
        CustomDialog customDialog = new CustomDialog(this,
                ScreenUtils.getScreenWidth(this),
                ScreenUtils.getScreenHeight(this) / 4,
                R.layout.dialog_photo_choose, R.style.dialog_bottom_in, Gravity.BOTTOM);
        customDialog.show();
        customDialog.setCanceledOnTouchOutside(true);

        TextView tvCamera = (TextView) customDialog.findViewById(R.id.tv_choose_camera);
        TextView tvPhoto = (TextView) customDialog.findViewById(R.id.tv_choose_photo);
        TextView tvCancel = (TextView) customDialog.findViewById(R.id.tv_choose_cancel);
        tvCamera.setOnClickListener(v -> {
            // The second argument picks the source, 0 for the camera and 1 for the gallery; the
            // result arrives in mOnSelectResultCallback.
            PhotoUtils.postPhoto(this, 0, mOnSelectResultCallback);
            customDialog.dismiss();
        });
        tvPhoto.setOnClickListener(v -> {
            PhotoUtils.postPhoto(this, 1, mOnSelectResultCallback);
            customDialog.dismiss();
        });
        tvCancel.setOnClickListener(v -> {
            customDialog.dismiss();
        });
    }

    /**
     * Only the single-result overload does anything; a list result is ignored.
     */
    PictureConfig.OnSelectResultCallback mOnSelectResultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
        }

        @Override
        public void onSelectSuccess(LocalMedia media) {
            // The compressed copy is both previewed and uploaded.
            String path = media.getCompressPath();
            File file = new File(path);
            // With ivType still -1 no preview is drawn, and the upload reply also matches no slot.
            switch (ivType) {
                case 0://LOGO
                    GlideLoader.getInstance().playImage(path, ivLogo);
                    break;
                case 1://营业执照
                    GlideLoader.getInstance().playImage(path, ivBusiness);
                    break;
                case 2://身份证正面
                    GlideLoader.getInstance().playImage(path, ivIDPositive);
                    break;
                case 3://身份证反面
                    GlideLoader.getInstance().playImage(path, ivIDBack);
                    break;
                case 4://车间图片
                    GlideLoader.getInstance().playImage(path, ivFactoryInside);
                    break;
                case 5:
                    GlideLoader.getInstance().playImage(path, ivLegalImg);
                    break;
            }
            upLoadPicture(file);
        }
    };

    /**
     * 上传图片
     *
     * @param file
     */
    private void upLoadPicture(File file) {
        // ivType is copied before the request starts because the reply arrives later, after the
        // user may have chosen another slot.
        final int type = ivType;
        long timestamp = System.currentTimeMillis() / 1000;
        Log.e("TAG--time", timestamp + "");
        PreferencesUtil.putCommit(this, "login", "token", RSAUtil.encryptRSA(timestamp, pul_key));
        RequestWay.setUpdateImageRegister(this, file, new RequestCallback() {
            @Override
            public void success(int code, String object) {
                // Only a reply with the image-upload code fills a slot; the raw reply string is
                // kept as that image's name and later goes into RegisterModel.
                if (code == RequestWay.UPDATE_IMAGE) {
                    // The slot is taken when the upload starts, so tapping another image button
                    // before the reply does not move the server name to the newer slot.
                    switch (type) {
                        case 0://LOGO
                            logoNmae = object;
                            break;
                        case 1://营业执照
                            businessNmae = object;
                            break;
                        case 2://身份证正面
                            idenPositivoNmae = object;
                            break;
                        case 3://身份证反面
                            idenNegativoNmae = object;
                            break;
                        case 4://车间图片
                            factoryInsideName = object;
                            break;
                        case 5:
                            legalIdentityCode = object;
                            break;
                    }
                }
                Log.e("TAG--pic", object);
            }

            @Override
            public void fail(int code, String data, String msg) {
                // Upload failures are handled here instead of in the activity's fail, so they show
                // a toast rather than a dialog.
                if (code == RequestWay.UPDATE_IMAGE) {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    /**
     * Province chosen in the first list, kept until a district is picked to build "province
     * district".
     */
    private String proviceName = "";
    private String cityName = "";

    /**
     * 选择区域dialog
     */
    public void showSelectAreaDialog(List<CityTypeModel> typeModels) {
        // Bottom sheet five sixths of the screen high; tapping outside does not close it, only the
        // close icon or a choice does.
        CustomDialog customDialog = new CustomDialog(this,
                ScreenUtils.getScreenWidth(this),
                ScreenUtils.getScreenHeight(this) * 5 / 6,
                R.layout.dialog_select_area, R.style.dialog_bottom_in, Gravity.BOTTOM);
        customDialog.setCanceledOnTouchOutside(false);//点击空白处 不消失

        ListView lv1 = (ListView) customDialog.findViewById(R.id.lv_area);
        // Stored in a field because the location listener writes into it; each new dialog replaces
        // the view the listener updates.
        tvLocation = (TextView) customDialog.findViewById(R.id.tv_location);
        ListView lv2 = (ListView) customDialog.findViewById(R.id.lv_city);
        CheckBox cb1 = (CheckBox) customDialog.findViewById(R.id.cb_b1);
        CheckBox cb2 = (CheckBox) customDialog.findViewById(R.id.cb_b2);
        ImageView ivClose = (ImageView) customDialog.findViewById(R.id.iv_close);//关闭dialog

        ivClose.setOnClickListener(v -> {
            customDialog.dismiss();
        });

        tvLocation.setText("正在定位...");

        tvLocation.setOnClickListener(v -> {
            // Copies the located area. Taps on the locating or failure text are ignored.
            String location = tvLocation.getText().toString();
            // These two texts are status messages, not places, so tapping them must not copy them
            // into the area field.
            if (location.equals("正在定位...") || location.equals("定位失败...")) {
                return;
            }
            customDialog.dismiss();
            tvArea.setText(location);
        });
        // Location starts only if permission was granted in checkPermissions; otherwise the text
        // stays "正在定位...".
        if (hasPermission) {
            getLocation();
        }

        // The first tab brings the province list back and becomes unclickable while checked, so it
        // cannot be unchecked into an empty state.
        cb1.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                cb1.setChecked(b);//选中状态
                cb1.setClickable(false);//不能取消选中
                cb2.setChecked(false);//取消选中状态
                lv1.setVisibility(View.VISIBLE);
                lv2.setVisibility(View.GONE);
                cb2.setTextColor(getResources().getColor(R.color.text_color_3));
                cb1.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        });

        lv1.setAdapter(new ChooseProvinceTypeListAdapter(this, typeModels));

        lv1.setOnItemClickListener((parent, view, position, id) -> {
            //在点击时，弹出二级菜单
            CityTypeModel cityTypeModel = (CityTypeModel) parent.getAdapter().getItem(position);

            // The province name is saved now because the district list that follows only knows
            // district names.
            proviceName = cityTypeModel.getName();

            // The tapped province's districts fill the second list, and the tabs switch to it with
            // the first tab clickable again.
            lv2.setAdapter(new ChooseCityTypeListAdapter(this, ((CityTypeModel) (parent.getAdapter().getItem(position))).getDistricts()));
            lv1.setVisibility(View.GONE);
            lv2.setVisibility(View.VISIBLE);
            cb2.setChecked(true);
            cb2.setTextColor(getResources().getColor(R.color.colorPrimary));
            cb1.setTextColor(getResources().getColor(R.color.text_color_3));
            cb1.setClickable(true);
            cb1.setChecked(false);
        });
        lv2.setOnItemClickListener((adapterView, view, i, l) -> {
            customDialog.dismiss();
            CityTypeModel.DistrictsBean districtsBean = ((CityTypeModel.DistrictsBean) (adapterView.getAdapter().getItem(i)));
            cityName = districtsBean.getName();
            // Area is province and district joined by one space, while a located area uses two
            // spaces between province and city.
            tvArea.setText(proviceName + " " + cityName);
        });

        customDialog.show();

    }

    private TextView tvLocation;
    private boolean hasPermission;

    /**
     * Builds the client once with the application context and reuses it on later dialogs; released
     * in onDestroy.
     */
    public void getLocation() {
        Log.e("ServiceKilled", "初始化定位");
        if (null == locationClient) {
            //初始化client
            locationClient = new AMapLocationClient(this.getApplicationContext());
            locationOption = getDefaultOption();
            //设置定位参数
            locationClient.setLocationListener(locationListener);
            locationClient.setLocationOption(locationOption);
            // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
            // 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用stopLocation()方法来取消定位请求
            // 在定位结束后，在合适的生命周期调用onDestroy()方法
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
        }
        // 启动定位
        locationClient.stopLocation();
        // Stopping before starting restarts the request each time a dialog opens, so the new
        // tvLocation gets a fresh result.
        locationClient.startLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Options passed once when the client is built; with setNeedAddress on, results carry the
        // province and city that the listener shows.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(true);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setInterval(2000);//可选，设置定位间隔。默认为2秒
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        mOption.setOnceLocation(false);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(true);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(true);//可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(false); //可选，设置是否使用缓存定位，默认为true
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//可选，设置逆地理信息的语言，默认值为默认语言（根据所在地区选择语言)
        return mOption;
    }

    /**
     * Writes the result into the current dialog's tvLocation: error code 0 shows "province  city",
     * a null result shows "定位失败...".
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                if (aMapLocation.getErrorCode() == 0) {
                    Log.e("local-----", aMapLocation.getLatitude() + "-----" + aMapLocation.getLongitude());
                    tvLocation.setText(aMapLocation.getProvince() + "  " + aMapLocation.getCity());
                } else {
                    // A non-zero error is only logged with its GPS status, so the dialog keeps
                    // "正在定位..." and taps on it stay ignored.
                    Log.e("GPS状态定位显示--", getGPSStatusString(aMapLocation.getLocationQualityReport().getGPSStatus()));
                }
            } else {
                tvLocation.setText("定位失败...");
            }
        }
    };
    /**
     * Null until the first getLocation call, which is why onDestroy checks it.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    /**
     * 适配android 6.0 运行时候的权限
     */
    private void checkPermissions() {
        // On Android 6.0 and later the location permission is requested at runtime with request
        // code 1; older versions grant it at install, so the flag is set directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MPermissionUtils.requestPermissionsResult(this, 1, CarApplication.PERMISSION_LOCAL, new MPermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    hasPermission = true;
                }

                @Override
                public void onPermissionDenied() {
                    // A denial only clears the flag and shows a tips dialog; the screen stays
                    // usable without location.
                    hasPermission = false;
                    MPermissionUtils.showTipsDialog(RegisterActivity.this);
                }
            });
        } else {
            hasPermission = true;
        }
    }

    /**
     * 获取GPS状态的字符串
     *
     * @param statusCode GPS状态码
     */
    private String getGPSStatusString(int statusCode) {
        // Status codes 0 to 4 map to messages and any other code gives an empty string; the result
        // is only used in a log line.
        String str = "";
        switch (statusCode) {
            case 0:
                str = "GPS状态正常";
                break;
            case 1:
                str = "无法进行GPS定位";
                break;
            case 2:
                str = "GPS已关闭,建议开启GPS";
                break;
            case 3:
                str = "不包含GPS定位";
                break;
            case 4:
                str = "没有GPS定位权限";
                break;
            default:
                break;
        }
        return str;
    }
}
