// Stand-in for QMUI's QMUIPopup (QMUI 1.x is not served by any registry): a PopupWindow holding the
// app's content view, shown below its anchor (or above it when there is no room below).
package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class QMUIPopup extends PopupWindow {
    public static final int DIRECTION_TOP = 0;
    public static final int DIRECTION_BOTTOM = 1;
    public static final int DIRECTION_NONE = 2;

    private final Context context;
    private int direction;
    private int offsetYWhenBottom;

    public QMUIPopup(Context context, int direction) {
        super(context);
        this.context = context;
        this.direction = direction;
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public ViewGroup.LayoutParams generateLayoutParam(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
        ViewGroup.LayoutParams lp = contentView == null ? null : contentView.getLayoutParams();
        setWidth(lp != null ? lp.width : ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setAnimStyle(int animStyle) {
        setAnimationStyle(animStyle == 0 ? 0 : android.R.style.Animation_Dialog);
    }

    public void setPositionOffsetYWhenBottom(int offsetY) {
        offsetYWhenBottom = offsetY;
    }

    public void setPreferredDirection(int direction) {
        this.direction = direction;
    }

    public void show(View anchor) {
        View content = getContentView();
        int w = getWidth() > 0 ? View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        content.measure(w, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int contentHeight = content.getMeasuredHeight();
        int[] pos = new int[2];
        anchor.getLocationOnScreen(pos);
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        int xOff = (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        boolean roomBelow = pos[1] + anchor.getHeight() + contentHeight + offsetYWhenBottom <= screenHeight;
        boolean roomAbove = pos[1] - contentHeight >= 0;
        if (direction == DIRECTION_TOP ? !roomAbove : roomBelow) {
            showAsDropDown(anchor, xOff, offsetYWhenBottom);
        } else {
            showAsDropDown(anchor, xOff, -(anchor.getHeight() + contentHeight));
        }
    }
}
