/*
 * Shows the employee groups returned by one REST endpoint and lets the user add, rename or delete
 * a group. initData sets up the title-bar add button, the recycler and its adapter, then makes the
 * first load through getEmployeeGroup. The list is loaded again after each successful add, rename
 * or delete, on pull-to-refresh, and when a REFRESH_CLIENT_LIST event arrives. The add button
 * opens a one-entry spinner popup whose choice opens showAddGroup. That dialog posts a new group
 * when its id is empty and puts an update to the existing group otherwise. Each load replaces
 * mList as a whole rather than adding to it.
 */
package cn.melvonor.carrepair.activity;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.EmployeeListAdapter;
import cn.melvonor.carrepair.adapter.GroupListAdapter;
import cn.melvonor.carrepair.application.AppUtils;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.EmployeeModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.DialogUtils;
import cn.melvonor.carrepair.utils.DrawableUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.SpinnerPopWindow;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own listener for the spinner popup's dismissal and item clicks, and for the
 * recycler's pull-to-refresh.
 */
public class ActivityGroupList extends BaseActivity implements PopupWindow.OnDismissListener, AdapterView.OnItemClickListener, ByRecyclerView.OnRefreshListener {
    private EmployeeModel mEmployeeModel;
    /**
     * The adapter gets this list in initData, so reassigning the field alone would not reach it;
     * each load therefore also passes the new list through setDatas.
     */
    private List<EmployeeModel> mList = new ArrayList<>();
    private EmployeeListAdapter employeeListAdapter;
    private GroupListAdapter adapter;
    private int index = 1, pageSize = 20;
    private SpinnerPopWindow<String> mSpinerPopWindow;

    @BindView(R.id.lv_employee_list)
    ByRecyclerView mRefreshListView;
    @BindView(R.id.tv_edit)
    TextView mOtherTitle;
    @BindView(R.id.view_t)
    View viewT;

    @Override
    protected void initData() {
        // Paired with the unregister in onDestroy; onCallEvent receives events only while this
        // registration is active.
        EventBus.getDefault().register(this);
        setTitle(getString(R.string.groups_list));
        setOnClickBack(true);
        mRefreshListView.setOnRefreshListener(this);
        // The group request sends no paging parameters and returns the whole list at once, so only
        // pull-to-refresh is enabled.
        mRefreshListView.setLoadMoreEnabled(false);
        mOtherTitle.setVisibility(View.VISIBLE);
        Drawable drawable = DrawableUtils.getDrawable(this, R.drawable.icon_add_white);
        mOtherTitle.setCompoundDrawables(drawable, null, null, null);
        mOtherTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a new popup on every click instead of reusing mSpinerPopWindow.
                initSpiner();
            }
        });
        adapter = new GroupListAdapter(this, mList);
        adapter.setIsAdd(true);
        mRefreshListView.setLayoutManager(new LinearLayoutManager(this));
        mRefreshListView.setAdapter(adapter);
        getEmployeeGroup();
    }

    private void getEmployeeGroup() {
        // The request is tagged with this activity, so OkGo can cancel it by tag.
        OkGo.<ToResponse<List<EmployeeModel>>>get(CarApi.getEmployeeGroupUrl())
                .tag(this)
                .execute(new DialogCallback<ToResponse<List<EmployeeModel>>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<List<EmployeeModel>>> response) {
                        // Only onSuccess is overridden here; a body whose isSuccess is false
                        // leaves the current list on screen and shows the server's errorMessage as
                        // a toast.
                        if (response.body().isSuccess()) {
                            mList = response.body().getData();
                            adapter.setDatas(mList);
                        } else {
                            ToastUtils.show("\u9519\u8bef:" + response.body().errorMessage);
                        }
                    }
                });
    }

    /**
     * The popup holds a single entry, so position 0 in onItemClick is the only choice; this
     * activity is passed in as the item-click listener.
     */
    private void initSpiner() {
        List<String> list = new ArrayList<>();
        list.add("\u6dfb\u52a0\u5de5\u79cd");
        mSpinerPopWindow = new SpinnerPopWindow<String>(this, list, this);
        mSpinerPopWindow.setOnDismissListener(this);
        // The width is given as 160 dp and converted to pixels for the current screen density.
        mSpinerPopWindow.setWidth(AppUtils.dp2px(160));
        mSpinerPopWindow.showAsDropDown(mOtherTitle);
    }

    /**
     * MAIN delivery means the request starts on the UI thread, whatever thread posted the event;
     * messages other than REFRESH_CLIENT_LIST are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEvent(PostMessageEvent event) {
        if (event.msg == PostMessageEvent.REFRESH_CLIENT_LIST)
            getEmployeeGroup();
    }

    @Override
    public void onRefresh() {
        // The Handler is created on the UI thread and runs the reload 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the view bindings were cleared during the delay, unbind has set this field to
                // null, and the runnable stops here.
                if (mRefreshListView == null) {
                    return;
                }
                index = 1;
                getEmployeeGroup();
                // Ends the refresh indicator as soon as the request has been sent; the list itself
                // changes later, in onSuccess.
                mRefreshListView.refreshFinish();
                mRefreshListView.setLoadMoreEnabled(false);
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Empty implementations of callbacks that BaseActivity requires; the requests here report
     * their results through their own callbacks instead.
     */
    @Override
    public void fail(int eventCode, String msg, String errorDetails) {

    }

    @Override
    public void success(int eventCode, String msg) {

    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_employee_list;
    }

    @Override
    public void showPhoneCall(String phone) {
        super.showPhoneCall(phone);
    }


    @Override
    public void onDismiss() {
        // Hides viewT whenever the spinner popup closes, whether after a choice or an outside tap.
        viewT.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup is closed before the dialog opens; the empty id puts showAddGroup into create
        // mode.
        mSpinerPopWindow.dismiss();
        if (position == 0) {
            showAddGroup("");
        }
    }

    /**
     * An empty id creates a group, and any other id renames that group. The dialog is 3/4 of the
     * screen wide and 1/4 as tall: 1080×1920 px gives 810×480. It reuses the dialog_edit_price
     * layout with its labels rewritten.
     */
    public void showAddGroup(String id) {
        final CustomDialog dialog = new CustomDialog(this.mContext, ScreenUtils.getScreenWidth(this.mContext) * 3 / 4, ScreenUtils.getScreenHeight(this.mContext) / 4, R.layout.dialog_edit_price, R.style.Theme_dialog, Gravity.CENTER);
        dialog.show();
        TextView tv_accessories_name = (TextView) dialog.findViewById(R.id.tv_accessories_name);
        TextView tv_type = (TextView) dialog.findViewById(R.id.tv_type);
        tv_accessories_name.setText("");
        tv_type.setText("\u540d\u79f0");
        final EditText et_accessories_price = (EditText) dialog.findViewById(R.id.et_content);
        et_accessories_price.setHint("");
        et_accessories_price.setInputType(InputType.TYPE_CLASS_TEXT);
        et_accessories_price.setFocusable(true);
        et_accessories_price.setFocusableInTouchMode(true);
        et_accessories_price.requestFocus();
        // Posting defers the keyboard request until the UI thread has handled dialog.show() and
        // requestFocus.
        et_accessories_price.post(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showSoftInput(mContext);
            }
        });
        // Hides the keyboard on every kind of dismissal: cancel, confirm or back.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtils.hideSoftInput(mContext);
            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, so blank or whitespace-only text returns early and keeps the
                // dialog open.
                String priceStr = et_accessories_price.getText().toString().trim();
                if (TextUtils.isEmpty(priceStr))
                    return;
                if (TextUtils.isEmpty(id))
                    postGroupData(priceStr);
                else
                    putGroupData(id, priceStr);
                // The dialog closes without waiting for the request; its callback reports the
                // outcome.
                dialog.dismiss();
            }
        });
    }

    private void postGroupData(String name) {
        // isSpliceUrl(true) makes OkGo append the parameters to the URL as a query string instead
        // of sending them as a body.
        OkGo.<ToResponse<Boolean>>post(CarApi.getEmployeeGroupUrl())
                .tag(this)
                .isSpliceUrl(true)
                .params("groupName", name)
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            showConfirmDialog("\u6dfb\u52a0\u6210\u529f");
                            getEmployeeGroup();
                        } else {
                            ToastUtils.show("\u9519\u8bef:" + response.body().errorMessage);
                        }
                    }
                });
    }

    public void putGroupData(String id, String name) {
        // The id appears twice: in the path and as a query parameter, next to the new groupName.
        OkGo.<ToResponse<Boolean>>put(CarApi.getEmployeeGroupUrl() + "/" + id)
                .tag(this)
                .isSpliceUrl(true)
                .params("id", id)
                .params("groupName", name)
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            showConfirmDialog("\u4fee\u6539\u6210\u529f");
                            getEmployeeGroup();
                        } else {
                            ToastUtils.show("\u9519\u8bef:" + response.body().errorMessage);
                        }
                    }
                });
    }

    public void deleteGroupItem(String id) {
        // Sends a DELETE to the group's own path with no parameters; on success it confirms the
        // deletion and loads the list again.
        OkGo.<ToResponse<Boolean>>delete(CarApi.getEmployeeGroupUrl() + "/" + id)
                .tag(this)
                .isSpliceUrl(true)
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            showConfirmDialog("\u5220\u9664\u6210\u529f");
                            getEmployeeGroup();
                        } else {
                            ToastUtils.show("\u9519\u8bef:" + response.body().errorMessage);
                        }
                    }
                });
    }
}
