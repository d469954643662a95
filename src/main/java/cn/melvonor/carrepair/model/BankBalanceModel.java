/*
 * Holds bankNm, the account and a list of balance entries, each a single long amount, all
 * read-only through getters.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;
import java.util.List;

/**
 * The bank account's balance answer; amounts are in cents.
 */
public class BankBalanceModel implements Serializable {

    private String bankNm;
    private String account;
    private List<ListBean> list;

    public String getBankNm() {
        return bankNm;
    }

    public String getAccount() {
        return account;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        /**
         * A long count of cents: 12345 means 123.45 in the main unit.
         */
        private long amt;

        public long getAmt() {
            return amt;
        }
    }
}
