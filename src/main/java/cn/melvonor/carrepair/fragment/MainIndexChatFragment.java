/*
 * Chat home screen. Two titled tabs sit over a ViewPager that holds a message-list fragment and a
 * contacts fragment. A toggled panel lets the user look up a JMessage user by name and then open a
 * chat with them or send a friend invitation. The lookup result is stored in mUserInfo, and the
 * send-message and add-friend handlers read it from there. lazyLoad runs initView and then
 * initData once. initData fills mDataList, which both the tab indicator and the fragment loop
 * read.
 */
package cn.melvonor.carrepair.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.ContactManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.ServiceViewPagerAdapter;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.chat.ChatActivity;
import cn.melvonor.carrepair.chat.SearchContactActivity;
import cn.melvonor.carrepair.chat.event.Event;
import cn.melvonor.carrepair.chat.event.EventType;
import cn.melvonor.carrepair.chat.fragment.MainOnlineFragment;
import cn.melvonor.carrepair.chat.fragment.MainFriendsFragment;
import cn.melvonor.carrepair.chat.util.DialogCreator;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.utils.DialogUtils;
import cn.melvonor.carrepair.utils.TTUIStatusBarHelper;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.utils.weight.StatusBarUtil;
import cn.melvonor.carrepair.view.ColorFlipPagerTitleView;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.XEditText;

import com.yalantis.ucrop.dialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;

public class MainIndexChatFragment extends BaseFragment {

    MagicIndicator magicIndicator;
    ViewPager mViewPager;
    ImageView mAddFriend;
    LinearLayout mLLsearch;
    XEditText mEt_searchUser;
    TextView mSearch;
    TextView mSearch_name;
    LinearLayout mLLFriendTip;
    TextView mTvSendMsg;
    TextView mTvAddFriend;
    TextView mSearchView;


    private FragmentManager mFragmentManager;
    private ServiceViewPagerAdapter mViewPagerAdapter;
    private boolean isAddShow;
    private List<String> mDataList = new ArrayList<>();
    private UserInfo mUserInfo;

    @Override
    protected void lazyLoad() {
        // Besides avoiding repeated setup, this guard keeps initData from appending the two tab
        // titles to mDataList a second time.
        if (!isPrepared || !isVisible || hasDataLoaded) {
            return;
        }
        initView();
        initData();

        // 数据加载完毕,恢复标记，防止重复加载
        hasDataLoaded = true;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_index_chat;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setTransparentForImageViewInFragment(getActivity(), magicIndicator);

        mAddFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag and the panel stay in step: the "off" icon is shown while the search
                // panel is open.
                isAddShow = !isAddShow;
                if (isAddShow) {
                    mAddFriend.setImageResource(R.drawable.ic_add_friend_off);
                    mLLsearch.setVisibility(View.VISIBLE);
                } else {
                    mLLsearch.setVisibility(View.GONE);
                    mAddFriend.setImageResource(R.drawable.ic_add_friend_on);
                }
            }
        });

        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new progress dialog is made on every tap, but it is shown and a lookup is sent
                // only when the input is non-empty.
                final SweetAlertDialog dialog = new SweetAlertDialog(getActivity());
                String fromText = mEt_searchUser.getText().toString();
                if (!TextUtils.isEmpty(fromText)) {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                    JMessageClient.getUserInfo(fromText, new GetUserInfoCallback() {
                        @Override
                        public void gotResult(int i, String s, UserInfo userInfo) {
                            // mUserInfo is overwritten with whatever the callback delivers,
                            // whether or not the lookup succeeded.
                            dialog.dismiss();
                            mUserInfo = userInfo;
                            // Status 0 is treated as found. The nickname is shown, or the user
                            // name when the nickname is empty.
                            if (i == 0) {
                                mSearch_name.setText(TextUtils.isEmpty(userInfo.getNickname()) ? userInfo
                                        .getUserName() : userInfo.getNickname());
                                mLLFriendTip.setVisibility(View.VISIBLE);
                            } else {
                                ToastUtils.show("该用户不存在");
                                mLLFriendTip.setVisibility(View.GONE);
                                // A failed lookup also triggers the application's IM login call.
                                CarApplication.getInstance().loginIM();
                            }
                        }
                    });
                }
            }
        });

        mTvSendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the panel to closed and clears the input before leaving, so the panel is
                // closed when the user returns.
                isAddShow = false;
                mAddFriend.setImageResource(R.drawable.ic_add_friend_on);
                mLLsearch.setVisibility(View.GONE);
                mLLFriendTip.setVisibility(View.GONE);
                mEt_searchUser.setText("");
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("targetId", mUserInfo.getUserName());
                intent.putExtra("targetAppKey", mUserInfo.getAppKey());
                intent.putExtra("new_chat", true);
                // The title falls back in order: note name, then nickname, then user name. A user
                // with no note name but a nickname gets the nickname.
                String noteName = mUserInfo.getNotename();
                if (TextUtils.isEmpty(noteName)) {
                    noteName = mUserInfo.getNickname();
                    if (TextUtils.isEmpty(noteName)) {
                        noteName = mUserInfo.getUserName();
                    }
                }
                intent.putExtra("conv_title", noteName);
                // When no local single conversation exists, one is created and a
                // createConversation event is posted on EventBus so subscribers learn of it.
                Conversation conversation = JMessageClient.getSingleConversation(mUserInfo
                        .getUserName(), mUserInfo.getAppKey());
                if (conversation == null) {
                    conversation = Conversation.createSingleConversation(mUserInfo.getUserName(),
                            mUserInfo.getAppKey());
                    EventBus.getDefault().post(new Event.Builder().setType(EventType
                            .createConversation).setConversation(conversation).build());
                }
                startActivity(intent);
            }
        });

        mTvAddFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddFriendTip();
            }
        });

        mSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(SearchContactActivity.class);
            }
        });

    }

    /**
     * 弹出添加好友dialog
     */
    public void showAddFriendTip() {
        // The dialog is three quarters of the screen wide and a quarter of it tall. On a 1080×1920
        // screen that is 810×480.
        final CustomDialog customDialog = new CustomDialog(getActivity(), ScreenUtils
                .getScreenWidth(getActivity()) * 3 / 4, ScreenUtils.getScreenHeight(getActivity
                ()) / 4, R.layout
                .dialog_edit_be_write, R.style.Theme_dialog, Gravity.CENTER);
        customDialog.show();
        final EditText contentPrice = (EditText) customDialog
                .findViewById(R.id.et_content);
        TextView tv_tip = (TextView) customDialog
                .findViewById(R.id.tv_be_tip);
        tv_tip.setText("发送验证申请,等对方通过!");
        // The field takes focus, and the keyboard request is posted so it runs after the current
        // message, once the dialog is laid out.
        contentPrice.setFocusable(true);
        contentPrice.setFocusableInTouchMode(true);
        contentPrice.requestFocus();
        contentPrice.post(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showSoftInput(getActivity());
            }
        });

        customDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        // The keyboard is hidden on every dismissal path: cancel, confirm or back.
        customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtils.hideSoftInput(getActivity());
            }
        });

        customDialog.findViewById(R.id.tv_confirm).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View view) {
                final String str_applyContent = contentPrice.getText().toString().trim();
                // An empty or blank reason leaves the dialog open and shows no message.
                if (TextUtils.isEmpty(str_applyContent))
                    return;
                customDialog.dismiss();
                final Dialog dialog = DialogCreator.createLoadingDialog(getActivity(), getString
                        (R.string
                                .loading));
                dialog.show();

                // The invitation goes to the user from the last search, taken from mUserInfo.
                ContactManager.sendInvitationRequest(mUserInfo.getUserName(), null,
                        str_applyContent, new BasicCallback() {
                            @Override
                            public void gotResult(int status, String desc) {
                                dialog.dismiss();
                                if (status == 0) {
                                    ToastUtils.show("申请成功,等待对方通过", Toast.LENGTH_LONG);
                                    dialog.dismiss();
                                } else if (status == 871317) {
                                    ToastUtils.show("不能添加自己为好友");
                                } else {
                                    ToastUtils.show("申请失败", Toast.LENGTH_LONG);
                                }
                            }
                        });
            }
        });
    }


    @Override
    protected void initData() {
        // The order of these titles fixes the page indexes: 0 is the message list and 1 is
        // contacts, matching the switch in initFragment.
        mDataList.add("消息");
        mDataList.add("联系人");
        initMagicIndicator();
        // The manager and adapter are created only once and then reused.
        if (mFragmentManager == null) {
            mFragmentManager = getChildFragmentManager();
        }

        if (mViewPagerAdapter == null) {
            mViewPagerAdapter = new ServiceViewPagerAdapter(mFragmentManager);
        }
        initFragment();
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        for (int i = 0; i < mDataList.size(); i++) {
            // The tag is built as "fragmentService" + the pager id + ":" + i. When a child with
            // that tag already exists, it is not added to the adapter again.
            Fragment fragment = mFragmentManager.findFragmentByTag(getFragmentTag
                    ("fragmentService" + i, R
                            .id.view_pager, i));
            if (fragment == null) {
                switch (i) {
                    case 0:
                        fragment = new MainOnlineFragment();
                        break;
                    case 1:
                        fragment = new MainFriendsFragment();
                        break;
                    // This leaves fragment null and is reached only if mDataList holds more than
                    // two titles.
                    default:
                        break;
                }
                mViewPagerAdapter.addFragment(fragment, mDataList.get(i));
            }
        }
        // The off-screen limit equals the tab count, so both pages stay alive while switching.
        mViewPager.setOffscreenPageLimit(mDataList.size());
        mViewPager.setAdapter(mViewPagerAdapter);
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows mDataList, so titles must be added before the navigator
                // asks for it.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title swaps between the normal and selected colours as its page becomes
                // current.
                SimplePagerTitleView simplePagerTitleView = new
                        ColorFlipPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#4979FF"));
                simplePagerTitleView.setTextSize(17f);
                simplePagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final so each title's click selects its own page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // EXACTLY mode draws a fixed 15dp line instead of a line as wide as the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 15));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2f));
                indicator.setColors(Color.parseColor("#4979FF"));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection changes to the indicator so the line
        // and colours follow swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * 拼接FragmentTag: tag + viewId + ":" + position
     */
    protected String getFragmentTag(String tag, int viewId, int position) {
        // For example, "fragmentService", the pager id and position 1 give "fragmentService"
        // followed by the id, then ":1".
        return tag + viewId + ":" + position;
    }

    @Override
    public void onResume() {
        // Light status bar mode and the white colour are applied before super.onResume.
        TTUIStatusBarHelper.setStatusBarLightMode(getActivity());
        StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.white));
        super.onResume();
    }

    @Override
    public void onCallEvent(PostMessageEvent postMessageEvent) {
    }
}
