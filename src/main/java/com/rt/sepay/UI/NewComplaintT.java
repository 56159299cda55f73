package com.rt.sepay.UI;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rt.sepay.R;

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
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
