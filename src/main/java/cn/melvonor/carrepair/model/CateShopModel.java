/*
 * Holds a page of supplier-mall products and a flag for further pages. Each CateShopData mixes
 * values read from the product list with values the app sets itself before ordering. The listed
 * values are name, shop, brand, model, specification, code, applicable cars, image, price and
 * stock. The app-set values are productId, iid and number. price and stock are text, so any total
 * or stock check must parse them first.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A page of supplier-mall products. */
public class CateShopModel implements Serializable {
    /**
     * Starts empty, so getData never yields null unless the list is replaced.
     */
    private List<CateShopData> data = new ArrayList<>();
    private boolean hasNext;
    /** A product; price and stock as text. iid, number and productId are set locally for the order. */

    public static class CateShopData implements Serializable {
        private String id;
        private String productId;
        private String productName;
        private String shopName;
        private String brand;
        private String model;
        private String specification;
        private String uniqueCode;
        private String applicableModels;
        private String imageUrl;
        private String price;
        private String stock;
        /**
         * Has only a getter, so it stays false unless it is set when the object is filled.
         */
        private boolean checked;
        private int iid;
        /**
         * Starts at 0; setNumber replaces it, and nothing in this class limits it to the stock.
         */
        private int number;

        public String getId() {
            return id;
        }

        /**
         * Write-only here: this class has no getter for productId.
         */
        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getShopName() {
            return shopName;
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

        public String getUniqueCode() {
            return uniqueCode;
        }

        public String getApplicableModels() {
            return applicableModels;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getPrice() {
            return price;
        }

        public String getStock() {
            return stock;
        }

        public boolean isChecked() {
            return checked;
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
    }

    public List<CateShopData> getData() {
        return data;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
