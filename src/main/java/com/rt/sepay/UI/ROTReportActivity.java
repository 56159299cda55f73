/*
 * Fetches and lists OD report rows for a date range the user picks, in one of two modes chosen by
 * the "Quickpay" intent extra. onCreate sets the title and shows one of two search buttons:
 * entertxt for the plain report, which is also fetched once at start, or entertxt1 for the Quick
 * Pay report, which is fetched only when tapped. Both paths build the shared iosDialog before
 * calling Topupreport or QuickPayTopupreport, because those methods show it straight away. Each
 * request posts the user ID, the hash and the two date fields as dd/MM/yyyy text, parses
 * "ReportData" into ODReportData rows and hands them to ReportAdapter. The date fields start at
 * today and change through DatePickerDialogs that write into myCalendar and myCalendar1.
 */
package com.rt.sepay.UI;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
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
import com.rt.sepay.Model.ODReportData;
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
 * Screen for the OD report; the picked dates, the loading dialog and the last parsed rows are
 * fields shared between the click handlers and the Volley callbacks.
 */
public class ROTReportActivity extends AppCompatActivity {
    ListView listview;
    TextView nodata,titletxt;
    /**
     * myCalendar backs the From field and myCalendar1 the To field; each date picker opens at its
     * calendar's current day and writes the picked day back into it.
     */
    Calendar myCalendar,myCalendar1;
    EditText fromdatetxt,todatetxt;
    ImageView entertxt,entertxt1;
    /**
     * Loading dialog shared by both fetch methods; it is reassigned on each search tap, and the
     * fetch methods call show() on it, so it must be built before either is called.
     */
    IOSDialog iosDialog;
    String fromdatestr, todatestr, Namestr,quickpay;
    String mopbilestr;
    SearchableSpinner spinner2;
    /**
     * Replaced by a new list on each successful response, so the adapter built from it holds only
     * that response's rows.
     */
    private List<ODReportData> ReqFundreportDataDataList = new ArrayList<>();

    /**
     * Parses text in the same dd/MM/yyyy form the date fields show; a string in any other form
     * makes parse throw ParseException, which the caller must handle.
     */
    public  Date getdate(String dd) throws ParseException {
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
        return sdf1.parse(dd);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rotreport);

        // Both calendars start at the current moment, so From and To both show today until the
        // user picks other days.
        myCalendar = Calendar.getInstance();
        myCalendar1 = Calendar.getInstance();
        fromdatetxt = findViewById(R.id.fromdatetxt);
        todatetxt = findViewById(R.id.todatetxt);
        entertxt = findViewById(R.id.entertxt);
        entertxt1 = findViewById(R.id.entertxt1);
        titletxt = findViewById(R.id.titletxt);
        listview = findViewById(R.id.requestlist);
        nodata = findViewById(R.id.nodata);

        SimpleDateFormat sdffrom = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        // The fields are filled before any fetch because getParams reads them; on first open the
        // plain-mode request therefore asks for today only.
        todatetxt.setText(sdf.format(myCalendar1.getTime()));

        fromdatetxt.setText(sdf.format(myCalendar.getTime()));

        // The extra chooses the mode; the match ignores case, so any casing of "Quickpay" selects
        // the Quick Pay report and any other value selects the plain one.
        quickpay=getIntent().getStringExtra("Quickpay");
        // In Quick Pay mode nothing is fetched and no dialog is built here; entertxt1's click
        // handler does both when tapped.
        if (quickpay.equalsIgnoreCase("Quickpay")){
            Log.d("jfdvghjdg","quickpay");
            titletxt.setText("Quick Pay OD Report");
            entertxt1.setVisibility(View.VISIBLE);
            entertxt.setVisibility(View.GONE);

        }else {
            titletxt.setText("OD Report");
            Log.d("jfdvghjdg","simple");
            entertxt1.setVisibility(View.GONE);
            entertxt.setVisibility(View.VISIBLE);
            // Built here so the automatic first fetch below can show it; setCancelable(true) lets
            // the user dismiss it while the request is still running, and the empty cancel
            // listener does nothing more.
            iosDialog = new IOSDialog.Builder(this)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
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

            // When the network check fails only a toast appears and no request is queued; any
            // exception from the check or from starting the fetch is caught and its message shown
            // as a toast.
            try {
                if (!Network.isNetworkAvailable(ROTReportActivity.this)) {
                    Toast.makeText(ROTReportActivity.this, getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
                } else {
                    Topupreport();
                }
            } catch (Exception e) {
                Toast.makeText(ROTReportActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        // Searches the plain report again with whatever the date fields show now; a fresh dialog
        // is built on each tap and replaces iosDialog before Topupreport shows it.
        entertxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("jfdvghjdg","simple");
        iosDialog = new IOSDialog.Builder(ROTReportActivity.this)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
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

        try {
            if (!Network.isNetworkAvailable(ROTReportActivity.this)) {
                Toast.makeText(ROTReportActivity.this, getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
            } else {
                Topupreport();
            }
        } catch (Exception e) {
            Toast.makeText(ROTReportActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
});
        // Same flow as the plain search button but calls QuickPayTopupreport, so the two modes
        // differ only in endpoint and title.
        entertxt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("jfdvghjdg","quick5555");
                iosDialog = new IOSDialog.Builder(ROTReportActivity.this)
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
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

                try {
                    if (!Network.isNetworkAvailable(ROTReportActivity.this)) {
                        Toast.makeText(ROTReportActivity.this, getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
                    } else {
                        QuickPayTopupreport();
                    }
                } catch (Exception e) {
                    Toast.makeText(ROTReportActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });


        fromdatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the day last stored in myCalendar; on confirm the date
                // listener updates that calendar and the From field.
                DatePickerDialog dialog = new DatePickerDialog(ROTReportActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // The maximum is the current time, so days after today cannot be picked.
                dialog.getDatePicker().setMaxDate(new Date().getTime());
                dialog.show();
            }
        });
        todatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the From picker, but backed by myCalendar1 and the date1 listener.
                DatePickerDialog dialog = new DatePickerDialog(ROTReportActivity.this, date1, myCalendar1
                        .get(Calendar.YEAR), myCalendar1.get(Calendar.MONTH),
                        myCalendar1.get(Calendar.DAY_OF_MONTH));
                dialog.getDatePicker().setMaxDate(new Date().getTime());
                dialog.show();
            }
        });
        ImageView backimg = findViewById(R.id.backimg);

        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen without waiting for any request still in flight.
                finish();
            }
        });

    }

    /**
     * monthOfYear arrives zero-based, which is also what Calendar.MONTH expects, so it is stored
     * unchanged; picking day 5 of month index 2 later formats as 05/03 followed by the year.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // Only the date parts are set; the time of day left in the calendar does not matter
            // because only the date is formatted.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabelfrom();
        }

    };
    /**
     * Mirror of date for the To field: writes into myCalendar1 and refreshes todatetxt.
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
     * Formats myCalendar as dd/MM/yyyy into fromdatetxt; the requests read that field, so the text
     * set here is what gets posted as From.
     */
    private void updateLabelfrom() {

        SimpleDateFormat sdffrom = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

        fromdatetxt.setText(sdf.format(myCalendar.getTime()));
        fromdatestr = fromdatetxt.getText().toString();
    }

    /**
     * Same as updateLabelfrom for the To field and myCalendar1; the text put in todatetxt is what
     * gets posted as To.
     */
    private void updateLabelto() {

        SimpleDateFormat sdffrom = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

        todatetxt.setText(sdf.format(myCalendar1.getTime()));

        Date date2 = myCalendar1.getTime();
        todatestr = todatetxt.getText().toString();
        Log.d("dateto",""+todatestr);
    }

    /**
     * Posts the plain OD report request for the current date range and fills the list from the
     * reply. It shows iosDialog first, so the dialog must already be built; the success and error
     * listeners both dismiss it.
     */
    private void Topupreport() {
        iosDialog.show();
        // The endpoint is the BaseUrl string resource followed by the OD_Report resource.
        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.OD_Report);
        Log.d("url", url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("OD_Report", response);
                        // Dismissed before parsing so the dialog closes whatever the parse
                        // outcome.
                        iosDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // get returns the raw JSON value, so this is true only when
                            // status_code is the string "1"; a numeric 1 comes back as an Integer
                            // and does not equal the String.
                            if (jsonObject.get("status_code").equals("1")) {
                                JSONArray reportArray = jsonObject.getJSONArray("ReportData");
                                // A fresh list is filled so it holds only the latest response.
                                // getString throws if any row lacks one of these keys, which jumps
                                // to the catch before the new adapter is set.
                                ReqFundreportDataDataList = new ArrayList<>();
                                // An empty ReportData array skips the loop and still sets an empty
                                // adapter, which leads to the "No Data Found!" branch below.
                                for (int i = 0; i < reportArray.length(); i++) {
                                    JSONObject reportObj = reportArray.getJSONObject(i);
                                    String amount = reportObj.getString("amount");
                                    String date = reportObj.getString("Date");
                                    String status = reportObj.getString("status");

                                    String newout = reportObj.getString("new_outstanding");
                                    String uddate = reportObj.getString("updated_date");
                                    String requestfor = reportObj.getString("requestfor");
                                    String comment = reportObj.getString("comment");

                                    // Arguments go in the order amount, Date, status,
                                    // new_outstanding, updated_date, requestfor, comment, which
                                    // must match ODReportData's constructor.
                                    ODReportData reportRow = new ODReportData(amount, date, status,
                                            newout, uddate, requestfor, comment);
                                    ReqFundreportDataDataList.add(reportRow);

                                    Log.d("schdeulaorData", "" + ReqFundreportDataDataList.size());

                                }
                                // A new adapter is set on each reply rather than updating the old
                                // one, so no notifyDataSetChanged call is needed.
                                ReportAdapter adpater = new ReportAdapter(ROTReportActivity.this, ReqFundreportDataDataList);
                                listview.setAdapter(adpater);
                                // The list is made visible even when empty, since an earlier reply
                                // may have hidden it; the nodata view is then toggled by row
                                // count.
                                listview.setVisibility(View.VISIBLE);
                                if (ReqFundreportDataDataList.size() > 0) {
                                    nodata.setVisibility(View.GONE);
                                } else {
                                    Toast.makeText(ROTReportActivity.this, "No Data Found!", Toast.LENGTH_SHORT).show();
                                    nodata.setVisibility(View.VISIBLE);
                                }

                            } else {
                                // Any status other than "1" hides the list and shows the nodata
                                // view.
                                listview.setVisibility(View.GONE);
                                nodata.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            // A malformed body or a row missing any field lands here: the list is
                            // hidden, nodata is shown and the parser's message is toasted.
                            e.printStackTrace();
                            listview.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                            Toast.makeText(ROTReportActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        iosDialog.dismiss();
                        // networkResponse is set only when the server answered with an HTTP
                        // status, and only then is a toast shown; timeouts and missing connections
                        // are just logged. The list and nodata views are left as they were.
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                            Toast.makeText(ROTReportActivity.this, "Network Error", Toast.LENGTH_LONG).show();
                        }

                        // The order matters because in Volley NoConnectionError is a subclass of
                        // NetworkError; testing NetworkError first would log every missing
                        // connection as NetworkError.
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

                // Volley calls getParams when it encodes the POST body, so the date fields are
                // read when the request is sent, not when the request object is created.
                Map<String, String> params = new HashMap<>();
                // the POST parameters:

                params.put("UserID", SharePrefs.getSharePrefStringValue("username"));
                params.put("Hash", SharePrefs.getSharePrefStringValue("Hash"));
                // Sent exactly as shown in the field, in dd/MM/yyyy form.
                params.put("From", fromdatetxt.getText().toString());
                params.put("To", todatetxt.getText().toString());
                // the hash stays out of the log
                Log.d("Password44", "From=" + params.get("From") + ", To=" + params.get("To"));
                return params;
            }
        };
        // Queues the request under the tag "kkkkk" through the application object; the reply comes
        // back through the listeners above.
        MyApplication.getInstance().addToRequestQueue(stringRequest, "kkkkk");
    }

    /**
     * Mirror of Topupreport for Quick Pay mode: same parameters, parsing and view updates, but
     * posted to the Quickpay_OD_Report endpoint and logged under that name.
     */
    private void QuickPayTopupreport() {
        iosDialog.show();
        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.Quickpay_OD_Report);
        Log.d("url", url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Quickpay_OD_Report", response);
                        iosDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Same rule as the plain report: only the string "1" counts as
                            // success.
                            if (jsonObject.get("status_code").equals("1")) {
                                JSONArray reportArray = jsonObject.getJSONArray("ReportData");
                                // Rebuilt from scratch so rows from an earlier plain or Quick Pay
                                // search do not carry over.
                                ReqFundreportDataDataList = new ArrayList<>();
                                for (int i = 0; i < reportArray.length(); i++) {
                                    JSONObject reportObj = reportArray.getJSONObject(i);
                                    String amount = reportObj.getString("amount");
                                    String date = reportObj.getString("Date");
                                    String status = reportObj.getString("status");

                                    String newout = reportObj.getString("new_outstanding");
                                    String uddate = reportObj.getString("updated_date");
                                    String requestfor = reportObj.getString("requestfor");
                                    String comment = reportObj.getString("comment");

                                    ODReportData reportRow = new ODReportData(amount, date, status,
                                            newout, uddate, requestfor, comment);
                                    ReqFundreportDataDataList.add(reportRow);

                                    Log.d("schdeulaorData", "" + ReqFundreportDataDataList.size());

                                }
                                ReportAdapter adpater = new ReportAdapter(ROTReportActivity.this, ReqFundreportDataDataList);
                                listview.setAdapter(adpater);
                                listview.setVisibility(View.VISIBLE);
                                if (ReqFundreportDataDataList.size() > 0) {
                                    nodata.setVisibility(View.GONE);
                                } else {
                                    Toast.makeText(ROTReportActivity.this, "No Data Found!", Toast.LENGTH_SHORT).show();
                                    nodata.setVisibility(View.VISIBLE);
                                }

                            } else {
                                // Any other status hides the list and shows nodata without a
                                // toast.
                                listview.setVisibility(View.GONE);
                                nodata.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            listview.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                            Toast.makeText(ROTReportActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        iosDialog.dismiss();
                        // Same error handling as the plain report: a toast only when an HTTP
                        // status came back, otherwise a log line.
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                            Toast.makeText(ROTReportActivity.this, "Network Error", Toast.LENGTH_LONG).show();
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
                }

        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                // the POST parameters:

                params.put("UserID", SharePrefs.getSharePrefStringValue("username"));
                params.put("Hash", SharePrefs.getSharePrefStringValue("Hash"));
                params.put("From", fromdatetxt.getText().toString());
                params.put("To", todatetxt.getText().toString());
                // the hash stays out of the log
                Log.d("Password44", "From=" + params.get("From") + ", To=" + params.get("To"));
                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(stringRequest, "kkkkk");
    }

    /**
     * Adapter over the parsed rows; it inflates one odreportitem layout per row and colors the
     * status text by its value.
     */
    class ReportAdapter extends BaseAdapter {
        String email;
        String monno;
        private List<ODReportData> heroList;
        private Context context;
        boolean[] array;

        /**
         * Takes a FragmentActivity, which ROTReportActivity is through AppCompatActivity; the list
         * is stored by reference.
         */
        public ReportAdapter(FragmentActivity act, List<ODReportData> heroList) {
            Log.d("byeeeeee", "adapter");
            this.heroList = heroList;
            this.context = act;
            // Sized once from the list at construction.
            array = new boolean[heroList.size()];

        }

        @Override
        public int getCount() {
            // The row count is the list size at the time of the call.
            return heroList.size();


        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position; getView reads rows from heroList by index instead.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ODReportData hero = heroList.get(position);
            ViewHolder viewHolder = null;
            // A row layout is inflated only when the ListView has none to recycle; the ViewHolder
            // stored as its tag lets reused rows skip the findViewById lookups.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.odreportitem, null);
                viewHolder.tvname = convertView.findViewById(R.id.nametxt);
                viewHolder.tvstatus = convertView.findViewById(R.id.statustxt);
                viewHolder.tvamount = convertView.findViewById(R.id.amounttxt);
                viewHolder.tvoutstanding = convertView.findViewById(R.id.outstandingtxt);
                viewHolder.tvdate = convertView.findViewById(R.id.reqdatetxt);
                viewHolder.tvappdate = convertView.findViewById(R.id.appdatetxt);
                viewHolder.tvnote = convertView.findViewById(R.id.notetxt);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }


            viewHolder.tvname.setText(hero.getRequestfor());
            // Amount and outstanding are prefixed with the rupee sign and a space, so an amount of
            // "500" shows as "₹ 500".
            viewHolder.tvoutstanding.setText("₹ " + hero.getNew_outstanding());
            viewHolder.tvappdate.setText(hero.getUpdated_date());

            viewHolder.tvamount.setText("₹ " + hero.getAmount());
            viewHolder.tvdate.setText(hero.getDate());
            viewHolder.tvnote.setText(hero.getComment());
            viewHolder.tvstatus.setText(hero.getStatus());


            // Each branch sets a color because recycled rows keep the last color set on them; the
            // match ignores case, so "approved" gets the same color as "Approved", and any other
            // status, including an empty one, gets datespiker1.
            if (hero.getStatus().equalsIgnoreCase("Rejected")) {
                viewHolder.tvstatus.setTextColor(getResources().getColor(R.color.datespiker22));
            } else if (hero.getStatus().equalsIgnoreCase("Approved")) {
                viewHolder.tvstatus.setTextColor(getResources().getColor(R.color.color_benef2));
            } else {
                viewHolder.tvstatus.setTextColor(getResources().getColor(R.color.datespiker1));

            }

            return convertView;
        }


        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Holds a row's text views so a recycled row can be refilled without searching its layout
     * again.
     */
    class ViewHolder {
        TextView tvname, tvoutstanding, tvstatus, tvamount, tvdate, tvnote, tvappdate;
    }

}
