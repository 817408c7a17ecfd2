/*
 * Shows a non-cancelable dialog listing the conditions for registering for an exam, filled from
 * the given SchoolExam, as soon as the object is constructed. The constructor calls create(),
 * which wires the close icon and ok text to one action, fills the info text, shows the dialog and
 * returns it into the dialog field. Either tap calls the caller's ISuccess.suc() and then
 * dismisses.
 */
package com.fs.ulearning.dialog.exam;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fs.ulearning.R;
import com.fs.ulearning.object.SchoolExam;

import me.tx.app.utils.OneClicklistener;

public class JoinNeedDialog {
    AlertDialog dialog;
    Context activity;
    ISuccess iSuccess;
    SchoolExam schoolExam;
    public JoinNeedDialog(Context activity, SchoolExam schoolExam, ISuccess iSuccess) {
        this.activity = activity;
        this.iSuccess = iSuccess;
        this.schoolExam = schoolExam;
        dialog = create();
    }
    private AlertDialog create() {
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_join_need, null);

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

        TextView info = v.findViewById(R.id.info);
        // Builds three lines: the required major-course study hours, the required homework score,
        // and a note that meeting both allows registering. Each value is concatenated as given, so
        // a majorPeriodHour of 20 yields "...达到20小时". schoolExam must be non-null here.
        info.setText("1，专业课程学习时长需要达到"+schoolExam.majorPeriodHour+"小时\n"+
                "2，课后的我的作业成绩需要达到"+schoolExam.jobAverageScore+"分\n"+
                "3，满足以上全部条件，即可报名参加考试");

        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.dialog).setCancelable(false).setView(v).create();
        dialog.show();
        return dialog;
    }
    public interface ISuccess {
        public void suc();
    }

}
