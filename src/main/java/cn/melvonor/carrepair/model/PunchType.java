/*
 * Holds plain string values for a first check-out time, a last check-in time (each split into hour
 * and minute), a start time, a type, a location and a punch time; only getters are declared, so
 * nothing in this class changes them.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;

/**
 * The shop's working hours, and one row of the punch list.
 */
public class PunchType implements Serializable {

    /**
     * Hour and minute are separate strings, so a caller comparing times must parse and combine
     * both parts itself; nothing here validates them.
     */
    private String firstCheckOutDateHour;
    private String firstCheckOutDateMin;
    private String lastCheckInDateHour;
    private String lastCheckInDateMin;
    private String startTime;
    private String type;
    private String location;
    private String punchTime;

    public String getFirstCheckOutDateHour() {
        return firstCheckOutDateHour;
    }

    public String getFirstCheckOutDateMin() {
        return firstCheckOutDateMin;
    }

    public String getLastCheckInDateHour() {
        return lastCheckInDateHour;
    }

    public String getLastCheckInDateMin() {
        return lastCheckInDateMin;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getType() {
        return type;
    }

    public String getLocation() {
        return location;
    }

    public String getPunchTime() {
        return punchTime;
    }
}
