/*
 * Shows a date-bounded report of working-capital top-up requests. Two text fields hold a from date
 * and a to date in dd/MM/yyyy, both starting at today and changed through date pickers that share
 * one Calendar. The search icon checks connectivity, builds a loading dialog and posts both dates
 * with the stored user ID and hash. The JSON reply is parsed into a fresh list of
 * ReqFundHistoryData, which an inner BaseAdapter binds to the list view through a ViewHolder, and
 * a separate text view is shown whenever the list is hidden or empty.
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

public class QuickCapitalTopupreportActivity extends AppCompatActivity {
    private List<ReqFundreportData> ReqFundreportDataDataList = new ArrayList<>();
    /**
     * Holds the rows of the latest parsed reply, and the adapter built after that reply reads
     * them.
     */
    private List<ReqFundHistoryData> fundtDataList = new ArrayList<>();
    /**
     * Built anew on each search click and shown by WorkingCapitalReport, so that method must not
     * run before the click handler has assigned it.
     */
    IOSDialog iosDialog;
    /**
     * Shared by both date pickers. Each pick overwrites it, so whichever picker opens next starts
     * at the last date chosen in either field.
     */
    Calendar myCalendar;
    String todatestr, fromdatestr;
    EditText fromdatetxt, todatetxt;
    String Namestr, mopbilestr;
    ImageView entertxt;
    ListView listview;
    ArrayList<String> Retailorlist1;
    SearchableSpinner spinner2;
    ListView requestlist;
    TextView nodata;

    /**
     * Parses with the device default locale and the same day/month/year pattern the fields
     * display, and throws ParseException on text that does not match, for example "07/03" with no
     * year.
     */
    public Date getdate(String date) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        return sdf.parse(date);
    }

    /**
     * Wires the views, fills both date fields with today's date and attaches the picker, search
     * and back handlers. No report is requested until the search icon is tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_capital_topupreport);
        myCalendar = Calendar.getInstance();

        fromdatetxt = findViewById(R.id.fromdatetxt);
        todatetxt = findViewById(R.id.todatetxt);
        entertxt = findViewById(R.id.entertxt);
        requestlist = findViewById(R.id.requestlist);
        nodata = findViewById(R.id.nodata);

        SimpleDateFormat yearformat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // Fields display dd/MM/yyyy with English digits, and this same text is later sent
        // unchanged as FromDate and ToDate.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

        entertxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // With no connection only a toast is shown, and no dialog or request is
                    // created.
                    if (!Network.isNetworkAvailable(QuickCapitalTopupreportActivity.this)) {
                        Toast.makeText(QuickCapitalTopupreportActivity.this, getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
                    } else {

                        // The user can cancel the dialog, but the empty cancel listener leaves the
                        // request running, and its listeners still dismiss the dialog when it
                        // finishes.
                        iosDialog = new IOSDialog.Builder(QuickCapitalTopupreportActivity.this)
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
                } catch (Exception ex) {
                    // Any runtime exception thrown while building the dialog or queuing the
                    // request surfaces only as a toast of its message.
                    Toast.makeText(QuickCapitalTopupreportActivity.this, "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Both fields start at today, so a search without picking dates asks for just the current
        // day.
        todatetxt.setText(dateFormat.format(myCalendar.getTime()));
        Date todate = myCalendar.getTime();

        fromdatetxt.setText(dateFormat.format(myCalendar.getTime()));
        Date fromdate = myCalendar.getTime();
        fromdatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens at the shared calendar's date, which is not necessarily the date shown in
                // this field, and reports back through date, which updates only the from field.
                DatePickerDialog dialog = new DatePickerDialog(QuickCapitalTopupreportActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // Days after the current moment cannot be picked, so neither bound can lie in the
                // future.
                dialog.getDatePicker().setMaxDate(new Date().getTime());
                dialog.show();
            }
        });


        todatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the from picker but reports through date1, which updates only the to
                // field.
                DatePickerDialog dialog = new DatePickerDialog(QuickCapitalTopupreportActivity.this, date1, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                dialog.getDatePicker().setMaxDate(new Date().getTime());
                dialog.show();
            }
        });


        ImageView back = findViewById(R.id.backimg);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * DatePicker months are zero-based like Calendar.MONTH, so monthOfYear is stored unchanged:
     * picking March gives 2 here and 03 in the formatted text.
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
    DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabelto();
        }

    };

    /**
     * Formats the shared calendar into the from field and copies that text to fromdatestr. The
     * request reads the field itself, not this string.
     */
    private void updateLabelfrom() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        fromdatetxt.setText(dateFormat.format(myCalendar.getTime()));
        fromdatestr = fromdatetxt.getText().toString();
    }

    /**
     * Formats the shared calendar into the to field, copies the text to todatestr and logs it. The
     * request reads the field, not the string.
     */
    private void updateLabelto() {
        SimpleDateFormat yearformat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        todatetxt.setText(dateFormat.format(myCalendar.getTime()));
        Date todate = myCalendar.getTime();
        todatestr = todatetxt.getText().toString();
        Log.d("dateto", "" + todatestr);
    }


    /**
     * Shows the loading dialog and queues a POST to BaseUrl plus the report path. The reply
     * arrives later on the listeners below, which dismiss the dialog on both success and error.
     */
    private void WorkingCapitalReport() {
        iosDialog.show();

        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.Quickpay_WorkingCapitalReport);
        Log.d("url", url);

        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Log.e("WorkingCapitalReport", response);
                iosDialog.dismiss();
                try {
                    JSONObject Jobj = new JSONObject(response);
                    // A fresh list before the status check, so a repeated search never appends
                    // to earlier results and the shown adapter's list is left untouched.
                    fundtDataList = new ArrayList<>();
                    // Jobj.get returns the raw value, so this matches only when Status_code is the
                    // JSON string "1". A numeric 1 falls to the else branch.
                    if (Jobj.get("Status_code").equals("1")) {
                        JSONArray jsonarray = Jobj.getJSONArray("reportdata");
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);

                            // getString throws when a key is absent. One incomplete record
                            // abandons the whole response, and the catch hides the list.
                            String amount = jsonobject.getString("amount");
                            String bank = jsonobject.getString("bank");
                            String transaction_no = jsonobject.getString("transaction_no");
                            String date = jsonobject.getString("date");
                            String payment_mode = jsonobject.getString("payment_mode");
                            String status = jsonobject.getString("status");
                            String approved_date = jsonobject.getString("approved_date");

                            ReqFundHistoryData fundhistorydata1 = new ReqFundHistoryData(null,bank,payment_mode,transaction_no,amount,date,status, approved_date);

                            fundtDataList.add(fundhistorydata1);
                            Log.d("schdeulaorData", "" + fundtDataList.size());
                        }
                        // A new adapter is built over the list just filled. Later changes to that
                        // list change what this adapter reports.
                        ReqFundAdapter eAdapter = new ReqFundAdapter(QuickCapitalTopupreportActivity.this, fundtDataList);
                        requestlist.setAdapter(eAdapter);
                        requestlist.setVisibility(View.VISIBLE);
                        nodata.setVisibility(View.GONE);
                        // A successful reply with an empty reportdata array still installs the
                        // empty adapter, but it also shows the no-data text and a toast.
                        if (fundtDataList.size() <= 0) {
                            Toast.makeText(QuickCapitalTopupreportActivity.this, "No Data Found!", Toast.LENGTH_SHORT).show();
                            nodata.setVisibility(View.VISIBLE);
                        }else
                        {
                            nodata.setVisibility(View.GONE);
                        }
                    } else {
                        // Description is read only on failure. If it is absent, get throws and the
                        // catch below hides the list the same way.
                        Toast.makeText(QuickCapitalTopupreportActivity.this, Jobj.get("Description").toString(), Toast.LENGTH_SHORT).show();
                        requestlist.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    requestlist.setVisibility(View.GONE);
                    nodata.setVisibility(View.VISIBLE);
                    Toast.makeText(QuickCapitalTopupreportActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is dismissed before the error is classified. A toast appears only
                // when the server sent an HTTP response, and the other error kinds are only
                // logged.
                iosDialog.dismiss();
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:"+networkResponse.statusCode);
                    Toast.makeText(QuickCapitalTopupreportActivity.this, "Network Error", Toast.LENGTH_LONG).show();
                }

                // NoConnectionError is tested before NetworkError because in Volley it is a
                // subclass of NetworkError. In the reverse order it would be logged as
                // NetworkError.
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
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("UserID", SharePrefs.getSharePrefStringValue("username"));
                params.put("Hash", SharePrefs.getSharePrefStringValue("Hash"));
                params.put("FromDate", fromdatetxt.getText().toString());
                params.put("ToDate", todatetxt.getText().toString());
                // The Hash credential is left out of the log output
                Map<String, String> logParams = new HashMap<>(params);
                logParams.remove("Hash");
                Log.d("todate", logParams.toString());
                return params;
            }
        };
        // Handed to the application-wide request queue with a fixed tag. Volley delivers the reply
        // on the main thread, so the listeners may touch views directly.
        MyApplication.getInstance().addToRequestQueue(strReq, "kkkkk");
    }


    /**
     * Adapts the given list directly without copying it, and recycles row views through ViewHolder
     * tags.
     */
    class ReqFundAdapter extends BaseAdapter {
        private Context act;
        private List<ReqFundHistoryData> heroList;
        String monno, email;
        boolean[] array;

        public ReqFundAdapter(FragmentActivity activity, List<ReqFundHistoryData> heroList) {
            Log.d("byeeeeee", "adapter");
            this.heroList = heroList;
            this.act = activity;
            array = new boolean[heroList.size()];

        }


        @Override
        public int getCount() {
            // Reads the live size of the list it was given, so later changes to that list change
            // the row count.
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            final ReqFundHistoryData hero = heroList.get(position);
            // Inflates a row only when no recycled view is offered and caches its text views in a
            // ViewHolder set as the view's tag. Recycled views reuse that holder.
            if (convertView == null) {
                holder = new ViewHolder();


                convertView = LayoutInflater.from(act).inflate(R.layout.distributorrequestreportitem, null);
                holder.tvbankname = convertView.findViewById(R.id.banknametxt);
                holder.tvpaymentmode = convertView.findViewById(R.id.paymentmodetxt);
                holder.tvtransactionid = convertView.findViewById(R.id.transactionidtxt);
                holder.tvamount = convertView.findViewById(R.id.amounttxt);
                holder.tvdate = convertView.findViewById(R.id.datetxt);
                holder.tvstatus = convertView.findViewById(R.id.sataustxt);
                holder.tvappdate = convertView.findViewById(R.id.appDatetxt);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();

            }
            // The status colour is set on every bind because recycled rows keep the previous
            // colour. "InProcess" in any letter case gets one colour, and every other status gets
            // the second.
            if (hero.getStatus().equalsIgnoreCase("InProcess"))
                holder.tvstatus.setTextColor(getResources().getColor(R.color.datespiker1));
            else holder.tvstatus.setTextColor(getResources().getColor(R.color.color_benef2));

            holder.tvbankname.setText(hero.getBankname());
            holder.tvpaymentmode.setText(hero.getPaymentmode());
            holder.tvtransactionid.setText(hero.getAmount());
            holder.tvamount.setText("\u20B9" + " " + hero.getTransactionid());
            holder.tvdate.setText(hero.getDate());
            holder.tvstatus.setText(hero.getStatus());
            holder.tvappdate.setText(hero.getAppdate());
            return convertView;
        }

    }


    /**
     * Caches one row's text views so findViewById runs once per inflated row instead of on every
     * bind.
     */
    class ViewHolder {

        TextView tvbankname,tvstatus, tvamount, tvpaymentmode, tvtransactionid,tvdate,tvappdate;


    }

 }
