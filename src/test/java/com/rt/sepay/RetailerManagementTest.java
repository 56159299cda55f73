/*
 * Exercises the retailer management menu's screens. Every test signs in afresh through menu, which
 * also reloads the server data through Screens.signIn. The test then opens a screen and runs the
 * main looper until the server's reply changes it. The helpers read row text by inflating adapter
 * rows directly and read EditText error messages. The fund-request tests approve one row and
 * reject another, and the recycled-row test rebinds one row view to a different request. The
 * top-up tests look a retailer up by mobile, send an amount and look him up again, and the
 * validation test checks each field error in turn and that the shown-dialog count stays the same.
 */
package com.rt.sepay;

import static com.rt.sepay.Screens.open;
import static com.rt.sepay.Screens.shown;
import static com.rt.sepay.Screens.signIn;
import static com.rt.sepay.Screens.start;
import static com.rt.sepay.Screens.type;
import static com.rt.sepay.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rt.sepay.UI.AddRetailerActivity;
import com.rt.sepay.UI.MainActivity;
import com.rt.sepay.UI.QuickpayfundreqActivity;
import com.rt.sepay.UI.QuickpaytopupActivity;
import com.rt.sepay.UI.RetailerFundreqtodist;
import com.rt.sepay.UI.RetailermgmtActivity;
import com.rt.sepay.UI.ShowRetailerActivity;
import com.rt.sepay.UI.TopupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Retailer management from the home: add and show retailers, fund requests, top-ups. */
@RunWith(RobolectricTestRunner.class)
public class RetailerManagementTest {

    /**
     * Signing in reloads the server's data, so every test that starts here sees the same two
     * retailers and the same pending requests.
     */
    private static RetailermgmtActivity menu() throws Exception {
        return open(signIn(), R.id.retailermgmttxt, RetailermgmtActivity.class);
    }

    /**
     * Returns as soon as any adapter is attached, which these tests take to mean the list has
     * loaded.
     */
    private static ListView loaded(Activity screen, int id) {
        ListView list = screen.findViewById(id);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static String text(ListView list, int row, int id) {
        // Returns null instead of failing when the row does not exist yet, so waitFor conditions
        // that compare the result with equals simply keep polling.
        if (list.getAdapter().getCount() <= row) return null;
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Null when the field has no error, so an assertion can tell a missing message from a wrong
     * one.
     */
    private static String error(Activity screen, int id) {
        CharSequence error = ((EditText) screen.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void addedRetailerShowsInTheList() throws Exception {
        RetailermgmtActivity menu = menu();
        AddRetailerActivity add = open(menu, R.id.addreltxt, AddRetailerActivity.class);
        type(add, R.id.fnametxt, "Neha");
        type(add, R.id.lnametxt, "Singh");
        type(add, R.id.mobiletxt, "9876543299");
        add.findViewById(R.id.submitbtn).performClick();
        waitFor(add::isFinishing);
        assertEquals("Retailer added successfully", ShadowToast.getTextOfLatestToast());

        // After the add there are three retailers, with the new one last at index 2 and a balance
        // of zero.
        ListView list = loaded(open(menu, R.id.showtxt, ShowRetailerActivity.class), R.id.retailerlist);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Neha Singh", text(list, 2, R.id.nametxt));
        assertEquals("9876543299", text(list, 2, R.id.mobtxt));
        assertEquals("\u20B9 0", text(list, 2, R.id.balncetxt));
    }

    @Test
    public void showsTheDistributorsRetailersWithBalances() throws Exception {
        ListView list = loaded(open(menu(), R.id.showtxt, ShowRetailerActivity.class), R.id.retailerlist);
        assertEquals(2, list.getAdapter().getCount());
        // ids and each row of rows line up by index: column i of a row is the expected text of
        // view ids[i].
        int[] ids = {R.id.nametxt, R.id.mobtxt, R.id.statustxt, R.id.balncetxt, R.id.outbalncetxt, R.id.datetxt};
        String[][] rows = {{"Ravi Kumar", "9876543210", "Active", "\u20B9 1500", "\u20B9 0", "2026-10-01"},
                {"Sunita Devi", "9876543211", "Active", "\u20B9 2500", "\u20B9 500", "2026-10-15"}};
        for (int r = 0; r < rows.length; r++) {
            for (int i = 0; i < ids.length; i++) assertEquals(rows[r][i], text(list, r, ids[i]));
        }
    }

    /** Approves the first request (Ravi's) and rejects the second; an empty outstanding is refused first. */
    private static void approveAndReject(int entry, Class<? extends Activity> screen, String balanceAfter) throws Exception {
        ListView list = loaded(open(menu(), entry, screen), R.id.cmplaintlits);
        assertEquals("Pending", text(list, 0, R.id.statustxt));
        assertEquals("Pending", text(list, 1, R.id.statustxt));

        // This row view is inflated outside the list, so its clicks run the adapter's handlers on
        // this one view, while the later status checks read freshly inflated rows.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.approvedtxt).performClick();
        // The dialog count is taken before OK is tapped with an empty outstanding; it must not
        // grow, so the empty value is refused without opening any dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        row.findViewById(R.id.okbtn).performClick();
        assertEquals("Enter Outsatnding", ((EditText) row.findViewById(R.id.edoutstanding)).getError().toString());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        ((EditText) row.findViewById(R.id.edoutstanding)).setText("200");
        row.findViewById(R.id.okbtn).performClick();
        waitFor(() -> "Approved".equals(text(list, 0, R.id.statustxt)));
        assertEquals(balanceAfter, text(list, 0, R.id.balncetxt));
        assertEquals("\u20B9 200", text(list, 0, R.id.outbalncetxt));

        // A new view is inflated for row 1, because the view held in row is bound to request 0.
        list.getAdapter().getView(1, null, list).findViewById(R.id.rejecttxt).performClick();
        waitFor(() -> "Rejected".equals(text(list, 1, R.id.statustxt)));
        assertEquals("Approved", text(list, 0, R.id.statustxt));
    }

    @Test
    public void approveAndRejectFundRequests() throws Exception {
        approveAndReject(R.id.refundreq, RetailerFundreqtodist.class, "\u20B9 2500");
    }

    @Test
    public void approveAndRejectQuickPayFundRequests() throws Exception {
        approveAndReject(R.id.quickrefundreq, QuickpayfundreqActivity.class, "\u20B9 1500");
    }

    /** Opens Approve on the first request and types in its row, then binds the second request into that row view. */
    private static void recycledRowStartsClosed(int entry, Class<? extends Activity> screen) throws Exception {
        ListView list = loaded(open(menu(), entry, screen), R.id.cmplaintlits);
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.approvedtxt).performClick();
        ((EditText) row.findViewById(R.id.edoutstanding)).setText("200");
        ((EditText) row.findViewById(R.id.comment)).setText("Cash");
        // Passing row as convertView makes the adapter rebind it to request 1, as a ListView does
        // when scrolling; the approve form and the text typed for request 0 must not survive the
        // rebind.
        list.getAdapter().getView(1, row, list);
        assertEquals(View.GONE, row.findViewById(R.id.rllll).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.okbtn).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.approvedtxt).getVisibility());
        assertEquals("", ((EditText) row.findViewById(R.id.edoutstanding)).getText().toString());
        assertEquals("", ((EditText) row.findViewById(R.id.comment)).getText().toString());
    }

    @Test
    public void aRecycledFundRequestRowDropsTheApproveFormOfTheRequestBefore() throws Exception {
        recycledRowStartsClosed(R.id.refundreq, RetailerFundreqtodist.class);
        recycledRowStartsClosed(R.id.quickrefundreq, QuickpayfundreqActivity.class);
    }

    /** Looks Ravi up, tops him up by 250 and looks him up again. */
    private static void topUp(int entry, Class<? extends TopupActivity> screen, String before, String after) throws Exception {
        // The quick-pay screen is a TopupActivity subclass, so both screens are driven through the
        // same view ids.
        TopupActivity topup = open(menu(), entry, screen);
        // Typing the mobile starts the lookup; ll1 becomes visible once the retailer's details
        // arrive.
        type(topup, R.id.fnametxt, "9876543210");
        waitFor(() -> shown(topup, R.id.ll1));
        assertEquals("Ravi Kumar", text(topup, R.id.nametxt));
        assertEquals(before, text(topup, R.id.baltxt));

        type(topup, R.id.amounttxt, "250");
        type(topup, R.id.comtxt, "Cash");
        topup.findViewById(R.id.submitbtn).performClick();
        // The app starts the home after a successful submit; start waits for that request, so the
        // toast is checked only after the top-up reply.
        start(MainActivity.class);
        assertEquals("Topup successful", ShadowToast.getTextOfLatestToast());

        // The field is cleared and retyped to start a new lookup; the wait ends when the balance
        // shows the earlier one plus 250, so 1500 becomes 1750.
        type(topup, R.id.fnametxt, "");
        type(topup, R.id.fnametxt, "9876543210");
        waitFor(() -> after.equals(text(topup, R.id.baltxt)));
    }

    @Test
    public void topUpMovesTheAmountToTheRetailer() throws Exception {
        topUp(R.id.topuptxt, TopupActivity.class, "1500", "1750");
    }

    @Test
    public void quickPayTopUpMovesTheAmountToTheRetailer() throws Exception {
        topUp(R.id.quicktopuptxt, QuickpaytopupActivity.class, "700", "950");
    }

    @Test
    public void unknownMobileShowsTheServersMessageAndNoDetails() throws Exception {
        TopupActivity topup = open(menu(), R.id.topuptxt, TopupActivity.class);
        type(topup, R.id.fnametxt, "9876543212");
        // The wait is on the server's own message, since an unknown mobile must leave the details
        // layout hidden.
        waitFor(() -> "Retailer not found".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shown(topup, R.id.ll1));
    }

    /** The number is edited before its lookup's reply arrives: that late reply shows no details. */
    @Test
    public void lookupAnsweredAfterTheNumberChangedShowsNoDetails() throws Exception {
        TopupActivity topup = open(menu(), R.id.topuptxt, TopupActivity.class);
        type(topup, R.id.fnametxt, "9876543210");
        // The nine-digit edit is made before the looper runs again, so the reply to the ten-digit
        // lookup arrives after the number has changed.
        type(topup, R.id.fnametxt, "987654321");
        // A log entry under this tag is the sign that a lookup reply was handled, since nothing
        // visible changes.
        waitFor(() -> !ShadowLog.getLogsForTag("topupverifyresult").isEmpty());
        assertFalse(shown(topup, R.id.ll1));
    }

    @Test
    public void eachFieldCheckShowsItsMessageAndSendsNothing() throws Exception {
        RetailermgmtActivity menu = menu();
        // The dialog count is taken before any submit and compared at the end, so none of the
        // failed checks below may open a dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();

        // Each submit fills in only the field from the previous error, so the messages appear in
        // order: first name, last name, empty mobile, then a mobile of the wrong length.
        AddRetailerActivity add = open(menu, R.id.addreltxt, AddRetailerActivity.class);
        add.findViewById(R.id.submitbtn).performClick();
        assertEquals("Enter First Name", error(add, R.id.fnametxt));
        type(add, R.id.fnametxt, "Neha");
        add.findViewById(R.id.submitbtn).performClick();
        assertEquals("Enter Last Name", error(add, R.id.lnametxt));
        type(add, R.id.lnametxt, "Singh");
        add.findViewById(R.id.submitbtn).performClick();
        assertEquals("Enter Mobile Number", error(add, R.id.mobiletxt));
        type(add, R.id.mobiletxt, "98765");
        add.findViewById(R.id.submitbtn).performClick();
        assertEquals("Enter Valid Mobile Number", error(add, R.id.mobiletxt));

        TopupActivity topup = open(menu, R.id.topuptxt, TopupActivity.class);
        topup.findViewById(R.id.submitbtn).performClick();
        assertEquals("Enter Mobile Number", error(topup, R.id.fnametxt));
        type(topup, R.id.fnametxt, "98765");
        topup.findViewById(R.id.submitbtn).performClick();
        assertEquals("Enter Valid Mobile Number", error(topup, R.id.fnametxt));
        type(topup, R.id.fnametxt, "9876543210");
        topup.findViewById(R.id.submitbtn).performClick();
        assertEquals("Enter Amount", error(topup, R.id.amounttxt));
        // Zero is not empty, so it passes the empty check but is still refused as an invalid
        // amount.
        type(topup, R.id.amounttxt, "0");
        topup.findViewById(R.id.submitbtn).performClick();
        assertEquals("Enter Valid Amount", error(topup, R.id.amounttxt));
        type(topup, R.id.amounttxt, "100");
        topup.findViewById(R.id.submitbtn).performClick();
        assertEquals("Enter Comment", error(topup, R.id.comtxt));

        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
