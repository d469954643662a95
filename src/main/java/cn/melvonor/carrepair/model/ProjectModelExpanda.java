package cn.melvonor.carrepair.model;

import java.io.Serializable;
import java.util.List;

/**
 * One project of a service order with its workers and parts (getServiceProjects /
 * getServiceProjectsGroup): id is the order-project id, projectId the catalogue project,
 * hourPrice the labour price, rason the reason/remark written for it.
 */
public class ProjectModelExpanda implements Serializable {

    private String id;
    private String projectId;
    private String projectName;
    private double hourPrice;
    private String rason;
    private boolean always;
    private List<WorkerModel> works;
    private List<AccessoriesBean> accessories;

    public String getId() {
        return id;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public double getHourPrice() {
        return hourPrice;
    }

    public String getRason() {
        return rason;
    }

    public void setRason(String rason) {
        this.rason = rason;
    }

    public boolean isAlways() {
        return always;
    }

    public List<WorkerModel> getWorks() {
        return works;
    }

    public List<AccessoriesBean> getAccessories() {
        return accessories;
    }

    /**
     * A part on the project: price per unit and quantity; type 0 a catalogue part, 1 a custom
     * one; buyType 0 bought online, 1 bought by the shop itself; hasStock whether the stock
     * covers it, hasRfq / rfq whether an inquiry was sent, rfqStatuStr its inquiry state
     * ("待询价", "待报价"...), picked whether it was issued (领料); select is the local choice in
     * the issue dialogs. accessory lists its price tiers (原厂, 品牌, 其他...).
     */
    public static class AccessoriesBean implements Serializable {

        private String id;
        private String name;
        private String model;
        private String brand;
        private String imageUrl;
        private int type;
        private double price;
        private int quantity;
        private int buyType;
        private String buyTypeStr;
        private String rfqStatuStr;
        private boolean hasStock;
        private boolean hasRfq;
        private boolean picked;
        private boolean select;
        private List<AccessoryBean> accessory;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getModel() {
            return model;
        }

        public String getBrand() {
            return brand;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getType() {
            return type;
        }

        public double getPrice() {
            return price;
        }

        public int getQuantity() {
            return quantity;
        }

        public int getBuyType() {
            return buyType;
        }

        public String getBuyTypeStr() {
            return buyTypeStr;
        }

        public String getRfqStatuStr() {
            return rfqStatuStr;
        }

        public boolean isHasStock() {
            return hasStock;
        }

        public boolean isHasRfq() {
            return hasRfq;
        }

        public boolean isPicked() {
            return picked;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public List<AccessoryBean> getAccessory() {
            return accessory;
        }

        private boolean rfq;
        private boolean isOwnerAccesstory;

        public boolean getRfq() {
            return rfq;
        }

        public boolean isIsOwnerAccesstory() {
            return isOwnerAccesstory;
        }

        /**
         * One price tier of a part: name is the tier (原厂, 品牌...), price its text, used whether
         * it is the one used on the bill.
         */
        public static class AccessoryBean implements Serializable {

            private String id;
            private String name;
            private String model;
            private String price;
            private boolean used;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getModel() {
                return model;
            }

            public String getPrice() {
                return price;
            }

            public boolean isUsed() {
                return used;
            }

            private boolean sendToCustomer;

            public boolean getSendToCustomer() {
                return sendToCustomer;
            }
        }
    }
}
