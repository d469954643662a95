/*
 * Mutable group of PackgerBean entries under one projectName. count and notUse are text set by
 * whoever builds the group and are not derived from value, so they can disagree with it. setValue
 * stores the list itself, not a copy, so later changes to that list show through getValue.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;
import java.util.List;

/**
 * The uses of one project on a package card, grouped for display.
 */
public class PackgeMapModel implements Serializable {

    private String projectName;
    private List<MemberPackageModel.PackgerBean> value;
    private String count;
    private String notUse;

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public List<MemberPackageModel.PackgerBean> getValue() {
        return value;
    }

    public void setValue(List<MemberPackageModel.PackgerBean> value) {
        this.value = value;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getNotUse() {
        return notUse;
    }

    public void setNotUse(String notUse) {
        this.notUse = notUse;
    }
}
