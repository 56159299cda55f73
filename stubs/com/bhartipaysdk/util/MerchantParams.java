/*
 * Each setter stores its argument in a package-private field, with no getters and no checks;
 * PayReqParams reads merOrderId, merAmount and merCurrencyCode directly for its toString.
 */
package com.bhartipaysdk.util;

/**
 * Stand-in for the payment SDK's merchant parameters (the SDK is served by no registry here): the
 * order the app hands to the gateway, kept as set.
 */
public class MerchantParams {
    String merAmount, merCurrencyCode, merCustAddress, merCustEmail, merCustPhone, merCustZip, merName, merCustName;
    String merPayId, merKey, merOrderId, merProductDesc, merTxnType, actionBarTitle;
    boolean productionEnv;
    int actionBarColor;

    public void setMerAmount(String merAmount) {
        this.merAmount = merAmount;
    }

    public void setMerCurrencyCode(String merCurrencyCode) {
        this.merCurrencyCode = merCurrencyCode;
    }

    public void setMerCustAddress(String merCustAddress) {
        this.merCustAddress = merCustAddress;
    }

    public void setMerCustEmail(String merCustEmail) {
        this.merCustEmail = merCustEmail;
    }

    public void setMerCustPhone(String merCustPhone) {
        this.merCustPhone = merCustPhone;
    }

    public void setMerCustZip(String merCustZip) {
        this.merCustZip = merCustZip;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public void setMerCustName(String merCustName) {
        this.merCustName = merCustName;
    }

    public void setMerPayId(String merPayId) {
        this.merPayId = merPayId;
    }

    public void setMerKey(String merKey) {
        this.merKey = merKey;
    }

    public void setMerOrderId(String merOrderId) {
        this.merOrderId = merOrderId;
    }

    public void setMerProductDesc(String merProductDesc) {
        this.merProductDesc = merProductDesc;
    }

    public void setMerTxnType(String merTxnType) {
        this.merTxnType = merTxnType;
    }

    public void setActionBarTitle(String actionBarTitle) {
        this.actionBarTitle = actionBarTitle;
    }

    public void setProductionEnv(boolean productionEnv) {
        this.productionEnv = productionEnv;
    }

    public void setActionBarColor(int actionBarColor) {
        this.actionBarColor = actionBarColor;
    }
}
