/*
 * Settings screen: it shows the app version and cache size, handles logout, cache clearing,
 * password and account changes, and can check for an app update. initData decides from the stored
 * token whether the login row means log out or log in; later clicks use the saved loginStatus.
 * Cache clearing and logout each ask for confirmation in a dialog sized to the screen. The update
 * check goes through RequestWay, and its response is compared with the local version code in
 * success. A hidden five-tap gesture on the version label lists the mini-app records stored in
 * LitePal.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.application.AppUtils;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.UniInfoModel;
import cn.melvonor.carrepair.model.UpdateModel;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.SwitchButton;

import java.util.List;

import org.litepal.LitePal;

public class SettingActivity extends BaseActivity {
    SwitchButton mSwitchBtn;
    TextView mVersion;
    TextView mCache;
    TextView mLogin;
    TextView mChangeAccount;
    TextView mChangePassword;
    ImageView ivBB;
    ImageView ivBB2;



    TextView mUniAppVersion;
    /**
     * 0 means a token was present and the row logs out; 1 means no token was found and the row
     * opens login.
     */
    private int loginStatus;
    /**
     * Counts taps on the mini-app version label for as long as the activity lives; it is never
     * reset.
     */
    private int uniClickCount;

    @Override
    protected void initData() {
        setTitle(getString(R.string.setting));
        String version = "v" + AppUtils.getAppVersion(this);
        mVersion.setText(version);
        // If measuring the cache fails, the exception is only printed and the cache label keeps
        // its layout text.
        try {
            String size = AppUtils.getTotalCacheSize(this);
            mCache.setText(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String token = CarApplication.getInstance().getToken();
        if (token != null) {
            mLogin.setText("退出当前账号");
            loginStatus = 0;
        } else {
            // With no token, this screen sends the user to login right away during setup, and the
            // row also opens login when tapped.
            CarApplication.getInstance().toLogin();
            loginStatus = 1;
        }

        mLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (loginStatus) {
                    case 0:
                        showLoginOut();
                        break;
                    case 1:
                        CarApplication.getInstance().toLogin();
                        break;
                }
            }
        });
        // The switch is hidden, and its change listener does nothing.
        mSwitchBtn.setVisibility(View.GONE);
        mSwitchBtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_clear:
                clearCache();
                break;
            case R.id.tv_change_account:
                Intent intent = new Intent(this, ChangeAccountActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_change_password:
                Intent intent1 = new Intent(this, ActivityChangePassword.class);
                startActivity(intent1);
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_update:
                RequestWay.setUpdateApp(this, this);
                break;
            case R.id.tv_uniapp_version:
                uniClickCount++;
                // Only the exact counts 3 and 5 do anything: the third tap shows a hint and the
                // fifth shows the data, and later taps have no effect.
                if (uniClickCount == 3) {
                    ToastUtils.show("再点击2下显示UniVersion");
                }
                if (uniClickCount == 5) {
                    showUniVersion();
                }
                break;
        }
    }

    public void showUniVersion() {
        // Each stored record adds three lines: its app id, its app name and its current version.
        // With no records, the label is set to an empty string.
        List<UniInfoModel> all = LitePal.findAll(UniInfoModel.class);
        StringBuilder builder = new StringBuilder();
        if (all != null && all.size() > 0) {
            for (UniInfoModel model : all) {
                String cid = model.getAppId();
                String version = model.getAppName();
                String currentVersion = model.getCurrentVersion();
                builder.append("UniAppID:").append(cid).append("\r\n版本名:").append(version).append("\r\n版本号:")
                        .append(currentVersion).append("\r\n");
            }

        }
        mUniAppVersion.setText(builder.toString());
    }

    public void clearCache() {
        // The dialog is three quarters of the screen width and one sixth of its height, for
        // example 810 by 320 px on a 1080 by 1920 screen.
        final CustomDialog dialog = new CustomDialog(this, ScreenUtils.getScreenWidth(this) * 3 / 4,
                ScreenUtils.getScreenHeight(this) / 6, R.layout.dialog_prompt,
                R.style.Theme_dialog, Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView viewById = dialog.findViewById(R.id.tv_dialog_content);
        // This text is replaced below by clear_cache on the same view, so the later text is the
        // one shown.
        viewById.setText(getString(R.string.login_real));
        TextView tv_dialog_confirm = dialog.findViewById(R.id.tv_dialog_confirm);
        TextView tv_dialog_cancel = dialog.findViewById(R.id.tv_dialog_cancel);
        TextView tv_dialog_content = dialog.findViewById(R.id.tv_dialog_content);
        tv_dialog_content.setText(getString(R.string.clear_cache));
        tv_dialog_cancel.setText(getString(R.string.cancel));
        tv_dialog_confirm.setText(getString(R.string.clear));
        tv_dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.clearAllCache(mContext);
                ToastUtils.show("清理成功");
                // Sets the label straight to 0KB instead of measuring the cache size again.
                mCache.setText("0KB");
                dialog.dismiss();
            }
        });
        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void showLoginOut() {
        // Uses the same dialog layout and size as clearCache, with the confirm button labelled for
        // logging out.
        final CustomDialog dialog = new CustomDialog(this, ScreenUtils.getScreenWidth(this) * 3 / 4,
                ScreenUtils.getScreenHeight(this) / 6, R.layout.dialog_prompt,
                R.style.Theme_dialog, Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        TextView viewById = dialog.findViewById(R.id.tv_dialog_content);
        viewById.setText(getString(R.string.login_real));
        TextView tv_dialog_confirm = dialog.findViewById(R.id.tv_dialog_confirm);
        TextView tv_dialog_cancel = dialog.findViewById(R.id.tv_dialog_cancel);

        tv_dialog_cancel.setText(getString(R.string.cancel));
        tv_dialog_confirm.setText(getString(R.string.out));
        tv_dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show(getString(R.string.login_out));
                // Confirming shows the logged-out toast and opens login; the dialog is closed
                // after that call.
                CarApplication.getInstance().toLogin();
                dialog.dismiss();
            }
        });
        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void success(int requestCode, String result) {
        if (requestCode == RequestWay.UPDATE_APP) {
            UpdateModel updateBean = GsonUtils.fromJson(result, UpdateModel.class);
            // Both conditions must hold: the server's update flag and a higher server version
            // code. For example, a local code of 12 and a server code of 13 starts the update,
            // while a server code of 12 shows the up-to-date toast.
            if (updateBean.isUpdate() && AppUtils.getAppVersionCode(this) < updateBean.getVersion_code()) {
                startUpdate(updateBean);
            } else {
                ToastUtils.show("当前已是最新版本!");
            }

        }
    }

    @Override
    public void fail(int requestCode, String result, String errorMsg) {

    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_setting;
    }
}
