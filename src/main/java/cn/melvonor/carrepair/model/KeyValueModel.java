package cn.melvonor.carrepair.model;

import java.io.Serializable;

/**
 * A key/value pair from the bank service's answers.
 */
public class KeyValueModel implements Serializable {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
