/*
 * Builds a screen for recording an outgoing expense: the user picks a category, enters amounts per
 * payment method in a bottom dialog, names the handler, optionally attaches photos, and saves.
 * Setup runs once from lazyLoad, which wires the click handlers and builds the category list and
 * photo grid. Selected photos upload at once; their returned names gather in imageNameList while
 * pendingUploads counts unfinished requests. The payment dialog stores the amounts in string
 * fields and in mCheckBillModel and totals them into countPay, and saving validates, fills blank
 * amounts with "0" and posts one request.
 */
package cn.melvonor.carrepair.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.GridImageAdapter;
import cn.melvonor.carrepair.adapter.PopupTypeAdapter;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.ServiceCheckBillModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.PhotoUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.FullyGridLayoutManager;

import com.luck.picture.lib.model.PictureConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OutComeFragment extends BaseFragment implements OnClickListener {

    @BindView(R.id.tv_save) TextView mSave;
    @BindView(R.id.et_remark) EditText mRemark;
    @BindView(R.id.tv_type) TextView mType;
    @BindView(R.id.et_man) EditText mMan;
    @BindView(R.id.tv_money) TextView mMoneyPay;
    @BindView(R.id.recycler_out) RecyclerView mPicOut;
    @BindView(R.id.ll_remark) LinearLayout mLLRemark; // 备注输入


    /**
     * Expense category labels. A label's position is what showConstructionJob maps to a server
     * type code, so the order here must match the switch there.
     */
    private List<String> typeList = new ArrayList<>();
    private GridImageAdapter mGridImageAdapterOut;
    private List<LocalMedia> mediaList = new ArrayList<>(); // 上传照片的集合
    private List<String> imageNameList = new ArrayList<>(); // 图片名称的集合
    /**
     * Holds the amounts from the payment dialog. showPayType reads it to prefill the fields, and
     * makeBillPay and postBillMoney read it to build the request.
     */
    private ServiceCheckBillModel mCheckBillModel;
    private double dcash;
    private double dwechat;
    private double dbankcard;
    private double dcheck;
    private double dalipay;
    private double dother;
    private double dowe;
    private double dLess;
    /**
     * Server code of the chosen category; -1 means nothing has been chosen yet, and makeBillPay
     * refuses to save in that state.
     */
    private int type = -1;
    /**
     * Raw text of each amount field from the last confirmed payment dialog. Each is null before
     * the first confirm and empty when that field was left blank.
     */
    private String mcash;
    private String mwechat;
    private String malipay;
    private String mbankcard;
    private String mcheck;
    private String mother;
    private String mLess;

    private Double countPay; // 支出总计
    private int pendingUploads; // 未完成的上传数

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_out_come;
    }

    /**
     * Setup runs only after the view is prepared and the fragment is visible, and only once,
     * because hasDataLoaded is set afterwards and later calls return at once. This matters because
     * initData appends to typeList, so a second run would list every category twice.
     */
    @Override protected void lazyLoad() {
        if (!isPrepared || !isVisible || hasDataLoaded) {
            return;
        }
        initView();
        initData();
        hasDataLoaded = true;
    }

    @Override
    protected void initView() {
        // All three views route to onClick, which picks the action by view id.
        mType.setOnClickListener(this);
        mSave.setOnClickListener(this);
        mMoneyPay.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        typeList.add("工资");
        typeList.add("水电");
        typeList.add("通信");
        typeList.add("油费");
        typeList.add("餐费");
        typeList.add("差旅");
        typeList.add("采购");
        typeList.add("其他");
        mCheckBillModel = new ServiceCheckBillModel();
        // Photos are laid out in a three-column vertical grid.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        mPicOut.setLayoutManager(manager);
        // The adapter's add tile opens the picker, passing the current mediaList, and the picked
        // photos come back through mOnSelectResultCallbackList.
        mGridImageAdapterOut = new GridImageAdapter(getActivity(), new GridImageAdapter.onAddPicClickListener() {
            @Override public void onAddPicClick() {
                PhotoUtils.getPhotoUtils().postPhotoList(getActivity(), mediaList, mOnSelectResultCallbackList);
            }
        });

        mPicOut.setAdapter(mGridImageAdapterOut);
        // A tapped thumbnail opens a preview at the same position within mediaList.
        mGridImageAdapterOut.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override public void onItemClick(int position, View v) {
                // 预览图片
                PictureConfig.getInstance().externalPicturePreview(getActivity(), position, mediaList);
            }
        });
    }

    /**
     * Receives the picker's result list. The list replaces the previous selection as a whole, and
     * one upload starts for each non-null photo.
     */
    PictureConfig.OnSelectResultCallback mOnSelectResultCallbackList = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> localMedia) {
            if (localMedia != null) {
                mediaList = localMedia;
                mGridImageAdapterOut.setList(mediaList);
                // A fresh list and a zeroed counter start a new batch. The local names keeps a
                // reference to this batch's list, so callbacks from an earlier batch can tell that
                // they are stale.
                imageNameList = new ArrayList<>();
                pendingUploads = 0;
                final List<String> names = imageNameList;
                for (int index = 0; index < localMedia.size(); index++) {
                    LocalMedia media = localMedia.get(index);
                    if (media != null) {
                        // Uploads are asynchronous. Each one appends its returned name only when
                        // it succeeds, and a failure is logged and shown to the user, so
                        // imageNameList can end up shorter than mediaList.
                        pendingUploads++;
                        OkGo.<ToResponse<String>>post(CarApi.getUPFileUrl()).tag(this).isSpliceUrl(true)
                                .params("file", new File(media.getCompressPath())).execute(new HideCallback<ToResponse<String>>() {
                            @Override public void onSuccess(Response<ToResponse<String>> response) {
                                // This is an identity check on the list object. If a newer
                                // selection has replaced imageNameList, this late result belongs
                                // to the old batch and is dropped.
                                if (names != imageNameList) {
                                    return;
                                }
                                if (response.body().isSuccess()) {
                                    imageNameList.add(response.body().data);
                                } else {
                                    Log.e("OutComeFragment.class", "错误:" + response.body().errorMessage);
                                    ToastUtils.show("图片上传失败:" + response.body().errorMessage);
                                }
                            }

                            // onFinish runs after success and after failure, so the counter
                            // returns to zero once every upload in the current batch has ended.
                            // Stale batches leave the counter alone because it was already reset
                            // for the new batch.
                            @Override public void onFinish() {
                                super.onFinish();
                                if (names == imageNameList) {
                                    pendingUploads--;
                                }
                            }
                        });
                    }
                }
            }
            // Hands the adapter the current batch's name list. At this point the list is still
            // empty, because the uploads append to it later.
            mGridImageAdapterOut.setListImageName(imageNameList);
        }

        @Override
        public void onSelectSuccess(LocalMedia localMedia) {
        }
    };

    /**
     * Routes taps by view id: the category picker, the save action or the payment dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_type:
                showConstructionJob();
                break;
            case R.id.tv_save:
                makeBillPay();
                break;
            case R.id.tv_money:
                showPayType();
                break;
            default:
                break;
        }
    }

    /**
     * 选择支出方式---输入金额
     */
    private void showPayType() {
        // The total restarts from zero each time confirm is tapped. Confirm then adds up every
        // non-empty amount stored in the model.
        final CustomDialog dialogView = new CustomDialog(getActivity(), ScreenUtils.getScreenWidth(getActivity()),
                ScreenUtils.getScreenHeight(getActivity()), R.layout.dialog_pay_type, R.style.dialog_bottom_in, Gravity.BOTTOM);
        dialogView.setCanceledOnTouchOutside(false);

        LinearLayout llBack = (LinearLayout) dialogView.findViewById(R.id.ll_back);
        llBack.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                dialogView.dismiss();
            }
        });
        LinearLayout llNoneShow = (LinearLayout) dialogView.findViewById(R.id.ll_none_show);
        llNoneShow.setVisibility(View.GONE);
        final EditText cash = (EditText) dialogView.findViewById(R.id.edit_cash);
        // A stored "0" shows as an empty field, so amounts that makeBillPay filled with "0"
        // reappear blank when the dialog reopens.
        cash.setText(mCheckBillModel.getCashPay().equals("0") ? "" : mCheckBillModel.getCashPay());
        final EditText wechat = (EditText) dialogView.findViewById(R.id.edit_wechat);
        wechat.setText(mCheckBillModel.getWechatPay().equals("0") ? "" : mCheckBillModel.getWechatPay());
        final EditText alipay = (EditText) dialogView.findViewById(R.id.edit_alipay);
        alipay.setText(mCheckBillModel.getAliPay().equals("0") ? "" : mCheckBillModel.getAliPay());
        final EditText bankcard = (EditText) dialogView.findViewById(R.id.edit_bankcard);
        bankcard.setText(mCheckBillModel.getBankPay().equals("0") ? "" : mCheckBillModel.getBankPay());
        final EditText check = (EditText) dialogView.findViewById(R.id.edit_check);
        check.setText(mCheckBillModel.getChequePay().equals("0") ? "" : mCheckBillModel.getChequePay());
        final EditText less = (EditText) dialogView.findViewById(R.id.edit_less);
        less.setText(mCheckBillModel.getRelief().equals("0") ? "" : mCheckBillModel.getRelief());
        final EditText other = (EditText) dialogView.findViewById(R.id.edit_other);
        other.setText(mCheckBillModel.getOtherPay().equals("0") ? "" : mCheckBillModel.getOtherPay());
        TextView mTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        mTitle.setText("选择支出方式");

        // The owed and relief rows are hidden on this expense screen, though the owed fields below
        // are still prefilled from the model.
        LinearLayout mLlOwe = (LinearLayout) dialogView.findViewById(R.id.ll_owe);
        LinearLayout mLlOwe2 = (LinearLayout) dialogView.findViewById(R.id.ll_owe2);
        LinearLayout mLlOwe3 = (LinearLayout) dialogView.findViewById(R.id.ll_owe3);
        LinearLayout mLlLess = (LinearLayout) dialogView.findViewById(R.id.ll_less);
        mLlOwe.setVisibility(View.GONE);
        mLlOwe2.setVisibility(View.GONE);
        mLlOwe3.setVisibility(View.GONE);
        mLlLess.setVisibility(View.GONE);

        EditText moweTotalMoney = (EditText) dialogView.findViewById(R.id.edit_owe);
        moweTotalMoney.setText(mCheckBillModel.getChargePay().equals("0") ? "" : mCheckBillModel.getChargePay());
        EditText moweUnit = (EditText) dialogView.findViewById(R.id.edit_oweUnit);
        moweUnit.setText(mCheckBillModel.getHolder());
        EditText moweUnitPhone = (EditText) dialogView.findViewById(R.id.edit_oweUnit_phone);
        moweUnitPhone.setText(mCheckBillModel.getHolderPhone());

        TextView mConfirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
        final TextView mChaMoneys = (TextView) dialogView.findViewById(R.id.tv_cha_moneys);
        mConfirm.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                final StringBuilder builder = new StringBuilder();
                // A field that is not a number, such as a lone ".", shows a toast and keeps the
                // dialog open before anything is stored.
                if (!StringUtils.isAmounts(cash, wechat, alipay, bankcard, check, other, less)) {
                    ToastUtils.show("请输入正确的金额!");
                    return;
                }
                mcash = cash.getText().toString();
                mwechat = wechat.getText().toString();
                malipay = alipay.getText().toString();
                mbankcard = bankcard.getText().toString();
                mcheck = check.getText().toString();
                mother = other.getText().toString();
                mLess = less.getText().toString();
                mCheckBillModel.setCashPay(mcash);
                mCheckBillModel.setWechatPay(mwechat);
                mCheckBillModel.setAliPay(malipay);
                mCheckBillModel.setBankPay(mbankcard);
                mCheckBillModel.setChequePay(mcheck);
                mCheckBillModel.setOtherPay(mother);
                mCheckBillModel.setRelief(mLess);
                // Stores whatever text tv_cha_moneys shows; this fragment never writes to that
                // view itself.
                mCheckBillModel.setReceivable(mChaMoneys.getText().toString());

                // Collects labelled amounts. For example, cash "50" and wechat "20.5" build "现金:
                // (50) 微信: (20.5) ".
                if (!TextUtils.isEmpty(mcash)) {
                    builder.append("现金: (").append(mcash).append(") ");
                }
                if (!TextUtils.isEmpty(mwechat)) {
                    builder.append("微信: (").append(mwechat).append(") ");
                }
                if (!TextUtils.isEmpty(malipay)) {
                    builder.append("支付宝: (").append(malipay).append(") ");
                }
                if (!TextUtils.isEmpty(mbankcard)) {
                    builder.append("银联: (").append(mbankcard).append(") ");
                }
                if (!TextUtils.isEmpty(mcheck)) {
                    builder.append("支票: (").append(mcheck).append(") ");
                }
                if (!TextUtils.isEmpty(mother)) {
                    builder.append("其他: (").append(mother).append(") ");
                }
                if (!TextUtils.isEmpty(mLess)) {
                    builder.append("减免: (").append(mLess).append(") ");
                }

                // Example: cash "50" and wechat "20.5" give countPay 70.5.
                countPay = 0.0;
                if (!TextUtils.isEmpty(mCheckBillModel.getCashPay())) {
                    countPay = countPay + Double.parseDouble(mCheckBillModel.getCashPay());
                }
                if (!TextUtils.isEmpty(mCheckBillModel.getWechatPay())) {
                    countPay = countPay + Double.parseDouble(mCheckBillModel.getWechatPay());
                }
                if (!TextUtils.isEmpty(mCheckBillModel.getAliPay())) {
                    countPay = countPay + Double.parseDouble(mCheckBillModel.getAliPay());
                }
                if (!TextUtils.isEmpty(mCheckBillModel.getBankPay())) {
                    countPay = countPay + Double.parseDouble(mCheckBillModel.getBankPay());
                }
                if (!TextUtils.isEmpty(mCheckBillModel.getChequePay())) {
                    countPay = countPay + Double.parseDouble(mCheckBillModel.getChequePay());
                }
                if (!TextUtils.isEmpty(mCheckBillModel.getOtherPay())) {
                    countPay = countPay + Double.parseDouble(mCheckBillModel.getOtherPay());
                }
                // The owed total and the relief value are added too. The owed total comes only
                // from the model, since this dialog never writes it. For example, cash "50" plus
                // relief "5" gives 55.
                if (!TextUtils.isEmpty(mCheckBillModel.getChargePay())) {
                    countPay = countPay + Double.parseDouble(mCheckBillModel.getChargePay());
                }
                if (!TextUtils.isEmpty(mCheckBillModel.getRelief())) {
                    countPay = countPay + Double.parseDouble(mCheckBillModel.getRelief());
                }

                // Double's string form always keeps a decimal part, so a total of 70 appears as
                // "70.0".
                mMoneyPay.setText("" + String.valueOf(countPay));
                dialogView.dismiss();
            }
        });
        dialogView.show();
    }

    /**
     * 提交记账金额
     */
    private void makeBillPay() {
        // Only six amount strings are checked, so a relief amount on its own does not count as an
        // entered amount. Any non-empty string here means confirm has run, so countPay already
        // holds a total.
        if (TextUtils.isEmpty(mcash) && TextUtils.isEmpty(mwechat) && TextUtils.isEmpty(mbankcard) && TextUtils.isEmpty(malipay) && TextUtils.isEmpty(mcheck) && TextUtils.isEmpty(mother)) {
            ToastUtils.show("请输入记账金额!");
            return;
        }
        if (type == -1) {
            ToastUtils.show("请选择记账类型!");
            return;
        }

        if (TextUtils.isEmpty(mMan.getText().toString())) {
            ToastUtils.show("请输入经手人!");
            return;
        }

        // Saving waits for the current photo batch. postBillMoney reads imageNameList as it
        // stands, so running uploads would leave their names out.
        if (pendingUploads > 0) {
            ToastUtils.show("图片上传中，请稍后!");
            return;
        }

        // Blank amounts go to the server as "0". The m-prefixed strings stay blank, so a retry
        // still treats those fields as not entered.
        mCheckBillModel.setCashPay(TextUtils.isEmpty(mcash) ? "0" : mcash);
        mCheckBillModel.setWechatPay(TextUtils.isEmpty(mwechat) ? "0" : mwechat);
        mCheckBillModel.setAliPay(TextUtils.isEmpty(malipay) ? "0" : malipay);
        mCheckBillModel.setBankPay(TextUtils.isEmpty(mbankcard) ? "0" : mbankcard);
        mCheckBillModel.setChequePay(TextUtils.isEmpty(mcheck) ? "0" : mcheck);
        mCheckBillModel.setOtherPay(TextUtils.isEmpty(mother) ? "0" : mother);
        mCheckBillModel.setRelief(TextUtils.isEmpty(mLess) ? "0" : mLess);

        postBillMoney();
    }

    /**
     * 选择支出类型
     */
    private void showConstructionJob() {
        // Opens a bottom sheet half the screen tall. Tapping outside it or on the title closes it,
        // and the confirm button is hidden because choosing a row closes the sheet directly.
        final CustomDialog dialogView = new CustomDialog(getActivity(), ScreenUtils.getScreenWidth(getActivity()),
                ScreenUtils.getScreenHeight(getActivity()) / 2, R.layout.dialog_pay_type_selcet, R.style.dialog_bottom_in, Gravity.BOTTOM);
        dialogView.setCanceledOnTouchOutside(true);
        PopupTypeAdapter adapter = new PopupTypeAdapter(getActivity(), typeList);
        ListView lvDialogConstruction = (ListView) dialogView.findViewById(R.id.lv_dialog_construction);
        lvDialogConstruction.setAdapter(adapter);

        TextView mTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        mTitle.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                dialogView.dismiss();
            }
        });
        mTitle.setText("选择支出类型");
        TextView mConfirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
        mConfirm.setVisibility(View.GONE);
        lvDialogConstruction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String item = (String) adapterView.getAdapter().getItem(i);
                mType.setText(item);
                // Maps a list position to a server type code, so this switch must follow
                // typeList's order. For example, the first row (工资) sets 100 and the last row sets
                // 10. An unmatched position keeps the previous code even though the label above
                // has already changed.
                switch (i) {
                    case 0:
                        type = 100; // 工资
                        break;
                    case 1:
                        type = 99;
                        break;
                    case 2:
                        type = 101;
                        break;
                    case 3:
                        type = 102;
                        break;
                    case 4:
                        type = 103;
                        break;
                    case 5:
                        type = 104;
                        break;
                    case 6:
                        type = 105;
                        break;
                    case 7:
                        type = 10;
                        break;
                    default:
                        break;
                }
                dialogView.dismiss();
            }
        });

        dialogView.show();
    }

    // 提交
    private void postBillMoney() {
        StringBuilder builder = new StringBuilder();
        // Joins the names with commas and no trailing comma, so [a, b, c] gives "a,b,c"; an empty
        // list gives an empty string.
        for (int i = 0; i < imageNameList.size(); i++) {
            if (i != imageNameList.size() - 1) {
                builder.append(imageNameList.get(i)).append(",");
            } else {
                builder.append(imageNameList.get(i));
            }
            System.out.println("imageNameList==========" + imageNameList.get(i));
        }
        System.out.println("stringBuilder==========" + builder.toString());
        // amount carries countPay, the dialog total, and billInOut is 1 for every save from this
        // screen.
        OkGo.<ToResponse<Boolean>>post(CarApi.getFactoryMoneyUrl()).tag(this).isSpliceUrl(true)
                .params("type", type).params("amount", countPay)
                .params("remark", mRemark.getText().toString())
                .params("billInOut", 1)
                .params("createdBy", mMan.getText().toString())
                .params("Images", builder.toString())
                .params("WechatPay", mCheckBillModel.getWechatPay())
                .params("AliPay", mCheckBillModel.getAliPay())
                .params("BankPay", mCheckBillModel.getBankPay())
                .params("CashPay", mCheckBillModel.getCashPay())
                .params("ChequePay", mCheckBillModel.getChequePay())
                .params("OtherPay", mCheckBillModel.getOtherPay())
                .execute(new DialogCallback<ToResponse<Boolean>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        // On success the host activity is closed. getActivity is checked because
                        // the fragment may have been detached while the request was in flight.
                        if (response.body().isSuccess()) {
                            ToastUtils.show("记账成功！");
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }
                    }
                });
    }

    /**
     * Declared by a supertype; this screen ignores these events.
     */
    @Override
    public void onCallEvent(PostMessageEvent event) {

    }
}
