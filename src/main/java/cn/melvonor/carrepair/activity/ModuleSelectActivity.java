/*
 * Shows two switches for the worker and QC modules, read from the module settings JSON kept by the
 * application, and toggles one module per tap through a server request. onClick records which
 * switch was tapped in isWork or isQC and works out the states to send for both modules. success
 * then flips only that module in moduleSelectBean, redraws its icon and caches the bean. onClick
 * and success both depend on initData having parsed the bean first.
 */
package cn.melvonor.carrepair.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.ModuleSelectBean;
import cn.melvonor.carrepair.utils.AppCacheUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;

public class ModuleSelectActivity extends BaseActivity {

    ImageView mIvWork;
    ImageView mIvP;
    /**
     * Parsed in initData and changed only in success, so it always reflects the last state the
     * server accepted.
     */
    private ModuleSelectBean moduleSelectBean;
    /**
     * Set by onClick to mark the tapped switch. After a tap exactly one of this and isQC is true,
     * and success reads them to decide which module to flip.
     */
    private boolean isWork;
    private boolean isQC;
    /**
     * Holds "true" or "false" as strings, the form in which getModuleSelect sends the states.
     */
    private String workState;
    private String qcState;

    @Override
    protected void initData() {
        setTitle("模块选择");
        setOnClickBack(true);
        String s = CarApplication.getInstance().getModules();
        // With no stored settings the login screen opens and moduleSelectBean stays null. Later
        // taps need the bean to be set here.
        if (TextUtils.isEmpty(s)) {
            CarApplication.getInstance().toLogin();
            return;
        } else {
            moduleSelectBean = GsonUtils.fromJson(s, ModuleSelectBean.class);
            mIvP.setImageResource(moduleSelectBean.isUseQcModule() ? R.drawable.icon_swhich_true : R.drawable.icon_swhich_flase);
            mIvWork.setImageResource(moduleSelectBean.isUseWorkerModule() ? R.drawable.icon_swhich_true : R.drawable.icon_swhich_flase);
            workState = moduleSelectBean.isUseWorkerModule() ? "true" : "false";
            qcState = moduleSelectBean.isUseQcModule() ? "true" : "false";

        }

    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_module_select;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_start_work:
                isWork = true;
                isQC = false;
                // Only the tapped module's state is flipped; the other is taken from the saved
                // bean, and both states are sent on every click.
                workState = moduleSelectBean.isUseWorkerModule() ? "false" : "true";
                qcState = moduleSelectBean.isUseQcModule() ? "true" : "false";

                break;
            case R.id.iv_start_p:
                isWork = false;
                isQC = true;
                qcState = moduleSelectBean.isUseQcModule() ? "false" : "true";
                workState = moduleSelectBean.isUseWorkerModule() ? "true" : "false";
                break;
        }
        // The request goes out even when the id matches neither case, carrying the states left
        // over from the last tap.
        RequestWay.getModuleSelect(this,qcState,workState,this);
    }

    @Override
    public void success(int requestId, String response) {
        switch (requestId) {
            case RequestWay.MODULE_SELECT_QODE:
                // The bean is flipped only after the server confirms. On failure it keeps its old
                // value, and the icons still match it.
                if (isWork){
                    moduleSelectBean.setUseWorkerModule(!moduleSelectBean.isUseWorkerModule());
                    mIvWork.setImageResource(moduleSelectBean.isUseWorkerModule() ? R.drawable.icon_swhich_true : R.drawable.icon_swhich_flase);
                }
                if (isQC){
                    moduleSelectBean.setUseQcModule(!moduleSelectBean.isUseQcModule());
                    mIvP.setImageResource(moduleSelectBean.isUseQcModule() ? R.drawable.icon_swhich_true : R.drawable.icon_swhich_flase);
                }
                break;

            default:
        }
        // The bean is cached after every successful response, including ids other than
        // MODULE_SELECT_QODE.
        AppCacheUtils.saveModule(ModuleSelectActivity.this,moduleSelectBean);

    }

    @Override
    public void fail(int requestId, String errorCode, String message) {
        switch (requestId) {
            case RequestWay.MODULE_SELECT_QODE:
                // A failure only shows a toast. isWork and isQC keep their values until the next
                // tap resets them.
                ToastUtils.show("设置失败");
                break;
        }
    }
}
