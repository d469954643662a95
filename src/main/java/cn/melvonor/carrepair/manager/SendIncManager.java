/*
 * Keeps one shared SparseArray of accessories in a lazily created singleton, so separate parts of
 * the app can hand the array over with setList and read it with getList.
 */
package cn.melvonor.carrepair.manager;

import android.util.SparseArray;

import cn.melvonor.carrepair.model.AccessoriesModel;

public class SendIncManager {

    private static SendIncManager sendIncManager;

    public static SendIncManager getInstance() {
        if (sendIncManager == null) {
            sendIncManager = new SendIncManager();
        }
        return sendIncManager;
    }

    /**
     * Null until setList runs; the array is held by reference, so later edits by any caller show
     * up in every getList.
     */
    private SparseArray<AccessoriesModel.Accessories> list;

    public SparseArray<AccessoriesModel.Accessories> getList() {
        return list;
    }

    public void setList(SparseArray<AccessoriesModel.Accessories> list) {
        this.list = list;
    }
}
