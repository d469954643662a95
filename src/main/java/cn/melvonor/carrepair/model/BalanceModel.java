/*
 * Carries an income-and-spending report: two overall totals and two lists of labelled amounts, one
 * for income items and one for spending items. Everything is read through getters only.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;
import java.util.List;

/**
 * Income and spending report: totals and the amount per item.
 */
public class BalanceModel implements Serializable {

    /**
     * The totals are int, while each item's value is a double.
     */
    private int totalIn;
    private int totalOut;
    /**
     * Neither list has an initial value, so both are null until filled.
     */
    private List<InItemsBean> inItems;
    private List<OutItemsBean> outItems;

    public int getTotalIn() {
        return totalIn;
    }

    public int getTotalOut() {
        return totalOut;
    }

    public List<InItemsBean> getInItems() {
        return inItems;
    }

    public List<OutItemsBean> getOutItems() {
        return outItems;
    }

    /**
     * Has the same shape as OutItemsBean but is a separate type, so one list cannot be assigned
     * where the other is expected.
     */
    public static class InItemsBean implements Serializable {

        private String key;
        private double value;

        public String getKey() {
            return key;
        }

        public double getValue() {
            return value;
        }
    }

    public static class OutItemsBean implements Serializable {

        private String key;
        private double value;

        public String getKey() {
            return key;
        }

        public double getValue() {
            return value;
        }
    }
}
