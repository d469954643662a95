/*
 * Groups tools under one key: value holds the group's tools and expend is a local flag changed
 * through setExpend, the only setter here. Each ValueBean is read-only and, unlike the rows of
 * ToolsMyModel, also carries employeeId.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;
import java.util.List;

/**
 * Tools of one group (key = group name).
 */
public class ToolsModel implements Serializable {

    private String key;
    /**
     * value stays null when not set, so check it before iterating or counting.
     */
    private List<ValueBean> value;
    /**
     * Defaults to false, so every group starts with the flag off.
     */
    private boolean expend;

    public String getKey() {
        return key;
    }

    public List<ValueBean> getValue() {
        return value;
    }

    public boolean isExpend() {
        return expend;
    }

    public void setExpend(boolean expend) {
        this.expend = expend;
    }

    /**
     * Serializable so that serializing a ToolsModel can include its value list.
     */
    public static class ValueBean implements Serializable {

        private String id;
        private String toolName;
        private String brand;
        private String model;
        private String specification;
        /**
         * price and quantity are strings, so a total needs both parsed first, e.g. "12.50" and "3"
         * give 37.5.
         */
        private String price;
        private String quantity;
        private String picture;
        private String pictureUrl;
        private String employeeId;
        private String employeeName;
        private long createdOn;

        public String getId() {
            return id;
        }

        public String getToolName() {
            return toolName;
        }

        public String getBrand() {
            return brand;
        }

        public String getModel() {
            return model;
        }

        public String getSpecification() {
            return specification;
        }

        public String getPrice() {
            return price;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getPicture() {
            return picture;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getEmployeeId() {
            return employeeId;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public long getCreatedOn() {
            return createdOn;
        }
    }
}
