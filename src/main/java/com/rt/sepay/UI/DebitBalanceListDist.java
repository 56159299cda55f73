/*
 * Lists a distributor's debit-balance transactions for a date range the user picks. Two text
 * labels hold the from and to dates. Both start at today and change through date picker dialogs,
 * each backed by its own calendar. Tapping the enter image checks connectivity and calls
 * debitbalanceDist, which posts the stored mobile value and the two label texts to a configured
 * endpoint. The JSON reply becomes DebitBalanceListData rows for a DebitBalanceAdapter, and the
 * screen then shows either the list or the no-data view, depending on the outcome.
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
import com.rt.sepay.Adapter.DebitBalanceAdapter;
import com.rt.sepay.Model.DebitBalanceListData;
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

public class DebitBalanceListDist extends Activity {
    TextView fromdatetxt, todatetxt, titletxt, nodata;
    ImageView entertxt, entertxt1;
    String Namestr, mopbilestr, fromdatestr, todatestr;
    SearchableSpinner spinner2;
    DatePickerDialog.OnDateSetListener date, date1;
    /**
     * myCalendar backs the from date and myCalendar1 the to date; each picker opens at its
     * calendar's current value and writes the chosen day back into it.
     */
    Calendar myCalendar, myCalendar1;
    ListView listview;
    DebitBalanceAdapter debitBalanceAdapter;
    /**
     * Replaced by a new list on each successful reply and handed to the adapter; debitBalanceList
     * only points at the row currently being filled.
     */
    List<DebitBalanceListData> debitBalanceListArrayList;
    DebitBalanceListData debitBalanceList;
    private List<DebitBalanceListData> debitBalanceListDataArrayList = new ArrayList<DebitBalanceListData>();
    IOSDialog iosDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debitbalance);
        myCalendar = Calendar.getInstance();
        myCalendar1 = Calendar.getInstance();

        fromdatetxt = findViewById(R.id.fromdatetxt);
        todatetxt = findViewById(R.id.todatetxt);
        entertxt = findViewById(R.id.entertxt);
        entertxt1 = findViewById(R.id.entertxt1);
        titletxt = findViewById(R.id.titletxt);
        listview = findViewById(R.id.listview);
        nodata= findViewById(R.id.nodata);

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        entertxt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iosDialog = new IOSDialog.Builder(DebitBalanceListDist.this)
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

                Log.d("jfdvghjdg", "quick5555");
                try {
                    // No request is made while offline; the network string resource is shown
                    // instead, and any exception thrown while starting the request is shown as a
                    // toast with its message.
                    if (!NetworkConnection.isNetworkAvailable(DebitBalanceListDist.this)) {
                        Toast.makeText(DebitBalanceListDist.this, getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
                    } else {
                        debitbalanceDist();
                    }
                } catch (Exception e) {
                    Toast.makeText(DebitBalanceListDist.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Both labels start at today's date in dd/MM/yyyy, so a request made without picking
        // anything sends today's date as both from and to.
        todatetxt.setText(sdf1.format(myCalendar1.getTime()));
        fromdatetxt.setText(sdf1.format(myCalendar.getTime()));

        date1 = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // monthOfYear is zero-based like Calendar.MONTH, so a value of 2 lands as March
                // and is printed as 03 by the MM pattern.
                myCalendar1.set(Calendar.YEAR, year);
                myCalendar1.set(Calendar.MONTH, monthOfYear);
                myCalendar1.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // The label is refreshed at once; the request later reads the label text, not the
                // calendar.
                updateLabelto();
            }
        };

        date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabelfrom();
            }
        };

        fromdatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(DebitBalanceListDist.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // Days after the current moment cannot be chosen in either picker.
                dialog.getDatePicker().setMaxDate(new Date().getTime());
                dialog.show();
            }
        });
        todatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(DebitBalanceListDist.this, date1, myCalendar1
                        .get(Calendar.YEAR), myCalendar1.get(Calendar.MONTH),
                        myCalendar1.get(Calendar.DAY_OF_MONTH));
                dialog.getDatePicker().setMaxDate(new Date().getTime());
                dialog.show();
            }
        });
        ImageView imageView = findViewById(R.id.backimg);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Parses text in the same dd/MM/yyyy pattern the labels use, with the default locale; text
     * that does not match throws ParseException.
     */
    public Date getdate(String s) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        return sdf.parse(s);
    }

    private void updateLabelfrom() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf2 = new SimpleDateFormat(myFormat, Locale.ENGLISH);
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        // Only the dd/MM/yyyy form reaches the label, and fromdatestr copies the label text after
        // each pick.
        fromdatetxt.setText(sdf1.format(myCalendar.getTime()));
        fromdatestr = fromdatetxt.getText().toString();
    }

    private void updateLabelto() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf2 = new SimpleDateFormat(myFormat, Locale.ENGLISH);
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        todatetxt.setText(sdf1.format(myCalendar1.getTime()));
        // todatestr copies the label after each pick and is logged.
        todatestr = todatetxt.getText().toString();
        Log.d("dateto", "" + todatestr);
    }

    //Debit Balance
    private void debitbalanceDist() {
        // Not cancelable, so it stays up until one of the two listeners dismisses it.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage(getResources().getString(R.string.Loading));
        pDialog.show();
        String tag_json_obj = "kkkkk";
        // The endpoint is the base URL resource followed by the path resource, so changing either
        // string changes where the request goes.
        String url = getResources().getString(R.string.BaseURL) + getResources().getString(R.string.debit_balance_list_dist);
        Log.d("url_req", url);

        // Volley delivers both listeners on the main thread, which lets them change views
        // directly.
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("reta_debit_bal", "" + response);
                        pDialog.dismiss();
                        pDialog.cancel();
                        try {
                            // dismiss runs before parsing, so a body that is not JSON still clears
                            // the dialog; the catch below hides the list and shows the error.
                            JSONObject ojb = new JSONObject(response);
                            String status = ojb.optString("status");
                            String response_code = ojb.optString("response_code");
                            String message = ojb.optString("message");

                            // Both checks must pass: status is compared ignoring case, and
                            // response_code must be exactly the text 0. For example, status true
                            // with response_code 0 and an empty data array shows an empty list and
                            // hides the no-data view, while status true with response_code 1 shows
                            // the no-data view.
                            if (status.equalsIgnoreCase("True") && response_code.equalsIgnoreCase("0")) {
                                // getJSONArray throws when "data" is missing, which lands in the
                                // catch below.
                                JSONArray data = ojb.getJSONArray("data");
                                // A fresh list is made for each reply, so rows from an earlier
                                // search do not carry over.
                                debitBalanceListArrayList = new ArrayList<>();
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject jsonObject = data.getJSONObject(i);
                                    debitBalanceList = new DebitBalanceListData();
                                    debitBalanceList.setNotification(jsonObject.optString("Notification"));
                                    debitBalanceList.setProduct(jsonObject.optString("Product_Type"));
                                    // optDouble gives NaN for a missing or non-numeric field and
                                    // optString gives an empty string, so a partial row is still
                                    // added instead of failing the whole reply.
                                    debitBalanceList.setCharges(jsonObject.optDouble("Charges"));
                                    debitBalanceList.setTotal(jsonObject.optDouble("Total"));
                                    debitBalanceList.setCustomer(jsonObject.optString("Customer"));
                                    debitBalanceList.setBeneficiary(jsonObject.optString("Beneficiary"));

                                    debitBalanceList.setAccount_No(jsonObject.optString("Account_No"));
                                    debitBalanceList.setIfsc(jsonObject.optString("Ifsc"));
                                    debitBalanceList.setUtr(jsonObject.optString("utr"));
                                    debitBalanceList.setStatus(jsonObject.optString("Status"));
                                    debitBalanceList.setRetailer(jsonObject.optString("Retailer"));
                                    debitBalanceList.setOpening_Balance(jsonObject.optDouble("Opening_Balance"));
                                    debitBalanceList.setClosing_Balance(jsonObject.optDouble("Closing_Balance"));
                                    debitBalanceList.setAmount(jsonObject.optDouble("Amount"));

                                    debitBalanceList.setDate(jsonObject.optString("Date"));
                                    debitBalanceList.setToUser(jsonObject.optString("ToUser"));
                                    debitBalanceList.setType(jsonObject.optString("Type"));

                                    debitBalanceListArrayList.add(debitBalanceList);
                                }
                                // A new adapter replaces the previous one each time rather than
                                // updating it in place.
                                debitBalanceAdapter = new DebitBalanceAdapter(DebitBalanceListDist.this, debitBalanceListArrayList);
                                listview.setAdapter(debitBalanceAdapter);
                                listview.setVisibility(View.VISIBLE);
                                nodata.setVisibility(View.GONE);
                                Log.e("size", " " + debitBalanceListArrayList.size());
                            } else {
                                listview.setVisibility(View.GONE);
                                nodata.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listview.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                            Toast.makeText(DebitBalanceListDist.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                pDialog.cancel();
                NetworkResponse response = error.networkResponse;
                // networkResponse is set only when the server answered with an HTTP status, so the
                // toast appears only then; timeouts and lost connections are logged without
                // telling the user.
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                    Toast.makeText(DebitBalanceListDist.this, "Network Error", Toast.LENGTH_LONG).show();
                }
                // In Volley, NoConnectionError is a subclass of NetworkError, so it must be tested
                // first to get its own log line.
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
                Map<String, String> params = new HashMap<String, String>();
                // Volley calls getParams when it builds the form body, so the labels are read as
                // they stand at send time and the dates go out in dd/MM/yyyy.
                params.put("Distributor", SharePrefs.getSharePrefStringValue("mobile"));
                params.put("from", fromdatetxt.getText().toString());
                params.put("to", todatetxt.getText().toString());
                Log.d("debit_dist", params.toString());
                return params;
            }
        };
        // Added to the application-wide request queue under the tag above; from here on, the
        // progress dialog is closed only by the listeners.
        MyApplication.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
