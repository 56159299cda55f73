/*
 * Holds one report row of eight String values, including a user id and a name, given to the
 * constructor and read through getters only.
 */
package com.rt.sepay.Model;

public class ReqFundreportData1 {
    String amount;
    String user_id;
    String date;
    String status;
    String new_outstanding;
    String updated_date;
    String comment;
    String name;

    /**
     * Parameters match field declaration order. Because every one is a String, the compiler cannot
     * catch arguments passed in the wrong position, such as amount and user_id swapped.
     */
    public ReqFundreportData1(String amount, String user_id, String date, String status, String new_outstanding, String updated_date, String comment, String name) {
        this.amount = amount;
        this.user_id = user_id;
        this.date = date;
        this.status = status;
        this.new_outstanding = new_outstanding;
        this.updated_date = updated_date;
        this.comment = comment;
        this.name = name;
    }

    public String getUser_id(){
        return user_id;
    }
    public String getAmount() {
        return amount;
    }
    public String getStatus() {
        return status;
    }
    public String getNew_outstanding(){
        return new_outstanding;
    }
    public String getUpdated_date(){
        return  updated_date;
    }
    public String getDate() {
        return date;
    }
    public String getComment() {
        return comment;
    }
    public String getName(){
        return name;
    }
}
