/*
 * Lists member packages fetched from the server in a pull-to-refresh ByRecyclerView and opens one
 * when it is tapped. The boolean extra boss chooses the title, shows or hides the add icon, and
 * decides whether a tap opens ActivityAddPackage or ActivityPackageDetail. getPackages runs at
 * start, on pull-to-refresh and whenever a CARD_RESULT PostMessageEvent arrives. For that reason,
 * the EventBus registration in initData must be paired with the unregister in onDestroy.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.PackageDataListAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.MemberPackageModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.DrawableUtils;
import cn.melvonor.carrepair.view.NoSlideViewPager;
import cn.melvonor.carrepair.view.gallery.CardViewPager;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivityPackagesProcessing extends BaseActivity implements ByRecyclerView.OnRefreshListener {
    TextView mOtherTitle;
    ByRecyclerView mListView;
    /**
     * Backs the adapter directly; getPackages changes it in place and then notifies the adapter,
     * so it must stay the same list instance.
     */
    private List<MemberPackageModel> mList = new ArrayList<>();
    private PackageDataListAdapter adapter;
    TextView mLine1;
    TextView mLine2;
    TextView mLine3;
    NoSlideViewPager mViewPager;
    CardViewPager mCardViewPager;

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);

        mOtherTitle.setVisibility(View.VISIBLE);

        mListView.setOnRefreshListener(this);

        Drawable drawable = DrawableUtils.getDrawable(this, R.drawable.icon_add_white);
        mOtherTitle.setCompoundDrawables(drawable, null, null, null);
        boolean boss = getIntent().getBooleanExtra("boss", false);
        // Overrides the visibility set above, so the add icon is shown only in boss mode.
        mOtherTitle.setVisibility(boss ? View.VISIBLE : View.GONE);
        setTitle(getString(boss ? R.string.packager_card_manager : R.string.packager_proce));

        setOnClickBack(true);
        adapter = new PackageDataListAdapter(this, mList);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(adapter);
        mListView.setEmptyView(R.layout.empty_layout);
        // The lambda captures boss, so every tap uses the mode read at start and forwards the same
        // flag.
        mListView.setOnItemClickListener((view, position) -> {
            MemberPackageModel memberPackageModel = mList.get(position);
            Intent intent = new Intent();
            intent.setClass(this, boss ? ActivityAddPackage.class : ActivityPackageDetail.class);
            intent.putExtra("memberPackageModel", memberPackageModel);
            intent.putExtra("boss", boss);
            startActivity(intent);
        });
        getPackages();
    }

    private void getPackages() {
        // The request is tagged with this activity, which lets OkGo cancel it by tag.
        OkGo.<ToResponse<List<MemberPackageModel>>>get(CarApi.getFrequencyListUrl())
                .tag(this)
                .execute(new DialogCallback<ToResponse<List<MemberPackageModel>>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<List<MemberPackageModel>>> response) {
                        // When the body reports failure, the old items remain and the adapter is
                        // not notified; the empty-view check below still runs.
                        if (response.body().isSuccess()) {
                            // clear followed by addAll replaces the whole list, so repeated
                            // refreshes never duplicate items.
                            mList.clear();
                            mList.addAll(response.body().getData());
                            adapter.notifyDataSetChanged();
                        }
                        // The empty view is switched off once items exist and back on when the
                        // list is empty.
                        if (mList != null && mList.size() > 0) {
                            mListView.setEmptyViewEnabled(false);
                        } else {
                            mListView.setEmptyViewEnabled(true);
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<List<MemberPackageModel>>> response) {
                    }
                });
    }

    /**
     * Only the tv_edit id is handled. It passes ActivityAddPackage to start with no package model,
     * whereas a list tap in boss mode sends the tapped model.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_edit://新增
                start(ActivityAddPackage.class);
                break;
        }
    }

    @Subscribe
    public void EvenP(PostMessageEvent event) {
        // Only CARD_RESULT triggers a reload; every other PostMessageEvent is ignored here.
        if (event.msg == PostMessageEvent.CARD_RESULT) {//刷新
            getPackages();
        }
    }

    @Override
    public void onRefresh() {
        // The reload starts 500 ms after the pull. refreshFinish ends the refresh state right
        // after the request is sent, not when the response arrives.
        if (mListView != null)
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Re-checked because the runnable runs later, when the view field may already
                    // have been cleared.
                    if (mListView == null) {
                        return;
                    }
                    getPackages();
                    mListView.refreshFinish();
                }
            }, 500);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_package_processing;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initData; without it, the bus would keep this destroyed
        // activity as a subscriber.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void success(int requestCode, String data) {

    }

    @Override
    public void fail(int requestCode, String code, String msg) {

    }
}
