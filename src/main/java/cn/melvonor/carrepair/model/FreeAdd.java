/*
 * Holds a package card and, once it is sold, the details of the sale, all in one mutable object.
 * The card part is its name, price, validity, discount text, remark and list of ProjectsBean
 * entries. The sale part adds the buyer's and holder's names and phones, the plate numbers, one
 * amount per payment channel, and a FactoryModel with the shop's details for the receipt. Most
 * fields have a getter and a setter, but owner, vipCardId, discount and relief only have setters
 * and cannot be read back through this class. Nothing here ties the payment amounts to the price.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;
import java.util.List;

/**
 * A package card (its projects and price) and, when sold, the sale: buyer, plates and payment split.
 */
public class FreeAdd implements Serializable {

    /**
     * name and phone are separate from holder and holderPhone below; each pair is set on its own.
     */
    private String name;
    private String phone;
    private String owner;
    /**
     * Holds a single plate while plates below holds a list; the class does not keep the two in
     * step.
     */
    private String plateNumber;
    private List<String> plates;
    private String cardName;
    private String vipCardId;
    private double price;
    /**
     * Kept as text, unlike price, so any day arithmetic needs parsing first.
     */
    private String validityDay;
    /**
     * Write-only here; only discountDescription can be read back.
     */
    private double discount;
    private String discountDescription;
    private String remark;
    /**
     * Each payment channel is a double that stays 0.0 when unused, so an unset channel and a zero
     * payment look the same.
     */
    private double wechatPay;
    private double aliPay;
    private double bankPay;
    private double cashPay;
    private double chequePay;
    private double chargePay;
    private double otherPay;
    /**
     * The spelling blancePay is the same in the field, the getter and the setter.
     */
    private double blancePay;
    /**
     * Set-only: relief has no getter.
     */
    private double relief;
    private String holder;
    private String holderPhone;
    /**
     * setProjects stores the list it is given, not a copy, so later changes to that list show up
     * here too.
     */
    private List<ProjectsBean> projects;
    /**
     * The same sharing holds for this object. ProjectsBean and FactoryModel implement Serializable
     * because FreeAdd holds them in fields; without that, serializing a FreeAdd would throw
     * NotSerializableException.
     */
    private FactoryModel factoryModel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public List<String> getPlates() {
        return plates;
    }

    public void setPlates(List<String> plates) {
        this.plates = plates;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setVipCardId(String vipCardId) {
        this.vipCardId = vipCardId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getValidityDay() {
        return validityDay;
    }

    public void setValidityDay(String validityDay) {
        this.validityDay = validityDay;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getDiscountDescription() {
        return discountDescription;
    }

    public void setDiscountDescription(String discountDescription) {
        this.discountDescription = discountDescription;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public double getChargePay() {
        return chargePay;
    }

    public void setChargePay(double chargePay) {
        this.chargePay = chargePay;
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

    public void setRelief(double relief) {
        this.relief = relief;
    }

    public String getHolder() {
        return holder;
    }

    public void setHolder(String holder) {
        this.holder = holder;
    }

    public String getHolderPhone() {
        return holderPhone;
    }

    public void setHolderPhone(String holderPhone) {
        this.holderPhone = holderPhone;
    }

    public List<ProjectsBean> getProjects() {
        return projects;
    }

    public void setProjects(List<ProjectsBean> projects) {
        this.projects = projects;
    }

    public FactoryModel getFactoryModel() {
        return factoryModel;
    }

    public void setFactoryModel(FactoryModel factoryModel) {
        this.factoryModel = factoryModel;
    }

    /**
     * One project of the package and its number of uses.
     */
    public static class ProjectsBean implements Serializable {

        /**
         * projectId, name and hourPrice have getters only, so they keep whatever was filled in;
         * count and quantity are the parts that can change.
         */
        private String projectId;
        private String name;
        private double hourPrice;
        /**
         * count can be read and replaced, while quantity below can only be replaced, so it cannot
         * be read back through this class.
         */
        private int count;
        private int quantity;

        public String getProjectId() {
            return projectId;
        }

        public String getName() {
            return name;
        }

        public double getHourPrice() {
            return hourPrice;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }

    /**
     * The shop's own details printed on the receipt.
     */
    public static class FactoryModel implements Serializable {

        /**
         * All four shop fields are read-only through getters and stay null when unset.
         */
        private String factoryName;
        private String factoryAddress;
        private String telphone;
        private String complaintPhone;

        public String getFactoryName() {
            return factoryName;
        }

        public String getFactoryAddress() {
            return factoryAddress;
        }

        public String getTelphone() {
            return telphone;
        }

        public String getComplaintPhone() {
            return complaintPhone;
        }
    }
}
