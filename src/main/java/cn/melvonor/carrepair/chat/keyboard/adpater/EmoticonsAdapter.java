package cn.melvonor.carrepair.chat.keyboard.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import cn.melvonor.carrepair.chat.keyboard.data.EmoticonPageEntity;
import cn.melvonor.carrepair.chat.keyboard.interfaces.EmoticonClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Base grid adapter over one emoticon page. The slots are the page's emoticons; with a delete
 * button the page is padded with empty slots to line x row and the last slot is the delete key.
 * Subclasses draw the slots; row heights are kept between mItemHeightMin and mItemHeightMax.
 */
public abstract class EmoticonsAdapter<T> extends BaseAdapter {
    protected final LayoutInflater mInflater;
    protected final List<T> mData = new ArrayList<>();
    protected final EmoticonPageEntity mEmoticonPageEntity;
    protected final EmoticonClickListener mOnEmoticonClickListener;
    protected final int mDefalutItemHeight;
    protected int mItemHeight;
    protected int mItemHeightMax;
    protected int mItemHeightMin;
    protected double mItemHeightMaxRatio = 1.6;
    private final int delPosition;

    @SuppressWarnings("unchecked")
    public EmoticonsAdapter(Context context, EmoticonPageEntity pageEntity, EmoticonClickListener onEmoticonClickListener) {
        mInflater = LayoutInflater.from(context);
        mEmoticonPageEntity = pageEntity;
        mOnEmoticonClickListener = onEmoticonClickListener;
        mDefalutItemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        mItemHeight = mDefalutItemHeight;
        mData.addAll((List<T>) pageEntity.getEmoticonList());
        if (pageEntity.hasDelBtn()) {
            int slots = pageEntity.getLine() * pageEntity.getRow();
            while (mData.size() < slots) {
                mData.add(null);
            }
            delPosition = slots - 1;
        } else {
            delPosition = -1;
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected boolean isDelBtn(int position) {
        return position == delPosition;
    }
}
