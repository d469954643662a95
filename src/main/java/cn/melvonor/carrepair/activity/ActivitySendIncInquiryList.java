/*
 * Shows a paged, searchable list loaded through RequestWay.getSendIncAccList and opens
 * ActivitySendIncResults with the id of a tapped row. getData sends the shared key and index, and
 * the reply comes back to success or fail with its request id. success replaces the rows for page
 * 1 and appends later pages, while onRefresh, onLoadMore and fail move index. A vinCode returned
 * to onActivityResult is written into the edit text and reaches the same search path through the
 * watcher.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.SendIncTypeListAdapter;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.IncListModel;
import cn.melvonor.carrepair.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 :寻件
 */
public class ActivitySendIncInquiryList extends BaseActivity implements ByRecyclerView.OnRefreshListener, ByRecyclerView.OnLoadMoreListener {

    ByRecyclerView mListView;
    EditText editText;
    ImageView mVinPic;
    TextView mVinText;

    /**
     * Row taps read this list by position, so it must stay the list the adapter holds; success
     * either swaps it for page 1 or appends to it.
     */
    private List<IncListModel.DataBean> mList = new ArrayList<>();
    /**
     * Holds the last parsed reply; onLoadMore reads its hasNext flag to decide whether another
     * page exists.
     */
    private IncListModel mIncListModel;
    private SendIncTypeListAdapter adapter;
    private String key = "";
    /**
     * Starts at 1; refresh and each edit reset it to 1, load more raises it, and a failed later
     * page lowers it again.
     */
    private int index = 1;//请求页码
    private static final int REQUEST_CODE_ACCURATE_BASIC = 107;

    @Override
    protected void initData() {
        setOnClickBack(true);
        mListView.setOnRefreshListener(this);
        mListView.setOnLoadMoreListener(this);
        adapter = new SendIncTypeListAdapter(this, mList);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(adapter);
        // First load, with an empty key, page 1 and a search flag of 0, sent before the watcher is
        // attached.
        getData(0);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit sets the key and restarts at page 1. A non-empty key starts a request.
                // An empty key re-shows the current list and requests the unfiltered page 1.
                key = s.toString();
                index = 1;
                if (key.length() > 0) {
                    getData(1);
                } else {
                    if (adapter != null)
                        adapter.setDatas(mList);
                    getData(0);
                }
            }
        });
        mListView.setOnItemClickListener((view, position) -> {
            IncListModel.DataBean data = mList.get(position);
            Intent intent = new Intent(ActivitySendIncInquiryList.this, ActivitySendIncResults.class);
            intent.putExtra("id", data.getId());
            startActivity(intent);
        });
    }

    public void getData(int search) {
        // Passing this as the callback routes the reply to success or fail with
        // RequestWay.SEND_INC_LIST as its id.
        RequestWay.getSendIncAccList(this, key, index, search, this);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.fragment_send_inc_list;
    }

    @Override
    public void success(int requestid, String result) {
        if (requestid == RequestWay.SEND_INC_LIST) {
            Log.e("-----a", result);
            mIncListModel = GsonUtils.fromJson(result, IncListModel.class);
            // A reply that fails to parse leaves the rows unchanged.
            if (mIncListModel != null) {
                if (index == 1) {
                    mList = mIncListModel.getData();
                    adapter.setDatas(mList);
                } else {
                    mList.addAll(mIncListModel.getData());
                    adapter.setDatas(mList);
                }
            }
        }
    }

    @Override
    public void fail(int requestid, String falg, String message) {
        // Only a failed later page rolls back: if page 3 fails, index returns to 2 and the next
        // load more asks for page 3 again; a failed page 1 shows no message.
        if (requestid == RequestWay.SEND_INC_LIST && index > 1) {
            index--;
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRefresh() {
        // After one second, page 1 is requested and the indicator closes without waiting for the
        // reply; load more is re-enabled in case onLoadMore switched it off.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                index = 1;
                getData(0);

                mListView.refreshFinish();
                mListView.setLoadMoreEnabled(true);
            }
        }, 1000);
    }


    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // With no reply yet, or none with a next page, load more stays off until the next
                // refresh.
                if (mIncListModel != null && mIncListModel.isHasNext()) {
                    index++;
                    getData(0);
                    mListView.loadMoreComplete();
                } else {
                    mListView.setLoadMoreEnabled(false);
                }
            }
        }, 1000);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_scan_car:
                // The scanner starts only when getPermissions reports that the permissions in
                // CarApplication.PERMISSION are held.
                boolean haveBasicPermission = getPermissions(CarApplication.PERMISSION);
                if (haveBasicPermission) {


                    startScanForActivit(false, true);
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int resultCode, int resultId, Intent data) {
        // The picture is loaded whatever vinCode holds, but the field and the VIN views change
        // only for a non-empty code.
        if (data != null && resultCode == 100) {
            String vinCode = data.getStringExtra("vinCode");
            String resultPic = data.getStringExtra("resultPic");
            GlideLoader.getInstance().playImage2(this, getWeakReference().hashCode(), resultPic, mVinPic);
            if (!TextUtils.isEmpty(vinCode)) {
                // This fires afterTextChanged, which resets to page 1 and requests results for the
                // scanned code.
                editText.setText(vinCode);
                mVinPic.setVisibility(View.VISIBLE);
                mVinText.setVisibility(View.VISIBLE);
            }
        }
    }
}
