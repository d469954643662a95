/*
 * Holds a member's bound-card response: a result code and message, the member code, the holder's
 * real name, ID type and ID number, and a list of card entries. Each ListBean entry carries the
 * account, bank phone, bank name, card type, a time string, a withholding flag and an agreement
 * number. Both levels implement Serializable, and ListBean must keep doing so, or serializing the
 * outer object fails when the list is not empty.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;
import java.util.List;

public class BankCardModel implements Serializable {
    

    /**
     * An int here, while BankPayModel keeps its rstCode as a String, so the two are compared
     * differently.
     */
    private int rstCode;
    private String rstMess;
    private String mbrCode;
    /**
     * realNm : 实名
     * idType : 01
     * idNo : 证件号
     * list : [{"account":"","bankMbl":"","bankName":"","bankCardType":0,"traTm":""}]
     */

    private String realNm;
    /**
     * Kept as a String, so a value such as "01" keeps its leading zero.
     */
    private String idType;
    private String idNo;
    /**
     * Null until set or filled from parsed data; no empty list is created by default, so callers
     * must check for null before iterating.
     */
    private List<ListBean> list;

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

    public String getRealNm() {
        return realNm;
    }

    public void setRealNm(String realNm) {
        this.realNm = realNm;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Nested static class, so entries can be created and serialized without an outer instance.
     */
    public static class ListBean implements Serializable {
        /**
         * account :
         * payAgrNo:
         * bankMbl :
         * bankName :
         * bankCardType : 0
         * traTm :
         */

        private String account;
        private String bankMbl;
        private String bankName;
        /**
         * Defaults to 0 when absent, the same value the sample data shows.
         */
        private int bankCardType;
        private String traTm;
        private int isAcFlg;//1 代扣 0不代扣
        private String payAgrNo;//协议

        public int getIsAcFlg() {
            return isAcFlg;
        }

        public void setIsAcFlg(int isAcFlg) {
            this.isAcFlg = isAcFlg;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getBankMbl() {
            return bankMbl;
        }

        public void setBankMbl(String bankMbl) {
            this.bankMbl = bankMbl;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public int getBankCardType() {
            return bankCardType;
        }

        public void setBankCardType(int bankCardType) {
            this.bankCardType = bankCardType;
        }

        public String getTraTm() {
            return traTm;
        }

        public void setTraTm(String traTm) {
            this.traTm = traTm;
        }

        /**
         * Null until set, since the field has no initializer.
         */
        public String getPayAgrNo() {
            return payAgrNo;
        }

        public void setPayAgrNo(String payAgrNo) {
            this.payAgrNo = payAgrNo;
        }
    }
}
