/*
 * Holds one account statement line entirely as strings, including the amounts and balances. It is
 * filled only through the constructor and has no setters, so an instance does not change after it
 * is built.
 */
package com.rt.sepay.Model;

public class AccountstateData {
    String date, name, accountno, transaction_id, transaction_mode, opening_balance, closing_balance,
            amount, notification;

    /**
     * The parameter order differs from the field declaration order. Callers must pass date,
     * transaction_mode, transaction_id, amount, opening_balance, closing_balance, notification,
     * accountno and name in that sequence, or values land in the wrong fields.
     */
    public AccountstateData(String date, String transaction_mode, String transaction_id, String amount, String opening_balance,
                            String closing_balance, String notification, String accountno, String name) {
        this.date = date;
        this.transaction_mode = transaction_mode;
        this.transaction_id = transaction_id;
        this.amount = amount;
        this.opening_balance = opening_balance;
        this.closing_balance = closing_balance;
        this.notification = notification;
        this.accountno = accountno;
        this.name = name;
    }

    public String getTransaction_mode() {
        return transaction_mode;
    }

    public String getAmount() {
        return amount;
    }

    public String getOpening_balance() {
        return opening_balance;
    }

    public String getNotification() {
        return notification;
    }

    public String getAccountno() {
        return accountno;
    }

    public String getDate() {
        return date;
    }

    public String getClosing_balance() {
        return closing_balance;
    }

    public String getName() {
        return name;
    }

    public String getTransaction_id() {
        return transaction_id;
    }
}
