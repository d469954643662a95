/*
 * Holds summary figures for one report: a totalAmount, counts for newVip, fistCar and totalCar,
 * and three money totals. Values are only stored and returned. Nothing here computes totalCar from
 * its parts or ties the money totals to each other.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;

public class IndexReportModel implements Serializable {


    /**
     * totalAmount is text while the other totals are doubles, so it cannot be combined with
     * totalReceived without parsing. The ints read 0 and the doubles 0.0 until set.
     */
    private String totalAmount;
    private int newVip;
    private int fistCar;
    private int totalCar;
    private double totalReceived;
    private double totalChargeAmount;
    private double totalExpenditure;


    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getNewVip() {
        return newVip;
    }

    public void setNewVip(int newVip) {
        this.newVip = newVip;
    }

    public int getFistCar() {
        return fistCar;
    }

    public void setFistCar(int fistCar) {
        this.fistCar = fistCar;
    }

    public int getTotalCar() {
        return totalCar;
    }

    public void setTotalCar(int totalCar) {
        this.totalCar = totalCar;
    }

    public double getTotalReceived() {
        return totalReceived;
    }

    public void setTotalReceived(double totalReceived) {
        this.totalReceived = totalReceived;
    }

    public double getTotalChargeAmount() {
        return totalChargeAmount;
    }

    public void setTotalChargeAmount(double totalChargeAmount) {
        this.totalChargeAmount = totalChargeAmount;
    }

    public double getTotalExpenditure() {
        return totalExpenditure;
    }

    public void setTotalExpenditure(double totalExpenditure) {
        this.totalExpenditure = totalExpenditure;
    }
}
