/*
 * Shows a paged list of staff who have left, fetched with the Isleavled flag set, in a
 * pull-to-refresh list. initData wires up the list, the adapter and the title button, then loads
 * page 1. Refresh, load more and a REFRESH_CLIENT_LIST event all go through getEmployeeData, which
 * shares the index page counter and mEmployeeModel, the last good response. Page 1 replaces mList
 * and later pages append to it. Tapping a row opens ActivityEmployeeAdd for that employee with the
 * leave flag.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.EmployeeListAdapter;
import cn.melvonor.carrepair.application.AppUtils;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.EmployeeModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.DrawableUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.view.SpinnerPopWindow;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityEmployeeLeaveList extends BaseActivity implements PopupWindow.OnDismissListener,
        AdapterView.OnItemClickListener,ByRecyclerView.OnRefreshListener,ByRecyclerView.OnLoadMoreListener{

    @BindView(R.id.lv_employee_list)
    ByRecyclerView mRefreshListView;
    @BindView(R.id.tv_edit)
    TextView mOtherTitle;
    @BindView(R.id.view_t)
    View viewT;

    /**
     * Last successful page response. onLoadMore reads its isHasNext to decide whether another page
     * exists; while it is still null, load more is switched off.
     */
    private EmployeeModel mEmployeeModel;
    /**
     * Rows behind the adapter and the row clicks. The page-1 result replaces it, and later pages
     * append to it.
     */
    private List<EmployeeModel.EmployeeData> mList = new ArrayList<>();
    private EmployeeListAdapter employeeListAdapter;
    /**
     * 1-based number of the page last requested. Load more raises it before sending, and a refresh
     * or a list event resets it to 1.
     */
    private int index =1;
    private int pageSize =20;
    private SpinnerPopWindow<String> mSpinerPopWindow;

    @Override
    public int getActivityLayout() {
        // The event subscriber is registered when the layout is requested, not in a lifecycle
        // callback; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        return R.layout.activity_employee_list;
    }

    @Override
    protected void initData() {

        setTitle(getString(R.string.leave_list));
        setOnClickBack(true);
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setOnLoadMoreListener(this);
        // The title button is hidden on this screen, yet its icon and click listener are still set
        // up below.
        mOtherTitle.setVisibility(View.GONE);
        Drawable drawable = DrawableUtils.getDrawable(this, R.drawable.add_icon);
        mOtherTitle.setCompoundDrawables(drawable, null, null, null);

        mOtherTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initSpiner();
            }
        });
        // The adapter starts with the empty mList; each later load hands it the current list
        // through setDatas.
        employeeListAdapter = new EmployeeListAdapter(this,mList);
        mRefreshListView.setLayoutManager(new LinearLayoutManager(this));
        mRefreshListView.setAdapter(employeeListAdapter);
        // index is 1 here, so the answer takes the replace branch rather than appending.
        getEmployeeData();

        mRefreshListView.setOnItemClickListener(new ByRecyclerView.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // position indexes mList, the same list the adapter last received, so the row and
                // the id match.
                EmployeeModel.EmployeeData data = mList.get(position);
                Intent intent = new Intent(ActivityEmployeeLeaveList.this,ActivityEmployeeAdd.class);
                intent.putExtra("employeeModelId",data.getId());
                // Sends leave=true along with the id; the current staff list sends the id alone.
                intent.putExtra("leave",true);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a new popup on every tap and makes viewT visible until onDismiss hides it. This
     * activity is the popup's item listener, so the chosen row reaches onItemClick.
     */
    private void initSpiner() {
        viewT.setVisibility(View.VISIBLE);
        List<String> list = new ArrayList<>();
        list.add("新增员工");
        list.add("查看离职员工");

        mSpinerPopWindow = new SpinnerPopWindow<>(this, list, this);
        mSpinerPopWindow.setOnDismissListener(this);
        mSpinerPopWindow.setWidth(AppUtils.dp2px(160));
        mSpinerPopWindow.showAsDropDown(mOtherTitle);
    }

    //订阅事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEvent(PostMessageEvent event){
        // Only REFRESH_CLIENT_LIST is handled. Resetting index to 1 makes the answer replace the
        // list instead of appending to it.
        if(PostMessageEvent.REFRESH_CLIENT_LIST==event.msg){//刷新员工列表
            index=1;
            getEmployeeData();
        }
    }

    @Override
    public void showPhoneCall(String mPhoneNum){
        super.showPhoneCall(mPhoneNum);
    }


    @Override
    public void onRefresh() {

        // After a 1 s delay the list restarts at page 1. refreshFinish runs right after the
        // request is sent, not when it answers. Load more is enabled again because onLoadMore may
        // have switched it off at the last page.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // unbind nulls this field, so a task that runs after the views are gone stops
                // here.
                if (mRefreshListView == null) {
                    return;
                }
                index= 1;
                getEmployeeData();
                mRefreshListView.refreshFinish();
                mRefreshListView.setLoadMoreEnabled(true);
            }
        }, 1000);
    }


    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (mRefreshListView == null) {
                    return;
                }
                // Closes the footer first. A further page is asked for only if the last answer had
                // isHasNext: for example, after page 2 with isHasNext true, index becomes 3 and
                // page 3 is requested. Otherwise load more stays off until the next refresh.
                mRefreshListView.loadMoreComplete();
                if (mEmployeeModel != null && mEmployeeModel.isHasNext()) {
                    index++;
                    getEmployeeData();
                } else {
                    mRefreshListView.setLoadMoreEnabled(false);
                }
            }
        }, 500);
    }

    //获取离职员工列表
    private void getEmployeeData(){
        // Snapshots the page this request is for, so the callbacks can compare it with index as it
        // stands when the answer arrives.
        final int page = index;
        OkGo.<ToResponse<EmployeeModel>>get(CarApi.getEmployeeUrl())
                .tag(this)
                .params("Isleavled", true)
                .params("key", "")
                .params("index", index)
                .params("pageSize", pageSize)
                .execute(new DialogCallback<ToResponse<EmployeeModel>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<EmployeeModel>> response) {
                        if(response !=null ){
                            if(response.body().isSuccess()){
                                // A page above the current index is stale. For example, page 3 was
                                // in flight when a refresh reset index to 1, so its rows are
                                // dropped instead of being added to the new first page.
                                if (page > index) {
                                    return;
                                }
                                mEmployeeModel = response.body().getData();

                                // Any page other than 1 appends. Page 1 installs the server's list
                                // itself, and later pages then grow that list.
                                if(employeeListAdapter!=null&& page!=1){//加载更多时追加
                                    mList.addAll(mEmployeeModel.getData());
                                    employeeListAdapter.setDatas(mList);
                                }else{
                                    mList = mEmployeeModel.getData();
                                    employeeListAdapter.setDatas(mList);
                                }

                            }else{
                                ToastUtils.show("错误:"+response.body().errorMessage);
                                // After a failed later page the counter steps back, so the next
                                // load more asks for the same page again; it never drops below 1.
                                if(index>1){
                                    index--;
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(Response<ToResponse<EmployeeModel>> response) {
                        // Network failure steps the counter back under the same rule.
                        if(index>1){
                            index--;
                        }
                        ToastUtils.show("网络连接超时!");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Removes the subscription made in getActivityLayout before the base class tears down.
        EventBus.getDefault().unregister( this);//解除订阅、反注册
        super.onDestroy();
    }

    @Override
    public void fail(int requestCode, String message, String extra) {
    }

    @Override
    public void success(int requestCode, String message) {
    }

    @Override
    public void onDismiss() {
        // Runs however the popup was closed, so viewT never stays shown.
        viewT.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The popup closes first. Row 0 opens ActivityEmployeeAdd with no employee id; any other
        // row only closes the popup.
        mSpinerPopWindow.dismiss();
        if(i==0){
            startActivity(new Intent(this,ActivityEmployeeAdd.class));
        }
    }
}
