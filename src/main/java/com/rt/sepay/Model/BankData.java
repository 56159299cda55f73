/*
 * Describes one bank entry: its id, name, master IFSC, mobile number, account number and account
 * type, all kept as strings. It is Serializable so an instance can be passed whole through Java
 * serialization.
 */
package com.rt.sepay.Model;

import java.io.Serializable;

public class BankData implements Serializable{
    private String BankID;
    private String Bank_Name;
    private String MasterIFSC;
    private String Mobile;
    private String account_no;
    private String account_type;

    public String getAccount_no() {
        return account_no;
    }

    public void setAccount_no(String account_no) {
        this.account_no = account_no;
    }

    public String getAccount_type() {
        return account_type;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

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

    public String getMasterIFSC() {
        return MasterIFSC;
    }

    public void setMasterIFSC(String masterIFSC) {
        MasterIFSC = masterIFSC;
    }

    /**
     * Mobile has a getter but no setter here, so it is only filled by something outside these
     * methods, such as deserializing an instance; otherwise it reads null.
     */
    public String getMobile() {
        return Mobile;
    }
}
