/*
 * Shows the reception home screen: a title taken from the cached factory name, a two-page
 * ViewPager holding WorkerFragment and DataStatFragment, and a task count read from the service
 * list. lazyLoad runs initView and then initData once, when the fragment is prepared and visible
 * and nothing has loaded yet, and then registers a broadcast receiver. getReceptionData refreshes
 * the count in mCountNumber1. It is reached from initData, from a REFRESH_WOKER_COUNT EventBus
 * event, from the receiver and from setCountNumber. EventBus registration in getFragmentLayout and
 * the receiver registration in lazyLoad are both undone in onDestroy.
 * ReceptionIndexFragment_ViewBinding fills the view fields.
 */
package cn.melvonor.carrepair.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityLogin;
import cn.melvonor.carrepair.activity.ActivityMessage;
import cn.melvonor.carrepair.adapter.ConsViewPagerAdapter;
import cn.melvonor.carrepair.application.AppManager;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.WaitModel;
import cn.melvonor.carrepair.utils.AppCacheUtils;
import cn.melvonor.carrepair.utils.TTUIStatusBarHelper;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.StatusBarUtil;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReceptionIndexFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Tab header views and the pager are assigned by ReceptionIndexFragment_ViewBinding and set
     * back to null on unbind, which is why later code checks some of them for null.
     */
    ViewPager mViewPager;
    LinearLayout mLLClick1;
    LinearLayout mLLClick2;
    TextView mCountNumber;
    TextView mCountType;
    TextView mCountLine;
    TextView mCountNumber1;
    TextView mCountType1;
    TextView mCountLine1;
    RelativeLayout mLLTitle;

    /**
     * Child fragment manager, used to look up pages that already exist before new ones are
     * created.
     */
    private FragmentManager mFragmentManager;
    private ConsViewPagerAdapter mConsViewPagerAdapter;//viewpager的adapter

    /**
     * Tab titles in page order; initData uses each index to choose the page fragment, so index 0
     * must stay the worker page and index 1 the data page.
     */
    private List<String> titleList = new ArrayList<>();

    @Override
    public int getFragmentLayout() {
        // The isRegistered check keeps a repeated call from registering this fragment twice;
        // onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return R.layout.fragment_reception_index;
    }

    @Override
    @Subscribe
    public void onCallEvent(PostMessageEvent numberEvent) {
        // Only the worker-count message reloads the count; every other PostMessageEvent value is
        // ignored here.
        if (numberEvent.msg == PostMessageEvent.REFRESH_WOKER_COUNT) {
            getReceptionData();
        }
    }

    @Override
    protected void lazyLoad() {

        if (isPrepared && isVisible) {
            if (!hasDataLoaded) { // 为标识数据是否加载过,防止重复加载
                initView();
                initData();

                hasDataLoaded = true;

                // The null check keeps the receiver from being registered more than once; it
                // listens for both refresh actions and is unregistered in onDestroy.
                if (mRecMessageBroadcastReceiver == null && getActivity() != null) {
                    mRecMessageBroadcastReceiver = new RecMessageBroadcastReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("cn.melvonor.carrepair.con");
                    intentFilter.addAction("cn.melvonor.carrepair.msg");
                    getActivity().registerReceiver(mRecMessageBroadcastReceiver, intentFilter);
                }
            }
        }
    }

    @Override
    protected void initView() {
        StatusBarUtil.setTransparentForImageViewInFragment(getActivity(), mLLTitle);

        // An empty factory name sends the user to the login screen and finishes the current
        // activity, but the rest of initView still runs.
        String factoryname = (String) AppCacheUtils.get(getActivity(), "factoryname", "");

        if (TextUtils.isEmpty(factoryname)) {//判断是否非法路径进入
            ToastUtils.show("请重新登陆!");

            startActivity(new Intent(getActivity(), ActivityLogin.class));
            AppManager.getAppManager().getCurrentActivity().finish();
        } else {
            setTitle(factoryname);
        }

        titleList.add("施工任务");
        titleList.add("质检任务");

        mLLClick1.setOnClickListener(this);
        mLLClick2.setOnClickListener(this);

        String onlyCode = (String) AppCacheUtils.get(getActivity(), "roles", "");

        // The back option is turned on when the cached roles string contains any of the listed
        // role names, and off otherwise.
        if (onlyCode.contains("老板") ||
                onlyCode.contains("接待员") ||
                onlyCode.contains("收银员") | onlyCode.contains("财务") ||
                onlyCode.contains("采购员")) {
            setOnClickBack(true);
        } else {
            setOnClickBack(false);
        }
    }

    /**
     * Requests a single record (index 1, pageSize 1) with status 80 only to read the total from
     * the response, then shows it in the second tab's counter.
     */
    public void getReceptionData() {
        // 只请求一条记录，用于读取总数
        OkGo.<ToResponse<WaitModel>>get(CarApi.getServiceListUrl())
                .tag(this)
                .params("status", 80)
                .params("index", 1)
                .params("pageSize", 1)
                .execute(new DialogCallback<ToResponse<WaitModel>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<ToResponse<WaitModel>> response) {
                        // The counter stays unchanged when success is false, and the null check
                        // skips the update if the views were unbound before the response arrived.
                        if (response.body().success) {
                            String totalSize = response.body().data.getTotal() + "";

                            if (mCountNumber1 != null) {
                                mCountNumber1.setText(totalSize);
                            }
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        // Both are created only on the first call, so a later initData reuses the same manager and
        // adapter.
        if (mFragmentManager == null) {
            mFragmentManager = getChildFragmentManager();
        }
        if (mConsViewPagerAdapter == null) {
            mConsViewPagerAdapter = new ConsViewPagerAdapter(getChildFragmentManager());
        }

        for (int i = 0; i < titleList.size(); i++) {
            // Tags are built by getFragmentTag; a page is added to the adapter only when no
            // fragment with its tag is found.
            Fragment fragment = mFragmentManager.findFragmentByTag(getFragmentTag("fragmentService" + i, R.id.view_pager, i));

            switch (i) {
                case 0:
                    if (fragment == null) {
                        WorkerFragment worker_fragment = new WorkerFragment();
                        mConsViewPagerAdapter.addFragment(worker_fragment, titleList.get(i));
                    }
                    break;
                case 1://数据统计
                    if (fragment == null) {
                        DataStatFragment dataStatFragment = new DataStatFragment();
                        mConsViewPagerAdapter.addFragment(dataStatFragment, titleList.get(i));
                    }
                    break;
            }
        }
        // With a limit equal to the page count (2), both pages stay alive while the user swipes
        // between them.
        mViewPager.setOffscreenPageLimit(titleList.size());
        mViewPager.setAdapter(mConsViewPagerAdapter); // 绑定ViewPager适配器

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 gives the first header the primary colour and the gay2 background and
                // dims the second header; position 1 does the reverse. Any other position changes
                // nothing.
                switch (position) {
                    case 0:
                        mCountNumber.setTextColor(ContextCompat.getColor(CarApplication.getInstance(), R.color.colorPrimary));
                        mCountType.setTextColor(ContextCompat.getColor(CarApplication.getInstance(), R.color.colorPrimary));
                        mCountLine.setBackgroundResource(R.drawable.gay2_btn_background);

                        mCountNumber1.setTextColor(ContextCompat.getColor(CarApplication.getInstance(), R.color.text_color));
                        mCountType1.setTextColor(ContextCompat.getColor(CarApplication.getInstance(), R.color.text_color));
                        mCountLine1.setBackgroundResource(R.drawable.gay_btn_background);
                        break;
                    case 1:
                        mCountNumber1.setTextColor(ContextCompat.getColor(CarApplication.getInstance(), R.color.colorPrimary));
                        mCountType1.setTextColor(ContextCompat.getColor(CarApplication.getInstance(), R.color.colorPrimary));
                        mCountLine1.setBackgroundResource(R.drawable.gay2_btn_background);

                        mCountNumber.setTextColor(ContextCompat.getColor(CarApplication.getInstance(), R.color.text_color));
                        mCountType.setTextColor(ContextCompat.getColor(CarApplication.getInstance(), R.color.text_color));
                        mCountLine.setBackgroundResource(R.drawable.gay_btn_background);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Loads the second tab's count as soon as the pager is set up.
        getReceptionData();
    }

    @Override
    public void onClick(View v) {
        // Header clicks switch the pager with animation; the null check covers clicks after the
        // views were unbound.
        switch (v.getId()) {
            case R.id.ll_click1:
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(0, true);
                }
                break;

            case R.id.ll_click2:
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(1, true);
                }
                break;

            // Saves a temporary role in the app cache before opening ActivityMessage.
            case R.id.tv_edit:
                //切换角色
                AppCacheUtils.saveTempRole(CarApplication.getInstance(), "施工员");
                start(ActivityMessage.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Status bar colour and dark mode are set again on every resume.
        StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.colorPrimary));
        TTUIStatusBarHelper.setStatusBarDarkMode(getActivity());
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered only if lazyLoad registered it.
        if (getActivity() != null && mRecMessageBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mRecMessageBroadcastReceiver);
        }

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 获取唯一ID
     */
    public String getFragmentTag(String tag, int viewId, int position) {
        return tag + viewId + ":" + position;
    }


    /**
     * Sets the first tab's count, then refreshes the second tab's count from the server; does
     * nothing if the views are unbound.
     */
    public void setCountNumber(String totalSize) {
        if (mCountNumber != null) {
            mCountNumber.setText(totalSize);
            getReceptionData();
        }
    }


    /**
     * 创建广播接受者对象
     */
    private RecMessageBroadcastReceiver mRecMessageBroadcastReceiver;

    /**
     * Either action refreshes the count and posts REFRESH_LIST so EventBus subscribers can reload
     * their lists; other actions are ignored.
     */
    private class RecMessageBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if ("cn.melvonor.carrepair.con".equals(intent.getAction()) ||
                    "cn.melvonor.carrepair.msg".equals(intent.getAction())) {
                getReceptionData();

                EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_LIST));
            }
        }
    }
}
