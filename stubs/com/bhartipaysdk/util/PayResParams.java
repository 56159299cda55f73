package com.bhartipaysdk.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the payment SDK's result (the SDK is served by no registry here), handed back in
 * the "pg_result" extra. The stand-in gateway never makes one, since it always answers unpaid;
 * only tests build one to give a paid answer.
 */
public class PayResParams implements Parcelable {
    private final String RESPONSE_CODE, RESPONSE_MESSAGE, TXN_ID, ORDER_ID;

    public PayResParams(String responseCode, String responseMessage, String txnId, String orderId) {
        RESPONSE_CODE = responseCode;
        RESPONSE_MESSAGE = responseMessage;
        TXN_ID = txnId;
        ORDER_ID = orderId;
    }

    public String getRESPONSE_CODE() {
        return RESPONSE_CODE;
    }

    public String getRESPONSE_MESSAGE() {
        return RESPONSE_MESSAGE;
    }

    public String getTXN_ID() {
        return TXN_ID;
    }

    public String getORDER_ID() {
        return ORDER_ID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(RESPONSE_CODE);
        out.writeString(RESPONSE_MESSAGE);
        out.writeString(TXN_ID);
        out.writeString(ORDER_ID);
    }

    public static final Creator<PayResParams> CREATOR = new Creator<PayResParams>() {
        @Override
        public PayResParams createFromParcel(Parcel in) {
            return new PayResParams(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public PayResParams[] newArray(int size) {
            return new PayResParams[size];
        }
    };
}
