/*
 * Models a page of purchase or return orders: the page holds order beans and a hasNext flag, each
 * order holds a Car and a list of line items, and only the items' quantity and selected fields can
 * be changed. A screen can therefore let the user pick items and edit quantities, then read them
 * back; everything else stays as filled.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of parts purchase orders (also return orders). Dates are epoch times as the backend
 * sends them; status: -1 cancelled, 0 unpaid, 1 paid / to ship, 3 shipped / to receive, 4 and 5
 * done, 6 closed.
 */
public class ShopOrderModel implements Serializable {
    /**
     * Pre-filled with an empty list, so getData is non-null for a page whose list was never set.
     */
    private List<ShopOrderBean> data = new ArrayList<>();
    private boolean hasNext;

    /**
     * One order; the same class carries purchase fields (buyer, count, totalAmount, payDate) and
     * return fields (message, operators, refusals), and fields that are not filled keep Java
     * defaults: null strings, 0 numbers, false booleans.
     */
    public static class ShopOrderBean implements Serializable {
        private String id;
        private String orderNumber;
        /**
         * An int code to compare against the numbers in the class comment; statusStr is held
         * separately as display text.
         */
        private int status;
        private String statusStr;
        private String shopName;
        private String shopPhone;
        private String imUsername;
        private String phone;
        private String factoryName;
        private String buyer;
        private int count;
        private double totalAmount;
        /**
         * These dates are longs left at 0 when absent, so a 0 should be treated as no date instead
         * of being formatted as the start of the epoch.
         */
        private long orderDate;
        private long payDate;
        private long createdOn;
        /** Return orders: number of parts returned, reason, who handled it and when. */
        private int holdExpressed;
        private String message;
        private String factoryOperator;
        private String shopOperator;
        /**
         * Refusals are kept twice, by the shop (message and audit date) and by the platform
         * (operator, message and date); the two groups are independent, so either, both or neither
         * may be filled.
         */
        private String shopRefuseMessage;
        private long shopAuditDate;
        private String platformOperator;
        private String platformRefuseMessage;
        private long platformRefuseDate;
        /**
         * car is not initialised, so getCar returns null until it is set and callers must check it
         * before reading the plate or VIN.
         */
        private Car car;
        /**
         * Unlike car, items starts as an empty list, so getItems can be iterated without a null
         * check unless the field is later set to null.
         */
        private List<ItemsBean> items = new ArrayList<>();

        /**
         * Serializable so an order holding a Car can be serialized; its four strings are
         * read-only.
         */
        public static class Car implements Serializable {
            private String plateNumber;
            private String carBrand;
            private String carModel;
            private String vin;

            public String getPlateNumber() {
                return plateNumber;
            }

            public String getCarBrand() {
                return carBrand;
            }

            public String getCarModel() {
                return carModel;
            }

            public String getVin() {
                return vin;
            }
        }

        public static class ItemsBean implements Serializable {
            private String id;
            private String accessoryName;
            private String oe;
            private String model;
            private String specification;
            private double price;
            private int quantity;
            /** How many of this item can still be returned. */
            private int canReturn;
            private boolean inStocked;
            /** Local: picked on the details screen. */
            private boolean selected;

            public String getId() {
                return id;
            }

            public String getAccessoryName() {
                return accessoryName;
            }

            public String getOe() {
                return oe;
            }

            public String getModel() {
                return model;
            }

            public String getSpecification() {
                return specification;
            }

            public double getPrice() {
                return price;
            }

            public int getQuantity() {
                return quantity;
            }

            /**
             * Lets a screen overwrite the quantity, for instance with the number to send back;
             * nothing here keeps it at or below canReturn, so a caller must clamp it, e.g.
             * canReturn 3 and a request of 5 must become 3.
             */
            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public int getCanReturn() {
                return canReturn;
            }

            public boolean isInStocked() {
                return inStocked;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }

        public String getId() {
            return id;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopPhone() {
            return shopPhone;
        }

        public String getImUsername() {
            return imUsername;
        }

        public String getPhone() {
            return phone;
        }

        public String getFactoryName() {
            return factoryName;
        }

        public String getBuyer() {
            return buyer;
        }

        public int getCount() {
            return count;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public long getOrderDate() {
            return orderDate;
        }

        public long getPayDate() {
            return payDate;
        }

        public long getCreatedOn() {
            return createdOn;
        }

        public int getHoldExpressed() {
            return holdExpressed;
        }

        public String getMessage() {
            return message;
        }

        public String getFactoryOperator() {
            return factoryOperator;
        }

        public String getShopOperator() {
            return shopOperator;
        }

        public String getShopRefuseMessage() {
            return shopRefuseMessage;
        }

        public long getShopAuditDate() {
            return shopAuditDate;
        }

        public String getPlatformOperator() {
            return platformOperator;
        }

        public String getPlatformRefuseMessage() {
            return platformRefuseMessage;
        }

        public long getPlatformRefuseDate() {
            return platformRefuseDate;
        }

        public Car getCar() {
            return car;
        }

        public List<ItemsBean> getItems() {
            return items;
        }
    }

    public List<ShopOrderBean> getData() {
        return data;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
