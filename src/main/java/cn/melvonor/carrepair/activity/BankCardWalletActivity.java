/*
 * Lists the account's bank cards and routes taps to the detail and add screens. The account is
 * fetched on each resume, and success keeps the whole account model, feeds its card list to
 * BankListAdapter and toggles the empty view. The adapter's click callback reads the tapped card
 * back from the adapter's data, and fail empties the list.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.BankListAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.BankCardModel;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.TTUIStatusBarHelper;
import cn.melvonor.carrepair.utils.weight.StatusBarUtil;

/**
 * 银行卡 (from WalletActivity): the wallet account's bank cards. A card opens
 * BankCardDetailActivity; "添加银行卡" opens BankAddCardActivity. The list is read again on every
 * resume, so a card added, unbound or made primary shows on return.
 */
public class BankCardWalletActivity extends BaseActivity implements BankListAdapter.ItemClickCallBack {

    RecyclerView mRecyclerView;
    LinearLayout mEmpty;

    private BankListAdapter adapter;
    /**
     * Last account read under GET_BANK_ACCOUNT; it is passed whole to the detail screen along with
     * the tapped card.
     */
    private BankCardModel bankCardModel;

    @Override
    protected void initData() {
        setTitle("银行卡");
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorTransparent));
        TTUIStatusBarHelper.setStatusBarLightMode(this);
        setOnClickBack(true);
        mRecyclerView = getView(R.id.rv_bank_card);
        mEmpty = getView(R.id.ll_empty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; the list arrives from the request made in onResume.
        adapter = new BankListAdapter(this, null);
        adapter.setClickCallBack(this);
        mRecyclerView.setAdapter(adapter);
        getView(R.id.tv_add_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(BankAddCardActivity.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android also calls onResume after the first start, so this one request does the initial
        // load too. An empty body with operation 1 reads the account.
        RequestWay.setBankOpenAccount(this, "", 1, this);
    }

    @Override
    public void onItemClick(int pos) {
        Intent intent = new Intent(this, BankCardDetailActivity.class);
        intent.putExtra("bankCardModel", bankCardModel);
        // pos indexes the adapter's current list, which success replaces on each load.
        intent.putExtra("bankCard", adapter.getDataList().get(pos));
        startActivity(intent);
    }

    @Override
    public void success(int requestCode, String result) {
        if (requestCode == RequestWay.GET_BANK_ACCOUNT) {
            bankCardModel = GsonUtils.fromJson(result, BankCardModel.class);
            // A reply that parses to null shows as no cards. The empty view follows the adapter's
            // item count, so an account with an empty card list shows it too.
            adapter.setDataList(bankCardModel == null ? null : bankCardModel.getList());
            mEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void fail(int requestCode, String result, String errorMsg) {
        if (requestCode == RequestWay.GET_BANK_ACCOUNT) {
            // No wallet account yet (or the read failed): nothing to list.
            adapter.setDataList(null);
            mEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_bank_card_wallet;
    }
}
