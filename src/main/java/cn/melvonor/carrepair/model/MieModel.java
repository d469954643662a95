/*
 * Mutable mileage option: name is the shown text and cheked its selected state, false until set;
 * nothing here keeps only one option checked.
 */
package cn.melvonor.carrepair.model;

/**
 * A mileage choice in the maintenance-mileage dialog.
 */
public class MieModel {
    private String name;
    private boolean cheked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheked() {
        return cheked;
    }

    public void setCheked(boolean cheked) {
        this.cheked = cheked;
    }
}
