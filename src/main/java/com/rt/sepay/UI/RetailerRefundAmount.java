/*
 * Supplies the three hooks RetailerRefundHistory calls while it runs: title() sets the header in
 * onCreate, endpoint() names the string resource appended to the base URL for each load, and
 * adapter() turns the reply's data array into rows. Date labels, the request, the loading dialog
 * and the error handling all come from the parent unchanged.
 */
package com.rt.sepay.UI;

import android.widget.ListAdapter;

import com.rt.sepay.Adapter.CustomAmountRefunded;
import com.rt.sepay.Model.RetaAmountRefundList;
import com.rt.sepay.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the amounts refunded to the distributor between the two date labels, on open and on each
 * tap on entertxt1: RetailerRefundHistory's screen and request, with its own endpoint and rows.
 */
public class RetailerRefundAmount extends RetailerRefundHistory {

    @Override
    String title() {
        return "Amount Refunded";
    }

    @Override
    int endpoint() {
        return R.string.DMT_Amount_Refunded_dist;
    }

    @Override
    ListAdapter adapter(JSONArray data) throws JSONException {
        List<RetaAmountRefundList> refundList = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject jsonObject = data.getJSONObject(i);
            RetaAmountRefundList refund = new RetaAmountRefundList();
            refund.setDate(jsonObject.optString("Date"));
            // optDouble yields NaN rather than throwing when Amount or Charges is missing or not a
            // number, so such a row still appears.
            refund.setAmount(jsonObject.optDouble("Amount"));
            refund.setCharges(jsonObject.optDouble("Charges"));
            refund.setClientRefId(jsonObject.optString("ClientRefId"));
            // The balances stay as text, while Amount and Charges are parsed as numbers.
            refund.setOpening_Balance(jsonObject.optString("Opening_Balance"));
            refund.setClosing_Balance(jsonObject.optString("Closing_Balance"));
            refund.setStatus(jsonObject.optString("Status"));
            refundList.add(refund);
        }
        return new CustomAmountRefunded(this, refundList);
    }
}
