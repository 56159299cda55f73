/*
 * Lets the user file a complaint of type DMT or Others with a mobile number and a message. The
 * spinner's selection listener stores the chosen type in typestr. Tapping submit checks that the
 * message is not empty and that the network is available, and then addComplaint posts the stored
 * username and Hash with the type, number and message. A success code shows the server's
 * description and opens MainActivity; any other code shows only the description.
 */
package com.rt.sepay.Fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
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
import com.rt.sepay.R;
import com.rt.sepay.UI.MainActivity;
import com.rt.sepay.UI.MyApplication;
import com.rt.sepay.UI.NetworkConnection;
import com.rt.sepay.UI.SharePrefs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewComplaint extends Fragment implements View.OnClickListener,AdapterView.OnItemSelectedListener {

    EditText mobiletxt,msgtxt;

    Button sumbitbtn;

    /**
     * The spinner's adapter and onItemSelected both index this array, so position i selects
     * type[i]; adding an entry here adds both a spinner choice and the value sent for it.
     */
    String[] type = {
            "DMT", "Others"
    };

    /**
     * Holds the spinner choice to send; it stays null until onItemSelected first runs.
     */
    String typestr ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.newcomplaint,container,false);

        mobiletxt = view.findViewById(R.id.mobiletxt);
        msgtxt = view.findViewById(R.id.msgtxt);
        sumbitbtn = view.findViewById(R.id.sumbitbtn);

        Spinner spin = view.findViewById(R.id.typespinner);
        spin.setOnItemSelectedListener(this);

        ArrayAdapter aa = new ArrayAdapter(getContext(),android.R.layout.simple_spinner_item,type);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(aa);



        sumbitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Only the message is checked, so an empty mobile number is still sent as an empty
                // string.
                String msgstr = msgtxt.getText().toString();


                // A message made only of spaces is not empty, so it passes this check.
                if(msgstr.equalsIgnoreCase("")){
                    msgtxt.setError("Enter Message");
                }else {
                    // Any exception from the network check or from starting the request becomes a
                    // toast instead of a crash.
                    try {
                        if (!NetworkConnection.isNetworkAvailable(getContext())) {
                            Toast.makeText(getContext(), getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
                        } else {
                            addComplaint();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    }

            }
        });

        return view;
    }

    @Override
    public void onClick(View view) {


    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The position i comes from the ArrayAdapter built over type, so it lies inside the array.
        typestr = type[i];

        Log.d("typestr",typestr);

    }

    /**
     * Leaves typestr at its last value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Shows a loading dialog, posts the complaint and returns. The callbacks below run once the
     * server answers or the request fails, and each of them dismisses the dialog.
     */
    private void addComplaint() {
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

        iosDialog.show();

        // The endpoint is the BaseUrl string resource followed by the NewComplaint path string.
        String url = getResources().getString(R.string.BaseUrl)+getResources().getString(R.string.NewComplaint);

        Log.d("url",url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("complaint", response);
                        iosDialog.dismiss();
                        // The dialog closes first so that it does not stay on screen after the
                        // fragment is detached. With no context the toasts and the intent below
                        // cannot be used, so the callback stops here.
                        if (getContext() == null) return;

                        try {
                            JSONObject object = new JSONObject(response);

                            // Only the string "1" counts as success, because get returns a numeric
                            // 1 as an Integer.
                            if (object.get("status_code").equals("1")) {

                                Toast.makeText(getContext(), object.getString("description"), Toast.LENGTH_SHORT).show();
                                // On success a new MainActivity is started; this fragment's
                                // activity is not finished here.
                                Intent i = new Intent(getContext(),MainActivity.class);
                                startActivity(i);

                            } else {
                                Toast.makeText(getContext(), object.getString("description"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON, or that lacks description, is only
                            // printed, and the user sees no message.
                            e.printStackTrace();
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
                        if (response != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                        }
                        // Unlike the history screen, every failure here shows Network Error,
                        // whether or not an HTTP status came back.
                        Toast.makeText(getContext(), "Network Error", Toast.LENGTH_LONG).show();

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
            // The form fields and typestr are read when Volley builds the request body, so the
            // values sent are whatever the views hold at that moment, and the type may be null if
            // no selection was reported.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("UserID", SharePrefs.getSharePrefStringValue("username"));
                params.put("Hash", SharePrefs.getSharePrefStringValue("Hash"));
                params.put("ComplaintType",typestr);
                params.put("MobileNo", mobiletxt.getText().toString());
                params.put("Msg",msgtxt.getText().toString());


                // only the parameter names are logged, never the Hash value
                Log.d("Password44", params.keySet().toString());


                return params;
            }
        };

        MyApplication.getInstance().addToRequestQueue(stringRequest, "kkkkk");
    }
}
