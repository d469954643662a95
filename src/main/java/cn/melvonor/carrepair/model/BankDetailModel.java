/*
 * Holds a paged transaction-list response: result code and message, member code, total pages,
 * total records and a list of transaction entries. getTotPage and getTotCnt return their int
 * fields widened to double. Each ListsBean entry stores trAmt as a raw value that its getter
 * divides by 100, while its setter takes the raw value unchanged, so values read and written use
 * different units.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;
import java.util.List;

public class BankDetailModel implements Serializable {

    private int rstCode;
    private String rstMess;
    private String mbrCode;
    /**
     * Stored as int but returned as double by getTotPage.
     */
    private int totPage;
    private int totCnt;

    public int getRstCode() {
        return rstCode;
    }

    public void setRstCode(int rstCode) {
        this.rstCode = rstCode;
    }

    public String getRstMess() {
        return rstMess;
    }

    public void setRstMess(String rstMess) {
        this.rstMess = rstMess;
    }

    public String getMbrCode() {
        return mbrCode;
    }

    public void setMbrCode(String mbrCode) {
        this.mbrCode = mbrCode;
    }

    /**
     * Widens the int to double, so a stored 3 reads back as 3.0; callers comparing with int page
     * numbers get a widened comparison.
     */
    public double getTotPage() {
        return totPage;
    }

    public void setTotPage(int totPage) {
        this.totPage = totPage;
    }

    /**
     * Same widening as getTotPage; a count of 25 reads back as 25.0.
     */
    public double getTotCnt() {
        return totCnt;
    }

    public void setTotCnt(int totCnt) {
        this.totCnt = totCnt;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    /**
     * Declared after the accessors but works the same; null until set.
     */
    private List<ListsBean> lists;

    public static class ListsBean implements Serializable {

        private String mercOrdNo;
        private String tradt;
        private String tratm;
        private int inoutFlag;
        /**
         * A double, so fractional raw values are kept and also divided by 100.
         */
        private double trAmt;
        private String ccy;
        private String remk;
        private String tradeOrdNo;
        private String jrnno;
        private String payTyp;
        private String traSts;
        private String trxType;
        private String prmk1;
        private String dsNm;

        public String getMercOrdNo() {
            return mercOrdNo;
        }

        public void setMercOrdNo(String mercOrdNo) {
            this.mercOrdNo = mercOrdNo;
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

        public int getInoutFlag() {
            return inoutFlag;
        }

        public void setInoutFlag(int inoutFlag) {
            this.inoutFlag = inoutFlag;
        }

        // amount is stored in cents
        public double getTrAmt() {
            // Division is done in double, so a stored 1234 gives 12.34 and a stored 5 gives 0.05
            // rather than 0.
            return trAmt / 100;
        }

        /**
         * Takes the raw amount in cents, the field's own unit, not the divided figure getTrAmt
         * returns; setting 1234 makes getTrAmt return 12.34.
         */
        public void setTrAmt(double trAmt) {
            this.trAmt = trAmt;
        }

        public String getCcy() {
            return ccy;
        }

        public void setCcy(String ccy) {
            this.ccy = ccy;
        }

        public String getRemk() {
            return remk;
        }

        public void setRemk(String remk) {
            this.remk = remk;
        }

        public String getTradeOrdNo() {
            return tradeOrdNo;
        }

        public void setTradeOrdNo(String tradeOrdNo) {
            this.tradeOrdNo = tradeOrdNo;
        }

        public String getJrnno() {
            return jrnno;
        }

        public void setJrnno(String jrnno) {
            this.jrnno = jrnno;
        }

        public String getPayTyp() {
            return payTyp;
        }

        public void setPayTyp(String payTyp) {
            this.payTyp = payTyp;
        }

        public String getTraSts() {
            return traSts;
        }

        public void setTraSts(String traSts) {
            this.traSts = traSts;
        }

        public String getTrxType() {
            return trxType;
        }

        public void setTrxType(String trxType) {
            this.trxType = trxType;
        }

        public String getDsNm() {
            return dsNm;
        }

        public void setDsNm(String dsNm) {
            this.dsNm = dsNm;
        }

        public String getPrmk1() {
            return prmk1;
        }

        public void setPrmk1(String prmk1) {
            this.prmk1 = prmk1;
        }
    }
}
