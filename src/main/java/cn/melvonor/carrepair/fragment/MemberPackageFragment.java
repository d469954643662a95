/*
 * Fragment for a member-package form made of a phone-or-number field and a submit button.
 * newInstance stores an item id and a type in the arguments, and onActivityCreated reads them
 * back. lazyLoad runs initView and initData once, when the fragment is prepared and visible, and
 * initData attaches the submit listener.
 */
package cn.melvonor.carrepair.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;

public class MemberPackageFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.et_phone_or_number)
    EditText mPhoneOrNumber;
    @BindView(R.id.tv_submit)
    TextView mSubmit;
    /**
     * Both values come from the arguments and are set in onActivityCreated.
     */
    private int item;
    private int type;

    @Override
    protected void lazyLoad() {
        // 加载各种数据
        if (isPrepared && isVisible) {
            if (!hasDataLoaded) {
                initView();
                initData();
                // 数据加载完毕,恢复标记,防止重复加载
                hasDataLoaded = true;
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments is non-null only when the fragment was built by newInstance or given
        // arguments some other way; otherwise this line throws.
        item = getArguments().getInt("itemID");
        type = getArguments().getInt("type");
    }

    /**
     * Creates the fragment with its arguments under the keys "itemID" and "type", the same keys
     * onActivityCreated reads.
     */
    public static MemberPackageFragment newInstance(int item, int type) {
        MemberPackageFragment fragment = new MemberPackageFragment();
        Bundle arg = new Bundle();
        arg.putInt("itemID", item);
        arg.putInt("type", type);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

        // The submit listener is attached only after the first lazy load, so taps before then do
        // nothing.
        mSubmit.setOnClickListener(this);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_member_package;
    }

    @Override
    public void onCallEvent(PostMessageEvent event) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                postVip();
                break;
        }
    }

    /**
     * 提交会员套餐
     */
    private void postVip() {
        String phoneOrNumber = mPhoneOrNumber.getText().toString();
    }
}
