/*
 * Holds one report row as String values exposed through getters, with two constructors for rows
 * that do and do not carry a to_user value. The overloads differ in arity, eight Strings versus
 * seven, so the argument count chooses which one runs.
 */
package com.rt.sepay.Model;

public class RetTopupReportData {

    String name;
    String amount;
    String closing_balance;
    String date;
    String opening_balance;
    String status;
    String comment;
    String to_user;
    /**
     * Takes name first and to_user second, with date near the end after status.
     */
    public RetTopupReportData(String name, String to_user, String amount, String opening_balance, String closing_balance,String status, String date, String comment){
        this.name = name;
        this.amount = amount;
        this.to_user = to_user;
        this.closing_balance = closing_balance;
        this.date = date;
        this.opening_balance = opening_balance;
        this.status = status;
        this.comment = comment;
    }

    /**
     * Starts with date instead of name, places opening_balance before amount, and never assigns
     * to_user, so getTo_user returns null for rows built this way.
     */
    public RetTopupReportData(String date, String name, String opening_balance, String amount, String closing_balance,String status, String comment){
        this.name = name;
        this.amount = amount;
        this.closing_balance = closing_balance;
        this.date = date;
        this.opening_balance = opening_balance;
        this.status = status;
        this.comment = comment;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public String getClosing_balance() {
        return closing_balance;
    }

    public String getOpening_balance() {
        return opening_balance;
    }

    public String getTo_user() {
        return to_user;
    }

    public String getDate(){
        return date;
    }

    public String getStatus() {
        return status;
    }

    public String getComment() {
        return comment;
    }

}
