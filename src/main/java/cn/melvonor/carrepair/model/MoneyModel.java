/*
 * Mutable recharge option: price is an int, so only whole amounts fit, and check is its selected
 * state, false until set.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;

/**
 * One recharge amount offered on the recharge grid.
 */
public class MoneyModel implements Serializable {

    private int price;
    private boolean check;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
