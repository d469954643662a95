package cn.melvonor.carrepair.model;

import java.io.Serializable;
import java.util.List;

/**
 * A membership-card or package-card type (cardType 0 or 1), or a card a client holds.
 */
public class MemberPackageModel implements Serializable {

    private String id;
    private String cardName;
    private int cardType;
    private String description;
    private int validityDay;
    private double cardPrice;
    private String discount;
    private double rechargeAmount;
    private int accessoryDiscount;
    private int hourPriceDiscount;
    private boolean oneCar;
    private boolean check;
    private long expiry;
    private VipCardDescriptionBean vipCardDescription;
    private List<PackgerBean> frequencyCardDescription;

    public String getId() {
        return id;
    }

    public String getCardName() {
        return cardName;
    }

    public int getCardType() {
        return cardType;
    }

    public String getDescription() {
        return description;
    }

    public int getValidityDay() {
        return validityDay;
    }

    public double getCardPrice() {
        return cardPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public double getRechargeAmount() {
        return rechargeAmount;
    }

    public int getAccessoryDiscount() {
        return accessoryDiscount;
    }

    public int getHourPriceDiscount() {
        return hourPriceDiscount;
    }

    public boolean isOneCar() {
        return oneCar;
    }

    public boolean isCheck() {
        return check;
    }

    public long getExpiry() {
        return expiry;
    }

    public VipCardDescriptionBean getVipCardDescription() {
        return vipCardDescription;
    }

    public List<PackgerBean> getFrequencyCardDescription() {
        return frequencyCardDescription;
    }

    public static class VipCardDescriptionBean implements Serializable {

        private double accesorryDiscount;
        private double hourPriceDiscount;

        public double getAccesorryDiscount() {
            return accesorryDiscount;
        }

        public double getHourPriceDiscount() {
            return hourPriceDiscount;
        }
    }

    /**
     * One use (or unused slot) of a project on a package card.
     */
    public static class PackgerBean implements Serializable {

        private String projectName;
        private String count;
        private boolean used;
        private long useDate;

        public String getProjectName() {
            return projectName;
        }

        public String getCount() {
            return count;
        }

        public boolean isUsed() {
            return used;
        }

        public long getUseDate() {
            return useDate;
        }
    }
}
