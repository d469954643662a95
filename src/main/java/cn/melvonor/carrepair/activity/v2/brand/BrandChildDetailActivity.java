/*
 * Last step of the brand drill-down. It loads the entries under the group id passed as the "id"
 * extra and shows them in a list. A tap posts the chosen UVinBrandModel on the default EventBus
 * and then calls finishToSend on the AppManager singleton. initData wires the edit field and the
 * click handler before sending the request. success builds a fresh BrandDetailListAdapter for each
 * matching reply.
 */
package cn.melvonor.carrepair.activity.v2.brand;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.v2.BrandDetailListAdapter;
import cn.melvonor.carrepair.application.AppManager;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.v2Model.UVinBrandModel;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.view.TagsEditText;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BrandChildDetailActivity extends BaseActivity implements TagsEditText.TagsEditListener{

    ListView mListView;
    TagsEditText mEditText;
    private List<UVinBrandModel> uBrandFamilyModels = new ArrayList<>();

    @Override
    public int getActivityLayout() {
        return R.layout.activity_choose_child_brand;
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.brand_detail));
        setOnClickBack(true);
        // getStringExtra returns null when the caller set no "id" extra, and the value is passed
        // to the request unchanged either way.
        String id = getIntent().getStringExtra("id");
        initView();
        searchChildBrand(id);

    }

    public void searchChildBrand(String id) {
        // This screen passes 2 to getBrandChildUrl, while the family and group screens pass 0 and
        // 1. The family screen handles its reply as task 10002, this one and the group screen as 10006.
        RequestWay.getBrandChildGroupList(this, id, CarApi.getBrandChildUrl(2), this);
    }
    private void initView() {
        mEditText.addTextChangedListener(textWatcher);
        mEditText.setTagsListener(this);
        mEditText.setTagsWithSpacesEnabled(true);
        mEditText.setThreshold(1);//输入一个字即开始自动补全界面
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from whichever adapter success installed most recently, because
                // this screen creates no adapter up front.
                UVinBrandModel item = (UVinBrandModel) parent.getAdapter().getItem(position);
                // The item is posted before finishToSend runs, so the event goes out whatever that
                // call then does to the open screens.
                EventBus.getDefault().post(item);
                AppManager.getAppManager().finishToSend();
            }
        });
    }
    @Override
    public void success(int taskId, String obj) {
        // BrandChildGroupActivity checks this same task id, because both screens send their
        // request through getBrandChildGroupList.
        if (taskId == RequestWay.NEW_BRAND_REQUEST_G1) {
            uBrandFamilyModels = GsonUtils.jsonToArrayList(obj, UVinBrandModel.class);
            // No adapter exists until this reply arrives, so the list stays blank before it, and a
            // repeated reply replaces the adapter rather than updating it.
            BrandDetailListAdapter childListAdapter = new BrandDetailListAdapter(this, uBrandFamilyModels);
            mListView.setAdapter(childListAdapter);

        }
    }
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            int length = editable.length();

        }
    };

    @Override
    public void fail(int taskId, String someMessage, String resultJson) {

    }



    @Override
    public void onTagsChanged(Collection<String> collection) {

    }

    @Override
    public void onEditingFinished() {

    }


}
