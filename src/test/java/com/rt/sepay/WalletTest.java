/*
 * Covers the wallet menu, its transaction list and account statement, and the commission plan.
 * search waits for a list's first load and remembers the adapter. It then sets the range labels as
 * year-month-day text, taps search and waits until a different adapter is attached, so rows are
 * read only after the reply has replaced the list. The toast is reset before every search, so the
 * no-data toast checked after an empty range comes from that search. One test blanks the stored
 * mobile preference to make the server refuse a search, then restores it and expects rows again.
 */
package com.rt.sepay;

import static com.rt.sepay.Screens.open;
import static com.rt.sepay.Screens.shown;
import static com.rt.sepay.Screens.signIn;
import static com.rt.sepay.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rt.sepay.UI.MainActivity;
import com.rt.sepay.UI.MyCommissionActivity;
import com.rt.sepay.UI.SharePrefs;
import com.rt.sepay.UI.WalletAccountSatatment;
import com.rt.sepay.UI.WalletManager;
import com.rt.sepay.UI.WalletTransaction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The wallet menu, its two lists and the commission plan, from the home against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Test
    public void walletTransactionsListTheRowsInRange() throws Exception {
        // Two nested opens: the wallet menu from the home, then the transactions screen from the
        // menu.
        WalletTransaction screen = open(open(signIn(), R.id.wallettxt, WalletManager.class), R.id.transtxt, WalletTransaction.class);
        ListView list = search(screen, "2026-11-01", "2026-11-30");
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("PG2611050001", text(list, 0, R.id.transidtxt));
        assertEquals("₹8000", text(list, 1, R.id.amounttxt));
        assertEquals("Failed", text(list, 1, R.id.sataustxt));
        assertFalse(shown(screen, R.id.nodata));

        // An empty range must attach an adapter with no rows, show the no-data toast and show the
        // nodata view.
        assertEquals(0, search(screen, "2025-01-01", "2025-12-31").getAdapter().getCount());
        assertEquals("No Data Found!", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(screen, R.id.nodata));
    }

    /** A search the server refuses (no mobile) hides the list; the next good search shows its rows. */
    @Test
    public void walletTransactionsShowAgainAfterARefusedSearch() throws Exception {
        WalletTransaction screen = open(open(signIn(), R.id.wallettxt, WalletManager.class), R.id.transtxt, WalletTransaction.class);
        // Waits for the load made on opening, so the refused search below starts from a loaded
        // list.
        waitFor(() -> ((ListView) screen.findViewById(R.id.listview)).getAdapter() != null);
        String mobile = SharePrefs.getSharePrefStringValue("mobile");
        // With an empty mobile the server refuses the search; the saved value is put back before
        // the next search.
        SharePrefs.setSharePrefStringValue("mobile", "");
        screen.findViewById(R.id.entertxt).performClick();
        waitFor(() -> !shown(screen, R.id.listview));
        SharePrefs.setSharePrefStringValue("mobile", mobile);
        // The next good search must attach a new adapter with both rows and show the list again.
        assertEquals(2, search(screen, "2026-11-01", "2026-11-30").getAdapter().getCount());
        assertTrue(shown(screen, R.id.listview));
    }

    @Test
    public void accountStatementListsTheRowsInRange() throws Exception {
        WalletAccountSatatment screen = open(open(signIn(), R.id.wallettxt, WalletManager.class), R.id.accstatetxt, WalletAccountSatatment.class);
        ListView list = search(screen, "2026-11-15", "2026-12-16");
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Debit", text(list, 0, R.id.sataustxt));
        assertEquals("₹55000", text(list, 0, R.id.rescodetxt));
        assertEquals("₹50000", text(list, 1, R.id.restatustxt));

        assertEquals(0, search(screen, "2025-01-01", "2025-12-31").getAdapter().getCount());
        assertEquals("No Data Found!", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(screen, R.id.nodata));
    }

    @Test
    public void commissionPlanOfTheSignedInUser() throws Exception {
        MyCommissionActivity screen = open(signIn(), R.id.commissiontxt, MyCommissionActivity.class);
        ListView list = screen.findViewById(R.id.commissionlist);
        // The plan loads when the screen opens, without any search.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("1001 - 5000", text(list, 1, R.id.rangetxt));
        assertEquals("Percent", text(list, 1, R.id.percenttxt));
        assertEquals("Debit", text(list, 2, R.id.cdtxt));
    }

    @Test
    public void walletMenuOpensBothListsAndGoesBackHome() throws Exception {
        WalletManager menu = open(signIn(), R.id.wallettxt, WalletManager.class);
        open(menu, R.id.transtxt, WalletTransaction.class);
        open(menu, R.id.accstatetxt, WalletAccountSatatment.class);
        // open fails unless the started screen has the given class, so reaching MainActivity
        // proves that the back image returns to the home.
        open(menu, R.id.backimg, MainActivity.class);
    }

    /** Waits for the screen's first load, sets the range labels, taps the search image and waits for the new rows. */
    private static ListView search(Activity screen, String from, String to) {
        ListView list = screen.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null);
        ListAdapter before = list.getAdapter();
        ShadowToast.reset();
        ((TextView) screen.findViewById(R.id.fromdatetxt)).setText(from);
        ((TextView) screen.findViewById(R.id.todatetxt)).setText(to);
        screen.findViewById(R.id.entertxt).performClick();
        // The adapters are compared by reference, so the wait ends only when the search attaches a
        // new adapter, even one with the same rows.
        waitFor(() -> list.getAdapter() != before);
        return list;
    }

    private static String text(ListView list, int row, int id) {
        // Inflates a fresh view for the row and reads the text of one of its TextViews.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }
}
