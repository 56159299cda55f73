/*
 * Holds one transaction row of seven String values, from consumer through chrgs, set by the
 * constructor and read through getters, with no setters.
 */
package com.rt.sepay.Model;

public class TransactionData {
    String consumer;
    String product;
    String date;
    String amount;
    String status;
    String paymode;
    String chrgs;
    /**
     * Parameters follow field declaration order, so amount is fourth and chrgs is last; none is
     * parsed or checked.
     */
    public TransactionData(String consumer, String product, String date, String amount, String status, String paymode, String chrgs){
        this.consumer = consumer;
        this.product = product;
        this.date = date;
        this.amount = amount;
        this.status = status;
        this.paymode = paymode;
        this.chrgs = chrgs;
    }
    public String getConsumer() {
        return consumer;
    }
    public String getAmount(){
        return amount;
    }
    public String getProduct(){
        return product;
    }
    public String getStatus(){
        return status;
    }
    public String getPaymode(){
        return paymode;
    }
    public String getDate() {
        return date;
    }
    public String getChrgs() {
        return chrgs;
    }
}
