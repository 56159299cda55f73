/*
 * Holds one retailer row (id, first and last name, mobile, status, balance, creation date and
 * outstanding value), all as String, set once by the constructor and read through getters.
 */
package com.rt.sepay.Model;

public class RetailerData {
    String UserID;
    String fname;
    String lname;
    String mobile;
    String status;
    String balance;
    String created_date;
    String outstanding;
    /**
     * Arguments go in the same order as the field declarations. Balance and outstanding stay as
     * text, so any sum or comparison needs parsing by the caller.
     */
    public RetailerData(String UserID, String fname, String lname, String mobile, String status, String balance, String created_date, String outstanding){
        this.UserID = UserID;
        this.fname = fname;
        this.lname = lname;
        this.mobile = mobile;
        this.status = status;
        this.balance = balance;
        this.created_date = created_date;
        this.outstanding = outstanding;
    }

    public String getUserID(){
        return UserID;
    }
    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }

    public String getMobile(){
        return mobile;
    }

    public String getStatus() {
        return status;
    }

    public String getBalance() {
        return balance;
    }

    public String getCreated_date() {
        return created_date;
    }

    public String getOutstanding() {
        return outstanding;
    }
}
