/*
 * Shows a list of saved login accounts and reports row taps and delete taps to one
 * ItemClickCallBack. Each row shows an avatar, the factory name, and the person's name with their
 * phone. The adapter shares its LoginModel list with the caller. openEdit sets the open flag on
 * every item and redraws; each bind then works out the delete icon from that flag and the item's
 * check flag.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.model.LoginModel;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class ChangeAccountRecyclerAdapter extends RecyclerView.Adapter<ChangeAccountRecyclerAdapter.VIPHolder> {

    /**
     * Held by reference, not copied, so changes made to this list through getDataList or by the
     * caller appear only after a notify call.
     */
    private List<LoginModel> mDataList;
    private ItemClickCallBack clickCallBack;
    private Context mContext;

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    /**
     * Needs a list to be set first. It marks every item open or closed and redraws all rows, which
     * is how edit mode shows or hides the delete icons.
     */
    public void openEdit(boolean isOpen){
        for (int i =0; i < mDataList.size(); i ++){
            mDataList.get(i).setOpen(isOpen);
        }
        notifyDataSetChanged();
    }

    public ChangeAccountRecyclerAdapter(Context context, List<LoginModel> results) {
        mDataList = results;
        mContext = context;
    }

    @Override
    public void onBindViewHolder(final VIPHolder holder, final int position) {
        LoginModel item = mDataList.get(position);
        // A null entry skips all binding for that row.
        if (item != null) {
            LoginModel.ProfileBean dataBean = item.getProfile();
            holder.mCheckBox.setChecked(item.isCheck());
            GlideLoader.getInstance().playImage(dataBean.getAvatar() ,holder.mIVHeader);
            String factoryName = dataBean.getFactoryName();
            holder.mName.setText( factoryName);
            // Name and phone are joined with two spaces: name A and phone B show as "A  B".
            String phone = dataBean.getName() + "  " + dataBean.getPhone();
            holder.mPhone.setText( phone);
            // Both listeners capture the position at bind time, so the callback gets the index the
            // row had when it was last bound.
            holder.itemView.setOnClickListener(v->{
                if (clickCallBack != null){
                    clickCallBack.onItemClick(position);
                }
            });
            // The delete icon is visible only in edit mode on an unchecked account: open and
            // unchecked gives VISIBLE, open and checked gives GONE, and not open always gives
            // GONE.
            if (item.isOpen()){
                holder.mIVDelete.setVisibility(item.isCheck() ? View.GONE : View.VISIBLE);
            }else{
                holder.mIVDelete.setVisibility(View.GONE);
            }
            holder.mIVDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickCallBack != null){
                        clickCallBack.onDeleteAccount(position);
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(VIPHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public VIPHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.login_user_accunt_item, parent, false);
        return new VIPHolder(view);
    }

    public void setDataList(List<LoginModel> list) {
        mDataList = list;
        notifyDataSetChanged();
    }

    public List<LoginModel> getDataList(){
        return mDataList;
    }

    public static class VIPHolder extends RecyclerView.ViewHolder {
        private TextView mName;
        private QMUIRadiusImageView mIVHeader;
        private TextView mPhone;
        private ImageView mIVDelete;
        private CheckBox mCheckBox;

        /**
         * Private, but onCreateViewHolder can still call it because outer and nested classes share
         * private access.
         */
        private VIPHolder(View view) {
            super(view);
            mName = view.findViewById(R.id.tv_a_dc);
            mIVHeader = view.findViewById(R.id.iv_a_head);
            mPhone = view.findViewById(R.id.tv_a_phone);
            mCheckBox = view.findViewById(R.id.ck_a_ck);
            mIVDelete = view.findViewById(R.id.iv_delete_account);
        }
    }

    /**
     * onItemClick fires on a tap anywhere on the row; onDeleteAccount fires only from the delete
     * icon.
     */
    public interface ItemClickCallBack {
        void onItemClick(int position);
        void onDeleteAccount(int position);
    }
}
