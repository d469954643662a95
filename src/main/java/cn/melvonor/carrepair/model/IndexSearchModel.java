/*
 * Read-only search hit: the four text fields have getters but no setters or constructor, so they
 * are filled only by reflection or deserialization and read null otherwise.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;

/** A car found by plate or owner phone. */
public class IndexSearchModel implements Serializable {
    private String id;
    private String plateNumber;
    private String owner;
    private String ownerPhone;

    public String getId() {
        return id;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getOwner() {
        return owner;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }
}
