package cn.melvonor.carrepair.model;

/**
 * One order counter of the "Mine" tab, listed in the tab's title order.
 */
public class OrderCountModel {
    private int value;

    public int getValue() {
        return value;
    }
}
