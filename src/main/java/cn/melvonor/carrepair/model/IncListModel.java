/*
 * Holds a page of parts inquiries with both a flag and a page count, so callers can page by
 * either. Each DataBean gives an inquiry's id, car model, inquired-parts text, vin, creation time,
 * expiry flag and number of quotes received. It also carries newDot, the only value that can
 * change after filling.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A page of the shop's parts inquiries (RFQs). */
public class IncListModel implements Serializable {
    /**
     * Starts empty, so getData does not return null unless the list is replaced.
     */
    private List<DataBean> data = new ArrayList<>();
    private boolean hasNext;
    /**
     * An int that stays 0 when the answer carries no page count.
     */
    private int totalPage;
    /** accessories: the inquired parts' names as one text; newDot: unseen quotes (local mark). */

    public static class DataBean implements Serializable {
        private String id;
        private String model;
        private String accessories;
        private String vin;
        private long createdOn;
        /**
         * expired and totalQuoted have getters only, so they keep whatever was filled in.
         */
        private boolean expired;
        private int totalQuoted;
        /**
         * Starts false, and setNewDot is the only way to change it.
         */
        private boolean newDot;

        public String getId() {
            return id;
        }

        public String getModel() {
            return model;
        }

        public String getAccessories() {
            return accessories;
        }

        public String getVin() {
            return vin;
        }

        public long getCreatedOn() {
            return createdOn;
        }

        public boolean isExpired() {
            return expired;
        }

        public int getTotalQuoted() {
            return totalQuoted;
        }

        public boolean isNewDot() {
            return newDot;
        }

        public void setNewDot(boolean newDot) {
            this.newDot = newDot;
        }
    }

    public List<DataBean> getData() {
        return data;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
