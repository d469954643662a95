package cn.melvonor.carrepair.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.activity.ActivitySendIncResults;
import cn.melvonor.carrepair.activity.v2.sendinc.ActivitySendIncPrice;
import cn.melvonor.carrepair.adapter.SendIncTypeListAdapter;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.callback.RequestCallback;
import cn.melvonor.carrepair.event.OrderSendEvent;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.IncListModel;
import cn.melvonor.carrepair.model.PushMessage;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.TTUIStatusBarHelper;
import cn.melvonor.carrepair.utils.weight.StatusBarUtil;
import cn.melvonor.carrepair.view.XEditText;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.LitePal;

/**
 * Paged list from RequestWay.getSendIncAccList, filtered by the text in editText. Items with an
 * unread push message for the same id show a red dot.
 */
public class FragmentSendIncInquiryList extends BaseFragment implements RequestCallback, ByRecyclerView.OnRefreshListener, ByRecyclerView.OnLoadMoreListener {
    @BindView(R.id.lv_send_inc)
    ByRecyclerView mListView;
    @BindView(R.id.et_car_plate)
    XEditText editText;
    @BindView(R.id.iv_vin)
    ImageView mVinPic;
    @BindView(R.id.vin_text)
    TextView mVinText;
    @BindView(R.id.tv_inc_title)
    TextView mIncTitle;
    @BindView(R.id.ll_title_inc)
    FrameLayout mAFTitleInc;
    private SendIncTypeListAdapter adapter;
    private List<IncListModel.DataBean> mList = new ArrayList<>();
    private IncListModel mIncListModel;
    /**
     * Page number sent with each request. Page 1 replaces mList in success; any later page is
     * appended to it.
     */
    private int index = 1;
    /**
     * Search text sent with every request. Each edit in editText replaces it.
     */
    private String key = "";
    /**
     * Unread push messages, reloaded from the local database on every onResume. Both success and
     * the item click read this list.
     */
    private List<PushMessage> pushMessages;

    @Override
    protected void lazyLoad() {
        // Setup runs only once, after the view is prepared and the fragment is visible.
        // hasDataLoaded blocks any later run.
        if (!isPrepared || !isVisible || hasDataLoaded) {
            return;
        }
        initView();
        initData();
        hasDataLoaded = true;
    }

    @Override
    public void onResume() {
        StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.white));
        TTUIStatusBarHelper.setStatusBarLightMode(getActivity());
        super.onResume();
        // This is loaded before the request below, so success marks red dots against the current
        // unread set.
        pushMessages = LitePal.where("isRead == ?", "0").find(PushMessage.class);//数据库
        // The argument is sent as isRead. The first load passes 0; a resume with items already
        // shown passes 1.
        if (mList != null && mList.size() > 0) {
            getData(1);


        } else {
            getData(0);
        }

    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_send_inc_list;
    }

    @Override
    protected void initView() {
        // 自定义状态栏
        StatusBarUtil.setTransparentForImageViewInFragment(getActivity(), mAFTitleInc);
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    protected void initData() {
        mListView.setOnRefreshListener(this);
        mListView.setOnLoadMoreListener(this);
        adapter = new SendIncTypeListAdapter(getActivity(), mList);
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mListView.setAdapter(adapter);
        editText.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit restarts at page 1 with the new key, so the next success replaces the
                // list instead of appending.
                key = s.toString();
                index = 1;
                getData(1);
            }
        });
        //点击条目跳转到相应的页面
        mListView.setOnItemClickListener((view, position) -> {
            IncListModel.DataBean dataBean = mList.get(position);
            // Clearing the dot also marks the matching unread pushes as read in the database. The
            // reload in onResume then no longer contains them.
            if (dataBean.isNewDot()) {

                dataBean.setNewDot(false);
                adapter.notifyDataSetChanged();
                //遍历并把小红点相应的置为0并更新数据库
                if (!pushMessages.isEmpty()) {
                    int messageSize = pushMessages.size();

                    for (int i = 0; i < pushMessages.size(); i++) {
                        PushMessage pushMessage = pushMessages.get(i);
                        // Only pushes with this title and this item's id are marked read.
                        if (pushMessage.getTitle().equals("新报价")) {
                            if (dataBean.getId().equals(pushMessage.getServiceId())) {
                                pushMessage.setIsRead(1);
                                pushMessage.update(pushMessage.getId());
                            }
                        }
                    }
                }
            }

            Intent intent = new Intent(getActivity(), ActivitySendIncResults.class);
            intent.putExtra("id", dataBean.getId());
            startActivity(intent);
        });
        mListView.setEmptyView(R.layout.empty_layout);
    }

    /**
     * The value is passed to the request unchanged. The result comes back through success on this
     * callback.
     */
    public void getData(int isRead) {
        RequestWay.getSendIncAccList(getActivity(), key, index, isRead, this);
    }


    @Override
    public void success(int what, String data) {
        // Responses with any other what code are ignored.
        if (what == RequestWay.SEND_INC_LIST) {
            Log.e("-----a", data);
            mIncListModel = GsonUtils.fromJson(data, IncListModel.class);
            if (mIncListModel != null) {
                // Page 1 replaces the list object; later pages are added to the current one.
                if (index == 1) {
                    mList = mIncListModel.getData();
                } else {
                    mList.addAll(mIncListModel.getData());
                }
                // Dots are only set here, for items whose id equals the service id of an unread
                // push with the quote title. Only an item click clears them.
                if (!pushMessages.isEmpty()) {
                    for (int i = 0; i < pushMessages.size(); i++) {
                        PushMessage pushMessage = pushMessages.get(i);
                        if (pushMessage.getTitle().equals("新报价")) {
                            for (IncListModel.DataBean bean : mList) {
                                if (pushMessage.getServiceId().equals(bean.getId())) {
                                    bean.setNewDot(true);
                                }
                            }
                        }
                    }

                }
                // The adapter gets the current list object, because page 1 swaps mList for a new
                // list.
                adapter.setDatas(mList);

            }
            // This also runs when parsing gave null, so the empty view then follows the previous
            // list.
            if (mList != null && mList.size() > 0) {
                mListView.setEmptyViewEnabled(false);
            } else {
                mListView.setEmptyViewEnabled(true);
            }
        }
    }

    @Override
    public void fail(int what, String errorCode, String strMsg) {
        if (what == RequestWay.SEND_INC_LIST && index > 1) {
            index--;
        }
    }


    @Override
    public void onRefresh() {
        if (mListView != null) {
            // After one second this reloads page 1 and turns load more back on, since onLoadMore
            // disables it after the last page.
            mListView.postDelayed(() -> {
                if (mListView == null) {
                    return;
                }
                index = 1;
                getData(0);
                mListView.refreshFinish();
                mListView.setLoadMoreEnabled(true);
            }, 1000);
        }
    }

    @Override
    public void onLoadMore() {
        if (mListView != null) {
            mListView.postDelayed(() -> {
                if (mListView == null) {
                    return;
                }
                mListView.loadMoreComplete();
                // The next page is requested only while index is below getTotalPage. With 3 pages,
                // index goes 1, 2, 3, and the next call disables load more.
                if (mIncListModel != null && index < mIncListModel.getTotalPage()) {
                    index++;
                    getData(0);
                } else {
                    mListView.setLoadMoreEnabled(false);
                }

            }, 1000);
        }
    }

    @OnClick({R.id.iv_scan_car, R.id.tv_go_inc})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_scan_car:
                // The scanner starts only when the permissions in CarApplication.PERMISSION are
                // granted.
                if (getPermissions(CarApplication.PERMISSION)) {
                    startScanForActivit(false, true);
                }
                break;
            case R.id.tv_go_inc:
                start(ActivitySendIncPrice.class);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with data and requestCode 100 are used. Setting the text fires
        // afterTextChanged, which searches page 1 with the scanned code.
        if (data != null && requestCode == 100) {
            String vinCode = data.getStringExtra("vinCode");
            String picPath = data.getStringExtra("resultPic");//返回图片本地路径
            if (!TextUtils.isEmpty(vinCode)) {
                editText.setText(vinCode);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels OkGo requests tagged with this fragment.
        OkGo.getInstance().cancelTag(this);
    }

    @Subscribe
    public void OrderSendEvent(OrderSendEvent event) {
        onRefresh();
    }

    @Override
    public void onCallEvent(PostMessageEvent event) {

    }
}
