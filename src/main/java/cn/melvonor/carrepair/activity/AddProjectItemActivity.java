/*
 * Shows a service order's repair projects as a grouped list whose groups are always expanded, adds
 * up labour and parts cost, and lets staff pick quality inspectors, set a completion date, send a
 * quote, save the order or move it into construction. initData reads the order context from intent
 * extras and fetches the project groups with OkGo. The list adapter calls the public methods here
 * to change projects and accessories. Each change sends a PUT or DELETE request, and on success
 * posts REFRESH_PROJECT, which this activity receives itself and answers by reloading the list.
 * Saving and entering construction run as a chain of requests (car details, then service info,
 * then the wait-work status), and the putType field decides which step comes last.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.OrderNotifyAdapter;
import cn.melvonor.carrepair.adapter.OrderNotifyModel;
import cn.melvonor.carrepair.adapter.QCWorkerListAdapter;
import cn.melvonor.carrepair.adapter.WorkerListAdapter;
import cn.melvonor.carrepair.adapter.projectAdapter.AddProjectItemListNewAdapter;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.DialogFileCallback;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.callback.RequestCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.ProjectModelExpanda;
import cn.melvonor.carrepair.model.ServiceDetailModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.WorkerModel;
import cn.melvonor.carrepair.utils.AppCacheUtils;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.PhotoUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.SwipeExpandableListViewDelete;

import com.luck.picture.lib.model.PictureConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Also serves as the RequestCallback handed to RequestWay.setNotifyOwn, so success() receives the
 * result of notifying the owner.
 */
public class AddProjectItemActivity extends BaseActivity
                                    implements View.OnClickListener,
                                               ExpandableListView.OnGroupClickListener,
                                               RequestCallback {


    SwipeExpandableListViewDelete mExpandableListView;
    TextView mFinish;
    TextView mExpectedMan;
    TextView mExpectedDate;
    TextView mQuality;
    TextView mQuote;
    TextView mConstruction;
    TextView mMoney1;
    TextView mMoney2;
    TextView mMoney3;
    TextView mOtherTitle;
    /**
     * Made visible by expandableItem when the adapter has at least one group, and hidden
     * otherwise.
     */
    LinearLayout mLLNone;
    /**
     * Made visible by expandableItem only when the adapter has no groups.
     */
    LinearLayout mEmpty;

    /**
     * Null until the first successful getProjectItem. The adapter is built while it is still null
     * and gets the list later through setDataList, which is why checkQuotaStatus and onClick test
     * for null.
     */
    private List<ProjectModelExpanda> mProjectModels;
    private AddProjectItemListNewAdapter addProjectItemListAdapter;
    /**
     * Filled from the "phone" extra. It gates the quote action and is the number shown and dialled
     * in the notify dialog. It is separate from OwnerPhone, which is sent with the car update.
     */
    private String ownerPhone;
    private CustomDialog dialogView;
    public String serviceId;// 详情id
    /**
     * Worker ids ticked in the construction dialog. showConstruction clears it on every opening,
     * and the confirm button sends it as the JSON body.
     */
    private List<String> checkList = new ArrayList<>();
    private String haveDate;
    /**
     * Worker beans for the construction dialog. The worker fetch replaces the whole list, so the
     * adapter only shows the new entries after setDatas.
     */
    private List<ServiceDetailModel.PreflightWorksBean> workerModels = new ArrayList<>();
    /**
     * Selected inspectors, kept in tap order. The entries are the same beans held in
     * mQCmWorkerData, so contains and remove in the dialog match them against that list.
     */
    private List<ServiceDetailModel.PreflightWorksBean> mQCcheckList = new ArrayList<>();
    /**
     * Full inspector list. It comes from the "haveQc" extra or from the worker fetch, carries each
     * bean's checked flag, and is handed back to the caller in finish.
     */
    private List<ServiceDetailModel.PreflightWorksBean> mQCmWorkerData = new ArrayList<>();
    /**
     * Accessories that make the quality button eligible. checkQuotaStatus rebuilds this list on
     * every call.
     */
    private List<ProjectModelExpanda.AccessoriesBean> mAccessoriesData = new ArrayList<>();
    /**
     * Labour total for one load. getProjectItem accumulates it, displays it, then resets it to
     * zero.
     */
    private Double mCountPay = 0.0;//工时费
    private Double mConsPay =0.0;
    /**
     * Parts total for one load, computed as the sum of price × quantity. Like mCountPay, it is
     * reset after being displayed.
     */
    private Double mAccessPay = 0.0;//配件费
    private String carId;

    /**
     * From the "from" extra. When true, quoting and entering construction first push the car and
     * service details through putAllData.
     */
    private boolean from;
    private String Owner;
    private String Remark;
    private String OwnerPhone;
    private String CarAvatar;
    /**
     * Chooses the follow-up in updateServiceInfo's success callback: 0 shows the saved toast, 1
     * adds nothing, 2 calls UpdateToWaitWork. With the initial -1, no case matches and only the
     * refresh events are posted.
     */
    private int putType = -1;//0保存 1报价 2进入施工
    /**
     * True when at least one project has a non-empty accessory list. When it is false,
     * checkQuotaStatus hides both the quote and the quality buttons.
     */
    private boolean hasSize;//是否有效调出配件
    /**
     * Set when the date picker is opened or when inspectors are saved. Only then does finish
     * return the inspector list and date to the caller.
     */
    private boolean hasCompleDate;//是否有完成时间

    @Override
    public int getActivityLayout() {
        // Registers for EventBus here so onCallEvent can receive REFRESH_PROJECT. onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        return R.layout.activity_add_project_item;
    }

    @Override
    public void initData() {
        setTitle(getString(R.string.project_list));
        setOnClickBack(true);
        mOtherTitle.setVisibility(View.VISIBLE);
        Drawable drawable= getResources().getDrawable(R.drawable.add_icon);
        // setCompoundDrawables draws a drawable at its own bounds, so the bounds are set to its
        // minimum size first. Without this the add icon would have no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mOtherTitle.setCompoundDrawables(drawable, null, null, null);
        mOtherTitle.setOnClickListener(this);
        mFinish.setOnClickListener(this);
        mExpectedDate.setOnClickListener(this);
        mExpectedMan.setOnClickListener(this);
        mQuality.setOnClickListener(this);
        mQuote.setOnClickListener(this);
        mConstruction.setOnClickListener(this);
        Intent intent = getIntent();
        serviceId = intent.getStringExtra("serviceId");
        haveDate = intent.getStringExtra("haveDate");
        from = intent.getBooleanExtra("from",false);
        ownerPhone = intent.getStringExtra("phone");
        carId = intent.getStringExtra("carId");
        // Puts carId on the application instance so code outside this activity can read it.
        CarApplication.getInstance().setCarId(carId);
        Owner = intent.getStringExtra("Owner");
        Remark = intent.getStringExtra("Remark");
        OwnerPhone = intent.getStringExtra("OwnerPhone");
        CarAvatar = intent.getStringExtra("CarAvatar");
        if(!TextUtils.isEmpty(haveDate)){
            mExpectedDate.setText(haveDate);
        }
        // Unchecked cast of a serializable extra. It is null when the caller sent no inspector
        // list.
        List<ServiceDetailModel.PreflightWorksBean> haveQc = (List<ServiceDetailModel.PreflightWorksBean>) getIntent().getSerializableExtra("haveQc");
        // mProjectModels is still null at this point, so the adapter starts empty until
        // getProjectItem supplies data.
        addProjectItemListAdapter = new AddProjectItemListNewAdapter(this,mProjectModels,serviceId,0);//parent
        mExpandableListView.setAdapter(this.addProjectItemListAdapter);
        getProjectItem();
        List<String> checkBox = new ArrayList<>();
        // If the caller passed a non-empty inspector list, reuse it and rebuild the selection and
        // label from its checked flags. Otherwise fetch the inspectors from the server.
        if(haveQc!=null&&haveQc.size()>0){
            mQCmWorkerData = haveQc;
            for (int i = 0; i <haveQc.size() ; i++) {
                if(haveQc.get(i).getChecked()){
                    checkBox.add(haveQc.get(i).getWorkerName());
                    mQCcheckList.add(haveQc.get(i));
                }
            }
            // Joins the names with "、" and adds no separator after the last one. For example,
            // ["A","B","C"] gives "A、B、C", and an empty list gives "".
            StringBuilder nameBuilder = new StringBuilder();
            for (int i = 0; i <checkBox.size() ; i++) {
                if(i==checkBox.size()-1){//最后一个
                    nameBuilder.append(checkBox.get(i));
                }else{
                    nameBuilder.append(checkBox.get(i));
                    nameBuilder.append("、");
                }
            }
            mExpectedMan.setText(nameBuilder.toString());
        }else{
            getQCWorkersManData();
        }
        mExpandableListView.setOnGroupClickListener(this);
        // For a worker account, mFinish is the only one of the four action buttons that stays
        // visible.
        if(isWorkerMan()){
            mFinish.setVisibility(View.VISIBLE);
            mConstruction.setVisibility(View.GONE);
            mQuote.setVisibility(View.GONE);
            mQuality.setVisibility(View.GONE);
        }
    }

    /**
     * 获得质检人员数据
     */
    private void getQCWorkersManData() {
        // Uses the same workers URL as the construction dialog. The result replaces mQCmWorkerData
        // and leaves mQCcheckList unchanged.
        String url = CarApi.getWorkersUrl();
        OkGo.<ToResponse<List<ServiceDetailModel.PreflightWorksBean>>>get(url)
                .execute(new HideCallback<ToResponse<List<ServiceDetailModel.PreflightWorksBean>>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<List<ServiceDetailModel
                            .PreflightWorksBean>>> response) {
                        if(response.body().isSuccess()){
                            mQCmWorkerData = response.body().getData();
                        }else {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }
                    }
                });
    }

    /**
     * 质检员选择
     */
    private void showQualityInspection() {
        // Bottom sheet that is full screen width and half screen height.
        final CustomDialog dlg = new CustomDialog(this, ScreenUtils.getScreenWidth(this),ScreenUtils.getScreenHeight(this)/2, R.layout.dialog_construction, R.style.dialog_bottom_in, Gravity.BOTTOM);
        dlg.setCanceledOnTouchOutside(true);
        TextView tvConfirm=(TextView) dlg.findViewById(R.id.tv_confirm);
        TextView tvTitle=(TextView) dlg.findViewById(R.id.tv_title);
        tvTitle.setText("选择质检员");
        ListView listView=(ListView) dlg.findViewById(R.id.lv_dialog_construction);
        final QCWorkerListAdapter qclistAdapter=new QCWorkerListAdapter(this,mQCmWorkerData);
        listView.setAdapter(qclistAdapter);
        tvConfirm.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // Builds the label from mQCcheckList in the order the inspectors were selected. It
                // then saves the selection with putQcData before closing the dialog.
                StringBuilder nameBuilder = new StringBuilder();
                for (int i = 0; i <mQCcheckList.size() ; i++) {
                    if(i==mQCcheckList.size()-1){//最后一个
                        nameBuilder.append(mQCcheckList.get(i).getWorkerName());
                    }else{
                        nameBuilder.append(mQCcheckList.get(i).getWorkerName());
                        nameBuilder.append("、");
                    }
                }
                mExpectedMan.setText(nameBuilder.toString());
                putQcData();
                dlg.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i,
                                    long l) {
                // Toggles the tapped inspector. The checked flag is set on the shared bean, so the
                // adapter and the list returned in finish both see the change.
                if(!mQCcheckList.contains(mQCmWorkerData.get(i))){
                    mQCcheckList.add(mQCmWorkerData.get(i));
                    mQCmWorkerData.get(i).setChecked(true);
                }else{
                    mQCmWorkerData.get(i).setChecked(false);
                    mQCcheckList.remove(mQCmWorkerData.get(i));
                }
                qclistAdapter.notifyDataSetChanged();
            }
        });
        dlg.show();
    }

    /**
     * 检查是否有配件受限报价状态
     */
    public void checkQuotaStatus(){
        // Rebuilt from scratch on each call, so a reload never keeps stale entries.
        mAccessoriesData.clear();
        if(mProjectModels!=null){
            for (int i = 0; i <mProjectModels.size() ; i++) {
                for (int j = 0; mProjectModels.get(i).getAccessories()!=null && j <mProjectModels.get(i).getAccessories().size() ; j++) {
                    // Collects each accessory with no stock, buy type 0 and fewer than 3 entries
                    // in getAccessory(). The contains check skips duplicates.
                    if(!mProjectModels.get(i).getAccessories().get(j).isHasStock()
                            &&mProjectModels.get(i).getAccessories().get(j).getBuyType()==0
                            && mProjectModels.get(i).
                            getAccessories().get(j).getAccessory().size()<3
                            && !mAccessoriesData.contains(mProjectModels.get(i).getAccessories().get(j))){
                        mAccessoriesData.add(mProjectModels.get(i).getAccessories().get(j));
                    }
                }
            }
        }
        // Reads the role from the cache with "" as the default, so equals never runs on null.
        String role = (String) AppCacheUtils.getTempRole(mContext, "role", "");
        // Outcome: if no project has accessories, both buttons are hidden. For role 施工员, both are
        // hidden. Otherwise quote is shown, and quality is shown only when mAccessoriesData is
        // non-empty.
        if(hasSize){
            if(mAccessoriesData.size()>0){
                if(role.equals("施工员")){
                    mQuality.setVisibility(View.GONE);
                    mQuote.setVisibility(View.GONE);
                }else{
                    mQuality.setVisibility(View.VISIBLE);
                    mQuote.setVisibility(View.VISIBLE);
                }
            }else{
                if(role.equals("施工员")){
                    mQuality.setVisibility(View.GONE);
                    mQuote.setVisibility(View.GONE);
                }else{
                    mQuality.setVisibility(View.GONE);
                    mQuote.setVisibility(View.VISIBLE);
                }
            }
        }else{
            mQuality.setVisibility(View.GONE);
            mQuote.setVisibility(View.GONE);
        }
    }


    /**
     * 录入质检员
     */
    private void putQcData() {
        // Sends the selected worker ids as a JSON array body. isSpliceUrl(true) makes OkGo put
        // serviceId in the query string, since the body is taken by the JSON.
        String url = CarApi.getQCWorkersUrl(serviceId);
        List<String> idList = new ArrayList<>();
        for (int i = 0; i <mQCcheckList.size() ; i++) {
            idList.add(mQCcheckList .get(i).getWorkerId());
        }
        PutRequest<ToResponse<Boolean>> putRequest = OkGo.<ToResponse<Boolean>>put(url).tag(this);
        putRequest.isSpliceUrl(true);
        putRequest.params("serviceId", serviceId).upJson(GsonUtils.toJson(idList));
        putRequest.execute(new HideCallback<ToResponse<Boolean>>() {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                if (response.body().isSuccess()) {
                    // A successful save marks the result for return in finish.
                    hasCompleDate = true;
                } else {
                    showConfirmDialog(getString(R.string.up_qc_fail));
                }
            }
        });
    }

    /**
     * 用户自带配件
     * @param carOwnP
     */
    public void putCarOwnPrice(String carOwnP){
        // CarApi builds the URL with both serviceId and the amount the owner supplied, so the
        // request carries no extra params.
        String url = CarApi.getReportCarOwn(serviceId, carOwnP);
        PutRequest putRequest = OkGo.<ToResponse<Boolean>>put(url).tag(this);
        putRequest.isSpliceUrl(true);
        putRequest.execute(new HideCallback<ToResponse<Boolean>>() {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                if (response.body().isSuccess()) {
                    // Posting REFRESH_PROJECT comes back to onCallEvent here, which reloads the
                    // project list.
                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_PROJECT));
                } else {
                    ToastUtils.show(response.body().errorMessage);
                }
            }
        });
    }


    public void getProjectItem(){
        String url = CarApi.getServiceProjectsGroup(serviceId);
        OkGo.<ToResponse<List<ProjectModelExpanda>>>get(url).tag(this).execute(new DialogCallback<ToResponse<List<ProjectModelExpanda>>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<List<ProjectModelExpanda>>> response) {
                if(response.body().isSuccess()){
                    mProjectModels = response.body().getData();
                    addProjectItemListAdapter.setDataList(mProjectModels);
                    // Reset before the scan so a reload that no longer finds any accessories
                    // clears the flag.
                    hasSize = false;
                    for (int i = 0; i <mProjectModels.size() ; i++) {
                        // Converts the hour price with getAmtMoneyNoZero. An empty result is
                        // skipped and anything else is parsed and added. Each accessory adds price
                        // × quantity: for example, 30×2 plus 50×1 adds 110 to mAccessPay.
                        String hourPrice = StringUtils.getAmtMoneyNoZero(mProjectModels.get(i).getHourPrice());
                        List<ProjectModelExpanda.AccessoriesBean> bean = mProjectModels.get(i).getAccessories();
                        if(bean!=null&&bean.size()>0){
                            hasSize =true;
                            for (int j = 0; j <bean.size() ; j++) {
                                double price = bean.get(j).getPrice();
                                mAccessPay=mAccessPay+price*bean.get(j).getQuantity();
                            }
                        }
                        if(!TextUtils.isEmpty(hourPrice)){
                            mCountPay = mCountPay+Double.parseDouble(hourPrice);
                            mConsPay = mConsPay+Double.parseDouble(hourPrice);
                        }
                    }
                    mMoney1.setText(StringUtils.getDoubleFormat(mCountPay));
                    mMoney2.setText(StringUtils.getDoubleFormat(mAccessPay));
                    mMoney3.setText(StringUtils.getDoubleFormat(mCountPay+mAccessPay));
                    // Resets the totals so the next reload, such as one from REFRESH_PROJECT,
                    // starts from zero and does not add onto the amounts already shown.
                    mCountPay = 0.0;
                    mAccessPay = 0.0;
                    // Both calls run after the list and hasSize are updated, because they read the
                    // adapter's group count and the new models.
                    expandableItem();
                    checkQuotaStatus();
                }else{
                    ToastUtils.show("错误:"+response.body().errorMessage);
                }
            }
        });
    }

    /**
     * 删除配件类型
     * @param value
     */
    public void deleteProjectAccessoryType(String id,String value,String name){
        // Fills the {serviceId} placeholder in the URL template. The project and accessory type go
        // in the query string.
        String deleteProjectAccessoryTypeUrl = CarApi.projectAddAccessoryType.replace("{serviceId}",serviceId);
        DeleteRequest delete = OkGo.<ToResponse<Boolean>>delete(deleteProjectAccessoryTypeUrl).tag(this);
        delete.isSpliceUrl(true);
        delete.params("projectId", id).params("accessoryTypeId", value);
        delete.execute(new DialogCallback<ToResponse<Boolean>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                ToResponse<Boolean> tp = response.body();
                if (tp.success) {
                    ToastUtils.show("删除配件“" + name + "”成功");
                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_PROJECT));
                } else {
                    ToastUtils.show("删除配件“" + name + "”失败,请重试");
                }
            }
        });
    }

    /**
     * 是否加推修改配件数量
     */
    public void upAccessoryNumber(String projectId,String accessoryId,String name,String quantity){
        String addFirmTypeUrl = CarApi.getServiceAccessoriesNumberUrl(accessoryId);
        PutRequest putRequest = OkGo.<ToResponse<Boolean>>put(addFirmTypeUrl).tag(this);
        putRequest.isSpliceUrl(true);
        putRequest.params("serviceOrderId", serviceId)
                .params("projectId", projectId)
                .params("quantity", quantity);
        putRequest.execute(new DialogCallback<ToResponse<Boolean>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                if (response.body().isSuccess()) {
                    ToastUtils.show("修改配件"+name+"数量成功");
                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_PROJECT));
                } else {
                    ToastUtils.show("修改配件"+name+"数量失败原因:"+response.body().errorMessage);
                }
            }

            @Override
            public void onError(Response<ToResponse<Boolean>> response) {
                ToastUtils.show("网络连接超时!");
            }
        });
    }

    /**
     * 删除配件
     * @param value
     */
    public void deleteProjectAccessory(String id,String value,String name){
        // Same URL pattern as deleteProjectAccessoryType, but identifies the accessory by
        // accessoryId.
        String deleteProjectAccessoryTypeUrl = CarApi.projectAddAccessory.replace("{serviceId}",serviceId);
        DeleteRequest delete = OkGo.<ToResponse<Boolean>>delete(deleteProjectAccessoryTypeUrl).tag(this);
        delete.isSpliceUrl(true);
        delete.params("projectId", id).params("accessoryId", value);
        delete.execute(new DialogCallback<ToResponse<Boolean>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                ToResponse<Boolean> tp = response.body();
                if (tp.success) {
                    ToastUtils.show("删除配件“" + name + "”成功",1);
                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_PROJECT));
                } else {
                    ToastUtils.show("删除配件“" + name + "”失败,请重试原因:"+response.body().errorMessage,1);
                }
            }
        });

    }

    /**
     * Removes one project from the order. Besides reloading this list, it posts REFRESH_LIST for
     * other subscribers.
     */
    public  void deleteProjectItem(String id,String value){
        String deleteProjectUrl = CarApi.ServiceOrderProject.replace("{serviceId}",serviceId);
        DeleteRequest delete = OkGo.<ToResponse<Boolean>>delete(deleteProjectUrl).tag(this);
        delete.isSpliceUrl(true);
        delete.params("serviceId",serviceId).params("projectId",id);
        delete.execute(new DialogCallback<ToResponse<Boolean>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {

                if(response.body().isSuccess()){
                    showConfirmDialog(getString(R.string.delete_project_success));
                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_PROJECT));
                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_LIST));
                }else{
                    ToastUtils.show("错误"+ response.body().errorMessage);
                }

            }
        });

    }

    /**
     * 保存加项理由
     * @param id project
     * @param value 加项理由
     */
    public void putWriteContent(String id,String value){
        // Fills {projectId} into the template and sends the reason under the param name "rason".
        // Success is silent and only a failure shows a toast.
        String putUrl = CarApi.ProjectRasonUrl.replace("{projectId}", id);
        PutRequest putRequest = OkGo.<ToResponse<Boolean>>put(putUrl).tag(this);
        putRequest.isSpliceUrl(true);
        putRequest.params("serviceOrderId", serviceId).params("rason", value);
        putRequest.execute(new HideCallback<ToResponse<Boolean>>() {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                if (!response.body().success) {
                    ToastUtils.show("描述添加失败,请重新输入");
                }
            }
        });
    }

    /**
     * 是否加推修改修改价格
     */
    public void upAccessoryPrice(String projectId,String accessoryId,String name,String price){
        // Same flow as upAccessoryNumber, but sends the new price and has no override for
        // transport errors.
        String addFirmTypeUrl = CarApi.getChangeAccessoryPriceUrl(accessoryId);
        PutRequest putRequest = OkGo.<ToResponse<Boolean>>put(addFirmTypeUrl).tag(this);

        putRequest.isSpliceUrl(true);
        putRequest.params("serviceOrderId", serviceId)
                .params("projectId", projectId)
                .params("price", price);
        putRequest.execute(new DialogCallback<ToResponse<Boolean>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                ToResponse<Boolean> tp = response.body();
                if (tp.success) {
                    ToastUtils.show("修改" + name + "价格成功",1);
                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_PROJECT));
                } else {
                    ToastUtils.show("修改" + name + "价格失败原因:"+response.body().errorMessage,1);
                }
            }
        });
    }

    /**
     * Changes a project's labour price. On success it reloads through REFRESH_PROJECT, which
     * recomputes the totals.
     */
    public void upProjectPrice(String projectId,String  projectName,String price){
        String projectPriceUrl = CarApi.getProjectPriceUrl(projectId);
        PutRequest putRequest = OkGo.<ToResponse<Boolean>>put(projectPriceUrl).tag(this);
        putRequest.isSpliceUrl(true);
        putRequest.params("serviceOrderId", serviceId)
                .params("price", price);
        putRequest.execute(new HideCallback<ToResponse<Boolean>>() {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                ToResponse<Boolean> tp = response.body();
                if (tp.success) {
                    ToastUtils.show("修改" + projectName + "价格成功",1);
                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_PROJECT));
                } else {
                    ToastUtils.show("修改" + projectName + "价格失败原因:"+response.body().errorMessage,1);
                }
            }
        });
    }

    @Override
    public void finish() {
        // The inspectors and date are returned with result code 980 only when hasCompleDate was
        // set. Otherwise the result is left at its default.
        if(hasCompleDate) {
            Intent intent=new Intent();
            intent.putExtra("haveQc",(Serializable)mQCmWorkerData);
            intent.putExtra("haveDate",mExpectedDate.getText().toString());
            setResult(980,intent);
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_finish:
                // Workers, and orders with no projects, close straight away. Otherwise the order
                // is saved through the full chain with putType 0.
                if(isWorkerMan()){
                    finish();
                }else {
                    if (mProjectModels == null || mProjectModels.size() == 0) {
                        finish();
                    } else {
                        putType = 0;
                        putAllData();
                    }
                }
                break;
            case R.id.tv_expected_man:
                showQualityInspection();
                break;
            case R.id.tv_expected_date:
                // The flag is set when the picker opens, even if no date is picked, so finish then
                // returns whatever text the date label holds.
                hasCompleDate = true;
                DateUtils.showDateDialogMill(this,mExpectedDate);
                break;
            case R.id.tv_quality:
               //质检
                Intent qualityIntent = new Intent(this, ActivityInquiryList.class);
                qualityIntent.putExtra("serviceId", serviceId);
                qualityIntent.putExtra("carId", carId);
                startActivityForResult(qualityIntent,11);
                break;
            case R.id.tv_quote://报价
                // Quoting needs the owner's phone, because the notify dialog shows and dials it.
                if(TextUtils.isEmpty(ownerPhone)){
                    showConfirmDialog(getString(R.string.not_phone));
                    break;
                }
               // With from set, the save chain with putType 1 is started and the notify dialog
               // opens at once, without waiting for the requests.
               if(from){
                   putType =1;
                   putAllData();
                   showToastAskNotify();
               }else{
                   showToastAskNotify();
               }
                break;
            case R.id.tv_construction://进入施工
                // With from set, the chain is car, then service info, then wait-work. Without it,
                // the chain starts at service info.
                putType = 2;
                if(from){
                    putAllData();
                }else{
                    updateServiceInfo();
                }
                break;
            case R.id.tv_edit:
                Intent editIntent = new Intent(this,AddProjectListActivity.class);
                editIntent.putExtra("self",true);
                editIntent.putExtra("serviceId",serviceId);
                editIntent.putExtra("list", (Serializable) mProjectModels);
                startActivityForResult(editIntent,88);
                break;
        }
    }

    /**
     * 进入待施工
     */
    private void UpdateToWaitWork(){
        // Fills {serviceOrderId} into the template. On success it posts REFRESH_BILL and finishes,
        // so hasCompleDate decides whether a result is returned.
        String quotationNotifyUrl = CarApi.UpdateToWaitWorkServiceOrderProject.replace("{serviceOrderId}", serviceId);
        PutRequest req =  OkGo.<ToResponse<Boolean>>put(quotationNotifyUrl).tag(this);
        req.isSpliceUrl(true);
        req.params("serviceOrderId", serviceId);

        req.execute(new DialogCallback<ToResponse<Boolean>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                if(response.body().isSuccess()) {
                    if (response.body().isSuccess()) {
                        ToastUtils.show("服务单已进入待施工阶段！");
                        EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_BILL));
                        finish();
                    } else {
                        ToastUtils.show("错误:" + response.body().errorMessage);
                    }
                }else{
                    ToastUtils.show("提示:" + response.body().errorMessage);
                }
            }
        });
    }

    /**
     * 通知用户报价发送消息
     */
    private void postQuotationData(){
        // Fills {serviceOrderId} into the template and sends no other params. Success shows a
        // confirm dialog and reloads the list.
        String quotationNotifyUrl = CarApi.updateToWaitCheckQuotation.replace("{serviceOrderId}", serviceId);
        PutRequest req = OkGo.<ToResponse<Boolean>>put(quotationNotifyUrl).tag(this);
        req.isSpliceUrl(true);
        req.execute(new DialogCallback<ToResponse<Boolean>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                if(response.body().isSuccess()){
                    showConfirmDialog(getString(R.string.notify_success));
                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_PROJECT));
                }else{
                    ToastUtils.show("错误：" + response.body().errorMessage);
                }
            }
        });
    }

    /**
     * Opens a full-height picker for assigning workers to one project. Workers whose name matches
     * an entry in workerModelList are pre-checked once the worker fetch returns.
     */
    public void showConstruction(final String projectId,final List<WorkerModel> workerModelList){
        checkList.clear();
        final String url = CarApi.AddWorkerToProject.replace("{projectId}", projectId);
        // Kept in a field so the listeners created below can dismiss it.
        dialogView = new CustomDialog(this, ScreenUtils.getScreenWidth(this),ScreenUtils.getScreenHeight(this), R.layout.dialog_construction, R.style.dialog_bottom_in, Gravity.BOTTOM);
        dialogView.setCanceledOnTouchOutside(true);
        TextView tvConfirm= (TextView) dialogView.findViewById(R.id.tv_confirm);
        TextView tvTitle= (TextView) dialogView.findViewById(R.id.tv_title);
        // Tapping the title closes the dialog.
        tvTitle.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                dialogView.dismiss();
            }
        });
        final ListView listView= (ListView) dialogView.findViewById(R.id.lv_dialog_construction);
        final WorkerListAdapter listAdapter=new WorkerListAdapter(this,workerModels);
        listView.setAdapter(listAdapter);
        tvConfirm.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // Sends the ticked ids at the moment of the tap. The dialog closes at once, and
                // the outcome is reported by toast.
                String json =GsonUtils.toJson(checkList);
                PutRequest<ToResponse<Boolean>> putRequest = OkGo.<ToResponse<Boolean>>put(url).tag(this);
                putRequest.isSpliceUrl(true);
                putRequest.params("serviceId", serviceId).upJson(json);
                putRequest.execute(new HideCallback<ToResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            ToastUtils.show("添加成功");
                            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_PROJECT));
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }
                    }
                });
                dialogView.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Toggles by worker id, so the bean's checked flag and checkList stay in step.
                ServiceDetailModel.PreflightWorksBean workerModel= (ServiceDetailModel.PreflightWorksBean) listView.getAdapter().getItem(i);
                if(!checkList.contains(workerModel.getWorkerId())){
                    workerModel.setChecked(true);
                    checkList.add(workerModel.getWorkerId());
                }else{
                    workerModel.setChecked(false);
                    checkList.remove(workerModel.getWorkerId());
                }
                listAdapter.notifyDataSetChanged();
            }
        });
        // Until this fetch returns, the adapter shows the worker list left from the previous
        // opening.
        OkGo.<ToResponse<List<ServiceDetailModel.PreflightWorksBean>>>get(CarApi.getWorkersUrl()).execute(new DialogCallback<ToResponse<List<ServiceDetailModel.PreflightWorksBean>>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<List<ServiceDetailModel.PreflightWorksBean>>> response) {
                if(response.body().isSuccess()){
                    workerModels=response.body().getData();
                    if(workerModelList!=null){
                        for (int i = 0; i <workerModels.size() ; i++) {
                            for (int j = 0; j <workerModelList.size(); j++) {
                                // Matches workers to the project's existing workers by exact name
                                // equality.
                                if(workerModels.get(i).getWorkerName().equals(workerModelList.get(j).getName())){
                                    workerModels.get(i).setChecked(true);
                                    checkList.add(workerModels.get(i).getWorkerId());
                                }
                            }
                        }
                    }
                    listAdapter.setDatas(workerModels);
                }
            }
        });
        dialogView.show();
    }


    @Subscribe
    public void onCallEvent(PostMessageEvent messageEvent) {
        // Only REFRESH_PROJECT is handled here, and every other message is ignored. The methods in
        // this activity post it themselves after a successful change.
        if (messageEvent.msg == PostMessageEvent.REFRESH_PROJECT) {
            getProjectItem();
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        // Returning true consumes every group click, so groups cannot collapse and stay expanded
        // as expandableItem leaves them.
        return true;
    }
    /**
     * Holds the accessory id across the asynchronous pick and upload until putAccessoriesImage
     * uses it. A second takePhoto before that point overwrites it.
     */
    private String accessoriesId;
    public void takePhoto(String accessoriesId) {
        this.accessoriesId = accessoriesId;
        PhotoUtils.postPhoto(this,0,new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(LocalMedia localMedia) {
                // Uploads the compressed copy of the single picked image. The multi-select
                // callback below does nothing.
                File file = new File(localMedia.getCompressPath());
                toUpEditImage(file);
            }
            @Override
            public void onSelectSuccess(List<LocalMedia> list) {
            }
        });
    }

    /**
     * Uploads the file as a multipart param. The response data is the stored file's URL, which is
     * then attached to the accessory.
     */
    public void toUpEditImage(final  File file) {
        String url = CarApi.getUPFileUrl();
        PostRequest post = OkGo.<ToResponse<String>>post(url).tag(this);
        post.isSpliceUrl(true);
        post.params("file", file);
        post.execute(new DialogFileCallback<ToResponse<String>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<String>> response) {
                if (response.body().success) {
                    String url = response.body().data;
                    putAccessoriesImage(url);
                } else {
                    ToastUtils.show("错误:" + response.body().errorMessage);
                }
            }
        });
    }

    private void putAccessoriesImage(String url) {
        String accessoriesImageUrl = CarApi.getAccessoryImageUrl(serviceId, accessoriesId);
        PutRequest putRequest = OkGo.<ToResponse<Boolean>>put(accessoriesImageUrl).tag(this);
        putRequest.isSpliceUrl(true);
        putRequest.params("image", url);
        putRequest.execute(new HideCallback<ToResponse<Boolean>>() {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                if (response.body().isSuccess()) {
                    // Reloads directly instead of posting an event, so only this screen refreshes.
                    getProjectItem();
                } else {
                    ToastUtils.show("配件图片更新失败!");
                }

            }
        });
    }

    /**
     * Switches between the list and the empty view, then expands every group. Together with
     * onGroupClick this keeps all items visible.
     */
    private void expandableItem(){
        int totalSize =addProjectItemListAdapter.getGroupCount();
        if(totalSize>0) {
            mLLNone.setVisibility(View.VISIBLE);
            mEmpty.setVisibility(View.GONE);
        }else{
            mEmpty.setVisibility(View.VISIBLE);
            mLLNone.setVisibility(View.GONE);
        }
        for (int i = 0; i < totalSize; i++) {
            mExpandableListView.expandGroup(i);
        }

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancels the requests tagged with this activity so their callbacks do not run against a
        // destroyed screen.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    /**
     * 全部上传
     */
    private void putAllData() {
        //先修改车辆
        updateServiceCar();
    }
    /**
     * First link of the save chain. Only a successful car update goes on to updateServiceInfo, and
     * a failure stops the chain with a confirm prompt.
     */
    private void updateServiceCar() {
        PutRequest req = OkGo.<ToResponse<Boolean>>put(CarApi.getCarUrl() + "/" + carId).tag(this);
        req.isSpliceUrl(true);
        req.params("Owner", Owner);
        req.params("OwnerPhone",OwnerPhone);
        req.params("CarAvatar",CarAvatar);
        req.execute(new HideCallback<ToResponse<Boolean>>() {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                //车辆信息修改结果
                if (response.body().isSuccess()) {
                    updateServiceInfo();
                } else {
                    ToastUtils.getInstance().showPromptConfirm(AddProjectItemActivity.this,response.body().errorMessage);
                }
            }
        });
    }
    /**
     * 服务单信息反馈
     */
    private void updateServiceInfo() {
        // Sends the text of the date label as ComplateOn, which is either the caller's haveDate or
        // the date picked here.
        PutRequest req = OkGo.<ToResponse<Boolean>>put(CarApi.getServiceUrl() +"/"+ serviceId).tag(this);
        req.isSpliceUrl(true);
        req.params("Remark", Remark);
        req.params("CarId", carId);
        req.params("ComplateOn", mExpectedDate.getText().toString());
        req.execute(new DialogCallback<ToResponse<Boolean>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                //服务单信息反馈结果
                if (response.body().isSuccess()) {
                    // Case 1 adds nothing, because the quote path already opened the notify dialog
                    // itself.
                    switch (putType){
                        case 0:
                            ToastUtils.show(getString(R.string.is_save));
                            break;
                        case 1:
                            break;
                        case 2:
                            UpdateToWaitWork();
                            break;
                    }
                    // Posted after every successful service update, whatever putType is.
                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_LIST));
                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_SERVICE_DETAIL));
                } else {
                    ToastUtils.show("错误:" + response.body().errorMessage);
                }
            }
        });
    }

    /**
     * Builds two notification options, both ticked by default. Index 0 is named by
     * R.string.wechat_message and index 1 by R.string.phone_message. Tapping an option flips its
     * flag.
     */
    private void showToastAskNotify(){
        List<OrderNotifyModel> models = new ArrayList<>();
        for (int i = 0; i <2; i++) {
            OrderNotifyModel orderNotifyModel = new OrderNotifyModel();
            orderNotifyModel.setCheckd(true);
            switch (i){
                case 0:
                    orderNotifyModel.setName(getString(R.string.wechat_message));
                    break;
                case 1:
                    orderNotifyModel.setName(getString(R.string.phone_message));
                    break;
            }
            models.add(orderNotifyModel);
        }
        OrderNotifyAdapter orderNotifyAdapter = new OrderNotifyAdapter(this,models);
        // Centred dialog at four fifths of the screen width and half its height. It is shown
        // before its child views are looked up.
        final CustomDialog customDialog = new CustomDialog(this,ScreenUtils.getScreenWidth(this)*4/5, ScreenUtils.getScreenHeight(this)/2, R.layout.dialog_send_message,R.style.Theme_dialog, Gravity.CENTER);
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.show();
        GridView gdNotify = (GridView) customDialog.findViewById(R.id.gd_notify);
        final EditText editText = (EditText) customDialog.findViewById(R.id.edit_remarks);
        gdNotify.setAdapter(orderNotifyAdapter);
        gdNotify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                OrderNotifyModel orderNotifyModel = (OrderNotifyModel) orderNotifyAdapter.getItem(i);
                orderNotifyModel.setCheckd(!orderNotifyModel.isCheckd());
                orderNotifyAdapter.notifyDataSetChanged();
            }
        });
        LinearLayout llCallPhone = (LinearLayout) customDialog.findViewById(R.id.ll_call_phone);
        TextView tvSendMessage = (TextView) customDialog.findViewById(R.id.tv_send_message);
        TextView tvPhoneNumber = (TextView) customDialog.findViewById(R.id.tv_phone_number);
        tvPhoneNumber.setText(ownerPhone);
        llCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(ownerPhone);
            }
        });
        tvSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes index 1's flag before index 0's flag, along with the remark text. The
                // result comes back through success() with code NOTIFY_OWN.
                RequestWay.setNotifyOwn(mContext, serviceId, models.get(1).isCheckd(),models.get(0).isCheckd(),editText.getText().toString(),AddProjectItemActivity.this);
                customDialog.dismiss();
            }
        });
    }


    @Override
    public void success(int code, String message) {
        // Only the owner-notification result is handled, and it is confirmed with a dialog.
        switch (code){
            case RequestWay.NOTIFY_OWN://通知客户
                showConfirmDialog(getString(R.string.notify_success));
                break;
        }
    }

    @Override
    public void fail(int code, String message, String detail) {

    }
}
