/*
 * One page of sale rows with a hasNext flag; every field has only a getter, so rows stay as they
 * were filled. hasNext defaults to false, so a page without it reads as the last one.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of registered insurance sales.
 */
public class SaleModel implements Serializable {

    private List<DataBean> data;
    private boolean hasNext;

    public List<DataBean> getData() {
        return data;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    /**
     * Must be Serializable too, since serializing the outer object walks the data list and each
     * element goes through Java serialization.
     */
    public static class DataBean implements Serializable {

        private String carId;
        private String plateNumber;
        private String employeeName;
        private String policyCompany;
        private long strat;
        private long end;
        /**
         * The two premiums are doubles, so adding them can show binary rounding (0.1 + 0.2 gives
         * 0.30000000000000004); round or format before display.
         */
        private double trafficInsurance;
        private double commercialinsurance;
        /**
         * Each premium has its own image URL string; null or empty values are not handled here, so
         * display code must check them.
         */
        private String trafficInsuranceImageUrl;
        private String commercialinsuranceImageUrl;
        private String remark;

        public String getCarId() {
            return carId;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public String getPolicyCompany() {
            return policyCompany;
        }

        public long getStrat() {
            return strat;
        }

        public long getEnd() {
            return end;
        }

        public double getTrafficInsurance() {
            return trafficInsurance;
        }

        public double getCommercialinsurance() {
            return commercialinsurance;
        }

        public String getTrafficInsuranceImageUrl() {
            return trafficInsuranceImageUrl;
        }

        public String getCommercialinsuranceImageUrl() {
            return commercialinsuranceImageUrl;
        }

        public String getRemark() {
            return remark;
        }
    }
}
