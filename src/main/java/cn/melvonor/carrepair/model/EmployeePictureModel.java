package cn.melvonor.carrepair.model;

import java.io.Serializable;

/**
 * One employee picture: key is the stored file name, value its URL.
 */
public class EmployeePictureModel implements Serializable {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
