/*
 * Lists a distributor's money-transfer transactions for a chosen date range. On open, both
 * calendars are set to the current time, the two date fields show today as dd/MM/yyyy, and a
 * search runs at once if a network is available. Tapping a date field opens a picker that only
 * rewrites that field. The search icon then sends the request again, and the request reads its
 * dates from the field text when Volley builds the body. The reply's data array becomes
 * DMTTransaction rows bound through a TransactionAdapter, and the screen switches between the list
 * and the no-data label.
 */
package com.rt.sepay.UI;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.rt.sepay.Adapter.TransactionAdapter;
import com.rt.sepay.Model.DMTTransaction;
import com.rt.sepay.NetworkConnection.Network;
import com.rt.sepay.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DTransactionActivity extends Activity {
    /**
     * Backs the from field, as myCalendar1 backs the to field; each is set to now in onCreate and
     * changed afterwards only by its own picker listener.
     */
    Calendar myCalendar;
    Calendar myCalendar1;
    TextView fromdatetxt;
    TextView todatetxt;
    ImageView entertxt, entertxt1;
    TextView titletxt, nodata;
    IOSDialog iosDialog;
    /**
     * Filled by the label updaters from the field text; the request body reads the TextViews
     * themselves, not these strings.
     */
    String fromdatestr,todatestr;
    ListView listview;

    /**
     * Holds the row most recently built by the parse loop; each pass of the loop replaces it with
     * a new object before filling it.
     */
    DMTTransaction dmtTransaction;
    /**
     * Replaced by a fresh list on every successful reply, so rows from an earlier search are never
     * appended to a new result.
     */
    private List<DMTTransaction> transactionStatementArrayList = new ArrayList<>();

    TransactionAdapter transactionAdapter;
    SearchableSpinner spinner2;
    String str,Namestr,mopbilestr;


    /**
     * From-date callback; monthOfYear is zero-based just like Calendar.MONTH, so it is stored
     * unchanged (the third month arrives as 2).
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            updateLabelfrom();

        }

    };
    /**
     * To-date callback, mirroring the from callback but writing into myCalendar1 and the to field.
     */
    DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            myCalendar1.set(Calendar.YEAR, year);
            myCalendar1.set(Calendar.MONTH, monthOfYear);
            myCalendar1.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            updateLabelto();


        }

    };
    /**
     * Parses text in the same dd/MM/yyyy pattern the fields use, in the default locale; text that
     * does not match throws ParseException to the caller.
     */
    public Date getdate(String date) throws ParseException {
        SimpleDateFormat dateF = new SimpleDateFormat("dd/MM/yyyy");
        return dateF.parse(date);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rtransaction);
        // Both calendars start at the same instant, so the first search covers today only, from
        // today to today.
        myCalendar = Calendar.getInstance();
        myCalendar1 = Calendar.getInstance();
        fromdatetxt = findViewById(R.id.fromdatetxt);
        todatetxt = findViewById(R.id.todatetxt);
        entertxt=findViewById(R.id.entertxt);
        entertxt1=findViewById(R.id.entertxt1);
        titletxt=findViewById(R.id.titletxt);
        listview=findViewById(R.id.listview);
        nodata=findViewById(R.id.nodata);
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        DateFormat df1 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        // The fields hold dd/MM/yyyy text, and that exact text is what the request later sends as
        // from and to.
        todatetxt.setText(df1.format(myCalendar1.getTime()));
        fromdatetxt.setText(df1.format(myCalendar.getTime()));
        // Built before the first Transaction() call, because Transaction() shows this dialog
        // immediately.
        iosDialog = new IOSDialog.Builder(DTransactionActivity.this)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {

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
        Log.d("jfdvghjdg", "quick5555");
        // load today's transactions on open
        try {
            // Without a network only a toast appears; no request is made and the list keeps
            // whatever it showed before.
            if (!Network.isNetworkAvailable(DTransactionActivity.this)) {
                Toast.makeText(DTransactionActivity.this, getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
            } else {
                Transaction();
            }
        } catch (Exception e) {
            // Any exception raised while starting the request is shown as a toast instead of
            // ending the activity.
            Toast.makeText(DTransactionActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();

        }
        entertxt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh loading dialog for each search; Transaction() then shows this new
                // instance and its listeners dismiss it.
                iosDialog = new IOSDialog.Builder(DTransactionActivity.this)
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {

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
                Log.d("jfdvghjdg", "quick5555");
                try {
                    if (!Network.isNetworkAvailable(DTransactionActivity.this)) {
                        Toast.makeText(DTransactionActivity.this, getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
                    } else {
                        Transaction();
                    }
                } catch (Exception e) {
                    Toast.makeText(DTransactionActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }
        });

        fromdatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens at the date myCalendar currently holds, so reopening the picker shows the
                // last choice rather than today.
                DatePickerDialog mDatePicker = new DatePickerDialog(DTransactionActivity.this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // Dates after the current moment cannot be picked.
                mDatePicker.getDatePicker().setMaxDate(new Date().getTime());
                mDatePicker.show();

            }
        });
        todatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog mDatePicker = new DatePickerDialog(DTransactionActivity.this, date1, myCalendar1.get(Calendar.YEAR), myCalendar1.get(Calendar.MONTH),
                        myCalendar1.get(Calendar.DAY_OF_MONTH));
                mDatePicker.getDatePicker().setMaxDate(new Date().getTime());
                mDatePicker.show();

            }
        });
        // The back image closes the screen without sending any request.
        ImageView back = findViewById(R.id.backimg);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }



    /**
     * Choosing a date only rewrites the field; no search starts until the search icon is tapped.
     */
    private void updateLabelfrom() {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        DateFormat df1 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        fromdatetxt.setText(df1.format(myCalendar.getTime()));
        fromdatestr=fromdatetxt.getText().toString();

    }

    private void updateLabelto() {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        DateFormat df1 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        todatetxt.setText(df1.format(myCalendar1.getTime()));
        todatestr=todatetxt.getText().toString();
       Log.d("dateto",""+todatestr);
    }
    /**
     * Shows the loading dialog, then queues a form POST; Volley runs the listeners below on the
     * main thread once a reply or an error arrives.
     */
    private void Transaction() {
        iosDialog.show();
        // The endpoint is the base URL resource with the path resource appended directly, so any
        // separator must come from one of the two strings.
        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.DMT_Transaction_dist);
        Log.d("url", url);
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("D_Transaction", response);
                // Dismissed before parsing, so the dialog closes even when the body turns out not
                // to be valid JSON.
                iosDialog.dismiss();
                try {

                    JSONObject Jsonobect = new JSONObject(response);
                    String status = Jsonobect.optString("status");
                    String response_code = Jsonobect.optString("response_code");
                    String message = Jsonobect.optString("message");
                    // Success needs status "true" (any case) and response_code "0"; optString
                    // yields an empty string for a missing key, so a reply without either key goes
                    // to the else branch.
                    if (status.equalsIgnoreCase("true") && response_code.equalsIgnoreCase("0")) {

                        // If data is missing or not an array this throws JSONException, which the
                        // catch below only prints, leaving the list and label as they were.
                        JSONArray jsonArray = Jsonobect.getJSONArray("data");
                        transactionStatementArrayList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsontobject = jsonArray.getJSONObject(i);

                            dmtTransaction = new DMTTransaction();

                            // optDouble gives NaN for a missing or non-numeric amount, and
                            // optString gives an empty string for a missing text field.
                            dmtTransaction.setAmount(jsontobject.optDouble("Amount"));
                            dmtTransaction.setAccountno(jsontobject.optString("Account_No"));
                            dmtTransaction.setRetailer_name(jsontobject.optString("Retailer"));
                            dmtTransaction.setCharges(jsontobject.optDouble("Charges"));
                            dmtTransaction.setActual_Amount(jsontobject.optDouble("Actual_Amount"));
                            dmtTransaction.setDate(jsontobject.optString("Date"));
                            dmtTransaction.setCustomername(jsontobject.optString("Customername"));
                            dmtTransaction.setBeneficiaryname(jsontobject.optString("Beneficiaryname"));
                            dmtTransaction.setCustomer(jsontobject.optString("Customer"));
                            dmtTransaction.setBeneficiary(jsontobject.optString("Beneficiary"));
                            dmtTransaction.setStatus(jsontobject.optString("Status"));
                            dmtTransaction.setTransactionID(jsontobject.optString("TransactionID"));
                            dmtTransaction.setUtr(jsontobject.optString("Utr"));
                            transactionStatementArrayList.add(dmtTransaction);
                            Log.d("schdeulaorData", "" + transactionStatementArrayList.size());

                        }

                        // A new adapter is bound for each result instead of updating the old one,
                        // so the list always shows exactly the latest array.
                        transactionAdapter = new TransactionAdapter(DTransactionActivity.this, transactionStatementArrayList);
                        listview.setAdapter(transactionAdapter);
                        listview.setVisibility(View.VISIBLE);
                        // An empty data array still counts as success: the list is shown with no
                        // rows, and a toast and the no-data label appear.
                        if (transactionStatementArrayList.size() <= 0) {
                            Toast.makeText(DTransactionActivity.this, "No Data Found!", Toast.LENGTH_SHORT).show();
                            nodata.setVisibility(View.VISIBLE);
                        } else {
                            nodata.setVisibility(View.GONE);
                        }

                    } else {
                        // A reply that is not a success hides the list and shows the no-data
                        // label.
                        listview.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                iosDialog.dismiss();

                // networkResponse is set only when the server answered with an HTTP status, so
                // only that case gets a toast; timeouts and lost connections are only logged.
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                    Toast.makeText(DTransactionActivity.this, "Network Error", Toast.LENGTH_LONG).show();
                }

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
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                // The distributor is identified by the value stored under the key "mobile".
                params.put("Distributor", SharePrefs.getSharePrefStringValue("mobile"));
                params.put("from", fromdatetxt.getText().toString());
                params.put("to", todatetxt.getText().toString());
                Log.d("Password44", params.toString());

                return params;
            }
        };

        // Hands the request to the application-wide queue under a string tag; the call returns at
        // once and the reply comes back later through the listeners above.
        MyApplication.getInstance().addToRequestQueue(strReq, "kkkkk");
    }
    @Override
    public void onBackPressed() {
        // Back leaves the screen the same way the back image does.
        super.onBackPressed();
        finish();
    }

}
