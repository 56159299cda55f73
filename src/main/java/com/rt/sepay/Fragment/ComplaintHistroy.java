/*
 * Shows the signed-in user's complaint history in a ListView. When the view is created and the
 * network is available, it posts the stored username and Hash to the complaints-list endpoint. It
 * parses the ComplaintsList array into complaintDataList and hands that list to the inner
 * ComplaintAdapter, which renders one complainthistoryitem row per entry. A loading dialog stays
 * up until the response or the error callback dismisses it. The nodata label is shown for an empty
 * result or a parse failure and hidden once rows are present.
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
import android.widget.EditText;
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
import com.rt.sepay.Model.ComplaintData;
import com.rt.sepay.R;
import com.rt.sepay.UI.MyApplication;
import com.rt.sepay.UI.NetworkConnection;
import com.rt.sepay.UI.SharePrefs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintHistroy extends Fragment {

    EditText fromdatetxt,todatetxt;
    String fromdatestr,todatestr;

    ListView cmplaintlits;

    /**
     * Shared between the response callback, which clears and refills it, and the adapter, which
     * holds this same list object rather than a copy.
     */
    private List<ComplaintData> complaintDataList = new ArrayList<>();

    Calendar myCalendar;

    TextView nodata;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.complainthistory,container,false);

        cmplaintlits = view.findViewById(R.id.cmplaintlits);
        nodata = view.findViewById(R.id.nodata);



        // The request is sent only when a connection is reported; without one the user gets the
        // network message and the list stays empty. Any exception from the check or from starting
        // the request is shown as a toast instead of ending view creation.
        try {
            if (!NetworkConnection.isNetworkAvailable(getContext())) {
                Toast.makeText(getContext(), getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
            } else {
                complainthistoryhistory();
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        return  view;
    }

    /**
     * Builds the loading dialog, posts the request and registers the callbacks, then returns at
     * once; the list is filled later in the response callback.
     */
    private void complainthistoryhistory() {
        final IOSDialog iosDialog = new IOSDialog.Builder(getContext())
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

        // The user can cancel the dialog, but its cancel listener does nothing, so the request
        // still runs and its callback still fills the list.
        iosDialog.show();

        // The endpoint is the BaseUrl string resource followed by the ComplaintsList path string.
        String url = getResources().getString(R.string.BaseUrl)+getResources().getString(R.string.ComplaintsList);

        Log.d("url",url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("complinthistoryresult", response);
                        // The dialog is dismissed before the context check so that it closes even
                        // if the fragment has been detached. After detachment getContext is null
                        // and the toasts and views below cannot be used, so the callback stops
                        // there.
                        iosDialog.dismiss();
                        if (getContext() == null) return;

                        try {
                            JSONObject object = new JSONObject(response);

                            // JSONObject.get returns the parsed value, so this matches only the
                            // string "1". A numeric 1 is an Integer and takes the else branch,
                            // which shows the server's description.
                            if (object.get("status_code").equals("1")) {
                                JSONArray jsonArray = object.getJSONArray("ComplaintsList");
                                // Clearing first stops a repeated load from appending duplicates
                                // to the previous results.
                                complaintDataList.clear();

                                for(int i = 0 ; i<jsonArray.length() ; i++) {

                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    String date,type,mob,msg,status,reply,replyon;


                                    // getString throws if any key is missing. That ends the loop,
                                    // and rows parsed so far stay in the list, but no adapter is
                                    // set: the catch below shows the nodata label and the reason.
                                    type = jsonObject.getString("complaint_type");
                                    Log.d("Type",type);
                                    mob = jsonObject.getString("mobile_no");
                                        msg = jsonObject.getString("description");
                                        replyon = jsonObject.getString("created_by");
                                        date = jsonObject.getString("created_date");
                                        status = jsonObject.getString("status");
                                    reply = jsonObject.getString("reply");

                                    // The constructor order is date, replyon, type, mob, msg,
                                    // status, reply, and replyon is filled from created_by;
                                    // reordering the arguments would put values in the wrong row
                                    // fields.
                                    ComplaintData complaintData = new ComplaintData(date,replyon,type,mob,msg,status,reply);
                                    complaintDataList.add(complaintData);
                                    Log.d("schdeulaorData",""+complaintDataList.size());
                                }

                                // A new adapter is set on every successful load. An empty array
                                // still gets one, so the old rows vanish from the screen before
                                // the nodata label appears.
                                ComplaintAdapter complaintAdapter = new ComplaintAdapter(getActivity(), complaintDataList);
                                cmplaintlits.setAdapter(complaintAdapter);
                                if (complaintDataList.size() <= 0) {
                                    Toast.makeText(getContext(), "No Data Found!", Toast.LENGTH_SHORT).show();
                                    nodata.setVisibility(View.VISIBLE);

                                } else {

                                    nodata.setVisibility(View.GONE);
                                }

                            } else {
                                // On a non-success code, the old rows and the nodata label are
                                // left as they were.
                                Toast.makeText(getContext(), object.get("description").toString(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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

                        // error handle
                        NetworkResponse response = error.networkResponse;
                        // Only failures that carry an HTTP response show Network Error; timeouts
                        // and lost connections are only logged below, with no message to the user.
                        if (response != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                            Toast.makeText(getContext(), "Network Error", Toast.LENGTH_LONG).show();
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
                }
        ) {
            // Sends the stored username as UserID along with the stored Hash; both are read when
            // Volley builds the request body.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("UserID", SharePrefs.getSharePrefStringValue("username"));
                params.put("Hash", SharePrefs.getSharePrefStringValue("Hash"));






                // only the parameter names are logged, never the Hash value
                Log.d("Password44", params.keySet().toString());


                return params;
            }
        };

        MyApplication.getInstance().addToRequestQueue(stringRequest, "kkkkk");
    }


    /**
     * Holds the seven TextViews of one complaint row and is kept as the row's tag, so a recycled
     * row skips the lookups.
     */
    class ViewHolder{

        TextView tvtype,tvmob,tvmsg,tvstatus,tvreply,tvreplyon;

        TextView tvdate;

    }

    /**
     * Renders complaint rows from the list passed in, which is the fragment's complaintDataList.
     */
    class ComplaintAdapter extends BaseAdapter {
        private Context act;
        private List<ComplaintData> heroList;
        String monno,email;
        boolean[] array;

        public ComplaintAdapter(FragmentActivity fragmentActivity, List<ComplaintData> complaintDataList) {

            Log.d("byeeeeee","adapter");
            this.heroList= complaintDataList;
            this.act = fragmentActivity;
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ComplaintData result = heroList.get(position);

            ViewHolder holder = null;

            // A new row is inflated only when none is offered for reuse. Every field below is set
            // on each call, so a recycled row shows nothing from its previous complaint.
            if (convertView == null) {

                holder = new ViewHolder();

                convertView = LayoutInflater.from(act).inflate(R.layout.complainthistoryitem, null);


                holder.tvdate = convertView.findViewById(R.id.datetxt);
                holder.tvtype= convertView.findViewById(R.id.typext);
                holder.tvmob= convertView.findViewById(R.id.mobtxt);
                holder.tvmsg=convertView.findViewById(R.id.msgtxt);
                holder.tvstatus=convertView.findViewById(R.id.statustxt);
                holder.tvreply=convertView.findViewById(R.id.rplytxt);
                holder.tvreplyon = convertView.findViewById(R.id.rplyontxt);


                convertView.setTag(holder);

            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvdate.setText(result.getDate());
            holder.tvtype.setText(result.getType());
            holder.tvstatus.setText(result.getStatus());
            // A status of InProcess, in any case, gets datespiker1 and every other status gets
            // color_benef2; both branches set a colour because rows are recycled.
            if(result.getStatus().equalsIgnoreCase("InProcess")){
                holder.tvstatus.setTextColor(getResources().getColor(R.color.datespiker1));
            }else {
                holder.tvstatus.setTextColor(getResources().getColor(R.color.color_benef2));
            }
            holder.tvmob.setText(result.getMob());
            holder.tvmsg.setText(result.getMsg());
            // An empty reply, or the literal text null in any case, is shown as NA.
            if( result.getReply().equalsIgnoreCase("null")||result.getReply().equalsIgnoreCase("")){
                holder.tvreply.setText("NA");
            }else{
                holder.tvreply.setText(result.getReply());
            }

            // This label shows the value parsed from created_by.
            holder.tvreplyon.setText(result.getReplyon());



            return convertView;
        }
    }

}
