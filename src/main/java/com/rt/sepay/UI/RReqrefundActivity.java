/*
 * Shows a date-range report of fund requests, with From and To fields that open date pickers
 * limited to today and that default to today on open. Quick-pay mode, chosen by the "Quickpay"
 * intent extra, swaps the title and which search image is visible. search builds a fresh loading
 * dialog into a field and checks the network. ReqRefundreport then shows that dialog and posts the
 * user id, hash and both dates. On status_code "1" it rebuilds the row list from ReportData
 * through ReportAdapter and toggles the list and the no-data text.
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

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.rt.sepay.Model.ReqFundData;
import com.rt.sepay.NetworkConnection.Network;
import com.rt.sepay.R;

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
 * Lists the signed-in retailer's fund requests made between the From and To dates, from the
 * ReqRefund_Report endpoint, or Quickpay_ReqRefund_Report in quick-pay mode. Same screen shape
 * and layout as the OD report.
 */
public class RReqrefundActivity extends AppCompatActivity {
    ListView listview;
    TextView nodata, titletxt;
    /**
     * myCalendar backs the From field and myCalendar1 the To field; each starts at the current
     * time and keeps the last picked date so its picker reopens on it.
     */
    Calendar myCalendar, myCalendar1;
    EditText fromdatetxt, todatetxt;
    ImageView entertxt, entertxt1;
    /**
     * Replaced by every search; the request callbacks read this field when they run, so they
     * dismiss whichever dialog the latest search built.
     */
    IOSDialog iosDialog;
    /**
     * Filled by ReqRefundreport and handed to each new ReportAdapter; the same list object is
     * cleared and refilled on every successful reply.
     */
    private List<ReqFundData> ReqFundDataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rotreport);

        myCalendar = Calendar.getInstance();
        myCalendar1 = Calendar.getInstance();
        fromdatetxt = findViewById(R.id.fromdatetxt);
        todatetxt = findViewById(R.id.todatetxt);
        entertxt = findViewById(R.id.entertxt);
        entertxt1 = findViewById(R.id.entertxt1);
        titletxt = findViewById(R.id.titletxt);
        listview = findViewById(R.id.requestlist);
        nodata = findViewById(R.id.nodata);

        // dd/MM/yyyy in the English locale gives a two-digit day and month and a four-digit year,
        // split by slashes; the picker listeners use the same pattern, and this text is what the
        // server receives.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        todatetxt.setText(sdf.format(myCalendar1.getTime()));
        fromdatetxt.setText(sdf.format(myCalendar.getTime()));

        // Quick-pay mode shows only entertxt1 and loads nothing until it is tapped; the other
        // mode shows entertxt and loads at once.
        if (getIntent().getStringExtra("Quickpay").equalsIgnoreCase("Quickpay")) {
            titletxt.setText("Quick Pay Request Refund");
            entertxt1.setVisibility(View.VISIBLE);
            entertxt.setVisibility(View.GONE);
        } else {
            titletxt.setText("Request Refund");
            entertxt1.setVisibility(View.GONE);
            entertxt.setVisibility(View.VISIBLE);
            // Only the regular mode loads at once, with today's date in both fields.
            search(R.string.ReqRefund_Report);
        }
        // Each search image uses its own endpoint whatever the mode; the visibility set above
        // decides which one the user can tap.
        entertxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(R.string.ReqRefund_Report);
            }
        });
        entertxt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(R.string.Quickpay_ReqRefund_Report);
            }
        });

        fromdatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the last From date and calls date when a day is chosen.
                DatePickerDialog dialog = new DatePickerDialog(RReqrefundActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // Days after now cannot be chosen. Nothing relates From to To, so a From later
                // than To is sent as picked.
                dialog.getDatePicker().setMaxDate(new Date().getTime());
                dialog.show();
            }
        });
        todatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the From picker but is backed by myCalendar1 and date1.
                DatePickerDialog dialog = new DatePickerDialog(RReqrefundActivity.this, date1, myCalendar1
                        .get(Calendar.YEAR), myCalendar1.get(Calendar.MONTH),
                        myCalendar1.get(Calendar.DAY_OF_MONTH));
                dialog.getDatePicker().setMaxDate(new Date().getTime());
                dialog.show();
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

    /**
     * Stores the picked day in myCalendar and rewrites the From text; the request reads the text,
     * not the calendar.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            fromdatetxt.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(myCalendar.getTime()));
        }
    };
    DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myCalendar1.set(Calendar.YEAR, year);
            myCalendar1.set(Calendar.MONTH, monthOfYear);
            myCalendar1.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            todatetxt.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(myCalendar1.getTime()));
        }
    };

    /**
     * Builds the loading dialog, checks the network and sends the report request.
     */
    private void search(int endpoint) {
        // A new dialog is built on every call and stored in the field before anything is sent,
        // because ReqRefundreport shows the field's dialog rather than building its own.
        iosDialog = new IOSDialog.Builder(RReqrefundActivity.this)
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
        // When no network is available, the network string resource is toasted, nothing is sent
        // and the dialog built above is never shown.
        try {
            if (!Network.isNetworkAvailable(RReqrefundActivity.this)) {
                Toast.makeText(RReqrefundActivity.this, getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
            } else {
                ReqRefundreport(endpoint);
            }
        } catch (Exception e) {
            Toast.makeText(RReqrefundActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the user, hash and date range to the endpoint and fills the list from ReportData.
     */
    private void ReqRefundreport(int endpoint) {
        // Relies on search having set iosDialog first; this method is called only from there.
        iosDialog.show();
        // The endpoint argument is a string resource id, and its text is appended to BaseUrl.
        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(endpoint);
        Log.d("url", url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("ReqRefund_Report", response);
                        iosDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // This reply uses a lowercase status_code, and its value must be the
                            // String "1"; any other value, including a numeric 1, hides the list
                            // and shows the no-data text.
                            if (jsonObject.get("status_code").equals("1")) {
                                JSONArray reportdata = jsonObject.getJSONArray("ReportData");
                                // Clearing first makes a repeated search replace the rows instead
                                // of adding to them.
                                ReqFundDataList.clear();
                                for (int i = 0; i < reportdata.length(); i++) {
                                    JSONObject row = reportdata.getJSONObject(i);
                                    // Each row needs amount, request_on, status and response_on. A
                                    // missing key throws JSONException, the catch prints it, and
                                    // the list view gets no new adapter.
                                    ReqFundDataList.add(new ReqFundData(row.getString("amount"), row.getString("request_on"),
                                            row.getString("status"), row.getString("response_on")));
                                }
                                // A fresh adapter is set on each reply, which also redraws the
                                // list.
                                listview.setAdapter(new ReportAdapter(RReqrefundActivity.this, ReqFundDataList));
                                listview.setVisibility(View.VISIBLE);
                                // An empty ReportData leaves the empty list visible and adds the
                                // no-data text and a toast.
                                if (ReqFundDataList.size() > 0) {
                                    nodata.setVisibility(View.GONE);
                                } else {
                                    Toast.makeText(RReqrefundActivity.this, "No Data Found!", Toast.LENGTH_SHORT).show();
                                    nodata.setVisibility(View.VISIBLE);
                                }
                            } else {
                                listview.setVisibility(View.GONE);
                                nodata.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        iosDialog.dismiss();
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                            Toast.makeText(RReqrefundActivity.this, "Network Error", Toast.LENGTH_LONG).show();
                        }
                        // Logs the error's class name, such as TimeoutError, for every failure
                        // kind.
                        Log.e("Volley", error.getClass().getSimpleName());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // UserID and Hash are the values LoginActivity stored.
                params.put("UserID", SharePrefs.getSharePrefStringValue("username"));
                params.put("Hash", SharePrefs.getSharePrefStringValue("Hash"));
                // From and To are sent as the text shown in the fields, in dd/MM/yyyy.
                params.put("From", fromdatetxt.getText().toString());
                params.put("To", todatetxt.getText().toString());
                Log.d("Password44", "From=" + params.get("From") + ", To=" + params.get("To"));
                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(stringRequest, "kkkkk");
    }

    /**
     * Binds ReqFundData rows to the OD report's row layout: amount, requested on, status and
     * responded on.
     */
    class ReportAdapter extends BaseAdapter {
        private List<ReqFundData> heroList;
        private Context context;

        /**
         * Takes a FragmentActivity, which this AppCompatActivity is; the list is kept by
         * reference.
         */
        public ReportAdapter(FragmentActivity act, List<ReqFundData> list) {
            this.heroList = list;
            this.context = act;
        }

        @Override
        public int getCount() {
            return heroList.size();
        }

        /**
         * Returns the position, not the ReqFundData row; the row has to be taken from heroList by
         * index.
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
            final ReqFundData hero = heroList.get(position);
            ViewHolder viewHolder;
            // A recycled row already carries its ViewHolder in the tag, so the four lookups happen
            // only when a row is first inflated.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Inflated with a null parent, so the layout parameters of the row's root are not
                // resolved against the list.
                convertView = LayoutInflater.from(context).inflate(R.layout.odreportitem, null);
                viewHolder.tvamount = convertView.findViewById(R.id.amounttxt);
                viewHolder.tvdate = convertView.findViewById(R.id.reqdatetxt);
                viewHolder.tvstatus = convertView.findViewById(R.id.statustxt);
                viewHolder.tvappdate = convertView.findViewById(R.id.appdatetxt);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The amount is shown as given after a rupee sign and a space: "250" becomes "₹ 250".
            viewHolder.tvamount.setText("₹ " + hero.getAmount());
            viewHolder.tvdate.setText(hero.getRequest_on());
            viewHolder.tvstatus.setText(hero.getStatus());
            viewHolder.tvappdate.setText(hero.getResponse_on());
            // The status text picks one of three colours, compared case-insensitively: "Rejected",
            // "Approved", and anything else. Every branch sets a colour, which a recycled row
            // needs so it does not keep the previous row's colour.
            if (hero.getStatus().equalsIgnoreCase("Rejected")) {
                viewHolder.tvstatus.setTextColor(getResources().getColor(R.color.datespiker22));
            } else if (hero.getStatus().equalsIgnoreCase("Approved")) {
                viewHolder.tvstatus.setTextColor(getResources().getColor(R.color.color_benef2));
            } else {
                viewHolder.tvstatus.setTextColor(getResources().getColor(R.color.datespiker1));
            }
            return convertView;
        }
    }

    /**
     * Holds the four text views of one row so getView can refill them without searching the layout
     * again.
     */
    class ViewHolder {
        TextView tvamount, tvdate, tvstatus, tvappdate;
    }
}
