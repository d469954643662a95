package cn.melvonor.carrepair.model;

/**
 * One construction (施工) entry shown by ConstructionListAdapter: its name.
 */
public class ConstructionModel {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
