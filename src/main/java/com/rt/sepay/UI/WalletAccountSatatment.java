/*
 * Shows the wallet account statement for a chosen date range. On create, and again on each tap of
 * the enter icon, Transaction posts the retailer mobile number and the from and to dates to the
 * statement endpoint. It parses the JSON reply into WalletTransactionData rows in a shared list
 * and binds them to the ListView through the inner TransactionAdapter and ViewHolder. The two date
 * labels are where the request gets its dates: the picker listeners update a Calendar, then
 * rewrite the label that getParams later reads. A loading dialog is shown before each request and
 * dismissed in both the success and the error callback.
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

/**
 * Activity screen that owns the date labels, the loading dialog and the statement list.
 */
public class WalletAccountSatatment extends AppCompatActivity {
    SearchableSpinner spinner2;
    /**
     * Reused across loads: it is cleared before each parse, and each new adapter wraps this same
     * list object.
     */
    private List<WalletTransactionData> TransactionArrayList = new ArrayList<>();


    /**
     * fromdatestr and todatestr are set by the label updaters, but the request reads the text
     * views directly, not these strings.
     */
    String fromdatestr,mopbilestr,Namestr,todatestr,str;

    TextView fromdatetxt,todatetxt,titletxt,nodata;
    /**
     * myCalendar holds the chosen from date and myCalendar1 the to date; each also seeds its own
     * picker with the last choice.
     */
    Calendar myCalendar,myCalendar1;
    ImageView entertxt,entertxt1;

    IOSDialog iosDialog;

    DMTtransactionAdpt dmTtransactionAdpt;
    DMTTransaction dmtTransaction;

    ListView listview;


    /**
     * Parses a day/month/year string with slashes using the default locale and throws
     * ParseException if the text does not match.
     */
    public Date getdate(String string) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        return dateFormat.parse(string);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_account_satatment);


        // Both calendars start at the current moment, so both pickers open on today until the user
        // picks a date.
        myCalendar = Calendar.getInstance();
        myCalendar1 = Calendar.getInstance();

        fromdatetxt=findViewById(R.id.fromdatetxt);
        todatetxt=findViewById(R.id.todatetxt);
        entertxt=findViewById(R.id.entertxt);
        titletxt=findViewById(R.id.titletxt);
        listview=findViewById(R.id.listview);
        nodata=findViewById(R.id.nodata);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy",Locale.ENGLISH);
        // Both labels show today in yyyy-MM-dd form, which is the form sent as from and to, so the
        // first load asks for today only.
        todatetxt.setText(sdf.format(myCalendar1.getTime()));

        fromdatetxt.setText(sdf.format(myCalendar.getTime()));


        // Cancelable loading dialog; its cancel listener is empty, so cancelling only hides the
        // spinner and the queued request still runs.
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
        // The first load starts straight from onCreate when a network is available; otherwise only
        // a toast is shown and the list stays as laid out.
        try{

            if(!Network.isNetworkAvailable(this)){
                Toast.makeText(WalletAccountSatatment.this,getResources().getString(R.string.network),Toast.LENGTH_SHORT).show();
            }else {
                Transaction();


            }
        }catch (Exception e){
            // Concatenating with an empty string makes a null exception message show as the text
            // "null".
            Toast.makeText(WalletAccountSatatment.this, e.getMessage()+"",Toast.LENGTH_SHORT).show();
        }
        entertxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh dialog is built on every tap and stored in the field, so Transaction and
                // its callbacks work on this newest instance.
                iosDialog = new IOSDialog.Builder(WalletAccountSatatment.this)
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
                try{

                    if(!Network.isNetworkAvailable(WalletAccountSatatment.this)){
                        Toast.makeText(WalletAccountSatatment.this,getResources().getString(R.string.network),Toast.LENGTH_SHORT).show();
                    }else {

                        // Reloads using whatever dates the two labels show at this moment.
                        Transaction();
                    }
                }catch (Exception e){
                    Toast.makeText(WalletAccountSatatment.this, e.getMessage()+"",Toast.LENGTH_SHORT).show();

                }
            }
        });

        fromdatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(WalletAccountSatatment.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // Capping the picker at the current time stops future days from being chosen.
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());

                datePickerDialog.show();
            }
        });

        todatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePickerDialog1 = new DatePickerDialog(WalletAccountSatatment.this, date1, myCalendar1
                        .get(Calendar.YEAR), myCalendar1.get(Calendar.MONTH),
                        myCalendar1.get(Calendar.DAY_OF_MONTH));
                datePickerDialog1.getDatePicker().setMaxDate(new Date().getTime());

                datePickerDialog1.show();
            }
        });
        ImageView backimg=findViewById(R.id.backimg);
        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    /**
     * Listener for the from picker; DatePicker months start at zero like Calendar.MONTH, so a
     * March pick arrives as 2 and is stored unchanged.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Rewrites the label, which is what the next request sends as from.
            updateLabelfrom();

        }


    };
    /**
     * Listener for the to picker, same steps as the from listener but on myCalendar1 and the to
     * label.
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
     * Formats the from calendar as four-digit year, month and day joined by hyphens; the fixed
     * English locale keeps the output independent of the device locale.
     */
    private void updateLabelfrom() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy",Locale.ENGLISH);

        fromdatetxt.setText(sdf.format(myCalendar.getTime()));
        fromdatestr = fromdatetxt.getText().toString();

    }

    /**
     * Same as updateLabelfrom, for the to date, plus a debug log of the result.
     */
    private void updateLabelto() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy",Locale.ENGLISH);

        todatetxt.setText(sdf.format(myCalendar1.getTime()));
        todatestr = todatetxt.getText().toString();

        Log.d("dateto", todatestr + "");

    }



    /**
     * Shows the loading dialog, builds a POST request and queues it, then returns at once; the
     * outcome arrives later through the two listeners.
     */
    private void Transaction()  {

            iosDialog.show();
            // Endpoint is the base URL resource followed by the statement path resource.
            String url = getResources().getString(R.string.BaseUrl)+getResources().getString(R.string.GetAccountStatement);
            Log.d("url",url);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("GetAccountStatement", response);
                            // Dismissing first means every path below, including a JSON failure,
                            // clears the spinner.
                            iosDialog.dismiss();

                            try {
                                JSONObject jsonObject = new JSONObject(response);

                                // optString returns an empty string for a missing key, so a reply
                                // without status or response_code falls through to the last else.
                                String status = jsonObject.optString("status");
                                String res = jsonObject.optString("response_code");
                                String msg = jsonObject.optString("message");
                                // Both tests are case-insensitive: status "SUCCESS" with code "0"
                                // loads the list, while "success" with code "1" goes to the last
                                // else.
                                if ((status.equalsIgnoreCase("success")) && (res.equalsIgnoreCase("0"))) {


                                    // getJSONArray throws when "data" is missing or not an array.
                                    // The catch below then hides the list and shows the error.
                                    JSONArray dataArray = jsonObject.getJSONArray("data");

                                    // Clearing first makes a reload replace the earlier rows
                                    // instead of appending to them.
                                    TransactionArrayList.clear();
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JSONObject c = dataArray.getJSONObject(i);

                                        // Each field is read with optString, so a missing key
                                        // becomes an empty string rather than an exception.
                                        String data1 = c.optString("Date");
                                        String data2 = c.optString("Amount");
                                        String data3 = c.optString("Opening_Balance");
                                        String data4 = c.optString("Closing_Balance");
                                        String data5 = c.optString("Type");
                                        String data6 = c.optString("Notification");


                                        WalletTransactionData row = new WalletTransactionData(data1, data2, data3,data4,"",data5,data6);

                                        TransactionArrayList.add(row);
                                        Log.d("shcdeulaorData", TransactionArrayList.size() + "");

                                    }
                                    // A new adapter is built on each successful load, over the
                                    // same list object.
                                    TransactionAdapter transactionadapter = new TransactionAdapter(WalletAccountSatatment.this, TransactionArrayList);
                                    listview.setAdapter(transactionadapter);
                                    listview.setVisibility(View.VISIBLE);
                                    // An empty data array leaves the list visible but empty, and
                                    // adds the no-data text and a toast.
                                    if (TransactionArrayList.size() <= 0){
                                        Toast.makeText(WalletAccountSatatment.this, "No Data Found!", Toast.LENGTH_SHORT).show();
                                        nodata.setVisibility(View.VISIBLE);
                                    } else {
                                        nodata.setVisibility(View.GONE);
                                    }

                                } else if(((status.equalsIgnoreCase("failed")) && (res.equalsIgnoreCase("2")))){
                                    // A failed reply with code 2 hides the list and shows the
                                    // no-data text; the server message is not shown to the user.
                                    listview.setVisibility(View.GONE);
                                    nodata.setVisibility(View.VISIBLE);



                                } else {
                                    // Any other status and code combination is handled the same
                                    // way as the failed case.
                                    listview.setVisibility(View.GONE);
                                    nodata.setVisibility(View.VISIBLE);

                                }

                            } catch (JSONException e) {
                                // Covers a body that is not JSON, a missing or non-array data key,
                                // and a non-object element; the parser's message is toasted.
                                e.printStackTrace();
                                listview.setVisibility(View.GONE);
                                nodata.setVisibility(View.VISIBLE);
                                Toast.makeText(WalletAccountSatatment.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }


                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // Dismissed before inspecting the error so the spinner never stays up
                            // after a failure.
                            iosDialog.dismiss();
                            NetworkResponse response = error.networkResponse;
                            // networkResponse is set only when the server replied with an HTTP
                            // status; timeouts and lost connections get no toast, only a log line.
                            if (response != null) {
                                Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                                Toast.makeText(WalletAccountSatatment.this, "Network Error", Toast.LENGTH_LONG).show();
                            }

                            // In Volley NoConnectionError is a subclass of NetworkError, so it
                            // must be tested before NetworkError or it would be logged as the
                            // general case.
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
                    // The retailer mobile number comes from shared preferences stored under the
                    // key "mobile".
                    params.put("RetailerMobileNo", SharePrefs.getSharePrefStringValue("mobile"));
                    params.put("from", fromdatetxt.getText().toString());
                    params.put("to", todatetxt.getText().toString());




                    // Logs every form parameter, the mobile number included.
                    Log.d("Password44", params.toString());
                    return params;
                }
            };

            //adding our stringrequest to queue
            MyApplication.getInstance().addToRequestQueue(stringRequest,"kkkkk");

        }

    /**
     * Binds each WalletTransactionData row to a walletaccstatmentitem view.
     */
    class TransactionAdapter extends BaseAdapter {
        String monno, email;
        private List<WalletTransactionData> heroList;
        private Context act;
        boolean[] array;

        public TransactionAdapter(FragmentActivity context, List<WalletTransactionData> heroList) {
            Log.d("byeeeeee", "adapter");
            this.heroList = heroList;
            this.act = context;
            // Sized from the list at construction; later changes to the list do not resize it.
            array = new boolean[heroList.size()];

        }

        @Override
        public int getCount() {
            return heroList.size();
        }

        @Override

        public Object getItem(int position) {
            // Returns the position index, not the row object; code that needs the row must index
            // heroList.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            ViewHolder viewholder;
            final WalletTransactionData data = heroList.get(position);

            // A new row view is inflated only when no recycled one is passed in; its holder is
            // kept in the view tag so reuse skips the lookups.
            if (convertView == null) {
                viewholder = new ViewHolder();

                v = LayoutInflater.from(act).inflate(R.layout.walletaccstatmentitem, null);

                viewholder.datetxt = v.findViewById(R.id.datetxt);
                viewholder.amounttxt = v.findViewById(R.id.amounttxt);

                viewholder.rescodetxt = v.findViewById(R.id.rescodetxt);
                viewholder.restatustxt = v.findViewById(R.id.restatustxt);
                viewholder.sataustxt = v.findViewById(R.id.sataustxt);
                viewholder.updatetxt = v.findViewById(R.id.updatetxt);

                v.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }

            // status is bound on every call so recycled rows show their own entry
            if (data.getStatus().equalsIgnoreCase("Debit")){
                // A status of "Debit" in any letter case gets one colour; any other value, empty
                // included, gets the other.
                viewholder.sataustxt.setTextColor(getResources().getColor(R.color.datespiker22));
                viewholder.sataustxt.setText(data.getStatus());

            }else{
                viewholder.sataustxt.setTextColor(getResources().getColor(R.color.color_benef2));
                viewholder.sataustxt.setText(data.getStatus());

            }

            viewholder.datetxt.setText(data.getDate());
            // The rupee sign is put before the amount and also before the response code and
            // response status texts.
            viewholder.amounttxt.setText("₹" +data.getAmount());
            viewholder.rescodetxt.setText("₹" +data.getResponse_code());
            viewholder.restatustxt.setText("₹" +data.getResponse_status());
            viewholder.updatetxt.setText(data.getApproved_on());



            return v;
        }

    }

    /**
     * Caches the row's text views so getView looks them up once per inflated view.
     */
    class ViewHolder {
        TextView datetxt, amounttxt, transidtxt, rescodetxt, restatustxt, sataustxt, updatetxt;

    }

}
