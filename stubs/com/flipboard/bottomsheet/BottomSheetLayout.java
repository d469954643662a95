// Stand-in for Flipboard's BottomSheetLayout (com.flipboard:bottomsheet-core is not served by any
// registry): a FrameLayout that shows one sheet view at its bottom over a dimmed backdrop; tapping the
// backdrop dismisses the sheet.
package com.flipboard.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BottomSheetLayout extends FrameLayout {
    private View backdrop;
    private View sheetView;

    public BottomSheetLayout(Context context) {
        super(context);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showWithSheetView(View view) {
        if (sheetView != null) {
            removeView(sheetView);
        }
        if (backdrop == null) {
            backdrop = new View(getContext());
            backdrop.setBackgroundColor(0x66000000);
            backdrop.setOnClickListener(v -> dismissSheet());
        }
        if (backdrop.getParent() == null) {
            addView(backdrop, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ViewGroup.LayoutParams given = view.getLayoutParams();
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                given != null ? given.height : LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        sheetView = view;
        addView(view, lp);
    }

    public void dismissSheet() {
        if (sheetView != null) {
            removeView(sheetView);
            sheetView = null;
        }
        if (backdrop != null) {
            removeView(backdrop);
        }
    }

    public boolean isSheetShowing() {
        return sheetView != null;
    }
}
