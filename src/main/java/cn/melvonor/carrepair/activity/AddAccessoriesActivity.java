/*
 * Lets the user pick accessories for a service order project from a paged server list, count them
 * and submit them. initData reads serviceId and projectId from the intent, wires the listeners and
 * loads page 1. getAccessoriesData then pages through the list, while a search or a newly created
 * accessory replaces what the adapter shows without touching mList. Every selection lives in
 * selectedList keyed by its iid; handlerCarNum changes it and update turns it into the count badge
 * and the total price. Submitting splits the selections by type into up to three PUT requests, and
 * finishCode tracks how many are still pending before the activity closes.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.AccessoriesHaveListAdapter;
import cn.melvonor.carrepair.adapter.AccessoriesListAdapter;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.AccessoriesModel;
import cn.melvonor.carrepair.model.AccessoriesTemp;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.DrawableUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.BallView;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.RefreshListView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Also serves as the click listener for the title icon, the selected-items button and submit, as
 * the refresh and load-more listener of mListView, and as the adapter callback that plays the
 * fly-to-badge animation.
 */
public class AddAccessoriesActivity extends BaseActivity implements View.OnClickListener,
        RefreshListView.IXListViewBothListener, AccessoriesListAdapter.ClickIvListener {

    /**
     * 商品数据
     */
    private List<AccessoriesModel.Accessories> mList = new ArrayList<>();

    /**
     * 总的配件数据
     */
    private AccessoriesModel mAccessoriesModel;

    @BindView(R.id.tv_edit)
    TextView mOtherTitle;
    @BindView(R.id.lv_add_accessories)
    RefreshListView mListView;
    @BindView(R.id.iv_have_accessories)
    ImageView mHaveAccessories;
    //已有配件
    @BindView(R.id.sliding_drawer)
    BottomSheetLayout mSlidingDrawer;

    //计数
    @BindView(R.id.tv_count_number)
    TextView mCountNumber;
    @BindView(R.id.tv_count_pay)
    TextView mCountPayView;

    //提交
    @BindView(R.id.tv_submit)
    TextView mSubmit;

    //搜索查询
    @BindView(R.id.edit_search_accessories)
    EditText mSearchAccessories;

    //添加
    @BindView(R.id.ib_btn_add)
    ImageView mAddAccessories;

    /**
     * Selected accessories keyed by iid. A key of 0 or more is the row's position in mList. A
     * negative key belongs to a search row, a newly created accessory, or a selection whose row
     * left the list on a refresh. The stored object is the instance handed to handlerCarNum, and
     * its number field is the selected count.
     */
    private SparseArray<AccessoriesModel.Accessories> selectedList = new SparseArray<>();

    /**
     * Next iid for rows that are not in mList. It counts down from -1, so it never meets a list
     * position or an earlier such row.
     */
    private int nextTempIid = -1;

    /**
     * Scratch sum used only inside update, which adds every line price to it, shows it and then
     * puts it back to 0.00.
     */
    private Double mCountPay = 0.00;

    /**
     * Page number sent to the server. It is 1 on start and on refresh, is raised by onLoadMore
     * before a request, and is lowered again when that request fails.
     */
    private int index = 1;

    /**
     * Created on the main thread, so refresh and load-more work posted here runs there after its
     * delay.
     */
    private Handler mHandler = new Handler();

    /**
     * 底部弹框，已有配件适配器
     */
    private AccessoriesHaveListAdapter listHaveAdapter;

    /**
     * 第一次打开，配件列表适配器
     */
    private AccessoriesListAdapter listMainAdapter;
    /**
     * Empty hint inside the bottom sheet. It stays null until showConstruction first runs, which
     * is why update checks it.
     */
    private TextView emptyView;

    /**
     * Every edit to the search box lands here. Non-empty text sends a new search, so typing "abc"
     * sends three requests, and the stale-response check in searchAccessoriesData keeps only the
     * one that matches the current text.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() > 0) {
                searchAccessoriesData();
            } else {
                // Clearing the box shows the paged list again with its counts unchanged, since
                // search never writes into mList.
                listMainAdapter.setDatas(mList);
            }
        }
    };

    //项目ID 服务ID
    private String projectId;
    private String serviceId;
    private String accessoriesName;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_add_accessories;
    }

    /**
     * Runs after the layout is bound. The add-accessory title stays hidden until a list or search
     * comes back empty; tapping it opens the new-accessory dialog prefilled with the current
     * search text.
     */
    @Override
    protected void initData() {
        setTitle(getString(R.string.add_accessories));
        setOnClickBack(true);

        Intent intent = getIntent();
        serviceId = intent.getStringExtra("serviceId");
        projectId = intent.getStringExtra("projectId");

        mOtherTitle.setVisibility(View.GONE);

        Drawable drawable = DrawableUtils.getDrawable(this, R.drawable.add_icon);
        mOtherTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        mOtherTitle.setOnClickListener(this);
        mHaveAccessories.setOnClickListener(this);

        mSubmit.setOnClickListener(this);

        mListView.setListBothRefreshWithLoadMore(this);

        mSearchAccessories.addTextChangedListener(mTextWatcher);
        mAddAccessories.setOnClickListener(this);

        // The adapter gets this activity as its click callback. It starts with the empty mList and
        // receives each later list through setDatas.
        listMainAdapter = new AccessoriesListAdapter(this, mList, this);
        mListView.setAdapter(listMainAdapter);

        getAccessoriesData();
    }

    /**
     * 搜索配件
     */
    private void searchAccessoriesData() {

        // Search always asks for the first page of up to 100 rows.
        final String keyword = mSearchAccessories.getText().toString();
        // Unlike the paged load, this request sends no carId. Its results go only to the adapter,
        // so mList and index keep the paged state for when the box is cleared.
        OkGo.<ToResponse<AccessoriesModel>>get(CarApi.getAccessoryProjectUrl())
                .tag(this)
                .params("keyword", keyword)
                .params("index", 1)
                .params("pageSize", 100)
                .execute(new HideCallback<ToResponse<AccessoriesModel>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<AccessoriesModel>> response) {
                        // Drops a response that no longer matches the box, or that arrives after
                        // unbind has nulled the views. Example: "ab" is sent, the user types "abc"
                        // before it returns, so the "ab" result is ignored.
                        if (mSearchAccessories == null
                                || !keyword.equals(mSearchAccessories.getText().toString())) {
                            return;
                        }
                        if (response.body().success) {
                            List<AccessoriesModel.Accessories> data = response.body().data.getData();
                            for (int i = 0; i < data.size(); i++) {
                                // Search rows get a negative iid instead of their position,
                                // because that position does not exist in mList.
                                data.get(i).setIid(nextTempIid--);
                            }
                            listMainAdapter.setDatas(data);
                            if (mOtherTitle != null) {
                                // An empty result shows the add-accessory title, so the searched
                                // name can be created.
                                if (data.size() == 0) {
                                    mOtherTitle.setVisibility(View.VISIBLE);
                                } else {
                                    mOtherTitle.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // A failed search also shows that title.
                            listMainAdapter.setDatas(null);
                            mOtherTitle.setVisibility(View.VISIBLE);
                        }
                        if (null != mListView) {
                            mListView.setStatusType(0);
                        }
                    }
                });
    }

    /**
     * Requests page index with 20 rows for the current car. Success on page 1 replaces mList and
     * later pages append to it. A failure of either kind steps index back, so the same page is
     * asked for again next time.
     */
    private void getAccessoriesData() {
        OkGo.<ToResponse<AccessoriesModel>>get(CarApi.getAccessoryProjectUrl())
                .tag(this)
                .params("index", index)
                .params("pageSize", 20)
                .params("carId", CarApplication.getInstance().getCarId())
                .execute(new DialogCallback<ToResponse<AccessoriesModel>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<AccessoriesModel>> response) {
                        if (response.body().success) {
                            mAccessoriesModel = response.body().data;
                            // A fresh first page brings new objects, so iids are set to positions
                            // and rebindSelection moves the old selections onto them before the
                            // adapter is refreshed.
                            if (index == 1) {
                                mList = mAccessoriesModel.getData();
                                for (int i = 0; i < mList.size(); i++) {
                                    mList.get(i).setIid(i);
                                }
                                rebindSelection();
                                listMainAdapter.setDatas(mList);
                            } else {
                                mList.addAll(mAccessoriesModel.getData());
                                // All rows are renumbered, not only the new ones, so iid always
                                // equals position: with 20 rows loaded and 20 appended, iids run
                                // from 0 to 39.
                                for (int i = 0; i < mList.size(); i++) {
                                    mList.get(i).setIid(i);
                                }
                                listMainAdapter.setDatas(mList);
                                if (null != mListView) {
                                    mListView.setStatusType(0);
                                }
                            }
                            // This check runs after any page when the whole list is empty. This
                            // method never hides the title again.
                            if (mList.size() == 0) {
                                //显示新增配件按钮
                                mOtherTitle.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtils.show(response.body().errorMessage);
                            mOtherTitle.setVisibility(View.VISIBLE);
                            // Undoes the increment made by onLoadMore. If page 3 fails, index goes
                            // back to 2 and the next load-more asks for page 3 again. Page 1 stays
                            // at 1.
                            if (index > 1) {
                                index--;
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<AccessoriesModel>> response) {
                        super.onError(response);
                        // Same rollback for a request that ends in onError.
                        if (index > 1) {
                            index--;
                        }
                    }
                });

    }

    /**
     * Moves selected list rows onto the objects of a freshly loaded first page. Entries whose
     * accessory is not on the page keep their object under a key outside the list positions.
     */
    private void rebindSelection() {
        // Copies first, then clears, so the loop reads the old keys while refilling the same
        // array.
        SparseArray<AccessoriesModel.Accessories> old = selectedList.clone();
        selectedList.clear();
        for (int i = 0; i < old.size(); i++) {
            AccessoriesModel.Accessories item = old.valueAt(i);
            // Only keys of 0 or more point into the previous mList. Negative entries are put back
            // unchanged.
            if (old.keyAt(i) >= 0) {
                // The item gets a negative key first. If its accessory is not on the new page, it
                // then no longer claims a position that now holds another row.
                item.setIid(nextTempIid--);
                for (AccessoriesModel.Accessories row : mList) {
                    // Matches on accessoryId and skips rows already claimed, so one new row is
                    // never taken by two old entries. Example: row 5 with id X and number 2
                    // becomes row 3 with number 2 if X now sits at position 3. If X is gone, the
                    // item stays under a key such as -7 and is still counted and submitted.
                    if (item.getAccessoryId() != null && item.getAccessoryId().equals(row.getAccessoryId())
                            && selectedList.get(row.getIid()) == null) {
                        row.setNumber(item.getNumber());
                        item = row;
                        break;
                    }
                }
            }
            selectedList.put(item.getIid(), item);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                addNewAcc(mSearchAccessories.getText().toString());
                break;

            case R.id.iv_have_accessories:
                // The sheet view is built anew on each opening, so it reflects the current
                // selectedList.
                if (mSlidingDrawer.isSheetShowing()) {
                    mSlidingDrawer.dismissSheet();
                } else {
                    final View child = showConstruction();
                    mSlidingDrawer.showWithSheetView(child);
                }
                break;

            //提交
            case R.id.tv_submit:

                // Submitting with nothing selected only shows a toast.
                if (selectedList.size() < 1) {
                    ToastUtils.show("未选择配件");
                    return;
                }
                putAccessoriesForProject();
                break;
        }
    }

    /**
     * Creates an accessory on the server from the typed name. On success the list shows only the
     * new item, which is selected with count 1, while the paged rows stay in mList.
     * isSpliceUrl(true) makes OkGo put the name on the URL instead of in a form body.
     */
    private void putAccessories(String accName) {
        OkGo.<ToResponse<AccessoriesModel.Accessories>>post(CarApi.getAccessoryTypeUrl())
                .tag(this)
                .isSpliceUrl(true)
                .params("name", accName)
                .execute(new DialogCallback<ToResponse<AccessoriesModel.Accessories>>(AddAccessoriesActivity.this) {
                    @Override
                    public void onSuccess(Response<ToResponse<AccessoriesModel.Accessories>> response) {
                        if (response.body().isSuccess()) {
                            ToastUtils.show("添加成功,已自动选中");
                            AccessoriesModel.Accessories data = response.body().data;
                            // The new item is not in mList, so it gets a negative iid as its
                            // selectedList key.
                            data.setIid(nextTempIid--);
                            accessoriesName = data.getName();
                            List<AccessoriesModel.Accessories> list = new ArrayList<>();
                            list.add(data);
                            listMainAdapter.setDatas(list);
                            handlerCarNum(1, data);
                        } else {
                            ToastUtils.show(response.body().errorMessage);
                        }
                        if (null != mListView) {
                            mListView.setStatusType(0);
                        }
                    }
                });
    }

    /**
     * Counts the submit requests still pending. Each reply lowers it once, on success or error,
     * and the activity posts REFRESH_PROJECT and closes only when a reply with data true brings it
     * to 0. Example: with two requests, if the first fails and the second returns true, the count
     * reaches 0 on the second and the activity closes.
     */
    private int finishCode = 0;
    /**
     * 提交选中项目
     */
    private void putAccessoriesForProject() {
        // Each path carries a {serviceId} placeholder filled from the intent extra. A null
        // serviceId makes String.replace throw.
        String saveSpliceUrl = CarApi.projectAddAccessory;
        String saveSpliceUrlType = CarApi.projectAddAccessoryType;
        String saveSpliceUrlType2 = CarApi.projectAddAccessoryType2;
        saveSpliceUrl = saveSpliceUrl.replace("{serviceId}", serviceId);
        saveSpliceUrlType = saveSpliceUrlType.replace("{serviceId}", serviceId);
        saveSpliceUrlType2 = saveSpliceUrlType2.replace("{serviceId}", serviceId);

        List<AccessoriesModel.Accessories> mListType0 = new ArrayList<>();
        List<AccessoriesModel.Accessories> mListType1 = new ArrayList<>();
        List<AccessoriesModel.Accessories> mListType2 = new ArrayList<>();

        // Sorts the selections by type; a type other than 0, 1 or 2 is not sent. Example: types 0,
        // 0 and 2 give one request with two items and one with a single item.
        for (int i = 0; i < selectedList.size(); i++) {
            if (selectedList.valueAt(i).getType() == 0) {
                mListType0.add(selectedList.valueAt(i));
            } else if (selectedList.valueAt(i).getType() == 1) {
                mListType1.add(selectedList.valueAt(i));
            } else if (selectedList.valueAt(i).getType() == 2) {
                mListType2.add(selectedList.valueAt(i));
            }
        }

        // All requests are counted before any is sent, so an early reply cannot bring finishCode
        // to 0 while another request is still due.
        if (mListType0.size() > 0) {
            finishCode++;
        }
        if (mListType1.size() > 0) {
            finishCode++;
        }
        if (mListType2.size() > 0) {
            finishCode++;
        }

        // Types 0 and 1 each send the full selected objects as JSON to their own path, with the
        // project id as a URL parameter.
        if (mListType0.size() > 0) {
            OkGo.<ToResponse<Boolean>>put(saveSpliceUrl)
                    .isSpliceUrl(true)
                    .tag(this)
                    .params("ServiceOrderProjectId", projectId)
                    .upJson(GsonUtils.toJson(mListType0))
                    .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                        @Override
                        public void onError(Response<ToResponse<Boolean>> response) {
                            super.onError(response);
                            finishCode--;
                        }

                        @Override
                        public void onSuccess(Response<ToResponse<Boolean>> response) {
                            finishCode--;
                            // A reply whose data is not true shows the server message and does not
                            // close the activity, even when it was the last one pending.
                            if (Boolean.TRUE.equals(response.body().data)) {
                                if (finishCode == 0) {
                                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_PROJECT));
                                    finish();
                                }
                            } else {
                                ToastUtils.show("错误:" + response.body().errorMessage);
                            }
                        }
                    });
        }

        if (mListType1.size() > 0) {
            OkGo.<ToResponse<Boolean>>put(saveSpliceUrlType)
                    .isSpliceUrl(true)
                    .tag(this)
                    .params("ServiceOrderProjectId", projectId)
                    .upJson(GsonUtils.toJson(mListType1))
                    .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                        @Override
                        public void onError(Response<ToResponse<Boolean>> response) {
                            super.onError(response);
                            finishCode--;
                        }

                        @Override
                        public void onSuccess(Response<ToResponse<Boolean>> response) {
                            finishCode--;
                            if (Boolean.TRUE.equals(response.body().data)) {
                                if (finishCode == 0) {
                                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_PROJECT));
                                    finish();
                                }
                            } else {
                                ToastUtils.show("错误:" + response.body().errorMessage);
                            }
                        }
                    });
        }

        if (mListType2.size() > 0) {
            // Type 2 sends only accessoryId and number pairs.
            List<AccessoriesTemp> list = new ArrayList<>();
            for (int i = 0; i < mListType2.size(); i++) {
                String accessoryId = mListType2.get(i).getAccessoryId();
                int number = mListType2.get(i).getNumber();
                list.add(new AccessoriesTemp(accessoryId, number));
            }

            Log.e("mListType2m----", GsonUtils.toJson(list));
            OkGo.<ToResponse<Boolean>>put(saveSpliceUrlType2)
                    .isSpliceUrl(true)
                    .tag(this)
                    .params("ServiceOrderProjectId", projectId)
                    .upJson(GsonUtils.toJson(list))
                    .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                        @Override
                        public void onError(Response<ToResponse<Boolean>> response) {
                            super.onError(response);
                            finishCode--;
                        }

                        @Override
                        public void onSuccess(Response<ToResponse<Boolean>> response) {
                            finishCode--;
                            if (Boolean.TRUE.equals(response.body().data)) {
                                if (finishCode == 0) {
                                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_PROJECT));
                                    finish();
                                }
                            } else {
                                ToastUtils.show("错误:" + response.body().errorMessage);
                            }
                        }
                    });
        }
    }

    /**
     * 显示已选择
     *
     * @return 返回已选配件的弹框视图
     */
    private View showConstruction() {
        // Builds a new sheet view each time, with a new adapter given selectedList and the main
        // adapter, so the sheet lists the same selection the main list uses.
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_accessories, null);
        TextView clearView = (TextView) dialogView.findViewById(R.id.tv_clear);
        emptyView = (TextView) dialogView.findViewById(R.id.empty_view);

        ListView accessoriesHaveListView = (ListView) dialogView.findViewById(R.id.lv_dialog_have_accessories);

        listHaveAdapter = new AccessoriesHaveListAdapter(this, listMainAdapter, selectedList);

        accessoriesHaveListView.setAdapter(listHaveAdapter);
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear empties the selection and sets number to 0 on every mList row, then
                // refreshes the sheet list, the badge and the total.
                selectedList.clear();
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setNumber(0);
                }
                listHaveAdapter.notifyDataSetChanged();
                update();
            }
        });

        // The hint shows only when nothing is selected.
        emptyView.setVisibility(selectedList.size() < 1 ? View.VISIBLE : View.GONE);
        return dialogView;
    }

    /**
     * Changes the count of one accessory: which 0 takes one away, which 1 adds one, and any other
     * value only refreshes the totals. The entry is found by iid, so the passed object must carry
     * the iid it was stored under, and it must not be null for 0 or 1. Example: number 3 goes to 2
     * on a decrement, while number 1 goes to 0 and the entry is removed. An unselected item gets
     * number 1 and a new entry on an increment.
     */
    public void handlerCarNum(int which, AccessoriesModel.Accessories accessories) {
        if (accessories != null) {
            System.out.println("================" + accessories.getIid());
        } else {
            System.out.println("================" + "null");
        }
        if (which == 0) {
            AccessoriesModel.Accessories accessories1 = selectedList.get(accessories.getIid());
            if (accessories1 != null) {
                if (accessories1.getNumber() < 2) {
                    accessories.setNumber(0);
                    selectedList.remove(accessories.getIid());
                } else {
                    accessories.setNumber(accessories.getNumber() - 1);
                }
            }
        } else if (which == 1) {
            AccessoriesModel.Accessories accessories1 = selectedList.get(accessories.getIid());
            if (accessories1 == null) {
                accessories.setNumber(1);
                selectedList.append(accessories.getIid(), accessories);
            } else {
                accessories.setNumber(accessories.getNumber() + 1);
            }
        }
        update();
    }

    /**
     * Flies a ball from the tapped view to the count badge. Both points come from
     * getLocationInWindow, so they share the coordinates of the decor view the ball is added to.
     */
    @Override
    public void callBack(View view) {
        // 执行动画
        BallView ballView = new BallView(this);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        Point startLocation = new Point(location[0], location[1]);
        ballView.setStartPosition(startLocation);

        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        decorView.addView(ballView);

        int[] shopCartViewLocation = new int[2];
        mCountNumber.getLocationInWindow(shopCartViewLocation);
        Point endLocation = new Point(shopCartViewLocation[0], shopCartViewLocation[1]);

        ballView.setEndPosition(endLocation);
        ballView.startBeizerAnimation();
    }

    /**
     * Recomputes everything from selectedList: the count is the sum of numbers and the pay is the
     * sum of number × price. Example: 2 of 15.5 and 1 of 10 give a badge of 3 and a total of 41.0
     * before StringUtils formats it. The badge hides at 0.
     */
    private void update() {
        int total = 0;
        for (int i = 0, size = selectedList.size(); i < size; i++) {
            AccessoriesModel.Accessories accessories = selectedList.valueAt(i);
            total += accessories.getNumber();
            mCountPay += accessories.getNumber() * accessories.getPrice();
        }
        mCountPayView.setText(StringUtils.getDoubleFormat(mCountPay));
        // Reset so the next call does not add onto this total.
        mCountPay = 0.00;
        if (total < 1) {
            mCountNumber.setVisibility(View.GONE);
        } else {
            mCountNumber.setVisibility(View.VISIBLE);
        }
        mCountNumber.setText(String.valueOf(total));
        if (null != emptyView) {
            emptyView.setVisibility(selectedList.size() < 1 ? View.VISIBLE : View.GONE);
        }
        if (listHaveAdapter != null) {
            listHaveAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A result with code 777 carries an accessory name under "access". The name fills the search
     * box and is searched for.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (resultCode == 777) {
                String carType = data.getStringExtra("access");
                mSearchAccessories.setText(carType);
                searchAccessoriesData();
            }
        }
    }

    /**
     * After a 1 s delay, reloads page 1. The spinner is stopped as soon as the request is sent,
     * not when it returns.
     */
    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            public void run() {
                index = 1;
                getAccessoriesData();
                if (null != mListView) {
                    mListView.stopRefresh();
                    mListView.setRefreshTime(DateUtils.getRefreshTime());
                }
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            public void run() {
                // A page is fetched only when the last response reported a next page. Before any
                // response, mAccessoriesModel is null and nothing is loaded. Search results are
                // left as they are.
                if (null != mSearchAccessories && mSearchAccessories.getText().length() > 0) {
                    mListView.stopLoadMore();
                } else if (mAccessoriesModel != null && mAccessoriesModel.isHasNext()) {
                    // Raised before the request; the failure paths of getAccessoriesData lower it
                    // again.
                    index++;
                    getAccessoriesData();
                    if (null != mListView) {
                        mListView.stopLoadMore();
                    }
                } else {
                    if (null != mListView) {
                        mListView.getFooterView().setState(3);
                    }
                }
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void success(int when, String serial) {

    }

    @Override
    public void fail(int when, String msg, String serial) {

    }

    /**
     * Opens a centered dialog three quarters of the screen wide and a quarter high, prefilled with
     * the given name. Confirming with blank or whitespace-only text does nothing and keeps the
     * dialog open. Otherwise it sends putAccessories with the trimmed name and closes the dialog.
     */
    public void addNewAcc(String name) {
        final CustomDialog dialog = new CustomDialog(mContext,
                ScreenUtils.getScreenWidth(mContext) * 3 / 4,
                ScreenUtils.getScreenHeight(mContext) / 4, R.layout.dialog_edit_acc_new,
                R.style.Theme_dialog, Gravity.CENTER);
        dialog.show();

        final EditText contentPrice = (EditText) dialog
                .findViewById(R.id.et_content);
        contentPrice.setText(name);
        contentPrice.setTextColor(mContext.getResources().getColor(R.color.pf_text_color));

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strContent = contentPrice.getText().toString().trim();
                if (TextUtils.isEmpty(strContent)) {
                    return;
                }

                putAccessories(strContent);
                dialog.dismiss();
            }
        });
    }
}
