/*
 * Shows credit balance entries in a list, one row per CreditBalanceListData. getView inflates a
 * row only when no reusable view is passed in, and caches its six text views in a holder kept as
 * the view's tag. On every call it rewrites product, amount, date, balances and notification, so a
 * recycled row keeps nothing from its previous entry.
 */
package com.rt.sepay.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rt.sepay.Model.CreditBalanceListData;
import com.rt.sepay.R;

import java.util.List;

public class CreditBalanceAdapter extends BaseAdapter {
    private Context context;


    private  List<CreditBalanceListData> creditBalanceListDatalist;

    public CreditBalanceAdapter(Context context, List<CreditBalanceListData> creditBalanceListData) {
        this.context=context;
        this.creditBalanceListDatalist=creditBalanceListData;
    }

    @Override
    public int getCount() {
        return creditBalanceListDatalist.size();
    }

    @Override
    public Object getItem(int position) {
        // Hands back the position, not the entry object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Child views found once per inflated row and read back from the tag when the row is reused.
     */
    class ViewHolder {
        TextView amount, product, open, date, notification, close;

    }

    @Override
    public View getView(int position, View convertview, ViewGroup viewGroup) {

        ViewHolder viewHolder;

        CreditBalanceListData asn = creditBalanceListDatalist.get(position);


        if (convertview == null) {
            viewHolder = new ViewHolder();


            // Inflated with no parent; the list attaches the returned row itself.
            convertview = LayoutInflater.from(context).inflate(R.layout.custom_credit_bal, null);

            viewHolder.amount = convertview.findViewById(R.id.amounttxt);
            viewHolder.product = convertview.findViewById(R.id.producttxt);
            viewHolder.notification = convertview.findViewById(R.id.notification);
            viewHolder.date = convertview.findViewById(R.id.datetxt);
            viewHolder.open = convertview.findViewById(R.id.openbalncetxt);
            viewHolder.close = convertview.findViewById(R.id.closingbalncetxt);

            convertview.setTag(viewHolder);
        }
        else{
            viewHolder = (ViewHolder)convertview.getTag();
        }

        // The literal text "null" or an empty product shows "NA"; any other product text is shown
        // unchanged.
        if (asn.getProduct().equalsIgnoreCase("null") || asn.getProduct().equalsIgnoreCase("")){
            viewHolder.product.setText("NA");
        }
        else {
            viewHolder.product.setText(asn.getProduct());
        }
            // Amount is shown with a rupee sign in front of the entry's value.
            viewHolder.amount.setText("₹ " + asn.getAmount());
            viewHolder.date.setText(asn.getDate());


            // Because String.valueOf renders a null reference as "null", only a balance whose text
            // form is empty shows "-".
            if (String.valueOf(asn.getOpening_Balance()).equalsIgnoreCase("")) {
                viewHolder.open.setText("-");
            } else {
                viewHolder.open.setText("₹ " + asn.getOpening_Balance());

            }
            // "-" is shown for an empty closing balance, as for the opening one.
            if (String.valueOf(asn.getClosing_Balance()).equalsIgnoreCase("")) {
                viewHolder.close.setText("-");
            } else {
                viewHolder.close.setText("₹ " + asn.getClosing_Balance());
            }
            viewHolder.notification.setText(asn.getNotification());

        return convertview;
    }
}
