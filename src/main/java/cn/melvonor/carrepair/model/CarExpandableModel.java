package cn.melvonor.carrepair.model;

import java.io.Serializable;
import java.util.List;

/** A car brand group and its chosen models (local, for the applicable-cars list). */
public class CarExpandableModel implements Serializable {
    private String name;
    private List<String> childNames;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getChildNames() {
        return childNames;
    }

    public void setChildNames(List<String> childNames) {
        this.childNames = childNames;
    }
}
