/*
 * Shows one member card passed in the launching intent, lists the cars bound to its owner and the
 * card's package entries, and handles unbinding cars, deleting packages and opening recharge or
 * spending records. Every server call goes through RequestWay with this activity as callback, and
 * success and fail branch on the request code, so one user action can chain several requests.
 * Unbinding a plate runs getCarInfoDetail, then an update request, then a reload of bound cars.
 * The fields showType, deletePosition, itemPostion and addPlate carry state from the click that
 * starts a chain to the callback that ends it, and EventBus events from other screens trigger
 * reloads or in-place edits.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.PlateGridViewAdapter;
import cn.melvonor.carrepair.adapter.VIPPackageAdapter;
import cn.melvonor.carrepair.application.AppUtils;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.event.PackAddEvent;
import cn.melvonor.carrepair.event.PackEvent;
import cn.melvonor.carrepair.event.PlateEvent;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.CarModel;
import cn.melvonor.carrepair.model.v2Model.VIPListModel;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.CustomGridView;
import cn.melvonor.carrepair.view.SpinnerPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the listener for package rows, plate grid add and delete, the records dropdown and its
 * dismissal; initData and initSpiner wire each of these to this instance.
 */
public class VIPListDetailActivity extends BaseActivity implements VIPPackageAdapter.OnItemClickListener, PlateGridViewAdapter.OnAddItemClick, PopupWindow.OnDismissListener, AdapterView.OnItemClickListener {

    @BindView(R.id.gv_plate)
    CustomGridView mGridView;
    @BindView(R.id.tv_bind)
    TextView mBind;
    @BindView(R.id.tv_vip_type)
    TextView mVipType;
    @BindView(R.id.tv_vip_z)
    TextView mVipZ;
    @BindView(R.id.tv_vip_phone)
    TextView mPhoneCard;
    @BindView(R.id.tv_balance)
    TextView mBalance;
    @BindView(R.id.tv_buy_date)
    TextView mBuyDate;
    @BindView(R.id.tv_ex_date)
    TextView mExDate;
    @BindView(R.id.tv_sale)
    TextView mSale;
    @BindView(R.id.tv_bind_pack)
    TextView mBindPack;
    @BindView(R.id.rv_card)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_edit)
    TextView mRecharge;
    @BindView(R.id.ll_tao_can)
    LinearLayout llTaoCan;
    @BindView(R.id.view_tao)
    View viewTao;

    /**
     * Bound cars from the last VIPCAR response; null until that reply arrives, and onDeletePlate
     * reads the plate at the tapped position from it.
     */
    private List<CarModel> carModels;
    private PlateGridViewAdapter mAdapter;
    /**
     * Card passed in as the "model" extra; its frequency card list is the list the package adapter
     * shows and that every position handler indexes.
     */
    private VIPListModel.DataBean dataBean;
    private VIPPackageAdapter vipPackageAdapter;
    /**
     * Position chosen in the delete dialog, read back when DELETE_PACK succeeds so the same entry
     * is removed locally.
     */
    private int deletePosition;
    /**
     * Plate from the latest PlateEvent, used by fail to add that plate when the car lookup fails
     * and showType is not 0.
     */
    private String addPlate;
    /**
     * A value of 0 marks an unbind; it picks the toast after UPDATE_CAR_INFO, the phone sent in
     * the update ("-" when 0) and the fail path for CAR_INFO_DETAIL.
     */
    private int showType;
    /**
     * Package row last opened, so onPackEvent updates that entry when the detail screen posts its
     * projects.
     */
    private int itemPostion;

    private SpinnerPopWindow<String> mSpinerPopWindow;
    @Override
    public int getActivityLayout() {
        // Registering here ties EventBus delivery to the activity's setup; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        return R.layout.activity_vip_list_detail;
    }

    @Override
    protected void initData() {
        setOnClickBack(true);
        setTitle("会员详情");
        // Without this extra, the else branch only shows an error dialog, and no adapter is
        // created or request sent.
        dataBean = (VIPListModel.DataBean) getIntent().getSerializableExtra("model");
        if (dataBean != null) {
            //给他添加  充值(+) 样式
            mRecharge.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_add_white),
                    null, null, null);

            // carModels is still null at this point; the grid receives its rows through setDatas
            // when VIPCAR succeeds.
            mAdapter = new PlateGridViewAdapter(this, carModels);
            mAdapter.setOnAddItemClick(this);
            mGridView.setAdapter(mAdapter);
            mVipType.setText(dataBean.getCardName());//会员卡类型
            // Casting before dividing keeps the tenth: a stored 85 gives 8.5 and is shown with the
            // discount suffix, while 100 gives exactly 10 and shows the no-discount text.
            float discount = (float)dataBean.getHourPriceDiscount()/10;
            String disCount = "";
            if(discount==10){
                disCount = "无折扣";
            }else {
                disCount = discount+"折";
            }
            mVipZ.setText(disCount);
            mPhoneCard.setText(dataBean.getOwner());
            mBalance.setText("¥" + StringUtils.getDoubleFormat(dataBean.getBalacne()));
            mBuyDate.setText(DateUtils.formatDate(dataBean.getCreatedOn()));
            mExDate.setText(DateUtils.formatDate(dataBean.getExpriy()));
            mSale.setText(dataBean.getSeller());
            // The package section and its divider are shown or hidden together, hidden when the
            // card has no package entries.
            llTaoCan.setVisibility(dataBean.getFrequencyCards().size() > 0 ? View.VISIBLE : View.GONE);
            viewTao.setVisibility(dataBean.getFrequencyCards().size() > 0 ? View.VISIBLE : View.GONE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            vipPackageAdapter = new VIPPackageAdapter(mContext,dataBean.getFrequencyCards(),1);
            mRecyclerView.setAdapter(vipPackageAdapter);
            vipPackageAdapter.setItemClickListener(this);
            // Loads the cars bound to the owner's phone; the result lands in the VIPCAR case of
            // success.
            RequestWay.getVipBindCar(this, dataBean.getOwner(), this);
        } else {
            showConfirmDialog(true, "网络数据异常");
        }

        // Each tap on the recharge label builds a fresh dropdown rather than reusing the previous
        // one.
        mRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initSpiner();
            }
        });
    }


    @Override
    public void success(int requestCode, String result) {
        String  addSuccess = "添加成功";
        switch (requestCode) {
            //修改车型信息
            case RequestWay.UPDATE_CAR_INFO:
                // After an update the bound-car list is reloaded so the grid drops an unbound
                // plate or shows an added one; showType picks the toast first and is then reset to
                // 0.
                RequestWay.getVipBindCar(this, dataBean.getOwner(), this);
                ToastUtils.show(showType==0?"解绑成功":addSuccess, Toast.LENGTH_LONG);
                showType = 0;
                break;
            case RequestWay.CAR_INFO_DETAIL:
                // Second step of an unbind: the fetched car is saved back with its id, plate and
                // owner, a phone of "-" when showType is 0 or the member's phone otherwise, and
                // empty remaining fields; the reply arrives as UPDATE_CAR_INFO.
                CarModel carModel = GsonUtils.fromJson(result, CarModel.class);
                String phone ="";
                phone = showType==0?"-":mPhoneCard.getText().toString();
                RequestWay.setUpdateCarInfo(this, carModel.getId(), carModel.getPlateNumber(), carModel.getOwner(), phone, "", "", "",
                        "", "", "", this);
                break;
            // Reached after fail creates a plate that had no car record; once it succeeds the grid
            // is reloaded.
            case RequestWay.CAR_ID:
                ToastUtils.show("添加成功",Toast.LENGTH_LONG);
                RequestWay.getVipBindCar(this, dataBean.getOwner(), this);
                break;
            case RequestWay.VIPCAR:
                // The field is replaced as well, so positions in onDeletePlate match the rows just
                // given to the adapter.
                carModels = GsonUtils.jsonToArrayList(result, CarModel.class);
                mAdapter.setDatas(carModels);
                break;
            case RequestWay.DELETE_PACK:
                // deletePosition was set when the delete was confirmed, so the local list shrinks
                // to match the server without a reload; the posted PackEvent tells other screens
                // the member list changed.
                dataBean.getFrequencyCards().remove(deletePosition);
                vipPackageAdapter.notifyDataSetChanged();
                showConfirmDialog("删除成功");
                //需要更新会员列表
                EventBus.getDefault().post(new PackEvent());
                break;
            case RequestWay.VIP_DETAIL:
                // The field's card list is refilled with the new cards, so onItemClick, onDelete
                // and onPackEvent index the same list the adapter shows.
                VIPListModel.DataBean newBean = GsonUtils.fromJson(result, VIPListModel.DataBean.class);
                List<VIPListModel.DataBean.FrequencyCardsBean> newCards = new ArrayList<>(newBean.getFrequencyCards());
                dataBean.getFrequencyCards().clear();
                dataBean.getFrequencyCards().addAll(newCards);
                vipPackageAdapter.setDatas(dataBean.getFrequencyCards());
                break;
        }
    }

    @Override
    public void fail(int requestCode, String errCode, String msg) {
        switch (requestCode) {
            case RequestWay.CAR_INFO_DETAIL:
                // When the plate lookup fails during an add (showType not 0), the plate from the
                // last PlateEvent is created with the member's phone, and its success comes back
                // as CAR_ID.
                if(showType==0) {
                    showConfirmDialog("错误:" + msg);
                }else {
                    RequestWay.getAddCar(this, addPlate, "", mPhoneCard.getText().toString(), this);//车牌号添加
                }
                break;
            case RequestWay.CAR_ID:
                ToastUtils.show("添加失败"+msg,Toast.LENGTH_LONG);
                break;
            case RequestWay.DELETE_PACK:
                showConfirmDialog("删除失败" + msg);
                break;
            case RequestWay.VIPCAR:
                Log.e("----", "error" + msg);
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // The position is kept so a later PackAddEvent edits this same entry.
        itemPostion = position;
        VIPListModel.DataBean.FrequencyCardsBean frequencyCardsBean = dataBean.getFrequencyCards().get(position);
        Intent intent = new Intent(this,ChangePackgerDetailActivity.class);
        intent.putExtra("bean",frequencyCardsBean);
        // The detail screen receives the package entry and the card id.
        intent.putExtra("vipId",dataBean.getId());
        startActivity(intent);
    }

    @Override
    public void onDelete(final int position) {
        String title = "确定删除该套餐吗？";
        // The dialog is three quarters of the screen width and one seventh of its height; touches
        // outside do not close it, so the user must choose confirm or cancel.
        final CustomDialog customDialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4,
                ScreenUtils.getScreenHeight(mContext) / 7, R.layout.dialog_prompt_cofirm, R.style.Theme_dialog, Gravity.CENTER);
        customDialog.show();
        customDialog.setCanceledOnTouchOutside(false);
        TextView tvContent = customDialog.findViewById(R.id.tv_dialog_content);
        tvContent.setText(title);
        TextView tvCancel = customDialog.findViewById(R.id.tv_dialog_cancel);
        tvCancel.setVisibility(View.VISIBLE);
        View tvConfirm = customDialog.findViewById(R.id.tv_dialog_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is stored only on confirm, so a cancelled dialog leaves the earlier
                // value; the package id sent is taken from the same index.
                deletePosition = position;
                RequestWay.getDeletePack(mContext, dataBean.getId(), dataBean.getFrequencyCards().get(position).getId(), VIPListDetailActivity.this);
                customDialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
    }

    private void getCarInfoDetail(String id){
        // First step of an unbind: the plate number is passed as the id to look up the car, and
        // the reply arrives as CAR_INFO_DETAIL.
        RequestWay.getCarInfo(this, id, this);//解绑车牌信息
    }

    @Override
    public void onAddPlate() {
        //直接添加
        Intent intent = new Intent(this,AddPlateDialogActivity.class);
        // The add screen gets the member's phone from the displayed text; the added plate comes
        // back through onPlateEvent.
        intent.putExtra("phone",mPhoneCard.getText().toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onDeletePlate(final int position) {
        // Marks the chain as an unbind before the dialog opens, so the lookup, update and toast
        // all take their unbind branches.
        showType =0;
        final CustomDialog customDialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4,
                ScreenUtils.getScreenHeight(mContext) / 7, R.layout.dialog_prompt_cofirm, R.style.Theme_dialog, Gravity.CENTER);
        customDialog.show();
        customDialog.setCanceledOnTouchOutside(false);
        TextView tvContent = customDialog.findViewById(R.id.tv_dialog_content);
        tvContent.setText("确定解绑该车牌号码吗？");
        TextView tvCancel = customDialog.findViewById(R.id.tv_dialog_cancel);
        tvCancel.setVisibility(View.VISIBLE);
        View tvConfirm = customDialog.findViewById(R.id.tv_dialog_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the confirm button starts the lookup; cancel closes the dialog without a
                // request.
                getCarInfoDetail(carModels.get(position).getPlateNumber());
                customDialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
    }

    @Subscribe
    public void onPlateEvent(PlateEvent plateEvent) {
        Log.e("===", plateEvent.getPlate());
        // Kept for the add path in fail; the reload below shows whatever is now bound to the
        // owner.
        addPlate = plateEvent.getPlate();
        //重新获取会员绑定的车牌号
        if (dataBean != null) {
            RequestWay.getVipBindCar(this, dataBean.getOwner(), this);
        }
    }

    @Subscribe
    public void onPackEvent(PackAddEvent packAddEvent) {
        // Updates the entry at the last opened position in place and hands the same list back to
        // the adapter, so no request is made.
        VIPListModel.DataBean.FrequencyCardsBean frequencyCardsBean = dataBean.getFrequencyCards().get(itemPostion);
        frequencyCardsBean.setStatistics(packAddEvent.getProjects());
        vipPackageAdapter.setDatas(dataBean.getFrequencyCards());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    private void initSpiner() {
        // Two fixed entries in a dropdown 140dp wide shown under the recharge label; the entry's
        // index decides the target screen in onItemClick.
        List<String> list = new ArrayList<>();
        list.add("充值记录");
        list.add("消费记录");
        mSpinerPopWindow = new SpinnerPopWindow<>(this, list, this);
        mSpinerPopWindow.setOnDismissListener(this);
        mSpinerPopWindow.setWidth(AppUtils.dp2px(140));
        mSpinerPopWindow.showAsDropDown(mRecharge);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mSpinerPopWindow.dismiss();
        Intent intent = new Intent();
        // Both target screens receive the whole card as "dataBean"; index 0 opens recharge records
        // and index 1 spending records.
        intent.putExtra("dataBean",dataBean);
        switch (position) {
            case 0:
                intent.setClass(mContext,ActivityRechargeList.class);
                break;
            case 1:
                intent.setClass(mContext,ActivityRechargeOutList.class);
                break;
        }
        startActivity(intent);
    }

    @Override
    public void onDismiss() {

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
