/*
 * Lets the user pick parts for a vehicle from a category tree on the left and a part list on the
 * right, then hands the picks back to whoever listens. initData reads the vehicle identifiers and
 * any earlier picks from the launching intent and requests the categories. success builds the
 * first three tree levels from that reply. A leaf click requests that category's parts, whose
 * reply comes back through success and is drawn by refreshData. mTempAdd and mTempId are parallel
 * lists of picked parts and their oe values, shared by the list clicks, the bottom dialog and
 * refreshData; submit posts mTempAdd on the EventBus and closes the screen.
 */
package cn.melvonor.carrepair.activity.v2.acc;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.v2.AccAddExpandableListViewAdapter;
import cn.melvonor.carrepair.adapter.v2.AccAddListAdapter;
import cn.melvonor.carrepair.adapter.v2.AddAccHaveListAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.v2Model.V2AccModel;
import cn.melvonor.carrepair.model.v2Model.V2TextModel;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.TTUIStatusBarHelper;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.utils.weight.StatusBarUtil;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.XEditText;
import cn.melvonor.carrepair.view.treelistview.NLevelTreeView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Tree clicks arrive in onTreeNodeClick. Each RequestWay call gets the activity itself as its last
 * argument, and the success and fail overrides switch on the request code.
 */
public class AccessoryAddActivity extends BaseActivity implements NLevelTreeView.OnTreeNodeClickListener {

    NLevelTreeView mTreeListView;//左侧树状菜单
    ListView mRightListView;//右侧ListView
    TextView mTvAddCountNumber;//添加数量
    XEditText mETSearch;//搜索添加的配件名称
    TextView mEmptyView;//空view

    /**
     * Flat list of every category row. Each row has its own id, a parent id (getPId), a level and
     * a leaf flag, and the tree is linked by matching a row's parent id to another row's id. It is
     * null until the category reply arrives.
     */
    private ArrayList<V2TextModel> mAllData;
    /**
     * Parts of the chosen category or search. It is replaced whole on each parts reply and is null
     * before the first one.
     */
    private ArrayList<V2AccModel> mAccData;

    private AccAddExpandableListViewAdapter accAddExpandableListViewAdapter;
    private AccAddListAdapter accAddListAdapter;
    /**
     * Picked parts. Entry i pairs with mTempId entry i, and every add, remove and clear below
     * changes both lists at the same position, so the pairing holds.
     */
    private List<V2AccModel> mTempAdd = new ArrayList<>();
    private ArrayList<String> mTempId = new ArrayList<>();
    /**
     * Ids of nodes whose children are already attached, so onTreeNodeClick never appends the same
     * children twice. success fills it with every level-1 and level-2 id; deeper ids are added on
     * first click.
     */
    private final Set<String> mFilledIds = new HashSet<>();

    private String vehicleId;

    /**
     * Root (level 1) nodes only; this is the list the tree adapter is built from.
     */
    List<NLevelTreeView.NLevelTreeNode> nodeList = new ArrayList<>();

    /**
     * The right adapter starts with mAccData still null, and parts reach it later through setDatas
     * in refreshData. The tree stays empty until the category request started here answers in
     * success.
     */
    @Override
    protected void initData() {
        TTUIStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
        setTitle(getString(R.string.add_acc));

        //配件展示右侧展示列表
        accAddListAdapter = new AccAddListAdapter(this, mAccData);
        mRightListView.setAdapter(accAddListAdapter);

        Intent intent = getIntent();
        String vinCode = intent.getStringExtra("vinCode");
        // Picks handed in by the caller replace the empty list. If the extra is absent, the
        // empty list stays and the count badge is hidden.
        List<V2AccModel> models = (List<V2AccModel>) intent.getSerializableExtra("models");
        if (models != null) {
            mTempAdd = models;
        }
        // Kept in a field because searchAcc sends it with every search; it is null if the extra is
        // absent.
        vehicleId = intent.getStringExtra("vehicleId");
        RequestWay.getAddAccData(this, vinCode, vehicleId, this);
        // Seeds mTempId from the passed picks so both lists start aligned. For example, two passed
        // models give two oe values and a badge reading "2".
        if (mTempAdd != null && mTempAdd.size() > 0) {
            for (V2AccModel model : mTempAdd) {
                mTempId.add(model.getOe());
            }
            mTvAddCountNumber.setText("" + mTempAdd.size());
            mTvAddCountNumber.setVisibility(View.VISIBLE);
        } else {
            mTvAddCountNumber.setVisibility(View.GONE);
        }
        mTreeListView.setOnTreeNodeClickListener(this);
        mTreeListView.setOnTreeNodeExpandListener(new NLevelTreeView.OnTreeNodeExpandListener() {
            @Override
            public void onTreeNodeBeforeExpand(NLevelTreeView parent, List<NLevelTreeView.NLevelTreeNode> nodeList, NLevelTreeView.NLevelTreeNode treeNode) {
                // Before a node opens, every listed node whose getLevel is not below the opening
                // node's is collapsed, so one branch per level stays open. For example, opening a
                // node with getLevel 2 collapses nodes at 2 and deeper and leaves level-1 nodes
                // open.
                for (int i = nodeList.size() - 1; i >= 0; i--) {
                    NLevelTreeView.NLevelTreeNode node = nodeList.get(i);
                    if (treeNode.getLevel() <= node.getLevel()) {
                        parent.collapseGroup(node);
                    }
                }
            }

            @Override
            public void onTreeNodeAfterExpand(NLevelTreeView parent, List<NLevelTreeView.NLevelTreeNode> nodeList, NLevelTreeView.NLevelTreeNode treeNode) {
            }
        });

        // Tapping a part toggles it. It is deselected only when its oe is already picked and some
        // pick shares its standard part name; in every other case it is appended and checked.
        mRightListView.setOnItemClickListener((adapterView, view, i, l) -> {
            V2AccModel accModel = mAccData.get(i);
            String str = accModel.getOe();
            String partName = accModel.getStdPartName();
            boolean isCanCompare = false;
            // No break: the loop only needs to know whether any match exists.
            for (int index = 0; index < mTempAdd.size(); index++) {
                if (partName.equals((mTempAdd.get(index)).getStdPartName())) {
                    isCanCompare = true;
                }
            }
            if (mTempId.contains(str) && isCanCompare) {
                accModel.setCheck(false);
                // mTempAdd is trimmed first, at the index the oe has in mTempId, so indexOf still
                // finds the oe. remove(Object) then drops the first matching oe, which is the same
                // position.
                mTempAdd.remove(mTempId.indexOf(str));
                mTempId.remove(accModel.getOe());
            } else {
                mTempId.add(accModel.getOe());
                mTempAdd.add(accModel);
                accModel.setCheck(true);
            }

            // The badge shows the pick count and is hidden at zero.
            if (mTempAdd.size() > 0) {
                mTvAddCountNumber.setVisibility(View.VISIBLE);
                mTvAddCountNumber.setText("" + mTempAdd.size());
            } else {
                mTvAddCountNumber.setVisibility(View.GONE);
                mTvAddCountNumber.setText("0");
            }
            // Redraws the check marks just set on the models.
            accAddListAdapter.notifyDataSetChanged();
        });

        mETSearch.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 数据改变时，进行查询
                if (s.toString().length() > 1) {
                    searchAcc(s.toString());
                }
            }
        });
    }

    /**
     * Wired to three views by the binding class. Submit posts the mTempAdd list object to EventBus
     * subscribers and finishes; with no picks it only shows a toast.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            // 添加配件数量
            case R.id.iv_acc_add_count:
                showBottomDialog();
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_add_acc_submit:
                if (mTempAdd.size() > 0) {
                    EventBus.getDefault().post(mTempAdd);
                    finish();
                } else {
                    ToastUtils.show("请添加配件后再提交");
                }
                break;
        }
    }

    /**
     * 搜索配件
     *
     * @param text
     */
    public void searchAcc(String text) {
        RequestWay.getAddAccSearch(this, vehicleId, text, this);
    }

    /**
     * 底部弹出窗
     */
    private void showBottomDialog() {
        CustomDialog instance = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenHeight(mContext) / 2,
                R.layout.v2_dialog_accessories, R.style.dialog_bottom_in, Gravity.BOTTOM);
        instance.setCanceledOnTouchOutside(true);
        instance.show();

        TextView dialogClear = instance.findViewById(R.id.tv_clear);
        View dialogView = instance.findViewById(R.id.v_dialog_line);
        TextView emptyView = instance.findViewById(R.id.empty_view);
        ListView dialogListView = instance.findViewById(R.id.lv_dialog_have_accessories);
        AddAccHaveListAdapter addAccHaveListAdapter = new AddAccHaveListAdapter(this, mTempAdd);
        dialogListView.setAdapter(addAccHaveListAdapter);
        int addNumber = mTempAdd.size();
        // The divider is made visible only when at least one part is picked.
        if (addNumber > 0) {
            dialogView.setVisibility(View.VISIBLE);
        }
        // 清空全部数据
        dialogClear.setOnClickListener(view1 -> {
            mTempAdd.clear();
            mTempId.clear();
            emptyView.setVisibility(View.VISIBLE);
            dialogView.setVisibility(View.GONE);
            refreshData(true);
            addAccHaveListAdapter.notifyDataSetChanged();
        });

        emptyView.setVisibility(mTempAdd.size() >= 1 ? View.GONE : View.VISIBLE);
        // 删除单个数据
        addAccHaveListAdapter.setmDeleteInterface(position -> {
            mTempAdd.remove(position);
            mTempId.remove(position);
            ToastUtils.show("已删除");
            refreshData(false);
            addAccHaveListAdapter.notifyDataSetChanged();
            if (mTempAdd.size() == 0) {
                dialogView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void success(int requestCode, String responseJson) {
        switch (requestCode) {
            case RequestWay.NEW_BRAND_REQUEST_ACC:
                if (!TextUtils.isEmpty(responseJson)) {
                    // setpId stores a row's own id, while getPId on a row is its parent's id.
                    // Three passes over mAllData link them: level-1 rows become roots, level-2
                    // rows hang under the root whose id they name, and level-3 rows hang under
                    // those. For example, A(level 1, id 10), B(level 2, parent 10, id 20) and
                    // C(level 3, parent 20) give A→B→C.
                    mAllData = GsonUtils.jsonToArrayList(responseJson, V2TextModel.class);
                    for (V2TextModel model : mAllData) {
                        if (model.getLevel() == 1) {
                            NLevelTreeView.NLevelTreeNode node = new NLevelTreeView.NLevelTreeNode();
                            node.setName(model.getName());
                            node.setpId(model.getId());
                            node.setMyLevel(model.getLevel());
                            node.setLeaf(model.isLeaf());
                            nodeList.add(node);
                        }
                    }

                    List<NLevelTreeView.NLevelTreeNode> level2Nodes = new ArrayList<>();
                    for (int m = 0; m < nodeList.size(); m++) {
                        NLevelTreeView.NLevelTreeNode node = nodeList.get(m);
                        String pId = node.getpId();
                        // Marks the node as filled so a later click on it does not append these
                        // children again.
                        mFilledIds.add(pId);
                        for (V2TextModel model : mAllData) {
                            if (!pId.equals(model.getPId())) {
                                continue;
                            }
                            if (model.getLevel() == 2) {
                                NLevelTreeView.NLevelTreeNode node2 = new NLevelTreeView.NLevelTreeNode();
                                node2.setName(model.getName());
                                node2.setpId(model.getId());
                                node2.setMyLevel(model.getLevel());
                                node2.setLeaf(model.isLeaf());
                                node.addChild(node2);
                                level2Nodes.add(node2);
                            }
                        }
                    }
                    for (int i1 = 0; i1 < level2Nodes.size(); i1++) {
                        NLevelTreeView.NLevelTreeNode node2 = level2Nodes.get(i1);
                        String pId = node2.getpId();
                        // Level-2 ids are marked here, but level-3 ids are not, so a non-leaf
                        // level-3 node gets its children from onTreeNodeClick.
                        mFilledIds.add(pId);
                        for (V2TextModel model : mAllData) {
                            if (!pId.equals(model.getPId())) {
                                continue;
                            }
                            if (model.getLevel() == 3) {
                                NLevelTreeView.NLevelTreeNode node3 = new NLevelTreeView.NLevelTreeNode();
                                node3.setName(model.getName());
                                node3.setpId(model.getId());
                                node3.setMyLevel(model.getLevel());
                                node3.setLeaf(model.isLeaf());
                                node2.addChild(node3);
                            }
                        }
                    }

                    // The adapter is built only after all three levels are linked.
                    accAddExpandableListViewAdapter = new AccAddExpandableListViewAdapter(this, R.layout.acc_add_group_item, nodeList);
                    mTreeListView.setAdapter(accAddExpandableListViewAdapter);
                }
                break;
            case RequestWay.NEW_BRAND_REQUEST_INC_ACC:
                if (!TextUtils.isEmpty(responseJson)) {
                    mAccData = GsonUtils.jsonToArrayList(responseJson, V2AccModel.class);
                    // refreshData(false) marks the parts that are already picked before handing
                    // the new list to the adapter.
                    refreshData(false);
                    if (mAccData.size() > 0) {
                        mEmptyView.setVisibility(View.GONE);
                    } else {
                        mEmptyView.setText("暂无数据-请重新选择");
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An empty body shows the empty view with whatever text it last had.
                    mEmptyView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }


    /**
     * 刷新右侧配件展示信息
     *
     * @param isClear 是否清除
     */
    public void refreshData(boolean isClear) {
        if (isClear || (mTempAdd != null && mTempAdd.size() == 0)) {
            for (int i = 0; mAccData != null && i < mAccData.size(); i++) {
                mAccData.get(i).setCheck(false);
            }
        } else {
            if (mTempAdd != null && mAccData != null) {
                for (int i = 0; i < mAccData.size(); i++) {
                    V2AccModel accModel = mAccData.get(i);
                    String oe = accModel.getOe();
                    String partName = accModel.getStdPartName();
                    // Each mismatch sets false and the first match sets true and breaks, so the
                    // final state is true only when a match exists. With picks [(X, N)], part (X,
                    // N) is checked and part (X, M) is not.
                    for (int index = 0; index < mTempAdd.size(); index++) {
                        V2AccModel tmpAcc = mTempAdd.get(index);
                        String oe2 = tmpAcc.getOe();
                        String partName2 = tmpAcc.getStdPartName();
                        if (oe2.equals(oe) && partName.equals(partName2)) {
                            mAccData.get(i).setCheck(true);
                            break;
                        } else {
                            mAccData.get(i).setCheck(false);
                        }
                    }
                }
            }
        }

        // Color type 1 while the search box holds text, 0 otherwise.
        if (!TextUtils.isEmpty(mETSearch.getText().toString())) {
            accAddListAdapter.setTypeColor(1);
        } else {
            accAddListAdapter.setTypeColor(0);
        }
        accAddListAdapter.setDatas(mAccData);

        // Keeps the badge in step with mTempAdd after every refresh.
        if (mTempAdd != null && mTempAdd.size() > 0) {
            mTvAddCountNumber.setText("" + mTempAdd.size());
            mTvAddCountNumber.setVisibility(View.VISIBLE);
        } else {
            mTvAddCountNumber.setVisibility(View.GONE);
        }
    }


    @Override
    public void fail(int requestCode, String data, String msg) {
        switch (requestCode) {
            case RequestWay.NEW_BRAND_REQUEST_ACC:
            case RequestWay.NEW_BRAND_REQUEST_INC_ACC:
                ToastUtils.show(TextUtils.isEmpty(msg) ? "暂无数据" : msg);
                break;
        }
    }

    /**
     * A leaf clears the search, unchecks the root nodes, checks itself and loads its parts with
     * its id as the category. A non-leaf gets child nodes appended from mAllData once.
     */
    @Override
    public void onTreeNodeClick(NLevelTreeView tree, NLevelTreeView.NLevelTreeNode treeNode) {
        String pId = treeNode.getpId();
        if (treeNode.isLeaf()) {
            // Emptying the box first does not trigger a search, because the text watcher ignores
            // text shorter than two characters.
            mETSearch.setText("");
            for (NLevelTreeView.NLevelTreeNode node : nodeList) {
                node.setCheck(false);
            }
            treeNode.setCheck(true);
            accAddExpandableListViewAdapter.refresh();
            Intent intent = getIntent();
            String vinCode = intent.getStringExtra("vinCode");
            String classify = intent.getStringExtra("brandCode");
            String vehicleId = intent.getStringExtra("vehicleId");
            // The category is the leaf's own id, classify comes from the "brandCode" extra, and
            // vehicleId is re-read from the intent.
            RequestWay.getIncAccessoriesData(this, vehicleId, classify, pId, this);
        } else {
            for (V2TextModel model : mAllData) {
                // Once the node is in mFilledIds every row is skipped, so repeat clicks add
                // nothing. Otherwise rows naming this node as parent are added if they are deeper
                // than it.
                if (!pId.equals(model.getPId()) || mFilledIds.contains(pId)) {
                    continue;
                }
                if (model.getLevel() > treeNode.getMyLevel()) {
                    NLevelTreeView.NLevelTreeNode node3 = new NLevelTreeView.NLevelTreeNode();
                    node3.setName(model.getName());
                    node3.setpId(model.getId());
                    node3.setMyLevel(model.getLevel());
                    node3.setLeaf(model.isLeaf());
                    treeNode.addChild(node3);
                }
            }
            // Recorded even when no row matched, so a childless node is never scanned again.
            mFilledIds.add(pId);
            accAddExpandableListViewAdapter.refresh();
        }
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_acc_add;
    }


}
