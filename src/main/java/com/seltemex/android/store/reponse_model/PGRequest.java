/*
 * Serializable set of payment gateway request parameters. These cover transaction type, time zone
 * and timestamp, hash and hash algorithm, store name, mode, currency, charge total, order and
 * merchant transaction ids, gateway URL, success and failure return URLs, and language. Every
 * field is a String and is exposed through a getter only, so the values come in with the object
 * and are then read one by one. Being Serializable, the whole object can be put into an Intent or
 * Bundle as one value.
 */
package com.seltemex.android.store.reponse_model;

import java.io.Serializable;

public class PGRequest implements Serializable {

    private String txnType;
    private String timeZone;
    private String txnDateTime;
    private String hashAlgorithm;
    private String hash;
    private String storeName;
    private String mode;
    private String currency;
    private String chargeTotal;
    private String oid;
    private String merchantTransactionId;
    private String pgUrl;
    private String responseSuccessURL;
    private String responseFailURL;
    private String language;


    public String getPgUrl() {
        return pgUrl;
    }

    public String getTxnType() {
        return txnType;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getTxnDateTime() {
        return txnDateTime;
    }

    public String getHashAlgorithm() {
        return hashAlgorithm;
    }

    public String getHash() {
        return hash;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getMode() {
        return mode;
    }

    public String getChargeTotal() {
        return chargeTotal;
    }

    public String getCurrency() {
        return currency;
    }

    public String getOid() {
        return oid;
    }

    public String getMerchantTransactionId() {
        return merchantTransactionId;
    }

    public String getResponseSuccessURL() {
        return responseSuccessURL;
    }

    public String getResponseFailURL() {
        return responseFailURL;
    }

    public String getLanguage() {
        return language;
    }
}
