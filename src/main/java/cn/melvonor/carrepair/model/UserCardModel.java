/*
 * Models a stored-value card reply: the card id and its balance, then two lists. One list has a
 * row per recharge and the other a row per spending record tied to a service order and plate.
 * Every class here is Serializable and getter-only, so the whole object graph is filled from the
 * source and can travel through Java serialization.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;
import java.util.List;

/**
 * A member's stored-value card looked up by phone, with its recharges and spending.
 */
public class UserCardModel implements Serializable {

    private String id;
    private double balacne;
    /**
     * Neither list has an initializer, so each stays null when the source leaves it out; check
     * before iterating.
     */
    private List<RechargeHistoryBean> rechargeHistory;
    private List<ConsumptionRecordBean> consumptionRecord;

    public String getId() {
        return id;
    }

    public double getBalacne() {
        return balacne;
    }

    public List<RechargeHistoryBean> getRechargeHistory() {
        return rechargeHistory;
    }

    public List<ConsumptionRecordBean> getConsumptionRecord() {
        return consumptionRecord;
    }

    public static class RechargeHistoryBean implements Serializable {

        private double amount;
        private long createdOn;
        private String createdBy;

        public double getAmount() {
            return amount;
        }

        public long getCreatedOn() {
            return createdOn;
        }

        public String getCreatedBy() {
            return createdBy;
        }
    }

    public static class ConsumptionRecordBean implements Serializable {

        private String serviceOrderId;
        private String plateNumber;
        /**
         * Amounts are doubles, so sums over many records can carry binary rounding, e.g. 0.1 + 0.2
         * gives 0.30000000000000004.
         */
        private double amount;
        private long createdOn;
        private String createdBy;

        public String getServiceOrderId() {
            return serviceOrderId;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public double getAmount() {
            return amount;
        }

        public long getCreatedOn() {
            return createdOn;
        }

        public String getCreatedBy() {
            return createdBy;
        }
    }
}
