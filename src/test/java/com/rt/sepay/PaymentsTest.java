/*
 * Drives the payment screens from the home without a real payment: the gateway screen is started
 * for a result, and its answer is handed back through Robolectric's receiveResult. payScreen signs
 * in, types an amount on the home and opens the pay screen. startPaying taps pay and takes the
 * recorded gateway request. The other tests check which page each bank entry loads in the WebView,
 * and that the DMT search type kept by SearchDMTTrans follows the spinner.
 */
package com.rt.sepay;

import static com.rt.sepay.Screens.open;
import static com.rt.sepay.Screens.signIn;
import static com.rt.sepay.Screens.start;
import static com.rt.sepay.Screens.type;
import static com.rt.sepay.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bhartipaysdk.sdk.GatewayActivity;
import com.bhartipaysdk.util.PayResParams;
import com.rt.sepay.UI.IciciBank;
import com.rt.sepay.UI.MainActivity;
import com.rt.sepay.UI.PAymentgateway;
import com.rt.sepay.UI.SearchDMTTrans;
import com.rt.sepay.UI.WalletManager;
import com.rt.sepay.UI.WalletTransaction;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Paying through the gateway, the bank payment pages and the DMT search type, from the home. */
@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {

    @Test
    public void theGatewayAnswersUnpaidAndTheScreenSaysSo() throws Exception {
        PAymentgateway pay = payScreen("500");
        // The amount typed on the home is carried to the pay screen and shown with a rupee sign
        // and no space.
        assertEquals("₹500", ((TextView) pay.findViewById(R.id.etFundAmount)).getText().toString());
        ShadowActivity.IntentForResult request = startPaying(pay);
        assertEquals(1011, request.requestCode);
        GatewayActivity gateway = Robolectric.buildActivity(GatewayActivity.class, request.intent).setup().get();
        // The gateway is built from the very intent the pay screen sent. Whatever result code and
        // intent it set up are fed back as the pay screen's activity result, which here reads as
        // cancelled.
        shadowOf(pay).receiveResult(request.intent, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
        assertEquals("Payment cancelled", ShadowToast.getTextOfLatestToast());
        start(MainActivity.class);
    }

    @Test
    public void aPaidAnswerIsReportedAndListedInTheWallet() throws Exception {
        PAymentgateway pay = payScreen("750");
        ShadowActivity.IntentForResult request = startPaying(pay);
        // Hands back RESULT_OK with a PayResParams under "pg_result". Its PG7500001 value is what
        // later appears as the wallet row's transaction id.
        shadowOf(pay).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("pg_result", new PayResParams("0", "SUCCESS", "PG7500001", "ORD7500001")));
        assertEquals("Successfully!", ShadowToast.getTextOfLatestToast());
        MainActivity home = start(MainActivity.class);
        WalletTransaction wallet = open(open(home, R.id.wallettxt, WalletManager.class), R.id.transtxt, WalletTransaction.class);
        ListView list = wallet.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null);
        // The wallet transaction list holds exactly this one payment.
        assertEquals(1, list.getAdapter().getCount());
        TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.transidtxt);
        assertEquals("PG7500001", row.getText().toString());
    }

    @Test
    public void eachBankEntryGivesTheWebViewThePageItsTypeSelects() throws Exception {
        MainActivity home = signIn();
        int[] entries = {R.id.icicitxt, R.id.yestxt, R.id.paypagetxt};
        // Each page lines up by index with the entry in entries, and all three open the same
        // IciciBank screen.
        String[] pages = {"https://merchant.bhartipay.com/formpay/", "https://easebuzz.in/quickpay/EXAMPLE_QUICKPAY_ID",
                "https://easebuzz.in/pay/EXAMPLE_PAY_ID"};
        for (int i = 0; i < entries.length; i++) {
            IciciBank bank = open(home, entries[i], IciciBank.class);
            assertEquals(pages[i], shadowOf((WebView) bank.findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }

    @Test
    public void choosingADmtSearchTypeKeepsTheChoice() throws Exception {
        SearchDMTTrans search = open(signIn(), R.id.dmtsearchtxt, SearchDMTTrans.class);
        ((Spinner) search.findViewById(R.id.select_type)).setSelection(2);
        // Idling the main looper lets the spinner deliver its selection callback, which sets
        // payment_mode.
        shadowOf(Looper.getMainLooper()).idle();
        // payment_mode is a private field, so it is read through reflection; position 2 must map
        // to "Account Number".
        Field choice = SearchDMTTrans.class.getDeclaredField("payment_mode");
        choice.setAccessible(true);
        assertEquals("Account Number", choice.get(search));
    }

    private static PAymentgateway payScreen(String amount) throws Exception {
        MainActivity home = signIn();
        type(home, R.id.payamounttxt, amount);
        return open(home, R.id.paytxt, PAymentgateway.class);
    }

    /** Taps pay and takes the gateway request off the queue of started screens. */
    private static ShadowActivity.IntentForResult startPaying(PAymentgateway pay) {
        pay.findViewById(R.id.tvsave).performClick();
        ShadowActivity.IntentForResult request = shadowOf(pay).getNextStartedActivityForResult();
        // The same start is also queued as a plain started activity. Popping it here keeps it out
        // of later started-activity checks.
        shadowOf(pay).getNextStartedActivity();
        return request;
    }
}
