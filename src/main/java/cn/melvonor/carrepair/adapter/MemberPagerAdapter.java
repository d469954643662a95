/*
 * Drives a ViewPager over pages built by the caller, one per membership card, matched by index
 * with mMemberData. Each time a page is instantiated, its submit button is wired. On submit the
 * button reads the phone-or-plate field and, if it is non-empty, posts it with OkGo to the card's
 * CarApi.getVip endpoint. A success shows a dialog naming the card. mContext must be an Activity
 * for the callback and the dialog.
 */
package cn.melvonor.carrepair.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BasePagerAdapter;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.model.MemberPackageModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.toast.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 会员卡页签
 */

public class MemberPagerAdapter extends BasePagerAdapter implements View.OnClickListener {
    /**
     * Pages supplied by the caller; index i belongs to card mMemberData.get(i).
     */
    private List<View> mViews;
    private Context mContext;
    private List<MemberPackageModel> mMemberData;
    public MemberPagerAdapter(Context activity, List<View> views, List<MemberPackageModel> memberData) {
        this.mContext = activity;
        this.mViews = views;
        this.mMemberData = memberData;
    }

    @Override
    public int getCount() {
        // The page count comes from mViews, so mMemberData needs at least as many entries.
        return mViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Adds the prebuilt page, wires its button, and returns the view itself as the page key;
        // isViewFromObject then matches by identity.
        container.addView(mViews.get(position));
        Updata(position);
        return mViews.get(position);
    }

    /**
     * Runs on each instantiation and replaces any earlier listener on the page's submit button.
     */
    private void Updata(final int position) {
        final View view = mViews.get(position);
        TextView submit = (TextView) view.findViewById(R.id.tv_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at tap time, so the current text is sent.
                EditText editText = (EditText) view.findViewById(R.id.edit_phone_or_car);
                String s = editText.getText().toString();
                // Empty input only shows a toast and no request is made.
                if (TextUtils.isEmpty(s)) {
                    ToastUtils.show("手机号或车牌号不能为空");
                } else {
                    // Posts to the card's endpoint with the typed text as "Owner";
                    // isSpliceUrl(true) has OkGo put the params into the URL. DialogCallback takes
                    // the context cast to Activity.
                    OkGo.<ToResponse<Boolean>>post(CarApi.getVip(mMemberData.get(position).getId()))
                            .tag(this)
                            .isSpliceUrl(true)
                            .params("Owner", s)
                            .execute(new DialogCallback<ToResponse<Boolean>>((Activity) mContext) {
                                @Override
                                public void onSuccess(Response<ToResponse<Boolean>> response) {
                                    // Reacts only when the body reports success; a false result
                                    // shows nothing here.
                                    if (response.body().isSuccess()) {
                                        ToastUtils.getInstance().showDialogMessage((Activity) mContext, "成功办理" + mMemberData.get(position).getCardName(), true, false);
                                    }
                                }
                            });

                }
            }
        });

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page from the container but keeps it in mViews, so instantiateItem can add
        // it again.
        container.removeView(mViews.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onClick(View v) {

    }

}
