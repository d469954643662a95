/*
 * One flat class holds both the card fields and the bill fields; whichever reply fills it, the
 * fields that reply lacks stay at Java defaults (null, 0, false). id, cardName, cardType, count,
 * expiryOn and check have setters, so a card can also be built or edited locally; the rest are
 * read-only.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;
import java.util.List;

/**
 * A member card found at checkout (getVipCheckoutUrl, by owner phone or card number) with its
 * count cards (frequencys), and the priced bill of getCumpPriceUrl (total, pay, discount).
 * cardType 0 is a discount/period card, 1 a count card; discounts are in percent (85 = 8.5折);
 * expiryOn is epoch milliseconds. check is the local selection in the checkout list.
 */
public class MemberCheckOutModel implements Serializable {

    private String id;
    private String owner;
    private String cardName;
    /**
     * Only 0 and 1 have meaning per the class comment; nothing here rejects other values.
     */
    private int cardType;
    /**
     * Percent as a float: 85 means the customer pays 85 percent, so 200 of labour becomes 200 ×
     * 0.85 = 170.
     */
    private float hourDiscount;
    private float accessoryDiscount;
    private int count;
    /**
     * Reads 0 when absent, which would format as the start of the epoch.
     */
    private long expiryOn;
    private List<FrequencysBean> frequencys;
    private boolean check;
    /**
     * Bill figures are read as sent; nothing here checks that pay equals total minus discount.
     */
    private double total;
    private double pay;
    private double discount;
    private String discountDescription;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOwner() {
        return owner;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public float getHourDiscount() {
        return hourDiscount;
    }

    public float getAccessoryDiscount() {
        return accessoryDiscount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getExpiryOn() {
        return expiryOn;
    }

    public void setExpiryOn(long expiryOn) {
        this.expiryOn = expiryOn;
    }

    public List<FrequencysBean> getFrequencys() {
        return frequencys;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public double getTotal() {
        return total;
    }

    public double getPay() {
        return pay;
    }

    public double getDiscount() {
        return discount;
    }

    public String getDiscountDescription() {
        return discountDescription;
    }

    /**
     * One count card attached to a member card, with its own expiry and count; only checked can be
     * changed.
     */
    public static class FrequencysBean implements Serializable {

        private String id;
        private String cardName;
        private String projectName;
        private long expiryOn;
        private int count;

        public String getId() {
            return id;
        }

        public String getCardName() {
            return cardName;
        }

        public String getProjectName() {
            return projectName;
        }

        public long getExpiryOn() {
            return expiryOn;
        }

        public int getCount() {
            return count;
        }

        /**
         * Local selection in the list, false until set; its getter is getChecked, not isChecked.
         */
        private boolean checked;

        public boolean getChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
