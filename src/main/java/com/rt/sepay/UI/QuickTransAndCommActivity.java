/*
 * Shows a report of transactions and commissions for one retailer over a date range. onCreate sets
 * up a searchable spinner filled from QuickReportsActivity.Retailorlist, two date fields that open
 * pickers, and an enter button. Picking a spinner entry stores the retailer's mobile number in
 * mopbilestr. Tapping enter while a network is available builds a loading dialog and calls
 * TransactionAndCommissionReport, which posts the user ID, hash, mobile number and both dates
 * through Volley. A successful reply is parsed into ReqFundreportData rows that ReportAdapter
 * binds into the list, while failures hide the list and show the no-data text.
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

/**
 * The pickers, the spinner listener and the report request all work through this activity's
 * fields, so the request sends whatever dates and mobile number were last set on screen.
 */
public class QuickTransAndCommActivity extends AppCompatActivity {
    /**
     * One calendar backs both pickers: each onDateSet overwrites it, so either picker opens at the
     * day last chosen in either field.
     */
    Calendar myCalendar;
    ImageView entertxt;
    EditText fromdatetxt, todatetxt;
    String todatestr, fromdatestr;
    /**
     * Replaced by a new list on each successful load; an adapter already built keeps the list it
     * was given.
     */
    private List<ReqFundreportData> ReqFundreportDataDataList = new ArrayList<ReqFundreportData>();
    ListView listview;
    /**
     * Namestr is the raw spinner text; mopbilestr is cut from it on selection and sent as
     * RetailorMobileNumber, and it stays null until a selection is reported.
     */
    String Namestr, mopbilestr;
    SearchableSpinner spinner2;
    TextView nodata;
    ArrayList<String> Retailorlist1;
    /**
     * Rebuilt on every enter tap before the request starts, then dismissed by whichever Volley
     * listener runs.
     */
    IOSDialog iosDialog;

    /**
     * Parses text in the date fields' dd/MM/yyyy form into a Date at midnight in the default time
     * zone, and throws ParseException when the text does not match that pattern.
     */
    public Date getdate(String dateString) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        return sdf.parse(dateString);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_trans_and_comm);
        myCalendar = Calendar.getInstance();
        fromdatetxt = findViewById(R.id.fromdatetxt);
        todatetxt = findViewById(R.id.todatetxt);
        entertxt = findViewById(R.id.entertxt);
        listview = findViewById(R.id.listview);
        nodata = findViewById(R.id.nodata);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // This is the display format for both date fields, and the same text is later sent as
        // FromDate and ToDate.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        spinner2 = findViewById(R.id.sp);
        // The spinner reads the static list held by QuickReportsActivity, so that list has to be
        // filled there before this screen opens.
        Retailorlist1 = QuickReportsActivity.Retailorlist;
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(QuickTransAndCommActivity.this, android.R.layout.simple_spinner_item, QuickReportsActivity.Retailorlist);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(dataAdapter);
        entertxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Connectivity is checked first, so while offline no dialog is built and no
                    // request is queued; only a toast appears.
                    if (!Network.isNetworkAvailable(QuickTransAndCommActivity.this)) {
                        Toast.makeText(QuickTransAndCommActivity.this, getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
                    } else {
                        // A new dialog is made on each tap. Its cancel listener is empty, so
                        // cancelling only closes the dialog and does not stop the request.
                        iosDialog = new IOSDialog.Builder(QuickTransAndCommActivity.this)
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                    }
                                })
                                .setDimAmount(3.0f)
                                .setSpinnerColorRes(R.color.datespiker)
                                .setMessageColorRes(R.color.white)
                                .setTitle("")
                                .setTitleColorRes(R.color.white)
                                .setMessageContent("Loading...")
                                .setCancelable(true)
                                .setMessageContentGravity(Gravity.END)
                                .build();
                        TransactionAndCommissionReport();
                    }

                } catch (Exception e) {
                    // Any exception thrown while building the dialog or queuing the request is
                    // shown as a toast with its message text.
                    Toast.makeText(QuickTransAndCommActivity.this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });
        // show today's date in both date fields
        todatetxt.setText(sdf.format(myCalendar.getTime()));
        fromdatetxt.setText(sdf.format(myCalendar.getTime()));
        // from-date picker
        fromdatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens at the shared calendar's day and reports back through date, which fills
                // the from field.
                DatePickerDialog d = new DatePickerDialog(QuickTransAndCommActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // Caps the picker at the current moment, so no future day can be chosen; the
                // to-date picker below does the same.
                d.getDatePicker().setMaxDate(new Date().getTime());
                d.show();
            }
        });
        // to-date picker
        todatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog d = new DatePickerDialog(QuickTransAndCommActivity.this, date1, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                d.getDatePicker().setMaxDate(new Date().getTime());
                d.show();
            }
        });
        // back button
        ImageView bckimg = findViewById(R.id.backimg);
        bckimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // take the retailer mobile number out of the selected spinner entry
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Namestr = parent.getItemAtPosition(position).toString();
                Log.d("Namestr", Namestr);
                int length = Namestr.length();
                // Keeps the ten characters before the last one. For an entry ending in
                // "(9876543210)", this yields 9876543210. An entry shorter than 11 characters
                // makes substring throw.
                mopbilestr = Namestr.substring(length - 11, length - 1);
                Log.d("mopbilestr", mopbilestr);
            }
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    // listener for the from-date picker
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Writes the picked day into the shared calendar before formatting it, so both the
            // from label and the next picker opened use that day.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabelfrom();
        }
    };
    // listener for the to-date picker
    DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabelto();
        }
    };
    // shows the chosen from-date
    private void updateLabelfrom() {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        fromdatetxt.setText(sdf.format(myCalendar.getTime()));
        // fromdatestr mirrors the field, but the request reads the field text itself, so the shown
        // label is what gets sent.
        fromdatestr = fromdatetxt.getText().toString();
    }

    // shows the chosen to-date
    private void updateLabelto() {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        todatetxt.setText(sdf.format(myCalendar.getTime()));
        // Same as the from label: todatestr is kept in step with the field, and the request reads
        // the field.
        todatestr = todatetxt.getText().toString();
        Log.d("dateto", "" + todatestr);
    }

    // loads the transaction and commission report
    private void TransactionAndCommissionReport() {
        // The dialog must already exist, since the enter handler builds it first; both listeners
        // below dismiss it.
        iosDialog.show();
        // The endpoint is the BaseUrl resource string followed by the report path resource, joined
        // with no separator added.
        String URLstr = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.Quickpay_TransactionAndCommissionReport);
        Log.d("url", URLstr);
        StringRequest strreq = new StringRequest(Request.Method.POST,
                URLstr, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Quickpay_Transaction", response);
                iosDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // get returns the raw JSON value, so the success branch runs only when
                    // Status_code arrives as the string "1"; any other value or type goes to the
                    // else branch.
                    if (jsonObject.get("Status_code").equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("reportdata");
                        // A fresh list makes each load replace the rows instead of appending to the
                        // previous result, and leaves the shown adapter's list untouched if a row
                        // fails to parse.
                        ReqFundreportDataDataList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // getString throws JSONException for a missing key, which sends the
                            // whole load to the catch below with no rows shown.
                            JSONObject row = jsonArray.getJSONObject(i);
                            String date = row.getString("Date");
                            String mobile_no = row.getString("Mobile_No");
                            Log.d("Type", mobile_no);
                            String opening_balance = row.getString("Opening_Balance");
                            String closing_balance = row.getString("Closing_Balance");
                            String amount = row.getString("Amount");
                            String type = row.getString("Type");
                            String notification = row.getString("Notification");
                            String transaction_id = row.getString("Transaction_Id");
                            ReqFundreportData reportData = new ReqFundreportData(date, mobile_no, opening_balance,
                                    closing_balance, amount, type, notification, transaction_id);
                            ReqFundreportDataDataList.add(reportData);
                            Log.d("schdeulaorData", "" + ReqFundreportDataDataList.size());
                        }
                        // A new adapter is built on every successful load, over the list just
                        // filled.
                        ReportAdapter mAdapter = new ReportAdapter(QuickTransAndCommActivity.this, ReqFundreportDataDataList);
                        listview.setAdapter(mAdapter);
                        listview.setVisibility(View.VISIBLE);
                        // An empty reportdata array still counts as success: the empty adapter is
                        // set, and the no-data text and a toast are shown.
                        if (ReqFundreportDataDataList.size() > 0) {
                            nodata.setVisibility(View.GONE);
                        } else {
                            Toast.makeText(QuickTransAndCommActivity.this, "No Data Found!", Toast.LENGTH_SHORT).show();
                            nodata.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // When the status is not "1", the server's Description text is shown and
                        // the list is hidden.
                        Toast.makeText(QuickTransAndCommActivity.this, jsonObject.get("Description").toString(), Toast.LENGTH_SHORT).show();
                        listview.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not valid JSON or lacks a field hides the list, just as a
                    // failure status does.
                    listview.setVisibility(View.GONE);
                    nodata.setVisibility(View.VISIBLE);
                    Toast.makeText(QuickTransAndCommActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                iosDialog.dismiss();
                NetworkResponse networkResponse = error.networkResponse;
                // Volley leaves networkResponse null when no HTTP reply arrived, as with timeouts
                // or no connection; the toast is shown either way.
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
                Toast.makeText(QuickTransAndCommActivity.this, "Network Error", Toast.LENGTH_LONG).show();
                // This chain only picks a log label, and every error type shows the same toast.
                // The NetworkError check comes after NoConnectionError because in Volley
                // NoConnectionError extends NetworkError.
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
                // Volley calls this when it builds the POST body, so the dates and mobile number
                // are read at send time, not at the moment enter was tapped.
                Map<String, String> params = new HashMap<>();
                // Credentials come from SharePrefs under the keys username and Hash.
                params.put("UserID", SharePrefs.getSharePrefStringValue("username"));
                params.put("Hash", SharePrefs.getSharePrefStringValue("Hash"));
                params.put("RetailorMobileNumber", mopbilestr);
                params.put("FromDate", fromdatetxt.getText().toString());
                params.put("ToDate", todatetxt.getText().toString());
                // Logs only the parameter names, not their values.
                Log.d("Password44", params.keySet().toString());
                return params;
            }
        };
        // Adds the request to the queue held by MyApplication under a fixed tag; the listeners
        // above run when it completes.
        MyApplication.getInstance().addToRequestQueue(strreq, "kkkkk");
    }

    /**
     * Binds each ReqFundreportData row to a retailorreqreportitem view and reuses recycled views
     * through ViewHolder tags.
     */
    class ReportAdapter extends BaseAdapter {
        boolean[] array;
        private List<ReqFundreportData> heroList;
        private Context act;
        String email;
        String monno;
        public ReportAdapter(FragmentActivity context, List<ReqFundreportData> reqFundreportDataDataList) {
            Log.d("byeeeeee", "adapter");
            this.heroList = reqFundreportDataDataList;
            this.act = context;
            // Holds one flag per row, all false, sized once from the list given to the
            // constructor.
            array = new boolean[heroList.size()];

        }


        @Override
        public int getCount() {
            // The count follows the list passed in; the activity assigns a new list on the next
            // load rather than changing this one.
            return heroList.size();
        }

        @Override
        public Object getItem(int position) {

            // Returns the position number itself rather than the row object.
            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            final ReqFundreportData h = heroList.get(position);
            // A view is inflated and its text views are cached in a ViewHolder tag only when the
            // ListView has no view to recycle.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(act).inflate(R.layout.retailorreqreportitem, null);

                holder.tvname = convertView.findViewById(R.id.nametxt);
                holder.tvopenbal = convertView.findViewById(R.id.openbaltxt);
                holder.tvclosebal = convertView.findViewById(R.id.closebaltxt);
                holder.tvamount = convertView.findViewById(R.id.amounttxt);
                holder.tvdate = convertView.findViewById(R.id.appDatetxt);
                holder.tvtype = convertView.findViewById(R.id.typetxt);
                holder.tvtransid = convertView.findViewById(R.id.transactionidtxt);
                holder.tvnote = convertView.findViewById(R.id.notetxt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The type colour is set on every bind, so a reused view never keeps an earlier row's.
            if (h.getType().equalsIgnoreCase("InProcess")) {
                holder.tvtype.setTextColor(getResources().getColor(R.color.datespiker22));
            } else {
                holder.tvtype.setTextColor(getResources().getColor(R.color.color_benef2));
            }

            holder.tvname.setText(h.getMobile_no());
            // Amounts are shown as the server's text with a rupee sign and a space in front,
            // without any reformatting.
            holder.tvopenbal.setText("\u20B9 " + h.getOpening_balance());
            holder.tvclosebal.setText("\u20B9 " + h.getClosing_balance());
            holder.tvamount.setText("\u20B9 " + h.getAmount());
            holder.tvdate.setText(h.getDate());
            holder.tvnote.setText(h.getNotification());
            holder.tvtransid.setText(h.getTransaction_id());
            holder.tvtype.setText(h.getType());

            return convertView;
        }


    }

    /**
     * Caches a row's eight text views, so findViewById runs only when a view is first inflated.
     */
    class ViewHolder {
        TextView tvname, tvopenbal, tvclosebal, tvamount, tvdate, tvtype, tvtransid, tvnote;

    }
}
