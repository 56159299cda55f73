/*
 * Screen that builds a fund request report for one retailor over a date range. The user picks a
 * retailor in the searchable spinner, and the mobile number is cut out of the chosen item's text.
 * The user also picks from and to dates, which share one calendar. A tap on the enter image checks
 * the network, builds a loading dialog and calls fundRequestReport. That method POSTs the user
 * credentials, mobile and both date texts, then turns the JSON rows into ReqFundreportData1
 * objects for ReportAdapter. The dialog field must be built before the request runs, because both
 * the request and its callbacks use it.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.rt.sepay.Model.ReqFundreportData1;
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

public class QuickrefundreqReportActivity extends AppCompatActivity {
    /**
     * Full text of the item last reported by the spinner; the mobile number is cut from it.
     */
    String Namestr;
    /**
     * Stays null until the spinner reports a selection, and is sent as-is as the
     * RetailorMobileNumber request parameter.
     */
    String mopbilestr = null;
    SearchableSpinner spinner2;
    ImageView entertxt;
    IOSDialog iosDialog;
    /**
     * Set only when the user picks a date in a dialog; the request reads the two EditText fields
     * instead, so these stay null if the defaults are kept.
     */
    String todatestr,fromdatestr;
    /**
     * One calendar serves both pickers, so each dialog opens on the date last chosen in either
     * field, not on the date shown in its own field.
     */
    Calendar myCalendar;
    ListView listview;
    /**
     * Replaced with a new list on each successful response; the adapter keeps a reference to
     * whichever list it was built with.
     */
    private List<ReqFundreportData1> ReqFundreportDataDataList = new ArrayList<ReqFundreportData1>();
    TextView nodata;
    EditText fromdatetxt, todatetxt;
    /**
     * Holds the same list reference as QuickReportsActivity.Retailorlist, so anything that changes
     * that list also changes what is logged here.
     */
    ArrayList<String> Retailorlist1;
    /**
     * Parses day-first text such as the field contents, using the default locale and
     * SimpleDateFormat's default lenient mode, so out-of-range days roll into the next month
     * instead of failing. Text that does not match the pattern throws ParseException to the
     * caller.
     */
    public Date getdate(String datetocheck) throws ParseException {
        String PATTERN = "dd/MM/yyyy";
        SimpleDateFormat dateFormat = new SimpleDateFormat(PATTERN);
        return dateFormat.parse(datetocheck);
    }
    /**
     * Wires up the views, fills the spinner, sets both date fields to today and installs the click
     * and selection listeners; no request is sent until the enter image is tapped.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quickrefundreq_report);
        myCalendar = Calendar.getInstance();
        fromdatetxt = findViewById(R.id.fromdatetxt);
        todatetxt = findViewById(R.id.todatetxt);
        entertxt=findViewById(R.id.entertxt);
        listview = findViewById(R.id.listview);
        nodata=findViewById(R.id.nodata);
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat output1 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        spinner2 = findViewById(R.id.sp);
        Retailorlist1 = QuickReportsActivity.Retailorlist;
        Log.d("opoop999", String.valueOf(Retailorlist1));
        // The adapter reads QuickReportsActivity.Retailorlist directly, so the spinner shows
        // whatever that static list holds when this screen opens.
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, QuickReportsActivity.Retailorlist);
        stringArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(stringArrayAdapter);
        entertxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Without a network, only a toast is shown; no dialog is built and no request
                    // is queued.
                    if (!Network.isNetworkAvailable(QuickrefundreqReportActivity.this)) {
                        Toast.makeText(QuickrefundreqReportActivity.this,getResources().getString(R.string.network),Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // A new dialog is built on each tap and stored in the field, so the later
                        // show and dismiss calls act on this one. Cancelling it only closes it,
                        // because the cancel listener is empty. The request keeps running, and its
                        // response still updates the list.
                        iosDialog = new IOSDialog.Builder(QuickrefundreqReportActivity.this)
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
                        fundRequestReport();
                    }
                }
                catch (Exception ex){
                    // Any exception from building the dialog or starting the request ends up here
                    // as a toast with the exception's message.
                    Toast.makeText(QuickrefundreqReportActivity.this, ""+ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Both fields start at today's date, so a search without touching the pickers covers only
        // the current day.
        todatetxt.setText(output1.format(myCalendar.getTime()));
        fromdatetxt.setText(output1.format(myCalendar.getTime()));

        fromdatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(QuickrefundreqReportActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // Days after the current moment cannot be picked. Nothing here checks that the
                // from date is on or before the to date.
                dialog.getDatePicker().setMaxDate(new Date().getTime());
                dialog.show();
            }
        });
        todatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(QuickrefundreqReportActivity.this, date1, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                dialog.getDatePicker().setMaxDate(new Date().getTime());
                dialog.show();
            }
        });
        ImageView backimg=findViewById(R.id.backimg);
        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // toString of the adapter item, which is the retailor list entry itself.
                Namestr = adapterView.getItemAtPosition(i).toString();

                Log.d("Namestr", Namestr);
                // For an item such as "Shop (9876543210)", the length is 17, so substring(6, 16)
                // gives the ten digits. An item shorter than 11 characters makes substring throw.
                int length = Namestr.length();
                // the mobile number is the ten characters just before the item's last character
                mopbilestr = Namestr.substring(length - 11, length - 1);
                Log.d("mopbilestr", mopbilestr);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }
    /**
     * Writes the picked day into the shared calendar and then shows it in the from field.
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
     * Same as the from listener, but it shows the result in the to field; both listeners change
     * the same calendar.
     */
    DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabelto();
        }

    };
    /**
     * Formats the shared calendar as dd/MM/yyyy, the same pattern getdate parses and the text the
     * server receives as FromDate.
     */
    private void updateLabelfrom() {
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat output = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        fromdatetxt.setText(output.format(myCalendar.getTime()));
        fromdatestr = fromdatetxt.getText().toString();
    }
    /**
     * Same as updateLabelfrom, but for the to field and ToDate, and it logs the stored text.
     */
    private void updateLabelto() {
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat output = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        todatetxt.setText(output.format(myCalendar.getTime()));
        todatestr = todatetxt.getText().toString();
        Log.d("dateto", ""+todatestr);
    }
    /**
     * Shows the dialog and queues one POST; results arrive later on Volley's callbacks. This needs
     * iosDialog to be built already, which the enter click does just before calling it.
     */
    private void fundRequestReport() {
        iosDialog.show();
        // The endpoint is the base URL resource with the report path resource appended.
        String url=getResources().getString(R.string.BaseUrl)+getResources().getString(R.string.Quickpay_RetailorFundRequest_Report);
        Log.d("url", url);
        StringRequest getReq  = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.e("QRetailorFReport", response);
                        iosDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // get returns the raw JSON value, and equals("1") holds only for the
                            // string "1". A numeric 1 would be an Integer and would take the else
                            // branch.
                            if (jsonObject.get("Status_code").equals("1")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("reportdata");
                                // A fresh list so that repeated searches replace the rows instead
                                // of appending to them, and the shown adapter's list is untouched
                                // if a row fails to parse.
                                ReqFundreportDataDataList = new ArrayList<>();
                                // getString throws if any row lacks one of these keys. That ends
                                // the loop, and the exception is caught below, which hides the
                                // list.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    String amount = jsonObject1.getString("amount");
                                    String user_id = jsonObject1.getString("user_id");
                                    String date = jsonObject1.getString("date");
                                    String status = jsonObject1.getString("status");
                                    String new_outstanding = jsonObject1.getString("new_outstanding");
                                    String updated_date = jsonObject1.getString("updated_date");
                                    String comment = jsonObject1.getString("comment");
                                    String name = jsonObject1.getString("name");


                                    ReqFundreportData1 reqFundreportData = new ReqFundreportData1(amount, user_id, date, status, new_outstanding, updated_date, comment, name);
                                    ReqFundreportDataDataList.add(reqFundreportData);
                                    Log.d("schdeulaorData", "" + ReqFundreportDataDataList.size());
                                }

                                    // The adapter is replaced even for an empty array, so rows
                                    // from a previous search do not stay on screen.
                                    ReportAdapter heroAdapter = new ReportAdapter(QuickrefundreqReportActivity.this, ReqFundreportDataDataList);
                                    listview.setAdapter(heroAdapter);
                                    listview.setVisibility(View.VISIBLE);

                                // An empty report still counts as a success: the list is left
                                // visible but empty, and the no-data label and a toast are shown.
                                if(ReqFundreportDataDataList.size()<=0){
                                    Toast.makeText(QuickrefundreqReportActivity.this, "No Data Found!", Toast.LENGTH_SHORT).show();
                                    nodata.setVisibility(View.VISIBLE);
                                }
                                else
                                    nodata.setVisibility(View.GONE);
                            }
                            else {
                                // For any status other than "1", the server's Description text is
                                // shown, the list is hidden and the no-data label is made visible.
                                Toast.makeText(QuickrefundreqReportActivity.this, jsonObject.get("Description").toString(), Toast.LENGTH_SHORT).show();
                                listview.setVisibility(View.GONE);
                                nodata.setVisibility(View.VISIBLE);
                            }
                        }
                        catch (JSONException e){
                            // Reached on malformed JSON, a missing key or a row that is not an
                            // object; any adapter set by an earlier search stays attached but
                            // hidden.
                            e.printStackTrace();
                            listview.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                            Toast.makeText(QuickrefundreqReportActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The dialog is closed first so it never stays up after a failure. The
                        // list and label keep their earlier state.
                        iosDialog.dismiss();
                        NetworkResponse networkResponse = error.networkResponse;
                        // A toast appears only when the server answered with an HTTP status.
                        // Timeouts and lost connections are only logged, so the user sees the
                        // dialog close with no message.
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                            Toast.makeText(QuickrefundreqReportActivity.this, "Network Error", Toast.LENGTH_LONG).show();
                        }
                        // In Volley, NoConnectionError is a subclass of NetworkError, so it has to
                        // be tested before NetworkError to be logged under its own name.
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
                Map<String, String> par = new HashMap<String, String>();
                par.put("UserID", SharePrefs.getSharePrefStringValue("username"));
                par.put("Hash",SharePrefs.getSharePrefStringValue("Hash"));
                par.put("RetailorMobileNumber", mopbilestr);
                par.put("FromDate", fromdatetxt.getText().toString());
                par.put("ToDate", todatetxt.getText().toString());

                return par;
            }

        };
        // Sends the request through the app-wide queue held by MyApplication, under the tag
        // "kkkkk".
        MyApplication.getInstance().addToRequestQueue(getReq, "kkkkk");
    }
    /**
     * Binds one row layout per report entry and reads from the list it was given, with no copy.
     */
    class ReportAdapter extends BaseAdapter {
        private Context act;
        private List<ReqFundreportData1> heroList;
        String email, monno;
        /**
         * One flag per row, sized once from the list length at construction.
         */
        boolean array[];
        public ReportAdapter(FragmentActivity context, List<ReqFundreportData1> heroList) {
            Log.d("byeeeeee", "adapter");
            this.heroList = heroList;
            this.act = context;
            array= new boolean[this.heroList.size()];
        }
        @Override
        public int getCount() {
            return heroList.size();
        }
        @Override
        public Object getItem(int position) {
            // This returns the position rather than the entry, so code that needs the entry has to
            // index heroList itself.
            return position;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            ReqFundreportData1 hero = heroList.get(position);
            if(convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(act);
                // Inflated with a null parent, so the item layout's own root layout parameters are
                // not applied within the list.
                convertView = inflater.inflate(R.layout.retailorreqreportitem1, null);
                holder.tvname = convertView.findViewById(R.id.nametxt);
                holder.tvmobile = convertView.findViewById(R.id.mobiletxt);
                holder.tvoutstanding = convertView.findViewById(R.id.outstandingtxt);
                holder.tvamount = convertView.findViewById(R.id.amounttxt);
                holder.tvappdate = convertView.findViewById(R.id.appDatetxt);
                holder.tvdate = convertView.findViewById(R.id.datetxt);
                holder.tvstatus = convertView.findViewById(R.id.statustxt);
                holder.tvnote = convertView.findViewById(R.id.notetxt);
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The status color is chosen on every bind, so a recycled view never keeps the color
            // of the row it was created for.
            if(hero.getStatus().equalsIgnoreCase("Rejected"))
                holder.tvstatus.setTextColor(getResources().getColor(R.color.datespiker22));
            else
                holder.tvstatus.setTextColor(getResources().getColor(R.color.color_benef2));
            holder.tvname.setText(hero.getName());
            holder.tvmobile.setText(hero.getUser_id());
            // The amount text is shown as received, after a rupee sign and a space, for example
            // "500" becomes "₹ 500".
            holder.tvamount.setText("\u20B9 "+hero.getAmount());
            holder.tvstatus.setText(hero.getStatus());
            holder.tvdate.setText(hero.getDate());
            holder.tvnote.setText(hero.getComment());
            holder.tvappdate.setText(hero.getUpdated_date());
            // The outstanding balance after the request is shown as the raw string from the
            // server.
            holder.tvoutstanding.setText(hero.getNew_outstanding());
            return convertView;
        }
    }
    /**
     * Caches the eight row TextViews, so findViewById runs once per inflated row instead of on
     * every bind.
     */
    class ViewHolder{
        TextView tvname,tvmobile,tvamount,tvstatus,tvdate,tvnote,tvappdate,tvoutstanding;
    }
}
