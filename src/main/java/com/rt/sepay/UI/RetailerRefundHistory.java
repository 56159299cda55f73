/*
 * Fetches refund rows for a date range and lets the user act on each row, all through one request
 * path. onCreate wires the date labels and buttons and calls load once; load gathers the
 * distributor's mobile and both label texts and hands them to post with a listener for the reply.
 * post checks the network, shows a loading dialog, sends a Volley POST, closes the dialog on
 * success or error, and passes only successful bodies on. Subclasses change the screen by
 * overriding title(), endpoint() and adapter(). onApprove reuses post with its own endpoint and
 * relies on the pending list that the last adapter() call built.
 */
package com.rt.sepay.UI;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListAdapter;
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
import com.rt.sepay.Adapter.CustomDMTRefundpending;
import com.rt.sepay.Model.DMTRefundpending;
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
 * Lists the distributor's pending DMT refunds between the two date labels, on open and on each tap
 * on entertxt1; a row's process button processes that refund. RetailerRefundAmount lists the refunded amounts the same way.
 */
public class RetailerRefundHistory extends Activity implements CustomDMTRefundpending.OnItemClicked {
    TextView fromdatetxt, todatetxt, titletxt, nodata;
    ImageView entertxt1;
    /**
     * myCalendar backs the from label and myCalendar1 the to label; each keeps the last picked
     * date so its picker reopens on it.
     */
    Calendar myCalendar, myCalendar1;
    ListView listview;
    IOSDialog iosDialog;
    /** The rows of the pending list shown, which onApprove takes processed refunds out of. */
    List<DMTRefundpending> pending;
    /**
     * Two-digit day and month, so the fifth of March is sent as 05/03 followed by the four-digit
     * year.
     */
    SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_list);
        myCalendar = Calendar.getInstance();
        myCalendar1 = Calendar.getInstance();

        fromdatetxt = findViewById(R.id.fromdatetxt);
        todatetxt = findViewById(R.id.todatetxt);
        entertxt1 = findViewById(R.id.entertxt1);
        titletxt = findViewById(R.id.titletxt);
        listview = findViewById(R.id.listview);
        nodata = findViewById(R.id.nodata);
        // title() is read here, before any request, so an override fixes the header for the whole
        // screen.
        titletxt.setText(title());

        // Both labels start at today; the request sends the label text.
        fromdatetxt.setText(sdf1.format(myCalendar.getTime()));
        todatetxt.setText(sdf1.format(myCalendar1.getTime()));
        fromdatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(RetailerRefundHistory.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based like Calendar.MONTH, so it goes into set
                        // unchanged.
                        myCalendar.set(year, monthOfYear, dayOfMonth);
                        fromdatetxt.setText(sdf1.format(myCalendar.getTime()));
                    }
                }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                // Only future dates are blocked; the two pickers are not tied together, so the
                // labels alone decide the range sent.
                dialog.getDatePicker().setMaxDate(new Date().getTime());
                dialog.show();
            }
        });
        todatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(RetailerRefundHistory.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        myCalendar1.set(year, monthOfYear, dayOfMonth);
                        todatetxt.setText(sdf1.format(myCalendar1.getTime()));
                    }
                }, myCalendar1.get(Calendar.YEAR), myCalendar1.get(Calendar.MONTH), myCalendar1.get(Calendar.DAY_OF_MONTH));
                dialog.getDatePicker().setMaxDate(new Date().getTime());
                dialog.show();
            }
        });
        entertxt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-runs the request with whatever the labels show now.
                load();
            }
        });
        ImageView imageView = findViewById(R.id.backimg);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The first load covers today to today.
        load();
    }

    private void load() {
        Map<String, String> params = new HashMap<String, String>();
        // The distributor is identified by the stored mobile value.
        params.put("Distributor", SharePrefs.getSharePrefStringValue("mobile"));
        params.put("from", fromdatetxt.getText().toString());
        params.put("to", todatetxt.getText().toString());
        post(endpoint(), params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject ojb = new JSONObject(response);
                    // optString returns an empty string for a missing key, so a reply without
                    // status falls to the no-data branch; only bad JSON or a missing data array
                    // throws, and then the list and its visibility stay as they were.
                    String status = ojb.optString("status");
                    String response_code = ojb.optString("response_code");

                    // Both checks ignore case, so "true" passes, and the code must be exactly "0".
                    if (status.equalsIgnoreCase("True") && response_code.equalsIgnoreCase("0")) {
                        // adapter() builds a fresh pending list, replacing the rows of any earlier
                        // load.
                        listview.setAdapter(adapter(ojb.getJSONArray("data")));
                        listview.setVisibility(View.VISIBLE);
                        nodata.setVisibility(View.GONE);
                    } else {
                        listview.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Posts params to the endpoint behind the loading dialog, when the network is there. */
    private void post(int endpoint, final Map<String, String> params, final Response.Listener<String> listener) {
        try {
            // Returning before the dialog means the listener is never called when offline.
            if (!NetworkConnection.isNetworkAvailable(RetailerRefundHistory.this)) {
                Toast.makeText(RetailerRefundHistory.this, getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            // A failure in the network check is shown as a toast and the request is dropped.
            Toast.makeText(RetailerRefundHistory.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // A new dialog is built per call and overwrites iosDialog; it can be cancelled by the
        // user, but cancelling does nothing to the request.
        iosDialog = new IOSDialog.Builder(RetailerRefundHistory.this)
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
        iosDialog.show();
        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(endpoint);
        Log.d("url_req", url);

        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("refunds", "" + response);
                        // The dialog closes before the listener runs, so the listener sees the
                        // screen without it.
                        iosDialog.dismiss();
                        listener.onResponse(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the listener is not called, so the list keeps its previous rows and
                // visibility.
                iosDialog.dismiss();
                NetworkResponse response = error.networkResponse;
                // Only errors that carry an HTTP response show a toast; the others are only
                // logged.
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                    Toast.makeText(RetailerRefundHistory.this, "Network Error", Toast.LENGTH_LONG).show();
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
                // Volley sends this map form-encoded as the POST body.
                Log.d("refunds", params.toString());
                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(jsonObjReq, "kkkkk");
    }

    /**
     * Overridden by RetailerRefundAmount, like endpoint() and adapter().
     */
    String title() {
        return "Refund History";
    }

    int endpoint() {
        // A resource id, not the path itself; post resolves it and appends it to BaseUrl.
        return R.string.DMT_Refund_Pending_dist;
    }

    /** The rows of the reply's data array, each a pending refund. */
    ListAdapter adapter(JSONArray data) throws JSONException {
        // Kept in the field so onApprove can find a row by its position in this list.
        pending = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject jsonObject = data.getJSONObject(i);
            // Every field is read with optString, so a missing key becomes an empty string rather
            // than an error.
            pending.add(new DMTRefundpending(jsonObject.optString("Ackno"), jsonObject.optString("Reference_No"),
                    jsonObject.optString("Amount"), jsonObject.optString("Charges"), jsonObject.optString("Date")));
        }
        // The activity is passed as the click callback, which is how a row's button reaches
        // onApprove.
        return new CustomDMTRefundpending(this, pending, this);
    }

    /** Processes the row's refund; on success the row leaves the list, else it stays and the reply says why. */
    @Override
    public void onApprove(int position) {
        // The row object is captured now, so the later removal targets this refund even if
        // positions shift while the request runs.
        final DMTRefundpending refund = pending.get(position);
        Map<String, String> params = new HashMap<String, String>();
        params.put("Distributor", SharePrefs.getSharePrefStringValue("mobile"));
        // Only Ackno identifies the refund to process.
        params.put("Ackno", refund.getAckno());
        post(R.string.DMT_Refund_Process_dist, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject ojb = new JSONObject(response);
                    // The server's message is shown on success and failure alike; it is empty when
                    // the reply has none.
                    Toast.makeText(RetailerRefundHistory.this, ojb.optString("message"), Toast.LENGTH_SHORT).show();
                    if (ojb.optString("status").equalsIgnoreCase("True") && ojb.optString("response_code").equalsIgnoreCase("0")) {
                        // Removal is by object, then the adapter is told to redraw; a failed reply
                        // leaves the row in place.
                        pending.remove(refund);
                        ((BaseAdapter) listview.getAdapter()).notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
