/*
 * Shows a distributor's credit balance records for a chosen date range as a scrolling list.
 * onCreate wires two date labels to date pickers backed by two Calendar fields: myCalendar for the
 * start and myCalendar1 for the end. The pickers' listeners write the chosen day back into the
 * labels as dd/MM/yyyy. Tapping the entertxt1 image checks connectivity and calls
 * creditbalanceDist, which posts the stored mobile number and both label texts to the server
 * through Volley. A successful reply becomes CreditBalanceListData rows shown by a
 * CreditBalanceAdapter, and any other status hides the list and shows the nodata view.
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

public class CreditBalanceListDist extends Activity {
    ListView listview;
    TextView nodata;
    /**
     * A successful response replaces this with a fresh ArrayList, so rows from an earlier search
     * never pile up with the new ones.
     */
    private List<CreditBalanceListData> creditBalanceListArrayList = new ArrayList<CreditBalanceListData>();
    CreditBalanceAdapter creditBalanceAdapter;
    /**
     * Each loop iteration assigns a new object here before filling it, so rows already added to
     * the list are not overwritten by later ones.
     */
    CreditBalanceListData creditBalanceList;
    IOSDialog iosDialog;
    SearchableSpinner spinner2;
    String Namestr, mopbilestr, str;
    ImageView entertxt, entertxt1;
    String fromdatestr, todatestr;
    TextView fromdatetxt, todatetxt;
    /**
     * myCalendar holds the start day and myCalendar1 the end day; both begin at the current time,
     * so until the user picks, the range covers only today.
     */
    Calendar myCalendar, myCalendar1;
    TextView titletxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creditbalance);

        myCalendar = Calendar.getInstance();
        myCalendar1 = Calendar.getInstance();
        fromdatetxt = findViewById(R.id.fromdatetxt);
        todatetxt = findViewById(R.id.todatetxt);
        entertxt = findViewById(R.id.entertxt);
        entertxt1 = findViewById(R.id.entertxt1);
        titletxt = findViewById(R.id.titletxt);
        listview = findViewById(R.id.listview);
        nodata = findViewById(R.id.nodata);

        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // dd/MM/yyyy is the format both labels display, and it is also what the server receives,
        // because getParams reads the label text directly.
        SimpleDateFormat simpledateformat1 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);


        // The search image triggers the request; any exception thrown while starting it is caught
        // and its message is shown as a toast instead of crashing the screen.
        entertxt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                iosDialog = new IOSDialog.Builder(CreditBalanceListDist.this)
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                            }
                        })
                        .setDimAmount(3)
                        .setSpinnerColorRes(R.color.datespiker) //Color from colors.xml
                        .setMessageColorRes(R.color.white)   //Color from colors.xml
                        .setTitle("")
                        .setTitleColorRes(R.color.white) //Color from colors.xml
                        .setMessageContent("Loading...")               //Message content
                        .setCancelable(true)             //Dialog cancelable or not
                        .setMessageContentGravity(Gravity.END)  //Gravity for message content
                        .build();

                Log.d("jfdvghjdg", "quick5555");


                try {
                    // checking network connection
                    if (!NetworkConnection.isNetworkAvailable(CreditBalanceListDist.this)) {
                        Toast.makeText(CreditBalanceListDist.this,
                                getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();


                    } else {


                        creditbalanceDist();
                    }
                } catch (Exception e) {
                    Toast.makeText(CreditBalanceListDist.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }


            }
        });

        // The labels are filled before any listener can fire, so getParams always has a date
        // string to send even if the user never opens a picker.
        todatetxt.setText(simpledateformat1.format(myCalendar1.getTime()));
        fromdatetxt.setText(simpledateformat1.format(myCalendar.getTime()));


        fromdatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on the day currently held in myCalendar, so reopening it shows
                // the last chosen start date.
                DatePickerDialog datePickerDialog = new DatePickerDialog(CreditBalanceListDist.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // Days after the current moment are disabled, so neither picker can select a
                // future day.
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());

                datePickerDialog.show();

            }
        });
        todatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The end picker reads and writes myCalendar1 through the date1 listener,
                // independently of the start picker.
                DatePickerDialog datePickerDialog = new DatePickerDialog(CreditBalanceListDist.this, date1, myCalendar1
                        .get(Calendar.YEAR), myCalendar1.get(Calendar.MONTH),
                        myCalendar1.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());

                datePickerDialog.show();

            }
        });


        ImageView backimg = findViewById(R.id.backimg);
        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back image closes this activity and returns to the previous screen.
                finish();
            }
        });

    }

    /**
     * Parses a dd/MM/yyyy string using the default locale; a string in another shape makes parse
     * throw ParseException to the caller.
     */
    public Date getdate(String datestr) throws ParseException {

        SimpleDateFormat simpledateformat = new SimpleDateFormat("dd/MM/yyyy");
        return simpledateformat.parse(datestr);
    }


    /**
     * DatePicker months are zero-based, like Calendar.MONTH, so they are stored unchanged: picking
     * the 5th of March gives dayOfMonth 5 and monthOfYear 2.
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
     * Formats myCalendar into the start label and copies the label text into fromdatestr; for
     * dayOfMonth 5 and monthOfYear 2 the label reads 05/03 followed by the four-digit year.
     */
    private void updateLabelfrom() {

        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);


        String myFormat1 = "dd/MM/yyyy";
        SimpleDateFormat sdf1 = new SimpleDateFormat(myFormat1, Locale.ENGLISH);


        fromdatetxt.setText(sdf1.format(myCalendar.getTime()));
        fromdatestr = fromdatetxt.getText().toString();

    }

    /**
     * Same as updateLabelfrom but for the end date: myCalendar1 is written to todatetxt and the
     * result is kept in todatestr.
     */
    private void updateLabelto() {

        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);


        String myFormat1 = "dd/MM/yyyy";
        SimpleDateFormat sdf1 = new SimpleDateFormat(myFormat1, Locale.ENGLISH);


        todatetxt.setText(sdf1.format(myCalendar1.getTime()));
        Date date = myCalendar1.getTime();
        todatestr = todatetxt.getText().toString();
        Log.d("dateto", "" + todatestr);


    }

    /**
     * A progress dialog that cannot be cancelled blocks the screen until either the success or the
     * error listener dismisses it.
     */
    private void creditbalanceDist() {

        final ProgressDialog pDialog = new ProgressDialog(CreditBalanceListDist.this);
        pDialog.setCancelable(false);
        pDialog.setMessage(getResources().getString(R.string.Loading));
        pDialog.show();


        // The endpoint is the base URL resource followed by the path resource for this list.
        String url = getResources().getString(R.string.BaseURL) + getResources().getString(R.string.credit_balance_list_dist);
        Log.d("url_req", url);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.e("reta_credit_bal", "" + response);
                // The dialog is closed before parsing, so it goes away even when the JSON turns
                // out to be malformed.
                pDialog.dismiss();
                pDialog.cancel();
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String status = jsonObject.optString("status");
                    String response_code = jsonObject.optString("response_code");
                    String message = jsonObject.optString("message");

                    // Both checks must pass: status must equal true ignoring case, and
                    // response_code must be the string 0; anything else shows the empty-state
                    // view.
                    if (status.equalsIgnoreCase("True") && response_code.equalsIgnoreCase("0")) {
                        // getJSONArray throws if data is missing or not an array; the catch below
                        // then leaves the list and nodata visibility as they were.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        creditBalanceListArrayList = new ArrayList<>();
                        // An empty data array still takes this branch and yields an adapter with
                        // zero rows, with the list visible and nodata hidden.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                            creditBalanceList = new CreditBalanceListData();


                            creditBalanceList.setNotification(jsonObject2.optString("Notification"));
                            creditBalanceList.setProduct(jsonObject2.optString("Product_Type"));
                            // optDouble gives NaN when a numeric field is missing or not a number,
                            // whereas optString gives an empty string for missing text fields.
                            creditBalanceList.setCharges(jsonObject2.optDouble("Charges"));
                            creditBalanceList.setTotal(jsonObject2.optDouble("Total"));
                            creditBalanceList.setCustomer(jsonObject2.optString("Customer"));
                            creditBalanceList.setBeneficiary(jsonObject2.optString("Beneficiary"));
                            creditBalanceList.setAccount_No(jsonObject2.optString("Account_No"));
                            creditBalanceList.setIfsc(jsonObject2.optString("Ifsc"));
                            creditBalanceList.setUtr(jsonObject2.optString("utr"));
                            creditBalanceList.setStatus(jsonObject2.optString("Status"));
                            creditBalanceList.setRetailer(jsonObject2.optString("Retailer"));
                            creditBalanceList.setOpening_Balance(jsonObject2.optDouble("Opening_Balance"));
                            creditBalanceList.setClosing_Balance(jsonObject2.optDouble("Closing_Balance"));
                            creditBalanceList.setAmount(jsonObject2.optDouble("Amount"));
                            creditBalanceList.setDate(jsonObject2.optString("Date"));
                            creditBalanceList.setToUser(jsonObject2.optString("ToUser"));
                            creditBalanceList.setType(jsonObject2.optString("Type"));

                            creditBalanceListArrayList.add(creditBalanceList);

                        }
                        // A new adapter is built on every successful response from the fresh list
                        // rather than updating the previous adapter.
                        creditBalanceAdapter = new CreditBalanceAdapter(CreditBalanceListDist.this, creditBalanceListArrayList);

                        listview.setAdapter(creditBalanceAdapter);
                        listview.setVisibility(View.VISIBLE);
                        nodata.setVisibility(View.GONE);
                        Log.e("size", " " + creditBalanceListArrayList.size());


                    } else {
                        listview.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);

                    }

                } catch (JSONException e) {
                    // A JSON failure is only printed to the log; the user sees no message and the
                    // list stays as it was.
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The error path also closes the progress dialog, so a failed request never leaves
                // the screen blocked.
                pDialog.dismiss();
                pDialog.cancel();
                NetworkResponse networkResponse = volleyError.networkResponse;
                // A toast appears only when the server sent an HTTP status; failures with no
                // response, such as timeouts or no connection, are only logged.
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:"+networkResponse.statusCode);
                    Toast.makeText(CreditBalanceListDist.this, "Network Error", Toast.LENGTH_LONG).show();
                }


                // Order matters here because Volley's NoConnectionError is a subclass of
                // NetworkError, so it has to be tested before the NetworkError branch to be logged
                // under its own name.
                if (volleyError instanceof TimeoutError) {
                    Log.e("Volley", "TimeoutError");
                } else if (volleyError instanceof NoConnectionError) {
                    Log.e("Volley", "NoConnectionError");
                } else if (volleyError instanceof AuthFailureError) {
                    Log.e("Volley", "AuthFailureError");
                } else if (volleyError instanceof ServerError) {
                    Log.e("Volley", "ServerError");
                } else if (volleyError instanceof NetworkError) {
                    Log.e("Volley", "NetworkError");
                } else if (volleyError instanceof ParseError) {
                    Log.e("Volley", "ParseError");
                }


            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();

                // The distributor is identified by the mobile number saved in shared preferences,
                // and from and to are sent in dd/MM/yyyy as shown on screen.
                map.put("Distributor", SharePrefs.getSharePrefStringValue("mobile"));
                map.put("from", fromdatetxt.getText().toString());
                map.put("to", todatetxt.getText().toString());
                Log.d("credit_reta", map.toString());
                return map;

            }

        };
        // The request goes onto the application-wide queue under a tag, and Volley delivers both
        // listeners on the main thread, so they can update views directly.
        MyApplication.getInstance().addToRequestQueue(strReq, "kkkkk");


    }

    /**
     * The default back handling closes the activity, and finish is called as well.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }
}
