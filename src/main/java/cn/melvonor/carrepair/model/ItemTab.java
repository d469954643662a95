/*
 * Mutable tab entry: the empty constructor leaves name null and show false, the two-argument one
 * sets both at once, and nothing here keeps only one tab shown.
 */
package cn.melvonor.carrepair.model;

/**
 * A tab title with its selected ("show") state.
 */
public class ItemTab {
    private String name;
    private boolean show;

    public ItemTab() {
    }

    public ItemTab(String name, boolean show) {
        this.name = name;
        this.show = show;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
