/*
 * Holds one quality filter choice: its label, an int quality code and a check flag for whether it
 * is selected. Every field has a setter, so the options can be built and toggled in place.
 */
package cn.melvonor.carrepair.model.v2Model;

import java.io.Serializable;

/** A quality filter option (local). */
public class PinZhiBean implements Serializable {
    private String name;
    private int quality;
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
