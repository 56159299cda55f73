/*
 * Drives the complaint, top-up request and refund screens through the UI after signIn, then checks
 * their toasts, field errors and list rows. open and pager move from one screen to the next. type
 * fills fields, and each flow ends with a performClick on the screen's submit view. rows and
 * lastRow poll with waitFor until a list's adapter holds an exact count, so assertions run only
 * after a reply has arrived. Where a new entry is checked as the last of several rows, the rows
 * before it are records the server already held.
 */
package com.rt.sepay;

import static com.rt.sepay.Screens.open;
import static com.rt.sepay.Screens.signIn;
import static com.rt.sepay.Screens.start;
import static com.rt.sepay.Screens.type;
import static com.rt.sepay.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rt.sepay.UI.CapitalTopupReportActivity;
import com.rt.sepay.UI.ComplaintActivity;
import com.rt.sepay.UI.FundRequestActivity;
import com.rt.sepay.UI.MainActivity;
import com.rt.sepay.UI.NewComplaintT;
import com.rt.sepay.UI.RefundManagerActivity;
import com.rt.sepay.UI.ReportsActivity;
import com.rt.sepay.UI.RetailerRefundAmount;
import com.rt.sepay.UI.RetailerRefundHistory;
import com.rt.sepay.UI.SharePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Complaints, top-up requests to the company and the refund lists, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintsTest {

    /** Waits for the list to hold count rows. */
    private static void rows(Activity activity, int listId, int count) {
        ListView list = activity.findViewById(listId);
        // The check passes only once an adapter is set and its count equals count exactly, so a
        // list that is still loading or holds another number keeps waitFor waiting.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
    }

    /** Waits for the list to hold count rows and returns the text of view id in its last row. */
    private static String lastRow(Activity activity, int listId, int count, int id) {
        rows(activity, listId, count);
        ListView list = activity.findViewById(listId);
        // Passing null asks the adapter for a fresh row, so the text read does not depend on which
        // rows the ListView has laid out.
        View row = list.getAdapter().getView(count - 1, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens a pager screen from the home and waits until its fragments' views are there. */
    private static <T extends Activity> T pager(MainActivity home, int entry, Class<T> screen, int view) {
        T activity = open(home, entry, screen);
        waitFor(() -> activity.findViewById(view) != null);
        return activity;
    }

    @Test
    public void filedComplaintShowsInTheListWithItsStatus() throws Exception {
        // Waits for msgtxt, a field of the complaint form, because the typing below needs the form
        // fragment to be in place.
        ComplaintActivity complaints = pager(signIn(), R.id.complainttxt, ComplaintActivity.class, R.id.msgtxt);
        type(complaints, R.id.mobiletxt, "9876543211");
        type(complaints, R.id.msgtxt, "Wallet top-up pending");
        complaints.findViewById(R.id.sumbitbtn).performClick();
        // The toast is checked after the home is started again; ShadowToast still holds the latest
        // toast, which is the one shown for the submit.
        MainActivity home = start(MainActivity.class);
        assertEquals("Complaint Registered Successfully", ShadowToast.getTextOfLatestToast());

        // This time it waits for the list view cmplaintlits, because the assertions read rows, not
        // form fields.
        ComplaintActivity again = pager(home, R.id.complainttxt, ComplaintActivity.class, R.id.cmplaintlits);
        // Three rows with the new complaint last. Each lastRow call below waits on the same count
        // and reads a different column of that row.
        assertEquals("Wallet top-up pending", lastRow(again, R.id.cmplaintlits, 3, R.id.msgtxt));
        assertEquals("InProcess", lastRow(again, R.id.cmplaintlits, 3, R.id.statustxt));
        assertEquals("DMT", lastRow(again, R.id.cmplaintlits, 3, R.id.typext));
    }

    @Test
    public void emptyComplaintMessageGetsAnError() throws Exception {
        ComplaintActivity complaints = pager(signIn(), R.id.complainttxt, ComplaintActivity.class, R.id.msgtxt);
        type(complaints, R.id.mobiletxt, "9876543211");
        complaints.findViewById(R.id.sumbitbtn).performClick();
        assertEquals("Enter Message", ((EditText) complaints.findViewById(R.id.msgtxt)).getError().toString());
        // No started activity means the empty message stopped the submit before it left the
        // screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void complaintFromTheFormShowsInTheList() throws Exception {
        // NewComplaintT is a separate form. Its title shows up in the list's typext column and its
        // description in msgtxt.
        NewComplaintT form = open(signIn(), R.id.newcomplainttxt, NewComplaintT.class);
        type(form, R.id.title_edt, "Recharge");
        type(form, R.id.descp_edt, "Recharge failed twice");
        form.findViewById(R.id.submit_btn).performClick();
        MainActivity home = start(MainActivity.class);

        ComplaintActivity complaints = pager(home, R.id.complainttxt, ComplaintActivity.class, R.id.cmplaintlits);
        assertEquals("Recharge failed twice", lastRow(complaints, R.id.cmplaintlits, 3, R.id.msgtxt));
        assertEquals("Recharge", lastRow(complaints, R.id.cmplaintlits, 3, R.id.typext));
    }

    @Test
    public void topUpRequestShowsInTheHistoryAsPending() throws Exception {
        FundRequestActivity request = pager(signIn(), R.id.fundreqtxt, FundRequestActivity.class, R.id.fundamounttxt);
        type(request, R.id.fundamounttxt, "7000");
        type(request, R.id.fundbanktxt, "Axis Bank");
        type(request, R.id.fundmodetxt, "RTGS");
        type(request, R.id.fundtxnnotxt, "RTGS2612170001");
        request.findViewById(R.id.fundsubmitbtn).performClick();
        MainActivity home = start(MainActivity.class);
        assertEquals("Request Sent Successfully", ShadowToast.getTextOfLatestToast());

        FundRequestActivity again = pager(home, R.id.fundreqtxt, FundRequestActivity.class, R.id.requestlist);
        // The history then holds six rows, and the new request is the last one, with status
        // Pending and the entered transaction number.
        assertEquals("Pending", lastRow(again, R.id.requestlist, 6, R.id.sataustxt));
        // The amount typed as "7000" is shown with a rupee sign and a space in front.
        assertEquals("₹ 7000", lastRow(again, R.id.requestlist, 6, R.id.amounttxt));
        assertEquals("RTGS2612170001", lastRow(again, R.id.requestlist, 6, R.id.transactionidtxt));

        Activity reports = open(home, R.id.reportstxt, ReportsActivity.class);
        CapitalTopupReportActivity report = open(reports, R.id.capitaltrans, CapitalTopupReportActivity.class);
        // The same top-up is the only row of the capital top-up report reached through Reports.
        assertEquals("₹ 7000", lastRow(report, R.id.requestlist, 1, R.id.amounttxt));
    }

    @Test
    public void historyLeftBeforeItsRefusedReplyStaysQuiet() throws Exception {
        StubServer server = Screens.server();
        MainActivity home = signIn();
        // A Hash value the server does not accept, so the history screen's request gets a refused
        // reply.
        SharePrefs.setSharePrefStringValue("Hash", "stale");
        // While this lock on the server is held, its reply is held back. The screen is opened, its
        // view waited for and the screen destroyed before any answer arrives.
        synchronized (server) {
            home.findViewById(R.id.fundreqtxt).performClick();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ActivityController<FundRequestActivity> screen = Robolectric.buildActivity(FundRequestActivity.class, intent).setup();
            waitFor(() -> screen.get().findViewById(R.id.requestlist) != null);
            screen.pause().stop().destroy();
        }
        // After the lock is released the refused reply reaches a destroyed screen. Every dialog
        // must still close, and no toast at all may appear.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void emptyTopUpAmountGetsAnError() throws Exception {
        FundRequestActivity request = pager(signIn(), R.id.fundreqtxt, FundRequestActivity.class, R.id.fundamounttxt);
        type(request, R.id.fundbanktxt, "Axis Bank");
        type(request, R.id.fundmodetxt, "RTGS");
        type(request, R.id.fundtxnnotxt, "RTGS2612170001");
        request.findViewById(R.id.fundsubmitbtn).performClick();
        assertEquals("Enter Amount", ((EditText) request.findViewById(R.id.fundamounttxt)).getError().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** After the last load, sets the date labels and taps the search image. */
    private static void search(Activity list, String from, String to) {
        // Waits until the load started on opening has set an adapter, so its reply cannot land
        // after the search and overwrite the searched rows.
        waitFor(() -> ((ListView) list.findViewById(R.id.listview)).getAdapter() != null);
        ((TextView) list.findViewById(R.id.fromdatetxt)).setText(from);
        ((TextView) list.findViewById(R.id.todatetxt)).setText(to);
        list.findViewById(R.id.entertxt1).performClick();
    }

    @Test
    public void refundListsShowTheRecordsInRange() throws Exception {
        RefundManagerActivity refunds = open(signIn(), R.id.refundtxt, RefundManagerActivity.class);
        RetailerRefundHistory history = open(refunds, R.id.refund_hist, RetailerRefundHistory.class);
        // In this range the history holds two records, and ACK2612080031 is the second one.
        search(history, "01/11/2026", "16/12/2026");
        assertEquals("ACK2612080031", lastRow(history, R.id.listview, 2, R.id.ackno_no));
        assertEquals("₹ 25", lastRow(history, R.id.listview, 2, R.id.charges));
        search(history, "01/01/2025", "31/12/2025");
        // A range in 2025 yields an adapter with zero rows rather than keeping the old rows.
        rows(history, R.id.listview, 0);

        RetailerRefundAmount amounts = open(refunds, R.id.refund_amt, RetailerRefundAmount.class);
        search(amounts, "01/11/2026", "16/12/2026");
        assertEquals("RF2612100009", lastRow(amounts, R.id.listview, 2, R.id.rf_id));
        assertEquals("Failed", lastRow(amounts, R.id.listview, 2, R.id.statustxt));
        // The refund amount list shows a decimal, "₹ 700.0", where the history shows a plain "₹
        // 25".
        assertEquals("₹ 700.0", lastRow(amounts, R.id.listview, 2, R.id.amounttxt));
    }

    @Test
    public void processedRefundLeavesTheHistoryAndIsListedAsRefunded() throws Exception {
        RefundManagerActivity refunds = open(signIn(), R.id.refundtxt, RefundManagerActivity.class);
        RetailerRefundHistory history = open(refunds, R.id.refund_hist, RetailerRefundHistory.class);
        search(history, "01/11/2026", "16/12/2026");
        rows(history, R.id.listview, 2);
        ListView list = history.findViewById(R.id.listview);
        String mobile = SharePrefs.getSharePrefStringValue("mobile");
        // The stored mobile is swapped for another number so the process request is refused with
        // "Invalid Distributor". The list must still have both rows afterwards.
        SharePrefs.setSharePrefStringValue("mobile", "9800000000");
        list.getAdapter().getView(0, null, list).findViewById(R.id.process_btn).performClick();
        waitFor(() -> "Invalid Distributor".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, list.getAdapter().getCount());

        // With the real mobile restored, processing the first row succeeds. It removes that row,
        // which leaves ACK2612080031 as the only row.
        SharePrefs.setSharePrefStringValue("mobile", mobile);
        list.getAdapter().getView(0, null, list).findViewById(R.id.process_btn).performClick();
        waitFor(() -> "Refund processed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("ACK2612080031", lastRow(history, R.id.listview, 1, R.id.ackno_no));

        RetailerRefundAmount amounts = open(refunds, R.id.refund_amt, RetailerRefundAmount.class);
        // The processed refund then appears as the single row of the refund amount list, with its
        // closing balance.
        assertEquals("REF2611180012", lastRow(amounts, R.id.listview, 1, R.id.rf_id));
        assertEquals("₹ 51515", lastRow(amounts, R.id.listview, 1, R.id.closingbalncetxt));
    }
}
