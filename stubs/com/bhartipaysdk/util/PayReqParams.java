package com.bhartipaysdk.util;

/**
 * Stand-in for the payment SDK's request (the SDK is served by no registry here): the merchant
 * parameters of one payment.
 */
public class PayReqParams {
    MerchantParams merchantParams;

    public void setMerchantParams(MerchantParams merchantParams) {
        this.merchantParams = merchantParams;
    }

    @Override
    public String toString() {
        return "PayReqParams{order=" + merchantParams.merOrderId + ", amount=" + merchantParams.merAmount
                + ", currency=" + merchantParams.merCurrencyCode + "}";
    }
}
