/*
 * Shows a retailer's transaction report for a date range in one of two modes, chosen by the
 * "Quickpay" intent extra: DMT or quick pay. Both date fields start at today, and the two pickers
 * rewrite them as dd/MM/yyyy text. Requests send that text as the range. DMT mode loads once
 * during onCreate and again on each entertxt tap. Quick-pay mode loads only when entertxt1 is
 * tapped. Each load shows the shared loading dialog and POSTs form parameters through the
 * application request queue. The JSON rows go into a fresh list, which gets a new adapter on the
 * shared list view, and the list and nodata views are then shown or hidden.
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
import com.rt.sepay.Adapter.DMTtransactionAdpt;
import com.rt.sepay.Model.DMTTransaction;
import com.rt.sepay.Model.TransactionData;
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

public class RtransactionActivity extends AppCompatActivity {
    TextView fromdatetxt, todatetxt;
    /**
     * Quick-pay rows. The field is swapped for a new list on each successful response, so the
     * adapter shown earlier keeps its old list.
     */
    private List<TransactionData> ReqFundreportDataDataList = new ArrayList<>();
    /**
     * DMT rows. The field is replaced in the same way on each successful DMT response.
     */
    private List<DMTTransaction> dmtTransactionArrayList = new ArrayList<>();
    /**
     * The row currently being filled while the DMT array is parsed. A new instance is made for
     * each element, so rows already added are not overwritten.
     */
    DMTTransaction dmtTransaction;
    ListView listview;
    TextView nodata;
    TextView titletxt;
    SearchableSpinner spinner2;
    /**
     * fromdatestr and todatestr copy the field text after a pick. The requests read the TextViews
     * directly, so those are what get sent.
     */
    String fromdatestr, todatestr, mopbilestr, Namestr, payType;
    /**
     * The loading dialog. The load methods call show() and dismiss() on it, so it must be built
     * before Transaction or QuickPayTransaction runs. It is rebuilt on every tap.
     */
    IOSDialog iosDialog;
    ImageView entertxt, entertxt1;
    DMTtransactionAdpt dmTtransactionAdpt;

    /**
     * myCalendar backs the "from" field and myCalendar1 backs the "to" field. Each keeps its last
     * picked day, so its picker reopens on that day.
     */
    Calendar myCalendar, myCalendar1;

    /**
     * Writes the picked day into myCalendar and leaves the time-of-day fields as they were.
     * monthOfYear is zero-based, like Calendar.MONTH, so it passes straight through: March arrives
     * as 2.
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
     * Mirrors the "from" listener, but for myCalendar1 and the "to" field.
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
     * Parses dd/MM/yyyy using the default locale. Text in another layout, such as yyyy-MM-dd,
     * throws ParseException to the caller.
     */
    public Date getdate(String dateText) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        return formatter.parse(dateText);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rtransaction);
        // Both calendars start at the current instant, so by default the range is the single day
        // of today.
        myCalendar = Calendar.getInstance();
        myCalendar1 = Calendar.getInstance();
        fromdatetxt = findViewById(R.id.fromdatetxt);
        todatetxt = findViewById(R.id.todatetxt);

        entertxt = findViewById(R.id.entertxt);
        entertxt1 = findViewById(R.id.entertxt1);
        titletxt = findViewById(R.id.titletxt);

        listview = findViewById(R.id.listview);
        nodata = findViewById(R.id.nodata);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // Uses dd/MM/yyyy in Locale.ENGLISH so the digits stay ASCII on any device locale. This
        // text is exactly what gets posted as the range.
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        todatetxt.setText(sdf1.format(myCalendar1.getTime()));

        fromdatetxt.setText(sdf1.format(myCalendar.getTime()));


        // Picks the mode. Any value equal to "Quickpay", ignoring case, selects quick pay. Every
        // other value selects DMT.
        payType = getIntent().getStringExtra("Quickpay");
        if (payType.equalsIgnoreCase("Quickpay")) {
            Log.d("jfdvghjdg", "quickpay");
            // Quick-pay mode shows only entertxt1, whose tap runs QuickPayTransaction. Nothing
            // loads until the user taps it.
            titletxt.setText("Quick Pay Transactions");
            entertxt1.setVisibility(View.VISIBLE);
            entertxt.setVisibility(View.GONE);

        } else {
            titletxt.setText("DMT Transactions");
            Log.d("jfdvghjdg", "simple");
            entertxt1.setVisibility(View.GONE);
            entertxt.setVisibility(View.VISIBLE);

            // The dialog is built here because Transaction runs immediately below and calls
            // iosDialog.show(). Cancelling only hides the spinner; the request still completes,
            // and its listener still dismisses the dialog.
            iosDialog = new IOSDialog.Builder(RtransactionActivity.this)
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
            // Any exception from the network check or from setting up the request becomes a short
            // toast showing its message.
            try {
                if (!Network.isNetworkAvailable(RtransactionActivity.this)) {
                    Toast.makeText(RtransactionActivity.this, getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
                } else {
                    Transaction();
                }
            } catch (Exception e) {
                Toast.makeText(RtransactionActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }

        // Reloads the DMT report using whatever the two date fields show now. A new dialog is
        // built first, so each load has its own instance.
        entertxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                iosDialog = new IOSDialog.Builder(RtransactionActivity.this)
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
                    if (!Network.isNetworkAvailable(RtransactionActivity.this)) {
                        Toast.makeText(RtransactionActivity.this, getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
                    } else {
                        Transaction();
                    }
                } catch (Exception e) {
                    Toast.makeText(RtransactionActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();

                }

            }
        });
        // The quick-pay counterpart of entertxt. It builds a fresh dialog, checks the network,
        // then calls QuickPayTransaction.
        entertxt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                iosDialog = new IOSDialog.Builder(RtransactionActivity.this)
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

                try {
                    if (!Network.isNetworkAvailable(RtransactionActivity.this)) {
                        Toast.makeText(RtransactionActivity.this, getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
                    } else {
                        QuickPayTransaction();
                    }
                } catch (Exception e) {
                    Toast.makeText(RtransactionActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();

                }

            }
        });


        fromdatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on myCalendar's current day. The picked date reaches the field only
                // through the date listener.
                DatePickerDialog nw = new DatePickerDialog(RtransactionActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));

                nw.getDatePicker().setMaxDate(new Date().getTime());     //set maximum date to current date

                nw.show();
            }
        });


        todatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on myCalendar1's day and hands the pick to date1. As with "from", no day
                // after today can be chosen.
                DatePickerDialog nw = new DatePickerDialog(RtransactionActivity.this, date1, myCalendar1
                        .get(Calendar.YEAR), myCalendar1.get(Calendar.MONTH),
                        myCalendar1.get(Calendar.DAY_OF_MONTH));
                nw.getDatePicker().setMaxDate(new Date().getTime());     //set maximum date to current date
                nw.show();
            }
        });

        // The back image closes this activity.
        ImageView backimg = findViewById(R.id.backimg);
        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }


    /**
     * Formats myCalendar as dd/MM/yyyy into the "from" field and copies the result into
     * fromdatestr.
     */
    private void updateLabelfrom() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        fromdatetxt.setText(sdf1.format(myCalendar.getTime()));
        fromdatestr = fromdatetxt.getText().toString();
    }

    /**
     * Formats myCalendar1 as dd/MM/yyyy into the "to" field and copies the result into todatestr.
     */
    private void updateLabelto() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        todatetxt.setText(sdf1.format(myCalendar1.getTime()));
        todatestr = todatetxt.getText().toString();
        Log.d("dateto", "" + todatestr);
    }

    /**
     * Loads the DMT report. It POSTs Retailer, from and to to BaseUrl plus the DMT_Transaction
     * path. It succeeds only when status is "true" and response_code is "0", both compared
     * ignoring case.
     */
    private void Transaction() {

        iosDialog.show();

        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.DMT_Transaction);
        Log.d("url", url);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Quickpay_Transaction", response);

                iosDialog.dismiss();
                try {

                    // A body that is not a JSON object throws JSONException, which the catch below
                    // handles.
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("status");
                    String responseCode = jsonObject.optString("response_code");
                    String message = jsonObject.optString("message");
                    // optString turns a missing key into "" and a number into its text. So
                    // {"status":"True","response_code":0} passes, while a missing status or
                    // "response_code":1 falls to the else branch.
                    if (status.equalsIgnoreCase("true") && responseCode.equalsIgnoreCase("0")) {

                        // A missing "data" array throws JSONException. The catch below then hides
                        // the list and shows the error.
                        JSONArray dataJsonArray = jsonObject.getJSONArray("data");

                        // A fresh list stops rows from earlier reloads from piling up.
                        dmtTransactionArrayList = new ArrayList<>();

                        for (int a = 0; a < dataJsonArray.length(); a++) {
                            JSONObject object = dataJsonArray.getJSONObject(a);
                            dmtTransaction = new DMTTransaction();
                            dmtTransaction.setDate(object.optString("Date"));
                            dmtTransaction.setCustomername(object.optString("Customername"));
                            dmtTransaction.setBeneficiaryname(object.optString("Beneficiaryname"));
                            // optDouble yields NaN when a field is absent or not numeric, and that
                            // NaN is stored as is.
                            dmtTransaction.setActual_Amount(object.optDouble("Actual_Amount"));
                            dmtTransaction.setCharges(object.optDouble("Charges"));
                            dmtTransaction.setAmount(object.optDouble("Amount"));
                            dmtTransaction.setCustomer(object.optString("Customer"));
                            dmtTransaction.setBeneficiary(object.optString("Beneficiary"));
                            dmtTransaction.setTransactionID(object.optString("TransactionID"));
                            dmtTransaction.setStatus(object.optString("Status"));
                            dmtTransaction.setUtr(object.optString("Utr"));


                            dmtTransactionArrayList.add(dmtTransaction);
                            Log.d("shcdeulaorData", "" + dmtTransactionArrayList.size());
                        }
                        // A new adapter is set for each response. The list is made visible even
                        // when it is empty, and nodata is then shown alongside it.
                        dmTtransactionAdpt = new DMTtransactionAdpt(RtransactionActivity.this, dmtTransactionArrayList);
                        listview.setAdapter(dmTtransactionAdpt);
                        listview.setVisibility(View.VISIBLE);
                        if (dmtTransactionArrayList.size() <= 0) {
                            Toast.makeText(RtransactionActivity.this, "No Data Found!", Toast.LENGTH_SHORT).show();
                            nodata.setVisibility(View.VISIBLE);
                        } else {
                            nodata.setVisibility(View.GONE);
                        }

                    } else {
                        // A non-success reply hides the list and shows nodata without a toast.
                        listview.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);

                    }


                } catch (JSONException e) {
                    // The dialog was already dismissed above. Malformed JSON hides the list as a
                    // non-success reply does, and its error is shown.
                    e.printStackTrace();
                    listview.setVisibility(View.GONE);
                    nodata.setVisibility(View.VISIBLE);
                    Toast.makeText(RtransactionActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is dismissed first. The toast appears only when the server returned
                // an HTTP status; failures with no response, such as timeouts, are only logged.
                iosDialog.dismiss();
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);

                    Toast.makeText(RtransactionActivity.this, "Network Error", Toast.LENGTH_LONG).show();

                }

                // NoConnectionError is a Volley subclass of NetworkError, so it must be tested
                // before NetworkError or it would be logged under the wider name.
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
                Map<String, String> params = new HashMap<>();
                params.put("Retailer", SharePrefs.getSharePrefStringValue("mobile"));
                params.put("from", fromdatetxt.getText().toString());
                params.put("to", todatetxt.getText().toString());
                Log.d("Password44", params.toString());
                return params;
            }
        };

        // The request is queued under the same tag that QuickPayTransaction uses.
        MyApplication.getInstance().addToRequestQueue(request, "kkkkk");
    }


    /**
     * Loads the quick-pay report. It POSTs UserID, Hash, From and To to BaseUrl plus the
     * Transaction_QP path. It succeeds only when status_code is the string "1".
     */
    private void QuickPayTransaction() {

        iosDialog.show();

        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.Transaction_QP);
        Log.d("url", url);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Quickpay_Transaction", response);

                iosDialog.dismiss();
                try {

                    JSONObject jsonObject = new JSONObject(response);


                    // get throws JSONException if status_code is absent. equals compares objects,
                    // so {"status_code":"1"} passes but a numeric {"status_code":1} takes the else
                    // branch.
                    if (jsonObject.get("status_code").equals("1")) {
                        // A missing "ReportData" throws, and the catch below handles it.
                        JSONArray dataJsonArray = jsonObject.getJSONArray("ReportData");

                        // A new list is filled on every response, so the adapter still shown keeps
                        // its rows until the new adapter is set below.
                        ReqFundreportDataDataList = new ArrayList<>();
                        for (int a = 0; a < dataJsonArray.length(); a++) {
                            JSONObject object = dataJsonArray.getJSONObject(a);
                            // getString throws when any field is missing, which stops the loop; the
                            // catch below then hides the list and shows the error.
                            String consumer = object.getString("consumer");
                            String product = object.getString("product");
                            String date = object.getString("date");
                            String amount = object.getString("amount");
                            String status = object.getString("status");
                            String paymode = object.getString("paymode");
                            String chrgs = object.getString("chrgs");

                            // The constructor order must match TransactionData: consumer, product,
                            // date, amount, status, paymode, chrgs.
                            TransactionData transaction = new TransactionData(consumer, product, date, amount, status, paymode, chrgs);
                            ReqFundreportDataDataList.add(transaction);
                            Log.d("schdeulaorData", "" + ReqFundreportDataDataList.size());
                        }
                        // The adapter reads the list it is given on every redraw, so it is bound
                        // to this response's list.
                        ReportAdapter adapter = new ReportAdapter(RtransactionActivity.this, ReqFundreportDataDataList);
                        listview.setAdapter(adapter);
                        listview.setVisibility(View.VISIBLE);
                        // An empty array still shows the empty list, along with nodata and a
                        // toast.
                        if (ReqFundreportDataDataList.size() <= 0) {
                            Toast.makeText(RtransactionActivity.this, "No Data Found!", Toast.LENGTH_SHORT).show();
                            nodata.setVisibility(View.VISIBLE);
                        } else {
                            nodata.setVisibility(View.GONE);
                        }

                    } else {
                        listview.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    listview.setVisibility(View.GONE);
                    nodata.setVisibility(View.VISIBLE);
                    Toast.makeText(RtransactionActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                iosDialog.dismiss();
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);

                    Toast.makeText(RtransactionActivity.this, "Network Error", Toast.LENGTH_LONG).show();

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
                Map<String, String> params = new HashMap<>();

                // The keys are capitalised here ("From", "To") but lower-case in the DMT request.
                // Each endpoint gets its own spelling.
                params.put("UserID", SharePrefs.getSharePrefStringValue("username"));
                params.put("Hash", SharePrefs.getSharePrefStringValue("Hash"));
                params.put("From", fromdatetxt.getText().toString());
                params.put("To", todatetxt.getText().toString());
                // only the keys are logged, the hash stays out of the log
                Log.d("Password44", params.keySet().toString());
                return params;
            }
        };

        MyApplication.getInstance().addToRequestQueue(request, "kkkkk");
    }


    /**
     * Caches a row's seven TextViews in the row's tag so that recycled rows skip the findViewById
     * lookups.
     */
    class ViewHolder {
        TextView tvmob, tvproduct, tvamount, tvdate, tvstatus, tvmode, tvchrges;

    }

    /**
     * Binds TransactionData rows into the passbooktransactionitem layout. The row count always
     * equals heroList's size at the moment it is asked.
     */
    class ReportAdapter extends BaseAdapter {
        private Context act;
        private List<TransactionData> heroList;

        String email;
        String monno;

        public ReportAdapter(FragmentActivity activity, List<TransactionData> heroList) {
            Log.d("byeeeeee", "adapter");
            this.heroList = heroList;
            this.act = activity;
            // The flag array is sized once, at construction, to the list's size then.
            array = new boolean[this.heroList.size()];
        }

        @Override
        public int getCount() {
            return heroList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the index rather than the row, so code needing row data must index heroList
            // itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        boolean array[];

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            View rowView = view;
            ViewHolder viewHolder = null;
            final TransactionData model = heroList.get(position);
            // With no view to recycle, a row is inflated and its holder stored in the tag.
            // Otherwise the holder comes back from the recycled view's tag.
            if (rowView == null) {
                viewHolder = new ViewHolder();
                LayoutInflater layoutInflater = LayoutInflater.from(act);
                rowView = layoutInflater.inflate(R.layout.passbooktransactionitem, null);
                viewHolder.tvmob = rowView.findViewById(R.id.nametxt);
                viewHolder.tvproduct = rowView.findViewById(R.id.producttxt);
                viewHolder.tvchrges = rowView.findViewById(R.id.chargestxt);

                viewHolder.tvamount = rowView.findViewById(R.id.amounttxt);
                viewHolder.tvdate = rowView.findViewById(R.id.appDatetxt);
                viewHolder.tvstatus = rowView.findViewById(R.id.statustxt);
                viewHolder.tvmode = rowView.findViewById(R.id.modetxt);


                rowView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) rowView.getTag();
            }
            // Every branch sets both colour and text, because a recycled row would otherwise keep
            // its old colour. "Pending" and "Failed" are matched ignoring case; any other status
            // gets color_benef2.
            String status = model.getStatus();
            if (status.equalsIgnoreCase("Pending")) {
                viewHolder.tvstatus.setTextColor(getResources().getColor(R.color.datespiker1));
                viewHolder.tvstatus.setText(model.getStatus());
            } else if (status.equalsIgnoreCase("Failed")) {
                viewHolder.tvstatus.setTextColor(getResources().getColor(R.color.datespiker22));
                viewHolder.tvstatus.setText(model.getStatus());
            } else {
                viewHolder.tvstatus.setTextColor(getResources().getColor(R.color.color_benef2));
                viewHolder.tvstatus.setText(model.getStatus());
            }
            viewHolder.tvmob.setText(model.getConsumer());
            viewHolder.tvproduct.setText(model.getProduct());
            // Amount and charges are shown as received, after a rupee sign. "100.00" displays as
            // "₹ 100.00" with no number formatting.
            viewHolder.tvamount.setText("₹ " + model.getAmount());
            viewHolder.tvdate.setText(model.getDate());
            viewHolder.tvchrges.setText("₹ " + model.getChrgs());
            viewHolder.tvmode.setText(model.getPaymode());

            return rowView;

        }
    }


}
