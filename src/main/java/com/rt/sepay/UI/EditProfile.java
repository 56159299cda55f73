/*
 * Shows the user's saved profile values in editable fields. Six fields are filled from SharePrefs
 * when the screen is created, and both the back image and the back key close it.
 */
package com.rt.sepay.UI;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rt.sepay.R;

public class EditProfile extends AppCompatActivity {
    EditText fnametxt,lnametxt,addresstxt,alternateno, businessname, businessAddress, pannotxt, emailtxt, mnametxt,aadhartxt,mobiletxt;
    TextView sumbitbtn;
    String namestr,almobilestr,addressstr,bnamestr,baddresstr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        fnametxt = findViewById(R.id.fnametxt);
        lnametxt = findViewById(R.id.lnametxt);
        alternateno = findViewById(R.id.alternateno);
        addresstxt = findViewById(R.id.addresstxt);
        businessname = findViewById(R.id.businessname);
        businessAddress = findViewById(R.id.businessAddress);
        sumbitbtn = findViewById(R.id.sumbitbtn);

        // Each field takes the stored value under its own key; for example, name fills the
        // first-name field and badd the business address.
        fnametxt.setText(SharePrefs.getSharePrefStringValue("name"));
        lnametxt.setText(SharePrefs.getSharePrefStringValue("lname"));
        alternateno.setText(SharePrefs.getSharePrefStringValue("almobile"));
        addresstxt.setText(SharePrefs.getSharePrefStringValue("address"));
        businessname.setText(SharePrefs.getSharePrefStringValue("bname"));
        businessAddress.setText(SharePrefs.getSharePrefStringValue("badd"));

        ImageView imageView = findViewById(R.id.backimg);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Closes the screen without calling super, the same way the back image does.
        finish();
    }
}
