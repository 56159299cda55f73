/*
 * Runs a payment through the payment SDK for an amount passed in by the launching screen, then
 * reports the result to the backend. onCreate shows the amount and makes the save view call
 * getPay, which fills MerchantParams from shared-preference profile data and hands them to the
 * SDK. The SDK's answer arrives in onActivityResult, which stores the transaction ID, order ID,
 * response code and message in fields. On a SUCCESS message it calls Success, whose POST sends
 * those fields with the amount and opens MainActivity when the reply confirms. Cancellations with
 * code 1 or 2 show the SDK's message and return to MainActivity.
 */
package com.rt.sepay.UI;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bhartipaysdk.sdk.PaySdkInt;
import com.bhartipaysdk.util.MerchantParams;
import com.bhartipaysdk.util.PayReqParams;
import com.bhartipaysdk.util.PayResParams;
import com.rt.sepay.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PAymentgateway extends AppCompatActivity {
    private TextView amount;
    /**
     * Taken from the launching intent's "amount" extra. It is displayed, converted for the SDK in
     * getPay, and later sent unchanged to the backend by Success.
     */
    String amt;
    /**
     * Set from the SDK result in onActivityResult and read by getParams in Success, so they must
     * be filled before Success queues its request.
     */
    String txnid, orderid, rescode, resdtr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymentgateway);
        amount = findViewById(R.id.etFundAmount);
        amt = getIntent().getStringExtra("amount");
        Log.d("tet21323", SharePrefs.getSharePrefStringValue("mobile"));
        Log.d("tet21323", SharePrefs.getSharePrefStringValue("name"));

        amount.setText("₹" + amt);
        TextView save = findViewById(R.id.tvsave);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPay(amt);
            }
        });
    }

    /**
     * Runs on each tap of save. Any exception while building the parameters or starting the SDK is
     * caught and only printed, so the user stays on this screen with no message.
     */
    public void getPay(String amt) {
        try {
            MerchantParams merchantParams = new MerchantParams();

            // The amount must parse as a whole number and is multiplied by 100: "250" becomes
            // "25000". "250.50", an empty string or null throws and no payment screen opens.
            // Integer arithmetic wraps above 21474836, since 21474837 * 100 exceeds the int range.
            merchantParams.setMerAmount("" + Integer.valueOf(amt) * 100);
            merchantParams.setMerCurrencyCode("356");
            merchantParams.setMerCustAddress(SharePrefs.getSharePrefStringValue("address"));
            merchantParams.setMerCustEmail(SharePrefs.getSharePrefStringValue("email"));
            merchantParams.setMerCustPhone(SharePrefs.getSharePrefStringValue("mobile"));
            merchantParams.setMerCustZip("411111");
            merchantParams.setMerName("Demo Merchant");


            merchantParams.setMerCustName(SharePrefs.getSharePrefStringValue("name"));

            merchantParams.setMerPayId("YOUR_MERCHANT_PAY_ID");
            merchantParams.setMerKey("YOUR_MERCHANT_KEY");

            // A fresh order ID is taken from the clock in milliseconds on every call.
            merchantParams.setMerOrderId(System.currentTimeMillis() + "");
            merchantParams.setMerProductDesc("BHARTIPAY Demo Transaction");
            merchantParams.setMerTxnType("SALE");
            /**
             * setAction Bar Title
             */
            merchantParams.setActionBarTitle("BhartiPayPG");
            /**
             * setProductionEnv
             * FALSE for Testing environment
             * TRUE for Production environment
             */

            merchantParams.setProductionEnv(true);
            /**
             * setAction Bar color
             */
            merchantParams.setActionBarColor(R.color.colorAccent);
            PayReqParams payRequestParams = new PayReqParams();
            payRequestParams.setMerchantParams(merchantParams);

            System.out.print("#######" + payRequestParams);
            Log.d("shfghsdagfhhdf", payRequestParams.toString());
            // Hands the request to the SDK, which shows its own payment screen; the outcome comes
            // back through onActivityResult below.
            PaySdkInt.getInstance(PAymentgateway.this, payRequestParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1011 is the request code of the payment SDK screen
        if (requestCode == 1011 && resultCode == RESULT_OK) {
            // The result must arrive as the pg_result parcelable. SUCCESS is compared ignoring
            // case, and any other message is only toasted, with no backend report and no
            // navigation.
            if (data != null && data.getExtras() != null && data.getParcelableExtra("pg_result") != null) {
                PayResParams payResParams = data.getParcelableExtra("pg_result");
                if (payResParams != null) {
                    String responseMessage = payResParams.getRESPONSE_MESSAGE();
                    // Kept in fields because Success's getParams reads them later, when Volley
                    // builds the request body.
                    txnid = payResParams.getTXN_ID();
                    orderid = payResParams.getORDER_ID();
                    rescode = payResParams.getRESPONSE_CODE();
                    resdtr = payResParams.getRESPONSE_MESSAGE();
                    if (responseMessage.equalsIgnoreCase("SUCCESS")) {
                        Toast.makeText(this, "Successfully!", Toast.LENGTH_SHORT).show();
                        Success();
                    } else {
                        Toast.makeText(this, responseMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else if (requestCode == 1011 && resultCode == RESULT_CANCELED && data != null && data.getExtras() != null) {
            // On cancel, code 1 returns to MainActivity only when a pg_result is present, and code
            // 2 returns regardless. Any other code, including the default 0 when the extra is
            // missing, leaves the user here.
            int cancelCode = data.getIntExtra("pg_cancel_code", 0);
            PayResParams payResParams = data.getParcelableExtra("pg_result");
            if (cancelCode == 1 && payResParams != null) {
                Toast.makeText(this, data.getStringExtra("pg_message"), Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, MainActivity.class));
            } else if (cancelCode == 2) {
                Toast.makeText(this, data.getStringExtra("pg_message"), Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, MainActivity.class));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reports a successful payment to the backend. MainActivity opens only when status is
     * "success" and status_code is "0", both compared ignoring case. optString yields an empty
     * string for a missing key, so an absent field counts as failure and shows the failure toast.
     */
    private void Success() {
        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.GetAppResponse);
        Log.d("url", url);

        StringRequest appResponseRequest = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("GetAppResponse", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("status");
                    String status_co = jsonObject.optString("status_code");
                    if (status.equalsIgnoreCase("success") && status_co.equalsIgnoreCase("0")) {
                        Intent intent = new Intent(PAymentgateway.this, MainActivity.class);
                        startActivity(intent);

                    } else {
                        Toast.makeText(PAymentgateway.this, "Failed to send request", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // No dialog is involved here. An HTTP failure is toasted, every error type is only
                // logged, and the user stays on this screen.
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                    Toast.makeText(PAymentgateway.this, "Network Error", Toast.LENGTH_LONG).show();

                }
                if (error instanceof TimeoutError) {
                    Log.e("Volley", "TimeoutError");
                } else if (error instanceof NoConnectionError) {
                    Log.e("Volley", "NoConnectionError");
                } else if (error instanceof AuthFailureError) {
                    Log.e("Volley", "AuthFailureError");
                } else if (error instanceof ServerError) {
                    Log.e("Volley", "ServerError");
                } else if (error instanceof NetworkError) {
                    Log.e("Volley", "NetworkError");
                } else if (error instanceof ParseError) {
                    Log.e("Volley", "ParseError");
                }
            }
        }) {

            // Sends the amount string exactly as it came in the intent, not the multiplied SDK
            // amount, together with the four values saved from the SDK result.
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> param = new HashMap<String, String>();
                param.put("RetailerMobileNo", SharePrefs.getSharePrefStringValue("mobile"));
                param.put("amount", amt);
                param.put("TransactionID", txnid);
                param.put("Responsecode", rescode);
                param.put("Order_Number", orderid);
                param.put("Response_Message", resdtr);


                Log.d("Password44", param.toString());
                return param;
            }
        };
        MyApplication.getInstance().addToRequestQueue(appResponseRequest, "kkkkk");

    }
}
