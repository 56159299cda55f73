package com.rt.sepay.Model;

/**
 * One pending DMT refund as CustomDMTRefundpending shows it. All values are kept as the server
 * sent them.
 */
public class DMTRefundpending {

    String ackno;
    String reference_no;
    String amount;
    String charges;
    String date;

    public DMTRefundpending(String ackno, String reference_no, String amount, String charges, String date) {
        this.ackno = ackno;
        this.reference_no = reference_no;
        this.amount = amount;
        this.charges = charges;
        this.date = date;
    }

    public String getAckno() {
        return ackno;
    }

    public String getReference_no() {
        return reference_no;
    }

    public String getAmount() {
        return amount;
    }

    public String getCharges() {
        return charges;
    }

    public String getDate() {
        return date;
    }
}
