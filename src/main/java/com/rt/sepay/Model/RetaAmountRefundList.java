/*
 * Mutable, Serializable record of one refund entry with the same getter and setter pattern as the
 * debit balance record, plus a client reference id, a transaction id and a refund date. Each
 * setter stores its argument as given and each getter returns it, with no validation or
 * conversion. Charges, Total and Amount are double, but the opening and closing balances here are
 * String, so code that copies between the two record types must convert those two values.
 */
package com.rt.sepay.Model;

import java.io.Serializable;

public class RetaAmountRefundList implements Serializable {

    private String Notification;
    private String Product;
    /**
     * Charges, Total and Amount default to 0.0 when never set; every String field defaults to
     * null.
     */
    private double Charges;
    private double Total;
    private String Customer;
    private String Beneficiary;
    private String Account_No;
    private String Ifsc;
    private String utr;
    private String Status;
    private String Retailer;
    private String ClientRefId;
    private String Trans_Id;
    private String Refund_Date;
    /**
     * Stored as text, unlike the double balances in the debit record, so arithmetic on them needs
     * parsing first, and a null or non-numeric value must be handled by the caller.
     */
    private String Opening_Balance;
    private String Closing_Balance;
    private double Amount;
    private String Date;
    private String ToUser;
    private String Type;

    public String getNotification() {
        return Notification;
    }

    public void setNotification(String notification) {
        Notification = notification;
    }

    public String getProduct() {
        return Product;
    }

    public void setProduct(String product) {
        Product = product;
    }

    public double getCharges() {
        return Charges;
    }

    public void setCharges(double charges) {
        Charges = charges;
    }

    public double getTotal() {
        return Total;
    }

    public void setTotal(double total) {
        Total = total;
    }

    public String getCustomer() {
        return Customer;
    }

    public void setCustomer(String customer) {
        Customer = customer;
    }

    public String getBeneficiary() {
        return Beneficiary;
    }

    public void setBeneficiary(String beneficiary) {
        Beneficiary = beneficiary;
    }

    public String getAccount_No() {
        return Account_No;
    }

    public void setAccount_No(String account_No) {
        Account_No = account_No;
    }

    public String getIfsc() {
        return Ifsc;
    }

    public void setIfsc(String ifsc) {
        Ifsc = ifsc;
    }

    public String getUtr() {
        return utr;
    }

    public void setUtr(String utr) {
        // The parameter shadows the field only in this setter, which is why this is used here and
        // nowhere else in the class.
        this.utr = utr;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getRetailer() {
        return Retailer;
    }

    public void setRetailer(String retailer) {
        Retailer = retailer;
    }

    public String getClientRefId() {
        return ClientRefId;
    }

    public void setClientRefId(String clientRefId) {
        ClientRefId = clientRefId;
    }

    public String getTrans_Id() {
        return Trans_Id;
    }

    public void setTrans_Id(String trans_Id) {
        Trans_Id = trans_Id;
    }

    public String getRefund_Date() {
        return Refund_Date;
    }

    public void setRefund_Date(String refund_Date) {
        Refund_Date = refund_Date;
    }

    public String getOpening_Balance() {
        return Opening_Balance;
    }

    /**
     * Takes a String, so a numeric balance must be converted to text before it is set.
     */
    public void setOpening_Balance(String opening_Balance) {
        Opening_Balance = opening_Balance;
    }

    public String getClosing_Balance() {
        return Closing_Balance;
    }

    public void setClosing_Balance(String closing_Balance) {
        Closing_Balance = closing_Balance;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getToUser() {
        return ToUser;
    }

    public void setToUser(String toUser) {
        ToUser = toUser;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
