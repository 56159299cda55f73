/*
 * Shows a retailer's credit balance records for a date range chosen on screen. onCreate sets both
 * date labels to today and wires the views, then, when a network is available, calls
 * creditbalanceDist. That method shows a blocking progress dialog and posts the stored mobile
 * number and the two label texts to a URL built from string resources. Its success listener parses
 * the JSON "data" array into CreditBalanceListData rows and shows them, or switches to the no-data
 * view. The date picker listeners rewrite the calendars and labels, the enter image repeats the
 * request, and onDestroy cancels any pending request and closes its dialog.
 */
package com.rt.sepay.UI;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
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
import com.rt.sepay.Adapter.CreditBalanceAdapter;
import com.rt.sepay.Model.CreditBalanceListData;
import com.rt.sepay.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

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

public class CreditBalanceList extends Activity {
    TextView fromdatetxt, todatetxt, titletxt;
    ImageView  entertxt, entertxt1;
    String fromdatestr, todatestr, str, Namestr, mopbilestr;
    /**
     * myCalendar holds the "from" date and myCalendar1 the "to" date. Each picker opens at its
     * calendar's value, and its listener writes the chosen day back into that calendar.
     */
    Calendar myCalendar, myCalendar1;
    /**
     * Replaced by a new list on each successful reply, so the adapter built from it never shares
     * rows with an earlier result.
     */
    private List<CreditBalanceListData> creditBalanceListArrayList = new ArrayList<CreditBalanceListData>();
    CreditBalanceListData creditBalanceList;
    CreditBalanceAdapter creditBalanceAdapter;
    ListView listview;
    TextView nodata;
    IOSDialog iosDialog;
    SearchableSpinner spinner2;
    // The last request and its dialog, cancelled and closed if the screen goes before the reply.
    ProgressDialog pDialog;
    StringRequest sr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creditbalance);
        // Both calendars start at the current moment, so the first request asks for the range from
        // today to today.
        myCalendar = Calendar.getInstance();
        myCalendar1 = Calendar.getInstance();
        fromdatetxt = findViewById(R.id.fromdatetxt);
        todatetxt = findViewById(R.id.todatetxt);
        entertxt = findViewById(R.id.entertxt);
        entertxt1 = findViewById(R.id.entertxt1);
        titletxt = findViewById(R.id.titletxt);
        listview = findViewById(R.id.listview);
        nodata = findViewById(R.id.nodata);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                Locale.ENGLISH);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy",
                Locale.ENGLISH);
        // The labels hold dd/MM/yyyy text, and creditbalanceDist sends that text as is. Changing
        // this format changes what the server receives.
        todatetxt.setText(dateFormat.format(myCalendar1.getTime()));
        fromdatetxt.setText(dateFormat.format(myCalendar.getTime()));

        iosDialog = new IOSDialog.Builder(CreditBalanceList.this)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                })
                .setDimAmount(3)
                .setSpinnerColorRes(R.color.datespiker)               //Color resource id
                .setMessageColorRes(R.color.white)              //Color resource id
                .setTitle("")
                .setTitleColorRes(R.color.white)                //Color resource id
                .setMessageContent("Loading...")         //String
                .setCancelable(true)                          //Boolean
                .setMessageContentGravity(Gravity.END)
                .build();

        Log.d("jfdvghjdg", "quick5555");
        try {
            // When offline, only a toast is shown and the list keeps its layout state. Any
            // exception from the check or the request setup is shown as a toast with its message.
            if (!NetworkConnection.isNetworkAvailable(CreditBalanceList.this)) {
                Toast.makeText(CreditBalanceList.this, getResources().
                        getString(R.string.network), Toast.LENGTH_SHORT).show();
            } else {
                creditbalanceDist();
            }
        } catch (Exception ex) {
            Toast.makeText(CreditBalanceList.this, ex.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }

        // Repeats the request with whatever the two labels show at the moment of the tap. A fresh
        // iosDialog replaces the one in the field each time.
        entertxt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iosDialog = new IOSDialog.Builder(CreditBalanceList.this)
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {

                            }
                        })
                        .setDimAmount(3)
                        .setSpinnerColorRes(R.color.datespiker)               //Color resource id
                        .setMessageColorRes(R.color.white)              //Color resource id
                        .setTitle("")
                        .setTitleColorRes(R.color.white)                //Color resource id
                        .setMessageContent("Loading...")         //String
                        .setCancelable(true)                          //Boolean
                        .setMessageContentGravity(Gravity.END)
                        .build();

                Log.d("jfdvghjdg", "quick5555");
                try {
                    if (!NetworkConnection.isNetworkAvailable(CreditBalanceList.this)) {
                        Toast.makeText(CreditBalanceList.this, getResources().
                                getString(R.string.network), Toast.LENGTH_SHORT).show();
                    } else {
                        creditbalanceDist();
                    }
                } catch (Exception ex) {
                    Toast.makeText(CreditBalanceList.this, ex.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        fromdatetxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker opens at myCalendar's current day, which is today until a date has
                // been picked.
                DatePickerDialog datePickerDialog = new DatePickerDialog(CreditBalanceList.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // Limits the picker to today and earlier, so no future date can be chosen.
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());

                datePickerDialog.show();
            }
        });

        todatetxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(CreditBalanceList.this, date1, myCalendar1
                        .get(Calendar.YEAR), myCalendar1.get(Calendar.MONTH),
                        myCalendar1.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialog.show();
            }
        });
        // Finishing here also runs onDestroy, which cancels a request that is still pending.
        ImageView imgback = findViewById(R.id.backimg);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Parses day/month/year text such as a label's content with the default locale. It throws
     * ParseException when the text does not match that pattern.
     */
    public Date getdate(String dateStr) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        return sdf.parse(dateStr);
    }
    /**
     * The picker gives a zero-based month, which is also what Calendar.MONTH expects, so the
     * values are stored without adjustment.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabelfrom();
        }

    };
    /**
     * Formats myCalendar into the "from" label as dd/MM/yyyy and copies that text into
     * fromdatestr.
     */
    private void updateLabelfrom() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "dd/MM/yyyy", Locale.ENGLISH);
        fromdatetxt.setText(dateFormat.format(myCalendar.getTime()));
        fromdatestr = fromdatetxt.getText().toString();

    }
    /**
     * The counterpart of date for the "to" calendar and label.
     */
    DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar1.set(Calendar.YEAR, year);
            myCalendar1.set(Calendar.MONTH, monthOfYear);
            myCalendar1.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabelto();
        }

    };
    /**
     * Formats myCalendar1 into the "to" label and copies the text into todatestr.
     */
    private void updateLabelto() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "dd/MM/yyyy", Locale.ENGLISH);
        todatetxt.setText(dateFormat.format(myCalendar1.getTime()));
        todatestr = todatetxt.getText().toString();
        Log.d("dateto", "" + todatestr);
    }

    private void creditbalanceDist() {
        // The dates are read here, on the UI thread; Volley builds the body on its own thread.
        final String from = fromdatetxt.getText().toString(), to = todatetxt.getText().toString();
        // Each call creates a new dialog and stores it in pDialog, so the listeners and onDestroy
        // act on the dialog from the latest call.
        pDialog = new ProgressDialog(this);
        // This dialog cannot be cancelled, so the screen stays blocked until either the success
        // listener or the error listener dismisses it, or the screen is destroyed.
        pDialog.setCancelable(false);
        pDialog.setMessage(getResources().getString(R.string.Loading));
        pDialog.show();
        // The endpoint is the base URL resource with the path resource appended directly, so any
        // separator must come from one of the resources.
        String URL = getResources().getString(R.string.BaseURL) +
                getResources().getString(R.string.credit_balance_list_retailer);

        Log.d("url_req", URL);
        // Volley delivers both listeners on the main thread, which is why they can touch the views
        // directly.
        sr = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("reta_credit_bal", "" + response);
                // The dialog is closed before parsing, so it goes away even when parsing fails.
                pDialog.dismiss();
                pDialog.cancel();

                try {

                    JSONObject object = new JSONObject(response);

                    // optString gives an empty string for a missing key, so a reply without
                    // "status" or "response_code" fails the check below and shows the no-data
                    // view.
                    String status = object.optString("status");
                    String response_code = object.optString("response_code");
                    String message = object.optString("message");

                    // Both fields must match: status "true" in any letter case and response_code
                    // exactly "0". For example, status "True" with response_code "1" takes the
                    // else branch.
                    if (status.equalsIgnoreCase("True") && response_code.equalsIgnoreCase("0")) {

                        // getJSONArray throws if "data" is missing or is not an array. The catch
                        // below then hides the list, shows the no-data view and the error.
                        JSONArray jsonArray = object.getJSONArray("data");

                        // An empty "data" array still reaches the adapter code below, leaving a
                        // visible but empty list with the no-data view hidden.
                        creditBalanceListArrayList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            creditBalanceList = new CreditBalanceListData();
                            creditBalanceList.setNotification(jsonObject.optString("Notification"));
                            creditBalanceList.setProduct(jsonObject.optString("Product_Type"));
                            // optDouble gives NaN when the key is missing or is not numeric, so
                            // the adapter can receive NaN for any of the four amount fields.
                            creditBalanceList.setCharges(jsonObject.optDouble("Charges"));
                            creditBalanceList.setTotal(jsonObject.optDouble("Total"));
                            creditBalanceList.setCustomer(jsonObject.optString("Customer"));
                            creditBalanceList.setBeneficiary(jsonObject.optString("Beneficiary"));
                            creditBalanceList.setAccount_No(jsonObject.optString("Account_No"));
                            creditBalanceList.setIfsc(jsonObject.optString("Ifsc"));
                            creditBalanceList.setUtr(jsonObject.optString("utr"));
                            creditBalanceList.setStatus(jsonObject.optString("Status"));
                            creditBalanceList.setRetailer(jsonObject.optString("Retailer"));
                            creditBalanceList.setOpening_Balance(jsonObject.optDouble("Opening_Balance"));
                            creditBalanceList.setClosing_Balance(jsonObject.optDouble("Closing_Balance"));
                            creditBalanceList.setAmount(jsonObject.optDouble("Amount"));
                            creditBalanceList.setDate(jsonObject.optString("Date"));
                            creditBalanceList.setToUser(jsonObject.optString("ToUser"));
                            creditBalanceList.setType(jsonObject.optString("Type"));

                            creditBalanceListArrayList.add(creditBalanceList);

                        }

                        // A new adapter is set on each success, replacing the previous one along
                        // with its rows.
                        creditBalanceAdapter = new CreditBalanceAdapter(CreditBalanceList.this, creditBalanceListArrayList);
                        listview.setAdapter(creditBalanceAdapter);
                        listview.setVisibility(View.VISIBLE);
                        nodata.setVisibility(View.GONE);
                        Log.e("size", " " + creditBalanceListArrayList.size());

                    } else {
                        // A reply that is not a success hides the list, including any rows from an
                        // earlier success.
                        listview.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    listview.setVisibility(View.GONE);
                    nodata.setVisibility(View.VISIBLE);
                    Toast.makeText(CreditBalanceList.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a failure the list and no-data views keep their previous state, so earlier
                // results stay on screen.
                pDialog.dismiss();
                pDialog.cancel();
                NetworkResponse response = error.networkResponse;
                // Only failures that carry an HTTP response get a toast. A timeout or missing
                // connection has no response, so it is only logged.
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                    Toast.makeText(CreditBalanceList.this, "Network Error", Toast.LENGTH_LONG).show();
                }

                // The order matters because Volley's NoConnectionError is a subclass of
                // NetworkError. Testing NetworkError first would log both kinds as NetworkError.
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


                // The retailer is identified by the value stored under "mobile" in SharePrefs.
                Map<String, String> param = new HashMap();

                // The dates sent are what the two labels showed when the request was made, in
                // dd/MM/yyyy form, not the yyyy-MM-dd form of the unused sdf formatters.
                param.put("Retailer", SharePrefs.getSharePrefStringValue("mobile"));
                param.put("from", from);
                param.put("to", to);
                Log.d("credit_reta",param.toString());

                return param;
            }
        };

        // The request goes onto the application's shared queue under the tag "kkkkk". onDestroy
        // cancels it through the sr field rather than by that tag.
        MyApplication.getInstance().addToRequestQueue(sr, "kkkkk");

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // A cancelled Volley request never calls its listeners, so no view update or dismiss runs
        // after the screen is gone. Dismissing the dialog keeps it from outliving its window.
        if (sr != null) sr.cancel();
        if (pDialog != null) pDialog.dismiss();
        super.onDestroy();
    }

}
