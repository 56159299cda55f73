/*
 * Holds one report entry with mobile number, opening and closing balance, amount, type,
 * notification and transaction id, all as String and all set once through the constructor.
 */
package com.rt.sepay.Model;

public class ReqFundreportData {

    String mobile_no;
    String opening_balance;
    String amount;
    String closing_balance;
    String date;
    String type;
    String notification;
    String transaction_id;

    /**
     * Argument order is not field order: date comes first, and closing_balance comes before
     * amount. Swapping the fourth and fifth arguments would silently exchange those two values,
     * because both are String.
     */
    public ReqFundreportData(String date, String mobile_no, String opening_balance, String closing_balance, String amount, String type, String notification, String transaction_id) {
        this.mobile_no = mobile_no;
        this.opening_balance = opening_balance;
        this.amount = amount;
        this.closing_balance = closing_balance;
        this.date = date;
        this.type = type;
        this.notification = notification;
        this.transaction_id = transaction_id;
    }

    public String getMobile_no() {
        return mobile_no;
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

    public String getTransaction_id() {
        return transaction_id;
    }

    public String getDate() {
        return date;
    }

    public String getType() {
        return type;
    }

    public String getNotification() {
        return notification;
    }
}
