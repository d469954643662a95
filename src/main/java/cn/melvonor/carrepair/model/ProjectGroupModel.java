package cn.melvonor.carrepair.model;

/**
 * A service-project group; checked is only the dialog's selection state.
 */
public class ProjectGroupModel {
    private String id;
    private String text;
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
