/*
 * Shows a non-cancelable dialog from the dialog_can_not_join layout as soon as the object is
 * constructed. The constructor calls create(), which wires the close icon and the ok text to the
 * same action, shows the dialog and returns it into the dialog field. Either tap runs the caller's
 * ISuccess.suc() and then dismisses through that field.
 */
package com.fs.ulearning.dialog.exam;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fs.ulearning.R;

import me.tx.app.utils.OneClicklistener;

public class CanNotJoinDialog {
    AlertDialog dialog;
    Context activity;
    ISuccess iSuccess;
    public CanNotJoinDialog(Context activity, ISuccess iSuccess) {
        this.activity = activity;
        this.iSuccess = iSuccess;
        dialog = create();
    }
    /**
     * The listeners are declared before the local dialog, so their dialog refers to the field,
     * which is assigned once create() returns.
     */
    private AlertDialog create() {
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_can_not_join, null);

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

        // setCancelable(false) means back or an outside tap cannot close it, so suc() is always
        // reached through one of the two views.
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.dialog).setCancelable(false).setView(v).create();
        dialog.show();
        return dialog;
    }
    public interface ISuccess {
        public void suc();
    }

}
