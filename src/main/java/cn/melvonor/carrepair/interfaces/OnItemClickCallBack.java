/*
 * Click callbacks for a list item and for a view inside it, both with the item position.
 */
package cn.melvonor.carrepair.interfaces;

import android.view.View;

public interface OnItemClickCallBack {

    public void itemClick(View view, int pos);

    public void itemViewClick(View view,int pos);
}
