/*
 * Lets the user pick a car brand and then series under it, and hands the picked series back to the
 * screen that started it. On start it loads one page of up to 150 brands, sorts them and shows
 * them in the brand list, where the letter side bar jumps to a section. Typing in the tag box asks
 * the server for brands matching the text and swaps them into the same adapter; clearing the box
 * puts the full list back. Tapping a brand loads up to 30 of its series into a second list,
 * ticking series the caller had already chosen. The save button and result code 22 both finish
 * with result code 88.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.ChooseCarTypeListAdapter;
import cn.melvonor.carrepair.adapter.SearchCarTypeListAdapter;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.model.BrandChildModel;
import cn.melvonor.carrepair.model.CarExpandableModel;
import cn.melvonor.carrepair.model.CarTypeModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.view.SideBar;
import cn.melvonor.carrepair.view.TagsEditText;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Implements the tag box listener and the side bar letter callback, so it can be registered
 * directly on both views in initView.
 */
@Deprecated
public class ChooseBrandActivity extends BaseActivity implements TagsEditText.TagsEditListener, SideBar.ISideBarSelectCallBack {

    /**
     * The five view fields are package-private so ChooseBrandActivity_ViewBinding can assign and
     * clear them.
     */
    ListView mListView;

    ListView mSearchListView;

    TagsEditText mEditText;

    TextView mRightTitle;

    SideBar mSideBar;

    /**
     * Full sorted brand list from getCarBrand; stays null until that request succeeds, and is
     * restored into the adapter whenever the search box is emptied.
     */
    private List<CarTypeModel> list;

    /**
     * Created once in getCarBrand and reused by later searches through setDatas, so every use
     * before the first load has to check it for null.
     */
    private ChooseCarTypeListAdapter adapter;

    /**
     * Rebuilt on each brand tap; the save button only returns data once it exists.
     */
    private SearchCarTypeListAdapter searchAdapter;

    /**
     * Set to 1 after a brand's series load and to 0 after a brand text search.
     */
    private int searType;

    // 用于存储是否是在全部车型中点击得选择
    public boolean hasAllType;

    /**
     * Name of the last tapped brand, written from the item click handler.
     */
    public String model;

    /**
     * Returned under the "CarAllSelect" extra when saving.
     */
    public String allCarSelect;

    /**
     * Series groups of the tapped brand, replaced by each successful searchBrand response.
     */
    private List<BrandChildModel> searchList = new ArrayList<BrandChildModel>();

    // 上一步返回时已选全部的车系
    private List<CarExpandableModel> carExpandableModelList;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_choose_brand;
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.choose_brand));
        setOnClickBack(true);
        initView();
        // 从子车系返回，上次选择全部的车系信息
        carExpandableModelList = (List<CarExpandableModel>) getIntent().getSerializableExtra("list");
        getCarBrand();
    }

    private void searchBrand(String brandId) {
        // Requests the first page of 30 series for one brand id, under the brand base URL plus
        // "/<id>/series".
        OkGo.<ToResponse<List<BrandChildModel>>>get(CarApi.getBrandyUrl() + "/" + brandId + "/series")
                .tag(this)
                .params("index", 1)
                .params("pageSize", 30)
                .execute(new DialogCallback<ToResponse<List<BrandChildModel>>>(this) {

                    @Override
                    public void onSuccess(Response<ToResponse<List<BrandChildModel>>> response) {
                        // An unsuccessful body leaves the previous series list and adapter in
                        // place.
                        if (response.body().success) {
                            searchList = response.body().data;

                            // 在返回时，拼接已选中的全部车系
                            if (carExpandableModelList != null) {
                                // Every name of every previously chosen group is compared with
                                // every series of every returned group. A matching series is
                                // ticked; a name that does not match but equals 全部车型 sets
                                // hasAllType. For example chosen names [A, 全部车型] against series
                                // [A, B] tick A and set hasAllType. Work grows with the product of
                                // all four sizes.
                                for (int i = 0; i < carExpandableModelList.size(); i++) {
                                    List<String> chileNames = carExpandableModelList.get(i).getChildNames();
                                    for (int j = 0; j < searchList.size(); j++) {
                                        List<BrandChildModel.BrandChild> childList = searchList.get(j).getSeries();
                                        for (int k = 0; k < chileNames.size(); k++) {
                                            for (int l = 0; l < childList.size(); l++) {
                                                if (chileNames.get(k).equals(childList.get(l).getName())) {
                                                    childList.get(l).setChecked(true);
                                                } else if(chileNames.get(k).equals("全部车型")){
                                                    hasAllType = true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // A new adapter is built for each brand, so ticks from an earlier
                            // brand are not carried over.
                            searchAdapter = new SearchCarTypeListAdapter(ChooseBrandActivity.this, searchList);
                            mSearchListView.setAdapter(searchAdapter);
                            searType = 1;
                        }
                    }
                });
    }

    private void searchBrand2(final String brand) {
        // Fuzzy brand search on the typed text, first page of up to 100 results.
        OkGo.<ToResponse<List<CarTypeModel>>>get(CarApi.getBrandyUrl() + "/" + brand)
                .tag(this)
                .params("index", 1)
                .params("pageSize", 100)
                .execute(new HideCallback<ToResponse<List<CarTypeModel>>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<List<CarTypeModel>>> response) {

                        // Responses for text that is no longer in the box are ignored.
                        if (response.body().isSuccess() && brand.equals(mEditText.getText().toString())) {
                            searType = 0;
                            List<CarTypeModel> searList = response.body().data;

                            // The brand list is sorted so it matches the lettered sections used by
                            // the side bar.
                            Collections.sort(searList);

                            // If the full brand list has not loaded yet there is no adapter, and
                            // these results are dropped.
                            if (adapter != null) {
                                adapter.setDatas(searList);
                            }

                        }
                    }
                });
    }

    private void initView() {

        mSideBar.setOnStrSelectCallBack(this);

        // The save button is only shown when the application reports getHasAccessory as true.
        if (CarApplication.getInstance().getHasAccessory()) {
            mRightTitle.setVisibility(View.VISIBLE);
            mRightTitle.setText("保存");
            mRightTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent2 = new Intent();
                    if (searchAdapter != null) {
                        // The cast needs the list returned by getAllList to be Serializable,
                        // otherwise it throws.
                        intent2.putExtra("CarTypeList", (Serializable) searchAdapter.getAllList());
                        intent2.putExtra("CarTypeName", mEditText.getText().toString());
                        intent2.putExtra("CarAllSelect", allCarSelect);
                        // Same result code 88 as in onActivityResult, so the caller sees one code
                        // on both ways out.
                        setResult(88, intent2);
                        finish();
                    } else {
                        ToastUtils.show("没有选择车系，无需保存!");
                    }
                }
            });
        }

        /**
         * 搜索框输入监听事件：非空则搜索，空时显示全部品牌
         */
        mEditText.addTextChangedListener(textWatcher);
        mEditText.setTagsListener(this);
        mEditText.setTagsWithSpacesEnabled(true);   //输入空格可以拼接搜索内容
        mEditText.setThreshold(1);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter, which may hold either the full brand list or
                // search results.
                CarTypeModel model = (CarTypeModel) parent.getAdapter().getItem(position);
                // If setting the tag changes the box text, the text watcher runs and shows the
                // brand list, so the visibility switch below has to come after this call.
                mEditText.setTags(model.getBrandName());
                // Qualified with the activity because the local variable model hides the field.
                ChooseBrandActivity.this.model = model.getBrandName();
                searchBrand(model.getId());

                mListView.setVisibility(View.GONE);
                mSearchListView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 输入框文字变化时动态监听。当非空时搜索品牌，为空时调整显示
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
            // Each edit starts a new request; responses for text no longer in the box are dropped
            // in searchBrand2.
            if (editable.length() > 0) {
                //模糊搜索
                searchBrand2(editable.toString());

                mListView.setVisibility(View.VISIBLE);
                mSearchListView.setVisibility(View.GONE);
            } else {
                // Empty box: show the brand list again, restore all brands and clear the series
                // adapter's data.
                mListView.setVisibility(View.VISIBLE);
                mSearchListView.setVisibility(View.GONE);
                //全部车型列表
                if (adapter != null) {

                    adapter.setDatas(list);
                }

                if (searchAdapter != null) {
                    searchAdapter.clearAllList();
                }
            }
        }
    };

    public void getCarBrand() {
        // Loads up to 150 brands in one page; on success the sorted list becomes both the backing
        // list and a new adapter.
        OkGo.<ToResponse<List<CarTypeModel>>>get(CarApi.getBrandyUrl())
                .tag(this)
                .params("index", 1)
                .params("pageSize", 150)
                .execute(new DialogCallback<ToResponse<List<CarTypeModel>>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<List<CarTypeModel>>> response) {
                        if (response.body().isSuccess()) {
                            list = response.body().data;

                            // 对所有数据列表排序
                            Collections.sort(list);

                            adapter = new ChooseCarTypeListAdapter(ChooseBrandActivity.this, list);
                            mListView.setAdapter(adapter);
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }
                    }
                });
    }


    @Override
    public void onTagsChanged(Collection<String> tags) {

    }


    @Override
    public void onEditingFinished() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any started screen that finishes with code 22 has its data forwarded unchanged as code
        // 88, and this screen closes too.
        if (resultCode == 22) {
            setResult(88, data);
            finish();
        }

    }

    /**
     * 侧边栏字母选中时，定位到对应的品牌
     */
    @Override
    public void onSelectStr(int index, String selectStr) {
        // Ignores letter taps until the brand list has loaded.
        if (adapter == null) {
            return;
        }
        int position = adapter.getPositionForSection(selectStr);
        mListView.setSelection(position);
    }

    @Override
    public void success(int code, String msg) {

    }

    @Override
    public void fail(int code, String msg, String error) {

    }
}
