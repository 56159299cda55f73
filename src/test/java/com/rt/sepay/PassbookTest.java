/*
 * Walks every list reachable from the Passbook and Quick Pay Passbook entries, plus the debit and
 * credit balance lists, through the same search pattern. The LISTS table holds, for each screen,
 * two column triples picked by the mode offset. settle waits until every dialog shown has closed,
 * and search calls it before and after its tap, so rows and cell read a finished reply. The last
 * test holds the StubServer lock to keep a reply back while the credit screen is destroyed.
 */
package com.rt.sepay;

import static com.rt.sepay.Screens.open;
import static com.rt.sepay.Screens.shown;
import static com.rt.sepay.Screens.signIn;
import static com.rt.sepay.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.rt.sepay.UI.CreditBalanceList;
import com.rt.sepay.UI.DebitBalanceList;
import com.rt.sepay.UI.Passbook;
import com.rt.sepay.UI.RAccountsateActivity;
import com.rt.sepay.UI.RReqrefundActivity;
import com.rt.sepay.UI.ROTReportActivity;
import com.rt.sepay.UI.RTopupreportActivity;
import com.rt.sepay.UI.RtransactionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The Passbook and Quick Pay Passbook lists, from the home, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PassbookTest {
    /**
     * Day/month/year labels written straight into the date TextViews. Every list in this file has
     * records in this range, and none in 2025.
     */
    static final String FROM = "01/11/2026", TO = "16/12/2026";

    /** Each entry's screen, the row view checked, and per mode the first row's text and the row count. */
    static final Object[][] LISTS = {
            {R.id.transtxt, RtransactionActivity.class, R.id.listview, R.id.txnid, "DMT1001", 2, R.id.nametxt, "9833333331", 2},
            {R.id.accstatetxt, RAccountsateActivity.class, R.id.requestlist, R.id.notification, "DMT to Neha Verma", 2, R.id.notification, "Recharge 9833333331", 2},
            {R.id.requestrefundtxt, RReqrefundActivity.class, R.id.requestlist, R.id.reqdatetxt, "18/11/2026", 2, R.id.reqdatetxt, "04/12/2026", 1},
            {R.id.topuptxt, RTopupreportActivity.class, R.id.requestlist, R.id.notetxt, "Monthly top up", 2, R.id.notetxt, "Quick Pay top up", 1},
            {R.id.otreporttxt, ROTReportActivity.class, R.id.requestlist, R.id.notetxt, "Festival stock", 1, R.id.notetxt, "Quick Pay float", 1},
    };

    @Test
    public void passbookListsShowTheRangeAndSayWhenItIsEmpty() throws Exception {
        walk("Passbook", R.id.passbooktxt, R.id.entertxt, 0);
    }

    /** Also the Quick Pay account statement, which loads on its search image. */
    @Test
    public void quickPayPassbookListsShowTheRangeAndSayWhenItIsEmpty() throws Exception {
        walk("Quick Pay Passbook", R.id.quickpassbooktxt, R.id.entertxt1, 3);
    }

    /**
     * mode picks the column triple: 0 reads indexes 3 to 5, and 3 reads 6 to 8. For
     * RReqrefundActivity in mode 3, the row view is reqdatetxt, the first row's text is
     * "04/12/2026" and the count is 1.
     */
    private static void walk(String title, int entry, int searchId, int mode) throws Exception {
        Passbook passbook = open(signIn(), entry, Passbook.class);
        // One Passbook class serves both entries, told apart by the title it shows.
        assertEquals(title, text(passbook, R.id.titletxt));
        for (Object[] list : LISTS) {
            @SuppressWarnings("unchecked")
            Activity screen = open(passbook, (int) list[0], (Class<? extends Activity>) list[1]);
            int listId = (int) list[2];
            search(screen, searchId, FROM, TO);
            // The screen class is the failure message, so a wrong count names the screen it came
            // from.
            assertEquals(list[1].toString(), list[5 + mode], rows(screen, listId));
            assertEquals(list[4 + mode], cell(screen, listId, 0, (int) list[3 + mode]));
            assertFalse(shown(screen, R.id.nodata));

            search(screen, searchId, "01/01/2025", "31/12/2025");
            // The second search uses a range with no records, so the same screen must empty its
            // list and show nodata.
            assertEquals(0, rows(screen, listId));
            assertTrue(shown(screen, R.id.nodata));
            assertEquals("No Data Found!", ShadowToast.getTextOfLatestToast());
        }
    }

    /** The balance lists load on open and on their search image; an empty range leaves the list empty. */
    @Test
    public void debitAndCreditListsShowTheRange() throws Exception {
        Passbook passbook = open(signIn(), R.id.passbooktxt, Passbook.class);
        Activity debit = open(passbook, R.id.debitbalancelist, DebitBalanceList.class);
        search(debit, R.id.entertxt1, FROM, TO);
        assertEquals(1, rows(debit, R.id.listview));
        assertEquals("DMT to Neha Verma", cell(debit, R.id.listview, 0, R.id.notification));
        search(debit, R.id.entertxt1, "01/01/2025", "31/12/2025");
        assertEquals(0, rows(debit, R.id.listview));

        Activity credit = open(passbook, R.id.creditbalancelist, CreditBalanceList.class);
        search(credit, R.id.entertxt1, FROM, TO);
        assertEquals(1, rows(credit, R.id.listview));
        // The credit list shows its closing balance as a decimal with a rupee sign.
        assertEquals("₹ 6000.0", cell(credit, R.id.listview, 0, R.id.closingbalncetxt));
        search(credit, R.id.entertxt1, "01/01/2025", "31/12/2025");
        assertEquals(0, rows(credit, R.id.listview));
    }

    /** The credit list is left while its opening request waits on the server: its loading dialog closes with it. */
    @Test
    public void creditListLeftBeforeItsReplyClosesItsDialog() throws Exception {
        StubServer server = Screens.server();
        Passbook passbook = open(signIn(), R.id.passbooktxt, Passbook.class);
        Dialog dialog;
        synchronized (server) { // the server answers nothing while this is held
            passbook.findViewById(R.id.creditbalancelist).performClick();
            // performClick only records the start, so the screen is built from the recorded
            // intent. setup runs onCreate, which shows the loading dialog.
            ActivityController<CreditBalanceList> credit = Robolectric.buildActivity(CreditBalanceList.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
            dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            credit.pause().stop().destroy();
        }
        // Checked after the lock is released; destroying the screen must have closed the dialog
        // whether or not its reply ever arrived.
        assertFalse(dialog.isShowing());
    }

    /** Waits for loads under way, sets the date labels, taps the search image and waits for its reply. */
    static void search(Activity screen, int searchId, String from, String to) {
        // Settling first lets a load started when the screen opened finish before the labels
        // change, so its reply cannot override the search.
        settle();
        ((TextView) screen.findViewById(R.id.fromdatetxt)).setText(from);
        ((TextView) screen.findViewById(R.id.todatetxt)).setText(to);
        // Reset so that a toast checked after the search can only come from the search's own
        // reply.
        ShadowToast.reset();
        screen.findViewById(searchId).performClick();
        settle();
    }

    /** Every loading dialog shown so far has closed, so every request sent has had its reply. */
    static void settle() {
        // This counts as "every reply arrived" only because each request on these screens shows a
        // loading dialog and closes it in its reply.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    static int rows(Activity screen, int listId) {
        // Reads the adapter without waiting, so it relies on search having settled. If no adapter
        // is set it fails with a NullPointerException.
        return ((ListView) screen.findViewById(listId)).getAdapter().getCount();
    }

    static String cell(Activity screen, int listId, int row, int id) {
        ListView list = screen.findViewById(listId);
        // A null convertView gets a freshly built row from the adapter.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
