/*
 * Shows a non-cancelable result dialog with the caller's score string as soon as the object is
 * constructed. The constructor stores the score and then calls create(), which inflates
 * dialog_not_pass, wires close and ok to the same callback-then-dismiss action, and shows the
 * dialog before returning it into the dialog field.
 */
package com.fs.ulearning.dialog.practice;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fs.ulearning.R;

import me.tx.app.utils.OneClicklistener;

public class NotPassDialog {
    AlertDialog dialog;
    Context activity;
    ISuccess iSuccess;
    String studentScore;
    /**
     * score must be stored before create() runs, because create() reads studentScore to fill the
     * view.
     */
    public NotPassDialog(Context activity,String score, ISuccess iSuccess) {
        this.activity = activity;
        this.iSuccess = iSuccess;
        this.studentScore = score;
        dialog = create();
    }
    private AlertDialog create() {
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_not_pass, null);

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
        TextView score = v.findViewById(R.id.score);
        // The string is shown as passed, with no formatting or unit added, so the caller decides
        // how it reads.
        score.setText(studentScore);

        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.dialog).setCancelable(false).setView(v).create();
        dialog.show();
        return dialog;
    }
    public interface ISuccess {
        public void suc();
    }

}
