/*
 * Checks the distributor's DMT, credit and debit lists of its retailers by reusing the
 * PassbookTest helpers. search waits for every loading dialog before and after tapping the search
 * image. rows and cell then read the adapter directly. Each list is searched over the FROM to TO
 * range, and the DMT list also over an empty 2025 range.
 */
package com.rt.sepay;

import static com.rt.sepay.PassbookTest.FROM;
import static com.rt.sepay.PassbookTest.TO;
import static com.rt.sepay.PassbookTest.cell;
import static com.rt.sepay.PassbookTest.rows;
import static com.rt.sepay.PassbookTest.search;
import static com.rt.sepay.Screens.open;
import static com.rt.sepay.Screens.shown;
import static com.rt.sepay.Screens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.rt.sepay.UI.CreditBalanceListDist;
import com.rt.sepay.UI.DTransactionActivity;
import com.rt.sepay.UI.DebitBalanceListDist;
import com.rt.sepay.UI.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The distributor's lists of its retailers' DMT transactions and balance entries, from the home. */
@RunWith(RobolectricTestRunner.class)
public class DistributorListsTest {

    @Test
    public void dmtTransactionsOfTheRetailersForARangeAndNoneInAnother() throws Exception {
        Activity dmt = open(signIn(), R.id.dmttranstxt, DTransactionActivity.class);
        search(dmt, R.id.entertxt1, FROM, TO);
        assertEquals(2, rows(dmt, R.id.listview));
        // Unlike the retailer list screen, this row keeps the " (mobile)" suffix in the retailer
        // name.
        assertEquals("Ravi Kumar (9876543210)", cell(dmt, R.id.listview, 0, R.id.retailer_name));
        assertEquals("DMT1004", cell(dmt, R.id.listview, 1, R.id.txnid));

        search(dmt, R.id.entertxt1, "01/01/2025", "31/12/2025");
        assertEquals(0, rows(dmt, R.id.listview));
        // An empty range shows the nodata label and also a "No Data Found!" toast. The toast is
        // reset inside search, so it comes from this search.
        assertTrue(shown(dmt, R.id.nodata));
        assertEquals("No Data Found!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void creditAndDebitListsOfTheRetailersLoadOnSearch() throws Exception {
        MainActivity home = signIn();
        Activity credit = open(home, R.id.creditdisttxt, CreditBalanceListDist.class);
        // Opening the credit list alone sets no adapter; its rows come only from the search below.
        assertNull(((ListView) credit.findViewById(R.id.listview)).getAdapter());
        search(credit, R.id.entertxt1, FROM, TO);
        assertEquals(2, rows(credit, R.id.listview));
        assertEquals("Top up from DS1001", cell(credit, R.id.listview, 0, R.id.notification));

        Activity debit = open(home, R.id.debitdisttxt, DebitBalanceListDist.class);
        search(debit, R.id.entertxt1, FROM, TO);
        assertEquals(1, rows(debit, R.id.listview));
        assertEquals("Recharge 9844444444", cell(debit, R.id.listview, 0, R.id.notification));
    }
}
