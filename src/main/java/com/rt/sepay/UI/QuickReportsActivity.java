/*
 * Shows a reports menu in which each of four entries starts a separate report screen, one of them
 * the capital top-up report. On creation it also posts the stored user ID and hash to the
 * retailers-by-distributor endpoint, and on a success status it stores the returned names in a
 * static list. The menu does not wait for that request, so taps work while it is still in flight.
 */
package com.rt.sepay.UI;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.rt.sepay.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickReportsActivity extends AppCompatActivity {
    TextView transandcomm,capitaltrans,refundreq,topuptxt;
    /**
     * Static, so it outlives this screen and is shared by every instance. It stays null until the
     * first successful reply, and each later successful reply replaces it whole.
     */
    public static ArrayList<String> Retailorlist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_reports);
        transandcomm = findViewById(R.id.transandcomm);
        capitaltrans = findViewById(R.id.capitaltrans);
        refundreq = findViewById(R.id.refundreq);
        topuptxt = findViewById(R.id.topuptxt);

        ImageView back = findViewById(R.id.backimg);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        transandcomm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(QuickReportsActivity.this, QuickTransAndCommActivity.class);
                startActivity(i);
            }
        });


        capitaltrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(QuickReportsActivity.this, QuickCapitalTopupreportActivity.class);
                startActivity(i);
            }
        });

        refundreq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(QuickReportsActivity.this, QuickrefundreqReportActivity.class);
                startActivity(i);
            }
        });

        topuptxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(QuickReportsActivity.this, QuickreatialortopupReportActivity.class);
                startActivity(i);
            }
        });

        // Runs on every creation, including a recreation, so the static list is fetched again each
        // time.
        getRetailors();
    }

    /**
     * No loading dialog is shown and nothing on screen changes on success. The only visible result
     * is a toast when the server answers with an HTTP error.
     */
    private void getRetailors() {


        String url = getResources().getString(R.string.BaseUrl)+getResources().getString(R.string.RetailorsListByDistributor);
        Log.d("url",url);

        StringRequest strRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("RetailorsList", response);
                        try {
                            JSONObject Jobj = new JSONObject(response);

                            // Only the string "1" counts as success. Any other status, or
                            // malformed JSON caught below, leaves the previous list in place.
                            if (Jobj.get("Status_code").equals("1")) {

                                JSONArray jsonarray = Jobj.getJSONArray("RetailorList");
                                // A new list is built rather than the old one being cleared, so
                                // any holder of the old list keeps it unchanged.
                                Retailorlist = new ArrayList<String>();
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jsonobject = jsonarray.getJSONObject(i);

                                    // optString yields an empty string for a record without Name,
                                    // so such records still add an entry and positions stay
                                    // aligned with the reply.
                                    Retailorlist.add(jsonobject.optString("Name"));
                                    Log.e("Banks_Size",  " " + Retailorlist.size());
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:"+networkResponse.statusCode);
                            Toast.makeText(QuickReportsActivity.this, "Network Error", Toast.LENGTH_LONG).show();
                        }

                        // NoConnectionError comes before NetworkError because in Volley it is a
                        // subclass of NetworkError and would otherwise be logged under that name.
                        if (error instanceof TimeoutError) {
                            Log.e("Volley", "TimeoutError");
                        }else if(error instanceof NoConnectionError){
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
                Map<String, String> params = new HashMap<String, String>();

                params.put("UserID",SharePrefs.getSharePrefStringValue("username"));
                params.put("Hash",SharePrefs.getSharePrefStringValue("Hash"));

                // The Hash credential is left out of the log output
                Map<String, String> logParams = new HashMap<String, String>(params);
                logParams.remove("Hash");
                Log.d("Password44",logParams.toString());

                return params;
            }

        };
        // Queued with the same fixed tag that the capital top-up report request uses.
        MyApplication.getInstance().addToRequestQueue(strRequest, "kkkkk");

    }

}
