package com.rt.sepay.Model;

/**
 * One wallet row kept as text. The wallet transaction list fills it with the response code and
 * status; the account statement puts the opening and closing balances, the type and the
 * notification in the same places.
 */
public class WalletTransactionData {
    String date, amount, response_code, response_status, transaction_id, status, approved_on;

    public WalletTransactionData(String date, String amount, String response_code, String response_status, String transaction_id, String status, String approved_on) {
        this.date = date;
        this.amount = amount;
        this.response_code = response_code;
        this.response_status = response_status;
        this.transaction_id = transaction_id;
        this.status = status;
        this.approved_on = approved_on;
    }

    public String getDate() {
        return date;
    }

    public String getAmount() {
        return amount;
    }

    public String getResponse_code() {
        return response_code;
    }

    public String getResponse_status() {
        return response_status;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public String getStatus() {
        return status;
    }

    public String getApproved_on() {
        return approved_on;
    }
}
