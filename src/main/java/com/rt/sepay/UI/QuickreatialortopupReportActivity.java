/*
 * Shows a top-up transaction report for a date range. Two text fields hold the from and to dates
 * as dd/MM/yyyy, and both start at today. Tapping the search icon posts those dates, with the
 * stored user ID and hash, to a report endpoint through Volley. Both date pickers read and write
 * one shared Calendar, so each opens on the date picked last in either one. The response's
 * reportdata array becomes RetTopupReportData rows for the inner ReportAdapter, and the no-data
 * label is toggled for empty or failed results.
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

public class QuickreatialortopupReportActivity extends AppCompatActivity {

    SearchableSpinner spinner2;
    ArrayList<String> Retailorlist1;
    EditText fromdatetxt, todatetxt;
    /**
     * The date listeners fill fromdatestr and todatestr, but the request reads the text fields
     * directly, so the fields hold the dates that are actually sent.
     */
    String fromdatestr, todatestr, mopbilestr;
    ImageView entertxt;
    /**
     * The from and to pickers share this one Calendar, so picking a from date moves the to
     * picker's starting day as well, and the reverse.
     */
    Calendar myCalendar;
    IOSDialog iosDialog;
    String Namestr;
    /**
     * A successful response replaces this list, so it holds only the rows of the latest query.
     */
    private List<RetTopupReportData> topupReportList = new ArrayList<>();
    ListView listview;

    TextView nodata;

    /**
     * Parses text in the same dd/MM/yyyy form the fields show, using the default locale; text in
     * another form throws ParseException.
     */
    public Date getdate(String dateStr) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        return formatter.parse(dateStr);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quickreatialortopup_report);

        myCalendar = Calendar.getInstance();
        fromdatetxt = findViewById(R.id.fromdatetxt);
        todatetxt = findViewById(R.id.todatetxt);
        entertxt = findViewById(R.id.entertxt);
        listview = findViewById(R.id.listview);
        nodata = findViewById(R.id.nodata);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // dd/MM/yyyy is both the shape shown in the fields and the shape sent as FromDate and
        // ToDate.
        SimpleDateFormat sdff = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

        entertxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // When the network is unavailable, no dialog is built and no request is sent;
                    // only a toast appears.
                    if (!Network.isNetworkAvailable(QuickreatialortopupReportActivity.this)) {
                        Toast.makeText(QuickreatialortopupReportActivity.this, getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
                    } else {

                        // A new dialog is built on each tap, and topupReport shows it. Cancelling
                        // it hides only the spinner; the request goes on, and its callback still
                        // dismisses this dialog.
                        iosDialog = new IOSDialog.Builder(QuickreatialortopupReportActivity.this)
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

                        topupReport();
                    }
                } catch (Exception e) {
                    Toast.makeText(QuickreatialortopupReportActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Both fields start on today's date, so a search made before any picking covers only
        // today.
        todatetxt.setText(sdff.format(myCalendar.getTime()));
        Date toDate = myCalendar.getTime();
        fromdatetxt.setText(sdff.format(myCalendar.getTime()));
        Date fromDate = myCalendar.getTime();
        fromdatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DatePickerDialog datePicker = new DatePickerDialog(QuickreatialortopupReportActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // Capping the picker at the current time keeps either date from being set in the
                // future.
                datePicker.getDatePicker().setMaxDate(new Date().getTime());
                datePicker.show();
            }
        });

        todatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DatePickerDialog datePicker = new DatePickerDialog(QuickreatialortopupReportActivity.this, date1, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                datePicker.getDatePicker().setMaxDate(new Date().getTime());
                datePicker.show();
            }
        });

        ImageView backimg = findViewById(R.id.backimg);
        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Calendar.MONTH is zero-based like the picker's monthOfYear, so the value is stored
            // as given. A monthOfYear of 2 formats as "03".
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabelfrom();
        }

    };
    DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabelto();
        }

    };

    private void updateLabelfrom() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat sdff = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

        // The field gets the chosen day in dd/MM/yyyy form; day 5 of monthOfYear 2 shows as
        // "05/03/" followed by the four-digit year.
        fromdatetxt.setText(sdff.format(myCalendar.getTime()));
        fromdatestr = fromdatetxt.getText().toString();

    }

    private void updateLabelto() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat sdff = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

        todatetxt.setText(sdff.format(myCalendar.getTime()));
        Date toDate = myCalendar.getTime();
        todatestr = todatetxt.getText().toString();
        Log.d("dateto", "" + todatestr);

    }


    private void topupReport() {

        // The dialog must already be built by the search tap, because both callbacks below dismiss
        // it.
        iosDialog.show();

        // The endpoint is the BaseUrl string resource joined with the report path resource, with
        // no separator added in code.
        String str_url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.Quickpay_RetailorTopUpHistory_Report);
        Log.d("url", str_url);

        StringRequest postRequest = new StringRequest(Request.Method.POST, str_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                Log.e("QuickpayTopUpReport", response);
                // The dialog is dismissed before parsing, so a JSONException in the try below
                // leaves no spinner; the catch hides the list and shows the message.
                iosDialog.dismiss();
                try {

                    JSONObject baseResponse = new JSONObject(response);

                    // get returns the raw JSON value, so only a string "1" matches here; any other
                    // value, including a numeric 1, takes the else branch.
                    if (baseResponse.get("Status_code").equals("1")) {

                        JSONArray jsonarray = baseResponse.getJSONArray("reportdata");
                        // The adapter holds the list instance rather than a copy, so a fresh one is
                        // filled here: rows from the last query do not stay, and the shown
                        // adapter's list is untouched if a row fails to parse.
                        topupReportList = new ArrayList<>();
                        for (int i = 0; i < jsonarray.length(); i++) {

                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            // getString throws JSONException when a key is missing, so one bad row
                            // ends the whole parse and sends control to the catch.
                            String Name = jsonobject.getString("Name");
                            String to_user = jsonobject.getString("to_user");
                            String amount = jsonobject.getString("amount");
                            String opening_balance = jsonobject.getString("opening_balance");
                            String closing_balance = jsonobject.getString("closing_balance");
                            String status = jsonobject.getString("status");
                            String date = jsonobject.getString("date");
                            String comment = jsonobject.getString("comment");

                            RetTopupReportData row = new RetTopupReportData(Name, to_user, amount, opening_balance, closing_balance, status, date, comment);
                            topupReportList.add(row);
                            Log.d("schdeulaorData", "" + topupReportList.size());

                        }

                        // A new adapter is bound on each success, so the ListView always shows the
                        // list built just above.
                        ReportAdapter adapter = new ReportAdapter(QuickreatialortopupReportActivity.this, topupReportList);
                        listview.setAdapter(adapter);
                        // The list is made visible even when it is empty; the check below then
                        // decides whether the no-data label shows with it.
                        listview.setVisibility(View.VISIBLE);

                        // An empty reportdata array gives a count of 0, which shows the "No Data
                        // Found!" toast and the no-data label over an empty list.
                        if (topupReportList.size() <= 0) {

                            Toast.makeText(QuickreatialortopupReportActivity.this, "No Data Found!", Toast.LENGTH_SHORT).show();
                            nodata.setVisibility(View.VISIBLE);

                        } else {
                            nodata.setVisibility(View.GONE);

                        }

                    } else {

                        // If the body has no Description key, get throws JSONException, which the
                        // catch below handles the same way.
                        Toast.makeText(QuickreatialortopupReportActivity.this, baseResponse.get("Description").toString(), Toast.LENGTH_SHORT).show();
                        // A non-"1" status hides the list and shows the no-data label, so rows
                        // from an earlier search are no longer displayed.
                        listview.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure leaves the screen the same as a non-"1" status, and the
                    // exception message is shown in the toast.
                    listview.setVisibility(View.GONE);
                    nodata.setVisibility(View.VISIBLE);
                    Toast.makeText(QuickreatialortopupReportActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                iosDialog.dismiss();

                NetworkResponse networkResponse = error.networkResponse;
                // A "Network Error" toast appears only when the server sent an HTTP response.
                // Errors with no response, such as a lost connection, are only logged.
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                    Toast.makeText(QuickreatialortopupReportActivity.this, "Network Error", Toast.LENGTH_LONG).show();
                }

                // In Volley, NoConnectionError is a subclass of NetworkError, so it must be tested
                // before NetworkError or it would be logged under that broader name.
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
                // Volley calls getParams when it builds the request body, so the dates are read
                // from the fields at that point, not when topupReport ran.
                Map<String, String> params = new HashMap<String, String>();
                // The account is named by the stored "username" preference and proved by the
                // stored "Hash" preference. Both are read fresh on each request.
                params.put("UserID", SharePrefs.getSharePrefStringValue("username"));
                params.put("Hash", SharePrefs.getSharePrefStringValue("Hash"));
                params.put("FromDate", fromdatetxt.getText().toString());
                params.put("ToDate", todatetxt.getText().toString());
                return params;
            }
        };
        // The request goes onto the application-wide queue under a fixed tag, and its callbacks
        // run once it finishes.
        MyApplication.getInstance().addToRequestQueue(postRequest, "kkkkk");

    }

    /**
     * Caches one row's TextViews on the row view through setTag, so a recycled row skips its eight
     * findViewById lookups.
     */
    class ViewHolder {

        TextView tvname;
        TextView tvopenbal;
        TextView tvclosebal;
        TextView tvamount;
        TextView tvstatus;
        TextView tvtouser;
        TextView tvdate;
        TextView tvnote;


    }

    class ReportAdapter extends BaseAdapter {
        private List<RetTopupReportData> heroList;
        String email;
        String monno;
        private Context act;
        boolean[] array;


        public ReportAdapter(FragmentActivity context, List<RetTopupReportData> heroList) {

            Log.d("byeeeeee", "adapter");
            // The adapter keeps the caller's list rather than a copy, so its row count follows
            // that list.
            this.heroList = heroList;
            this.act = context;
            // The flag array is sized once from the row count when the adapter is built.
            array = new boolean[heroList.size()];
        }

        @Override
        public int getCount() {
            return heroList.size();
        }


        /**
         * Returns the position itself rather than the row object, so a caller of getItem gets back
         * an index.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            final ViewHolder viewHolder;
            final RetTopupReportData data = heroList.get(position);
            // A null convertView means a new row, which is inflated and gets a holder. Otherwise
            // the recycled row's tag already holds a filled holder.
            if (rowView == null) {
                viewHolder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(act);
                rowView = inflater.inflate(R.layout.topupreportitem, null);
                viewHolder.tvname = rowView.findViewById(R.id.nametxt);
                viewHolder.tvopenbal = rowView.findViewById(R.id.openbaltxt);
                viewHolder.tvclosebal = rowView.findViewById(R.id.closetxt);
                viewHolder.tvamount = rowView.findViewById(R.id.amounttxt);
                viewHolder.tvdate = rowView.findViewById(R.id.appDatetxt);
                viewHolder.tvstatus = rowView.findViewById(R.id.statustxt);
                viewHolder.tvtouser = rowView.findViewById(R.id.mobiletxt);
                viewHolder.tvnote = rowView.findViewById(R.id.notetxt);

                rowView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Status colour is set on every bind so recycled rows don't keep a stale colour
            if (data.getStatus().equalsIgnoreCase("Debit")) {
                viewHolder.tvstatus.setTextColor(getResources().getColor(R.color.datespiker22));
            } else {
                viewHolder.tvstatus.setTextColor(getResources().getColor(R.color.color_benef2));
            }

            viewHolder.tvname.setText(data.getName());
            // The opening balance, closing balance and amount are shown as the server's strings
            // with a rupee sign and a space in front; no number formatting is applied.
            viewHolder.tvopenbal.setText("\u20B9 " + data.getOpening_balance());
            viewHolder.tvclosebal.setText("\u20B9 " + data.getClosing_balance());
            viewHolder.tvamount.setText("\u20B9 " + data.getAmount());
            viewHolder.tvdate.setText(data.getDate());
            viewHolder.tvnote.setText(data.getComment());
            viewHolder.tvstatus.setText(data.getStatus());
            // The to_user value goes into the view with the mobiletxt id.
            viewHolder.tvtouser.setText(data.getTo_user());

            return rowView;
        }
    }
}
