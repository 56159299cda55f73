/*
 * Shows a list of fund requests fetched from a server and lets the user approve or reject each
 * one. onCreate checks connectivity, builds the loading dialog and calls Reqfundhistory.
 * Reqfundhistory parses the response into DistReqFundData records, which ReqFundAdapter binds into
 * the list, or it shows the empty-state text instead. Row buttons copy the chosen request's id,
 * comment and outstanding text into activity fields, then call Approved or Reject, whose request
 * parameters read those fields. A success code "1" from either clears the list and reloads it
 * through Reqfundhistory, and all three POST requests send the UserID and Hash values from
 * SharePrefs.
 */
package com.rt.sepay.UI;

import android.app.ProgressDialog;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.rt.sepay.Model.DistReqFundData;
import com.rt.sepay.NetworkConnection.Network;
import com.rt.sepay.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickpayfundreqActivity extends AppCompatActivity {

    /**
     * Rows parsed from the last history response. Reqfundhistory swaps in a new list, but the
     * adapter built from it holds this same list object, so clear() in Approved and Reject empties
     * the rows the adapter reads.
     */
    private List<DistReqFundData> fundtDataList = new ArrayList<>();
    ImageView entertxt;
    ListView cmplaintlits;
    EditText fromdatetxt, todatetxt;
    Calendar myCalendar;
    /**
     * Per-click state: the row handlers set these before calling Approved or Reject, and those
     * requests' getParams read them only when Volley builds the body.
     */
    String mobile, fromdatestr, todatestr, Amount, outstandingstr,commentstr;
    /**
     * Set to the activity by the ReqFundAdapter constructor; used as the inflater context and for
     * the toasts in Approved and Reject.
     */
    private Context act;
    TextView nodata;
    /**
     * Built only in onCreate's connected branch; Reqfundhistory shows it without a null check, so
     * it must exist before any call, including the reloads after approve or reject.
     */
    IOSDialog iosDialog;
    ReqFundAdapter reqFundAdapter;
    /**
     * Id of the request acted on last; sent as RequestID by both Approved and Reject.
     */
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quickpayfundreq);
        ImageView backimg = findViewById(R.id.backimg);
        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        cmplaintlits = findViewById(R.id.cmplaintlits);
        nodata = findViewById(R.id.nodata);



        // Any exception while building the dialog or starting the request ends here as a toast
        // with its message, and no list is loaded.
        try {
            // Offline at start gives only a toast: no dialog is built and nothing here retries, so
            // the list stays empty.
            if (!Network.isNetworkAvailable(QuickpayfundreqActivity.this)) {
                Toast.makeText(QuickpayfundreqActivity.this, getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
            }


            else {
                // Cancelable with an empty cancel listener, so a back press hides the spinner but
                // does not cancel the running request.
                iosDialog = new IOSDialog.Builder(QuickpayfundreqActivity.this)
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                            }
                        })
                        .setDimAmount(3)
                        .setSpinnerColorRes(R.color.datespiker) //Color from Res
                        .setMessageColorRes(R.color.white) //Color from Res
                        .setTitle("")
                        .setTitleColorRes(R.color.white)
                        .setMessageContent("Loading...")
                        .setCancelable(true)
                        .setMessageContentGravity(Gravity.END)
                        .build();


                Reqfundhistory();
            }
        } catch (Exception e) {
            Toast.makeText(QuickpayfundreqActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Loads the request history and rebuilds the list from it. It must run after onCreate builds
     * iosDialog. It is called again after each successful approve or reject.
     */
    private void Reqfundhistory() {
        iosDialog.show();
        // The endpoint is the BaseUrl string resource followed directly by the path resource, with
        // no separator added.
        final String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.Quickpay_FundRequest_FromRetailor);
        Log.d("url", url);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("RequestFromRet", response);
                iosDialog.dismiss();

                try {
                    JSONObject jObj = new JSONObject(response);
                    // optString gives "" when Status_code is missing, which falls to the else
                    // branch like any code other than "1".
                    String status = jObj.optString("Status_code");

                    // For example, code "1" with three records gives three rows and hides nodata;
                    // code "1" with an empty array sets an empty adapter and shows nodata.
                    if (status.equalsIgnoreCase("1")) {

                        JSONArray requestArray = jObj.getJSONArray("requestdata");
                        // A fresh list, so the reloaded rows replace the old ones instead of being
                        // added after them, and the shown adapter's list stays untouched if a
                        // record fails to parse.
                        fundtDataList = new ArrayList<>();
                        for (int i = 0; i < requestArray.length(); i++) {
                            // getString throws when any of these keys is missing in any record.
                            // That stops the loop; the catch hides the list and says why.
                            JSONObject requestObj = requestArray.getJSONObject(i);
                            // This id is a local that hides the field of the same name, so parsing
                            // never changes the request chosen for approve or reject.
                            String id = requestObj.getString("id");
                            String amount = requestObj.getString("amount");
                            String RetailorMobile = requestObj.getString("RetailorMobile");
                            String RetailorName = requestObj.getString("RetailorName");
                            String status1 = requestObj.getString("status");
                            String balance = requestObj.getString("balance");
                            String outstanding = requestObj.getString("outstanding");
                            String date = requestObj.getString("date");


                            DistReqFundData fundRequest = new DistReqFundData(id, amount, RetailorMobile, RetailorName, status1,balance, outstanding, date);

                            fundtDataList.add(fundRequest);
                            Log.d("schdeulaorData", "" + fundtDataList.size());
                        }

                        // A size is never negative, so this branch is the empty-array case.
                        if (fundtDataList.size() <= 0) {

                            nodata.setVisibility(View.VISIBLE);
                            Log.d("ggggg", "ppppooooo");
                        } else {
                            nodata.setVisibility(View.GONE);
                        }

                        // A new adapter per load, bound to this load's list, so the rows always
                        // match the latest response.
                        reqFundAdapter = new ReqFundAdapter(QuickpayfundreqActivity.this, fundtDataList);
                        cmplaintlits.setAdapter(reqFundAdapter);
                        reqFundAdapter.notifyDataSetChanged();


                    } else {
                        // Any status other than "1" hides the list and shows the empty-state text,
                        // with no toast.
                        cmplaintlits.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed body or a missing record key lands here: the list is hidden,
                    // nodata shown, and the parser's message toasted.
                    cmplaintlits.setVisibility(View.GONE);
                    nodata.setVisibility(View.VISIBLE);
                    Toast.makeText(QuickpayfundreqActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                iosDialog.dismiss();
                NetworkResponse networkResponse = error.networkResponse;
                // Only errors that carry an HTTP response get the toast; failures without one,
                // such as most timeouts or lost connections, are only logged.
                if (networkResponse != null) {

                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                    Toast.makeText(QuickpayfundreqActivity.this, "Network Error", Toast.LENGTH_LONG).show();
                }
                // Order matters here: in Volley NoConnectionError is a subclass of NetworkError,
                // so it is tested first to be logged under its own name.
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
                params.put("UserID", SharePrefs.getSharePrefStringValue("username"));
                params.put("Hash", SharePrefs.getSharePrefStringValue("Hash"));
                Log.d("Password44", params.keySet().toString());
                return params;
            }

        };

        // All three requests in this activity go to the shared queue under the same tag.
        MyApplication.getInstance().addToRequestQueue(strReq, "kkkkk");
    }


    /**
     * Binds fund requests to rows and wires each row's approve, reject and OK buttons to the
     * activity's request methods and per-click fields.
     */
    class ReqFundAdapter extends BaseAdapter {
        private List<DistReqFundData> heroList;
        String monno, email;
        boolean array[];

        /**
         * Keeps the caller's list, not a copy, so changes made through fundtDataList show up here
         * on the next notifyDataSetChanged.
         */
        public ReqFundAdapter(FragmentActivity context, List<DistReqFundData> heroList) {
            Log.d("byeeeeee", "adapter");
            this.heroList = heroList;
            act = context;
            array = new boolean[this.heroList.size()];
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Read before the view branch so the listeners below capture this position's record
            // even when the row view is recycled.
            final DistReqFundData ld = heroList.get(position);
            if (convertView == null) {

                holder = new ViewHolder();
                LayoutInflater inf = LayoutInflater.from(act);
                // Inflated without a parent, so the item root's layout attributes are not resolved
                // against the ListView.
                convertView = inf.inflate(R.layout.distfundreqitem, null);

                holder.tvamount = convertView.findViewById(R.id.amounttxt);
                holder.tvname = convertView.findViewById(R.id.nametxt);
                holder.tvmob = convertView.findViewById(R.id.mobtxt);
                holder.tvstatus = convertView.findViewById(R.id.statustxt);
                holder.tvbal = convertView.findViewById(R.id.balncetxt);
                holder.outbalncetxt = convertView.findViewById(R.id.outbalncetxt);
                holder.tvDAte = convertView.findViewById(R.id.datetxt);
                holder.approvedtxt = convertView.findViewById(R.id.approvedtxt);
                holder.rejecttxt = convertView.findViewById(R.id.rejecttxt);
                holder.tvcomment = convertView.findViewById(R.id.comment);
                holder.edoutstanding = convertView.findViewById(R.id.edoutstanding);
                holder.rllll = convertView.findViewById(R.id.rllll);
                holder.okbtn = convertView.findViewById(R.id.okbtn);


                convertView.setTag(holder);


            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Money fields show the server's text as received, with a currency sign and a space in
            // front and no number formatting.
            holder.tvamount.setText("\u20B9 " + ld.getAmount());
            holder.tvmob.setText(ld.getRetailorMobile());
            holder.tvstatus.setText(ld.getStatus());
            holder.tvname.setText(ld.getRetailorName());
            holder.tvbal.setText("\u20B9 " + ld.getBalance());
            holder.tvDAte.setText(ld.getDate());
            holder.outbalncetxt.setText("\u20B9 " + ld.getOutstanding());
            // A recycled row starts as the layout does: approve form closed, OK hidden, nothing
            // typed, so it never carries another request's form or values.
            holder.rllll.setVisibility(View.GONE);
            holder.approvedtxt.setVisibility(View.VISIBLE);
            holder.okbtn.setVisibility(View.GONE);
            holder.edoutstanding.setText("");
            holder.tvcomment.setText("");


            // "Pending" and "Failed" match case-insensitively and get their own colours; every
            // other status text gets the third colour.
            if (ld.getStatus().equalsIgnoreCase("Pending")) {
                holder.tvstatus.setTextColor(getResources().getColor(R.color.datespiker1));

            } else if (ld.getStatus().equalsIgnoreCase("Failed")) {
                holder.tvstatus.setTextColor(getResources().getColor(R.color.datespiker22));

            } else {
                holder.tvstatus.setTextColor(getResources().getColor(R.color.color_benef2));

            }

            // holder is assigned in two branches, so a final copy is needed for the anonymous
            // listeners to capture it.
            final ViewHolder finalHolder = holder;
            // Listeners are set on every bind so a recycled row's buttons act on the current
            // record, not the one it showed before.
            holder.approvedtxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The open form exists only in the row's views, not in the data, so any later
                    // bind of this row, such as after notifyDataSetChanged, closes it again.
                    finalHolder.rllll.setVisibility(View.VISIBLE);
                    finalHolder.approvedtxt.setVisibility(View.GONE);
                    finalHolder.okbtn.setVisibility(View.VISIBLE);

                }
            });

            holder.rejecttxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copied into a field before the call, so the bind triggered just below, which
                    // clears the box, does not change what Reject sends.
                    commentstr=finalHolder.tvcomment.getText().toString();
                    id = ld.getId();
                    Reject();
                    // Rebinds the visible rows at once, before the server answers, resetting their
                    // forms and typed text.
                    notifyDataSetChanged();
                }
            });


            holder.okbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    commentstr=finalHolder.tvcomment.getText().toString();
                    outstandingstr = finalHolder.edoutstanding.getText().toString();
                    Amount = ld.getAmount();
                    mobile = ld.getRetailorMobile();
                    id = ld.getId();
                    Log.d("pppppp2323", id);
                    // Only an exactly empty field is refused: no request is sent and the form
                    // stays open with the error. Text made of spaces passes and is sent as typed.
                    if (outstandingstr.equalsIgnoreCase("")) {
                        finalHolder.edoutstanding.setError("Enter Outsatnding");
                    } else {
                        Approved();

                        notifyDataSetChanged();
                    }
                }
            });


            return convertView;
        }


    }


    /**
     * Caches one row's views in the row's tag, so findViewById runs once per inflated view rather
     * than on every bind.
     */
    class ViewHolder {
        TextView tvmob, tvstatus, tvbal, tvDAte, tvname, tvamount;
        Button approvedtxt, rejecttxt,okbtn;
        EditText edoutstanding;
        TextView outbalncetxt, tvcomment;
        LinearLayout rllll;
    }


    /**
     * Approves the request in id with commentstr and outstandingstr as the Comment and outstanding
     * parameters, then on code "1" empties the list and reloads it from the server.
     */
    private void Approved() {
        final ProgressDialog pDialog = new ProgressDialog(QuickpayfundreqActivity.this);
        // Not cancelable, so it blocks the screen until the response or error handler dismisses
        // it.
        pDialog.setCancelable(false);
        pDialog.setMessage(getResources().getString(R.string.Loading));
        pDialog.show();
        final String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.Quickpay_Approve_FundRequest_FromRetailor);
        Log.d("url", url);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("FundRequestApprove", response);
                pDialog.dismiss();
                pDialog.cancel();
                try {
                    JSONObject jObj = new JSONObject(response);
                    String status = jObj.optString("Status_code");
                    String Description = jObj.optString("Description");
                    if (status.equalsIgnoreCase("1")) {

                        // clear() empties the list the current adapter holds. Reqfundhistory only
                        // queues a request, so the notify below shows zero rows until the reload's
                        // response sets a new adapter.
                        fundtDataList.clear();
                        Reqfundhistory();

                        reqFundAdapter.notifyDataSetChanged();
                        cmplaintlits.invalidateViews();

                        Toast.makeText(act, "" + Description, Toast.LENGTH_SHORT).show();


                    } else {

                        // Description comes from optString, so a response without it toasts empty
                        // text.
                        Toast.makeText(act, "" + Description, Toast.LENGTH_SHORT).show();
                        // Re-binding closes any open approve forms and clears typed values in the
                        // visible rows.
                        reqFundAdapter.notifyDataSetChanged();
                        Log.d("ppopopo1", "" + Description);

                    }

                } catch (JSONException e) {
                    // A parse failure is only printed: the dialog is already gone, and no toast or
                    // reload follows.
                    e.printStackTrace();
                }


            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is not cancelable, so it is closed here on every error, with or
                // without an HTTP response.
                pDialog.dismiss();
                pDialog.cancel();
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {

                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                    Toast.makeText(QuickpayfundreqActivity.this, "Network Error", Toast.LENGTH_LONG).show();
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
                // Same two credentials as the history request, plus the chosen request's id, the
                // comment and the outstanding text as the fields hold them when the body is built.
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserID", SharePrefs.getSharePrefStringValue("username"));
                params.put("Hash", SharePrefs.getSharePrefStringValue("Hash"));
                params.put("RequestID", id);
                params.put("Comment", commentstr);
                params.put("outstanding", outstandingstr);


                Log.d("Password44", params.keySet().toString());
                return params;
            }

        };

        MyApplication.getInstance().addToRequestQueue(strReq, "kkkkk");
    }


    /**
     * Rejects the request in id, sending commentstr as the comment; no outstanding value is sent.
     */
    private void Reject() {
        final ProgressDialog pDialog = new ProgressDialog(QuickpayfundreqActivity.this);
        pDialog.setCancelable(false);
        pDialog.setMessage(getResources().getString(R.string.Loading));
        pDialog.show();
        final String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.Quickpay_Reject_FundRequest_FromRetailor);
        Log.d("url", url);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("FundRequestReject", response);
                pDialog.dismiss();
                pDialog.cancel();
                try {
                    JSONObject jObj = new JSONObject(response);
                    String status = jObj.optString("Status_code");
                    String Description = jObj.optString("Description");
                    if (status.equalsIgnoreCase("1")) {

                        // Unlike Approved, no notifyDataSetChanged follows the clear; the rows
                        // come back when the reload's response sets a new adapter.
                        fundtDataList.clear();
                        Reqfundhistory();
                        Log.d("ghfdghdbhfd", "fghfjfdjg");

                        Toast.makeText(act, "" + Description, Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(act, "" + Description, Toast.LENGTH_SHORT).show();
                        // A refused reject re-binds the visible rows, which closes open forms and
                        // clears the comment boxes.
                        reqFundAdapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                pDialog.cancel();
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {

                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                    Toast.makeText(QuickpayfundreqActivity.this, "Network Error", Toast.LENGTH_LONG).show();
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
                // Same credentials as the other two requests, plus RequestID and Comment read from
                // the fields set by the reject click.
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserID", SharePrefs.getSharePrefStringValue("username"));
                params.put("Hash", SharePrefs.getSharePrefStringValue("Hash"));
                params.put("RequestID", id);
                params.put("Comment", commentstr);



                Log.d("Password66", params.keySet().toString());
                return params;
            }

        };

        // Queued under the same tag as the history and approve requests.
        MyApplication.getInstance().addToRequestQueue(strReq, "kkkkk");
    }
}
