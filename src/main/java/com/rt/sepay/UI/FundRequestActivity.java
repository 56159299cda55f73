package com.rt.sepay.UI;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.rt.sepay.Adapter.moneyAdapterPager_Adpater;
import com.rt.sepay.R;

/**
 * Hosts the two tabs of the distributor's top-up requests to the company over a ViewPager, the
 * way ComplaintActivity hosts the complaint tabs, in the same layout.
 */
public class FundRequestActivity extends AppCompatActivity implements TabLayout.BaseOnTabSelectedListener {
    private TabLayout tabLayout;

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);

        ImageView backimg = findViewById(R.id.backimg);
        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.pager);

        // Tab order matches the adapter's pages: the request form, then its history.
        tabLayout.addTab(tabLayout.newTab().setText("Fund Request"));
        tabLayout.addTab(tabLayout.newTab().setText("Request History"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        moneyAdapterPager_Adpater adapter = new moneyAdapterPager_Adpater(getSupportFragmentManager(), tabLayout.getTabCount());

        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setAdapter(adapter);

        tabLayout.setOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
