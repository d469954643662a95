/*
 * Third step of the brand drill-down. It loads the groups under the family id given as the "id"
 * extra, lists them with the adapter switched to type 1, and on a tap opens
 * BrandChildDetailActivity with the group id. initView builds an empty adapter before the request
 * is sent. success swaps in the parsed list when the NEW_BRAND_REQUEST_G1 reply comes back.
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
import cn.melvonor.carrepair.model.v2Model.UBrandFamilyModel;
import cn.melvonor.carrepair.model.v2Model.UVinBrandModel;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.view.TagsEditText;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BrandChildGroupActivity extends BaseActivity implements TagsEditText.TagsEditListener {

    ListView mListView;
    TagsEditText mEditText;
    private BrandChildListAdapter childListAdapter;

    /**
     * Starts empty so the adapter can be built in initView before any reply; success then points
     * this field at the parsed list.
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
        // The adapter has to exist before the request is sent, because success calls setType and
        // setDatas on it.
        initView();
        searchChildBrand(id);

    }

    public void searchChildBrand(String id) {
        // This screen passes 1 to getBrandChildUrl, while the family and detail screens pass 0 and
        // 2. The reply arrives as task 10006.
        RequestWay.getBrandChildGroupList(this, id, CarApi.getBrandChildUrl(1), this);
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
                // The next screen receives this row's group id, read through the list's own
                // adapter at the tapped position.
                String groupId = ((UVinBrandModel) parent.getAdapter().getItem(position)).getGroupId();
                Intent intent = new Intent(mContext, BrandChildDetailActivity.class);
                intent.putExtra("id", groupId);
                startActivity(intent);

            }
        });
    }

    @Override
    public void success(int taskId, String obj) {
        // BrandChildDetailActivity checks the same task id, because it sends the same
        // getBrandChildGroupList call with a different URL variant.
        if (taskId == RequestWay.NEW_BRAND_REQUEST_G1) {
            // GsonUtils turns the reply's JSON array text into a new list of UVinBrandModel, which
            // replaces the empty list the adapter started with.
            uBrandFamilyModels = GsonUtils.jsonToArrayList(obj, UVinBrandModel.class);
            // setType(1) (group names) comes before setDatas so the rows are drawn with that type as
            // soon as the data lands. The family screen uses the same adapter without changing its type.
            childListAdapter.setType(1);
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
