/*
 * Shows the signed-in user's commission plan as a list. On creation it wires the back arrow and
 * builds one loading dialog. If the network check passes, it posts the stored user ID and hash to
 * the commission-plan endpoint through the application-wide Volley queue. The reply's Details
 * array is parsed into CommissionData rows held in the activity's list, and the inner adapter
 * renders them, colouring each row by its credit/debit value. Failures end as a toast or a log
 * line, and the dialog is dismissed first on both the success and error paths.
 */
package com.rt.sepay.UI;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.rt.sepay.Model.CommissionData;
import com.rt.sepay.NetworkConnection.Network;
import com.rt.sepay.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCommissionActivity extends Activity {
    IOSDialog iosDialog;
    TextView nodata;
    ListView Commissionlits;
    CommissionAdapter commissionAdapter;
    /**
     * Rows parsed from the latest reply. The adapter is handed this same list object, not a copy,
     * and each successful reply clears it before refilling, so rows from an earlier load are not
     * kept.
     */
    private List<CommissionData> Commissiondatalits = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_commission);
        Commissionlits = findViewById(R.id.commissionlist);
        ImageView back = findViewById(R.id.backimg);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Built once here and reused by Mycommisssion, which shows it before the request and
        // dismisses it in both callbacks. Because it is cancelable, the user can close it with
        // back; the empty cancel listener leaves the request running.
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

        // Without a connection no request is sent and the list stays empty. Any exception from the
        // check or from queuing the request is shown as a toast instead of escaping onCreate.
        try {
            if (!Network.isNetworkAvailable(this)) {
                Toast.makeText(MyCommissionActivity.this, getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
            } else {
                Mycommisssion();
            }
        } catch (Exception e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Shows the dialog, then posts the credentials and fills the list from the reply; the dialog
     * is dismissed in whichever callback runs.
     */
    private void Mycommisssion() {
        iosDialog.show();

        // The endpoint is the BaseUrl string resource with the commission-plan path appended, so
        // both resources must be set for the request to reach the server.
        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.getCommissionplan);
        Log.d("url", url);
        StringRequest commissionRequest = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("topupuserhistoryresult", response);
                iosDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // get returns the raw JSON value, so this matches only when status_code
                    // arrives as the string "1". A numeric 1 is an Integer and falls to the else
                    // branch, which toasts Description; if Description is missing, get throws and
                    // the catch toasts the parse message instead.
                    if (jsonObject.get("status_code").equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Details");
                        Commissiondatalits.clear();
                        // Each element must carry range, amount, dist_flat_percent and
                        // dist_credit_debit. getString throws on a missing key, which ends the
                        // loop before the adapter is set, and the catch below shows the message.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject row = jsonArray.getJSONObject(i);
                            String range = row.getString("range");
                            String amount = row.getString("amount");
                            String percentflat = row.getString("dist_flat_percent");
                            String cdebit = row.getString("dist_credit_debit");
                            CommissionData commissionData = new CommissionData(range, amount, percentflat, cdebit);

                            Commissiondatalits.add(commissionData);
                            Log.d("schdeulaorData", Commissiondatalits.size() + "");
                        }
                        // A fresh adapter is set on every successful reply. With an empty Details
                        // array this still runs, so the ListView is emptied and the toast below
                        // reports no data.
                        commissionAdapter = new CommissionAdapter(getApplicationContext(), Commissiondatalits);
                        Commissionlits.setAdapter(commissionAdapter);
                        if (Commissiondatalits.size() <= 0) {
                            Toast.makeText(MyCommissionActivity.this, "No Data Found!", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(MyCommissionActivity.this, jsonObject.get("Description").toString(), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MyCommissionActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                iosDialog.dismiss();
                // networkResponse is present only when the server answered with an HTTP status, so
                // the Network Error toast appears only then. Timeouts and lost connections are
                // just logged by type below.
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                    Toast.makeText(MyCommissionActivity.this, "Network Error", Toast.LENGTH_LONG).show();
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

            // Volley calls this while building the POST body, so the values are read from shared
            // preferences at send time. Only the key names are logged, not the values.
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("UserID", SharePrefs.getSharePrefStringValue("username"));
                param.put("Hash", SharePrefs.getSharePrefStringValue("Hash"));
                Log.d("Password44", param.keySet().toString());
                return param;
            }
        };
        // Hands the request to the application-wide queue; one of the two callbacks above runs
        // when it completes.
        MyApplication.getInstance().addToRequestQueue(commissionRequest, "kkkkk");
    }


    /**
     * Renders one row per CommissionData. It keeps a reference to the list it was given, so it
     * always reflects that list's current contents and size.
     */
    class CommissionAdapter extends BaseAdapter {
        private List<CommissionData> heroList;
        String email, monno;
        boolean[] array;
        private Context act;

        public CommissionAdapter(Context act, List<CommissionData> heroList) {
            Log.d("byeeeeee", "adapter");
            this.heroList = heroList;
            this.act = act;
            array = new boolean[this.heroList.size()];
        }

        @Override
        public int getCount() {
            return heroList.size();
        }

        /**
         * Returns the position itself rather than the CommissionData, so callers of getItem
         * receive an Integer index.
         */
        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses a recycled row when the ListView passes one. The ViewHolder stored as its tag
         * spares the findViewById calls, and every text and colour is set again below, so nothing
         * from the row's earlier use remains.
         */
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder vh1;
            final CommissionData commissionData = heroList.get(position);
            if (view == null) {
                vh1 = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(act);
                // Inflating with a null parent means layout_ attributes on the item's root element
                // are not applied.
                view = inflater.inflate(R.layout.commissionitemlist, null);
                vh1.tvRange = view.findViewById(R.id.rangetxt);
                vh1.tvAmount = view.findViewById(R.id.amounttxt);
                vh1.tvpercent = view.findViewById(R.id.percenttxt);
                vh1.tvcedirdebit = view.findViewById(R.id.cdtxt);
                view.setTag(vh1);
            } else {
                vh1 = (ViewHolder) view.getTag();
            }
            // A new listener is set on every bind, replacing the one from the row's previous use;
            // it only logs.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("byeeeeee", "adapter");
                }
            });
            vh1.tvRange.setText(commissionData.getRange());
            // The amount is shown after a rupee sign and a space, so "500" displays as "₹ 500".
            // The text is never parsed as a number.
            vh1.tvAmount.setText("₹ " + commissionData.getAmount());
            vh1.tvcedirdebit.setText(commissionData.getDist_credit_debit());
            vh1.tvpercent.setText(commissionData.getDist_flat_percent());

            // Colour is chosen from the credit/debit text, ignoring case. "Credit" or "CREDIT"
            // gets color_benef2, and any other value, including "Debit", gets datespiker22. Both
            // branches set a colour because a recycled view keeps the last colour it was given.
            if (commissionData.getDist_credit_debit().equalsIgnoreCase("Credit")) {
                vh1.tvcedirdebit.setTextColor(getResources().getColor(R.color.color_benef2));
            } else {
                vh1.tvcedirdebit.setTextColor(getResources().getColor(R.color.datespiker22));

            }
            return view;
        }
    }

    /**
     * Caches a row's TextViews so getView can reach them through the view's tag instead of
     * searching the layout again.
     */
    class ViewHolder {
        RelativeLayout rl1;
        TextView tvRange, tvAmount, tvpercent, tvcedirdebit;
    }

}
