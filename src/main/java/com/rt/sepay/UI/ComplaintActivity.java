/*
 * Hosts a two-tab complaint screen, with a new-complaint tab and a list tab, over a ViewPager
 * whose pages come from ComplaintPager_Adpater. Swipes update the tabs through a
 * TabLayoutOnPageChangeListener, and tab taps move the pager through this activity's
 * onTabSelected, which keeps the two in step.
 */
package com.rt.sepay.UI;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.rt.sepay.Adapter.ComplaintPager_Adpater;
import com.rt.sepay.R;

public class ComplaintActivity extends AppCompatActivity implements TabLayout.BaseOnTabSelectedListener {
    /**
     * Both fields hold this activity.
     */
    ComplaintActivity context, activity;
    ImageView ivMenu, home;
    private TabLayout tabLayout;

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);


        context = ComplaintActivity.this;
        activity = this;

        ImageView backimg = findViewById(R.id.backimg);
        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.pager);

        //Adding the tabs using addTab() method


        tabLayout.addTab(tabLayout.newTab().setText("New Complaint"));
        // The tab count, 2 after these calls, is passed to the pager adapter, so the tabs must be
        // added before the adapter is built.
        tabLayout.addTab(tabLayout.newTab().setText("Complaints Lists"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        //Creating our pager adapter
        ComplaintPager_Adpater adapter = new ComplaintPager_Adpater(getSupportFragmentManager(), tabLayout.getTabCount());

        //Adding adapter to pager
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setAdapter(adapter);

        //Adding onTabSelectedListener to swipe views
        tabLayout.setOnTabSelectedListener(this);
    }

    /**
     * Moves the pager to the tapped tab's index; tabs and pages are matched by position.
     */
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

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
