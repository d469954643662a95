/*
 * Lets the user ask to return every item of a shop order. initData reads the order id, shop name
 * and item list from the launching intent and shows the items in the list. Tapping the return
 * button checks that a remark was entered, asks for confirmation, and then postReBack sends the
 * order with each item's id and quantity through RequestWay. The success and fail callbacks check
 * the request code SHOP_REBACK before reacting. Refresh and load-more only stop the list's
 * indicator, because all data comes from the intent.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.OrderAfterDetailsAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.ReBackModel;
import cn.melvonor.carrepair.model.ShopOrderModel;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.SpringListView;

import java.util.ArrayList;
import java.util.List;

public class AfterSaleActivity extends BaseActivity implements SpringListView.IXListViewBothListener {
    TextView mServerTitle;
    SpringListView mListView;

    TextView mNumber;
    EditText mRemark;
    TextView mReback;
    /**
     * Created once in initData from orderId; postReBack overwrites its message and items before
     * each send.
     */
    private ReBackModel reBackModel;
    private OrderAfterDetailsAdapter adapter;
    private List<ShopOrderModel.ShopOrderBean.ItemsBean> itemsList;
    private String orderId;

    @Override
    protected void initData() {

        setTitle(getString(R.string.choose_back_type));
        setOnClickBack(true);


        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        String shopName = intent.getStringExtra("shopName");
        reBackModel = new ReBackModel(orderId);
        // The launching intent must supply itemsList, because the item count below and postReBack
        // both call size() on it.
        itemsList = (List<ShopOrderModel.ShopOrderBean.ItemsBean>) intent.getSerializableExtra("itemsList");
        // Only the shop name gets the font colour; the text around it keeps the TextView's own
        // colour.
        String tip = "本次售后服务将由  <font color='#333333'>" + shopName + "</font>  为您提供";
        mServerTitle.setText(Html.fromHtml(tip));

        mListView.setListBothRefreshWithLoadMore(this);
        adapter = new OrderAfterDetailsAdapter(this, itemsList, 1);
        mListView.setAdapter(adapter);
        // Counts item entries, not the sum of their quantities: three entries with quantity 2 each
        // still show "3种".
        mNumber.setText(itemsList.size() + "种");
    }


    /**
     * Called for the return button; an empty remark shows a prompt instead of opening the
     * confirmation.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.tv_re_back) {
            if (TextUtils.isEmpty(mRemark.getText().toString())) {
                showConfirmDialog("请先填写退货说明!");
            } else {
                reBack();
            }
        }
    }

    /**
     * The dialog is 3/4 of the screen width and 1/5 of its height, so a 1080x1920 screen gives
     * 810x384. Confirm sends the request and closes the dialog; cancel only closes it. Tapping
     * outside the dialog does not close it.
     */
    private void reBack() {
        final CustomDialog dialog = new CustomDialog(
                mContext,
                ScreenUtils.getScreenWidth(mContext) * 3 / 4,
                ScreenUtils.getScreenHeight(mContext) / 5, R.layout.dialog_prompt_cofirm, R.style.Theme_dialog, Gravity.CENTER
        );
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        TextView content= (TextView) dialog.findViewById(R.id.tv_dialog_content);
        content.setText("确定申请退货吗?");
        TextView cancel = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);
        cancel.setVisibility(View.VISIBLE);
        final View confirm = dialog.findViewById(R.id.tv_dialog_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postReBack();
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Copies the id and quantity of every item, so the request always covers the whole order and
     * never a chosen subset.
     */
    private void postReBack() {
        reBackModel.setMessage(mRemark.getText().toString());
        List<ReBackModel.ItemsBean> item = new ArrayList<>();

        for (int i = 0; i < itemsList.size(); i++) {
            ReBackModel.ItemsBean items = new ReBackModel.ItemsBean();
            items.setId(itemsList.get(i).getId());
            items.setQuantity(itemsList.get(i).getQuantity());
            item.add(items);
        }
        reBackModel.setItems(item);
        // The reply comes back through success or fail with nowWhere equal to SHOP_REBACK.
        RequestWay.getShopReBack(this, reBackModel, this);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_after_sale;
    }

    @Override
    public void success(int nowWhere, String result) {
        if (nowWhere == RequestWay.SHOP_REBACK) {
            showConfirmDialog(getString(R.string.reback_shop_success));
            mReback.setEnabled(false);
            mReback.setText("正在退货...");
            mReback.setTextColor(getResources().getColor(R.color.pf_text_color));

        }
    }

    @Override
    public void fail(int nowWhere, String result, String errorMsg) {
        if (nowWhere == RequestWay.SHOP_REBACK) {
            showConfirmDialog(getString(R.string.reback_shop_fail) + errorMsg);
        }
    }

    @Override
    public void onRefresh() {
        mListView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        mListView.stopLoadMore();
    }
}
