/*
 * Menu screen that opens the wallet transaction list, the account statement, or the main screen,
 * each through an explicit Intent with default flags.
 */
package com.rt.sepay.UI;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rt.sepay.R;

public class WalletManager extends AppCompatActivity {
    TextView transtxt,accstatetxt;
    ImageView backimg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_manager);
        transtxt=findViewById(R.id.transtxt);
        accstatetxt=findViewById(R.id.accstatetxt);
        backimg=findViewById(R.id.backimg);
        // Starts MainActivity as a new screen on top instead of finishing this one, so this screen
        // stays on the back stack.
        backimg .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WalletManager.this, MainActivity.class);
                startActivity(intent);
            }
        });
        transtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts a new WalletTransaction screen; repeated taps can stack several
                // copies.
                Intent intent = new Intent(WalletManager.this, WalletTransaction.class);
                startActivity(intent);
            }
        });
        accstatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the statement screen, which loads today's entries as soon as it is
                // created.
                Intent intent = new Intent(WalletManager.this, WalletAccountSatatment.class);
                startActivity(intent);
            }
        });
    }
}
