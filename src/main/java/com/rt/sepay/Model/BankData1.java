/*
 * Describes a bank with its id, name, IFSC, a status and an account-verification value, all stored
 * as strings without checks. It is Serializable so an instance can be passed whole, for example as
 * an Intent extra.
 */
package com.rt.sepay.Model;

import java.io.Serializable;

public class BankData1 implements Serializable{
    private String BankID;
    private String Bank_Name;
    private String IFSC;
    private String status;
    private String acc_verification;


    public String getBankID() {
        return BankID;
    }

    public void setBankID(String bankID) {
        BankID = bankID;
    }

    public String getBank_Name() {
        return Bank_Name;
    }

    public void setBank_Name(String bank_Name) {
        Bank_Name = bank_Name;
    }

    public String getIFSC() {
        return IFSC;
    }

    public void setIFSC(String IFSC) {
        this.IFSC = IFSC;
    }

    public String getStatus() {
        return status;
    }

    /**
     * status and acc_verification are free text; nothing here limits them to a fixed set of
     * values.
     */
    public void setStatus(String status) {
        this.status = status;
    }
    public String getAcc_verification() {
        return acc_verification;
    }

    public void setAcc_verification(String acc_verification) {
        this.acc_verification = acc_verification;
    }
}
