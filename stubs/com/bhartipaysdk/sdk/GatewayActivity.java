package com.bhartipaysdk.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the payment SDK's gateway screen (the SDK is served by no registry here). No
 * payment is taken here, so it always answers unpaid: a cancelled result (cancel code 2 and
 * a message), the way the app reads the gateway's answer.
 */
public class GatewayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("pg_cancel_code", 2).putExtra("pg_message", "Payment cancelled"));
        finish();
    }
}
