/*
 * Drives every report screen that the two report menus open, through the Screens helpers that sign
 * in, click through menus and run the main looper until a condition holds. Each menu test first
 * clears that menu's static Retailorlist so the wait proves this opening filled it. Then walk
 * picks the second retailer where a spinner exists, searches a range with rows and compares each
 * row's amount text in adapter order. It then searches an empty range and checks the nodata view
 * and the latest toast. Other tests replace the stored Hash preference with a value the server
 * refuses, check that the list hides, and then put the saved Hash back so later searches succeed.
 */
package com.rt.sepay;

import static com.rt.sepay.Screens.open;
import static com.rt.sepay.Screens.shown;
import static com.rt.sepay.Screens.signIn;
import static com.rt.sepay.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.rt.sepay.UI.CapitalTopupReportActivity;
import com.rt.sepay.UI.QuickCapitalTopupreportActivity;
import com.rt.sepay.UI.QuickReportsActivity;
import com.rt.sepay.UI.QuickTransAndCommActivity;
import com.rt.sepay.UI.QuickreatialortopupReportActivity;
import com.rt.sepay.UI.QuickrefundreqReportActivity;
import com.rt.sepay.UI.ReportsActivity;
import com.rt.sepay.UI.RetailerfundreqReportActivity;
import com.rt.sepay.UI.RetopupReportActivity;
import com.rt.sepay.UI.SharePrefs;
import com.rt.sepay.UI.TransAndCommActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

/**
 * Both report menus from the home: each loads the retailer list, then each of its four reports
 * shows the data file's rows for 01/12/2026-16/12/2026 (for Sunita Devi where the screen has a
 * retailer spinner) and its own no-data path for a range in 2025.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    /**
     * Expected retailers in server order; index 1 is the entry that walk and refusedAfterRows
     * select in each spinner.
     */
    private static final List<String> RETAILERS = Arrays.asList("Ravi Kumar (9876543210)", "Sunita Devi (9876543211)");
    /**
     * Toast expected for an empty range; walk gets null for screens that show no toast, because
     * getTextOfLatestToast returns null after ShadowToast.reset when no toast follows.
     */
    private static final String NO_DATA = "No Data Found!";

    @Test
    public void reportsMenuLoadsRetailersAndWalksItsFourReports() throws Exception {
        // Retailorlist is static, so a list left by an earlier test would end the wait below at
        // once; nulling it makes the wait depend on this menu's own load.
        ReportsActivity.Retailorlist = null;
        Activity menu = open(signIn(), R.id.reportstxt, ReportsActivity.class);
        waitFor(() -> ReportsActivity.Retailorlist != null);
        assertEquals(RETAILERS, ReportsActivity.Retailorlist);

        // Each walk lists one amount string per expected row in adapter order; the three reports
        // after this one expect no toast on an empty range, so they pass null.
        walk(menu, R.id.transandcomm, TransAndCommActivity.class, R.id.listview, NO_DATA, "₹ 200", "₹ 6");
        walk(menu, R.id.capitaltrans, CapitalTopupReportActivity.class, R.id.requestlist, null, "₹ 5000", "₹ 10000", "₹ 5000");
        walk(menu, R.id.refundreq, RetailerfundreqReportActivity.class, R.id.listview, null, "₹ 2000", "₹ 1000", "₹ 800");
        walk(menu, R.id.topuptxt, RetopupReportActivity.class, R.id.listview, null, "₹ 500", "₹ 700");
    }

    @Test
    public void quickReportsMenuLoadsRetailersAndWalksItsFourReports() throws Exception {
        QuickReportsActivity.Retailorlist = null;
        Activity menu = open(signIn(), R.id.quickreportstxt, QuickReportsActivity.class);
        waitFor(() -> QuickReportsActivity.Retailorlist != null);
        assertEquals(RETAILERS, QuickReportsActivity.Retailorlist);

        walk(menu, R.id.transandcomm, QuickTransAndCommActivity.class, R.id.listview, NO_DATA, "₹ 120");
        walk(menu, R.id.capitaltrans, QuickCapitalTopupreportActivity.class, R.id.requestlist, NO_DATA, "₹ 3000");
        walk(menu, R.id.refundreq, QuickrefundreqReportActivity.class, R.id.listview, NO_DATA, "₹ 400", "₹ 350");
        walk(menu, R.id.topuptxt, QuickreatialortopupReportActivity.class, R.id.listview, NO_DATA, "₹ 200");
    }

    @Test
    public void capitalReportShowsItsRowsAgainAfterARefusedReply() throws Exception {
        Activity menu = open(signIn(), R.id.reportstxt, ReportsActivity.class);
        Activity screen = openReport(menu, R.id.capitaltrans, CapitalTopupReportActivity.class);
        ListView list = screen.findViewById(R.id.requestlist);
        // The real Hash is saved so it can be restored; while the replaced value is stored, the
        // server refuses and the screen must hide the list and show the nodata view.
        String hash = SharePrefs.getSharePrefStringValue("Hash");
        SharePrefs.setSharePrefStringValue("Hash", "expired");
        search(screen, "01/12/2026", "16/12/2026");
        waitFor(() -> list.getVisibility() == View.GONE);
        assertTrue(shown(screen, R.id.nodata));

        SharePrefs.setSharePrefStringValue("Hash", hash);
        search(screen, "01/12/2026", "16/12/2026");
        // With the Hash restored, the same range must bring back the three capital rows, so a
        // refusal cannot leave the list hidden for good.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertTrue(shown(screen, R.id.requestlist));
        assertFalse(shown(screen, R.id.nodata));
    }

    @Test
    public void transAndCommLoadsTheShownRetailersReportOnOpening() throws Exception {
        ReportsActivity.Retailorlist = null;
        Activity menu = open(signIn(), R.id.reportstxt, ReportsActivity.class);
        waitFor(() -> ReportsActivity.Retailorlist != null);
        Activity screen = openReport(menu, R.id.transandcomm, TransAndCommActivity.class);
        // No search is made here: a non-null adapter shows that the screen loaded a report for the
        // retailer shown in its spinner as soon as it opened, and openReport has already waited
        // for the opening dialog to close.
        assertNotNull(((ListView) screen.findViewById(R.id.listview)).getAdapter());
    }

    @Test
    public void aRefusedSearchHidesTheRowsOfTheSearchBefore() throws Exception {
        // Both menus' static lists are cleared so that each wait below reflects its own menu's
        // load.
        ReportsActivity.Retailorlist = null;
        QuickReportsActivity.Retailorlist = null;
        Activity home = signIn();
        Activity menu = open(home, R.id.reportstxt, ReportsActivity.class);
        waitFor(() -> ReportsActivity.Retailorlist != null);
        refusedAfterRows(menu, R.id.refundreq, RetailerfundreqReportActivity.class);
        refusedAfterRows(menu, R.id.transandcomm, TransAndCommActivity.class);
        Activity quick = open(home, R.id.quickreportstxt, QuickReportsActivity.class);
        waitFor(() -> QuickReportsActivity.Retailorlist != null);
        refusedAfterRows(quick, R.id.transandcomm, QuickTransAndCommActivity.class);
        refusedAfterRows(quick, R.id.refundreq, QuickrefundreqReportActivity.class);
    }

    /** Searches December for Sunita Devi, then searches again after the account signed in elsewhere. */
    private static void refusedAfterRows(Activity menu, int entry, Class<? extends Activity> screenClass) {
        Activity screen = openReport(menu, entry, screenClass);
        ((Spinner) screen.findViewById(R.id.sp)).setSelection(1);
        ListView list = screen.findViewById(R.id.listview);
        search(screen, "01/12/2026", "16/12/2026");
        // Rows must be on screen before the refused search; otherwise a hidden list would prove
        // nothing.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        String hash = SharePrefs.getSharePrefStringValue("Hash");
        SharePrefs.setSharePrefStringValue("Hash", "expired");
        search(screen, "01/12/2026", "16/12/2026");
        // Only the nodata view is awaited; the list is then checked to be hidden, with the class
        // name in the failure message to tell which of the four screens failed.
        waitFor(() -> shown(screen, R.id.nodata));
        assertFalse(screenClass.getSimpleName(), shown(screen, R.id.listview));
        // Restores the Hash so the next call, and later tests, can load rows again.
        SharePrefs.setSharePrefStringValue("Hash", hash);
    }

    /**
     * Opens the report from the menu, picks Sunita Devi if it has a spinner, searches December and
     * checks the amounts of the rows, then searches 2025 and checks the no-data notice and toast.
     */
    private static void walk(Activity menu, int entry, Class<? extends Activity> screenClass, int listId,
                             String noDataToast, String... amounts) {
        Activity screen = openReport(menu, entry, screenClass);
        Spinner spinner = screen.findViewById(R.id.sp);
        // findViewById returns null on screens without a retailer spinner, so the whole selection
        // step is skipped for them.
        if (spinner != null) {
            assertEquals(RETAILERS.get(1), spinner.getAdapter().getItem(1));
            spinner.setSelection(1);
        }
        ListView list = screen.findViewById(listId);
        // A supplier rereads the list each time, so every check sees whatever adapter the list
        // holds at that moment rather than the one attached when walk began.
        Supplier<Adapter> adapter = list::getAdapter;

        search(screen, "01/12/2026", "16/12/2026");
        waitFor(() -> adapter.get() != null && adapter.get().getCount() > 0);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.get().getCount(); i++) {
            // getView with a null convertView inflates a fresh row for each position, so the
            // amounts are read without laying out the ListView.
            shown.add(((TextView) adapter.get().getView(i, null, list).findViewById(R.id.amounttxt)).getText().toString());
        }
        assertEquals(screenClass.getSimpleName(), Arrays.asList(amounts), shown);
        assertFalse(shown(screen, R.id.nodata));

        // Clears earlier toasts so the assertion below sees only a toast from the empty-range
        // search, or null if there was none.
        ShadowToast.reset();
        search(screen, "01/01/2025", "31/12/2025");
        waitFor(() -> shown(screen, R.id.nodata));
        // The empty range must leave an adapter with zero rows, not the rows of the previous
        // search.
        assertEquals(0, adapter.get().getCount());
        assertEquals(noDataToast, ShadowToast.getTextOfLatestToast());
    }

    /** Opens the report from the menu and waits until the load on open, if the screen has one, is over. */
    private static Activity openReport(Activity menu, int entry, Class<? extends Activity> screenClass) {
        Activity screen = open(menu, entry, screenClass);
        Dialog opening = ShadowDialog.getLatestDialog();
        // The dialog is captured once, right after the screen starts; if there is none, or it was
        // already closed, the wait ends at once.
        waitFor(() -> opening == null || !opening.isShowing());
        return screen;
    }

    /**
     * Sets both range labels as day/month/year text and taps search without waiting, so every
     * caller waits for the list or the nodata view itself.
     */
    private static void search(Activity screen, String from, String to) {
        ((TextView) screen.findViewById(R.id.fromdatetxt)).setText(from);
        ((TextView) screen.findViewById(R.id.todatetxt)).setText(to);
        screen.findViewById(R.id.entertxt).performClick();
    }
}
