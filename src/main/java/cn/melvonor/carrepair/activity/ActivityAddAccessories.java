/*
 * Lets the user pick accessories and their quantities from a paged server list, search it by
 * keyword, or create a new accessory, and shows the running count and total price. The selection
 * is a SparseArray keyed by each item's iid. It is read from SendIncManager on start and written
 * back there on submit, which ends the screen with RESULT_OK. Paged items get their list position
 * as iid, while search results and newly created items get negative iids from nextFreeIid so their
 * keys never clash. Every change to the selection goes through handlerCarNum, which then calls
 * update to refresh the badge, the total and the bottom sheet.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.manager.SendIncManager;
import cn.melvonor.carrepair.model.AccessoriesModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.DrawableUtils;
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

public class ActivityAddAccessories extends BaseActivity implements View.OnClickListener, RefreshListView.IXListViewBothListener, AccessoriesListAdapter.ClickIvListener {

    @BindView(R.id.tv_edit)
    TextView mOtherTitle;
    @BindView(R.id.lv_add_accessories)
    RefreshListView mListView;
    @BindView(R.id.iv_have_accessories)
    ImageView mHaveAccessories;
    @BindView(R.id.sliding_drawer)
    BottomSheetLayout mSlidingDrawer;
    @BindView(R.id.tv_count_number)
    TextView mCountNumber;
    @BindView(R.id.tv_count_pay)
    TextView mCountPayView;
    @BindView(R.id.tv_submit)
    TextView mSubmit;
    @BindView(R.id.edit_search_accessories)
    EditText mSearchAccessories;
    @BindView(R.id.ib_btn_add)
    ImageView mAddAccessories;
    /**
     * Items loaded page by page. Each item's iid equals its index here, and the numbering is
     * redone after every load.
     */
    private List<AccessoriesModel.Accessories> mList = new ArrayList<>();
    /**
     * Chosen items keyed by iid. The value is the item object itself, so its number field is the
     * quantity.
     */
    private SparseArray<AccessoriesModel.Accessories> selectedList = new SparseArray<>();
    /**
     * Accumulator used only inside update and reset to 0 after each use.
     */
    private Double mCountPay = 0.00;
    /**
     * Current page, starting at 1. It is raised by load more, reset by refresh and stepped back
     * when a page load fails.
     */
    private int index = 1;
    private Handler mHandler = new Handler();
    private AccessoriesListAdapter listMainAdapter;
    private AccessoriesHaveListAdapter listHaveAdapter;
    /**
     * Stays null until the bottom sheet has been built once, so update checks it before use.
     */
    private TextView emptyView;
    /**
     * Last page response. onLoadMore reads its isHasNext flag.
     */
    private AccessoriesModel mAccessoriesModel;
    /**
     * Name of the last accessory created here, so putAccessories can skip creating the same name
     * twice in a row.
     */
    private String accessoriesName;


    @Override
    protected void initData() {
        setTitle(getString(R.string.add_accessories));
        setOnClickBack(true);
        // tv_edit starts hidden and is only shown when a search finds nothing; clicking it opens
        // the create dialog.
        mOtherTitle.setVisibility(View.GONE);
        Drawable drawable = DrawableUtils.getDrawable(this, R.drawable.add_icon);
        mOtherTitle.setCompoundDrawables(drawable, null, null, null);
        mOtherTitle.setOnClickListener(this);
        mHaveAccessories.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        mListView.setListBothRefreshWithLoadMore(this);
        mSearchAccessories.addTextChangedListener(mTextWatcher);
        mAddAccessories.setOnClickListener(this);
        // The field now refers to the manager's list, so earlier choices come back when the screen
        // reopens.
        selectedList = SendIncManager.getInstance().getList();
        if (selectedList.size() > 0) {
            mCountNumber.setVisibility(View.VISIBLE);
            // On start the badge shows how many distinct items are selected; update later replaces
            // this with the sum of quantities.
            mCountNumber.setText(selectedList.size() + "");
        }
        listMainAdapter = new AccessoriesListAdapter(this, mList, this);
        mListView.setAdapter(listMainAdapter);
        getAccessoriesData();
    }


    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any text runs a server search on each edit. Clearing the field puts the paged list
            // back without a request.
            if (s.toString().length() > 0) {
                searchAccessoriesData();
            } else {
                listMainAdapter.setDatas(mList);
            }
        }
    };


    private void searchAccessoriesData() {
        // The keyword is captured so the response can be matched against the field's text when it
        // arrives.
        final String keyword = mSearchAccessories.getText().toString();
        OkGo.<ToResponse<AccessoriesModel>>get(CarApi.getAccessoryProjectUrl())
                .tag(this)
                .params("keyword", keyword)
                .params("index", 1)
                .params("pageSize", 100)
                .execute(new HideCallback<ToResponse<AccessoriesModel>>() {

                    @Override
                    public void onSuccess(Response<ToResponse<AccessoriesModel>> response) {
                        // Drops the response if the views were unbound or the user typed something
                        // else meanwhile. Without this, a slow reply to an older keyword could
                        // overwrite newer results.
                        if (mSearchAccessories == null
                                || !keyword.equals(mSearchAccessories.getText().toString())) {
                            return;
                        }
                        if (response.body().success) {
                            List<AccessoriesModel.Accessories> data = response.body().data.getData();
                            // Example: with selected keys {-3, 2}, firstFreeIid is -4, so three
                            // results get iids -4, -5 and -6.
                            final int firstFreeIid = nextFreeIid();
                            for (int i = 0; i < data.size(); i++) {
                                // Search results are not in mList, so they get iids below every
                                // list position and every selected key. The iid is the key into
                                // selectedList.
                                data.get(i).setIid(firstFreeIid - i);
                            }
                            listMainAdapter.setDatas(data);
                            if (mOtherTitle != null) {
                                // An empty result shows the create button so the typed keyword can
                                // be added as a new accessory.
                                if (data.size() == 0) {
                                    mOtherTitle.setVisibility(View.VISIBLE);
                                } else {
                                    mOtherTitle.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            listMainAdapter.setDatas(null);
                            if (mOtherTitle != null) {
                                mOtherTitle.setVisibility(View.VISIBLE);
                            }
                        }
                        if (mListView != null) {
                            mListView.setStatusType(0);
                        }
                    }
                });
    }


    /**
     * 获取配件接口
     */
    private void getAccessoriesData() {
        OkGo.<ToResponse<AccessoriesModel>>get(CarApi.getAccessoryProjectUrl())
                .tag(this)
                .params("index", index)
                .params("pageSize", 20)
                .execute(new DialogCallback<ToResponse<AccessoriesModel>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<AccessoriesModel>> response) {
                        if (response.body().success) {
                            mAccessoriesModel = response.body().data;
                            // Page 1 replaces mList with the response list; later pages are
                            // appended. Both branches renumber every iid from 0 so iid always
                            // equals position.
                            if (index == 1) {
                                mList = mAccessoriesModel.getData();
                                for (int i = 0; i < mList.size(); i++) {
                                    mList.get(i).setIid(i);
                                }
                                listMainAdapter.setDatas(mList);
                            } else {
                                mList.addAll(mAccessoriesModel.getData());
                                for (int i = 0; i < mList.size(); i++) {
                                    mList.get(i).setIid(i);
                                }
                                listMainAdapter.setDatas(mList);
                                if (mListView != null) {
                                    mListView.setStatusType(0);
                                }
                            }
                        } else {
                            ToastUtils.show(response.body().errorMessage);
                            // Stepping back means the next load more asks for the same page again
                            // instead of skipping it.
                            if (index > 1) {
                                index--;
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<AccessoriesModel>> response) {
                        super.onError(response);
                        if (index > 1) {
                            index--;
                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_have_accessories:
                if (mSlidingDrawer.isSheetShowing()) {
                    mSlidingDrawer.dismissSheet();
                } else {
                    mSlidingDrawer.showWithSheetView(showConstruction());
                }
                break;
            case R.id.tv_submit:
                // Submitting needs at least one selected item; otherwise a toast is shown and the
                // screen stays open.
                if (selectedList.size() < 1) {
                    ToastUtils.show("未选择配件");
                    return;
                }
                SendIncManager.getInstance().setList(selectedList);
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            case R.id.tv_edit:
                // The create dialog is prefilled with the current search text.
                addNewAcc(mSearchAccessories.getText().toString());
                break;
        }
    }

    /**
     * 添加新的配件
     */
    private void putAccessories(String name) {
        // Empty names and a repeat of the last created name return without a request.
        if (TextUtils.isEmpty(name) || (accessoriesName != null && accessoriesName.equals(name))) {
            return;
        }
        OkGo.<ToResponse<AccessoriesModel.Accessories>>post(CarApi.getAccessoryTypeUrl())
                .tag(this)
                .isSpliceUrl(true)
                .params("name", name)
                .execute(new DialogCallback<ToResponse<AccessoriesModel.Accessories>>(ActivityAddAccessories.this) {
                    @Override
                    public void onSuccess(Response<ToResponse<AccessoriesModel.Accessories>> response) {
                        if (response.body().isSuccess()) {
                            ToastUtils.show("添加成功");
                            final AccessoriesModel.Accessories accessories = response.body().data;
                            // The created item gets an unused iid, is shown alone in the list and
                            // joins the selection with quantity 1.
                            accessories.setIid(nextFreeIid());
                            accessoriesName = accessories.getName();
                            List<AccessoriesModel.Accessories> list = new ArrayList<>();
                            list.add(accessories);
                            listMainAdapter.setDatas(list);
                            handlerCarNum(1, accessories);
                        } else {
                            ToastUtils.show(response.body().errorMessage);
                        }
                        if (mListView != null) {
                            mListView.setStatusType(0);
                        }
                    }
                });
    }


    private View showConstruction() {
        // A new sheet view and adapter are built on each opening, both backed by the same
        // selectedList.
        View ll = LayoutInflater.from(this).inflate(R.layout.dialog_accessories, null);
        TextView clearView = (TextView) ll.findViewById(R.id.tv_clear);
        emptyView = (TextView) ll.findViewById(R.id.empty_view);
        ListView listView = (ListView) ll.findViewById(R.id.lv_dialog_have_accessories);
        listHaveAdapter = new AccessoriesHaveListAdapter(this, listMainAdapter, selectedList);
        listView.setAdapter(listHaveAdapter);
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing empties the selection and zeroes the quantity of every item in mList.
                // The sheet list and the totals are then refreshed.
                selectedList.clear();
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setNumber(0);
                }
                listHaveAdapter.notifyDataSetChanged();
                update();
            }
        });
        emptyView.setVisibility(selectedList.size() < 1 ? View.VISIBLE : View.GONE);
        return ll;
    }

    /**
     * 处理配件数量
     *
     * @param action      1 为添加，0 为减少
     * @param accessories 当前的配件
     */
    public void handlerCarNum(int action, AccessoriesModel.Accessories accessories) {
        // accessories must be non-null for action 0 or 1; the null check here only changes the log
        // line.
        if (accessories != null) {
            System.out.println("================" + accessories.getIid());
        } else {
            System.out.println("================null");
        }
        if (action == 0) {
            AccessoriesModel.Accessories value = selectedList.get(accessories.getIid());
            if (value != null) {
                // Decreasing from 1 sets the quantity to 0 and removes the key. Example: a
                // quantity of 3 goes to 2 and the item stays selected. An item that is not
                // selected is left alone.
                if (value.getNumber() < 2) {
                    accessories.setNumber(0);
                    selectedList.remove(accessories.getIid());
                } else {
                    accessories.setNumber(accessories.getNumber() - 1);
                }
            }
        } else if (action == 1) {
            AccessoriesModel.Accessories accessories1 = selectedList.get(accessories.getIid());
            // The first add selects the item with quantity 1. An item that is already selected
            // keeps its current number. Actions other than 0 and 1 only refresh the totals.
            if (accessories1 == null) {
                accessories.setNumber(1);
                selectedList.append(accessories.getIid(), accessories);
            } else {
                accessories.setNumber(accessories.getNumber());
            }
        }
        update();
    }

    @Override
    public void callBack(View view) {
        // Animates a ball from the tapped view to the count badge. The ball is added to the
        // window's decor view, so it is drawn above the layout; both ends are window coordinates.
        BallView ballView = new BallView(this);
        int[] startLocation = new int[2];
        view.getLocationInWindow(startLocation);
        ballView.setStartPosition(new Point(startLocation[0], startLocation[1]));
        ViewGroup anim_mask_layout = (ViewGroup) getWindow().getDecorView();
        anim_mask_layout.addView(ballView);
        int[] endLocation = new int[2];
        mCountNumber.getLocationInWindow(endLocation);
        ballView.setEndPosition(new Point(endLocation[0], endLocation[1]));
        ballView.startBeizerAnimation();
    }

    private void update() {
        // Sums the quantities and quantity times price over the selection. Example: quantities 2
        // at 3.5 and 1 at 10 give a badge of 3 and a total of 17.0.
        int sum = 0;
        int size = selectedList.size();
        for (int i = 0; i < size; i++) {
            AccessoriesModel.Accessories accessories = selectedList.valueAt(i);
            sum = sum + accessories.getNumber();
            mCountPay = mCountPay + accessories.getNumber() * accessories.getPrice();
        }
        mCountPayView.setText(StringUtils.getDoubleFormat(mCountPay));
        // The reset is needed because the field is the running sum; without it each call would add
        // onto the last total.
        mCountPay = 0.00;
        // The badge is hidden when the total quantity is 0.
        if (sum < 1) {
            mCountNumber.setVisibility(View.GONE);
        } else {
            mCountNumber.setVisibility(View.VISIBLE);
        }
        mCountNumber.setText(String.valueOf(sum));
        if (emptyView != null) {
            emptyView.setVisibility(selectedList.size() < 1 ? View.VISIBLE : View.GONE);
        }
        if (listHaveAdapter != null) {
            listHaveAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 777 with data is handled. Setting the text fires the TextWatcher, so a
        // non-empty value also starts a search, and the current page is then reloaded.
        if (data != null && resultCode == 777) {
            String result = data.getStringExtra("access");
            mSearchAccessories.setText(result);
            getAccessoriesData();
        }
    }


    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After a 1 s delay the list goes back to page 1. The refresh indicator stops
                // right after the request is sent, not when the reply arrives.
                index = 1;
                getAccessoriesData();
                mListView.stopRefresh();
                mListView.setRefreshTime(DateUtils.getRefreshTime());
            }
        }, 1000);

    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Moves to the next page only when the last page response reported more. Otherwise
                // index stays as it is and the footer is set to state 3. Search results are left
                // as they are.
                if (mSearchAccessories.getText().length() > 0) {
                    mListView.stopLoadMore();
                } else if (null != mAccessoriesModel && mAccessoriesModel.isHasNext()) {
                    index++;
                    getAccessoriesData();
                    mListView.stopLoadMore();
                } else {
                    mListView.getFooterView().setState(3);
                }
            }
        }, 500);

    }

    public void addNewAcc(String content) {
        // The dialog is three quarters of the screen width and a quarter of its height, centered.
        final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4,
                ScreenUtils.getScreenHeight(mContext) / 4, R.layout.dialog_edit_acc_new, R.style.Theme_dialog,
                Gravity.CENTER);
        dialog.show();
        final EditText contentPrice = ((EditText) dialog.findViewById(R.id.et_content));
        contentPrice.setText(content);
        contentPrice.setTextColor(mContext.getResources().getColor(R.color.pf_text_color));
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String toString = contentPrice.getText().toString().trim();
                // A blank trimmed name keeps the dialog open; otherwise the name is sent and the
                // dialog closes.
                if (TextUtils.isEmpty(toString)) {
                    return;
                }
                putAccessories(toString);
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns a key below 0 and below every key in selectedList, so it matches no list position
     * and no selected item.
     */
    private int nextFreeIid() {
        // SparseArray keeps keys in ascending order, so keyAt(0) is the lowest. Examples: an empty
        // selection gives -1, keys {0, 4} give -1, and keys {-3, 2} give -4.
        int lowest = selectedList.size() > 0 ? Math.min(selectedList.keyAt(0), 0) : 0;
        return lowest - 1;
    }

    @Override
    protected void onDestroy() {
        // Drops the pending refresh and load more runnables so they cannot touch the list after
        // the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_add_accessories;
    }

    @Override
    public void success(int code, String description) {

    }

    @Override
    public void fail(int code, String description, String error) {

    }
}
