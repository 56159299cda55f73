/*
 * Shows a retailer's account statement for a chosen date range, in either a plain mode or a Quick
 * Pay mode picked by the "Quickpay" intent extra. onCreate fills both date fields with today,
 * wires the two date pickers, and either fetches at once (plain mode) or waits for the Quick Pay
 * button. Each fetch first builds a loading dialog into the shared iosDialog field, then
 * Accountstatement posts the retailer number and the two date texts with Volley. The success
 * listener turns the JSON "data" array into AccountStatementNew rows and binds them to the list
 * through AccountStatementAdapter, switching the no-data view on or off. The error listener
 * dismisses the dialog and logs the Volley error type.
 */
package com.rt.sepay.UI;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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
import com.rt.sepay.Adapter.AccountStatementAdapter;
import com.rt.sepay.Model.AccountStatementNew;
import com.rt.sepay.Model.AccountstateData;
import com.rt.sepay.NetworkConnection.Network;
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

/**
 * Screen state lives in fields shared by onCreate, the listeners and Accountstatement, so the
 * request reads whatever the date text views show when Volley asks for its parameters.
 */
public class RAccountsateActivity extends AppCompatActivity {
    /**
     * myCalendar backs the from date and myCalendar1 the to date; both start at the current moment
     * and change only through their date listeners, so each picker reopens on the last chosen day.
     */
    Calendar myCalendar, myCalendar1;
    TextView fromdatetxt,titletxt, todatetxt,nodata;
    private List<AccountstateData> ReqFundreportDataDataList = new ArrayList<>();
    /**
     * Replaced with a fresh list on each successful response, so results from an earlier range
     * never mix into the next one.
     */
    private List<AccountStatementNew> accountStatementNewArrayList = new ArrayList<AccountStatementNew>();
    private List<AccountstateData> fundtDataList = new ArrayList();
    /**
     * Holds the row being built in the response loop; a new instance is assigned per row, so every
     * list entry is a separate object even though the field is shared.
     */
    AccountStatementNew accountStatementNew;
    String mopbilestr,Namestr;
    AccountStatementAdapter accountStatementAdapter;
    ImageView entertxt ,entertxt1;
    IOSDialog iosDialog;
    SearchableSpinner spinner2;
    String fromdatestr,todatestr;
    ArrayList<String> Retailorlist1;
    ListView listview;
    /**
     * Parses the same dd/MM/yyyy pattern the date fields display, using the default locale; text
     * in another shape, such as yyyy-MM-dd, makes parse throw ParseException to the caller.
     */
    public Date getdate(String datestr) throws ParseException {
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
        return f.parse(datestr);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raccountsate);
        myCalendar = Calendar.getInstance();
        myCalendar1 = Calendar.getInstance();
        fromdatetxt = findViewById(R.id.fromdatetxt);
        todatetxt = findViewById(R.id.todatetxt);
       entertxt = findViewById(R.id.entertxt);
        entertxt1 = findViewById(R.id.entertxt1);
        titletxt = findViewById(R.id.titletxt);
        listview = findViewById(R.id.requestlist);
        nodata = findViewById(R.id.nodata);
        final SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // Displayed dates and the values later posted as from and to share this dd/MM/yyyy
        // pattern; for example, day 7 of month index 2 shows as 07/03/ followed by the four-digit
        // year.
        final SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        //value to to date
        todatetxt.setText(sdf2.format(myCalendar1.getTime()));

        //value to from date
        fromdatetxt.setText(sdf2.format(myCalendar.getTime()));
        // The extra decides the mode: a value equal to Quickpay, ignoring case, shows only the
        // Quick Pay button and fetches nothing yet, while any other value shows the plain button
        // and fetches straight away. The same test picks the endpoint in Accountstatement, so the
        // mode and the URL always agree.
        if (getIntent().getStringExtra("Quickpay").equalsIgnoreCase("Quickpay"))
        {

            Log.d("jfdvghjdg","quickpay");
            titletxt.setText("Quick Pay Account Statements");
            entertxt1.setVisibility(View.VISIBLE);
            entertxt.setVisibility(View.GONE);

        }
        else {
            titletxt.setText("Account Statements");
            Log.d("jfdvghjdg","simple");
            entertxt1.setVisibility(View.GONE);
            entertxt.setVisibility(View.VISIBLE);
            // Must be built before Accountstatement runs, since that method calls iosDialog.show()
            // first; in Quick Pay mode this happens only in the entertxt1 click handler.
            iosDialog = new IOSDialog.Builder(RAccountsateActivity.this)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {

                        }
                    })
                    .setDimAmount(3)    //Float from 0 (transparent) to 5 (dark), sets the alpha level of the screen outside the dialog (dim).
                    .setSpinnerColorRes(R.color.datespiker)  //Color of the spinners
                    .setMessageColorRes(R.color.white)  //Color of text that will be shown right to the spinner
                    .setTitle("")
                    .setTitleColorRes(R.color.white) //Color of dialog title
                    .setMessageContent("Loading...")
                    .setCancelable(true)
                    .setMessageContentGravity(GravityCompat.END)
                    .build();
            // A failed network check only shows a toast and sends nothing; any exception thrown
            // while starting the request is caught and shown, and the empty-string prefix makes
            // sure the toast always gets a string even when the message is null.
            try {
                if (!Network.isNetworkAvailable(this)) {
                    Toast.makeText(this, getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
                } else {
                    Accountstatement();

                }
            } catch (Exception e) {
                Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }




        entertxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a new loading dialog and stores it in the shared field, so the
                // response listeners dismiss the dialog of the most recent fetch.
                iosDialog = new IOSDialog.Builder(RAccountsateActivity.this)
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {

                            }
                        })
                        .setDimAmount(3)    //Float from 0 (transparent) to 5 (dark), sets the alpha level of the screen outside the dialog (dim).
                        .setSpinnerColorRes(R.color.datespiker)  //Color of the spinners
                        .setMessageColorRes(R.color.white)  //Color of text that will be shown right to the spinner
                        .setTitle("")
                        .setTitleColorRes(R.color.white) //Color of dialog title
                        .setMessageContent("Loading...")
                        .setCancelable(true)
                        .setMessageContentGravity(GravityCompat.END)
                        .build();

                try {
                    if (!Network.isNetworkAvailable(RAccountsateActivity.this)) {
                        Toast.makeText(RAccountsateActivity.this, getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
                    } else {
                        Accountstatement();

                    }
                } catch (Exception e) {
                    Toast.makeText(RAccountsateActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Quick Pay counterpart of entertxt: it uses the same dialog and network check, and
        // Accountstatement picks the Quick Pay endpoint from the intent extra.
        entertxt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iosDialog = new IOSDialog.Builder(RAccountsateActivity.this)
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {

                            }
                        })
                        .setDimAmount(3)    //Float from 0 (transparent) to 5 (dark), sets the alpha level of the screen outside the dialog (dim).
                        .setSpinnerColorRes(R.color.datespiker)  //Color of the spinners
                        .setMessageColorRes(R.color.white)  //Color of text that will be shown right to the spinner
                        .setTitle("")
                        .setTitleColorRes(R.color.white) //Color of dialog title
                        .setMessageContent("Loading...")
                        .setCancelable(true)
                        .setMessageContentGravity(GravityCompat.END)
                        .build();

                Log.d("jfdvghjdg","quick5555");

                try {
                    if (!Network.isNetworkAvailable(RAccountsateActivity.this)) {
                        Toast.makeText(RAccountsateActivity.this, getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
                    } else {
                        Accountstatement();
                    }
                } catch (Exception e) {
                    Toast.makeText(RAccountsateActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });


        fromdatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens on the date held in myCalendar, not on the field text, and
                // reports the choice through the date listener.
                DatePickerDialog dd = new DatePickerDialog(RAccountsateActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));

                // Caps selection at the present moment, so neither end of the range can be a
                // future day.
                dd.getDatePicker().setMaxDate(new Date().getTime());
                dd.show();
            }
        });

        // Data time dialog
        todatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Works like the from picker, but it is seeded from myCalendar1 and answered by
                // date1.
                DatePickerDialog dd = new DatePickerDialog(RAccountsateActivity.this, date1, myCalendar1
                        .get(Calendar.YEAR), myCalendar1.get(Calendar.MONTH),
                        myCalendar1.get(Calendar.DAY_OF_MONTH));

                dd.getDatePicker().setMaxDate(new Date().getTime());
                dd.show();
            }


        });
        ImageView back = findViewById(R.id.backimg);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    /**
     * monthOfYear arrives zero-based, matching Calendar.MONTH, so it is stored unchanged; picking
     * March gives 2 here, which formats as 03. The from field is then rewritten from the calendar.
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

    // Data time dialog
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
     * Rewrites the from field from myCalendar and copies the result into fromdatestr; the request
     * reads the text view itself, so the field text is what reaches the server.
     */
    private void updateLabelfrom() {
        final SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        final SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        fromdatetxt.setText(sdf2.format(myCalendar.getTime()));
        fromdatestr=fromdatetxt.getText().toString();
    }

    /**
     * Mirror of updateLabelfrom for the to field and myCalendar1, also logging the new value.
     */
    private void updateLabelto() {
        final SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        final SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        todatetxt.setText(sdf2.format(myCalendar1.getTime()));
        todatestr=todatetxt.getText().toString();
        Log.d("dateto", "" + todatestr);

    }

    //account statement api hit here
    private void Accountstatement()
    {
        // Shown before queuing and dismissed as the first step of both the success and error
        // listeners, so every completed request clears the spinner.
        iosDialog.show();
        // The endpoint is the BaseUrl string resource plus one of two path resources, chosen by
        // the same Quickpay test as onCreate.
        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(getIntent().getStringExtra("Quickpay").equalsIgnoreCase("Quickpay") ? R.string.Quickpay_AccountStatement_retailer : R.string.AccountStatement_retailer);
        Log.d("url", url);
        // A POST whose form fields come from getParams below; Volley calls the listeners on the
        // main thread, which is why they can touch views directly.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("AccountStatement", response);
                iosDialog.dismiss();
                try {
                    // A body that is not a JSON object throws JSONException, which the catch below
                    // only prints, leaving the list as it was.
                    JSONObject jObj = new JSONObject(response);
                    String status = jObj.optString("status");
                    String response_code = jObj.optString("response_code");
                    String message = jObj.optString("message");
                    // Rows are read only when status is True in any case and response_code is
                    // exactly 0 as text. Any other pair, including missing keys that optString
                    // reads as empty strings, goes to the else branch that hides the list.
                    if (status.equalsIgnoreCase("True") && response_code.equalsIgnoreCase("0")) {
                        // getJSONArray throws if data is missing or is not an array, which ends in
                        // the same catch.
                        JSONArray myArray = jObj.getJSONArray("data");

                        accountStatementNewArrayList = new ArrayList<AccountStatementNew>();
                        for (int i = 0; i < myArray.length(); i++) {
                            JSONObject row = myArray.getJSONObject(i);
                            accountStatementNew=new AccountStatementNew();
                            accountStatementNew.setDate(row.optString("Date"));
                            accountStatementNew.setProduct_Type(row.optString("Product_Type"));
                            // optDouble yields NaN when a numeric key is missing or not a number,
                            // and optString yields an empty string, so a partial row is still
                            // added rather than skipped.
                            accountStatementNew.setAmount(row.optDouble("Amount"));
                            accountStatementNew.setOpening_Balance(row.optDouble("Opening_Balance"));
                            accountStatementNew.setClosing_Balance(row.optDouble("Closing_Balance"));
                            accountStatementNew.setNotification(row.optString("Notification"));

                            accountStatementNewArrayList.add(accountStatementNew);
                            Log.d("schdeulaorData", "" + accountStatementNewArrayList.size());

                        }
                        // A new adapter over the new list is set each time instead of notifying
                        // the old one.
                        accountStatementAdapter = new AccountStatementAdapter(RAccountsateActivity.this, accountStatementNewArrayList);
                        listview.setAdapter(accountStatementAdapter);
                        // The list is made visible even when it is empty; only the no-data view
                        // and the toast tell the two cases apart, so a zero-length data array
                        // shows No Data Found!.
                        listview.setVisibility(View.VISIBLE);
                        if (accountStatementNewArrayList.size() > 0) {
                            nodata.setVisibility(View.GONE);
                        } else {
                            Toast.makeText(RAccountsateActivity.this, "No Data Found!", Toast.LENGTH_SHORT).show();
                            nodata.setVisibility(View.VISIBLE);
                        }

                    }
                    else {
                        // Hides the list so stale rows from an earlier range are not shown beside
                        // the no-data view.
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
                // Handle error
                iosDialog.dismiss();
                // networkResponse is present only when the server answered with a status code; the
                // toast is shown just in that case, and errors without a response, such as
                // timeouts, are only logged.
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:"+networkResponse.statusCode);
                    Toast.makeText(RAccountsateActivity.this, "Network Error", Toast.LENGTH_LONG).show();
                }

                // NoConnectionError is a subclass of NetworkError in Volley, so it is tested
                // before NetworkError; reordering the branches would log it under the broader
                // name.
                if (error instanceof TimeoutError) {
                    Log.e("Volley", "TimeoutError");
                }else if(error instanceof NoConnectionError){
                    Log.e("Volley", "NoConnectionError");
                }else if (error instanceof AuthFailureError) {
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
                // Read when Volley builds the body, so the dates sent are those on screen at send
                // time, both in dd/MM/yyyy form; the retailer is the value SharePrefs returns for
                // mobile.
                String mobileno = SharePrefs.getSharePrefStringValue("mobile");
                params.put("Retailer", mobileno);
                params.put("from", fromdatetxt.getText().toString());
                params.put("to", todatetxt.getText().toString());
                Log.d("Password44", params.toString());
                return params;
            }
        };
        // Hands the request to the app-wide queue under a fixed tag; nothing here runs after this
        // call returns, because all results arrive through the listeners.
        MyApplication.getInstance().

                addToRequestQueue(strReq, "kkkkk");

    }

}
