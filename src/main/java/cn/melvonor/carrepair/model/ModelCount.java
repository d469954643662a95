/*
 * Holds two String values with plain accessors whose names are built from the non-ASCII field
 * identifiers, which Java accepts; both read null until set.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;

public class ModelCount implements Serializable {
    private String 新入厂;
    private String 超3月;

    public String get新入厂() {
        return 新入厂;
    }

    public void set新入厂(String 新入厂) {
        this.新入厂 = 新入厂;
    }

    public String get超3月() {
        return 超3月;
    }

    public void set超3月(String 超3月) {
        this.超3月 = 超3月;
    }
}
