/*
 * Lets the user file a complaint with a typed title and description. The back arrow, the close
 * button and the back key all end the screen. The submit button checks connectivity and then calls
 * addComplaint, which shows a loading dialog and posts the stored user ID, hash and mobile number
 * with the two field values to the complaint endpoint. The server's description is toasted on a
 * parsed reply, and a status code of "1" moves on to MainActivity.
 */
package com.rt.sepay.UI;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.rt.sepay.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewComplaintT extends Activity {
    ImageView back;
    Button submit,close;
    TextView service,transaction_id;
    EditText description;
    EditText title;
    String title_txt,descrip_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_complaint);



        back=findViewById(R.id.backimg);
        submit=findViewById(R.id.submit_btn);
        close=findViewById(R.id.close_btn);
        service=findViewById(R.id.service_name);
        transaction_id=findViewById(R.id.txn_id);
        title=findViewById(R.id.title_edt);
        description=findViewById(R.id.descp_edt);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from the connectivity check or from queuing the request is caught
                // and its message toasted, so a failure leaves the user on the form with what they
                // typed.
                try {
                    if (!NetworkConnection.isNetworkAvailable(NewComplaintT.this)) {
                        Toast.makeText(NewComplaintT.this, getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
                    } else {
                        addComplaint();
                    }
                } catch (Exception e) {
                    Toast.makeText(NewComplaintT.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Files the complaint through the NewComplaint endpoint, as the NewComplaint fragment does: the
     * title as its type, the description as its message, the signed-in mobile as its number.
     */
    private void addComplaint() {
        // A new dialog is built on each call and captured by both callbacks below, each of which
        // dismisses that same instance.
        final IOSDialog iosDialog = new IOSDialog.Builder(NewComplaintT.this)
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

        // The endpoint is the BaseUrl resource followed by the complaint path resource.
        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.NewComplaint);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("complaint", response);
                        iosDialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(response);
                            // The toast comes before the status test, so the server's message
                            // shows on success and failure alike. If description is absent,
                            // getString throws, the status check is skipped, and only a stack
                            // trace is printed.
                            Toast.makeText(NewComplaintT.this, object.getString("description"), Toast.LENGTH_SHORT).show();
                            // Matches only the string "1". This screen is not finished here, so it
                            // stays in the back stack beneath MainActivity.
                            if (object.get("status_code").equals("1")) {
                                startActivity(new Intent(NewComplaintT.this, MainActivity.class));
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
                        // HTTP failures get a toast. Errors with no response, such as a timeout,
                        // are only logged by class name, for example "TimeoutError".
                        if (error.networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + error.networkResponse.statusCode);
                            Toast.makeText(NewComplaintT.this, "Network Error", Toast.LENGTH_LONG).show();
                        }
                        Log.e("Volley", error.getClass().getSimpleName());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("UserID", SharePrefs.getSharePrefStringValue("username"));
                params.put("Hash", SharePrefs.getSharePrefStringValue("Hash"));
                params.put("ComplaintType", title.getText().toString());
                params.put("MobileNo", SharePrefs.getSharePrefStringValue("mobile"));
                params.put("Msg", description.getText().toString());
                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(stringRequest, "kkkkk");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
