/*
 * Shows a working-capital report for a date range the user picks, fetched from a server. onCreate
 * sets both range labels to today, wires the two date pickers and sends a first request; the enter
 * icon sends it again. WorkingCapitalReport posts the user id, the stored hash and the two label
 * texts, then parses the reportdata array into ReqFundHistoryData rows. Those rows go to the inner
 * ReqFundAdapter, which fills one row layout per entry through a ViewHolder. The two Calendar
 * fields hold the picked dates, but the request reads the labels, not the Calendars.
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
import com.rt.sepay.Model.ReqFundHistoryData;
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

public class CapitalTopupReportActivity extends AppCompatActivity {

    ListView requestlist, listview;
    private List<ReqFundreportData> ReqFundreportDataDataList = new ArrayList<>();
    private List<ReqFundHistoryData> fundtDataList = new ArrayList<>();
    SearchableSpinner spinner2;
    ImageView entertxt;
    TextView fromdatetxt, todatetxt, nodata;
    /**
     * myCalendar backs the from date and myCalendar1 the to date; each is changed only by its
     * picker listener and sets the day that picker opens on.
     */
    Calendar myCalendar, myCalendar1;
    /**
     * Copies of the label text, set after each pick; the request reads the labels themselves.
     */
    String fromdatestr, todatestr;
    ArrayList<String> Retailorlist1;
    /**
     * Loading dialog shown by WorkingCapitalReport and dismissed by either Volley callback; it
     * must be built before that method runs, since show() is called on the field directly.
     */
    IOSDialog iosDialog;

    /**
     * From-date listener: the picker's month is zero-based like Calendar.MONTH, so values pass
     * straight in; month index 2, for example, prints as 03 in the dd/MM/yyyy label.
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
     * To-date listener, the same as date but writing myCalendar1 and the to label.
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

    String mopbilestr, Namestr;

    /**
     * Parses a dd/MM/yyyy string with the default locale, the same pattern the labels show; a
     * string in any other shape makes parse throw ParseException to the caller.
     */
    public Date getdate(String strdate) throws ParseException {
        // Create object of SimpleDateFormat and pass the desired date format.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        return formatter.parse(strdate);  //Converted String to Date by parse method
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capital_topup_report);



        // Both calendars start at the current time, so the first request sends today as both
        // FromDate and ToDate.
        myCalendar = Calendar.getInstance();
        myCalendar1 = Calendar.getInstance();

        fromdatetxt = findViewById(R.id.fromdatetxt);
        todatetxt = findViewById(R.id.todatetxt);
        entertxt = findViewById(R.id.entertxt);
        requestlist = findViewById(R.id.requestlist);
        nodata = findViewById(R.id.nodata);

        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        final SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        // The labels use dd/MM/yyyy and are sent to the server as they are, so this pattern is
        // also the request's date format.
        todatetxt.setText(simpleDateFormat3.format(myCalendar1.getTime()));

        fromdatetxt.setText(simpleDateFormat3.format(myCalendar.getTime()));

        try {
            // With no network only a toast is shown and no dialog is built; because
            // WorkingCapitalReport calls show() on the field, it is reached only from the branch
            // that builds one.
            if (!Network.isNetworkAvailable(CapitalTopupReportActivity.this)) {
                Toast.makeText(this, getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
            } else {
                // A new dialog is built for each request and stored in the field, replacing the
                // previous one.
                iosDialog = new IOSDialog.Builder(CapitalTopupReportActivity.this)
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
                WorkingCapitalReport();
            }
        } catch (Exception e) {
            // Any exception from the network check, the dialog build or the request setup ends up
            // here as a short toast of its message.
            Toast.makeText(CapitalTopupReportActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        entertxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    if (!Network.isNetworkAvailable(CapitalTopupReportActivity.this)) {
                        Toast.makeText(CapitalTopupReportActivity.this, getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
                    } else {
                        iosDialog = new IOSDialog.Builder(CapitalTopupReportActivity.this)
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
                        // Reruns the request with whatever dates the labels show at this moment.
                        WorkingCapitalReport();
                    }
                } catch (Exception e) {
                    Toast.makeText(CapitalTopupReportActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });


        fromdatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker opens on the date last chosen, as held in myCalendar, and reports
                // back through date.
                DatePickerDialog d = new DatePickerDialog(CapitalTopupReportActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));

                // Caps the selectable day at today; no lower bound is set here.
                d.getDatePicker().setMaxDate(new Date().getTime());
                d.show();
            }
        });

        todatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog d = new DatePickerDialog(CapitalTopupReportActivity.this, date1, myCalendar1
                        .get(Calendar.YEAR), myCalendar1.get(Calendar.MONTH),
                        myCalendar1.get(Calendar.DAY_OF_MONTH));

                d.getDatePicker().setMaxDate(new Date().getTime());
                d.show();
            }
        });

        ImageView backimg = findViewById(R.id.backimg);

        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

    }

    /**
     * Writes the picked from date into its label in dd/MM/yyyy and copies that text into
     * fromdatestr.
     */
    private void updateLabelfrom() {
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        final SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

        fromdatetxt.setText(simpleDateFormat3.format(myCalendar.getTime()));
        fromdatestr = fromdatetxt.getText().toString();
    }

    private void updateLabelto() {

        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        final SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

        todatetxt.setText(simpleDateFormat3.format(myCalendar1.getTime()));

        todatestr = todatetxt.getText().toString();

        Log.d("dateto", "" + todatestr);
    }

    private void WorkingCapitalReport() {

        // Shows the dialog the field holds now; the callbacks later dismiss whichever dialog the
        // field holds when they run.
        iosDialog.show();
        // The endpoint is the BaseUrl string resource followed by the WorkingCapitalReport path
        // resource.
        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.WorkingCapitalReport);
        Log.d("url", url);

        // Form-encoded POST: Volley sends the map from getParams as the body and delivers both
        // listeners on the main thread.
        StringRequest req1 = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.e("WorkingCapitalReport", response);
                // The dialog is dismissed before parsing, so it closes even when parsing fails.
                iosDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // A fresh list before the status check, so a failed or empty reply never
                    // keeps earlier rows, and the shown adapter's list is left untouched.
                    fundtDataList = new ArrayList<>();

                    // get returns the raw value, so only a JSON string "1" passes here; a numeric
                    // 1 would be an Integer and go to the else branch, and a missing key throws
                    // into the catch.
                    if (jsonObject.get("Status_code").equals("1")) {

                        // getString throws JSONException when any key is missing, which drops the
                        // whole reply. The catch hides the list and shows the message.
                        JSONArray jsonArray = jsonObject.getJSONArray("reportdata");

                        for (int j = 0; j < jsonArray.length(); j++) {

                            JSONObject fundReqObj = jsonArray.getJSONObject(j);

                            String amount = fundReqObj.getString("amount");
                            String bank = fundReqObj.getString("bank");
                            String transactionNo = fundReqObj.getString("transaction_no");
                            String date = fundReqObj.getString("date");
                            String paymentmode = fundReqObj.getString("payment_mode");
                            String status = fundReqObj.getString("status");
                            String appdate = fundReqObj.getString("approved_date");


                            // The first constructor slot is given null; the other values follow in
                            // the order they were read above.
                            ReqFundHistoryData item = new ReqFundHistoryData(null, bank, paymentmode, transactionNo, amount, date, status, appdate);
                            fundtDataList.add(item);
                            Log.d("schdeulaorData", "" + fundtDataList.size());
                        }
                        // Each successful reply gets a new adapter over the new list, replacing
                        // the one shown before.
                        ReqFundAdapter adapt = new ReqFundAdapter(CapitalTopupReportActivity.this, fundtDataList);
                        requestlist.setAdapter(adapt);
                        requestlist.setVisibility(View.VISIBLE);

                        // With status 1 and an empty reportdata array, the list stays visible but
                        // empty and the no-data text is shown as well.
                        if (fundtDataList.size() <= 0) {
                            nodata.setVisibility(View.VISIBLE);
                        } else {
                            nodata.setVisibility(View.GONE);
                        }
                    } else {
                        // Any other status hides the list and shows only the no-data text, with no
                        // message.
                        requestlist.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    requestlist.setVisibility(View.GONE);
                    nodata.setVisibility(View.VISIBLE);
                    Toast.makeText(CapitalTopupReportActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // Every error path dismisses the dialog first.
                iosDialog.dismiss();

                NetworkResponse response = volleyError.networkResponse;
                // networkResponse is null when no HTTP reply came back, as with a lost connection,
                // so the toast appears only for errors that carry a status code and the rest are
                // only logged.
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:"+response.statusCode);
                    Toast.makeText(CapitalTopupReportActivity.this, "Network Error", Toast.LENGTH_LONG).show();
                }

                // In Volley, NoConnectionError extends NetworkError, so it is tested before
                // NetworkError; with the order swapped it would be logged as NetworkError.
                if (volleyError instanceof TimeoutError) {
                    Log.e("Volley", "TimeoutError");
                }else if(volleyError instanceof NoConnectionError){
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
                Map<String, String> params = new HashMap<String, String>();

                // UserID and Hash come from shared preferences under the keys username and Hash.
                params.put("UserID", SharePrefs.getSharePrefStringValue("username"));
                params.put("Hash", SharePrefs.getSharePrefStringValue("Hash"));
                params.put("FromDate", fromdatetxt.getText().toString());
                params.put("ToDate", todatetxt.getText().toString());

                // Log only the date range, not the credentials
                Log.d("todate", "" + params.get("FromDate") + " - " + params.get("ToDate"));

                return params;
            }
        };
        // Queues the request with a fixed tag through the application's shared queue; the method
        // returns at once and results arrive in the listeners.
        MyApplication.getInstance().addToRequestQueue(req1,"kkkkk");

    }

    /**
     * Adapts a list of ReqFundHistoryData to rows of the distributorrequestreportitem layout,
     * reusing rows through ViewHolder tags.
     */
    class ReqFundAdapter extends BaseAdapter {

        String email, monno;
        private Context act;
        private List<ReqFundHistoryData> heroList;
        boolean[] array;

        /**
         * Keeps the given list by reference, so it reads the list the activity built for this
         * reply.
         */
        public ReqFundAdapter(FragmentActivity context, List<ReqFundHistoryData> fundreqDataList) {
            Log.d("byeeeeee", "adapter");
            this.heroList = fundreqDataList;
            this.act = context;
            this.array = new boolean[heroList.size()];
        }

        @Override
        public int getCount() {
            return heroList.size();
        }

        /**
         * Returns the position index rather than the row object.
         */
        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            final ViewHolder viewHolder;

            ReqFundHistoryData hero = heroList.get(i);
            // A fresh row is inflated only when no recycled view is offered; its TextViews are
            // looked up once and cached in the tag.
            if (view == null) {
                viewHolder = new ViewHolder();
                LayoutInflater vi = LayoutInflater.from(act);
                view = vi.inflate(R.layout.distributorrequestreportitem, null);

                viewHolder.tvbankname = view.findViewById(R.id.banknametxt);
                viewHolder.tvpaymentmode = view.findViewById(R.id.paymentmodetxt);
                viewHolder.tvtransactionid = view.findViewById(R.id.transactionidtxt);
                viewHolder.tvamount = view.findViewById(R.id.amounttxt);
                viewHolder.tvdate = view.findViewById(R.id.datetxt);
                viewHolder.tvstatus = view.findViewById(R.id.sataustxt);
                viewHolder.tvappdate = view.findViewById(R.id.appDatetxt);

                view.setTag(viewHolder);
            } else
                viewHolder = (ViewHolder) view.getTag();

            // Status colour is set per item so recycled rows don't keep a stale colour
            if (hero.getStatus().equalsIgnoreCase("InProcess")) {
                viewHolder.tvstatus.setTextColor(getResources().getColor(R.color.datespiker1));
            } else {
                viewHolder.tvstatus.setTextColor(getResources().getColor(R.color.color_benef2));
            }

            viewHolder.tvbankname.setText(hero.getBankname());
            viewHolder.tvpaymentmode.setText(hero.getPaymentmode());
            viewHolder.tvtransactionid.setText(hero.getAmount());
            viewHolder.tvamount.setText("\u20B9 "+hero.getTransactionid());
            viewHolder.tvdate.setText(hero.getDate());
            viewHolder.tvstatus.setText(hero.getStatus());

                // Android's org.json getString turns a JSON null into the text null, so that text
                // or an empty string shows NA.
                if (hero.getAppdate().equalsIgnoreCase("null") || hero.getAppdate().equalsIgnoreCase("")) {
                    viewHolder.tvappdate.setText("NA");
                } else {
                    viewHolder.tvappdate.setText(hero.getAppdate());
                }


            return view;
        }

    }

    /**
     * Holds the seven TextViews of one row, so getView can refill a recycled row without calling
     * findViewById again.
     */
    class ViewHolder {
        TextView tvtransactionid;
        TextView tvappdate;
        TextView tvbankname;
        TextView tvpaymentmode;
        TextView tvamount;
        TextView tvdate, tvstatus;

    }
}
