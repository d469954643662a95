/*
 * Holds a page of clients, one ClientData per car, with a total count and a flag for further
 * pages. Each row joins the owner's name, phone and avatar with the car's description, brand, vin,
 * engine number and creation time. All fields are exposed only through getters.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the shop's clients (one row per client car).
 */
public class ClientModel implements Serializable {

    /**
     * Has no initial list, so it is null until filled; unlike some other pages in this package, it
     * is not preset to empty.
     */
    private List<ClientData> data;
    /**
     * A separate figure from the size of data, which holds only this page.
     */
    private int total;
    private boolean hasNext;

    public List<ClientData> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public static class ClientData implements Serializable {

        private String carId;
        private String name;
        private String phone;
        private String avatar;
        private String car;
        private String brand;
        private String vin;
        private String engineNumber;
        /**
         * A long that stays 0 when the row carries no value.
         */
        private long createdOn;

        public String getCarId() {
            return carId;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCar() {
            return car;
        }

        public String getBrand() {
            return brand;
        }

        public String getVin() {
            return vin;
        }

        public String getEngineNumber() {
            return engineNumber;
        }

        public long getCreatedOn() {
            return createdOn;
        }
    }
}
