/*
 * Records one sent parts inquiry as a LitePal row. It keeps the car's vehicle id, VIN, model name,
 * brand and brand code, a single accessory image string and the send time. Each field has a getter
 * and a setter, so an entry can be written once and read back for the history list.
 */
package cn.melvonor.carrepair.model.v2Model;

import org.litepal.crud.LitePalSupport;

/** A sent parts inquiry kept on the device (LitePal) for the history list; time in seconds. */
public class SendIncHistoryModel extends LitePalSupport {
    private String vehicleId;
    private String vin;
    private String vehicleName;
    private String brand;
    private String brandCode;
    private String accessoryImage;
    /**
     * time is in seconds, so multiply it by 1000 before passing it to millisecond APIs such as
     * Date; for example, 1000 seconds becomes 1000000 milliseconds.
     */
    private long time;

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

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getAccessoryImage() {
        return accessoryImage;
    }

    public void setAccessoryImage(String accessoryImage) {
        this.accessoryImage = accessoryImage;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
