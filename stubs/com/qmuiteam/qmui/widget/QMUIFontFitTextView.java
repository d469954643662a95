// Stand-in for QMUI's QMUIFontFitTextView (QMUI 1.x is not served by any registry): a one-line TextView
// that shrinks its text size until the text fits its width.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class QMUIFontFitTextView extends TextView {
    private float maxSize;

    public QMUIFontFitTextView(Context context) {
        this(context, null);
    }

    public QMUIFontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        maxSize = getTextSize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int avail = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && avail > 0) {
            float size = maxSize;
            getPaint().setTextSize(size);
            String text = getText().toString();
            float min = 8 * getResources().getDisplayMetrics().scaledDensity;
            while (size > min && getPaint().measureText(text) > avail) {
                size -= 1;
                getPaint().setTextSize(size);
            }
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
