/*
 * Shows the current staff as a paged, pull-to-refresh list. initData sets up the list, the adapter
 * and a visible title button, then loads page 1. Refresh, load more and a REFRESH_CLIENT_LIST
 * event all run getEmployeeData, sharing the index counter and mEmployeeModel, the last good
 * response. Page 1 replaces mList and later pages append to it. Rows open ActivityEmployeeAdd for
 * that employee, and the title popup leads either to a new employee or to
 * ActivityEmployeeLeaveList.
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

public class ActivityEmployeeList extends BaseActivity implements PopupWindow.OnDismissListener,
        AdapterView.OnItemClickListener,ByRecyclerView.OnRefreshListener,ByRecyclerView.OnLoadMoreListener{

    @BindView(R.id.lv_employee_list)
    ByRecyclerView mRefreshListView;
    @BindView(R.id.tv_edit)
    TextView mOtherTitle;
    @BindView(R.id.view_t)
    View viewT;

    /**
     * Last successful page response. Its isHasNext decides whether onLoadMore fetches again; while
     * it is null, load more is switched off.
     */
    private EmployeeModel mEmployeeModel;
    /**
     * Rows behind both the adapter and the row clicks. It is replaced on page 1 and appended to
     * afterwards.
     */
    private List<EmployeeModel.EmployeeData> mList = new ArrayList<>();
    private EmployeeListAdapter employeeListAdapter;

    /**
     * 1-based page number of the latest request. Load more advances it, and a refresh or an event
     * resets it to 1.
     */
    private int index =1;
    private int pageSize =20;
    private SpinnerPopWindow<String> mSpinerPopWindow;

    @Override
    public int getActivityLayout() {
        // The subscriber is registered when the layout is requested; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        return R.layout.activity_employee_list;
    }

    @Override
    protected void initData() {

        setTitle(getString(R.string.employee_list));
        setOnClickBack(true);
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setOnLoadMoreListener(this);
        // Unlike the departed-staff list, the title button is shown here and opens the popup.
        mOtherTitle.setVisibility(View.VISIBLE);

        Drawable drawable = DrawableUtils.getDrawable(this, R.drawable.icon_add_white);
        mOtherTitle.setCompoundDrawables(drawable, null, null, null);

        mOtherTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initSpiner();
            }
        });
        // The adapter starts with the empty list; every load passes the current list back through
        // setDatas.
        employeeListAdapter = new EmployeeListAdapter(this,mList);
        mRefreshListView.setLayoutManager(new LinearLayoutManager(this));
        mRefreshListView.setAdapter(employeeListAdapter);
        // The first request goes out with index 1, so it replaces the list.
        getEmployeeData();
        mRefreshListView.setOnItemClickListener(new ByRecyclerView.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // position indexes mList, which matches the rows the adapter last received.
                EmployeeModel.EmployeeData data = mList.get(position);
                Intent intent = new Intent(ActivityEmployeeList.this,ActivityEmployeeAdd.class);
                // Only the id is sent, with no leave extra.
                intent.putExtra("employeeModelId",data.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Creates a fresh popup on each tap. Unlike the departed-staff list, viewT is not shown here,
     * though onDismiss still hides it. This activity receives the row clicks.
     */
    private void initSpiner() {
        List<String> list = new ArrayList<>();
        list.add("新增员工");
        list.add("离职人员");

        mSpinerPopWindow = new SpinnerPopWindow<>(this, list, this);
        mSpinerPopWindow.setOnDismissListener(this);
        mSpinerPopWindow.setWidth(AppUtils.dp2px(160));
        mSpinerPopWindow.showAsDropDown(mOtherTitle);
    }

    //订阅事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEvent(PostMessageEvent event){
        // Only REFRESH_CLIENT_LIST is handled; index goes back to 1 so the answer replaces the
        // list.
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
        // Skips scheduling once the bound views are cleared; the posted task checks again, since
        // unbind may run during the delay.
        if(mRefreshListView!=null){
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (mRefreshListView == null) {
                        return;
                    }
                    // Page 1 is requested after 1 s. refreshFinish follows the send, not the
                    // answer. Load more is enabled again because the last page may have switched
                    // it off.
                    index= 1;
                    getEmployeeData();
                    mRefreshListView.refreshFinish();
                    mRefreshListView.setLoadMoreEnabled(true);
                }
            }, 1000);
        }

    }


    @Override
    public void onLoadMore() {
        if(mRefreshListView!=null){
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (mRefreshListView == null) {
                        return;
                    }
                    // The footer closes before any new request. For example, page 2 answered with
                    // isHasNext true, so index becomes 3 and page 3 is fetched. Otherwise load
                    // more stays off until a refresh.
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

    }

    //获取员工列表
    private void getEmployeeData(){
        // Remembers which page this request asked for, so the callbacks can tell whether index has
        // moved since.
        final int page = index;
        OkGo.<ToResponse<EmployeeModel>>get(CarApi.getEmployeeUrl())
                .tag(this)
                .params("key", "")
                .params("index", index)
                .params("pageSize", pageSize)
                .execute(new DialogCallback<ToResponse<EmployeeModel>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<EmployeeModel>> response) {
                        if(response !=null ){
                            if(response.body().isSuccess()){
                                // Drops answers for pages above the current index. For example,
                                // page 4 arrives after a refresh reset index to 1, and appending
                                // it would put old rows after the new first page.
                                if (page > index) {
                                    return;
                                }
                                mEmployeeModel = response.body().getData();
                                // Later pages append to mList. Page 1 adopts the server's list,
                                // which later pages then extend.
                                if(employeeListAdapter!=null&& page!=1){//加载更多时追加
                                    mList.addAll(mEmployeeModel.getData());
                                    employeeListAdapter.setDatas(mList);
                                }else{
                                    mList = mEmployeeModel.getData();
                                    employeeListAdapter.setDatas(mList);
                                }
                            }else{
                                ToastUtils.show("错误:"+response.body().errorMessage);
                                // Steps back only if this request was for a later page and index
                                // has not moved since. For example, page 3 fails while index is 3,
                                // so index becomes 2 and the next load more retries page 3. If a
                                // refresh already set index to 1, it is left alone.
                                if (page > 1 && index == page) {
                                    index--;
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<EmployeeModel>> response) {
                        ToastUtils.show("网络连接超时!");
                        // A network failure uses the same rule as a server error.
                        if (page > 1 && index == page) {
                            index--;
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Ends the subscription made in getActivityLayout before the base class is destroyed.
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
        // Runs however the popup closes.
        viewT.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Closes the popup, then row 0 opens an empty add form and row 1 opens the departed-staff
        // list.
        mSpinerPopWindow.dismiss();
        if(i==0){
            startActivity(new Intent(this,ActivityEmployeeAdd.class));
        }else if(i==1){
            startActivity(new Intent(this,ActivityEmployeeLeaveList.class));
        }
    }
}
