/*
 * Shows refund entries in a list, one row per RetaAmountRefundList item, with date, amount,
 * charges, client reference id, opening and closing balance and status. getView inflates the row
 * once, caches its seven text views in a holder kept as the view's tag, and rewrites every field
 * on each call. As a result, a recycled row carries nothing over from its last entry. getItem
 * hands back the entry object at that position.
 */
package com.rt.sepay.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rt.sepay.Model.RetaAmountRefundList;
import com.rt.sepay.R;

import java.util.List;

public class CustomAmountRefunded extends BaseAdapter {
    Context context;
    List<RetaAmountRefundList> refundList;


    /**
     * Child views found once per inflated row; reused rows read them back from the tag.
     */
    class ViewHolder {
        TextView amount, close, open, status, date, charges, refid;


    }

    public CustomAmountRefunded(Context context, List<RetaAmountRefundList> refundList) {
        this.context = context;
        this.refundList = refundList;
    }

    @Override
    public int getCount() {
        return refundList.size();
    }

    @Override
    public Object getItem(int position) {
        return refundList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        RetaAmountRefundList refund = refundList.get(position);

        if (convertView == null) {

            viewHolder = new ViewHolder();

            // Inflated with no parent; the list attaches the returned row.
            convertView = LayoutInflater.from(context).inflate(R.layout.custom_reta_amount_refund, null);

            viewHolder.charges = convertView.findViewById(R.id.chargestxt);
            viewHolder.date = convertView.findViewById(R.id.datetxt);
            viewHolder.open = convertView.findViewById(R.id.openbalncetxt);
            viewHolder.close = convertView.findViewById(R.id.closingbalncetxt);
            viewHolder.status = convertView.findViewById(R.id.statustxt);
            viewHolder.refid = convertView.findViewById(R.id.rf_id);
            viewHolder.amount = convertView.findViewById(R.id.amounttxt);
            convertView.setTag(viewHolder);


        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        viewHolder.date.setText(refund.getDate());
        // Amount and charges are shown with a rupee sign in front of whatever text the entry
        // holds.
        viewHolder.amount.setText("₹ " + refund.getAmount());
        viewHolder.charges.setText("₹ " + refund.getCharges());
        viewHolder.refid.setText(refund.getClientRefId());


        // The literal text "null" or an empty opening balance shows "NA" rather than a rupee
        // amount; the closing balance below follows the same rule.
        if (refund.getOpening_Balance().equalsIgnoreCase("null") || refund.getOpening_Balance().equalsIgnoreCase("")) {

            viewHolder.open.setText("NA");
        } else {
            viewHolder.open.setText("₹ " + refund.getOpening_Balance());
        }

        if (refund.getClosing_Balance().equalsIgnoreCase("null") || refund.getClosing_Balance().equalsIgnoreCase("")) {
            viewHolder.close.setText("NA");

        } else {
            viewHolder.close.setText("₹ " + refund.getClosing_Balance());


        }


        // Success is green, Failed red and Pending amber. Any other status takes the row's plain
        // text colour, so a recycled view never keeps an earlier row's status.
        if (refund.getStatus().equalsIgnoreCase("Success")) {
            viewHolder.status.setText(refund.getStatus());
            viewHolder.status.setTextColor(Color.parseColor("#5cb85c"));
        } else if (refund.getStatus().equalsIgnoreCase("Failed")) {
            viewHolder.status.setText(refund.getStatus());
            viewHolder.status.setTextColor(Color.parseColor("#d9534f"));

        } else if (refund.getStatus().equalsIgnoreCase("Pending")) {
            viewHolder.status.setText(refund.getStatus());
            viewHolder.status.setTextColor(Color.parseColor("#FFB300"));

        } else {
            viewHolder.status.setText(refund.getStatus());
            // The date view's colour list is reused here because this method never recolours that
            // view.
            viewHolder.status.setTextColor(viewHolder.date.getTextColors());
        }


        return convertView;
    }


}
