/*
 * Binds each DMTTransaction in the given list to a custom_dmt_dist row showing date, retailer,
 * account, amount, UTR, transaction ID, customer and beneficiary, plus a status whose text colour
 * depends on its value. Rows are recycled through a ViewHolder kept in the view's tag, so getView
 * takes its views from the tag and overwrites every field on each call. getItem returns the entry
 * itself, and getItemId returns the position.
 */
package com.rt.sepay.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rt.sepay.Model.DMTTransaction;
import com.rt.sepay.R;

import java.util.List;

public class TransactionAdapter extends BaseAdapter {
    private Context context;
    private List<DMTTransaction> transactionStatementList;

    public TransactionAdapter(Context context, List<DMTTransaction> transactionStatementList) {
        this.context = context;
        this.transactionStatementList = transactionStatementList;
    }

    @Override
    public int getCount() {
        return transactionStatementList.size();
    }

    @Override
    public Object getItem(int position) {
        return transactionStatementList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the nine TextViews of one row, looked up once when the row is inflated.
     */
    class ViewHolder {
        TextView txn_id;
        TextView retailer;
        TextView amount;
        TextView utr;
        TextView status;
        TextView date;
        TextView account;
        TextView cust_no;
        TextView benf_no;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DMTTransaction dmtTransaction = transactionStatementList.get(position);
        ViewHolder viewHolder;

        // Inflate and wire up a new row only when the ListView has none to recycle; otherwise
        // reuse the holder stored by setTag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.custom_dmt_dist, null);

            viewHolder.status = convertView.findViewById(R.id.statustxt);
            viewHolder.date = convertView.findViewById(R.id.datetxt);
            viewHolder.retailer = convertView.findViewById(R.id.retailer_name);
            viewHolder.amount = convertView.findViewById(R.id.amountn);
            viewHolder.cust_no = convertView.findViewById(R.id.customer_no);
            viewHolder.benf_no = convertView.findViewById(R.id.beneficiary_no);
            viewHolder.txn_id = convertView.findViewById(R.id.txnid);
            viewHolder.utr = convertView.findViewById(R.id.ackn);
            viewHolder.account = convertView.findViewById(R.id.account_no);


            convertView.setTag(viewHolder);
        } else {

            viewHolder  = (ViewHolder) convertView.getTag();
        }
        viewHolder.date.setText(dmtTransaction.getDate());
        viewHolder.retailer.setText(dmtTransaction.getRetailer_name());
        viewHolder.account.setText(dmtTransaction.getAccountno());
        // The amount follows the rupee sign and a space, e.g. 500 becomes ₹ 500.
        viewHolder.amount.setText("\u20B9 " + dmtTransaction.getAmount());
        viewHolder.utr.setText(dmtTransaction.getUtr());
        viewHolder.txn_id.setText(dmtTransaction.getTransactionID());
        viewHolder.cust_no.setText(dmtTransaction.getCustomer());
        viewHolder.benf_no.setText(dmtTransaction.getBeneficiary());

        // Status matching ignores case: pending uses datespiker1, failed uses datespiker22, and
        // any other value uses color_benef2. Each branch sets a colour so that a recycled row
        // never keeps the previous row's colour.
        final String status = dmtTransaction.getStatus();

        if(status.equalsIgnoreCase("Pending"))
        {
            viewHolder.status.setText(dmtTransaction.getStatus());
            viewHolder.status.setTextColor(context.getResources().getColor(R.color.datespiker1));
        }
        else if(status.equalsIgnoreCase("Failed"))
        {
            viewHolder.status.setText(dmtTransaction.getStatus());
            viewHolder.status.setTextColor(context.getResources().getColor(R.color.datespiker22));
        }
        else
        {
            viewHolder.status.setText(dmtTransaction.getStatus());
            viewHolder.status.setTextColor(context.getResources().getColor(R.color.color_benef2));
        }


        return convertView;
    }
}
