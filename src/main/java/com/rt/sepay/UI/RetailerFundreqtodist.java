/*
 * Shows the fund requests that retailers have sent to the signed-in user and lets that user
 * approve or reject each one. onCreate builds the loading dialog and calls Reqfundhistory.
 * Reqfundhistory posts the stored user ID and hash, parses the reply into fundtDataList and wraps
 * that list in a new ReqFundAdapter. A row's buttons copy that row's values into the activity
 * fields id, commentstr and outstandingstr, and then call Approved or Reject, whose getParams read
 * those fields. When the server returns success, both calls clear the list and call Reqfundhistory
 * again.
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

public class RetailerFundreqtodist extends AppCompatActivity
{
    /**
     * Holds the rows from the latest successful load. Reqfundhistory replaces it with a new list,
     * while Approved and Reject clear it in place, which also empties the adapter that shares this
     * list.
     */
    private List<DistReqFundData> fundtDataList = new ArrayList<>();
    ReqFundAdapter reqFundAdapter;
    Calendar myCalendar;
    EditText fromdatetxt, todatetxt;
    TextView nodata;
    /**
     * Assigned only in the ReqFundAdapter constructor. The toasts in Approved and Reject use it,
     * and those methods are reached only from rows of an adapter that already exists, so act is
     * set by then.
     */
    private Context act;
    ListView cmplaintlits;
    IOSDialog iosDialog;
    ImageView entertxt;
    /**
     * id, commentstr and outstandingstr pass a row's values from its button handler to the
     * getParams of Approved or Reject. They are activity-wide, so they hold whatever the latest
     * tap stored.
     */
    String fromdatestr, todatestr,commentstr,outstandingstr,id,Amount,mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retailerfundreqtodis);

        // The back image ends the activity and does nothing else.
        ImageView back = findViewById(R.id.backimg);
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        cmplaintlits = findViewById(R.id.cmplaintlits);
        nodata = findViewById(R.id.nodata);

        try
        {
            // When there is no network, the activity sends no request and never builds iosDialog,
            // so the list stays as the layout defines it.
            if (!Network.isNetworkAvailable(RetailerFundreqtodist.this))
            {
                Toast.makeText(RetailerFundreqtodist.this, getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
            }
            else
            {
                // The only place iosDialog is built. Reqfundhistory calls show() on it without a
                // null check, so this must run first. Later reloads start only from rows that
                // exist after this first load, so the dialog exists by then. setCancelable(true)
                // lets the user dismiss the spinner while the request is still running.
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
                Reqfundhistory();
            }
        }
        catch (Exception e)
        {
            // Any exception thrown during setup is shown as a toast, and the activity stays open.
            Toast.makeText(RetailerFundreqtodist.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }




    /**
     * Loads the request list by POST. It is called once from onCreate and again after each
     * successful approve or reject, and every call builds a new list and a new adapter.
     */
    private void Reqfundhistory()
    {
        iosDialog.show();
        String reqUrl = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.FundRequest_FromRetailor);
        Log.d("url", reqUrl);
        StringRequest strReq = new StringRequest(Request.Method.POST, reqUrl, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Log.e("RequestFromRet", response);
                // The spinner is dismissed before parsing starts, so it closes even if the JSON
                // turns out to be malformed.
                iosDialog.dismiss();
                try
                {
                    JSONObject jsonObject = new JSONObject(response);
                    // get() returns the raw JSON value. equals("1") matches only the string "1",
                    // so a numeric 1 in the reply counts as a failure.
                    if (jsonObject.get("Status_code").equals("1"))
                    {
                        JSONArray data = jsonObject.getJSONArray("requestdata");
                        // A fresh list keeps a reload from appending to entries left by an
                        // earlier load, and leaves the shown adapter's list untouched if an entry
                        // fails to parse.
                        fundtDataList = new ArrayList<>();
                        for (int i = 0; i < data.length(); i++)
                        {

                            // getString throws JSONException if any key is missing. No adapter is
                            // set for this response; the catch hides the list and says why.
                            JSONObject jsonObject1 = data.getJSONObject(i);
                            String id = jsonObject1.getString("id");
                            String amount = jsonObject1.getString("amount");
                            String RetailorMobile = jsonObject1.getString("RetailorMobile");
                            String RetailorName = jsonObject1.getString("RetailorName");
                            String status = jsonObject1.getString("status");
                            String balance = jsonObject1.getString("balance");
                            String outstanding = jsonObject1.getString("outstanding");
                            String date = jsonObject1.getString("date");
                            DistReqFundData hero = new DistReqFundData(id, amount, RetailorMobile, RetailorName, status, balance, outstanding,date);
                            fundtDataList.add(hero);
                            Log.d("schdeulaorData", "" + fundtDataList.size());
                        }

                        // Only the placeholder's visibility depends on the count here. An empty
                        // requestdata array still installs an adapter with zero rows and shows
                        // nodata.
                        if (fundtDataList.size() > 0)
                        {
                            nodata.setVisibility(View.GONE);
                        }
                        else
                        {
                            nodata.setVisibility(View.VISIBLE);
                            Log.d("ggggg", "ppppooooo");
                        }
                        // A new adapter is built on each load and wraps the fundtDataList just
                        // filled. Clearing the list elsewhere also empties the adapter's data.
                        reqFundAdapter = new ReqFundAdapter(RetailerFundreqtodist.this, fundtDataList);
                        cmplaintlits.setAdapter(reqFundAdapter);
                        reqFundAdapter.notifyDataSetChanged();
                    }
                    else
                    {
                        // Any status other than "1" hides the list and shows the placeholder. The
                        // adapter and list from the previous load are left as they were.
                        cmplaintlits.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);
                    }

                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    cmplaintlits.setVisibility(View.GONE);
                    nodata.setVisibility(View.VISIBLE);
                    Toast.makeText(RetailerFundreqtodist.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError err)
            {
                iosDialog.dismiss();
                // networkResponse is set only when the server answered with an HTTP status. Only
                // that case shows a toast; timeouts and connection failures are written to the log
                // and nothing else.
                NetworkResponse networkResponse = err.networkResponse;
                if (networkResponse != null)
                {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                    Toast.makeText(RetailerFundreqtodist.this, "Network Error", Toast.LENGTH_LONG).show();
                }

                // NoConnectionError extends NetworkError in Volley, so it is tested first and gets
                // its own log label.
                if (err instanceof TimeoutError)
                {
                    Log.e("Volley", "TimeoutError");
                }
                else if (err instanceof NoConnectionError)
                {
                    Log.e("Volley", "NoConnectionError");
                }
                else if (err instanceof AuthFailureError)
                {
                    Log.e("Volley", "AuthFailureError");
                }
                else if (err instanceof ServerError)
                {
                    Log.e("Volley", "ServerError");
                }
                else if (err instanceof NetworkError)
                {
                    Log.e("Volley", "NetworkError");
                }
                else if (err instanceof ParseError)
                {
                    Log.e("Volley", "ParseError");
                }
            }
        })
        {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                // The request body has only the stored user name and hash. Only the key names are
                // logged, not the values.
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserID", SharePrefs.getSharePrefStringValue("username"));
                params.put("Hash", SharePrefs.getSharePrefStringValue("Hash"));
                Log.d("Password44", params.keySet().toString());
                return params;
            }
        };

        // The request is queued on the application-wide queue, and its response arrives on the
        // main thread.
        MyApplication.getInstance().addToRequestQueue(strReq, "kkkkk");
    }




    /**
     * Holds the views of one inflated row, so that findViewById runs once per row and not on every
     * bind.
     */
    class ViewHolder
    {
        TextView tvamount, tvmob, tvstatus, tvbal, tvname,outbalncetxt,tvDAte,approvedtxt,rejecttxt,okbtn;
        EditText tvcomment,edoutstanding;
        LinearLayout rllll;
    }


    /**
     * Binds one DistReqFundData to each row and connects the approve, OK and reject controls to
     * the activity's request methods.
     */
    class ReqFundAdapter extends BaseAdapter
    {
        private List<DistReqFundData> heroList;
        String email, monno;
        boolean[] array;

        public ReqFundAdapter(FragmentActivity activity, List<DistReqFundData> heroList)
        {
            Log.d("byeeeeee", "adapter");
            // The adapter keeps this reference and does not copy the list, so
            // fundtDataList.clear() in Approved or Reject empties the adapter too.
            this.heroList = heroList;
            act = activity;
            array = new boolean[this.heroList.size()];
        }

        @Override
        public int getCount()
        {
            return heroList.size();
        }

        @Override
        public Object getItem(int position)
        {
            // Returns the position as an Integer, not the data item, so a caller of getItem gets
            // back a number.
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup)
        {
            final DistReqFundData hero = heroList.get(i);
            ViewHolder holder;
            final View rowView;
            // A null view means a new row is inflated and its holder stored as the tag. Otherwise
            // the recycled row's holder is reused, and every field below is rebound.
            if (view == null)
            {
                holder = new ViewHolder();
                // The row is inflated with no parent, so the list sets the row's size and the
                // layout's root parameters are not used.
                rowView = LayoutInflater.from(act).inflate(R.layout.distfundreqitem, null);

                holder.tvamount = rowView.findViewById(R.id.amounttxt);
                holder.tvname = rowView.findViewById(R.id.nametxt);

                holder.tvmob = rowView.findViewById(R.id.mobtxt);
                holder.tvstatus = rowView.findViewById(R.id.statustxt);
                holder.tvbal = rowView.findViewById(R.id.balncetxt);
                holder.outbalncetxt = rowView.findViewById(R.id.outbalncetxt);
                holder.tvDAte = rowView.findViewById(R.id.datetxt);

                holder.approvedtxt = rowView.findViewById(R.id.approvedtxt);
                holder.rejecttxt = rowView.findViewById(R.id.rejecttxt);
                holder.tvcomment = rowView.findViewById(R.id.comment);
                holder.edoutstanding = rowView.findViewById(R.id.edoutstanding);
                holder.rllll = rowView.findViewById(R.id.rllll);
                holder.okbtn = rowView.findViewById(R.id.okbtn);

                rowView.setTag(holder);

            }
            else
            {
                holder = (ViewHolder) view.getTag();
                rowView = view;
            }


            // The amount, balance and outstanding values are shown as the server sent them, with a
            // rupee sign in front. For example, amount "500" is shown as "₹ 500".
            holder.tvamount.setText( "\u20B9 " + hero.getAmount());
            holder.tvmob.setText(hero.getRetailorMobile());
            holder.tvstatus.setText(hero.getStatus());
            holder.tvname.setText(hero.getRetailorName());
            holder.tvbal.setText("\u20B9 "  + hero.getBalance());
            holder.tvDAte.setText(hero.getDate());
            holder.outbalncetxt.setText("\u20B9 "  + hero.getOutstanding());
            // A recycled row starts as the layout does: approve form closed, OK hidden, nothing
            // typed, so it never carries another request's form or values.
            holder.rllll.setVisibility(View.GONE);
            holder.approvedtxt.setVisibility(View.VISIBLE);
            holder.okbtn.setVisibility(View.GONE);
            holder.edoutstanding.setText("");
            holder.tvcomment.setText("");

            // Only a status of "Pending", in any letter case, gets the first color. Every other
            // status gets the second.
            if (hero.getStatus().equalsIgnoreCase("Pending"))
            {
                holder.tvstatus.setTextColor(getResources().getColor(R.color.datespiker1));
            }
            else
            {
                holder.tvstatus.setTextColor(getResources().getColor(R.color.color_benef2));
            }

            // The listeners below need a final reference to this row's holder, because holder is
            // reassigned in each call.
            final  ViewHolder holder1 = holder;

            // Approving first reveals the outstanding/comment form and the OK button
            holder.approvedtxt.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    holder1.rllll.setVisibility(View.VISIBLE);
                    holder1.approvedtxt.setVisibility(View.GONE);
                    holder1.okbtn.setVisibility(View.VISIBLE);
                }
            });

            // Reject needs no open form. It sends this row's id and whatever is in the comment
            // field, which may be empty.
            holder.rejecttxt.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    commentstr = holder1.tvcomment.getText().toString();
                    id = hero.getId();
                    Reject();
                    // Rebinding the rows right away resets every form to closed before the server
                    // replies.
                    notifyDataSetChanged();
                }
            });

            holder.okbtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The handler reads the typed text and the row's data at tap time and stores
                    // them in the activity fields, where Approved's getParams picks them up.
                    commentstr = holder1.tvcomment.getText().toString();
                    outstandingstr = holder1.edoutstanding.getText().toString();
                    Amount = hero.getAmount();
                    mobile = hero.getRetailorMobile();
                    id = hero.getId();
                    Log.d("pppppp2323",id);
                 // The only check is that the field is not empty. Any other text, for example
                 // "abc", is sent unchanged, and an empty comment is allowed.
                 if (outstandingstr.equalsIgnoreCase(""))
                {
                    holder1.edoutstanding.setError("Enter Outsatnding");
                }
                 else
                 {
                     // Approved reads id, commentstr and outstandingstr, which were set just
                     // above, so these assignments must come before this call.
                     Approved();
                     notifyDataSetChanged();
                 }
                }
            });

            return rowView;
        }
    }


    /**
     * Sends the approval for the request whose id was stored last, and shows a progress dialog
     * that cannot be cancelled until the reply or an error arrives.
     */
    private void Approved()
    {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage(getResources().getString(R.string.Loading));
        pDialog.show();
        String reqUrl = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.Approve_FundRequest_FromRetailor);
        Log.d("url", reqUrl);
        StringRequest strReq = new StringRequest(Request.Method.POST, reqUrl, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Log.e("FundRequestApprove", response);
                pDialog.dismiss();
                pDialog.cancel();
                try
                {
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.get("Status_code").equals("1"))
                    {
                        // Clearing the shared list empties the current adapter. The rows stay
                        // empty until the reload that follows builds a new list and a new adapter.
                        fundtDataList.clear();
                        // The reload shows iosDialog again, and Toast and notify below run before
                        // the reload's reply arrives.
                        Reqfundhistory();
                        reqFundAdapter.notifyDataSetChanged();
                        cmplaintlits.invalidateViews();
                        // getString throws JSONException if Description is missing. The catch only
                        // prints the trace, so in that case the user sees no message, although the
                        // reload has already started.
                        Toast.makeText(act, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(act, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();
                        // On a failed approval, the rows are only redrawn, and the list keeps its
                        // current data.
                        reqFundAdapter.notifyDataSetChanged();

                        Log.d("ppopopo1", jsonObject.getString("Description"));
                    }

                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError err)
            {
                // Errors close the dialog, show a toast only when there is an HTTP status, and
                // write the error type to the log, the same way the list load does.
                pDialog.dismiss();
                pDialog.cancel();
                NetworkResponse networkResponse = err.networkResponse;
                if (networkResponse != null)
                {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                    Toast.makeText(RetailerFundreqtodist.this, "Network Error", Toast.LENGTH_LONG).show();
                }

                if (err instanceof TimeoutError)
                {
                    Log.e("Volley", "TimeoutError");
                }
                else if (err instanceof NoConnectionError)
                {
                    Log.e("Volley", "NoConnectionError");
                }
                else if (err instanceof AuthFailureError)
                {
                    Log.e("Volley", "AuthFailureError");
                }
                else if (err instanceof ServerError)
                {
                    Log.e("Volley", "ServerError");
                }
                else if (err instanceof NetworkError)
                {
                    Log.e("Volley", "NetworkError");
                }
                else if (err instanceof ParseError)
                {
                    Log.e("Volley", "ParseError");
                }
            }
        })
        {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserID", SharePrefs.getSharePrefStringValue("username"));
                params.put("Hash", SharePrefs.getSharePrefStringValue("Hash"));
                // These values come from the activity fields set by the latest OK tap, not from a
                // copy taken when this request was created.
                params.put("RequestID", id);
                params.put("Comment", commentstr);
                params.put("outstanding",outstandingstr);
                Log.d("Password44", params.keySet().toString());
                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(strReq, "kkkkk");

    }



    /**
     * Sends a rejection using the same pattern as Approved, but without an outstanding value. The
     * request ID and comment come from the latest reject tap.
     */
    private void Reject()
    {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage(getResources().getString(R.string.Loading));
        pDialog.show();
        String reqUrl = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.RejectFundRequestFromRetailor);
        Log.d("url", reqUrl);
        StringRequest strReq = new StringRequest(Request.Method.POST, reqUrl, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Log.e("FundRequestReject", response);
                pDialog.dismiss();
                pDialog.cancel();
                try
                {
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.get("Status_code").equals("1"))
                    {
                        // As with approval, clearing the shared list empties the adapter until the
                        // reload that follows installs a new one.
                        fundtDataList.clear();
                        Reqfundhistory();
                        Log.d("ghfdghdbhfd","fghfjfdjg");
                        Toast.makeText(act, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(act, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();
                        // On failure, the user sees the server's Description, and the rows are
                        // redrawn with their current data.
                        reqFundAdapter.notifyDataSetChanged();
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError err)
            {
                // The error handling is the same as in Approved: only a reply with an HTTP status
                // produces a toast.
                pDialog.dismiss();
                pDialog.cancel();
                NetworkResponse networkResponse = err.networkResponse;
                if (networkResponse != null)
                {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                    Toast.makeText(RetailerFundreqtodist.this, "Network Error", Toast.LENGTH_LONG).show();
                }

                if (err instanceof TimeoutError)
                {
                    Log.e("Volley", "TimeoutError");
                }
                else if (err instanceof NoConnectionError)
                {
                    Log.e("Volley", "NoConnectionError");
                }
                else if (err instanceof AuthFailureError)
                {
                    Log.e("Volley", "AuthFailureError");
                }
                else if (err instanceof ServerError)
                {
                    Log.e("Volley", "ServerError");
                }
                else if (err instanceof NetworkError)
                {
                    Log.e("Volley", "NetworkError");
                }
                else if (err instanceof ParseError)
                {
                    Log.e("Volley", "ParseError");
                }
            }
        })
        {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserID", SharePrefs.getSharePrefStringValue("username"));
                params.put("Hash", SharePrefs.getSharePrefStringValue("Hash"));
                // id and commentstr are the values the reject handler stored just before it called
                // this method.
                params.put("RequestID", id);
                params.put("Comment",commentstr);
                Log.d("Password66", params.keySet().toString());
                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(strReq, "kkkkk");
    }




}
