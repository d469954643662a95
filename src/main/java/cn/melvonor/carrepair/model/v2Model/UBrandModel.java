/*
 * Read-only row of the brand picker, with brand id, code, name, icon and initial plus a hot flag.
 */
package cn.melvonor.carrepair.model.v2Model;

import java.io.Serializable;

/** A car brand of the brand picker; isHotBrand "1" marks a hot brand. */
public class UBrandModel implements Serializable {
    private String brandId;
    private String brandCode;
    private String brandName;
    private String brandIcon;
    private String brandInitial;
    /**
     * isHotBrand is a String, so test it with "1".equals(getIsHotBrand()), which also returns
     * false when the field is null.
     */
    private String isHotBrand;

    public String getBrandId() {
        return brandId;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBrandIcon() {
        return brandIcon;
    }

    public String getBrandInitial() {
        return brandInitial;
    }

    public String getIsHotBrand() {
        return isHotBrand;
    }
}
