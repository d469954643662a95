/*
 * Wraps one page of service orders: the WaitData rows, a hasNext flag and the overall total. Each
 * WaitData row is read-only. It carries the order's identity, stage and progress codes, car and
 * owner details, amount and paid flag, notes, score and visit time.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of service orders from getServiceListUrl (filtered by status, paged by index/pageSize):
 * the rows, whether a next page exists and the total number of matching orders.
 */
public class WaitModel implements Serializable {

    private List<WaitData> data;
    /**
     * total counts the matching orders across all pages, not just this one. For example, 23 orders
     * at page size 10 give 10 rows in data while total stays 23; hasNext is true until the last
     * page.
     */
    private boolean hasNext;
    private int total;

    public List<WaitData> getData() {
        return data;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public int getTotal() {
        return total;
    }

    /**
     * One service order row of the lists: status is the order's stage code (60/61 construction,
     * 110 finished, -5 voided), procStatus the worker's progress on it ("0" not started, "1" started,
     * "2" done), timeToShop epoch milliseconds.
     */
    public static class WaitData implements Serializable {

        private String id;
        /**
         * status is an int while procStatus is a String. Stage checks compare numbers such as 110,
         * but progress checks need equals with "0", "1" or "2", because == on a String compares
         * references.
         */
        private int status;
        /**
         * statusStr and serviceOrderTypeStr arrive as text next to their codes; nothing here keeps
         * each pair in step.
         */
        private String statusStr;
        private String procStatus;
        private int serviceOrderType;
        private String serviceOrderTypeStr;
        private String plateNumber;
        private String carOwner;
        private String carOwnerPhone;
        private String carAvatarUrl;
        private String carBrand;
        private String carSeries;
        private String projectsLeabel;
        private String remark;
        private String factoryRemark;
        private String operator;
        private int rfqQuantity;
        private float score;
        /**
         * timeToShop is already in milliseconds, so it can go straight into millisecond APIs such
         * as Date; a zero value reads as the epoch start.
         */
        private long timeToShop;
        /**
         * totalAmount is text, so totals need parsing before any arithmetic; the paied flag is
         * separate and is not derived from it.
         */
        private String totalAmount;
        private boolean paied;

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public String getProcStatus() {
            return procStatus;
        }

        public int getServiceOrderType() {
            return serviceOrderType;
        }

        public String getServiceOrderTypeStr() {
            return serviceOrderTypeStr;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public String getCarOwner() {
            return carOwner;
        }

        public String getCarOwnerPhone() {
            return carOwnerPhone;
        }

        public String getCarAvatarUrl() {
            return carAvatarUrl;
        }

        public String getCarBrand() {
            return carBrand;
        }

        public String getCarSeries() {
            return carSeries;
        }

        public String getProjectsLeabel() {
            return projectsLeabel;
        }

        public String getRemark() {
            return remark;
        }

        public String getFactoryRemark() {
            return factoryRemark;
        }

        public String getOperator() {
            return operator;
        }

        public int getRfqQuantity() {
            return rfqQuantity;
        }

        public float getScore() {
            return score;
        }

        public long getTimeToShop() {
            return timeToShop;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public boolean isPaied() {
            return paied;
        }
    }
}
