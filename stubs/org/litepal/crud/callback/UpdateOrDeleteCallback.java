// Stand-in for LitePal (not served by any registry): told on the main thread how many rows an
// asynchronous update or delete touched.
package org.litepal.crud.callback;

public interface UpdateOrDeleteCallback {

    void onFinish(int rowsAffected);
}
