/*
 * Small builder around a PopupWindow. The setters only record the content, width, anchor and focus
 * flag, and createPopup builds the window from those values, so setters called afterwards do not
 * change it. setContentView must come before getView and createPopup; createPopup and
 * setAnchorView must come before showAsDropDown. isShowing and dismiss may be called before
 * createPopup.
 */
package cn.melvonor.carrepair.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Builder-style popup: content layout, width, anchor and outside-touch set in a chain, then
 * createPopup(); showAsDropDown() shows it under the anchor.
 */
public class EasyPopup {
    private final Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private View anchorView;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean focusAndOutsideEnable;

    public EasyPopup(Context context) {
        this.context = context;
    }

    public EasyPopup setContentView(int layoutId) {
        // Inflated with no parent, so any size given on the layout's root is not applied; the
        // width comes from setWidth instead.
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        focusAndOutsideEnable = enable;
        return this;
    }

    public EasyPopup setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        return this;
    }

    public EasyPopup setWidth(int width) {
        this.width = width;
        return this;
    }

    public EasyPopup createPopup() {
        popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One flag drives both focusable and outside-touchable, so with it on, touches outside the
        // popup can close it.
        popupWindow.setFocusable(focusAndOutsideEnable);
        popupWindow.setOutsideTouchable(focusAndOutsideEnable);
        // A fully transparent background, so the window adds no colour of its own around the
        // content.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // Looks only inside the inflated content, and the cast is unchecked: asking for the wrong
        // view type fails where the result is used.
        return (T) contentView.findViewById(id);
    }

    public void showAsDropDown() {
        popupWindow.showAsDropDown(anchorView);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
