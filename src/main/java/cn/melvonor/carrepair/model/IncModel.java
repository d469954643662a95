/*
 * Describes a request sent to several shops. It combines a list of shop ids in rfqShops with a
 * list of RfqItemsBean line items, and nests ShopModel for shop offers. Callers fill the lists
 * through the getters or replace them through the setters, then read items and offers back field
 * by field. No method here cross-checks shopsId values on items against the ids in rfqShops.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IncModel implements Serializable {

    private String brand;
    private String carModel;
    private boolean tax;
    /**
     * Both lists start as empty ArrayLists. A new instance therefore returns non-null lists, and
     * getRfqShops().add(...) works without a prior setter call.
     */
    private List<String> rfqShops = new ArrayList<>();
    private List<RfqItemsBean> rfqItems = new ArrayList<>();
    private String vehicleId;
    private String vin;
    private String brandCode;

    /**
     * Stores the caller's list object itself, not a copy. Later changes the caller makes to that
     * list show through here, and passing null replaces the empty default with null.
     */
    public void setRfqShops(List<String> rfqShops) {
        this.rfqShops = rfqShops;
    }

    public List<String> getRfqShops() {
        return rfqShops;
    }

    public List<RfqItemsBean> getRfqItems() {
        return rfqItems;
    }

    public void setRfqItems(List<RfqItemsBean> rfqItems) {
        this.rfqItems = rfqItems;
    }

    /**
     * One requested part. It holds text fields for brand, name, shop, model, remark and image,
     * three boolean price flags, an image list and a quantity. accessoryImages has no initializer,
     * so unlike the outer lists it reads back null until setAccessoryImages is called. quantity
     * reads 0 until set.
     */
    public static class RfqItemsBean implements Serializable {
        private String brand, accessoryName, shopsId, accessoryId, accessoryGroupId, remark, model, accessoryImage,
                oeId, oe;
        /**
         * Each price flag starts false. It is read through getPrice1, getPrice2 or getPrice3 and
         * written through the one-argument setter of the same number.
         */
        private boolean price1, price2, price3;
        private List<String> accessoryImages;
        private String accessoryImageUrl;
        private int quantity;

        public List<String> getAccessoryImages() {
            return accessoryImages;
        }

        public void setAccessoryImages(List<String> accessoryImages) {
            this.accessoryImages = accessoryImages;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getAccessoryImageUrl() {
            return accessoryImageUrl;
        }

        public void setAccessoryImageUrl(String accessoryImageUrl) {
            this.accessoryImageUrl = accessoryImageUrl;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getAccessoryName() {
            return accessoryName;
        }

        public String getShopsId() {
            return shopsId;
        }

        public void setShopsId(String shopsId) {
            this.shopsId = shopsId;
        }

        public boolean setPrice1() {
            return price1;
        }

        public boolean setPrice2() {
            return price2;
        }

        public boolean setPrice3() {
            return price3;
        }

        public void setAccessoryName(String accessoryName) {
            this.accessoryName = accessoryName;
        }

        public boolean getPrice1() {
            return price1;
        }

        public void setPrice1(boolean price1) {
            this.price1 = price1;
        }

        public boolean getPrice2() {
            return price2;
        }

        public void setPrice2(boolean price2) {
            this.price2 = price2;
        }

        public boolean getPrice3() {
            return price3;
        }

        public void setPrice3(boolean price3) {
            this.price3 = price3;
        }

        public String getAccessoryId() {
            return accessoryId;
        }

        public void setAccessoryId(String accessoryId) {
            this.accessoryId = accessoryId;
        }

        public String getAccessoryImage() {
            return accessoryImage;
        }

        public void setAccessoryImage(String accessoryImage) {
            this.accessoryImage = accessoryImage;
        }
    }

    /**
     * A shop offer: name, address, id, logo, price, consumerProducts and arrivTime as text, plus a
     * select flag that starts false. price stays a String, so sorting shops by price requires the
     * caller to parse it. An unset price reads null.
     */
    public static class ShopModel implements Serializable {
        private String shopName, address, id, logo, price, consumerProducts, arrivTime;
        private boolean select;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getConsumerProducts() {
            return consumerProducts;
        }

        public void setConsumerProducts(String consumerProducts) {
            this.consumerProducts = consumerProducts;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getArrivTime() {
            return arrivTime;
        }

        public void setArrivTime(String arrivTime) {
            this.arrivTime = arrivTime;
        }

        public boolean getSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
