/*
 * Callback reporting that the item at a given position was updated.
 */
package cn.melvonor.carrepair.interfaces;

public interface OnUpdateListener {

    void onUpdate(int position);
}
