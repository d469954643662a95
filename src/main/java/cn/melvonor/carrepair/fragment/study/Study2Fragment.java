/*
 * Fills a list of 30 sample study items and shows them in an XRecyclerView with a banner header;
 * clicking an item opens StudyActivityDetail with that item's URL. Setup runs once through
 * lazyLoad, the first time the fragment is prepared and visible. Pull-to-refresh and load more
 * only close their indicators straight away; the list itself never changes after initData.
 */
package cn.melvonor.carrepair.fragment.study;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.StudyActivityDetail;
import cn.melvonor.carrepair.adapter.StudyRecyclerAdapter;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.StudyModel;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class Study2Fragment extends BaseFragment implements XRecyclerView.LoadingListener, StudyRecyclerAdapter.ItemClickCallBack {
    @BindView(R.id.rv_study)
    XRecyclerView mRecyclerView;
    private StudyRecyclerAdapter adapter;
    private List<StudyModel> studyModelList = new ArrayList<>();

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
        //是否需要点击事件
        setOnClickBack(false);

    }

    @Override
    protected void initData() {
        // Each of the 30 items gets the same URL and three copies of the same image URL; only the
        // trailing number in the title, 0 to 29, differs.
        for (int i = 0; i < 30; i++) {
            StudyModel studyModel = new StudyModel();
            studyModel.setTitle("车新闻汽车遥控器常见问题及维修 不能忽视小件不能忽视小件不能忽视小件" + i);
            studyModel.setUrl("https://mparticle.uc.cn/article.html?uc_param_str=frdnsnpfvecpntnwprdssskt&btifl=100&app=uc-iflow&title_type=1&wm_id=3204b149887e47fa9be4e2e82d9ae51b&wm_cid=277662620736815104");
            List<String> list = new ArrayList<>();
            for (int j = 0; j < 3; j++) {
                list.add("http://vn.xcar.com.cn/xtv/qiniu/image/thumb/2019/03/11/5258851552298369.jpg");
            }
            studyModel.setList(list);
            studyModelList.add(studyModel);
        }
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
        // Clicks reach onItemClick, which looks the item up by the position the adapter reports.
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
        // No data is reloaded here; the call only ends the refresh animation, and onLoadMore below
        // does the same for the footer.
        mRecyclerView.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        mRecyclerView.loadMoreComplete();
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getContext(), StudyActivityDetail.class);
        // position indexes studyModelList directly, so it must lie between 0 and 29.
        intent.putExtra("url", studyModelList.get(position).getUrl());
        startActivity(intent);
    }
}
