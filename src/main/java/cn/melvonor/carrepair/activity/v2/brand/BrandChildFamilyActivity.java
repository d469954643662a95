/*
 * Second step of the brand drill-down. It loads the families of the brand whose id arrives in the
 * "id" extra, lists them, and on a tap opens BrandChildGroupActivity with the family id. initView
 * creates the adapter with an empty list before the request goes out. success replaces the
 * adapter's data when the reply tagged NEW_BRAND_REQUEST_C1 arrives.
 */
package cn.melvonor.carrepair.activity.v2.brand;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.v2.BrandChildListAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.v2Model.UVinBrandModel;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.view.TagsEditText;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BrandChildFamilyActivity extends BaseActivity implements TagsEditText.TagsEditListener{
    private BrandChildListAdapter childListAdapter;
    ListView mListView;
    TagsEditText mEditText;
    /**
     * Starts empty so the adapter can be built before the reply; success then points the field at
     * the parsed list.
     */
    private List<UVinBrandModel> uBrandFamilyModels = new ArrayList<>();

    @Override
    public int getActivityLayout() {
        return R.layout.activity_choose_child_brand;
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.choose_brand_type));
        setOnClickBack(true);
        String id = getIntent().getStringExtra("id");
        // initView must come before searchChildBrand, because success uses childListAdapter and
        // that only exists after initView.
        initView();
        searchChildBrand(id);

    }

    public void searchChildBrand(String id) {
        // This screen uses getBrandChildList with URL variant 0. Its reply is therefore matched on
        // NEW_BRAND_REQUEST_C1 in success, not on the G1 id that the group and detail screens
        // check.
        RequestWay.getBrandChildList(this, id, CarApi.getBrandChildUrl(0), this);
    }

    private void initView() {
        childListAdapter = new BrandChildListAdapter(this, uBrandFamilyModels);
        mListView.setAdapter(childListAdapter);
        mEditText.addTextChangedListener(textWatcher);
        mEditText.setTagsListener(this);
        mEditText.setTagsWithSpacesEnabled(true);
        mEditText.setThreshold(1);//输入一个字即开始自动补全界面
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The next screen's "id" extra is this row's family id, not the brand id this
                // screen received.
                String familyId = ((UVinBrandModel) parent.getAdapter().getItem(position)).getFamilyId();
                Intent intent = new Intent(mContext, BrandChildGroupActivity.class);
                intent.putExtra("id", familyId);
                startActivity(intent);

            }
        });
    }
    @Override
    public void success(int taskId, String obj) {
        if (taskId == RequestWay.NEW_BRAND_REQUEST_C1) {
            uBrandFamilyModels = GsonUtils.jsonToArrayList(obj, UVinBrandModel.class);
            // There is no setType call here, so the rows use the adapter's default type.
            childListAdapter.setDatas(uBrandFamilyModels);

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
