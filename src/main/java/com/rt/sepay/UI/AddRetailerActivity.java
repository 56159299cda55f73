/*
 * Validates a retailer's first name, last name and mobile number, checks the network, and posts
 * them with the signed-in user's id and hash to the Add_Retailor endpoint. addretailer shows a
 * cancelable loading dialog, queues a form POST on the shared Volley queue and handles the reply
 * on the main thread. The Description is toasted, and a Status_code of "1" closes the activity so
 * the user returns to the screen that opened it. Failures with an HTTP status toast "Network
 * Error", and each failure kind is logged.
 */
package com.rt.sepay.UI;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.rt.sepay.NetworkConnection.Network;
import com.rt.sepay.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form adding a retailer under the signed-in distributor: first name, last name and a 10-digit
 * mobile. The server's Description is shown, and a success closes the form.
 */
public class AddRetailerActivity extends AppCompatActivity {
    /**
     * Read by the click handler and again by getParams when Volley builds the body.
     */
    EditText fnametxt,lnametxt,mobiletxt;
    Button submitbtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_retailer);
        fnametxt = findViewById(R.id.fnametxt);
        lnametxt = findViewById(R.id.lnametxt);
        mobiletxt = findViewById(R.id.mobiletxt);
        submitbtn = findViewById(R.id.submitbtn);

        // The back image simply finishes the activity; a request already queued still completes
        // and its callbacks still run.
        ImageView backimg = findViewById(R.id.backimg);
        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        submitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three values are read once here for validation; getParams reads the fields
                // again when the request is encoded.
                String fname = fnametxt.getText().toString();
                String lname = lnametxt.getText().toString();
                String number = mobiletxt.getText().toString();

                // Checks stop at the first failure, so only one field shows an error per tap.
                if(fname.equalsIgnoreCase("")){
                    fnametxt.setError("Enter First Name");
                }else if(lname.equalsIgnoreCase("")){
                    lnametxt.setError("Enter Last Name");
                }else if(number.equalsIgnoreCase("")){
                    mobiletxt.setError("Enter Mobile Number");
                }else if(number.length()<10){
                    mobiletxt.setError("Enter Valid Mobile Number");
                }else{
                    // Exceptions from the network check or from building the request are shown as
                    // a toast. The "" prefix turns a null message into the text "null" rather than
                    // passing null.
                    try {
                        if (!Network.isNetworkAvailable(AddRetailerActivity.this)) {
                            Toast.makeText(AddRetailerActivity.this, getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
                        } else {
                            addretailer();
                        }
                    } catch (Exception e) {
                        Toast.makeText(AddRetailerActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void addretailer() {
        // The dialog is cancelable with an empty cancel listener, so cancelling hides the spinner
        // without cancelling the request.
        final IOSDialog iosDialog = new IOSDialog.Builder(this)
                .setOnCancelListener(dialog -> {
                })
                .setDimAmount(3f)
                .setSpinnerColorRes(R.color.datespiker)
                .setMessageColorRes(R.color.white)
                .setTitle("")
                .setTitleColorRes(R.color.white)
                .setMessageContent("Loading...")
                .setCancelable(true)
                .setMessageContentGravity(Gravity.END)
                .build();
        iosDialog.show();

        // BaseUrl plus the Add_Retailor path, concatenated as is.
        String stringurl = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.Add_Retailor);
        Log.d("url",stringurl);
        StringRequest jsonObjRequest = new StringRequest(Request.Method.POST, stringurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("addretailerresult", response);
                iosDialog.dismiss();
                // A malformed reply, or one missing Description, raises JSONException, which is
                // only printed; the dialog has already been dismissed above.
                try {
                    JSONObject jsonRootObject = new JSONObject(response);
                    Toast.makeText(AddRetailerActivity.this, jsonRootObject.getString("Description"), Toast.LENGTH_SHORT).show();
                    // Status_code is compared with the String "1"; finish() then returns to
                    // whatever screen started this one. Any other code leaves the form filled so
                    // it can be corrected.
                    if (jsonRootObject.get("Status_code").equals("1")) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                iosDialog.dismiss();
                // networkResponse exists only when an HTTP status came back; timeouts and dropped
                // connections show no toast and are only logged.
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                    Toast.makeText(AddRetailerActivity.this, "Network Error", Toast.LENGTH_LONG).show();
                }

                // NoConnectionError extends NetworkError in Volley, so it is tested first to be
                // logged under its own name.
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

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();

                // UserID and Hash are the values stored by LoginActivity; the retailer's mobile
                // goes under RetailorMobileNo.
                params.put("UserID", SharePrefs.getSharePrefStringValue("username"));
                params.put("Hash", SharePrefs.getSharePrefStringValue("Hash"));
                params.put("FirstName", fnametxt.getText().toString());
                params.put("LastName", lnametxt.getText().toString());
                params.put("RetailorMobileNo", mobiletxt.getText().toString());

                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(jsonObjRequest, "kkkkk");

    }
}
