/*
 * Shows a user's top-up report for a chosen date range, either the plain report or the quick-pay
 * one, depending on an intent extra read in onCreate. Two calendars back the From and To text
 * fields. Date pickers update the fields, which hold dd/MM/yyyy text, and that text is read again
 * whenever a request builds its POST parameters. Topupreport and QuickPayTopupreport post to
 * different endpoints but parse the same JSON shape into the shared row list, then bind it through
 * ReportAdapter. Each of them calls iosDialog.show() first, so the dialog must be built before
 * either is called.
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
import com.rt.sepay.Model.RetTopupReportData;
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

public class RTopupreportActivity extends AppCompatActivity {
    /**
     * Both fields are read directly as the From and To request parameters, so the text format
     * shown here is exactly what the server receives.
     */
    EditText fromdatetxt,todatetxt;
    /**
     * myCalendar backs the From field and myCalendar1 the To field; both start at the current date
     * and time.
     */
    Calendar myCalendar,myCalendar1;
    /**
     * Rebuilt before every request from a tap; plain mode also builds it in onCreate for the first
     * load.
     */
    IOSDialog iosDialog;
    /**
     * fromdatestr and todatestr are only set after a date is picked; the requests read the text
     * fields instead.
     */
    String fromdatestr,todatestr,Namestr,mopbilestr;
    ListView listview;
    SearchableSpinner spinner2;
    /**
     * Shared by both report requests and handed by reference to each new ReportAdapter; each
     * successful response clears and refills it.
     */
    private List<RetTopupReportData> ReqFundreportDataDataList = new ArrayList<>();
    /**
     * entertxt triggers the plain report and entertxt1 the quick-pay report; onCreate shows only
     * the one that matches the mode.
     */
    ImageView entertxt,entertxt1;
    TextView nodata;
    TextView titletxt;
    /**
     * Value of the "Quickpay" intent extra; it is compared case-insensitively with "Quickpay" to
     * pick the mode.
     */
    String pageType;

    /**
     * Writes the picked day into myCalendar, keeping its time of day, then refreshes the From
     * field. monthOfYear is zero-based, matching Calendar.MONTH, so it is stored unchanged.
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
     * Same as date, but for myCalendar1 and the To field.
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
     * Parses text in the fields' dd/MM/yyyy pattern using the default locale; text that does not
     * fit the pattern throws ParseException.
     */
    public Date getdate(String dateStr) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        return formatter.parse(dateStr);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        myCalendar = Calendar.getInstance();
        myCalendar1 = Calendar.getInstance();
        fromdatetxt =  findViewById(R.id.fromdatetxt);
        todatetxt =  findViewById(R.id.todatetxt);
        entertxt =  findViewById(R.id.entertxt);
        entertxt1 =  findViewById(R.id.entertxt1);
        titletxt = findViewById(R.id.titiletxt);
        listview = findViewById(R.id.requestlist);
        nodata = findViewById(R.id.nodata);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat sdf6 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        // Both fields start at today, so an unchanged range covers only the current day.
        todatetxt.setText(sdf6.format(myCalendar1.getTime()));

        fromdatetxt.setText(sdf6.format(myCalendar.getTime()));

        // The launching intent has to carry this extra, since equalsIgnoreCase is called on the
        // returned value directly.
        pageType = getIntent().getStringExtra("Quickpay");

        // Quick-pay mode loads nothing until entertxt1 is tapped, so iosDialog stays unbuilt until
        // then; plain mode builds the dialog and loads at once.
        if(pageType.equalsIgnoreCase("Quickpay")){
            Log.d("jfdvghjdg", "quickpay");
            titletxt.setText("Quick Pay Top Up Report");
            entertxt1.setVisibility(View.VISIBLE);
            entertxt.setVisibility(View.GONE);

        }else {
            titletxt.setText("Top Up Report");
            Log.d("jfdvghjdg", "simple");
            entertxt1.setVisibility(View.GONE);
            entertxt.setVisibility(View.VISIBLE);

            // Built before Topupreport because that method calls iosDialog.show() first.
            // Cancelling only hides the dialog; the request keeps running and its listener still
            // dismisses it.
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
                    .setMessageContentGravity(Gravity.END)
                    .build();

            // Any exception thrown while checking the network or starting the request is shown as
            // a toast with its message.
            try {
                // No request is made when the network is down; the user only sees the network
                // message.
                if (!Network.isNetworkAvailable(this)) {
                    Toast.makeText(this, getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();

                } else {
                    Topupreport();
                }
            } catch (Exception e){
                Toast.makeText(this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();

            }

        }


        // Rebuilds the dialog and reloads the plain report using the dates currently in the
        // fields.
        entertxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("jfdvghjdg", "simple");
                iosDialog = new IOSDialog.Builder(RTopupreportActivity.this)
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
                try {
                    if (!Network.isNetworkAvailable(RTopupreportActivity.this)) {
                        Toast.makeText(RTopupreportActivity.this, RTopupreportActivity.this.getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();

                    } else {
                        Topupreport();
                    }
                }catch (Exception e){
                    Toast.makeText(RTopupreportActivity.this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();

                }

            }
        });

        // Rebuilds the dialog and loads the quick-pay report using the dates currently in the
        // fields.
        entertxt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iosDialog = new IOSDialog.Builder(RTopupreportActivity.this)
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

                try{
                    if (!Network.isNetworkAvailable(RTopupreportActivity.this)) {
                        Toast.makeText(RTopupreportActivity.this, RTopupreportActivity.this.getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();

                } else {
                    QuickPayTopupreport();
                }


                }catch (Exception e){
                    Toast.makeText(RTopupreportActivity.this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();

                }

            }
        });



        fromdatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens on the date already held by myCalendar, so the picker resumes from the
                // last choice.
                DatePickerDialog dialogs = new DatePickerDialog(RTopupreportActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // Days after the current moment cannot be picked.
                dialogs.getDatePicker().setMaxDate((new Date()).getTime());
                dialogs.show();
            }
        });

        todatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Same as the From picker, but with date1 and myCalendar1.
                DatePickerDialog dialogs = new DatePickerDialog(RTopupreportActivity.this, date1, myCalendar1
                        .get(Calendar.YEAR), myCalendar1.get(Calendar.MONTH),
                        myCalendar1.get(Calendar.DAY_OF_MONTH));
                dialogs.getDatePicker().setMaxDate((new Date()).getTime());
                dialogs.show();
            }
        });




        ImageView imageView=findViewById(R.id.backimg);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Formats myCalendar as dd/MM/yyyy with an English locale, so the digits stay ASCII whatever
     * the device locale. Picking day 5 in the picker's third month gives "05/03/" followed by the
     * four-digit year.
     */
    private void updateLabelfrom() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat sdf6 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        fromdatetxt.setText(sdf6.format(myCalendar.getTime()));
        // Copied back from the field, so it always equals the displayed text.
        fromdatestr = fromdatetxt.getText().toString();
    }

    /**
     * Same formatting as updateLabelfrom, applied to myCalendar1 and the To field.
     */
    private void updateLabelto() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat sdf6 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        todatetxt.setText(sdf6.format(myCalendar1.getTime()));
        todatestr = todatetxt.getText().toString();
        Log.d("dateto",""+todatestr);

    }

    /**
     * Posts the plain top-up report request; a successful response replaces the list contents and
     * the adapter.
     */
    private void Topupreport() {
        // Throws if iosDialog was never built, which is why every caller builds it first.
        iosDialog.show();
        // The endpoint is the BaseUrl string resource joined directly to the report path resource,
        // with nothing inserted between them.
        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.TopUp_Report);
        Log.d("url",url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Volley delivers this callback on the main thread, so views can be
                        // touched directly.
                        Log.e("reTopUpReport", response);
                        // Dismissed before parsing, so the spinner goes away even when parsing
                        // fails.
                        iosDialog.dismiss();


                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // get returns the raw JSON value, so only the string "1" counts as
                            // success; a numeric 1 arrives as an Integer and fails equals.
                            if (jsonObject.get("status_code").equals("1")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("ReportData");
                                // Cleared only on success, so a response with a failed status
                                // leaves the earlier rows in the list object.
                                ReqFundreportDataDataList.clear();

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // getString throws if any of these keys is missing, which ends
                                    // the loop and skips the adapter update below.
                                    JSONObject reportObj = jsonArray.getJSONObject(i);
                                    String Date = reportObj.getString("Date");
                                    String RecdFrom = reportObj.getString("RecdFrom");
                                    String opening_balance = reportObj.getString("opening_balance");
                                    String amount = reportObj.getString("amount");
                                    String closing_balance = reportObj.getString("closing_balance");
                                    String status1 = reportObj.getString("status");
                                    String comment = reportObj.getString("comment");

                                    RetTopupReportData reportRow = new RetTopupReportData(Date, RecdFrom, opening_balance, amount, closing_balance, status1,comment);
                                    ReqFundreportDataDataList.add(reportRow);
                                    Log.d("schdeulaorData",""+ReqFundreportDataDataList.size());

                                }
                                // A new adapter is set each time instead of notifying the old one;
                                // it holds the same list object.
                                ReportAdapter adapter = new ReportAdapter(RTopupreportActivity.this, ReqFundreportDataDataList);
                                listview.setAdapter(adapter);
                                listview.setVisibility(View.VISIBLE);
                                // An empty ReportData array still shows the list view, but with
                                // the no-data label over it and a toast.
                                if(ReqFundreportDataDataList.size() <= 0) {
                                    Toast.makeText(RTopupreportActivity.this, "No Data Found!", Toast.LENGTH_SHORT).show();
                                    nodata.setVisibility(View.VISIBLE);
                                }else {
                                    nodata.setVisibility(View.GONE);

                                }
                            } else {
                                // Any other status hides the list and shows the no-data label,
                                // without a toast.
                                listview.setVisibility(View.GONE);
                                nodata.setVisibility(View.VISIBLE);



                            }

                        } catch (JSONException e) {
                            // Malformed JSON is only logged; the screen keeps whatever it showed
                            // before.
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                iosDialog.dismiss();
                // networkResponse is only set when the server answered, so the toast appears only
                // then; timeouts and lost connections are only logged.
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                    Toast.makeText(RTopupreportActivity.this, "Network Error", Toast.LENGTH_LONG).show();
                }

                // Only the first matching type is logged. NoConnectionError extends NetworkError,
                // so it must be tested before NetworkError.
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
                // Volley calls this when it builds the form body, so From and To hold the field
                // texts at send time, not at the moment of the tap. The credentials come from
                // stored preferences under the keys "username" and "Hash".
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserID", SharePrefs.getSharePrefStringValue("username"));
                params.put("Hash", SharePrefs.getSharePrefStringValue("Hash"));
                params.put("From", fromdatetxt.getText().toString());
                params.put("To", todatetxt.getText().toString());

                return params;


            }

        };
        // Both report requests are queued with the same tag.
        MyApplication.getInstance().addToRequestQueue(stringRequest, "kkkkk");
    }
    /**
     * Quick-pay twin of Topupreport, with the same body, parsing and error handling; only the
     * endpoint resource and the log tag differ.
     */
    private void QuickPayTopupreport() {
        iosDialog.show();
        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.Quickpay_TopUp_Report);
        Log.d("url",url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.e("Quickpay_TopUp_Report", response);
                        iosDialog.dismiss();


                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Same success rule as the plain report: only the string "1" passes.
                            if (jsonObject.get("status_code").equals("1")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("ReportData");
                                ReqFundreportDataDataList.clear();

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject reportObj = jsonArray.getJSONObject(i);
                                    String Date = reportObj.getString("Date");
                                    String RecdFrom = reportObj.getString("RecdFrom");
                                    String opening_balance = reportObj.getString("opening_balance");
                                    String amount = reportObj.getString("amount");
                                    String closing_balance = reportObj.getString("closing_balance");
                                    String status1 = reportObj.getString("status");
                                    String comment = reportObj.getString("comment");

                                    RetTopupReportData reportRow = new RetTopupReportData(Date, RecdFrom, opening_balance, amount, closing_balance, status1,comment);
                                    ReqFundreportDataDataList.add(reportRow);
                                    Log.d("schdeulaorData",""+ReqFundreportDataDataList.size());

                                }
                                ReportAdapter adapter = new ReportAdapter(RTopupreportActivity.this, ReqFundreportDataDataList);
                                listview.setAdapter(adapter);
                                listview.setVisibility(View.VISIBLE);
                                if(ReqFundreportDataDataList.size() <= 0) {
                                    Toast.makeText(RTopupreportActivity.this, "No Data Found!", Toast.LENGTH_SHORT).show();
                                    nodata.setVisibility(View.VISIBLE);
                                }else {
                                    nodata.setVisibility(View.GONE);

                                }
                            } else {
                                // Any other status hides the list and shows the no-data label.
                                listview.setVisibility(View.GONE);
                                nodata.setVisibility(View.VISIBLE);



                            }

                        } catch (JSONException e) {
                            // Malformed JSON is only logged, and the previous list contents stay
                            // on screen.
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                iosDialog.dismiss();
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                    Toast.makeText(RTopupreportActivity.this, "Network Error", Toast.LENGTH_LONG).show();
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
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserID", SharePrefs.getSharePrefStringValue("username"));
                params.put("Hash", SharePrefs.getSharePrefStringValue("Hash"));
                // Same field texts as the plain report, read when Volley builds the body.
                params.put("From", fromdatetxt.getText().toString());
                params.put("To", todatetxt.getText().toString());

                return params;


            }

        };
        MyApplication.getInstance().addToRequestQueue(stringRequest, "kkkkk");
    }

    /**
     * Binds each RetTopupReportData row to the rtopupreportitem layout and reuses rows through
     * ViewHolder tags.
     */
    class ReportAdapter extends BaseAdapter {
        private List<RetTopupReportData> heroList;
        private Context act;
        String email, monno;
        boolean[] array;

        /**
         * Keeps the list by reference, so later clears or additions to it change what this adapter
         * reports.
         */
        public ReportAdapter(FragmentActivity context, List<RetTopupReportData> heroList) {
            Log.d("byeeeeee", "adapter");

            this.heroList = heroList;
            this.act = context;
            this.array = new boolean[heroList.size()];
        }

        @Override
        public int getCount() {
            // The count follows the live list size at each call.
            return heroList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position as an Integer, not the row object, so callers of getItem get no
            // report data.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            View row = convertView;
            ViewHolder viewHolder = null;
            // Fetched before the recycle check because both branches fill the same views from it.
            final RetTopupReportData hero = heroList.get(position);
            // A new row is inflated only when none can be reused; its looked-up views are stored
            // as the tag, so recycled rows skip findViewById.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(act);
                row = inflater.inflate(R.layout.rtopupreportitem, null);
                viewHolder.tvname = row.findViewById(R.id.nametxt);
                viewHolder.tvopenbal = row.findViewById(R.id.openbaltxt);
                viewHolder.tvclosebal = row.findViewById(R.id.closetxt);
                viewHolder.tvamount = row.findViewById(R.id.amounttxt);
                viewHolder.tvdate = row.findViewById(R.id.appDatetxt);


                viewHolder.tvstatus = row.findViewById(R.id.statustxt);
                viewHolder.tvnote = row.findViewById(R.id.notetxt);
                row.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) row.getTag();
            }
            // Recycled rows must get the colour of the current item's status
            if(hero.getStatus().equalsIgnoreCase("Debit")){
                viewHolder.tvstatus.setTextColor(getResources().getColor(R.color.datespiker22));
            }else {
                viewHolder.tvstatus.setTextColor(getResources().getColor(R.color.color_benef2));
            }
            viewHolder.tvname.setText(hero.getName());
            // Amounts are shown as received, prefixed with the rupee sign and a space; no number
            // formatting is applied.
            viewHolder.tvopenbal.setText("₹ "+hero.getOpening_balance());
            viewHolder.tvclosebal.setText("₹ "+hero.getClosing_balance());
            viewHolder.tvamount.setText("₹ "+hero.getAmount());
            viewHolder.tvdate.setText(hero.getDate());
            viewHolder.tvnote.setText(hero.getComment());
            viewHolder.tvstatus.setText(hero.getStatus());

            return row;
        }

    }

    /**
     * Caches a row's text views so getView can refill a recycled row without looking them up
     * again.
     */
    class ViewHolder {
        TextView tvname,tvopenbal, tvclosebal, tvamount,tvdate,tvstatus,tvtouser,tvnote;
    }

}
