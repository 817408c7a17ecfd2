/*
 * General confirm dialog. The constructor stores title and content, then calls create, which
 * inflates dialog_yes_or_no, fills the title and info views, wires no and ok, and shows the
 * result. It cannot be cancelled, so every close goes through one of the two callbacks.
 */
package com.fs.ulearning.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fs.ulearning.R;

import me.tx.app.utils.OneClicklistener;

/**
 * A title, a text and two buttons: no runs no(), ok runs ok(); both dismiss.
 */
public class YesOrNoDialog {
    AlertDialog dialog;
    Context activity;
    ISuccess iSuccess;
    String title;
    String content;

    public YesOrNoDialog(Context activity, String title, String content, ISuccess iSuccess) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.iSuccess = iSuccess;
        // create reads title and content to fill the text views, so they must be assigned before
        // this call.
        dialog = create();
    }

    private AlertDialog create() {
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_yes_or_no, null);

        ((TextView) v.findViewById(R.id.title)).setText(title);
        ((TextView) v.findViewById(R.id.info)).setText(content);

        TextView no = v.findViewById(R.id.no);
        no.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                iSuccess.no();
                dialog.dismiss();
            }
        });

        TextView ok = v.findViewById(R.id.ok);
        ok.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                // The callback runs before dismiss, so a callback that opens another dialog does
                // so while this one is still on screen.
                iSuccess.ok();
                dialog.dismiss();
            }
        });

        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.dialog).setCancelable(false).setView(v).create();
        dialog.show();
        return dialog;
    }

    public interface ISuccess {
        public void no();

        public void ok();
    }

}
