/*
 * Searches customers by plate, name or phone as the user types, showing a paged result list, and
 * shows a grid of past searches when the box is empty. Each text change resets the page to 1 and
 * calls searchClient. searchClient picks the query parameter from the shape of the text, then
 * either replaces or extends the shared mCarModels list depending on index. Loading more
 * increments index and searches again. Tapping a result records its plate, or the typed text, in
 * the LitePal search history and opens ScannerResultActivity. Scanner results, history taps and
 * returned activity data only set the search text and rely on the text watcher to run the query.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.SearchDataRecyclerAdapter;
import cn.melvonor.carrepair.adapter.SearchItemAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.config.CarExtra;
import cn.melvonor.carrepair.model.ClientModel;
import cn.melvonor.carrepair.model.SearchDataModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.CarUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.StatusBarUtil;
import cn.melvonor.carrepair.view.XEditText;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

public class ActivityAllSearch extends BaseActivity implements XRecyclerView.LoadingListener {
    @BindView(R.id.rv_client)
    XRecyclerView mRefreshListView;    //列表

    @BindView(R.id.search_all_et_car_search)
    XEditText mSearchContent;

    @BindView(R.id.search_all_iv_scan_car)
    ImageView mIVDoClientScanPlate;
    @BindView(R.id.iv_back)
    ImageView mBack;
    @BindView(R.id.gv_search)
    GridView mSearchGridView;
    @BindView(R.id.iv_clear)
    ImageView mClear;

    private SearchDataRecyclerAdapter clientListAdapter;
    /**
     * Last page received from the server; its hasNext flag decides whether onLoadMore may request
     * another page.
     */
    private ClientModel mClientModel;
    /**
     * Shared by the item click callback and searchClient. On page 1 the field is replaced with the
     * server's list, so the callback reads the field at tap time rather than keeping an old
     * reference.
     */
    private List<ClientModel.ClientData> mCarModels = new ArrayList<>();

    /**
     * One-based page number sent as "index". It is reset to 1 on every text change and rolled back
     * when a later page fails.
     */
    private int index = 1;
    private int pageSize = 10;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_all_search;
    }

    @Override
    protected void initData() {
        //设置搜索历史数据
        List<SearchDataModel> searchDataModelList = LitePal.findAll(SearchDataModel.class);
        SearchItemAdapter adapter = new SearchItemAdapter(this, searchDataModelList);
        mSearchGridView.setAdapter(adapter);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimaryDark));//设置状态栏颜色
        clientListAdapter = new SearchDataRecyclerAdapter(this, mCarModels);
        mRefreshListView.setLoadingListener(this);
        mRefreshListView.setLayoutManager(new LinearLayoutManager(this));
        mRefreshListView.setAdapter(clientListAdapter);
        clientListAdapter.setOnItemClickListener(new SearchDataRecyclerAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int p) {
                //保存搜索记录后跳转到扫描结果界面
                final ClientModel.ClientData mCurrentClientData = mCarModels.get(p);

                // History stores the result's plate when it has one, otherwise the raw search
                // text, so a search by name or phone is still remembered.
                if (!TextUtils.isEmpty(mCurrentClientData.getCar())) {
                    // The body=? lookup prevents duplicate history rows; a row is saved only when
                    // none with the same body exists.
                    List<SearchDataModel> searchDataModelList1 = LitePal.where("body=?", mCurrentClientData.getCar()).find(SearchDataModel.class);
                    if (searchDataModelList1.size() == 0) {
                        SearchDataModel searchDataModel = new SearchDataModel(mCurrentClientData.getCar());
                        searchDataModel.save();
                    }


                } else {
                    String c = mSearchContent.getText().toString();
                    List<SearchDataModel> searchDataModelList1 = LitePal.where("body=?", c).find(SearchDataModel.class);
                    if (searchDataModelList1.size() == 0) {
                        SearchDataModel searchDataModel = new SearchDataModel(c);
                        searchDataModel.save();
                    }


                }


                Intent intent = new Intent(ActivityAllSearch.this, ScannerResultActivity.class);
                intent.putExtra("carPlate", mCurrentClientData.getCar());
                intent.putExtra("carId", mCurrentClientData.getCarId());
                intent.putExtra("carPhone", mCurrentClientData.getPhone());
                startActivity(intent);

            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.show("记录已清空");
                // Deletes every stored history row, then empties the in-memory list and the grid
                // adapter, so the grid and its tap listener stop seeing old entries.
                LitePal.deleteAll(SearchDataModel.class);
                searchDataModelList.clear();
                adapter.setList(null);
            }
        });

        mIVDoClientScanPlate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startScanForActivit(false, false);
            }
        });


        mSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit starts a fresh search at page 1, so results for new text are never
                // appended to pages fetched for the old text.
                index = 1;
                if (s.toString().length() > 0) {
                    mSearchGridView.setVisibility(View.GONE);
                    searchClient(s.toString());

                } else {
                    mSearchGridView.setVisibility(View.VISIBLE);
                    // With empty text the result list is cleared and the history grid is shown
                    // instead; no request is sent.
                    clientListAdapter.setDataList(null);
                }
            }
        });

        mSearchGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String body = searchDataModelList.get(i).getBody();
                // Setting the text fires afterTextChanged, which runs the search; the grid tap
                // itself sends nothing.
                mSearchContent.setText(body);

            }
        });
    }

    //按车牌、姓名或电话搜索客户
    private void searchClient(String string) {
        Map<String, String> params = new HashMap<>();

        // Text that passes any of the three plate checks is sent as plateNumber. Otherwise, text
        // containing a Chinese character is sent as name, and anything else as phone.
        if (CarUtils.checkCarNumber(string) || CarUtils
                .checkPlate(string) || CarUtils
                .checkPlate2(string))
            params.put("plateNumber", string);
        else if (CarExtra.isContainChinese(string)) params.put("name", string);
        else params.put("phone", string);


        params.put("index", String.valueOf(index));
        params.put("pageSize", String.valueOf(50));
        // Cancels requests still in flight under this activity's tag. Without this, a slow answer
        // for earlier text could overwrite the results for the current text when searching on
        // every keystroke.
        OkGo.getInstance().cancelTag(this);
        OkGo.<ToResponse<ClientModel>>get(CarApi.getClientListUrl())
                .tag(this)
                .params(params)
                .execute(new HideCallback<ToResponse<ClientModel>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<ClientModel>> response) {
                        if (response.body().isSuccess()) {
                            mClientModel = response.body().getData();
                            if (clientListAdapter != null) {
                                // Page 1 replaces the list and later pages append to it. For
                                // example, if page 1 returns 50 rows and page 2 returns 20, the
                                // adapter then holds 70.
                                if (index == 1) {
                                    mCarModels = mClientModel.getData();
                                } else {
                                    mCarModels.addAll(mClientModel.getData());
                                }
                                if (clientListAdapter != null)
                                    clientListAdapter.setDataList(mCarModels);
                            }
                        } else {
                            ToastUtils.show("" + response.body().errorMessage);
                            // Rolls back the increment made by onLoadMore so the next load-more
                            // asks for the same page again. For example, a failed page 3 leaves
                            // index at 2, and the retry requests 3. Page 1 is never decremented.
                            if (index > 1) index--;
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<ClientModel>> response) {
                        super.onError(response);
                        // Network and parse errors get the same rollback, after the base
                        // callback's own handling.
                        if (index > 1) index--;
                    }
                });
    }


    @Override
    public void success(int action, String info) {

    }

    @Override
    public void fail(int action, String info, String error) {

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only ends the indicator; the list is not reloaded.
        if (mRefreshListView != null) mRefreshListView.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        if (mRefreshListView != null) {
            // After a 500 ms delay, the next page is requested if the last response said more
            // exist; otherwise the list switches to its no-more state.
            mRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // unbind in the binding class sets this field to null, so the delayed task
                    // checks it again before use.
                    if (mRefreshListView == null) {
                        return;
                    }
                    if (mClientModel != null && mClientModel.isHasNext()) {
                        index++;
                        // With empty search text the index still advances, but no request is sent.
                        if (mSearchContent != null && !TextUtils.isEmpty(mSearchContent.getText().toString()))
                            searchClient(mSearchContent.getText().toString());
                        // The footer is closed right away, before the response arrives; the new
                        // rows appear when onSuccess calls setDataList.
                        mRefreshListView.loadMoreComplete();
                    } else {
                        mRefreshListView.setNoMore(true);
                    }
                }
            }, 500);
        }
    }


    @Override
    public void showPhoneCall(String phone) {
        super.showPhoneCall(phone);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 returns an array of plates. Only the first is used, and setting it as the
        // text triggers the search.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data != null) {
                String[] pns = data.getStringArrayExtra("Plates");
                if (pns != null && pns.length > 0) {
                    System.out.println("number+" + pns[0]);
                    if (!TextUtils.isEmpty(pns[0])) {
                        mSearchContent.setText(pns[0]);
                    }
                }
            }
        }
        // Request 0x58 returns a single "number" string, which is used the same way.
        if (data != null && requestCode == 0x58 && resultCode == RESULT_OK) {
            String number = data.getStringExtra("number");
            if (!TextUtils.isEmpty(number)) {
                mSearchContent.setText(number);
            }
        }
    }
}
