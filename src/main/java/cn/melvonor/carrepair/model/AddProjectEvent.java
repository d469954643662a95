package cn.melvonor.carrepair.model;

/**
 * EventBus event posted after a new service project was saved; carries the new project's name.
 */
public class AddProjectEvent {
    private final String projectName;

    public AddProjectEvent(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectName() {
        return projectName;
    }
}
