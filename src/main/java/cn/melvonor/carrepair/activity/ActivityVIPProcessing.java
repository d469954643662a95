/*
 * Lists VIP membership packages fetched from the server and opens one on tap, with pull-to-refresh
 * and no load-more. The intent's boolean "boss" extra picks the mode. When true, an add button
 * shows in the title bar and packages open in ActivityAddVipCard; when false, the button is hidden
 * and packages open in ActivityVIPDetail, with the plate extra passed along. The list also reloads
 * when an EventBus PostMessageEvent with msg VIP_RESULT arrives, so the activity registers in
 * initData and unregisters in onDestroy.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.MemberDataListAdapter;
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

public class ActivityVIPProcessing extends BaseActivity implements ByRecyclerView.OnRefreshListener {

    CardViewPager mCardViewPager;
    NoSlideViewPager mViewPager;
    TextView mLine1;
    TextView mLine2;
    TextView mLine3;
    ByRecyclerView mListView;
    TextView mOtherTitle;
    private MemberDataListAdapter adapter;
    /**
     * Packages shown by the adapter; each successful reply replaces this list, and item clicks
     * read it by position.
     */
    private List<MemberPackageModel> data = new ArrayList<>();

    @Override
    protected void initData() {
        // Paired with the unregister in onDestroy, since EventBus holds registered subscribers
        // until they unregister.
        EventBus.getDefault().register(this);
        setOnClickBack(true);

        // The request starts before the adapter is created below, which is why onSuccess checks
        // adapter for null.
        getVipPackage();

        mListView.setOnRefreshListener(this);
        mListView.setLoadMoreEnabled(false);

        // Made visible and given its icon here; the boss check below decides its final visibility.
        mOtherTitle.setVisibility(View.VISIBLE);
        Drawable drawable = DrawableUtils.getDrawable(this, R.drawable.icon_add_white);
        // setCompoundDrawables draws with the drawable's own bounds, so the icon shows only if
        // those bounds have been set.
        mOtherTitle.setCompoundDrawables(drawable, null, null, null);

        boolean isBoss = getIntent().getBooleanExtra("boss", false);
        mOtherTitle.setVisibility(isBoss ? View.VISIBLE : View.GONE);
        setTitle(getString(isBoss ? R.string.vip_card_manager : R.string.vip_do));

        adapter = new MemberDataListAdapter(ActivityVIPProcessing.this, data);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(adapter);
        mListView.setEmptyView(R.layout.empty_layout);
        // A tap sends the package, the incoming plate extra (null if the intent had none) and the
        // boss flag to the screen the mode selects.
        mListView.setOnItemClickListener((view, position) -> {
            MemberPackageModel memberPackageModel = data.get(position);
            Intent intent = new Intent();
            intent.setClass(ActivityVIPProcessing.this, isBoss ? ActivityAddVipCard.class : ActivityVIPDetail.class);
            intent.putExtra("memberPackageModel", memberPackageModel);
            intent.putExtra("plate", getIntent().getStringExtra("plate"));
            intent.putExtra("boss", isBoss);

            startActivity(intent);
        });
        mOtherTitle.setOnClickListener(view -> {
            // The add button starts ActivityAddVipCard with no package extra.
            start(ActivityAddVipCard.class);
        });
    }

    /**
     * 获取vip套餐列表
     */
    private void getVipPackage() {
        // Fetches the whole package list in one request, with no paging. A successful reply
        // replaces data and hands it to the adapter, and the empty view shows when the list is
        // null or empty; a failed reply leaves the list as it was.
        OkGo.<ToResponse<List<MemberPackageModel>>>get(CarApi.getCardVipListUrl()).tag(this)
                .execute(new DialogCallback<ToResponse<List<MemberPackageModel>>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<List<MemberPackageModel>>> response) {
                        if (response.body().isSuccess()) {
                            data = response.body().data;
                            if (adapter != null) {
                                adapter.setDatas(data);
                            }
                            mListView.setEmptyViewEnabled(data == null || data.size() == 0);
                        }
                    }
                });
    }

    /**
     * After a one-second Handler delay, re-requests the list and ends the refresh indicator
     * immediately, not when the reply arrives. Example: a pull at 0 s sends the request and stops
     * the spinner together at 1 s.
     */
    @Override
    public void onRefresh() {
        if (mListView != null) {
            new Handler().postDelayed(() -> {
                getVipPackage();
                // Checked again inside the delayed task before the view is used.
                if (mListView != null) {
                    mListView.refreshFinish();
                }
            }, 1000);
        }
    }

    @Override
    public void success(int requestCode, String text) {

    }

    @Override
    public void fail(int requestCode, String text, String detail_message) {

    }

    /**
     * With EventBus's default thread mode this runs on the posting thread, and only VIP_RESULT
     * triggers a reload; other messages are ignored.
     */
    @Subscribe
    public void EventR(PostMessageEvent event) {
        if (event.msg == PostMessageEvent.VIP_RESULT) {
            getVipPackage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 页面布局ID
     *
     * @return id
     */
    @Override
    public int getActivityLayout() {
        return R.layout.activity_package_processing;
    }
}
