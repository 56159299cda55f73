/*
 * Shows DMT transactions in a list, one row per DMTTransaction, with amounts, charges, date,
 * customer and beneficiary details, reference numbers and a coloured status. getView inflates a
 * row once and keeps its eleven text views in a holder stored as the view's tag. It rewrites all
 * of them on every call, so a reused row shows only its current transaction. getItem returns the
 * position, not the transaction.
 */
package com.rt.sepay.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rt.sepay.Model.DMTTransaction;
import com.rt.sepay.R;

import java.util.List;

public class DMTtransactionAdpt extends BaseAdapter {

    Context context;
    List<DMTTransaction> dmtTransactionList;

    /**
     * Child views found once per inflated row and read back from the tag when the row is reused.
     */
    class ViewHolder {
        TextView amount, status, date, ack_no, charge, txnid,cust_name,totalamt,benf_no,cust_no,benf_name;

    }

    public DMTtransactionAdpt(Context context, List<DMTTransaction> dmtTransactionList) {
        Log.d("dfgsgsgsf0","helloooo");
        this.context = context;
        this.dmtTransactionList = dmtTransactionList;
    }

    @Override
    public int getCount() {
        return dmtTransactionList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        DMTTransaction transaction = dmtTransactionList.get(position);
        if (convertView == null) {

            viewHolder = new ViewHolder();

            // Inflated with no parent; the list attaches the returned row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.custom_dmt_transaction, null);

            viewHolder.amount = convertView.findViewById(R.id.amountn);
            viewHolder.date = convertView.findViewById(R.id.datetxt);
            viewHolder.totalamt = convertView.findViewById(R.id.amounttxt);
            viewHolder.charge = convertView.findViewById(R.id.charges);
            viewHolder.cust_name = convertView.findViewById(R.id.retailer_name);
            viewHolder.benf_no = convertView.findViewById(R.id.beneficiary_no);
            viewHolder.cust_no = convertView.findViewById(R.id.customer_no);
            viewHolder.ack_no = convertView.findViewById(R.id.ackn);
            viewHolder.status = convertView.findViewById(R.id.statustxt);
            viewHolder.txnid = convertView.findViewById(R.id.txnid);
            viewHolder.benf_name = convertView.findViewById(R.id.benf_name);
            Log.d("fhgdhfgdh","kljjoijojioi");


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The view found as amounttxt gets the full amount from getAmount, while the one found as
        // amountn gets getActual_Amount. Both values, and the charges, carry a rupee sign.
        viewHolder.totalamt.setText("₹ " + transaction.getAmount());
        viewHolder.amount.setText("₹ " + transaction.getActual_Amount());
        viewHolder.charge.setText("₹ " + transaction.getCharges());
        viewHolder.date.setText(transaction.getDate());
        viewHolder.cust_name.setText( transaction.getCustomername());
        viewHolder.cust_no.setText(transaction.getCustomer());
        viewHolder.benf_no.setText( transaction.getBeneficiary());
        viewHolder.benf_name.setText( transaction.getBeneficiaryname());
        // The ack number view shows the transaction's UTR value, and txnid shows its transaction
        // id.
        viewHolder.ack_no.setText(transaction.getUtr());
        viewHolder.txnid.setText(transaction.getTransactionID());

        // Matching ignores letter case, so "pending" or "FAILED" also match. Pending and Failed
        // each get their own colour, and every other status, Success included, takes the third
        // colour. Because each branch sets a colour, a recycled row never keeps an old one.
        if (transaction.getStatus().equalsIgnoreCase("Pending")) {
            viewHolder.status.setText(transaction.getStatus());
            viewHolder.status.setTextColor(Color.parseColor("#FFB300"));
        } else if (transaction.getStatus().equalsIgnoreCase("Failed")) {
            viewHolder.status.setText(transaction.getStatus());
            viewHolder.status.setTextColor(Color.parseColor("#d9534f"));
        } else {
            viewHolder.status.setText(transaction.getStatus());
            viewHolder.status.setTextColor(Color.parseColor("#5cb85c"));

        }

        return convertView;
    }
}
