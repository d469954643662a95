package cn.melvonor.carrepair.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.ConsViewPagerAdapter;
import cn.melvonor.carrepair.adapter.VIPPlateGridViewAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.event.CarListEvent;
import cn.melvonor.carrepair.event.PlateEvent;
import cn.melvonor.carrepair.fragment.FragmentPackProcessing;
import cn.melvonor.carrepair.fragment.FragmentVIPProcessing;
import cn.melvonor.carrepair.fragment.FragmentVipRecharge;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.CarModel;
import cn.melvonor.carrepair.model.CarNumberModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.CarKeyboardUtil;
import cn.melvonor.carrepair.utils.SoftKeyBoardListener;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.CustomGridView;
import cn.melvonor.carrepair.view.ViewPagerForScrollView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivityAllVIPManager extends BaseActivity implements SoftKeyBoardListener.OnSoftKeyBoardChangeListener,
        VIPPlateGridViewAdapter.OnAddItemClick {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPagerForScrollView mViewPager;
    @BindView(R.id.edit_vip_name)
    EditText mVipName;
    @BindView(R.id.edit_vip_phone)
    EditText mVipPhone;
    @BindView(R.id.gv_car_number)
    CustomGridView lvCarNumber;
    @BindView(R.id.line_pl)
    View mLinePl;

    private ConsViewPagerAdapter mConsViewPagerAdapter;
    private VIPPlateGridViewAdapter mCarNumberAdapter;
    private CarKeyboardUtil keyboardUtil;
    private List<String> mDataList = new ArrayList<>();
    private FragmentManager mFragmentManager;

    private List<CarNumberModel> mCarList = new ArrayList<>();
    private List<String> mPlateList = new ArrayList<>();
    private List<String> mChooseList = new ArrayList<>();

    @Override
    public int getActivityLayout() {
        return R.layout.activity_all_vip_manager;
    }

    @Override
    protected void initData() {
        // EventBus registration here is paired with unregister in onDestroy; both subscribers
        // below depend on it.
        setOnClickBack(true);
        EventBus.getDefault().register(this);
        setTitle("办卡充值");

        // The order of these titles fixes the page order: index 0, 1 and 2 must match the fragment
        // cases in the loop below.
        mDataList.add("会员卡");
        mDataList.add("套餐卡");
        mDataList.add("会员充值");
        Intent intent = getIntent();
        String plate = intent.getStringExtra("plate");
        String name = intent.getStringExtra("name");
        String phone = intent.getStringExtra("phone");
        mVipName.setText(name);
        mVipPhone.setText(phone);
        // A plate is pre-added only when one was passed in; name and phone are applied whether or
        // not they were passed.
        if (!TextUtils.isEmpty(plate)) {
            CarNumberModel carNumberModel = new CarNumberModel();
            carNumberModel.setCarNumber(plate);
            mCarList.add(carNumberModel);
        }
        mCarNumberAdapter = new VIPPlateGridViewAdapter(this, mCarList);
        lvCarNumber.setAdapter(mCarNumberAdapter);
        mCarNumberAdapter.setOnAddItemClick(this);

        initMagicIndicator();
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }

        if (mConsViewPagerAdapter == null) {
            mConsViewPagerAdapter = new ConsViewPagerAdapter(getSupportFragmentManager());
        }

        // Builds one fragment per title. Each fragment receives the pager, and the adapter keeps
        // them in title order.
        for (int i = 0; i < mDataList.size(); i++) {
            String tag = getFragmentTag("fragmentAccessories" + i, R.id.view_pager, i);
            Fragment fragment = mFragmentManager.findFragmentByTag(tag);
            switch (i) {
                case 0:
                    fragment = new FragmentVIPProcessing(mViewPager);
                    break;
                case 1:
                    fragment = new FragmentPackProcessing(mViewPager);
                    break;
                case 2:
                    fragment = new FragmentVipRecharge(mViewPager);
                    break;

            }
            mConsViewPagerAdapter.addFragment(fragment, mDataList.get(i));
        }

        // The limit equals the page count, so all three pages stay alive while switching.
        mViewPager.setOffscreenPageLimit(mDataList.size());
        mViewPager.setAdapter(mConsViewPagerAdapter);

    }

    @Override
    public void fail(int actionId, String msg, String code) {

    }

    @Override
    public void success(int actionId, String jsonResult) {
        // Only action 997 gives feedback; every other success is ignored.
        if (actionId == RequestWay.UPDATE_CAR_INFO){
            ToastUtils.show("已删除");
        }
    }

    @OnClick({
            R.id.tv_add_car_number,
            R.id.tv_choose_own
    })
    public void onClick(View view) {
        // Closes the plate keyboard before leaving this screen or opening the owner list.
        if (keyboardUtil != null && keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
        }
        switch (view.getId()) {
            case R.id.tv_add_car_number:
                Intent intent = new Intent(this, VIPAddPlateDialogActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.tv_choose_own:
                Intent intent1 = new Intent(this, ActivityDoCardClientList.class);
                // Request code 105 must match the check in onActivityResult.
                startActivityForResult(intent1, 105);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void changeCarList(CarListEvent event) {
        // Refills the same list instance rather than replacing it, because the adapter and
        // getPlate() share it. An empty result hides the grid, and a non-empty one shows it
        // again.
        mCarList.clear();
        mCarList.addAll(event.getmCarList());
        mCarNumberAdapter.setDatas(mCarList);
        if (mCarList.size() == 0) {
            mLinePl.setVisibility(View.GONE);
            lvCarNumber.setVisibility(View.GONE);
        } else {
            mLinePl.setVisibility(View.VISIBLE);
            lvCarNumber.setVisibility(View.VISIBLE);
        }
    }

    private void initMagicIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        //设置是否平分屏幕
        commonNavigator.setAdjustMode(true);
        // Pivot 0.65 keeps the selected title a little right of centre when the bar scrolls.
        commonNavigator.setScrollPivotX(0.65f);
        //设置适配器
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            //导航上面的标题
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.text_color_3));
                //设置选中文字颜色
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //点击文字切换对应viewpager的页面
                        mViewPager.setCurrentItem(index);
                        // The pager height is reset for the new page as well as switching to it.
                        mViewPager.resetHeight(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                //指示器
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                //设置指示器样式
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 3));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 15));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 3));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                linePagerIndicator.setColors(Color.parseColor("#4979FF"));
                return linePagerIndicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        //viewPager切换时同步导航
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                magicIndicator.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                magicIndicator.onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                magicIndicator.onPageScrollStateChanged(i);
            }
        });
    }

    /**
     * Returns the live list, not a copy. Changes made by callers show up here and in the grid.
     */
    public List<CarNumberModel> getPlate() {
        return mCarList;
    }

    public List<String> getChoosePlate() {
        return mChooseList;
    }

    /**
     * Trimmed, so an all-blank field reads as an empty string.
     */
    public String getPhone() {
        return mVipPhone.getText().toString().trim();
    }

    public String getName() {
        return mVipName.getText().toString().trim();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No result intent means nothing is changed. The result code is not checked.
        if (data != null) {
            if (requestCode == 105) {
                String plate = data.getStringExtra("plate");
                String name = data.getStringExtra("name");
                String phone = data.getStringExtra("phone");
                mVipName.setText(name);
                mVipPhone.setText(phone);
                //替换之前选择的车主车牌
                if (mChooseList.size() > 0) {
                    String string = mChooseList.get(0);
                    for (int i = mCarList.size() - 1; i >= 0; i--) {
                        if (string.equals(mCarList.get(i).getCarNumber())) {
                            mCarList.remove(mCarList.get(i));
                        }
                    }
                }
                mChooseList.clear();
                mChooseList.add(plate);
                CarNumberModel carNumberModel = new CarNumberModel();
                carNumberModel.setCarNumber(plate);
                mCarList.add(carNumberModel);
                mCarNumberAdapter.notifyDataSetChanged();
                // Adding a plate always re-shows the divider and grid, even if they were hidden
                // after the last delete.
                mLinePl.setVisibility(View.VISIBLE);
                lvCarNumber.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void keyBoardShow(int height) {
        if (keyboardUtil != null && keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
        }
    }

    @Override
    public void keyBoardHide(int height) {

    }

    /**
     * The request is tagged with this activity. On success, the owner's name and phone overwrite
     * whatever is in the fields.
     */
    private void getCarInfo(final String plate) {
        GetRequest<ToResponse<CarModel>> request = OkGo.<ToResponse<CarModel>>get(CarApi.getCarScanUrl())
                .tag(this)
                .params("plateNumber", plate);
        request.execute(new HideCallback<ToResponse<CarModel>>() {
            @Override
            public void onSuccess(Response<ToResponse<CarModel>> response) {
                if (response.body().success) {
                    CarModel carModel = response.body().data;
                    mVipName.setText(carModel.getOwner());
                    mVipPhone.setText(carModel.getOwnerPhone());

                }
            }
        });
    }

    @Subscribe
    public void onPlateEvent(PlateEvent event) {
        // The divider and grid are shown even when the plate is not added.
        mLinePl.setVisibility(View.VISIBLE);
        lvCarNumber.setVisibility(View.VISIBLE);
        Log.e("===",event.getPlate());
        String plateNum = event.getPlate();
        mPlateList.clear();
        for (CarNumberModel model : mCarList) {
            mPlateList.add(model.getCarNumber());
        }
        //不包含车牌则添加
        if (!mPlateList.contains(plateNum)) {
            CarNumberModel carNumberModel = new CarNumberModel();
            carNumberModel.setCarNumber(plateNum);
            mCarList.add(carNumberModel);
            mCarNumberAdapter.notifyDataSetChanged();
            // After adding, looks up the plate's owner to prefill name and phone.
            getCarInfo(plateNum);
        }
    }


    @Override
    public void onAddPlate() {

    }

    @Override
    public void onDeletePlate(final int position) {
        // Dialog is 3/4 of screen width and 1/7 of its height. For example, 1080×1920 gives
        // 810×274 with integer division.
        final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4,
                ScreenUtils.getScreenHeight(mContext) / 7, R.layout.dialog_prompt_cofirm,
                R.style.Theme_dialog, Gravity.CENTER);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_dialog_cancel = dialog.findViewById(R.id.tv_dialog_cancel);
        ((TextView) (dialog.findViewById(R.id.tv_dialog_content))).setText("确定删除吗？");
        tv_dialog_cancel.setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal happens only on confirm, using the position captured when delete was
                // tapped. Removing the last plate hides the grid again.
                mCarList.remove(position);
                mCarNumberAdapter.notifyDataSetChanged();
                dialog.dismiss();
                if (mCarList.size() == 0) {
                    mLinePl.setVisibility(View.GONE);
                    lvCarNumber.setVisibility(View.GONE);
                }
            }
        });

        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void getCarInfoDetail(String param) {
        RequestWay.getCarInfo(this, param, this);
    }

}
