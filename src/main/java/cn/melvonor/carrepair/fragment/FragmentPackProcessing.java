/*
 * Lists member packages fetched from the server in a grid and, on tap, opens the package detail
 * screen with the owner details entered on the host activity. lazyLoad runs once, when the
 * fragment is both prepared and visible: initView gives the root view to the optional
 * ViewPagerForScrollView under position 1, and initData starts the request and installs the click
 * handler. The handler reads name, phone, plates and chosen plates from the host, which must be an
 * ActivityAllVIPManager, checks that name, phone and every plate number are filled in, and passes
 * them with the tapped package to ActivityPackageDetail.
 */
package cn.melvonor.carrepair.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityAllVIPManager;
import cn.melvonor.carrepair.activity.ActivityPackageDetail;
import cn.melvonor.carrepair.adapter.MemberPackDataGridAdapter;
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

/**
 * 会员套餐列表
 */
public class FragmentPackProcessing extends BaseFragment {

    @BindView(R.id.gv_member_vip)
    CustomGridView mGridView;

    @BindView(R.id.tv_empty_vip)
    TextView mEmptyView;


    private ViewPagerForScrollView viewPagerForScrollView;
    private String carName;
    private String carPhone;
    private List<CarNumberModel> mCarList;
    private List<String> mStringList;

    /**
     * With this constructor viewPagerForScrollView stays null, and initView skips the pager step.
     */
    public FragmentPackProcessing() {
    }

    public FragmentPackProcessing(ViewPagerForScrollView viewPagerForScrollView) {
        this.viewPagerForScrollView = viewPagerForScrollView;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_package_processing;
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible || hasDataLoaded) {
            return;
        }
        initView();
        initData();
        hasDataLoaded = true;

    }

    @Override
    protected void initView() {
        if (viewPagerForScrollView != null) {
            // Passes rootView to the pager under position 1; skipped when no pager was given.
            viewPagerForScrollView.setObjectForPosition(rootView, 1);
        }
    }

    @Override
    protected void initData() {
        getPackages();


        mGridView.setOnItemClickListener((parent, view, position, id) -> {

            MemberPackageModel item = (MemberPackageModel) parent.getAdapter().getItem(position);

            // The host's values are read at tap time rather than at load, so later edits on the
            // host screen are picked up; the casts throw ClassCastException under any other host
            // activity.
            carName = ((ActivityAllVIPManager) getActivity()).getName();
            carPhone = ((ActivityAllVIPManager) getActivity()).getPhone();
            mCarList = ((ActivityAllVIPManager) getActivity()).getPlate();
            mStringList = ((ActivityAllVIPManager) getActivity()).getChoosePlate();

            // Checks run in the order name, phone, plates, and the first failure shows its toast
            // and returns without opening the detail screen.
            if (TextUtils.isEmpty(carName)) {
                ToastUtils.show("请输入车主姓名");
                return;
            }

            if (TextUtils.isEmpty(carPhone)) {
                ToastUtils.show("请输入手机号码");
                return;
            }

            // Every plate must have a number; an empty plate list passes this check.
            for (int i = 0; i < mCarList.size(); i++) {
                if (TextUtils.isEmpty(mCarList.get(i).getCarNumber())) {
                    ToastUtils.show("请输入车牌号码");
                    return;
                }
            }

            Intent intent = new Intent();
            intent.setClass(getActivity(), ActivityPackageDetail.class);
            intent.putExtra("memberPackageModel", item);
            // Both lists are cast to Serializable for the extras, so the list objects the host
            // returns must implement it or the cast throws.
            intent.putExtra("plate", (Serializable) mCarList);
            intent.putExtra("chooseList", (Serializable) mStringList);
            intent.putExtra("phone", carPhone);
            intent.putExtra("name", carName);
            startActivity(intent);
        });
    }


    /**
     * 获取套餐列表
     */
    private void getPackages() {
        // Tagging the request with this fragment lets OkGo cancel it by that tag.
        OkGo.<ToResponse<List<MemberPackageModel>>>get(CarApi.getFrequencyListUrl())
                .tag(this)
                .execute(new DialogCallback<ToResponse<List<MemberPackageModel>>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<ToResponse<List<MemberPackageModel>>> response) {
                        // If the body reports failure, the grid is left as it was; otherwise a new
                        // adapter is set even when the data is null or empty.
                        if (response.body().isSuccess()) {
                            List<MemberPackageModel> data = response.body().getData();
                            MemberPackDataGridAdapter memberPackDataGridAdapter = new MemberPackDataGridAdapter(getActivity(), data);
                            mGridView.setAdapter(memberPackDataGridAdapter);
                            // The empty view is hidden only when at least one package arrives;
                            // otherwise it keeps its layout visibility.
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
}
