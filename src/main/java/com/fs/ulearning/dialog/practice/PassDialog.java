/*
 * Shows a non-cancelable dialog from the dialog_pass layout with the caller's score string as soon
 * as the object is constructed. The constructor stores the score and calls create(), which wires
 * close and ok to one action that calls ISuccess.suc() and then dismisses. create() shows the
 * dialog and returns it into the dialog field used by that action.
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

public class PassDialog {
    AlertDialog dialog;
    Context activity;
    ISuccess iSuccess;
    String studentScore;
    /**
     * The score is assigned before create() because create() reads studentScore to fill the view.
     */
    public PassDialog(Context activity,String score, ISuccess iSuccess) {
        this.activity = activity;
        this.iSuccess = iSuccess;
        this.studentScore = score;
        dialog = create();
    }
    private AlertDialog create() {
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_pass, null);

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
        // The text is displayed exactly as given; no formatting or unit is appended.
        score.setText(studentScore);
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.dialog).setCancelable(false).setView(v).create();
        dialog.show();
        return dialog;
    }
    public interface ISuccess {
        public void suc();
    }

}
