/*
 * Serializable holder for a chosen accessory and its quantity, optionally carrying the OE number,
 * OE id, name, group id and specification. The two-argument constructor fills only id and
 * quantity; the seven-argument one fills every field. Being Serializable, an instance can be
 * placed whole in a Bundle or Intent extra.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;

public class AccessoriesTemp implements Serializable {

    /**
     * accessoryId : accessoryId
     * quantity : 20
     */
    private String accessoryId;
    /**
     * Plain int with no bounds; zero or negative values are accepted.
     */
    private int quantity;
    private String oe;              //oe号
    private String oeId;            //oeId
    private String accessoryName;   //名称
    /**
     * Group id has no comment of its own; it is set by the long constructor or setAccessoryGroupId
     * and null otherwise.
     */
    private String accessoryGroupId;
    private String specification;   //规格


    /**
     * The other five fields stay null with this constructor, so readers of oe, oeId, name or group
     * id must allow null.
     */
    public AccessoriesTemp(String accessoryId, int quantity) {
        this.accessoryId = accessoryId;
        this.quantity = quantity;
    }
    /**
     * Arguments are stored in the given order with no checks; swapping the oe and oeId strings
     * would not be caught.
     */
    public AccessoriesTemp(String accessoryId, int quantity, String oe, String oeId, String accessoryName, String accessoryGroupId, String specification) {
        this.accessoryId = accessoryId;
        this.quantity = quantity;
        this.oe = oe;
        this.oeId = oeId;
        this.accessoryName = accessoryName;
        this.accessoryGroupId = accessoryGroupId;
        this.specification = specification;
    }

    public String getAccessoryId() {
        return accessoryId;
    }

    public void setAccessoryId(String accessoryId) {
        this.accessoryId = accessoryId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
    public String getOe() {
        return oe;
    }

    public void setOe(String oe) {
        this.oe = oe;
    }

    public String getOeId() {
        return oeId;
    }

    public void setOeId(String oeId) {
        this.oeId = oeId;
    }

    public String getAccessoryGroupId() {
        return accessoryGroupId;
    }

    public void setAccessoryGroupId(String accessoryGroupId) {
        this.accessoryGroupId = accessoryGroupId;
    }

    public String getAccessoryName() {
        return accessoryName;
    }

    public void setAccessoryName(String accessoryName) {
        this.accessoryName = accessoryName;
    }
}
