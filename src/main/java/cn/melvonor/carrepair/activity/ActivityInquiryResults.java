/*
 * Shows the price-inquiry results for one service order, whose id arrives in the "serviceId"
 * intent extra. On startup it sends two asynchronous GET requests tagged with this activity. The
 * order-detail request only surfaces an error toast. The inquiry request fills the ListView
 * through a new adapter. The public putSelectData sends a PUT for a chosen quote, and its success
 * sets isok. That flag decides whether leaving through the toolbar back view or the system back
 * key posts an EventBus refresh, and each exit path posts a different event type.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.InquiryListViewAdapterFather;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.InquiryModel;
import cn.melvonor.carrepair.model.ServiceDetailModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ActivityInquiryResults extends BaseActivity {

    @Override
    public int getActivityLayout() {
        return R.layout.activity_inquiry_results;
    }

    @BindView(R.id.lv_inquiry_results)
    ListView mListView;
    @BindView(R.id.ll_back)
    LinearLayout mBack;

    private InquiryListViewAdapterFather mAdapterType;
    /**
     * Service order id taken from the intent and substituted into both request URLs; it is null if
     * the extra was not supplied.
     */
    private String serviceId;

    private CustomDialog dialogView;
    /**
     * Set only after a successful PUT in putSelectData and never reset, so once any selection
     * succeeds every later exit posts a refresh event.
     */
    private boolean isok;

    @Override
    protected void initData() {

        setTitle(getString(R.string.inquiry_results));
        // Must be read before the two requests below, because both build their URLs from it.
        serviceId = getIntent().getStringExtra("serviceId");
        // Both requests are asynchronous, so their responses may arrive in either order.
        getServiceDetail();
        getInquiryResults();
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back view posts REFRESH_PROJECT, while the system back key in
                // onBackPressed posts REFRESH_SERVICE_DETAIL.
                if (isok) {
                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_PROJECT));
                }
                finish();
            }
        });

        setListEmptyViewStatus(0, mListView);

    }

    /**
     * 获取数据
     */
    private void getInquiryResults() {
        // The literal {serviceOrderId} placeholder in the URL template is replaced textually with
        // serviceId. The tag lets OkGo cancel the request by this activity.
        OkGo.<ToResponse<List<InquiryModel>>>get(CarApi.InquiryPrice3.replace("{serviceOrderId}", serviceId))
                .tag(this)
                .execute(new DialogCallback<ToResponse<List<InquiryModel>>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<List<InquiryModel>>> response) {
                        // Each successful response builds a fresh adapter from the returned list
                        // instead of updating an existing one.
                        if (response.body().isSuccess()) {
                            List<InquiryModel> data = response.body().getData();
                            mAdapterType = new InquiryListViewAdapterFather(ActivityInquiryResults.this, data);
                            mListView.setAdapter(mAdapterType);
                        } else {
                            // On failure a message dialog shows the prefix 错误 ("error") followed
                            // by the server's error message.
                            ToastUtils.getInstance().showDialogMessage(ActivityInquiryResults.this, "错误" + response.body().errorMessage, false, false);

                        }
                    }
                });
    }

    /**
     * 选择询价
     */
    public void putSelectData(final String url, String itemId, String ServiceOrderId) {
        // The url argument is mapped through CarApi.getVipSelectUrl, and isSpliceUrl(true) makes
        // OkGo append the params to the query string even for a PUT. The "price" parameter carries
        // the third argument as passed.
        OkGo.<ToResponse<Boolean>>put(CarApi.getVipSelectUrl(url))
                .tag(this)
                .isSpliceUrl(true)
                .params("rfqId", itemId)
                .params("price", ServiceOrderId)
                .execute(new HideCallback<ToResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        // Success only records the flag; the list on screen is not reloaded here.
                        if (response.body().isSuccess()) {
                            isok = true;
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage, Toast.LENGTH_LONG);
                        }
                    }
                });
    }

    /**
     * 获取详情
     */
    private void getServiceDetail() {
        // Only a failure is surfaced here, as a short toast with the server message.
        OkGo.<ToResponse<ServiceDetailModel>>get(CarApi.getServiceOrderDetail(serviceId))
                .tag(this)
                .execute(new DialogCallback<ToResponse<ServiceDetailModel>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<ServiceDetailModel>> response) {
                        if (response.body().isSuccess()) {
                        } else {
                            ToastUtils.show("错误" + response.body().errorMessage);
                        }
                    }
                });
    }

    private void showInquiryEnd() {
        // The dialog is sized from the screen: a 1080x1920 screen gives 1080*3/4 = 810 wide and
        // 1920/4 = 480 high.
        dialogView = new CustomDialog(this, ScreenUtils.getScreenWidth(this) * 3 / 4,
                ScreenUtils.getScreenHeight(this) / 4, R.layout.dialog_toast, R.style.Theme_dialog, Gravity.CENTER);
        // Tapping outside cannot close it, and the cancel view is hidden below, so the confirm
        // view is the only way out.
        dialogView.setCanceledOnTouchOutside(false);
        dialogView.show();
        TextView mTitle0 = dialogView.findViewById(R.id.tv_toast_content);
        mTitle0.setText("已向汽配商发送询价订单,\r\n请等待询价反馈!");
        TextView mTitle1 = dialogView.findViewById(R.id.tv_toast_cancel);
        mTitle1.setVisibility(View.GONE);
        TextView mTitle2 = dialogView.findViewById(R.id.tv_toast_confirm);
        mTitle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("success", true);
                // Returns result code 111 with success=true to the caller, then finishes the
                // activity before dismissing the dialog.
                setResult(111, intent);
                finish();
                dialogView.dismiss();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Runs before super so the event is posted before the activity finishes.
        if (isok) {
            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_SERVICE_DETAIL));
        }
        super.onBackPressed();
    }

    @Override
    public void success(int requestCode, String result) {

    }

    @Override
    public void fail(int requestCode, String netErrorMsg, String errorInfo) {

    }
}
