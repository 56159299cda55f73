/*
 * Builds the home: it shows the stored first and last name and gives each menu view a click that
 * starts its screen. Most entries go through entry, which binds a prebuilt Intent. The pay entry
 * is wired by hand because it must read the amount field at tap time.
 */
package com.rt.sepay.UI;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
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

        // Each Intent is created once here and reused on every tap, so its extras are fixed when
        // the home is built.
        entry(R.id.profiletxt, new Intent(this, EditProfile.class));
        entry(R.id.retailermgmttxt, new Intent(this, RetailermgmtActivity.class));
        entry(R.id.complainttxt, new Intent(this, ComplaintActivity.class));
        entry(R.id.newcomplainttxt, new Intent(this, NewComplaintT.class));
        entry(R.id.fundreqtxt, new Intent(this, FundRequestActivity.class));
        entry(R.id.refundtxt, new Intent(this, RefundManagerActivity.class));
        entry(R.id.wallettxt, new Intent(this, WalletManager.class));
        entry(R.id.commissiontxt, new Intent(this, MyCommissionActivity.class));
        entry(R.id.dmtsearchtxt, new Intent(this, SearchDMTTrans.class));
        findViewById(R.id.paytxt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The amount is read when the view is tapped, so the text typed at that moment,
                // possibly empty, is passed as the "amount" extra.
                startActivity(new Intent(MainActivity.this, PAymentgateway.class).putExtra("amount", ((EditText) findViewById(R.id.payamounttxt)).getText().toString()));
            }
        });
        // The three bank entries open the same IciciBank screen and differ only in the "type"
        // extra.
        entry(R.id.icicitxt, new Intent(this, IciciBank.class).putExtra("type", "icici"));
        entry(R.id.yestxt, new Intent(this, IciciBank.class).putExtra("type", "yes"));
        entry(R.id.paypagetxt, new Intent(this, IciciBank.class).putExtra("type", "pay"));
        // Both passbook entries share Passbook and are told apart by the value of the extra named
        // "String".
        entry(R.id.passbooktxt, new Intent(this, Passbook.class).putExtra("String", "Passbook"));
        entry(R.id.quickpassbooktxt, new Intent(this, Passbook.class).putExtra("String", "QuickPassbook"));
        entry(R.id.dmttranstxt, new Intent(this, DTransactionActivity.class));
        entry(R.id.creditdisttxt, new Intent(this, CreditBalanceListDist.class));
        entry(R.id.debitdisttxt, new Intent(this, DebitBalanceListDist.class));
        entry(R.id.reportstxt, new Intent(this, ReportsActivity.class));
        entry(R.id.quickreportstxt, new Intent(this, QuickReportsActivity.class));
    }

    /**
     * Sets a click listener that starts intent on the view with the given id; the id must exist in
     * activity_main, or findViewById returns null and the call throws.
     */
    private void entry(int id, final Intent intent) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(intent);
            }
        });
    }
}
