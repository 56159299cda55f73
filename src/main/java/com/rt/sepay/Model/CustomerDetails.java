/*
 * Holds six strings behind getters only. With no constructor or setters, every field stays null
 * until something writes the private fields directly, and each getter returns exactly what was
 * written.
 */
package com.rt.sepay.Model;

/**
 * A DMT beneficiary as BeneficiaryListAdapter shows it. Only the getters the adapter calls.
 */
public class CustomerDetails {
    private String Orginial_name;
    private String Beneficiary_name;
    private String Bank_name;
    private String Account_number;
    private String IFSC;
    private String Verify_status;

    public String getOrginial_name() {
        return Orginial_name;
    }

    public String getBeneficiary_name() {
        return Beneficiary_name;
    }

    public String getBank_name() {
        return Bank_name;
    }

    public String getAccount_number() {
        return Account_number;
    }

    public String getIFSC() {
        return IFSC;
    }

    public String getVerify_status() {
        return Verify_status;
    }
}
