/*
 * Holds one sort option: a label and a check flag toggled through setCheck; nothing here ensures
 * that only one option is checked.
 */
package cn.melvonor.carrepair.model.v2Model;

import java.io.Serializable;

/** A sort option (local). */
public class SortBean implements Serializable {
    private String name;
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
