/*
 * Shows one study news category in an embedded AgentWeb page chosen by the type argument, next to
 * an XRecyclerView whose list starts empty. newInstance stores the type in the arguments. On first
 * being prepared and visible, lazyLoad builds the web page and then sets up the list. Every link
 * followed inside the page opens in StudyActivityDetail instead, so the embedded view stays on the
 * category listing. Once the page exists, onPause, onResume and onDestroy are forwarded to
 * AgentWeb's lifecycle.
 */
package cn.melvonor.carrepair.fragment.study;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.StudyActivityDetail;
import cn.melvonor.carrepair.adapter.StudyRecyclerAdapter;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.StudyModel;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.PermissionInterceptor;

import java.util.ArrayList;
import java.util.List;

public class StudyFragment extends BaseFragment implements XRecyclerView.LoadingListener, StudyRecyclerAdapter.ItemClickCallBack {
    @BindView(R.id.rv_study)
    XRecyclerView mRecyclerView;
    @BindView(R.id.web_content)
    LinearLayout mWebContent;
    private StudyRecyclerAdapter adapter;
    private List<StudyModel> studyModelList = new ArrayList<>();
    /**
     * Null until lazyLoad first runs initWebView, hence the null checks in the lifecycle methods.
     */
    public AgentWeb mAgentWeb;

    /**
     * Returns false for every request, which in AgentWeb means no permission request is
     * intercepted.
     */
    protected PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {
        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            return false;
        }
    };

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Prints each page-start URL to standard output.
            System.out.println("============" + url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        // The platform calls this overload from API 24 on; the String overload below serves older
        // versions, and both open the detail screen the same way.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            Intent intent = new Intent(getContext(), StudyActivityDetail.class);
            // 设置跳转所在任务栈为应用任务栈
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", url);
            startActivity(intent);
            // Returning true keeps the embedded WebView from loading the URL itself.
            return true;
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent intent = new Intent(getContext(), StudyActivityDetail.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", url);
            startActivity(intent);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    };
    /**
     * Its onProgressChanged is empty, so this client does nothing with progress updates.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    };

    public static StudyFragment newInstance(int type) {
        Log.e("type----", "" + type);
        Bundle args = new Bundle();
        // initWebView reads this argument through getArguments, so the fragment has to be created
        // through this method.
        args.putInt("type", type);
        StudyFragment fragment = new StudyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible && !hasDataLoaded) {
            initView();
            initData();
            hasDataLoaded = true;
        }
    }

    @Override
    protected void initView() {
        initWebView();
    }

    private void initWebView() {
        String url;
        // Types 0 to 9 each map to one listing URL. Case 8 uses the v path with class1 rather than
        // the news path with class2. Any other type takes the default branch.
        switch (getArguments().getInt("type")) {
            case 0:
                url = "http://news.study.example/news/index.php?lang=cn&class2=159";
                break;
            case 1:
                url = "http://news.study.example/news/index.php?lang=cn&class2=160";
                break;
            case 2:
                url = "http://news.study.example/news/index.php?lang=cn&class2=17";
                break;
            case 3:
                url = "http://news.study.example/news/index.php?lang=cn&class2=153";
                break;
            case 4:
                url = "http://news.study.example/news/index.php?lang=cn&class2=154";
                break;
            case 5:
                url = "http://news.study.example/news/index.php?lang=cn&class2=155";
                break;
            case 6:
                url = "http://news.study.example/news/index.php?lang=cn&class2=156";
                break;
            case 7:
                url = "http://news.study.example/news/index.php?lang=cn&class2=157";
                break;
            case 8:
                url = "http://news.study.example/v/index.php?lang=cn&class1=163";
                break;
            case 9:
                url = "http://news.study.example/news/index.php?lang=cn&class2=158";
                break;
            default:
                url = "";
                break;
        }
        // 创建WebView
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mWebContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件
                .useDefaultIndicator()// 使用默认进度条
                .setPermissionInterceptor(mPermissionInterceptor)//设置权限拦截器
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)//设置webView的安全模式为严格模式
                .setWebChromeClient(mWebChromeClient)//自定义WebChromeClient
                .setWebViewClient(mWebViewClient)//setWebViewClient
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null) {
            // Forwards the pause to the web view's lifecycle before the fragment's own onPause;
            // onResume and onDestroy below follow the same pattern.
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // Same list setup as Study2Fragment, except that nothing in this class adds items to
        // studyModelList.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setFootViewText("正在加载数据...", "没有更多数据了");
        adapter = new StudyRecyclerAdapter(getActivity(), studyModelList);
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.head_banner_layout, null);
        mRecyclerView.addHeaderView(headerView);
        mRecyclerView.setAdapter(adapter);
        adapter.setClickCallBack(this);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_study;
    }

    @Override
    public void onCallEvent(PostMessageEvent event) {

    }

    @Override
    public void onRefresh() {
        mRecyclerView.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        mRecyclerView.loadMoreComplete();
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getContext(), StudyActivityDetail.class);
        intent.putExtra("url", studyModelList.get(position).getUrl());
        startActivity(intent);
    }
}
