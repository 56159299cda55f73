/*
 * Builder keeps its settings in fields, and each setter returns the builder for chaining. build()
 * makes a new dialog on every call: a vertical box of title, spinner and message. It applies
 * colours only for non-zero resource ids, passes the cancel settings to Dialog and caps the
 * window's dim at 1.
 */
package com.gmail.samehadar.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the iOS-style loading dialog library, which no registry serves here: a dialog with
 * a spinner, a title and a message, set up through the Builder calls the app makes.
 */
public class IOSDialog extends Dialog {

    IOSDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private DialogInterface.OnCancelListener onCancelListener;
        private float dimAmount = 0.5f;
        private int spinnerColorRes, messageColorRes, titleColorRes;
        private CharSequence title = "", message = "";
        private boolean cancelable = true;
        private int messageGravity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            onCancelListener = listener;
            return this;
        }

        public Builder setDimAmount(float amount) {
            dimAmount = amount;
            return this;
        }

        public Builder setSpinnerColorRes(int colorRes) {
            spinnerColorRes = colorRes;
            return this;
        }

        public Builder setMessageColorRes(int colorRes) {
            messageColorRes = colorRes;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitleColorRes(int colorRes) {
            titleColorRes = colorRes;
            return this;
        }

        public Builder setMessageContent(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setMessageContentGravity(int gravity) {
            messageGravity = gravity;
            return this;
        }

        public IOSDialog build() {
            IOSDialog dialog = new IOSDialog(context);
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setPadding(40, 40, 40, 40);
            box.setBackgroundColor(Color.DKGRAY);
            TextView titleView = new TextView(context);
            titleView.setText(title);
            ProgressBar spinner = new ProgressBar(context);
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setGravity(messageGravity);
            if (titleColorRes != 0) titleView.setTextColor(context.getResources().getColor(titleColorRes));
            if (messageColorRes != 0) messageView.setTextColor(context.getResources().getColor(messageColorRes));
            if (spinnerColorRes != 0) {
                spinner.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(spinnerColorRes), PorterDuff.Mode.SRC_IN);
            }
            box.addView(titleView);
            box.addView(spinner);
            box.addView(messageView);
            dialog.setContentView(box);
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(onCancelListener);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setDimAmount(Math.min(dimAmount, 1f));
            }
            return dialog;
        }
    }
}
