/*
 * Shows JMessage users as contact rows, each with a nickname and an avatar. Clicking a row hands
 * its UserInfo to an optional listener.
 */
package cn.melvonor.carrepair.chat.adater;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jpush.im.android.api.model.UserInfo;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.adapter.BaseByViewHolder;
import cn.melvonor.carrepair.TRecyclerView.adapter.BaseRecyclerAdapter;
import cn.melvonor.carrepair.common.GlideLoader;

import java.io.File;
import java.util.List;

public class SearchContactAdapter extends BaseRecyclerAdapter<UserInfo> {

    private ItemClickListener mItemClickListener;

    public SearchContactAdapter(int layoutResId, List<UserInfo> mData) {
        super(layoutResId, mData);
    }
    public void setOnItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    protected void bindView(BaseByViewHolder<UserInfo> baseViewHolder, final UserInfo userInfo, int position) {
        baseViewHolder.setText(R.id.tv_friend_name, userInfo.getNickname());
        ImageView iv_head_friend = (ImageView) baseViewHolder.getView(R.id.iv_head_friend);
        File avatarFile = userInfo.getAvatarFile();
        GlideLoader.getInstance().playImage(avatarFile, iv_head_friend);
        LinearLayout ll_item_contact = (LinearLayout) baseViewHolder.getView(R.id.ll_item_contact);
        // Clicks are taken on the whole row container. The final userInfo is captured, so the
        // listener gets the user bound here. If no listener is set, the click is ignored.
        ll_item_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null)
                    mItemClickListener.itemClick(userInfo);
            }
        });
    }

    /**
     * Callback that receives the clicked user, not a position.
     */
    public interface ItemClickListener {
        void itemClick(UserInfo item);
    }
}
