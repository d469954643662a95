/*
 * Lets the user pick accessories for a service project from a paged, searchable list and send the
 * picks to the server. Requests go through RequestWay with this activity as callback, and success
 * branches on the request tag: list replies replace or extend mList depending on index, and an add
 * reply closes the screen. index, mKeyword and the last parsed reply decide what refresh,
 * load-more and search request next. Picks live in checkList, toggled by taps and rebound to new
 * row objects after each list reply; refresh and load-more run through a delayed Handler cleared
 * in onDestroy.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.AccessoriesSpecificationListAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.RequestCallback;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.AccessoriesModel;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.view.RefreshListView;

import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ActivityAddSpecification extends BaseActivity implements View.OnClickListener, TextWatcher, RefreshListView.IXListViewBothListener, AdapterView.OnItemClickListener, RequestCallback {
    @BindView(R.id.tv_submit)
    TextView mSubmit;
    @BindView(R.id.et_search_specification)
    EditText mSearchAccessories;
    @BindView(R.id.lv_specification)
    RefreshListView mListView;
    @BindView(R.id.tv_other_title)
    TextView mOtherTitle;
    /**
     * Rows given to the adapter; replaced by page 1 replies and extended by later pages.
     */
    private List<AccessoriesModel.Accessories> mList = new ArrayList<>();
    /**
     * Last parsed list reply; null until the first one arrives, and its hasNext gates load-more.
     */
    private AccessoriesModel mAccessoriesModel;
    /**
     * Picked accessories, sent as JSON on submit; an entry may point at a row of an older list
     * until a reply with a matching name rebinds it.
     */
    private List<AccessoriesModel.Accessories> checkList = new ArrayList<>();
    /**
     * Ids read from the intent and passed unchanged to the add request.
     */
    private String serviceId, projectId, itemId;
    private AccessoriesSpecificationListAdapter listMainAdapter;
    /**
     * 1-based page number of the last list request; 1 means the reply replaces mList.
     */
    private int index = 1;
    /** Keyword of the list currently shown; empty for the unfiltered list. */
    private String mKeyword = "";
    /**
     * Runs the delayed refresh and load-more tasks; created with the activity, so they run on the
     * main thread.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void initData() {
        setTitle(getString(R.string.choose_specification));
        setOnClickBack(true);
        serviceId = getIntent().getStringExtra("serviceId");
        projectId = getIntent().getStringExtra("projectId");
        itemId = getIntent().getStringExtra("itemId");
        listMainAdapter = new AccessoriesSpecificationListAdapter(this, mList);
        mListView.setAdapter(listMainAdapter);
        mSubmit.setOnClickListener(this);
        mListView.setListBothRefreshWithLoadMore(this);
        mSearchAccessories.addTextChangedListener(this);
        //初始化列表
        RequestWay.getAccessoriesList(this, "", index, 20, this);
        mListView.setOnItemClickListener(this);
    }


    @Override
    public int getActivityLayout() {
        return R.layout.activity_add_specification;
    }

    @Override
    protected void onDestroy() {
        // Drops pending refresh and load-more tasks so none sends a request or touches the list
        // after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // Submit needs at least one pick; otherwise a toast is shown and nothing is sent.
                if (checkList.size() < 1) {
                    ToastUtils.show(R.string.not_choose_acc);
                    return;
                }
                RequestWay.setAddAccessoriesForProject(this, serviceId, itemId, projectId, GsonUtils.toJson(checkList), this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // Result code 777 with data asks again for page index with no keyword; mKeyword is
            // left unchanged.
            if (resultCode == 777) {
                RequestWay.getAccessoriesList(this, "", index, 20, this);
            }
        }
    }

    public void onRefresh() {
        // After 1.5 s, resets to page 1 with no keyword, so the reply replaces the list and any
        // search is dropped; the refresh header stops at once, before the reply arrives.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                index = 1;
                mKeyword = "";
                RequestWay.getAccessoriesList(mContext, "", index, 20, ActivityAddSpecification.this);
                //刷新完数据记住停止刷新数据操作
                mListView.stopRefresh();
                //刷新更新完后，设置一下上次的更新时间
                mListView.setRefreshTime(DateUtils.getRefreshTime());
            }
        }, 1500);

    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only asks if the last reply had more pages; page size follows the mode, so after
                // searching "ab" the next request is page 2 of "ab" with 100 rows, and without a
                // keyword it is 20 rows. Otherwise the footer is set to state 3.
                if (mAccessoriesModel != null && mAccessoriesModel.isHasNext()) {
                    index++;
                    RequestWay.getAccessoriesList(mContext, mKeyword, index, TextUtils.isEmpty(mKeyword) ? 20 : 100, ActivityAddSpecification.this);
                    //加载完数据记住停止加载数据数据操作
                    mListView.stopLoadMore();
                } else {
                    //没有更多数据时显示无更多状态
                    mListView.getFooterView().setState(3);
                }

            }
        }, 1500);
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Positions include header rows; with one header, a tap at i = 1 is mList index 0.
        int position = i - mListView.getHeaderViewsCount();
        // A tap toggles: an unpicked row is added and marked, a picked row is unmarked and
        // removed, and the adapter is then given the list again.
        if (!checkList.contains(mList.get(position))) {
            checkList.add(mList.get(position));
            mList.get(position).setHasChecked(true);
        } else {
            mList.get(position).setHasChecked(false);
            checkList.remove(mList.get(position));
        }
        listMainAdapter.setDatas(mList);
    }

    @Override
    public void success(int WHAT, String jsonObject) {
        switch (WHAT) {
            case RequestWay.ACCESSOR_LIST:
                try {
                    // A parse failure is caught below and only printed, leaving mList and
                    // mAccessoriesModel as they were.
                    mAccessoriesModel = GsonUtils.fromJson(jsonObject, AccessoriesModel.class);
                    if (index == 1) {
                        mList = mAccessoriesModel.getData();
                        // Replies are freshly parsed objects, so earlier picks are marked again by
                        // matching names, and the pick is the marked item from then on (a tap on it
                        // unpicks it).
                        for (int listChecked = 0; listChecked < checkList.size(); listChecked++) {
                            for (int j = 0; j < mList.size(); j++) {
                                if (checkList.get(listChecked).getName().equals(mList.get(j).getName())) {
                                    mList.get(j).setHasChecked(true);
                                    checkList.set(listChecked, mList.get(j));
                                }
                            }
                        }
                    } else {
                        // Later pages are appended and the name match runs over the whole list; if
                        // two rows share a name, both are marked and the later one becomes the
                        // pick.
                        mList.addAll(mAccessoriesModel.getData());
                        for (int listChecked = 0; listChecked < checkList.size(); listChecked++) {
                            for (int j = 0; j < mList.size(); j++) {
                                if (checkList.get(listChecked).getName().equals(mList.get(j).getName())) {
                                    mList.get(j).setHasChecked(true);
                                    checkList.set(listChecked, mList.get(j));
                                }
                            }
                        }
                    }
                    listMainAdapter.setDatas(mList);
                    // Status type 0 is set for a filled list and 1 for an empty one, including an
                    // empty search result.
                    if (mList.size() > 0) {
                        mListView.setStatusType(0);
                    } else {
                        mListView.setStatusType(1);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                break;
            case RequestWay.ADD_PROJECT_ITEM:
                // On a successful add, a toast is shown, REFRESH_PROJECT is posted on the default
                // EventBus and the screen closes.
                try {
                    ToastUtils.show(getString(R.string.update_acc_list), 1);
                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_PROJECT));
                    finish();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    public void fail(int WHAT, String stringError, String message) {
        switch (WHAT) {
            case RequestWay.ACCESSOR_LIST:
            case RequestWay.ADD_PROJECT_ITEM:
                // A failed list request undoes the page step so the next load-more retries it: a
                // load-more to page 3 fails, index drops back to 2, and the next load-more asks
                // for 3 again; both failure kinds show the server message.
                if (WHAT == RequestWay.ACCESSOR_LIST && index > 1) {
                    index--;
                }
                ToastUtils.show(message);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty search box sends nothing, so clearing the text keeps the last results. A search
        // asks for page 1 with up to 100 rows, and its reply replaces the list.
        if (!TextUtils.isEmpty(s.toString())) {
            index = 1;
            mKeyword = s.toString();
            RequestWay.getAccessoriesList(mContext, s.toString(), 1, 100, this);
        }
    }
}
