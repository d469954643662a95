/*
 * Lists the login accounts stored with LitePal in a refreshable list and lets the user switch to
 * one, delete one after confirming, or open AddAccountActivity to add one. An account's identity
 * is its code followed by its account name, and both initData and onItemClick compare that string
 * with the one built from AppCacheUtils. Switching resets app state through CarApplication, saves
 * the chosen account's credentials and token, closes every activity through AppManager, then
 * starts MainActivity or ActivityReception depending on the profile's roles.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.ChangeAccountRecyclerAdapter;
import cn.melvonor.carrepair.application.AppManager;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.model.LoginModel;
import cn.melvonor.carrepair.utils.AppCacheUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.litepal.LitePal;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangeAccountActivity extends BaseActivity implements ByRecyclerView.OnRefreshListener,
        ChangeAccountRecyclerAdapter.ItemClickCallBack {
    @BindView (R.id.rv_change_account)
    ByRecyclerView mRecyclerView;
    @BindView (R.id.tv_edit)
    TextView mEditTitle;
    @BindView (R.id.tv_add_account)
    TextView mAddAccount;
    private ChangeAccountRecyclerAdapter adapter;
    /**
     * Loaded once in initData, and the same list object is handed to the adapter, so removing an
     * item here and calling notifyDataSetChanged keeps the rows and positions in step.
     */
    private List<LoginModel> loginModels;
    /**
     * Starts false; each tap on mEditTitle flips it, and it decides whether the adapter enters or
     * leaves edit mode.
     */
    private boolean isEdit;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_change_account;
    }

    @Override
    protected void initData() {
        setOnClickBack(true);
        setTitle("账号管理");
        mEditTitle.setText("编辑");
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setFootViewEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Reads every stored LoginModel row; the list order gives the positions that onItemClick
        // and onDeleteAccount receive.
        loginModels = LitePal.findAll(LoginModel.class);
        String name = (String) AppCacheUtils.getAccount(mContext, "name", "");
        String mobile = (String) AppCacheUtils.getAccount(mContext, "code", "");
        // The key is the code with the name appended, with no separator: code "138" and name "li"
        // give "138li".
        String account = mobile + name;
        // Each model's check flag is rewritten, so only a model whose code plus account equals the
        // cached key is marked as the current one.
        for (int i = 0; i < loginModels.size(); i++) {
            LoginModel model = loginModels.get(i);
            String name1 = model.getAccount();
            String mobile1 = model.getCode();
            if ((mobile1 + name1).equals(account)) {
                model.setCheck(true);
            }else {
                model.setCheck(false);
            }
        }
        adapter=new ChangeAccountRecyclerAdapter(this,loginModels);
        adapter.setClickCallBack(this);
        mRecyclerView.setAdapter(adapter);
        // The edit toggle appears only when more than one account is stored; onDeleteAccount
        // applies the same rule again after each removal.
        mEditTitle.setVisibility(loginModels!=null&&loginModels.size()>1 ? View.VISIBLE : View.GONE);
        mEditTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the mode first, then tells the adapter and swaps the label to match the
                // new mode.
                isEdit=!isEdit;
                if (isEdit){
                    adapter.openEdit(true);
                    mEditTitle.setText("完成");
                }else {
                    adapter.openEdit(false);
                    mEditTitle.setText("编辑");
                }
            }
        });
        mAddAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChangeAccountActivity.this, AddAccountActivity.class);
                ChangeAccountActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The pull-to-refresh waits one second on an io thread, then on the main thread calls
        // getData and ends the refresh animation.
        if (mRecyclerView!=null){
            //1s 后停止刷新
            Observable.timer(1,TimeUnit.SECONDS).subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                getData();
                mRecyclerView.refreshFinish();
            });
        }
    }

    private void getData() {

    }



    @Override
    public void success(int requestCode, String serviceData) {

    }

    @Override
    public void fail(int requestCode, String error, String servicesError) {

    }

    @Override
    public void onItemClick(int position) {
        // 切换
        LoginModel model = loginModels.get(position);
        String name = (String) AppCacheUtils.getAccount(mContext, "name", "");
        String mobile = (String) AppCacheUtils.getAccount(mContext, "code", "");
        String account = mobile + name;
        String name1 = model.getAccount();
        String mobile1 = model.getCode();
        if (account.equals(mobile1+name1)){
            ToastUtils.show("当前登录的是该账号,无需切换");
            return;
        }
        // The order matters. changeAccount runs first, then the chosen model's code, account,
        // password and token are saved, and only after that do rePortUser and loginIM run.
        CarApplication.getInstance().changeAccount();
        AppCacheUtils.saveAccount(this, model.getCode(), model.getAccount(), model.getPwd());
        AppCacheUtils.saveToken(this,model,false);
        // getProfile() must not be null here. The roles are read before every activity is finished
        // below.
        List<String> role = model.getProfile().getRole();
        CarApplication.getInstance().rePortUser();
        CarApplication.getInstance().loginIM();
        adapter.notifyDataSetChanged();
        ToastUtils.show("账号已切换");
        // Every open activity is closed, and that includes this one. The next screen is then
        // started with FLAG_ACTIVITY_NEW_TASK.
        AppManager.getAppManager().finishAllActivity();
        // A profile holding any of these five roles goes to MainActivity. Any other profile opens
        // ActivityReception with the "splash" extra set to true.
        if (role.contains("老板")||role.contains("接待员")||role.contains("收银员")|role.contains("财务")||role.contains("采购员")) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, ActivityReception.class);
            intent.putExtra("splash",true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onDeleteAccount(int pos) {
        // The dialog is three quarters of the screen wide and one fifth of it high, and it cannot
        // be dismissed by touching outside.
        CustomDialog customDialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4,
                ScreenUtils.getScreenHeight(mContext) / 5, R.layout.dialog_prompt_cofirm, R.style.Theme_dialog, Gravity.CENTER);

        customDialog.show();
        customDialog.setCanceledOnTouchOutside(false);
        TextView title = customDialog.findViewById(R.id.tv_dialog_content);
        title.setText("确定删除该账号吗?");
        TextView cancel = customDialog.findViewById(R.id.tv_dialog_cancel);
        cancel.setVisibility(View.VISIBLE);
        TextView confirm = customDialog.findViewById(R.id.tv_dialog_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is deleted from the database by its id first and then removed from the
                // shared list at the same position, so the adapter no longer shows it.
                LoginModel bean = loginModels.get(pos);
                LitePal.delete(LoginModel.class,bean.getId());
                loginModels.remove(pos);
                mEditTitle.setVisibility(loginModels.size()>1 ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
                customDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
    }
}
