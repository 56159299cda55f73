/*
 * A menu screen in which each of six text views opens one retailer task screen, and the back image
 * closes this screen.
 */
package com.rt.sepay.UI;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rt.sepay.R;

public class RetailermgmtActivity extends AppCompatActivity {
   /**
    * Each of these views starts one screen: Addrettxt adds a retailer, showtxt lists them,
    * refundreq and quickrefundreq open the two fund-request screens, and topuptxt and
    * quicktopuptxt the two top-up screens.
    */
   TextView Addrettxt,showtxt,refundreq,quickrefundreq,topuptxt,quicktopuptxt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailermgmt);

        Addrettxt=findViewById(R.id.addreltxt);
        showtxt=findViewById(R.id.showtxt);
        refundreq=findViewById(R.id.refundreq);
        quickrefundreq=findViewById(R.id.quickrefundreq);
        topuptxt=findViewById(R.id.topuptxt);
        quicktopuptxt=findViewById(R.id.quicktopuptxt);

        ImageView backimg = findViewById(R.id.backimg);
        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // None of these handlers calls finish, so this menu stays on the back stack and the user
        // returns to it when the started screen closes.
        Addrettxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addintent =new Intent(RetailermgmtActivity.this,AddRetailerActivity.class);
                startActivity(addintent);
            }
        });
        showtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent showintent =new Intent(RetailermgmtActivity.this,ShowRetailerActivity.class);
                startActivity(showintent);
            }
        });
        refundreq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent fundintent =new Intent(RetailermgmtActivity.this,RetailerFundreqtodist.class);
                startActivity(fundintent);
            }
        });
        quickrefundreq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent quintent =new Intent(RetailermgmtActivity.this,QuickpayfundreqActivity.class);
                startActivity(quintent);
            }
        });
        topuptxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent topupintent =new Intent(RetailermgmtActivity.this,TopupActivity.class);
                startActivity(topupintent);
            }
        });
        quicktopuptxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent quintent =new Intent(RetailermgmtActivity.this,QuickpaytopupActivity.class);
                startActivity(quintent);
            }
        });

    }
}
