/*
 * Read-only print data: every field has a getter only, so it is filled by reflection or
 * deserialization. The fields fall into an order header, the projects with their parts, a money
 * summary split by payment channel, staff names, and the shop's own details. ProjectsBean and
 * AccessoryBean are Serializable as well, which Java serialization of the outer object needs.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;
import java.util.List;

/**
 * A service order laid out for printing (intake or settlement ticket). Times are preformatted
 * text; money is in yuan, with -100 marking a part without a price yet. Passed to ActivityBTPrint
 * in an Intent, hence Serializable.
 */
public class PrintModel implements Serializable {
    private String plateNumber;
    private String orderNumber;
    private String carOwner;
    private String carOwnerPhone;
    private String carBrand;
    private String carVin;
    /**
     * Mileage is text, so no unit or number format is applied here.
     */
    private String mileage;
    private String timeToShop;
    private String completeOn;
    /**
     * Null when absent; each project carries its own amount, worker and parts list.
     */
    private List<ProjectsBean> projects;
    /**
     * Summary totals are read as sent: nothing here checks that totalPrice equals hourPrice plus
     * accessoryPrice, or that the channel amounts below add up to it.
     */
    private double hourPrice;
    private double accessoryPrice;
    private double totalPrice;
    private double deposit;
    /**
     * One double per payment channel, each 0.0 when that channel was not used, so a zero marks an
     * unused channel.
     */
    private double wechatPay;
    private double aliPay;
    private double bankPay;
    private double cashPay;
    private double chequePay;
    private double otherPay;
    private double blancePay;
    private double reliefPay;
    /**
     * holder and discount are amounts read as sent, 0.0 when absent; holderName below is text.
     */
    private double holder;
    private double discount;
    private String holderName;
    private String payRemark;
    /**
     * Staff names as text, null when absent.
     */
    private String waiteWorker;
    private String qcWorker;
    private String cashier;
    private String remark;
    private String factoryRemark;
    private String factoryName;
    private String factoryAddress;
    private String factoryPhone;
    private String complaintPhone;
    /**
     * Text; nothing here decodes or checks it.
     */
    private String signImage;

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getCarOwner() {
        return carOwner;
    }

    public String getCarOwnerPhone() {
        return carOwnerPhone;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public String getCarVin() {
        return carVin;
    }

    public String getMileage() {
        return mileage;
    }

    public String getTimeToShop() {
        return timeToShop;
    }

    public String getCompleteOn() {
        return completeOn;
    }

    public List<ProjectsBean> getProjects() {
        return projects;
    }

    public double getHourPrice() {
        return hourPrice;
    }

    public double getAccessoryPrice() {
        return accessoryPrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getDeposit() {
        return deposit;
    }

    public double getWechatPay() {
        return wechatPay;
    }

    public double getAliPay() {
        return aliPay;
    }

    public double getBankPay() {
        return bankPay;
    }

    public double getCashPay() {
        return cashPay;
    }

    public double getChequePay() {
        return chequePay;
    }

    public double getOtherPay() {
        return otherPay;
    }

    public double getBlancePay() {
        return blancePay;
    }

    public double getReliefPay() {
        return reliefPay;
    }

    public double getHolder() {
        return holder;
    }

    public double getDiscount() {
        return discount;
    }

    public String getHolderName() {
        return holderName;
    }

    public String getPayRemark() {
        return payRemark;
    }

    public String getWaiteWorker() {
        return waiteWorker;
    }

    public String getQcWorker() {
        return qcWorker;
    }

    public String getCashier() {
        return cashier;
    }

    public String getRemark() {
        return remark;
    }

    public String getFactoryRemark() {
        return factoryRemark;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public String getFactoryAddress() {
        return factoryAddress;
    }

    public String getFactoryPhone() {
        return factoryPhone;
    }

    public String getComplaintPhone() {
        return complaintPhone;
    }

    public String getSignImage() {
        return signImage;
    }

    /**
     * One project of the order: amount is its own figure, read as sent, and accessory is null when
     * absent.
     */
    public static class ProjectsBean implements Serializable {
        private String projectName;
        private double amount;
        private String worker;
        private List<AccessoryBean> accessory;

        public String getProjectName() {
            return projectName;
        }

        public double getAmount() {
            return amount;
        }

        public String getWorker() {
            return worker;
        }

        public List<AccessoryBean> getAccessory() {
            return accessory;
        }

        /**
         * One part line; all four fields are read as sent.
         */
        public static class AccessoryBean implements Serializable {
            private String accessoryName;
            /**
             * A price of -100 marks an unpriced part, so price × quantity would mislead: for 2
             * such parts it gives -200. amount is a separate field and is not computed here.
             */
            private double price;
            /**
             * Primitive int, 0 when absent.
             */
            private int quantity;
            private double amount;

            public String getAccessoryName() {
                return accessoryName;
            }

            public double getPrice() {
                return price;
            }

            public int getQuantity() {
                return quantity;
            }

            public double getAmount() {
                return amount;
            }
        }
    }
}
