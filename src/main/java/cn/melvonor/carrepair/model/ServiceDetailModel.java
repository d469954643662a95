/*
 * Carries the details of one service order. These are the order's identity and type, the car
 * (CarBean), the arrival and completion times, intake notes and images, the worker assignments for
 * preflight and quality-check work (PreflightWorksBean), and the payment state with a per-method
 * breakdown (Paymethods). The outer class and its three nested static classes only hold fields
 * behind accessors. All of them implement Serializable, which Java serialization needs for every
 * object reachable from an instance, including list elements and whatever sits in
 * CarBean.carModelId. Paymethods keeps its amounts as doubles, where ServiceCheckBillModel keeps
 * similar per-method amounts as strings.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field changes it, and stored instances of the earlier shape then fail to deserialize.
 */
public class ServiceDetailModel implements Serializable {

    private String serviceOrderId;
    /**
     * Defaults to 0, which is none of the three listed codes, until setServiceOrderType is called.
     */
    private int serviceOrderType; //1服务单  2维修任务单 3维修单
    private String carId;
    private String preflightId;
    /**
     * Null until set. Its own fields default to null for objects and 0 for numbers.
     */
    private CarBean car;
    /**
     * timeToShop and complatedOn are longs that read 0 when never set.
     */
    private long timeToShop;
    private String source;
    private String exterior;
    private String exteriorImage;
    private String interiorImage;
    private String remark;
    private String remainingOil;
    /**
     * Order-level mileage, kept apart from CarBean's mileage and reMaintenanceMileage. Nothing
     * here copies one into another.
     */
    private int maintenanceMileage;
    /**
     * status and statusText are stored independently, so setting one leaves the other as it was.
     */
    private int status;
    private String statusText;
    private long complatedOn;
    private String customer;
    private String customerPhone;
    private String orderNumber;
    /**
     * Both lists hold PreflightWorksBean entries, and their setters store the given reference
     * without copying. Both are null until set.
     */
    private List<PreflightWorksBean> preflightWorks;
    private List<PreflightWorksBean> qcWorks;
    /**
     * A string, unlike deposit, which is a double, so any arithmetic on it needs parsing first.
     */
    private String chargeAmount;
    private boolean hasRfq;
    /**
     * Separate from serviceOrderType, with its own accessor pair.
     */
    private int orderType;
    private List<String> pictures;
    //收银员
    private String cashier;

    public int getMaintenanceMileage() {
        return maintenanceMileage;
    }

    public void setMaintenanceMileage(int maintenanceMileage) {
        this.maintenanceMileage = maintenanceMileage;
    }

    private String createdBy;
    /**
     * Defaults to 0.0 until set.
     */
    private double deposit;
    /**
     * Written by both setPaid and the one-argument isPaid, which have the same effect, and read by
     * the no-argument isPaid(). Defaults to false.
     */
    private boolean isPaid;
    /**
     * Null until set. Holds the amount paid by each method.
     */
    private Paymethods paymethods;

    /**
     * Same effect as the one-argument isPaid further down.
     */
    public void setPaid(boolean paid) {
        isPaid = paid;
    }

    public String getCashier() {
        return cashier;
    }

    public void setCashier(String cashier) {
        this.cashier = cashier;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Paymethods getPaymethods() {
        return paymethods;
    }

    public void setPaymethods(Paymethods paymethods) {
        this.paymethods = paymethods;
    }

    public double getDeposit() {
        return deposit;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public boolean isPaid() {
        return isPaid;
    }

    /**
     * An overload of isPaid that writes rather than reads. The no-argument isPaid() is the getter.
     */
    public void isPaid(boolean paid) {
        isPaid = paid;
    }

    public int getServiceOrderType() {
        return serviceOrderType;
    }

    public void setServiceOrderType(int serviceOrderType) {
        this.serviceOrderType = serviceOrderType;
    }

    public String getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(String chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public long getComplatedOn() {
        return complatedOn;
    }

    public void setComplatedOn(long complatedOn) {
        this.complatedOn = complatedOn;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    /**
     * JavaBeans introspection strips the is prefix, so this getter maps to the property name
     * hasRfq.
     */
    public boolean isHasRfq() {
        return hasRfq;
    }

    public void setHasRfq(boolean hasRfq) {
        this.hasRfq = hasRfq;
    }

    public String getServiceOrderId() {
        return serviceOrderId;
    }

    public void setServiceOrderId(String serviceOrderId) {
        this.serviceOrderId = serviceOrderId;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getPreflightId() {
        return preflightId;
    }

    public void setPreflightId(String preflightId) {
        this.preflightId = preflightId;
    }

    /**
     * Returns the stored CarBean itself, so changes made through it alter this order's car.
     */
    public CarBean getCar() {
        return car;
    }

    public void setCar(CarBean car) {
        this.car = car;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemainingOil() {
        return remainingOil;
    }

    public void setRemainingOil(String remainingOil) {
        this.remainingOil = remainingOil;
    }

    public String getExterior() {
        return exterior;
    }

    public void setExterior(String exterior) {
        this.exterior = exterior;
    }

    public String getExteriorImage() {
        return exteriorImage;
    }

    public void setExteriorImage(String exteriorImage) {
        this.exteriorImage = exteriorImage;
    }

    public long getTimeToShop() {
        return timeToShop;
    }

    public void setTimeToShop(long timeToShop) {
        this.timeToShop = timeToShop;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }


    public String getInteriorImage() {
        return interiorImage;
    }

    public void setInteriorImage(String interiorImage) {
        this.interiorImage = interiorImage;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    /**
     * Returns the stored list itself, or null when never set, so a caller iterating it needs a
     * null check.
     */
    public List<PreflightWorksBean> getPreflightWorks() {
        return preflightWorks;
    }

    public void setPreflightWorks(List<PreflightWorksBean> preflightWorks) {
        this.preflightWorks = preflightWorks;
    }

    public List<PreflightWorksBean> getQcWorks() {
        return qcWorks;
    }

    public void setQcWorks(List<PreflightWorksBean> qcWorks) {
        this.qcWorks = qcWorks;
    }

    /**
     * Vehicle record holding identification, owner, dates, mileage and images as plain fields with
     * accessors. All dates are stored as longs, but three of their setters take an int.
     */
    public static class CarBean implements Serializable {

        private String plateNumber;
        private String owner;
        private String insuranceCompany;
        /**
         * insuranceExpiry, annualReviewExpiry and maintenanceExpiry are longs that read 0 when
         * never set.
         */
        private long insuranceExpiry;
        private long annualReviewExpiry;
        private long maintenanceExpiry;
        /**
         * Separate from carAvatar further down, and each has its own accessor pair.
         */
        private String carAvatarUrl;
        private String ownerPhone;
        private String brandName;
        private String modelName;
        private String carBrand;
        private String year;
        private String serier;
        private String engineNumber;
        private long buyDate;
        private long certificationDate;
        private long registerDate;
        private String address;
        private int reMaintenanceMileage;
        private String remark;
        /**
         * Typed Object, so it holds whatever value is assigned. For an instance to serialize, that
         * value must itself be Serializable.
         */
        private Object carModelId;
        private String vin;
        private String carModel;
        private String carAvatar;

        private String vehicleId;
        private String brandCode;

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

        public int getReMaintenanceMileage() {
            return reMaintenanceMileage;
        }

        public void setReMaintenanceMileage(int reMaintenanceMileage) {
            this.reMaintenanceMileage = reMaintenanceMileage;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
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


        public String getCarAvatarUrl() {
            return carAvatarUrl;
        }

        public void setCarAvatarUrl(String carAvatarUrl) {
            this.carAvatarUrl = carAvatarUrl;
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

        public Object getCarModelId() {
            return carModelId;
        }

        public void setCarModelId(Object carModelId) {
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

        /**
         * Takes an int and widens it into the long field, so this setter can only store values
         * within int range, up to 2147483647. getBuyDate still returns a long.
         */
        public void setBuyDate(int buyDate) {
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

        /**
         * Like setBuyDate, this takes an int that is widened into the long field.
         */
        public void setInsuranceExpiry(int insuranceExpiry) {
            this.insuranceExpiry = insuranceExpiry;
        }

        public long getAnnualReviewExpiry() {
            return annualReviewExpiry;
        }

        /**
         * Takes a long, unlike the int-taking setters for the other expiry dates, so the full long
         * range passes through.
         */
        public void setAnnualReviewExpiry(long annualReviewExpiry) {
            this.annualReviewExpiry = annualReviewExpiry;
        }

        public long getMaintenanceExpiry() {
            return maintenanceExpiry;
        }

        /**
         * The int parameter is widened into the long field, the same as in setInsuranceExpiry.
         */
        public void setMaintenanceExpiry(int maintenanceExpiry) {
            this.maintenanceExpiry = maintenanceExpiry;
        }

        /**
         * Reads mileage, which is declared after all the accessors at the end of the class. Java
         * lets a method use a field declared below it.
         */
        public int getMileage() {
            return mileage;
        }

        public void setMileage(int mileage) {
            this.mileage = mileage;
        }

        public String getCarAvatar() {
            return carAvatar;
        }

        public void setCarAvatar(String carAvatar) {
            this.carAvatar = carAvatar;
        }

        private int mileage;
    }

    //实付金额
    public static class Paymethods implements Serializable {
        /**
         * Per-method amounts are doubles that default to 0.0. holder and phone are null until set.
         */
        private double wechatPay;
        private double aliPay;
        private double bankPay;
        private double cashPay;
        private double chequePay;
        private double otherPay;
        private double chargePay;
        /**
         * Held here as a double, where ServiceCheckBillModel keeps its discount as a string.
         */
        private double discount;
        /**
         * Balance payment. Its accessors are getBlancePay/setBlancePay, spelled differently from
         * ServiceCheckBillModel's getBalacne pair.
         */
        private double blancePay;
        /**
         * Counterpart of ServiceCheckBillModel's relief, held as a double.
         */
        private double reliefPay;
        private String holder;
        private String phone;

        public double getDiscount() {
            return discount;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        public double getChargePay() {
            return chargePay;
        }

        public void setChargePay(double chargePay) {
            this.chargePay = chargePay;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getHolder() {
            return holder;
        }

        public void setHolder(String holder) {
            this.holder = holder;
        }

        public double getWechatPay() {
            return wechatPay;
        }

        public void setWechatPay(double wechatPay) {
            this.wechatPay = wechatPay;
        }

        public double getAliPay() {
            return aliPay;
        }

        public void setAliPay(double aliPay) {
            this.aliPay = aliPay;
        }

        public double getBankPay() {
            return bankPay;
        }

        public void setBankPay(double bankPay) {
            this.bankPay = bankPay;
        }

        public double getCashPay() {
            return cashPay;
        }

        public void setCashPay(double cashPay) {
            this.cashPay = cashPay;
        }

        public double getChequePay() {
            return chequePay;
        }

        public void setChequePay(double chequePay) {
            this.chequePay = chequePay;
        }

        public double getOtherPay() {
            return otherPay;
        }

        public void setOtherPay(double otherPay) {
            this.otherPay = otherPay;
        }

        public double getBlancePay() {
            return blancePay;
        }

        public void setBlancePay(double blancePay) {
            this.blancePay = blancePay;
        }

        public double getReliefPay() {
            return reliefPay;
        }

        public void setReliefPay(double reliefPay) {
            this.reliefPay = reliefPay;
        }
    }


    /**
     * One work group on the order, with its assigned worker and a checked flag. The same type
     * fills both preflightWorks and qcWorks.
     */
    public static class PreflightWorksBean implements Serializable {

        private String groupName;
        /**
         * Defaults to false until set.
         */
        private boolean checked;
        private String workerName;
        /**
         * workerId and workerName are set independently, so changing one leaves the other as it
         * was.
         */
        private String workerId;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        /**
         * The getter is named getChecked rather than isChecked. JavaBeans introspection accepts a
         * get prefix for booleans, so this still maps to a checked property.
         */
        public boolean getChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getWorkerName() {
            return workerName;
        }

        public void setWorkerName(String workerName) {
            this.workerName = workerName;
        }

        public String getWorkerId() {
            return workerId;
        }

        public void setWorkerId(String workerId) {
            this.workerId = workerId;
        }
    }
}
