/*
 * Carries one page of the shop's parts: the parts themselves and a hasNext flag that tells list
 * screens whether another page can be asked for. Each Accessories mixes fields filled from the
 * server reply with fields the app sets while the user selects parts, counts them and adds photos;
 * all of it is Serializable so a part or a whole page can be passed between screens. Only the
 * local fields and a few descriptive ones have setters.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A page of the shop's parts (stock list, low stock, search). */
public class AccessoriesModel implements Serializable {
    /**
     * Starts as an empty list, so a model built in the app holds no parts rather than a null list.
     */
    private List<Accessories> data = new ArrayList<>();
    /**
     * False by default, so a page that does not set it ends paging.
     */
    private boolean hasNext;
    /**
     * A part in stock. type: 0, 1 or 2 as the backend marks the part's kind (2 shows no fit data);
     * stock and price as stored. iid, number, check, hasChecked and the image fields are local
     * (selection, counts and photos of an inquiry).
     */

    public static class Accessories implements Serializable {
        private String accessoryId;
        /**
         * accessoryName and name are separate fields, each with its own getter and setter.
         */
        private String accessoryName;
        private String name;
        private String brand;
        private String model;
        private String specification;
        private String unionCode;
        private String oem;
        private String oemCode;
        private String remark;
        /**
         * applicableModels and applicabledModel are separate fields with separate getters; neither
         * has a setter here.
         */
        private String applicableModels;
        private String applicabledModel;
        /**
         * The fields from type through ownerAccesstory have only getters, so other code reads them
         * but cannot change them through this class.
         */
        private int type;
        private int stock;
        private double price;
        private boolean hasOrder;
        private boolean hasStock;
        private boolean ownerAccesstory;
        private boolean incAcc;
        /**
         * The fields from iid onward are the local ones; all have setters, and all but
         * accessoryImage and localImage have getters.
         */
        private int iid;
        private int number;
        private boolean check;
        private boolean hasChecked;
        /**
         * accessoryImage and localImage hold one path each, next to the lists below that hold
         * several.
         */
        private String accessoryImage;
        private String localImage;
        private List<String> accessoryImages;
        private List<String> accessoryLocalImages;

        public String getAccessoryId() {
            return accessoryId;
        }

        public void setAccessoryId(String accessoryId) {
            this.accessoryId = accessoryId;
        }

        public String getAccessoryName() {
            return accessoryName;
        }

        public void setAccessoryName(String accessoryName) {
            this.accessoryName = accessoryName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getSpecification() {
            return specification;
        }

        public String getUnionCode() {
            return unionCode;
        }

        public String getOem() {
            return oem;
        }

        public String getOemCode() {
            return oemCode;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getApplicableModels() {
            return applicableModels;
        }

        public String getApplicabledModel() {
            return applicabledModel;
        }

        public int getType() {
            return type;
        }

        public int getStock() {
            return stock;
        }

        public double getPrice() {
            return price;
        }

        public boolean isHasOrder() {
            return hasOrder;
        }

        public boolean isHasStock() {
            return hasStock;
        }

        public boolean isOwnerAccesstory() {
            return ownerAccesstory;
        }

        public boolean isIncAcc() {
            return incAcc;
        }

        public void setIncAcc(boolean incAcc) {
            this.incAcc = incAcc;
        }

        public int getIid() {
            return iid;
        }

        public void setIid(int iid) {
            this.iid = iid;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        /**
         * Callers use getHasChecked here, unlike the is-prefixed getters of the other flags.
         */
        public boolean getHasChecked() {
            return hasChecked;
        }

        public void setHasChecked(boolean hasChecked) {
            this.hasChecked = hasChecked;
        }

        public void setAccessoryImage(String accessoryImage) {
            this.accessoryImage = accessoryImage;
        }

        public void setLocalImage(String localImage) {
            this.localImage = localImage;
        }

        public List<String> getAccessoryImages() {
            return accessoryImages;
        }

        public void setAccessoryImages(List<String> accessoryImages) {
            this.accessoryImages = accessoryImages;
        }

        public List<String> getAccessoryLocalImages() {
            return accessoryLocalImages;
        }

        public void setAccessoryLocalImages(List<String> accessoryLocalImages) {
            this.accessoryLocalImages = accessoryLocalImages;
        }
    }

    /**
     * Returns the stored list itself, so adding to it changes this page.
     */
    public List<Accessories> getData() {
        return data;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
