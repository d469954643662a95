/*
 * Shows a waybill detail list on a pull-to-refresh list, filled in initData with ten
 * default-constructed CarTypeModel entries. Tapping any row opens ActivityOrderDetails. The
 * refresh, load-more and network result callbacks have empty bodies, so nothing changes the list
 * after setup. showConfirmInBound shows a custom dialog carrying the given text.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.WaybillDetailsAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.model.CarTypeModel;
import cn.melvonor.carrepair.model.DialogModel;
import cn.melvonor.carrepair.utils.DialogUtils;
import cn.melvonor.carrepair.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ActivityWaybillDetails extends BaseActivity implements RefreshListView.IXListViewBothListener {

    @BindView(R.id.lv_waybill_detail)
    RefreshListView mRefreshListView;
    private List<CarTypeModel> mCarTypeModels = new ArrayList<>();

    @Override
    public int getActivityLayout() {
        return R.layout.activity_waybill_details;
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.waybill_detail));
        setOnClickBack(true);


        // The ten models are added before the adapter is built, so the adapter receives the filled
        // list.
        for (int i = 0; i < 10; i++) {
            CarTypeModel carTypeModel = new CarTypeModel();
            mCarTypeModels.add(carTypeModel);
        }

        mRefreshListView.setHeaderDividersEnabled(false);
        // Registers this activity for both the pull-down refresh and the load-more callbacks
        // declared below.
        mRefreshListView.setListBothRefreshWithLoadMore(this);

        WaybillDetailsAdapter waybillDetailsAdapter = new WaybillDetailsAdapter(this, mCarTypeModels);
        mRefreshListView.setAdapter(waybillDetailsAdapter);
        mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position and id are ignored, so every row opens the same screen with no
                // extras.
                startActivity(new Intent(ActivityWaybillDetails.this, ActivityOrderDetails.class));
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void success(int resultCode, String url) {

    }

    @Override
    public void fail(int errorCode, String info, String url) {

    }

    public void showConfirmInBound(String content) {
        // Only the content is set on the model; the dialog's other fields keep their defaults.
        DialogModel dialogModel = new DialogModel();
        dialogModel.setContent(content);
        DialogUtils.getDialogUtils().showCustomDialog(this, dialogModel);
    }
}
