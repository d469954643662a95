/*
 * Shows a grid of menu entries. The fixed entries come from RoleModel's name and icon arrays, and
 * entries loaded from the server are appended after them in the same list. Tapping the first entry
 * opens ActivityMainStudy. Any other entry opens WebActivityDetail with the entry's name as title
 * and its page url. The grid's adapter wraps mListMenu directly, so success only has to append to
 * the list and notify the adapter.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.MoreGridViewAdapter;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.IndexModel;
import cn.melvonor.carrepair.model.RoleModel;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.TTUIStatusBarHelper;
import cn.melvonor.carrepair.utils.weight.StatusBarUtil;
import cn.melvonor.carrepair.view.CustomGridView;

import java.util.ArrayList;
import java.util.List;

public class MoreMenuActivity extends BaseActivity {
    CustomGridView mGridMenuMore;
    /**
     * Shared by the adapter and the click listener. A grid position indexes this list directly.
     */
    private List<IndexModel> mListMenu = new ArrayList<>();
    private MoreGridViewAdapter mMenuAdater ;

    @Override
    protected void initData() {
        setTitle(getString(R.string.more_menu));
        setOnClickBack(true);
        TTUIStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtil.setColor(this,this.getResources().getColor(R.color.white));
        // The same index i reads both arrays, so tabIconsMoreMenu must be at least as long as
        // tabNamesMoreMenu.
        for(int i =0;i<RoleModel.tabNamesMoreMenu.length;i++){
            IndexModel model = new IndexModel();
            model.setImage(RoleModel.tabIconsMoreMenu[i]);
            model.setName(RoleModel.tabNamesMoreMenu[i]);
            mListMenu.add(model);
        }

        mMenuAdater = new MoreGridViewAdapter(MoreMenuActivity.this,mListMenu);
        mGridMenuMore.setAdapter(mMenuAdater);
        //item 点击跳转
        mGridMenuMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                IndexModel indexModel = mListMenu.get(i);
                Intent intent = new Intent();
                // Position 0 is the first fixed entry. The fixed entries are built without a page
                // url, so only entries from the server carry one that was set.
                if(i!=0) {
                    intent.putExtra("title", indexModel.getName());
                    intent.putExtra("url", indexModel.getPageUrl());
                    intent.setClass(CarApplication.getInstance(), WebActivityDetail.class);
                }else
                    intent.setClass(CarApplication.getInstance(), ActivityMainStudy.class);
                startActivity(intent);
            }
        });
        //加载服务器更多的菜单
        RequestWay.setMoreItemMenu(this,this);
    }


    @Override
    public int getActivityLayout() {
        return R.layout.activity_menu;
    }

    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void success(int requestId, String response) {
        switch (requestId) {
            case RequestWay.MORE_MENU://item 显示
                ArrayList<IndexModel> list = GsonUtils.jsonToArrayList(response, IndexModel.class);
                // Results are appended, not replaced. Each successful response adds its entries
                // after the fixed ones, so a second response would add them again.
                mListMenu.addAll(list);
                mMenuAdater.notifyDataSetChanged();
                break;
        }
    }
    @Override
    public void fail(int requestId, String errorCode, String message) {
        switch (requestId) {
        }
    }
}
