/*
 * Holds one page of capital-flow bills plus a flag for further pages. Each DataBean is one bill:
 * its type as a number and as a text label, the direction, amount, plate and owner, creator,
 * creation time, remark and image list. All values are read-only through getters.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of capital-flow bills (inOut 0 = money in, 1 = money out).
 */
public class CapitalAllModel implements Serializable {

    /**
     * Has no initial value, so getData returns null when the page was never filled; check before
     * iterating.
     */
    private List<DataBean> data;
    private boolean hasNext;

    public List<DataBean> getData() {
        return data;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public static class DataBean implements Serializable {

        private String orderId;
        /**
         * billType and billTypeStr describe the same bill type, once as a number and once as
         * display text.
         */
        private int billType;
        private String billTypeStr;
        private int inOut;
        private double amount;
        private String plateNumber;
        private String carOwnerName;
        private String createdBy;
        private long createdOn;
        private String remark;
        /**
         * May be null, like data above, when no images were set.
         */
        private List<String> images;

        public String getOrderId() {
            return orderId;
        }

        public int getBillType() {
            return billType;
        }

        public String getBillTypeStr() {
            return billTypeStr;
        }

        public int getInOut() {
            return inOut;
        }

        public double getAmount() {
            return amount;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public String getCarOwnerName() {
            return carOwnerName;
        }

        public String getCreatedBy() {
            return createdBy;
        }

        public long getCreatedOn() {
            return createdOn;
        }

        public String getRemark() {
            return remark;
        }

        public List<String> getImages() {
            return images;
        }
    }
}
