/*
 * Fetches and shows the distributor's retailers in a list. onCreate checks for a network, builds a
 * cancelable loading dialog and only then calls Retailerlist, because Retailerlist and both of its
 * reply listeners use that dialog. Retailerlist posts the stored UserID and Hash through the
 * application's request queue. On a "1" status it turns each RetailorList entry into a
 * RetailerData and installs a fresh RetailerAdapter over the shared retailerDataList. The adapter
 * fills recycled rows through a ViewHolder kept in each row's tag.
 */
package com.rt.sepay.UI;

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
import com.rt.sepay.Model.RetailerData;
import com.rt.sepay.NetworkConnection.Network;
import com.rt.sepay.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the signed-in distributor's retailers with their status, balance, outstanding and created
 * date. The list loads once in onCreate.
 */
public class ShowRetailerActivity extends AppCompatActivity
{
    /**
     * The same list object is handed to every RetailerAdapter, so the adapter reads whatever the
     * last reply put here. It is cleared before each refill so a repeated load does not add the
     * rows twice.
     */
    private List<RetailerData> retailerDataList = new ArrayList<>();
    RetailerAdapter retailerAdapter;
    TextView nodata;
    /**
     * Set by the RetailerAdapter constructor, not by onCreate, and getView inflates rows from it,
     * so it has a value only once an adapter has been built.
     */
    private Context act;
    ListView retailerlist;
    /**
     * Built only when the network check passes. Retailerlist shows it, and the success and error
     * listeners each dismiss it.
     */
    IOSDialog iosDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_retailer);

        ImageView back = findViewById(R.id.backimg);
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        retailerlist = findViewById(R.id.retailerlist);
        nodata = findViewById(R.id.nodata);

        // An exception from the network check or the dialog builder ends up as a toast of its
        // message. The "" + turns a null message into the text "null" instead of failing.
        try
        {
            if (!Network.isNetworkAvailable(ShowRetailerActivity.this))
            {
                // Without a network no request is sent and no dialog is built, so the list and the
                // nodata label stay as the layout left them.
                Toast.makeText(ShowRetailerActivity.this, getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
            }
            else
            {
                // setCancelable(true) lets the user dismiss the spinner. The cancel listener does
                // nothing, so the request keeps running and its reply is still handled.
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
                // Must come after the dialog is built, because its first step shows the dialog.
                Retailerlist();
            }
        }
        catch (Exception e)
        {
            Toast.makeText(ShowRetailerActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the user id and hash, then rebuilds retailerDataList and a new adapter from
     * "RetailorList".
     */
    private void Retailerlist()
    {
        iosDialog.show();
        // The endpoint is the BaseUrl string resource followed by the RetailorsListByDistributor
        // resource, joined with no separator.
        String reqUrl = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.RetailorsListByDistributor);
        Log.d("url", reqUrl);
        StringRequest strReq = new StringRequest(Request.Method.POST, reqUrl, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Log.e("RetailorsList", response);
                // Dismissed before parsing, so a malformed reply that throws below still closes
                // the spinner.
                iosDialog.dismiss();
                try
                {
                    JSONObject jsonObject = new JSONObject(response);
                    // get returns an Object and equals compares it with a String, so only a JSON
                    // string "1" takes the success branch. A numeric 1 goes to the else branch.
                    if (jsonObject.get("Status_code").equals("1"))
                    {
                        JSONArray data = jsonObject.getJSONArray("RetailorList");
                        retailerDataList.clear();
                        for (int i = 0; i < data.length(); i++)
                        {
                            JSONObject jsonObject1 = data.getJSONObject(i);
                            // Mobile is read first because the name cleanup needs it. With Mobile
                            // "9876543210", the Name "Ravi Kumar (9876543210)" becomes "Ravi
                            // Kumar". A name without that exact suffix is kept as sent.
                            String mobile = jsonObject1.getString("Mobile");
                            // Name ends in " (mobile)"; the row shows the name without it.
                            String name = jsonObject1.getString("Name").replace(" (" + mobile + ")", "");
                            String status = jsonObject1.getString("Status");
                            String balance = jsonObject1.getString("Balance");
                            String outstanding = jsonObject1.getString("Outstanding");
                            String date = jsonObject1.getString("CreatedDate");
                            // The empty strings fill constructor slots that this screen never
                            // reads. getView uses only the name, mobile, status, balance, created
                            // date and outstanding getters.
                            RetailerData hero = new RetailerData("", name, "", mobile, status, balance, date, outstanding);
                            retailerDataList.add(hero);
                        }

                        // An empty RetailorList still installs an empty adapter; it just shows the
                        // nodata label.
                        if (retailerDataList.size() > 0)
                        {
                            nodata.setVisibility(View.GONE);
                        }
                        else
                        {
                            nodata.setVisibility(View.VISIBLE);
                        }
                        retailerAdapter = new RetailerAdapter(ShowRetailerActivity.this, retailerDataList);
                        retailerlist.setAdapter(retailerAdapter);
                        retailerAdapter.notifyDataSetChanged();
                    }
                    else
                    {
                        // A status other than "1" hides the list view itself and leaves
                        // retailerDataList as it was.
                        retailerlist.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);
                    }

                }
                catch (JSONException e)
                {
                    // A parse failure is only printed. No toast appears, and the nodata label and
                    // the list keep their previous state.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError err)
            {
                iosDialog.dismiss();
                NetworkResponse networkResponse = err.networkResponse;
                // networkResponse is set only when an HTTP reply came back. Only then does the
                // user see a toast; timeouts and lost connections are written to the log alone.
                if (networkResponse != null)
                {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                    Toast.makeText(ShowRetailerActivity.this, "Network Error", Toast.LENGTH_LONG).show();
                }

                // In Volley, NoConnectionError is a subclass of NetworkError, so it must be tested
                // before NetworkError or it would be logged under the wider name.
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
                // Volley calls this while building the POST body and form-encodes the map. The
                // values are "" when nothing was stored under those preference keys.
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserID", SharePrefs.getSharePrefStringValue("username"));
                params.put("Hash", SharePrefs.getSharePrefStringValue("Hash"));
                // Only the key names are logged, not their values.
                Log.d("Password44", params.keySet().toString());
                return params;
            }
        };

        MyApplication.getInstance().addToRequestQueue(strReq, "kkkkk");
    }


    /**
     * Holds the six row text views so that a recycled row skips the findViewById lookups.
     */
    class ViewHolder
    {
        TextView tvname, tvmob, tvstatus, tvbal, outbalncetxt, tvDAte;
    }


    class RetailerAdapter extends BaseAdapter
    {
        private List<RetailerData> heroList;

        /**
         * Besides keeping the list, this writes the outer act field that getView inflates from. An
         * AppCompatActivity is a FragmentActivity, so the activity itself is passed in.
         */
        public RetailerAdapter(FragmentActivity activity, List<RetailerData> heroList)
        {
            this.heroList = heroList;
            act = activity;
        }

        @Override
        public int getCount()
        {
            return heroList.size();
        }

        @Override
        public Object getItem(int position)
        {
            // Both getItem and getItemId return the position itself, so callers get an index, not
            // a RetailerData.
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
            final RetailerData hero = heroList.get(i);
            ViewHolder holder;
            final View rowView;
            // A null view means the ListView has no row to recycle. In that case a row is inflated
            // and its holder is stored in the tag; otherwise the holder is read back from the tag.
            if (view == null)
            {
                holder = new ViewHolder();
                rowView = LayoutInflater.from(act).inflate(R.layout.retaileritem, null);

                holder.tvname = rowView.findViewById(R.id.nametxt);
                holder.tvmob = rowView.findViewById(R.id.mobtxt);
                holder.tvstatus = rowView.findViewById(R.id.statustxt);
                holder.tvbal = rowView.findViewById(R.id.balncetxt);
                holder.outbalncetxt = rowView.findViewById(R.id.outbalncetxt);
                holder.tvDAte = rowView.findViewById(R.id.datetxt);

                rowView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) view.getTag();
                rowView = view;
            }

            holder.tvname.setText(hero.getFname());
            holder.tvmob.setText(hero.getMobile());
            holder.tvstatus.setText(hero.getStatus());
            // The balance gets a rupee sign and a space in front, so a Balance of "500" shows as
            // "₹ 500". The outstanding line below is formatted the same way.
            holder.tvbal.setText("\u20B9 " + hero.getBalance());
            holder.outbalncetxt.setText("\u20B9 " + hero.getOutstanding());
            holder.tvDAte.setText(hero.getCreated_date());

            return rowView;
        }
    }
}
