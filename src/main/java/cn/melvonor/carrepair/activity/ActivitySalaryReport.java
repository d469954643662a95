/*
 * Lists charge records fetched page by page from the charges endpoint, lets the user tap rows to
 * build a selection, and settles that selection through a bottom payment dialog that posts a
 * receipt. initData wires the list and, depending on whether the launching intent carries a start
 * time, issues either a paged load through getData or a date-range search through getSearchData;
 * pull-to-refresh and load-more re-enter getData through the shared page counter index. Row taps
 * keep selectList and selectListId in step and set each row's checked flag. The money-in button
 * opens showPayType, which sums the selected amounts into parseDouble while per-method watchers
 * keep the remaining difference on screen. Confirming with a zero difference calls makeBillPay,
 * whose success clears the selection and the payment amounts and then triggers a refresh.
 */
package cn.melvonor.carrepair.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.SalaryReportAdapter;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.model.SalaryModel;
import cn.melvonor.carrepair.model.ServiceCheckBillModel;
import cn.melvonor.carrepair.model.ServiceDetailModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.DrawableUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActivitySalaryReport extends BaseActivity implements ByRecyclerView.OnLoadMoreListener, ByRecyclerView.OnRefreshListener {

    /**
     * 列表
     */
    @BindView(R.id.refreshListView)
    ByRecyclerView mRefreshListView;
    /**
     * Shows how many rows dataBeanList currently holds, including every page loaded so far.
     */
    @BindView(R.id.tv_count)
    TextView mCountView;
    /**
     * The view whose id onClick handles as tv_money_in, which opens the payment dialog when at
     * least one row is selected.
     */
    @BindView(R.id.tv_money_in)
    TextView mtvConfirm;
    /**
     * Shows the sum of the amounts of all listed rows; getData formats it with getAmtMoneyNoZero,
     * while getSearchData writes the raw double text.
     */
    @BindView(R.id.tv_count_money)
    TextView mCountMoney;
    @BindView(R.id.ll_title)
    LinearLayout mLLtitle;
    /**
     * Its displayed text is sent unchanged as the start parameter of a search.
     */
    @BindView(R.id.tv_start)
    TextView tvStart;
    /**
     * Its displayed text is sent unchanged as the end parameter of a search.
     */
    @BindView(R.id.tv_end)
    TextView tvEnd;
    /**
     * Its text becomes the keyword parameter when the filter panel is confirmed.
     */
    @BindView(R.id.ed_search_money)
    EditText edSearchMoney;
    /**
     * Filter panel; it is shown only while isShow is true and always alternates with llConfirm.
     */
    @BindView(R.id.ll_popw)
    LinearLayout llPopw;
    /**
     * Bottom bar, hidden whenever the filter panel is open.
     */
    @BindView(R.id.ll_confirm)
    LinearLayout llConfirm;
    /**
     * 1-based page number sent by getData: onLoadMore adds one, onRefresh resets it to 1, and a
     * failed request steps it back so the same page is asked for again.
     */
    private int index = 1;

    /**
     * True while the filter panel is open; the title button toggles it, and the outside touch and
     * the confirm button in onClick clear it.
     */
    private boolean isShow;
    private SalaryReportAdapter salaryReportAdapter;
    private SalaryReportAdapter searchAdapter;
    /**
     * Last successful reply; onLoadMore reads its hasNext flag to decide whether another page
     * exists.
     */
    private SalaryModel salaryModel;
    /**
     * Rows bound to the adapter and indexed by position on item click; getData changes its
     * contents, while getSearchData replaces the reference with the reply's own list.
     */
    private List<SalaryModel.DataBean> dataBeanList = new ArrayList<>();
    private ServiceDetailModel mServiceDetailModel;
    /**
     * Request body for the receipt post, created anew on each opening of the payment dialog and
     * filled again on confirm and in makeBillPay.
     */
    private ServiceCheckBillModel mCheckBillModel;
    /**
     * Reset to 0 on each dialog opening and summed on confirm over the non-empty method amounts,
     * relief excluded.
     */
    private Double countPay = 0.0;
    /**
     * The m-prefixed strings are snapshots of the dialog fields taken on confirm; makeBillPay
     * reads them after they are set.
     */
    private String mowe;
    private String mwechat;
    private String malipay;
    private String mbankcard;
    private String mcash;
    private String mcheck;
    private String mother;
    private String mRelief;

    /**
     * Numeric amount of each payment method as last parsed by its watcher; all are zeroed on
     * dismiss, on the back key, on the back row and after a successful post.
     */
    private double dalipay, dbankcard, dcash, dcheck, dother, dowe, dwechat, dRelief;
    /**
     * Total of the selected rows' amounts. showPayType adds to it rather than assigning it, so it
     * must be 0 before the dialog opens; the dismiss and reset paths set it back to 0.
     */
    private double parseDouble;
    private String moweUnit, mowePhone;
    /**
     * selectList holds the selected row objects and selectListId their ids in the same order; both
     * are added to and removed from together.
     */
    private List<SalaryModel.DataBean> selectList = new ArrayList<>();
    private List<String> selectListId = new ArrayList<>();
    /**
     * Date range handed over in the intent; an empty start chooses the paged load instead of a
     * search.
     */
    private String startDateC = "";
    private String endDateC = "";

    @Override
    public int getActivityLayout() {
        return R.layout.activity_salar_report;
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.account_manager));
        setOnClickBack(true);
        // The title's right button becomes the filter toggle, with an icon placed to the right of
        // its text.
        this.titleRightButton.setText("筛选");
        Drawable drawableRight = DrawableUtils.getDrawable(CarApplication.getInstance(), R.drawable.icon_guan_zhuang);
        this.titleRightButton.setCompoundDrawables(null, null, drawableRight, null);
        this.titleRightButton.setCompoundDrawablePadding(6);
        this.titleRightButton.setTextSize(14);
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setOnLoadMoreListener(this);
        salaryReportAdapter = new SalaryReportAdapter(mContext, dataBeanList);
        mRefreshListView.setLayoutManager(new LinearLayoutManager(this));
        mRefreshListView.setAdapter(salaryReportAdapter);
        // Layout shown when the list has no rows; the reply handlers switch it on and off.
        mRefreshListView.setEmptyView(R.layout.empty_layout);
        Intent intent = getIntent();
        // Both extras may be absent; TextUtils.isEmpty treats null as empty, so a plain launch
        // falls through to getData.
        startDateC = intent.getStringExtra("startTime");
        endDateC = intent.getStringExtra("endTime");
        if (TextUtils.isEmpty(startDateC)) {
            getData();
        } else {
            getSearchData("", startDateC, endDateC);
        }
        // Tapping a row toggles it: whether it is already selected is decided by its id in
        // selectListId, the checked flag is set on the row itself, and a full notify redraws the
        // marks.
        mRefreshListView.setOnItemClickListener((view, position) -> {
            SalaryModel.DataBean dataBean = dataBeanList.get(position);
            if (dataBean != null) {
                if (!selectListId.contains(dataBean.getId())) {
                    dataBean.setChecked(true);
                    selectList.add(dataBean);
                    selectListId.add(dataBean.getId());
                } else {
                    dataBean.setChecked(false);
                    selectList.remove(dataBean);
                    selectListId.remove(dataBean.getId());
                }
                salaryReportAdapter.notifyDataSetChanged();
            }
        });

        // Opening the panel prefills start with the first day of the current month and end with
        // today, e.g. opened on the 17th it shows the 1st through the 17th. Adding 0 months leaves
        // the month unchanged.
        titleRightButton.setOnClickListener(v -> {
            if (!isShow) {
                isShow = true;
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, 0);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                tvStart.setText(DateUtils.unix2Date(calendar.getTimeInMillis()));
                long time = System.currentTimeMillis();
                tvEnd.setText(DateUtils.unix2Date(time));
                // Closing only hides the panel; the dates and keyword typed there are left as they
                // are.
                llConfirm.setVisibility(View.GONE);
                llPopw.setVisibility(View.VISIBLE);
            } else {
                isShow = false;
                llConfirm.setVisibility(View.VISIBLE);
                llPopw.setVisibility(View.GONE);
            }
        });
    }

    private void getData() {
        // Asks for page index with 10 rows per page; each reply is handled by the shared
        // DialogCallback.
        OkGo.<ToResponse<SalaryModel>>get(CarApi.getChargesUrl())
                .tag(this)
                .params("index", index)
                .params("pageSize", 10)
                .execute(new DialogCallback<ToResponse<SalaryModel>>(mContext) {
                    @Override
                    public void onSuccess(Response<ToResponse<SalaryModel>> response) {
                        // A successful first-page reply drops the current selection, because the
                        // rows it pointed at are replaced.
                        if (response.body().isSuccess()) {
                            // On page 1 the list is replaced and the adapter notified; on later
                            // pages the new rows are appended and the whole list is passed to
                            // setDatas.
                            if (index == 1) {
                                selectList.clear();
                                selectListId.clear();
                            }
                            salaryModel = response.body().data;
                            if (index == 1) {
                                dataBeanList.clear();
                                dataBeanList.addAll(salaryModel.getData());
                                salaryReportAdapter.notifyDataSetChanged();
                            } else {
                                dataBeanList.addAll(salaryModel.getData());
                                salaryReportAdapter.setDatas(dataBeanList);
                            }
                            // The total is recomputed over every loaded row, not only the new
                            // page, e.g. after pages of 10 and 4 rows the count shows 14. Rows
                            // with an empty amount are skipped, and a non-numeric amount makes
                            // parseDouble throw NumberFormatException.
                            double countM = 0;
                            mCountView.setText("" + dataBeanList.size());
                            for (int i = 0; i < dataBeanList.size(); i++) {
                                String part = dataBeanList.get(i).getAmount();
                                if (!TextUtils.isEmpty(part)) {
                                    countM += Double.parseDouble(part);
                                }
                            }
                            mCountMoney.setText(StringUtils.getAmtMoneyNoZero(countM));
                        } else {
                            ToastUtils.show("提示:" + response.body().errorMessage);
                            // A rejected later page steps index back, e.g. a failed page 3 leaves
                            // index at 2, so the next load-more asks for page 3 again; page 1 is
                            // never stepped below 1.
                            if (index > 1) {
                                index = index - 1;
                            }
                        }
                        // The empty view is switched off while rows exist and back on when the
                        // list is empty.
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            mRefreshListView.setEmptyViewEnabled(false);
                        } else {
                            mRefreshListView.setEmptyViewEnabled(true);
                        }
                    }

                    // Same step-back as for a rejected reply, so a transport error also leaves the
                    // page to be retried.
                    @Override
                    public void onError(Response<ToResponse<SalaryModel>> response) {
                        super.onError(response);
                        if (index > 1) {
                            index = index - 1;
                        }
                    }
                });
    }

    private void getSearchData(String keyword, String start, String end) {
        // Fetches the whole date range in one request: page 1 with up to 1000 rows. initData
        // passes an empty keyword, while the filter panel passes the typed text.
        OkGo.<ToResponse<SalaryModel>>get(CarApi.getChargesUrl())
                .tag(this)
                .params("keyword", keyword)
                .params("index", 1)
                .params("pageSize", 1000)
                .params("start", start)
                .params("end", end)
                .execute(new DialogCallback<ToResponse<SalaryModel>>(mContext) {
                    @Override
                    public void onSuccess(Response<ToResponse<SalaryModel>> response) {
                        if (response.body().isSuccess()) {
                            // A search drops the selection because the rows it referred to are
                            // replaced.
                            selectList.clear();
                            selectListId.clear();
                            salaryModel = response.body().data;
                            // The reply's list becomes the field itself, so item clicks and later
                            // appends in getData work on this list.
                            dataBeanList = salaryModel.getData();
                            double countM = 0;
                            mCountView.setText("" + dataBeanList.size());
                            for (int i = 0; i < dataBeanList.size(); i++) {
                                String part = dataBeanList.get(i).getAmount();
                                if (!TextUtils.isEmpty(part)) {
                                    countM += Double.parseDouble(part);
                                }
                            }
                            mCountMoney.setText("" + countM);
                            salaryReportAdapter.setDatas(dataBeanList);
                        } else {
                            ToastUtils.show("提示:" + response.body().errorMessage);
                        }
                        // The empty view is switched off while rows exist and back on when the
                        // list is empty.
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            mRefreshListView.setEmptyViewEnabled(false);
                        } else {
                            mRefreshListView.setEmptyViewEnabled(true);
                        }
                    }
                });
    }

    /**
     * Dispatches clicks by view id; ids that are not listed fall through to default and do
     * nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            // Touching outside the panel closes it without searching.
            case R.id.v_out_touch:
                llPopw.setVisibility(View.GONE);
                llConfirm.setVisibility(View.VISIBLE);
                isShow = false;
                break;
            case R.id.tv_start:
                // The start picker is seeded with the first day of the current month, and the end
                // picker gets no seed.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, 0);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                DateUtils.showDateDialog(mContext, tvStart, calendar);
                break;
            case R.id.tv_end:
                DateUtils.showDateDialog(mContext, tvEnd);
                break;
            // Closes the panel and searches with the keyword and the dates exactly as displayed.
            case R.id.tv_confirm:
                isShow = false;
                llPopw.setVisibility(View.GONE);
                llConfirm.setVisibility(View.VISIBLE);
                getSearchData(edSearchMoney.getText().toString(), tvStart.getText().toString(), tvEnd.getText().toString());
                break;
            case R.id.tv_money_in:
                // The dialog needs at least one selected row; otherwise a toast is shown and
                // nothing opens.
                if (selectList.size() == 0) {
                    ToastUtils.show("没有选择挂账的项目", 1);
                    return;
                }
                showPayType();
                break;
            default:
                break;
        }
    }

    private void showPayType() {
        // countPay and the bill model start fresh on each opening, so the dialog's fields begin
        // from the model's defaults and not from the previous attempt.
        countPay = 0.0;
        mCheckBillModel = new ServiceCheckBillModel();
        // Full-screen dialog laid out from dialog_pay_type, sliding in from the bottom.
        final CustomDialog dialog = new CustomDialog(this, ScreenUtils.getScreenWidth(this),
                ScreenUtils.getScreenHeight(this),
                R.layout.dialog_pay_type,
                R.style.dialog_bottom_in, Gravity.BOTTOM);
        // Outside touches cannot close it, so it closes only through the back key, the back row,
        // or a successful confirm.
        dialog.setCanceledOnTouchOutside(false);
        // Any dismissal zeroes the total and every method amount, so the next opening starts from
        // zero.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                parseDouble = 0;
                dcash = 0;
                dwechat = 0;
                dalipay = 0;
                dbankcard = 0;
                dcheck = 0;
                dother = 0;
                dowe = 0;
                dRelief = 0;
            }
        });
        // Zeroes the amounts on back and returns false, so the dialog still handles the key and
        // closes as usual.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    parseDouble = 0;
                    dcash = 0;
                    dwechat = 0;
                    dalipay = 0;
                    dbankcard = 0;
                    dcheck = 0;
                    dother = 0;
                    dowe = 0;
                    dRelief = 0;
                }
                return false;
            }
        });
        LinearLayout llBack = dialog.findViewById(R.id.ll_back);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parseDouble = 0;
                dcash = 0;
                dwechat = 0;
                dalipay = 0;
                dbankcard = 0;
                dcheck = 0;
                dother = 0;
                dowe = 0;
                dRelief = 0;
                dialog.dismiss();
            }
        });
        // Sums the selected amounts and collects their ids; a row with an empty amount is neither
        // summed nor sent. E.g. selected amounts "120" and "80.5" give parseDouble 200.5 and two
        // ids.
        List<String> idLists = new ArrayList<>();
        for (int i = 0; i < selectList.size(); i++) {
            String part = selectList.get(i).getAmount();
            if (!TextUtils.isEmpty(part)) {
                parseDouble += Double.parseDouble(part);
                idLists.add(selectList.get(i).getId());
            }
        }
        mCheckBillModel.setChargIds(idLists);
        LinearLayout llOwe = dialog.findViewById(R.id.ll_owe);
        LinearLayout llOwe2 = dialog.findViewById(R.id.ll_owe2);
        LinearLayout llOwe3 = dialog.findViewById(R.id.ll_owe3);
        // The owe row is offered only when exactly one row is selected, since holder details are
        // filled from that one row.
        if (selectList.size() > 1) {
            llOwe.setVisibility(View.GONE);
        }
        // Holder name and phone rows stay hidden until an owe amount is typed.
        llOwe2.setVisibility(View.GONE);
        llOwe3.setVisibility(View.GONE);
        TextView tvPayMoneys = dialog.findViewById(R.id.tv_pay_moneys);
        tvPayMoneys.setText(StringUtils.getAmtMoneyNoZero(parseDouble));
        final EditText cash = dialog.findViewById(R.id.edit_cash);
        // A stored value of "0" is shown as an empty field, so the user types into blank inputs.
        cash.setText(mCheckBillModel.getCashPay().equals("0") ? "" : mCheckBillModel.getCashPay());
        final EditText wechat = dialog.findViewById(R.id.edit_wechat);
        wechat.setText(mCheckBillModel.getWechatPay().equals("0") ? "" : mCheckBillModel.getWechatPay());
        final EditText alipay = dialog.findViewById(R.id.edit_alipay);
        alipay.setText(mCheckBillModel.getAliPay().equals("0") ? "" : mCheckBillModel.getAliPay());
        final EditText bankcard = dialog.findViewById(R.id.edit_bankcard);
        bankcard.setText(mCheckBillModel.getBankPay().equals("0") ? "" : mCheckBillModel.getBankPay());
        final EditText check = dialog.findViewById(R.id.edit_check);
        check.setText(mCheckBillModel.getChequePay().equals("0") ? "" : mCheckBillModel.getChequePay());
        final EditText less = dialog.findViewById(R.id.edit_less);
        less.setText(mCheckBillModel.getRelief().equals("0") ? "" : mCheckBillModel.getRelief());
        final EditText other = dialog.findViewById(R.id.edit_other);
        other.setText(mCheckBillModel.getOtherPay().equals("0") ? "" : mCheckBillModel.getOtherPay());
        final EditText owe = dialog.findViewById(R.id.edit_owe);
        owe.setText(mCheckBillModel.getChargePay().equals("0") ? "" : mCheckBillModel.getChargePay());
        final EditText oweUnit = dialog.findViewById(R.id.edit_oweUnit);
        oweUnit.setText(mCheckBillModel.getHolder());
        final EditText owePhone = dialog.findViewById(R.id.edit_oweUnit_phone);
        owePhone.setText(mCheckBillModel.getHolderPhone());
        TextView tvConfirm = dialog.findViewById(R.id.tv_confirm);
        final TextView mChaMoneys = dialog.findViewById(R.id.tv_cha_moneys);
        // Confirm goes through only when the displayed difference parses to exactly 0; e.g. total
        // 200.5 with cash 200 shows 0.5 and is refused with a prompt.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Double.parseDouble(mChaMoneys.getText().toString()) > 0 || Double.parseDouble(mChaMoneys.getText().toString()) < 0) {
                    ToastUtils.getInstance().showPromptConfirm(mContext, "存在差额:" + "¥" + mChaMoneys.getText().toString());
                    return;
                }
                StringBuilder builder = new StringBuilder();
                mcash = cash.getText().toString();
                mwechat = wechat.getText().toString();
                malipay = alipay.getText().toString();
                mbankcard = bankcard.getText().toString();
                mcheck = check.getText().toString();
                mother = other.getText().toString();
                mowe = owe.getText().toString();
                moweUnit = oweUnit.getText().toString();
                mowePhone = owePhone.getText().toString();
                mRelief = less.getText().toString();
                // The model is filled with the raw field text before the holder checks, so a
                // refused confirm leaves the typed values in it.
                mCheckBillModel.setCashPay(mcash);
                mCheckBillModel.setWechatPay(mwechat);
                mCheckBillModel.setAliPay(malipay);
                mCheckBillModel.setBankPay(mbankcard);
                mCheckBillModel.setChequePay(mcheck);
                mCheckBillModel.setOtherPay(mother);
                mCheckBillModel.setChargePay(mowe);
                mCheckBillModel.setHolder(moweUnit);
                mCheckBillModel.setHolderPhone(mowePhone);
                mCheckBillModel.setReceivable("" + parseDouble);
                mCheckBillModel.setRelief(mRelief);
                // When an owe amount is entered, the holder name and phone are both required
                // before the bill can be paid.
                if (!TextUtils.isEmpty(mowe)) {
                    builder.append("挂账: ").append("(").append(mowe).append(") ");
                    if (TextUtils.isEmpty(moweUnit)) {
                        ToastUtils.getInstance().showPromptConfirm(mContext, "请输入挂账单位!");
                        return;
                    }
                    if (TextUtils.isEmpty(mowePhone)) {
                        ToastUtils.getInstance().showPromptConfirm(mContext, "请输入挂账单位电话!");
                        return;
                    }
                }
                if (!TextUtils.isEmpty(mcash)) {
                    builder.append("现金: ").append("(").append(mcash).append(") ");
                }
                if (!TextUtils.isEmpty(mwechat)) {
                    builder.append("微信: ").append("(").append(mwechat).append(") ");
                }
                if (!TextUtils.isEmpty(malipay)) {
                    builder.append("支付宝: ").append("(").append(malipay).append(") ");
                }
                if (!TextUtils.isEmpty(mbankcard)) {
                    builder.append("银联: ").append("(").append(mbankcard).append(") ");
                }
                if (!TextUtils.isEmpty(mcheck)) {
                    builder.append("支票: ").append("(").append(mcheck).append(") ");
                }
                if (!TextUtils.isEmpty(mother)) {
                    builder.append("其他: ").append("(").append(mother).append(") ");
                }
                if (!TextUtils.isEmpty(mRelief)) {
                    builder.append("减免: ").append("(").append(mRelief).append(") ");
                }

                // Sums the non-empty method amounts into countPay; the relief amount is not
                // included here.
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
                if (!TextUtils.isEmpty(mCheckBillModel.getChargePay())) {
                    countPay = countPay + Double.parseDouble(mCheckBillModel.getChargePay());
                }
                // makeBillPay reads the m-prefixed snapshots taken above, so these must be set
                // before the call.
                makeBillPay();
                dialog.dismiss();
            }
        });
        // At opening every method amount is 0, so the difference equals the whole total, e.g.
        // 200.5.
        String doubleFormat = StringUtils.getDoubleFormat(parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief));
        mChaMoneys.setText(doubleFormat);

        cash.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable mcustomerName) {
                // Each watcher stores its own method's amount and recomputes the difference as
                // parseDouble minus the sum of all eight amounts. An empty field counts as 0, and a
                // lone "." is wiped, which calls the watcher again with empty text.
                if (".".equals(mcustomerName.toString())) {
                    cash.setText("");
                } else if (mcustomerName.toString().length() > 0) {
                    dcash = Double.parseDouble(mcustomerName.toString());
                    double doubleFormat = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief);
                    mChaMoneys.setText(StringUtils.getDoubleFormat(doubleFormat));
                } else {
                    dcash = 0;
                    double doubleFormat = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief);
                    mChaMoneys.setText(StringUtils.getDoubleFormat(doubleFormat));
                }
            }
        });
        // Same rule as the cash watcher, applied to the Alipay amount.
        alipay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable mcustomerName) {
                if (".".equals(mcustomerName.toString())) {
                    alipay.setText("");
                } else if (mcustomerName.toString().length() > 0) {
                    dalipay = Double.parseDouble(mcustomerName.toString());
                    double doubleFormat = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief);
                    mChaMoneys.setText(StringUtils.getDoubleFormat(doubleFormat));
                } else {
                    dalipay = 0;
                    double doubleFormat = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief);
                    mChaMoneys.setText(StringUtils.getDoubleFormat(doubleFormat));
                }
            }
        });
        // Same rule as the cash watcher, applied to the WeChat amount.
        wechat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable mcustomerName) {
                if (".".equals(mcustomerName.toString())) {
                    wechat.setText("");
                } else if (mcustomerName.toString().length() > 0) {
                    dwechat = Double.parseDouble(mcustomerName.toString());
                    double doubleFormat = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief);
                    mChaMoneys.setText(StringUtils.getDoubleFormat(doubleFormat));
                } else {
                    dwechat = 0;
                    double doubleFormat = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief);
                    mChaMoneys.setText(StringUtils.getDoubleFormat(doubleFormat));
                }
            }
        });
        // Same rule as the cash watcher, applied to the bank card amount.
        bankcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable mcustomerName) {
                if (".".equals(mcustomerName.toString())) {
                    bankcard.setText("");
                } else if (mcustomerName.toString().length() > 0) {
                    dbankcard = Double.parseDouble(mcustomerName.toString());
                    double doubleFormat = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief);
                    mChaMoneys.setText(StringUtils.getDoubleFormat(doubleFormat));
                } else {
                    dbankcard = 0;
                    double doubleFormat = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief);
                    mChaMoneys.setText(StringUtils.getDoubleFormat(doubleFormat));
                }
            }
        });
        // Same rule as the cash watcher, applied to the cheque amount.
        check.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable mcustomerName) {
                if (".".equals(mcustomerName.toString())) {
                    check.setText("");
                } else if (mcustomerName.toString().length() > 0) {
                    dcheck = Double.parseDouble(mcustomerName.toString());
                    double doubleFormat = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief);
                    mChaMoneys.setText(StringUtils.getDoubleFormat(doubleFormat));
                } else {
                    dcheck = 0;
                    double doubleFormat = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief);
                    mChaMoneys.setText(StringUtils.getDoubleFormat(doubleFormat));
                }
            }
        });
        // Same rule as the cash watcher, applied to the other-method amount.
        other.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable mcustomerName) {
                if (".".equals(mcustomerName.toString())) {
                    other.setText("");
                } else if (mcustomerName.toString().length() > 0) {
                    dother = Double.parseDouble(mcustomerName.toString());
                    double doubleFormat = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief);
                    mChaMoneys.setText(StringUtils.getDoubleFormat(doubleFormat));
                } else {
                    dother = 0;
                    double doubleFormat = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief);
                    mChaMoneys.setText(StringUtils.getDoubleFormat(doubleFormat));
                }
            }
        });
        // The relief amount counts toward closing the difference just like a payment, e.g. total
        // 200.5 with cash 200 and relief 0.5 gives 0.
        less.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable mcustomerName) {
                if (".".equals(mcustomerName.toString())) {
                    less.setText("");
                } else if (mcustomerName.toString().length() > 0) {
                    dRelief = Double.parseDouble(mcustomerName.toString());
                    double doubleFormat = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief);
                    mChaMoneys.setText(StringUtils.getDoubleFormat(doubleFormat));
                } else {
                    dRelief = 0;
                    double doubleFormat = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief);
                    mChaMoneys.setText(StringUtils.getDoubleFormat(doubleFormat));
                }
            }
        });
        owe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable mcustomerName) {
                // Unlike the other fields, any text starting with "." is wiped here, not just a
                // lone dot.
                if (mcustomerName.toString().startsWith(".")) {
                    owe.setText("");
                } else {
                    if (mcustomerName.toString().length() > 0) {
                        // A non-empty owe amount reveals the holder rows and, with a single
                        // selected row, fills them from that row's holder and phone, e.g. total
                        // 200.5, cash 100 and owe 100.5 leave a difference of 0.
                        llOwe2.setVisibility(View.VISIBLE);
                        llOwe3.setVisibility(View.VISIBLE);
                        if (selectList != null && selectList.size() == 1) {
                            oweUnit.setText(selectList.get(0).getHolder());
                        }
                        if (selectList != null && selectList.size() == 1) {
                            owePhone.setText(selectList.get(0).getPhone());
                        }
                        dowe = Double.parseDouble(mcustomerName.toString());
                        double doubleFormat = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief);
                        mChaMoneys.setText(StringUtils.getDoubleFormat(doubleFormat));
                    } else {
                        // Clearing the owe amount empties and hides the holder fields, so no
                        // holder is sent without an owe amount.
                        dowe = 0;
                        double doubleFormat = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief);
                        mChaMoneys.setText(StringUtils.getDoubleFormat(doubleFormat));
                        oweUnit.setText("");
                        owePhone.setText("");
                        llOwe2.setVisibility(View.GONE);
                        llOwe3.setVisibility(View.GONE);
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Overrides with no body; this screen's requests report back through the OkGo callbacks
     * instead.
     */
    @Override
    public void success(int requestType, String result) {

    }

    @Override
    public void fail(int requestType, String errorType, String canshu) {

    }

    @Override
    public void onRefresh() {
        // After a 500 ms delay it ends the refresh animation, turns load-more back on and reloads
        // from page 1; the null check skips the work if the view field has been cleared before the
        // delay ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefreshListView == null) {
                    return;
                }
                mRefreshListView.refreshFinish();
                mRefreshListView.setLoadMoreEnabled(true);
                index = 1;
                getData();
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        // After a 500 ms delay it asks for the next page only when the last reply reports that
        // more exist; otherwise load-more stays off until the next refresh turns it back on.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefreshListView == null) {
                    return;
                }
                mRefreshListView.loadMoreComplete();
                if (salaryModel != null && salaryModel.isHasNext()) {
                    index += 1;
                    getData();
                } else {
                    mRefreshListView.setLoadMoreEnabled(false);
                }
            }
        }, 500);
    }

    /**
     * 开始支付
     */
    private void makeBillPay() {
        // Empty method amounts are sent as "0", empty holder details as empty strings, and the
        // receivable is the text of parseDouble, e.g. "200.5".
        mCheckBillModel.setCashPay(TextUtils.isEmpty(mcash) ? "0" : mcash);
        mCheckBillModel.setWechatPay(TextUtils.isEmpty(mwechat) ? "0" : mwechat);
        mCheckBillModel.setAliPay(TextUtils.isEmpty(malipay) ? "0" : malipay);
        mCheckBillModel.setBankPay(TextUtils.isEmpty(mbankcard) ? "0" : mbankcard);
        mCheckBillModel.setChequePay(TextUtils.isEmpty(mcheck) ? "0" : mcheck);
        mCheckBillModel.setOtherPay(TextUtils.isEmpty(mother) ? "0" : mother);
        mCheckBillModel.setChargePay(TextUtils.isEmpty(mowe) ? "0" : mowe);
        mCheckBillModel.setHolder(TextUtils.isEmpty(moweUnit) ? "" : moweUnit);
        mCheckBillModel.setHolderPhone(TextUtils.isEmpty(mowePhone) ? "" : mowePhone);
        mCheckBillModel.setReceivable("" + parseDouble);
        mCheckBillModel.setRelief(!TextUtils.isEmpty(mRelief) ? mRelief : "0");
        // The filled model is serialized to JSON and posted as the request body.
        String json = GsonUtils.toJson(mCheckBillModel);

        OkGo.<ToResponse<Boolean>>post(CarApi.getChargReceiptUrl())
                .tag(this)
                .isSpliceUrl(true)
                .upJson(json)
                .execute(new DialogCallback<ToResponse<Boolean>>(mContext) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        // Success clears the selection and every amount, then onRefresh reloads
                        // page 1 after its delay, and that reload clears the selection again.
                        if (response.body().isSuccess()) {
                            selectList.clear();
                            selectListId.clear();
                            parseDouble = 0;
                            dcash = 0;
                            dwechat = 0;
                            dalipay = 0;
                            dbankcard = 0;
                            dcheck = 0;
                            dother = 0;
                            dowe = 0;
                            dRelief = 0;
                            ToastUtils.show("结算成功,账单已生成！");
                            onRefresh();
                        } else {
                            ToastUtils.show("提示:" + response.body().errorMessage);
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<Boolean>> response) {
                        // a failed request may carry no body
                        if (response.body() != null) {
                            ToastUtils.show("提示:" + response.body().errorMessage);
                        }
                    }
                });
    }
}
