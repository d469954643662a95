/*
 * Collects the fields for a bank-card binding request. Only setters are declared, so callers fill
 * it step by step but cannot read the values back through this class; any field left unset stays
 * null.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;

/**
 * The form sent to bind a bank card.
 */
public class BindBankCardModel implements Serializable {

    private String accountNm;
    private String idNo;
    private String bankMbl;
    private String account;

    public void setAccountNm(String accountNm) {
        this.accountNm = accountNm;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setBankMbl(String bankMbl) {
        this.bankMbl = bankMbl;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
