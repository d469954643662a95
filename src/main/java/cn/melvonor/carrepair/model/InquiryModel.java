/*
 * Holds the inquiry tree of one part in three levels: InquiryModel carries the part and a list of
 * ValueBeanX quotes, each quote may carry a ValueBean of three price columns, and ValueBeanTemp is
 * a separate, write-only shape for a chosen quote. Only the state the screen changes has setters:
 * quantity, resuleSize, newPrice, the checked and selected flags and the three price-select flags;
 * everything else is read as received. Every nested type is Serializable too, since Java
 * serialization of the outer object fails on any field value that is not.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;
import java.util.List;

/**
 * Inquiry (询价) result of one part of a service order (InquiryPrice3): the part's name and
 * quantity and, in value, one entry per supplier quote. type is the quote's price tier sent back
 * as "price" when buying; newPrice is a price typed in by the shop (text), salePrice the
 * supplier's. checked marks a quote to buy, selected one to keep for the order, bought one bought
 * already. The older three-column screen reads key and value (ValueBean) of each entry.
 */
public class InquiryModel implements Serializable {

    private String name;
    /**
     * Primitive int, so a missing quantity reads 0 rather than null.
     */
    private int quantity;
    private String resuleSize;
    private boolean expired;
    /**
     * Null when absent; the getter returns the list itself, not a copy, so changes made through it
     * change this model.
     */
    private List<ValueBeanX> value;

    public String getName() {
        return name;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getResuleSize() {
        return resuleSize;
    }

    public void setResuleSize(String resuleSize) {
        this.resuleSize = resuleSize;
    }

    public boolean isExpired() {
        return expired;
    }

    public List<ValueBeanX> getValue() {
        return value;
    }

    public static class ValueBeanX implements Serializable {

        private String id;
        private String accessoryTypeId;
        private String type;
        /**
         * price and salePrice are doubles that read 0.0 when absent, while newPrice below is text,
         * so a shop entry stays exactly as typed and must be parsed before it can fill the double
         * newPrice of ValueBeanTemp.
         */
        private double price;
        private double salePrice;
        private String newPrice;
        private String shopName;
        private String shopPhone;
        private String contarct;
        private String address;
        private String logo;
        private String brands;
        private String consumerProducts;
        private String brand;
        private String remark;
        private String arriveTime;
        /**
         * The three flags are independent booleans; nothing here keeps them consistent, so a quote
         * can be both checked and bought, and bought can't be changed from outside.
         */
        private boolean checked;
        private boolean selected;
        private boolean bought;
        /**
         * key and value serve the older screen; value is null when absent, so readers must check
         * it before calling its getters.
         */
        private String key;
        private ValueBean value;

        public String getId() {
            return id;
        }

        public String getAccessoryTypeId() {
            return accessoryTypeId;
        }

        public String getType() {
            return type;
        }

        public double getPrice() {
            return price;
        }

        public double getSalePrice() {
            return salePrice;
        }

        public String getNewPrice() {
            return newPrice;
        }

        public void setNewPrice(String newPrice) {
            this.newPrice = newPrice;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopPhone() {
            return shopPhone;
        }

        public String getContarct() {
            return contarct;
        }

        public String getAddress() {
            return address;
        }

        public String getLogo() {
            return logo;
        }

        public String getBrands() {
            return brands;
        }

        public String getConsumerProducts() {
            return consumerProducts;
        }

        public String getBrand() {
            return brand;
        }

        public String getRemark() {
            return remark;
        }

        public String getArriveTime() {
            return arriveTime;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isBought() {
            return bought;
        }

        public String getKey() {
            return key;
        }

        public ValueBean getValue() {
            return value;
        }

        /**
         * The three quoted prices of one part (reference, second, third) and which one is chosen.
         */
        public static class ValueBean implements Serializable {

            private String id;
            private String projectAccessoryId;
            private String arrivalTime;
            /**
             * Prices are text, so a missing one is null rather than 0, and each needs parsing
             * before any arithmetic.
             */
            private String refPrice;
            private String secPrice;
            private String thirPrice;
            /**
             * Independent flags: nothing here keeps just one true, so code choosing one price must
             * clear the other two itself.
             */
            private boolean refPriceSelect;
            private boolean secPriceSelect;
            private boolean thirPriceSelect;

            public String getId() {
                return id;
            }

            public String getProjectAccessoryId() {
                return projectAccessoryId;
            }

            public String getArrivalTime() {
                return arrivalTime;
            }

            public String getRefPrice() {
                return refPrice;
            }

            public String getSecPrice() {
                return secPrice;
            }

            public String getThirPrice() {
                return thirPrice;
            }

            public boolean isRefPriceSelect() {
                return refPriceSelect;
            }

            public void setRefPriceSelect(boolean refPriceSelect) {
                this.refPriceSelect = refPriceSelect;
            }

            public boolean isSecPriceSelect() {
                return secPriceSelect;
            }

            public void setSecPriceSelect(boolean secPriceSelect) {
                this.secPriceSelect = secPriceSelect;
            }

            public boolean isThirPriceSelect() {
                return thirPriceSelect;
            }

            public void setThirPriceSelect(boolean thirPriceSelect) {
                this.thirPriceSelect = thirPriceSelect;
            }

            /**
             * Read-only, unlike the three select flags above; its getter is getSended, not
             * isSended.
             */
            private boolean sended;

            public boolean getSended() {
                return sended;
            }
        }
    }

    /**
     * One chosen quote, posted as a list by RequestWay.setSelectRFQ.
     */
    public static class ValueBeanTemp implements Serializable {

        /**
         * Setters only, no getters: the values are read back only by reflection or serialization.
         */
        private String accessoryTypeId;
        private String rfqId;
        private String price;
        /**
         * Primitive double, so an unset newPrice reads 0.0, unlike the text newPrice of
         * ValueBeanX, which stays null.
         */
        private double newPrice;

        public void setAccessoryTypeId(String accessoryTypeId) {
            this.accessoryTypeId = accessoryTypeId;
        }

        public void setRfqId(String rfqId) {
            this.rfqId = rfqId;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setNewPrice(double newPrice) {
            this.newPrice = newPrice;
        }
    }
}
