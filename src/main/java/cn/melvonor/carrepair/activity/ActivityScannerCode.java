package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.ScannerResultAdapter;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.ScanCodeModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.zxing.activity.ZingScanActivity;

import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 扫码出入库: each scanned code is looked up among the shop's parts and listed (one row per
 * piece); 入库 / 出库 books the listed parts, one request per part with the number of its rows.
 */
public class ActivityScannerCode extends ZingScanActivity implements View.OnClickListener {

    @BindView(R.id.tv_change_plate)
    TextView mChangePlate;
    @BindView(R.id.lv_scan_data)
    ListView mListView;
    @BindView(R.id.tv_out_scan_data)
    TextView mOutScanData;
    @BindView(R.id.tv_in_scan_data)
    TextView mInScanData;
    @BindView(R.id.rl_in_ku)
    RelativeLayout mInKu;
    @BindView(R.id.rl_out_ku)
    RelativeLayout mOutKu;

    private final List<ScanCodeModel> mScanList = new ArrayList<>();
    private ScannerResultAdapter mAdapter;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_scanner_code;
    }

    @Override
    protected void initData() {
        mAdapter = new ScannerResultAdapter(this, mScanList);
        mListView.setAdapter(mAdapter);
        super.initData();
        mChangePlate.setOnClickListener(this);
        mInKu.setOnClickListener(this);
        mOutKu.setOnClickListener(this);
    }

    @Override
    protected void handleResult(String result) {
        super.handleResult(result);
        RequestWay.getStokerAccData(this, 1, 20, result, this);
    }

    @Override
    public void updateList() {
        mAdapter.notifyDataSetChanged();
        mInScanData.setText("入库(" + mScanList.size() + ")");
        mOutScanData.setText("出库(" + mScanList.size() + ")");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change_plate:
                startActivity(new Intent(this, CaptureActivity.class));
                finish();
                break;
            case R.id.rl_in_ku:
                stock(true);
                break;
            case R.id.rl_out_ku:
                stock(false);
                break;
        }
    }

    private void stock(final boolean in) {
        if (mScanList.isEmpty()) {
            ToastUtils.show("请先扫码");
            return;
        }
        Map<String, List<ScanCodeModel>> parts = new LinkedHashMap<>();
        for (ScanCodeModel item : mScanList) {
            if (!parts.containsKey(item.getAccessoryId())) {
                parts.put(item.getAccessoryId(), new ArrayList<ScanCodeModel>());
            }
            parts.get(item.getAccessoryId()).add(item);
        }
        for (final List<ScanCodeModel> rows : parts.values()) {
            ScanCodeModel part = rows.get(0);
            OkGo.<ToResponse<Boolean>>post(in ? CarApi.getStockIn() : CarApi.getStockOut())
                    .tag(this)
                    .isSpliceUrl(true)
                    .params("AccessoryId", part.getAccessoryId())
                    .params("Count", rows.size())
                    .params("AccessoryName", part.getAccessoryName())
                    .params("Specification", part.getSpecification())
                    .params("Brand", part.getBrand())
                    .params(in ? "EstimatedPrice" : "SalePrice", part.getPrice())
                    .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                        @Override
                        public void onSuccess(Response<ToResponse<Boolean>> response) {
                            if (response.body().isSuccess()) {
                                mScanList.removeAll(rows);
                                updateList();
                                EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_ACCESSORY));
                                if (mScanList.isEmpty()) {
                                    ToastUtils.show(in ? "入库成功" : "出库成功");
                                }
                            } else {
                                ToastUtils.show("错误:" + response.body().errorMessage);
                            }
                        }
                    });
        }
    }

    @Override
    public void success(int requestCode, String data) {
        if (requestCode == RequestWay.NEW_BRAND_REQUEST_STOKER) {
            List<ScanCodeModel> found = GsonUtils.jsonToArrayList(
                    new JsonParser().parse(data).getAsJsonObject().get("data").toString(), ScanCodeModel.class);
            if (found.isEmpty()) {
                ToastUtils.show("未找到该配件");
            } else {
                mScanList.add(found.get(0));
                updateList();
            }
            restartPreview();
        }
    }

    @Override
    public void fail(int requestCode, String errorCode, String errorMessage) {
        ToastUtils.show(errorMessage);
        restartPreview();
    }
}
