/*
 * Describes one stock part in detail: identity fields, prices, stock limits and flags, and the
 * applicable-car text. The class only stores values and hands them out through getters. No field
 * has a setter, so an instance is read-only to other code. The mixed types matter to callers:
 * refPrice, maxStock, minStock and count are text, while estimatedPrice is a double.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;

/** One part of the shop's stock as the part-detail call returns it (stock figures come as text). */
public class AccessoryDetailModel implements Serializable {
    private String id;
    private String name;
    private String uniqueCode;
    private String carAccessoryTypeId;
    /**
     * Text, unlike estimatedPrice below, so it must be parsed before prices are compared or added.
     */
    private String refPrice;
    private double estimatedPrice;
    private String shopId;
    private String shopName;
    private String brand;
    private String specification;
    private boolean minStockAlarm;
    private boolean autoOrder;
    /**
     * maxStock and minStock are text, so comparing them with count needs numeric parsing first;
     * comparing the strings directly would put "10" before "9".
     */
    private String maxStock;
    private String minStock;
    private String count;
    private String remark;
    /** Applicable cars as "group|model" pairs joined by commas. */
    private String applicableModels;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUniqueCode() {
        return uniqueCode;
    }

    public String getCarAccessoryTypeId() {
        return carAccessoryTypeId;
    }

    public String getRefPrice() {
        return refPrice;
    }

    public double getEstimatedPrice() {
        return estimatedPrice;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getBrand() {
        return brand;
    }

    public String getSpecification() {
        return specification;
    }

    public boolean isMinStockAlarm() {
        return minStockAlarm;
    }

    public boolean isAutoOrder() {
        return autoOrder;
    }

    public String getMaxStock() {
        return maxStock;
    }

    public String getMinStock() {
        return minStock;
    }

    public String getCount() {
        return count;
    }

    public String getRemark() {
        return remark;
    }

    public String getApplicableModels() {
        return applicableModels;
    }
}
