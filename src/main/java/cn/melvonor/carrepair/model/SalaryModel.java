/*
 * Carries one page of bill rows and a hasNext flag; each row is read-only except for its checked
 * flag, which defaults to false, so every row starts unselected.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of charge-account (挂账) bills.
 */
public class SalaryModel implements Serializable {

    private List<DataBean> data;
    private boolean hasNext;

    public List<DataBean> getData() {
        return data;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    /**
     * Serializable like its outer class, because serializing a SalaryModel also serializes each
     * element of data; a non-serializable element would throw NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String holder;
        private String phone;
        private String plateNumber;
        /**
         * amount is a String, so sums or comparisons need it parsed first.
         */
        private String amount;
        private long chargeDate;
        private boolean checked;

        public String getId() {
            return id;
        }

        public String getHolder() {
            return holder;
        }

        public String getPhone() {
            return phone;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public String getAmount() {
            return amount;
        }

        public long getChargeDate() {
            return chargeDate;
        }

        public boolean getChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
