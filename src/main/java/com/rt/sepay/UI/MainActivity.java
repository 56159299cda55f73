package com.rt.sepay.UI;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.rt.sepay.R;

/**
 * The home: one entry for each screen that no other screen opens.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ((TextView) findViewById(R.id.nametxt)).setText(SharePrefs.getSharePrefStringValue("name") + " " + SharePrefs.getSharePrefStringValue("lname"));

        entry(R.id.profiletxt, new Intent(this, EditProfile.class));
        entry(R.id.reportstxt, new Intent(this, ReportsActivity.class));
        entry(R.id.quickreportstxt, new Intent(this, QuickReportsActivity.class));
    }

    private void entry(int id, final Intent intent) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(intent);
            }
        });
    }
}
