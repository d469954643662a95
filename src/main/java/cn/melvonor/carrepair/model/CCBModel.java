/*
 * Holds the parameters of one payment order in uppercase fields: merchant, counter and branch
 * codes, order id, amount, currency and transaction codes, two remarks, type, gateway, client IP,
 * customer and goods info, referer, a third-party app id and a check code. Several fields start
 * with preset values from their initializers; the rest are null or zero until set. Every field has
 * a plain getter and setter with no validation, so any required ordering or format is left to the
 * caller.
 */
package cn.melvonor.carrepair.model;

public class CCBModel {

    /**
     * Field initializers run for each new instance, so every object starts with these codes until
     * a setter overrides them.
     */
    private String MERCHANTID = "YOUR_MERCHANT_ID";     //商户代码
    private String POSID = "YOUR_POS_ID";               //商户柜台代码
    private String BRANCHID = "441000000";              //分行代码
    private String ORDERID;                             //订单号
    /**
     * A double, so amounts such as 0.1 are held in binary floating point; the text form sent
     * anywhere depends on how the caller formats it.
     */
    private double PAYMENT;                             //付款金额
    /**
     * Kept as a String so the leading zero in "01" survives, which an int would drop.
     */
    private String CURCODE = "01";                      //交易币种
    /**
     * Preset to 520100 for every instance; setTXCODE replaces it per object.
     */
    private int TXCODE = 520100;                        //交易代码
    private String REMARK1;                             //备注1
    private String REMARK2;                             //备注2
    /**
     * Starts at 1; GATEWAY just below has no initializer and starts at 0.
     */
    private int TYPE = 1;                               //交易类型
    private int GATEWAY;                                //银行网关
    private String CLIENTIP;                            //客户端IP
    private String INFO;                                //客户身份信息
    private String PROINFO;                             //商品信息
    private String REFERER;                             //交易来源
    private String THIRDAPPINFO = "YOUR_THIRD_APP_INFO";   //第三方应用标识ID
    /**
     * Nothing in this class computes it; it stays null until setMAC is called.
     */
    private String MAC;                                 //校验码信息

    /**
     * Accessor names keep the field's uppercase spelling, so tools deriving property names from
     * getters see names such as MERCHANTID.
     */
    public String getMERCHANTID() {
        return MERCHANTID;
    }

    public void setMERCHANTID(String MERCHANTID) {
        this.MERCHANTID = MERCHANTID;
    }

    public String getPOSID() {
        return POSID;
    }

    public void setPOSID(String POSID) {
        this.POSID = POSID;
    }

    public String getBRANCHID() {
        return BRANCHID;
    }

    public void setBRANCHID(String BRANCHID) {
        this.BRANCHID = BRANCHID;
    }

    public String getORDERID() {
        return ORDERID;
    }

    public void setORDERID(String ORDERID) {
        this.ORDERID = ORDERID;
    }

    public double getPAYMENT() {
        return PAYMENT;
    }

    /**
     * Stores the amount as given, with no rounding or sign check.
     */
    public void setPAYMENT(double PAYMENT) {
        this.PAYMENT = PAYMENT;
    }

    public String getCURCODE() {
        return CURCODE;
    }

    public void setCURCODE(String CURCODE) {
        this.CURCODE = CURCODE;
    }

    public int getTXCODE() {
        return TXCODE;
    }

    public void setTXCODE(int TXCODE) {
        this.TXCODE = TXCODE;
    }

    public String getREMARK1() {
        return REMARK1;
    }

    public void setREMARK1(String REMARK1) {
        this.REMARK1 = REMARK1;
    }

    public String getREMARK2() {
        return REMARK2;
    }

    public void setREMARK2(String REMARK2) {
        this.REMARK2 = REMARK2;
    }

    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    public int getGATEWAY() {
        return GATEWAY;
    }

    public void setGATEWAY(int GATEWAY) {
        this.GATEWAY = GATEWAY;
    }

    public String getCLIENTIP() {
        return CLIENTIP;
    }

    public void setCLIENTIP(String CLIENTIP) {
        this.CLIENTIP = CLIENTIP;
    }

    public String getINFO() {
        return INFO;
    }

    public void setINFO(String INFO) {
        this.INFO = INFO;
    }

    public String getPROINFO() {
        return PROINFO;
    }

    public void setPROINFO(String PROINFO) {
        this.PROINFO = PROINFO;
    }

    public String getREFERER() {
        return REFERER;
    }

    public void setREFERER(String REFERER) {
        this.REFERER = REFERER;
    }

    public String getTHIRDAPPINFO() {
        return THIRDAPPINFO;
    }

    public void setTHIRDAPPINFO(String THIRDAPPINFO) {
        this.THIRDAPPINFO = THIRDAPPINFO;
    }

    public String getMAC() {
        return MAC;
    }

    public void setMAC(String MAC) {
        this.MAC = MAC;
    }
}
