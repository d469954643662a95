/*
 * Shows a six-tab work-order pager and a keyword search list on one screen. initData fills
 * mDataList first, because both the tab strip and the pager build one entry per element. Text
 * typed into editText sets key and resets index to 1, then getServiceList fetches pages of 20 into
 * mModelList. Refresh, load-more, cancellation and scan results all reuse getServiceList through
 * the shared index and key fields. Every reply is checked against the index and key it was sent
 * with, so late replies for an older query are dropped.
 */
package cn.melvonor.carrepair.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.ServiceSearchRecyclerAdapter;
import cn.melvonor.carrepair.adapter.ServiceViewPagerAdapter;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.ServiceFragmentAll;
import cn.melvonor.carrepair.fragment.servicelist.ServiceFragmentCons;
import cn.melvonor.carrepair.fragment.servicelist.ServiceFragmentFinish;
import cn.melvonor.carrepair.fragment.servicelist.ServiceFragmentOut;
import cn.melvonor.carrepair.fragment.servicelist.ServiceFragmentQuote;
import cn.melvonor.carrepair.fragment.servicelist.ServiceFragmentQuoye;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.WaitModel;
import cn.melvonor.carrepair.utils.DrawableUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.view.NoSlideViewPager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PutRequest;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * @describe : 工单列表
 */

public class ServiceNoteActivity extends BaseActivity implements XRecyclerView.LoadingListener {
    /**
     * Fields 63-67 are package-private so ServiceNoteActivity_ViewBinding can assign them from the
     * layout before initData runs.
     */
    MagicIndicator magicIndicator;
    NoSlideViewPager mViewPager;
    XRecyclerView mRecyclerView;
    TextView mEmptyView;
    EditText editText;
    /**
     * Tab titles. The size of this list sets the tab count, the number of fragments and the
     * pager's offscreen limit.
     */
    private List<String> mDataList = new ArrayList<>();
    private FragmentManager mFragmentManager;
    private ServiceViewPagerAdapter mViewPagerAdapter;
    private ServiceSearchRecyclerAdapter mServiceAllRecyclerAdapter;
    /**
     * Body of the latest accepted page. onLoadMore reads isHasNext from it, and it stays null
     * until the first successful search.
     */
    private WaitModel mWaitModel;
    /**
     * Rows shown by the search adapter. A page-1 reply replaces the list, and later pages are
     * appended to it.
     */
    private List<WaitModel.WaitData> mModelList = new ArrayList<>();
    /**
     * 1-based page number sent as "index". Each new text, refresh, scan result or cancellation
     * resets it to 1. onLoadMore increments it, and it is stepped back when a later page fails.
     */
    private int index = 1;
    /**
     * Search keyword taken from editText. It is null until the text first changes.
     */
    private String key;

    /**
     * Titles are added before initMagicIndicator and initFragment because both read mDataList. The
     * fragment manager and pager adapter are created before initFragment, which adds fragments to
     * that adapter.
     */
    @Override
    protected void initData() {
        setOnClickBack(true);
        setTitle(getString(R.string.service_list));
        mDataList.add("全部");
        mDataList.add("报价");
        mDataList.add("施工");
        mDataList.add("质检");
        mDataList.add("完工");
        mDataList.add("出厂");

        initMagicIndicator();
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        if (mViewPagerAdapter == null) {
            mViewPagerAdapter = new ServiceViewPagerAdapter(mFragmentManager);
        }

        initFragment();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.setFootViewText("正在加载数据...", "没有更多数据了");
        Drawable drawable;
        // The empty-view icon and text are chosen once, from the network state at the moment
        // initData runs.
        if (!CarApplication.getInstance().getNetAvailable()) {
            drawable = DrawableUtils.getDrawable(CarApplication.getInstance(), R.drawable.icon_not_network);
            mEmptyView.setCompoundDrawables(null, drawable, null, null);
            mEmptyView.setText(CarApplication.getInstance().getString(R.string.no_network));
        } else {
            drawable = DrawableUtils.getDrawable(CarApplication.getInstance(), R.drawable.icon_empty);
            mEmptyView.setCompoundDrawables(null, drawable, null, null);
            mEmptyView.setText(CarApplication.getInstance().getString(R.string.no_data));
        }
        mEmptyView.setCompoundDrawables(null, drawable, null, null);
        mRecyclerView.setEmptyView(mEmptyView);
        mRecyclerView.setLoadingListener(this);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Each edit restarts at page 1 with the whole text as the key. For example, typing "A"
            // then "AB" sends two requests, and the "A" reply is ignored in onSuccess because key
            // no longer matches. Clearing the field sends no request and just hides the list and
            // the empty view.
            @Override
            public void afterTextChanged(Editable s) {
                index = 1;
                key = s.toString();
                if (key.length() > 0) {
                    getServiceList();
                } else {
                    mEmptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }

        });
    }


    /**
     * Creates one fragment per title, in title order, so pager position i matches tab i.
     */
    private void initFragment() {
        for (int i = 0; i < mDataList.size(); i++) {
            String fragmentTag = getFragmentTag("fragmentService" + i, R.id.view_pager, i);

            Fragment fragment = mFragmentManager.findFragmentByTag(fragmentTag);

            switch (i) {
                case 0:
                    fragment = new ServiceFragmentAll();
                    break;
                case 1:
                    fragment = new ServiceFragmentQuote();
                    break;
                case 2:
                    fragment = new ServiceFragmentCons();
                    break;
                case 3:
                    fragment = new ServiceFragmentQuoye();
                    break;
                case 4:
                    fragment = new ServiceFragmentFinish();
                    break;
                case 5:
                    fragment = new ServiceFragmentOut();
                    break;
                default:
                    break;
            }
            mViewPagerAdapter.addFragment(fragment, mDataList.get(i));
        }
        // The limit equals the tab count (6), so the pager keeps every page once it is created
        // instead of destroying pages the user swipes away from.
        mViewPager.setOffscreenPageLimit(mDataList.size());
        mViewPager.setAdapter(mViewPagerAdapter);
    }


    /**
     * The navigator adapter reads mDataList when it is asked for counts and titles.
     * ViewPagerHelper.bind then keeps the tab highlight in step with the pager's scroll and page
     * changes.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#389FEF"));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // In wrap-content mode the underline width follows the selected title's text width
                // rather than the full tab width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setLineHeight(5);
                linePagerIndicator.setColors(Color.parseColor("#389FEF"));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }


    /**
     * Called through the binding's debouncing click listener, which is registered only on the scan
     * icon.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_scan_car:
                startScanForActivit(false, false);
                break;
        }
    }


    @Override
    public int getActivityLayout() {
        return R.layout.activity_service_note;
    }


    /**
     * This screen handles its request results inside the callbacks of getServiceList and
     * deleteServiceOrder instead.
     */
    @Override
    public void success(int requestCode, String message) {

    }

    @Override
    public void fail(int requestCode, String message, String errorMessage) {

    }

    /**
     * Copies index and key into finals so each reply can be matched to the query that produced it.
     * For example, if page 3 is in flight and the user types a character, index becomes 1 and key
     * changes, so the page-3 reply is discarded.
     */
    public void getServiceList() {
        final int requestIndex = index;
        final String requestKey = key;
        OkGo.<ToResponse<WaitModel>>get(CarApi.getServiceListUrl()).tag(this)
                .params("index", index)
                .params("pageSize", 20)
                .params("keyword", key)
                .execute(new HideCallback<ToResponse<WaitModel>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<WaitModel>> response) {
                        // Drops replies for a page or keyword that is no longer current.
                        if (requestIndex != index || !TextUtils.equals(requestKey, key)) {
                            return;
                        }
                        if (response.body().success) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mWaitModel = response.body().data;
                            // The first accepted reply creates the adapter around the list. Later
                            // replies reuse that adapter and pass it the list through setDataList.
                            if (mServiceAllRecyclerAdapter == null) {
                                mModelList = mWaitModel.getData();
                                mServiceAllRecyclerAdapter = new ServiceSearchRecyclerAdapter(ServiceNoteActivity.this, mModelList);
                                mRecyclerView.setAdapter(mServiceAllRecyclerAdapter);
                            } else {
                                // A page-1 reply swaps in the reply's own list. Any other page
                                // appends its rows to the current list object.
                                if (requestIndex == 1) {
                                    mModelList = mWaitModel.getData();
                                } else {
                                    mModelList.addAll(mWaitModel.getData());
                                }
                                mServiceAllRecyclerAdapter.setDataList(mModelList);
                            }
                        } else {
                            // A server-reported failure steps back the page, so the next load-more
                            // asks for the same page again. Error code 403 sends the user to
                            // login; other codes show the server message.
                            if (index > 1) {
                                index--;
                            }
                            if (response.body().errorCode == 403) {
                                CarApplication.getInstance().toLogin();
                            } else {
                                ToastUtils.show("错误:" + response.body().errorMessage);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<WaitModel>> response) {
                        super.onError(response);
                        // A network error rolls back only if no newer page or refresh has moved
                        // index since the request was sent, and never below page 1.
                        if (requestIndex == index && index > 1) {
                            index--;
                        }
                    }
                });
    }


    /**
     * The remark goes into the URL of the PUT. On success the list is requested again from page 1
     * with the current key.
     */
    public void deleteServiceOrder(String id, String remark) {
        OkGo.<ToResponse<Boolean>>put(CarApi.getServiceOrderCancel(id)).tag(this)
                .params("remark", remark)
                .isSpliceUrl(true)
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        // After a successful cancellation the search is rerun from page 1 with the
                        // current key.
                        if (response.body().isSuccess()) {
                            ToastUtils.show("订单已作废！");
                            index = 1;
                            getServiceList();
                        } else {
                            if (response.body().errorCode == 403) {
                                CarApplication.getInstance().toLogin();
                            } else {
                                ToastUtils.show("错误:" + response.body().errorMessage);
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this activity, which covers both the search and
        // cancellation requests.
        OkGo.getInstance().cancelTag(this);
        mViewPager = null;
        mViewPagerAdapter = null;
    }


    @Override
    public void onRefresh() {
        // Runs 500 ms later. refreshComplete is called as soon as the request is queued, not when
        // its reply arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                index = 1;
                getServiceList();
                if (mRecyclerView != null) {
                    mRecyclerView.refreshComplete();
                }
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // mWaitModel holds the most recent accepted page, so after a refresh hasNext
                // reflects page 1.
                if (null != mWaitModel && mWaitModel.isHasNext()) {
                    index++;
                    getServiceList();
                    // The loading footer is closed right after the request is queued. An empty or
                    // failed page does not reopen it.
                    mRecyclerView.loadMoreComplete();
                } else {
                    mRecyclerView.setNoMore(true);
                    mServiceAllRecyclerAdapter.notifyDataSetChanged();
                }
            }
        }, 500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Accepts only request code 100 with a "Plates" array. The first non-empty plate is
        // written into editText, which fires afterTextChanged and starts a page-1 search for it.
        if (requestCode == 100 && resultCode == RESULT_OK && null != data) {
            String[] plate = data.getStringArrayExtra("Plates");
            if (null != plate && plate.length > 0) {
                System.out.println("number+" + plate[0]);
                if (!TextUtils.isEmpty(plate[0])) {
                    editText.setText(plate[0]);
                }
            }
        }
    }


}
