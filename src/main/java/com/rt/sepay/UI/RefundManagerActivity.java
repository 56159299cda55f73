/*
 * Menu screen with two rows: one opens the refund history screen and the other opens the refund
 * amount screen. The back image closes this screen. Neither launch passes extras or waits for a
 * result.
 */
package com.rt.sepay.UI;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rt.sepay.R;

public class RefundManagerActivity extends Activity {
    ImageView back;
    LinearLayout refund_hist,refund_amt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_manager);

        back = findViewById(R.id.backimg);
        refund_hist = findViewById(R.id.refund_hist);
        refund_amt = findViewById(R.id.refund_amt);

        // Opens the refund history screen on top of this one, which stays in the back stack.
        refund_hist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RefundManagerActivity.this,RetailerRefundHistory.class);
                startActivity(intent);
            }
        });
        refund_amt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RefundManagerActivity.this,RetailerRefundAmount.class);
                startActivity(intent);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * A back press ends this screen through super.onBackPressed and then finish.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
