/*
 * Holds one locally stored mini program record, with its id, app id, display name and installed
 * version. It is saved and read through LitePal, which maps the private fields to columns of the
 * model's table.
 */
package cn.melvonor.carrepair.model;

import org.litepal.crud.LitePalSupport;

/**
 * A uni-app mini program installed on the device (LitePal row).
 */
public class UniInfoModel extends LitePalSupport {

    /**
     * LitePal takes a long field named id as the row's own id rather than as an ordinary column.
     */
    private long id;
    private String appId;
    private String appName;
    private String currentVersion;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }
}
