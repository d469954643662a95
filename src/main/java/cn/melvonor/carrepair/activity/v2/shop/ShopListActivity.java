/*
 * Shows a tappable list of shops and lets the user pick several of them. The shop list comes in
 * through the "shopList" extra, and shops whose ids appear in the "accessIdList" extra start out
 * selected. Each tap flips a shop's selected flag and adds or removes its id in accessIdList, and
 * that list drives the count badge and the opacity of the shop bar. The submit button, wired up by
 * the view binding, sends accessIdList back under "shopList" with RESULT_OK. The type flag is set
 * when preselected ids arrive; it lets an empty selection still be submitted and stops the badge
 * from being hidden.
 */
package cn.melvonor.carrepair.activity.v2.shop;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.v2.ShopsListAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.model.InquiryFormsModel;
import cn.melvonor.carrepair.utils.TTUIStatusBarHelper;
import cn.melvonor.carrepair.utils.weight.StatusBarUtil;
import cn.melvonor.carrepair.view.XEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 商家列表
 */
public class ShopListActivity extends BaseActivity {
    ListView listView;
    LinearLayout mLLShop;
    XEditText mSearch;
    TextView mTvCount;

    private ArrayList<InquiryFormsModel.ShopModel> modelList = new ArrayList<>();
    private List<String> accessIdList = new ArrayList<>();
    /**
     * Stays 0 by default and becomes 1 only when the intent carried at least one preselected id;
     * onClick and the item listener both check it.
     */
    private int type;

    @Override
    protected void initData() {
        TTUIStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
        setOnClickBack(true);
        setTitle(getString(R.string.attc_shop));
        Intent intent = getIntent();
        // The extra may be absent, which leaves modelList null; later steps check for that before
        // using it.
        modelList = (ArrayList<InquiryFormsModel.ShopModel>) intent.getSerializableExtra("shopList");
        accessIdList = intent.getStringArrayListExtra("accessIdList");
        // Swapping null for an empty list lets the item listener and onClick call size and
        // contains with no null checks.
        if (accessIdList == null) {
            accessIdList = new ArrayList<>();
        }
        if (null != accessIdList && accessIdList.size() > 0) {
            type = 1;
            mTvCount.setText("" + accessIdList.size());
        }
        if (null != modelList) {
            // Every shop is checked against every preselected id, so ids [a, c] with shops a, b, c
            // marks a and c as selected and leaves b alone.
            for (int i = 0; i < modelList.size(); i++) {
                InquiryFormsModel.ShopModel model = modelList.get(i);
                String id = model.getId();
                if (null != accessIdList) {
                    for (int j = 0; j < accessIdList.size(); j++) {
                        if (id.equals(accessIdList.get(j))) {
                            model.setSelect(true);
                        }
                    }
                }
            }
        }
        Log.e("-----------size", "--" + (modelList != null ? modelList.size() : "null"));
        ShopsListAdapter listAdapter = new ShopsListAdapter(mContext, modelList);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            // The shop's flag and its id entry are flipped together, and the contains check means
            // an id is never added twice. For example, starting from [a], tapping a gives an empty
            // list, and then tapping b gives [b].
            InquiryFormsModel.ShopModel model = (InquiryFormsModel.ShopModel) adapterView.getAdapter().getItem(i);
            model.setSelect(!model.getSelect());
            if (!accessIdList.contains(model.getId())) {
                accessIdList.add(model.getId());
            } else {
                accessIdList.remove(model.getId());
            }
            listAdapter.notifyDataSetChanged();
            // While any shop is selected, the badge shows the count and the bar is fully opaque.
            // Once the list is empty, the badge is hidden and the bar dimmed to 0.5 only when no
            // preselected ids came in; otherwise the badge keeps its last text.
            if (accessIdList.size() > 0) {
                mTvCount.setVisibility(View.VISIBLE);
                mTvCount.setText(accessIdList.size() + "");
                mLLShop.setAlpha(1);
            } else {
                if (type != 1) {
                    mTvCount.setVisibility(View.GONE);
                    mLLShop.setAlpha(0.5f);
                }
            }
        });
        mSearch.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Nothing is filtered here; clearing the search text only redraws the list.
                if (s.toString().length() <= 0) {
                    listAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void success(int reqFlag, String responseStr) {

    }

    @Override
    public void fail(int reqFlag, String errorType, String errorText) {

    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_shops_list;
    }

    public void onClick(View view) {
        if (view.getId() == R.id.tv_submit) {
            // The "select a shop" dialog appears only when nothing is selected and no ids were
            // preselected. In every other case, including an emptied preselection, the current
            // list is returned.
            if (accessIdList.size() == 0 && type == 0) {
                showConfirmDialog("请选择商家");
            } else {
                Intent intent = new Intent();
                intent.putExtra("shopList", (Serializable) accessIdList);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }
}
