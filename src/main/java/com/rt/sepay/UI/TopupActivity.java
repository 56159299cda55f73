/*
 * Lets the signed-in user send an amount to a retailer who is found by a 10-digit mobile number.
 * Typing the number calls GetVerify, which posts it with the stored UserID and Hash and, on
 * success, fills and slides in the ll1 panel with the retailer's name and balance. The submit
 * button checks number, amount and comment in that order and, when the network is up, calls
 * topupuser. That method posts the same credentials with the entered values and opens MainActivity
 * on success. Both requests get their endpoint and balance field from the overridable topupurl and
 * balancekey, so a subclass can change them without copying the request code.
 */
package com.rt.sepay.UI;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopupActivity extends AppCompatActivity {
    EditText fnametxt;
    LinearLayout ll1;
    Button submitbtn;
    TextView nametxt,roletxt,baltxt,comtxt;
    EditText amounttxt;
    /**
     * Written by the submit handler and read later by topupuser's getParams, so the body carries
     * the amount as it was at the moment of the click.
     */
    String amount;
    String processstr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_user_topup);
        fnametxt = findViewById(R.id.fnametxt);
        ll1 =  findViewById(R.id.ll1);
        nametxt =  findViewById(R.id.nametxt);
        roletxt =  findViewById(R.id.roletxt);
        baltxt =  findViewById(R.id.baltxt);
        submitbtn =  findViewById(R.id.submitbtn);
        amounttxt = findViewById(R.id.amounttxt);
        comtxt =  findViewById(R.id.comtxt);

        ImageView backimg = findViewById(R.id.backimg);
        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        fnametxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence con, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Look up the retailer once a full 10-digit number has been entered
                if(fnametxt.length()==10){
                    try {
                        if (!Network.isNetworkAvailable(TopupActivity.this)) {
                            Toast.makeText(TopupActivity.this, getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
                        } else {
                            // Runs again for each edit that keeps the length at 10, such as
                            // replacing one digit, so several lookups can be in flight at once.
                            GetVerify();
                        }
                    } catch (Exception e) {
                        Toast.makeText(TopupActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // Any other length, such as 9 after deleting a digit, hides the panel so that
                    // details from an earlier number do not stay on screen.
                    ll1.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        submitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String number = fnametxt.getText().toString();
                String comment = comtxt.getText().toString();
                // Only amount is kept in a field; number and comment are read again from their
                // views when Volley builds the request body.
                amount = amounttxt.getText().toString();

                // The checks stop at the first failure, so only one field shows an error at a
                // time. The number must have at least 10 characters. The amount is rejected only
                // when it is empty or exactly "0", so "00" or "0.5" go to the server as typed.
                if(number.equalsIgnoreCase("")){
                    fnametxt.setError("Enter Mobile Number");
                }else if(number.length()<10){
                    fnametxt.setError("Enter Valid Mobile Number");
                }else if(amount.equalsIgnoreCase("")){
                    amounttxt.setError("Enter Amount");
                }else if(amount.equalsIgnoreCase("0")){
                    amounttxt.setError("Enter Valid Amount");
                }else if(comment.equalsIgnoreCase("")){
                    comtxt.setError("Enter Comment");
                }else{
                    try {
                        if (!Network.isNetworkAvailable(TopupActivity.this)) {
                            Toast.makeText(TopupActivity.this, getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
                        } else {
                            topupuser();
                        }
                    } catch (Exception e) {
                        Toast.makeText(TopupActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

    }

    /** The top-up endpoint; QuickpaytopupActivity names the Quick Pay one. */
    int topupurl() {
        // Returns a string resource id, not the URL text; topupuser resolves it and appends it to
        // BaseUrl.
        return R.string.TopUp_Retailor;
    }

    /** The lookup key of the balance shown; QuickpaytopupActivity shows the Quick Pay balance. */
    String balancekey() {
        // Read from each RetailorDet entry in GetVerify to fill baltxt.
        return "balance";
    }

    private void topupuser() {

        // The user can cancel the spinner. The empty cancel listener only closes it, and the
        // request keeps running, so a later reply still shows its toast and may open MainActivity.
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

        String stringurl = getResources().getString(R.string.BaseUrl) + getResources().getString(topupurl());
        Log.d("url",stringurl);
        StringRequest jsonObjRequest = new StringRequest(com.android.volley.Request.Method.POST, stringurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("topupuserresult", response);
                iosDialog.dismiss();
                try {
                    JSONObject jsonRootObject = new JSONObject(response);
                    // get returns the raw JSON value, so success needs Status_code sent as the
                    // string "1"; any other value shows the server's Description as a failure.
                    if (jsonRootObject.get("Status_code").equals("1")) {

                        Toast.makeText(TopupActivity.this, jsonRootObject.getString("Description"), Toast.LENGTH_SHORT).show();

                        Intent intent =  new Intent(TopupActivity.this,MainActivity.class);
                        startActivity(intent);

                    }else {
                        Toast.makeText(TopupActivity.this, jsonRootObject.getString("Description"), Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    // A reply that is not JSON, or that lacks Status_code or Description, is only
                    // logged; the dialog is already gone, so the user sees no message.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                iosDialog.dismiss();
                // networkResponse is set only when the server answered with an HTTP status. In
                // that case a toast is shown; otherwise the failure is only logged.
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                    Toast.makeText(TopupActivity.this, "Network Error", Toast.LENGTH_LONG).show();
                }

                // In Volley NoConnectionError extends NetworkError, so it has to be tested first
                // to be logged under its own name.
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

                // Volley calls getParams when it builds the form body, so number and comment are
                // taken from the views at send time. UserID comes from the "username" preference.
                params.put("UserID", SharePrefs.getSharePrefStringValue("username"));
                params.put("Hash", SharePrefs.getSharePrefStringValue("Hash"));
                params.put("RetailorMobileNumber", fnametxt.getText().toString());
                params.put("Amount", amount);
                params.put("Comment", comtxt.getText().toString());

                return params;
            }
        };
        // Queues the request on the application's queue; the listeners above run when it
        // completes.
        MyApplication.getInstance().addToRequestQueue(jsonObjRequest, "kkkkk");

    }

    /**
     * Unlike topupuser, shows no loading dialog, so the user can keep typing while the lookup
     * runs.
     */
    private void GetVerify() {
        // The number looked up, so that a reply for a number no longer typed is dropped.
        final String number = fnametxt.getText().toString();
        String stringurl = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.RetailorsDetailBy_MobileNo);
        Log.d("url",stringurl);
        StringRequest jsonObjRequest = new StringRequest(com.android.volley.Request.Method.POST, stringurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("topupverifyresult", response);
                if (!number.equals(fnametxt.getText().toString())) return;

                try {
                    JSONObject jsonRootObject = new JSONObject(response);
                    // The same string "1" check as in topupuser decides between filling the panel
                    // and hiding it.
                    if (jsonRootObject.get("Status_code").equals("1")) {
                        JSONArray jsonArray_detail = jsonRootObject.getJSONArray("RetailorDet");
                        // Each entry in RetailorDet writes to the same views and shows its own
                        // Description toast, so with several entries the last one stays on screen.
                        // An empty array leaves ll1 as it was.
                        for (int i = 0; i < jsonArray_detail.length(); i++) {
                            JSONObject jsonObject_detail = jsonArray_detail.getJSONObject(i);
                            Log.d("jkdgjfdhgfd",jsonObject_detail.getString("UserID"));

                            ll1.setVisibility(View.VISIBLE);

                            ll1.setVisibility(View.VISIBLE);
                            // The slide-in restarts for every entry and for every repeated lookup
                            // of the same number.
                            Animation animation = AnimationUtils.loadAnimation(TopupActivity.this, R.anim.down);
                            ll1.startAnimation(animation);

                            jsonObject_detail.getString("mobile");
                            String name = jsonObject_detail.getString("Name");
                            // getString throws JSONException when a key is missing. That skips the
                            // rest of this entry and any later ones, and only the catch below logs
                            // it.
                            String balance = jsonObject_detail.getString(balancekey());
                            jsonObject_detail.getString("QP_balance");
                            jsonObject_detail.getString("SEWalletBal");

                            nametxt.setText(name);
                            // The role label is fixed text and is not taken from the reply.
                            roletxt.setText("Retailer");
                            baltxt.setText(balance);

                            Toast.makeText(TopupActivity.this, jsonObject_detail.getString("Description"), Toast.LENGTH_SHORT).show();
                        }

                    }else {
                        Toast.makeText(TopupActivity.this, jsonRootObject.getString("Description"), Toast.LENGTH_SHORT).show();
                        // Hides the panel after a failed lookup so an earlier retailer's details
                        // are cleared.
                        ll1.setVisibility(View.GONE);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // There is no dialog to dismiss here; the HTTP-status toast and the log lines work
                // as in topupuser.
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                    Toast.makeText(TopupActivity.this, "Network Error", Toast.LENGTH_LONG).show();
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

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();

                params.put("UserID", SharePrefs.getSharePrefStringValue("username"));
                params.put("Hash", SharePrefs.getSharePrefStringValue("Hash"));
                // Sends the captured number rather than the current text, so the request matches
                // the number that the reply is checked against.
                params.put("RetailorMobileNo", number);

                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(jsonObjRequest, "kkkkk");

    }
}
