/*
 * Describes one car model with its vehicle id and name, brand, family, group, year pattern, engine
 * model, remark and VIN. Only the first four fields have setters. A caller can change the model's
 * identity and brand, while family, group and the other details keep whatever the source held.
 */
package cn.melvonor.carrepair.model.v2Model;

import java.io.Serializable;

/** A car model (from a VIN decode or the brand → family → group picker). */
public class UVinBrandModel implements Serializable {
    private String vehicleId;
    private String vehicleName;
    private String brandCode;
    private String brandName;
    /**
     * familyId and groupId carry the ids of the picker's family and group levels, and familyName
     * and groupName hold their labels.
     */
    private String familyId;
    private String familyName;
    private String groupId;
    private String groupName;
    /**
     * yearPattern and engineModel are text as received and are not parsed here.
     */
    private String yearPattern;
    private String engineModel;
    private String remark;
    private String vinCode;

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getYearPattern() {
        return yearPattern;
    }

    public String getEngineModel() {
        return engineModel;
    }

    public String getRemark() {
        return remark;
    }

    public String getVinCode() {
        return vinCode;
    }
}
