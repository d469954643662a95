package cn.melvonor.carrepair.model.v2Model;

/**
 * A car family of a brand, with the id of its group.
 */
public class UBrandFamilyModel {
    private String groupId;

    public String getGroupId() {
        return groupId;
    }
}
