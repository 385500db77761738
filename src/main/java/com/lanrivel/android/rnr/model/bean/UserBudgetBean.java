/*
 * Budget figures for one user, each given in plain, transaction and accounting forms, together
 * with the two currencies involved. The no-arg constructor writes a debug log line on every
 * creation. That includes objects built by a deserializer such as Gson, which uses a no-arg
 * constructor when one exists.
 */
package com.lanrivel.android.rnr.model.bean;

import com.lanrivel.android.rnr.util.Logger;

import java.io.Serializable;

public class UserBudgetBean implements Serializable {

    private static final String TAG = "UserBudgetBean";

    private int nominatedAmount;
    private int nominatedTransactionAmount;
    private int nominatedAccountingAmount;
    private int carryForwardedAmount;
    private int carryForwardedTransactionAmount;
    private int carryForwardedAccountingAmount;
    private int allocatedAmount;
    private int allocatedTransactionAmount;
    private int allocatedAccountingAmount;
    private int availableAmount;
    private int availableTransactionAmount;
    private int availableAccountingAmount;
    private boolean budgetGroupInd;
    private CurrencyAmount accountingCurrency;
    private CurrencyAmount transactionCurrency;
    private User user;

    public UserBudgetBean() {

        Logger.d(TAG, "UserBudgetBean ");
    }

    /**
     * Pairs a boxed Integer amount with its Currency. The amount stays null when never set, unlike
     * the int totals above, which default to 0.
     */
    public static class CurrencyAmount implements Serializable {

        private Integer amount;
        private Currency currency;

    }

    /**
     * Of the code, name and symbol held here, only the symbol has a getter.
     */
    public static class Currency implements Serializable {

        private int id;
        private String currencyCode;
        private String currencyName;
        private String currencySymbol;

        public String getCurrencySymbol() {
            return currencySymbol;
        }
    }

}
