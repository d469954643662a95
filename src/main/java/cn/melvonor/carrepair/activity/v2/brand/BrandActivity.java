/*
 * Shows a list of car brands that is loaded in one request, with a letter side bar that jumps the
 * list to a section. Tapping a brand opens BrandChildFamilyActivity with that brand's id as the
 * "id" extra. initData sets up the views and then sends the request. The reply comes back through
 * success, which swaps the parsed list into the adapter, or through fail, which shows a toast.
 */
package cn.melvonor.carrepair.activity.v2.brand;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.v2.BrandChooseListAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.v2Model.UBrandModel;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.view.SideBar;
import cn.melvonor.carrepair.view.TagsEditText;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BrandActivity extends BaseActivity implements TagsEditText.TagsEditListener, SideBar.ISideBarSelectCallBack {

    TextView mRightTitle;
    ListView mListView;
    SideBar mSideBar;
    /**
     * Starts empty so the adapter built in initView has a list before any reply arrives. success
     * replaces this reference with the parsed list; it does not fill the existing one.
     */
    private List<UBrandModel> modelList = new ArrayList<>();
    private BrandChooseListAdapter adapter;

    /**
     * Both values go out with every brand request, as 1 and 1200. Nothing in this class changes
     * them, so each call asks for the same page.
     */
    private int index = 1;
    private int pageSize = 1200;
    public String model;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_choose_brand;
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.please_chose));
        setOnClickBack(true);
        // initView must run before getCarBrand, because success calls adapter.setDatas and adapter
        // is only created in initView.
        initView();
        //获取品牌数据
        getCarBrand();
    }

    private void initView() {
        mSideBar.setOnStrSelectCallBack(this);
        adapter = new BrandChooseListAdapter(mContext, modelList);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The item is read through the AdapterView's own adapter, so the position and the
                // item come from the adapter the list is actually drawing.
                String brandId = ((UBrandModel) adapterView.getAdapter().getItem(position)).getBrandId();
                Intent intent = new Intent(mContext, BrandChildFamilyActivity.class);
                intent.putExtra("id", brandId);
                startActivity(intent);

            }
        });
    }

    @Override
    public void onTagsChanged(Collection<String> collection) {

    }

    @Override
    public void onEditingFinished() {

    }

    //获取品牌首页数据
    public void getCarBrand() {
        // The activity is passed twice, as context and as the listener. Its success and fail
        // methods then receive the reply, and they pick it out by RequestWay.NEW_BRAND_REQUEST.
        RequestWay.getBrandList(this, index, "", pageSize, false, this);
    }

    @Override
    public void success(int taskId, String obj) {
        if (taskId == RequestWay.NEW_BRAND_REQUEST) {
            // The parsed list replaces the field, and setDatas hands that same list to the
            // adapter, so after each reply the field and the adapter's data match.
            modelList = GsonUtils.jsonToArrayList(obj, UBrandModel.class);
            adapter.setDatas(modelList);
        }
    }

    @Override
    public void fail(int taskId, String someMessage, String resultJson) {
        if (taskId == RequestWay.NEW_BRAND_REQUEST) {
            // Only the brand request's failure is reported; fail ignores every other task id.
            ToastUtils.show("请求超时 暂无数据");
        }
    }

    @Override
    public void onSelectStr(int position, String str) {
        // The adapter maps a side bar letter, for example "B", to a row position, and setSelection
        // then scrolls the list to that row.
        int positionForSection = adapter.getPositionForSection(str);
        mListView.setSelection(positionForSection);


    }
}
