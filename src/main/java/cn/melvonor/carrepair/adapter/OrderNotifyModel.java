package cn.melvonor.carrepair.adapter;

/**
 * A choice in a notify/type list; checkd marks the picked one.
 */
public class OrderNotifyModel {

    private String name;
    private boolean checkd;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheckd() {
        return checkd;
    }

    public void setCheckd(boolean checkd) {
        this.checkd = checkd;
    }
}
