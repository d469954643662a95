/*
 * Flipper of single-line TextViews built from a list. startWithList clears any previous run, keeps
 * its own copy of the items and makes one view per item, labelled with String.valueOf. It starts
 * the timed flip only when there are at least two items. Each view's click handler captures its
 * index and reports the item from the held copy along with the tapped TextView.
 */
package cn.melvonor.carrepair.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line text flipper: shows each item's text (toString) in turn and reports taps on it.
 */
public class MarqueeView<T> extends ViewFlipper {

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item, TextView textView);
    }

    private final List<T> items = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each text stays 3000 ms before the next flip.
        setFlipInterval(3000);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Replaces the shown items and starts flipping when there is more than one.
     */
    public void startWithList(List<T> list) {
        // Stopping and clearing first lets the method be called again with a new list without old
        // views or items remaining.
        stopFlipping();
        removeAllViews();
        items.clear();
        // Copied, so later changes to the caller's list do not change what clicks report.
        items.addAll(list);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final TextView textView = new TextView(getContext());
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // String.valueOf shows a null item as the text "null" instead of failing.
            textView.setText(String.valueOf(items.get(i)));
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set before or after
                    // startWithList.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, items.get(position), textView);
                    }
                }
            });
            addView(textView);
        }
        // A single item stays still; an empty list leaves the flipper empty.
        if (items.size() > 1) {
            startFlipping();
        }
    }
}
