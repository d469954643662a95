/*
 * Lets the user pick parts for a service project from two sources: a paged, searchable stock list,
 * and a category tree of ordinary parts for the current vehicle. When brandCode or vehicleId is
 * missing, a brand/family/model dialog is shown first. Ordinary picks are kept in mTempAdd with
 * mTempId; stock and custom picks are kept in mTempStokeModel with mTempStokeId. After each change
 * the code recomputes the count badge, the bottom-bar alpha and the money total from those lists.
 * RequestWay calls pass this activity as the callback, so results come back through success and
 * fail keyed by RequestWay constants, which rebuild the lists, the tree and the dialog data.
 * Submitting posts the checked stock and custom entries, and a NEW_SERVICE_ADD_INC_ACC success
 * posts REFRESH_PROJECT and finishes.
 */
package cn.melvonor.carrepair.activity.v2.acc;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.TRecyclerView.listview.InListView;
import cn.melvonor.carrepair.adapter.v2.AccAddExpandableListViewAdapter;
import cn.melvonor.carrepair.adapter.v2.AccAddServiceListAdapter;
import cn.melvonor.carrepair.adapter.v2.AccAddViewTabAdapter;
import cn.melvonor.carrepair.adapter.v2.AccStokeRecycleAdapter;
import cn.melvonor.carrepair.adapter.v2.AddAccHaveListAdapter;
import cn.melvonor.carrepair.adapter.v2.AddAccHaveStokeListAdapter;
import cn.melvonor.carrepair.adapter.v2.BranHotdRecyclerAdapter;
import cn.melvonor.carrepair.adapter.v2.BrandChildListAdapter;
import cn.melvonor.carrepair.adapter.v2.BrandChooseListAdapter;
import cn.melvonor.carrepair.adapter.v2.BrandRecyclerAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.config.CarExtra;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.AccessoriesModel;
import cn.melvonor.carrepair.model.AccessoriesTemp;
import cn.melvonor.carrepair.model.ItemTab;
import cn.melvonor.carrepair.model.v2Model.UBrandModel;
import cn.melvonor.carrepair.model.v2Model.UVinBrandModel;
import cn.melvonor.carrepair.model.v2Model.V2AccModel;
import cn.melvonor.carrepair.model.v2Model.V2TextModel;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.SoftKeyBoardListener;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.TTUIStatusBarHelper;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.utils.weight.StatusBarUtil;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.CustomGridView;
import cn.melvonor.carrepair.view.SideBar;
import cn.melvonor.carrepair.view.SpacesItemDecoration;
import cn.melvonor.carrepair.view.XEditText;
import cn.melvonor.carrepair.view.treelistview.NLevelTreeView;

import com.flipboard.bottomsheet.BottomSheetLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Besides the screen itself, the class answers tree node clicks, pull-to-refresh and load-more on
 * the stock list, plus/minus quantity callbacks from the stock adapter, and soft keyboard
 * show/hide events, so all list state stays in the fields below.
 */
public class AccessoryAddServiceActivity extends BaseActivity implements NLevelTreeView.OnTreeNodeClickListener, ByRecyclerView.OnRefreshListener, ByRecyclerView.OnLoadMoreListener, AccStokeRecycleAdapter.OnNumberChangeClickListener,SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
    @BindView(R.id.tv_show_add)
    TextView mTvShowAdd;
    @BindView(R.id.tv_show_inc)
    TextView mTvShowInc;
    @BindView(R.id.ll_left)
    LinearLayout mLLLeft;
    @BindView(R.id.tv_add_count_money)
    TextView mMoneyCount;
    @BindView(R.id.tv_acc_add_count_number)
    TextView mTvAddCountNumber;//已经选中数量的展示
    @BindView(R.id.ll_bottom_next)
    LinearLayout mLLBottomNext;//下一步
    @BindView(R.id.recycler_stoke_acc)
    ByRecyclerView mStokeListView;//右侧列表库存商品
    @BindView(R.id.lv_right_list)
    ListView mRightListView;//右侧普通配件列表
    @BindView(R.id.bottom_sheet)
    BottomSheetLayout mBottomDialog;
    @BindView(R.id.gv_acc_title)
    CustomGridView mGvTitle;
    @BindView(R.id.tree_item)
    NLevelTreeView mTreeListView;
    @BindView(R.id.et_acc_search)
    XEditText mETSearch;
    @BindView(R.id.layout_has_no_accessories)
    LinearLayout mEmptyView;
    private String carModelName;
    /**
     * Third tab checkbox of the brand dialog; kept as a field because the NEW_BRAND_REQUEST_G1
     * branch of success reads whether it is checked.
     */
    private CheckBox cbb3;
    /**
     * Root (level 1) nodes of the category tree; cleared and rebuilt on every
     * NEW_BRAND_REQUEST_ACC response, and handed to the tree adapter.
     */
    private List<NLevelTreeView.NLevelTreeNode> nodeList = new ArrayList<>();
    private AccAddExpandableListViewAdapter accAddExpandableListViewAdapter;
    /**
     * Ordinary parts for the chosen category or search; null until the first
     * NEW_BRAND_REQUEST_INC_ACC response replaces it, and all null checks on it guard that window.
     */
    private ArrayList<V2AccModel> mAccData;
    /**
     * Flat category list from the tree response; used to build levels 1 to 3 at once and deeper
     * levels lazily on node click.
     */
    private ArrayList<V2TextModel> mAllData;
    /**
     * Last search text; kept so refresh and load-more page through the same filtered stock
     * results.
     */
    private String keyword;
    /**
     * Last parsed stock page; only its hasNext flag decides whether onLoadMore asks for another
     * page.
     */
    private AccessoriesModel accessoriesModel;
    private AccAddServiceListAdapter accAddListAdapter;
    private String projectId;
    private String serviceId;
    /**
     * Tab models for the title grid; clicks keep exactly one entry with isShow true.
     */
    private List<ItemTab> itemTabs = new ArrayList<>();
    private AccAddViewTabAdapter tabAdapter;
    private AddAccHaveStokeListAdapter listStokeAdapter;
    /**
     * index is the 1-based stock page requested next; pageSize is how many items each page asks
     * for.
     */
    private int index = 1, pageSize = 20;
    /**
     * Read from the intent at start, then overwritten by choices in the brand dialog before tree
     * and car-update requests use them.
     */
    private String brandCode, vinCode, carId, vehicleId;
    /**
     * Stock items shown on the right; page 1 replaces the list and later pages append to it, so
     * positions from the adapter index into it directly.
     */
    private List<AccessoriesModel.Accessories> mAccessoriesList;
    /**
     * Keys are oe + stdPartName, for example oe "A1" and name "Filter" give "A1Filter", so two
     * parts differ if either field differs.
     */
    private ArrayList<String> mTempId = new ArrayList<>();//记录配件是否添加过
    /**
     * Receives one empty string per custom part added, so its size can be added into the selection
     * count.
     */
    private ArrayList<String> mTempStokeId = new ArrayList<>();//记录商品库配件是否添加过
    /**
     * Chosen stock items and custom parts; it holds the same objects as mAccessoriesList, so
     * quantity edits on either side show in both, and it is the only source for submit and the
     * money total.
     */
    private ArrayList<AccessoriesModel.Accessories> mTempStokeModel = new ArrayList<>();
    /**
     * May be seeded from the intent extra "models"; never null after initData.
     */
    private List<V2AccModel> mTempAdd = new ArrayList<>();//需要添加的配件储存
    private AccStokeRecycleAdapter accStokeRecycleAdapter;
    private BranHotdRecyclerAdapter hotBrandAdapter;
    private TextView mAddNowBrand, mAddFinishBrand;
    private List<UBrandModel> hotBrandList = new ArrayList<>();
    private List<UBrandModel> allBrandList = new ArrayList<>();
    private List<UVinBrandModel> mUVinBrandModels = new ArrayList<>();
    private List<UVinBrandModel> uBrandGroupModels = new ArrayList<>();
    private BrandChildListAdapter mChildListAdapter;
    private ListView mChildListView;
    private BrandRecyclerAdapter mAllBrandAdapter;
    /**
     * Stage of the child list in the brand dialog: 0 after a family list loads, 1 after asking for
     * groups by family, 2 after asking by group; values under 2 mean a click drills further, 2
     * means a click picks the final vehicle.
     */
    private int clickType;
    private String brandName;
    private String vehicleName;

    /**
     * Sets up adapters and listeners, reads the intent, restores any earlier ordinary selections
     * and starts the first stock page load; the listeners wired here drive all later selection
     * changes.
     */
    @Override
    protected void initData() {
        TTUIStatusBarHelper.setStatusBarLightMode(this);//状态栏浅色模式
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
        itemTabs.add(new ItemTab("库存配件", true));//默认选中库存配件
        tabAdapter = new AccAddViewTabAdapter(this, itemTabs);
        mGvTitle.setAdapter(tabAdapter);

        //Adapter绑定数据:普通汽配
        accAddListAdapter = new AccAddServiceListAdapter(this, mAccData);
        // mAccData is still null at this point; rows appear only once refreshData passes the
        // loaded list through setDatas.
        mRightListView.setAdapter(accAddListAdapter);

        //监听软键盘弹出或隐藏
        SoftKeyBoardListener.setListener(this,this);

        // Keys read here must match what the launching screen puts; missing ones stay null, which
        // later sends the tab click to the brand dialog instead of the tree.
        Intent intent = getIntent();
        brandCode = intent.getStringExtra("brandCode");
        vinCode = intent.getStringExtra("vinCode");
        vehicleId = intent.getStringExtra("vehicleId");
        carId = intent.getStringExtra("carId");
        Log.e("=====brandCode", "---" + brandCode);
        Log.e("=====vehicleId", "---" + vehicleId);
        serviceId = intent.getStringExtra("serviceId");
        projectId = intent.getStringExtra("projectId");
        // mTempStokeId is still empty here, so the badge equals the restored count, for example 3
        // models show "3".
        mTempAdd = (List<V2AccModel>) intent.getSerializableExtra("models");
        if (mTempAdd != null && mTempAdd.size() > 0) {
            mLLBottomNext.setAlpha(1.0f);
            String mCount = mTempAdd.size() + mTempStokeId.size() + "";
            mTvAddCountNumber.setText(mCount);
            mTvAddCountNumber.setVisibility(View.VISIBLE);
        } else {
            // Replaced with an empty list so later add, size and loop calls on it need no null
            // checks.
            mTempAdd = new ArrayList<>();
            mLLBottomNext.setAlpha(0.5f);
            mTvAddCountNumber.setVisibility(View.GONE);
        }
        // keyword is still null and index is 1, so this loads the first unfiltered stock page.
        getAccessoriesData(keyword);
        mTreeListView.setOnTreeNodeClickListener(this);
        mTreeListView.setOnTreeNodeExpandListener(new NLevelTreeView.OnTreeNodeExpandListener() {
            @Override
            public void onTreeNodeBeforeExpand(NLevelTreeView treeView, List<NLevelTreeView.NLevelTreeNode> treeNode, NLevelTreeView.NLevelTreeNode node) {
                //  view里面包含的所有子节点都需要 collapseGroup(item)
                for (int i = treeNode.size() - 1; i >= 0; i--) {
                    NLevelTreeView.NLevelTreeNode item = treeNode.get(i);
                    if (node.getLevel() <= item.getLevel()) {
                        treeView.collapseGroup(item);
                    }
                }
            }

            @Override
            public void onTreeNodeAfterExpand(NLevelTreeView treeView, List<NLevelTreeView.NLevelTreeNode> treeNode, NLevelTreeView.NLevelTreeNode node) {

            }
        });


        // 右侧普通配件列表点击
        mRightListView.setOnItemClickListener((parent, view, position, id) -> {
            V2AccModel model = mAccData.get(position);
            String oe = model.getStdPartName();
            String mOe = model.getOe();
            String str = mOe + oe;
            // New key: record it, keep the model for submit and mark its row checked.
            if (!mTempId.contains(str)) {
                mTempId.add(str);
                mTempAdd.add(model);
                model.setCheck(true);
            } else {
                // Known key: uncheck and drop every matching model and key so a later toggle
                // starts clean.
                model.setCheck(false);
                for (int i = 0; i < mTempAdd.size(); i++) {
                    V2AccModel modelItem = mTempAdd.get(i);
                    String item = modelItem.getOe() + modelItem.getStdPartName();
                    if (str.equals(item)) {
                        mTempAdd.remove(modelItem);
                    }
                }
                for (int i = 0; i < mTempId.size(); i++) {
                    String item = mTempId.get(i);
                    if (str.equals(item)) {
                        mTempId.remove(item);
                    }
                }
            }
            // Visibility follows mTempId, while the number shown sums ordinary picks and custom
            // entries; with 2 ordinary and 1 custom the badge reads "3".
            if (mTempId.size() > 0) {
                mLLBottomNext.setAlpha(1.0f);
                mTvAddCountNumber.setVisibility(View.VISIBLE);
                String count = mTempAdd.size() + mTempStokeId.size() + "";
                mTvAddCountNumber.setText(count);
            } else {
                mTvAddCountNumber.setVisibility(View.GONE);
                mTvAddCountNumber.setText("0");
                mLLBottomNext.setAlpha(0.5f);
            }
            accAddListAdapter.notifyDataSetChanged();
            // The total only sums mTempStokeModel, so toggling an ordinary part leaves the money
            // unchanged.
            fixCountMoney();
        });

        mETSearch.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {//输入框的进行搜索
                // Stored before branching so refresh and load-more reuse the latest text.
                keyword = s.toString();
                // The visible list picks the search: with the ordinary list shown it searches by
                // vehicleId, otherwise it reloads stock from page 1. Texts of one character
                // trigger nothing, and each request waits 100 ms and runs on the main thread.
                if ((s.toString().length() > 1) && mRightListView.getVisibility() == View.VISIBLE) {
                    //开启普通配件搜索
                    Observable.timer(100, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> searchAcc(keyword));
                } else if ((s.toString().length() > 1) && mRightListView.getVisibility() == View.GONE) {
                    //开启商品库配件搜索
                    Observable.timer(100, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> searchAccStoke(keyword));
                } else if (s.toString().length() == 0 && mRightListView.getVisibility() == View.GONE) {//如果为空则获取全部数据
                    // Empty text reloads the unfiltered first stock page, but only while the
                    // ordinary list is hidden; keyword is then "" rather than null.
                    Observable.timer(100, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                        index = 1;
                        getAccessoriesData(keyword);
                    });
                }
            }
        });
        mGvTitle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ItemTab model = itemTabs.get(position);
                // Clicking the tab that is already selected does nothing, so its list is not
                // reloaded.
                if (model.isShow()) {
                    return;
                }
                for (ItemTab tab : itemTabs) {
                    tab.setShow(false);
                }
                model.setShow(true);
                tabAdapter.notifyDataSetChanged();
                // Stock tab: shows the stock list, hides the tree panel and ordinary list, and
                // shows the empty view only when no stock items are loaded.
                if (position == 0) {
                    mStokeListView.setVisibility(View.VISIBLE);
                    mRightListView.setVisibility(View.GONE);
                    mLLLeft.setVisibility(View.GONE);
                    if (mAccessoriesList != null && mAccessoriesList.size() > 0) {
                        mEmptyView.setVisibility(View.GONE);
                    } else {
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                } else if (position == 1) {
                    // The category tree needs both brandCode and vehicleId; without them the brand
                    // dialog opens so the user can choose a vehicle first.
                    if (!TextUtils.isEmpty(brandCode) && !TextUtils.isEmpty(vehicleId)) {
                        mEmptyView.setVisibility(View.GONE);
                        mLLLeft.setVisibility(View.VISIBLE);
                        mStokeListView.setVisibility(View.GONE);
                        mRightListView.setVisibility(View.GONE);
                        RequestWay.getAddAccData(AccessoryAddServiceActivity.this, vinCode, vehicleId, AccessoryAddServiceActivity.this);
                    } else {
                        getCarBrand(false); //获取汽车品牌：获取vehicleId
                    }
                }
                // Re-applies the search text after a tab switch: each selected ordinary part is
                // compared with the text, and the last comparison decides the result. With search
                // "Filter" and picks named "Filter" then "Pad", the text is cleared and then set
                // back to "Filter".
                String search = mETSearch.getText().toString();
                if (!TextUtils.isEmpty(search)) {
                    for (int i = 0; i < mTempAdd.size(); i++) {
                        String name = mTempAdd.get(i).getStdPartName();
                        if (name.equals(search)) {
                            mETSearch.setText("");
                        } else {
                            mETSearch.setText(search);
                        }
                    }
                }
            }
        });

        mStokeListView.setOnRefreshListener(this);
        mStokeListView.setOnLoadMoreListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mStokeListView.setLayoutManager(layoutManager);
        // mAccessoriesList is null here; the stock response later hands the real list to the
        // adapter through setList.
        accStokeRecycleAdapter = new AccStokeRecycleAdapter(this, mAccessoriesList);
        mStokeListView.setAdapter(accStokeRecycleAdapter);
        accStokeRecycleAdapter.setOnNumberChangeClickListener(this);
        // Toggles a stock item: checking sets quantity 1 and adds the same object to
        // mTempStokeModel; unchecking sets 0 and removes it, so the total drops that item's price
        // times quantity.
        mStokeListView.setOnItemClickListener((view, position) -> {
            AccessoriesModel.Accessories model = mAccessoriesList.get(position);
            if (model != null) {
                boolean is = !model.isCheck();
                model.setCheck(is);
                if (is) {
                    model.setNumber(1);
                    mTempStokeModel.add(model);
                } else {
                    model.setNumber(0);
                    mTempStokeModel.remove(model);
                }
                // Here the badge counts only stock and custom entries.
                if (mTempStokeModel.size() > 0) {
                    String number = mTempStokeModel.size() + "";
                    mLLBottomNext.setAlpha(1.0f);
                    mTvAddCountNumber.setVisibility(View.VISIBLE);
                    mTvAddCountNumber.setText(number);
                } else {
                    mTvAddCountNumber.setVisibility(View.GONE);
                    mTvAddCountNumber.setText("0");
                    mLLBottomNext.setAlpha(0.5f);
                }
                accStokeRecycleAdapter.notifyDataSetChanged();

            }
            fixCountMoney();
        });
    }


    /**
     * Asks for the full brand list; the NEW_BRAND_REQUEST response splits out hot brands and opens
     * the brand dialog. isChange is passed through unchanged.
     */
    public void getCarBrand(boolean isChange) {//获取品牌
        RequestWay.getBrandList(this, 1, "", 1200, isChange, this);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_acc_add_service;
    }

    @OnClick({R.id.ll_back, R.id.iv_acc_add_count, R.id.tv_add_acc_submit, R.id.tv_show_add, R.id.tv_show_inc})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_acc_add_count:
                // The sheet view is inflated anew by showBottomDialog each time it opens, so its
                // lists always reflect the current selections.
                if (mBottomDialog.isSheetShowing()) {
                    mBottomDialog.dismissSheet();
                } else {
                    mBottomDialog.showWithSheetView(showBottomDialog());
                }
                break;
            case R.id.tv_add_acc_submit://提交新增配件
                // Submit needs at least one stock or custom entry; ordinary picks in mTempAdd
                // alone show the toast instead.
                if (mTempStokeModel.size() > 0) {
                    postProjectAcc();
                } else {
                    ToastUtils.show("请添加配件后再提交");
                }
                break;
            case R.id.tv_show_add://添加配件
                // Turns the search text into a custom part; the duplicate check covers only
                // entries flagged isIncAcc, by exact name, so a stock item with the same name does
                // not block it.
                String acc = mETSearch.getText().toString();
                if (!TextUtils.isEmpty(acc)) {
                    int size = mTempStokeModel.size();
                    for (int i = 0; i < size; i++) {
                        AccessoriesModel.Accessories modelItem = mTempStokeModel.get(i);
                        if (modelItem.isIncAcc()) {
                            if (modelItem.getName().equals(acc)) {
                                ToastUtils.show("已经添加过了");
                                return;
                            }
                        }

                    }
                    // The custom entry has an empty accessoryId, quantity 1 and check set, so
                    // postProjectAcc includes it; blank brand and model keep the submitted
                    // description empty.
                    AccessoriesModel.Accessories model = new AccessoriesModel.Accessories();
                    model.setIncAcc(true);
                    model.setNumber(1);
                    model.setAccessoryId("");
                    model.setName(acc);
                    model.setAccessoryName(acc);
                    model.setCheck(true);
                    model.setRemark("");
                    model.setBrand("");
                    model.setModel("");
                    mTempStokeModel.add(model);
                    mTempStokeId.add("");//存入集合方便做是否添加的判断：isIncAcc
                    ToastUtils.show("添加成功");
                    mLLBottomNext.setAlpha(1.0f);
                    // The badge here counts only stock and custom entries, for example two stock
                    // items plus this one show "3".
                    String mCount = mTempStokeModel.size() + "";
                    mTvAddCountNumber.setText(mCount);
                    mTvAddCountNumber.setVisibility(View.VISIBLE);
                    // The sheet adapter exists only after the sheet has been opened once, so
                    // before that there is nothing to refresh.
                    if (listStokeAdapter != null) {
                        listStokeAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.tv_show_inc:
                // Switches to the second tab and shows the tree panel, loading the tree only when
                // mAllData has nothing yet; without brandCode or vehicleId it opens the brand
                // dialog instead.
                String search = mETSearch.getText().toString();
                if (itemTabs != null) {
                    for (ItemTab tab : itemTabs) {
                        tab.setShow(false);
                    }
                    ItemTab modelTab = itemTabs.get(1);
                    modelTab.setShow(true);
                    tabAdapter.notifyDataSetChanged();
                }
                if (!TextUtils.isEmpty(brandCode) && !TextUtils.isEmpty(vehicleId)) {
                    mLLLeft.setVisibility(View.VISIBLE);
                    mStokeListView.setVisibility(View.GONE);
                    mRightListView.setVisibility(View.GONE);
                    if (mAllData != null && mAllData.size() > 0) {
                        mEmptyView.setVisibility(View.GONE);
                    } else {
                        RequestWay.getAddAccData(this, vinCode, vehicleId, AccessoryAddServiceActivity.this);
                    }
                    // Putting the saved text back runs the search listener again for the panel
                    // that is now visible.
                    mETSearch.setText(search);
                } else {
                    getCarBrand(false); //获取汽车品牌：获取vehicleId
                }
                break;
        }
    }

    /**
     * Sends every checked entry of mTempStokeModel. The description is brand followed by model, so
     * brand "ABC" and model "X1" give "ABCX1", and the name comes from getName.
     */
    private void postProjectAcc() {//新增配件：自定义的

        List<AccessoriesTemp> accessories = new ArrayList<>();
        for (int i = 0; i < mTempStokeModel.size(); i++) {
            AccessoriesModel.Accessories model = mTempStokeModel.get(i);
            if (model.isCheck()) {
                AccessoriesTemp temp = new AccessoriesTemp(model.getAccessoryId(), model.getNumber(), model.getOem(),
                        model.getOemCode(), model.getName(), null, model.getBrand() + model.getModel());
                accessories.add(temp);
            }
        }
        RequestWay.getServiceProjectAddAcc(this, serviceId, projectId, accessories, this);

    }

    /**
     * Builds the same payload shape as postProjectAcc, but takes the name from getAccessoryName
     * and the description from getSpecification, and sends it through the stock endpoint, whose
     * failure is handled under NEW_SERVICE_ADD_INC_ACC_STOKE.
     */
    private void postProjectAccStoke() {//商品库信息提交

        List<AccessoriesTemp> accessories = new ArrayList<>();
        for (int i = 0; i < mTempStokeModel.size(); i++) {
            AccessoriesModel.Accessories model = mTempStokeModel.get(i);
            if (model.isCheck()) {
                AccessoriesTemp temp = new AccessoriesTemp(model.getAccessoryId(), model.getNumber(), model.getOem()
                        , model.getOemCode(), model.getAccessoryName(), null, model.getSpecification());
                accessories.add(temp);
            }
        }
        RequestWay.getServiceProjectAddAccStoke(this, serviceId, projectId, accessories, this);
    }

    /**
     * Searches ordinary parts by vehicleId and keyword only; the category and brand are not sent.
     */
    public void searchAcc(String keyword) {//普通配件
        RequestWay.getAddAccSearch(this, vehicleId, keyword, this);
    }

    /**
     * Resetting index to 1 makes the response replace mAccessoriesList instead of appending to it.
     */
    public void searchAccStoke(String keyword) {//商品库
        this.keyword = keyword;
        index = 1;
        getAccessoriesData(this.keyword);
    }

    /**
     * Builds the selection sheet with one section for stock and custom entries and one for
     * ordinary picks. Its adapters wrap the live selection lists, so edits here change the
     * selection directly. listStokeAdapter is stored in a field so the custom add button can
     * refresh it.
     */
    private View showBottomDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.v2_type_dialog_accessories, null);
        TextView clear = view.findViewById(R.id.tv_clear);
        TextView emptyS1 = view.findViewById(R.id.empty_view);
        TextView emptyS2 = view.findViewById(R.id.empty_view_2);
        TextView emptyAk = view.findViewById(R.id.tv_empty_ak);
        CheckBox checkS = view.findViewById(R.id.cb_h_stoke);
        CheckBox checkH = view.findViewById(R.id.cb_h_inc);
        LinearLayout llInc = view.findViewById(R.id.ll_inc_item);
        LinearLayout llStoke = view.findViewById(R.id.ll_stoke_item);
        InListView listStoke = view.findViewById(R.id.lv_dialog_have_stoke_accessories);
        InListView listAcc = view.findViewById(R.id.lv_dialog_have_accessories);
        listStokeAdapter = new AddAccHaveStokeListAdapter(this, mTempStokeModel);
        listStoke.setAdapter(listStokeAdapter);
        AddAccHaveListAdapter listAdapter = new AddAccHaveListAdapter(this, mTempAdd);
        listAcc.setAdapter(listAdapter);
        if (mTempAdd.size() > 0) {
            llInc.setVisibility(View.VISIBLE);
            emptyS2.setVisibility(View.GONE);
        }
        if (mTempStokeModel.size() > 0) {
            llStoke.setVisibility(View.VISIBLE);
            emptyS1.setVisibility(View.GONE);
        }
        // Clear empties all four selection collections, then resets the main lists:
        // refreshData(true) unchecks every ordinary part, and refreshDataStoke(true) unchecks
        // every stock item and sets its quantity to 0.
        clear.setOnClickListener(v -> {
            mTempAdd.clear();
            mTempId.clear();
            mTempStokeModel.clear();
            mTempStokeId.clear();
            emptyAk.setVisibility(View.VISIBLE);
            if (mAccData != null) {
                refreshData(true);
                llInc.setVisibility(View.GONE);
                listAdapter.notifyDataSetChanged();
            }
            if (mAccessoriesList != null) {
                refreshDataStoke(true);
                llStoke.setVisibility(View.GONE);
                listStokeAdapter.notifyDataSetChanged();
            }
        });

        // The shared empty hint shows only when both selection lists are empty.
        emptyAk.setVisibility((mTempAdd.size() >= 1 || mTempStokeModel.size() >= 1) ? View.GONE : View.VISIBLE);
        // This callback does not touch mTempAdd itself; refreshData(false) re-derives the main
        // list's check marks from whatever mTempAdd now holds.
        listAdapter.setmDeleteInterface(position -> {//删除普通配件
            ToastUtils.show("已删除");
            refreshData(false);
            listAdapter.notifyDataSetChanged();
            if (mTempAdd.size() == 0) {
                llInc.setVisibility(View.GONE);
            }
            fixCountMoney();
        });
        listStokeAdapter.setmDeleteInterface(new AddAccHaveStokeListAdapter.DeleteInterface() {
            @Override
            public void delete(int position) {
                // Removes by position from mTempStokeModel; refreshDataStoke(false) then unchecks
                // that item in the main stock list, since nothing in the selection matches it any
                // more.
                mTempStokeModel.remove(position);
                ToastUtils.show("已删除");
                listStokeAdapter.notifyDataSetChanged();
                if (mTempStokeModel.size() == 0) {
                    llStoke.setVisibility(View.GONE);
                }
                refreshDataStoke(false);
            }

            @Override
            public void add(int position) {
                accStokeRecycleAdapter.notifyDataSetChanged();
                fixCountMoney();

            }

            @Override
            public void less(int position) {
                accStokeRecycleAdapter.notifyDataSetChanged();
                fixCountMoney();
            }
        });
        // Tapping the ordinary section header flips its checkbox and copies that state onto every
        // ordinary pick.
        llInc.setOnClickListener(v -> {
            boolean is = !checkH.isChecked();
            checkH.setChecked(is);
            for (int i = 0; i < mTempAdd.size(); i++) {
                mTempAdd.get(i).setCheck(is);
            }
            listAdapter.notifyDataSetChanged();
        });
        llStoke.setOnClickListener(v -> {

        });
        return view;
    }

    /**
     * Dispatches request results by key; each branch parses the JSON string into the matching
     * model and updates the views for that step.
     */
    @Override
    public void success(int key, String str) {
        // Car-info updates are handled before the switch and only broadcast CAR_ID_INFO through
        // EventBus.
        if (key == RequestWay.UPDATE_CAR_INFO) {
            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.CAR_ID_INFO));
            return;
        }
        switch (key) {
            case RequestWay.NEW_BRAND_REQUEST_INC_ACC://普通配件列表
                if (!TextUtils.isEmpty(str)) {
                    // Replaces the ordinary list and re-applies check marks from the current
                    // selection. An empty result hides both the custom-add and show-inc buttons.
                    mAccData = GsonUtils.jsonToArrayList(str, V2AccModel.class);
                    refreshData(false);
                    if (mAccData.size() > 0) {
                        mEmptyView.setVisibility(View.GONE);
                    } else {
                        mEmptyView.setVisibility(View.VISIBLE);
                        mTvShowAdd.setVisibility(View.GONE);
                        mTvShowInc.setVisibility(View.GONE);
                    }
                } else {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
                break;
            case RequestWay.NEW_BRAND_REQUEST_STOKER://库存配件列表
                // A stock response always brings the stock list forward, even when another panel
                // was showing.
                mRightListView.setVisibility(View.GONE);
                mStokeListView.setVisibility(View.VISIBLE);
                accessoriesModel = GsonUtils.fromJson(str, AccessoriesModel.class);
                if (accessoriesModel != null) {
                    if (accStokeRecycleAdapter != null) {
                        // Page 1 replaces the list; later pages append, so after two pages of 20
                        // the list holds 40 items.
                        if (index == 1) {
                            mAccessoriesList = accessoriesModel.getData();
                        } else {
                            mAccessoriesList.addAll(accessoriesModel.getData());
                        }
                        accStokeRecycleAdapter.setList(mAccessoriesList);
                    }
                    if (mAccessoriesList.size() > 0) {
                        mEmptyView.setVisibility(View.GONE);
                    } else {
                        // With no stock matches the custom-add button appears, so the search text
                        // can be added as a custom part.
                        mEmptyView.setVisibility(View.VISIBLE);
                        mTvShowAdd.setVisibility(View.VISIBLE);
                    }
                } else {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
                break;
            case RequestWay.NEW_SERVICE_ADD_INC_ACC://新增配件
                // Success of the add request posts REFRESH_PROJECT, which the listening screen can
                // use to reload, and then closes this screen.
                ToastUtils.show("添加成功");
                EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_PROJECT));
                finish();
                break;
            case RequestWay.NEW_BRAND_REQUEST:// 热门品牌
                // Hot brands are those whose isHotBrand is the string "1"; the list is rebuilt
                // from scratch on each response before the dialog opens.
                allBrandList = GsonUtils.jsonToArrayList(str, UBrandModel.class);
                hotBrandList.clear();
                for (int i = 0; i < allBrandList.size(); i++) {
                    UBrandModel brandModel = allBrandList.get(i);
                    if (brandModel.getIsHotBrand().equals("1")) {
                        hotBrandList.add(brandModel);
                    }
                }
                showDialogBrand();
                break;
            case RequestWay.NEW_BRAND_REQUEST_C1://品牌子列表
                // A new family list clears the group list, so the third dialog tab stays empty
                // until a group response arrives. Type 0 and clickType 0 reset the drill-down
                // stage.
                uBrandGroupModels.clear();
                mUVinBrandModels = GsonUtils.jsonToArrayList(str, UVinBrandModel.class);
                if (mChildListAdapter != null) {
                    clickType = 0;
                    mChildListAdapter.setType(0);
                    mChildListAdapter.setDatas(mUVinBrandModels);
                    if (mChildListView != null && mUVinBrandModels.size() > 0) {
                        mChildListView.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.show("暂无数据");
                    }
                }
                break;
            // Builds the tree in three passes. Level 1 items become roots, then level 2 items
            // whose PId equals a root's id become its children, then level 3 items whose PId
            // equals a level 2 id become theirs. Each node stores the item's own id in pId, so
            // with root id "10" an item with PId "10" and level 2 hangs under it.
            case RequestWay.NEW_BRAND_REQUEST_ACC://配件分类树
                if (!TextUtils.isEmpty(str)) {
                    mLLLeft.setVisibility(View.VISIBLE);
                    mStokeListView.setVisibility(View.GONE);
                    mRightListView.setVisibility(View.GONE);
                    mAllData = GsonUtils.jsonToArrayList(str, V2TextModel.class);
                    nodeList.clear();
                    for (V2TextModel item : mAllData) {
                        if (item.getLevel() == 1) {
                            NLevelTreeView.NLevelTreeNode nodeItem = new NLevelTreeView.NLevelTreeNode();
                            nodeItem.setName(item.getName());
                            nodeItem.setpId(item.getId());
                            nodeItem.setMyLevel(item.getLevel());
                            nodeItem.setLeaf(item.isLeaf());
                            nodeList.add(nodeItem);
                        }
                    }

                    List<NLevelTreeView.NLevelTreeNode> levelTwoNodes = new ArrayList<>();
                    for (int i = 0; i < nodeList.size(); i++) {
                        NLevelTreeView.NLevelTreeNode node = nodeList.get(i);
                        String pId = node.getpId();
                        for (V2TextModel item : mAllData) {
                            if (pId.equals(item.getPId())) {
                                if (item.getLevel() == 2) {
                                    NLevelTreeView.NLevelTreeNode nodeItem = new NLevelTreeView.NLevelTreeNode();
                                    nodeItem.setName(item.getName());
                                    nodeItem.setpId(item.getId());
                                    nodeItem.setMyLevel(item.getLevel());
                                    nodeItem.setLeaf(item.isLeaf());
                                    node.addChild(nodeItem);
                                    levelTwoNodes.add(nodeItem);
                                }
                            }
                        }
                    }
                    for (int i = 0; i < levelTwoNodes.size(); i++) {
                        NLevelTreeView.NLevelTreeNode nodeC = levelTwoNodes.get(i);
                        String pId = nodeC.getpId();
                        for (V2TextModel modelC : mAllData) {
                            if (pId.equals(modelC.getPId())) {
                                if (modelC.getLevel() == 3) {
                                    NLevelTreeView.NLevelTreeNode nodeItem = new NLevelTreeView.NLevelTreeNode();
                                    nodeItem.setName(modelC.getName());
                                    nodeItem.setpId(modelC.getId());
                                    nodeItem.setMyLevel(modelC.getLevel());
                                    nodeItem.setLeaf(modelC.isLeaf());
                                    nodeC.addChild(nodeItem);
                                }
                            }
                        }
                    }

                    // A fresh adapter is made on each response; onTreeNodeClick refreshes it after
                    // changing nodes.
                    accAddExpandableListViewAdapter = new AccAddExpandableListViewAdapter(this, R.layout.acc_add_group_item, nodeList);
                    mTreeListView.setAdapter(accAddExpandableListViewAdapter);
                    //触发事件，需要判断没有子list ，接扣获取配件列表，更改listView

                }
                break;
            case RequestWay.NEW_BRAND_REQUEST_G1://品牌分组列表
                // The adapter type is copied from clickType only while the third tab is checked.
                uBrandGroupModels = GsonUtils.jsonToArrayList(str, UVinBrandModel.class);
                if (mChildListAdapter != null) {
                    if (cbb3 != null && cbb3.isChecked()) {
                        mChildListAdapter.setType(clickType);
                    }
                    mChildListAdapter.setDatas(uBrandGroupModels);
                    if (mChildListView != null && uBrandGroupModels.size() > 0) {
                        mChildListView.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.show("暂无数据");
                    }
                }

                break;
        }
    }

    /**
     * Syncs check marks on the ordinary list with the selection. isEmpty true with data unchecks
     * every row. Otherwise each row is unchecked and then checked again if its oe + stdPartName
     * key equals that of any entry in mTempAdd, so "A1Filter" in both lists makes the row checked.
     */
    public void refreshData(boolean isEmpty) {//刷新选择的数据格式为：选中即可
        if (isEmpty && mAccData != null && mAccData.size() > 0) {
            for (int i = 0; i < mAccData.size(); i++) {
                V2AccModel modelItem = mAccData.get(i);
                modelItem.setCheck(false);
            }
        } else {
            if (mTempAdd != null && mAccData != null) {
                for (int i = 0; i < mAccData.size(); i++) {
                    V2AccModel model = mAccData.get(i);
                    model.setCheck(false);
                    String oe = model.getOe() + model.getStdPartName();
                    for (int j = 0; j < mTempAdd.size(); j++) {
                        V2AccModel temp = mTempAdd.get(j);
                        String tempStr = temp.getOe() + temp.getStdPartName();
                        if (oe.equals(tempStr)) {
                            mAccData.get(i).setCheck(true);
                            break;
                        } else {
                            mAccData.get(i).setCheck(false);
                        }
                    }
                }
            }
        }
        // Color type 1 is used while search text is present, 0 otherwise.
        String key = mETSearch.getText().toString();
        if (!TextUtils.isEmpty(key)) {
            accAddListAdapter.setTypeColor(1); //搜索的
        } else {
            accAddListAdapter.setTypeColor(0);//普通的
        }
        accAddListAdapter.setDatas(mAccData);
        // Visibility follows mTempAdd alone, while the number adds stock and custom entries: 2
        // ordinary and 3 stock show "5".
        if (mTempAdd != null && mTempAdd.size() > 0) {
            String mCount = (mTempAdd.size() + mTempStokeModel.size()) + "";
            mTvAddCountNumber.setText(mCount);
            mTvAddCountNumber.setVisibility(View.VISIBLE);
        } else {
            mTvAddCountNumber.setVisibility(View.GONE);
        }
        fixCountMoney();
    }

    /**
     * Syncs the stock list with the selection. isEmpty true with data unchecks every item and
     * zeroes its quantity. Otherwise each item is unchecked and then checked again when some
     * selected entry has the same hashCode; quantities are left as they are in this branch.
     */
    public void refreshDataStoke(boolean isEmpty) {//刷新选择的数据格式为：数字和是否选中
        if (isEmpty && mAccessoriesList != null && mAccessoriesList.size() > 0) {
            for (int i = 0; i < mAccessoriesList.size(); i++) {
                AccessoriesModel.Accessories modelItem = mAccessoriesList.get(i);
                modelItem.setCheck(false);
                modelItem.setNumber(0);
            }
        } else {
            if (mTempStokeModel != null && mAccessoriesList != null) {
                for (int i = 0; i < mAccessoriesList.size(); i++) {
                    AccessoriesModel.Accessories model = mAccessoriesList.get(i);
                    model.setCheck(false);
                    for (int j = 0; j < mTempStokeModel.size(); j++) {
                        AccessoriesModel.Accessories temp = mTempStokeModel.get(j);
                        if (temp.hashCode() == mAccessoriesList.get(i).hashCode()) {
                            mAccessoriesList.get(i).setCheck(true);
                        }
                    }
                }
            }
        }
        // setList is handed the same list object, so the adapter redraws with the updated flags.
        accStokeRecycleAdapter.setList(mAccessoriesList);
        if (mTempStokeModel != null && mTempStokeModel.size() > 0) {
            String mCount = (mTempAdd.size() + mTempStokeModel.size()) + "";
            mTvAddCountNumber.setText(mCount);
            mTvAddCountNumber.setVisibility(View.VISIBLE);
        } else {
            mTvAddCountNumber.setVisibility(View.GONE);
        }
        fixCountMoney();
    }

    /**
     * Sums price times quantity over every stock and custom entry, checked or not. For example
     * 12.5 × 2 plus 8 × 1 gives 33.0, which is then formatted for the total label.
     */
    public void fixCountMoney() {
        double money = 0;
        for (int i = 0; i < mTempStokeModel.size(); i++) {
            AccessoriesModel.Accessories item = mTempStokeModel.get(i);
            double price = item.getPrice();//每一条的单价
            int number = item.getNumber(); //每一条的数量
            money = money + (price * number);
        }
        mMoneyCount.setText(StringUtils.getAmtMoneyNoZero(money));
    }

    /**
     * Most failures only toast the server message or a no-data text; list state is left as it was.
     */
    @Override
    public void fail(int key, String str, String mess) {
        switch (key) {
            case RequestWay.NEW_BRAND_REQUEST_INC_ACC://普通配件列表
                ToastUtils.show(TextUtils.isEmpty(mess) ? "暂无数据" : mess);
                break;
            case RequestWay.NEW_BRAND_REQUEST_STOKER://库存配件列表
                // A failed later page moves index back, so the next load-more asks for the same
                // page again; page 1 stays 1.
                if (index > 1) {
                    index--;
                }

                ToastUtils.show(TextUtils.isEmpty(mess) ? "暂无数据" : mess);
                break;
            case RequestWay.NEW_SERVICE_ADD_INC_ACC://新增配件
            case RequestWay.NEW_SERVICE_ADD_INC_ACC_STOKE:
                // The server message is shown only when it contains Chinese; otherwise a generic
                // retry text replaces it.
                if (CarExtra.isContainChinese(mess)) {
                    ToastUtils.show(mess);
                } else {
                    ToastUtils.show("网络不稳定,请重试");
                }

                break;
            case RequestWay.NEW_BRAND_REQUEST_ACC:
                ToastUtils.show(TextUtils.isEmpty(mess) ? "暂无数据" : mess);
                break;
        }
    }

    /**
     * Leaf clicks load parts for that category; non-leaf clicks build children on demand.
     */
    @Override
    public void onTreeNodeClick(NLevelTreeView treeView, NLevelTreeView.NLevelTreeNode node) {
        String pId = node.getpId();
        if (node.isLeaf()) {//结束
            // Clears the search so the category result is shown with the normal row color in
            // refreshData.
            if (!TextUtils.isEmpty(mETSearch.getText().toString())) {
                mETSearch.setText("");
            }
            // Unchecks the root nodes before checking the clicked leaf, then asks for parts of
            // that category using vehicleId and brandCode.
            for (NLevelTreeView.NLevelTreeNode item : nodeList) {
                item.setCheck(false);
            }
            node.setCheck(true);
            accAddExpandableListViewAdapter.refresh();
            RequestWay.getIncAccessoriesData(this,vehicleId,brandCode,pId,this);
        } else if (node.getChilds().isEmpty()) {
            // A non-leaf node without children yet gets as children every item whose PId matches
            // its id and whose level is deeper.
            for (V2TextModel item : mAllData) {
                if (pId.equals(item.getPId())) {
                    if (item.getLevel() > node.getMyLevel()) {
                        NLevelTreeView.NLevelTreeNode nodeItem = new NLevelTreeView.NLevelTreeNode();
                        nodeItem.setName(item.getName());
                        nodeItem.setpId(item.getId());
                        nodeItem.setMyLevel(item.getLevel());
                        nodeItem.setLeaf(item.isLeaf());
                        node.addChild(nodeItem);
                    }
                }
            }
            // Levels 2 and 3 already have children from the tree response, so this branch mainly
            // fills deeper levels, and only once, because it requires an empty child list.
            accAddExpandableListViewAdapter.refresh();
        }

    }

    /**
     * Requests stock page index of pageSize items; a null or empty keyword asks for the unfiltered
     * list.
     */
    private void getAccessoriesData(String keyword) {
        RequestWay.getStokerAccData(this, index, pageSize, keyword, this);
    }

    /**
     * Opens the vehicle chooser as a full-width bottom dialog 12/13 of the screen tall, for
     * example 1800 px of 1950. The three checkbox tabs are brand (cbb1), family (cbb2) and group
     * (cbb3). A four-column hot brand grid sits as a header above the full brand list, and the
     * child list below serves families and groups.
     */
    public void showDialogBrand() {
        CustomDialog dialog = new CustomDialog(this, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this) * 12 / 13, R.layout.dialog_select_brand, R.style.dialog_bottom_in, Gravity.BOTTOM);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        mAllBrandAdapter = new BrandRecyclerAdapter(this, allBrandList);
        CheckBox cbb1 = dialog.findViewById(R.id.cb_b1);
        CheckBox cbb2 = dialog.findViewById(R.id.cb_b2);
        cbb3 = dialog.findViewById(R.id.cb_b3);
        ByRecyclerView recyclerView = dialog.findViewById(R.id.rv_dialog);
        mChildListView = dialog.findViewById(R.id.lv_dialog_child);
        SideBar sideBar = dialog.findViewById(R.id.dialog_brand_side_city);
        BrandChooseListAdapter brandChooseListAdapter = new BrandChooseListAdapter(mContext, allBrandList);
        View header = LayoutInflater.from(this).inflate(R.layout.hot_brand_header, null);
        ByRecyclerView mRecycler = header.findViewById(R.id.gv_hot_brand);
        hotBrandAdapter = new BranHotdRecyclerAdapter(this, hotBrandList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.addItemDecoration(new SpacesItemDecoration(16));
        GridLayoutManager layout = new GridLayoutManager(this, 4);
        layout.setOrientation(GridLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(layout);
        mRecycler.setAdapter(hotBrandAdapter);

        LinearLayout mLLSearch = dialog.findViewById(R.id.ll_brand_search);
        XEditText mEditSearch = dialog.findViewById(R.id.dialog_et_car_brand);
        XEditText mEditYear = dialog.findViewById(R.id.dialog_et_car_year);
        LinearLayout mLLInput = dialog.findViewById(R.id.ll_brand_input);
        mAddNowBrand = dialog.findViewById(R.id.tv_add_now);//立即添加
        mAddFinishBrand = dialog.findViewById(R.id.tv_add_finish);
        EditText mEditInputChild = dialog.findViewById(R.id.dialog_et_car_input);
        TextView confirm = dialog.findViewById(R.id.tv_add_confirm);
        // Confirms a manual model for a known brand. vehicleId is built from year, brand name and
        // typed text, so "2018", "ABC" and "X" give "2018ABCX". The existing brandCode is kept,
        // and the result is posted as a UVinBrandModel through EventBus.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String year = mEditYear.getText().toString();
                // A year is required; without it a prompt is shown and nothing is posted.
                if (TextUtils.isEmpty(year)) {
                    showConfirmDialog("请输入年份");
                    return;
                }
                String dic = mEditInputChild.getText().toString();
                String vehicleId1 = year + brandName + dic;
                vehicleId = vehicleId1;
                UVinBrandModel model = new UVinBrandModel();
                model.setBrandCode(brandCode);
                model.setBrandName(brandName);
                model.setVehicleId(vehicleId);
                model.setVehicleName(vehicleId1);
                EventBus.getDefault().post(model);
                dialog.dismiss();
            }
        });
        // Switches the dialog to manual input for a brand that search did not find; an empty
        // search text does nothing. The typed text becomes brandName, which the finish button
        // later uses.
        mAddNowBrand.setOnClickListener(new View.OnClickListener() { //立即添加
            @Override
            public void onClick(View v) {
                String brand = mEditSearch.getText().toString();
                if (TextUtils.isEmpty(brand)) {
                    return;
                }
                mLLInput.setVisibility(View.VISIBLE);
                mLLSearch.setVisibility(View.GONE);
                mAddNowBrand.setVisibility(View.GONE);
                brandName = brand;//获取到品牌的名称，进行存储，点击提交进行校验
                cbb1.setChecked(false);
                cbb1.setTextColor(getResources().getColor(R.color.text_color_3));
                cbb2.setChecked(true);
                cbb2.setTextColor(getResources().getColor(R.color.colorPrimary));
                mAddFinishBrand.setVisibility(View.VISIBLE);
                mEditSearch.requestFocus();
                mEditSearch.setFocusable(true);
                mEditSearch.setSelection(0);
            }
        });
        // Finishes a manual brand entry the same way as confirm, except that brandCode is also set
        // to the typed brand name, since no catalog code exists for it.
        mAddFinishBrand.setOnClickListener(new View.OnClickListener() { //完成添加
            @Override
            public void onClick(View v) {
                String year = mEditYear.getText().toString();
                if (TextUtils.isEmpty(year)) {
                    showConfirmDialog("请输入年份");
                    return;
                }
                String dic = mEditInputChild.getText().toString();
                String vehicleId1 = year + brandName + dic;
                vehicleId = vehicleId1;
                brandCode = brandName;
                UVinBrandModel model = new UVinBrandModel();
                model.setBrandCode(brandName);
                model.setBrandName(brandName);
                model.setVehicleId(vehicleId);
                model.setVehicleName(vehicleId1);
                EventBus.getDefault().post(model);
                dialog.dismiss();
            }
        });
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addHeaderView(header);
        recyclerView.setAdapter(mAllBrandAdapter);

        // Filters brands 100 ms after each non-empty change; clearing the text puts back the full
        // and hot lists.
        mEditSearch.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.length() > 0) {
                    Observable.timer(100, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> doSearchBrand(text));
                } else {
                    mAllBrandAdapter.setDataList(allBrandList);
                    hotBrandAdapter.setDataList(hotBrandList);
                }
            }
        });
        // Starts on the current family list; later responses swap data through setDatas.
        mChildListAdapter = new BrandChildListAdapter(this, mUVinBrandModels);
        mChildListView.setAdapter(mChildListAdapter);
        // Picking a hot brand updates brandCode and brandName only with non-empty values, keeping
        // earlier ones otherwise, then asks for its families and moves to the family tab with
        // confirm shown.
        mRecycler.setOnItemClickListener((view, position) -> {
            UBrandModel brandModel = hotBrandAdapter.getDataList().get(position);
            if (!TextUtils.isEmpty(brandModel.getBrandCode())) {
                brandCode = brandModel.getBrandCode();
            }
            if (!TextUtils.isEmpty(brandModel.getBrandName())) {
                brandName = brandModel.getBrandName();
            }
            searchChildBrand(brandModel.getBrandId());

            cbb1.setChecked(false);
            cbb2.setChecked(true);
            cbb3.setChecked(false);
            confirm.setVisibility(View.VISIBLE);
            cbb1.setTextColor(getResources().getColor(R.color.text_color_3));
            cbb2.setTextColor(getResources().getColor(R.color.colorPrimary));
            cbb3.setTextColor(getResources().getColor(R.color.text_color_3));
        });

        // Child list clicks drill down by clickType. Below 2, a click with the group tab unchecked
        // requests groups by family id and checks the group tab; with it checked, it requests by
        // group id. At 2, the row's vehicle is final: it loads the category tree, clears the
        // dialog lists, updates the service car and closes the dialog.
        mChildListView.setOnItemClickListener((parent, view, position, id) -> {
            UVinBrandModel vinBrandModel = (UVinBrandModel) parent.getAdapter().getItem(position);
            if (!TextUtils.isEmpty(vinBrandModel.getBrandName())) {
                brandName = vinBrandModel.getBrandName();
            }
            if (!TextUtils.isEmpty(vinBrandModel.getBrandCode())) {
                brandCode = vinBrandModel.getBrandCode();
            }
            if (clickType < 2) {
                if (!cbb3.isChecked()) {
                    searchChildGroupBrand(false, vinBrandModel.getFamilyId());
                    cbb1.setChecked(false);
                    cbb2.setChecked(false);
                    cbb3.setChecked(true);
                } else {
                    searchChildGroupBrand(true, vinBrandModel.getGroupId());
                }
                cbb1.setTextColor(getResources().getColor(R.color.text_color_3));
                cbb2.setTextColor(getResources().getColor(R.color.text_color_3));
                cbb3.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                vehicleId = vinBrandModel.getVehicleId();
                vehicleName = vinBrandModel.getVehicleName();
                RequestWay.getAddAccData(this, brandCode, vehicleId, AccessoryAddServiceActivity.this);
                mUVinBrandModels.clear();
                uBrandGroupModels.clear();
                updateServiceCar();
                dialog.dismiss();
            }
        });

        // Returns to the brand list view by hiding the child list and the confirm button.
        cbb1.setOnClickListener(view -> {
            cbb1.setChecked(true);
            cbb2.setChecked(false);
            cbb3.setChecked(false);
            mChildListView.setVisibility(View.GONE);
            confirm.setVisibility(View.GONE);
            cbb1.setTextColor(getResources().getColor(R.color.colorPrimary));
            cbb2.setTextColor(getResources().getColor(R.color.text_color_3));
            cbb3.setTextColor(getResources().getColor(R.color.text_color_3));
        });
        // The family tab opens only when families are loaded; otherwise its checkbox is reset so
        // the tab state does not change.
        cbb2.setOnClickListener(view -> {
            clickType = 1;
            if (mUVinBrandModels.size() > 0) {
                cbb1.setChecked(false);
                cbb2.setChecked(true);
                cbb3.setChecked(false);
                mChildListAdapter.setType(0);
                mChildListAdapter.setDatas(mUVinBrandModels);
                mChildListView.setVisibility(View.VISIBLE);
                cbb1.setTextColor(getResources().getColor(R.color.text_color_3));
                cbb2.setTextColor(getResources().getColor(R.color.colorPrimary));
                cbb3.setTextColor(getResources().getColor(R.color.text_color_3));
            } else {
                cbb2.setChecked(false);
            }
        });
        // The group tab opens only when group data exists and shows it with the current clickType.
        cbb3.setOnClickListener(view -> {
            if (uBrandGroupModels.size() > 0) {
                cbb1.setChecked(false);
                cbb2.setChecked(false);
                cbb3.setChecked(true);
                mChildListAdapter.setType(clickType);
                mChildListAdapter.setDatas(uBrandGroupModels);
                mChildListView.setVisibility(View.VISIBLE);
                cbb1.setTextColor(getResources().getColor(R.color.text_color_3));
                cbb2.setTextColor(getResources().getColor(R.color.text_color_3));
                cbb3.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                cbb3.setChecked(false);
            }
        });
        // Same flow as a hot brand pick, but for the full list; the confirm button is not shown
        // here.
        recyclerView.setOnItemClickListener((view, position) -> {
            UBrandModel brandModelNor = mAllBrandAdapter.getDataList().get(position);
            if (!TextUtils.isEmpty(brandModelNor.getBrandName())) {
                brandName = brandModelNor.getBrandName(); //根据名称进行添加
            }
            if (!TextUtils.isEmpty(brandModelNor.getBrandCode())) {
                brandCode = brandModelNor.getBrandCode();
            }
            searchChildBrand(brandModelNor.getBrandId());
            cbb1.setChecked(false);
            cbb2.setChecked(true);
            cbb3.setChecked(false);
            cbb1.setTextColor(getResources().getColor(R.color.text_color_3));
            cbb2.setTextColor(getResources().getColor(R.color.colorPrimary));
            cbb3.setTextColor(getResources().getColor(R.color.text_color_3));
        });
        ImageView ivClose = dialog.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(v -> dialog.dismiss());
        // The section position minus 1 is used, with -1 clamped to 0: a section at 5 scrolls to 4,
        // and one at 0 stays at 0.
        sideBar.setOnStrSelectCallBack((index, select) -> {
            int position = brandChooseListAdapter.getPositionForSection(select) - 1;
            if (position == -1) {
                position = 0;
            }
            recyclerView.scrollToPosition(position);
        });
    }

    /**
     * Keeps brands whose name contains the text (case-sensitive), for both the full and the hot
     * lists. The add-now button appears only when the full list has no match, so an unknown brand
     * can be entered by hand.
     */
    private void doSearchBrand(String s) {
        if (allBrandList != null) {
            ArrayList<UBrandModel> sub;
            sub = new ArrayList<>();
            for (UBrandModel model : allBrandList) {
                if (model.getBrandName().contains(s)) {
                    sub.add(model);
                }
            }
            if (mAllBrandAdapter != null) {
                mAllBrandAdapter.setDataList(sub);
            }
            if (sub.size() > 0) {
                if (mAddNowBrand != null) {
                    mAddNowBrand.setVisibility(View.GONE);
                }
            } else {
                if (mAddNowBrand != null) {
                    mAddNowBrand.setVisibility(View.VISIBLE);
                }
            }
            ArrayList<UBrandModel> subHot;
            subHot = new ArrayList<>();
            for (UBrandModel model : hotBrandList) {
                if (model.getBrandName().contains(s)) {
                    subHot.add(model);
                }
            }
            if (hotBrandAdapter != null) {
                hotBrandAdapter.setDataList(subHot);
            }
        }
    }

    /**
     * Asks for a brand's family list using the child URL for type 0; the reply arrives as
     * NEW_BRAND_REQUEST_C1 data for the child list.
     */
    public void searchChildBrand(String code) {
        RequestWay.getBrandChildList(this, code, CarApi.getBrandChildUrl(0), this);
    }

    public void searchChildGroupBrand(boolean isType, String familyId) {
        // Sets clickType before the request, so the child list click handler already knows the
        // stage when the group response arrives.
        clickType = (isType ? 2 : 1); //对型号和年份进行分类
        RequestWay.getBrandChildGroupList(this, familyId, CarApi.getBrandChildUrl(clickType/*1：家族Type，2：车型*/), this);
    }

    /**
     * After 1 s it asks for the next page only if the last page reported more. The spinner is
     * stopped in every case, and a failed page is undone in fail.
     */
    @Override
    public void onLoadMore() {
        if (mStokeListView != null) {
            Observable.timer(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                if (accessoriesModel != null && accessoriesModel.isHasNext()) {
                    index++;
                    getAccessoriesData(keyword);
                }
                mStokeListView.loadMoreComplete();
            });
        }
    }

    /**
     * After 1 s it reloads page 1 with the current keyword; the spinner stops as soon as the
     * request is sent, not when it returns.
     */
    @Override
    public void onRefresh() {
        if (mStokeListView != null) {
            Observable.timer(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                index = 1;
                getAccessoriesData(keyword);
                mStokeListView.refreshFinish();
            });
        }
    }

    /**
     * Lowers the quantity of the item at that list position; because the selection holds the same
     * object, the total follows.
     */
    @Override
    public void less(int position) {
        if (mAccessoriesList != null) {
            AccessoriesModel.Accessories model = mAccessoriesList.get(position);
            model.setNumber(model.getNumber() - 1);
            accStokeRecycleAdapter.notifyDataSetChanged();
            fixCountMoney();
        }
    }

    /**
     * Raises the quantity of the item at that list position, updating both the row and the total.
     */
    @Override
    public void add(int position) {
        if (mAccessoriesList != null) {
            AccessoriesModel.Accessories model = mAccessoriesList.get(position);
            model.setNumber(model.getNumber() + 1);
            accStokeRecycleAdapter.notifyDataSetChanged();
            fixCountMoney();
        }
    }


    @Override
    public void keyBoardShow(int i) {//键盘弹出
        mLLBottomNext.setVisibility(View.GONE);
    }

    @Override
    public void keyBoardHide(int i) {//键盘隐藏
        // Shows the bar again after a 10 ms delay.
        mLLBottomNext.postDelayed(() -> mLLBottomNext.setVisibility(View.VISIBLE), 10);
    }

    /**
     * Sends the chosen vehicle, brand, VIN and names for carId to the server, with four fields
     * left as empty strings.
     */
    private void updateServiceCar() {//更新服务项的车辆信息
        RequestWay.setUpdateCarInfo(this, carId, "", "", "", "", vehicleId, brandCode, vinCode, brandName, vehicleName, this);
    }
}
