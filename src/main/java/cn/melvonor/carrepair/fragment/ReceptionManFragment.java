/*
 * Shows the repair-shop screen: on its first visible load it sets the title, turns the back option
 * off and adds empty header and footer ViewStubs to the list. It ignores EventBus events.
 */
package cn.melvonor.carrepair.fragment;

import android.view.ViewStub;
import android.widget.ListView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.CarRoomModel;

import java.util.ArrayList;
import java.util.List;

public class ReceptionManFragment extends BaseFragment {

    ListView mListView;
    private List<CarRoomModel> mModelList = new ArrayList<>();

    @Override
    protected void lazyLoad() {

        // Runs only once, when the fragment is prepared and visible and has not loaded yet.
        if (isPrepared && isVisible) {
            if (!hasDataLoaded) { // 为标识数据是否加载过,防止重复加载
                initView();
                initData();
                hasDataLoaded = true;

                setOnClickBack(false);
                setTitle("维修厂");
            }
        }
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // An empty ViewStub is added as both header and footer.
        mListView.addHeaderView(new ViewStub(getActivity()));
        mListView.addFooterView(new ViewStub(getActivity()));
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_car_room;
    }

    @Override
    public void onCallEvent(PostMessageEvent numberEvent) {

    }
}
