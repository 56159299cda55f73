/*
 * Holds one report row of seven String values passed in at construction and exposed through
 * getters, with no setters and no conversion, so amounts and dates stay as the text given.
 */
package com.rt.sepay.Model;

public class ODReportData {
    String amount;
    String date;
    String status;
    String new_outstanding;
    String updated_date;
    String requestfor;
    String comment;
    /**
     * Arguments map one to one onto the fields in declaration order; passing null for any of them
     * simply makes the matching getter return null.
     */
    public ODReportData(String amount, String date, String status, String new_outstanding, String updated_date, String requestfor, String comment){
        this.amount = amount;
        this.date = date;
        this.status = status;
        this.new_outstanding = new_outstanding;
        this.updated_date = updated_date;
        this.requestfor = requestfor;
        this.comment = comment;
    }
    public String getUpdated_date(){
        return updated_date;
    }
    public String getAmount() {
        return amount;
    }

    public String getNew_outstanding(){
        return new_outstanding;
    }

    public String getRequestfor(){
        return requestfor;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public String getComment() {
        return comment;
    }

}
