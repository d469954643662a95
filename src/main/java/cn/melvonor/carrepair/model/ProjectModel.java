package cn.melvonor.carrepair.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the shop's service projects (getProjectUrl, by keyword/index/pageSize/isAllways).
 */
public class ProjectModel implements Serializable {

    private List<DataBean> data;
    private boolean hasNext;

    public List<DataBean> getData() {
        return data;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    /**
     * A service project of the catalogue: hourPrice is its labour price, always marks a commonly
     * used project, groupId its project group. id is the order-project id once it is on an order,
     * count the number of uses in a package; checked is the local selection in the pick lists.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String projectId;
        private String name;
        private String groupId;
        private double hourPrice;
        private int count;
        private boolean always;

        public void setId(String id) {
            this.id = id;
        }

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGroupId() {
            return groupId;
        }

        public double getHourPrice() {
            return hourPrice;
        }

        public void setHourPrice(double hourPrice) {
            this.hourPrice = hourPrice;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public boolean isAlways() {
            return always;
        }

        private boolean checked;

        public boolean getChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
