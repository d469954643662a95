/*
 * Builds the request body for adding or changing a package card: name, price, validity in days, an
 * enabled flag and the projects it covers, each with an hourly price and a count. The outer class
 * has setters only, so the caller assembles it before it is sent.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;
import java.util.List;

/**
 * A package-card type as sent when it is added or changed.
 */
public class VipCardModel implements Serializable {

    private String name;
    /**
     * price and validityDay are Strings, so whatever text the caller sets is sent as is, with no
     * numeric check here.
     */
    private String price;
    private String validityDay;
    private boolean enable;
    private List<ProjectsBean> projects;

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setValidityDay(String validityDay) {
        this.validityDay = validityDay;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setProjects(List<ProjectsBean> projects) {
        this.projects = projects;
    }

    public static class ProjectsBean implements Serializable {

        private String projectId;
        private String projectName;
        private double hourPrice;
        /**
         * count is stored as given; zero or negative values are not rejected here.
         */
        private int count;

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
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
    }
}
