/*
 * Supplies the pages of a pager: position 0 builds a new Retailerfundreq and position 1 a new
 * Retailerfundreqhistory.
 */
package com.rt.sepay.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.rt.sepay.Fragment.Retailerfundreq;
import com.rt.sepay.Fragment.Retailerfundreqhistory;

public class moneyAdapterPager_Adpater extends FragmentStatePagerAdapter {

    int tabCount;

    public moneyAdapterPager_Adpater(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0: return new Retailerfundreq();
            case 1: return new Retailerfundreqhistory();
            default: return null;
        }
    }


    @Override
    public int getCount() {
        // The pager asks for positions 0 to tabCount-1, but only 0 and 1 give a fragment; any
        // higher position returns null.
        return tabCount;
    }
}
