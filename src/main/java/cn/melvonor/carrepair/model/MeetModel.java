/*
 * One page of appointments: data holds the rows and hasNext tells whether another page follows, so
 * paging stops when it is false. Every field is read-only and is filled by reflection or
 * deserialization. DataBean is Serializable as well, so the whole page can be serialized.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of customer appointments.
 */
public class MeetModel implements Serializable {

    private List<DataBean> data;
    private boolean hasNext;

    public List<DataBean> getData() {
        return data;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String customerName;
        private String customerPhone;
        private String plateNumber;
        private String vin;
        private String carBrand;
        private String carSerie;
        /**
         * Year is text and is neither checked nor parsed here.
         */
        private String year;
        /**
         * Primitive double, 0.0 when no deposit was given.
         */
        private double deposit;
        /**
         * Both times are raw longs that read 0 when absent; formatting them is left to the caller.
         */
        private long createdOn;
        private long arrivalTime;
        /**
         * State is kept only as display text; there is no numeric state code to branch on.
         */
        private String reservationStateStr;
        private String remark;

        public String getId() {
            return id;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getCustomerPhone() {
            return customerPhone;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public String getVin() {
            return vin;
        }

        public String getCarBrand() {
            return carBrand;
        }

        public String getCarSerie() {
            return carSerie;
        }

        public String getYear() {
            return year;
        }

        public double getDeposit() {
            return deposit;
        }

        public long getCreatedOn() {
            return createdOn;
        }

        public long getArrivalTime() {
            return arrivalTime;
        }

        public String getReservationStateStr() {
            return reservationStateStr;
        }

        public String getRemark() {
            return remark;
        }
    }
}
