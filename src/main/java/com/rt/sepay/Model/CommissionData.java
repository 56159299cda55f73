/*
 * Holds one commission slab as four strings: a range, an amount, a flat-or-percent marker and a
 * credit-or-debit marker. It is filled only by the constructor and has no setters.
 */
package com.rt.sepay.Model;

public class CommissionData {
    /**
     * range and amount stay text, so any numeric comparison needs parsing by the caller.
     */
    String range, amount, dist_flat_percent, dist_credit_debit;

    public CommissionData(String range, String amount, String dist_flat_percent, String dist_credit_debit) {
        this.range = range;
        this.amount = amount;
        this.dist_flat_percent = dist_flat_percent;
        this.dist_credit_debit = dist_credit_debit;
    }

    public String getAmount() {
        return amount;
    }

    public String getRange() {
        return range;
    }

    public String getDist_flat_percent() {
        return dist_flat_percent;
    }

    public String getDist_credit_debit() {
        return dist_credit_debit;
    }
}
