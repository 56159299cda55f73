/*
 * Shows account statement entries in a list, one row per entry. getView reuses a row view when one
 * is handed back, keeping its six child text views in a holder stored as the view's tag. It then
 * writes product, amount, date, opening and closing balance and notification from the entry at
 * that position. The list passed in is held by reference, so changes to it appear once the adapter
 * is told its data changed.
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

public class AccountStatementAdapter extends BaseAdapter {

    Context context;
    List<AccountStatementNew> accountStatementNewArrayList;


    public AccountStatementAdapter(Context context, List<AccountStatementNew> accountStatementNewArrayList) {
        this.context = context;
        this.accountStatementNewArrayList = accountStatementNewArrayList;
    }

    @Override
    public int getCount() {
        return accountStatementNewArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the entry, so a caller that wants the entry has
        // to index the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the child views found once per inflated row, so a reused row skips the findViewById
     * calls.
     */
    class ViewHolder {
        TextView amount, product, open, date, notification, close;

    }

    @Override
    public View getView(int position, View convertview, ViewGroup viewGroup) {

        ViewHolder viewHolder;

        AccountStatementNew asn = accountStatementNewArrayList.get(position);


        if (convertview == null) {
            viewHolder = new ViewHolder();


            // Inflating with no parent leaves the row unattached; the list attaches the returned
            // view itself.
            convertview = LayoutInflater.from(context).inflate(R.layout.custom_account_statement, null);

            viewHolder.amount = convertview.findViewById(R.id.amounttxt);
            viewHolder.product = convertview.findViewById(R.id.producttxt);
            viewHolder.notification = convertview.findViewById(R.id.notification);
            viewHolder.date = convertview.findViewById(R.id.datetxt);
            viewHolder.open = convertview.findViewById(R.id.openbalncetxt);
            viewHolder.close = convertview.findViewById(R.id.closingbalncetxt);

            // Keeping the holder as the tag lets the else branch below recover it for a recycled
            // view.
            convertview.setTag(viewHolder);
        }
        else{
            viewHolder = (ViewHolder)convertview.getTag();
        }

        // Both the literal text "null" and an empty product type show "NA"; any other value is
        // shown as given.
        if (asn.getProduct_Type().equalsIgnoreCase("null")||asn.getProduct_Type().equalsIgnoreCase("")){
            viewHolder.product.setText("NA");
        }else {
            viewHolder.product.setText(asn.getProduct_Type());
        }
            viewHolder.amount.setText("₹ " + asn.getAmount());
            viewHolder.date.setText(asn.getDate());

            // String.valueOf turns a null reference into the text "null", so only a balance whose
            // text is empty shows "-".
            if (String.valueOf(asn.getOpening_Balance()).equalsIgnoreCase("")) {
                viewHolder.open.setText("-");
            } else {
                viewHolder.open.setText("₹ " + asn.getOpening_Balance());

            }
            // An empty closing balance shows "-", as for the opening one.
            if (String.valueOf(asn.getClosing_Balance()).equalsIgnoreCase("")) {
                viewHolder.close.setText("-");
            } else {
                viewHolder.close.setText("₹ " + asn.getClosing_Balance());
            }
            viewHolder.notification.setText(asn.getNotification());

        return convertview;
    }
}
