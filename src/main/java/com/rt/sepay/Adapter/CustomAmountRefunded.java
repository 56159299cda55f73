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

/**
 * ListView adapter for refunded amounts. It shows amount, charges, reference id, balances and a
 * colour-coded status for each RetaAmountRefundList entry.
 */
public class CustomAmountRefunded extends BaseAdapter {
    Context context;
    List<RetaAmountRefundList> disttoadminFundhistoryData;


    class ViewHolder {
        TextView amount, close, open, status, date, charges, refid;


    }

    public CustomAmountRefunded(Context context, List<RetaAmountRefundList> disttoadminFundhistoryData) {
        this.context = context;
        this.disttoadminFundhistoryData = disttoadminFundhistoryData;
    }

    @Override
    public int getCount() {
        return disttoadminFundhistoryData.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike the statement adapters, this returns the RetaAmountRefundList entry itself.
        return disttoadminFundhistoryData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        RetaAmountRefundList list = disttoadminFundhistoryData.get(position);

        // Views are looked up once per inflated row and kept in the tag, so recycled rows skip the
        // findViewById calls.
        if (convertView == null) {

            viewHolder = new ViewHolder();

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


        viewHolder.date.setText(list.getDate());
        viewHolder.amount.setText("₹ " + list.getAmount());
        viewHolder.charges.setText("₹ " + list.getCharges());
        viewHolder.refid.setText(list.getClientRefId());


        // Balances that are the literal text "null" or empty show "NA". A real null balance would
        // throw, since equalsIgnoreCase is called on it.
        if (list.getOpening_Balance().equalsIgnoreCase("null") || list.getOpening_Balance().equalsIgnoreCase("")) {

            viewHolder.open.setText("NA");
        } else {
            viewHolder.open.setText("₹ " + list.getOpening_Balance());
        }

        if (list.getClosing_Balance().equalsIgnoreCase("null") || list.getClosing_Balance().equalsIgnoreCase("")) {
            viewHolder.close.setText("NA");

        } else {
            viewHolder.close.setText("₹ " + list.getClosing_Balance());


        }


        // Success is green, Failed red and Pending amber. Any other status takes the row's plain
        // text colour, so a recycled view never keeps an earlier row's status.
        if (list.getStatus().equalsIgnoreCase("Success")) {
            viewHolder.status.setText(list.getStatus());
            viewHolder.status.setTextColor(Color.parseColor("#5cb85c"));
        } else if (list.getStatus().equalsIgnoreCase("Failed")) {
            viewHolder.status.setText(list.getStatus());
            viewHolder.status.setTextColor(Color.parseColor("#d9534f"));

        } else if (list.getStatus().equalsIgnoreCase("Pending")) {
            viewHolder.status.setText(list.getStatus());
            viewHolder.status.setTextColor(Color.parseColor("#FFB300"));

        } else {
            viewHolder.status.setText(list.getStatus());
            viewHolder.status.setTextColor(viewHolder.date.getTextColors());
        }


        return convertView;
    }


}
