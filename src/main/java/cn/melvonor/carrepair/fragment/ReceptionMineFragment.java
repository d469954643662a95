/*
 * Fragment that only inflates fragment_study_index; its lazy-load, view, data and event hooks are
 * all empty.
 */
package cn.melvonor.carrepair.fragment;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;

public class ReceptionMineFragment extends BaseFragment {

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_study_index;
    }

    /**
     * PostMessageEvent messages are received but ignored.
     */
    @Override
    public void onCallEvent(PostMessageEvent numberEvent) {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
