/*
 * Shows a retailer's fund-request report for a chosen date range. onCreate fills a searchable
 * spinner from ReportsActivity.Retailorlist and sets both date labels to today. It also wires two
 * date pickers, whose listeners move myCalendar or myCalendar1 and rewrite the matching label.
 * Picking a spinner entry cuts a mobile number out of the entry text into mopbilestr. Tapping
 * entertxt builds a loading dialog and calls fundRequestReport, which posts the user, hash, number
 * and both label texts through the app's Volley queue. The reply becomes ReqFundreportData1 rows
 * that ReportAdapter draws in the list, or else the nodata view is shown.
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

public class RetailerfundreqReportActivity extends AppCompatActivity {
    /**
     * The texts of these two labels, in dd/MM/yyyy form, are what fundRequestReport sends as
     * FromDate and ToDate; fromdatestr and todatestr only mirror them after a pick.
     */
    TextView fromdatetxt, todatetxt;
    ImageView entertxt;
    /**
     * myCalendar backs the from date and myCalendar1 the to date; each starts at the current
     * moment and is changed only by its own picker listener.
     */
    Calendar myCalendar, myCalendar1;
    /**
     * mopbilestr is set only in the spinner's selection listener and is sent as
     * RetailorMobileNumber.
     */
    String fromdatestr, todatestr, mopbilestr;
    ListView listview;
    /**
     * Only a response with Status_code "1" replaces this list, with a fresh one that it fills.
     */
    private List<ReqFundreportData1> ReqFundreportDataDataList = new ArrayList<>();
    TextView nodata;
    /**
     * Rebuilt on every tap of entertxt before fundRequestReport calls show() on it; both the
     * success and the error listener dismiss it.
     */
    IOSDialog iosDialog;
    SearchableSpinner spinner2;
    /**
     * Holds a reference to the same list object as ReportsActivity.Retailorlist, not a copy.
     */
    ArrayList<String> Retailorlist1;
    String Namestr;


    /**
     * Listener for the from-date picker: it copies the picked year, month and day into myCalendar
     * and rewrites the label through updateLabelfrom. The picker's month is zero-based like
     * Calendar.MONTH, so it passes straight through.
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
     * Listener for the to-date picker, the same as date but writing into myCalendar1 and
     * relabelling through updateLabelto.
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
     * Parses day/month/year text with the default locale; text that does not match the pattern
     * throws ParseException to the caller.
     */
    public Date getdate(String dateStr) throws ParseException {


        DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        return formatter.parse(dateStr);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailerfundreq_report);
        // Both calendars start now, so until a date is picked both labels show today and a search
        // covers only the current day.
        myCalendar = Calendar.getInstance();
        myCalendar1 = Calendar.getInstance();
        fromdatetxt = findViewById(R.id.fromdatetxt);
        todatetxt = findViewById(R.id.todatetxt);
        entertxt = findViewById(R.id.entertxt);
        listview = findViewById(R.id.listview);
        nodata = findViewById(R.id.nodata);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

//This code is used for search view in spinner

        spinner2 = findViewById(R.id.sp);
        // The adapter wraps ReportsActivity.Retailorlist directly, so the entries the user can
        // pick are whatever that list holds when this screen opens.
        Retailorlist1 = ReportsActivity.Retailorlist;
        ArrayAdapter<String> retailerAdapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item,
                ReportsActivity.Retailorlist);
        retailerAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(retailerAdapter);



        // With no network only a toast appears. Otherwise the dialog must be built before
        // fundRequestReport runs, since that method shows it at once. Any exception thrown while
        // building or queuing ends as a toast with its message.
        entertxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!Network.isNetworkAvailable(RetailerfundreqReportActivity.this)) {
                        Toast.makeText(RetailerfundreqReportActivity.this, RetailerfundreqReportActivity.this.getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
                    } else {
                        iosDialog = new IOSDialog.Builder(RetailerfundreqReportActivity.this)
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
                }catch (Exception e){
                    Toast.makeText(RetailerfundreqReportActivity.this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        todatetxt.setText(sdf1.format(myCalendar1.getTime()));
        fromdatetxt.setText(sdf1.format(myCalendar.getTime()));
        Date date2 = myCalendar.getTime();
        fromdatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(RetailerfundreqReportActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // Both pickers cap the selectable day at the current time, so neither the from nor
                // the to date can be in the future.
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialog.show();
            }
        });

        todatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(RetailerfundreqReportActivity.this, date1, myCalendar1
                        .get(Calendar.YEAR), myCalendar1.get(Calendar.MONTH),
                        myCalendar1.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialog.show();
            }
        });

        // The back image closes this screen.
        ImageView backimg = findViewById(R.id.backimg);
        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //This code for to get selected string from spinner

        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Namestr = adapterView.getItemAtPosition(i).toString();
                Log.d("Namestr", Namestr);
                // The existing comment's rule, traced: for an entry "Abcdefgh(0123456789)" of
                // length 20, substring(9, 19) returns the ten digits between the brackets. An
                // entry shorter than 11 characters makes substring throw
                // StringIndexOutOfBoundsException.
                int length = Namestr.length();

                // the mobile number is the ten characters before the last one
                mopbilestr = Namestr.substring(length - 11, length - 1);
                Log.d("mopbilestr", mopbilestr);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    /**
     * Writes myCalendar into the from label as dd/MM/yyyy and copies that text into fromdatestr.
     */
    private void updateLabelfrom() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        fromdatetxt.setText(sdf1.format(myCalendar.getTime()));
        fromdatestr = fromdatetxt.getText().toString();


    }

    /**
     * Writes myCalendar1 into the to label as dd/MM/yyyy and copies that text into todatestr.
     */
    private void updateLabelto() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        todatetxt.setText(sdf1.format(myCalendar1.getTime()));
        Date date1 = myCalendar1.getTime();
        todatestr = todatetxt.getText().toString();
        Log.d("dateto", todatestr +"");

    }

    /**
     * Shows the dialog and posts a form request to BaseUrl plus the RetailorFundRequest_Report
     * path. Volley calls getParams only when it sends the request, so the label texts and
     * mopbilestr are read then, not when this method is called.
     */
    private void fundRequestReport() {

        iosDialog.show();
        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.RetailorFundRequest_Report);
        Log.d("url", url);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("RetailorFReport", response);
                iosDialog.dismiss();


                try {

                    JSONObject jobj = new JSONObject(response);
                    // org.json's get returns the stored value, so this holds only when Status_code
                    // is the string "1"; a numeric 1 is an Integer and takes the else branch. A
                    // missing key throws JSONException into the catch.
                    if (jobj.get("Status_code").equals("1")) {
                        JSONArray reportArray = jobj.getJSONArray("reportdata");
                        // A fresh list so repeated searches do not stack rows, and the shown
                        // adapter's list stays untouched if a row fails to parse.
                        ReqFundreportDataDataList = new ArrayList<>();
                        for (int i = 0; i < reportArray.length(); i++) {
                            JSONObject row = reportArray.getJSONObject(i);

                            // getString throws JSONException when a key is missing. The catch
                            // below then drops the rest of the response, hides the list and shows
                            // nodata and the message. A JSON null comes back as the text "null".
                            String amount = row.getString("amount");
                            String user_id = row.getString("user_id");
                            String date = row.getString("date");
                            String status = row.getString("status");
                            String new_outstanding = row.getString("new_outstanding");
                            String updated_date = row.getString("updated_date");
                            String comment = row.getString("comment");
                            String name = row.getString("name");


                            // The constructor takes its arguments in this order: amount, user_id,
                            // date, status, new_outstanding, updated_date, comment, name.
                            ReqFundreportData1 reportData = new ReqFundreportData1(amount, user_id, date, status, new_outstanding, updated_date, comment, name);

                            ReqFundreportDataDataList.add(reportData);

                            Log.d("schdeulaorData", "" + ReqFundreportDataDataList.size());
                        }
                        // A new adapter is built on every successful response, and it reads this
                        // list directly.
                        ReportAdapter adapter = new ReportAdapter(RetailerfundreqReportActivity.this, ReqFundreportDataDataList);
                        // The list is made visible again, because an earlier failed or
                        // empty-status reply may have hidden it.
                        listview.setAdapter(adapter);
                        listview.setVisibility(View.VISIBLE);

                        // An empty reportdata array still sets an empty adapter, and nodata is
                        // shown above it.
                        if (ReqFundreportDataDataList.size() <= 0) {
                            nodata.setVisibility(View.VISIBLE);
                        } else {
                            nodata.setVisibility(View.GONE);
                        }

                    }else {
                        // The list is hidden, so rows from an earlier search do not remain
                        // beside the no-data message.
                        listview.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);
                    }


                } catch (JSONException e) {
                    // Any malformed reply lands here: the list is hidden, nodata is shown and the
                    // parser's message appears as a toast.
                    e.printStackTrace();
                    listview.setVisibility(View.GONE);
                    nodata.setVisibility(View.VISIBLE);
                    Toast.makeText(RetailerfundreqReportActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The toast appears only when an HTTP response came back. Timeouts and connection
                // errors are only logged, and the list and nodata views keep the state of the
                // previous search.
                iosDialog.dismiss();
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                    Toast.makeText(RetailerfundreqReportActivity.this, "Network Error", Toast.LENGTH_LONG).show();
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
                Map<String, String> params = new HashMap<String, String>();
                // UserID and Hash come from SharePrefs; the dates are sent exactly as the labels
                // display them.
                params.put("UserID", SharePrefs.getSharePrefStringValue("username"));

                params.put("Hash", SharePrefs.getSharePrefStringValue("Hash"));
                params.put("RetailorMobileNumber", mopbilestr);
                params.put("FromDate", fromdatetxt.getText().toString());
                params.put("ToDate", todatetxt.getText().toString());

                return params;
            }

        };

        // The request is added to the queue that MyApplication holds, tagged "kkkkk".
        MyApplication.getInstance().addToRequestQueue(strReq, "kkkkk");
    }


    /**
     * Caches the eight TextViews of one row layout; it is stored as the row view's tag so a
     * recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        TextView tvname;
        TextView tvmobile;
        TextView tvoutstanding;
        TextView tvamount;
        TextView tvappdate;
        TextView tvdate;
        TextView tvstatus;
        TextView tvnote;
    }


    /**
     * Draws one retailorreqreportitem1 row per entry of the list it is given. It reads that list
     * object directly, so the row count follows heroList.size().
     */
    class ReportAdapter extends BaseAdapter {
        boolean[] array;
        String email;
        String monno;
        private List<ReqFundreportData1> heroList;
        private Context act;


        public ReportAdapter(FragmentActivity activity, List<ReqFundreportData1> heroList) {
            this.heroList = heroList;
            this.act = activity;
            array = new boolean[heroList.size()];
        }

        @Override
        public int getCount() {
            return heroList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            final ReqFundreportData1 hero = heroList.get(position);
            // A new row is inflated only when ListView offers no recycled view; otherwise the
            // holder saved in the tag is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(act).inflate(R.layout.retailorreqreportitem1, null);
                holder.tvname = convertView.findViewById(R.id.nametxt);
                holder.tvmobile = convertView.findViewById(R.id.mobiletxt);
                holder.tvoutstanding = convertView.findViewById(R.id.outstandingtxt);
                holder.tvamount = convertView.findViewById(R.id.amounttxt);
                holder.tvappdate = convertView.findViewById(R.id.appDatetxt);
                holder.tvdate = convertView.findViewById(R.id.datetxt);
                holder.tvstatus = convertView.findViewById(R.id.statustxt);
                holder.tvnote = convertView.findViewById(R.id.notetxt);


                Log.d("byeeeeee333", "adapter");

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            holder.tvname.setText(hero.getName());
            // The mobile field shows the row's user_id value.
            holder.tvmobile.setText(hero.getUser_id());
            // The amount is prefixed with the rupee sign, so "500" shows as "₹ 500".
            holder.tvamount.setText("\u20B9 "+hero.getAmount());
            holder.tvstatus.setText(hero.getStatus());
            holder.tvdate.setText(hero.getDate());
            holder.tvnote.setText(hero.getComment());
            // A JSON null reaches here as the text "null" through getString. Both that and an
            // empty string show "NA"; any other value is shown as received.
            if (hero.getUpdated_date().equalsIgnoreCase("null")) {
                holder.tvappdate.setText("NA");
            } else if (hero.getUpdated_date().equalsIgnoreCase("")) {
                holder.tvappdate.setText("NA");
            } else {
                holder.tvappdate.setText(hero.getUpdated_date());

            }

            holder.tvoutstanding.setText(hero.getNew_outstanding());


            return convertView;
        }


        @Override
        public long getItemId(int position) {
            return position;
        }
    }
}
