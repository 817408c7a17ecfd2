/*
 * Shows a non-cancelable dialog from the dialog_percent layout with a caller-supplied percentage
 * string as soon as the object is constructed. The constructor stores the string and calls
 * create(), which wires close and ok to one action that calls ISuccess.suc() and then dismisses.
 * create() shows the dialog and returns it into the dialog field used by that action.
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

public class PercentDialog {
    AlertDialog dialog;
    Context activity;
    ISuccess iSuccess;
    String studentPercent;
    /**
     * percent is stored before create() because create() reads studentPercent to fill the view.
     */
    public PercentDialog(Context activity,String percent, ISuccess iSuccess) {
        this.activity = activity;
        this.iSuccess = iSuccess;
        this.studentPercent = percent;
        dialog = create();
    }
    private AlertDialog create() {
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_percent, null);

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
        TextView percent = v.findViewById(R.id.percent);
        // The string is shown verbatim, so any percent sign must already be part of it.
        percent.setText(studentPercent);
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.dialog).setCancelable(false).setView(v).create();
        dialog.show();
        return dialog;
    }
    public interface ISuccess {
        public void suc();
    }

}
