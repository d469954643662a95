/*
 * Records a stock-in or stock-out of one accessory; the Intent supplies a serialized
 * AccessoriesModel.Accessories and a boolean in that picks the direction. The save click checks
 * that price and count are filled in, then posts to CarApi.getStockIn or CarApi.getStockOut
 * through OkGo. When the response body reports success it shows a confirmation and posts a
 * REFRESH_ACCESSORY event on EventBus so subscribers can refresh; otherwise the server's error
 * message is toasted.
 */
package cn.melvonor.carrepair.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.AccessoriesModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.toast.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 入库or出库
 **/
public class InOutManagerActivity extends BaseActivity {

    EditText mEditPrice;
    EditText mCount;
    TextView mPriceType;
    TextView mAccName;

    /**
     * true for stock-in, false for stock-out; false is also the default when the Intent has no in
     * extra.
     */
    private boolean in;
    private AccessoriesModel.Accessories data;

    @Override
    protected void initData() {
        setOnClickBack(true);
        data = (AccessoriesModel.Accessories) getIntent().getSerializableExtra("data");
        // A missing accessory only triggers the dialog; initData still continues and the name
        // label is left empty.
        if (data == null){
            showConfirmDialog(true,"请重试!");
        }
        in = getIntent().getBooleanExtra("in", false);
        // The same flag picks the title and whether the price label reads cost price or sale
        // price, matching the EstimatedPrice or SalePrice param sent later.
        setTitle(in ? "入库配件" : "出库配件");
        mPriceType.setText(in ? "成本价" : "销售价");
        mAccName.setText(data != null ? data.getName() : "");
    }

    /**
     * Bound to the save view by InOutManagerActivity_ViewBinding; only that id is handled.
     */
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_save_in_or_out:   //完成
                String price = mEditPrice.getText().toString().trim();
                String count = mCount.getText().toString().trim();
                // Only emptiness after trimming is checked; a price of 12.5 and a count of 3 are
                // sent as the strings 12.5 and 3.
                if (TextUtils.isEmpty(price)) {
                    showConfirmDialog("请输入价格");
                    return;
                }
                if (TextUtils.isEmpty(count)) {
                    showConfirmDialog("请输入数量");
                    return;
                }

                if (in) {
                    inAccess(price, count);
                } else {
                    outAccess(price, count);
                }
                break;
        }
    }

    private void inAccess(String price, String count) {
        // isSpliceUrl(true) makes OkGo append the params to the URL query instead of a request
        // body. Stock-in sends count, name, model, brand and the price as EstimatedPrice, but no
        // AccessoryId.
        OkGo.<ToResponse<Boolean>>post(CarApi.getStockIn())
                .isSpliceUrl(true)
                .params("Count", count)
                .params("AccessoryName", data.getName())
                .params("Specification", data.getModel())
                .params("Brand", data.getBrand())
                .params("EstimatedPrice", price)
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        // isSuccess on the parsed body decides the outcome; errorMessage is read
                        // only on the false branch.
                        if (response.body().isSuccess()) {
                            showConfirmDialog(true,"入库成功");
                            // Posted after the dialog call so screens listening for
                            // PostMessageEvent can refresh their accessory data.
                            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_ACCESSORY));
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }
                    }
                });
    }

    private void outAccess(String price, String count) {
        // Unlike stock-in, this request is tagged with the activity, which lets OkGo cancel it by
        // tag, and it names the accessory by AccessoryId, sending the price as SalePrice.
        OkGo.<ToResponse<Boolean>>post(CarApi.getStockOut())
                .tag(this)
                .isSpliceUrl(true)
                .params("AccessoryId", data.getAccessoryId())
                .params("Count", count)
                .params("AccessoryName", data.getName())     //名称
                .params("Specification", data.getModel())    //规格
                .params("Brand", data.getBrand())            //品牌
                .params("SalePrice", price)            //销售价
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            showConfirmDialog(true,"出库成功");
                            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_ACCESSORY));
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }
                    }
                });
    }

    /**
     * Empty because the requests here report through their DialogCallback, not through
     * BaseActivity's success and fail.
     */
    @Override
    public void success(int flag, String message) {

    }

    @Override
    public void fail(int flag, String message, String detail) {

    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_in_out_manager;
    }
}
