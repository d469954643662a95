/*
 * Callbacks from a bill's service list: set a child product's price within a project, or add
 * accessories to a project.
 */
package cn.melvonor.carrepair.interfaces;

import cn.melvonor.carrepair.model.ProjectModelExpanda;

import java.util.List;

public interface BillServiceClick {

    void changeChildPrice(String projectId,String childProductId,String price);

    void addAccessory(String projectId, List<ProjectModelExpanda.AccessoriesBean> accessories);
}
