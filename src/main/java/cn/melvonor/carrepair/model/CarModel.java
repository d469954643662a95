/*
 * Holds one vehicle record as a mutable bean: identifiers, owner contact details, purchase,
 * insurance, annual review and maintenance dates, mileage, money amounts kept as text, and picture
 * references. Every field is private and has a plain getter and setter pair that reads or assigns
 * it with no checks, conversion or derived values, so setters can be called in any order. All
 * fields are Strings or primitives, so the class works with standard Java serialization as
 * declared. There is no equals or hashCode, so two instances with the same id are still different
 * keys in a set or map.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;

public class CarModel implements Serializable {


    /**
     * Three separate identifiers follow. No code here links brandCode, vehicleId and id or keeps
     * one in step with another, so callers must set each one they rely on.
     */
    private String brandCode;
    private String vehicleId;
    private String id;

    private String carPicture;
    /**
     * deposit, like chargeAmount below, is kept as a String in whatever form the caller supplies.
     * Any sum or comparison needs parsing by the caller, and an unset value reads back null rather
     * than zero.
     */
    private String deposit;
    /**
     * The long date fields read back 0 when never set, so a stored 0 cannot be told apart from a
     * missing date. This class neither interprets nor converts these values.
     */
    private long registerDate;
    private long certificationDate;
    private String plateNumber;
    /**
     * brandName and modelName are distinct from carBrand and carModel further down. Each has its
     * own setter and nothing copies one into the other, so they can differ on the same instance.
     */
    private String brandName;
    private String modelName;
    private String owner;
    private String ownerPhone;
    /**
     * carModelId is independent of id; setting one leaves the other unchanged.
     */
    private String carModelId;
    private String vin;
    private String engineNumber;
    private long buyDate;
    private String insuranceCompany;
    private long insuranceExpiry;
    private long annualReviewExpiry;
    private long maintenanceExpiry;
    /**
     * mileage and reMaintenanceMileage are ints that start at 0. No relation between them is
     * computed here.
     */
    private int mileage;
    private String chargeAmount;

    private int reMaintenanceMileage;
    /**
     * The TimeLeft values are stored as given, not derived from the matching expiry fields.
     * Calling setInsuranceExpiry leaves insuranceTimeLeft as it was, so callers must update both.
     */
    private long insuranceTimeLeft;
    private long annualReviewTimeLeft;
    private long maintenanceTimeLeft;

    private String reservation;


    /**
     * carPicture, carAvatarUrl and carAvatar are three unrelated Strings. Setting one does not
     * fill or clear the others.
     */
    private String carAvatarUrl;
    private String carAvatar;
    private String remark;

    private String carModel;
    private String carBrand;
    /**
     * year is text, so ordering or arithmetic on it needs parsing by the caller.
     */
    private String year;
    private String serier;
    private String address;

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getCarPicture() {
        return carPicture;
    }

    public void setCarPicture(String carPicture) {
        this.carPicture = carPicture;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public long getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(long registerDate) {
        this.registerDate = registerDate;
    }

    public long getCertificationDate() {
        return certificationDate;
    }

    public void setCertificationDate(long certificationDate) {
        this.certificationDate = certificationDate;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public String getCarModelId() {
        return carModelId;
    }

    public void setCarModelId(String carModelId) {
        this.carModelId = carModelId;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getEngineNumber() {
        return engineNumber;
    }

    public void setEngineNumber(String engineNumber) {
        this.engineNumber = engineNumber;
    }

    public long getBuyDate() {
        return buyDate;
    }

    public void setBuyDate(long buyDate) {
        this.buyDate = buyDate;
    }

    public String getInsuranceCompany() {
        return insuranceCompany;
    }

    public void setInsuranceCompany(String insuranceCompany) {
        this.insuranceCompany = insuranceCompany;
    }

    public long getInsuranceExpiry() {
        return insuranceExpiry;
    }

    public void setInsuranceExpiry(long insuranceExpiry) {
        this.insuranceExpiry = insuranceExpiry;
    }

    public long getAnnualReviewExpiry() {
        return annualReviewExpiry;
    }

    public void setAnnualReviewExpiry(long annualReviewExpiry) {
        this.annualReviewExpiry = annualReviewExpiry;
    }

    public long getMaintenanceExpiry() {
        return maintenanceExpiry;
    }

    public void setMaintenanceExpiry(long maintenanceExpiry) {
        this.maintenanceExpiry = maintenanceExpiry;
    }

    public int getMileage() {
        return mileage;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public String getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(String chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getReMaintenanceMileage() {
        return reMaintenanceMileage;
    }

    public void setReMaintenanceMileage(int reMaintenanceMileage) {
        this.reMaintenanceMileage = reMaintenanceMileage;
    }

    public long getInsuranceTimeLeft() {
        return insuranceTimeLeft;
    }

    public void setInsuranceTimeLeft(long insuranceTimeLeft) {
        this.insuranceTimeLeft = insuranceTimeLeft;
    }

    public long getAnnualReviewTimeLeft() {
        return annualReviewTimeLeft;
    }

    public void setAnnualReviewTimeLeft(long annualReviewTimeLeft) {
        this.annualReviewTimeLeft = annualReviewTimeLeft;
    }

    public long getMaintenanceTimeLeft() {
        return maintenanceTimeLeft;
    }

    public void setMaintenanceTimeLeft(long maintenanceTimeLeft) {
        this.maintenanceTimeLeft = maintenanceTimeLeft;
    }

    public String getReservation() {
        return reservation;
    }

    public void setReservation(String reservation) {
        this.reservation = reservation;
    }

    public String getCarAvatarUrl() {
        return carAvatarUrl;
    }

    public void setCarAvatarUrl(String carAvatarUrl) {
        this.carAvatarUrl = carAvatarUrl;
    }

    public String getCarAvatar() {
        return carAvatar;
    }

    public void setCarAvatar(String carAvatar) {
        this.carAvatar = carAvatar;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getSerier() {
        return serier;
    }

    public void setSerier(String serier) {
        this.serier = serier;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
