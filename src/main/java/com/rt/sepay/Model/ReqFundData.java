/*
 * Fixed set of four String values from the constructor, read back through getters, with no
 * setters.
 */
package com.rt.sepay.Model;

public class ReqFundData {

    String status;
    String amount;
    String request_on;
    String response_on;

    /**
     * Status is the third argument even though it is declared first as a field.
     */
    public ReqFundData(String amount, String request_on, String status, String response_on){
        this.status = status;
        this.amount = amount;
        this.request_on = request_on;
        this.response_on= response_on;
    }
    public String getAmount(){
        return amount;
    }
    public String getRequest_on(){
        return request_on;
    }
    public String getResponse_on(){
        return response_on;
    }
    public String getStatus(){
        return status;
    }
}
