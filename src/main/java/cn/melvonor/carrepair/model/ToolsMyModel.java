/*
 * One page of tool rows plus a hasNext flag; rows expose only getters.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the tools an employee holds.
 */
public class ToolsMyModel implements Serializable {

    /**
     * data is not pre-filled, unlike ShopOrderModel's list, so getData may return null.
     */
    private List<DataBean> data;
    /**
     * Defaults to false, so a page without the flag reads as the last one.
     */
    private boolean hasNext;

    public List<DataBean> getData() {
        return data;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    /**
     * Same fields as ToolsModel.ValueBean minus employeeId; Serializable so the outer page can be
     * serialized with its rows.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String toolName;
        private String brand;
        private String model;
        private String specification;
        private String price;
        /**
         * quantity is a string like price; parse it before arithmetic, for example "2" to 2.
         */
        private String quantity;
        private String picture;
        private String pictureUrl;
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

        public String getEmployeeName() {
            return employeeName;
        }

        public long getCreatedOn() {
            return createdOn;
        }
    }
}
