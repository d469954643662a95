/*
 * Stores the car chosen for an inquiry draft (vehicle id, VIN, model name, brand name and code) as
 * a LitePal row. It is also Serializable, so the same object can be saved to the device database
 * and passed through Java serialization.
 */
package cn.melvonor.carrepair.model.v2Model;

import java.io.Serializable;
import org.litepal.crud.LitePalSupport;

/** The car of an inquiry draft kept on the device (LitePal) until it is sent. */
public class HistoryOrderDataModel extends LitePalSupport implements Serializable {
    /**
     * vehicleId, vehicleName, brandName and brandCode share their names and String types with
     * UVinBrandModel's accessors, so a picked model can be copied field by field.
     */
    private String vehicleId;
    private String vin;
    private String vehicleName;
    private String brandName;
    private String brandCode;

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }
}
