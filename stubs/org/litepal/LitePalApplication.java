// Stand-in for LitePal (not served by any registry): an Application that hands its context to
// LitePal's store.
package org.litepal;

import android.app.Application;
import android.content.Context;

import org.litepal.crud.ModelStore;

public class LitePalApplication extends Application {

    private static Context sContext;

    public LitePalApplication() {
        sContext = this;
        ModelStore.setContext(this);
    }

    public static Context getContext() {
        return sContext;
    }
}
