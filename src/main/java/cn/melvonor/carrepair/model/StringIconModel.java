/*
 * Mutable holder for one cell's label, icon resource and badge number; every field has a getter
 * and setter, so a caller can change the count in place and redraw.
 */
package cn.melvonor.carrepair.model;

/**
 * A grid cell: title, drawable icon and a badge count.
 */
public class StringIconModel {
    private String str;
    private int icon;
    private int count;

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
