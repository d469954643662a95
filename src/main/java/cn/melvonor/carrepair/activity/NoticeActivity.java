/*
 * Lists notices in a ByRecyclerView. initData sets up the layout manager, adapter and item click
 * listener, then requests the notices. success replaces the list contents with the parsed response
 * and passes the list to the adapter. Tapping an item opens WebActivityDetail with the notice's
 * title and page url, but only when that url is non-empty.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.NoticeRecyclerAdapter;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.NoticeBean;
import cn.melvonor.carrepair.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends BaseActivity implements ByRecyclerView.OnRefreshListener {
    /**
     * The same list instance is held by the adapter and read by the click listener. A click
     * position therefore indexes the items currently shown.
     */
    private List<NoticeBean> noticeBeans = new ArrayList<>();
    private NoticeRecyclerAdapter mNoticeRecyclerAdapter;

    ByRecyclerView mRecyclerView;

    @Override
    protected void initData() {
        setOnClickBack(true);
        setTitle(getString(R.string.news_notice));
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mNoticeRecyclerAdapter = new NoticeRecyclerAdapter(this, noticeBeans);
        mRecyclerView.setAdapter(mNoticeRecyclerAdapter);
        RequestWay.setNoticeNews(this, this);
        mRecyclerView.setOnItemClickListener(new ByRecyclerView.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                NoticeBean sellerHome = noticeBeans.get(position);
                // Notices with an empty or null page url ignore taps.
                if (!TextUtils.isEmpty(sellerHome.getPageUrl())) {
                    Intent intent = new Intent(CarApplication.getInstance(), WebActivityDetail.class);
                    intent.putExtra("title", sellerHome.getTitle());
                    intent.putExtra("url", sellerHome.getPageUrl());
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_notice;
    }

    @Override
    public void onRefresh() {
    }


    @Override
    public void success(int requestId, String response) {
        switch (requestId) {
            case RequestWay.NOTICE_NEWS:
                // Clearing before adding makes each response replace the list instead of appending
                // to it. The same list object is then passed to the adapter.
                noticeBeans.clear();
                noticeBeans.addAll(GsonUtils.jsonToArrayList(response, NoticeBean.class));
                mNoticeRecyclerAdapter.setDataList(noticeBeans);
                break;
            default:
                break;
        }
    }

    @Override
    public void fail(int requestId, String errorCode, String message) {
        switch (requestId) {
        }
    }
}
