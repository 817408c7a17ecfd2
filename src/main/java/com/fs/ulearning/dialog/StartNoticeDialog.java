/*
 * Agreement prompt inflated from dialog_start_notice and shown by its constructor. Back and
 * outside taps are blocked, so the user must press one of the two buttons, each mapped to one
 * IClick method. The AlertDialog is held in a field so the listeners, which only run after create
 * returns, can dismiss it.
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
 * User agreement and privacy notice. Not cancelable: agree runs ok(), disagree runs no(); the
 * dialog is dismissed before either callback.
 */
public class StartNoticeDialog {
    AlertDialog dialog;
    Context activity;
    IClick iClick;

    public StartNoticeDialog(Context activity, IClick iClick) {
        this.activity = activity;
        this.iClick = iClick;
        dialog = create();
    }

    private AlertDialog create() {
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_start_notice, null);

        TextView no = v.findViewById(R.id.no);
        no.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                dialog.dismiss();
                iClick.no();
            }
        });

        TextView ok = v.findViewById(R.id.ok);
        ok.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                dialog.dismiss();
                iClick.ok();
            }
        });

        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.dialog).setCancelable(false).setView(v).create();
        dialog.show();
        return dialog;
    }

    /**
     * Each button press calls exactly one of ok or no; the dialog has no third outcome such as
     * cancel.
     */
    public interface IClick {
        public void ok();

        public void no();
    }

}
