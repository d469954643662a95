/*
 * Holds only a nested DataBean with a card holder's name and card number, both read-only strings
 * filled from the source.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;

/**
 * A member-card holder row.
 */
public class VipClientModel implements Serializable {

    public static class DataBean implements Serializable {

        private String owner;
        private String cardNumber;

        public String getOwner() {
            return owner;
        }

        public String getCardNumber() {
            return cardNumber;
        }
    }
}
