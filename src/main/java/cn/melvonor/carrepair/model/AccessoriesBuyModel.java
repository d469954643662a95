/*
 * Holds one accessory purchase line: the catalog accessory id, its inquiry-sheet id, a unit price
 * kept as text and a quantity. The constructor sets all four, and each can be changed later
 * through its setter.
 */
package cn.melvonor.carrepair.model;

public class AccessoriesBuyModel {

    /**
     * accessoryTypeId : 8204c0b6-0f52-4daa-8b1a-559e8469539f
     * rfqId :
     * price : 0
     * quantity : 0
     */

    private String accessoryTypeId; // 配件库的配件id，如果多阶报价，每个配件需要填自己的accessoryTypeId
    private String rfqId;           // 对应的询价单id，如果多阶报价，每个配件需要填自己的rfqId
    /**
     * Kept as a String, so parsing it to a number and formatting it are left to the code that
     * reads it.
     */
    private String price;           // 配件单价，如果多阶报价，每个配件都要填
    /**
     * No range check here; zero or negative quantities are stored as given.
     */
    private int quantity;           // 用量

    public String getAccessoryTypeId() {
        return accessoryTypeId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * No argument is checked, so null ids or a null price are stored as passed.
     */
    public AccessoriesBuyModel(String accessoryTypeId, String rfqId, String price, int quantity) {
        this.accessoryTypeId = accessoryTypeId;
        this.rfqId = rfqId;
        this.price = price;
        this.quantity = quantity;
    }

    public void setAccessoryTypeId(String accessoryTypeId) {
        this.accessoryTypeId = accessoryTypeId;
    }

    public String getRfqId() {
        return rfqId;
    }

    public void setRfqId(String rfqId) {
        this.rfqId = rfqId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
