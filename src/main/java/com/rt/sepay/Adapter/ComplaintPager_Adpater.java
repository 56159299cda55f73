/*
 * Supplies complaint pages to a ViewPager. Position 0 builds a NewComplaint page and position 1 a
 * ComplaintHistroy page, and each page is created fresh when the pager asks for it.
 */
package com.rt.sepay.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.rt.sepay.Fragment.ComplaintHistroy;
import com.rt.sepay.Fragment.NewComplaint;

public class ComplaintPager_Adpater extends FragmentStatePagerAdapter {
    int tabCount;
    public ComplaintPager_Adpater(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;

    }



    @Override
    public Fragment getItem(int i) {

        switch (i) {
            case 0:
                return new NewComplaint();

            case 1:
                return new ComplaintHistroy();


            default:
                return null;
        }

    }

    @Override
    public int getCount() {
        // The pager shows this many pages, while getItem builds pages only for positions 0 and 1.
        return tabCount;
    }
}
