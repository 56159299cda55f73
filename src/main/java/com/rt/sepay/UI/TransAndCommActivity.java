/*
 * Shows a transaction and commission report for a retailer picked from a searchable spinner, over
 * a from and to date chosen with date pickers. Two calendars hold the chosen dates, and the two
 * date text views show them as dd/MM/yyyy. Those texts, the retailer mobile cut from the spinner
 * entry and two stored preference values are sent as POST parameters.
 * TransactionAndCommissionReport shows a loading dialog and queues a Volley string request; on a
 * "1" status it parses each "reportdata" row into a ReqFundreportData that the nested BaseAdapter
 * binds to a list row. A report is requested once when the screen opens and again on each tap of
 * the enter image, each time only if the network check passes.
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
import com.rt.sepay.Model.ReqFundreportData;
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

public class TransAndCommActivity extends AppCompatActivity {
    /**
     * myCalendar backs the from date and myCalendar1 the to date. Both start at the current time,
     * so the first report covers today only, and each picker listener writes only its own
     * calendar.
     */
    Calendar myCalendar,myCalendar1;
    TextView fromdatetxt,todatetxt,nodata;
    ImageView entertxt;
    ListView listview;
    /**
     * mopbilestr is the retailer mobile sent with every request. fromdatestr and todatestr copy
     * the labels after a pick, but the request reads the labels themselves.
     */
    String fromdatestr,todatestr,mopbilestr, Namestr;
    SearchableSpinner spinner2;
    ArrayList<String> Retailorlist1;
    /**
     * Replaced, not cleared, on each successful response, so an adapter already showing the old
     * list keeps its own rows.
     */
    private List<ReqFundreportData> ReqFundreportDataDataList = new ArrayList<>();
    /**
     * Parses text in the dd/MM/yyyy form the labels use, with the default locale, unlike the
     * formatters below. Text in another form makes parse throw ParseException to the caller.
     */
    public Date getdate(String dateString) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        return format.parse(dateString);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_and_comm);
        myCalendar = Calendar.getInstance();
        myCalendar1 = Calendar.getInstance();
        fromdatetxt=findViewById(R.id.fromdatetxt);
        todatetxt=findViewById(R.id.todatetxt);
        entertxt=findViewById(R.id.entertxt);
        listview=findViewById(R.id.listview);
        nodata=findViewById(R.id.nodata);

        // sdf formats the labels, and the dd/MM/yyyy text it produces is exactly what the server
        // receives as FromDate and ToDate.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

        spinner2=findViewById(R.id.sp);
        // The spinner shares the static list filled by ReportsActivity. If that list is empty,
        // nothing is selected and the mobile number stays "".
        Retailorlist1=ReportsActivity.Retailorlist;
        // The adapter wraps ReportsActivity.Retailorlist itself, the same list object
        // Retailorlist1 refers to.
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(TransAndCommActivity.this,
                android.R.layout.simple_spinner_item, ReportsActivity.Retailorlist);
        // Drop down layout style - list view with radio button
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spinner2.setAdapter(dataAdapter1);
        // Tapping the enter image runs the report again with whatever dates and retailer are shown
        // at that moment. The try/catch turns any exception from the network check or from
        // queueing into a toast instead of ending the activity.
        entertxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!Network.isNetworkAvailable(TransAndCommActivity.this)) {
                        Toast.makeText(TransAndCommActivity.this, getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
                    } else {
                        TransactionAndCommissionReport();
                    }
                } catch (Exception e) {
                    Toast.makeText(TransAndCommActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Both labels are filled from the calendars before any pick, so the first request already
        // has two dates to send.
        todatetxt.setText(sdf.format(myCalendar1.getTime()));
        Date Todate = myCalendar1.getTime();
        fromdatetxt.setText(sdf.format(myCalendar.getTime()));
        Date Fromdate = myCalendar.getTime();
        fromdatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the date currently held in myCalendar, so it reflects the
                // last pick.
                DatePickerDialog datePickerDialog = new DatePickerDialog(TransAndCommActivity.this, fromDateListener, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // setMaxDate blocks any day after now. The from and to dates are not compared with
                // each other here.
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialog.show();
            }
        });
        todatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the from picker, but it opens on myCalendar1 and reports to
                // toDateListener.
                DatePickerDialog datePickerDialog = new DatePickerDialog(TransAndCommActivity.this, toDateListener, myCalendar1
                        .get(Calendar.YEAR), myCalendar1.get(Calendar.MONTH),
                        myCalendar1.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialog.show();
            }
        });
        // Loads the report as soon as the screen opens, using the default dates and the mobile of
        // the entry the spinner shows first: Volley builds the params before the spinner's first
        // onItemSelected, so it is cut out here the same way ("" with no retailers).
        mopbilestr = Retailorlist1.isEmpty() ? "" : Retailorlist1.get(0).substring(
                Retailorlist1.get(0).length() - 11, Retailorlist1.get(0).length() - 1);
        // The same network check and toast handling as the enter image, run once so the list fills
        // without a tap.
        try {
            if (!Network.isNetworkAvailable(TransAndCommActivity.this)) {
                Toast.makeText(TransAndCommActivity.this, getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
            } else {
                TransactionAndCommissionReport();
            }
        } catch (Exception e) {
            Toast.makeText(TransAndCommActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // The back image only finishes the activity; a request already queued is not cancelled
        // here.
        ImageView backimg=findViewById(R.id.backimg);
        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // On selecting a spinner item
                Namestr = parent.getItemAtPosition(position).toString();
                Log.d("Namestr", Namestr);
                int namestrlen = Namestr.length();
                // Takes the ten characters just before the last one. For "Shop (9876543210)"
                // (length 17) this is substring(6, 16), which gives "9876543210". Each entry must
                // be at least 11 characters long, or substring throws
                // StringIndexOutOfBoundsException.
                mopbilestr = Namestr.substring(namestrlen - 11, namestrlen - 1);
                Log.d("mopbilestr", mopbilestr);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    /**
     * Copies the picked year, month (zero-based, as DatePicker gives it) and day into myCalendar.
     * The time of day is kept, which is harmless because only the date is formatted.
     */
    DatePickerDialog.OnDateSetListener fromDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabelfrom();
        }
    };
    /**
     * Does the same for the to date, writing into myCalendar1 and refreshing the to label.
     */
    DatePickerDialog.OnDateSetListener toDateListener = new DatePickerDialog.OnDateSetListener() {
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
     * Only refreshes the from label and fromdatestr. No request is sent, so the list keeps its old
     * rows until the enter image is tapped.
     */
    private void updateLabelfrom() {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        fromdatetxt.setText(sdf.format(myCalendar.getTime()));
        fromdatestr=fromdatetxt.getText().toString();

    }
    /**
     * Refreshes the to label and todatestr from myCalendar1 and logs the new text. Like the from
     * update, it does not reload the report.
     */
    private void updateLabelto() {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        todatetxt.setText(sdf.format(myCalendar1.getTime()));
        Date Todate = myCalendar1.getTime();
        todatestr=todatetxt.getText().toString();
        Log.d("dateto", ""+todatestr);
    }
    /**
     * Shows a dialog, builds the URL and queues a POST. The dialog is dismissed in both the
     * success and the error listener, so it closes whichever way the request ends.
     */
    private void TransactionAndCommissionReport() {
        // Cancelable with an empty cancel listener: dismissing the dialog by hand does not cancel
        // the request, and a later response still updates the list.
        final IOSDialog dialog = new IOSDialog.Builder(TransAndCommActivity.this)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                })
                .setDimAmount(3f)
                .setSpinnerColorRes(R.color.datespiker)
                .setMessageColorRes(R.color.white)
                .setTitle("")
                .setTitleColorRes(R.color.white)
                .setMessageContent("Loading...")
                .setCancelable(true)
                .setMessageContentGravity(Gravity.END)
                .build();
        dialog.show();

        // The URL is the BaseUrl resource followed directly by the endpoint resource; no separator
        // is added between them.
        String Url = getResources().getString(R.string.BaseUrl)+getResources().getString(R.string.TransactionAndCommissionReport);
        Log.d("url", Url);
        StringRequest postRequest = new StringRequest(Request.Method.POST, Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("TransComminReport", response);
                        dialog.dismiss();
                        try {
                            JSONObject json = new JSONObject(response);
                            // json.get returns the stored value unchanged, so this matches only
                            // the string "1". A numeric 1 arrives as an Integer and takes the else
                            // branch. A missing "Status_code" key throws JSONException, which is
                            // handled below.
                            if (json.get("Status_code").equals("1")) {

                                JSONArray jsonArray = json.getJSONArray("reportdata");

                                // A fresh list is filled, so the shown adapter's list is untouched
                                // if a row fails to parse. The new adapter below wraps it.
                                ReqFundreportDataDataList = new ArrayList<>();
                                // Each getString throws JSONException if its key is missing, so
                                // one incomplete row abandons the whole response and no partial
                                // list is shown.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject reportdata = jsonArray.getJSONObject(i);
                                    String date=reportdata.getString("Date");
                                    String mobileNo=reportdata.getString("Mobile_No");
                                    Log.d("Type",mobileNo);
                                    String opening_balance=reportdata.getString("Opening_Balance");
                                    String closing_balance=reportdata.getString("Closing_Balance");
                                    String amount=reportdata.getString("Amount");
                                    String type=reportdata.getString("Type");

                                    String notification=reportdata.getString("Notification");
                                    String transaction_id=reportdata.getString("Transaction_Id");
                                    ReqFundreportData req = new ReqFundreportData(date,mobileNo,opening_balance,closing_balance,amount,type,notification,transaction_id);
                                    ReqFundreportDataDataList.add(req);
                                }
                                // A new adapter is built for each response, and it takes its row
                                // count from the list passed here.
                                ReportAdapter adapter1 = new ReportAdapter(TransAndCommActivity.this, ReqFundreportDataDataList) ;
                                listview.setAdapter(adapter1);
                                listview.setVisibility(View.VISIBLE);
                                Log.d("schdeulaorData", "" + ReqFundreportDataDataList.size());
                                // An empty "reportdata" array still counts as success: the list is
                                // shown with no rows, along with the no-data label and a toast.
                                if (ReqFundreportDataDataList.size() > 0) {
                                    nodata.setVisibility(View.GONE);

                                } else {
                                    Toast.makeText(TransAndCommActivity.this, "No Data Found!", Toast.LENGTH_SHORT).show();
                                    nodata.setVisibility(View.VISIBLE);
                                }

                            }
                            else {
                                // On a non-"1" status the list is hidden, so rows from an earlier
                                // report do not stay visible behind the notice.
                                Toast.makeText(TransAndCommActivity.this,json.get("Description").toString(), Toast.LENGTH_SHORT).show();
                                listview.setVisibility(View.GONE);

                                nodata.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            // Any parse failure, including a missing "Description" in the else
                            // branch, hides the list and shows the exception message.
                            e.printStackTrace();
                            listview.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                            Toast.makeText(TransAndCommActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        // networkResponse is only present when the server actually answered, so
                        // the status code is logged only in that case.
                        NetworkResponse networkResponse = error.networkResponse;
                        // The toast shows for an HTTP error, a timeout and a lost connection alike.
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                        }
                        Toast.makeText(TransAndCommActivity.this, "Network Error", Toast.LENGTH_LONG ).show();
                        // In Volley, NoConnectionError is a subclass of NetworkError, so it must
                        // be tested first to be logged under its own name. This chain only logs;
                        // the user sees the same toast in every case.
                        if (error instanceof TimeoutError) {
                            Log.e("Volley", "TimeoutError");
                        }else if (error instanceof NoConnectionError) {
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
                String username = SharePrefs.getSharePrefStringValue("username");
                String hash = SharePrefs.getSharePrefStringValue("Hash");
                params.put("UserID", username);
                params.put("Hash",hash);


                // mopbilestr is the first entry's mobile until onItemSelected sets the chosen one.
                params.put("RetailorMobileNumber", mopbilestr);
                params.put("FromDate", fromdatetxt.getText().toString());
               params.put("ToDate", todatetxt.getText().toString());
                return params;
            }

        };

        // Adds the request to the shared queue under a tag. The call returns at once, and the
        // listeners run later, when the response or error arrives.
        MyApplication.getInstance().addToRequestQueue(postRequest, "kkkkk");
    }
    /**
     * Binds each ReqFundreportData to one report row and caches the row's views in a ViewHolder.
     */
    class ReportAdapter extends BaseAdapter {
        private List<ReqFundreportData> heroList;
        private Context act;
        String monno,email;
        boolean[] array;
        public ReportAdapter(FragmentActivity context, List<ReqFundreportData> tempheroList) {
            Log.d("byeeeeee","adapter");
            this.heroList = tempheroList;
            this.act = context;
            array = new boolean[heroList.size()];
        }

        @Override
        public int getCount() {
            return heroList.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position as a boxed Integer, not the ReqFundreportData. Code that needs
            // the row data must index heroList itself.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            //getting hero of the specified position
            final ReqFundreportData req = heroList.get(i);

            final ViewHolder holder;
            // A null view means there is no recycled row, so one is inflated and its text views
            // are looked up once and stored in the tag.
            if (view == null){
                holder = new ViewHolder();
                // The row is inflated with a null parent, so the root's layout parameters from the
                // XML are not applied.
                view = LayoutInflater.from(act).inflate(R.layout.retailorreqreportitem, null);
                holder.tvname = view.findViewById(R.id.nametxt);
                holder.tvopenbal = view.findViewById(R.id.openbaltxt);
                holder.tvclosebal = view.findViewById(R.id.closebaltxt);
                holder.tvamount = view.findViewById(R.id.amounttxt);
                holder.tvdate = view.findViewById(R.id.appDatetxt);
                holder.tvtype = view.findViewById(R.id.typetxt);
                holder.tvtransid = view.findViewById(R.id.transactionidtxt);
                holder.tvnote = view.findViewById(R.id.notetxt);

                view.setTag(holder);
            }
            else {
                holder = (ViewHolder) view.getTag();
            }

            // Set on every bind, so a recycled view never keeps an earlier row's colour.
            if (req.getType().equalsIgnoreCase("InProcess"))
            {
                holder.tvtype.setTextColor(getResources().getColor(R.color.datespiker22));
            }
            else {
                holder.tvtype.setTextColor(getResources().getColor(R.color.color_benef2));
            }

            holder.tvname.setText(req.getMobile_no());
            // Amounts are shown with the rupee sign U+20B9 and a space in front. Server strings
            // are shown exactly as received, with no number formatting.
            holder.tvopenbal.setText("\u20B9 " +req.getOpening_balance());
            holder.tvclosebal.setText("\u20B9 " +req.getClosing_balance());
            holder.tvamount.setText("\u20B9 " +req.getAmount());
            holder.tvdate.setText(req.getDate());
            holder.tvnote.setText(req.getNotification());
            holder.tvtransid.setText(req.getTransaction_id());
            holder.tvtype.setText(req.getType());

            return view;
        }



    }
    /**
     * Holds the eight text views of one row, so a recycled row is filled without calling
     * findViewById again.
     */
    class ViewHolder {
        TextView tvname, tvopenbal,tvclosebal,tvamount,tvdate,tvtransid,tvnote,tvtype;

    }
}
