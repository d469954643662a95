package cn.melvonor.carrepair.model;

/**
 * A part read from a scanned code.
 */
public class ScanCodeModel {
    private String accessoryName;
    private String specification;
    private String model;

    public String getAccessoryName() {
        return accessoryName;
    }

    public String getSpecification() {
        return specification;
    }

    public String getModel() {
        return model;
    }
}
