/*
 * Read-only report tree: the month total plus a list of GroupBean, each pairing a key with a
 * ValueBean of hourPrice, accessoryPrice and total.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;
import java.util.List;

/**
 * Month report per project: labour and parts amounts and their total.
 */
public class MonthProjcteReportModel implements Serializable {

    private double total;
    /**
     * Null when absent; callers must check before iterating.
     */
    private List<GroupBean> group;

    public double getTotal() {
        return total;
    }

    public List<GroupBean> getGroup() {
        return group;
    }

    public static class GroupBean implements Serializable {

        private String key;
        private ValueBean value;

        public String getKey() {
            return key;
        }

        public ValueBean getValue() {
            return value;
        }

        public static class ValueBean implements Serializable {

            private double hourPrice;
            private double accessoryPrice;
            /**
             * Read as sent: nothing here checks that total equals hourPrice plus accessoryPrice,
             * for example that 300 and 200 give 500.
             */
            private double total;

            public double getHourPrice() {
                return hourPrice;
            }

            public double getAccessoryPrice() {
                return accessoryPrice;
            }

            public double getTotal() {
                return total;
            }
        }
    }
}
