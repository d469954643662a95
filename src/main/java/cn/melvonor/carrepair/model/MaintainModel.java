package cn.melvonor.carrepair.model;

import java.util.List;

/**
 * One page of a car's service history.
 */
public class MaintainModel {
    private List<DataBean> data;
    private boolean hasNext;

    public List<DataBean> getData() {
        return data;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    /**
     * A past or open service order: totalAmount is text ("待结算" while unsettled), projects are the
     * project names.
     */
    public static class DataBean {
        private String id;
        private int status;
        private String statusStr;
        private long timeToShop;
        private String totalAmount;
        private List<String> projects;

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public long getTimeToShop() {
            return timeToShop;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public List<String> getProjects() {
            return projects;
        }
    }
}
