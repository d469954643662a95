/*
 * Shows one page of text emoticons in a grid. Each cell shows an entity's text content or acts as
 * the delete button. A click reports the entity, the text click type and the delete flag to the
 * inherited listener. updateUI then sets the cell's height from the space its parent's parent has
 * measured, kept between a minimum and a maximum height.
 */
package cn.melvonor.carrepair.chat.adater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.chat.Constants;
import cn.melvonor.carrepair.chat.keyboard.adpater.EmoticonsAdapter;
import cn.melvonor.carrepair.chat.keyboard.data.EmoticonEntity;
import cn.melvonor.carrepair.chat.keyboard.data.EmoticonPageEntity;
import cn.melvonor.carrepair.chat.keyboard.interfaces.EmoticonClickListener;

public class TextEmoticonsAdapter extends EmoticonsAdapter<EmoticonEntity> {

    public TextEmoticonsAdapter(Context context, EmoticonPageEntity pageEntity, EmoticonClickListener onEmoticonClickListener) {
        super(context, pageEntity, onEmoticonClickListener);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Cells are inflated without a parent and recycled through a tag-held ViewHolder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_emoticon_text, null);
            holder.rootView = convertView;
            holder.ly_root = (LinearLayout) convertView.findViewById(R.id.ly_root);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final boolean isDelBtn = isDelBtn(position);
        final EmoticonEntity emoticonEntity = mData.get(position);
        // Clears text left over from a recycled cell. A delete-button cell stays empty, and a cell
        // with a null entity shows nothing.
        holder.tv_content.setText(null);
        if (isDelBtn) {
            holder.ly_root.setBackgroundResource(R.drawable.bg_emoticon);
        } else {
            holder.tv_content.setVisibility(View.VISIBLE);
            if (null != emoticonEntity) {
                holder.tv_content.setText(emoticonEntity.getContent());
                holder.ly_root.setBackgroundResource(R.drawable.bg_emoticon);
            }
        }
        // The listener is set on every bind. It captures this position's entity and delete flag,
        // so a recycled view reports its current content.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEmoticonClickListener != null) {
                    mOnEmoticonClickListener.onEmoticonClick(emoticonEntity, Constants.EMOTICON_CLICK_TEXT, isDelBtn);
                }
            }
        });
        updateUI(holder, parent);
        return convertView;
    }

    /**
     * Sets the cell's height. Each bind recomputes it, because the parent's measured height can
     * change.
     */
    protected void updateUI(ViewHolder holder, ViewGroup parent) {
        // The text view is given an explicit match-parent width and mItemHeight only when that
        // height differs from the default.
        if (mDefalutItemHeight != mItemHeight) {
            holder.tv_content.setLayoutParams(new LinearLayout.LayoutParams(-1, mItemHeight));
        }

        // The maximum and minimum are computed only while they are 0, then cached in the fields.
        // For example, mItemHeight 60 and a ratio of 1.5 give a maximum of 90 and a minimum of 60.
        mItemHeightMax = mItemHeightMax != 0 ? mItemHeightMax : (int) (mItemHeight * mItemHeightMaxRatio);
        mItemHeightMin = mItemHeightMin != 0 ? mItemHeightMin : mItemHeight;
        // The available height is split evenly across the page's lines. A measured height of 400
        // over 4 lines asks for 100.
        int height_desire = (((View) parent.getParent()).getMeasuredHeight()) / mEmoticonPageEntity.getLine();
        //在最大值和最小值之间
        int height = Math.max(Math.min(height_desire, mItemHeightMax), mItemHeightMin);

        holder.ly_root.setLayoutParams(new LinearLayout.LayoutParams(-1, height));
    }

    /**
     * Cell views cached in the row's tag. rootView takes the clicks, ly_root gets the height and
     * background, and tv_content shows the text.
     */
    public static class ViewHolder {
        public View rootView;
        public LinearLayout ly_root;
        public TextView tv_content;
    }
}
