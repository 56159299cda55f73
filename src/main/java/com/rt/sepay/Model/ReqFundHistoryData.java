/*
 * Stores one history row as eight String values supplied to the constructor and returned unchanged
 * by getters. Nothing here parses or validates them, so an amount or date is whatever text the
 * caller passed.
 */
package com.rt.sepay.Model;

public class ReqFundHistoryData {

    String id;
    String bankname;
    String paymentmode;
    String amount;
    String transactionid;
    String date;
    String status;
    String appdate;

    /**
     * Parameters follow the same order as the field declarations, ending with appdate after
     * status.
     */
    public ReqFundHistoryData(String id, String bankname, String paymentmode, String amount, String transactionid, String date, String status, String appdate) {
        this.id = id;
        this.bankname = bankname;
        this.paymentmode = paymentmode;
        this.amount = amount;
        this.transactionid = transactionid;
        this.date = date;
        this.status = status;
        this.appdate = appdate;
    }

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }
    public String getBankname() {
        return bankname;
    }

    public String getPaymentmode() {
        return paymentmode;
    }

    public String getTransactionid() {
        return transactionid;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }
    public String getAppdate()
    {
        return appdate;
    }
}
