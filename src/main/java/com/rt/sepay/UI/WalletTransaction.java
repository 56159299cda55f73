/*
 * Fetches wallet transaction history for a date range and shows it as a list, with a loading
 * dialog and an empty-state label. onCreate sets both date labels to today, builds the dialog and
 * runs Transaction once if the network is up; the search icon repeats that with whatever dates the
 * labels hold. The two date pickers write into myCalendar and myCalendar1, then back into the
 * labels through the update methods. Transaction posts the labels' text plus the stored retailer
 * mobile number, rebuilds TransactionArrayList from the JSON reply and hands it to
 * TransactionAdapter. The adapter binds each row through a ViewHolder kept in the row view's tag.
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
import com.rt.sepay.Model.WalletTransactionData;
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

public class WalletTransaction extends AppCompatActivity {
    /**
     * nodata is shown when the reply is not a success or when a successful reply carries no rows.
     */
    TextView titletxt, todatetxt, fromdatetxt,nodata;
    ImageView entertxt, entertxt1;
    ListView listview;
    DMTtransactionAdpt dmTtransactionAdpt;
    SearchableSpinner spinner2;
    String fromdatestr, todatestr, mopbilestr, Namestr, str;
    DMTTransaction dmtTransaction;
    /**
     * myCalendar backs the from date and myCalendar1 the to date; both start at the current time,
     * so the first request covers a single day.
     */
    Calendar myCalendar, myCalendar1;
    /**
     * Transaction shows this dialog and both response callbacks dismiss it; each search click
     * replaces it with a freshly built one.
     */
    IOSDialog iosDialog;
    /**
     * Filled only by the success callback and passed by reference to each new adapter, so clearing
     * it also empties what the adapter shows.
     */
    private List<WalletTransactionData> TransactionArrayList = new ArrayList<WalletTransactionData>();

    /**
     * Parses text in day/month/year form with a default-locale formatter; text in another layout
     * throws ParseException to the caller.
     */
    public Date getdate(String datep) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        return formatter.parse(datep);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_transaction);
        myCalendar = Calendar.getInstance();
        myCalendar1 = Calendar.getInstance();

        fromdatetxt = findViewById(R.id.fromdatetxt);
        todatetxt = findViewById(R.id.todatetxt);


        entertxt = findViewById(R.id.entertxt);

        titletxt = findViewById(R.id.titletxt);

        listview = findViewById(R.id.listview);
        nodata = findViewById(R.id.nodata);


        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat sdfr = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        // The labels use yyyy-MM-dd, and getParams reads these texts directly, so this is also the
        // format the server receives.
        todatetxt.setText(sdf1.format(myCalendar1.getTime()));
        fromdatetxt.setText(sdf1.format(myCalendar.getTime()));

        // The dialog is cancelable and its cancel listener does nothing, so cancelling only hides
        // the spinner; the request keeps running and its reply still updates the list.
        iosDialog = new IOSDialog.Builder(this)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                })
                .setDimAmount(3)                  // Float
                .setSpinnerColorRes(R.color.datespiker)    // Color
                .setMessageColorRes(R.color.white)        // Color
                .setTitle("")               // String
                .setTitleColorRes(R.color.white)      // Color
                .setMessageContent("Loading...")      // String content
                .setCancelable(true)                      // Boolean
                .setMessageContentGravity(Gravity.END)    // Gravity
                .build();

        // The initial load runs once at creation; any exception thrown while starting the request
        // is reported only by its message in a toast.
        try {
            if (!Network.isNetworkAvailable(this)) {
                Toast.makeText(this, getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
            } else {
                Transaction();
            }
        } catch (Exception e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }


        // The search icon rebuilds the dialog with the same settings and reruns Transaction, which
        // reads the labels' current dates.
        entertxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iosDialog = new IOSDialog.Builder(WalletTransaction.this)
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {

                            }
                        })
                        .setDimAmount(3)                  // Float
                        .setSpinnerColorRes(R.color.datespiker)    // Color
                        .setMessageColorRes(R.color.white)        // Color
                        .setTitle("")               // String
                        .setTitleColorRes(R.color.white)      // Color
                        .setMessageContent("Loading...")      // String content
                        .setCancelable(true)                      // Boolean
                        .setMessageContentGravity(Gravity.END)    // Gravity
                        .build();

                try {
                    if (!Network.isNetworkAvailable(WalletTransaction.this)) {
                        Toast.makeText(WalletTransaction.this, getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
                    } else {
                        Transaction();
                    }
                } catch (Exception e) {
                    Toast.makeText(WalletTransaction.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });




        fromdatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens on myCalendar's current day; the chosen date goes to the date
                // listener.
                DatePickerDialog dpd = new DatePickerDialog(WalletTransaction.this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));

                // The max date is now, so no future day can be picked.
                dpd.getDatePicker().setMaxDate(new Date().getTime());
                dpd.show();


            }


        });


        todatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens on myCalendar1's current day and sends the result to date1.
                DatePickerDialog dpd = new DatePickerDialog(WalletTransaction.this, date1, myCalendar1.get(Calendar.YEAR), myCalendar1.get(Calendar.MONTH), myCalendar1.get(Calendar.DAY_OF_MONTH));
                dpd.getDatePicker().setMaxDate(new Date().getTime());
                dpd.show();


            }
        });


        // The back image closes this screen.
        final ImageView imageView = findViewById(R.id.backimg);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

    }


    /**
     * Stores the picked day in myCalendar; DatePicker passes a zero-based month, which is the form
     * Calendar.MONTH expects, so no adjustment is needed.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabelfrom();

        }
    };

    /**
     * Refreshes the from label from myCalendar in yyyy-MM-dd; fromdatestr keeps a copy, but the
     * request reads the label itself.
     */
    private void updateLabelfrom() {

        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat sdfr = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

        fromdatetxt.setText(sdf1.format(myCalendar.getTime()));
        fromdatestr = fromdatetxt.getText().toString();
    }


    /**
     * Same as the from listener, but for myCalendar1 and the to label.
     */
    DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myCalendar1.set(Calendar.YEAR, year);
            myCalendar1.set(Calendar.MONTH, monthOfYear);
            myCalendar1.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabelto();

        }
    };

    /**
     * Refreshes the to label from myCalendar1 in the same format, keeps a copy in todatestr and
     * logs it.
     */
    private void updateLabelto() {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat sdfr = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

        todatetxt.setText(sdf1.format(myCalendar1.getTime()));
        todatestr = todatetxt.getText().toString();
        Log.d("dateto", "" + todatestr);

    }


    /**
     * Posts to the URL made by joining the BaseUrl and getwallethistory string resources, and
     * shows the dialog before the request is queued.
     */
    private void Transaction() {
        iosDialog.show();
        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.getwallethistory);
        Log.d("url", url);
        // Volley delivers both callbacks on the main thread, so they can update the views
        // directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("getwallethistory", response);
                iosDialog.dismiss();

                try {

                    // optString returns an empty string for a missing key, so a reply without
                    // status or response_code falls into the else branch instead of throwing.
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("status");
                    String code = jsonObject.optString("response_code");
                    String msg = jsonObject.optString("message");


                    // Success needs status "success" in any letter case and response_code exactly
                    // "0".
                    if (status.equalsIgnoreCase("success") && code.equalsIgnoreCase("0")) {
                        // getJSONArray throws if data is missing or not an array; the catch below
                        // then leaves the list as it was.
                        JSONArray transactionArray = jsonObject.getJSONArray("data");
                        // Cleared before refilling so that repeated searches do not pile rows onto
                        // earlier results.
                        TransactionArrayList.clear();
                        for (int i = 0; i < transactionArray.length(); i++) {
                            // Missing fields become empty strings, so every row holds non-null
                            // text; this matters for Status, which getView compares with
                            // equalsIgnoreCase.
                            JSONObject trasnobject = transactionArray.getJSONObject(i);
                            String Date = trasnobject.optString("Date");
                            String Amount = trasnobject.optString("Amount");
                            String Response_Code = trasnobject.optString("Response_Code");
                            String Response_Status = trasnobject.optString("Response_Status");
                            String Transaction_Id = trasnobject.optString("Transaction_Id");
                            String Status = trasnobject.optString("Status");
                            String Approved_On = trasnobject.optString("Approved_On");


                            WalletTransactionData transaction = new WalletTransactionData(Date, Amount, Response_Code, Response_Status, Transaction_Id, Status, Approved_On);
                            TransactionArrayList.add(transaction);
                            Log.d("shcdeulaorData", "" + TransactionArrayList.size());


                        }
                        // A new adapter is built on each successful reply over the shared list.
                        TransactionAdapter transactionAdapter = new TransactionAdapter(WalletTransaction.this, TransactionArrayList);
                        listview.setAdapter(transactionAdapter);
                        listview.setVisibility(View.VISIBLE);

                        // A success with an empty data array still shows the empty list, but also
                        // a toast and the nodata label.
                        if (TransactionArrayList.size() > 0) {
                            nodata.setVisibility(View.GONE);
                        } else {
                            Toast.makeText(WalletTransaction.this, "No Data Found!", Toast.LENGTH_SHORT).show();
                            nodata.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // A reply that is not a success hides the list and shows only the nodata
                        // label.
                        listview.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismisses the dialog first. A toast appears only when the error carries an HTTP
                // response; errors with no response are only logged.
                iosDialog.dismiss();
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                    Toast.makeText(WalletTransaction.this, "Network Error", Toast.LENGTH_LONG).show();
                }

                // Volley's NoConnectionError is a subclass of NetworkError, so it must be tested
                // before NetworkError to get its own log line.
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
                params.put("RetailerMobileNo", SharePrefs.getSharePrefStringValue("mobile"));
                params.put("from", fromdatetxt.getText().toString());
                params.put("to", todatetxt.getText().toString());
                Log.d("Password44", params.toString());
                return params;
            }
        };
        // Queues the request on the application-wide queue with a fixed tag.
        MyApplication.getInstance().addToRequestQueue(stringRequest, "kkkkk");
    }


    /**
     * Caches one row's text views so that recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        TextView datetxt, amounttxt, rescodetxt, restatustxt, transidtxt, sataustxt, updatetxt;
    }

    /**
     * Binds WalletTransactionData items to wallettranactionitem rows; getItem and getItemId both
     * return the position, not the data object.
     */
    class TransactionAdapter extends BaseAdapter {
        private List<WalletTransactionData> heroList;
        private Context act;
        boolean[] array;
        String monno, email;

        /**
         * Keeps a reference to the caller's list, not a copy, so later changes to that list change
         * what getCount reports.
         */
        public TransactionAdapter(FragmentActivity context, List<WalletTransactionData> heroList) {
            Log.d("byeeeeee", "adapter");
            this.heroList = heroList;
            this.act = context;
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
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates and tags a new row only when there is no view to recycle; otherwise it takes
         * the holder back from the tag and overwrites every field.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final WalletTransactionData hero = heroList.get(position);

            ViewHolder viewhoder = null;

            if (convertView == null) {

                viewhoder = new ViewHolder();
                convertView = LayoutInflater.from(act).inflate(R.layout.wallettranactionitem, null);


                viewhoder.datetxt = convertView.findViewById(R.id.datetxt);
                viewhoder.amounttxt = convertView.findViewById(R.id.amounttxt);
                viewhoder.rescodetxt = convertView.findViewById(R.id.rescodetxt);
                viewhoder.restatustxt = convertView.findViewById(R.id.restatustxt);
                viewhoder.transidtxt = convertView.findViewById(R.id.transidtxt);
                viewhoder.sataustxt = convertView.findViewById(R.id.sataustxt);
                viewhoder.updatetxt = convertView.findViewById(R.id.updatetxt);

                convertView.setTag(viewhoder);


            } else {
                viewhoder = (ViewHolder) convertView.getTag();

            }

            // Status text and colour are set for every row so recycled views show the right status
            String statsuData = hero.getStatus();
            // Status picks the text colour: Pending gives datespiker1 and Failed gives
            // datespiker22, in any letter case; any other value, including an empty one, gives
            // color_benef2.
            if (statsuData.equalsIgnoreCase("Pending")) {
                viewhoder.sataustxt.setTextColor(getResources().getColor(R.color.datespiker1));
                viewhoder.sataustxt.setText(hero.getStatus());
            } else if (statsuData.equalsIgnoreCase("Failed")) {
                viewhoder.sataustxt.setTextColor(getResources().getColor(R.color.datespiker22));
                viewhoder.sataustxt.setText(hero.getStatus());
            } else {
                viewhoder.sataustxt.setTextColor(getResources().getColor(R.color.color_benef2));
                viewhoder.sataustxt.setText(hero.getStatus());
            }

            viewhoder.datetxt.setText(hero.getDate());
            // The amount is prefixed with the rupee sign, so "150" displays as ₹150.
            viewhoder.amounttxt.setText("\u20b9" + hero.getAmount());
            viewhoder.rescodetxt.setText(hero.getResponse_code());
            viewhoder.restatustxt.setText(hero.getResponse_status());
            viewhoder.transidtxt.setText(hero.getTransaction_id());
            // The approved-on text is shown as received, with no date reformatting.
            viewhoder.updatetxt.setText(hero.getApproved_on());

            return convertView;
        }
    }


}
