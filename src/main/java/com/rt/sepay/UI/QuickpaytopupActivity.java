package com.rt.sepay.UI;

import com.rt.sepay.R;

/**
 * The Quick Pay twin of TopupActivity: the same screen and lookup, showing the retailer's Quick
 * Pay balance and posting the amount to the Quick Pay top-up endpoint.
 */
public class QuickpaytopupActivity extends TopupActivity {

    @Override
    int topupurl() {
        return R.string.Quickpay_TopUp_Retailor;
    }

    @Override
    String balancekey() {
        return "QP_balance";
    }
}
