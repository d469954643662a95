/*
 * Binds each URL in mPictures to an ImageView through GlideLoader, passing the context's hashCode
 * as its first argument. Taps go to an optional OnItemClickListener. The list given to the
 * constructor is used as is, and the adapter offers no way to replace it.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.common.GlideLoader;

import java.util.List;

/**
 * Grid of picture URLs, one ImageView each; a tap reports the picture's position. A null list
 * shows nothing.
 */
public class RecyclerPictureAdapter extends RecyclerView.Adapter<RecyclerPictureAdapter.PictureHolder> {

    private Context mContext;
    private List<String> mPictures;
    private OnItemClickListener mItemClickListener;

    public RecyclerPictureAdapter(Context context, List<String> pictures) {
        mContext = context;
        mPictures = pictures;
    }

    @Override
    public PictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PictureHolder(LayoutInflater.from(mContext).inflate(R.layout.recycler_picture_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final PictureHolder holder, int position) {
        GlideLoader.getInstance().playImage(mContext.hashCode(), mPictures.get(position), holder.mPicture);
        holder.mPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at click time, so one set after binding still gets
                // taps; with none set, taps do nothing.
                if (mItemClickListener != null) {
                    // getAdapterPosition gives the holder's current row, which is -1 (NO_POSITION)
                    // if the row was removed before the click.
                    mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows, so onBindViewHolder never calls mPictures.get on null.
        return mPictures == null ? 0 : mPictures.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    static class PictureHolder extends RecyclerView.ViewHolder {
        ImageView mPicture;

        PictureHolder(View itemView) {
            super(itemView);
            mPicture = itemView.findViewById(R.id.iv_picture);
        }
    }
}
