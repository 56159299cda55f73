/*
 * Holds one credit or balance list entry: its date, target user, type, retailer, customer,
 * beneficiary, account number, IFSC, UTR, status, product and notification as strings, with the
 * amounts, charges, balances and total as doubles. It is a plain Serializable bean with no checks
 * or derived values.
 */
package com.rt.sepay.Model;

import java.io.Serializable;

public class CreditBalanceListData implements Serializable {
    private String Date,ToUser,Type,Retailer,Customer,Beneficiary,Account_No;
    /**
     * Primitive doubles default to 0.0, so an unset total or charge cannot be told apart from a
     * real zero.
     */
    private double Closing_Balance,Amount,Charges,Opening_Balance,Total;
    private String utr,Status,Product,Notification,Ifsc;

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

    /**
     * Total is stored as given and is not computed from Amount and Charges.
     */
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

    /**
     * The utr field is lower-case, unlike the other capitalised fields, but its accessors follow
     * the same getUtr and setUtr pattern.
     */
    public void setUtr(String utr) {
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

    public double getOpening_Balance() {
        return Opening_Balance;
    }

    public void setOpening_Balance(double opening_Balance) {
        Opening_Balance = opening_Balance;
    }

    public double getClosing_Balance() {
        return Closing_Balance;
    }

    /**
     * The closing balance is set independently of the opening balance and the amount; nothing
     * keeps them consistent.
     */
    public void setClosing_Balance(double closing_Balance) {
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
