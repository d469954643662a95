package cn.melvonor.carrepair.model;

import java.io.Serializable;

/** A name in an alphabetical list, with its first letter. */
public class InventoryModel implements Serializable {
    private String name;
    private String firstChar;

    public String getName() {
        return name;
    }

    public String getFirstChar() {
        return firstChar;
    }
}
