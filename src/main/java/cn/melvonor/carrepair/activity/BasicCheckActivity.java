/*
 * Loads the preflight check items for one service order, shows them in an expandable list with
 * every group opened, and sends the edited items back with a PUT. The serviceId from the intent
 * fills the {serviceOrderId} placeholder in the URLs. Saving needs the adapter made by a
 * successful load, so the save button only shows a toast until then. After a successful save a
 * confirmation dialog leads on to ServiceBillActivity and closes this screen.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.BasicCheckListAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.model.PrefLightModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class BasicCheckActivity extends BaseActivity {


    @BindView(R.id.basic_expandable_list_view)
    ExpandableListView mExpandableListView;
    @BindView(R.id.tv_basic_save)
    TextView mSave;
    /**
     * Replaced as a whole by the loaded data, which the adapter then displays.
     */
    private List<PrefLightModel> BasicModelList = new ArrayList<>();
    /**
     * Stays null until the load succeeds; the save button checks this.
     */
    private BasicCheckListAdapter basicCheckListAdapter;
    private String serviceId;


    @Override
    protected void initData() {
        setTitle("基本检测");
        setOnClickBack(true);


        // String.replace throws NullPointerException on a null replacement, so both requests need
        // this extra to be present.
        serviceId = getIntent().getStringExtra("serviceId");

        getServicePreflightData();

        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (basicCheckListAdapter != null) {
                    putBasicCheckData();
                } else {
                    ToastUtils.show("无法保存,请退出重试");
                }
            }
        });

    }


    private void putBasicCheckData() {
        // The request body is the JSON of the adapter's getChangeList result.
        String json = GsonUtils.toJson(basicCheckListAdapter.getChangeList());

        String url = CarApi.UpdateServicePreflight.replace("{serviceOrderId}", serviceId);
        CarApi.WaitQuotationServiceOrderProject.replace("{serviceOrderId}", serviceId);
        OkGo.<ToResponse<Boolean>>put(url)
                .tag(this)
                .isSpliceUrl(true)
                .upJson(json)
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        boolean success = response.body().isSuccess();
                        // A failed save shows the server's errorMessage in a dialog.
                        if (success) {
                            showSuccess();
                        } else {
                            ToastUtils.getInstance().showDialogMessage(BasicCheckActivity.this, "错误:" + response.body().errorMessage, false, false);
                        }

                    }
                });
    }


    private void getServicePreflightData() {
        String url = CarApi.ServicePreflight.replace("{serviceOrderId}", serviceId);

        // The order id goes out twice, in the path and as the serviceOrderId parameter.
        OkGo.<ToResponse<List<PrefLightModel>>>get(url)
                .tag(this)
                .params("serviceOrderId", serviceId)
                .execute(new DialogCallback<ToResponse<List<PrefLightModel>>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<List<PrefLightModel>>> response) {
                        boolean success = response.body().isSuccess();
                        if (success) {
                            BasicModelList = response.body().getData();
                            basicCheckListAdapter = new BasicCheckListAdapter(BasicCheckActivity.this, BasicModelList);
                            mExpandableListView.setAdapter(basicCheckListAdapter);
                            // Read before any group is expanded, when the flat count equals the
                            // group count; three groups expand indexes 0, 1 and 2.
                            int groupCount = mExpandableListView.getCount();
                            for (int i = 0; i < groupCount; i++) {
                                mExpandableListView.expandGroup(i);
                            }
                        }

                    }
                });

    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_basic_check;
    }

    /**
     * Both RequestWay callbacks are empty, because this screen makes its requests through OkGo.
     */
    @Override
    public void success(int id, String result) {

    }


    @Override
    public void fail(int id, String result, String mes) {

    }


    /**
     * Dialog size follows the screen: 3/4 of the width and 1/4 of the height, so 1080 x 1920 gives
     * 810 x 480.
     */
    private void showSuccess() {
        //显示弹出框
        final CustomDialog dialog = new CustomDialog(this,
                ScreenUtils.getScreenWidth(this) * 3 / 4, ScreenUtils.getScreenHeight(this) / 4,
                R.layout.dialog_prompt_cofirm, R.style.Theme_dialog, Gravity.CENTER);
        // Touching outside does not close it, so the confirm button is the only way on.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView text = dialog.findViewById(R.id.tv_dialog_content);
        text.setText("保存成功!");

        TextView mConfirm = dialog.findViewById(R.id.tv_dialog_confirm);
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(BasicCheckActivity.this, ServiceBillActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("serviceId", serviceId);
                startActivity(intent);
                // Finishing here means Back from the bill screen does not return to this list.
                finish();
            }
        });
    }


}
