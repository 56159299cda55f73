/*
 * Shows account statement entries using the custom_account_statement row layout, one row per
 * AccountStatementNew. getView reuses a passed-in row when there is one and recovers its six text
 * views from the holder stored as the tag. It then writes product, amount, date, both balances and
 * notification for that position. Unlike AccountStatementAdapter, getItem returns the entry object
 * itself.
 */
package com.rt.sepay.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rt.sepay.Model.AccountStatementNew;
import com.rt.sepay.R;

import java.util.List;

public class DAccountStatementAdpt extends BaseAdapter {
    private Context context;
    private List<AccountStatementNew> accountStatementList;

    public DAccountStatementAdpt(Context context, List<AccountStatementNew> accountStatementList) {
        this.context = context;
        this.accountStatementList = accountStatementList;
    }

    @Override
    public int getCount() {
        return accountStatementList.size();
    }

    @Override
    public Object getItem(int position) {
        return accountStatementList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Child views looked up once per inflated row and kept for reuse.
     */
    class ViewHolder {
        TextView amount, product, open, date, notification, close;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        AccountStatementNew asn = accountStatementList.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with no parent; the list attaches the returned row.
            convertView = LayoutInflater.from(context).inflate(R.layout.custom_account_statement, null);
            viewHolder.amount = convertView.findViewById(R.id.amounttxt);
            viewHolder.product = convertView.findViewById(R.id.producttxt);
            viewHolder.notification = convertView.findViewById(R.id.notification);
            viewHolder.date = convertView.findViewById(R.id.datetxt);
            viewHolder.open = convertView.findViewById(R.id.openbalncetxt);
            viewHolder.close = convertView.findViewById(R.id.closingbalncetxt);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // Product type that is the literal text "null" or empty is shown as "NA".
        if (asn.getProduct_Type().equalsIgnoreCase("null")|| asn.getProduct_Type().equalsIgnoreCase("")){
            viewHolder.product.setText("NA");
        }
        else {
            viewHolder.product.setText(asn.getProduct_Type());
        }
        viewHolder.amount.setText("₹ " + asn.getAmount());
        viewHolder.date.setText(asn.getDate());

        // String.valueOf renders a null reference as "null", so only a balance whose text is empty
        // falls to "-"; otherwise a rupee sign is prefixed.
        if (String.valueOf(asn.getOpening_Balance()).equalsIgnoreCase("")) {
            viewHolder.open.setText("-");
        }
        else {
            viewHolder.open.setText("₹ " + asn.getOpening_Balance());
        }
        // An empty closing balance shows "-", as for the opening one.
        if (String.valueOf(asn.getClosing_Balance()).equalsIgnoreCase("")) {
            viewHolder.close.setText("-");
        }
        else {
            viewHolder.close.setText("₹ " + asn.getClosing_Balance());
        }
        viewHolder.notification.setText(asn.getNotification());

        return convertView;
    }
}
