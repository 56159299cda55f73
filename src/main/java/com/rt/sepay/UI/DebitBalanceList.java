/*
 * Shows a retailer's debit balance entries for a chosen date range, fetched from the server and
 * listed on screen. Two date pickers write into two Calendars, which are formatted as dd/MM/yyyy
 * into the "from" and "to" labels. debitbalanceDist posts those label texts, with the stored
 * mobile number, as a Volley form request. On success it rebuilds the ListView from the response's
 * "data" array; otherwise it swaps the list for the no-data view. A fetch runs from onCreate, from
 * a tap on entertxt1 and from onResume, and each one is guarded by a network check.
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

public class DebitBalanceList extends Activity {
    SearchableSpinner spinner2;
    ImageView entertxt;
    ImageView entertxt1;
    TextView fromdatetxt;
    TextView todatetxt;
    TextView titletxt;
    ListView listview;
    TextView nodata;
    /**
     * Replaced by a new list on each successful response and handed to a new adapter, so rows from
     * an earlier range never mix with new ones.
     */
    List<DebitBalanceListData> debitBalanceListArrayList;
    DebitBalanceAdapter debitBalanceAdapter;
    /**
     * Reused as the scratch object while parsing; each loop pass points it at a new instance
     * before adding, so every list entry is a distinct object.
     */
    DebitBalanceListData debitBalanceList;
    String str;
    IOSDialog iosDialog;
    /**
     * myCalendar backs the "from" date and myCalendar1 the "to" date; both start at the current
     * moment, so at launch both labels show today.
     */
    Calendar myCalendar;
    Calendar myCalendar1;
    /**
     * Copies only year, month and day into myCalendar; the time of day stays as it was, which does
     * not matter because only the date is formatted.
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
     * Same as the "from" listener, but it writes into myCalendar1 and refreshes the "to" label.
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
     * fromdatestr and todatestr mirror the label text after a pick; the request reads the labels
     * themselves, not these strings.
     */
    String Namestr, mopbilestr, fromdatestr, todatestr;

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
        nodata = findViewById(R.id.nodata);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        // Two-digit day and month, then the four-digit year, so day 5 of March shows as 05/03
        // followed by the year; Locale.ENGLISH keeps the digits ASCII whatever the device locale.
        todatetxt.setText(dateFormat1.format(myCalendar1.getTime()));
        fromdatetxt.setText(dateFormat1.format(myCalendar.getTime()));
        // Built here with a back-cancelable spinner; the dialog actually shown while a request
        // runs is the ProgressDialog created in debitbalanceDist.
        iosDialog = new IOSDialog.Builder(this)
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
                .setMessageContentGravity(Gravity.END)  //Gravity of content
                .build();

        Log.d("jfdvghjdg", "quick5555");
        try {
            // When offline, only a toast appears and the list keeps whatever it last showed; any
            // exception from the check or from starting the request becomes a toast of its
            // message.
            if (!NetworkConnection.isNetworkAvailable(DebitBalanceList.this)) {
                Toast toast = Toast.makeText(DebitBalanceList.this, getResources().getString(R.string
                        .network), Toast.LENGTH_SHORT);
                toast.show();
            } else {
                debitbalanceDist();
            }
        } catch (Exception e) {
            Toast.makeText(DebitBalanceList.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Refetches using whatever dates the two labels hold at tap time.
        entertxt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iosDialog = new IOSDialog.Builder(DebitBalanceList.this)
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
                        .setMessageContentGravity(Gravity.END)  //Gravity of content
                        .build();

                Log.d("jfdvghjdg", "quick5555");
                try {
                    if (!NetworkConnection.isNetworkAvailable(DebitBalanceList.this)) {
                        Toast toast = Toast.makeText(DebitBalanceList.this, getResources().getString(R.string.network), Toast.LENGTH_SHORT);
                        toast.show();
                    } else {
                        debitbalanceDist();
                    }
                } catch (Exception e) {
                    Toast.makeText(DebitBalanceList.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        fromdatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on the day currently stored in myCalendar, so reopening the picker starts
                // from the last chosen "from" date.
                DatePickerDialog datePickerDialog = new DatePickerDialog(DebitBalanceList.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // The cap is the moment the dialog opens, so no day after today can be picked.
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialog.show();
            }
        });
        todatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on the last chosen "to" date and uses the same today cap as the "from"
                // picker.
                DatePickerDialog datePickerDialog = new DatePickerDialog(DebitBalanceList.this, date1, myCalendar1
                        .get(Calendar.YEAR), myCalendar1.get(Calendar.MONTH),
                        myCalendar1.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialog.show();
            }
        });
        try {
            if (!NetworkConnection.isNetworkAvailable(DebitBalanceList.this)) {
                Toast toast = Toast.makeText(DebitBalanceList.this, getResources()
                        .getString(R.string.network), Toast.LENGTH_SHORT);
                toast.show();
            } else {
                debitbalanceDist();
            }
        } catch (Exception e) {
            Toast.makeText(DebitBalanceList.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Tapping the back image closes this screen.
        ImageView backimg = findViewById(R.id.backimg);
        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * Parses a label string in dd/MM/yyyy form back to a Date and throws ParseException on text
     * that does not match, for example "2024-03-05".
     */
    public Date getdate(String date)
            throws ParseException {
        return new SimpleDateFormat("dd/MM/yyyy").parse(date);
    }

    /**
     * Writes the picked "from" day to its label in dd/MM/yyyy, the same format as at launch, then
     * copies the label text into fromdatestr.
     */
    private void updateLabelfrom() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
        myFormat = "dd/MM/yyyy";
        sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
        fromdatetxt.setText(sdf.format(myCalendar.getTime()));
        fromdatestr = fromdatetxt.getText().toString();
    }

    /**
     * The same as updateLabelfrom for the "to" side, and it also logs the new value.
     */
    private void updateLabelto() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
        myFormat = "dd/MM/yyyy";
        sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
        todatetxt.setText(sdf.format(myCalendar1.getTime()));
        todatestr = todatetxt.getText().toString();
        Log.d("dateto", "" + todatestr);
    }

    /**
     * Sends one POST with the retailer and date range, then fills or hides the list from the
     * reply. Its two listeners run later, on the main thread, once Volley finishes.
     */
    private void debitbalanceDist() {
        // The dialog is not cancelable, so input stays blocked until a listener dismisses it; both
        // the success and the error listener do so first thing.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage(this.getResources().getString(R.string.Loading));
        pDialog.show();
        // The endpoint is the BaseURL string resource followed directly by the path resource, with
        // nothing added between them.
        String url = this.getResources().getString(R.string.BaseURL) + this.getResources()
                .getString(R.string.debit_balance_list_retailer);
        Log.d("url_req", url);
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("reta_debit_bal", "" + response);
                        pDialog.dismiss();
                        pDialog.cancel();
                        try {
                            // A body that is not a JSON object throws here and lands in the
                            // JSONException catch.
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.optString("status");
                            String responsecode = jsonObject.optString("response_code");
                            // Rows show only when status is "True" in any letter case and
                            // response_code is exactly "0"; any other pair, including missing keys
                            // (optString gives ""), shows the no-data view.
                            if (status.equalsIgnoreCase("True") && responsecode.equalsIgnoreCase("0")) {
                                // This throws if "data" is missing or not an array. The catch
                                // below then hides the list and shows the error.
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                debitBalanceListArrayList = new ArrayList<DebitBalanceListData>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject row = jsonArray.getJSONObject(i);
                                    debitBalanceList = new DebitBalanceListData();
                                    // Missing text fields become "" through optString.
                                    debitBalanceList.setNotification(row.optString("Notification"));
                                    debitBalanceList.setProduct(row.optString("Product_Type"));
                                    // Missing or non-numeric amount fields become NaN through
                                    // optDouble, not 0.
                                    debitBalanceList.setCharges(row.optDouble("Charges"));
                                    debitBalanceList.setTotal(row.optDouble("Total"));
                                    debitBalanceList.setCustomer(row.optString("Customer"));
                                    debitBalanceList.setBeneficiary(row.optString("Beneficiary"));
                                    debitBalanceList.setAccount_No(row.optString("Account_No"));
                                    debitBalanceList.setIfsc(row.optString("Ifsc"));
                                    debitBalanceList.setUtr(row.optString("utr"));
                                    debitBalanceList.setStatus(row.optString("Status"));
                                    debitBalanceList.setRetailer(row.optString("Retailer"));
                                    debitBalanceList.setOpening_Balance(row.optDouble("Opening_Balance"));
                                    debitBalanceList.setClosing_Balance(row.optDouble("Closing_Balance"));
                                    debitBalanceList.setAmount(row.optDouble("Amount"));
                                    debitBalanceList.setDate(row.optString("Date"));
                                    debitBalanceList.setToUser(row.optString("ToUser"));
                                    debitBalanceList.setType(row.optString("Type"));
                                    debitBalanceListArrayList.add(debitBalanceList);
                                }
                                // A fresh adapter is set on each success rather than the old one
                                // being notified.
                                debitBalanceAdapter = new DebitBalanceAdapter(DebitBalanceList.this, debitBalanceListArrayList);
                                listview.setAdapter(debitBalanceAdapter);
                                // The list is made visible again here because an earlier empty or
                                // failed reply may have hidden it.
                                listview.setVisibility(View.VISIBLE);
                                nodata.setVisibility(View.GONE);
                                Log.e("size", " " + debitBalanceListArrayList.size());
                            } else {
                                listview.setVisibility(View.GONE);
                                nodata.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed reply hides the list, shows the no-data view and toasts
                            // the parser's message.
                            listview.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                            Toast.makeText(DebitBalanceList.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                pDialog.cancel();
                // networkResponse is set only when the server replied with an HTTP status; that
                // case alone gets a toast. Timeouts and lost connections are only logged, and the
                // list views stay unchanged.
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                    Toast.makeText(DebitBalanceList.this, "Network Error", Toast.LENGTH_LONG).show();
                }

                // NoConnectionError is a subclass of NetworkError, so it must be tested before
                // NetworkError; with the order reversed, a missing connection would be logged as
                // NetworkError.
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
                // The retailer key is the mobile number kept in shared preferences under "mobile".
                params.put("Retailer", SharePrefs.getSharePrefStringValue("mobile"));
                params.put("from", fromdatetxt.getText().toString());
                params.put("to", todatetxt.getText().toString());
                Log.d("debit_dist", params.toString());
                return params;
            }
        };
        // The tag lets requests on the app-wide queue be cancelled as a group by that name.
        MyApplication.getInstance().addToRequestQueue(jsonObjReq, "kkkkk");
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            if (!NetworkConnection.isNetworkAvailable(DebitBalanceList.this)) {
                Toast toast = Toast.makeText(DebitBalanceList.this, getResources().getString(R.string.network), Toast.LENGTH_SHORT);
                toast.show();
            } else {
                debitbalanceDist();
            }
        } catch (Exception e) {
            Toast.makeText(DebitBalanceList.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
