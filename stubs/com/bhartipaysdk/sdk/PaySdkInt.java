package com.bhartipaysdk.sdk;

import android.app.Activity;
import android.content.Intent;

import com.bhartipaysdk.util.PayReqParams;

/**
 * Stand-in for the payment SDK's entry point (the SDK is served by no registry here): starts the
 * stand-in gateway screen for result with request code 1011.
 */
public class PaySdkInt {
    public static final int REQUEST_CODE = 1011;

    public static void getInstance(Activity activity, PayReqParams params) {
        activity.startActivityForResult(new Intent(activity, GatewayActivity.class), REQUEST_CODE);
    }
}
