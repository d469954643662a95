/*
 * Loads the quotation results for one parts inquiry, lets the user pick quotes, and places a
 * purchase. initData sets up a left list of accessories and a right list of their price quotes,
 * then getInquiryResults fills listData from the server using the "id" intent extra. The right
 * side always shows cloneList, a deep copy rebuilt from listData by the ll_picket toggle, the sort
 * popup and the quality popup, so listData itself is never filtered or reordered. Picks from the
 * right adapter reach onItemClick, are collected in mList and totalled by setPrice, and every
 * rebuild clears mList and the totals. Submitting goes through isBuy and buyAccessories, and
 * RequestWay results come back through success and fail, keyed by request id.
 */
package cn.melvonor.carrepair.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.v2.SendIncResultsDialogAdapter;
import cn.melvonor.carrepair.adapter.v2.XJLeftAdapter;
import cn.melvonor.carrepair.adapter.v2.XJRightAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.RequestCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.v2Model.AccessoriesQuickBuyModel;
import cn.melvonor.carrepair.model.v2Model.PinZhiBean;
import cn.melvonor.carrepair.model.v2Model.SortBean;
import cn.melvonor.carrepair.model.v2Model.XJResultsModel;
import cn.melvonor.carrepair.utils.AppCacheUtils;
import cn.melvonor.carrepair.utils.BeanCloneUtil;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.TTUIStatusBarHelper;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.utils.weight.StatusBarUtil;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.PinZhiPopWindow;
import cn.melvonor.carrepair.view.SortPopWindow;
import cn.melvonor.carrepair.view.TopSmoothScroller;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivitySendIncResults extends BaseActivity implements RequestCallback, XJRightAdapter.OnItemClickListenner {
    BottomSheetLayout mBottomSheetLayout;
    TextView mNumber;
    TextView mVin;
    ImageView mIvPick;
    ByRecyclerView rvLeft;
    ByRecyclerView rvRight;
    TextView mSumbit;
    FrameLayout mFraBuy;
    LinearLayout mFraXun;
    TextView mCount;
    TextView mMoney;
    TextView mTvName;
    ImageView mIvName;
    LinearLayout mLinSort;
    ImageView mIvPinName;
    TextView mTvPinName;
    TextView mTvXun;
    TextView mTvCopy;
    TextView mTvCopyVin;

    /**
     * Accessories exactly as loaded, each tagged with its own index. The left adapter shows this
     * list directly, and every rebuild of the right side starts from a deep copy of it.
     */
    private List<XJResultsModel.RequestForQuotationAccessoryDetailModelsBean> listData = new ArrayList<>();
    private XJLeftAdapter xjLeftAdapter;
    private XJRightAdapter xjRightAdapter;
    /**
     * State of the ll_picket toggle, true at first. Each rebuild of cloneList copies it onto every
     * price model's open flag.
     */
    private boolean isOpen = true;
    private String id;
    /**
     * Set by isBuy when a selected quote already has an order count, and by a successful purchase.
     * Nothing in this class resets it to false.
     */
    private boolean isBuys;
    /**
     * MyRunnable compares this with System.currentTimeMillis() / 1000, so it must stay in seconds.
     */
    private long currentTime;//询价创建时间（秒）

    private TextView emptyView;
    private SendIncResultsDialogAdapter sendIncResultsDialogAdapter;
    /**
     * Deep copy of listData that the right adapter shows and the user checks. Sorting, filtering
     * and toggling replace it with a fresh copy.
     */
    private List<XJResultsModel.RequestForQuotationAccessoryDetailModelsBean> cloneList;
    private PinZhiPopWindow pinZhiPopWindow;


    @Override
    public int getActivityLayout() {

        return R.layout.activity_send_inc_docking;
    }

    /**
     * Created while the activity is constructed on the main thread, so MyRunnable runs there and
     * can update views.
     */
    private Handler mHandler = new Handler();
    /**
     * Non-null only while the elapsed-time timer is scheduled; onDestroy removes it and sets it
     * back to null.
     */
    private MyRunnable mRunnable;
    private SortPopWindow mSortPopWindow;

    /**
     * Filled by sortList from the quality popup: one flag per quality code the user left checked.
     */
    private boolean isAll, isBrand, isOther, isFratory, isYCZZ, isCCJ;

    @Override
    protected void initData() {
        setTitle(getString(R.string.inquiry_results));
        setOnClickBack(true);
        TTUIStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
        // Inquiry id used by the fetch URL, the reset request and the purchase request.
        id = getIntent().getStringExtra("id");
        xjLeftAdapter = new XJLeftAdapter(this, listData);
        rvLeft.setLayoutManager(new LinearLayoutManager(this));
        rvLeft.setAdapter(xjLeftAdapter);
        xjRightAdapter = new XJRightAdapter(this, listData);
        // A one-column grid. GridLayoutManager extends LinearLayoutManager, which lets
        // onScrollListener cast it.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        rvRight.setLayoutManager(layoutManager);
        rvRight.setAdapter(xjRightAdapter);
        // Keeps the left highlight following the right list as it scrolls.
        rvRight.addOnScrollListener(onScrollListener);
        xjRightAdapter.setOnItemClickListenner(this);
        // Clicking an accessory on the left highlights it and smooth-scrolls the right list to the
        // row at that accessory's tag. Tags equal list indices, and the right list keeps one row
        // per accessory even after filtering, so the positions match.
        xjLeftAdapter.setOnItemClickListner(position -> {
            xjLeftAdapter.refreshItem(position);
            TopSmoothScroller smoothScroller = new TopSmoothScroller(ActivitySendIncResults.this);
            smoothScroller.setTargetPosition(listData.get(position).getTag());
            layoutManager.startSmoothScroll(smoothScroller);
        });
        getInquiryResults();
    }

    private void getInquiryResults() {
        OkGo.<ToResponse<XJResultsModel>>get(CarApi.getAccessoryRFQShopUrl() + "/" + id)
                .tag(this)
                .execute(new DialogCallback<ToResponse<XJResultsModel>>(ActivitySendIncResults.this) {
                    @Override
                    public void onSuccess(Response<ToResponse<XJResultsModel>> response) {
                        // When the body reports failure, the else branch shows its errorMessage in
                        // a dialog and leaves the screen as it was.
                        if (response.body().isSuccess()) {
                            XJResultsModel resultsModel = response.body().getData();
                            boolean expired = resultsModel.isExpired();
                            int totalQuoted = resultsModel.getTotalQuoted();
                            currentTime = resultsModel.getCreatedOn();

                            mNumber.setText(resultsModel.getOrderNumber());
                            mVin.setText(resultsModel.getVin());
                            String vechileId = resultsModel.getVechileId();
                            List<XJResultsModel.RequestForQuotationAccessoryDetailModelsBean> requestForQuotationAccessoryDetailModels = resultsModel.getRequestForQuotationAccessoryDetailModels();
                            // Clearing before addAll keeps a repeated load from duplicating rows.
                            listData.clear();
                            listData.addAll(requestForQuotationAccessoryDetailModels);
                            for (int i = 0; i < listData.size(); i++) {
                                // The tag is the row index that the left click handler later
                                // scrolls to.
                                listData.get(i).setTag(i);

                                // Starts every quote open, matching the initial isOpen value of
                                // true.
                                for (int j = 0; j < listData.get(i).getAccessoryPriceModels().size(); j++) {
                                    listData.get(i).getAccessoryPriceModels().get(j).setOpen(true);
                                }
                            }
                            //深复制
                            cloneList = BeanCloneUtil.cloneTo(listData);

                            // The left adapter already holds listData, so it only needs a refresh;
                            // the right adapter is handed the new copy.
                            xjLeftAdapter.notifyDataSetChanged();
                            xjRightAdapter.setData(cloneList);
                            xjRightAdapter.setVehicleId(vechileId);
                            // Chooses the bottom bar. An expired inquiry shows the re-inquiry bar.
                            // Otherwise, a totalQuoted of 3 shows the purchase bar, while 0 shows
                            // the same re-inquiry bar disabled, as an elapsed-time display.
                            if (expired) {
                                //已过期，显示重新询价
                                mFraXun.setVisibility(View.VISIBLE);
                            } else {
                                if (totalQuoted > 0) {
                                    //显示采购，因为已经有商家报价
                                    mFraBuy.setVisibility(View.VISIBLE);
                                } else {
                                    //显示已用时
                                    mFraXun.setVisibility(View.VISIBLE);
                                    // While no quote has arrived, the bar only displays time, so
                                    // clicks on it are turned off.
                                    mFraXun.setClickable(false);
                                    mFraXun.setEnabled(false);
                                    // The null check keeps a second successful load from
                                    // scheduling a second ticking timer.
                                    if (mRunnable == null) {
                                        mRunnable = new MyRunnable();
                                        mHandler.postDelayed(mRunnable, 0);
                                    }
                                }
                            }
                        } else {
                            ToastUtils.getInstance().showDialogMessage(ActivitySendIncResults.this, "错误" + response.body().errorMessage, false, false);
                        }
                    }
                });
    }

    /**
     * Updates the elapsed-time label once per second. For example, createdOn 1000 and a clock of
     * 1,600,000 ms give 1600 − 1000 = 600 seconds, which is passed to DateUtils.getTime.
     */
    private class MyRunnable implements Runnable {

        @Override
        public void run() {
            long l = System.currentTimeMillis();
            long v = l / 1000 - currentTime;
            mTvXun.setText("已用时 " + DateUtils.getTime(v));
            // Reposts itself, so it keeps ticking until onDestroy removes it from the handler.
            mHandler.postDelayed(this, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the self-reposting runnable would keep running and updating views after
        // the activity is gone.
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
            mRunnable = null;
        }
    }

    /**
     * Handles clicks for the views whose ids are listed in the switch; any other id does nothing.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_xun:
                showResetInc();
                break;
            case R.id.ll_picket:
                // Both branches rebuild cloneList from listData and set every quote's open flag to
                // the new toggle state. Any checks and any sort or quality filter applied earlier
                // are lost.
                if (isOpen) {
                    isOpen = false;
                    mIvPick.setImageResource(R.drawable.icon_kaipiao_false);

                    cloneList = BeanCloneUtil.cloneTo(listData);
                    for (int i = 0; i < cloneList.size(); i++) {
                        for (int j = 0; j < cloneList.get(i).getAccessoryPriceModels().size(); j++) {
                            cloneList.get(i).getAccessoryPriceModels().get(j).setOpen(false);
                        }
                    }
                    xjRightAdapter.setData(cloneList);
                } else {
                    isOpen = true;
                    mIvPick.setImageResource(R.drawable.icon_kaipiao_true);
                    cloneList = BeanCloneUtil.cloneTo(listData);
                    for (int i = 0; i < cloneList.size(); i++) {
                        for (int j = 0; j < cloneList.get(i).getAccessoryPriceModels().size(); j++) {
                            cloneList.get(i).getAccessoryPriceModels().get(j).setOpen(true);
                        }
                    }
                    xjRightAdapter.setData(cloneList);
                }
                // The fresh copies carry no user picks, so the selection and the totals are
                // cleared to match.
                mList.clear();
                setPrice(mList);

                break;
            case R.id.iv_acc_add_count:
                // Opens the selected-parts sheet, built fresh by showConstruction, or closes it if
                // it is already showing.
                if (mBottomSheetLayout.isSheetShowing()) {
                    mBottomSheetLayout.dismissSheet();
                } else {
                    mBottomSheetLayout.showWithSheetView(showConstruction());
                }
                break;
            case R.id.tv_add_acc_submit:
                // isBuy runs first so that isBuys reflects the current selection before the branch
                // below is chosen.
                isBuy();
                if (isBuys) {
                    showConfirmStatus("已经采购过了,是否继续采购?", 1);
                } else {
                    // With a previous purchase, the confirm dialog skips this empty check, but
                    // buyAccessories repeats it.
                    if (mList == null || mList.size() == 0) {
                        showConfirmDialog("请选择要采购的配件");
                    } else {
                        buyAccessories();
                    }
                }
                break;
            case R.id.tv_copy:
                ToastUtils.show("已复制询价单");
                // Copies the displayed inquiry number; the VIN case below does the same with the
                // VIN text.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newHtmlText(null, mNumber.getText().toString(), null));
                break;
            case R.id.tv_copy_vin:
                ToastUtils.show("已复制VIN码");
                ClipboardManager vin = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                vin.setPrimaryClip(ClipData.newHtmlText(null, mVin.getText().toString(), null));
                break;
            case R.id.ll_sort_select:
                showSortDialog();
                break;
            case R.id.ll_pin:
                showPinZhiDialog();
                break;
        }
    }


    /**
     * Sort options for the popup. They are built once and kept, so the checked option survives
     * reopening.
     */
    private List<SortBean> list = new ArrayList<>();
    private List<PinZhiBean> mPinZhilist = new ArrayList<>();//品质

    private void showSortDialog() {
        mTvName.setTextColor(getResources().getColor(R.color.colorPrimary));
        mIvName.setImageResource(R.drawable.icon_up);
        if (list.size() == 0) {
            SortBean bean1 = new SortBean();
            bean1.setCheck(false);
            bean1.setName("综合排序");
            list.add(bean1);
            SortBean bean2 = new SortBean();
            bean2.setCheck(false);
            bean2.setName("价格从低到高");
            list.add(bean2);
        }

        // A new popup is created on each open, over the same list. Dismissing it restores the
        // label colour and the arrow.
        mSortPopWindow = new SortPopWindow(this, list);
        mSortPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mSortPopWindow.showAsDropDown(mLinSort, 0, 5);
        mSortPopWindow.setOnDismissListener(() -> {
            mTvName.setTextColor(getResources().getColor(R.color.text_color_3));
            mIvName.setImageResource(R.drawable.icon_down);
        });

        mSortPopWindow.setOnItemClickListener(new SortPopWindow.OnItemClickListener() {
            @Override
            public void onItemClick(SortBean bean) {
                // Unchecks every option; sortComparator then checks only the chosen one.
                for (SortBean item : list) {
                    item.setCheck(false);
                }
                sortComparator(bean);
            }

            @Override
            public void onOutTouch() {
                mSortPopWindow.dismiss();
            }
        });

    }

    /**
     * Rebuilds cloneList from listData with the current open state, clears the selection, then
     * orders it by the option's display name. Any quality filter applied earlier is dropped.
     */
    private void sortComparator(SortBean bean) {
        //深复制
        cloneList = BeanCloneUtil.cloneTo(listData);
        for (int i = 0; i < cloneList.size(); i++) {
            for (int j = 0; j < cloneList.get(i).getAccessoryPriceModels().size(); j++) {
                cloneList.get(i).getAccessoryPriceModels().get(j).setOpen(isOpen);
            }
        }
        mList.clear();
        setPrice(mList);

        // The switch matches the exact names set in showSortDialog. The first option shows the
        // server order; the second sorts each accessory's quotes by price.
        switch (bean.getName()) {
            case "综合排序":
                bean.setCheck(true);
                xjRightAdapter.setData(cloneList);
                break;
            case "价格从低到高":
                bean.setCheck(true);
                for (int i = 0; i < cloneList.size(); i++) {
                    // Sorting happens only within each accessory, so the row order still matches
                    // the left list. Collections.sort is stable, so two quotes at 80.0 keep their
                    // server order.
                    Collections.sort(cloneList.get(i).getAccessoryPriceModels(), (o1, o2) -> {
                        return Double.compare(o1.getPrice(), o2.getPrice());
                    });
                }
                xjRightAdapter.setData(cloneList);
                break;
        }
    }

    private void showPinZhiDialog() {
        mTvPinName.setTextColor(getResources().getColor(R.color.colorPrimary));
        mIvPinName.setImageResource(R.drawable.icon_up);

        // Six options with popup codes 0 to 5, all checked at first. They are built once so later
        // selections persist between openings.
        if (mPinZhilist.size() == 0) {
            PinZhiBean bean1 = new PinZhiBean();
            bean1.setCheck(true);
            bean1.setName("全部品质");
            bean1.setQuality(0);
            mPinZhilist.add(bean1);
            PinZhiBean bean2 = new PinZhiBean();
            bean2.setCheck(true);
            bean2.setName("原厂");
            bean2.setQuality(1);
            mPinZhilist.add(bean2);
            PinZhiBean bean3 = new PinZhiBean();
            bean3.setCheck(true);
            bean3.setName("品牌");
            bean3.setQuality(2);
            mPinZhilist.add(bean3);
            PinZhiBean bean4 = new PinZhiBean();
            bean4.setCheck(true);
            bean4.setName("其他件");
            bean4.setQuality(3);
            mPinZhilist.add(bean4);
            PinZhiBean bean5 = new PinZhiBean();
            bean5.setCheck(true);
            bean5.setName("原厂再造");
            bean5.setQuality(4);
            mPinZhilist.add(bean5);
            PinZhiBean bean6 = new PinZhiBean();
            bean6.setCheck(true);
            bean6.setName("拆车件");
            bean6.setQuality(5);
            mPinZhilist.add(bean6);
        }

        pinZhiPopWindow = new PinZhiPopWindow(this, mPinZhilist);
        pinZhiPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pinZhiPopWindow.showAsDropDown(mLinSort, 0, 5);
        pinZhiPopWindow.setOnDismissListener(() -> {
            mTvPinName.setTextColor(getResources().getColor(R.color.text_color_3));
            mIvPinName.setImageResource(R.drawable.icon_down);
        });
        // The popup passes back the whole option list with its check flags, not only the option
        // that was clicked.
        pinZhiPopWindow.setOnItemClickListenner(list -> {
            //1原厂 2品牌 3其他 4原厂再造 5 拆车件 0全部品质
            sortList(list);
        });
    }

    /**
     * Rebuilds cloneList from listData with the current open state, turns the checked popup
     * options into flags, then keeps only the quotes of the chosen qualities. Any price sort
     * applied earlier is dropped.
     */
    private void sortList(List<PinZhiBean> list) {
        //深复制
        cloneList = BeanCloneUtil.cloneTo(listData);
        //品质筛选排序
        for (int i = 0; i < cloneList.size(); i++) {
            for (int j = 0; j < cloneList.get(i).getAccessoryPriceModels().size(); j++) {
                cloneList.get(i).getAccessoryPriceModels().get(j).setOpen(isOpen);
            }
        }
        // Resetting all six flags first makes the result depend only on the current popup state.
        isAll = false;
        isBrand = false;
        isOther = false;
        isFratory = false;
        isYCZZ = false;
        isCCJ = false;
        //1原厂 2品牌 3其他 4原厂再造 5 拆车件 0全部品质
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck()) {
                int quality = list.get(i).getQuality();
                switch (quality) {
                    case 0:
                        isAll = true;
                        break;
                    case 1:
                        isFratory = true;
                        break;
                    case 2:
                        isBrand = true;
                        break;
                    case 3:
                        isOther = true;
                        break;
                    case 4:
                        isYCZZ = true;
                        break;
                    case 5:
                        isCCJ = true;
                        break;
                }
            }
        }

        List<XJResultsModel.RequestForQuotationAccessoryDetailModelsBean> data = new ArrayList<>();
        // When "all" is checked, the other flags are ignored and every quote is kept.
        if (isAll) {
            data.addAll(cloneList);
        } else {
            data.clear();
            // Every accessory row is added even when none of its quotes survive, so the row
            // positions still line up with the left list's tags.
            for (int i = 0; i < cloneList.size(); i++) {
                List<XJResultsModel.RequestForQuotationAccessoryDetailModelsBean.AccessoryPriceModelsBean> bean = new ArrayList<>();
                data.add(cloneList.get(i));
                for (int j = 0; j < cloneList.get(i).getAccessoryPriceModels().size(); j++) {
                    // Popup codes are offset by one from the model's quality field. Popup 1 keeps
                    // quotes with quality 0, and so on up to popup 5 keeping quality 4. With only
                    // popup 2 checked, a row with qualities [0, 1, 1] keeps its two quality-1
                    // quotes.
                    if (isFratory && cloneList.get(i).getAccessoryPriceModels().get(j).getQuality() == 0) {
                        bean.add(cloneList.get(i).getAccessoryPriceModels().get(j));
                    }
                    if (isBrand && cloneList.get(i).getAccessoryPriceModels().get(j).getQuality() == 1) {
                        bean.add(cloneList.get(i).getAccessoryPriceModels().get(j));
                    }
                    if (isOther && cloneList.get(i).getAccessoryPriceModels().get(j).getQuality() == 2) {
                        bean.add(cloneList.get(i).getAccessoryPriceModels().get(j));
                    }
                    if (isYCZZ && cloneList.get(i).getAccessoryPriceModels().get(j).getQuality() == 3) {
                        bean.add(cloneList.get(i).getAccessoryPriceModels().get(j));
                    }
                    if (isCCJ && cloneList.get(i).getAccessoryPriceModels().get(j).getQuality() == 4) {
                        bean.add(cloneList.get(i).getAccessoryPriceModels().get(j));
                    }
                }
                // data holds the same beans as cloneList, so this replaces the quote list on the
                // copy itself, and cloneList becomes filtered too.
                data.get(i).setAccessoryPriceModels(bean);
            }
        }
        // The filtered copy holds no picks, so the selection and totals are cleared before the
        // right adapter receives it.
        mList.clear();
        setPrice(mList);
        xjRightAdapter.setData(data);
    }

    /**
     * Shown when isBuys is set. Confirming goes straight to buyAccessories; cancelling only closes
     * the dialog.
     */
    private void showConfirmStatus(String message, int i) {
        final CustomDialog mCustomDialog = new CustomDialog(mContext,
                ScreenUtils.getScreenWidth(mContext) * 3 / 4,
                ScreenUtils.getScreenHeight(mContext) / 5, R.layout.dialog_prompt_cofirm, R.style.Theme_dialog,
                Gravity.CENTER);

        mCustomDialog.show();
        mCustomDialog.setCanceledOnTouchOutside(false);
        ((TextView) mCustomDialog.findViewById(R.id.tv_dialog_content))
                .setText(message);
        TextView cancel = (TextView) mCustomDialog.findViewById(R.id.tv_dialog_cancel);
        cancel.setVisibility(View.VISIBLE);
        mCustomDialog.findViewById(R.id.tv_dialog_confirm).setOnClickListener(v -> {
            buyAccessories();
            mCustomDialog.dismiss();
        });
        cancel.setOnClickListener(v -> {
            mCustomDialog.dismiss();
        });
    }

    /**
     * Shown after a successful purchase to a purchaser or owner. Either button disables and dims
     * the submit button, so the same selection cannot be submitted again from this screen.
     */
    private void showBuysOrder() {
        final CustomDialog mCustomDialog = new CustomDialog(mContext,
                ScreenUtils.getScreenWidth(mContext) * 3 / 4,
                ScreenUtils.getScreenHeight(mContext) / 5, R.layout.dialog_prompt_cofirm, R.style.Theme_dialog,
                Gravity.CENTER);

        mCustomDialog.show();
        mCustomDialog.setCanceledOnTouchOutside(false);
        ((TextView) mCustomDialog.findViewById(R.id.tv_dialog_content))
                .setText("采购单已生成,请支付");
        TextView cancel = (TextView) mCustomDialog.findViewById(R.id.tv_dialog_cancel);
        TextView confirm = (TextView) mCustomDialog.findViewById(R.id.tv_dialog_confirm);
        cancel.setText("稍后处理");
        confirm.setText("去付款");
        cancel.setVisibility(View.VISIBLE);
        confirm.setOnClickListener(v -> {
            //跳去付款
            Intent intent=new Intent(AppContext,ActivityOrderManager.class);
            intent.putExtra("flag",1);
            startActivity(intent);
            mCustomDialog.dismiss();
            mSumbit.setClickable(false);
            mSumbit.setEnabled(false);
            mSumbit.setAlpha(0.7f);
        });
        cancel.setOnClickListener(v -> {
            mSumbit.setClickable(false);
            mSumbit.setEnabled(false);
            mSumbit.setAlpha(0.7f);
            mCustomDialog.dismiss();
        });
    }

    /**
     * Confirms a re-inquiry. The request result comes back through success or fail as RESET_INC.
     */
    private void showResetInc() {
        final CustomDialog mCustomDialog = new CustomDialog(mContext,
                ScreenUtils.getScreenWidth(mContext) * 3 / 4,
                ScreenUtils.getScreenHeight(mContext) / 5, R.layout.dialog_prompt_cofirm, R.style.Theme_dialog,
                Gravity.CENTER);

        mCustomDialog.show();
        mCustomDialog.setCanceledOnTouchOutside(false);
        ((TextView) mCustomDialog.findViewById(R.id.tv_dialog_content))
                .setText("是否确定重新报价？");
        TextView cancel = (TextView) mCustomDialog.findViewById(R.id.tv_dialog_cancel);
        TextView confirm = (TextView) mCustomDialog.findViewById(R.id.tv_dialog_confirm);
        cancel.setText("取消");
        confirm.setText("确定");
        cancel.setVisibility(View.VISIBLE);
        confirm.setOnClickListener(v -> {
            RequestWay.getResetInc(this, id, this);
            mCustomDialog.dismiss();
        });
        cancel.setOnClickListener(v -> {
            mCustomDialog.dismiss();
        });
    }

    /**
     * The current selection: one entry per accessory row, holding only the checked quotes. It is
     * replaced by onItemClick and shown directly by the bottom sheet.
     */
    private List<XJResultsModel.RequestForQuotationAccessoryDetailModelsBean> mList = new ArrayList<>();

    /**
     * Builds one purchase line per selected quote: the accessory id, the quote id and its count.
     * Two accessories with 1 and 2 checked quotes give 3 lines.
     */
    private void buyAccessories() {
        List<AccessoriesQuickBuyModel> cbean = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            for (int j = 0; j < mList.get(i).getAccessoryPriceModels().size(); j++) {
                AccessoriesQuickBuyModel bean = new AccessoriesQuickBuyModel();
                bean.setRequestForQuotationAccessoryId(mList.get(i).getId());
                bean.setQuotedId(mList.get(i).getAccessoryPriceModels().get(j).getId());
                bean.setQuantity(mList.get(i).getAccessoryPriceModels().get(j).getCount());
                cbean.add(bean);
            }
        }
        String tempJson = GsonUtils.toJson(cbean);
        Log.e("tempJson", "--------------" + tempJson);
        // Rows that onItemClick added with no checked quote contribute no lines, so a selection
        // with no checked quotes still ends with the prompt here.
        if (cbean.size() == 0) {
            showConfirmDialog("请选择要采购的配件");
        } else {
            RequestWay.buySendIncAccessoris(this, id, tempJson, this);
        }
    }

    /**
     * Only RESET_INC and SHOP_BUY are handled. JSON and cast errors are caught and printed, so
     * they never reach the user.
     */
    @Override
    public void success(int requestId, String json) {
        try {
            switch (requestId) {
                case RequestWay.RESET_INC:
                    //重新报价
                    showXunDialog("重新发送询价成功,等待商家报价");
                    break;
                case RequestWay.SHOP_BUY:
                    //工单购买
                    isBuys = true;
                    // The cached roles string decides the follow-up. A purchaser or owner is
                    // offered payment; anyone else is told to notify a purchaser.
                    String str = (String) AppCacheUtils.get(this, "roles", "");
                    if (str.contains("采购员") || str.contains("老板")) {
                        showBuysOrder();
                    } else {
                        showConfirmDialog("采购单已生成,请通知采购员");
                    }
                    break;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

    }

    /**
     * Failures for both request ids are shown in a dialog with the server message appended; the
     * screen state is left unchanged.
     */
    @Override
    public void fail(int requestId, String error, String msg) {
        switch (requestId) {
            case RequestWay.RESET_INC:
                //重新报价
                showConfirmDialog("发送询价失败" + msg);
                break;
            case RequestWay.SHOP_BUY:
                //工单购买
                showConfirmDialog("采购失败:" + msg);
                break;
        }

    }

    /**
     * A single-button dialog; confirming closes it and finishes this activity.
     */
    public void showXunDialog(String message) {
        final CustomDialog mCustomDialog = new CustomDialog(mContext,
                ScreenUtils.getScreenWidth(mContext) * 3 / 4,
                ScreenUtils.getScreenHeight(mContext) / 5, R.layout.dialog_prompt_cofirm, R.style.Theme_dialog,
                Gravity.CENTER);
        mCustomDialog.setCanceledOnTouchOutside(false);
        mCustomDialog.show();
        ((TextView) mCustomDialog.findViewById(R.id.tv_dialog_content))
                .setText(message);
        mCustomDialog.findViewById(R.id.tv_dialog_confirm).setOnClickListener(v -> {
            mCustomDialog.dismiss();
            finish();
        });
    }


    /**
     * Receives the right adapter's whole data set and rebuilds mList from scratch, then refreshes
     * the totals.
     */
    @Override
    public void onItemClick(List<XJResultsModel.RequestForQuotationAccessoryDetailModelsBean> data) {
        mList.clear();

        for (int i = 0; i < data.size(); i++) {
            List<XJResultsModel.RequestForQuotationAccessoryDetailModelsBean.AccessoryPriceModelsBean> clist = new ArrayList<>();
            // A new bean is added for every row. Name and id are copied only when at least one
            // quote is checked, so rows without picks appear with an empty quote list.
            XJResultsModel.RequestForQuotationAccessoryDetailModelsBean bean = new XJResultsModel.RequestForQuotationAccessoryDetailModelsBean();

            for (int j = 0; j < data.get(i).getAccessoryPriceModels().size(); j++) {
                if (data.get(i).getAccessoryPriceModels().get(j).isCheck()) {
                    clist.add(data.get(i).getAccessoryPriceModels().get(j));
                    bean.setAccessoryName(data.get(i).getAccessoryName());
                    bean.setId(data.get(i).getId());
                }
            }
            bean.setAccessoryPriceModels(clist);
            mList.add(bean);
        }
        setPrice(mList);
    }

    /**
     * Builds the bottom sheet that lists mList. The sheet's adapter wraps mList itself, so
     * clearing mList empties the sheet once it is notified.
     */
    private View showConstruction() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_send_inc_results, null);
        TextView tvClear = (TextView) view.findViewById(R.id.tv_clear);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        ListView listView = (ListView) view.findViewById(R.id.lv_dialog_have_pj);
        sendIncResultsDialogAdapter = new SendIncResultsDialogAdapter(this, mList);
        ViewStub footerview = new ViewStub(this);
        listView.addFooterView(footerview);
        listView.setAdapter(sendIncResultsDialogAdapter);
        // Clear empties the selection, shows the empty label, unchecks every quote in cloneList so
        // the right list drops its marks, and zeroes both totals.
        tvClear.setOnClickListener(view3 -> {
            mList.clear();
            sendIncResultsDialogAdapter.notifyDataSetChanged();
            emptyView.setVisibility(mList.size() < 1 ? View.VISIBLE : View.GONE);
            //把当前的选择变为false
            for (int i = 0; i < cloneList.size(); i++) {
                //先把当前的配件取消
                for (int j = 0; j < cloneList.get(i).getAccessoryPriceModels().size(); j++) {
                    if (cloneList.get(i).getAccessoryPriceModels().get(j).isCheck()) {
                        cloneList.get(i).getAccessoryPriceModels().get(j).setCheck(false);
                    }
                }
            }
            mCount.setText("0");
            mMoney.setText("0.0");
            xjRightAdapter.notifyDataSetChanged();
        });
        emptyView.setVisibility(mList.size() < 1 ? View.VISIBLE : View.GONE);
        // Edits made inside the sheet recompute the totals from the sheet adapter's data.
        sendIncResultsDialogAdapter.setOnItemClickListener(() -> {
            setPrice(sendIncResultsDialogAdapter.getData());
        });
        return view;
    }

    /**
     * count adds up the quantities; money adds price times quantity. For example, 12.5 × 2 plus 30
     * × 1 gives count 3 and money 55.00.
     */
    public void setPrice(List<XJResultsModel.RequestForQuotationAccessoryDetailModelsBean> data) {
        int count = 0;
        double money = 0;
        for (int i = 0; i < data.size(); i++) {
            for (int j = 0; j < data.get(i).getAccessoryPriceModels().size(); j++) {
                // Only checked quotes count, and an empty list gives count 0 and money 0.
                if (data.get(i).getAccessoryPriceModels().get(j).isCheck()) {
                    count += data.get(i).getAccessoryPriceModels().get(j).getCount();
                    money += data.get(i).getAccessoryPriceModels().get(j).getPrice() * data.get(i).getAccessoryPriceModels().get(j).getCount();
                }
            }
        }
        mCount.setText("" + count);
        // The total is shown with two decimals, for example "55.00".
        mMoney.setText(StringUtils.getDoubleFormat(money));
    }

    /**
     * Scans the current selection for any quote with a positive order count and sets isBuys if one
     * is found. The flag is only ever set to true here.
     */
    public void isBuy() {
        if (mList != null)
            for (int i = 0; i < mList.size(); i++) {
                List<XJResultsModel.RequestForQuotationAccessoryDetailModelsBean.AccessoryPriceModelsBean> data = mList.get(i).getAccessoryPriceModels();
                for (int j = 0; j < data.size(); j++) {
                    if (data.get(j).getOrderCount() > 0) {
                        isBuys = true;
                        break;
                    }
                }
            }
    }

    /**
     * Keeps the left list's highlight on the accessory that is first visible in the right list.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The cast works because the right list uses a GridLayoutManager, which is a
            // LinearLayoutManager.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            //获取第一个可见view的位置
            int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            // The position is -1 when nothing is visible, for example when the list is empty, so
            // no highlight is attempted then.
            if (firstItemPosition != -1) {
                xjLeftAdapter.refreshItem(firstItemPosition);
            }
        }

    };
}
