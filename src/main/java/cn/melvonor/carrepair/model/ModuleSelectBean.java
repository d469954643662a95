/*
 * Holds two boolean switches, read through is-prefixed getters, and an int baseObjId. A new
 * instance has both switches false and baseObjId 0, so an unset value looks the same as one set
 * off or to zero.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;

public class ModuleSelectBean implements Serializable {

    private boolean useQcModule;
    private boolean useWorkerModule;
    private int baseObjId;

    public boolean isUseQcModule() {
        return useQcModule;
    }

    public void setUseQcModule(boolean useQcModule) {
        this.useQcModule = useQcModule;
    }

    public boolean isUseWorkerModule() {
        return useWorkerModule;
    }

    public void setUseWorkerModule(boolean useWorkerModule) {
        this.useWorkerModule = useWorkerModule;
    }

    public int getBaseObjId() {
        return baseObjId;
    }

    public void setBaseObjId(int baseObjId) {
        this.baseObjId = baseObjId;
    }
}
