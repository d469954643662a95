package cn.melvonor.carrepair.model;

import java.io.Serializable;

/**
 * A worker assigned to one project of a service order (an entry of ProjectModelExpanda's works).
 * employeeId is the worker's login name, workerId the id sent back when assigning.
 */
public class WorkerModel implements Serializable {

    private String workerId;
    private String employeeId;
    private String name;

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
