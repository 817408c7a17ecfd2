/*
 * Two-button prompt from dialog_notice_bind_wx that is shown as soon as it is constructed and can
 * be closed only through its buttons. no dismisses without any callback. ok dismisses first and
 * then calls suc, the reverse of the other dialogs here.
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
 * Asks the user to bind WeChat. Only ok runs suc() (the caller then starts WeChat auth); no just
 * dismisses.
 */
public class NoticeBindWxDialog {
    AlertDialog dialog;
    Context activity;
    ISuccess iSuccess;

    public NoticeBindWxDialog(Context activity, ISuccess iSuccess) {
        this.activity = activity;
        this.iSuccess = iSuccess;
        dialog = create();
    }

    private AlertDialog create() {
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_notice_bind_wx, null);

        TextView no = v.findViewById(R.id.no);
        no.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                dialog.dismiss();
            }
        });

        TextView ok = v.findViewById(R.id.ok);
        ok.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                // Dismissing before suc means anything the callback opens comes up with this
                // dialog already closed.
                dialog.dismiss();
                iSuccess.suc();
            }
        });

        // Back presses and outside taps are ignored, so the user must pick no or ok.
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.dialog).setCancelable(false).setView(v).create();
        dialog.show();
        return dialog;
    }

    public interface ISuccess {
        public void suc();
    }

}
