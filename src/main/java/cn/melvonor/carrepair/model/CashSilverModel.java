/*
 * Holds a cashier report: overall in, out and total amounts, a list of labelled amounts per cash
 * group, and a list per payment method where each entry carries its own in, out and total. Values
 * are doubles read through getters only. The nested classes implement Serializable as well,
 * because serializing the report would otherwise fail on the elements of its lists.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;
import java.util.List;

/**
 * Cashier report: totals, the amount per cash group and the in/out per payment method.
 */
public class CashSilverModel implements Serializable {

    private double totalIn;
    private double totalOut;
    private double total;
    /**
     * Both lists are null until filled, since neither has an initial value.
     */
    private List<CashGroupBean> cashGroup;
    private List<PaymethodGroupBean> paymethodGroup;

    public double getTotalIn() {
        return totalIn;
    }

    public double getTotalOut() {
        return totalOut;
    }

    public double getTotal() {
        return total;
    }

    public List<CashGroupBean> getCashGroup() {
        return cashGroup;
    }

    public List<PaymethodGroupBean> getPaymethodGroup() {
        return paymethodGroup;
    }

    public static class CashGroupBean implements Serializable {

        private String key;
        private double value;

        public String getKey() {
            return key;
        }

        public double getValue() {
            return value;
        }
    }

    public static class PaymethodGroupBean implements Serializable {

        private String key;
        /**
         * Unlike CashGroupBean, the value here is a nested object with three amounts rather than a
         * single number.
         */
        private ValueBean value;

        public String getKey() {
            return key;
        }

        public ValueBean getValue() {
            return value;
        }

        public static class ValueBean implements Serializable {

            private double in;
            private double out;
            private double total;

            public double getIn() {
                return in;
            }

            public double getOut() {
                return out;
            }

            public double getTotal() {
                return total;
            }
        }
    }
}
