/*
 * Builds the parts inquiry body: VIN, brand, brand code and model text, a tax flag, car photos,
 * the target shop ids and one AccessoriesBean per part requested. Both classes are filled through
 * setters only, so the caller assembles the whole request before it is serialized and sent.
 */
package cn.melvonor.carrepair.model.v2Model;

import java.io.Serializable;
import java.util.List;

/** Body of a parts inquiry (RFQ) sent to suppliers; shopIds empty = any supplier. */
public class V2SendIncModel implements Serializable {
    private String vin;
    private String brand;
    private String brandCode;
    private String carModel;
    private boolean tax;
    /**
     * No list is copied on set, so changes to the caller's list after setting show up in the body.
     */
    private List<String> carAvatars;
    /**
     * Only an empty list carries the any-supplier meaning; leaving shopIds unset keeps it null
     * instead.
     */
    private List<String> shopIds;
    private List<AccessoriesBean> accessories;

    public static class AccessoriesBean implements Serializable {
        private String accessoryName;
        /**
         * quantity is stored as given, with no check for zero or negative counts.
         */
        private int quantity;
        private List<String> accessoryImages;
        private String remark;
        private String oe;
        /**
         * oe and oeId, like accessoryGroupId and projectAccessoryId, are independent strings;
         * setting one never fills its partner.
         */
        private String oeId;
        private String accessoryGroupId;
        private String projectAccessoryId;

        public void setAccessoryName(String accessoryName) {
            this.accessoryName = accessoryName;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public void setAccessoryImages(List<String> accessoryImages) {
            this.accessoryImages = accessoryImages;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setOe(String oe) {
            this.oe = oe;
        }

        public void setOeId(String oeId) {
            this.oeId = oeId;
        }

        public void setAccessoryGroupId(String accessoryGroupId) {
            this.accessoryGroupId = accessoryGroupId;
        }

        public void setProjectAccessoryId(String projectAccessoryId) {
            this.projectAccessoryId = projectAccessoryId;
        }
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public void setTax(boolean tax) {
        this.tax = tax;
    }

    public void setCarAvatars(List<String> carAvatars) {
        this.carAvatars = carAvatars;
    }

    public void setShopIds(List<String> shopIds) {
        this.shopIds = shopIds;
    }

    public void setAccessories(List<AccessoriesBean> accessories) {
        this.accessories = accessories;
    }
}
