/*
 * Callback for a long press on the list item at a given position.
 */
package cn.melvonor.carrepair.interfaces;

import android.view.View;

public interface OnItemLongClickCallBack {
    /**
     * 长按点击事件
     */
    void ItemLongClick(View view, int pos);
}
