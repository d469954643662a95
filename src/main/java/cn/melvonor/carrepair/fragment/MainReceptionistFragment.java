/*
 * Front-desk reception tab that only supplies its layout; its lifecycle and event hooks do
 * nothing.
 */
package cn.melvonor.carrepair.fragment;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;

/**
 * Described: 前台接待
 */
public class MainReceptionistFragment extends BaseFragment {

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_recenptionist;
    }

    @Override
    public void onCallEvent(PostMessageEvent event) {

    }
}
