/*
 * Shows the models of one car series. initData reads the series id, name and brand from the
 * launching intent, shows brand and name as a tag in the search box, then loads the models of that
 * series and puts them into the list with a new adapter. The text watcher and the tag callbacks do
 * nothing, so typing does not filter the list.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ListView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.SearchCarChildTypeListAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.model.BrandChildModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.view.TagsEditText;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ChooseChildBrandActivity extends BaseActivity implements TagsEditText.TagsEditListener {

    ListView mSearchListView;

    TagsEditText mEditText;

    /**
     * Replaced by the response data on each successful load.
     */
    private List<BrandChildModel> searchChildList = new ArrayList<BrandChildModel>();

    private SearchCarChildTypeListAdapter searchChildAdapter;

    /**
     * Both come from intent extras and are joined with no separator, so brand "X" and name "Y"
     * show as tag "XY"; a missing extra shows up as "null" in the tag.
     */
    public String carName;
    public String carBrand;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_choose_child_brand;
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.choose_brand_type));
        setOnClickBack(true);
        Intent intent = getIntent();
        String id = intent.getStringExtra("CarId");
        carName = intent.getStringExtra("CarName");
        carBrand = intent.getStringExtra("CarBrand");
        mEditText.setTags(carBrand + carName);
        // The watcher is attached after the tag is set, so setting the tag does not reach it.
        initView();
        searchChildBrand(id);
    }

    public void searchChildBrand(String series) {
        // Requests all models of the series under the brand base URL plus "/series/<id>/models",
        // with no paging parameters.
        OkGo.<ToResponse<List<BrandChildModel>>>get(CarApi.getBrandyUrl() + "/series/" + series + "/models")
                .tag(this)
                .execute(new DialogCallback<ToResponse<List<BrandChildModel>>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<List<BrandChildModel>>> response) {
                        // The success flag of the body is not checked before its data is used.
                        searchChildList = response.body().data;

                        searchChildAdapter = new SearchCarChildTypeListAdapter(ChooseChildBrandActivity.this, searchChildList);
                        mSearchListView.setAdapter(searchChildAdapter);
                    }

                    @Override
                    public void onError(Response<ToResponse<List<BrandChildModel>>> response) {
                        // The body can be null on a network error, in which case only the prefix
                        // is shown.
                        ToastUtils.show("网络异常:" + (response.body() != null ? response.body().errorCode : ""));
                    }
                });
    }

    private void initView() {
        /**
         * 搜索框输入监听事件
         */
        mEditText.addTextChangedListener(textWatcher);
        mEditText.setTagsListener(this);
        // As with the brand screen, spaces are allowed inside tags.
        mEditText.setTagsWithSpacesEnabled(true);   //输入空格可以拼接搜索内容
        mEditText.setThreshold(1);
    }

    /**
     * 输入框文字变化监听，暂不处理
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    @Override
    public void onTagsChanged(Collection<String> tags) {

    }


    @Override
    public void onEditingFinished() {

    }

    @Override
    public void success(int code, String msg) {

    }

    @Override
    public void fail(int code, String msg, String error) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
