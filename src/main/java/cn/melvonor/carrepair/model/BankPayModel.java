/*
 * Holds a payment result: merchant order number, pay type, order message, journal number, amount,
 * trade date and time, pay channel, and a result code and message. Every field has a plain getter
 * and setter with no checks.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;

public class BankPayModel implements Serializable {

    private String mercOrdNo;
    private String payTyp;
    private String mercOrdMsg;
    private String jrnno;
    /**
     * An int returned as stored, with no scaling, unlike BankDetailModel.ListsBean.getTrAmt, which
     * divides its value by 100.
     */
    private int trAmt;
    private String tradt;
    private String tratm;
    private String payChannel;
    /**
     * A String here, so compare it with equals against a text code, not with == as an int like
     * BankCardModel.rstCode.
     */
    private String rstCode;
    private String rstMess;

    public String getRstCode() {
        return rstCode;
    }

    public void setRstCode(String rstCode) {
        this.rstCode = rstCode;
    }

    public String getRstMess() {
        return rstMess;
    }

    public void setRstMess(String rstMess) {
        this.rstMess = rstMess;
    }

    public String getMercOrdNo() {
        return mercOrdNo;
    }

    public void setMercOrdNo(String mercOrdNo) {
        this.mercOrdNo = mercOrdNo;
    }

    public String getPayTyp() {
        return payTyp;
    }

    public void setPayTyp(String payTyp) {
        this.payTyp = payTyp;
    }

    public String getMercOrdMsg() {
        return mercOrdMsg;
    }

    public void setMercOrdMsg(String mercOrdMsg) {
        this.mercOrdMsg = mercOrdMsg;
    }

    public String getJrnno() {
        return jrnno;
    }

    public void setJrnno(String jrnno) {
        this.jrnno = jrnno;
    }

    public int getTrAmt() {
        return trAmt;
    }

    public void setTrAmt(int trAmt) {
        this.trAmt = trAmt;
    }

    public String getTradt() {
        return tradt;
    }

    public void setTradt(String tradt) {
        this.tradt = tradt;
    }

    public String getTratm() {
        return tratm;
    }

    public void setTratm(String tratm) {
        this.tratm = tratm;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }
}
