/*
 * Holds one one-tap purchase line: a quotation-accessory id, a quoted id and a quantity, each read
 * and written through getters and setters that do no checks.
 */
package cn.melvonor.carrepair.model.v2Model;

/**
 * Description：一键购买实体类
 */

public class AccessoriesQuickBuyModel {
    private String requestForQuotationAccessoryId;
    private String quotedId;
    /**
     * Starts at 0 when never set, and the setter accepts any int, including zero or negative
     * values.
     */
    private int quantity;

    public String getRequestForQuotationAccessoryId() {
        return requestForQuotationAccessoryId;
    }

    public void setRequestForQuotationAccessoryId(String requestForQuotationAccessoryId) {
        this.requestForQuotationAccessoryId = requestForQuotationAccessoryId;
    }

    public String getQuotedId() {
        return quotedId;
    }

    public void setQuotedId(String quotedId) {
        this.quotedId = quotedId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
