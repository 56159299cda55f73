/*
 * Lets the user pick which field to search DMT transactions by. A spinner offers three options,
 * and the chosen text is kept in payment_mode. The back image and the back key both close the
 * screen.
 */
package com.rt.sepay.UI;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.rt.sepay.R;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

public class SearchDMTTrans extends Activity {
    MaterialSpinner selecttype;
    ImageView back;

    Button search_btn;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.search_dmt_transaction);

       back =findViewById(R.id.backimg);
        selecttype = findViewById(R.id.select_type);

        search_btn =findViewById(R.id.search);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The order of these additions sets spinner positions 0 to 2, which index types in the
        // selection listener.
        types.add("Transaction ID");
        types.add("Customer Number");
        types.add("Account Number");

        spinnerArrayAdapter = new ArrayAdapter<String>(SearchDMTTrans.this, android.R.layout.simple_spinner_item, types);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        selecttype.setAdapter(spinnerArrayAdapter);
        selecttype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only non-negative positions are looked up, so a negative position leaves
                // payment_mode at its previous value.
                if (position >= 0) {
                    payment_mode = types.get(position);
                }
                Log.d("operatorselected", position + payment_mode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    ArrayAdapter<String> spinnerArrayAdapter, spinnernew;
    List<String> types = new ArrayList<>();
    /**
     * Keeps this text until the user makes a selection.
     */
    String payment_mode = "Select Search";
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
