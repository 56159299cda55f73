/*
 * Collects a top-up request in four text fields, checks that none is empty and that a network is
 * up, then posts it through the app-wide Volley queue. fundRequest shows a loading dialog, builds
 * the URL from two string resources and sends a form POST whose body getParams fills at send time
 * from SharePrefs (user id and hash) and from the four fields. The reply's Description is toasted,
 * and a Status_code of "1" opens MainActivity. HTTP failures toast a generic message, and each
 * failure kind is logged.
 */
package com.rt.sepay.Fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.rt.sepay.R;
import com.rt.sepay.UI.MainActivity;
import com.rt.sepay.UI.MyApplication;
import com.rt.sepay.UI.NetworkConnection;
import com.rt.sepay.UI.SharePrefs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form in which the signed-in distributor asks the company for a top-up: amount, bank, payment
 * mode and transaction number, each required. Retailerfundreqhistory lists the requests.
 */
public class Retailerfundreq extends Fragment {

    /**
     * Bound once in onCreateView and read twice: by the click check, and again by getParams when
     * Volley encodes the body, so the request carries whatever the fields hold at that moment.
     */
    EditText amounttxt, banktxt, modetxt, txnnotxt;

    Button sumbitbtn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.retailerfundreq, container, false);

        amounttxt = view.findViewById(R.id.fundamounttxt);
        banktxt = view.findViewById(R.id.fundbanktxt);
        modetxt = view.findViewById(R.id.fundmodetxt);
        txnnotxt = view.findViewById(R.id.fundtxnnotxt);
        sumbitbtn = view.findViewById(R.id.fundsubmitbtn);

        sumbitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run top to bottom and stop at the first empty field, which alone gets an
                // error; an amount of "500" with an empty bank marks only the bank. A field
                // holding only spaces is not empty here and passes.
                if (amounttxt.getText().toString().equalsIgnoreCase("")) {
                    amounttxt.setError("Enter Amount");
                } else if (banktxt.getText().toString().equalsIgnoreCase("")) {
                    banktxt.setError("Enter Bank Name");
                } else if (modetxt.getText().toString().equalsIgnoreCase("")) {
                    modetxt.setError("Enter Payment Mode");
                } else if (txnnotxt.getText().toString().equalsIgnoreCase("")) {
                    txnnotxt.setError("Enter Transaction Number");
                } else {
                    // Any exception thrown while checking the network or queueing the request is
                    // caught, and its message is shown as a toast instead of crashing the screen.
                    try {
                        if (!NetworkConnection.isNetworkAvailable(getContext())) {
                            Toast.makeText(getContext(), getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
                        } else {
                            fundRequest();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        return view;
    }

    private void fundRequest() {
        // Cancelling the dialog only hides it: the cancel listener is empty, so the queued request
        // still runs and its callbacks still fire.
        final IOSDialog iosDialog = new IOSDialog.Builder(getContext())
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                })
                .setDimAmount(3)
                .setSpinnerColorRes(R.color.datespiker)
                .setMessageColorRes(R.color.white)
                .setTitle("")
                .setTitleColorRes(R.color.white)
                .setMessageContent("Loading...")
                .setCancelable(true)
                .setMessageContentGravity(Gravity.END)
                .build();

        iosDialog.show();

        // The endpoint is the BaseUrl string resource with the DistributorTopUpRequest path
        // appended, with no separator added between them.
        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.DistributorTopUpRequest);

        Log.d("url", url);

        // Volley delivers both callbacks on the main thread, which is why they can show toasts and
        // start activities directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("fundrequest", response);
                        // The dialog is dismissed before the context check so the spinner never
                        // outlives the request; a null context means the fragment has been
                        // detached, and then nothing more is done.
                        iosDialog.dismiss();
                        if (getContext() == null) return;

                        try {
                            // A body that is not JSON, or that lacks Description or Status_code,
                            // raises JSONException and ends in the catch below with only a stack
                            // trace.
                            JSONObject object = new JSONObject(response);

                            // The server's Description is shown either way; on success the home
                            // opens, as after a new complaint.
                            Toast.makeText(getContext(), object.getString("Description"), Toast.LENGTH_SHORT).show();
                            // Status_code must be the JSON string "1": a numeric 1 is read back as
                            // an Integer, which does not equal the String, so the home would not
                            // open.
                            if (object.get("Status_code").equals("1")) {
                                Intent i = new Intent(getContext(), MainActivity.class);
                                startActivity(i);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        iosDialog.dismiss();
                        if (getContext() == null) return;

                        // networkResponse is set only when the server answered with an HTTP
                        // status, so timeouts and lost connections are logged below but show no
                        // toast.
                        NetworkResponse response = error.networkResponse;
                        if (response != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                            Toast.makeText(getContext(), "Network Error", Toast.LENGTH_LONG).show();
                        }

                        // Order matters here because in Volley NoConnectionError is a subclass of
                        // NetworkError; testing NetworkError first would swallow it.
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
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it encodes the form-encoded POST body. UserID and
                // Hash come from the values LoginActivity saved under "username" and "Hash".
                Map<String, String> params = new HashMap<>();
                params.put("UserID", SharePrefs.getSharePrefStringValue("username"));
                params.put("Hash", SharePrefs.getSharePrefStringValue("Hash"));
                params.put("Amount", amounttxt.getText().toString());
                params.put("BankName", banktxt.getText().toString());
                params.put("PaymentMode", modetxt.getText().toString());
                params.put("TransactionNo", txnnotxt.getText().toString());

                // only the parameter names are logged, never the Hash value
                Log.d("Password44", params.keySet().toString());

                return params;
            }
        };

        // Sent on the shared queue in MyApplication, under the same tag the other screens use.
        MyApplication.getInstance().addToRequestQueue(stringRequest, "kkkkk");
    }
}
