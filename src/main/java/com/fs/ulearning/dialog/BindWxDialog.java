/*
 * Inflates dialog_bind_wx, wires its two buttons and shows itself from the constructor. It keeps
 * the AlertDialog in a field so the click handlers can dismiss it. setCancelable(false) means back
 * and outside taps do nothing, so the two buttons, which behave the same, are the only way out.
 */
package com.fs.ulearning.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fs.ulearning.R;

import me.tx.app.utils.OneClicklistener;

/**
 * Told on a WeChat login whose WeChat account is bound to no user: log in with the password and bind WeChat under 我的.
 * Constructing it shows it; close and ok both run suc() and dismiss.
 */
public class BindWxDialog {
    AlertDialog dialog;
    Context activity;
    ISuccess iSuccess;

    public BindWxDialog(Context activity, ISuccess iSuccess) {
        this.activity = activity;
        this.iSuccess = iSuccess;
        // The listeners use this field, not the local in create. That works because a click can
        // only arrive after create has returned and this assignment is done.
        dialog = create();
    }

    private AlertDialog create() {
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_bind_wx, null);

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
                iSuccess.suc();
                dialog.dismiss();
            }
        });

        // This local shadows the field; the constructor stores the returned instance in it.
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.dialog).setCancelable(false).setView(v).create();
        dialog.show();
        return dialog;
    }

    public interface ISuccess {
        public void suc();
    }

}
