/*
 * Callback that receives a header view, its docking state and a visibility flag.
 */
package cn.melvonor.carrepair.controller;

import android.view.View;

public interface IDockingHeaderUpdateListener {
    void onUpdate(View headerView, int dockingState, boolean visible);
}
