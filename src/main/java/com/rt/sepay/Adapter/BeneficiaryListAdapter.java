/*
 * Binds beneficiary bank details to RecyclerView rows and forwards each row's verify, delete and
 * transfer taps to an OnItemClicked callback supplied by the owner. onCreateViewHolder inflates a
 * row, and its ViewHolder looks up the child views once. onBindViewHolder fills those views from
 * the CustomerDetails at that position and sets fresh click listeners. The listeners read the
 * onClick field at tap time, so setOnClick changes the target for rows already on screen. After
 * each forwarded tap the adapter calls notifyDataSetChanged, so changes the callback made to the
 * shared list are redrawn.
 */
package com.rt.sepay.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rt.sepay.Model.CustomerDetails;
import com.rt.sepay.R;

import java.util.ArrayList;

public class BeneficiaryListAdapter extends RecyclerView.Adapter<BeneficiaryListAdapter.ViewHolder> {

    Context context;
    ArrayList<CustomerDetails> customerDetailsArrayList;
    private OnItemClicked onClick;

    /**
     * Each method receives the adapter position the row was bound with; the owner does the actual
     * work.
     */
    public interface OnItemClicked {
        void onTransfer(int position);
        void onDelete(int position);
        void onVerify(int position);
    }

    public BeneficiaryListAdapter(Context context, ArrayList<CustomerDetails> customerDetailsArrayList, OnItemClicked onClickListener) {
        this.context = context;
        this.customerDetailsArrayList = customerDetailsArrayList;
        this.onClick = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_beneficiary_details, parent, false);

        // use this view to create ViewHolder
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Any exception while binding is caught and dropped, so a row keeps whatever was set
        // before the failure.
        try {





            // The original name is used unless it is empty or the literal text "null". In either
            // of those cases, for example an original name of "", the beneficiary name is shown
            // instead.
            if (!customerDetailsArrayList.get(position).getOrginial_name().isEmpty() && !customerDetailsArrayList.get(position).getOrginial_name().equalsIgnoreCase("null")) {

                holder.benef_name_tv.setText(customerDetailsArrayList.get(position).getOrginial_name());

            }else{
                holder.benef_name_tv.setText(customerDetailsArrayList.get(position).getBeneficiary_name());
            }


            holder.bank_name_tv.setText(customerDetailsArrayList.get(position).getBank_name());
            holder.account_no_tv.setText(customerDetailsArrayList.get(position).getAccount_number());
            holder.ifsc_tv.setText(customerDetailsArrayList.get(position).getIFSC());


            // Only "False", in any letter case, counts as unverified; every other value, including
            // an empty one, is shown as verified.
            if (customerDetailsArrayList.get(position).getVerify_status().equalsIgnoreCase("False")) {

                holder.verify_status_tv.setText("Account is not verified");
                holder.verify_status_tv.setTextColor(Color.parseColor("#d9534f"));

            } else {
                holder.verify_status_tv.setText("Account is verified");
                holder.verify_status_tv.setTextColor(Color.parseColor("#5cb85c"));

            }

            // Each listener captures the position passed to this bind, so a tap reports the index
            // the row had when it was last bound.
            holder.verify_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //Use the reference of this class to call the onItemClicked
                    if (customerDetailsArrayList.get(position).getVerify_status().equalsIgnoreCase("False")) {
                        // Verify is forwarded only for an unverified row; a verified row just
                        // shows a toast.
                        onClick.onVerify(position);
                        notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, "Account is verified", Toast.LENGTH_SHORT).show();
                    }

                }

            });

            holder.delete_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //Use the reference of this class to call the onItemClicked
                    onClick.onDelete(position);
                    // Redraws every row so that a removal the callback made to the list disappears
                    // from the screen.
                    notifyDataSetChanged();

                }
            });

            holder.transfer_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //Use the reference of this class to call the onItemClicked
                    onClick.onTransfer(position);
                    notifyDataSetChanged();

                }
            });

        } catch (Exception e) {
        }

    }

    @Override
    public int getItemCount() {
        return customerDetailsArrayList.size();
    }

    /**
     * Looks up the row's five text views, two buttons and delete image once for each created view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView benef_name_tv, bank_name_tv, account_no_tv, ifsc_tv, verify_status_tv;
        public Button transfer_btn, verify_btn;
        public ImageView delete_btn;

        public ViewHolder(View view) {
            super(view);
            benef_name_tv = view.findViewById(R.id.benef_name);
            bank_name_tv = view.findViewById(R.id.bank_name_txt);
            account_no_tv = view.findViewById(R.id.account_no);
            ifsc_tv = view.findViewById(R.id.ifsc_name);
            verify_status_tv = view.findViewById(R.id.verify_status);
            transfer_btn = view.findViewById(R.id.money_transfer);
            verify_btn = view.findViewById(R.id.verify_check);
            delete_btn = view.findViewById(R.id.delete);
        }
    }

    /**
     * Replaces the callback given to the constructor, including for listeners already attached.
     */
    public void setOnClick(OnItemClicked onClick) {
        this.onClick = onClick;
    }
}
