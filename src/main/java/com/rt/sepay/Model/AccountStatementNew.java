/*
 * Holds one account statement entry: its dates, customer and beneficiary names and ids, product
 * type, transaction id, status, UTR, notification text, and the amounts and balances as doubles.
 * It is a plain bean with a getter and setter per field and no checks. Because it is Serializable,
 * a whole entry can be written with Java serialization, for example into an Intent extra.
 */
package com.rt.sepay.Model;

import java.io.Serializable;

public class AccountStatementNew implements Serializable {
    private String Date,Status_Update_date,Customername,Beneficiaryname,Product_Type;
    /**
     * These are primitive doubles, so an amount never set reads as 0.0 and cannot be told apart
     * from a real zero.
     */
    private double Actual_Amount,Charges,Amount;
    private String Customer,Beneficiary,TransactionID,Status,Utr;
    /**
     * The closing balance is stored as given and is not computed from the opening balance and the
     * amount.
     */
    private double Opening_Balance,Closing_Balance;
    private String Notification;

    public String getDate() {
        return Date;
    }

    /**
     * Setters store the value unchanged. The String fields stay null until set, and a null passed
     * in is kept as null.
     */
    public void setDate(String date) {
        Date = date;
    }

    public String getStatus_Update_date() {
        return Status_Update_date;
    }

    public void setStatus_Update_date(String status_Update_date) {
        Status_Update_date = status_Update_date;
    }

    public String getCustomername() {
        return Customername;
    }

    public void setCustomername(String customername) {
        Customername = customername;
    }

    public String getBeneficiaryname() {
        return Beneficiaryname;
    }

    public void setBeneficiaryname(String beneficiaryname) {
        Beneficiaryname = beneficiaryname;
    }

    public String getProduct_Type() {
        return Product_Type;
    }

    public void setProduct_Type(String product_Type) {
        Product_Type = product_Type;
    }

    public double getActual_Amount() {
        return Actual_Amount;
    }

    public void setActual_Amount(double actual_Amount) {
        Actual_Amount = actual_Amount;
    }

    public double getCharges() {
        return Charges;
    }

    public void setCharges(double charges) {
        Charges = charges;
    }

    /**
     * Amount is kept separately from Actual_Amount and Charges; no field here is derived from the
     * others.
     */
    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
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

    public String getTransactionID() {
        return TransactionID;
    }

    public void setTransactionID(String transactionID) {
        TransactionID = transactionID;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getUtr() {
        return Utr;
    }

    public void setUtr(String utr) {
        Utr = utr;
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

    public String getNotification() {
        return Notification;
    }

    public void setNotification(String notification) {
        Notification = notification;
    }
}
