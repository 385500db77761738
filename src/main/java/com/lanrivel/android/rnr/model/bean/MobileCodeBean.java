/*
 * Read-only country entry with id, name, dialling code, flag Image and currency. With no setters,
 * values arrive only through field-level filling such as JSON parsing. Otherwise they stay 0 or
 * null.
 */
package com.lanrivel.android.rnr.model.bean;

/**
 * A country with its dialling code, flag and currency.
 */
public class MobileCodeBean {
    private int id;
    private String name;
    private String mobileCode;
    private Image image;
    private UserBudgetBean.Currency currency;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobileCode() {
        return mobileCode;
    }

    public Image getImage() {
        return image;
    }

    public UserBudgetBean.Currency getCurrency() {
        return currency;
    }
}
