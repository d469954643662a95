/*
 * Holds a plate number and its owner's name and phone for a member card. The plate can be read
 * back, but owner and ownerPhone only have setters, so this class offers no way to read them
 * again.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;

/**
 * A plate bound to a member card, with its owner.
 */
public class CarNumberModel implements Serializable {

    private String carNumber;
    private String owner;
    private String ownerPhone;

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }
}
