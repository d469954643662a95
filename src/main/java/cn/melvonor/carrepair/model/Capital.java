/*
 * Holds three period totals, in, out and jingLi, as doubles; each starts at 0.0 and is exposed
 * only through a getter.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;

/**
 * Capital-flow totals for a period.
 */
public class Capital implements Serializable {

    private double in;
    private double out;
    private double jingLi;

    public double getIn() {
        return in;
    }

    public double getOut() {
        return out;
    }

    public double getJingLi() {
        return jingLi;
    }
}
