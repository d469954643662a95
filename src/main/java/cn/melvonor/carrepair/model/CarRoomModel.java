package cn.melvonor.carrepair.model;

import java.util.List;

/**
 * One page of the workshop's cars in service.
 */
public class CarRoomModel {
    private List<DataBean> data;
    private boolean hasNext;

    public List<DataBean> getData() {
        return data;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    /**
     * A service order in the workshop: status 40/41 received, 60/61 in repair, 80 repaired,
     * 100 done, 110 settled; proc counts the finished projects.
     */
    public static class DataBean {
        private String id;
        private String plateNumber;
        private int status;
        private boolean isPaied;
        private int proc;
        private List<ProjectsBean> projects;

        public String getId() {
            return id;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public int getStatus() {
            return status;
        }

        public boolean isIsPaied() {
            return isPaied;
        }

        public int getProc() {
            return proc;
        }

        public List<ProjectsBean> getProjects() {
            return projects;
        }

        /**
         * A project of the order; only counted.
         */
        public static class ProjectsBean {
            private String projectName;
        }
    }
}
