/*
 * Lists pending DMT refunds and lets the user act on each one through a process button. getView
 * fills ack number, reference number, amount, charges and date from the DMTRefundpending at that
 * position. The button forwards the position to the callback's onApprove and then redraws the
 * list. The callback is read from the field at tap time, so setOnClick also affects rows already
 * shown.
 */
package com.rt.sepay.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.rt.sepay.Model.DMTRefundpending;
import com.rt.sepay.R;

import java.util.List;

public class CustomDMTRefundpending extends BaseAdapter {
    Context context;
    List<DMTRefundpending> refundList;
    private OnItemClicked onClick;

    public interface OnItemClicked {
        void onApprove(int position);
        }

        public CustomDMTRefundpending(Context context, List<DMTRefundpending> refundList, OnItemClicked onClick) {
        this.context = context;
        this.refundList = refundList;
        this.onClick = onClick;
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

    class ViewHolder {
        TextView ack, ref, date, amount, chargestxt;
        Button process;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        DMTRefundpending refund = refundList.get(position);

        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.custom_dmt_refund_pending, null);
            // Setting the tag before the views are looked up works because the tag holds this same
            // holder object, which is filled in just below.
            convertView.setTag(viewHolder);
            viewHolder.ack = convertView.findViewById(R.id.ackno_no);
            viewHolder.ref = convertView.findViewById(R.id.ref_no);
            viewHolder.amount = convertView.findViewById(R.id.amounttxt);
            viewHolder.chargestxt = convertView.findViewById(R.id.charges);
            viewHolder.date = convertView.findViewById(R.id.datetxt);
            viewHolder.process = convertView.findViewById(R.id.process_btn);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.ack.setText(refund.getAckno());
        viewHolder.ref.setText(refund.getReference_no());
        // Amount and charges get a rupee sign in front of the entry's text.
        viewHolder.amount.setText("₹ " + refund.getAmount());
        viewHolder.chargestxt.setText("₹ " + refund.getCharges());
        viewHolder.date.setText(refund.getDate());
        // A new listener is set on every call, so a recycled row's button reports the current
        // position rather than the one the row was first built for.
        viewHolder.process.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Use the reference of this class to call the onItemClicked
                onClick.onApprove(position);
                // Redraws all rows so that any change the callback made to the list is shown.
                notifyDataSetChanged();

            }
        });

        return convertView;
    }

    /**
     * Swaps the callback passed to the constructor.
     */
    public void setOnClick(OnItemClicked onClick) {
        this.onClick = onClick;
    }
}
