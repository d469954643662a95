/*
 * LitePal table row for a device keyed by its MAC address, with a name and a connected flag.
 * Extending LitePalSupport gives instances save, update and delete methods.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class BlueModel extends LitePalSupport implements Serializable {

    /**
     * LitePal fills this when the row is saved; new objects start at 0.
     */
    private int id;
    private String name;

    @Column(unique = true)  //必须设置唯一（才能数据更新而不是每次都添加）
    private String macAddress;

    private boolean isConn;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * LitePal needs this no-argument constructor to rebuild objects from query results.
     */
    public BlueModel() {
    }

    /**
     * Sets only the MAC, which is enough to find or update the row through the unique column.
     */
    public BlueModel(String macAddress) {
        this.macAddress = macAddress;
    }

    public BlueModel(String name, boolean isConn, String macAddress) {
        this.name = name;
        this.isConn = isConn;
        this.macAddress = macAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isConn() {
        return isConn;
    }

    /**
     * The setter is named setConn and the getter isConn, matching the field isConn.
     */
    public void setConn(boolean conn) {
        isConn = conn;
    }
}
