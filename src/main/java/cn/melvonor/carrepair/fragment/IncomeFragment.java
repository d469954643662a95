/*
 * Records one income entry for a repair shop. The user chooses whether the car has a plate, enters
 * the plate by a custom keyboard or a scan, and splits the amount across pay channels in a bottom
 * dialog. They also pick a handler from an employee list, attach photos, and post everything as
 * one bill. lazyLoad runs initView and then initData once, and onClick routes taps to the pay
 * dialog, the plate scan, the employee picker or save. The pay dialog fills the m* strings,
 * mCheckBillModel and countPay, which makeBillPay and postBillMoney read later, while
 * pendingUploads holds save back until the latest photo batch has returned.
 */
package cn.melvonor.carrepair.fragment;

import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.GridImageAdapter;
import cn.melvonor.carrepair.adapter.WorkerListAdapter;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.EmployeeModel;
import cn.melvonor.carrepair.model.ServiceCheckBillModel;
import cn.melvonor.carrepair.model.ServiceDetailModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.CarKeyboardUtil;
import cn.melvonor.carrepair.utils.PhotoUtils;
import cn.melvonor.carrepair.utils.SoftKeyBoardListener;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.FullyGridLayoutManager;
import cn.melvonor.carrepair.view.XEditText;

import com.luck.picture.lib.model.PictureConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 维修店--收入记账一级页面
 */

public class IncomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Views of the income form; every handler below uses them without a null check, so they must
     * be set by the time lazyLoad runs initView.
     */
    TextView mMoney;
    XEditText  mPlate;
    TextView   mMan;
    TextView   mSave;
    LinearLayout mLLCarNone;
    LinearLayout mLLName;
    EditText mRemark;

    EditText mName;
    LinearLayout mLLPhone;
    EditText mPhone;
    RecyclerView mPicOut;

    ImageView mScanplate;
    KeyboardView  mKeyboardView;

    RadioGroup mRadioGroup;
    RadioButton mGold;//有车牌
    RadioButton mOther;//无车牌
    LinearLayout mLLRemark;

    /**
     * Bill type sent as the type parameter: the plate radio button sets it to "9" and the no-plate
     * button sets it back to the default "10".
     */
    private String type = "10";

    private CarKeyboardUtil        keyboardUtil;
    /**
     * Raw text of each dialog field as last confirmed; these stay null until the pay dialog is
     * first confirmed, which makeBillPay relies on to refuse a save with no amount.
     */
    private String                 mLess; //减免金额
    private String                 mcash;  //现金
    private String                 mwechat; // 微信
    private String                 malipay;   //支付宝
    private String                 mbankcard; //银行卡
    private String                 mcheck;    //支票
    private String                 mother;  // 其他
    private double       dLess;
    private double dcash;  // 现金
    private double dwechat; // 微信
    private double dalipay;   // 支付宝
    private double dbankcard;// 银行卡
    private double dcheck;   //支票
    private double dother; // 其他
    private double       dowe;
    /**
     * Sum built by the pay dialog's confirm handler; it is null until then, and postBillMoney
     * unboxes it, which is reached only after makeBillPay has seen a confirmed channel string.
     */
    private Double countPay;

    /**
     * Keeps the bill's channel amounts between dialog openings; it is created in initData, and the
     * dialog shows a stored "0" as a blank field.
     */
    private ServiceCheckBillModel mCheckBillModel;
    //----请求图片参数
    private List<LocalMedia> mediaList      = new ArrayList<>();//收入图片集合
    private GridImageAdapter mGridImageAdapterOut; //收入图片适配器
    private List<String>     imageNameList  = new ArrayList<>();//收入图片文件名集合，获取上传完毕后才会有值
    /**
     * Counts down only for replies of the current pick, and a new pick resets it to its own image
     * count.
     */
    private int              pendingUploads; //尚未返回的图片上传数

    /**
     * Runs setup at most once, and only when the view is prepared and visible; initView and
     * initData run in one pass, so no listener set in initView can fire before keyboardUtil
     * exists.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible || hasDataLoaded) {
            return;
        }
        initView();
        initData();
        hasDataLoaded = true;
    }


    @Override
    public void onCallEvent(PostMessageEvent event) {

    }

    /**
     * Takes the first entry of the "Plates" string array from any returned intent, whatever the
     * request or result code, and puts it in the plate field unless it is empty; a null intent or
     * a missing array changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null){
            String[] stringArrayExtra = data.getStringArrayExtra("Plates");
            if (stringArrayExtra != null && stringArrayExtra.length > 0){
                System.out.println("number+"+stringArrayExtra[0]);
                if (!TextUtils.isEmpty(stringArrayExtra[0])){
                    mPlate.setText(stringArrayExtra[0]);
                }
            }

        }
    }

    /**
     * Routes the amount, save, scan and handler views to onClick; the plate field gets its
     * listener in initData, after keyboardUtil is created.
     */
    @Override
    protected void initView() {

        mSave.setOnClickListener(this);
        mMoney.setOnClickListener(this);
        mScanplate.setOnClickListener(this);
        mMan.setOnClickListener(this);
    }
    /**
     * Name last tapped in the handler list; it is empty until the first tap and survives between
     * openings, so confirming without a new tap keeps the previous choice.
     */
    private String workerName="";
    /**
     * Employee list shared by every picker opening and filled by getEmployeeData; the checked
     * flags on its beans keep the last selection across openings.
     */
    private List<ServiceDetailModel.PreflightWorksBean> mList = new ArrayList<>();
    @Override
    protected void initData() {
        // The custom plate keyboard drives mPlate through mKeyboardView; every click first asks it
        // whether it is shown, so it is created before the plate gets its click listener.
        keyboardUtil = new CarKeyboardUtil(getActivity(), mKeyboardView, mPlate);
        mPlate.setOnClickListener(this);//点击车牌号 弹出键盘

        //软键盘弹起监听
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            // Hides the custom keyboard when the system keyboard appears, so the two are not shown
            // over the form at the same time.
            @Override
            public void keyBoardShow(int height) {
            //显示键盘 隐藏自定义键盘
                if (keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                }
            }

            @Override
            public void keyBoardHide(int height) {

            }
        });    mGold.setOnClickListener(new View.OnClickListener() {
            // With a plate, type becomes "9" and the plate, owner name and phone rows appear; the
            // checked state of both buttons is set explicitly here.
            @Override
            public void onClick(View v) {
                type="9";
                mGold.setChecked(true);
                mOther.setChecked(false);
                mLLCarNone.setVisibility(View.VISIBLE);
                mLLName.setVisibility(View.VISIBLE);
                mLLPhone.setVisibility(View.VISIBLE);
            }
        });
        mOther.setOnClickListener(new View.OnClickListener() {
            // Without a plate, type returns to "10" and those rows are hidden, but their text
            // stays and postBillMoney still sends it.
            @Override
            public void onClick(View v) {
                type="10";
                mGold.setChecked(false);
                mOther.setChecked(true);
                mLLCarNone.setVisibility(View.GONE);
                mLLName.setVisibility(View.GONE);
                mLLPhone.setVisibility(View.GONE);
            }
        });
        mCheckBillModel = new ServiceCheckBillModel();//结账相关信息的实体类
      //收入图片列表
        {
        // Three-column grid of picked images; the add tile opens the picker seeded with the
        // current mediaList, and tapping an image previews mediaList from that position.
        FullyGridLayoutManager manager1 = new FullyGridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        mPicOut.setLayoutManager(manager1);
        mGridImageAdapterOut = new GridImageAdapter(getActivity(), new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                PhotoUtils.getPhotoUtils().postPhotoList(
                        getActivity(), mediaList, mOnSelectResultCallbackList);
            }
        });
        mPicOut.setAdapter(mGridImageAdapterOut);
        mGridImageAdapterOut.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                //点击选择图片放大展示查看张数
                PictureConfig.getInstance().externalPicturePreview(getActivity(), position, mediaList);
            }
        });
    }
    }

    /**
     * 选择图片回调监听
     */
    PictureConfig.OnSelectResultCallback mOnSelectResultCallbackList = new PictureConfig.OnSelectResultCallback() {
        // Single-pick results are ignored; only the list callback below changes the images.
        @Override
        public void onSelectSuccess(LocalMedia result) {

        }

        // Each pick replaces mediaList and starts one upload per image. Server file names are
        // appended to a new imageNameList as each upload returns, so their order follows
        // completion, not selection. A failed upload is logged, shown to the user and adds no name.
        // Save waits until every upload of the latest pick has returned; replies to an earlier
        // pick are dropped.
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            // A null result leaves the images, the names and the pending count untouched, and the
            // call after this block still hands the current name list to the adapter.
            if (resultList != null) {
                //刷新图片Adapter
                mediaList = resultList;
                mGridImageAdapterOut.setList(mediaList);
                imageNameList = new ArrayList<>();
                pendingUploads = resultList.size();
                // Snapshot of this pick's name list; each reply compares it by identity with
                // imageNameList to tell whether it belongs to the latest pick.
                final List<String> names = imageNameList;
                for (int i = 0; i < resultList.size(); i++) {
                    // Each upload sends the compressed file of one image as the file field, tagged
                    // with this callback object.
                    PostRequest<ToResponse<String>> postRequest = OkGo.<ToResponse<String>>post(CarApi.getUPFileUrl()).tag(this).isSpliceUrl(true).params("file", new File(resultList.get(i).getCompressPath()));
                    postRequest.execute(new HideCallback<ToResponse<String>>() {
                        @Override
                        public void onSuccess(Response<ToResponse<String>> response) {
                            if (names != imageNameList) {
                                return;
                            }
                            if (response.body().isSuccess()) {
                                imageNameList.add(response.body().getData());
                            } else {
                                Log.e("OutComeFragment.class", "错误:" + response.body().errorMessage);
                                ToastUtils.show("错误:" + response.body().errorMessage);
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // OkGo calls onFinish after either success or error, so a failed
                            // upload still counts down; with three images picked, two replies
                            // leave pendingUploads at 1 and save is refused until the third
                            // returns.
                            if (names == imageNameList) {
                                pendingUploads--;
                            }
                        }
                    });
                }
            }
            // Hands the adapter the current name list; this runs even when resultList is null.
            mGridImageAdapterOut.setListImageName(imageNameList);
        }
    };

    /**
     * Any tap first closes the custom keyboard, and the plate case then reopens it, so tapping the
     * plate is the one path that leaves it shown.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
        }
        switch (id) {
            case R.id.tv_money_in://金额
                showPayType();
                break;
            case R.id.iv_camera_scan://车牌扫描
                startScanForActivit(false,false);
                break;
            case R.id.tv_save://保存
                makeBillPay();
                break;
            // Focuses the plate field and shows the custom keyboard while hiding the system input,
            // so plate text is typed through keyboardUtil.
            case R.id.et_plate:


                mPlate.setFocusable(true);
                mPlate.setFocusableInTouchMode(true);
                mPlate.requestFocus();
                mPlate.findFocus();
                keyboardUtil.showKeyboard();//显示弹出键盘
                mPlate.requestFocus();//获取焦点，隐藏系统键盘显示，实现自定义键盘
                keyboardUtil.hideSoftInputMethod();//隐藏系统键盘
                keyboardUtil.hideSystemKeyBroad();
                break;
            // Employees are fetched on the first tap and cached in mList; if a fetch yields none,
            // the next tap fetches again.
            case R.id.et_man://经手人
                if (mList.size()==0){
                   getEmployeeData();
                }else {
                    showConstruction();
                }
                break;
        }
    }
    /**
     * Asks for page 1 with an empty key and a page size of 200, turns each employee into a
     * PreflightWorksBean carrying name, group and id, appends it to mList and then opens the
     * picker. A reply with isSuccess false shows its error message, and a failed request shows a
     * timeout toast.
     */
    private void getEmployeeData() {
        GetRequest<ToResponse<EmployeeModel>> request = OkGo.<ToResponse<EmployeeModel>>get(CarApi.getEmployeeUrl()).
                tag(this).params("key", "", new boolean[0]).params("index",1, new boolean[0])
                .params("pageSize", 200, new boolean[0]);
        request.execute(new DialogCallback<ToResponse<EmployeeModel>>(getActivity()) {
            @Override
            public void onSuccess(Response<ToResponse<EmployeeModel>> response) {
                if (response != null) {
                    if (response.body().isSuccess()) {
                        List<EmployeeModel.EmployeeData> data = response.body().getData().getData();
                        for (int i = 0; i < data.size(); i++) {
                            EmployeeModel.EmployeeData employeeData = data.get(i);
                            ServiceDetailModel.PreflightWorksBean preflightWorksBean = new ServiceDetailModel.PreflightWorksBean();
                            preflightWorksBean.setWorkerName(employeeData.getName());
                            preflightWorksBean.setGroupName(employeeData.getGroupName());
                            preflightWorksBean.setWorkerId(employeeData.getId());
                            mList.add(preflightWorksBean);
                        }
                        showConstruction();
                    } else {
                        ToastUtils.show("错误:" + response.body().errorMessage);
                    }
                }
            }

            @Override
            public void onError(Response<ToResponse<EmployeeModel>> response) {
                ToastUtils.show("网络连接超时!");
            }

        });

    }
    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_in_come;
    }
    private void showPayType() {
        // The confirm handler rebuilds countPay from the dialog fields instead of adding to the
        // previous total.
        final CustomDialog dialogView = new CustomDialog(getActivity(), ScreenUtils.getScreenWidth(getActivity()), ScreenUtils.getScreenHeight(getActivity()), R.layout.dialog_pay_type, R.style.dialog_bottom_in, Gravity.BOTTOM);
        // A tap outside does not close the dialog; the back row and the confirm button do.
        dialogView.setCanceledOnTouchOutside(false);
        //关闭dialog视图按钮
        LinearLayout llBack = (LinearLayout) dialogView.findViewById(R.id.ll_back);
        TextView title=(TextView) dialogView.findViewById(R.id.tv_title);
       title.setText("选择收入方式");
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.dismiss();
            }
        });
        //输入框
        LinearLayout ll_none = (LinearLayout)dialogView .findViewById(R.id.ll_none_show);

        // The ll_none_show, owe and relief rows are hidden, yet the relief field is still filled
        // here and is validated, read and added to the total on confirm.
        ll_none.setVisibility(View.GONE);

        final EditText etCash = (EditText) dialogView.findViewById(R.id.edit_cash);
        // Each field starts from the model, and a stored "0" shows as blank; these equals calls
        // need the model's getters to return non-null strings before the first opening.
        etCash.setText(mCheckBillModel.getCashPay().equals("0") ? "" : mCheckBillModel.getCashPay());
        final EditText etWechat = (EditText) dialogView.findViewById(R.id.edit_wechat);
        etWechat.setText(mCheckBillModel.getWechatPay().equals("0") ? "" : mCheckBillModel.getWechatPay());
        final EditText etAlipay = (EditText) dialogView.findViewById(R.id.edit_alipay);
        etAlipay.setText(mCheckBillModel.getAliPay().equals("0") ? "" : mCheckBillModel.getAliPay());
        final EditText etBankcard = (EditText) dialogView.findViewById(R.id.edit_bankcard);
        etBankcard.setText(mCheckBillModel.getBankPay().equals("0") ? "" : mCheckBillModel.getBankPay());
        final EditText etcheck = (EditText) dialogView.findViewById(R.id.edit_check);
        etcheck.setText(mCheckBillModel.getChequePay().equals("0") ? "" : mCheckBillModel.getChequePay());
        final EditText etless = (EditText) dialogView.findViewById(R.id.edit_less);
        etless.setText(mCheckBillModel.getRelief().equals("0") ? "" : mCheckBillModel.getRelief());
        final EditText etother = (EditText) dialogView.findViewById(R.id.edit_other);
        etother.setText(mCheckBillModel.getOtherPay().equals("0") ? "" : mCheckBillModel.getOtherPay());
        final LinearLayout ll_owe = (LinearLayout) dialogView.findViewById(R.id.ll_owe);//欠款人 输入框
        final LinearLayout ll_owe2 = (LinearLayout) dialogView.findViewById(R.id.ll_owe2);//联系电话 输入框
        final LinearLayout ll_owe3 = (LinearLayout) dialogView.findViewById(R.id.ll_owe3);//备注 输入框
        final LinearLayout ll_less = (LinearLayout) dialogView.findViewById(R.id.ll_less);//减免
        ll_owe.setVisibility(View.GONE);
        ll_owe2.setVisibility(View.GONE);
        ll_owe3.setVisibility(View.GONE);
        ll_less.setVisibility(View.GONE);

        //欠款输入框
        final EditText et_plate = (EditText) dialogView.findViewById(R.id.edit_owe);
        // The edit_owe field is filled from ChargePay; confirm does not read it back, but
        // ChargePay still enters the total.
        et_plate.setText(!mCheckBillModel.getChargePay().equals("0") ? mCheckBillModel.getChargePay() : "");
        //车主姓名输入框
        final EditText et_name = (EditText) dialogView.findViewById(R.id.edit_oweUnit);
        et_name.setText(mCheckBillModel.getHolder());
        //车主电话输入框
        final EditText et_phone = (EditText) dialogView.findViewById(R.id.edit_oweUnit_phone);
        et_phone.setText(mCheckBillModel.getHolderPhone());

        //确定按钮
        final TextView tvConfirm = (TextView) dialogView.findViewById(R.id.tv_confirm);

        // Its text is stored unparsed as the receivable when confirm is pressed.
        final TextView cha_money = (TextView) dialogView.findViewById(R.id.tv_cha_moneys);

        //确定按钮的事件监听
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder stringBuilder = new StringBuilder();
                // A field that is not a number, such as a lone ".", shows a toast and keeps the
                // dialog open before anything is stored.
                if (!StringUtils.isAmounts(etCash, etWechat, etAlipay, etBankcard, etcheck, etother, etless)) {
                    ToastUtils.show("请输入正确的金额!");
                    return;
                }
                // Fields are stored exactly as typed, with blanks as empty strings, so the sums
                // below skip them and makeBillPay later turns blanks into "0".
                mcash = etCash.getText().toString();
                mwechat = etWechat.getText().toString();
                malipay = etAlipay.getText().toString();
                mbankcard = etBankcard.getText().toString();//银行卡
                mcheck = etcheck.getText().toString();
                mother = etother.getText().toString();
                mLess = etless.getText().toString();

                mCheckBillModel.setCashPay(mcash  );//现金
                mCheckBillModel.setWechatPay(mwechat  );//微信
                mCheckBillModel.setAliPay(malipay );//支付宝
                mCheckBillModel.setBankPay(mbankcard );//银行卡
                mCheckBillModel.setChequePay(mcheck );//支票
                mCheckBillModel.setOtherPay(mother );//其他
                mCheckBillModel.setRelief(mLess);
                mCheckBillModel.setReceivable(cha_money.getText().toString());
                if (!TextUtils.isEmpty(mcash)) {
                    stringBuilder.append("现金: ").append("(").append(mcash).append(") ");
                }
                if (!TextUtils.isEmpty(mwechat)) {
                    stringBuilder.append("微信: ").append("(").append(mwechat).append(") ");
                }
                if (!TextUtils.isEmpty(malipay)) {
                    stringBuilder.append("支付宝: ").append("(").append(malipay).append(") ");
                }
                if (!TextUtils.isEmpty(mbankcard)) {
                    stringBuilder.append("银联: ").append("(").append(mbankcard).append(") ");
                }
                if (!TextUtils.isEmpty(mcheck)) {
                    stringBuilder.append("支票: ").append("(").append(mcheck).append(") ");
                }
                if (!TextUtils.isEmpty(mother)) {
                    stringBuilder.append("其他: ").append("(").append(mother).append(") ");
                }
                if (!TextUtils.isEmpty(mLess)) {
                    stringBuilder.append("减免: ").append("(").append(mLess).append(") ");
                }

                // The total is the sum of every pay channel plus ChargePay and Relief, so relief
                // is added, not subtracted. For example, cash 100, WeChat 50 and relief 10 give
                // countPay 160.0, which is shown as "160.0". Blank fields are skipped.
                countPay = 0.0;
                if (!TextUtils.isEmpty(mCheckBillModel.getCashPay())) {
                    countPay += Double.parseDouble(mCheckBillModel.getCashPay());
                }
                if (!TextUtils.isEmpty(mCheckBillModel.getWechatPay())) {
                    countPay += Double.parseDouble(mCheckBillModel.getWechatPay());
                }
                if (!TextUtils.isEmpty(mCheckBillModel.getAliPay())) {
                    countPay += Double.parseDouble(mCheckBillModel.getAliPay());
                }
                if (!TextUtils.isEmpty(mCheckBillModel.getBankPay())) {
                    countPay += Double.parseDouble(mCheckBillModel.getBankPay());
                }
                if (!TextUtils.isEmpty(mCheckBillModel.getChequePay())) {
                    countPay += Double.parseDouble(mCheckBillModel.getChequePay());
                }
                if (!TextUtils.isEmpty(mCheckBillModel.getOtherPay())) {
                    countPay += Double.parseDouble(mCheckBillModel.getOtherPay());
                }
                if (!TextUtils.isEmpty(mCheckBillModel.getChargePay())) {
                    countPay += Double.parseDouble(mCheckBillModel.getChargePay());
                }
                if (!TextUtils.isEmpty(mCheckBillModel.getRelief())) {
                    countPay += Double.parseDouble(mCheckBillModel.getRelief());
                }
                mMoney.setText("" + countPay);

                dialogView.dismiss();
            }
        });
        dialogView.show();
    }
    //点击提交记账
    private void makeBillPay() {
        // At least one of the six pay channels must hold text, and relief alone is not enough;
        // since these strings are set only by the pay dialog's confirm, passing this check also
        // means countPay has been computed.
        if (TextUtils.isEmpty(mcash) && TextUtils.isEmpty(mwechat) && TextUtils.isEmpty(mbankcard) && TextUtils.isEmpty(malipay) && TextUtils.isEmpty(mcheck) && TextUtils.isEmpty(mother)) {
            ToastUtils.show("请输入记账金额!");
            return;
        }
        // The handler must have been picked from the list, and its text is sent as createdBy.
        if (TextUtils.isEmpty(mMan.getText().toString())) {
            ToastUtils.show("请输入经手人!");
            return;
        }
        // Save waits for the latest photo pick; failed uploads still count down, so the wait ends,
        // but they add no name to Images.
        if (pendingUploads > 0) {
            ToastUtils.show("图片上传中,请稍候!");
            return;
        }
        // Blank channels become "0" in the model before posting, while the m* strings stay blank.
        mCheckBillModel.setCashPay(TextUtils.isEmpty(mcash) ? "0" : mcash);//现金
        mCheckBillModel.setWechatPay(TextUtils.isEmpty(mwechat) ? "0" : mwechat);//微信
        mCheckBillModel.setAliPay(TextUtils.isEmpty(malipay) ? "0" : malipay);//支付宝
        mCheckBillModel.setBankPay(TextUtils.isEmpty(mbankcard) ? "0" : mbankcard);//银行卡
        mCheckBillModel.setChequePay(TextUtils.isEmpty(mcheck) ? "0" : mcheck);//支票
        mCheckBillModel.setOtherPay(TextUtils.isEmpty(mother) ? "0" : mother);//其他
        mCheckBillModel.setRelief(TextUtils.isEmpty(mLess) ? "0" : mLess);//减免
        postBillMoney();
    }
    /**
     * 点击完成关闭键盘
     */
       public void hideKey(){
           // Lets the host close the custom keyboard; it does nothing when that keyboard is
           // already hidden.
           if (keyboardUtil.isShow()) {
               keyboardUtil.hideKeyboard();
           }
       }
    //提交记账
    private void postBillMoney() {
        // Joins the uploaded names with commas and no trailing comma, so ["a", "b"] gives "a,b"
        // and an empty list gives an empty string, which is sent as Images.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0;i < imageNameList.size(); i++) {
            if (i != imageNameList.size() - 1) {
                stringBuilder.append(imageNameList.get(i)).append(",");
            } else {
                stringBuilder.append(imageNameList.get(i));
            }
            System.out.println("imageNameList=========="+imageNameList.get(i));
        }
        System.out.println("stringBuilder=========="+stringBuilder.toString());
        // Posts the bill with billInOut 0 and countPay as amount; channel values come from the
        // model, already filled with "0" by makeBillPay, while plate, owner name and phone are
        // read from their fields whichever plate type is chosen.
        PostRequest<ToResponse<Boolean>> toResponseRequest = OkGo.<ToResponse<Boolean>>post(CarApi.getFactoryMoneyUrl()).tag(this).isSpliceUrl(true)
                .params("type",type,new boolean[0])
                .params("plateNumber",mPlate.getText().toString(),new boolean[0])
                .params("CarOwnerName",mName.getText().toString(),new boolean[0])
                .params("CarOwnerPhone",mPhone.getText().toString(),new boolean[0])
                .params("amount",countPay.doubleValue(),new boolean[0])
                .params("remark",mRemark.getText().toString(),new boolean[0])
                .params("billInOut", 0, new boolean[0])
                .params("createdBy", mMan.getText().toString(), new boolean[0])
                .params("Images", stringBuilder.toString(), new boolean[0])
                .params("WechatPay", mCheckBillModel.getWechatPay(), new boolean[0])//微信
                .params("AliPay", mCheckBillModel.getAliPay(), new boolean[0])//支付宝
                .params("BankPay", mCheckBillModel.getBankPay(), new boolean[0])//银行卡
                .params("CashPay", mCheckBillModel.getCashPay(), new boolean[0])//现金
                .params("ChequePay", mCheckBillModel.getChequePay(), new boolean[0])//支票
                .params("OtherPay", mCheckBillModel.getOtherPay(), new boolean[0]);//其他

        toResponseRequest.execute(new DialogCallback<ToResponse<Boolean>>(getActivity()) {
                @Override
                public void onSuccess(Response<ToResponse<Boolean>> response) {
                    // A success opens the confirm dialog, errorCode 403 sends the user to login,
                    // and any other failure shows its error message.
                    if (response.body().isSuccess()){
                        showConfirmDialog("记账成功！", true);
                    }else if(response.body().errorCode == 403) {
                        CarApplication.getInstance().toLogin();
                    }else{
                        ToastUtils.show("错误:" + response.body().errorMessage);
                    }
                }

        });
    }

    /**
     * Sets the plate text directly, bypassing the custom keyboard.
     */
    public void setEditTextData(String number){
        mPlate.setText(number);
    }
    /**
     * Opens a half-height bottom list over mList with a new adapter each time; confirm copies
     * workerName into mMan, and tapping the title or outside closes the dialog without changing
     * mMan.
     */
    public void showConstruction(){

        final WorkerListAdapter mListAdapter=new WorkerListAdapter(getActivity(),mList);
        final CustomDialog dialogView = new CustomDialog(getActivity(), ScreenUtils.getScreenWidth(getActivity()),ScreenUtils.getScreenHeight(getContext())/2, R.layout.dialog_construction, R.style.dialog_bottom_in, Gravity.BOTTOM);
        dialogView.setCanceledOnTouchOutside(true);
        TextView listConfirm=(TextView)dialogView.findViewById(R.id.tv_confirm);
        ListView listView=(ListView)dialogView.findViewById(R.id.lv_dialog_construction);
        TextView title=(TextView)dialogView.findViewById(R.id.tv_title);
        title.setText("选择经手人");
        listView.setAdapter(mListAdapter);

        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.dismiss();
            }
        });
        listConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              mMan.setText(workerName);
              dialogView.dismiss();
            }
        });
         listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
             @Override
             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 // Clears every check before marking the tapped row, so one employee is marked at
                 // a time, then refreshes the list.
                 for (int i=0;i<mList.size();i++){
                     mList.get(i).setChecked(false);
                 }
                 mList.get(position).setChecked(true);
                 workerName=mList.get(position).getWorkerName();
                 mListAdapter.notifyDataSetChanged();
             }
         });
        dialogView.show();
    }



}
