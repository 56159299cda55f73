/*
 * Shows one custom_debit_bal row per DebitBalanceListData entry in a ListView. The list is kept by
 * reference from the constructor, and getCount sizes the view from it. getView binds the product,
 * amount, date, opening and closing balances and notification, and reuses recycled rows through a
 * ViewHolder kept as the view's tag.
 */
package com.rt.sepay.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rt.sepay.Model.DebitBalanceListData;
import com.rt.sepay.R;

import java.util.List;

public class DebitBalanceAdapter extends BaseAdapter {
    private Context context;
    private List<DebitBalanceListData> debitBalanceListDataList;

    public  DebitBalanceAdapter(Context context, List<DebitBalanceListData> debitBalanceListDataList) {
        this.context = context;
        this.debitBalanceListDataList = debitBalanceListDataList;
    }

    @Override
    public int getCount() {
        return debitBalanceListDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches one row's six TextViews so that a recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        TextView amount;
        TextView date;
        TextView  open;
        TextView  close;
        TextView product;
        TextView  notification;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DebitBalanceListData debitBalanceListData = debitBalanceListDataList.get(position);
        ViewHolder viewHolder;

        // With no row to recycle, inflate one and look up its views once; otherwise take back the
        // holder saved by setTag. Every field is then written on each call, because a reused row
        // still shows its previous entry.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.custom_debit_bal, null);
            viewHolder.amount = convertView.findViewById(R.id.amounttxt);
            viewHolder.product = convertView.findViewById(R.id.producttxt);
            viewHolder.notification = convertView.findViewById(R.id.notification);
            viewHolder.date = convertView.findViewById(R.id.datetxt);
            viewHolder.open = convertView.findViewById(R.id.openbalncetxt);
            viewHolder.close = convertView.findViewById(R.id.closingbalncetxt);


            convertView.setTag(viewHolder);
        } else {

            viewHolder  = (ViewHolder) convertView.getTag();
        }

        // Product falls back to NA when it is empty or the literal text null in any case, e.g.
        // NULL.
        if (!debitBalanceListData.getProduct().equalsIgnoreCase("null") && !debitBalanceListData.getProduct().equalsIgnoreCase("")) {
            viewHolder.product.setText(debitBalanceListData.getProduct());
        } else {
            viewHolder.product.setText("NA");
        }

        // Amount is prefixed with the rupee sign and a space.
        viewHolder.amount.setText("\u20B9 "+debitBalanceListData.getAmount());

        viewHolder.date.setText(debitBalanceListData.getDate());


        // A dash shows only when the balance's string form is empty; any other value, e.g. 250,
        // shows as ₹ 250.
        if(String.valueOf(debitBalanceListData.getOpening_Balance()).equalsIgnoreCase("")){
            viewHolder.open.setText("-");
        }else {
            viewHolder.open.setText("\u20B9 "+debitBalanceListData.getOpening_Balance());
        }
        if(String.valueOf(debitBalanceListData.getClosing_Balance()).equalsIgnoreCase("")){
            viewHolder.close.setText("-");
        }else {
            viewHolder.close.setText("\u20B9 "+debitBalanceListData.getClosing_Balance());
        }

        viewHolder.notification.setText(debitBalanceListData.getNotification());

        return convertView;
    }
}
