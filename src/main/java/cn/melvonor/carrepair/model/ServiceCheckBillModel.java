/*
 * Collects the inputs of a checkout on a service bill: the amount due and the amount actually
 * paid, the discounts, the amount per payment method, the card holder's details, and the chosen
 * coupon and count-card IDs. All amounts are strings. The per-method amounts, relief, receivable
 * and balance start as "0", so an unused method reads as zero. realIncome, discount,
 * discountDescription, vipCardId and both ID lists stay null until set.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;
import java.util.List;

public class ServiceCheckBillModel implements Serializable {
    //余额支付
    private String blancePay = "0";

    /**
     * Reads blancePay, the balance-payment amount. This accessor pair is spelled
     * getBalacne/setBalacne, so JavaBeans introspection, which works from getter names, sees a
     * property called balacne.
     */
    public String getBalacne() {
        return blancePay;
    }

    public void setBalacne(String blancePay) {
        this.blancePay = blancePay;
    }

    // 优惠券列表
    private List<String> chargIds;

    public List<String> getChargIds() {
        return chargIds;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show
     * through here.
     */
    public void setChargIds(List<String> chargIds) {
        this.chargIds = chargIds;
    }

    //实付款
    private String realIncome;

    /**
     * Unlike the per-method amounts this field has no default, so reading it before a set returns
     * null.
     */
    public String getRealIncome() {
        return realIncome;
    }

    public void setRealIncome(String realIncome) {
        this.realIncome = realIncome;
    }


    // 满减优惠金额
    private String relief = "0";


    /**
     * Starts at "0", so a bill with no full-reduction offer reads as zero relief.
     */
    public String getRelief() {
        return relief;
    }

    public void setRelief(String relief) {
        this.relief = relief;
    }

    //会员卡信息
    private String vipCardId;

    public String getVipCardId() {
        return vipCardId;
    }

    public void setVipCardId(String vipCardId) {
        this.vipCardId = vipCardId;
    }

    //应付款
    private String receivable = "0";

    public String getReceivable() {
        return receivable;
    }

    public void setReceivable(String receivable) {
        this.receivable = receivable;
    }

    //优惠卷
    private String discount;

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    //优惠消息备注
    private String discountDescription;

    public String getDiscountDescription() {
        return discountDescription;
    }

    public void setDiscountDescription(String discountDescription) {
        this.discountDescription = discountDescription;
    }

    //备注信息
    private String remark = "";

    /**
     * remark, holder and holderPhone default to an empty string, so they read as "" rather than
     * null until set.
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


    //微信支付
    private String wechatPay = "0";

    public String getWechatPay() {
        return wechatPay;
    }

    public void setWechatPay(String wechatPay) {
        this.wechatPay = wechatPay;
    }

    //支付宝支付
    private String aliPay = "0";

    public String getAliPay() {
        return aliPay;
    }

    public void setAliPay(String aliPay) {
        this.aliPay = aliPay;
    }

    //银行卡支付
    private String bankPay = "0";

    public String getBankPay() {
        return bankPay;
    }

    public void setBankPay(String bankPay) {
        this.bankPay = bankPay;
    }

    //现金支付
    private String cashPay = "0";

    public String getCashPay() {
        return cashPay;
    }

    public void setCashPay(String cashPay) {
        this.cashPay = cashPay;
    }

    //支票支付
    private String chequePay = "0";

    public String getChequePay() {
        return chequePay;
    }

    public void setChequePay(String chequePay) {
        this.chequePay = chequePay;
    }

    //其它支付
    private String otherPay = "0";

    public String getOtherPay() {
        return otherPay;
    }

    public void setOtherPay(String otherPay) {
        this.otherPay = otherPay;
    }

    //优惠卷支付
    private String chargePay = "0";

    public String getChargePay() {
        return chargePay;
    }

    public void setChargePay(String chargePay) {
        this.chargePay = chargePay;
    }

    //持卡人的名字
    private String holder = "";

    public String getHolder() {
        return holder;
    }

    public void setHolder(String holder) {
        this.holder = holder;
    }

    //持卡人的电话
    private String holderPhone = "";

    public String getHolderPhone() {
        return holderPhone;
    }

    public void setHolderPhone(String holderPhone) {
        this.holderPhone = holderPhone;
    }


    //次卡ID
    private List<String> frequencys;

    public List<String> getFrequencys() {
        return frequencys;
    }

    /**
     * Keeps the given list reference, the same way setChargIds does.
     */
    public void setFrequencys(List<String> frequencys) {
        this.frequencys = frequencys;
    }
}
