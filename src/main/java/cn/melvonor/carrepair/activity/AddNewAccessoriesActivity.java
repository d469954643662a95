/*
 * Runs one form for creating or editing a car accessory, plus two picker dialogs that feed it: one
 * for the supplying shop and one for brand, model and year. initData chooses the mode from the
 * "accessories" intent extra; in edit mode getAccessoryInfo fills the fields and parses the stored
 * applicable models into groups. The confirm button leads to AddNewAccessories, which sends a POST
 * and may follow it with a stock-in call through inAccessory, or to updateNewAccessories, which
 * sends a PUT. Brand data arrives in success by request id, and the vehicle the user finally picks
 * travels over EventBus to BrandEvent, which writes it into the vehicle field. Fields such as
 * shopId, allCarType, brandName and clickType carry state between the dialogs, the network
 * callbacks and the submit methods.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.AccessoriesShopListAdapter;
import cn.melvonor.carrepair.adapter.AddCarTypeItemListNewAdapter;
import cn.melvonor.carrepair.adapter.DialogCategoryAdapter;
import cn.melvonor.carrepair.adapter.v2.BranHotdRecyclerAdapter;
import cn.melvonor.carrepair.adapter.v2.BrandChildListAdapter;
import cn.melvonor.carrepair.adapter.v2.BrandChooseListAdapter;
import cn.melvonor.carrepair.adapter.v2.BrandRecyclerAdapter;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.AccessoriesCategory;
import cn.melvonor.carrepair.model.AccessoriesModel;
import cn.melvonor.carrepair.model.AccessoryDetailModel;
import cn.melvonor.carrepair.model.CarExpandableModel;
import cn.melvonor.carrepair.model.ShopListModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.v2Model.UBrandModel;
import cn.melvonor.carrepair.model.v2Model.UVinBrandModel;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.MoreValueMap;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.SideBar;
import cn.melvonor.carrepair.view.SpacesItemDecoration;
import cn.melvonor.carrepair.view.SpringListView;
import cn.melvonor.carrepair.view.SwipeExpandableListViewDeleteMax;
import cn.melvonor.carrepair.view.XEditText;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Handles the confirm and back buttons through onClick. Its success and fail methods receive the
 * brand requests that getCarBrand, searchChildBrand and searchChildGroupBrand make, because each
 * of those passes this activity to RequestWay as the listener.
 */
public class AddNewAccessoriesActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Submits the form. onClick sends an update when an accessory came in the intent, and a create
     * otherwise.
     */
    @BindView(R.id.tv_confirm)
    TextView mConfirm;
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    /**
     * Tapping this label opens the shop picker. The shop list is fetched on the first tap and
     * reused from then on.
     */
    @BindView(R.id.tv_accessory_category)
    TextView mBuyName;
    @BindView(R.id.accessory_category_name)
    EditText mName;
    /**
     * Sent as AutoOrder on both create and update.
     */
    @BindView(R.id.checkbox_accessory_buy)
    CheckBox mCheckAccessoryBuy;
    /**
     * When checked, the stock limit rows are shown and both limits become required and must
     * satisfy max >= min. Its state is sent as MinStockAlarm.
     */
    @BindView(R.id.auto_report)
    CheckBox mReport;
    @BindView(R.id.accessory_category_price)
    EditText mPrice;
    /**
     * The clear-all control. It is hidden in edit mode.
     */
    @BindView(R.id.tv_clear_content)
    TextView mTvClear;
    @BindView(R.id.accessory_category_top)
    EditText mAccessoryTop;
    @BindView(R.id.accessory_category_low)
    EditText mAccessoryLow;
    /**
     * Entered stock count. The create request always sends Count 0, and a value above zero here
     * triggers a separate stock-in call after the create succeeds.
     */
    @BindView(R.id.accessory_category_number)
    EditText mAccessoryNumber;
    @BindView(R.id.accessory_category_brand)
    EditText mAccessoryBrand;
    @BindView(R.id.accessory_category_spe)
    EditText mAccessorySpe;
    @BindView(R.id.view_low)
    View viewLow;
    @BindView(R.id.view_view_top)
    View viewTop;
    @BindView(R.id.ll_accessory_category_top)
    LinearLayout mLLTop;
    @BindView(R.id.ll_accessory_category_low)
    LinearLayout mLLLow;
    /**
     * Shows the chosen shop name, which is sent as ShopName. It is filled by the shop picker or by
     * the loaded detail.
     */
    @BindView(R.id.tv_accessory_category_buy)
    TextView mAccessoryBuyName;
    @BindView(R.id.ll_accessory_category_buy)
    LinearLayout mLLBuyName;
    @BindView(R.id.accessory_category_model)
    EditText mAccessoryModel;
    /**
     * Free-text vehicle field. BrandEvent writes the picked vehicle into it. On create its text is
     * appended to allCarType; on update it is sent alone as ApplicableModels.
     */
    @BindView(R.id.et_arrow_input)
    EditText mArrowInput;
    @BindView(R.id.cb_is_out)
    CheckBox isOut;
    @BindView(R.id.cb_my)
    CheckBox isMy;
    /**
     * Lists the selected car types grouped by name. Group clicks are consumed so the groups stay
     * expanded.
     */
    @BindView(R.id.accessories_expandListView)
    SwipeExpandableListViewDeleteMax mExpandableListView;
    /**
     * The user's own price, sent as EstimatedPrice.
     */
    @BindView(R.id.accessories_my_price)
    EditText mAccessoryMyPrice;
    @BindView(R.id.brand_model)
    EditText mBrandModel;
    @BindView(R.id.tv_arrow)
    TextView mArrow;
    @BindView(R.id.tv_accessory_remarks)
    EditText mRemarks;
    @BindView(R.id.add_accessories_scrollView)
    NestedScrollView mScrollView;
    /**
     * Hidden in edit mode, together with the clear control.
     */
    @BindView(R.id.ll_accessory_category_none)
    LinearLayout mNoneCount;
    /**
     * Cached result of getShopList. While it is null, the next tap on the shop label fetches the
     * list instead of showing it.
     */
    private ShopListModel shopListModel;
    /**
     * Becomes true after a create succeeds. The back button then returns result 777 with the
     * created name.
     */
    private boolean isAdd;
    /**
     * Id of the selected shop, sent as ShopId. It is set by the picker's confirm or by the loaded
     * detail, and reset to null by clear-all.
     */
    private String shopId;
    /**
     * The shop item last tapped in the picker. It persists across openings of the dialog, so the
     * same item is highlighted again next time.
     */
    private ShopListModel.DataBean dataBean;
    /**
     * Detail loaded in edit mode. The update refuses to run while it is null and takes id,
     * UniqueCode and CarAccessoryTypeId from it.
     */
    private AccessoryDetailModel accessoryDetailModel;
    /**
     * Intent extra. A non-null value switches the screen to edit mode.
     */
    private AccessoriesModel.Accessories accessories;
    private List<AccessoriesCategory> mList;
    /**
     * Collects name/child pairs while stored applicable models are parsed. It is then read back by
     * index as a key with its list of values.
     */
    private MoreValueMap<String, String> map = new MoreValueMap<>();
    /**
     * Joined "name|child" pairs built by expandableItem from the selected car types. On create it
     * forms the front of ApplicableModels.
     */
    private String allCarType = "";
    /**
     * Car type groups shown in the expandable list; it is the list the adapter is built on.
     */
    private List<CarExpandableModel> carExpandableModelList = new ArrayList<>();
    AddCarTypeItemListNewAdapter addCarTypeItemListNewAdapter;

    /**
     * Name from the last submit. It is returned to the caller under "accessory" when the screen
     * closes after a create.
     */
    private String name;


    /**
     * Child list inside the brand dialog. It shows either the models of a brand or the year groups
     * of a model.
     */
    private ListView mChildListView;
    private BranHotdRecyclerAdapter hotBrandAdapter;
    private BrandRecyclerAdapter mAllBrandAdapter;
    private TextView mAddNowBrand, mAddFinishBrand;
    private BrandChildListAdapter mChildListAdapter;
    private String brandLogo;
    /**
     * Brand chosen in, or typed into, the brand dialog. The manual-entry buttons build the vehicle
     * id from it, and BrandEvent overwrites it.
     */
    private String brandName;
    private String vehicleId;
    private String brandCode;
    private String vinCode;
    /**
     * The year tab of the brand dialog. It is kept in a field because success reads its checked
     * state when year groups arrive.
     */
    private CheckBox cbb3;
    /**
     * Drill level in the brand dialog: 0 when a brand's models have loaded, 1 after a model tap, 2
     * after a group tap, and -1000 after manual confirm. Child-list taps at a level below 2 drill
     * further; at level 2 the tapped row is the final pick.
     */
    private int clickType;
    /**
     * Brands whose isHotBrand is "1". They are shown in the grid header above the full brand list.
     */
    private List<UBrandModel> hotBrandList = new ArrayList<>();
    private List<UBrandModel> allBrandList = new ArrayList<>();
    /**
     * Models of the tapped brand. The model tab reuses this list without refetching.
     */
    private List<UVinBrandModel> mUVinBrandModels = new ArrayList<>();
    /**
     * Year groups of the tapped model. The year tab reuses this list without refetching.
     */
    private List<UVinBrandModel> uBrandGroupModels = new ArrayList<>();
    /**
     * Code of the last tapped brand. It is stamped onto the final vehicle pick before that pick is
     * posted.
     */
    private String tempBrandCode;

    /**
     * Wires the form listeners, reads the intent extras and, in edit mode, starts loading the
     * stored accessory.
     */
    @Override
    protected void initData() {
        // EventBus throws when a subscriber is registered twice, so registration is guarded. It is
        // needed for BrandEvent to receive picks from the brand dialog.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        CarApplication.getInstance().setHasAccessory(true);
        mConfirm.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mTvClear.setText(getString(R.string.clear_content));

        // Both extras prefill the name. "name" is applied after "accessory", so it wins when both
        // are present.
        String accessoryName = getIntent().getStringExtra("name");
        String accessory = getIntent().getStringExtra("accessory");
        if (!TextUtils.isEmpty(accessory)) {
            mName.setText(accessory);
        }
        accessories = (AccessoriesModel.Accessories) getIntent().getSerializableExtra("accessories");
        if (!TextUtils.isEmpty(accessoryName)) {
            mName.setText(accessoryName);
        }
        // Edit mode: the clear and none-count rows are hidden, the shop row is shown, and the
        // detail fetch fills the form asynchronously.
        if (null != accessories) {
            setTitle(getString(R.string.edit_acc));
            mLLBuyName.setVisibility(View.VISIBLE);
            mTvClear.setVisibility(View.GONE);
            mNoneCount.setVisibility(View.GONE);
            getAccessoryInfo();
        } else {
            setTitle(getString(R.string.add_new_accessories));
        }
        // Only toggles the visibility of the limit rows. Hidden limit values are still read and
        // sent with the request, defaulting to "0" when empty.
        mReport.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mLLTop.setVisibility(View.VISIBLE);
                    mLLLow.setVisibility(View.VISIBLE);
                    viewLow.setVisibility(View.VISIBLE);
                    viewTop.setVisibility(View.VISIBLE);
                } else {
                    mLLTop.setVisibility(View.GONE);
                    mLLLow.setVisibility(View.GONE);
                    viewLow.setVisibility(View.GONE);
                    viewTop.setVisibility(View.GONE);
                }
            }
        });

        // Reuses the cached brand list when there is one. Otherwise it fetches the list, and
        // success opens the dialog once NEW_BRAND_REQUEST returns.
        mArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (allBrandList != null && allBrandList.size() != 0) {
                    showDialogBrand();
                } else {
                    getCarBrand(false);
                }

            }
        });
        // Asks for confirmation in a small dialog, 3/4 of the screen wide and 1/4 high, before
        // wiping the form.
        mTvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog dialog = new CustomDialog(AddNewAccessoriesActivity.this, ScreenUtils.getScreenWidth(AddNewAccessoriesActivity.this) * 3 / 4, ScreenUtils.getScreenHeight(AddNewAccessoriesActivity.this) / 4,
                        R.layout.dialog_prompt, R.style.Theme_dialog, Gravity.CENTER);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                TextView dialogTitle = dialog.findViewById(R.id.tv_dialog_content);
                dialogTitle.setText("是否清空当前页面的输入内容？");
                TextView confirm = (TextView) dialog.findViewById(R.id.tv_dialog_confirm);
                TextView cancel = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resets every input, the selected shop and the selected car types, so the
                        // next create does not send stale values.
                        mName.setText("");
                        shopId = null;
                        mPrice.setText("");
                        mAccessoryBuyName.setText("");
                        mAccessoryBrand.setText("");
                        mAccessorySpe.setText("");
                        mAccessoryModel.setText("");
                        mReport.setChecked(false);
                        mCheckAccessoryBuy.setChecked(false);
                        mAccessoryTop.setText("");
                        mAccessoryLow.setText("");
                        mAccessoryNumber.setText("");
                        mAccessoryBrand.setText("");
                        allCarType = "";
                        mArrowInput.setText("");
                        mRemarks.setText("");
                        mAccessoryMyPrice.setText("");
                        carExpandableModelList.clear();
                        if (addCarTypeItemListNewAdapter != null) {
                            addCarTypeItemListNewAdapter.notifyDataSetChanged();
                        }
                        ToastUtils.show("页面内容已清空!", Toast.LENGTH_LONG);
                        dialog.dismiss();
                    }
                });


            }
        });
        // The brand field's text is sent as a filter only on the first fetch. After that the
        // cached list is shown, even if the brand changes.
        mBuyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == shopListModel) {
                    getShopList();
                } else {
                    showShopList();
                }
            }
        });
        // Returning true consumes the click, so a group cannot be collapsed. expandableItem
        // expands every group.
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    /**
     * 显示商家列表
     */
    private void showShopList() {
        // Full-screen dialog sliding in from the bottom. Its select-all row and checkbox are
        // hidden.
        final CustomDialog dialogView = new CustomDialog(this, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this), R.layout.dialog_buy_accessory, R.style.dialog_bottom_in, Gravity.BOTTOM);
        TextView title = (TextView) dialogView.findViewById(R.id.tv_title);
        title.setText("选择商家");
        LinearLayout llBack = dialogView.findViewById(R.id.ll_back);
        LinearLayout llItem = dialogView.findViewById(R.id.ll_item);
        llItem.setVisibility(View.GONE);
        CheckBox checkBox = dialogView.findViewById(R.id.checkbox_all);
        final SpringListView mRefreshListView = dialogView.findViewById(R.id.lv_dialog_buy);
        final AccessoriesShopListAdapter accessoriesShopListAdapter = new AccessoriesShopListAdapter(this, shopListModel.getData());
        TextView confirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
        // Pull-to-refresh only stops the spinner; no new request is sent.
        mRefreshListView.setPullRefreshEnable(true);
        mRefreshListView.setRefreshListener(new SpringListView.IXListViewRefreshListener() {
            @Override
            public void onRefresh() {
                mRefreshListView.stopRefresh();
            }
        });
        // Restores the selection. A remembered dataBean has its matching row re-checked. Otherwise
        // a shopId, for example one loaded in edit mode, is matched by id and its row becomes
        // dataBean. With neither, every row is unchecked.
        if (null != dataBean) {
            for (int j = 0; j < shopListModel.getData().size(); j++) {
                if (shopListModel.getData().get(j).getId().equals(dataBean.getId())) {
                    shopListModel.getData().get(j).setChecked(true);
                }
            }
        } else {
            //如果已经选择了商家,显示选择状态
            if (!TextUtils.isEmpty(shopId)) {
                for (int j = 0; j < shopListModel.getData().size(); j++) {
                    if (shopListModel.getData().get(j).getId().equals(shopId)) {
                        dataBean = shopListModel.getData().get(j);
                        dataBean.setChecked(true);
                    }
                }
            } else {
                //第一次默认都是未选择状态
                for (int j = 0; j < shopListModel.getData().size(); j++) {
                    shopListModel.getData().get(j).setChecked(false);
                }
            }
        }
        mRefreshListView.setStatusType(0);
        mRefreshListView.setAdapter(accessoriesShopListAdapter);
        // Requires a tapped shop. shopId and the label are updated only if that shop is still
        // checked, so a shop tapped twice (unchecked again) closes the dialog and keeps the
        // previous choice.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == dataBean) {
                    ToastUtils.show("没有选择商家!");
                    return;
                } else {
                    if (dataBean.isChecked()) {
                        shopId = dataBean.getId();
                        mAccessoryBuyName.setText(dataBean.getShopName());
                    }
                    dialogView.dismiss();
                }
            }
        });
        checkBox.setVisibility(View.GONE);
        mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the tapped shop and unchecks every other row, so at most one row is
                // checked. dataBean keeps pointing at the tapped item even when that tap unchecks
                // it.
                dataBean = (ShopListModel.DataBean) parent.getAdapter().getItem(position);
                for (int j = 0; j < shopListModel.getData().size(); j++) {
                    if (dataBean.getId().equals(shopListModel.getData().get(j).getId())) {
                        dataBean.setChecked(!dataBean.isChecked());
                    } else {
                        shopListModel.getData().get(j).setChecked(false);
                    }
                }
                accessoriesShopListAdapter.notifyDataSetChanged();
            }
        });
        // Unchecks every row on the shared model objects before closing. dataBean still references
        // its item, so the next opening re-checks it through the first branch of the restore step.
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int j = 0; j < shopListModel.getData().size(); j++) {
                    shopListModel.getData().get(j).setChecked(false);
                }
                accessoriesShopListAdapter.notifyDataSetChanged();
                dialogView.dismiss();
            }
        });
        dialogView.show();
    }

    /**
     * 获取商家列表
     */
    private void getShopList() {

        // Asks for the first page of up to 100 shops of type 1, filtered by the brand text. The
        // request is tagged with this activity so OkGo can cancel it by tag.
        GetRequest<ToResponse<ShopListModel>> request = OkGo.<ToResponse<ShopListModel>>get(CarApi.getShopsOtherUrl())
                .tag(this)
                .params("type", 1)
                .params("brands", mAccessoryBrand.getText().toString())
                .params("index", 1)
                .params("pageSize", 100);
        request.execute(new DialogCallback<ToResponse<ShopListModel>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<ShopListModel>> response) {
                // On success the list is cached in shopListModel and the picker opens. A failure
                // shows the server's error message.
                if (response.body().isSuccess()) {

                    shopListModel = response.body().data;
                    showShopList();
                } else {
                    ToastUtils.show("错误" + response.body().errorMessage);
                }
            }
        });
    }

    /**
     * Fetches the accessory by id and copies its values into the form. It also rebuilds the car
     * type groups from the stored applicable models.
     */
    private void getAccessoryInfo() {
        OkGo.<ToResponse<AccessoryDetailModel>>get(CarApi.getAccessoryUrl(accessories.getAccessoryId()))
                .execute(new DialogCallback<ToResponse<AccessoryDetailModel>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<AccessoryDetailModel>> response) {
                        if (response.body().isSuccess()) {
                            accessoryDetailModel = response.body().getData();
                            mName.setText(accessoryDetailModel.getName());
                            mPrice.setText(accessoryDetailModel.getRefPrice());
                            mAccessoryBuyName.setText(accessoryDetailModel.getShopName());
                            mAccessoryBrand.setText(accessoryDetailModel.getBrand());
                            mAccessorySpe.setText(accessoryDetailModel.getSpecification());
                            shopId = accessoryDetailModel.getShopId();
                            mReport.setChecked(accessoryDetailModel.isMinStockAlarm());
                            mCheckAccessoryBuy.setChecked(accessoryDetailModel.isAutoOrder());
                            mAccessoryTop.setText(accessoryDetailModel.getMaxStock());
                            mAccessoryLow.setText(accessoryDetailModel.getMinStock());
                            mAccessoryNumber.setText(accessoryDetailModel.getCount());
                            mRemarks.setText(accessoryDetailModel.getRemark());
                            mAccessoryMyPrice.setText(StringUtils.getAmtMoneyNoZero(accessoryDetailModel.getEstimatedPrice()));
                            // The raw stored string goes into the vehicle field, so an update
                            // sends it back unchanged unless the user picks another vehicle.
                            mArrowInput.setText(accessoryDetailModel.getApplicableModels());

                            String applicableModels = accessoryDetailModel.getApplicableModels();

                            // Stored format is comma-separated "name|child" entries. With a comma,
                            // each entry containing "|" has consecutive segments put into map as
                            // pairs: "A|X,B|Z" gives A→X and B→Z, and "A|B|C" gives A→B and B→C.
                            // Entries without "|" are skipped.
                            if (!TextUtils.isEmpty(applicableModels)) {
                                if (applicableModels.contains(",")) {
                                    //说明多选
                                    String[] split = applicableModels.split(",");
                                    for (int i = 0; i < split.length; i++) {
                                        if (split[i].contains("|")) {
                                            String[] childName = split[i].split("\\|");
                                            for (int j = 0; j < childName.length - 1; j++) {
                                                System.out.println("=========j==" + childName[j] + "============j+1" + childName[j + 1]);
                                                map.put(childName[j], childName[j + 1]);
                                            }
                                        }

                                    }
                                } else {
                                    //可能是单选,也可能是全部都是车
                                    if (applicableModels.contains("|")) {
                                        String[] split = applicableModels.split("\\|");
                                        if (split.length > 0) {
                                            String name = split[0];
                                            String allname = split[1];
                                            List<String> childNames = new ArrayList<>();
                                            childNames.add(allname);
                                            CarExpandableModel model = new CarExpandableModel();
                                            model.setName(name);
                                            model.setChildNames(childNames);
                                            carExpandableModelList.add(model);
                                        }
                                    }
                                }
                            }
                            // Each key in map becomes a group with its values as children. These
                            // groups are appended after any group from the single-entry branch.
                            for (int i = 0; i < map.getSize(); i++) {
                                String key = map.getkey(i);
                                CarExpandableModel carExpandableModel = new CarExpandableModel();
                                carExpandableModel.setName(key);
                                carExpandableModel.setChildNames(map.getvalue(i));
                                carExpandableModelList.add(carExpandableModel);
                            }

                            // The adapter is created the first time there is data; later calls
                            // hand it the same list again.
                            if (addCarTypeItemListNewAdapter == null) {
                                addCarTypeItemListNewAdapter = new AddCarTypeItemListNewAdapter(AddNewAccessoriesActivity.this, carExpandableModelList);
                                mExpandableListView.setAdapter(addCarTypeItemListNewAdapter);
                            } else {
                                addCarTypeItemListNewAdapter.setDatas(carExpandableModelList);
                            }
                            // Expands the groups and rebuilds allCarType from them. Update does
                            // not send allCarType.
                            expandableItem();
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);

                        }
                    }
                });
    }

    private void showCategoryDialog() {
        final CustomDialog dialogView = new CustomDialog(AddNewAccessoriesActivity.this, ScreenUtils.getScreenWidth(AddNewAccessoriesActivity.this),
                ScreenUtils.getScreenHeight(AddNewAccessoriesActivity.this) / 2, R.layout.dialog_resource_from, R.style.dialog_bottom_in, Gravity.BOTTOM);
        dialogView.setCanceledOnTouchOutside(true);
        TextView dialogTitte = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
        dialogView.setTitle("选择配件分类");
        dialogView.show();
        ListView listView = (ListView) dialogView.findViewById(R.id.lv_dialog_from);
        DialogCategoryAdapter adapter = new DialogCategoryAdapter(this, mList);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialogView.dismiss();
            }
        });
        listView.setAdapter(adapter);

    }

    /**
     * Expands every group, then rebuilds allCarType by joining each group name with each of its
     * children. Groups A[X,Y] and B[Z] give "A|X,A|Y,B|Z": a comma follows every pair except the
     * last child of the last group. With no groups the result is "".
     */
    private void expandableItem() {
        int groupCount = addCarTypeItemListNewAdapter.getGroupCount();
        for (int j = 0; j < groupCount; j++) {
            //默认是展开显示的
            mExpandableListView.expandGroup(j);
        }
        StringBuilder append = new StringBuilder();
        List<CarExpandableModel> data = addCarTypeItemListNewAdapter.getDataList();
        for (int j = 0; j < data.size(); j++) {
            CarExpandableModel carExpandableModel = data.get(j);
            String name = carExpandableModel.getName();
            for (int k = 0; k < carExpandableModel.getChildNames().size(); k++) {
                if (k != carExpandableModel.getChildNames().size() - 1) {
                    append.append(name).append("|").append(data.get(j).getChildNames().get(k)).append(",");
                } else {
                    if (j == data.size() - 1) {
                        append.append(name).append("|").append(data.get(j).getChildNames().get(k));
                    } else {
                        append.append(name).append("|").append(data.get(j).getChildNames().get(k)).append(",");
                    }

                }
            }


        }
        allCarType = append.toString();
        Log.e("aaa", allCarType + "----");
    }

    /**
     * Confirm dispatches on the mode chosen in initData. Back returns result 777 with isAdd and
     * the last submitted name, but only after a successful create; otherwise it just finishes.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                if (null != accessories) {
                    updateNewAccessories();
                } else {
                    AddNewAccessories();
                }
                break;
            case R.id.ll_back:

                if (isAdd) {
                    Intent intent = new Intent();
                    intent.putExtra("isAdd", true);
                    intent.putExtra("accessory", name);
                    setResult(777, intent);
                }
                finish();
                break;
        }
    }


    /**
     * Validates in order: name, price, brand, specification, count. The stock limits are checked
     * only when the report box is ticked. The first failing check shows a toast and stops.
     */
    private void AddNewAccessories() {
        name = mName.getText().toString();
        String price = mPrice.getText().toString();
        String number = mAccessoryNumber.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入配件名称!");
            return;
        }
        if (TextUtils.isEmpty(price)) {
            ToastUtils.show("请输入配件价格!");
            return;
        }
        if (TextUtils.isEmpty(mAccessoryBrand.getText().toString())) {
            ToastUtils.show("请输入品牌!");
            return;
        }
        if (TextUtils.isEmpty(mAccessorySpe.getText().toString())) {
            ToastUtils.show("请输入规格型号!");
            return;
        }
        if (TextUtils.isEmpty(number)) {
            ToastUtils.show("请输入配件数量!");
            return;
        }
        String maxStock = mAccessoryTop.getText().toString();
        String minStock = mAccessoryLow.getText().toString();
        if (mReport.isChecked()) {
            if (TextUtils.isEmpty(maxStock)) {
                ToastUtils.show("输入库存上限!");
                return;
            }
            if (TextUtils.isEmpty(minStock)) {
                ToastUtils.show("输入库存下限!");
                return;
            }

            // Equal limits pass; only max < min is rejected. For example max 5 with min 10 stops
            // the submit.
            int minStock1 = Integer.parseInt(minStock);
            int maxStock1 = Integer.parseInt(maxStock);
            if (maxStock1 < minStock1) {
                ToastUtils.show("库存上限不能低于库存下限!");
                return;
            }

        }
        // isSpliceUrl(true) makes OkGo put the params on the URL even for this POST.
        // ApplicableModels joins allCarType and the vehicle field with no separator. Count is
        // always 0 here; the entered count is stocked in afterwards.
        PostRequest<ToResponse<String>> request = OkGo.<ToResponse<String>>post(CarApi.getAccessoryUrl())
                .tag(this)
                .isSpliceUrl(true)
                .params("CarAccessoryTypeName", name)//配件名称
                .params("EstimatedPrice", mAccessoryMyPrice.getText().toString())//我的价格
                .params("RefPrice", price)//参考价格
                .params("ApplicableModels", allCarType + mArrowInput.getText().toString())//适用车型
                .params("AutoOrder", mCheckAccessoryBuy.isChecked())//到达上限自动采购
                .params("ShopId", shopId)//配件所属商家id
                .params("ShopName", mAccessoryBuyName.getText().toString())//配件所属商家Name
                .params("MinStockAlarm", mReport.isChecked())//是否库存低于阀值自动上报
                .params("MaxStock", TextUtils.isEmpty(maxStock) ? "0" : maxStock)//最大库存
                .params("MinStock", TextUtils.isEmpty(minStock) ? "0" : minStock)//最小库存
                .params("Brand", mAccessoryBrand.getText().toString())//品牌
                .params("Specification", mAccessorySpe.getText().toString())//规格
                .params("Model", mAccessoryModel.getText().toString())//型号
                .params("Count", 0)
                .params("Remark", mRemarks.getText().toString());//备注
        request.execute(new DialogCallback<ToResponse<String>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<String>> response) {
                // The remind dialog opens first. Then, if the entered count parses above 0 (for
                // example "3"), the new accessory id returned in data is stocked in. With "0" no
                // stock-in is sent.
                if (response.body().isSuccess()) {
                    isAdd = response.body().success;
                    showRemindDialog();
                    int i = Integer.parseInt(number);
                    if (i > 0) {
                        inAccessory(response.body().data);
                    }
                } else {
                    showConfirmDialog("新增配件失败,请重试");
                }
            }
        });
    }

    /**
     * Asks what to do after a successful create. Cancel returns result 777 to the caller and
     * closes the screen. Commit only dismisses, leaving the filled form in place.
     */
    private void showRemindDialog(){

        CustomDialog dialog = null;
        dialog = new CustomDialog(AddNewAccessoriesActivity.this, ScreenUtils.getScreenWidth(AddNewAccessoriesActivity.this) * 3 / 4,
                ScreenUtils.getScreenHeight(AddNewAccessoriesActivity.this) / 4, R.layout.add_accessori_remind_dialog_xml, R.style.Theme_dialog, Gravity.CENTER);
        Button btn_confirm = (Button) dialog.findViewById(R.id.btn_commit);
        CustomDialog finalDialog = dialog;
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);

        dialog.setCanceledOnTouchOutside(false);
        btn_cancel.setOnClickListener(view -> {
            finalDialog.dismiss();
            Intent intent = new Intent();
            intent.putExtra("isAdd", true);
            intent.putExtra("accessory", name);
            setResult(777, intent);
            finish();
        });
        btn_confirm.setOnClickListener(view -> {
            finalDialog.dismiss();

        });
        dialog.show();
    }

    /**
     * Updates the loaded accessory. Only name and price are required, and the stock limits are
     * checked as when creating. It needs accessoryDetailModel, which is filled by
     * getAccessoryInfo. The applicable models sent are the vehicle field's text: the stored value
     * as loaded, or the vehicle picked since in the brand dialog.
     */
    private void updateNewAccessories() {
        if (null == accessoryDetailModel) {
            ToastUtils.show("配件信息加载失败,请重试");
            return;
        }
        name = mName.getText().toString();
        String price = mPrice.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入配件名称");
            return;
        }
        if (TextUtils.isEmpty(price)) {
            ToastUtils.show("请输入配件价格");
            return;
        }
        String maxStock = mAccessoryTop.getText().toString();
        String minStock = mAccessoryLow.getText().toString();
        if (mReport.isChecked()) {
            if (TextUtils.isEmpty(maxStock)) {
                ToastUtils.show("输入库存上限!");
                return;
            }
            if (TextUtils.isEmpty(minStock)) {
                ToastUtils.show("输入库存下限!");
                return;
            }
            int minStock1 = Integer.parseInt(minStock);
            int maxStock1 = Integer.parseInt(maxStock);
            if (maxStock1 < minStock1) {
                ToastUtils.show("库存上限不能低于库存下限!");
                return;
            }
        }
        // A PUT with params on the URL. id, UniqueCode and CarAccessoryTypeId come from the loaded
        // detail. The name is sent under both CarAccessoryTypeName and Name. Count is not among
        // the params, so stock changes go only through inAccessory.
        PutRequest<ToResponse<String>> request = OkGo.<ToResponse<String>>put(CarApi.getAccessoryUrl())
                .tag(this)
                .isSpliceUrl(true)
                .params("id", accessoryDetailModel.getId())
                .params("AutoOrder", mCheckAccessoryBuy.isChecked())//到达上限自动采购
                .params("EstimatedPrice", mAccessoryMyPrice.getText().toString())
                .params("CarAccessoryTypeName", name)//配件名称
                .params("ShopName", mAccessoryBuyName.getText().toString())//配件所属商家Name
                .params("ShopId", shopId)//配件所属商家id
                .params("ApplicableModels", mArrowInput.getText().toString())//适用车型
                .params("Name", name)//配件名称
                .params("RefPrice", price)//参考价格
                .params("UniqueCode", accessoryDetailModel.getUniqueCode())//唯一编码
                .params("CarAccessoryTypeId", accessoryDetailModel.getCarAccessoryTypeId())//配件所属分类
                .params("MinStockAlarm", mReport.isChecked())//是否库存低于阀值自动上报
                .params("MaxStock", TextUtils.isEmpty(maxStock) ? "0" : maxStock)//最大库存
                .params("MinStock", TextUtils.isEmpty(minStock) ? "0" : minStock)//最小库存
                .params("Brand", mAccessoryBrand.getText().toString())//品牌
                .params("Specification", mAccessorySpe.getText().toString())//规格
                .params("Remark", mRemarks.getText().toString());//备注
        request.execute(new DialogCallback<ToResponse<String>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<String>> response) {
                // Broadcasts REFRESH_ACCESSORY so subscribers elsewhere can reload, then finishes
                // without setting a result.
                if (response.body().success) {
                    ToastUtils.show("配件更新成功", Toast.LENGTH_LONG);
                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_ACCESSORY));
                    finish();
                } else {
                    ToastUtils.show("错误:" + response.body().errorMessage, Toast.LENGTH_LONG);
                }
            }
        });
    }

    /**
     * Stocks in the entered count for the accessory id returned by create. Count is sent as the
     * raw field text, along with the name, brand and specification.
     */
    private void inAccessory(String id) {
        PostRequest<ToResponse<Boolean>> request = OkGo.<ToResponse<Boolean>>post(CarApi.getStockIn())
                .isSpliceUrl(true)
                .params("AccessoryId", id)
                .params("Count", mAccessoryNumber.getText().toString())
                .params("AccessoryName", mName.getText().toString())
                .params("Brand", mAccessoryBrand.getText().toString())
                .params("Specification", mAccessorySpe.getText().toString());
        request.execute(new DialogCallback<ToResponse<Boolean>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                // On success it broadcasts the refresh event and scrolls the form back to the top.
                // The screen stays open.
                if (response.body().isSuccess()) {
                    ToastUtils.show("配件已自动入库!", Toast.LENGTH_LONG);
                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_ACCESSORY));
                    mScrollView.fullScroll(NestedScrollView.FOCUS_UP);
                } else {
                    ToastUtils.show("配件入库失败:" + response.body().errorMessage, Toast.LENGTH_LONG);
                }
            }
        });
    }

    /**
     * Acts only on request 77 returning result 88; all other results are ignored. A non-empty
     * CarAllSelect replaces the child list with that single value. The group is appended without
     * merging, so the same name picked twice shows as two groups. allCarType is then rebuilt.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 88 && requestCode == 77) {
            List<String> children = (List<String>) data.getSerializableExtra("CarTypeList");
            String car = data.getStringExtra("CarTypeName").trim();
            String allCar = data.getStringExtra("CarAllSelect");
            CarExpandableModel carExpandableModel = new CarExpandableModel();
            carExpandableModel.setName(car.trim());
            if (TextUtils.isEmpty(allCar)) {
                carExpandableModel.setChildNames(children);
            } else {
                List<String> childrens = new ArrayList<>();
                childrens.add(allCar);
                carExpandableModel.setChildNames(childrens);
            }

            carExpandableModelList.add(carExpandableModel);
            if (addCarTypeItemListNewAdapter == null) {
                addCarTypeItemListNewAdapter = new AddCarTypeItemListNewAdapter(AddNewAccessoriesActivity.this, carExpandableModelList);
                mExpandableListView.setAdapter(addCarTypeItemListNewAdapter);
            } else {
                addCarTypeItemListNewAdapter.setDatas(carExpandableModelList);
            }
            expandableItem();
        }
    }

    /**
     * Layout inflated for this screen.
     */
    @Override
    public int getActivityLayout() {
        return R.layout.activity_add_new_accessories;
    }

    /**
     * Dispatches brand responses by request id. The two child-list cases act only once the brand
     * dialog has created mChildListAdapter.
     */
    @Override
    public void success(int whichRequest, String response) {

        switch (whichRequest) {
            case RequestWay.NEW_BRAND_REQUEST:
                // Replaces the whole brand list and rebuilds the hot subset from entries whose
                // isHotBrand is "1", then opens the dialog.
                allBrandList = GsonUtils.jsonToArrayList(response, UBrandModel.class);
                hotBrandList.clear();
                for (int i = 0; i < allBrandList.size(); i++) {
                    UBrandModel uBrandModel = allBrandList.get(i);
                    if (uBrandModel.getIsHotBrand().equals("1")) {
                        hotBrandList.add(uBrandModel);
                    }
                }
                showDialogBrand();
                break;
            // Models of a brand. The old group list is cleared and the level reset to 0, and the
            // adapter switches to type 0 with the new list. An empty result shows a toast and
            // leaves the child list as it was.
            case RequestWay.NEW_BRAND_REQUEST_C1:
                uBrandGroupModels.clear();
                mUVinBrandModels = GsonUtils.jsonToArrayList(response, UVinBrandModel.class);
                if (mChildListAdapter != null) {
                    clickType = 0;
                    mChildListAdapter.setType(0);
                    mChildListAdapter.setDatas(mUVinBrandModels);
                    if (null != mChildListView && mUVinBrandModels.size() > 0) {
                        mChildListView.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.show("暂无数据");
                    }
                }
                break;
            // Year groups. The year tab is ticked synchronously by the model tap before the
            // response arrives, so the adapter type follows clickType. For example, a model tap
            // sets clickType 1, and the groups then render with type 1.
            case RequestWay.NEW_BRAND_REQUEST_G1:
                uBrandGroupModels = GsonUtils.jsonToArrayList(response, UVinBrandModel.class);
                if (mChildListAdapter != null) {
                    if (null != cbb3 && cbb3.isChecked()) {
                        mChildListAdapter.setType(clickType);
                    }
                    mChildListAdapter.setDatas(uBrandGroupModels);
                    if (null != mChildListView && uBrandGroupModels.size() > 0) {
                        mChildListView.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.show("暂无数据");
                    }
                }
                break;
        }
    }

    /**
     * Every failed request, whatever its id, shows the same retry toast.
     */
    @Override
    public void fail(int whichRequest, String error, String code) {
        ToastUtils.show("网络请求慢,请重试");
    }


    /**
     * Requests the full brand list through RequestWay and forwards load as given. The response is
     * handled under NEW_BRAND_REQUEST.
     */
    public void getCarBrand(boolean load) {
        RequestWay.getBrandList(this, 1, "", 1200, load, this);
    }

    /**
     * Builds the brand dialog, which is 12/13 of the screen high. Its three tabs are brand, model
     * and year. The search section lists brands, and the input section takes a year and a name for
     * manual entry. The child lists are cleared first, so each opening starts at brand level.
     */
    public void showDialogBrand() {

        mUVinBrandModels.clear();
        uBrandGroupModels.clear();
        CustomDialog brandDialog = new CustomDialog(this, ScreenUtils.getScreenWidth(this),
                ScreenUtils.getScreenHeight(this) * 12 / 13, R.layout.dialog_select_brand, R.style.dialog_bottom_in, Gravity.BOTTOM);
        brandDialog.show();

        brandDialog.setCanceledOnTouchOutside(true);
        mAllBrandAdapter = new BrandRecyclerAdapter(this, allBrandList);
        CheckBox cbb1 = (CheckBox) brandDialog.findViewById(R.id.cb_b1);
        CheckBox cbb2 = (CheckBox) brandDialog.findViewById(R.id.cb_b2);
        cbb3 = (CheckBox) brandDialog.findViewById(R.id.cb_b3);
        ByRecyclerView recyclerView = (ByRecyclerView) brandDialog.findViewById(R.id.rv_dialog);
        mChildListView = brandDialog.findViewById(R.id.lv_dialog_child);
        SideBar sideBar = (SideBar) brandDialog.findViewById(R.id.dialog_brand_side_city);

        LinearLayout llSearch = brandDialog.findViewById(R.id.ll_brand_search);
        XEditText editSearch = brandDialog.findViewById(R.id.dialog_et_car_brand);
        LinearLayout llInput = brandDialog.findViewById(R.id.ll_brand_input);
        mAddNowBrand = brandDialog.findViewById(R.id.tv_add_now);
        mAddFinishBrand = brandDialog.findViewById(R.id.tv_add_finish);
        EditText editInput = brandDialog.findViewById(R.id.dialog_et_car_input);
        XEditText editYear = brandDialog.findViewById(R.id.dialog_et_car_year);
        TextView addConfirm = brandDialog.findViewById(R.id.tv_add_confirm);
        // Requires a year. The vehicle id is year + brand + typed name, so "2018", "Foo" and "X"
        // give "2018FooX". The brand name also serves as the brand code. The post runs BrandEvent
        // synchronously before the dialog closes.
        addConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String edtYear = editYear.getText().toString();
                if (TextUtils.isEmpty(edtYear)) {
                    showConfirmDialog("请输入年份");
                    return;
                }
                vehicleId = edtYear + brandName + editInput.getText().toString();
                UVinBrandModel uVinBrandModel = new UVinBrandModel();
                uVinBrandModel.setBrandCode(brandName);
                uVinBrandModel.setBrandName(brandName);
                uVinBrandModel.setVehicleId(vehicleId);
                uVinBrandModel.setVehicleName(vehicleId);
                EventBus.getDefault().post(uVinBrandModel);
                clickType = -1000;
                brandDialog.dismiss();
            }
        });


        // Shown only when a search matches no brand. It adopts the search text as a new brand,
        // switches to the input section, and swaps the confirm button for the finish button. The
        // local variable shadows the field, hence the qualified assignment.
        mAddNowBrand.setOnClickListener(new View.OnClickListener() {//立即创建
            @Override
            public void onClick(View v) {
                String brandName = editSearch.getText().toString();
                if (!TextUtils.isEmpty(brandName)) {
                    hideKeyboard(v.getWindowToken());
                    llInput.setVisibility(View.VISIBLE);
                    llSearch.setVisibility(View.GONE);
                    mAddNowBrand.setVisibility(View.GONE);
                    // The qualified assignment stores the typed name in the field, which the
                    // finish button then reads to build the vehicle id.
                    AddNewAccessoriesActivity.this.brandName = brandName;
                    cbb1.setText(AddNewAccessoriesActivity.this.brandName);
                    cbb1.setChecked(true);
                    cbb1.setTextColor(getResources().getColor(R.color.colorPrimary));
                    cbb2.setChecked(true);
                    cbb2.setTextColor(getResources().getColor(R.color.colorPrimary));
                    mAddFinishBrand.setVisibility(View.VISIBLE);
                    addConfirm.setVisibility(View.GONE);
                }


            }
        });

        // Same composition as the confirm button, but it also stores brandCode and leaves
        // clickType unchanged.
        mAddFinishBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String edtYear = editYear.getText().toString();
                if (TextUtils.isEmpty(edtYear)) {
                    showConfirmDialog("请输入年份");
                    return;
                }
                String s = edtYear + brandName + editInput.getText().toString();
                vehicleId = s;
                brandCode = brandName;
                UVinBrandModel uVinBrandModel = new UVinBrandModel();
                uVinBrandModel.setBrandCode(brandCode);
                uVinBrandModel.setBrandName(brandName);
                uVinBrandModel.setVehicleId(vehicleId);
                uVinBrandModel.setVehicleName(s);
                EventBus.getDefault().post(uVinBrandModel);
                brandDialog.dismiss();
            }
        });
        // This adapter is attached to no view. The side bar uses it only to map a letter to a list
        // position.
        BrandChooseListAdapter adapter = new BrandChooseListAdapter(mContext, allBrandList);

        // Hot brands show in a four-column grid with 16 spacing. The grid is added as the header
        // row of the full brand list.
        View hotBrand = LayoutInflater.from(this).inflate(R.layout.hot_brand_header, null);
        ByRecyclerView byRecyclerView = (ByRecyclerView) hotBrand.findViewById(R.id.gv_hot_brand);
        hotBrandAdapter = new BranHotdRecyclerAdapter(this, hotBrandList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayout.VERTICAL);
        byRecyclerView.addItemDecoration(new SpacesItemDecoration(16));//设置间隔
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        byRecyclerView.setLayoutManager(layoutManager);
        byRecyclerView.setAdapter(hotBrandAdapter);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addHeaderView(hotBrand);
        recyclerView.setAdapter(mAllBrandAdapter);

        // Each non-empty change schedules doSearchBrand 100 ms later on the main thread. Emptying
        // the field restores both full lists and hides the create button.
        editSearch.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {

                String trim = s.toString();
                if (trim.length() > 0) {
                    Observable.timer(100, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> doSearchBrand(trim));
                } else {
                    mAddNowBrand.setVisibility(View.GONE);
                    mAllBrandAdapter.setDataList(allBrandList);
                    hotBrandAdapter.setDataList(hotBrandList);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        // Starts bound to the model list that was just cleared. success and the tab handlers swap
        // the data in later.
        mChildListAdapter = new BrandChildListAdapter(this, mUVinBrandModels);
        mChildListView.setAdapter(mChildListAdapter);

        ((ImageView) brandDialog.findViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brandDialog.dismiss();
            }
        });
        // Scrolls to one before the adapter's position for the letter, never below 0. A section
        // position of 0 gives -1, clamped to 0; 5 gives 4.
        sideBar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                int position = adapter.getPositionForSection(selectStr);
                //当点击右侧导航条的item时，RecyclerView自动滚动到对应位置
                int pos = position - 1;
                recyclerView.scrollToPosition(pos == -1 ? 0 : pos);
            }
        });

        TextView addConfirmRef = addConfirm;
        LinearLayout layout2 = llSearch;
        LinearLayout layout3 = llInput;
        CheckBox cbb1Copy = cbb1;
        CheckBox cbb2Copy = cbb2;
        // Tapping a hot brand opens the input section and records the brand's code and, if
        // present, its name. It then requests the brand's models, with the brand and model tabs
        // ticked and the year tab cleared. The position indexes the current, possibly
        // search-filtered, hot list.
        byRecyclerView.setOnItemClickListener(new ByRecyclerView.OnItemClickListener() {
            @Override
            public void onClick(View parent, int position) {

                layout2.setVisibility(View.GONE);
                layout3.setVisibility(View.VISIBLE);
                addConfirmRef.setVisibility(View.VISIBLE);
                UBrandModel mUBrandModel = hotBrandAdapter.getDataList().get(position);
                brandLogo = mUBrandModel.getBrandIcon();
                tempBrandCode = mUBrandModel.getBrandCode();
                if (!TextUtils.isEmpty(mUBrandModel.getBrandName())) {
                    brandName = mUBrandModel.getBrandName();
                }
                searchChildBrand(mUBrandModel.getBrandId());
                cbb1Copy.setText(brandName);
                cbb1Copy.setChecked(true);
                cbb2Copy.setChecked(true);
                cbb3.setChecked(false);
                cbb1Copy.setTextColor(getResources().getColor(R.color.colorPrimary));
                cbb2Copy.setTextColor(getResources().getColor(R.color.colorPrimary));
                cbb3.setTextColor(getResources().getColor(R.color.text_color_3));
            }
        });
        mChildListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                layout2.setVisibility(View.GONE);
                layout3.setVisibility(View.VISIBLE);
                addConfirmRef.setVisibility(View.VISIBLE);
                UVinBrandModel uVinBrandModel = (UVinBrandModel) parent.getAdapter().getItem(position);
                if (!TextUtils.isEmpty(uVinBrandModel.getBrandName())) {
                    brandName = uVinBrandModel.getBrandName();
                }
                // Below level 2 a tap drills down. With the year tab unticked, the model's
                // familyId fetches groups at level 1; with it ticked, the groupId fetches at level
                // 2. At level 2 the row is final: it gets tempBrandCode, is posted to BrandEvent,
                // and the dialog closes. Trace: brand, then model (1), then group (2), then the
                // final tap.
                if (clickType < 2) {
                    if (!cbb3.isChecked()) { //点击年款
                        searchChildGroupBrand(false, uVinBrandModel.getFamilyId());
                        cbb1Copy.setChecked(true);
                        cbb2Copy.setChecked(true);
                        cbb3.setChecked(true);

                    } else {
                        searchChildGroupBrand(true, uVinBrandModel.getGroupId());
                    }

                    cbb1Copy.setTextColor(getResources().getColor(R.color.colorPrimary));
                    cbb2Copy.setTextColor(getResources().getColor(R.color.colorPrimary));
                    cbb3.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else { //点击车型展示
                    uVinBrandModel.setBrandCode(tempBrandCode);
                    EventBus.getDefault().post(uVinBrandModel);
                    mUVinBrandModels.clear();
                    uBrandGroupModels.clear();
                    brandDialog.dismiss();
                }
            }
        });
        // The brand tab returns to the search section, unticks the other tabs and hides the child
        // list. The cached models and groups are kept, so the model and year tabs can show them
        // again.
        View.OnClickListener onClickListener = new View.OnClickListener() {//点击车辆用品牌
            @Override
            public void onClick(View v) {
                layout2.setVisibility(View.VISIBLE);
                layout3.setVisibility(View.GONE);
                mAddFinishBrand.setVisibility(View.GONE);

                cbb1.setText("品牌");
                cbb1.setChecked(true);
                cbb2.setChecked(false);
                cbb3.setChecked(false);
                mChildListView.setVisibility(View.GONE);
                cbb1.setTextColor(getResources().getColor(R.color.colorPrimary));
                cbb2.setTextColor(getResources().getColor(R.color.text_color_3));
                cbb3.setTextColor(getResources().getColor(R.color.text_color_3));
            }
        };
        CheckBox cbb1Copy3 = cbb1;
        cbb1Copy3.setOnClickListener(onClickListener);
        TextView addConfirmRef2 = addConfirm;
        CheckBox cbb1Copy2 = cbb1Copy3;
        // Sets level 1 before the check. Cached models are shown with adapter type 0. With none
        // cached, the tick is undone.
        View.OnClickListener onClickListener1 = new View.OnClickListener() {//点击车型
            @Override
            public void onClick(View v) {
                clickType = 1;
                if (mUVinBrandModels.size() > 0) {
                    layout2.setVisibility(View.GONE);
                    layout3.setVisibility(View.VISIBLE);
                    addConfirmRef2.setVisibility(View.VISIBLE);
                    cbb1Copy2.setChecked(true);
                    cbb2.setChecked(true);
                    cbb3.setChecked(false);
                    mChildListAdapter.setType(0);
                    mChildListAdapter.setDatas(mUVinBrandModels);
                    mChildListView.setVisibility(View.VISIBLE);
                    cbb1Copy2.setTextColor(getResources().getColor(R.color.colorPrimary));
                    cbb2.setTextColor(getResources().getColor(R.color.colorPrimary));
                    cbb3.setTextColor(getResources().getColor(R.color.text_color_3));
                } else {
                    cbb2.setChecked(false);

                }
            }
        };
        CheckBox cbb1Copy1 = cbb1Copy2;
        CheckBox cbb2Copy1 = cbb2;
        cbb2Copy1.setOnClickListener(onClickListener1);
        // Shows the cached year groups with the current level as adapter type. With none cached,
        // the tick is undone.
        cbb3.setOnClickListener(new View.OnClickListener() {//点击年款
            @Override
            public void onClick(View v) {
                if (uBrandGroupModels.size() > 0) {
                    layout2.setVisibility(View.GONE);
                    layout3.setVisibility(View.VISIBLE);
                    addConfirmRef2.setVisibility(View.VISIBLE);
                    cbb1Copy1.setChecked(true);
                    cbb2Copy1.setChecked(true);
                    cbb3.setChecked(true);

                    mChildListAdapter.setType(clickType);
                    mChildListAdapter.setDatas(uBrandGroupModels);
                    mChildListView.setVisibility(View.VISIBLE);
                    cbb1Copy1.setTextColor(getResources().getColor(R.color.colorPrimary));
                    cbb2Copy1.setTextColor(getResources().getColor(R.color.colorPrimary));
                    cbb3.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    cbb3.setChecked(false);

                }
            }
        });
        // Same as a hot-brand tap, except tempBrandCode is overwritten only when this brand has a
        // non-empty code. The position indexes the current, possibly filtered, full list.
        recyclerView.setOnItemClickListener(new ByRecyclerView.OnItemClickListener() {
            @Override
            public void onClick(View parent, int position) {

                layout2.setVisibility(View.GONE);
                layout3.setVisibility(View.VISIBLE);
                addConfirmRef2.setVisibility(View.VISIBLE);
                UBrandModel mUBrandModel = mAllBrandAdapter.getDataList().get(position);
                brandLogo = mUBrandModel.getBrandIcon();
                if (!TextUtils.isEmpty(mUBrandModel.getBrandCode())) {
                    tempBrandCode = mUBrandModel.getBrandCode();
                }
                if (!TextUtils.isEmpty(mUBrandModel.getBrandName())) {
                    brandName = mUBrandModel.getBrandName();
                }
                searchChildBrand(mUBrandModel.getBrandId());
                cbb1Copy1.setText(brandName);
                cbb1Copy1.setChecked(true);
                cbb2Copy1.setChecked(true);
                cbb3.setChecked(false);
                cbb1Copy1.setTextColor(getResources().getColor(R.color.colorPrimary));
                cbb2Copy1.setTextColor(getResources().getColor(R.color.colorPrimary));
                cbb3.setTextColor(getResources().getColor(R.color.text_color_3));
            }
        });


    }

    /**
     * 搜索品牌
     *
     * @param key 品牌名称
     */
    private void doSearchBrand(String key) {
        // The brand list may not be loaded yet. In that case the search does nothing.
        if (allBrandList == null) {
            return;
        } //搜索结果集合
        ArrayList<UBrandModel> resultList = new ArrayList<>();
        // String.contains makes this a case-sensitive substring match on the brand name. "en"
        // matches "Benz" but not "EN".
        for (UBrandModel uBrandModel : allBrandList) {
            if (uBrandModel.getBrandName().contains(key)) {
                resultList.add(uBrandModel);
            }
        }

        //更新全部品牌结果集
        if (mAllBrandAdapter != null) {
            mAllBrandAdapter.setDataList(resultList);
        }
        // The create-brand button appears only when no brand in the full list matches. Hot-brand
        // matches do not affect it.
        if (resultList.size() > 0) {
            if (mAddNowBrand != null) {
                mAddNowBrand.setVisibility(View.GONE);
            }
        } else {
            if (mAddNowBrand != null) {
                mAddNowBrand.setVisibility(View.VISIBLE);
            }
        }

        //更新热门品牌结果集
        ArrayList<UBrandModel> hotResultList = new ArrayList<>();
        for (UBrandModel uBrandModel : hotBrandList) {
            if (uBrandModel.getBrandName().contains(key)) {
                hotResultList.add(uBrandModel);
            }
        }
        if (hotBrandAdapter != null) {
            hotBrandAdapter.setDataList(hotResultList);
        }

    }

    /**
     * Asks RequestWay for a brand's child list from getBrandChildUrl(0). clickType is not touched
     * here; the C1 branch of success resets it.
     */
    public void searchChildBrand(String id) {//获取子品牌
        RequestWay.getBrandChildList(this, id, CarApi.getBrandChildUrl(0), this);
    }

    /**
     * clickType is set before the request, so the URL and later taps use the new level. isGroup
     * true gives level 2 and false gives level 1.
     */
    public void searchChildGroupBrand(boolean isGroup, String id) {//获取子品牌详细信息
        if (isGroup) {
            clickType = 2;
        } else {
            clickType = 1;
        }
        RequestWay.getBrandChildGroupList(this, id, CarApi.getBrandChildUrl(clickType), this);
    }

    /**
     * Receives picks posted by the brand dialog. With the default thread mode it runs on the
     * posting thread. An empty brand code keeps the previous brandCode; the vehicle id, brand name
     * and the vehicle field text are always overwritten.
     */
    @Subscribe()
    public void BrandEvent(UVinBrandModel brandModel){
        if(null != brandModel){
            if (!TextUtils.isEmpty(brandModel.getBrandCode())) {
                brandCode = brandModel.getBrandCode();
            }

            vehicleId = brandModel.getVehicleId();
            String vehicleName = brandModel.getVehicleName();
            brandName = brandModel.getBrandName();
            // The vehicle name written here is what create appends to allCarType and what update
            // sends alone.
            mArrowInput.setText(vehicleName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus no longer holds this finished activity or delivers events to it.
        // The guard matches the one in initData.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
