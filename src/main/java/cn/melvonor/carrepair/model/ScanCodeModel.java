/*
 * Read-only record of a scanned part's name, specification, model, id, brand and price; only
 * getters exist, so values come only from whatever builds the instance.
 */
package cn.melvonor.carrepair.model;

/**
 * A part read from a scanned code.
 */
public class ScanCodeModel {
    private String accessoryName;
    private String specification;
    private String model;
    private String accessoryId;
    private String brand;
    /**
     * price is a double here, while the tool models keep price as a String.
     */
    private double price;

    public String getAccessoryName() {
        return accessoryName;
    }

    public String getSpecification() {
        return specification;
    }

    public String getModel() {
        return model;
    }

    public String getAccessoryId() {
        return accessoryId;
    }

    public String getBrand() {
        return brand;
    }

    public double getPrice() {
        return price;
    }
}
