/*
 * Describes an inquiry with an int type, a remark, a list of ShopModel offers, a list of shop ids
 * in rfqShops and a list of RfqItemsBean lines. The three lists start as empty ArrayLists, so
 * getters return non-null lists on a fresh instance. Each setter swaps in the caller's list object
 * itself. The nested RfqItemsBean and ShopModel are separate types from the same-named classes in
 * IncModel, so an instance of one cannot be assigned to the other even where the fields match.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InquiryFormsModel implements Serializable {

    /**
     * type reads 0 until set, and no code here restricts its range.
     */
    private int type;
    private String remark;
    /**
     * shops holds full offer objects while rfqShops holds only ids. Nothing keeps the two lists
     * the same length or in the same order.
     */
    private List<ShopModel> shops = new ArrayList<>();
    private List<String> rfqShops = new ArrayList<>();
    private List<RfqItemsBean> rfqItems = new ArrayList<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRfqShops(List<String> rfqShops) {
        this.rfqShops = rfqShops;
    }

    public List<String> getRfqShops() {
        return rfqShops;
    }

    public void setShops(List<ShopModel> shops) {
        this.shops = shops;
    }

    public List<ShopModel> getShops() {
        return shops;
    }

    public List<RfqItemsBean> getRfqItems() {
        return rfqItems;
    }

    public void setRfqItems(List<RfqItemsBean> rfqItems) {
        this.rfqItems = rfqItems;
    }

    /**
     * The part name lives in the field name but is read and written through getAccessoryName and
     * setAccessoryName. Mapping by field therefore sees the key name, while mapping by accessor
     * sees accessoryName, for the same value.
     */
    public static class RfqItemsBean implements Serializable {
        private String brand, name, shopsId, accessoryId, remark, model, accessoryImage;
        /**
         * The price flags start false and change only through the one-argument setPrice1,
         * setPrice2 and setPrice3.
         */
        private boolean price1, price2, price3;
        /**
         * Unlike the IncModel item, this line has no quantity or image list. A caller moving data
         * between the two types must drop or supply those values itself.
         */
        private String accessoryImageUrl;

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
            return name;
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

        public void setAccessoryName(String name) {
            this.name = name;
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
     * select starts false, and price and arrivTime are stored as text and never parsed here.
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
