/*
 * Shows a retailer top-up history for a chosen date range by posting the range and stored
 * credentials to a server and listing the rows it returns. onCreate sets both date labels to today
 * and fires one request at once, and the search icon repeats it with whatever the labels show. Two
 * Calendar fields back the from and to pickers, whose listeners rewrite the labels; the request
 * reads those labels, so the label text is the state shared between picking and fetching.
 * topupReport shows a loading dialog that both the success and the error listener dismiss, parses
 * the JSON into RetTopupReportData rows and gives a new ReportAdapter to the ListView, which binds
 * each row through a ViewHolder.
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

public class RetopupReportActivity extends AppCompatActivity {
    TextView fromdatetxt,todatetxt,nodata;
    ImageView entertxt;

    /**
     * fromdatestr and todatestr are only written by the date listeners; the request builds its
     * parameters from the label text instead.
     */
    String fromdatestr,todatestr,Namestr,mopbilestr;
    ListView listview;

    /**
     * myCalendar backs the from date and myCalendar1 the to date; both start at the current
     * moment, so the first report covers today only.
     */
    Calendar myCalendar;
    Calendar myCalendar1;

    /**
     * Replaced by a new list on every successful response rather than cleared, so an adapter
     * already on screen keeps its own list.
     */
    private List<RetTopupReportData> topupReportList=new ArrayList<>();

    ArrayList<String> Retailorlist1;
    SearchableSpinner spinner2;

    IOSDialog iosDialog;

    /**
     * Parses text in the same dd/MM/yyyy shape the labels use, with the default locale; text in
     * another shape throws ParseException to the caller.
     */
    public Date getdate(String sdatefrom) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        return formatter.parse(sdatefrom);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retopup_report);
        myCalendar = Calendar.getInstance();
        myCalendar1 = Calendar.getInstance();

        fromdatetxt=findViewById(R.id.fromdatetxt);
        todatetxt=findViewById(R.id.todatetxt);
        entertxt=findViewById(R.id.entertxt);
        listview=findViewById(R.id.listview);
        nodata=findViewById(R.id.nodata);

        SimpleDateFormat sdfRepaytdate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat sdfRepaytdates = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        // Both labels are filled before the first request, because getParams sends the label text
        // and an empty label would send an empty range.
        todatetxt.setText(sdfRepaytdates.format(myCalendar1.getTime()));
        Date todates = myCalendar1.getTime();
        fromdatetxt.setText(sdfRepaytdates.format(myCalendar.getTime()));
        Date fromdate = myCalendar.getTime();


        // The dialog must exist before topupReport runs, since topupReport calls show on this
        // field without a null check.
        iosDialog = new IOSDialog.Builder(RetopupReportActivity.this)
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

        // The report loads once on open without waiting for user input; with no network only a
        // toast appears, and the list stays empty until the user taps search.
        try {
            if(!Network.isNetworkAvailable(RetopupReportActivity.this)){
                Toast.makeText(RetopupReportActivity.this,getResources().getString(R.string.network),
                        Toast.LENGTH_SHORT).show();
            }else {
                topupReport();
            }
        }catch (Exception w){
            // Prefixing "" turns a null exception message into the text "null" instead of passing
            // null to makeText.
            Toast.makeText(RetopupReportActivity.this, ""+w.getMessage(),Toast.LENGTH_SHORT).show();
        }


        entertxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh dialog replaces the field on every tap, so topupReport shows the newest
                // one and the response listeners dismiss that same instance.
                iosDialog = new IOSDialog.Builder(RetopupReportActivity.this)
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
                    if(!Network.isNetworkAvailable(RetopupReportActivity.this)){
                        Toast.makeText(RetopupReportActivity.this,getResources().getString(R.string.network),
                                Toast.LENGTH_SHORT).show();
                    }else {
                        topupReport();
                    }
                }catch (Exception w){
                    Toast.makeText(RetopupReportActivity.this, ""+w.getMessage(),Toast.LENGTH_SHORT).show();
                }

            }
        });



        fromdatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the date held in myCalendar, so it reopens on the last
                // choice rather than on today.
                DatePickerDialog frmdate=new DatePickerDialog(RetopupReportActivity.this, date,myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));

                // Caps the picker at the current moment so no future from date can be picked; no
                // lower bound is set, and nothing here keeps the from date at or before the to
                // date.
                frmdate.getDatePicker().setMaxDate(new Date().getTime());

                frmdate.show();
            }
        });

        todatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DatePickerDialog toDate= new DatePickerDialog(RetopupReportActivity.this, date1, myCalendar1
                        .get(Calendar.YEAR), myCalendar1.get(Calendar.MONTH),
                        myCalendar1.get(Calendar.DAY_OF_MONTH));
                // Same cap as the from picker: the to date can be at most today.
                toDate.getDatePicker().setMaxDate(new Date().getTime());

                toDate.show();
            }
        });

        ImageView backimg=findViewById(R.id.backimg);
        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    /**
     * Writes the picked day into myCalendar and keeps its time of day; monthOfYear is zero-based,
     * so index 2 is later printed as 03 by the dd/MM/yyyy format.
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
     * Mirror of the from listener for myCalendar1 and the to label.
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
     * Formats with Locale.ENGLISH so the digits sent to the server stay ASCII whatever the device
     * locale; the yyyy-MM-dd formatter is built but not used for output.
     */
    private void updateLabelfrom() {
        SimpleDateFormat sdfRepaytdate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat sdfRepaytdates = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

        fromdatetxt.setText(sdfRepaytdates.format(myCalendar.getTime()));
        fromdatestr=fromdatetxt.getText().toString();
    }





    /**
     * Same as updateLabelfrom for the to date; the label is set first and todatestr is then read
     * back from it, so both hold the same text.
     */
    private void updateLabelto() {
        SimpleDateFormat sdfRepaytdate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat sdfRepaytdates = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

        todatetxt.setText(sdfRepaytdates.format(myCalendar1.getTime()));
        Date todates = myCalendar1.getTime();

        todatestr=todatetxt.getText().toString();
        Log.d("dateto", ""+todatestr);


    }

    /**
     * Must run on the main thread after iosDialog is built; the request is asynchronous, so this
     * returns at once and the UI changes happen in the listeners.
     */
    private void topupReport() {
        iosDialog.show();
        // The endpoint is the base URL resource followed by the report path resource, joined with
        // no separator added here.
        String url=getResources().getString(R.string.BaseUrl)+
                getResources().getString(R.string.RetailorTopUpHistory_Report);
        Log.d("url",url);
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        // Dismissing before parsing means the dialog closes even when the JSON
                        // turns out to be invalid.
                        Log.e("reTopUpReport",response);
                        iosDialog.dismiss();
                        try {
                            JSONObject json = new JSONObject(response);
                            // JSONObject.get returns whatever type the server sent, so a numeric 1
                            // is an Integer and fails this String comparison. A missing key throws
                            // and lands in the catch, which hides the list.
                            if(json.get("Status_code").equals("1")){
                                // Only reached when Status_code matches, so a success reply
                                // without reportdata throws and falls into the catch below.
                                JSONArray reportArray=json.getJSONArray("reportdata");
                                // A fresh list so repeated searches replace rows instead of
                                // appending, and the shown adapter's list is untouched if a row
                                // fails to parse.
                                topupReportList = new ArrayList<>();

                                for(int i=0;i<reportArray.length();i++) {
                                    JSONObject row = reportArray.getJSONObject(i);

                                    // Values go to the constructor by position, in the order Name,
                                    // to_user, amount, opening_balance, closing_balance, status,
                                    // date, comment. Any missing key throws and aborts the whole list.
                                    String name=row.getString("Name");
                                    String toUser=row.getString("to_user");
                                    String amount=row.getString("amount");
                                    String openingBalance=row.getString("opening_balance");
                                    String closingBalance=row.getString("closing_balance");
                                    String status=row.getString("status");
                                    String dateStr=row.getString("date");
                                    String comment=row.getString("comment");

                                    RetTopupReportData topupRow=new RetTopupReportData(name,toUser, amount,openingBalance,closingBalance,status,dateStr,comment);

                                    topupReportList.add(topupRow);

                                    // Logs the running count after each row, so the last entry
                                    // equals the number of rows parsed.
                                    Log.d("schdeulaorData", ""+topupReportList.size());

                                }
                                // A new adapter is set on every response instead of notifying the
                                // old one; this is what makes the replaced topupReportList show
                                // up.
                                ReportAdapter adapter = new ReportAdapter(RetopupReportActivity.this, topupReportList);
                                listview.setAdapter(adapter);
                                // the list may have been hidden by an earlier empty result
                                listview.setVisibility(View.VISIBLE);
                                // A success reply with an empty reportdata array gives an empty
                                // visible list with the no-data text showing.
                                if(topupReportList.size()>0)
                                {
                                    nodata.setVisibility(View.GONE);
                                }
                                else
                                {
                                    nodata.setVisibility(View.VISIBLE);
                                }
                            }
                            else {
                                // A reply whose status is not "1" hides the list but keeps the old
                                // adapter, so a later success must set the list visible again,
                                // which it does.
                                listview.setVisibility(View.GONE);
                                nodata.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            // Malformed JSON, a missing key or a type mismatch all end here: the
                            // list is hidden and the parser message is shown as a toast.
                            e.printStackTrace();
                            listview.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                            Toast.makeText(RetopupReportActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The dialog is dismissed first so it never stays up after a failed
                        // request.
                        iosDialog.dismiss();

                        NetworkResponse response = error.networkResponse;
                        // Only errors that carry an HTTP response show the generic toast; errors
                        // with no response, such as a lost connection, are only logged.
                        if(response != null){

                            Log.e("Volley", "Error. HTTP Status Code:"+response.statusCode);
                            Toast.makeText(RetopupReportActivity.this, "Network Error", Toast.LENGTH_LONG).show();
                        }


                        // NoConnectionError is a subclass of NetworkError in Volley, so it is
                        // tested before NetworkError to log the more specific name.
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
                }
        ) {
            // Volley calls this when it builds the POST body, so the labels are read at send time
            // and reflect any dates picked after topupReport was called.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String>  params = new HashMap<String, String>();
                // UserID and Hash come from shared preferences under the keys "username" and
                // "Hash"; if they were never stored, whatever SharePrefs returns for a missing key
                // is sent.
                params.put("UserID", SharePrefs.getSharePrefStringValue("username"));
                params.put("Hash", SharePrefs.getSharePrefStringValue("Hash"));
                params.put("FromDate",fromdatetxt.getText().toString());
                params.put("ToDate",todatetxt.getText().toString());

                return params;
            }
        };

        // Queues the request on the app-wide queue under a fixed tag, which lets all requests with
        // that tag be cancelled together.
        MyApplication.getInstance().addToRequestQueue(postRequest,"kkkkk");
    }

    /**
     * Binds the parsed rows to the ListView; it keeps a reference to the list passed in, which is
     * why the activity swaps lists rather than mutating the shown one.
     */
    class ReportAdapter extends BaseAdapter {
        private List<RetTopupReportData> heroList;
        private Context act;
        boolean array[];
        String monno, email;

        public ReportAdapter(FragmentActivity context, List<RetTopupReportData> heroList) {

            Log.d("byeeeeee", "adapter");
            this.heroList=heroList;
            this.act=context;
            // Sized to the row count when the adapter is built; it would not grow if rows were
            // added to heroList afterwards.
            array = new boolean[heroList.size()];


        }

        @Override
        public int getCount() {
            return heroList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the row object, so callers of getItem get an
            // Integer and must look up heroList themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when the ListView offers one, so the eight lookups run once per
         * inflated row and later binds read them from the tag.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            final RetTopupReportData hero = heroList.get(position);
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflating with a null parent means the root layout parameters of topupreportitem
                // are not applied against the ListView.
                convertView = LayoutInflater.from(act).inflate(R.layout.topupreportitem, null);
                holder.tvname = convertView.findViewById(R.id.nametxt);
                holder.tvopenbal = convertView.findViewById(R.id.openbaltxt);
                holder.tvclosebal = convertView.findViewById(R.id.closetxt);
                holder.tvamount = convertView.findViewById(R.id.amounttxt);
                holder.tvdate = convertView.findViewById(R.id.appDatetxt);
                holder.tvstatus = convertView.findViewById(R.id.statustxt);
                holder.tvtouser = convertView.findViewById(R.id.mobiletxt);
                holder.tvnote = convertView.findViewById(R.id.notetxt);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // recycled rows must get the color of the current status
            if(hero.getStatus().equalsIgnoreCase("Debit")){
                // Any status other than Debit, in any letter case, takes the second color; a null
                // status would throw here.
                holder.tvstatus.setTextColor(getResources().getColor(R.color.datespiker22));
            }else{
                holder.tvstatus.setTextColor(getResources().getColor(R.color.color_benef2));
            }
            holder.tvname.setText(hero.getName());
            // The rupee sign is prepended to the raw balance text as received, with no number
            // formatting.
            holder.tvopenbal.setText("\u20B9 "+hero.getOpening_balance());
            holder.tvclosebal.setText("\u20B9 "+hero.getClosing_balance());
            holder.tvamount.setText("\u20B9 "+hero.getAmount());
            holder.tvdate.setText(hero.getDate());
            holder.tvnote.setText(hero.getComment());
            holder.tvstatus.setText(hero.getStatus());
            holder.tvtouser.setText(hero.getTo_user());


            return convertView;
        }
    }

    /**
     * Holds the eight TextViews of one row so getView can rebind a recycled row without calling
     * findViewById again.
     */
    class ViewHolder {
        TextView tvname,tvopenbal,tvclosebal,tvamount,tvdate,tvstatus,tvtouser,tvnote;
    }
}
