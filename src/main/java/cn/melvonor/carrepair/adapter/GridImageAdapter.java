/*
 * Shows the pictures in list followed by one extra add cell, so getItemCount is list.size() + 1
 * and the position equal to list.size() is the add cell. Each picture loads with Glide from its
 * compressed path when that is set, otherwise from its original path. Delete taps go through
 * remove, which treats the picture as a server picture or a local one by whether its path exists
 * on disk. It then updates deleteImageNames or listImageName before dropping the picture from
 * list.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.melvonor.carrepair.R;

import com.bumptech.glide.Glide;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Photo grid: the chosen pictures, each with a delete mark, and an "add" cell at the end.
 * Deleting a picture that came from the server (its path is no local file) records its name in
 * getDeleteImageNames(); deleting a new local picture also drops its uploaded name.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    private final Context mContext;
    private final onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Holds names for the local pictures only, in the same order as the local pictures in list;
     * remove depends on this order to find the name to drop.
     */
    private List<String> listImageName = new ArrayList<>();
    /**
     * Collects the paths of removed server pictures across every remove call.
     */
    private final List<String> deleteImageNames = new ArrayList<>();

    public GridImageAdapter(Context context, onAddPicClickListener onAddPicClickListener) {
        this.mContext = context;
        this.mOnAddPicClickListener = onAddPicClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * The given list is kept, not copied, and remove deletes from it, so the caller's list shrinks
     * too.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * The uploaded names of the new local pictures, in the same order.
     */
    public void setListImageName(List<String> listImageName) {
        this.listImageName = listImageName;
    }

    public List<String> getDeleteImageNames() {
        return deleteImageNames;
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 pictures, positions 0 to 2 are pictures and position 3 is the add cell.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.image.setImageResource(R.drawable.icon_add_image);
            holder.delete.setVisibility(View.GONE);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            // Returning here keeps the picture binding below from calling list.get(list.size()).
            return;
        }
        LocalMedia media = list.get(position);
        String path = media.getCompressPath() != null ? media.getCompressPath() : media.getPath();
        Glide.with(mContext).load(path).into(holder.image);
        holder.delete.setVisibility(View.VISIBLE);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so earlier removals are accounted for; it
                // can be -1 (NO_POSITION), which remove rejects.
                remove(holder.getAdapterPosition());
            }
        });
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    private void remove(int position) {
        if (position < 0 || position >= list.size()) {
            return;
        }
        LocalMedia media = list.get(position);
        String path = media.getCompressPath() != null ? media.getCompressPath() : media.getPath();
        // A path that is set but missing on disk counts as a server picture, and the path itself
        // is recorded.
        if (path != null && !new File(path).exists()) {
            deleteImageNames.add(path);
        } else {
            // Counts the local pictures before this one to get its index in listImageName.
            // Example: list is server, local, server, local and position 3 is removed; one earlier
            // path exists, so listImageName.remove(1).
            int localIndex = 0;
            for (int i = 0; i < position; i++) {
                String p = list.get(i).getCompressPath();
                if (TextUtils.isEmpty(p)) {
                    p = list.get(i).getPath();
                }
                if (p != null && new File(p).exists()) {
                    localIndex++;
                }
            }
            // When listImageName holds fewer names than that index needs, it is left unchanged.
            if (localIndex < listImageName.size()) {
                listImageName.remove(localIndex);
            }
        }
        list.remove(position);
        // A full refresh rebinds every row, including the add cell, which now sits one position
        // earlier.
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView delete;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_grid_image);
            delete = itemView.findViewById(R.id.iv_grid_delete);
        }
    }
}
