/*
 * The constructor builds and shows this non-cancelable dialog from dialog_contact and keeps the
 * AlertDialog so the listeners can close it. ok passes the number to the system dialer with
 * ACTION_DIAL, which only fills the number in, then calls suc and dismisses. close skips the
 * dialer.
 */
package com.fs.ulearning.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fs.ulearning.R;

import me.tx.app.utils.OneClicklistener;

/**
 * Customer-service contact. ok opens the dialer with the hotline MeFragment dials (no call
 * permission needed); close and ok both run suc() and dismiss.
 */
public class ContactDialog {
    AlertDialog dialog;
    Context activity;
    ISuccess iSuccess;

    public ContactDialog(Context activity, ISuccess iSuccess) {
        this.activity = activity;
        this.iSuccess = iSuccess;
        dialog = create();
    }

    private AlertDialog create() {
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_contact, null);

        ImageView close = v.findViewById(R.id.close);
        close.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                iSuccess.suc();
                dialog.dismiss();
            }
        });

        TextView ok = v.findViewById(R.id.ok);
        ok.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                // Starting an activity from a non-Activity Context without FLAG_ACTIVITY_NEW_TASK
                // throws, so this needs an Activity as its context.
                activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")));
                iSuccess.suc();
                dialog.dismiss();
            }
        });

        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.dialog).setCancelable(false).setView(v).create();
        dialog.show();
        return dialog;
    }

    public interface ISuccess {
        public void suc();
    }

}
