/*
 * Loads the logged-in user's fund request history from a report endpoint and shows it as a list.
 * onCreateView inflates the layout, checks connectivity and then calls Reqfundhistory.
 * Reqfundhistory shows a loading dialog and queues a Volley POST carrying the stored user id and
 * hash. A reply with Status_code "1" has its "Retailor" array turned into ReqFundHistoryData
 * entries in fundtDataList, which ReqFundAdapter reads row by row. Any other reply, or an
 * unreadable one, hides the list and shows the no-data text. Both listeners can fire after the
 * fragment has detached, so each returns early when getContext() is null.
 */
package com.rt.sepay.Fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.rt.sepay.Model.ReqFundHistoryData;
import com.rt.sepay.NetworkConnection.Network;
import com.rt.sepay.R;
import com.rt.sepay.UI.MyApplication;
import com.rt.sepay.UI.SharePrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Retailerfundreqhistory extends Fragment {

    /**
     * Both views are looked up in onCreateView, and the Volley listeners later switch their
     * visibility.
     */
    ListView requestlist;
    TextView nodata;
    /**
     * Holds the parsed rows. The adapter keeps this same list instance rather than a copy, so the
     * clear() in onResponse also empties any adapter already set on the list.
     */
    private List<ReqFundHistoryData> fundtDataList = new ArrayList<ReqFundHistoryData>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.refundhistory, container, false);

        requestlist = view.findViewById(R.id.requestlist);
        nodata = view.findViewById(R.id.nodata);

        try {
            // When offline no request is made, so the list and no-data views keep whatever state
            // the layout gives them.
            if (!Network.isNetworkAvailable(getActivity())) {
                Toast.makeText(getActivity(), "" + getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
            } else {
                Reqfundhistory();
            }

        } catch (Exception e) {
            // If getMessage() returns null, the "" + concatenation shows the text "null" rather
            // than throwing.
            Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    private void Reqfundhistory() {
        // The cancel listener is empty, so cancelling the dialog only hides it; the queued request
        // still runs and its listeners still fire.
        final IOSDialog iosDialog = new IOSDialog.Builder(getContext())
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
        iosDialog.show();
        // The endpoint is built by joining the BaseUrl string resource and the report path
        // resource.
        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.DistributorTopUpRequest_Report);
        Log.d("url", "" + url);
        StringRequest postReq = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("DistUpRequest_Report", "" + response);
                        // The dialog is dismissed before the context check, so it closes even when
                        // the fragment has gone.
                        iosDialog.dismiss();
                        if (getContext() == null) return;

                        try {
                            JSONObject object = new JSONObject(response);
                            fundtDataList.clear();
                            // get() throws when Status_code is missing, which lands in the catch.
                            // equals("1") matches only a JSON string: a reply of {"Status_code":1}
                            // parses to an Integer, fails the test, and falls through to the
                            // Message check.
                            if (object.get("Status_code").equals("1")) {

                                // getJSONArray throws when "Retailor" is missing or is not an
                                // array. The catch below then shows no data and the reason.
                                JSONArray jsonArray = object.getJSONArray("Retailor");


                                // An empty array leaves the list empty, but an adapter is still
                                // set and the no-data text is still hidden.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject dataObject = jsonArray.getJSONObject(i);

                                    // optString returns "" for a missing key. A JSON null comes
                                    // back as the text "null", which the adapter turns into NA for
                                    // the bank and approved date.
                                    String id = dataObject.optString("id");
                                    String bankName = dataObject.optString("bank");
                                    String paymentmode = dataObject.optString("payment_mode");
                                    String transaction_no = dataObject.optString("transaction_no");
                                    String amount = dataObject.optString("amount");
                                    String date = dataObject.optString("date");
                                    String status = dataObject.optString("status");
                                    String appdate = dataObject.optString("approved_date");

                                    ReqFundHistoryData data = new ReqFundHistoryData(id, bankName, paymentmode, amount, transaction_no, date, status, appdate);
                                    fundtDataList.add(data);
                                    Log.d("schdeulaorData", "" + fundtDataList.size());

                                }

                                // A new adapter is built on every successful reply and replaces
                                // the previous one.
                                ReqFundAdapter adapter = new ReqFundAdapter(getActivity(), fundtDataList);
                                requestlist.setAdapter(adapter);
                                nodata.setVisibility(View.GONE);
                            } else if (object.get("Message").equals("Error Occured")) {
                                Toast.makeText(getContext(), "" + object.get("Message").toString(), Toast.LENGTH_SHORT).show();
                                requestlist.setVisibility(View.GONE);
                                nodata.setVisibility(View.VISIBLE);
                            } else {
                                requestlist.setVisibility(View.GONE);
                                nodata.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            // A reply that can't be read shows as no data, with the reason.
                            e.printStackTrace();
                            requestlist.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        iosDialog.dismiss();
                        if (getContext() == null) return;
                        // networkResponse is set only when the server answered with an HTTP
                        // status, so only those failures get a toast. Timeouts and lost
                        // connections are logged without any user message.
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                            Toast.makeText(getContext(), "Network Error", Toast.LENGTH_LONG).show();
                        }

                        // The order of these checks matters because Volley's NoConnectionError is
                        // a subclass of NetworkError; testing NetworkError first would hide it.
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
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserID", SharePrefs.getSharePrefStringValue("username"));
                params.put("Hash", SharePrefs.getSharePrefStringValue("Hash"));

                Log.d("todate", "" + params.toString());
                return params;
            }
        };

        // The request is handed to the application-wide queue with "kkkkk" as its tag.
        MyApplication.getInstance().addToRequestQueue(postReq, "kkkkk");

    }

    /**
     * Builds one row per ReqFundHistoryData in heroList, reusing recycled row views through
     * ViewHolder tags.
     */
    class ReqFundAdapter extends BaseAdapter {
        boolean[] array;
        String monno, email;
        private List<ReqFundHistoryData> heroList;
        private Context act;

        public ReqFundAdapter(FragmentActivity activity, List<ReqFundHistoryData> heroList) {
            Log.d("byeeeeee", "adapter");
            this.heroList = heroList;
            this.act = activity;
            // The flag array is sized from the list length at construction time and is not resized
            // if the list changes.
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
        public View getView(final int position, View view, ViewGroup parent) {
            final ReqFundHistoryData request = heroList.get(position);
            ViewHolder viewHolder;
            // A new row is inflated only when no recycled view is given; otherwise the holder
            // stored in the view's tag is reused, so the views are not looked up again.
            if (view == null) {
                viewHolder = new ViewHolder();

                LayoutInflater inflater = LayoutInflater.from(act);
                // Inflating with a null parent means layout params from the item root are not
                // applied against the ListView.
                view = inflater.inflate(R.layout.distributorrequestreportitem, null);

                viewHolder.tvbankname = view.findViewById(R.id.banknametxt);
                viewHolder.tvpaymentmode = view.findViewById(R.id.paymentmodetxt);
                viewHolder.tvtransactionid = view.findViewById(R.id.transactionidtxt);
                viewHolder.tvamount = view.findViewById(R.id.amounttxt);
                viewHolder.tvdate = view.findViewById(R.id.datetxt);
                viewHolder.tvstatus = view.findViewById(R.id.sataustxt);
                viewHolder.tvappdate = view.findViewById(R.id.appDatetxt);
                viewHolder.bank = view.findViewById(R.id.bankname_lay);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();

            }
            // Status colour is set per row so recycled views do not keep a previous row's colour
            if (request.getStatus().equalsIgnoreCase("InProcess")) {
                viewHolder.tvstatus.setTextColor(getResources().getColor(R.color.datespiker1));
            } else {
                viewHolder.tvstatus.setTextColor(getResources().getColor(R.color.color_benef2));

            }
            // Both the text "null" (from a JSON null) and an empty string show as NA. For example,
            // "bank": null gives "null" from optString, which becomes NA here.
            if (request.getBankname().equalsIgnoreCase("null") || request.getBankname().equalsIgnoreCase("")) {
                viewHolder.tvbankname.setText("NA");
            } else {
                viewHolder.tvbankname.setText(request.getBankname());
            }
            // Only a mode equal to "cash", ignoring case, hides the bank row. Visibility is set in
            // both branches because a recycled row may carry the previous row's state.
            if (request.getPaymentmode().equalsIgnoreCase("cash")) {
                viewHolder.bank.setVisibility(View.GONE);
                viewHolder.tvpaymentmode.setText(request.getPaymentmode());
            } else {
                viewHolder.bank.setVisibility(View.VISIBLE);
                viewHolder.tvpaymentmode.setText(request.getPaymentmode());
            }
            // Only an empty transaction number becomes NA; the text "null" is shown as received.
            if (request.getTransactionid().equalsIgnoreCase("")) {
                viewHolder.tvtransactionid.setText("NA");
            } else {
                viewHolder.tvtransactionid.setText(request.getTransactionid());
            }

            // The amount string is shown unparsed after a rupee sign, so "500" appears as "₹ 500".
            viewHolder.tvamount.setText("₹ " + request.getAmount());
            viewHolder.tvdate.setText(request.getDate());
            viewHolder.tvstatus.setText(request.getStatus());
            // The same empty-or-"null" test as the bank name; an entry not yet approved with a
            // null date shows NA.
            if (request.getAppdate().equalsIgnoreCase("null") || request.getAppdate().equalsIgnoreCase("")) {
                viewHolder.tvappdate.setText("NA");
            } else {
                viewHolder.tvappdate.setText(request.getAppdate());
            }
            return view;
        }
    }

    /**
     * Caches the row's child views so getView can fill a recycled row without calling findViewById
     * again.
     */
    class ViewHolder {
        LinearLayout bank;
        TextView tvbankname, tvpaymentmode, tvtransactionid, tvamount, tvdate, tvstatus, tvappdate;
    }
}
