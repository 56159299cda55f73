/*
 * Acts as a menu that opens report screens for either the quick-pay passbook or the regular one.
 * The launching intent's "String" extra picks the mode once, in onCreate. "QuickPassbook", in any
 * letter case, sets the Quick Pay title and the tag "Quickpay"; anything else sets the plain title
 * and "Simple". Five entries pass that tag to their report screen under the "Quickpay" key, and
 * the debit and credit balance entries open their screens with no extra.
 */
package com.rt.sepay.UI;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rt.sepay.R;

import java.util.ArrayList;

public class Passbook extends AppCompatActivity {
    TextView transtxt, accstatetxt, topuptxt, requestrefundtxt, otreporttxt, debit, credit, titletxt;
    public static ArrayList<String> Retailorlist;
    String datastring, Str;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passbook);
        transtxt = findViewById(R.id.transtxt);
        accstatetxt = findViewById(R.id.accstatetxt);
        topuptxt = findViewById(R.id.topuptxt);
        requestrefundtxt = findViewById(R.id.requestrefundtxt);
        otreporttxt = findViewById(R.id.otreporttxt);
        debit = findViewById(R.id.debitbalancelist);
        credit = findViewById(R.id.creditbalancelist);

        ImageView backimg = findViewById(R.id.backimg);
        titletxt = findViewById(R.id.titletxt);
        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The launching intent must supply this extra, because equalsIgnoreCase is called on it at
        // once.
        Str = getIntent().getStringExtra("String");
        if (Str.equalsIgnoreCase("QuickPassbook")) {
            titletxt.setText("Quick Pay Passbook");
            datastring = "Quickpay";
        } else {
            titletxt.setText("Passbook");
            datastring = "Simple";
        }

        // datastring is read when an entry is tapped, after the mode was chosen above, so every
        // report opened from this screen gets the same mode.
        transtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Passbook.this, RtransactionActivity.class).putExtra("Quickpay", datastring);
                startActivity(intent);
            }
        });

        accstatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Passbook.this, RAccountsateActivity.class).putExtra("Quickpay", datastring);
                startActivity(intent);
            }
        });

        requestrefundtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Passbook.this, RReqrefundActivity.class).putExtra("Quickpay", datastring);
                startActivity(intent);
            }
        });

        topuptxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Passbook.this, RTopupreportActivity.class).putExtra("Quickpay", datastring);
                startActivity(intent);
            }
        });

        otreporttxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Passbook.this, ROTReportActivity.class).putExtra("Quickpay", datastring);
                startActivity(intent);
            }
        });

        debit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The balance screens receive no mode extra, so they open the same way in both
                // passbook modes.
                Intent intent = new Intent(Passbook.this, DebitBalanceList.class);
                startActivity(intent);
            }
        });
        credit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Passbook.this, CreditBalanceList.class);
                startActivity(intent);
            }
        });


    }
}
