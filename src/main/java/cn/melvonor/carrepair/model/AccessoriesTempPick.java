/*
 * Serializable pair of a project accessory id and a quantity, so it can be passed whole between
 * components.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;

public class AccessoriesTempPick implements Serializable {

    /**
     * projectAccessoryId : accessoryId
     * quantity : 20
     */
    private String projectAccessoryId;
    private int quantity;
    public AccessoriesTempPick(String projectAccessoryId, int quantity) {
        this.projectAccessoryId = projectAccessoryId;
        this.quantity = quantity;
    }

    /**
     * Despite the name, this returns projectAccessoryId, the only id this class holds;
     * setAccessoryId writes the same field.
     */
    public String getAccessoryId() {
        return projectAccessoryId;
    }

    public void setAccessoryId(String projectAccessoryId) {
        this.projectAccessoryId = projectAccessoryId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
