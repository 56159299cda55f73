/*
 * Read-only holder for one row of eight String values, set once through the constructor and read
 * through getters. There are no setters, though the package-private fields can still be changed by
 * classes in the same package.
 */
package com.rt.sepay.Model;

public class DistReqFundData {
    String id;
    String status;
    String amount;
    String retailorMobile;
    String retailorName;
    String balance;
    String outstanding;
    String date;
    /**
     * Parameter order differs from field order: status comes fifth, after retailorName, so
     * positional arguments must follow this signature rather than the field list.
     */
    public DistReqFundData(String id, String amount, String retailorMobile, String retailorName, String status, String balance, String outstanding, String date) {
        this.id =id;
        this.status = status;
        this.amount = amount;
        this.retailorMobile = retailorMobile;
        this.retailorName = retailorName;
        this.balance= balance;
        this.outstanding= outstanding;
        this.date= date;
    }

    public String getId() {
        return id;
    }

    public String getAmount(){
        return amount;
    }
    public String getRetailorMobile(){
        return retailorMobile;
    }
    public String getRetailorName(){return retailorName;}
    public String getStatus(){
        return status;
    }
    public String getBalance(){
        return balance;
    }
    public String getOutstanding(){
        return outstanding;
    }
    public String getDate(){
        return  date;
    }
}
