/*
 * Shows the accessory specifications chosen for one item of a service-order project and lets the
 * user change them. The serviceId, projectId and itemId read from the launching Intent key every
 * request. getSpecificationData fetches the list and hands it to AddProjectAccessoryReportAdapter,
 * and each successful price change, owner-price report or deletion calls it again to reload. The
 * activity stays registered on the default EventBus from getActivityLayout until onDestroy, and a
 * REFRESH_PROJECT event also triggers a reload. Only a successful upAccessoryPrice sets
 * haveNewData, which makes the submit button broadcast REFRESH_PROJECT before the screen closes.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.AccessoriesSpecificationListAdapter;
import cn.melvonor.carrepair.adapter.projectAdapter.AddProjectAccessoryReportAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.callback.StringDialogCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.AccessoriesModel;
import cn.melvonor.carrepair.model.ProjectModelExpanda;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.DrawableUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.view.CustomListView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivityAddSpecificationResults extends BaseActivity implements View.OnClickListener {


    /**
     * These views are filled in by ActivityAddSpecificationResults_ViewBinding, so they are null
     * until binding runs and again after unbind.
     */
    TextView mOtherTitle;

    CustomListView mListView;

    LinearLayout mSubmit;

    EditText mSearchAccessories;

    LinearLayout mLLNone;

    TextView mName;

    private List<ProjectModelExpanda.AccessoriesBean.AccessoryBean> mList = new ArrayList<>();//配件信息列表

    private AccessoriesSpecificationListAdapter listMainAdapter;//主adapter

    /**
     * The adapter gets this list at construction; it starts empty, and loaded data reaches the
     * adapter through setDatas.
     */
    private List<ProjectModelExpanda.AccessoriesBean.AccessoryBean> checkList = new ArrayList<>();//用于选择的要显示的列表

    private String serviceId;//服务单号 projectId类型id  itemId 子项类型id
    private String projectId;
    private String itemId;
    private String projectName;
    private AccessoriesModel mAccessoriesModel;
    private AddProjectAccessoryReportAdapter adapter;

    @Override
    public int getActivityLayout() {
        // Registering here ties the subscription to layout creation and pairs it with the
        // unregister in onDestroy; EventBus throws if the same object registers twice.
        EventBus.getDefault().register(this);
        return R.layout.activity_add_specification_results;
    }

    private int index = 1;
    private Handler mHandler = new Handler();

    @Override
    protected void initData() {

        setTitle("选择配件类型");

        setOnClickBack(true);

        // These extras are read once and reused by every request below; a missing extra leaves its
        // field null.
        serviceId = getIntent().getStringExtra("serviceId");
        projectId = getIntent().getStringExtra("projectId");
        projectName = getIntent().getStringExtra("projectName");
        itemId = getIntent().getStringExtra("itemId");

        mLLNone.setVisibility(View.GONE);

        // Html.fromHtml renders the font tag so that only the project name is coloured; a missing
        // projectName extra shows the word "null", because string concatenation turns null into
        // "null".
        String title = "请选择 " + " <font color='#389FEF'>" + projectName + "</font>" + "  的使用类型";
        mName.setText(Html.fromHtml(title));

        // The add-type button starts hidden but still gets an icon and a click listener, so the
        // tv_edit branch of onClick works as soon as the button is shown.
        mOtherTitle.setVisibility(View.GONE);

        // setCompoundDrawables uses the drawable's existing bounds, unlike
        // setCompoundDrawablesWithIntrinsicBounds, so the icon appears only if bounds are already
        // set on it.
        Drawable drawable = DrawableUtils.getDrawable(this, R.drawable.add_icon);
        mOtherTitle.setCompoundDrawables(drawable, null, null, null);
        mOtherTitle.setOnClickListener(this);
        mSubmit.setOnClickListener(this);

        // The adapter receives the activity, the shared checkList and the project and service ids.
        adapter = new AddProjectAccessoryReportAdapter(this, checkList,projectId,serviceId);
        mListView.setAdapter(adapter);

        mSearchAccessories.addTextChangedListener(mTextWatcher);

        getSpecificationData();//get获取 项目配件类型列表

    }

    /**
     * 修改配件 价格
     */
    public void upAccessoryPrice(final String projectId, String itemId,final String name,String price) {
        // isSpliceUrl(true) makes OkGo put the params in the query string even though this is a
        // PUT. The projectId parameter shadows the field, so the caller's value is sent, while
        // serviceId always comes from the field. On success the list reloads and haveNewData is
        // set, so leaving through submit will broadcast REFRESH_PROJECT.
        OkGo.<ToResponse<Boolean>>put(CarApi.getChangeAccessoryPriceUrl(itemId))
                .tag(this)
                .isSpliceUrl(true)
                .params("serviceOrderId", serviceId)
                .params("projectId", projectId)
                .params("price", price)
                .execute(new HideCallback<ToResponse<Boolean>>() {

                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            ToastUtils.show("修改"+name+"价格成功");
                            haveNewData = true;
                            getSpecificationData();
                        } else {
                            ToastUtils.show("修改"+name+"价格失败");
                        }
                    }
                });
    }

    public void putCarOwnPrice(String staff) {
        // All request data, staff included, travels in the URL built by CarApi.getReportCarOwn. On
        // success the list reloads, otherwise the server's errorMessage is shown; haveNewData is
        // not touched.
        OkGo.<ToResponse<Boolean>>put(CarApi.getReportCarOwn(serviceId, staff))
                .tag(this)
                .isSpliceUrl(true)
                .execute(new HideCallback<ToResponse<Boolean>>() {

                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            getSpecificationData();
                        } else {
                            ToastUtils.show(response.body().errorMessage);
                        }
                    }
                });
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            TextUtils.isEmpty(editable.toString());
        }
    };

    //get 获取配件类型列表
    public void getSpecificationData() {
        // The GET is keyed by all three ids from the Intent. A successful body's data goes to
        // adapter.setDatas, and a failed body shows its errorMessage after the "错误:" prefix.
        OkGo.<ToResponse<List<ProjectModelExpanda.AccessoriesBean.AccessoryBean>>>get(CarApi.getAccessorySpeUrl(serviceId, projectId, itemId))
                .tag(this)
                .execute(new HideCallback<ToResponse<List<ProjectModelExpanda.AccessoriesBean.AccessoryBean>>>() {


                    @Override
                    public void onError(Response<ToResponse<List<ProjectModelExpanda.AccessoriesBean.AccessoryBean>>> response) {

                    }

                    @Override
                    public void onSuccess(Response<ToResponse<List<ProjectModelExpanda.AccessoriesBean.AccessoryBean>>> response) {
                        if (response.body().isSuccess()) {
                            adapter.setDatas(response.body().data);
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }
                    }
                });
    }

    @Subscribe
    public void onCallEvent(PostMessageEvent event) {
        // The activity is still registered when its own submit posts REFRESH_PROJECT, so it
        // receives that event too and starts one more reload just before finishing.
        if (event.msg == PostMessageEvent.REFRESH_PROJECT) {
            getSpecificationData();
        }
    }

    /**
     * Set by a successful upAccessoryPrice and never cleared; only the submit branch of onClick
     * reads it.
     */
    private boolean haveNewData;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //选择类型跳转到下一个界面
            case R.id.tv_edit:
                // Opens the type picker with the three ids, but without projectName.
                Intent intent = new Intent(this, ActivityAddSpecification.class);
                intent.putExtra("serviceId", serviceId);
                intent.putExtra("projectId", projectId);
                intent.putExtra("itemId", itemId);
                startActivity(intent);
                break;
            case R.id.tv_submit:
                if(haveNewData){
                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_PROJECT,1));
                }
                // finish runs whether or not the event was posted.
                finish();
                break;
        }
    }

    //关联项目 删除配件
    public void deleteProjectAccessory(String projectId, String accessoryId,final String name) {
        // serviceId fills the {serviceId} placeholder of the path and is also sent as a query
        // param. The body is read as a raw string and parsed with GsonUtils into an untyped
        // ToResponse, and only its success flag is used. Unlike upAccessoryPrice, a successful
        // delete reloads the list without setting haveNewData.
        OkGo.<String>delete(CarApi.projectAddAccessory.replace("{serviceId}", this.serviceId))
                .tag(this)
                .isSpliceUrl(true)
                .params("serviceId", serviceId)
                .params("projectId", projectId)
                .params("accessoryId", accessoryId)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ToResponse<String> result = GsonUtils.fromJson(response.body(), ToResponse.class);
                        if (result.success) {
                            ToastUtils.show("删除配件“"+name+"”"+"成功");
                            getSpecificationData();
                        } else {
                            ToastUtils.show("删除配件“"+name+"”"+"失败,请重试");
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching the activity while it is
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Requests here use OkGo callbacks directly, so the base-class callbacks stay empty.
     */
    @Override
    public void fail(int code, String message, String detail) {
    }

    @Override
    public void success(int code, String backData) {
    }

}
