/*
 * Holds one inquiry result fetched by id: order number, VIN, vehicle id, creation time, an expired
 * flag and a quote count. It then has one RequestForQuotationAccessoryDetailModelsBean per
 * requested part, each listing its supplier quotes as AccessoryPriceModelsBean. Most fields come
 * from the source and are read-only. tag, count, check and open have setters and hold local state,
 * so one result object also carries the current selection.
 */
package cn.melvonor.carrepair.model.v2Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 询价结果: GET rfq result by id. createdOn is in seconds. */
public class XJResultsModel implements Serializable {
    private String id;
    private String orderNumber;
    private String vin;
    private String vechileId;
    /**
     * createdOn is in seconds, so multiply by 1000 for millisecond APIs such as Date.
     */
    private long createdOn;
    private boolean expired;
    /**
     * totalQuoted is a field of its own and is not computed from the nested lists.
     */
    private int totalQuoted;
    /**
     * The list starts empty, so a new instance can be iterated without a null check; a parser that
     * writes null over it would undo that.
     */
    private List<RequestForQuotationAccessoryDetailModelsBean> requestForQuotationAccessoryDetailModels = new ArrayList<>();

    public static class RequestForQuotationAccessoryDetailModelsBean implements Serializable {
        private String id;
        private String accessoryId;
        private String accessoryName;
        private String oe;
        private String oeId;
        private String partGroupId;
        /**
         * epcUrl and images also start empty rather than null, but setEpcUrl can still store null.
         */
        private String epcUrl = "";
        private List<String> images = new ArrayList<>();
        /** Local index in the loaded list (not from the backend). */
        private int tag;
        /**
         * setAccessoryPriceModels replaces this reference, so a caller still holding the old list
         * no longer sees this part's quotes through it.
         */
        private List<AccessoryPriceModelsBean> accessoryPriceModels = new ArrayList<>();

        public static class AccessoryPriceModelsBean implements Serializable {
            /** 报价id */
            private String id;
            private String brand;
            private String specification;
            /** 0 原厂, 1 品牌, 2 其他件, 3 原厂再造, 4 拆车件 */
            private int quality;
            /**
             * price and salePrice are two separate doubles; nothing here derives one from the
             * other.
             */
            private double price;
            private double salePrice;
            /**
             * count starts at 1, so a quote counts as one unit until changed; setCount accepts any
             * int, including zero or negative.
             */
            private int count = 1;
            /**
             * orderCount has no setter and keeps the received value, independent of count.
             */
            private int orderCount;
            /** Local UI state: checked for purchase, invoice (开票) shown. */
            private boolean check;
            private boolean open;

            public String getId() {
                return id;
            }

            public String getBrand() {
                return brand;
            }

            public String getSpecification() {
                return specification;
            }

            public int getQuality() {
                return quality;
            }

            public double getPrice() {
                return price;
            }

            public double getSalePrice() {
                return salePrice;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public int getOrderCount() {
                return orderCount;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public boolean isOpen() {
                return open;
            }

            public void setOpen(boolean open) {
                this.open = open;
            }
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAccessoryId() {
            return accessoryId;
        }

        public String getAccessoryName() {
            return accessoryName;
        }

        public void setAccessoryName(String accessoryName) {
            this.accessoryName = accessoryName;
        }

        public String getOe() {
            return oe;
        }

        public String getOeId() {
            return oeId;
        }

        public String getPartGroupId() {
            return partGroupId;
        }

        public String getEpcUrl() {
            return epcUrl;
        }

        public void setEpcUrl(String epcUrl) {
            this.epcUrl = epcUrl;
        }

        public List<String> getImages() {
            return images;
        }

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        public List<AccessoryPriceModelsBean> getAccessoryPriceModels() {
            return accessoryPriceModels;
        }

        public void setAccessoryPriceModels(List<AccessoryPriceModelsBean> accessoryPriceModels) {
            this.accessoryPriceModels = accessoryPriceModels;
        }
    }

    public String getId() {
        return id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getVin() {
        return vin;
    }

    public String getVechileId() {
        return vechileId;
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

    public List<RequestForQuotationAccessoryDetailModelsBean> getRequestForQuotationAccessoryDetailModels() {
        return requestForQuotationAccessoryDetailModels;
    }
}
