/*
 * Mutable record of one balance entry: the money values (charges, total, opening and closing
 * balance, amount) are held as double and the descriptive fields as String. Each private field has
 * a plain getter and setter that return or assign the value with no checks or conversion, so
 * callers fill an instance through setters and read it back through getters. It implements
 * Serializable and holds only String and double fields, so the whole instance can be written out
 * with standard Java serialization.
 */
package com.rt.sepay.Model;

import java.io.Serializable;

public class DebitBalanceListData implements Serializable {

    private String Notification;
    private String Product;
    /**
     * The double fields start at 0.0 and the String fields at null until a setter runs, so an
     * unset amount reads as zero rather than as missing.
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
    private double Opening_Balance;
    private double Closing_Balance;
    private double Amount;
    private String Date;
    private String ToUser;
    private String Type;

    public String getNotification() {
        return Notification;
    }

    public void setNotification(String notification) {
        // Fields begin with a capital letter while parameters do not, so the bare name on the left
        // refers to the field without needing this.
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
        // Here the parameter has the same name as the field, so this is required; a bare utr = utr
        // would assign the parameter to itself and leave the field null.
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
