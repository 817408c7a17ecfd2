/*
 * Asks the user to confirm a submission in a non-cancelable dialog shown as soon as the object is
 * constructed. The constructor stores type and passScore and then calls create(), which picks the
 * wording from type, wires close and ok, and shows the dialog. Both close and ok call
 * ISuccess.suc() and then dismiss, so the callback runs on either tap.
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

public class SureCommitDialog {
    AlertDialog dialog;
    Context activity;
    ISuccess iSuccess;
    TextView info;
    TextView title;
    /**
     * These defaults are always overwritten by the constructor before create() reads them.
     */
    String type = "";
    String passScore = "";

    public SureCommitDialog(Context activity, String type, String passScore, ISuccess iSuccess) {
        this.activity = activity;
        this.iSuccess = iSuccess;
        this.type = type;
        this.passScore = passScore;
        dialog = create();
    }

    private AlertDialog create() {
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_sure_commit, null);

        ImageView close = v.findViewById(R.id.close);
        close.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                iSuccess.suc();
                dialog.dismiss();
            }
        });
        info = v.findViewById(R.id.info);
        title = v.findViewById(R.id.title);
        // Only the exact value "zuo_ye" selects the homework wording; any other value gets the
        // practice wording. A null type throws here.
        if (type.equals("zuo_ye")) {
            title.setText("是否确定提交作业");
            info.setVisibility(View.VISIBLE);
            // With passScore "60" the info line reads "请仔细检查，成绩高于60分才算已完成".
            info.setText("请仔细检查，成绩高于" + passScore+"分才算已完成");
        } else {
            title.setText("是否确定提交练习");
            // GONE rather than INVISIBLE so the hidden line takes no space in the layout.
            info.setVisibility(View.GONE);
        }

        TextView ok = v.findViewById(R.id.ok);
        ok.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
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
