/*
 * Carries one row of per-person statistics: date, name, phone, car count, hours, two card values
 * and attendance figures. Every field, counts included, is a String read and written through plain
 * accessors. Nothing is parsed, summed or validated here, and unset fields read back as null.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;

public class EmployeePer implements Serializable {
    private String date;
    private String name;
    private String phone;
    private String carCount;
    private String hour;
    private String vipCard;
    private String frequcryCard;

    /**
     * The attendance fields are text like the rest. A caller that compares or adds lateCount or
     * leaveEarlyCount must parse them and handle null for rows where they were never set.
     */
    private String checkInDay;
    private String lateCount;
    private String leaveEarlyCount;

    public String getCheckInDay() {
        return checkInDay;
    }

    public void setCheckInDay(String checkInDay) {
        this.checkInDay = checkInDay;
    }

    public String getLateCount() {
        return lateCount;
    }

    public void setLateCount(String lateCount) {
        this.lateCount = lateCount;
    }

    public String getLeaveEarlyCount() {
        return leaveEarlyCount;
    }

    public void setLeaveEarlyCount(String leaveEarlyCount) {
        this.leaveEarlyCount = leaveEarlyCount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCarCount() {
        return carCount;
    }

    public void setCarCount(String carCount) {
        this.carCount = carCount;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getVipCard() {
        return vipCard;
    }

    public void setVipCard(String vipCard) {
        this.vipCard = vipCard;
    }

    public String getFrequcryCard() {
        return frequcryCard;
    }

    public void setFrequcryCard(String frequcryCard) {
        this.frequcryCard = frequcryCard;
    }
}
