/*
 * Lists project groups fetched from CarApi.ProjectGroupUrl and lets the user add, rename or delete
 * them through GET, POST, PUT and DELETE calls on that URL. initData wires the recycler, the
 * title-bar add button and EventBus, then loads the list. getEmployeeGroup reloads it after each
 * successful add, rename or delete, on each pull refresh and on each REFRESH_CLIENT_LIST event.
 * The add button opens a one-item drop-down; choosing it opens a text dialog whose confirm posts a
 * new group when the id is empty and puts a rename otherwise. EventBus registration in initData is
 * paired with unregistering in onDestroy.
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

public class ActivityWorkerGroupList extends BaseActivity implements PopupWindow.OnDismissListener, AdapterView.OnItemClickListener, ByRecyclerView.OnRefreshListener {

    @BindView(R.id.lv_employee_list)
    ByRecyclerView mRefreshListView;
    @BindView(R.id.tv_edit)
    TextView mOtherTitle;
    @BindView(R.id.view_t)
    View viewT;
    private GroupListAdapter adapter;
    /**
     * Replaced by the server's list on each successful load; the adapter is handed the same new
     * reference.
     */
    private List<EmployeeModel> mList = new ArrayList<>();
    private EmployeeModel mEmployeeModel;
    /*
     * 下拉菜单
     * */
    private SpinnerPopWindow<String> mSpinerPopWindow;

    private EmployeeListAdapter employeeListAdapter;
    private int index = 1;
    private int pageSize = 20;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_employee_list;
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        setTitle(getString(R.string.group_worker_list));
        setOnClickBack(true);

        mRefreshListView.setOnRefreshListener(this);
        // Load-more starts off; onRefresh switches it on after the first pull refresh.
        mRefreshListView.setLoadMoreEnabled(false);

        mOtherTitle.setVisibility(View.VISIBLE);
        Drawable drawable = DrawableUtils.getDrawable(this, R.drawable.icon_add_white);
        mOtherTitle.setCompoundDrawables(drawable, null, null, null);
        mOtherTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Tagging with the activity lets OkGo cancel these requests by that tag.
        OkGo.<ToResponse<List<EmployeeModel>>>get(CarApi.ProjectGroupUrl)
                .tag(this)
                .execute(new DialogCallback<ToResponse<List<EmployeeModel>>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<List<EmployeeModel>>> response) {
                        ToResponse<List<EmployeeModel>> tToResponse = response.body();
                        if (tToResponse.isSuccess()) {
                            // The old list object is dropped rather than cleared, so mList and the
                            // adapter both point at the returned data.
                            mList = response.body().getData();
                            adapter.setDatas(mList);
                        } else {
                            // On a failed result the toast shows the server's message and the
                            // current list stays as it is.
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<List<EmployeeModel>>> response) {
                        super.onError(response);

                    }
                });
    }

    /*
     * 弹出添加工位的下拉菜单
     **/
    private void initSpiner() {
        final List<String> ll = new ArrayList<>();
        // With a single entry, position 0 in onItemClick always means add.
        ll.add("添加工位");
        // Passing this as the item listener routes the choice to onItemClick below.
        mSpinerPopWindow = new SpinnerPopWindow<>(this, ll, this);
        // On dismissal onDismiss hides viewT.
        mSpinerPopWindow.setOnDismissListener(this);
        mSpinerPopWindow.setWidth(AppUtils.dp2px(140));
        mSpinerPopWindow.showAsDropDown(mOtherTitle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEvent(PostMessageEvent event) {
        // Other event types are ignored.
        if (event.msg == PostMessageEvent.REFRESH_CLIENT_LIST) {
            getEmployeeGroup();
        }
    }


    @Override
    public void onRefresh() {
        // The reload starts after a one-second delay; the null check skips it if the views were
        // unbound in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefreshListView == null) {
                    return;
                }
                index = 1;
                getEmployeeGroup();
                // The refresh indicator stops as soon as the request is issued, not when it
                // returns.
                mRefreshListView.refreshFinish();
                mRefreshListView.setLoadMoreEnabled(true);
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super keeps the pairing with the register call in initData.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void showPhoneCall(String phone) {
        super.showPhoneCall(phone);
    }

    @Override
    public void onDismiss() {
        viewT.setVisibility(View.GONE);
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The popup closes before the choice is handled, whatever item was tapped.
        mSpinerPopWindow.dismiss();
        if (position == 0) {
            showAddGroup("");
        }
    }

    public void showAddGroup(final String id) {
        // The dialog is three quarters of the screen width and a quarter of its height; on a
        // 1080x1920 screen that is 810x480.
        final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4,
                ScreenUtils.getScreenHeight(mContext) / 4, R.layout.dialog_edit_price, R.style.Theme_dialog, Gravity.CENTER);
        dialog.show();
        TextView nameView = (TextView) dialog.findViewById(R.id.tv_accessories_name);
        TextView typeView = (TextView) dialog.findViewById(R.id.tv_type);
        // The layout is shared with a price editor, so its name label is cleared and its type
        // label set to "名称" (name).
        nameView.setText("");
        typeView.setText("名称");

        final EditText contentPrice = (EditText) dialog.findViewById(R.id.et_content);
        contentPrice.setHint("");
        contentPrice.setInputType(InputType.TYPE_CLASS_TEXT);
        contentPrice.setFocusable(true);
        contentPrice.setFocusableInTouchMode(true);
        contentPrice.requestFocus();
        // Posting defers showing the keyboard until the focused field has been laid out.
        contentPrice.post(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showSoftInput(mContext);
            }
        });

        // The keyboard is hidden on every dismissal, whether by cancel, confirm or outside touch.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                DialogUtils.hideSoftInput(mContext);
            }
        });

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = contentPrice.getText().toString().trim();
                // Blank or whitespace-only input leaves the dialog open and sends nothing.
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                // An empty id means create; showAddGroup("") from the drop-down always takes this
                // branch.
                if (TextUtils.isEmpty(id)) {
                    postGroupData(content);
                } else {
                    putGroupData(id, content);
                }

                // The dialog closes right after the request is issued, before its result arrives.
                dialog.dismiss();
            }
        });
    }

    private void postGroupData(String groupName) {
        // isSpliceUrl(true) makes OkGo put the groupName parameter in the URL query rather than
        // the request body.
        OkGo.<ToResponse<Boolean>>post(CarApi.ProjectGroupUrl)
                .tag(this)
                .isSpliceUrl(true)
                .params("groupName", groupName)
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        ToResponse<Boolean> tToResponse = response.body();
                        if (tToResponse.isSuccess()) {
                            showConfirmDialog("添加成功");
                            getEmployeeGroup();
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }
                    }
                });
    }

    public void putGroupData(String id, String groupName) {
        // The id becomes a path segment, so id "5" targets ProjectGroupUrl + "/5"; groupName is
        // sent in the query.
        OkGo.<ToResponse<Boolean>>put(CarApi.ProjectGroupUrl + "/" + id)
                .tag(this)
                .isSpliceUrl(true)
                .params("groupName", groupName)
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        ToResponse<Boolean> tToResponse = response.body();
                        if (tToResponse.isSuccess()) {
                            showConfirmDialog("修改成功");
                            getEmployeeGroup();
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }
                    }
                });
    }

    public void deleteGroupItem(String id) {
        // Uses the same path form as putGroupData; a successful delete shows a confirm dialog and
        // reloads the list.
        OkGo.<ToResponse<Boolean>>delete(CarApi.ProjectGroupUrl + "/" + id)
                .tag(this)
                .isSpliceUrl(true)
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        ToResponse<Boolean> tToResponse = response.body();
                        if (tToResponse.isSuccess()) {
                            showConfirmDialog("删除成功");
                            getEmployeeGroup();
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }
                    }
                });
    }


    @Override
    public void success(int resultCode, String url) {

    }

    @Override
    public void fail(int errorCode, String info, String url) {

    }

}
