/*
 * Shows membership packages in a grid filled from a server request. When one is tapped, it opens a
 * detail screen with the owner's name, phone and plates, taken from the host activity. Loading is
 * deferred: lazyLoad runs initView and then initData once, and only after the view is prepared and
 * visible. The tap handler reads owner data from the host again on each tap, so the values are
 * whatever the user has entered by then.
 */
package cn.melvonor.carrepair.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityAllVIPManager;
import cn.melvonor.carrepair.activity.ActivityVIPDetail;
import cn.melvonor.carrepair.adapter.MemberDataGridAdapter;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.CarNumberModel;
import cn.melvonor.carrepair.model.MemberPackageModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.view.CustomGridView;
import cn.melvonor.carrepair.view.ViewPagerForScrollView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FragmentVIPProcessing extends BaseFragment {
    /**
     * Optional. When set, initView registers this fragment's root view with it at position 0. It
     * stays null with the no-argument constructor.
     */
    private ViewPagerForScrollView viewPagerForScrollView;
    @BindView(R.id.gv_member_vip)
    CustomGridView mGridView;
    @BindView(R.id.tv_empty_vip)
    TextView mEmptyView;
    /**
     * These four fields are refilled from the host activity on each grid tap and passed on to the
     * detail screen.
     */
    private List<CarNumberModel> mCarList;
    private String carPhone;
    private String carName;
    private List<String> mStringList;

    public FragmentVIPProcessing() {
    }

    public FragmentVIPProcessing(ViewPagerForScrollView viewPagerForScrollView) {
        this.viewPagerForScrollView = viewPagerForScrollView;
    }

    @Override
    protected void lazyLoad() {
        // hasDataLoaded makes loading happen at most once, so later visibility changes return here
        // without a second request.
        if (!isPrepared || !isVisible || hasDataLoaded) return;
        initView();
        initData();
        hasDataLoaded = true;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_package_processing;
    }

    @Override
    protected void initView() {
        if (viewPagerForScrollView != null) {
            viewPagerForScrollView.setObjectForPosition(rootView, 0);
        }


    }

    @Override
    protected void initData() {
        getVipPackage();
        // The listener resolves the tapped item through the grid's current adapter, so it works
        // only after getVipPackage has set one.
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            MemberPackageModel packageModel = (MemberPackageModel) parent.getAdapter().getItem(position);
            // The host must be ActivityAllVIPManager; under any other activity these casts throw
            // ClassCastException.
            carName = ((ActivityAllVIPManager) getActivity()).getName();
            carPhone = ((ActivityAllVIPManager) getActivity()).getPhone();
            mCarList = ((ActivityAllVIPManager) getActivity()).getPlate();
            mStringList = ((ActivityAllVIPManager) getActivity()).getChoosePlate();
            // Checks run in the order name, phone, plates. The first failure shows a prompt and
            // returns without navigating.
            if (TextUtils.isEmpty(this.carName)) {
                ToastUtils.show("请输入车主姓名");
                return;
            }
            if (TextUtils.isEmpty(this.carPhone)) {
                ToastUtils.show("请输入手机号码");
                return;
            }
            // Every plate entry must have a non-empty number. An empty list skips the loop, and
            // navigation goes ahead.
            for (int i = 0; i < mCarList.size(); i++) {
                if (TextUtils.isEmpty(mCarList.get(i).getCarNumber())) {
                    ToastUtils.show("请输入车牌号码");
                    return;
                }
            }
            Intent intent = new Intent();
            intent.setClass(getActivity(), ActivityVIPDetail.class);
            intent.putExtra("memberPackageModel", packageModel);
            // The lists are cast to Serializable for the extras, so the list objects the host
            // returns must be serializable, or the cast throws.
            intent.putExtra("plate", (Serializable) mCarList);
            intent.putExtra("chooseList", (Serializable) mStringList);
            intent.putExtra("phone", carPhone);
            intent.putExtra("name", carName);
            startActivity(intent);

        });
    }

    private void getVipPackage() {
        // Tags the request with this fragment, so OkGo can cancel it by that tag.
        OkGo.<ToResponse<List<MemberPackageModel>>>get(CarApi.getCardVipListUrl())
                .tag(this)
                .execute(new DialogCallback<ToResponse<List<MemberPackageModel>>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<ToResponse<List<MemberPackageModel>>> response) {
                        // If the body reports failure, nothing changes and the grid keeps no
                        // adapter.
                        if (response.body().isSuccess()) {
                            List<MemberPackageModel> data = response.body().data;
                            // The adapter is built even for null or empty data. The empty view is
                            // hidden only when at least one package arrives; otherwise it keeps
                            // its layout visibility.
                            MemberDataGridAdapter adapter = new MemberDataGridAdapter(getActivity(), data);
                            mGridView.setAdapter(adapter);
                            if (data != null && data.size() > 0) {
                                mEmptyView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    @Override
    public void onCallEvent(PostMessageEvent event) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and removes this fragment from the default EventBus, so
        // posted events stop reaching onCallEvent.
        EventBus.getDefault().unregister(this);

    }
}
