/*
 * Validates that user id and password are non-empty, checks the network, and posts both to the
 * Login endpoint through the shared Volley queue. On a Status_code of "1" it copies ten profile
 * values from the reply into SharePrefs, then opens MainActivity and finishes. The other screens
 * read those values for their UserID and Hash parameters, and the home reads the user's name from
 * them. Other codes toast the server's Description, and HTTP errors toast "Network Error".
 */
package com.rt.sepay.UI;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.rt.sepay.NetworkConnection.Network;
import com.rt.sepay.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in screen: checks user id and password with the server, stores the profile values it
 * returns in SharePrefs and opens the home.
 */
public class LoginActivity extends AppCompatActivity {
    EditText useridtxt, passwordtxt;
    TextView loginbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        useridtxt = findViewById(R.id.useridtxt);
        passwordtxt = findViewById(R.id.passwordtxt);
        loginbtn = findViewById(R.id.loginbtn);

        loginbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first empty field gets the error, and the request is not sent.
                if (useridtxt.getText().toString().equalsIgnoreCase("")) {
                    useridtxt.setError("Enter User ID");
                } else if (passwordtxt.getText().toString().equalsIgnoreCase("")) {
                    passwordtxt.setError("Enter Password");
                } else {
                    try {
                        if (!Network.isNetworkAvailable(LoginActivity.this)) {
                            Toast.makeText(LoginActivity.this, getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
                        } else {
                            login();
                        }
                    } catch (Exception e) {
                        // The "" prefix keeps a null exception message from being passed to the
                        // toast as null.
                        Toast.makeText(LoginActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void login() {
        // Unlike the other screens, this dialog has no cancel listener; cancelling still only
        // hides it while the request continues.
        final IOSDialog iosDialog = new IOSDialog.Builder(this)
                .setDimAmount(3f)
                .setSpinnerColorRes(R.color.datespiker)
                .setMessageColorRes(R.color.white)
                .setTitle("")
                .setTitleColorRes(R.color.white)
                .setMessageContent("Loading...")
                .setCancelable(true)
                .setMessageContentGravity(Gravity.END)
                .build();
        iosDialog.show();

        String stringurl = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.Login);
        StringRequest request = new StringRequest(Request.Method.POST, stringurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                iosDialog.dismiss();
                try {
                    JSONObject jsonRootObject = new JSONObject(response);
                    if (jsonRootObject.get("Status_code").equals("1")) {
                        // Each key is read from the reply and stored under the same name.
                        // optString gives "" for a key the reply lacks, so all ten keys are
                        // written on every successful login, with absent ones stored as empty
                        // strings.
                        String[] keys = {"username", "Hash", "mobile", "name", "lname", "email", "address", "almobile", "bname", "badd"};
                        for (String key : keys) {
                            SharePrefs.setSharePrefStringValue(key, jsonRootObject.optString(key));
                        }
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        // finish() removes the login screen so Back from the home does not return
                        // to it.
                        finish();
                    } else {
                        // A code other than "1" leaves the fields filled and shows the server's
                        // reason.
                        Toast.makeText(LoginActivity.this, jsonRootObject.getString("Description"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only failures carrying an HTTP status are reported; a timeout or a missing
                // connection just dismisses the dialog silently.
                iosDialog.dismiss();
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                    Toast.makeText(LoginActivity.this, "Network Error", Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("UserID", useridtxt.getText().toString());
                // The password goes in the form-encoded POST body and is not stored; only the
                // reply's hash is kept afterwards.
                params.put("Password", passwordtxt.getText().toString());
                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(request, "kkkkk");
    }
}
